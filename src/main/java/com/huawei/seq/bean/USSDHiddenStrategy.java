/*
 * Keeps a USSD string up to the second '*' or the first '#', then turns every later character
 * except '*' and '#' into '0'. For *123*4567#, the second '*' is at index 4, giving *123*0000#.
 */
package com.huawei.seq.bean;

/**
 * USSD隐藏策略 <br>
 */
public class USSDHiddenStrategy extends AdvanceHiddenStrategy {
    private static final char STAR = '*';

    private static final char HASH = '#';

    public USSDHiddenStrategy(boolean isHidden) {
        super.setHidden(isHidden);
    }

    @Override
    public String getStrategyParams() {
        return null;
    }

    @Override
    protected String hideString(String str) {
        // Null becomes an empty string rather than null.
        if(null == str || "".equals(str)){
            return "";
        }
        char[] ch = str.toCharArray();
        int starCount = 0;
        int hashCount = 0;
        int hideAfterIndex = 0;
        for (int i = 0; i < ch.length; i++) {
            //遇到第二个*或第一个#时记录隐藏起始位置
            if(STAR == ch[i]){
                starCount++;
            }
            if(HASH == ch[i]){
                hashCount++;
            }
            // The check runs after counting the current character, so the marker itself is kept:
            // #123 stops at index 0 and becomes #000.
            if(2 == starCount || 1 == hashCount){
                hideAfterIndex = i;
                break;
            }
        }
        // If no marker is found, hideAfterIndex stays 0 and only the first character survives, so
        // 12345 becomes 10000.
        for (int i = 0; i < ch.length; i++) {
            if(i > hideAfterIndex){
                if(STAR == ch[i]){
                    // *保持不变
                }
                else if(HASH == ch[i]){
                    // #保持不变
                }else{
                    ch[i] = '0';
                }
            }
        }
        return new String(ch);
    }
}
