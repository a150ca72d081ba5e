/*
 * Drives /mdxDataQuery/getData.action, where typeIdentifier picks the query: dimension members by
 * DIM_KEY, fact rows by APP_ID, MODULE_ID and BUSINESS_ID, and error codes otherwise. setUp
 * removes every row with an IT6 id or key and rebuilds two NE rows, four cells, five call records
 * and the field, filter, column and condition rows that tell the query what to select, filter,
 * sort and mask. Request parameters fill the @name placeholders in the configured filter JSON.
 */
package com.huawei.seq.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * /mdxDataQuery/getData.action over configuration rows, dimension tables and call records of its
 * own (ids IT6*).
 */
public class DacAdapterIT
{
    private static final String GET = "/mdxDataQuery/getData.action?";

    @Before
    public void setUp()
    {
        JdbcTemplate db = HttpApp.db();
        // Deletes match IT6%, so they also remove the quote and backslash cells that two tests
        // add, and every run starts from the same rows.
        db.update("delete from cs.dim_ne where ne_id like 'IT6%'");
        db.update("delete from cs.dim_cell where cell_id like 'IT6%'");
        db.update("delete from cs.xdr_call where cell_id like 'IT6%'");
        db.update("delete from cca.tbl_mdx_dim_field_config where dim_key = 'IT6'");
        db.update("delete from cca.tbl_mdx_dim_filter_config where dim_key = 'IT6'");
        db.update("delete from cca.tbl_mdx_column_config where app_id = 'IT6'");
        db.update("delete from cca.tbl_mdx_condtion_config where app_id = 'IT6'");
        db.update("insert into cs.dim_ne values ('BSC', 'IT6B1', 'bsc one', null), ('RNC', 'IT6B2', 'rnc two', null)");
        db.update("insert into cs.dim_cell values ('2G', 'IT6C1', 'cell a', 'IT6B1'), ('2G', 'IT6C2', 'cell b', 'IT6B1'),"
            + " ('3G', 'IT6C3', 'cell c', 'IT6B2')");
        // Four calls are in IT6C1 at times 1000, 2000, 3000 and 500, and one in IT6C2; the fact
        // test's time filter and paging select among those four.
        db.update("insert into cs.xdr_call values (1000, '13812345678', '460001234567890', 'IT6C1', 1),"
            + " (2000, '13900000001', null, 'IT6C1', 0), (3000, '13700000002', '460001111111111', 'IT6C1', 1),"
            + " (2500, '13600000003', null, 'IT6C2', 1), (500, '13500000004', null, 'IT6C1', 1)");
        // members of the CELL level: id and name, by name descending, filtered by their BSC/RNC
        db.update("insert into cca.tbl_mdx_dim_field_config (dim_key, service_type, logic_name, alias_name, sort_type,"
            + " mdx_styletype, order_index) values ('IT6', '0', 'cell', 'id', '', 'IDENTIFIER', 1),"
            + " ('IT6', '0', 'cell', 'name', '', 'NAME', 2), ('IT6', '1', 'cell', '', 'DESC', 'NAME', 1)");
        // The @bsc placeholder takes the bsc request parameter, so bsc=IT6B1 returns cells IT6C1
        // and IT6C2 but not IT6C3 under IT6B2.
        db.update("insert into cca.tbl_mdx_dim_filter_config values ('IT6', '0', 'bsc',"
            + " '{\"id\":\"BSCRNC\",\"type\":\"DIMENSION\",\"operator\":\"EQ\",\"values\":[\"@bsc\"]}', 1)");
        // call records of one cell, newest first, MSISDN masked and an empty IMSI shown as "--"
        db.update("insert into cca.tbl_mdx_column_config values"
            + " ('IT6', 'M', 'B', '0', 'msisdn', 'msisdn', '', 'XDR', 'IDENTIFIER', 'MSISDN', 1),"
            + " ('IT6', 'M', 'B', '0', 'imsi', 'imsi', '', 'XDR', 'IDENTIFIER', 'NULLVALUE', 2),"
            + " ('IT6', 'M', 'B', '0', 'cell', 'cellName', '', 'DIMENSION', 'NAME', null, 3),"
            + " ('IT6', 'M', 'B', '0', 'start_time', 'startTime', '', 'TIME', 'IDENTIFIER', null, 4),"
            + " ('IT6', 'M', 'B', '1', 'start_time', '', 'DESC', 'TIME', 'IDENTIFIER', null, 1)");
        // The type '1' rows name the table to query and a limit of 10; the type '0' row filters by
        // the @cell parameter.
        db.update("insert into cca.tbl_mdx_condtion_config values ('IT6', 'M', 'B', '0', 'cell',"
            + " '{\"id\":\"CELL\",\"type\":\"DIMENSION\",\"operator\":\"EQ\",\"values\":[\"@cell\"]}', 1),"
            + " ('IT6', 'M', 'B', '1', 'cubes', 'cs.xdr_call', 0), ('IT6', 'M', 'B', '1', 'limit', '10', 0)");
    }

