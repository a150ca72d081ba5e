/*
 * Checks, over HTTP, how the command dispatch routes /flexdata.action, /extdata.action and
 * /detailRecord.action, how it validates flex parameters, how the page dispatch renders a page and
 * writes an operation log line, and what /servlet/debug lists and renders. Flex requests go
 * through the flex helper as XML in the req field; the log check counts marker lines in the Tomcat
 * log file before and after a request.
 */
package com.huawei.seq.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The dispatch that DispatchByCommandInterceptor does for flexdata, extdata, detailRecord and
 * pages, and the debug servlet.
 */
public class DispatchIT
{
    static String flex(String xml)
    {
        // Same helper as in CommonReginNetIT: wrap in root, URL-encode and post as the req field.
        return HttpApp.post("/flexdata.action", "req=" + HttpApp.enc("<root>" + xml + "</root>")).body;
    }

    @Test
    public void flexdataForwardsMappedCommandsAndTheRestToServletData()
    {
        // mapped in commandmapping_common.properties
        assertTrue(flex("<command>getUserRegionFlex</command>").contains("<command>getUserRegionFlex</command>"));
        // not mapped: answered by the serverTime command of /servlet/data
        assertTrue(flex("<command>serverTime</command>").contains("<utc>"));
    }

    @Test
    public void flexdataChecksEachParameterWithTheFormatBeanOfItsName()
    {
        // isVerifyFormat 1 turns on checking each parameter; "x1" fails the whole-number check and
        // the message comes back inside a resultCode reply.
        String bad = flex("<command>serverTime</command><isVerifyFormat>1</isVerifyFormat><type>x1</type>");
        assertTrue(bad, bad.contains("<resultCode>") && bad.contains("type must be a whole number"));
        // the message goes back, its stack trace stays in the log
        assertFalse(bad, bad.contains(".java:"));
        // Month 99 fails the time check, while a valid date in the same format gets through to the
        // serverTime answer.
        String time = flex("<command>serverTime</command><isVerifyFormat>1</isVerifyFormat><startTime>2026-99-99 99:99</startTime>");
        assertTrue(time, time.contains("startTime must be a time"));
        assertTrue(flex("<command>serverTime</command><isVerifyFormat>1</isVerifyFormat><startTime>2026-01-01 23:30</startTime>")
            .contains("<utc>"));
        String unknown = flex("<command>serverTime</command><isVerifyFormat>1</isVerifyFormat><noSuchParam>1</noSuchParam>");
        // A parameter without a checker is rejected, the message being its name followed directly
        // by "is not Exist" with no space.
        assertTrue(unknown, unknown.contains("noSuchParamis not Exist"));
        assertTrue(flex("<command>serverTime</command><isVerifyFormat>1</isVerifyFormat><type>12</type>").contains("<utc>"));
    }

    @Test
    public void extdataAndDetailRecordForwardOnlyMappedCommands() throws Exception
    {
        // The temporary file's path is the filename parameter and name gives the download name;
        // the body must be the file's content.
        File file = File.createTempFile("extdata", ".txt");
        Files.write(file.toPath(), "exported".getBytes(StandardCharsets.UTF_8));
        HttpApp.Response r = HttpApp.get("/extdata.action?command=downloadfile&filename=" + HttpApp.enc(file.getPath())
            + "&name=report.txt");
        assertEquals("exported", r.body);
        // A command missing from the mapping is expected to end in status 500 on both routes.
        assertEquals(500, HttpApp.get("/extdata.action?command=noSuchCommand").status);
        assertEquals(500, HttpApp.get("/detailRecord.action?command=noSuchCommand").status);
    }

    @Test
    public void pagesGetTheFlexScriptAndAnOperationLogEntry() throws Exception
    {
        // Counting before and after makes the check independent of entries earlier tests wrote to
        // the same log.
        int logged = operationLogEntries();
        // The report path is part of the URL path, after reporturl=, not a query parameter.
        HttpApp.Response r = HttpApp.get("/service/servlet/dispatch/reporturl=/webcore/index");
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("function commonParam()") && r.body.contains("param.projectName = 'seq';")
            && r.body.contains("param.loginUser = 'admin';"));
        assertTrue(operationLogEntries() > logged);
        // without a report the dispatch lists the reports it knows
        r = HttpApp.get("/service/servlet/dispatch");
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("reporturl=/webcore/index"));
    }

    private static int operationLogEntries() throws Exception
    {
        int n = 0;
        // Rereads the whole log on every call and counts only lines holding the operation result
        // marker.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("tomcat.log")), StandardCharsets.UTF_8))
        {
            n += line.contains("[WEBCORE] operResultStr:") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void debugServletListsAndRendersEachCommand()
    {
        String list = HttpApp.get("/servlet/debug").body;
        String[] commands = {"SQLDebugInfo", "GetConnectionWaitDebugInfo", "IQConnectionByNodeAddr", "IQConnectionByUser",
            "PTConnectionByNodeAddr", "EnvironmentDebugInfo", "DataSourceDebugInfo", "SEQServletAnnotationDebugInfo",
            "WebAppUtilsDebugInfo", "EcmDebugInfo", "AlarmDebugInfo"};
        for (String cmd : commands)
        {
            // Each command must appear as a link in the list and render a table under an h3
            // heading starting with its name.
            assertTrue(cmd, list.contains("cmd=" + cmd + "'"));
            String table = HttpApp.get("/servlet/debug?cmd=" + cmd).body;
            assertTrue(cmd + table, table.contains("<h3>" + cmd) && table.contains("</table>"));
        }
        assertTrue(HttpApp.get("/servlet/debug?cmd=PTConnectionByNodeAddr").body.contains("<th>connections</th>"));
        assertTrue(HttpApp.get("/servlet/debug?cmd=DataSourceDebugInfo").body.contains("jdbc:postgresql:"));
        // An unknown command answers a plain message instead of a table.
        assertTrue(HttpApp.get("/servlet/debug?cmd=NoSuch").body.contains("cmd =NoSuch not found"));
    }
}
