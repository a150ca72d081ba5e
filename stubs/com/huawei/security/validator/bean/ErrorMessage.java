/*
 * Stand-in for the maker's request-parameter validation framework, which can't be had here: one
 * failed check of a parameter.
 */
package com.huawei.security.validator.bean;

public class ErrorMessage
{
    private final String errorMessage;

    public ErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
