/*
 * Replaces any host value with six asterisks, so once hiding is on, neither the content nor the
 * length of the input shows through.
 */
package com.huawei.seq.bean;

/**
 * 主机隐藏策略 <br>
 */
public class HOSTHiddenStrategy extends AdvanceHiddenStrategy {

    public HOSTHiddenStrategy(boolean isHidden) {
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
