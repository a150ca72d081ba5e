/*
 * Marks a class with a string key. Runtime retention lets PackageScan read it by reflection and
 * map that key to the class name.
 */
package com.huawei.seq.webcore.tools;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SEQServletAnnotation
 * 请求映射注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SEQServletAnnotation {
    String value();
}
