/*
 * Contract for exposing a configuration file as a java.io.File object.
 */
package com.huawei.seq.intf;

import java.io.File;

public interface ConfigFile
{
    /**
     * 获得文件对象
     */
    File getFile();
}
