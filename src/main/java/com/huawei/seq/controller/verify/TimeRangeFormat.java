/*
 * Verifier whose check accepts any string without inspecting it.
 */
package com.huawei.seq.controller.verify;

public class TimeRangeFormat extends FormatVerify {

    @Override
    public boolean verify(String s) {
        return true;
    }

}
