/*
 * Loads named SQL statements, once at construction, from every file WebAppUtils.getConfigFile
 * matches into one map. Each value passes through SecurityFliterUtils.allwhiteListSecurityCode
 * before it is stored, and getSQL only reads that map.
 */
package com.huawei.seq.impl;

import com.huawei.seq.intf.SQLProperties;
import com.huawei.seq.tools.CloseableUtils;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.tools.WebAppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL配置加载实现类
 * 
 * 
 */
public class DefaultSQLProperties implements SQLProperties {

	// 日志输出
    private static final Logger logger = LoggerFactory
            .getLogger(DefaultSQLProperties.class);
    
    // SQL名称与SQL的映射
    private Map<String, String> sqlmap = new HashMap<String, String>();


    /**
     * 加载文件名下所有的SQL
     * 
     * @param filename
     */
    public DefaultSQLProperties(String filename) {
    	// 获取文件的List
        List<File> configFileList = WebAppUtils.getConfigFile(filename);
        // 循环将这些文件读入
        for (int i = 0; i < configFileList.size(); i++) {
            // 读取SQL文件
            loadFile(configFileList.get(i), sqlmap);
        }
    }
    
    /**
     * 从文件中读取SQL放入map
     * 
     * @param file
     * @param map
     */
    private void loadFile(File file, Map<String, String> map) {
    	// 读取输入流
        InputStream in = null;
        // Both overloads close the stream in finally, so it is released whether loading succeeds
        // or fails.
        try {
        	// 将文件的读取为文件流
            in = new FileInputStream(file);
            // 从文件流中读取SQL
            this.loadFile(in, map);
        } catch (FileNotFoundException e) {
            // A missing file is logged and skipped; the constructor carries on with the next file.
            logger.error("[WEBCORE] DefaultSQLProperties loadFile is error : throws FileNotFoundException");
        } finally {
        	// 关闭文件流
            CloseableUtils.closeStream(in);
        }
    }
    
    /**
     * 从输入流中读取SQL放入map
     * 
     * @param in
     * @param map
     */
    private void loadFile(InputStream in, Map<String, String> map) {
        Properties properties = new Properties();
        // Parsing completes before any entry is stored, so a file that fails with IOException adds
        // nothing to the map.
        try {
        	// 将输入流加载为属性
            properties.load(in);
            // 获取具体的SQL值
            Set<String> sets = properties.stringPropertyNames();
            // Keys are shared across files, so a name defined in a later file replaces the earlier
            // statement.
            for (String propertyName : sets) {
            	// 将SQL名称及过滤后的SQL放入返回值中
                map.put(propertyName, SecurityFliterUtils.allwhiteListSecurityCode(properties.getProperty(propertyName)));
            }
        } catch (IOException e) {
        	logger.error("[WEBCORE] DefaultSQLProperties loadFile is error : throws IOException");
        } finally {
        	// 关闭文件流
            CloseableUtils.closeStream(in);
        }
    }
    
    /**
     * 获取key的sql
     * 
     * @param key
     * @return
     */
    public String getSQL(String key) {
        // Returns null for an unknown key; the map is not reloaded after construction.
        return sqlmap.get(key);
    }
}
