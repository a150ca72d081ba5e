/*
 * Masks the last len characters with '*', with len defaulting to 8, using the same loop as
 * TerminalHiddenStrategy. For 123456789012345 (15 chars), limitDigit is 6, so indices 7 to 14 are
 * masked, giving 1234567********.
 */
package com.huawei.seq.bean;

/**
 * IMEI隐藏策略 <br>
 */
public class IMEIHiddenStrategy extends AdvanceHiddenStrategy {

    private int len = 8;

    public IMEIHiddenStrategy(boolean isHidden) {
        super.setHidden(isHidden);
    }

    public IMEIHiddenStrategy(boolean isHidden, int len) {
        super.setHidden(isHidden);
        this.len = len;
    }

    @Override
    public String getStrategyParams() {
        return String.valueOf(len);
    }

    @Override
    protected String hideString(String str) {
        char[] chars = str.toCharArray();
        int charLen = chars.length;
        int limitDigit = 0;
        if (charLen > len) {
            limitDigit = charLen - len - 1;
        }
        else {
            // When the string is no longer than len, -1 lets the loop reach index 0 and every
            // character is masked.
            limitDigit = -1;
        }
        for (int i = charLen - 1; i > limitDigit; i--) {
            chars[i] = MASK_CHAR;
        }
        StringBuilder sb = new StringBuilder();
        for (char ch : chars) {
            sb.append(ch);
        }
        return sb.toString();
    }

}
