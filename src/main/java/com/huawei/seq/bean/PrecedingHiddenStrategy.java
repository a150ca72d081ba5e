/*
 * Masks at most len characters immediately before the first '@' and leaves text without '@'
 * unchanged. The output matches EmailHiddenStrategy for the same length, while getStrategyParams
 * reports len.
 */
package com.huawei.seq.bean;

import org.apache.commons.lang.StringUtils;

/**
 * @前字符隐藏策略 <br>
 */
public class PrecedingHiddenStrategy extends AdvanceHiddenStrategy {
    private static final String AT_MARK = "@";

    private static final char MASK = '*';

    private int len;

    public PrecedingHiddenStrategy(boolean isHidden, int len) {
        super.setHidden(isHidden);
        this.len = len;
    }

    @Override
    public String getStrategyParams() {
        return String.valueOf(len);
    }

    @Override
    protected String hideString(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        int endIndex = str.indexOf(AT_MARK);
        if (endIndex < 0) {
            return str;
        }
        int startIndex = endIndex - len;
        // Clamping keeps the index valid when '@' is near the start: ab@x with len 5 gives -3,
        // which is clamped to 0, so the result is **@x.
        if (startIndex < 0) {
            startIndex = 0;
        }
        for (int i = startIndex; i < endIndex; i++) {
            chars[i] = MASK;
        }
        StringBuilder sb = new StringBuilder();
        for (char ch : chars) {
            sb.append(ch);
        }
        return sb.toString();
    }

}
