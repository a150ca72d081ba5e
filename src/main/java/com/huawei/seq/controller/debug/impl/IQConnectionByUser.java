/*
 * Loads the SQL resource named IQConnectionByUser, found relative to this class through
 * SqlTemplateUtils. It runs that SQL through the PS DAO and returns each result row as a map,
 * unchanged.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.controller.debug.DebugInfo;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.tools.SqlTemplateUtils;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * <dl>
 * <dd>执行IQConnectionByUser资源中的SQL并返回结果</dd>
 * </dl>
 * </p>
 */
public class IQConnectionByUser implements DebugInfo
{

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {

        String sql = SqlTemplateUtils.getSqlByResouce(IQConnectionByUser.class,
                "IQConnectionByUser");

        // Uses the same PS DAO as IQConnectionByNodeAddr.
        BasicDao dao = SpringContextUtils.getPSBasicDao();

        List<Map<String, Object>> list = dao.queryForList(sql);

        return list;
    }

}
