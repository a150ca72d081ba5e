/*
 * Looks up configuration switch values by type, id and key, first in the in-memory rows from
 * ResourceServlet.getSwitchMap() and then in common.seq_common_switch. Each public getter scans
 * those rows for an exact match on switch_type, switch_id and switch_key; on a miss it queries the
 * table and, when a usable value comes back, appends it to that same list so the next lookup for
 * the triple skips the query. The string "-1" marks both a missing value and the id under which
 * global switches are matched.
 */
package com.huawei.seq.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.intf.CommonResource;
import com.huawei.seq.servlet.ResourceServlet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class CommonResourceKey extends CommonResource {
    private final Logger logger = LoggerFactory.getLogger(CommonResourceKey.class);

    // key未配置时，返回的结果
    private final String notFindKeyFlag = "-1";

    /**
     * Global lookup matches type and key only; switch_type is cast to varchar so it compares with
     * the String parameter, and the switchId value bound by getKeyDataFromDB is not referenced by
     * this SQL.
     */
    private final String getGlobalSwitchSql = "select switch_value from common.seq_common_switch where "
        + "cast(switch_type as varchar) = :switchType and switch_key = :switchKey";

    /**
     * Menu and business lookups add the id, also compared as varchar.
     */
    private final String getMenuAndAppSwitchSql = "select switch_value from common.seq_common_switch where "
        + "cast(switch_type as varchar) = :switchType and cast(switch_id as varchar) = :switchId "
        + "and switch_key = :switchKey";

    @Override
    public String getTotalSwitchValue(String switchType, String switchKey) {
        List<Map<String, Object>> resultSwitch = ResourceServlet.getSwitchMap();
        // Global entries are matched and cached under switch id "-1", so the in-memory scan only
        // finds global rows stored that way.
        String switchId = notFindKeyFlag;
        String switchValue = getKeyDataFromMap(switchType, switchId, switchKey, resultSwitch);

        if (!notFindKeyFlag.equals(switchValue)) {
            return switchValue;
        }
        switchValue = getKeyDataFromDB(switchType, switchId, switchKey, getGlobalSwitchSql, resultSwitch);
        return switchValue;
    }

    // 获取业务开关值
    @Override
    public String getBussinessSwitchValue(String switchType, String bussinessId, String switchKey) {
        List<Map<String, Object>> resultSwitch = ResourceServlet.getSwitchMap();
        String switchValue = getKeyDataFromMap(switchType, bussinessId, switchKey, resultSwitch);
        if (!notFindKeyFlag.equals(switchValue)) {
            return switchValue;
        }
        switchValue = getKeyDataFromDB(switchType, bussinessId, switchKey, getMenuAndAppSwitchSql, resultSwitch);
        return switchValue;
    }

    @Override
    public String getMenuSwitchValue(String switchType, String menuId, String switchKey) {
        List<Map<String, Object>> resultSwitch = ResourceServlet.getSwitchMap();
        String switchValue = getKeyDataFromMap(switchType, menuId, switchKey, resultSwitch);
        if (!notFindKeyFlag.equals(switchValue)) {
            return switchValue;
        }
        switchValue = getKeyDataFromDB(switchType, menuId, switchKey, getMenuAndAppSwitchSql, resultSwitch);
        return switchValue;
    }

    private String getKeyDataFromMap(String switchType, String switchId, String switchKey,
        List<Map<String, Object>> resultSwitch) {
        // Linear scan that returns the first match; every field is cast to String, so rows must
        // hold String values, and a null switch_type, switch_id or switch_key throws
        // NullPointerException.
        for (Map<String, Object> result : resultSwitch) {
            if (((String) result.get("switch_type")).equals(switchType)
                && ((String) result.get("switch_id")).equals(switchId)
                && ((String) result.get("switch_key")).equals(switchKey)) {
                return (String) result.get("switch_value");
            }
        }
        return notFindKeyFlag;
    }

    private String getKeyDataFromDB(String switchType, String switchId, String switchKey, String sql,
        List<Map<String, Object>> resultSwitch) {
        HashMap<String, Object> paramList = new HashMap<>();
        paramList.put("switchType", switchType);
        paramList.put("switchId", switchId);
        paramList.put("switchKey", switchKey);
        SqlParameterSource paramSource = new MapSqlParameterSource(paramList);

        List<Map<String, Object>> resultRows = SpringContextUtils.getPTBasicDao().queryForList(sql, paramSource);
        // Only the first row counts; no rows gives an empty map, whose switch_value is null.
        Map<String, Object> resultValue = (null == resultRows || resultRows.isEmpty())
            ? new HashMap<String, Object>() : resultRows.get(0);
        String userValue = (String) resultValue.get("switch_value");
        // A null or "-1" value is not cached, so an unconfigured key is queried again on every
        // lookup and each time yields "-1".
        if (null != userValue && !notFindKeyFlag.equals(userValue)) {
            // 保存该key值，以避免后续重复查询
            Map<String, Object> tempValue = new HashMap<>();
            tempValue.put("switch_type", switchType);
            tempValue.put("switch_id", switchId);
            tempValue.put("switch_key", switchKey);
            tempValue.put("switch_value", userValue);
            resultSwitch.add(tempValue);
        } else {
            logger.error("[WEBCORE] currentSysem Not Config The Key!");
            userValue = notFindKeyFlag;
        }
        return userValue;
    }
}
