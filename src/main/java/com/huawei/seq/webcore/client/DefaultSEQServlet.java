/*
 * Base for command handlers that keep the current request per thread, so one handler instance can
 * serve concurrent requests. Template rendering, the I18N accessor and the current date are
 * delegated to TemplateUtils and SpringContextUtils.
 */
package com.huawei.seq.webcore.client;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.intf.I18N;
import com.huawei.seq.webcore.tools.TemplateUtils;

import java.util.Date;
import java.util.Map;

public abstract class DefaultSEQServlet implements SEQServlet
{
    // 多线程并发
    private ThreadLocal<SEQRequest> request = new ThreadLocal<SEQRequest>();

    @Override
    public SEQRequest getSEQRequest()
    {
        // Returns null on a thread where setSEQRequest has not been called.
        return request.get();
    }

    @Override
    public void setSEQRequest(SEQRequest seqRequest)
    {
        this.request.set(seqRequest);
    }

    /**
     * 根据模板生成内容
     * 
     * @param obj obj
     * @param templateName tempName
     * @param map map
     * @return String 生成的内容
     */
    public String getTemplateBy(Object obj, String templateName, Map<String, Object> map)
    {
        // Subclasses may override this; the XML subclass wraps this rendered output with the
        // request parameters.
        return TemplateUtils.getTemplateBy(obj, templateName, map);
    }

    /**
     * 获取Module使用的DAO
     * 
     * @param daotype daotype
     * @return SEQBasicDao
     */
    public SEQBasicDao getSEQBasicDao(String daotype) {
        return null;
    }

    public I18N getI18N()
    {
        return SpringContextUtils.getI18N();
    }

    public Date getCurrentDate()
    {
        // The date comes from SpringContextUtils' clock rather than the system clock directly.
        return new Date(SpringContextUtils.getCurrentTimeMillis());
    }

}
