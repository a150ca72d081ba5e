package com.huawei.seq.bean;

import org.apache.commons.lang.StringUtils;

/**
 * 敏感信息抽象类 <br>
 */
public abstract class AdvanceHiddenStrategy {

    /**
     * 掩藏符号
     */
    protected static final char MASK_CHAR = '*';

    /**
     * 掩藏字符串
     */
    protected static final String MASK_STRING = "***";

    /**
     * 是否掩藏
     */
    private boolean isHidden;

    /**
     * 取是否被掩藏
     * @return boolean
     */
    public boolean isHidden() {
        return isHidden;
    }

    /**
     * 设置是否被掩藏
     * @param isHidden 是或否
     */
    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * 获取用于掩藏正则表达式的参数
     * @return String
     */
    public abstract String getStrategyParams();

    /**
     * 通用接口,返回结果
     * @param str
     * @return String
     */
    public String hide(String str) {
        //如果需要掩藏，则根据子类的掩藏策略进行掩藏，否则返回原字符串
        if (isHidden()) {
            // 待掩藏的字符串为空则直接返回
            if (StringUtils.isEmpty(str)) {
                // Null or empty input comes back as is, so subclasses reached through hide only
                // see non-empty strings.
                return str;
            }
            return hideString(str);
        }
        // With hiding off, the input is returned unchanged, null included.
        return str;
    }

    /**
     * 子类实现的具体掩藏策略
     * @param str 字符串
     * @return String
     */
    protected abstract String hideString(String str);
}
