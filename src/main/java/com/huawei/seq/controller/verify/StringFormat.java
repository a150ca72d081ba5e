/*
 * Verifier whose check accepts every value unconditionally.
 */
package com.huawei.seq.controller.verify;

public class StringFormat extends FormatVerify {
    @Override
    public boolean verify(String value) {
        return true;
    }
}
