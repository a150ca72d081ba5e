package com.huawei.seq.indicator.category;

/**
 * 分类类型（指标/应用/接入类别/信令流程等）<br/>
 */
public enum CategoryEnum
{
    /**
     * 指标
     */
    INDICATOR("INDICATOR", 1),
    /**
     * APP
     */
    APP("APP", 2),
    /**
     * 接入方式
     */
    ACCESSTYPE("ACCESSTYPE", 3),
    /**
     * 信令
     */
    SIGNALING("SIGNALING", 4),
    /**
     * 数据
     */
    DATA("DATA", 5);

    private String stringValue;
    /**
     * Codes 1 to 5 are distinct, so a code picks exactly one constant.
     */
    private Integer intValue;

    /**
     * 构造函数
     * @param stringVaule 字符串类型
     * @param intValue 数字类型
     */
    CategoryEnum(String stringVaule, Integer intValue)
    {
        this.stringValue = stringVaule;
        this.intValue = intValue;
    }

    /**
     * 获取当前分类类型的字符串类型<br/>
     * @return 当前分类类型的字符串
     */
    public String stringValue()
    {
        return stringValue;
    }

    /**
     * 获取当前分类类型的数字类型<br/>
     * @return 当前分类类型的数字类型
     */
    public int intValue()
    {
        return intValue;
    }

    /**
     * 判断当前分类类型和传入的字符串类型是否相等<br/>
     * @param anotherVaule 要比较的字符串
     * @return 传入字符串与本对象比较的结果
     */
    public Boolean equalsIgnoreCase(String anotherVaule)
    {
        // Case-insensitive match on the name; null gives false.
        return stringValue.equalsIgnoreCase(anotherVaule);
    }

    /**
     * 判断当前分类类型和传入的数字类型是否相等<br/>
     * @param anotherValue 要比较的数字
     * @return 传入数字与本对象比较的结果
     */
    public Boolean equals(Integer anotherValue)
    {
        // An overload, not an override of Object.equals. It compares the numeric code, and null
        // gives false.
        return intValue.equals(anotherValue);
    }
}
