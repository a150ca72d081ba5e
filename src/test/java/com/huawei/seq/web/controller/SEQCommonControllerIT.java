/*
 * Exercises the common query, export, drill and time actions of seqCommonController over HTTP
 * against the ittest module configuration, and checks the replies by substring, regex or exact
 * text. Some tests seed holiday, mapping and parameter rows first, and the test that opens the OTT
 * switch closes it again in a finally block. Export checks run as a chain: export asks for a
 * two-row export and returns the zip path from the reply, and exported downloads that path, waits
 * for the server to remove the file and unzips the single entry for CSV, Excel or PDF parsing.
 * Times are built in the system zone.
 */
package com.huawei.seq.web.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The common queries and exports, on the test module "ittest" (src/test/conf).
 */
public class SEQCommonControllerIT
{
    private final JdbcTemplate db = HttpApp.db();

    @Test
    public void pageConfigIsReadFromTheModuleXml()
    {
        // The JSON travels in the params form field, and the reply is the module XML turned into
        // nested JSON objects.
        String body = params("getPageConfig", "{\"module\":\"ittest\",\"feature\":\"page\"}").body;
        assertTrue(body, body.contains("\"dim\":{") && body.contains("\"area\":{\"label\":\"Area\"}")
            && body.contains("\"interval\":{\"depend\":\"option\",\"hour\":{\"value\":\"3600\"}}")
            && body.contains("\"type\":{\"list\":{\"counters\":[{\"name\":\"cnt\"}],\"name\":\"list\"}}")
            && body.contains("\"param\":{\"tabs\":[{\"name\":\"chart\"}],\"interval\":\"3600\"}"));
        // no file, no config
        HttpApp.Response r = params("getPageConfig", "{\"module\":\"ittest\",\"feature\":\"none\"}");
        // Both must hold: the status is not 200 and the body has no dim section.
        assertFalse(r.body, r.status == 200 || r.body.contains("\"dim\""));
    }

    @Test
    public void dataComesFromTheModuleSqlWithBoundParametersAndMasking() throws IOException
    {
        db.update("delete from pms.cfg_holiday where holiday_id between 900501 and 900509");
        // Only 900501 and 900502 pass both filters: 900503 lacks the itd prefix and 900500 is
        // below minId.
        db.update("insert into pms.cfg_holiday values (900501, 'itd a'), (900502, 'itd b'), (900503, 'other'), (900500, 'itd z')");
        // Counting the log lines before the call marks where new lines start, so only the entries
        // written by this request are searched.
        int logLines = Files.readAllLines(Paths.get(System.getProperty("tomcat.log")), StandardCharsets.UTF_8).size();
        // minId is compared with an integer column; endTimeUtc comes from the module's parameter hook
        String body = params("getData", "{\"module\":\"ittest\",\"feature\":\"page\",\"type\":\"list\",\"dbType\":\"PT\","
            + "\"minId\":\"900501\",\"namePrefix\":\"itd\",\"startTimeUtc\":\"1700000000\",\"interval\":\"3600\","
            + "\"transform\":{\"msisdn\":\"msisdn\",\"kpi\":\"kpi\"}}").body;
        // Rows come in id order, and the further columns after the name are matched by .*.
        assertTrue(body, body.matches("\\{\"list\":\\[\\{\"holiday_id\":900501,\"holiday_name\":\"itd a\",.*\\},"
            + "\\{\"holiday_id\":900502,\"holiday_name\":\"itd b\",.*\\}\\]\\}"));
        // end_time is startTimeUtc plus the interval, 1700000000 + 3600 = 1700003600. msisdn is
        // kept as it is, a FORMAT_msisdn copy keeps its first six digits and stars the rest, and
        // kpi comes out as --.
        assertTrue(body, body.contains("\"end_time\":\"1700003600\"") && body.contains("\"kpi\":\"--\"")
            && body.contains("\"msisdn\":\"8613912345678\"") && body.matches(".*\"FORMAT_msisdn\":\"861391\\d*\\*+\".*"));
        // the operation log names the query (here without a translation)
        List<String> log = Files.readAllLines(Paths.get(System.getProperty("tomcat.log")), StandardCharsets.UTF_8);
        assertTrue(log.subList(logLines, log.size()).toString().contains("operate=ittest.page.list"));
        // a type without SQL gives an empty list
        assertEquals("{\"list\":[]}", params("getData",
            "{\"module\":\"ittest\",\"feature\":\"page\",\"type\":\"none\",\"dbType\":\"PT\"}").body);
    }

