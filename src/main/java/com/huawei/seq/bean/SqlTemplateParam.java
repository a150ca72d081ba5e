/*
 * A key/value pair used to fill an SQL template, made comparable by key so that callers can sort a
 * list of them.
 */
package com.huawei.seq.bean;

/**
 * SQL模板参数。按key排序，逆序替换时较长的key（如@AB）先于它的前缀（如@A）被替换
 */
public class SqlTemplateParam implements Comparable<SqlTemplateParam>
{
    private String key;

    private String value;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public int compareTo(SqlTemplateParam other)
    {
        // String.valueOf turns a null key into the text "null", so a null key sorts as that word
        // instead of throwing; a key sorts before any longer key it is a prefix of, e.g. "@A"
        // before "@AB".
        return String.valueOf(key).compareTo(String.valueOf(other.key));
    }
}
