/*
 * Accepts a value if its trimmed text parses as a Java float, such as "3.5", "-1e3" or "NaN".
 */
package com.huawei.seq.controller.verify;

public class FloatFormat extends FormatVerify {
    @Override
    public boolean verify(String value) {
        boolean b = false;
        try {
            Float.parseFloat(value.trim());
            b = true;
        }
        catch (NumberFormatException e) {
            b = false;
        }
        return b;
    }
}
