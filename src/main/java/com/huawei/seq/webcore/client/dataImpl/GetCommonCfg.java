/*
 * Renders the getCommonCfg.ftl template with an empty data model and returns its output as the
 * response data, so the template alone decides the content.
 */
package com.huawei.seq.webcore.client.dataImpl;

import com.huawei.seq.webcore.client.DefaultXMLSEQServlet;
import com.huawei.seq.webcore.client.SEQResponse;
import com.huawei.seq.webcore.tools.SEQServletAnnotation;

import java.util.HashMap;

/**
 * <pre>
 * GetCommonCfg
 * </pre>
 * 
 */
@SEQServletAnnotation("getCommonCfg")
public class GetCommonCfg extends DefaultXMLSEQServlet {

    /**
     * {@inheritDoc}
     */
    @Override
    public SEQResponse getSEQResponse() {
        String data = getTemplateBy(this, "getCommonCfg.ftl", new HashMap<String, Object>());
        SEQResponse response = new SEQResponse();
        response.setData(data);
        return response;
    }

}