    @Test
    public void exportsAreZippedForTheirOwnerDownloadedOnceAndRefusedToOthers() throws Exception
    {
        // The CSV starts with a byte order mark and quotes every field, with the header labels on
        // the first line and then one line per row.
        assertEquals("\ufeff\"A\",\"B\"\n\"1\",\"x y\"\n\"2\",\"z\"\n", new String(exported("csv", ".csv"), StandardCharsets.UTF_8));
        // Excel and PDF entries carry _0 before the extension, and column B of rows 0 to 2 holds
        // the header and the two values.
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(exported("excel", "_0.xls"))).getSheetAt(0);
        assertEquals("B|x y|z", sheet.getRow(0).getCell(1).getStringCellValue() + "|"
            + sheet.getRow(1).getCell(1).getStringCellValue() + "|" + sheet.getRow(2).getCell(1).getStringCellValue());
        String pdf = new PdfTextExtractor(new PdfReader(exported("pdf", "_0.pdf"))).getTextFromPage(1);
        assertTrue(pdf, pdf.contains("A") && pdf.contains("x y"));

        // the same file under another user's folder is not streamed
        String path = export("csv");
        // The file keeps its name but moves into a folder named for another user, and both mkdirs
        // and the rename must succeed for the check below to mean anything.
        File mine = new File(System.getProperty("webapp.dir"), "WEB-INF/" + path);
        File theirs = new File(System.getProperty("webapp.dir"), "WEB-INF/" + path.replace("/admin/", "/itbob/"));
        assertTrue(theirs.getParentFile().mkdirs() && mine.renameTo(theirs));
        HttpApp.Response r = HttpApp.get("/seqCommonController/downLoad.action?filePath="
            + HttpApp.enc(path.replace("/admin/", "/itbob/")));
        // Nothing is streamed for a path under another user's folder, and the file stays where it
        // is, so the test deletes it.
        assertEquals(0, r.bytes.length);
        assertTrue(theirs.delete());
        // without a path nothing is streamed
        assertEquals(200, HttpApp.get("/seqCommonController/downLoad.action").status);
    }

    @Test
    public void drillRedirectsToTheXdrPageWithTheDrillParameters()
    {
        HttpApp.Response r = params("drillXdr", "{\"module\":\"ittest\",\"feature\":\"page\",\"drillCounter\":\"CNT\","
            + "\"drillCounterValue\":\"12\",\"areaId\":\"a7\",\"startTime\":\"2026-01-01 00:00:00\","
            + "\"drillRecord\":{\"MSISDN\":\"8613900001111\"}}");
        // The drill answers with a redirect rather than a page.
        assertEquals(302, r.status);
        String location = r.header("Location");
        long start = LocalDateTime.of(2026, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        // The target sits under the same base URL with its /seq part removed.
        assertTrue(location, location.startsWith(HttpApp.url("").replace("/seq", "") + "/WEBCOMMON/xdrDetail/drillXdrPage.action?"));
        // failTypeId joins module, feature and the lower-cased counter; startTime becomes epoch
        // seconds in the system zone; xdrParamters joins the area and the counter value with
        // @PARAM_SPLIT@, with @ URL-encoded as %40.
        for (String p : new String[] {"failTypeId=ittest.page.cnt", "totalNumber=12", "encryptParam=MSISDN", "areaId=a7",
            "startTime=" + start, "msisdn=8613900001111", "xdrParamters=a7%40PARAM_SPLIT%4012"})
        {
            assertTrue(location, location.contains(p));
        }
        // without parameters there is nothing to drill into
        assertEquals(200, HttpApp.get("/seqCommonController/drillXdr.action").status);
    }

    @Test
    public void timeListStepsFromStartToEndByTheInterval()
    {
        // The end is exclusive, so three hours at 3600 s give three points; at 86400 the format
        // drops the time of day.
        assertEquals("[\"2026-01-01 00:00\",\"2026-01-01 01:00\",\"2026-01-01 02:00\"]", params("getTimeList",
            "{\"interval\":\"3600\",\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2026-01-01 03:00:00\"}").body);
        assertEquals("[\"2026-01-01\",\"2026-01-02\"]", params("getTimeList",
            "{\"interval\":\"86400\",\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2026-01-03 00:00:00\"}").body);
    }

    @Test
    public void rangeDateAddsTheIntervalToTheStart()
    {
        long start = LocalDateTime.of(2026, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        String body = HttpApp.postJson("/seqCommonController/getRangeDate.action",
            "{\"interval\":\"86400\",\"startTimeUtc\":\"" + start + "\"}").body;
        // endTimeUtc is the start plus 86400, and endTime is that instant's date in the system
        // zone.
        assertTrue(body, body.contains("\"endTimeUtc\":\"" + (start + 86400) + "\"") && body.contains("\"endTime\":\"2026-01-02\""));
    }

    @Test
    public void ottTablesAreThoseWithAMappingUnlessTheSwitchOpensAll()
    {
        // parameter 395 as the schema seeds it: closed
        db.update("delete from pms.di_prot_ufdr_mapping where prototype in (12, 13, 14, 15)");
        // Prototype 15 is inserted twice and 12 and 14 not at all; the reply must still mark
        // exactly two of the four tables true.
        db.update("insert into pms.di_prot_ufdr_mapping values (13), (15), (15)");
        String body = HttpApp.get("/seqCommonController/getOttTableStatus.action").body;
        assertTrue(body, body.contains("\"IM\":false") && body.contains("\"SNS\":true") && body.contains("\"VoIP\":false")
            && body.contains("\"File_Access\":true"));
        // the value 1 (or true) opens the switch
        db.update("update pms.cfg_software set sparamvalue = '1' where iparamid = 395");
        try
        {
            body = HttpApp.get("/seqCommonController/getOttTableStatus.action").body;
            assertTrue(body, body.contains("\"IM\":true") && body.contains("\"VoIP\":true"));
        }
        finally
        {
            // Writing 0 back in finally closes the switch for later tests even when the assertion
            // fails.
            db.update("update pms.cfg_software set sparamvalue = '0' where iparamid = 395");
        }
    }

    @Test
    public void holidayRangeIsMappedOntoTheSameHolidayOfEarlierYears()
    {
        db.update("delete from pms.cfg_holiday_date_mapping where holiday_id = 900601");
        db.update("delete from pms.cfg_holiday where holiday_id = 900601");
        db.update("insert into pms.cfg_holiday values (900601, 'itfest')");
        // Each edition has three mapped days, and the editions start on different calendar days,
        // so the requested range is mapped by its position within the holiday: its second and
        // third days give the second and third days of each earlier edition.
        holiday(2026, LocalDate.of(2026, 1, 1));
        holiday(2025, LocalDate.of(2025, 1, 1));
        holiday(2024, LocalDate.of(2024, 2, 10));
        // from the 2nd day 06:00 to the 3rd day 06:00
        String body = HttpApp.get("/seqCommonController/getHisHolidayInfo.action?startTime=" + sec(2026, 1, 2)
            + "&endTime=" + (sec(2026, 1, 3))).body;
        // Earlier editions are listed newest first, so the edition one year back must come before
        // the one two years back, and the current year is left out.
        int y2025 = body.indexOf("\"hisStartTime\":\"2025-01-02\"");
        int y2024 = body.indexOf("\"hisStartTime\":\"2024-02-11\"");
        assertTrue(body, y2025 > 0 && y2024 > y2025 && body.contains("\"hisEndTime\":\"2025-01-03\"")
            && body.contains("\"hisEndTime\":\"2024-02-12\"") && body.contains("\"hisStartTimeSec\":\"" + sec(2025, 1, 2) + "\"")
            && body.contains("\"holidayName\":\"itfest\"") && !body.contains("2026-"));
        // a day in no holiday
        assertEquals("{\"list\":[]}", HttpApp.get("/seqCommonController/getHisHolidayInfo.action?startTime="
            + sec(2026, 3, 2) + "&endTime=" + sec(2026, 3, 3)).body);
    }

    /** Three days of the holiday itfest from the given day, in the edition of the given year. */
    private void holiday(int startYear, LocalDate first)
    {
        // Each row holds the holiday id, the edition year, the day's own year, month and day, and
        // its epoch-day number.
        for (int i = 0; i < 3; i++)
        {
            LocalDate day = first.plusDays(i);
            db.update("insert into pms.cfg_holiday_date_mapping values (900601, ?, ?, ?, ?, ?)", startYear, day.getYear(),
                day.getMonthValue(), day.getDayOfMonth(), (int) day.toEpochDay());
        }
    }

    /** 06:00 local time of the day, in seconds. */
    private static long sec(int year, int month, int day)
    {
        return LocalDateTime.of(year, month, day, 6, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static HttpApp.Response params(String action, String json)
    {
        // Sends the JSON URL-encoded in a form field named params.
        return HttpApp.post("/seqCommonController/" + action + ".action", "params=" + HttpApp.enc(json));
    }

    /** Exports two rows, checks that the reply names a zip of the caller, and answers that path. */
    private static String export(String format)
    {
        String body = HttpApp.postJson("/seqCommonController/exportData.action", "{\"title\":\"it rep\",\"format\":\""
            + format + "\",\"headerName\":[\"a\",\"b\"],\"header\":{\"a\":\"A\",\"b\":\"B\"},"
            + "\"data\":[{\"a\":\"1\",\"b\":\"x y\"},{\"a\":\"2\",\"b\":\"z\"}],\"module\":\"ittest\"}").body;
        // The path is export/, the user folder, a uuid folder of 32 hex digits, then the title
        // with its space turned into an underscore, a 14-digit timestamp and .zip.
        assertTrue(body, body.matches("\\{\"filePath\":\"export/admin/uuid[0-9a-f]{32}/it_rep_\\d{14}\\.zip\"\\}"));
        // Cuts off the 13 leading characters {"filePath":" and the closing quote and brace.
        return body.substring(13, body.length() - 2);
    }

    /** Exports, downloads and unzips the one file (name + suffix), which is gone afterwards. */
    private static byte[] exported(String format, String suffix) throws Exception
    {
        String path = export(format);
        HttpApp.Response r = HttpApp.get("/seqCommonController/downLoad.action?filePath=" + HttpApp.enc(path));
        assertEquals("application/octet-stream", r.header("Content-Type"));
        // The file name is sent in the filename* form with UTF-8 and an empty language tag.
        assertEquals("attachment; filename*=UTF-8''" + path.substring(path.lastIndexOf('/') + 1), r.header("Content-disposition"));
        // deleted once the stream is closed, which may be just after the client has read it
        File file = new File(System.getProperty("webapp.dir"), "WEB-INF/" + path);
        // Polls up to 50 times at 20 ms, about a second in all, before requiring the file to be
        // gone.
        for (int i = 0; i < 50 && file.exists(); i++)
        {
            Thread.sleep(20);
        }
        assertFalse(file.exists());
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(r.bytes));
        ZipEntry entry = zip.getNextEntry();
        // The single entry is named like the zip, with .zip replaced by the format's suffix.
        assertEquals(path.substring(path.lastIndexOf('/') + 1).replace(".zip", suffix), entry.getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read answers -1 at the end of the entry, which ends the loop.
        for (int n; (n = zip.read(buf)) > 0;)
        {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
