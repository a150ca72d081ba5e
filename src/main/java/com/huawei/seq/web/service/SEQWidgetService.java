package com.huawei.seq.web.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface SEQWidgetService {

    /**
     * 获取区域信息
     *
     * @param request
     * @return
     */
    public String getAreaData(HttpServletRequest request);

    /**
     * 保存模板
     *
     * @param param
     * @return
     */
    public boolean saveQueryTemplate(Map<String, Object> param);

    /**
     * 获取保存的模板
     *
     * @param param
     * @return
     */
    public String getQueryTemplates(Map<String, Object> param);

    /**
     * 删除模板
     *
     * @param param
     * @return
     */
    public boolean deleteQueryTemplate(Map<String, Object> param);

}
