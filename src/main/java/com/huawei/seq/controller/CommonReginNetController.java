/*
 * Spring MVC endpoints that report the current user's controlled flag, region list and region or
 * network-element list, each in two output styles. The plain actions ask CommonReginNet for the
 * data and return it as JSON under the model key json. The Flex actions read a FlexDataCommand
 * from the request, echo its entries as XML elements, and append the data rendered through an .ftl
 * template by XmlTools, all inside one Record element. The static dataTransform and
 * dataTransformExport methods build that XML for the Flex actions. In every Flex action a missing
 * command leaves data as an empty string.
 */
package com.huawei.seq.controller;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebCoreTools;
import com.huawei.seq.impl.CommonReginNet;
import com.huawei.seq.tools.EscapeUtil;
import com.huawei.seq.tools.ExceptionHandlerTools;
import com.huawei.seq.tools.FlexDataAdapter;
import com.huawei.seq.tools.FlexDataCommand;
import com.huawei.seq.tools.PlaintextView;
import com.huawei.seq.tools.SCException;
import com.huawei.seq.tools.XmlTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class CommonReginNetController
{

    private static final Logger logger = LoggerFactory.getLogger(CommonReginNetController.class);
    
    @RequestMapping("/getUserControlled.action")
    public ModelAndView getUserControlled(HttpServletRequest request,
    		HttpServletResponse response)
    {
        // The user name comes from SpringContextUtils, not from the request. A null or empty name
        // ends the call with an empty ModelAndView carrying no view or data.
        String userName = SpringContextUtils.getUserName();
        if(null == userName || "".equals(userName)){
        	logger.error("[WEBCORE] CommonReginAndNet->getUserRegion:username is null");
        	return new ModelAndView();
        }
        // This resolves to the private handleModelAndView below, so the flag is stored under the
        // key json in a plain-text view.
        return handleModelAndView(CommonReginNet.getUserControlled(userName));
    }

    @RequestMapping("/getUserRegion.action")
    public ModelAndView getUserRegion(HttpServletRequest request,HttpServletResponse response)
    {
    	logger.error("[WEBCORE] CommonReginAndNetController->getUserRegion");
    	// JSONArray.fromObject turns the list of region maps into an array with one JSON object
    	// per map.
    	JSONArray json = JSONArray.fromObject(CommonReginNet.getUserRegion());
        return handleModelAndView(json);
    }

    @RequestMapping("/getUserRegionOrNeList.action")
    public ModelAndView getUserNeList(HttpServletRequest request,HttpServletResponse response, String type, String flagtype)
    {
    	logger.error("[WEBCORE] CommonReginAndNetController->getUserNeList");
        JSONArray json = JSONArray.fromObject(CommonReginNet.getUserNeList(type, flagtype));
        return handleModelAndView(json);
    }

    /**
     * Unlike the BaseController version, a null result gives null here rather than an empty
     * ModelAndView, and the object goes under the fixed key json.
     */
    private ModelAndView handleModelAndView (Object json)
    {
        if(null == json){
                 return null;
        }
        ModelAndView mnv = new ModelAndView();
        mnv.setView(new PlaintextView());
        mnv.addObject("json",json);
        return mnv;
    }

   @RequestMapping("/getUserControlledFlex.action")
    public ModelAndView getUserControlledFlex(HttpServletRequest request,HttpServletResponse response) {
	   
        String userName = SpringContextUtils.getUserName();
        logger.info("CommonReginNetController---getUserControlledFlex start");
        // The model starts with a plain-text view and no data. Every return path, including the
        // early one in the loop, hands back this same object.
        ModelAndView modelAndView = new ModelAndView();
        modelAndView.setView(new PlaintextView());
        String data = "";
        try
        {
            Map<String, String> paraMap = new HashMap<String, String>();
            FlexDataCommand flexDateCommand = FlexDataAdapter.getCommond(request);
            if(null != flexDateCommand){
            	 // Every command value must consist only of word characters, whitespace and
            	 // commas. For example, "east_1, 2" passes while "a;b" does not. The first failing
            	 // value returns the model without any data object.
            	 String urlCheck = "^[\\w\\s,]*$";
                 Pattern regex = Pattern.compile(urlCheck);
                 Set<String> paraSet = flexDateCommand.getCommandmap().keySet();
                 String value = "";
                 for (String paraKey : paraSet)
                 {
                     value = flexDateCommand.getParameter(paraKey);
                     Matcher matcher = regex.matcher(value);
                     if (!matcher.matches())
                     {
                         return modelAndView;
                     }

                     paraMap.put(paraKey, value);
                 }
                 Map<String, Object> serverData = new HashMap<String, Object>();
                 // dataTransform hands this map straight to the getUserControlled.ftl template, so
                 // isRestricted is a top-level name there.
                 serverData.put("isRestricted",CommonReginNet.getUserControlled(userName));
                 data = dataTransform(flexDateCommand.getCommandmap(), serverData, SpringContextUtils.getRequestLanguage(request));
            }
        } catch (SCException e)
        {
            ExceptionHandlerTools.handleException(e);
            data = ExceptionHandlerTools.formartXmlError(e.getMessage());
        }
        modelAndView.addObject("data", data);
        return modelAndView;
   }

  @RequestMapping("/getUserRegionFlex.action")
    public ModelAndView getUserRegionFlex(HttpServletRequest request,HttpServletResponse response) {
	  logger.error("[WEBCORE] CommonReginNetController->getUserControlledFlex start");
        ModelAndView modelAndView = new ModelAndView();
        modelAndView.setView(new PlaintextView());
        String data = "";
        try
        {
            Map<String, String> paraMap = new HashMap<String, String>();
            // Same command check as getUserControlledFlex.
            FlexDataCommand flexDateCommand = FlexDataAdapter.getCommond(request);//取到commondmap
            if(null != flexDateCommand){
            	 String urlCheck = "^[\\w\\s,]*$";//正则表达式
                 Pattern regex = Pattern.compile(urlCheck);
                 Set<String> paraSet = flexDateCommand.getCommandmap().keySet();//取到commondmap所以的key值
                 String value = "";//表示key的value值
                 for (String paraKey : paraSet)
                 {
                     value = flexDateCommand.getParameter(paraKey);
                     Matcher matcher = regex.matcher(value);
                     if (!matcher.matches())
                     {
                         return modelAndView;
                     }

                     paraMap.put(paraKey, value);
                 }
                 List<Map<String, Object>> serverData = CommonReginNet.getUserRegion();
                 // With flag true, dataTransformExport renders the region list through
                 // getUserRegion.ftl.
                 data = dataTransformExport(flexDateCommand, serverData, request,true);
            }
        } catch (SCException e)
        {
            ExceptionHandlerTools.handleException(e);
            data = ExceptionHandlerTools.formartXmlError(e.getMessage());
        }
        modelAndView.addObject("data", data);
        return modelAndView;
   }

   @RequestMapping("/getUserRegionOrNeListFlex.action")
    public ModelAndView getUserRegionOrNeListFlex(HttpServletRequest request,HttpServletResponse response) {
	   logger.error("[WEBCORE] CommonReginAndNetController->getUserRegionOrNeListFlex");
        ModelAndView modelAndView = new ModelAndView();
        modelAndView.setView(new PlaintextView());
        String data = "";
        try
        {
            Map<String, String> paraMap = new HashMap<String, String>();
            FlexDataCommand flexDateCommand = FlexDataAdapter.getCommond(request);//取到commondmap
            if(null != flexDateCommand){
                 // Here the values are copied as they are. Only the regionandnetype entry is used
                 // afterwards, as the type argument, with flagtype passed as null.
                 Set<String> paraSet = flexDateCommand.getCommandmap().keySet();//取到commondmap所以的key值
                 String value = "";//表示key的value值
                 for (String paraKey : paraSet)
                 {
                     value = flexDateCommand.getParameter(paraKey);

                     paraMap.put(paraKey, value);
                 }
                 
                 List<Map<String, Object>> serverData = CommonReginNet.getUserNeList(paraMap.get("regionandnetype"), null);
                 // With flag false, the list is rendered through getUserRegionOrNeList.ftl.
                 data = dataTransformExport(flexDateCommand, serverData, request,false);
            }
        } catch (SCException e)
        {
            ExceptionHandlerTools.handleException(e);
            logger.error("[WEBCORE] CommonReginAndNetController->getUserRegionOrNeListFlex SCException");
            data = ExceptionHandlerTools.formartXmlError(e.getMessage());
        }
        modelAndView.addObject("data", data);
        return modelAndView;
   }
   
   /**
    * 用户权限域信息查询
    *
    * @param commandMap
    * @param dataMap
    * @param language
    * @return
    */
   public static String dataTransform(Map<String, String> commandMap, Map<String, Object> dataMap,
           String language) {
       // The output is the XML header, then the opening Record, then one element per command
       // entry, each followed by CRLF, then the rendered template and the closing tag. Keys are
       // written as they are; only values pass through EscapeUtil.escapeText.
       XmlTools xmlTools = new XmlTools();
       StringBuffer backxml = new StringBuffer();
       backxml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("\r\n");
       backxml.append("<Record>").append("\r\n");
       Set<Map.Entry<String, String>> entrySet = commandMap.entrySet();

       // 根据传入map生成对应的Command信息
       for (Map.Entry<String, String> entry : entrySet)
       {
           backxml.append("<" + entry.getKey() + ">");
           if(null != entry.getValue()){
        	   backxml.append(EscapeUtil.escapeText(entry.getValue())); 
           }else{
        	   // StringBuffer.append of a null String writes the four characters null. So an entry
        	   // named type with no value becomes <type>null</type>.
        	   backxml.append(entry.getValue());
           }
           
           backxml.append("</" + entry.getKey() + ">");
           backxml.append("\r\n");
       }

       Map<String, Object> ftlMap = new HashMap<String, Object>();
       ftlMap.put("serverData", dataMap);
       // The template receives dataMap itself as its data model and is rendered with UTF-8 and the
       // caller's language.
       backxml.append(xmlTools.getXmlStrByXmlTem(WebCoreTools.getFtlProperties().getFtl("getUserControlled.ftl"),
               dataMap, "UTF-8",
               language));
       backxml.append("\r\n");
       backxml.append("</Record>");
       return backxml.toString();
   }
   
   /**
    * 将查询结果转换成flex需要的xml格式
    *
    * @param command  - flex请求数据值对象
    * @param listMap      - 查询返回数据
    * @param request
    * @param flag  - true使用区域模板，false使用区域或网元列表模板
    * @return xml字符串，用来传递给flex文件
    */
   public static String dataTransformExport(FlexDataCommand command, List<Map<String, Object>> listMap,
           HttpServletRequest request,boolean flag)
   {
       XmlTools xmlTools = new XmlTools();
       // Same layout as dataTransform, but with no line breaks between elements.
       StringBuffer backxml = new StringBuffer(
               "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Record>");

       /*-----------拼装flex请求属性-----------------*/
       Map<String, String> map = command.getCommandmap();// 取commond
       Set<Map.Entry<String, String>> entrySet = map.entrySet();
       for (Map.Entry<String, String> entry : entrySet)
       {
           // A null value is appended as the text null, as in dataTransform.
           String entryValue = null != entry.getValue() ? EscapeUtil.escapeText(entry.getValue()) : entry.getValue();
           backxml.append("<" + entry.getKey() + ">" + entryValue + "</" + entry.getKey() + ">");
       }

       /*------------拼装后台请求属性------*/
       Map<String, Object> dataMap = new HashMap<String, Object>();
       // The list is wrapped under serverData, so both templates read it by that name. The
       // language is taken from the request rather than passed in.
       dataMap.put("serverData", listMap);
       String language = SpringContextUtils.getRequestLanguage(request);
       if(flag){
    	   backxml.append(xmlTools.getXmlStrByXmlTem(WebCoreTools.getFtlProperties().getFtl("getUserRegion.ftl"),dataMap, "UTF-8",language));
       }else{
    	   backxml.append(xmlTools.getXmlStrByXmlTem(WebCoreTools.getFtlProperties().getFtl("getUserRegionOrNeList.ftl"),dataMap, "UTF-8",language));
       }
       backxml.append("</Record>");
       return backxml.toString();
   }

}
