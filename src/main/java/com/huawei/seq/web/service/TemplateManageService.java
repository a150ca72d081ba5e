package com.huawei.seq.web.service;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 功能描述:保存查询模板的接口类
 *
 */
public interface TemplateManageService {
    /**
     * 保存或更新查询模板
     * @param param 模板内容参数
     * @param request
     * @return
     */
    public Map<String, String> saveQueryTemplate(Map<String, Object> param, HttpServletRequest request);

    /**
     * 获取查询模板
     * @param param 查询参数
     * @param request
     * @return
     */
    public List<Map<String, Object>> getQueryTemplates(Map<String, Object> param, HttpServletRequest request);

    /**
     * 删除查询模板
     * @param param 查询参数
     * @param request
     * @return
     */
    public Map<String, String> deleteQueryTemplate(Map<String, Object> param, HttpServletRequest request);
    
    /**
     * 保存/更新最后一次查询时所选择的模板
     * @param param 要保存的查询参数
     * @param request
     * @return
     */
    public Map<String, String> saveLastQueryTemplate(Map<String, Object> param, HttpServletRequest request);
}
