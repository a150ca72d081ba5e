package com.huawei.seq.middle.dacadapter.datatransform;

/**
 * Action<br> 
 * 
 */
public interface Action
{
    /**
     * transform data<br> 
     * 
     * @param data data[Object] <br> 
     * @param userName username[String] <br> 
     * @return Object <br> 
     * 
     */
    Object process(Object data, String userName);
}
