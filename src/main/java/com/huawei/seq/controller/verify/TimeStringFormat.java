/*
 * Accepts a string only if SimpleDateFormat can parse it with the pattern "yyyy-MM-dd HH:mm" in
 * the UTC zone.
 */
package com.huawei.seq.controller.verify;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeStringFormat extends FormatVerify {

    @Override
    public boolean verify(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Non-lenient parsing rejects out-of-range fields, such as month 13 or minute 60, instead
        // of rolling them into the next unit.
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean b = false;
        try {
            format.parse(s);
            b = true;
        }
        catch (ParseException e) {
            b = false;
        }
        return b;
    }

}
