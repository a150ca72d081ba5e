/*
 * Stores the "cookies" parameter as server-side cookies under the "key" parameter through
 * ServerCookiesUtils. It answers with an XML Record that echoes every request parameter plus an
 * "isSucccess" flag, built by getResult.
 */
package com.huawei.seq.webcore.client.dataImpl;

import com.huawei.seq.tools.EscapeUtil;
import com.huawei.seq.tools.ServerCookiesUtils;
import com.huawei.seq.webcore.client.DefaultXMLSEQServlet;
import com.huawei.seq.webcore.client.SEQRequest;
import com.huawei.seq.webcore.client.SEQResponse;
import com.huawei.seq.webcore.tools.SEQServletAnnotation;

import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * 设置cookies
 * </pre>
 * 
 */
@SEQServletAnnotation("setServerCookies")
public class SetServerCookies extends DefaultXMLSEQServlet {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public SEQResponse getSEQResponse() {
        SEQRequest request = this.getSEQRequest();
        // An absent parameter becomes the string "null" through joining with "", so that text is
        // what gets stored.
        String key = ""+request.getParameter("key");
        String cookies =""+request.getParameter("cookies");
        
        boolean b = ServerCookiesUtils.setServerCookies(key,cookies);
        
        // The flag goes into the request's own parameter map, so the response also repeats the
        // submitted cookies.
        request.getParameters().put("isSucccess", ""+b);
        String data = getResult(request.getParameters());
        SEQResponse response = new SEQResponse();
        response.setData(data);

        return response;
    }
    
    /**
     * Each map entry becomes one element, named by the escaped key and holding the escaped value,
     * one per line in the map's iteration order. A null value is written as "null".
     */
    private static String getResult(final Map<String, Object> map) {
        StringBuffer backxml = new StringBuffer();
        backxml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        backxml.append("\r\n");
        backxml.append("<Record>").append("\r\n");
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String name = EscapeUtil.escapeText(String.valueOf(entry.getKey()));
            backxml.append("<" + name + ">");
            backxml.append(EscapeUtil.escapeText(String.valueOf(entry.getValue())));
            backxml.append("</" + name + ">");
            backxml.append("\r\n");
        }
        backxml.append("</Record>");
        return backxml.toString();
    }
}
