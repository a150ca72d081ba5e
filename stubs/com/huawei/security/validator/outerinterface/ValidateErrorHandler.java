/*
 * Stand-in for the maker's request-parameter validation framework, which can't be had here: the
 * handler it calls when parameters fail their checks.
 */
package com.huawei.security.validator.outerinterface;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ValidateErrorHandler
{
    /**
     * @param resultMap parameter name to its ValidatorResult
     */
    void handler(HttpServletRequest request, HttpServletResponse response, HashMap<String, Object> resultMap);
}
