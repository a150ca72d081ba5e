/*
 * Stand-in for the maker's request-parameter validation framework, which can't be had here: the
 * result of one parameter's checks.
 */
package com.huawei.security.validator.bean;

import java.util.List;

public class ValidatorResult
{
    private final List<ErrorMessage> errorMessageParams;

    public ValidatorResult(List<ErrorMessage> errorMessageParams)
    {
        this.errorMessageParams = errorMessageParams;
    }

    public List<ErrorMessage> getErrorMessageParams()
    {
        return errorMessageParams;
    }
}