    @Test
    public void dimDataQueryAnswersTheConfiguredMembers()
    {
        // The name-descending sort of the field config puts "cell b" before "cell a".
        assertEquals("[{\"id\":\"IT6C2\",\"name\":\"cell b\"},{\"id\":\"IT6C1\",\"name\":\"cell a\"}]",
            HttpApp.get(GET + "typeIdentifier=dimDataQuery&DIM_KEY=IT6&bsc=IT6B1").body);
        // a value with a quote is matched as it is
        HttpApp.db().update("insert into cs.dim_cell values ('2G', 'IT6C4', 'cell d', 'IT6\"B3')");
        assertEquals("[{\"id\":\"IT6C4\",\"name\":\"cell d\"}]",
            HttpApp.get(GET + "typeIdentifier=dimDataQuery&DIM_KEY=IT6&bsc=" + HttpApp.enc("IT6\"B3")).body);
    }

    @Test
    public void factDataQueryAnswersTheRowsTransformed()
    {
        // Worked through: IT6C1 has times 3000, 2000, 1000 and 500; GE 1000 drops 500, descending
        // order gives 3000, 2000, 1000, and start=1 with limit=2 skips 3000, leaving 2000 then
        // 1000.
        String filter = HttpApp.enc("[{\"id\":\"START_TIME\",\"type\":\"TIME\",\"operator\":\"GE\",\"values\":[\"@from\"]}]");
        String body = HttpApp.get(GET + "typeIdentifier=factDataQuery&APP_ID=IT6&MODULE_ID=M&BUSINESS_ID=B&cell=IT6C1"
            + "&from=1000&start=1&limit=2&dynamicFilterList=" + filter).body;
        // the default masking strategy hides the last 4 digits
        assertEquals("[{\"msisdn\":\"1390000****\",\"imsi\":\"--\",\"cellName\":\"cell a\",\"startTime\":2000},"
            + "{\"msisdn\":\"1381234****\",\"imsi\":\"460001234567890\",\"cellName\":\"cell a\",\"startTime\":1000}]", body);
        // and one with a backslash
        HttpApp.db().update("insert into cs.dim_cell values ('2G', 'IT6\\C5', 'cell e', 'IT6B1')");
        HttpApp.db().update("insert into cs.xdr_call values (4000, '13800000005', null, 'IT6\\C5', 1)");
        body = HttpApp.get(GET + "typeIdentifier=factDataQuery&APP_ID=IT6&MODULE_ID=M&BUSINESS_ID=B&cell=" + HttpApp.enc("IT6\\C5")).body;
        assertEquals("[{\"msisdn\":\"1380000****\",\"imsi\":\"--\",\"cellName\":\"cell e\",\"startTime\":4000}]", body);
    }

    @Test
    public void errorCodes()
    {
        // No typeIdentifier gives 103 and an unknown one gives 102.
        assertTrue(HttpApp.get(GET + "DIM_KEY=IT6").body.contains("\"errCode\":\"103\""));
        assertTrue(HttpApp.get(GET + "typeIdentifier=cubeQuery").body.contains("\"errCode\":\"102\""));
        // IT6C3 has no call records, and the empty result is expected to give 104.
        String body = HttpApp.get(GET + "typeIdentifier=factDataQuery&APP_ID=IT6&MODULE_ID=M&BUSINESS_ID=B&cell=IT6C3").body;
        assertTrue(body, body.contains("\"errCode\":\"104\""));
        // parameters whose names begin @cell leave its placeholder whole
        body = HttpApp.get(GET + "typeIdentifier=factDataQuery&APP_ID=IT6&MODULE_ID=M&BUSINESS_ID=B&cell=IT6C1&c=x&ce=x&cel=x").body;
        assertTrue(body, body.contains("\"cellName\":\"cell a\""));
    }
}
