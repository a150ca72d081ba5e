/*
 * Re-encrypts stored secrets in selected properties files once, when the container starts this
 * servlet. The files to convert and the property keys to check come from
 * custom_pd_config.properties, as semicolon-separated values in configFiles and fileKeys. A key is
 * converted when both its value and its key_ALG entry are non-empty: the value is decrypted with
 * the named algorithm, encrypted again through encryptData with mode 1, and written back with
 * key_ALG emptied. Blanking the _ALG entry keeps a value from being converted again on the next
 * start.
 */
package com.huawei.seq.servlet;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.ecmAdpater.intf.PasswordMgr;
import com.huawei.seq.WebCoreTools;
import com.huawei.seq.webcore.logger.SEQLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;

/**
 * Re-encrypts configured password entries on startup.
 */
@Controller
@WebServlet(urlPatterns = "/updateNewPasswordServlet", loadOnStartup = 2016)
public class UpdateNewPasswordServlet extends HttpServlet
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * logger
     */
    private static final SEQLogger logger = SEQLogger.getLogger(UpdateNewPasswordServlet.class);
    
    /**
     * init
     * 
     * @param config config
     * @throws ServletException ServletException
     */
    public void init(ServletConfig config) throws ServletException
    {
        PasswordMgr pdMgr = ECMAdpaterTools.getInstance().getPasswordMgr();
        List<String> configFiles = new ArrayList<String>();
        List<String> fileKeys = new ArrayList<String>();
        
        try
        {
            File configFile = WebCoreTools.getConfigFile("custom_pd_config.properties").getFile();
            if (configFile == null)
            {
                return;
            }
            
            PropertiesConfiguration configValue = new PropertiesConfiguration(configFile);
            String configString = configValue.getString("configFiles");
            String fileString = configValue.getString("fileKeys");
            
            // Both entries must be present; if either is missing the lists stay empty and no file
            // is touched. For example configFiles=a.properties;b.properties with fileKeys=db.pd
            // checks db.pd in both files.
            if (configString != null && fileString != null)
            {
                configFiles = Arrays.asList(configString.split(";"));
                fileKeys = Arrays.asList(fileString.split(";"));
            }
            
            if (configFiles != null)
            {
                PropertiesConfiguration proconfig = null;
                File currentFile = null;
                String tempValue = null;
                String tempValueAlg = null;
                String newValue = null;
                
                for (String file : configFiles)
                {
                    currentFile = WebCoreTools.getConfigFile(file).getFile();
                    // Names not ending in .properties are skipped without logging.
                    if (currentFile != null && currentFile.getName().endsWith(".properties"))
                    {
                        proconfig = new PropertiesConfiguration(currentFile);
                        
                        if (fileKeys != null)
                        {
                            for (String key : fileKeys)
                            {
                                tempValue = proconfig.getString(key);
                                tempValueAlg = proconfig.getString(key + "_ALG");
                                // Keys without a value or without an _ALG marker are left alone,
                                // which covers values already converted on an earlier start.
                                if (StringUtils.isEmpty(tempValue) || StringUtils.isEmpty(tempValueAlg))
                                {
                                    continue;
                                }
                                tempValue = pdMgr.decryptDataAlg(tempValue, tempValueAlg);
                                newValue = pdMgr.encryptData(tempValue, 1);
                                
                                // If re-encryption yields an empty result, the original text and
                                // _ALG entry are kept, so the key is tried again on the next
                                // start.
                                if (!StringUtils.isEmpty(newValue))
                                {
                                    proconfig.setProperty(key, newValue);
                                    proconfig.setProperty(key + "_ALG", "");
                                }
                            }
                        }
                        // The file is saved after all listed keys are processed, even when no key
                        // changed.
                        proconfig.save();
                    }
                }
            }
        }
        catch (ConfigurationException e)
        {
            // A ConfigurationException from any file ends the loop, so files later in the list are
            // not processed; the exception detail is not logged.
            logger.error("[WEBCORE] CustomSaveToLocal update throws ConfigurationException");
        }
        
    }
    
}
