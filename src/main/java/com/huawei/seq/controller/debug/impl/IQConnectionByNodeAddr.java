/*
 * Loads the SQL resource named IQConnectionByNodeAddr, found relative to this class through
 * SqlTemplateUtils. It runs that SQL through the PS DAO and returns the result rows unchanged, one
 * map per row.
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
 * <dd>IQ数据库SQL执行方法</dd>
 * </dl>
 * </p>
 */
public class IQConnectionByNodeAddr implements DebugInfo {

    @Override
    public List<Map<String, Object>> getDebugInfo() {

        String sql = SqlTemplateUtils.getSqlByResouce(IQConnectionByNodeAddr.class,
                "IQConnectionByNodeAddr");

        // Queries go through the PS DAO, not the PT DAO.
        BasicDao dao = SpringContextUtils.getPSBasicDao();

        List<Map<String, Object>> list = dao.queryForList(sql);

        return list;
    }

}
