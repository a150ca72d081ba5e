package com.huawei.seq.middle.bean.enums;

/**
 * Condition operators of the mediate beans.
 */
public enum OperatorTypes
{
    UNKNOW, GT, GE, LT, LE, EQ, NE, CONTAIN, NOTCONTAIN, LIKE, BETWEEN, ISNULL, ISNOTNULL, ISEMPTY, ISNOTEMPTY
}
