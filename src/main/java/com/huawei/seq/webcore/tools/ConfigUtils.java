/*
 * Reads single keys from config.properties in the root of the context class loader's resources.
 * Each getConfigValue call resolves the file, opens it, loads a fresh Properties and closes the
 * stream. Nothing is cached, so edits to the file show up on the next call.
 */
package com.huawei.seq.webcore.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigUtils {
	private static final Logger logger = LoggerFactory.getLogger(ConfigUtils.class);
	
	/**
	 * Returns null when the key is absent from the file, and "" only when loading the file failed.
	 */
	public static String getConfigValue(String keyName) {
    	String value = "";
    	Properties p = ConfigUtils.getFileProperties("config.properties");
    	if(p != null)
    		value = p.getProperty(keyName);
    	return value;
    }
    
   private static Properties getFileProperties(final String filename) {
           final File file = getFile(filename);
           Properties resultPro = null;
           try {
                   resultPro = getPropertiesByFile(file);
           } catch (IOException e) {
                   logger.error("[WEBCORE] ConfigUtils getFileProperties is reading the " + filename + " is error!");
           }
       return resultPro;
   }
    
   /**
    * A missing file raises FileNotFoundException, an IOException, so it reaches the catch in
    * getFileProperties and is logged there.
    */
   private static Properties getPropertiesByFile(final File file) throws IOException {
           final Properties p = new Properties();
           FileInputStream in = null;
           try {
                   in = new FileInputStream(file);
                   p.load(in);
           } finally {
                   CloseableUtils.closeStream(in);
           }

           return p;
   }
    
   private static File getFile(final String filename) {
           // getResource("") gives the class-path root directory, whose path ends with a
           // separator, so the filename is appended directly, as in "/app/WEB-INF/classes/" +
           // "config.properties". toURI().getPath() decodes escapes such as %20, but the getPath
           // fallback keeps them. A null URL leaves the name relative to the working directory.
           final URL urlPath = Thread.currentThread().getContextClassLoader().getResource("");
           String path = "";
           if(urlPath != null) {
                   try {
                           path = urlPath.toURI().getPath();
                   } catch (URISyntaxException e) {
                           path = urlPath.getPath();
                   }
           }
           final File file = new File(path + "" + filename);
       return file;
   }
}
