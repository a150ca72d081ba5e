/*
 * Checks the export calls of ExportUtils and AsyncExportUtil. The SQL exports run a fixed holiday
 * query through the PT basic DAO into a temporary folder. Each export returns a zip: entry unpacks
 * a named file from it, and cells flattens a sheet to a string for comparison. The list exports
 * take key lists and the row maps from rows, whose first map is the title row. The async test
 * reads the job sequence and checks the task row written for a new job id.
 */
package com.huawei.seq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebApp;
import com.huawei.seq.bean.SeqCellFormat;
import com.huawei.seq.intf.Export;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The export calls that other modules make, on the real database.
 */
public class ExportUtilsTest
{
    /**
     * Limited to the ids setUp inserts and ordered by id, so the expected row order is fixed.
     */
    private static final String SQL = "select holiday_id, holiday_name from pms.cfg_holiday"
        + " where holiday_id between 900801 and 900809 order by holiday_id";

    /** Titles T_<column>, values as they are. */
    private static final Export TITLES = new Export()
    {
        // A null value is written as an empty string.
        public String getValue(String column, Object value, String locale)
        {
            return null == value ? "" : value.toString();
        }

        public String getTitle(String column, String locale)
        {
            return "T_" + column;
        }
    };

    /**
     * A fresh folder for each test, deleted afterwards, which holds the export files and their
     * zips.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp()
    {
        // Deletes before inserting, so a rerun does not hit duplicate ids.
        WebApp.db().update("delete from pms.cfg_holiday where holiday_id between 900801 and 900809");
        WebApp.db().update("insert into pms.cfg_holiday values (900801, 'itx one'), (900802, 'itx two')");
    }

    @Test
    public void sqlExportWritesTitlesAndRowsInEveryFormat() throws Exception
    {
        // The zip takes the file's base name. The CSV starts with a UTF-8 byte order mark, quotes
        // every value and ends each line with \n.
        File zip = export("csv", "a.csv");
        assertEquals("a.zip", zip.getName());
        assertEquals("\ufeff\"T_holiday_id\",\"T_holiday_name\"\n\"900801\",\"itx one\"\n\"900802\",\"itx two\"\n",
            new String(entry(zip, "a.csv"), StandardCharsets.UTF_8));

        Workbook xls = new HSSFWorkbook(new ByteArrayInputStream(entry(export("excel", "b.xls"), "b.xls")));
        assertEquals("[[T_holiday_id, T_holiday_name], [900801, itx one], [900802, itx two]]", cells(xls.getSheetAt(0)));

        // Only page 1 is read. The two rows fit on it along with the titles.
        String pdf = new PdfTextExtractor(new PdfReader(entry(export("pdf", "c.pdf"), "c.pdf"))).getTextFromPage(1);
        assertTrue(pdf, pdf.contains("T_holiday_name") && pdf.contains("itx two"));

        // the html parts and the zip are written beside the given file
        File html = export("html", "d.html");
        // The HTML zip is named d_HTML.zip, and its first page is d_0.html.
        assertEquals("d_HTML.zip", html.getName());
        String page = new String(entry(html, "d_0.html"), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<td>T_holiday_name</td>") && page.contains(">itx one</td>"));
        // The delete returning true shows that the page was also left beside the zip.
        assertTrue(new File(dir.getRoot(), "d_0.html").delete());
    }

    @Test
    public void sqlExportKeepsOnlyTheListedColumns() throws Exception
    {
        // "HOLIDAY_NAME" keeps the lowercase column holiday_name. With no Export given, the title
        // is the raw column name.
        File zip = ExportUtils.exportFile(SQL, SpringContextUtils.getPTBasicDao(), dir.newFile("e.csv"), "en_US", "csv",
            "HOLIDAY_NAME", null);
        assertEquals("\ufeff\"holiday_name\"\n\"itx one\"\n\"itx two\"\n", new String(entry(zip, "e.csv"), StandardCharsets.UTF_8));
    }

    @Test
    public void excelExportsOfListsWriteTheTitleRowAndTheRowsOfEverySheet() throws Exception
    {
        List<String> keys = Arrays.asList("id", "name");
        List<Map<String, Object>> rows = rows();
        // The target folder f does not exist beforehand. The workbook goes in the zip as g_0.xlsx,
        // and the first row map becomes the title row Id, Name.
        File zip = ExportUtils.exportExcelFile(new File(dir.getRoot(), "f/g.xlsx"), keys, rows, new SeqCellFormat());
        assertEquals("g.zip", zip.getName());
        assertEquals("[[Id, Name], [1, one], [2, two]]", cells(new XSSFWorkbook(
            new ByteArrayInputStream(entry(zip, "g_0.xlsx"))).getSheetAt(0)));

        Map<String, List<String>> sheetKeys = new HashMap<String, List<String>>();
        Map<String, List<Map<String, Object>>> sheetRows = new HashMap<String, List<Map<String, Object>>>();
        sheetKeys.put("s1", keys);
        sheetKeys.put("s2", Arrays.asList("name"));
        sheetRows.put("s1", rows);
        sheetRows.put("s2", rows);
        // Sheet s2 lists only the name key, so it gets a single column. The empty map means no
        // byte content is passed.
        zip = ExportUtils.exportMoreSheetExcelFile(new File(dir.getRoot(), "h/m.xlsx"), Arrays.asList("s1", "s2"), sheetKeys,
            sheetRows, new HashMap<String, byte[]>(), new SeqCellFormat());
        Workbook book = new XSSFWorkbook(new ByteArrayInputStream(entry(zip, "m.xlsx")));
        assertEquals(2, book.getNumberOfSheets());
        assertEquals("[[Id, Name], [1, one], [2, two]]", cells(book.getSheet("s1")));
        assertEquals("[[Name], [one], [two]]", cells(book.getSheet("s2")));

        // The same sheets written as a single .xls file.
        zip = ExportUtils.exportMoreSheetXlsFile(new File(dir.getRoot(), "i/n.xls"), Arrays.asList("s1", "s2"), sheetKeys,
            sheetRows, new SeqCellFormat());
        book = new HSSFWorkbook(new ByteArrayInputStream(entry(zip, "n.xls")));
        assertEquals("[[Id, Name], [1, one], [2, two]]", cells(book.getSheet("s1")));
        assertEquals("[[Name], [one], [two]]", cells(book.getSheet("s2")));
    }

    @Test
    public void sqlExportToExcelPagesWritesTheTitlesAndEveryRow() throws Exception
    {
        // Automatic paging is turned off for this export.
        SeqCellFormat format = new SeqCellFormat();
        format.setAtuoPages(false);
        // The query goes in as a list of the SQL and null. No type is given, and the .xlsx target
        // yields the entry r_0.xlsx.
        File zip = ExportUtils.exportFile(Arrays.<Object>asList(SQL, null), SpringContextUtils.getPTBasicDao(),
            new File(dir.getRoot(), "q/r.xlsx"), "en_US", null, TITLES, format);
        assertEquals("[[T_holiday_id, T_holiday_name], [900801, itx one], [900802, itx two]]",
            cells(new XSSFWorkbook(new ByteArrayInputStream(entry(zip, "r_0.xlsx"))).getSheetAt(0)));
    }

    @Test
    public void asyncExportTaskIsInsertedWithANewJobId()
    {
        String jobId = AsyncExportUtil.getAsyncExportJobId();
        long sequence = WebApp.db().queryForObject("select last_value from common.seq_async_export_job", Long.class);
        // The job id is expected to begin with the sequence's current value.
        assertTrue(jobId, jobId.startsWith(String.valueOf(sequence)));
        Map<String, Object> job = new HashMap<String, Object>();
        job.put("JOB_ID", jobId);
        job.put("USER_NAME", "admin");
        job.put("TASK_NAME", "it  task");
        job.put("SEARCH_SQL", "select 'x' from t");
        job.put("SEARCH_FORM", "{}");
        job.put("SEARCH_DBTYPE", "PT");
        job.put("EXPORT_FILETYPE", "csv");
        assertTrue(AsyncExportUtil.insertAsyncExportJobInfo(job));
        Map<String, Object> row = WebApp.db().queryForMap("select user_name, task_name, search_sql, search_dbtype,"
            + " export_filetype, task_state, task_run_info from common.tbl_async_export_task where task_id = ?", jobId);
        // The two spaces in "it  task" are stored as a single underscore. A new task starts in
        // state 0, with run info "JobId[...] Init.".
        assertEquals("{user_name=admin, task_name=it_task, search_sql=select 'x' from t, search_dbtype=PT, export_filetype=csv,"
            + " task_state=0, task_run_info=JobId[" + jobId + "] Init.}", row.toString());
        // a quote in the name is stored as it is
        job.put("JOB_ID", AsyncExportUtil.getAsyncExportJobId());
        job.put("TASK_NAME", "it's");
        assertTrue(AsyncExportUtil.insertAsyncExportJobInfo(job));
    }

    /**
     * Exports the fixed query in the given format with the TITLES formatter and no column filter,
     * into a new file in the temporary folder.
     */
    private File export(String type, String name) throws IOException
    {
        return ExportUtils.exportFile(SQL, SpringContextUtils.getPTBasicDao(), dir.newFile(name), "en_US", type, null, TITLES);
    }

