/*
 * Renders FreeMarker templates found under the web-app root into strings, with a localized
 * resource bundle exposed to them, and parses XML text or a URL into dom4j documents. It also
 * looks up child elements by name. Failures are logged and come back as an empty string or null
 * rather than as exceptions, so callers must check results. The instance methods and static
 * helpers share only the logger and keep no other state.
 */
package com.huawei.seq.tools;

import com.huawei.seq.impl.I18NResourceBundle;

import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.ResourceBundleModel;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 对xml进行解析.<br>
 */
public class XmlTools
{
    private static final Logger logger = LoggerFactory.getLogger(XmlTools.class);
    
    /**
     * 
     * @param templatename 模板路径
     * @param data 新数据
     * @param encoding 编码
     * @param language 语言
     * @return xml
     */
    public String getXmlStrByXmlTem(String templatename, Map<String, Object> data, String encoding, String language)
    {
        // Stays empty if loading or processing the template fails, so callers cannot tell a
        // failure from a template that renders nothing.
        String xmlString = "";
        try
        {
            // 设置国际化资源文件
            I18NResourceBundle resourceBundle = new I18NResourceBundle(language);
            ResourceBundleModel resourceBundleModel = new ResourceBundleModel(resourceBundle, new BeansWrapper());
            // Changes the caller's map: key "bundle" is added or overwritten so that templates can
            // read localized text through it.
            data.put("bundle", resourceBundleModel);
            
            // 新建模板
            Configuration cfg = new Configuration();
            // Classic-compatible mode makes FreeMarker print missing or null values as empty text
            // instead of stopping with an error.
            cfg.setClassicCompatible(true);
            
            // 获取模板根目录
            String rootpath = com.huawei.seq.tools.WebAppUtils.getWebAppRootPath();
            
            // The template name is resolved relative to the web-app root directory, so it must be
            // a path below that root.
            cfg.setDirectoryForTemplateLoading(new File(rootpath));
            
            // Sets the charset used to read template files for the JVM default locale.
            cfg.setEncoding(Locale.getDefault(), encoding);
            
            // 获取模板
            Template template = cfg.getTemplate(templatename);
            
            // 输出流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Writer writer = new PrintWriter(byteArrayOutputStream);
            
            template.setEncoding(encoding);
            
            // Merges the data map, including the bundle added above, into the template and writes
            // the result to the buffered writer.
            template.process(data, writer);
            
            xmlString = byteArrayOutputStream.toString("UTF-8");
            if (writer != null)
            {
                writer.flush();
                writer.close();
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            
        }
        catch (freemarker.template.TemplateException e)
        {
            // Only logged, with the template name; the method goes on and returns the empty
            // string.
            logger.error("[WEBCORE] XmlTools getXmlStrByXmlTem template processing failed: " + templatename, e);
        }
        catch (IOException e)
        {
            logger.error("[WEBCORE] XmlTools getXmlStrByXmlTem template read failed: " + templatename, e);
        }
        
        return xmlString;
    }
    
    /**
     * parse XML data to Document.
     * @param xmltring XML String
     * @return the XML Document
     */
    public Document parseStringDocument(String xmltring)
    {
        // Null input gives a null document without any parsing.
        if (null == xmltring)
        {
            return null;
        }
        // Input that contains the text DOCTYPE or ENTITY anywhere, even inside element text or an
        // attribute, is refused with null before any parsing.
        if (null != xmltring && (xmltring.contains("DOCTYPE") || xmltring.contains("ENTITY")))
        {
        	return null;
        }
        Document document = null;
        try
        {
            SAXReader sax = new SAXReader();
            // Every external entity the parser asks for resolves to an empty InputSource, so
            // nothing is fetched from the publicId or systemId.
            sax.setEntityResolver(new EntityResolver(){
            	 public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
            		 return new InputSource();
            	 }
            }
            );
            // The string is encoded as UTF-8 bytes and parsed from those bytes.
            document = sax.read(new ByteArrayInputStream(xmltring.getBytes("UTF-8")));
        }
        catch (DocumentException e)
        {
            // The exception itself is not logged; the method returns null for malformed XML.
            logger.error("[WEBCORE] XmlTools DocumentException is error : throws DocumentException");
        }
		catch (UnsupportedEncodingException e) 
        {
	         logger.error("[WEBCORE] XmlTools UnsupportedEncodingException is error : throws UnsupportedEncodingException");
		}
        return document;
    }
    
    /**
     * 获取指定名称Element.<br>
     * 
     * @param element xml元素
     * @param elementName 元素名称
     * @return  指定名称Element
     */
    public static Element getUniqueElementByName(Element element, String elementName) 
    {
    	Element result = null;
    	
    	// elementIterator(name) walks only direct children with that exact name, in document
    	// order; element must not be null.
    	Iterator<Element> it = element.elementIterator(elementName);
    	if (it.hasNext()) 
    	{
    		// Returns only the first match, or null when no child has the name.
    		result = (Element) it.next();
    	}
    	
    	return result;
    }
    
    /**
     * 获取指定名称Element列表.<br>
     * 
     * @param element  xml元素
     * @param elementName 元素名称
     * @return 指定名称Element列表
     */
    public static List<Element> getElementListByName(Element element, String elementName) 
    {
    	// Comes back empty, never null, when no child matches.
    	List<Element> result = new ArrayList<Element>();
    	
    	Iterator<Element> it = element.elementIterator(elementName);
    	while (it.hasNext()) 
    	{
    		result.add(it.next());	
    	}
    	
    	return result; 	
    }
    
    /**
     * 获取根节点.<br>
     * 
     * @param xmlUrl xml路径
     * @return 根节点
     */
	 public static Element getRoot(String xmlUrl) 
	 {
		Document document = null;
		Element root = null;
		SAXReader reader = new SAXReader();
		try
		{
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If the reader does not support either feature, the SAXException is logged and
			// reading still goes ahead with the default settings.
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (SAXException e)
		{
			logger.error("[WEBCORE] XmlTools getRoot set feature failed");
		}
		logger.info("[WEBCORE] XmlTools -- getRoot -- xmlUrl = "+ xmlUrl);
		try 
		{
			// SAXReader.read(String) treats the argument as a system id or URL, not as XML text.
			document = reader.read(xmlUrl);
			root = document.getRootElement();
		} 
		catch (DocumentException e) 
		{
			// The parser message is filtered by SecurityFliterUtils before logging; on failure the
			// method returns null.
			String temp = SecurityFliterUtils.loggerwhiteListSecurityCode(e.getMessage());
			logger.error("[WEBCORE] XmlTools getRoot is error:"+temp);
		}
		
		return root;
	}
}
