/*
 * Renders rows from getDebugInfo into the "table.ftl" template under a title and returns the
 * result as a response. By default the title is the subclass's simple class name.
 */
package com.huawei.seq.webcore.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调试信息输出基类，子类实现getDebugInfo()即可
 */
public abstract class DebugSEQServlet extends DefaultSEQServlet
{

    @Override
    public SEQResponse getSEQResponse()
    {

        // The template receives exactly two model entries: "title" and "data", the list of row
        // maps.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", getTitle());
        map.put("data", getDebugInfo());

        String data = getTemplateBy(this, "table.ftl", map);

        SEQResponse response = new SEQResponse();
        response.setData(data);

        return response;
    }

    /**
     * 获取调试信息
     * 
     * @return List<Map<String,String>> 调试信息行
     */
    public abstract List<Map<String, String>> getDebugInfo();

    /**
     * 获取标题
     * 
     * @return String 类的简单名称
     */
    public String getTitle()
    {
        return this.getClass().getSimpleName();
    }

}
