/*
 * Dispatches a client command to a handler class. It parses the "req" parameter into a request,
 * looks up the handler class name by command in a map built once by package scanning, creates a
 * new handler instance, and returns the response data as plain text. A command rejected by the
 * regex check returns an empty string; a missing "req" or a lookup or instantiation error is
 * logged and also returns an empty string.
 */
package com.huawei.seq.webcore.client;

import com.huawei.seq.controller.debug.impl.SEQServletAnnotationDebugInfo;
import com.huawei.seq.tools.FlexDataAdapter;
import com.huawei.seq.tools.FlexDataCommand;
import com.huawei.seq.tools.PlaintextView;
import com.huawei.seq.tools.SCException;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.tools.VerifyUtils;
import com.huawei.seq.tools.XmlTools;
import com.huawei.seq.webcore.client.dataImpl.AbnormalArgument;
import com.huawei.seq.webcore.client.dataImpl.LastSEQServlet;
import com.huawei.seq.webcore.tools.PackageScan;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;

/**
 * 功能: 帮助获取 SEQServlet
 */
public class SEQServletTools
{
    private static final Logger logger = LoggerFactory.getLogger(SEQServletTools.class);

    /**
     * Allows only word characters, hyphens and dots, in any count including zero.
     */
    private static final String CHECK_PARAM = "[\\w\\-_\\.]*";

    /**
     * Filled lazily by getServletMap and shared by all threads.
     */
    private static Map<String, String> servletMap = new HashMap<String, String>();

    /**
     * 1、根据客户端发来的command获取SEQServlet客户端的XML转化成SEQRequest 2、根据SEQRequest对象获取SEQResponse 3、程序运行时间
     * 
     * @param request request
     * @param response response
     * @return String 响应数据
     */
    public static String doProcessData(HttpServletRequest request, HttpServletResponse response)
    {
        String data = "";
        try
        {
            SEQRequest req = new SEQRequest(request);
            String command = req.getCommand();
            SEQRequestHolder holder = new SEQRequestHolder(req);
            // Timing starts before the handler is looked up, so the measured time includes lookup
            // and instantiation.
            holder.setStartTime();
            SEQServlet servlet = null;
            SEQResponse resp = null;
            LastSEQServlet.updateSEQRequest(holder);
            // The handler is resolved before the checks below, so a bad class name fails with an
            // exception even when the request would be rejected anyway.
            servlet = getSEQServletByCmd(command);
            String reqParam = request.getParameter("req");
            XmlTools xmlTools = new XmlTools();
            Document dom = null;
            if (null != reqParam)
            {
                // The XML is parsed only to confirm it is well formed; the parsed document is used
                // later only for the null check.
                dom = xmlTools.parseStringDocument(reqParam);
            }

            FlexDataCommand flexDateCommand = FlexDataAdapter.getCommand(request);

            if (null != flexDateCommand)
            {
                Map<String, String> parameterMap = flexDateCommand.getCommandmap();
                if (null != parameterMap && !parameterMap.isEmpty())
                {
                    for (Map.Entry<String, String> parameter : parameterMap.entrySet())
                    {
                        // Only the "command" entry is checked; any other character, such as a
                        // slash, ends processing with an empty result.
                        if ("command".equals(parameter.getKey())
                            && !VerifyUtils.verifyByRegex(parameter.getValue(), CHECK_PARAM))
                        {
                            return data;
                        }

                    }

                }
            }

            // A missing "req" leaves the document null and becomes an SCException, which the catch
            // below logs and turns into an empty result.
            if (null == dom)
            {
                throw new SCException("current req_format_is_error!");
            }

            // The request must be set before getSEQResponse because handlers read it from a
            // per-thread holder.
            servlet.setSEQRequest(req);
            resp = servlet.getSEQResponse();
            data = resp.getData();
            // The end time is recorded only on success; on an exception it keeps the start value.
            holder.setEndTime();
        }
        catch (ClassNotFoundException e)
        {
            logger.error("[WEBCORE] SEQServletTools doProcessData throws ClassNotFoundException");
        }
        catch (InstantiationException e)
        {
            logger.error("[WEBCORE] SEQServletTools doProcessData throws InstantiationException");
        }
        catch (IllegalAccessException e)
        {
            logger.error("[WEBCORE] SEQServletTools doProcessData throws IllegalAccessException");
        }
        catch (SCException e)
        {
            logger.error("[WEBCORE] SEQServletTools doProcessData throws SCException");
        }
        return data;
    }

    /**
     * 通过命令获取seq服务
     * 
     * @param command 命令
     * @return SEQServlet
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    private static SEQServlet getSEQServletByCmd(String command)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        // An unknown command yields null; the whitelist filter is applied, and a null or empty
        // result falls back to AbnormalArgument.
        String clsName = getServletMap().get(command);
        clsName = SecurityFliterUtils.whiteListSecurityCode(clsName);
        if (clsName == null || "".equals(clsName))
        {
            return new AbnormalArgument();
        }
        @SuppressWarnings("unchecked")
        Class<SEQServlet> cls = (Class<SEQServlet>) Class.forName(clsName);
        // A new instance is created for each call, so the class needs an accessible no-argument
        // constructor.
        return cls.newInstance();
    }

    /**
     * 获取命令与SEQServlet类名的映射，首次调用时扫描加载
     * 
     * @return Map<String,String> 命令到类名的映射
     */
    public static synchronized Map<String, String> getServletMap()
    {
        // Scanning runs only while the map is empty, so a scan that finds nothing is repeated on
        // the next call; synchronization keeps two threads from filling the map at the same time.
        if (servletMap.isEmpty())
        {
            Map<String, String> map = PackageScan.getClassName("", "com.huawei.seq.webcore.client");
            servletMap.putAll(map);

            // The same scan result is also passed to the debug-info registry.
            SEQServletAnnotationDebugInfo.setDebugInfo(map);
        }
        return servletMap;
    }

    /**
     * 处理请求并以纯文本视图返回结果
     * 
     * @param request 请求
     * @param response 响应
     * @return ModelAndView
     */
    public static ModelAndView getModelAndView(HttpServletRequest request,
            HttpServletResponse response)
    {
        ModelAndView modelAndView = new ModelAndView();
        String data = doProcessData(request, response);
        modelAndView.setView(new PlaintextView());
        // The response string, which may be empty, is exposed to the plain-text view under the
        // "back" key.
        modelAndView.addObject("back", data);
        return modelAndView;
    }

}
