package com.huawei.seq.indicator.category;

/**
 * 指标类型(KPI/KQI)<br/>
 */
public enum IndicatorEnum
{
    /**
     * 质量
     */
    KQI("KQI", 1),
    /**
     * 性能
     */
    KPI("KPI", 2),
    /**
     * counter指标
     */
    COUNTER("COUNTER", 2);

    private String stringValue;
    /**
     * KPI and COUNTER share code 2, so a code of 2 cannot tell them apart.
     */
    private Integer intValue;

    /**
     * 构造函数
     * @param stringVaule 字符型指标类型
     * @param intValue 数字型指标类型
     */
    IndicatorEnum(String stringVaule, Integer intValue)
    {
        this.stringValue = stringVaule;
        this.intValue = intValue;
    }

    /**
     * 获取当前分类类型的字符串类型<br/>
     * @return 当前分类类型的字符串
     */
    public String getStringValue()
    {
        return stringValue;
    }

    /**
     * 获取当前分类类型的数字类型<br/>
     * @return 当前分类类型的数字
     */
    public int getIntValue()
    {
        return intValue;
    }

    /**
     * 判断当前分类类型和传入的字符串类型是否相等<br/>
     * @param anotherVaule 要比较的字符串
     * @return 传入字符串与本对象比较结果
     */
    public Boolean equalsIgnoreCase(String anotherVaule)
    {
        return stringValue.equalsIgnoreCase(anotherVaule);
    }

    /**
     * 判断当前分类类型和传入的数字类型是否相等<br/>
     * @param anotherValue 要比较的数字
     * @return 传入的数字与本对象值比较的结果
     */
    public Boolean equals(Integer anotherValue)
    {
        // An overload of Object.equals that compares the numeric code. For 2, both KPI and COUNTER
        // answer true.
        return intValue.equals(anotherValue);
    }
}
