/*
 * Resolves a path pattern through WebAppUtils.getFileList once at construction and keeps only the
 * first match; getFile returns null when nothing matched.
 */
package com.huawei.seq.impl;

import com.huawei.seq.intf.ConfigFile;
import com.huawei.seq.tools.WebAppUtils;

import java.io.File;
import java.util.List;

public class DefaultConfigFile implements ConfigFile {
    
    private File file = null;
    
    /**
     * @param path
     *            配置文件路径，取匹配到的第一个文件
     */
    public DefaultConfigFile(String path) {
        List<File> list = WebAppUtils.getFileList(path);
        if (!list.isEmpty()) {
            file = list.get(0);
        }
    }
    
    public File getFile() {
        return file;
    }
}
