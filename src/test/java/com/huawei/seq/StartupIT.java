/*
 * Integration tests run against the Tomcat that the build starts. The first test scans the Tomcat
 * log named by the tomcat.log property for errors and for the deployment message, then probes two
 * servlets over HTTP; the second compares the date the server reports with the local clock.
 */
package com.huawei.seq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The application as Tomcat deploys it.
 */
public class StartupIT
{
    @Test
    public void deploysWithoutExceptionAndRegistersTheStartupServlets() throws Exception
    {
        List<String> log = Files.readAllLines(Paths.get(System.getProperty("tomcat.log")), StandardCharsets.UTF_8);
        for (String line : log)
        {
            // Any SEVERE line, stack frame (whitespace then "at ") or "Caused by" line fails the
            // test, with that line as the message.
            assertFalse(line, line.startsWith("SEVERE") || line.matches("\\s+at .*") || line.startsWith("Caused by"));
        }
        // This proves the archive was actually deployed, not just that the log held no errors.
        assertTrue(log.toString().contains("Deployment of web application archive"));
        // the annotated servlets are registered: they answer, without a GET handler, 405
        assertEquals(405, HttpApp.get("/resourceServlet").status);
        assertEquals(405, HttpApp.get("/switchServlet").status);
    }

    @Test
    public void serverDateIsTheServersTime() throws Exception
    {
        HttpApp.Response r = HttpApp.get("/businessWidget/serverDate.action");
        assertEquals(200, r.status);
        // Pulls the serverDate value out of the JSON text with a regex; if there is no match, the
        // whole body is left as is and the parse below fails.
        String date = r.body.replaceAll(".*\"serverDate\":\"([^\"]*)\".*", "$1");
        // Parsed in the test JVM's default time zone, so the check assumes that the server and the
        // tests share one zone.
        Date served = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        // Allows up to 60 s of difference, e.g. a served time 30 s behind the local clock passes.
        assertTrue(r.body, Math.abs(served.getTime() - System.currentTimeMillis()) < 60000);
    }
}
