/*
 * Posts to the account update and key-change servlets and inspects the files they write: the
 * Tomcat conf/context.xml, saved before and restored after every test, and the application's
 * jdbc.properties, restored by posting the old password back. Both paths come from the
 * catalina.home and webapp.dir system properties.
 */
package com.huawei.seq.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The database accounts that the dbSaveTool and dbTool maps keep: the Resource of the conf/context.xml
 * of the Tomcat that runs the application (src/main/tomcat) and the application's own jdbc.properties.
 */
public class DbAccountIT
{
    private final File context = new File(System.getProperty("catalina.home"), "conf/context.xml");

    /**
     * The bytes of context.xml before the test; tearDown writes them back even when a test fails,
     * and the key-change test compares against them.
     */
    private byte[] original;

    @Before
    public void setUp() throws Exception
    {
        original = Files.readAllBytes(context.toPath());
    }

    @After
    public void tearDown() throws Exception
    {
        Files.write(context.toPath(), original);
    }

    private static String updateDbAccount(String dbType, String dbName, String userName, String newPass)
    {
        // Builds the JSON body by concatenating the four values into params and returns the raw
        // response body.
        return HttpApp.postJson("/servlet/updateDbAccount.action", "{\"params\":{\"dbType\":\"" + dbType + "\",\"dbName\":\""
            + dbName + "\",\"userName\":\"" + userName + "\",\"newPass\":\"" + newPass + "\"}}").body;
    }

    @Test
    public void aKnownAccountGetsItsNewPasswordAndAnUnknownOneNothing() throws Exception
    {
        // For the IQ_XDR account of user cs the new password appears as the securityDateSourcePd
        // attribute.
        assertEquals("{\"result\":0}", updateDbAccount("SybaseIQ", "IQ_XDR", "cs", "n3w"));
        assertTrue(new String(Files.readAllBytes(context.toPath()), StandardCharsets.UTF_8).contains("securityDateSourcePd=\"n3w\""));

        byte[] before = Files.readAllBytes(context.toPath());
        // An unknown user still answers result 0, so only the byte-for-byte comparison shows that
        // nothing was written.
        assertEquals("{\"result\":0}", updateDbAccount("SybaseIQ", "IQ_XDR", "nobody", "other"));
        assertArrayEquals(before, Files.readAllBytes(context.toPath()));
    }

    @Test
    public void thePropertiesAccountIsSavedInJdbcProperties() throws Exception
    {
        File jdbc = new File(System.getProperty("webapp.dir"), "WEB-INF/classes/jdbc.properties");
        try
        {
            assertEquals("{\"result\":0}", updateDbAccount("PostgreSQL", "seq", "seq", "n3w"));
            assertTrue(new String(Files.readAllBytes(jdbc.toPath()), StandardCharsets.UTF_8).contains("jdbc.password=n3w"));
        }
        finally
        {
            // tearDown restores context.xml only, so this puts the seq password back in
            // jdbc.properties even when the assertions fail.
            updateDbAccount("PostgreSQL", "seq", "seq", "seq");
        }
    }

    @Test
    public void keyChangeTypeId1ReencryptsEveryStoredPassword() throws Exception
    {
        // typeId 2 must leave context.xml byte-for-byte unchanged; typeId 1 rewrites the file,
        // which then differs in bytes while the password still reads "cs".
        assertEquals("{\"result\":0}", HttpApp.postJson("/servlet/updateEncrpyDataWhenKeyChange.action", "{\"params\":{\"typeId\":\"2\"}}").body);
        assertArrayEquals(original, Files.readAllBytes(context.toPath()));

        assertEquals("{\"result\":0}", HttpApp.postJson("/servlet/updateEncrpyDataWhenKeyChange.action", "{\"params\":{\"typeId\":\"1\"}}").body);
        // rewritten by XmlSaveToLocal.update with the (here unchanged) re-encrypted password
        String rewritten = new String(Files.readAllBytes(context.toPath()), StandardCharsets.UTF_8);
        assertTrue(rewritten, !rewritten.equals(new String(original, StandardCharsets.UTF_8)) && rewritten.contains("securityDateSourcePd=\"cs\""));
    }
}
