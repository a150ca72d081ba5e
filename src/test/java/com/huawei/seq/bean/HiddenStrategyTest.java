/*
 * Checks the masking that HiddenStrategyUtils applies with the strategies SpringContextUtils
 * returns, once with a row in pms.cfg_advance_hiding_strategy and once without, and the percentage
 * masking of UserOrGroupHiddenStrategy on its own. Each test starts and ends with that table
 * empty, so the row one test inserts cannot reach the defaults test. The strategies map is fetched
 * after any insert, and the expected strings depend on which row is in the table at that moment.
 */
package com.huawei.seq.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebApp;
import com.huawei.seq.tools.HiddenStrategyUtils;
import com.huawei.seq.tools.LogTools;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The masking of personal data by the login user's hidden strategies and the configured digits.
 */
public class HiddenStrategyTest
{
    /**
     * Running both before and after each test means the defaults test sees an empty table whatever
     * order JUnit picks.
     */
    @Before
    @After
    public void clean()
    {
        WebApp.db().update("delete from pms.cfg_advance_hiding_strategy");
    }

    /**
     * Looks the strategy up by its map key and masks the value with it; a key missing from the map
     * passes null as the strategy.
     */
    private static String hide(Map<String, AdvanceHiddenStrategy> strategies, String name, String value)
    {
        return HiddenStrategyUtils.hideString(value, strategies.get(name));
    }

    @Test
    public void masksByTheConfiguredDigits()
    {
        // The ten values fill the single row's columns by position; the assertions below show
        // their effect, e.g. the 11-digit MSISDN keeps 8 digits and masks 3, and the 12-digit IMSI
        // keeps 7 and masks 5.
        WebApp.db().update("insert into pms.cfg_advance_hiding_strategy values (5, 3, 2, 2, 4, 4, 6, 2, 3, 50)");
        Map<String, AdvanceHiddenStrategy> s = SpringContextUtils.getHiddenStrategies();
        assertEquals("13812345***", hide(s, "msisdnStrategy", "13812345678"));
        assertEquals("4600012*****", hide(s, "imsiStrategy", "460001234567"));
        assertEquals("123456789******", hide(s, "imeiStrategy", "123456789012345"));
        assertEquals("10.1.2.**", hide(s, "ipStrategy", "10.1.2.34"));
        assertEquals("fe80::1:****", hide(s, "ipStrategy", "fe80::1:abcd"));
        assertEquals("jo***@mail.com", hide(s, "emailStrategy", "john1@mail.com"));
        // URL and host both come out as six asterisks, although the inputs are 12 and 3 characters
        // long, so the output length does not follow the input here.
        assertEquals("******", hide(s, "urlStrategy", "http://a.b/c"));
        assertEquals("******", hide(s, "hostStrategy", "a.b"));
        // The USSD mask keeps the leading "*123*" and the closing "#" and turns the hidden digits
        // into 0 rather than "*".
        assertEquals("*123*000#", hide(s, "ussdStrategy", "*123*456#"));
        assertEquals("AB**", hide(s, "tmsiStrategy", "ABCD"));
        assertEquals("user1**@ims", hide(s, "impiStrategy", "user123@ims"));
        assertEquals("a***n", hide(s, "usernameStrategy", "admin"));
    }

    @Test
    public void defaultsWithoutAConfiguredRow()
    {
        Map<String, AdvanceHiddenStrategy> s = SpringContextUtils.getHiddenStrategies();
        // With no row, the MSISDN default keeps 7 of 11 digits and masks the last 4.
        assertEquals("1381234****", hide(s, "msisdnStrategy", "13812345678"));
        // the IMPI default is read under the name every reader uses
        assertEquals("us****@ims", hide(s, "impiStrategy", "user12@ims"));
        // the operation log masks the parameters LogAnoymousCFG names
        String logged = LogTools.anoymousDataForForm(Collections.singletonMap("msisdn", "13812345678"));
        // The logged text is the assertion message, so a failure shows what the log would have
        // contained.
        assertTrue(logged, logged.contains("1381234****"));
    }

    @Test
    public void userNamesKeepTheirEndsAndMaskTheMiddle()
    {
        // Expected results by length: 1 character is fully masked, 2 keep the first, and from 3 on
        // both ends stay, e.g. 5 characters at 60% give 3 stars, while 4 at 90% and 6 at 100%
        // still keep the first and last; 7 at 30% keeps three leading and one trailing character.
        assertEquals("*", new UserOrGroupHiddenStrategy(true, "50%").hide("a"));
        assertEquals("a*", new UserOrGroupHiddenStrategy(true, "50%").hide("ab"));
        assertEquals("a*c", new UserOrGroupHiddenStrategy(true, "50%").hide("abc"));
        assertEquals("abc***g", new UserOrGroupHiddenStrategy(true, "30%").hide("abcdefg"));
        assertEquals("a***e", new UserOrGroupHiddenStrategy(true, "60%").hide("abcde"));
        assertEquals("a**d", new UserOrGroupHiddenStrategy(true, "90%").hide("abcd"));
        assertEquals("a****f", new UserOrGroupHiddenStrategy(true, "100%").hide("abcdef"));
    }
}
