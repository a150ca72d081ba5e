/*
 * Checks UTC timestamps exactly as NumberFormat does: the value must parse as a long.
 */
package com.huawei.seq.controller.verify;

public class TimeUTCFormat extends NumberFormat {

    @Override
    public boolean verify(String value) {
        return super.verify(value);
    }
}
