/*
 * Renders FreeMarker template text against a data map and makes localized messages available to
 * templates as "bundle". getTemplate loads template text as a resource relative to the class of
 * the given object and hands it to processTemplate.
 */
package com.huawei.seq.tools;

import com.huawei.seq.impl.I18NResourceBundle;

import freemarker.cache.StringTemplateLoader;
import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.ResourceBundleModel;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreeMarker {
    private static final Logger logger = LoggerFactory.getLogger(FreeMarker.class);

    public static String processTemplate(String ftlStr,Map<String, Object> data, String language) {
        try {
            //构造国际化查找器
            I18NResourceBundle resourceBundle = new I18NResourceBundle(language);
            
            ResourceBundleModel resourceBundleModel = new ResourceBundleModel(resourceBundle, new BeansWrapper());
            // This changes the caller's map: a "bundle" entry is added, or replaces any existing
            // value under that key, and it stays there after the call.
            data.put("bundle", resourceBundleModel);

            // A fresh Configuration and loader are built on every call and hold the single
            // template under the fixed name "test", so nothing is cached between calls.
            Configuration cfg = new Configuration();
            StringTemplateLoader loader = new StringTemplateLoader();
            loader.putTemplate("test", ftlStr);
            cfg.setTemplateLoader(loader);
            cfg.setDefaultEncoding("UTF-8");
            Template template = cfg.getTemplate("test");
            StringWriter writer = new StringWriter();
            template.process(data, writer);
            return writer.toString();
        } catch (IOException e) {
            logger.error("[WEBCORE] FreeMarker processTemplate is error : throws IOException", e);
        } catch (TemplateException e) {
            logger.error("[WEBCORE] FreeMarker processTemplate is error : throws TemplateException", e);
        }
        // IO and template errors are logged and give an empty string rather than an exception, so
        // callers cannot tell a failure apart from a template that renders nothing.
        return "";
    }

	public static String getTemplate(Object o, String name, Map<String, Object> data, String language) {
		String tempalte = ResouceUtils.getResouceByClass(o.getClass(),name);
		return processTemplate(tempalte, data, language);
	}

}
