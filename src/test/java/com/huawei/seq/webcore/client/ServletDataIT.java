/*
 * Sends XML commands to the /servlet/data action and reads single elements from the XML reply.
 * data wraps the given elements in a root element and posts them as req, and element pulls one
 * element's text out of the answer for exact comparison. Tests cover the server clock, per-user
 * server cookies, the common config, the report of the last request and the licensed business
 * types.
 */
package com.huawei.seq.webcore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import org.junit.Test;

/**
 * The /servlet/data commands, found by their @SEQServletAnnotation.
 */
public class ServletDataIT
{
    static String data(String xml)
    {
        return HttpApp.post("/servlet/data.action", "req=" + HttpApp.enc("<root>" + xml + "</root>")).body;
    }

    static String element(String body, String name)
    {
        // The greedy leading .* makes this take the last element of that name; if there is none,
        // the whole body comes back unchanged.
        return body.replaceAll("(?s).*<" + name + ">(.*?)</" + name + ">.*", "$1");
    }

    @Test
    public void serverTimeAnswersTheServersClock()
    {
        String body = data("<command>serverTime</command>");
        assertTrue(body, body.contains("<Record>") && body.contains("<command>serverTime</command>"));
        long utc = Long.parseLong(element(body, "utc"));
        // Allows up to a minute between the server's utc seconds and the test's clock.
        assertTrue(body, Math.abs(utc - System.currentTimeMillis() / 1000) < 60);
        for (String name : new String[] {"date", "time", "zone", "zoneVal", "zoneOffset"})
        {
            assertTrue(body, body.contains("<" + name + ">"));
        }
    }

    @Test
    public void serverCookiesAreSetReadAndDeletedForTheLoginUser()
    {
        String key = "itGrid" + System.nanoTime();
        // The & is sent escaped and read back still escaped; after the delete with isAllUser 0,
        // the same key reads as empty.
        assertEquals("true", element(data("<command>setServerCookies</command><key>" + key + "</key><cookies>w=1&amp;h=2</cookies>"), "isSucccess"));
        assertEquals("w=1&amp;h=2", element(data("<command>getServerCookies</command><key>" + key + "</key>"), "cookies"));
        assertEquals("true", element(data("<command>delServerCookies</command><key>" + key + "</key><isAllUser>0</isAllUser>"), "isSucccess"));
        assertEquals("", element(data("<command>getServerCookies</command><key>" + key + "</key>"), "cookies"));
    }

    @Test
    public void commonCfgLastRequestsAndUnknownCommands()
    {
        assertTrue(data("<command>getCommonCfg</command>").contains("<commonCfg>"));
        String unknown = data("<command>noSuchCommand</command><a>1</a>");
        assertTrue(unknown, unknown.contains("AbnormalArgument") && unknown.contains("Command is noSuchCommand"));
        String last = data("<command>lastSEQServlet</command>");
        // lastSEQServlet reports the previous request, with its command and its parameters printed
        // as a map.
        assertTrue(last, last.contains("<td>noSuchCommand</td>") && last.contains("{a=1, command=noSuchCommand}"));
    }

    @Test
    public void theLocalLicenceAuthorizesNoBusiness()
    {
        for (String type : new String[] {"0", "1"})
        {
            String body = data("<command>analysisAuthroizedBusiness</command><type>" + type + "</type>");
            // Both types must give an empty element, apart from whitespace.
            assertTrue(body, body.matches("(?s).*<analysisBussinessType>\\s*</analysisBussinessType>.*"));
        }
    }
}
