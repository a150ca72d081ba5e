/*
 * Replaces any URL with a fixed six-asterisk string, ignoring its content and length;
 * getStrategyParams supplies no parameters.
 */
package com.huawei.seq.bean;

/**
 * URL隐藏策略 <br>
 */
public class URLHiddenStrategy extends AdvanceHiddenStrategy {

    public URLHiddenStrategy(boolean isHidden) {
        super.setHidden(isHidden);
    }

    @Override
    public String getStrategyParams() {
        return null;
    }

    @Override
    protected String hideString(String str) {
        return "******";
    }
}
