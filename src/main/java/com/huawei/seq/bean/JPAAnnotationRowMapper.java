/*
 * Maps each result row onto a new instance of the given class by matching column names to bean
 * properties, all through Spring's BeanPropertyRowMapper.
 */
package com.huawei.seq.bean;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * 将查询结果的每一行按列名映射为指定类型的对象
 */
public class JPAAnnotationRowMapper<T> extends BeanPropertyRowMapper<T>
{
    public JPAAnnotationRowMapper(Class<T> mappedClass)
    {
        super(mappedClass);
    }
}
