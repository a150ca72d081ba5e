/*
 * Stand-in for the maker's web security library (com.huawei.wsf), which can't be had here.
 * Only the member this project calls; the encoding is handed on to the OWASP Java Encoder.
 */
package com.huawei.wsf.core;

import org.owasp.encoder.Encode;

public class HWEncoder
{
    public static String encodeForHTML(String input)
    {
        return Encode.forHtml(input);
    }
}
