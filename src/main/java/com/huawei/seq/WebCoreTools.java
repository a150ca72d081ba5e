/*
 * Gives static access to SQL, general and ftl configuration. SQL and general configuration objects
 * are created once per filename and cached in static maps, and the synchronized getters make the
 * check-and-create step atomic. Ftl properties are built fresh on every call, and the web root
 * path is passed straight through from WebAppUtils.
 */
package com.huawei.seq;

import com.huawei.seq.impl.DefaultConfigFile;
import com.huawei.seq.impl.DefaultFtlProperties;
import com.huawei.seq.impl.DefaultSQLProperties;
import com.huawei.seq.intf.ConfigFile;
import com.huawei.seq.intf.FtlProperties;
import com.huawei.seq.intf.SQLProperties;
import com.huawei.seq.tools.WebAppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供sql配置文件、一般配置文件及ftl配置的访问 <br>
 */

public class WebCoreTools {
    /**
     * This pattern matches any .properties path under a directory named sql, with either slash
     * style as separator; the no-argument getter uses it as both the cache key and the constructor
     * argument.
     */
    private static final String SQL_CONFIG_PATH = ".*[\\\\|/]sql[\\\\|/].*\\.properties";

    /**
     * Entries are never removed, so each instance lives as long as the class does; access is
     * guarded only by the class lock of the synchronized getter.
     */
    private static final Map<String, SQLProperties> SQL_MAP = new HashMap<String, SQLProperties>();

    /**
     * Description: 基于sql properties做Map映射<br>
     *
     * @param filename
     *            文件url
     * @return SQLProperties
     */
    public static synchronized SQLProperties getSQLProperties(String filename) {
        if (!SQL_MAP.containsKey(filename)) {
            SQLProperties properties = new DefaultSQLProperties(filename);
            SQL_MAP.put(filename, properties);
        }
        return SQL_MAP.get(filename);
    }

    /**
     * Description: 基于sql properties做Map映射<br>
     *
     * @return SQLProperties
     */
    public static SQLProperties getSQLProperties() {
        return getSQLProperties(SQL_CONFIG_PATH);
    }

    private static final Map<String, ConfigFile> CONFIG_MAP = new HashMap<String, ConfigFile>();
    /**
     * 基于一般的配置文件获取方式，基于Map映射<br>
     * 
     * @param filename  配置文件路径
     * @return ConfigFile  配置文件
     */
    public static synchronized ConfigFile getConfigFile(String filename) {
        if (!CONFIG_MAP.containsKey(filename)) {
            DefaultConfigFile properties = new DefaultConfigFile(filename);
            CONFIG_MAP.put(filename, properties);
        }
        return CONFIG_MAP.get(filename);
    }
    /**
     * 
     * @return WebRootPath  web根路径
     */
    public static String getWebRootPath() {
        return WebAppUtils.getWebAppRootPath();
    }

    /**
     * 
     * @return DefaultFtlProperties ftl配置文件
     */
    public static FtlProperties getFtlProperties() {
        // Unlike the SQL and config getters, nothing is cached here, and each call returns a new
        // object.
        return new DefaultFtlProperties();
    }

}
