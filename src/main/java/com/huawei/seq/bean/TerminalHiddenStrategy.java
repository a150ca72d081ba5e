package com.huawei.seq.bean;

/**
 * 尾部字符隐藏策略 <br>
 */
public class TerminalHiddenStrategy extends AdvanceHiddenStrategy {

    private int len;

    public TerminalHiddenStrategy(boolean isHidden, int len) {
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
            // A string no longer than len is masked entirely, because -1 lets the loop reach index
            // 0.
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
