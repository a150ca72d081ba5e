/*
 * Checks MdxCommon's detail queries. queryDetailDatas gives transformed rows and queryDetailStream
 * gives raw rows as JSON. setUp writes two call records for cell MC6C1 before each test and builds
 * an MdxBean that selects MSISDN as "number", filters on that cell and sorts by START_TIME
 * descending.
 */
package com.huawei.seq.middle.dacadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.WebApp;

import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * MdxCommon's detail queries over call records of their own (cell MC6C1).
 */
public class MdxCommonTest
{
    /**
     * Rebuilt before each test, because the first test switches its cube to one that does not
     * exist.
     */
    private MdxBean bean;

    @Before
    public void setUp()
    {
        JdbcTemplate db = WebApp.db();
        db.update("delete from cs.xdr_call where cell_id = 'MC6C1'");
        // Start times 1000 and 2000, so the descending sort puts 13900000001 first.
        db.update("insert into cs.xdr_call values (1000, '13812345678', null, 'MC6C1', 1), (2000, '13900000001', null, 'MC6C1', 0)");
        ColumnsBean msisdn = new ColumnsBean();
        msisdn.setLogicName("MSISDN");
        msisdn.setAliasName("number");
        msisdn.setFieldType("XDR");
        // With this transform the detail query is expected to mask the last four digits
        // (13812345678 becomes 1381234****), while the stream returns the number unmasked.
        msisdn.setDataTransform("msisdn,nullValue");
        ColumnsBean order = new ColumnsBean();
        order.setLogicName("START_TIME");
        order.setSortType("DESC");
        bean = new MdxBean();
        bean.setColumns(Arrays.asList(msisdn));
        bean.setOrders(Arrays.asList(order));
        bean.setCubes("cs.xdr_call");
        // The filter is a JSON condition: CELL_ID equal to MC6C1.
        bean.setFilterCondtion("{\"id\":\"CELL_ID\",\"operator\":\"EQ\",\"values\":[\"MC6C1\"]}");
        bean.setUserName("admin");
    }

    @Test
    public void detailDatasAreTheTransformedRows()
    {
        MDXResultBean result = MdxCommon.queryDetailDatas(bean);
        assertTrue(result.isSuccess());
        assertEquals("[{number=1390000****}, {number=1381234****}]", result.getDatas().toString());
        bean.setCubes("cs.no_such_cube");
        result = MdxCommon.queryDetailDatas(bean);
        assertFalse(result.isSuccess());
        // the query answers no result
        assertEquals("2", result.getCode());
    }

    @Test
    public void detailStreamIsTheRowsAsJson() throws Exception
    {
        MDXResultBean result = MdxCommon.queryDetailStream(bean);
        assertEquals("200", result.getCode());
        // Code 200 and the stream hold the untransformed numbers, in the same descending order.
        assertEquals("[{\"number\":\"13900000001\"},{\"number\":\"13812345678\"}]", IOUtils.toString(result.getInputStream(), "UTF-8"));
    }
}
