/*
 * Runs one query through the BasicDao that SpringContextUtils returns, checking that a parameter
 * list binds to the placeholders in order.
 */
package com.huawei.seq.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebApp;

import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;

/**
 * The statement calls of BasicDao that other modules make, on the real database.
 */
public class BasicDaoTest
{
    @Test
    public void queryBindsItsParameters() throws Exception
    {
        // Called first so the Spring context is up before SpringContextUtils is asked for the DAO.
        WebApp.context();
        BasicDao dao = SpringContextUtils.getPTBasicDao();
        try
        {
            // "a" must bind to the first placeholder and "b" to the second; the result "ab" shows
            // that order, where swapped binding would give "ba".
            ResultSet rs = dao.query("select ?::text || ?::text", Arrays.asList("a", "b"));
            assertTrue(rs.next());
            assertEquals("ab", rs.getString(1));
        }
        finally
        {
            // closeAll sits in finally so it runs even when an assertion fails.
            dao.closeAll();
        }
    }
}
