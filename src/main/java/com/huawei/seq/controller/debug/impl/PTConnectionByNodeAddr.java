/*
 * Loads the SQL resource named PTConnectionByNodeAddr, found relative to this class through
 * SqlTemplateUtils. It runs that SQL through the PT DAO and returns the result rows unchanged, one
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
 * <dd>执行PTConnectionByNodeAddr资源中的SQL并返回结果</dd>
 * </dl>
 * </p>
 */
public class PTConnectionByNodeAddr implements DebugInfo {

    @Override
    public List<Map<String, Object>> getDebugInfo() {

        String sql = SqlTemplateUtils.getSqlByResouce(PTConnectionByNodeAddr.class,
                "PTConnectionByNodeAddr");

        // Uses the PT DAO, unlike the two IQ commands, which query through the PS DAO.
        BasicDao dao = SpringContextUtils.getPTBasicDao();

        List<Map<String, Object>> list = dao.queryForList(sql);

        return list;
    }

}
