/*
 * Renders FreeMarker templates, taken from a string or from a class-path resource, with a model
 * map. The resource overload reads the resource into a string through getResouceByInputStream and
 * hands it to the string overload. That overload builds a fresh Configuration and loader on each
 * call, so nothing is cached between renderings. Any read or template failure is logged and yields
 * "".
 */
package com.huawei.seq.webcore.tools;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateUtils {

    private static final int BYTE_SIZE = 1024;
    private static final Logger logger = LoggerFactory.getLogger(TemplateUtils.class);

    public static String getTemplateBy(final Object owner, final String templateName, final Map<String, Object> map) {
        // A templateName without a leading "/" is resolved against the package of the owner's
        // runtime class. A missing resource gives null, then an empty template, so the result is
        // "".
        InputStream in = owner.getClass().getResourceAsStream(templateName);
        String templateStr = getResouceByInputStream(in);
        return getTemplateBy(templateStr, map);
    }

    public static String getTemplateBy(final String templateStr, final Map<String, Object> map) {
        try {
            final Configuration config = new Configuration();
            final StringTemplateLoader loader = new StringTemplateLoader();
            // The string is registered under the fixed name "test" in a loader of its own, so
            // calls never share templates; getTemplate then parses it from that loader.
            loader.putTemplate("test", templateStr);
            config.setTemplateLoader(loader);
            config.setDefaultEncoding("UTF-8");
            final Template template = config.getTemplate("test");
            final StringWriter writer = new StringWriter();
            // A variable the template uses but the map lacks makes processing throw
            // TemplateException, which is logged, and "" is returned instead of any partial
            // output.
            template.process(map, writer);
            return writer.toString();
        } catch (IOException e) {
            logger.error("[WEBCORE] TemplateUtils getResouceByInputStream read file is Fail!", e);
        } catch (TemplateException e) {
            logger.error("[WEBCORE] TemplateUtils getResouceByInputStream throws TemplateException!", e);
        }
        return "";

    }

    /**
     * Reads the whole stream as UTF-8, 1024 chars at a time, and closes
     * it. On a read error, the text read so far is returned.
     */
    public static String getResouceByInputStream(final InputStream inputStream) {
        if (null == inputStream) {
            logger.error("[WEBCORE] TemplateUtils getResouceByInputStream resource not found!");
            return "";
        }
        InputStreamReader reader = null;
        final StringWriter writer = new StringWriter();
        try {
            reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            final char buffer[] = new char[BYTE_SIZE];
            int n = 0;
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            logger.error("[WEBCORE] TemplateUtils getResouceByInputStream read file is Fail!");
        } finally {
            // Closing the reader also closes the caller's stream, so the stream cannot be reused
            // after this call.
            CloseableUtils.closeStream(reader);
        }
        return writer.toString();
    }

}
