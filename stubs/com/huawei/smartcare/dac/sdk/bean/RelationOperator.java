/*
 * Stand-in for the DAC client SDK's condition operator (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public enum RelationOperator
{
    UNKNOW, GT, GE, LT, LE, EQ, NE, CONTAIN, NOTCONTAIN, LIKE, BETWEEN, ISNULL, ISNOTNULL, ISEMPTY, ISNOTEMPTY
}
