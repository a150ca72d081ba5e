package com.huawei.seq.middle.bean.enums;

/**
 * Query actions of the mediate beans.
 */
public enum ActionTypes
{
    QUERY, DRILL, AGGRE_SDR_BKPI, AGGRE_XDR, SMART_DRILL
}