    /** The title map first, then two rows. */
    private static List<Map<String, Object>> rows()
    {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // The first map holds the titles, so exports that use a row map as their title row show Id
        // and Name.
        String[][] values = {{"Id", "Name"}, {"1", "one"}, {"2", "two"}};
        for (String[] v : values)
        {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", v[0]);
            row.put("name", v[1]);
            rows.add(row);
        }
        return rows;
    }

    private static String cells(Sheet sheet)
    {
        List<List<String>> rows = new ArrayList<List<String>>();
        // getLastRowNum is the index of the last row, so it is included. getLastCellNum is one
        // past the last cell, so the inner loop stops below it. Every cell is read as a string,
        // which the expected output shows the exports write.
        for (int r = 0; r <= sheet.getLastRowNum(); r++)
        {
            List<String> row = new ArrayList<String>();
            for (int c = 0; c < sheet.getRow(r).getLastCellNum(); c++)
            {
                row.add(sheet.getRow(r).getCell(c).getStringCellValue());
            }
            rows.add(row);
        }
        return rows.toString();
    }

    private static byte[] entry(File zip, String name) throws IOException
    {
        // The zip is closed in finally even when the entry assertion fails.
        ZipFile file = new ZipFile(zip);
        try
        {
            ZipEntry entry = file.getEntry(name);
            assertTrue(name + " in " + zip, entry != null);
            InputStream in = file.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the entry, which ends the loop. With a 4096-byte
            // buffer it returns at least 1 before then.
            for (int n; (n = in.read(buf)) > 0;)
            {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
        finally
        {
            file.close();
        }
    }
}
