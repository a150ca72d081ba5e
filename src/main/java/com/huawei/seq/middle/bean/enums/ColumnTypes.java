package com.huawei.seq.middle.bean.enums;

/**
 * Column types of the mediate beans.
 */
public enum ColumnTypes
{
    CONSTANT, COUNTER, DIMENSION, INDICATOR, OTHERS, TIME, XDR
}
