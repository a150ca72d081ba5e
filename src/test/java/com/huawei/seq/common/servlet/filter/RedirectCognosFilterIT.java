/*
 * Exercises, over HTTP against the running application, the filter on
 * /pages/transferGeoLocation.html that logs on to a report server before the page sends the
 * browser on to it. setUp seeds one remote account row, one inner account row with its password
 * row, and turns switch 19002 off; setCookies requests the page for a dispatch address and returns
 * the Set-Cookie headers sorted. The tests tell the logon paths apart by the namespace and user
 * inside the cookies, or by whether any cookie is set at all.
 */
package com.huawei.seq.common.servlet.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RedirectCognosFilterIT
{
    /**
     * The filter picks the inner account for this address and the remote account for the one
     * below, because each matches a configuration row written in setUp.
     */
    private static final String INNER = "http://inner-bi.it7:9300/p2pd/servlet/dispatch";

    private static final String REMOTE = "http://remote-bi.it7:9300/p2pd/servlet/dispatch";

    @Before
    public void setUp()
    {
        HttpApp.db().update("delete from pms.cfg_cognos_addr_config");
        // The last column is anonymous_remote, which the remote test later sets to 'true' to
        // switch that address to an anonymous logon.
        HttpApp.db().update("insert into pms.cfg_cognos_addr_config values (?, 'itRemote', 'remotePw', 'ItRemoteNS', 'false')", REMOTE);
        HttpApp.db().update("delete from period_report.inner_cognos_info");
        HttpApp.db().update("insert into period_report.inner_cognos_info values (?, 'rptuser', 'ItInnerNS', 'true')", INNER);
        HttpApp.db().update("delete from pms.cfg_cognos_passwd");
        HttpApp.db().update("insert into pms.cfg_cognos_passwd values (2, 'innerPw')");
        // switchOff also runs after each test; calling it here too makes every test start with
        // 19002 off even if an earlier run left the row behind.
        switchOff();
    }

    /** Switch 19002 (the inner address from the report server rows) is off unless a test turns it on. */
    @After
    public void switchOff()
    {
        HttpApp.db().update("delete from pms.seq_web_switch where switchid = 19002");
        // Deleting the row alone leaves the application's cached switches unchanged; this action
        // reloads them, as CommonSwitchIT shows.
        HttpApp.get("/commonSwitch/updateCommonSwitchInfo.action");
    }

    @Test
    public void withoutCognosCookiesItLogsOnWithTheInnerAccount() throws IOException
    {
        // With no cookies sent, exactly two Set-Cookie headers are expected; the patterns require
        // "namespace:user:digits.word" in the passport and "user.digits.word" in the session id,
        // both on path /p2pd and HttpOnly.
        List<String> set = setCookies(INNER, null);
        assertEquals(set.toString(), 2, set.size());
        assertTrue(set.get(0), set.get(0).matches("cam_passport=ItInnerNS:rptuser:\\d+\\.\\w+; Path=/p2pd; HttpOnly"));
        assertTrue(set.get(1), set.get(1).matches("usersessionid=rptuser\\.\\d+\\.\\w+; Path=/p2pd; HttpOnly"));
    }

    @Test
    public void thePageGoesOnToTheAddressOfItsQueryString()
    {
        // The query string here is itself a full address with its own "?", and the page redirects
        // to everything after the first "?" of its location.
        String body = HttpApp.get("/pages/transferGeoLocation.html?" + INNER + "?b_action=cognosViewer").body;
        assertTrue(body, body.contains("window.location.replace(window.location.search.substring(1));"));
        // an address without a query of its own is the report server's address as it is
        assertEquals(200, HttpApp.get("/pages/transferGeoLocation.html?" + INNER).status);
    }

    @Test
    public void theRemoteAddressLogsOnWithTheRemoteAccountOrAnonymously() throws IOException
    {
        // With anonymous_remote still 'false' the remote account is used; after the update the
        // passport has an empty namespace and user anonymous, with no reload call in between.
        assertTrue(setCookies(REMOTE, null).get(0).startsWith("cam_passport=ItRemoteNS:itRemote:"));
        HttpApp.db().update("update pms.cfg_cognos_addr_config set anonymous_remote = 'true'");
        assertTrue(setCookies(REMOTE, null).get(0).startsWith("cam_passport=:anonymous:"));
    }

    @Test
    public void withTheCookiesItPassesThroughWithoutANewLogon() throws IOException
    {
        List<String> set = setCookies(INNER, null);
        // Rebuilds a Cookie header from the name=value part of each Set-Cookie (the text before
        // the first ";"); sending both back is expected to produce no new Set-Cookie at all.
        String cookies = set.get(0).split(";")[0] + "; " + set.get(1).split(";")[0];
        assertEquals(Collections.emptyList(), setCookies(INNER, cookies));
    }

    @Test
    public void switch19002TakesTheInnerAddressFromTheReportServerRows() throws IOException
    {
        // Breaking cmurl shows that, while 19002 is off, the inner logon uses this column; get(1)
        // is usersessionid because setCookies sorts the headers.
        HttpApp.db().update("update period_report.inner_cognos_info set cmurl = 'no address'");
        // the logon fails on the unusable address: empty cookies
        assertTrue(setCookies(INNER, null).get(1).startsWith("usersessionid=;"));
        // The server row and the process row share the name 'it7-rpt', tying the host rpt-bi.it7
        // to the process type; each is deleted before insert so reruns add no duplicates.
        HttpApp.db().update("delete from hardware.tbl_hwmserverconfig where i_severtype = 8 and i_reserved2 = 22");
        HttpApp.db().update("insert into hardware.tbl_hwmserverconfig values ('it7-rpt', 'rpt-bi.it7', 8, 22)");
        HttpApp.db().update("delete from pms.tbl_pla_process where sv_softwaretype = 'RPT_IRMG'");
        HttpApp.db().update("insert into pms.tbl_pla_process values ('it7-rpt', 'RPT_IRMG')");
        HttpApp.db().update("insert into pms.seq_web_switch (appid, switchid, currentstatus, defaultstatus) values (1, 19002, 0, 1)");
        // After the switch row is inserted and the cache reloaded, the logon succeeds although
        // cmurl is still unusable, so the address now comes from the server rows.
        HttpApp.get("/commonSwitch/updateCommonSwitchInfo.action");
        assertTrue(setCookies(INNER, null).get(1).startsWith("usersessionid=rptuser."));
    }

    /**
     * GETs the page for a Cognos dispatch address, sending the given cookies; answers the Set-Cookie
     * headers in name order (cam_passport, usersessionid).
     */
    private static List<String> setCookies(String cognosUrl, String cookies) throws IOException
    {
        // The viewer action query is appended to the dispatch address, so the page's query string
        // holds a complete address with a query of its own.
        HttpURLConnection con = (HttpURLConnection) new URL(HttpApp.url("/pages/transferGeoLocation.html?" + cognosUrl
            + "?b_action=cognosViewer")).openConnection();
        if (cookies != null)
        {
            con.setRequestProperty("Cookie", cookies);
        }
        // Every call expects status 200, so a failed logon shows only in the cookies, never in the
        // status.
        assertEquals(200, con.getResponseCode());
        List<String> set = new ArrayList<String>();
        // The header map has no Set-Cookie key when none was sent, and the empty list is what the
        // pass-through test compares against.
        if (con.getHeaderFields().get("Set-Cookie") != null)
        {
            set.addAll(con.getHeaderFields().get("Set-Cookie"));
        }
        // Each header begins with its cookie name, so sorting puts cam_passport before
        // usersessionid and the tests can index them as 0 and 1.
        Collections.sort(set);
        return set;
    }
}
