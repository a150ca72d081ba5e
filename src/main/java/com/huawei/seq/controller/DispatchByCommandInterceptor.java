/*
 * Spring MVC interceptor that routes requests by the last path segment of their URL before any
 * controller runs. For /flexdata.action it builds a FlexDataCommand, optionally verifies its
 * format, and forwards either to the path LoadMapping gives for the command or to
 * /servlet/data.action. /extdata.action and /detailRecord.action forward by their "command"
 * parameter, or throw SCException "9999" when it is unmapped. Ordinary page URLs get an operation
 * log entry, the session language and a generated script block in the "serverFlexJs" request
 * attribute before they proceed. Returning false after a forward stops the chain, so the
 * originally mapped handler never runs for those requests.
 */
package com.huawei.seq.controller;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.HiddenStrategy;
import com.huawei.seq.controller.verify.FormatVerifyTools;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.FlexDataAdapter;
import com.huawei.seq.tools.FlexDataCommand;
import com.huawei.seq.tools.JsonTools;
import com.huawei.seq.tools.LogTools;
import com.huawei.seq.tools.SCException;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class DispatchByCommandInterceptor extends HandlerInterceptorAdapter
{
    /** 
     * 执行出现异常时的异常码
     */
    public static final String DATA_COMMAND_NOT_BE_MAPPED = "9999";

    /**
     * Result value recorded with every operation log entry this class writes.
     */
    private static final int SUCCESS = 1;
    
    private final static Logger logger = LoggerFactory.getLogger(DispatchByCommandInterceptor.class);

    /**
     * flex查询服务地址
     */
    private String flexMappingURL = "/flexdata.action";
    
    /**
     * 扩展查询服务地址
     */
    private String extMappingURL = "/extdata.action";

    /**
     * 单条记录信令服务地址
     */
    private String detailRecordURL = "/detailRecord.action";


    /**
     * 1:判断是否未空
     * 2：判断请求连接格式
     *     flex:单用户多用户跟踪请求url/flexdata.action
     *     extdata:扩展查询请求url/extdata.action
     *     detailRecord:单条记录信令请求url/detailRecord.action
     */
    // some kind of process code before web controller
    // processing
    public boolean preHandle(HttpServletRequest request,HttpServletResponse response,Object handler)
        throws Exception
    {
        try
        {
            //加入no-cache,no-store
 
            response.setHeader("Cache-Control", "no-cache, no-store");
            request.setCharacterEncoding("utf-8");
            String url = request.getRequestURL().toString();
            String absoluteUrl = url; 
            // NFKC folds compatibility characters such as a fullwidth slash into their ASCII
            // forms, so the segment split and the comparisons below see plain characters.
            url=Normalizer.normalize(url, Normalizer.Form.NFKC);
            int positon=url.lastIndexOf("/");
            url=url.substring(positon);
            if (url.equals(flexMappingURL))
            {
                FlexDataCommand command = FlexDataAdapter.getCommand(request);
                
                if(command==null)
                {
                    return false;
                }
                
                String cmd = command.getCommand();
                // Only commands made of word characters and whitespace are routed; anything else
                // ends the request here with false.
                String urlCheck="^[\\w\\s]*$";
                Pattern p = Pattern.compile(urlCheck);
                Matcher m = p.matcher(cmd);
                boolean isMatched = m.matches();
                if (isMatched)
                {
                    // A null path means the command has no explicit mapping and falls through to
                    // the generic SQL data servlet below.
                    String path = LoadMapping.getMap().get(cmd);
                    //需要验证个因子
                    if(command.getParameter("isVerifyFormat")!=null)
                    {
                        //信令验证，合法返回正常的url路径;不合法根据路径到异常处理Action处理
                        try
                        {
                            // Verification runs only when the isVerifyFormat parameter is present,
                            // whatever its value. On failure the message is stored in the "error"
                            // request attribute and the forward target is replaced by the error
                            // action in Dispatch.
                            FormatVerifyTools.isVerify(command.getCommandmap());
                        }
                        catch(DataFormatException e)
                        {
                            request.setAttribute("error", e.getMessage());
                            path ="/verifyFormat.action";
                        }
                    }

                    if (path != null)
                    {
                        addOperationLogInfo(request, command);
                        // 白名单路径校验
                        path = SecurityFliterUtils.whiteListSecurityCode(path);
                        request.getRequestDispatcher(path).forward(request, response);
                        return false;
                    }
                    else
                    {
                        // 第一种类型sql查询
                        path = "/servlet/data.action";
                        addOperationLogInfo(request, command);
                        request.getRequestDispatcher(path).forward(request, response);
                        // This line still logs the "9999" code even though the request was
                        // forwarded to the generic data servlet.
                        logger.info("[WEBCORE] " + flexMappingURL + "/" + DATA_COMMAND_NOT_BE_MAPPED);
                        return false;
                    }
                }
                else
                {
                    return false;
                }
                
            }

            else if (extMappingURL.equals(url))
            {
                // A missing "command" parameter turns into the text "null" and is looked up under
                // that key.
                String command = "" + request.getParameter("command");
                String path = LoadMapping.getMap().get(command);
                
                if (path != null)
                {
                    //白名单路径校验
                    path = SecurityFliterUtils.whiteListSecurityCode(path);
                    request.getRequestDispatcher(path).forward(request, response);
                    return false;
                } 
                else
                {
                    logger.error("[WEBCORE] " + extMappingURL + "/" + DATA_COMMAND_NOT_BE_MAPPED);
                    // SCException is not an IOException, so it escapes the catch below and
                    // propagates out of preHandle.
                    throw new SCException(DATA_COMMAND_NOT_BE_MAPPED,DispatchByCommandInterceptor.class.getSimpleName());
                    
                }
            }
            else if (detailRecordURL.equals(url))
            {
                String command = "" + request.getParameter("command");
                String path = LoadMapping.getMap().get(command);

                if (path != null)
                {
                    path = SecurityFliterUtils.whiteListSecurityCode(path);
                    request.getRequestDispatcher(path).forward(request, response);
                    return false;
                }
                else
                {
                    logger.error("[WEBCORE] " + detailRecordURL + "/" + DATA_COMMAND_NOT_BE_MAPPED);
                    throw new SCException(DATA_COMMAND_NOT_BE_MAPPED, DispatchByCommandInterceptor.class
                        .getSimpleName());

                }
            }
            else if (!url.endsWith(".action") && !absoluteUrl.contains("/ws/") && !absoluteUrl.contains("/south/"))
            {
                /*
                 * 模拟DispatchByCommandInterceptor拦截器的初始化
                 * 
                 */
                String urlKey = request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());

                if (request.getParameter("reporturl") != null)
                {
                    urlKey = request.getParameter("reporturl");
                }

                if (urlKey == null)
                {
                    return false;
                }

                //做urlKey白名单处理
                urlKey = SecurityFliterUtils.whiteListSecurityCode(urlKey);
                
                // A command holding only the page key is built so that the page visit is logged
                // the same way as flex commands.
                FlexDataCommand command = new FlexDataCommand();

                Map<String, String> commandmap = new HashMap<String, String>();

                commandmap.put("command", urlKey);

                command.setCommandmap(commandmap);

                // 添加用户操作日志
                addOperationLogInfo(request, command);

                // 公共的
                init(request);

                // js的动态初始化
                inItFlexJs(request);
                // Returning true lets the normal page handler run with the session language and
                // the "serverFlexJs" attribute already set.
                return true;
            }
            else if(!url.endsWith(".action"))
            {
            	// Non-.action URLs under /ws/ or /south/ pass through with no logging or setup.
            	return true;
            }
            else
            {
                // Any other .action request is logged when a command can be built from it. Any
                // failure, including a null command, is swallowed so that the request always
                // proceeds.
                try
                {
                    FlexDataCommand command = FlexDataAdapter.getCommand(request);
                    addOperationLogInfo(request, command);
                }
                catch(Throwable e)
                {
                    return true;
                }
            }
            return true;
        }
        catch (IOException e)
        {
            // IOException from setting the encoding or from a forward is logged and the request is
            // stopped.
            logger.error("[WEBCORE] " + "DispatchByCommandInterceptor preHandle is error : throws IOException", e);
            return false;
        }
    }

    /**
     * Builds a script element with two JavaScript functions. commonParam returns the IMSI and
     * MSISDN masking settings, the server target, the language, the user, the session id, two
     * feature flags and the storage durations. getRequestParameters returns the request's
     * parameters as JSON. Each SpringContextUtils and ConfigUtils lookup is timed and its cost
     * logged at info level.
     */
    private void inItFlexJs(HttpServletRequest request)
    {
        
    	long start=System.currentTimeMillis();
    	
        Object language = SpringContextUtils.getRequestLanguage(request);
        
        long msisdnStart = System.currentTimeMillis();
        HiddenStrategy msisdn = SpringContextUtils.getMSISDNStrategy();
        long msisdnEnd = System.currentTimeMillis();
        logger.info("[WEBCORE] " + "SpringContextUtils.getMSISDNStrategy" + " : cost " + (msisdnEnd-msisdnStart));
        
        long imsiStart = System.currentTimeMillis();
        HiddenStrategy imsi = SpringContextUtils.getIMSIStrategy();
        long imsiEnd = System.currentTimeMillis();
        logger.info("[WEBCORE] " + "SpringContextUtils.getIMSIStrategy" + " : cost " + (imsiEnd-imsiStart));
        
        String loginUser = SpringContextUtils.getUserName();

        StringBuffer js = new StringBuffer("<script type=\"text/javascript\">");
        /*
         * First:common param
         */
        js.append("function commonParam(){");
        js.append("var param = {};");
        
        // Masking values pass through the numeric whitelist filter and are then emitted without
        // quotes, so the script receives them as JavaScript numbers rather than strings.
        String getIsHidden = String.valueOf(imsi.getIsHidden());
        // 做安全校验
        getIsHidden = SecurityFliterUtils.whiteListSecurityCode4NumberStr(getIsHidden);
        String getHiddenType = String.valueOf(imsi.getHiddenType());
        // 对隐藏类型做安全校验
        getHiddenType = SecurityFliterUtils.whiteListSecurityCode4NumberStr(getHiddenType);

        String getStartNum = String.valueOf(imsi.getStartNum());
        // 做安全校验
        getStartNum = SecurityFliterUtils.whiteListSecurityCode4NumberStr(getStartNum);

        String getEndNum = String.valueOf(imsi.getEndNum());
        // 做安全校验
        getEndNum = SecurityFliterUtils.whiteListSecurityCode4NumberStr(getEndNum);
        
        js.append("param.imsiIsEncryption" + " = " + getIsHidden+";\r\n");
        js.append("param.imsiEncryptionType" + " = " + getHiddenType+";\r\n");
        js.append("param.imsiEncryptionStart" + " = " + getStartNum + ";\r\n");
        js.append("param.imsiEncryptionEnd" + " = " + getEndNum + ";\r\n");

        String msgetIsHidden = String.valueOf(msisdn.getIsHidden());
        // 做安全校验
        msgetIsHidden = SecurityFliterUtils.whiteListSecurityCode4NumberStr(msgetIsHidden);

        String msgetHiddenType = String.valueOf(msisdn.getHiddenType());
        // 对隐藏类型做安全校验
        msgetHiddenType = SecurityFliterUtils.whiteListSecurityCode4NumberStr(msgetHiddenType);

        String msgetStartNum = String.valueOf(msisdn.getStartNum());
        // 做安全校验
        msgetStartNum = SecurityFliterUtils.whiteListSecurityCode4NumberStr(msgetStartNum);

        String msgetEndNum = String.valueOf(msisdn.getEndNum());
        // 做安全校验
        msgetEndNum = SecurityFliterUtils.whiteListSecurityCode4NumberStr(msgetEndNum);

        js.append("param.msisdnIsEncryption" + " = " + msgetIsHidden + ";\r\n");
        js.append("param.msisdnEncryptionType" + " = " + msgetHiddenType+";");
        js.append("param.msisdnEncryptionStart" + " = " + msgetStartNum + ";\r\n");
        js.append("param.msisdnEncryptionEnd" + " = " + msgetEndNum + ";\r\n");

        // Target Param
        String requestScheme = request.getScheme();
        // 白名单校验
        requestScheme = SecurityFliterUtils.whiteListSecurityCode(requestScheme);

        // Unlike the numeric values, the scheme, host, port and later fields are emitted inside
        // single quotes as JavaScript strings.
        js.append("param.protocol = '" + requestScheme + "';\r\n");

        String serverName = SpringContextUtils.getDistributedLocalIpAddr(request);
        String serverPort = SpringContextUtils.getDistributedLocalPort(request);

        js.append("param.url='" + serverName + "';\r\n");
        js.append("param.port = '" + serverPort + "';\r\n");
        js.append("param.projectName = '"
            + request.getContextPath().replaceFirst("^/", "") + "';\r\n");
        js.append("param.language = '" + language + "';\r\n");
        
        js.append("param.loginUser = '" + loginUser + "';\r\n");

        js.append("param.sessionID = '" + getSeesionID() + "';\r\n");

        long whiteStart = System.currentTimeMillis();
        js.append("param.isForbiddenWhiteList = '"+SpringContextUtils.isForbiddenWhiteList()+"';\r\n");
        long whiteEnd = System.currentTimeMillis();
        logger.info("[WEBCORE] " + "SpringContextUtils.isForbiddenWhiteList()" + " : cost " + (whiteEnd-whiteStart));
        
        long exportStart = System.currentTimeMillis();
        js.append("param.isSupportDetailExport = '"+SpringContextUtils.isSupportDetailExport()+"';\r\n");
        long exportEnd = System.currentTimeMillis();
        logger.info("[WEBCORE] " + "SpringContextUtils.isSupportDetailExport()" + " : cost " + (exportEnd-exportStart));
        
        js.append("param.storeDuration = {};");
        
        long storeStart = System.currentTimeMillis();
        Map<String,Object> storeDurationMap = ConfigUtils.getXdrstorageAndStoretime();
        long storeEnd = System.currentTimeMillis();
        logger.info("[WEBCORE] " + "ConfigUtils.getXdrstorageAndStoretime" + " : cost " + (storeEnd-storeStart));
        
        // Each storage entry becomes a property assignment with its key and value written
        // unquoted, e.g. key "cdr" with value 7 gives "param.storeDuration.cdr = 7;".
        for(Iterator<Map.Entry<String,Object>> it = storeDurationMap.entrySet().iterator();it.hasNext();)
        {
        	Map.Entry<String,Object> entry = it.next();
        	js.append("param.storeDuration." + entry.getKey());
        	js.append(" = ");
        	js.append(entry.getValue() + ";\r\n");
        }
       

        js.append("return param;");

        js.append("};\r\n");

        // request json param

        js.append("function getRequestParameters()\r\n");

        js.append("{\r\n");

        @SuppressWarnings("unchecked")
        Map<String, String[]> parameterMap = request.getParameterMap();

        Map<String, String> parameters = new HashMap<String, String>();

        if (parameterMap != null)
        {
            // Multi-valued parameters keep only their first value after convertMap's filtering,
            // and the map is then serialised as a JSON object literal.
            parameters = convertMap(parameterMap);
        }

        String paras = JsonTools.getJsonFromObject(parameters);

        js.append("var param = " + paras + ";\r\n");

        js.append("return param;\r\n");

        js.append("};\r\n");

        js.append("</script>");

        long end = System.currentTimeMillis();
        logger.info("[WEBCORE] DispatchByCommandInterceptor->inItFlexJs : cost " + (end-start));
        // The StringBuffer itself, not a String, is stored under "serverFlexJs" for the page view
        // to render.
        request.setAttribute("serverFlexJs", js);
    }

    private void init(HttpServletRequest request)
    {
        String language = SpringContextUtils.getRequestLanguage(request);

        // getSession() creates a session if none exists, so every page request handled here ends
        // up with one holding the language.
        request.getSession().setAttribute("language", language);
    }

    /**
     * Records a user operation log entry for a command, with the command's parameter map
     * anonymised by LogTools. Client-triggered refreshes, which carry a timeTrigger entry, are not
     * logged, and neither is the "serverTime" command. An empty map logs a null detail string and
     * a null command name.
     */
    private void addOperationLogInfo(HttpServletRequest request,
        FlexDataCommand command)
    {
        String logInfo = null;
        String commandStr = "";

        Map<String,String> map = command.getCommandmap();
        
        commandStr = map.get("command");

        String timeTrigger = null;
        //客户端触发刷新时，不添加操作日志
        if (map.size() > 0)
        {
            timeTrigger = map.get("timeTrigger");
        }

        // 如果是客户端刷新，不记录用户操作日志
        if (null != timeTrigger)
        {
            return;
        }

        //http协议中无参数情况
        if (map.size() > 0)
        {
            //过滤不需要记录的key/value数据
            logInfo = LogTools.anoymousDataForForm(map).toString();
        }

        if ("serverTime".equals(commandStr))
        {
            return;
        }

        SpringContextUtils.promptLogInfo(request, commandStr, SUCCESS, logInfo);
    }

    /**
     * Re-reads the properties file named by the "userpsfile" config entry on every call and
     * returns its "root" property filtered. A missing property yields an empty string, which the
     * script then embeds as ''.
     */
    private static String getSeesionID()
    {
        String path = ConfigUtils.getInnerConfigValue("userpsfile");

        // 配置文件白名单校验
        path = SecurityFliterUtils.whiteListSecurityCode(path);

        File file = new File(path);
        Properties p = ConfigUtils.getPropertiesByFile(file);

        String sessionID = p.getProperty("root");

        if (null == sessionID)
            return "";

        // 进行基本的白名单校验
        sessionID = SecurityFliterUtils.whiteListSecurityCode(sessionID);

        return sessionID;
    }

    /**
     * 将map<String,String[]>类型数据转化为map<String,String>
     */
    public static Map<String, String> convertMap(Map<String, String[]> map)
    {
        // Keys lose their angle brackets. Values keep only the first element, with "<", "alert",
        // "script" and ">" removed in that order, e.g. "<script>alert(1)</script>" becomes "(1)/".
        // Parameters with an empty value array are dropped.
        Map<String, String> strMap = new HashMap<String, String>();

        Set<Map.Entry<String, String[]>> set = map.entrySet();

        for (Iterator<Map.Entry<String, String[]>> it = set.iterator(); it.hasNext();)
        {
            Map.Entry<String, String[]> entry = it.next();

            String key = entry.getKey();

            String[] value = entry.getValue();

            if (value.length > 0)
            {   
                // 只取第一个值，并去掉尖括号及alert、script关键字
                strMap.put(key.replaceAll("<", "").replaceAll(">", ""), "" + value[0].replaceAll("<", "").replaceAll("alert", "").replaceAll("script", "")
                    .replaceAll(">", ""));
            }
        }

        return strMap;
    }
}
