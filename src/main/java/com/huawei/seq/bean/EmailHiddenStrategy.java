package com.huawei.seq.bean;

import org.apache.commons.lang.StringUtils;

/**
 * 邮箱隐藏策略 <br>
 */
public class EmailHiddenStrategy extends AdvanceHiddenStrategy {
    private static final String AT_MARK = "@";

    private static final char MASK = '*';

    private int length;

    public EmailHiddenStrategy(boolean isHidden, int length) {
        super.setHidden(isHidden);
        this.length = length;
    }

    @Override
    public String getStrategyParams() {
        return "";
    }

    @Override
    protected String hideString(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        int endIndex = str.indexOf(AT_MARK);
        int startIndex = 0;
        if (endIndex < 0) {
            return str;
        }
        else if (endIndex > length) {
            // Masking starts later only when the local part is longer than length; otherwise
            // startIndex stays 0 and the whole local part is masked.
            startIndex = endIndex - length;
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
