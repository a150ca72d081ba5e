/*
 * Checks that getMdxData runs a SQL string and answers one map per row, keyed by column label,
 * with the dotted label x.msisdn reduced to the part after the dot.
 */
package com.huawei.seq.web.dao;

import static org.junit.Assert.assertEquals;

import com.huawei.seq.WebApp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SEQCommonDaoUtilTest
{
    @Test
    public void mdxDataRunsTheSqlAndDropsKeyPrefixes()
    {
        // The cell id DU6C1 marks the test row, so a rerun deletes it before inserting it again.
        WebApp.db().update("delete from cs.xdr_call where cell_id = 'DU6C1'");
        WebApp.db().update("insert into cs.xdr_call values (1000, '13812345678', '460001234567890', 'DU6C1', 1)");
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("msisdn", "13812345678");
        row.put("imsi", "460001234567890");
        assertEquals(Arrays.asList(row), SEQCommonDaoUtil.getMdxData(
            "select msisdn as \"x.msisdn\", imsi from cs.xdr_call where cell_id = 'DU6C1'"));
    }
}
