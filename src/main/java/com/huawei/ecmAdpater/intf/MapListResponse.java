/*
 * Declares a response holder with a result code and key-value entries, in two sets: a plain set
 * and a basic-prefixed set.
 */
package com.huawei.ecmAdpater.intf;

/***
 * Map返回值类
 *
 */
public interface MapListResponse {
    public void setResult(int i);
    public void put(String key, String value);
    public Object getObject();

    public void setBasicResult(int i);
    public void basicPut(String key, String value);
    public Object getBasicObject();
}
