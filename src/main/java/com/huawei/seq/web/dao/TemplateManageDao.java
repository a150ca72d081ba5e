package com.huawei.seq.web.dao;

import java.util.List;
import java.util.Map;

/**
 * 数据库操作的接口类，用于查询条件模板
 * 实现数据库中查询模板记录的插入，查询，删除功能
 */
public interface TemplateManageDao {
    
    /**
     * 将查询条件存储到数据库的方法
     * <ol>
     * <li>将所有的参数信息保存入库</li>
     * <li>参数包括用户名，模板名，模板类型，查询条件，查询类型</li>
     * <li>根据是插入还是更新需要区分</li>
     * <li>返回是否成功</li>
     * </ol>
     * @param userName 查询者的用户名
     * @param templateName 查询模板名称
     * @param templateType 查询模板类型
     * @param templateTypeFlag 查询条件类型
     * @param filter 查询条件详情
     * @param queryType 查询类型
     * @param status 用户名与模板名的状态
     * @param remark 模板备注
     * @return 返回保存结果
     */
    Map<String, String> saveQueryTemplate(String userName, String templateName,
        String templateType, String templateTypeFlag, String filter,
        String queryType, String status, String remark);

    /**
     * 获取数据库中存储的查询条件模板列表的方法
     * <ol>
     * <li>根据输入类型，用户名称，模板名称进行过滤</li>
     * <li>组装查询语句SQL</li>
     * <li>返回数据库中查询的结果</li>
     * </ol>
     * @param userName 查询者的用户名
     * @param templateName 查询模板名称
     * @param templateType 查询模板类型
     * @param isLastQuery 是否筛选最新查询
     * @return 返回查询结果
     */
    List<Map<String, Object>> getQueryTemplates(String userName, 
        String templateName, String templateType, boolean isLastQuery);

    /**
     * 删除数据库存储的查询模板
     * <ol>
     * <li>根据输入的查询者用户名、模板名称、模板类型、模板详细信息字符串进行过滤删除</li>
     * </ol>
     * @param userName 查询者的用户名
     * @param templateName 查询模板名称
     * @param templateType 查询模板类型
     * @param templateTypeFlag 查询条件类型
     * @param filter 查询条件详情
     * @return 返回删除结果
     */
    int deleteQueryTemplate(String userName, String templateName,
        String templateType, String templateTypeFlag, String filter);

    /**
     * 将最近一次查询条件存储到数据库的方法
     * <ol>
     * <li>将所有的参数信息保存入库</li>
     * <li>根据是插入还是更新需要进行区分</li>
     * <li>返回是否成功</li>
     * </ol>
     * @param userName 查询者的用户名
     * @param templateName 查询模板名称
     * @param templateType 查询模板类型
     * @param templateTypeFlag 查询条件类型
     * @param filter 查询条件详情
     * @return 返回保存结果
     */
    Map<String, String> saveLastQueryTemplate(String userName,
        String templateName, String templateType, String templateTypeFlag,
        String filter);
}
