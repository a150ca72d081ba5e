/*
 * Re-encodes selected entries of other properties files through PasswordMgr and then runs an
 * optional hook, all driven by custom_pd_config.properties. update reads the ';'-separated
 * configFiles and fileKeys lists from that file and refreshes the password manager. It then
 * rewrites each listed key in each listed .properties file with updateData(value, 1) and saves the
 * file. Finally invokeMethod calls the method named by invokeClass, invokeMethod and
 * invokeParameter, either statically or on a Spring bean. save ignores its input and always
 * reports success.
 */
package com.huawei.seq.impl;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.ecmAdpater.ecmImpl.BeanTools;
import com.huawei.ecmAdpater.intf.PasswordMgr;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebCoreTools;
import com.huawei.seq.intf.SaveToLocal;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomSaveToLocal implements SaveToLocal {
    private static final Logger logger = LoggerFactory.getLogger(CustomSaveToLocal.class);
    
    /**
     * Instance state: both lists are replaced only when both keys are present in the config;
     * otherwise the lists from an earlier update call on this instance are reused.
     */
    private List<String> configFiles;
    
    private List<String> fileKeys;
    
    public boolean save(Map<String, String> params) {
        return true;
    }
    
    public boolean update() {
        PasswordMgr pdMgr = ECMAdpaterTools.getInstance().getPasswordMgr();
        try {
            File configFile = WebCoreTools.getConfigFile("custom_pd_config.properties").getFile();
            // No config file means nothing to re-encode, so update reports success without
            // touching PasswordMgr.
            if(configFile == null) {
                return true;
            }
            PropertiesConfiguration configValue = new PropertiesConfiguration(configFile);
            
            String configString = configValue.getString("configFiles");
            String fileString = configValue.getString("fileKeys");
            
            if(null != configString && null != fileString) {
                configFiles = Arrays.asList(configString.split(";"));
                fileKeys = Arrays.asList(fileString.split(";"));
            }
            // Runs before any value is re-encoded, and even when no files are listed.
            pdMgr.refreshServiceKeyInfoList();
            if(null != configFiles) {
                for(String file : configFiles) {
                    File currentFile = WebCoreTools.getConfigFile(file).getFile();
                    // Files not ending in .properties are skipped without logging.
                    if(currentFile != null && currentFile.getName().endsWith(".properties")) {
                        PropertiesConfiguration config = new PropertiesConfiguration(currentFile);
                        if(fileKeys != null) {
                            for(String key : fileKeys) {
                                String tempValue = config.getString(key);
                                // Keys absent from a file are left out; the file is still saved
                                // below.
                                if(null != tempValue) {
                                    tempValue = pdMgr.updateData(tempValue, 1);
                                    config.setProperty(key, tempValue);
                                }
                            }
                        }
                        config.save();
                    }
                }
            }
            // Runs only after every listed file has been saved; its reflection failures land in
            // the catch blocks below.
            invokeMethod(configValue);
        } catch(ConfigurationException e) {
            logger.error("[WEBCORE] CustomSaveToLocal update throws ConfigurationException");
            return false;
        } catch(NoSuchMethodException e) {
            logger.error("[WEBCORE] CustomSaveToLocal update throws NoSuchMethodException");
            return false;
        } catch(IllegalAccessException e) {
            logger.error("[WEBCORE] CustomSaveToLocal update throws IllegalAccessException");
            return false;
        } catch(ClassNotFoundException e) {
            logger.error("[WEBCORE] CustomSaveToLocal update throws ClassNotFoundException");
            return false;
        }
        // Every failure is logged and makes update return false.
        return true;
    }
    
    /**
     * Does nothing when invokeClass is empty. invokeParameter is split on ';' and the same token
     * list is handed to BeanTools for both argument values and argument classes; an empty
     * parameter means a call with null arguments.
     */
    private void invokeMethod(PropertiesConfiguration configValue) throws ClassNotFoundException,
        NoSuchMethodException,
        IllegalAccessException {
        String incokeClass = configValue.getString("invokeClass");
        String incokeMethod = configValue.getString("invokeMethod");
        String invokeParameter = configValue.getString("invokeParameter");
        
        if(StringUtils.isEmpty(incokeClass)) {
            return;
        }
        
        // 含"."视为类全名调用静态方法，否则视为Spring bean名称
        if(incokeClass.contains(".")) {
            if(!StringUtils.isEmpty(invokeParameter)) {
                BeanTools.invokeStaticMethod(incokeClass, incokeMethod,
                    BeanTools.getArgs(Arrays.asList(invokeParameter.split(";"))),
                    BeanTools.getClasses(Arrays.asList(invokeParameter.split(";"))));
            } else {
                BeanTools.invokeStaticMethod(incokeClass, incokeMethod, null, null);
            }
        } else {
            // An unknown bean name is skipped without logging when getBean returns null.
            Object object = SpringContextUtils.getBean(incokeClass);
            if(object != null) {
                if(!StringUtils.isEmpty(invokeParameter)) {
                    BeanTools.invokeMethod(object, incokeMethod,
                        BeanTools.getArgs(Arrays.asList(invokeParameter.split(";"))),
                        BeanTools.getClasses(Arrays.asList(invokeParameter.split(";"))));
                } else {
                    BeanTools.invokeMethod(object, incokeMethod, null, null);
                }
            }
        }
    }
}
