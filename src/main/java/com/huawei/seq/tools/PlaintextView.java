/*
 * Renders a Spring MVC model as a text/plain UTF-8 response. The response holds the values of all
 * model entries concatenated in the model map's iteration order, with no keys or separators, and a
 * null value is written as the text null. Prototype scope gives each lookup of plaintextView a new
 * instance.
 */
package com.huawei.seq.tools;

import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.view.AbstractView;

@Scope("prototype")
@Component("plaintextView")
public class PlaintextView extends AbstractView
{
    @Override
    protected void renderMergedOutputModel(Map<String, Object> dataMap, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        /**
         * communication message.
         */
        Set<Map.Entry<String, Object>> enSet = dataMap.entrySet();
        StringBuffer sBuffer = new StringBuffer();
        for (Map.Entry<String, Object> entry : enSet)
        {
            sBuffer.append(entry.getValue());
        }
        response.setContentType("text/plain");
        response.setCharacterEncoding("utf-8");
        // The writer is obtained only after the content type and encoding are set, because the
        // encoding must be in place before getWriter is first called.
        PrintWriter out = response.getWriter();
        if (out != null)
        {
            out.write(sBuffer.toString());
        }
        if (out != null)
        {
            out.flush();
            out.close();
        }
    }
}
