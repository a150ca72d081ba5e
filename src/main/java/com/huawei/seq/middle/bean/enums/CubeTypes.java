package com.huawei.seq.middle.bean.enums;

/**
 * Resource table (cube) types of the mediate beans.
 */
public enum CubeTypes
{
    DIM, xDR, PRE, BKPI, SDR
}
