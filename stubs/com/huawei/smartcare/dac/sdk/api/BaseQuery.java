/*
 * Stand-in for the common part of the DAC client SDK's queries (the SDK can't be had here): the
 * return code (E000000 on success) and message of the last run.
 */
package com.huawei.smartcare.dac.sdk.api;

public abstract class BaseQuery
{
    static final String SUCCESS = "E000000";

    static final String FAILURE = "E000001";

    private String returnCode;

    private String returnMessage;

    public String getReturnCode()
    {
        return returnCode;
    }

    public String getReturnMessage()
    {
        return returnMessage;
    }

    void answer(String code, String message)
    {
        returnCode = code;
        returnMessage = message;
    }

    void succeed()
    {
        answer(SUCCESS, "success");
    }
}
