/*
 * Registers message bundles with Spring's reloadable message source. Setting the base path scans
 * the files returned by WebAppUtils.getI18NConfig and turns each en_US properties file into a
 * bundle base name, so bundle registration happens as a side effect of that setter.
 */
package com.huawei.seq;

import com.huawei.seq.tools.WebAppUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * 多bundle文件支持类，汇总所有的bundle文件 <br>
 */

public class SEQBundleMessageSource extends ReloadableResourceBundleMessageSource {
    /**
     * base path 
     */
    private String basePath;

    /**
     * 
     * @return base path 
     */
    public String getBasePath() {
        return basePath;
    }

    /**
     * 
     * @param basePath base path
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
        // 获取所有的bundle文件
        List<File> list = WebAppUtils.getI18NConfig();
        // A set collapses duplicate base names, and the order passed to setBasenames follows
        // HashSet iteration rather than the file list.
        Set<String> set = new HashSet<String>();
        File file = null;
        for (int i = 0; i < list.size(); i++) {
            file = list.get(i);
            String baseName = getBaseName(file);
            if (baseName != null) {
                set.add(baseName);
            }
        }
        setBasenames(set.toArray(new String[set.size()]));
    }

    private String getBaseName(File file) {
        // The URI form turns file:/app/i18n/messages_en_US.properties into
        // file:/app/i18n/messages; a file without the en_US suffix yields null and adds no bundle.
        String myname = file.toURI().toString();
        int length = "_en_US.properties".length();
        if (myname.endsWith("_en_US.properties")) {
            myname = myname.substring(0, myname.length() - length);
            return myname;
        }
        else {
            return null;
        }
    }
}
