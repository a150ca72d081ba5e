/*
 * Parses the "req" XML parameter of a request into a FlexDataCommand and renders replies as a
 * Record XML document. getCommand copies each child of the root element into the command's map and
 * picks out command and connStr. The dataTransform and dataTrans variants echo that map back as
 * escaped elements, then append one rendered template per data-map key, found by adding ".ftl" to
 * the key. The request-based overloads first resolve the language through SpringContextUtils and
 * pass it on to the templates.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebCoreTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;

public class FlexDataAdapter {
	private static final Logger logger = LoggerFactory.getLogger(FlexDataAdapter.class);
	/**
	 * 将Document 封装成Command
	 * 
	 * @param request
	 * @return FlexDataCommand
	 */
	@Deprecated
	public static FlexDataCommand getCommond(HttpServletRequest request) throws SCException {
		
        // Deprecated misspelled alias that behaves exactly like getCommand.
        return getCommand(request);
	}

    public static FlexDataCommand getCommand(HttpServletRequest request) throws SCException
    {
        FlexDataCommand command = new FlexDataCommand();
        XmlTools xmlTools = new XmlTools();
        // A missing parameter or one containing an entity declaration returns null rather than
        // throwing. Only a document that XmlTools parses to null raises SCException.
        String req = request.getParameter("req");
        
        if(req == null) {
			logger.error("[WEBCORE] FlexDataAdapter getCommand get req is null!");
			return null;
        }
        
        // Any occurrence of the text "!ENTITY" anywhere in the raw string rejects it before
        // parsing.
        if(req.contains("!ENTITY"))
		{
			logger.error("[WEBCORE] FlexDataAdapter exists outer entity!");
			return null;
		}
        
        Document dom = xmlTools.parseStringDocument(req);
        
        if (null != dom)
        {
            Map<String, String> commandmap = new HashMap<String, String>();
            Element element = dom.getRootElement();
            // Only direct children of the root are read, and their text is trimmed. A repeated
            // child name keeps its last value. The same map is set on the command on every pass.
            // If the root has no children, the command keeps its initial empty map, and command
            // and connStr stay null.
            for (Iterator<Element> iterator = element.elementIterator(); iterator.hasNext();)
            {
                Element ele = iterator.next();
                commandmap.put(ele.getName(), ele.getText().trim());
                command.setCommandmap(commandmap);
                if ("command".equals(ele.getName()))
                {
                    command.setCommand(ele.getText().trim());
                } 
                else if ("connStr".equals(ele.getName()))
                {
                    command.setConnStr(ele.getText().trim());
                } 
            }
            return command;
        }
        else
        {
            throw new SCException("current req_format_is_error!");
        }
    }
	/**
	 * @param dataMap
	 * @return 返回转化XML成的字符串(String).包括"<Record></Record>"
	 */
	public static String dataTransform(FlexDataCommand command,Map<String, Object> dataMap,HttpServletRequest request) {
		// Convenience overload that unwraps the command's map and resolves the language from the
		// request before rendering.
		return dataTransform(command.getCommandmap(), dataMap, request);
    }

    public static String dataTransform(Map<String, String> commandMap,
            Map<String, Object> dataMap, HttpServletRequest request) {
		String language = SpringContextUtils.getRequestLanguage(request);

        return dataTransform(commandMap, dataMap, language);

    }
    
	/**
	 * Unlike dataTransform, this loads each template as a resource next to the class of o through
	 * FreeMarker.getTemplate, instead of from the ftl properties held by WebCoreTools.
	 */
	public static String dataTrans(Object o, FlexDataCommand command, Map<String, Object> dataMap, HttpServletRequest request) {
	    String language = SpringContextUtils.getRequestLanguage(request);
		StringBuffer backxml = new StringBuffer();
		backxml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("\r\n");
		backxml.append("<Record>").append("\r\n");
		Map<String, String> map = command.getCommandmap();

		Set<Map.Entry<String, String>> entrySet = map.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			backxml.append("<" + entry.getKey() + ">");
			backxml.append(EscapeUtil.escapeText(entry.getValue()));
			backxml.append("</" + entry.getKey() + ">");
			backxml.append("\r\n");
		}
		Set<String> set = dataMap.keySet();
		// Each data-map key names a template file, and the whole dataMap is the model for every
		// template, so one template can read values stored under other keys. For example, keys
		// "users" and "roles" render users.ftl and roles.ftl, each seeing both entries.
		for (String filename : set) {
			backxml.append(FreeMarker.getTemplate(o, filename + ".ftl", dataMap, language));
			backxml.append("\r\n");
		}
		backxml.append("</Record>");
		return backxml.toString();
	}
	/**
	 * Parses the command from the request itself. A null command returns a ModelAndView with no
	 * view. An SCException is logged and also returns one with no view. Otherwise the XML is
	 * stored under "back" for a PlaintextView.
	 */
	public static ModelAndView dataTransform(Map<String, Object> dataMap, HttpServletRequest request) {
		ModelAndView modelAndView = new ModelAndView();
        try {
            FlexDataCommand command = getCommand(request);
            String language = SpringContextUtils.getRequestLanguage(request);
            if(command == null){
                return modelAndView;
            }
            String data = dataTransform(command, dataMap, language);
            modelAndView.setView(new PlaintextView());
            modelAndView.addObject("back", data);
        } catch (SCException e) {
            logger.error("[WEBCORE] FlexDataAdapter dataTransform getCommand is Error!");
        }
		return modelAndView;
	}
	
	public static String dataTransform(Map<String, String> commandMap,Map<String, Object> dataMap,String language) {
		XmlTools xmlTools = new XmlTools();
		StringBuffer backxml = new StringBuffer();
		backxml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("\r\n");
		backxml.append("<Record>").append("\r\n");
		Set<Map.Entry<String, String>> entrySet = commandMap.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			backxml.append("<" + entry.getKey() + ">");
            // A null value goes to StringBuffer.append as is, which writes the four characters
            // "null", so the element reads <key>null</key>.
            if(null != entry.getValue()) {
                backxml.append(EscapeUtil.escapeText(entry.getValue()));
            } else {
                backxml.append(entry.getValue());
            }
			backxml.append("</" + entry.getKey() + ">");
			backxml.append("\r\n");
		}
		Set<String> set = dataMap.keySet();
		for (String filename : set) {
			// The template text is looked up by file name in the ftl properties from WebCoreTools,
			// then rendered with the full dataMap, UTF-8 and the language.
			backxml.append(xmlTools.getXmlStrByXmlTem(WebCoreTools.getFtlProperties().getFtl(filename+".ftl"), dataMap, "UTF-8",language));
			backxml.append("\r\n");
		}
		backxml.append("</Record>");
		return backxml.toString();
	}
	/**
	 * @param dataMap
	 * @return 返回转化XML成的字符串(String).包括"<Record></Record>"
	 */
	public static String dataTransform(FlexDataCommand command,Map<String, Object> dataMap,String language) {
		return dataTransform(command.getCommandmap(), dataMap, language);
	}
	
	/**
	 * @param dataMap
	 * @return 返回转化XML成的字符串(String).包括"<Record></Record>"
	 */
	public static String dataTransformExport(FlexDataCommand command,List<Map<String, Object>> listMap,HttpServletRequest request) {
		// This export variant puts no line breaks between elements. Each map in the list renders
		// one template per key, so two maps that both hold key "row" render row.ftl twice, once
		// with each map as the model. Here the template file name, not its looked-up text, is what
		// goes to getXmlStrByXmlTem, and the language is resolved again for each map.
		XmlTools xmlTools = new XmlTools();
		StringBuffer backxml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Record>");
		Map<String, String> map = command.getCommandmap();
		Set<Map.Entry<String, String>> entrySet = map.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			backxml.append("<" + entry.getKey() + ">" + EscapeUtil.escapeText(entry.getValue()) + "</" + entry.getKey() + ">");
		}
		for(Map<String, Object> dataMap:listMap)
		{
			Set<String> set = dataMap.keySet();
			String language = SpringContextUtils.getRequestLanguage(request);
			for (String filename : set) {
				backxml.append(xmlTools.getXmlStrByXmlTem(filename + ".ftl", dataMap, "UTF-8",language));
			}
		}
		
		backxml.append("</Record>");
		return backxml.toString();
	}
}
