/*
 * Immutable holder of four boxed settings saying whether, how and where to hide a value. It has no
 * masking logic of its own and does not extend AdvanceHiddenStrategy.
 */
package com.huawei.seq.bean;

/**
 * 隐藏策略 <br>
 * 
 */

public class HiddenStrategy {

    /**
     * 是否进行隐藏
     */
    private Integer isHidden;

    /**
     * 隐藏类型
     */
    private Integer hiddenType;

    /**
     * 隐藏开始位置
     */
    private Integer startNum;

    /**
     * 隐藏的结束位置
     */
    private Integer endNum;

    /**
     * 
     * @param isHidden 是否进行隐藏
     * @param hiddenType 隐藏类型
     * @param startNum 隐藏开始位置
     * @param endNum 隐藏的结束位置
     */
    public HiddenStrategy(Integer isHidden, Integer hiddenType, Integer startNum, Integer endNum) {
        super();
        this.isHidden = isHidden;
        this.hiddenType = hiddenType;
        this.startNum = startNum;
        this.endNum = endNum;
    }

    /**
     * The getters return Integer, so a null passed to the constructor comes back as null and
     * throws when unboxed.
     */
    public Integer getIsHidden() {
        return isHidden;
    }

    public Integer getHiddenType() {
        return hiddenType;
    }

    public Integer getStartNum() {
        return startNum;
    }

    public Integer getEndNum() {
        return endNum;
    }
}
