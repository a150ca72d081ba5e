package com.huawei.seq.web.service;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 
 * 通用服务接口
 * 
 */
public interface SEQCommonService
{

    /**
     * 获取页面配置
     * 
     * @param id
     * @param type
     * @return JSONObject
     */
    public JSONObject getPageConfig(String id, String type);

    /**
     * 获取列表数据
     * 
     * @param params
     * @return JSONObject
     */
    public JSONObject getData(Map<String, Object> params);

    /**
     * 导出列表数据
     * 
     * @param params
     * @return File
     */
    public File exportData(Map<String, Object> params);

    /**
     * 获取下钻数据
     * 
     * @param params
     * @return Map<String,Object>
     */
    public Map<String, Object> getDrillXdrParam(Map<String, Object> params);

    /**
     * 记录日志
     * 
     * @param request
     * @param operateType
     * @param isSuccess
     * @param detail
     */
    public void saveLogInfo(HttpServletRequest request, int operateType, boolean isSuccess, Map<String, Object> detail);

    /**
     * 获取时间列表
     * 
     * @param timeType
     *            周期类型
     * @param beginTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return 时间列表
     */
    public JSONArray getTimeList(String timeType, Long beginTime, Long endTime);
}
