/*
 * Checks the cached switch table and the endpoints that read it, using switch 900201 and the id
 * after it, which is never inserted. getSoftSwitch and getSwitchStatusBySwitchId answer from the
 * cache of pms.seq_web_switch rows, refreshed by updateCommonSwitchInfo, while
 * getTargetSwitchCurrStatus answers from pms.cfg_software values.
 */
package com.huawei.seq.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import org.junit.Before;
import org.junit.Test;

public class CommonSwitchIT
{
    /**
     * SWITCH + 1 serves throughout as the switch that has no row.
     */
    private static final int SWITCH = 900201;

    @Before
    public void setUp()
    {
        // Both ids are deleted so rows left by an earlier run cannot change the answers; the
        // reload afterwards puts the fresh row into the cache.
        HttpApp.db().update("delete from pms.seq_web_switch where switchid in (?, ?)", SWITCH, SWITCH + 1);
        HttpApp.db().update("insert into pms.seq_web_switch (appid, switchid, switchenname, currentstatus, defaultstatus)"
            + " values (1, ?, 'it switch', 0, 1)", SWITCH);
        HttpApp.get("/commonSwitch/updateCommonSwitchInfo.action");
    }

    @Test
    public void softSwitchAnswersItsRowOrRetCode1()
    {
        String body = HttpApp.get("/commonSwitch/getSoftSwitch.action?switchId=" + SWITCH).body;
        assertTrue(body, body.contains("\"retCode\":\"0\"") && body.contains("\"switchenname\":\"it switch\""));
        // For an id with no row the answer carries retCode 1.
        body = HttpApp.get("/commonSwitch/getSoftSwitch.action?switchId=" + (SWITCH + 1)).body;
        // the error map goes out as the map itself, not as JSON
        assertTrue(body, body.contains("retCode=1"));
    }

    @Test
    public void updateCommonSwitchInfoReloadsTheCache()
    {
        assertTrue(HttpApp.get("/commonSwitch/getSoftSwitch.action?switchId=" + SWITCH).body.contains("\"currentstatus\":0"));
        // Changing the table without a reload shows the endpoint answers from the cache, not from
        // the database.
        HttpApp.db().update("update pms.seq_web_switch set currentstatus = 1 where switchid = ?", SWITCH);
        // still the cached row
        assertTrue(HttpApp.get("/commonSwitch/getSoftSwitch.action?switchId=" + SWITCH).body.contains("\"currentstatus\":0"));
        assertEquals(200, HttpApp.get("/commonSwitch/updateCommonSwitchInfo.action").status);
        String body = HttpApp.get("/commonSwitch/getSoftSwitch.action?switchId=" + SWITCH).body;
        assertTrue(body, body.contains("\"currentstatus\":1"));
    }

    @Test
    public void seqCommonControllerAnswersSwitchStatuses()
    {
        // The status comes back as a string of currentstatus, and "-1" for a switch with no row.
        assertEquals("{\"switchId\":\"" + SWITCH + "\",\"switchStatus\":\"0\"}",
            HttpApp.get("/seqCommonController/getSwitchStatusBySwitchId.action?switchId=" + SWITCH).body);
        assertEquals("{\"switchId\":\"" + (SWITCH + 1) + "\",\"switchStatus\":\"-1\"}",
            HttpApp.get("/seqCommonController/getSwitchStatusBySwitchId.action?switchId=" + (SWITCH + 1)).body);

        // getTargetSwitchCurrStatus reads sparamvalue by iparamid: 'true' is answered as "0" and
        // 'false' as "1", the reverse of what the words suggest.
        HttpApp.db().update("delete from pms.cfg_software where iparamid in (?, ?)", SWITCH, SWITCH + 1);
        HttpApp.db().update("insert into pms.cfg_software (iappid, iparamid, sparamvalue) values (1, ?, 'true'), (1, ?, 'false')",
            SWITCH, SWITCH + 1);
        assertEquals("{\"switchId\":\"" + SWITCH + "\",\"switchStatus\":\"0\"}",
            HttpApp.get("/seqCommonController/getTargetSwitchCurrStatus.action?switchId=" + SWITCH).body);
        assertEquals("{\"switchId\":\"" + (SWITCH + 1) + "\",\"switchStatus\":\"1\"}",
            HttpApp.get("/seqCommonController/getTargetSwitchCurrStatus.action?switchId=" + (SWITCH + 1)).body);
    }
}
