/*
 * Renders templates as an XML document with a Record root element that contains one element per
 * request parameter followed by the normal template output. It reads the parameters from the
 * current thread's request, so setSEQRequest must be called first.
 */
package com.huawei.seq.webcore.client;

import com.huawei.seq.tools.EscapeUtil;

import java.util.Map;
import java.util.Set;

public abstract class DefaultXMLSEQServlet extends DefaultSEQServlet
{

    /**
     * 将请求参数与模板内容组成XML
     * 
     * @param obj obj
     * @param templateName name
     * @param map map
     * @return String XML内容
     */
    @Override
    public String getTemplateBy(Object obj, String templateName, Map<String, Object> map)
    {
        StringBuffer backxml = new StringBuffer();
        backxml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("\r\n");
        backxml.append("<Record>").append("\r\n");

        // Without a request set on this thread getSEQRequest returns null and this line throws
        // NullPointerException.
        Map<String, Object> paras = getSEQRequest().getParameters();
        Set<Map.Entry<String, Object>> entrySet = paras.entrySet();

        // Parameters come from a HashMap, so element order is not fixed; for example {command=q,
        // page=1} yields "<command>q</command>" and "<page>1</page>" lines in either order.
        for (Map.Entry<String, Object> entry : entrySet)
        {
            backxml.append("<" + entry.getKey() + ">");
            // Only the value is passed through EscapeUtil.escapeText; a null value becomes an
            // empty element.
            backxml.append(EscapeUtil.escapeText(null == entry.getValue() ? "" : entry.getValue()
                    .toString()));
            backxml.append("</" + entry.getKey() + ">");
            backxml.append("\r\n");
        }

        // The template output is placed after the parameter elements and before the closing Record
        // tag.
        backxml.append(super.getTemplateBy(obj, templateName, map));
        backxml.append("\r\n");
        // 组成新的xml
        backxml.append("</Record>");
        return backxml.toString();
    }
}
