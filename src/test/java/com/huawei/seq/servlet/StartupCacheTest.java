/*
 * Checks the caches that ResourceServlet and SwitchServlet fill at startup. It calls their init
 * directly, then shows that a database change is not seen through SpringContextUtils until the
 * resource reload action is requested through MockMvc.
 */
package com.huawei.seq.servlet;

import static org.junit.Assert.assertEquals;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebApp;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;

/**
 * The caches that the load-on-startup servlets fill, and their reload through the controllers.
 */
public class StartupCacheTest
{
    private JdbcTemplate db;

    @Before
    public void setUp()
    {
        db = WebApp.db();
        db.update("delete from common.seq_common_switch where switch_key = 'testKey'");
        // The common switch testKey starts as "before", and software switch 900101 as "on".
        db.update("insert into common.seq_common_switch values ('-1', '-1', 'testKey', 'before')");
        db.update("delete from pms.cfg_software where iparamid = 900101");
        db.update("insert into pms.cfg_software (iappid, iparamid, sparamvalue) values (1, 900101, 'on')");
    }

    @Test
    public void startupServletsCacheTheirTables() throws Exception
    {
        // init(null) stands for startup: it loads the switch tables into the static caches that
        // later lookups read.
        new ResourceServlet().init(null);
        new SwitchServlet().init(null);
        assertEquals("on", SwitchServlet.getSoftwareSwitch("900101"));

        // Changing the table directly leaves the cached value as it was.
        db.update("update common.seq_common_switch set switch_value = 'after' where switch_key = 'testKey'");
        // answered from the cache that ResourceServlet filled
        assertEquals("before", SpringContextUtils.getGlobalSwitchValue("testKey"));
        // The reload action reads the common switches again, so the next lookup answers "after".
        WebApp.mvc().perform(MockMvcRequestBuilders.get("/resourceCommon/updateCommonResource.action"))
            .andExpect(MockMvcResultMatchers.status().isOk());
        assertEquals("after", SpringContextUtils.getGlobalSwitchValue("testKey"));
    }
}
