/*
 * Keeps two in-memory debug logs shared by all callers. One holds SQL statements with their cost
 * and run time; the other holds data-source waits with pool counters. Both are Vector instances,
 * so single add and clear calls are synchronized. Each list is emptied completely once it holds
 * more than 1000 entries.
 */
package com.huawei.seq.tools;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * webCore模块调用跟踪
 *
 */
public class InvokeCaller {
    private static List<Map<String, Object>> list = new Vector<Map<String, Object>>();

    private static List<Map<String, Object>> waitlist = new Vector<Map<String, Object>>();

    private static final int MAX_NUM = 1000;

    private static final int EXCEED_TIME = 10000;

    public static void printCaller(BasicDataSource ds, long time) {
        // The size check runs before adding, so a list peaks at 1001 entries and drops to 1 on the
        // next call.
        if (waitlist.size() > MAX_NUM) {
            waitlist.clear();
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Url", ds.getUrl());
        map.put("NumActive", ds.getNumActive());
        map.put("NumIdle", ds.getNumIdle());
        map.put("Username", ds.getUsername());
        map.put("WaitTime", time);
        waitlist.add(map);
    }

    public static void printCaller(String sql, long times) {
        if (list.size() > MAX_NUM) {
            list.clear();
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Sql", sql);

        // Costs above 10000 are wrapped in a red HTML font tag for display; for example, 12000
        // becomes <font color="red">12000</font>.
        if (times > EXCEED_TIME) {
            map.put("Cost times", "<font color=\"red\">" + times + "</font>");
        } else {
            map.put("Cost times", "" + times);
        }

        map.put("Excute Time ", "" + new Date());
        list.add(map);
    }

    /**
     * Returns the shared list itself, so callers see later additions and clears.
     */
    public static List<Map<String, Object>> getDebugInfo() {
        return list;
    }

    public static List<Map<String, Object>> getWaitDebugInfo() {
        return waitlist;
    }
}
