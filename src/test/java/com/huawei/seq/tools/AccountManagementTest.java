/*
 * Checks SpringContextUtils' account-management checks for the user admin. The range chain is user
 * → role → user group → IMSI range. An IMSI is tested against that range directly. An MSISDN is
 * first turned into an IMSI through a stub CommMgr registered as commMgrSeq, which is sent to the
 * UDB process's app and module. clean runs before and after each test so no rows or stub stay
 * behind.
 */
package com.huawei.seq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.ecmAdpater.intf.CommMgr;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebApp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Account management: the login user (admin) may work on the IMSIs of the ranges of the user
 * groups of its roles; an MSISDN is checked by the IMSI that the UDB process gives for it.
 */
public class AccountManagementTest
{
    private final JdbcTemplate db = WebApp.db();

    /**
     * The bean factory is used to swap the commMgrSeq singleton for a stub.
     */
    private final DefaultListableBeanFactory beans =
        (DefaultListableBeanFactory) ((ConfigurableApplicationContext) WebApp.context()).getBeanFactory();

    /**
     * Runs both before and after each test. Destroying commMgrSeq lets the next registerSingleton
     * succeed, since Spring refuses to register a singleton under a name that is already taken.
     */
    @Before
    @After
    public void clean()
    {
        db.update("delete from security.tbl_sm_role_of_user where i_userid in"
            + " (select i_userid from security.tbl_sm_userinfo where sv_username = 'admin')");
        db.update("delete from security.tbl_sm_userinfo where sv_username = 'admin'");
        db.update("delete from pms.cfg_role_usergroup where role_id in (9302, 9304)");
        db.update("delete from pms.cfg_role_imsi_mccmnc where user_grp_id = 9303");
        db.update("delete from pms.tbl_pla_process where sv_softwaretype = 'UDB'");
        beans.destroySingleton("commMgrSeq");
    }

    /**
     * User 9301 (admin) has role 9302, the role has user group 9303, and the group may work on
     * IMSIs from 460001000000000 to 460001999999999.
     */
    private void grantRange()
    {
        db.update("insert into security.tbl_sm_userinfo values (9301, 'admin')");
        db.update("insert into security.tbl_sm_role_of_user values (9301, 9302)");
        db.update("insert into pms.cfg_role_usergroup values (9302, 9303)");
        db.update("insert into pms.cfg_role_imsi_mccmnc values (9303, '460001000000000', '460001999999999')");
    }

    @Test
    public void imsiInsideARangeOfTheUsersRolesIsAllowed()
    {
        grantRange();
        assertTrue(SpringContextUtils.checkLoginUserByAccountMgmt("IMSI", "460001234567890"));
        // 460002000000000 lies above the upper bound 460001999999999, so it is refused.
        assertFalse(SpringContextUtils.checkLoginUserByAccountMgmt("IMSI", "460002000000000"));
        // every role of the user has its user group; a role without one answers true
        assertFalse(SpringContextUtils.checkAllInRole());
        // Role 9304 has no cfg_role_usergroup row.
        db.update("insert into security.tbl_sm_role_of_user values (9301, 9304)");
        assertTrue(SpringContextUtils.checkAllInRole());
    }

    @Test
    public void msisdnIsCheckedByTheImsiOfTheUdbProcess()
    {
        grantRange();
        // The UDB process row supplies app id 7 and module 8, which the stub records as "7/8".
        db.update("insert into pms.tbl_pla_process (sv_server, sv_softwaretype, i_appid, i_moduleno) values ('udb1', 'UDB', 7, 8)");
        final List<String> sent = new ArrayList<String>();
        // The stub records each message and answers an IMSI inside the granted range, so the
        // MSISDN check passes only if that IMSI is read from the reply.
        beans.registerSingleton("commMgrSeq", new CommMgr()
        {
            @Override
            public String sendMessage(String message, int appId, int moduleNo, int pid)
            {
                sent.add(appId + "/" + moduleNo + " " + message);
                return "<RES><PAR><RST>0</RST><USERINFO><IMSI>460001234567890</IMSI></USERINFO></PAR></RES>";
            }

            @Override
            public HttpClient getHttpClientIc()
            {
                return null;
            }
        });
        assertTrue(SpringContextUtils.checkLoginUserByAccountMgmt("MSISDN", "13800000000"));
        assertEquals(1, sent.size());
        // Exactly one query was sent, to app 7 and module 8, with command 1002 and the MSISDN as
        // NUM.
        assertTrue(sent.get(0), sent.get(0).startsWith("7/8 ") && sent.get(0).contains("<CMD>1002</CMD><NUM>13800000000</NUM>"));
    }
}
