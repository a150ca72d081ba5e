package com.huawei.seq.tools;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ftl生成html的utils
 */
public class TemplateUtils {
    
    private static final Logger logger = LoggerFactory.getLogger(TemplateUtils.class);
    
    /**
     * 生成HTML
     *
     * @param template ftl
     * @param map      map
     * @return Returns the string of html
     */
    public static String getHtmlTemplateBy(String template, HashMap<String, Object> map) {
        try {
            
            // Each call builds its own Configuration and loader. The text is stored under the
            // fixed name "test" and fetched by that name, so each call renders only its own
            // template.
            Configuration confTemp = new Configuration();
            StringTemplateLoader stringLoader = new StringTemplateLoader();
            stringLoader.putTemplate("test", template);
            confTemp.setTemplateLoader(stringLoader);
            confTemp.setDefaultEncoding("UTF-8");
            Template tmp = confTemp.getTemplate("test");
            StringWriter w = new StringWriter();
            tmp.process(map, w);
            return w.toString();
        } catch (IOException e) {
            logger.error("[WEBCORE] TemplateUtils getHtmlTemplateBy is error : throws IOException", e);
        } catch (TemplateException e) {
            logger.error("[WEBCORE] TemplateUtils getHtmlTemplateBy is error : throws TemplateException", e);
        }
        
        // Both IO and template errors end here with an empty string, never null, and the exception
        // detail is logged.
        return "";
    }
}
