/*
 * Stand-in for the DAC client SDK's query exception (the SDK can't be had here): a request that
 * can't be read.
 */
package com.huawei.smartcare.dac.support;

public class QueryException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public QueryException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
