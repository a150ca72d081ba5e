/*
 * Keeps database passwords held in a properties configuration up to date. save writes one new
 * password named by the request. update passes every mapped password through the password manager.
 * Both methods find the property name through the type2key map and change config in memory. Each
 * changed value is then written to disk with config.save(). Both setters must be called before
 * either method runs, because each method dereferences both fields.
 */
package com.huawei.seq.impl;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.ecmAdpater.intf.PasswordMgr;
import com.huawei.seq.intf.SaveToLocal;
import com.huawei.seq.tools.ExceptionHandlerTools;

import java.util.Map;
import java.util.Set;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 保存前端传入密码新密码至资源文件<br/>
 */
public class PropertySaveToLocal implements SaveToLocal, InitializingBean
{
    private static final Logger logger = LoggerFactory.getLogger(PropertySaveToLocal.class);

    /**
     * Properties file that holds the passwords; calling save() on it rewrites that file.
     */
    private PropertiesConfiguration config;

    /**
     * Maps a key built as dbType + "_" + dbName + "_" + userName to the name of the property
     * holding that account's password.
     */
    private Map<String, String> type2key;

    @Override
    /**
     * 保存前端传入密码新密码至资源文件<br/>
     * @param params 参数
     * @return 保存密码成功
     */
    public synchronized boolean save(Map<String, String> params)
    {
        // A missing request parameter becomes the text "null" inside the composite key, which then
        // finds no entry and fails the check below.
        String key = type2key.get(params.get("dbType") + "_" + params.get("dbName") + "_" + params.get("userName"));
        if (StringUtils.isEmpty(key))
        {
            logger.error("Param dbType is empty. {} ", params);
            return false;
        }
        String newValue = params.get("newPass");
        // A mapped but absent property counts as success, and nothing is written.
        if (config.getProperty(key) == null)
        {
            return true;
        }
        String value = String.valueOf(config.getProperty(key));
        if (value.equals(newValue))
        {
            logger.warn("{} property's value is the newPass.", key);
            return true;
        }
        config.setProperty(key, newValue);
        try
        {
            // If saving fails, the in-memory config already holds newValue even though false is
            // returned.
            config.save();
        }
        catch(ConfigurationException e)
        {
            ExceptionHandlerTools.handleException(e);
            return false;
        }
        return true;
    }

    /**
     * 获取
     * @return 返回 config
     */
    public PropertiesConfiguration getConfig()
    {
        return config;
    }

    /**
     * 设置
     * @param config 对config进行赋值
     */
    public void setConfig(PropertiesConfiguration config)
    {
        this.config = config;
    }

    /**
     * 获取
     * @return 返回 type2key
     */
    public Map<String, String> getType2key()
    {
        return type2key;
    }

    /**
     * 设置
     * @param type2key 对type2key进行赋值
     */
    public void setType2key(Map<String, String> type2key)
    {
        this.type2key = type2key;
    }

    /**
     * Nothing is initialised here, so config and type2key must come from the setters.
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
    }

    /**
     * 更新密码信息
     * @return true
     */
    @Override
    public boolean update()
    {
        Set<String> keys = type2key.keySet();
        PasswordMgr pdMgr = ECMAdpaterTools.getInstance().getPasswordMgr();

        // Key information is refreshed once, before any updateData call in the loop.
        pdMgr.refreshServiceKeyInfoList();
        for (String key : keys)
        {
            if (config.getProperty(type2key.get(key)) == null)
            {
                continue;
            }
            String value = String.valueOf(config.getProperty(type2key.get(key)));
            // An unchanged result from updateData leaves the property and the file alone.
            String newValue = pdMgr.updateData(value, 1);
            if (value.equals(newValue))
            {
                logger.warn("{} property's value is the newPass.", key);
                continue;
            }
            config.setProperty(type2key.get(key), newValue);
            try
            {
                // The file is saved after each changed property. A failure part-way returns false,
                // with earlier properties already on disk and later ones not processed.
                config.save();
            }
            catch(ConfigurationException e)
            {
                ExceptionHandlerTools.handleException(e);
                return false;
            }
        }
        return true;
    }
}
