/*
 * Creates a request ticket on the OneDesk service. oneDeskRequest first asks the security
 * application for the OneDesk Ip and Port through getOneDeskIpAndPort, and builds an https URL
 * from them. It then records an operation log entry holding the encrypted search conditions, posts
 * the plain conditions as JSON, and returns the response body. One request ID from getRequestId
 * ties the log entry to the posted request.
 */
package com.huawei.seq.tools;

import com.alibaba.fastjson.JSON;
import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.ecmAdpater.ecmImpl.BeanTools;
import com.huawei.seq.SpringContextUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class OneDeskUtil
{
    /**
     * logger
     */
    private static final Logger logger = LoggerFactory.getLogger(OneDeskUtil.class);

    private static String onedeskUrl = "/v1/CreateReqTicket";

    /**
     * Path on the security application that returns the OneDesk address parameters.
     */
    private static String securityUrl = "/sec/service/servicecomponent/getComponentInfo";

    private static String securityAppName = "security";
    
    /**
     * Divisor that turns currentTimeMillis into seconds, and the modulus for the millisecond part
     * of a request ID.
     */
    private static final int THOUSAND = 1000;
    
    
    /**
     * oneDeskRequest.
     * @param request request.
     * @param menuName menuName
     * @param searchConditions searchConditions
     * @param reason reason
     * @param searchConditionEncrypt searchConditionEncrypt
     * @return response of the OneDesk service
     */
    public static Object oneDeskRequest(HttpServletRequest request, String menuName, String searchConditions, String reason,
            String searchConditionEncrypt)
    {
        Object basicResponse = null;
        logger.error("[WebCore]oneDeskRequest.oneDeskRequest() start!");
        Map<String, String> oneDeskInfo = getOneDeskIpAndPort();
        // Without an address, nothing is logged or posted and null is returned.
        if (null == oneDeskInfo || null == oneDeskInfo.get("Ip") || null == oneDeskInfo.get("Port"))
        {
            logger.error("[WebCore]oneDeskRequest.getOneDeskIpAndPort() result is null!");
            return basicResponse;
        }
        StringBuilder strUrl = new StringBuilder();
        strUrl.append("https://").append(oneDeskInfo.get("Ip")).append(":").append(oneDeskInfo.get("Port")).append(onedeskUrl);
        logger.error("[WebCore] OneDeskUtil oneDeskRequest() strUrl = " + strUrl);
        Map<String, Object> basicRequest = new HashMap<String, Object>();
        Map<String, Object> operationLogMap = new HashMap<String, Object>();
        String requestId = OneDeskUtil.getRequestId();
        operationLogMap.put("LoginUserName", SpringContextUtils.getUserName());
        operationLogMap.put("SearchTime", System.currentTimeMillis() / THOUSAND);
        // The operation log stores the encrypted conditions, while the request posted below
        // carries searchConditions as given.
        operationLogMap.put("SearchConditions", searchConditionEncrypt);
        String operatName = "&notrans&" + menuName + OneDeskUtil.getOperateStr();
        // 记录操作日志
        SpringContextUtils.promptLogInfoWithReason(request, operatName, 0, JSON.toJSON(operationLogMap).toString(), reason, requestId);
        try
        {
            // Set request.
            basicRequest.put("LoginUserName", SpringContextUtils.getUserName());
            basicRequest.put("SearchTime", System.currentTimeMillis() / THOUSAND);
            basicRequest.put("SearchConditions", searchConditions);
            basicRequest.put("RequestID", requestId);
            basicRequest.put("Reason", reason);

            SpringContextUtils.getDistributedRemoteIpAddr(request);

            HttpComponentsClientHttpRequestFactory fac = new HttpComponentsClientHttpRequestFactory();
            fac.setHttpClient(ECMAdpaterTools.getInstance().getCommMgr().getHttpClientIc());
            RestTemplate restTemplateTrust = new RestTemplate(fac);
            // Inserted at index 0 so that this converter, ahead of the default ones, writes the
            // JSON string body as UTF-8 text.
            restTemplateTrust.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
            logger.error("[WebCore] OneDeskUtil oneDeskRequest() basicRequest = " + basicRequest);

            // The body is read as a String, so the returned Object is either a String or null.
            basicResponse = restTemplateTrust.postForObject(strUrl.toString(), JSON.toJSON(basicRequest).toString(), String.class);
            if (null != basicResponse)
            {
                logger.error("[WebCore] OneDeskUtil oneDeskRequest() basicResponse = "
                        + SecurityFliterUtils.allwhiteListSecurityCode(basicResponse.toString()));
            }
            else
            {
                logger.error("[WebCore] OneDeskUtil oneDeskRequest() basicResponse is null");
            }
        }
        catch(RestClientException e)
        {
            logger.error("[WEBCORE] OneDeskUtil oneDeskRequest client protocol error: throws RestClientException");
            return basicResponse;
        }
        logger.error("[WebCore]oneDeskRequest.oneDeskRequest() end!");
        return basicResponse;
    }
    
    /**
     * getRequestId.
     */
    private static String getRequestId()
    {
        StringBuffer requestId = new StringBuffer();
        requestId.append("REQUEST-");
        requestId.append(DateUtils.getFormatCurrentTime( "yyyyMMddHHmmss"));
        requestId.append("-00000");
        requestId.append(System.currentTimeMillis() % THOUSAND);
        return requestId.toString();
    }
    
    /**
     * getOneDeskInfo.
     * @return oneDeskInfo
     */
    private static Map<String,String> getOneDeskIpAndPort()
    {
        Object response = null;
        String url = SpringContextUtils.getDistributedUrl(securityAppName, securityUrl);
        logger.error("[WebCore] OneDeskUtil oneDeskRequest() url = " + url);
        Object request = null;
        Map<String,String> resultMap = null;
        try
        {
            request = BeanTools.newInstance("com.ecm.extern.frm.model.BasicRequest");
            RestTemplate restTemplate = (RestTemplate) SpringContextUtils.getBean("restTemplate");
            logger.error("[WebCore] OneDeskUtil oneDeskRequest() restTemplate = " + restTemplate);
            response = restTemplate.postForObject(url, request, Object.class);
            if (null != response)
            {
                resultMap = (Map<String,String>) BeanTools.invokeMethod(response, "getParams", null, null);
            }
        }
        catch(ClassNotFoundException e)
        {
            logger.error("[WebCore]oneDeskRequest.getOneDeskIpAndPort() oneDeskInfo IOException");
        }
        catch(NoSuchMethodException e)
        {
            // catch NoSuchMethodException
            logger.error("[WebCore]oneDeskRequest.getOneDeskIpAndPort() oneDeskInfo NoSuchMethodException");
        }
        catch(IllegalAccessException e)
        {
            // catch IllegalAccessException
            logger.error("[WebCore]oneDeskRequest.getOneDeskIpAndPort() oneDeskInfo IllegalAccessException");
        }
        catch(InstantiationException e)
        {
            // catch InstantiationException
            logger.error("[WebCore]oneDeskRequest.getOneDeskIpAndPort() oneDeskInfo InstantiationException");
        }
        logger.error("[WebCore] OneDeskUtil oneDeskRequest() response = " + resultMap);
        return resultMap;
    }
    
    /**
     * getOperateStr.
     * @return operatName
     */
    private static String getOperateStr()
    {
        String resourceName;
        String language = SpringContextUtils.getLanguage();
        if ("zh_CN".equals(language))
        {
            resourceName = "seq_common_resource_zh.properties";
        }
        else
        {
            resourceName = "seq_common_resource_en.properties";
        }
        String operateStr = ConfigUtils.getConfigParaValue("webcore.onedesk.request",resourceName);
        return operateStr;
    }
}
