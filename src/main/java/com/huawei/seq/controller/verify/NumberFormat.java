/*
 * Accepts a value whose trimmed text parses as a long. "12" passes, while "1.0" and numbers beyond
 * the long range fail.
 */
package com.huawei.seq.controller.verify;

public class NumberFormat extends FormatVerify {
    @Override
    public boolean verify(String value) {
        boolean b = false;
        try {
            Long.parseLong(value.trim());
            b = true;
        }
        catch (NumberFormatException e) {
            b = false;
        }
        return b;
    }
}
