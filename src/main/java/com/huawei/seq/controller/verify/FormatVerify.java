package com.huawei.seq.controller.verify;

/**
 * 请求参数格式校验。Spring中以参数名为bean名声明，desc为校验失败时的说明
 */
public abstract class FormatVerify {
    private String desc = "";

    /**
     * @param value 参数值
     * @return 格式合法时返回true
     */
    public abstract boolean verify(String value);

    /**
     * 设置格式，不需要格式的校验忽略它
     * 
     * @param format 格式
     */
    public void setFormat(String format) {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
