/*
 * Spring MVC controller whose handlers do several jobs. It lists configured report keys as links
 * or turns a "reporturl=" key into a view. It turns the "error" attribute that
 * DispatchByCommandInterceptor sets before forwarding to /verifyFormat.action into an exception
 * response. It hands /servlet/data, the fallback target of that interceptor, to SEQServletTools.
 * Its two JSON endpoints call SaveToLocal tools held in Spring beans and report 0 or 1 in a
 * MapListResponse.
 */
package com.huawei.seq.controller;

import com.huawei.ecmAdpater.intf.BasicRequest;
import com.huawei.ecmAdpater.intf.MapListResponse;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.intf.SaveToLocal;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.ExceptionHandlerTools;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.webcore.client.SEQServletTools;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 请求处理器
 */
@Controller
public class Dispatch
{
    private static final Logger logger = LoggerFactory.getLogger(Dispatch.class);
    
    @RequestMapping(value = "/servlet/dispatch/**")
    public ModelAndView dispatchPage(HttpServletRequest request, HttpServletResponse response)
        throws IOException
    {
        // 输出路由服务支持的所有URL列表
        String report = null;
        // The report key is whatever follows the first "reporturl=" in the URL, e.g.
        // ".../servlet/dispatch/reporturl=/monitor/vipInter/index" gives
        // "/monitor/vipInter/index"; if the marker appears twice, only the text between the two is
        // kept.
        String[] reportArr = request.getRequestURL().toString().split("reporturl=");
        if (reportArr.length > 1)
        {
            report = reportArr[1];
        }
        // With no key the handler writes an HTML page of links, one per configured view key, each
        // pointing back here with that key appended. Returning null tells Spring the response is
        // already written, so no view is rendered.
        if (null == report)
        {
            List<String> list = ConfigUtils.getViewList();
            StringBuffer url = new StringBuffer();
            for (int i = 0; i < list.size(); i++)
            {
                // 需要做白名单校验
                report = list.get(i);
                url.append("<a href=\"../../service/servlet/dispatch/reporturl=");
                url.append(report);
                url.append("\">" + report + "<a>");
                url.append("<br>");
            }
            response.getWriter().write(url.toString());
            return null;
        }
        // limk alarm monitor 监控消息
        if ("/monitor/linkMonitorAlarm/index".equals(report))
        {
            SpringContextUtils.promptLogInfo(request, "linkMonitorAlarm", 0);
        }
        else if ("/monitor/linkMonitorMore/index".equals(report))
        {
            SpringContextUtils.promptLogInfo(request, "linkMonitorMore", 0);
        }

        // 国际互联信令监控消息
        else if ("/monitor/vipInter/index".equals(report))
        {
            SpringContextUtils.promptLogInfo(request, "vipInter", 0);
        }

        // The key is mapped to a view name through configuration, and the name is then passed
        // through the whitelist filter before Spring renders it.
        String view = ConfigUtils.getView(report);
        // 白名单校验
        view = SecurityFliterUtils.whiteListSecurityCode(view);
        return new ModelAndView(view);
    }
    
    @RequestMapping("/flexdata")
    public void doProcessFlexDataDispatch(HttpServletRequest re, HttpServletResponse rep)
    {

    }
    
    @RequestMapping("/verifyFormat")
    public ModelAndView doProcessVerifyFormat(HttpServletRequest re, HttpServletResponse rep)
    {
        try
        {
            // A missing "error" attribute becomes the text "null", because it is concatenated to
            // an empty string.
            DataFormatException e = new DataFormatException("" + re.getAttribute("error"));
            throw e;
        }
        catch (DataFormatException e)
        {
            return ExceptionHandlerTools.processException(e);
        }
    }
    
    @RequestMapping("/extdata")
    public void doProcessExtDataDispatch(HttpServletRequest re, HttpServletResponse rep)
    {
        
    }
    
    @RequestMapping("/detailRecord")
    public void doProcessDetailRecordDispatch(HttpServletRequest re, HttpServletResponse rep)
    {
        
    }

    /**
     * 处理ajax请求数据
     */
    @RequestMapping("/servlet/data")
    public ModelAndView processServletData(HttpServletRequest request,
        HttpServletResponse response) {
        ModelAndView mav = SEQServletTools.getModelAndView(request, response);
        return mav;
    }
    
    @RequestMapping("/servlet/updateDbAccount")
    @ResponseBody
    public Object updateDbAccount(@RequestBody Object obj, HttpServletRequest servletRequest)
    {
       logger.error("UpdateDbAccount start."); 

       BasicRequest request = SpringContextUtils.getBasicRequest(obj);
       Map<String,String> params = request.getParams();
       // The lookup key joins three request params with underscores, e.g. "oracle_db1_admin"; a
       // missing param shows up as the text "null" in the key.
       String key = params.get("dbType")+"_"+params.get("dbName")+"_"+params.get("userName");
       Map<String, SaveToLocal> mapTool = (Map<String, SaveToLocal>)SpringContextUtils.getBean("dbSaveTool");
       SaveToLocal tool = mapTool.get(key);
       MapListResponse response = SpringContextUtils.getMapListResponse();
       // No registered tool for the key counts as nothing to update and is reported as result 0.
       if(null == tool)
       {
         logger.error("Not Find the key:{}, save tool.Map:{}",key,mapTool);
         response.setResult(0);
         logger.error(key + " Not need Update, Result is: 0 ");
         return response.getObject();
       }
       boolean result = tool.save(params);
       // Result codes are inverted from the boolean: a successful save gives 0 and a failed save
       // gives 1.
       response.setResult(result?0:1);
       logger.error(key+" UpdateDbAccount end.");
       logger.error(key + " Update success Result is:" + result);
       return response.getObject();
    }
    
	@RequestMapping("/servlet/updateEncrpyDataWhenKeyChange")
	@ResponseBody
	public Object updateAllAcount(@RequestBody Object obj,
			HttpServletRequest servletRequest) {
		logger.error("[WEBCORE] updateEncrpyDataWhenKeyChange start.");
		MapListResponse response = SpringContextUtils.getMapListResponse();
		BasicRequest request = SpringContextUtils.getBasicRequest(obj);
		Map<String, String> params = request.getParams();
		String keyTypeId = params.get("typeId");
		// Only typeId "1" triggers re-encryption; every other value, including a missing one,
		// returns 0 without touching any tool.
		if ("1".equals(keyTypeId)) {
			Map<String, SaveToLocal> mapTools = (Map<String, SaveToLocal>) SpringContextUtils
					.getBean("dbTool");
            boolean result = true;
            Set<String> keys = mapTools.keySet();
            for(String key:keys)
            {
                SaveToLocal tool = mapTools.get(key);
                if(null!=tool)
                {
                    // The non-short-circuit &= makes every tool's update() run even after an
                    // earlier one fails, and one failure turns the overall result into 1. An empty
                    // bean map leaves result true and so returns 0.
                    result &= tool.update();
                }
            }
            
			response.setResult(result ? 0 : 1);
		} else {
			response.setResult(0);
		}
		logger.error("[WEBCORE] updateEncrpyDataWhenKeyChange end.");
		return response.getObject();
	}
}
