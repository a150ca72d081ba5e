/*
 * Checks the region endpoints for the login user against rows setUp writes: user 9001 'admin', its
 * role 9001, an area-role row granting region 553, switch 7004 with additional value '101',
 * regions 553 and 554, and NE relations in both regions. The .action URLs answer JSON and the same
 * commands posted to /flexdata.action answer XML. Switch changes are followed by
 * updateCommonSwitchInfo so the cached switches match the table.
 */
package com.huawei.seq.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The login user's region control, regions and NEs.
 */
public class CommonReginNetIT
{
    @Before
    public void setUp()
    {
        JdbcTemplate db = HttpApp.db();
        db.update("delete from security.tbl_sm_userinfo where i_userid = 9001");
        db.update("insert into security.tbl_sm_userinfo values (9001, 'admin')");
        db.update("delete from security.tbl_sm_role_of_user where i_userid = 9001");
        db.update("insert into security.tbl_sm_role_of_user values (9001, 9001)");
        db.update("delete from security.tbl_sm_arearole_info where i_roleid = 9001");
        // Role 9001 is granted region 553 only, which is why NE 99, related to region 554, must
        // not appear in the NE list.
        db.update("insert into security.tbl_sm_arearole_info values (9001, 1, 553)");
        db.update("delete from pms.seq_web_switch where switchid = 7004");
        // The additional value '101' is the region type that the cfg_region rows carry and that
        // comes back first as regionandnetype.
        db.update("insert into pms.seq_web_switch (appid, switchid, currentstatus, defaultstatus, additionalvalue)"
            + " values (1, 7004, 0, 1, '101')");
        db.update("delete from pms.cfg_region where regionid in (553, 554)");
        db.update("insert into pms.cfg_region values (553, 'Region A', '101', 0, '100'), (554, 'Region B', '101', 0, '100')");
        db.update("delete from pms.cfg_regionnerelation where regionid in (553, 554)");
        // Region 553 gets NE 77 of type 16 and NE 88 of type 4; region 554 gets NE 99 of type 4 as
        // the case that must stay hidden.
        db.update("insert into pms.cfg_regionnerelation values (101, 553, 16, 1, 77), (101, 553, 4, 2, 88), (101, 554, 4, 3, 99)");
        db.update("delete from pms.dim_loc_bscrnc where bscrnc_id = 77");
        // Naming BSC 77 here is what lets the type 16 list return "BSC 77" as its regionname.
        db.update("insert into pms.dim_loc_bscrnc values (77, 'BSC 77')");
        HttpApp.get("/commonSwitch/updateCommonSwitchInfo.action");
    }

    private static String flex(String xml)
    {
        // Wraps the fragment in a root element, URL-encodes it and posts it as the form field req,
        // returning the raw reply.
        return HttpApp.post("/flexdata.action", "req=" + HttpApp.enc("<root>" + xml + "</root>")).body;
    }

    @Test
    public void regionControlRegionsAndNesOfTheLoginUser()
    {
        // With 7004 at currentstatus 0 the user is restricted and the answer is "0"; the last test
        // expects "1" after setting it to 1.
        assertEquals("0", HttpApp.get("/getUserControlled.action").body);
        String regions = HttpApp.get("/getUserRegion.action").body;
        // the user's region type, the core NE types unrestricted, the OSS NE types of its regions
        assertTrue(regions, regions.startsWith("[{\"regionandnetype\":\"101\",\"status\":0}")
            && regions.contains("{\"regionandnetype\":65536,\"status\":1}") && regions.endsWith("{\"regionandnetype\":16,\"status\":0}]"));
        assertEquals("[{\"i_userid\":9001,\"sv_username\":\"admin\",\"regionname\":\"Region A\",\"regionandneid\":553}]",
            HttpApp.get("/getUserRegionOrNeList.action?type=101").body);
        // only the NEs of region 553, which the user's role covers; OSS NEs by name
        String nes = HttpApp.get("/getUserRegionOrNeList.action?type=4").body;
        // The check for "99" is a plain substring test, so any other field containing those digits
        // would fail it too.
        assertTrue(nes, nes.contains("\"regionandneid\":88") && !nes.contains("99"));
        assertEquals("[{\"regionandneid\":77,\"regionname\":\"BSC 77\"}]", HttpApp.get("/getUserRegionOrNeList.action?type=16").body);
    }

    @Test
    public void flexFormsAnswerXml()
    {
        // Each entry of the JSON lists comes back as a region element whose children are named
        // after the JSON keys.
        assertTrue(flex("<command>getUserControlledFlex</command>").contains("<isRestricted>0</isRestricted>"));
        assertTrue(flex("<command>getUserRegionFlex</command>").contains(
            "<region><regionandnetype>101</regionandnetype><status>0</status></region>"));
        assertTrue(flex("<command>getUserRegionOrNeListFlex</command><regionandnetype>16</regionandnetype>").contains(
            "<region><regionandneid>77</regionandneid><regionname>BSC 77</regionname></region>"));
    }

    @Test
    public void anOpenSwitchLeavesTheUserUnrestricted()
    {
        HttpApp.db().update("update pms.seq_web_switch set currentstatus = 1 where switchid = 7004");
        HttpApp.get("/commonSwitch/updateCommonSwitchInfo.action");
        assertEquals("1", HttpApp.get("/getUserControlled.action").body);
    }
}
