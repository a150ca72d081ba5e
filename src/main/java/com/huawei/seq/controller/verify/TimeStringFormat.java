package com.huawei.seq.controller.verify;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeStringFormat extends FormatVerify {

    @Override
    public boolean verify(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        boolean b = false;
        try {
            // Text after the minutes is ignored, and a null value throws here.
            format.parse(s);
            b = true;
        }
        catch (ParseException e) {
            b = false;
        }
        return b;
    }

}
