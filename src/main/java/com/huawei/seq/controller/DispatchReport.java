/*
 * Declares a handler that maps a WebContext to a String result.
 */
package com.huawei.seq.controller;

public interface DispatchReport
{
    String handler(WebContext context);
}
