/*
 * Checks a value against a set of allowed strings that setFormat builds from a semicolon-separated
 * list; null or empty values always pass.
 */
package com.huawei.seq.controller.verify;

import java.util.List;
import java.util.Vector;

public class EumnFormat extends FormatVerify {
    private List<String> list = new Vector<String>();

    @Override
    public boolean verify(String value) {
        if ((null != value) && !"".equals(value)) {
            // The match is exact and case-sensitive after trimming. With "true;false", " true "
            // passes and "TRUE" fails.
            if (list.contains(value.trim())) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void setFormat(String format) {
        // Each call appends to the set and does not clear it.
        String[] s = format.split(";");
        for (String string : s) {
            list.add(string.trim());
        }
    }

}
