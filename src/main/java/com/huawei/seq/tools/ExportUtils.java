/*
 * Turns tabular data into CSV, PDF, Excel and HTML export files and packs the files it produces
 * into zip archives beside the requested target. One family of entry points takes a list of header
 * keys plus a list of row maps whose first element holds the titles. Another runs SQL through a
 * BasicDao, reads a ResultSet or SqlRowSet column by column, and can pass titles and values
 * through an Export translator. Large outputs are split by fixed row counts into numbered part
 * files (name_0, name_1, ...) that zipFile then bundles, and the DAO's closeAll runs in a finally
 * block once reading ends. The only static mutable state is the cached PDF font; the path,
 * menu-label and template helpers get their values from SpringContextUtils.
 */
package com.huawei.seq.tools;

import au.com.bytecode.opencsv.CSVWriter;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.SeqCellFormat;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.intf.Export;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

/**
 * 导出工具类。
 *
 */
public class ExportUtils {
    /**
     * Format keys, matched with case-sensitive equals by judgeFileType and the exportFile
     * dispatchers. Only the exportFile overload that takes a SQL string has an HTML branch; every
     * other dispatcher returns null for "html".
     */
    public static final String PDF = "pdf";
    public static final String CSV = "csv";
    public static final String EXCEL = "excel";
    public static final String HTML = "html";
    
    /**
     * Three byte values written straight to the raw output stream at the head of every CSV, before
     * the CSVWriter emits any text, so they always come before the title line.
     */
    private static final int BYTE_EF = 239;
    private static final int BYTE_BB = 187;
    private static final int BYTE_BF = 191;
    /**
     * Charset given to every OutputStreamWriter here. The CSV methods catch an
     * UnsupportedEncodingException for it and turn it into a null result.
     */
    private static final String CODE_UTF8 = "UTF-8";
    
    /**
     * Anchored pattern for a timestamp with milliseconds. It takes a four-digit year starting 1 to
     * 9, a dash, a month from 00 to 12, a dash, a day from 00 to 31, a space, an hour from 00 to
     * 23, colons, minute and second from 00 to 59, a literal dot and exactly three digits.
     * isTimeStrWithMillsec applies it only after the length check.
     */
    private static final String TIME_WIHT_MILLSEC_FORMAT = "^(([1-9]\\d{3})-(0\\d|1[0-2])-(0\\d|[12]\\d|3[01]) ([01]\\d|2[0-3]):([0-5]\\d):([0-5]\\d)\\.\\d{3})$";
    
    /**
     * 23 is the character count of that shape: 4+1+2+1+2 for the date, 1 for the space, 2+1+2+1+2
     * for the time, 1 for the dot and 3 millisecond digits, so 10+1+8+1+3 = 23.
     */
    private static final int TIME_WIHT_MILLSEC_LEN = 23;
    
    private static final Logger logger = LoggerFactory.getLogger(ExportUtils.class);
    
    /**
     * Default column width handed to POI's setDefaultColumnWidth in the HSSF exports that take no
     * SeqCellFormat. The SeqCellFormat paths use getDefaultColumnWidth instead.
     */
    private static final int COLUMNWIDTH = 15;
    /**
     * Rows per PDF part file. With 2500 data rows, both the list-based and the SQL-based PDF
     * exports write parts of 1000, 1000 and 500 rows.
     */
    private static final int ONE_PDFPAGE_ROWS = 1000;
    /**
     * Rows per iText Table chunk inside one PDF. After this many rows the table is added to the
     * document and a fresh one is started, so one 1000-row part holds ten tables.
     */
    private static final int ONE_PDFTABLE_ROWS = 100;
    /**
     * Rows per xls part file in the Excel exports without SeqCellFormat. For example, 25000 rows
     * give parts of 10000, 10000 and 5000 rows.
     */
    private static final int ONE_EXCELPAGE_ROWS = 10000;
    /**
     * Width in points per column of the PDF page, so 7 columns give a 700-point page. The same
     * value goes to Table.setWidth as a percentage, making each table span the full page width.
     */
    private static final float ONE_COLUMN_WIDTH = 100f;
    /**
     * Fixed PDF page height in points; it does not depend on the column count.
     */
    private static final float ONE_PAGE_HEIGHT = 2836f;
    /**
     * Cap on data rows read by the SQL-string Excel, PDF, HTML and unzipped CSV exports, and by
     * the parameterised PDF and Excel exports. The batched CSV exports have no such cap.
     */
    private static final int TOTAL_ROWS_LIMITE = 100000;
    /**
     * Batch size. getDataList returns at most this many rows per call, and exportToHTML starts a
     * new part file after this many rows.
     */
    private static final int MAX_COUNT = 5000;
    
    /**
     * Font shared by all PDF exports, created on the first call to getBaseFont. If creation fails
     * it stays null, and the next call tries again.
     */
    private static BaseFont baseFont = null;
    
    /**
     * Positions in the List<Object> query argument: element INDEX_ZERO is cast to String as the
     * SQL text, and element INDEX_ONE is cast to SqlParameterSource.
     */
    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_TWO = 2;
    private static final int INDEX_THREE = 3;
    
    /**
     * This value has two meanings. As a resourceId it selects a blank workbook instead of a
     * template, and as the version argument to getExcelTemplatePath it asks for the xls template.
     * The XSSF exports compare resourceId with this same value to decide whether to load a
     * template.
     */
    private static final String EXCEL2003 = "0";
    
    /**
     * Version argument passed to getExcelTemplatePath by the XSSF exports when they need an xlsx
     * template.
     */
    private static final String EXCEL2007 = "1";
    
    /**
     * A non-zero count from this query makes getExportMenuName read the label through
     * CUSTOMIZE_OPEN_SQL instead of CUSTOMIZE_CLOSE_SQL.
     */
    private static final String CUSTOMIZE_STATUS_OPEN_SQL = "select count(1) as count from security.tbl_sm_resourceinfo_diy";
    
    /**
     * Looks up the description through the customised resource id mapped from the old id. It binds
     * the menu id first and the language id second, matching the argument order in
     * getExportMenuName.
     */
    private static final String CUSTOMIZE_OPEN_SQL = "select sv_resourcedesc from security.tbl_sm_languagedesc_diy "
        + "where i_resourcedescid = (select i_resourceid from security.tbl_sm_resourceinfo_diy where i_oldresourceid = ? ) "
        + "and i_languagetype = ?";
    
    /**
     * Uses the same two bindings, menu id then language id, against the default description table.
     */
    private static final String CUSTOMIZE_CLOSE_SQL = "select sv_resourcedesc from security.tbl_sm_languagedesc_gather where i_resourcedescid = ? and i_languagetype = ?";
    
    /**
     * The request language is compared with LANGUAGE_ZH after upper-casing. Any other value,
     * LANGUAGE_EN included, maps to LANGUAGE_EN_ID.
     */
    private static final String LANGUAGE_ZH = "ZH_CN";
    private static final String LANGUAGE_EN = "EN_US";
    private static final String LANGUAGE_ZH_ID = "0";
    private static final String LANGUAGE_EN_ID = "1";
    /**
     * 菜单名称中需替换为下划线的非法字符
     */
    private static final String MENU_REGEX = "[\\\\/\\|\\:\\?\\<\\>\"]";
    
    /**
     * 获取导出文件名
     * 
     * @param menuID 菜单ID	
     * @param language 请求语言
     * @return 返回导出文件名称
     */
    public static String getExportMenuName(String menuID, String language) {
        // Every language other than ZH_CN in any letter case ("zh_cn" counts) uses the English id.
        // An empty string skips the comparison and also gets English; a null language throws at
        // isEmpty.
        String languageID = LANGUAGE_EN_ID;
        if (!language.isEmpty() && LANGUAGE_ZH.equals(language.toUpperCase())) {
            languageID = LANGUAGE_ZH_ID;
        }
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        BasicDao baseDao = SpringContextUtils.getPTBasicDao();
        // Takes the first column of the first row, whatever its key is called, and parses its
        // toString as an int. An empty list leaves count at 0 and selects the default table.
        List<Map<String, Object>> list = baseDao.queryForList(CUSTOMIZE_STATUS_OPEN_SQL);
        int count = 0;
        if (list.size() > 0) {
            Map<String, Object> temp = list.get(0);
            Set<Map.Entry<String, Object>> set = temp.entrySet();
            Map.Entry<String, Object> countData = set.iterator().next();
            count = Integer.parseInt(countData.getValue().toString());
        }
        
        // The menu id and language id are bound by position in that order. Only the first value of
        // the returned map is used below.
        if (count > 0) {
            result = baseDao.queryForMap(CUSTOMIZE_OPEN_SQL, new Object[] {menuID, languageID});
        } else {
            result = baseDao.queryForMap(CUSTOMIZE_CLOSE_SQL, new Object[] {menuID, languageID});
        }
        
        String labelMenu = "";
        // The first entry of the returned map is cast to String and used as the label; an empty
        // map leaves the label empty.
        if (result.size() > 0) {
            Set<Map.Entry<String, Object>> set = result.entrySet();
            Map.Entry<String, Object> menuData = set.iterator().next();
            labelMenu = (String)menuData.getValue();
        }
        // Backslash, slash, pipe, colon, question mark, angle brackets and double quote each
        // become an underscore. For example, "Report/Daily:A" becomes "Report_Daily_A", which can
        // then serve as a file name.
        labelMenu = labelMenu.replaceAll(MENU_REGEX, "_");
        return labelMenu;
        
    }
    
    /**
     * 获取导出路径。
     * 
     * @param request 请求HttpServletRequest	
     * @return 返回导出全路径
     */
    public static String getExportPath(HttpServletRequest request) {
        String hwPath = request.getContextPath();
        String scheme = request.getScheme();
        String ip = SpringContextUtils.getDistributedLocalIpAddr(request);
        String port = SpringContextUtils.getDistributedLocalPort(request);
        String basePath = scheme + "://" + ip + ":" + port + hwPath + "/";
        return basePath;
    }
    
    /**
     * 导出文件。
     * 
     * @param file   文件全路径	
     * @param headList 标题
     * @param dataList 数据
     * @param fileType 文件类型
     * @return 成功，则返回导出文件File， 否则返回null
     */
    @SuppressWarnings("unchecked")
    public static File exportFile(File file, List<String> headList, List<Map<String, Object>> dataList, String fileType) {
        // Uses EXCEL2003 as resourceId, meaning xls output built on a blank workbook with no
        // template.
        return exportFile(file, headList, dataList, fileType, EXCEL2003);
    }
    
    /**
     * 导出文件。
     * 
     * @param file   文件全路径	
     * @param headList 标题
     * @param dataList 数据
     * @param fileType 文件类型
     * @param resourceId excel模板id标识
     * @return 成功，则返回导出文件File， 否则返回null
     */
    @SuppressWarnings("unchecked")
    public static File exportFile(File file, List<String> headList, List<Map<String, Object>> dataList, String fileType,
            String resourceId) {
        // Steps: null-check the four arguments, refuse more than 100001 list entries, create the
        // target file, render part files by type through judgeFileType, then zip every part into
        // <dir>/<name>.zip. For /out/report.xls with 25000 data rows, the result is
        // /out/report.zip holding report_0.xls, report_1.xls and report_2.xls. Each failure is
        // logged and returns null.
        List<File> fileList = null;
        File resultFile = null;
        final int minFileNum = 0;
        // One title entry plus 100000 data rows. A larger list is rejected here, before any file
        // is created.
        final int maxNum = 100001;
        if (!checkInputParam(file, headList, dataList, fileType)) {
            fileType = SecurityFliterUtils.whiteListSecurityCode(fileType);
            logger.error("[WEBCORE] common exportFile fileType is error =" + fileType);
            return null;
        } else if (maxNum < dataList.size()) {
            String temp = SecurityFliterUtils.whiteListSecurityCode(headList.toString());
            logger.error("[WEBCORE] common exportFile dataList.size() too max = " + dataList.size() + "listHead is: "
                + temp);
            return null;
        }
        SecurityFileUtil securityFile = new SecurityFileUtil(file);
        // A failure to create the file is only logged. Rendering continues, and the format writer
        // reports its own failure through its result.
        try {
            securityFile.createFile();
        } catch (IOException e) {
            logger.error("[WEBCORE] Make File failed: " + SecurityFliterUtils.whiteListSecurityCode(e.getMessage()));
        }
        // Returns null only for an unrecognised type, "html" included. A recognised type always
        // yields a list, which can be empty.
        fileList = judgeFileType(file, headList, dataList, fileType, resourceId);
        if (null == fileList) {
            fileType = SecurityFliterUtils.whiteListSecurityCode(fileType);
            logger.error("[WEBCORE] common exportFile fileType is error=" + fileType);
            return null;
        }
        
        // An empty list, which results when every part writer failed, is treated as failure.
        if (null != fileList && fileList.size() > minFileNum) {
            // 压缩文件
            String fileName = getFileName(file);
            String filePath = getFilePath(file);
            StringBuffer buffer = new StringBuffer();
            buffer.append(filePath);
            buffer.append(fileName);
            buffer.append(".zip");
            resultFile = new File(buffer.toString());
            // zipFile gives no success signal, so this path returns the zip File whenever the
            // parts list is non-empty.
            zipFile(fileList, resultFile);
        } else {
            logger.error("[WEBCORE] common exportFile failed");
            return null;
        }
        return resultFile;
    }
    
    /**
     * 导出文件。
     * 
     * @param file   文件全路径	
     * @param headList 标题
     * @param dataList 数据
     * @param fileType 文件类型
     * @return 成功，则返回导出文件list， 否则返回null
     */
    public static List<File> exportFileUnZip(File file, List<String> headList, List<Map<String, Object>> dataList,
            String fileType) {
        // Same as the five-argument overload with resourceId EXCEL2003, so no Excel template is
        // used.
        return exportFileUnZip(file, headList, dataList, fileType, EXCEL2003);
        
    }
    
    /**
     * Dispatches on the format key. The PDF and Excel writers take dataList's first element as the
     * title map, while the CSV writer writes it as the first CSV line. Any other key returns null.
     */
    public static List<File> judgeFileType(File file, List<String> headList, List<Map<String, Object>> dataList,
            String fileType, String resourceId) {
        List<File> fileList = null;
        if (CSV.equals(fileType)) {
            fileList = exportToCSV(file, headList, dataList);
        } else if (PDF.equals(fileType)) {
            fileList = exportToPDF(file, headList, dataList);
        } else if (EXCEL.equals(fileType)) {
            fileList = exportToExcel(file, headList, dataList, resourceId);
        }
        return fileList;
    }
    
    /**
     * 导出文件。
     * 
     * @param file   文件全路径	
     * @param headList 标题
     * @param dataList 数据
     * @param fileType 文件类型
     * @param resourceId excel模板id标识
     * @return 成功，则返回导出文件list， 否则返回null
     */
    @SuppressWarnings("unchecked")
    public static List<File> exportFileUnZip(File file, List<String> headList, List<Map<String, Object>> dataList,
            String fileType, String resourceId) {
        // Runs the same validation and file creation as exportFile, but returns the part files
        // themselves (report_0.xls, report_1.xls ...) for the caller to handle instead of zipping
        // them.
        final int maxNum = 100001;
        if (!checkInputParam(file, headList, dataList, fileType)) {
            fileType = SecurityFliterUtils.whiteListSecurityCode(fileType);
            logger.error("[WEBCORE] common exportFile fileType is error =" + fileType);
            return null;
        } else if (maxNum < dataList.size()) {
            String temp = SecurityFliterUtils.whiteListSecurityCode(headList.toString());
            logger.error("[WEBCORE] common exportFile dataList.size() too max = " + dataList.size() + "listHead is: "
                + temp);
            return null;
        }
        SecurityFileUtil securityFile = new SecurityFileUtil(file);
        try {
            securityFile.createFile();
        } catch (IOException e) {
            logger.error("[WEBCORE] Make File failed: " + SecurityFliterUtils.whiteListSecurityCode(e.getMessage()));
        }
        List<File> fileList = judgeFileType(file, headList, dataList, fileType, resourceId);
        if (null == fileList) {
            fileType = SecurityFliterUtils.whiteListSecurityCode(fileType);
            logger.error("[WEBCORE] common exportFile fileType is error=" + fileType);
            return null;
        }
        return fileList;
    }
    
    /**
     * Checks only for null. Empty lists pass, and the type's value is checked later by
     * judgeFileType. An empty dataList then reaches the PDF and Excel writers, which read element
     * 0 and throw on an empty list.
     */
    private static boolean checkInputParam(File file, List<String> headList, List<Map<String, Object>> dataList,
            String fileType) {
        if (null == file) {
            logger.error("[WEBCORE] common exportFile file is null");
            return false;
        } else if (null == headList) {
            logger.error("[WEBCORE] common exportFile headList is null");
            return false;
        } else if (null == dataList) {
            logger.error("[WEBCORE] common exportFile dataList is null");
            return false;
        } else if (null == fileType) {
            logger.error("[WEBCORE] common exportFile fileType is null");
            return false;
        }
        return true;
    }
    
    /**
     * 导出PDF时，获取字体配置。
     * 
     * @return 返回字体BaseFont
     */
    private static BaseFont getBaseFont() {
        // The font path is the classpath root's URI path, two levels up, then a font directory and
        // fontFile. The ",1" suffix is iText's syntax for a face index inside a font collection,
        // and the font is created with Identity-H encoding and embedding on. Each of the three
        // failure kinds is logged, and the method returns the current cache, which is null if the
        // font was never loaded.
        try {
            if (null == baseFont) {
                String dirPath = ExportUtils.class.getResource("/").toURI().getPath() + "../../";
                String fontFile = "simsun.ttc,1";
                dirPath = dirPath + "font/" + fontFile;
                baseFont = BaseFont.createFont(dirPath, "Identity-H", true);
            }
        } catch (DocumentException e) {
            logger.error("[WEBCORE] ExportUtils exportFile getBaseFont is error: throws DocumentException");
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile getBaseFont is error: throws IOException");
        } catch (URISyntaxException e) {
            logger.error("[WEBCORE] ExportUtils exportFile getBaseFont is error: throws URISyntaxException");
        }
        return baseFont;
    }
    
    /**
     * 根据文件绝对路径获取文件名。
     * 
     * @param file 文件全路径
     * @return 返回文件名
     */
    private static String getFileName(File file) {
        // Strips the part from the last dot on: "report.tar.gz" gives "report.tar". A name without
        // a dot returns null, and callers that concatenate the result then build paths containing
        // the text "null".
        if (null == file) {
            logger.error("[WEBCORE] ExportUtils exportFile getFileName file is null");
            return null;
        }
        String fileName = null;
        if (file.getName().lastIndexOf(".") != -1) {
            fileName = file.getName().substring(0, file.getName().lastIndexOf("."));
        } else {
            logger.error("[WEBCORE] ExportUtils exportFile getFileName is error:" + file.getName());
        }
        return fileName;
    }
    
    /**
     * 根据文件绝对路径获取文件绝对目录。
     * 
     * @param file 文件全路径
     * @return 返回文件绝对路径目录
     */
    private static String getFilePath(File file) {
        // Returns the canonical parent directory with a trailing separator, so callers can append
        // a name directly. The file needs a parent component; an IOException leaves the result
        // null.
        if (null == file) {
            logger.error("[WEBCORE] ExportUtils exportFile getFilePath file is null");
            return null;
        }
        String parentPath = null;
        try {
            parentPath = file.getParentFile().getCanonicalPath() + File.separator;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile getParentPath is error: throws IOException");
        }
        return parentPath;
    }
    
    /**
     * 根据文件绝对路径获取文件后缀，excel： .xls，pdf：.pdf，csv：.csv，html：.html。
     * 
     * @param file 文件全路径
     * @return 返回文件后缀
     */
    private static String getFilesuffix(File file) {
        // Keeps the dot: "report.xls" gives ".xls". Part files take this suffix from the target's
        // name, not from the export type.
        if (null == file) {
            logger.error("[WEBCORE] ExportUtils exportFile getFilesuffix file is null");
            return null;
        }
        String filesuffix = null;
        if (file.getName().lastIndexOf(".") != -1) {
            filesuffix = file.getName().substring(file.getName().lastIndexOf("."));
        } else {
            logger.error("[WEBCORE] ExportUtils exportFile getFilesuffix is error:" + file.getName());
        }
        return filesuffix;
    }
    
    /**
     * 导出为Excel文件的实现，当有单个Excel文件大于10000行，做子Excel处理，压缩文件。
     * 
     * @param file  需要导出的文件
     * @param headList  字段列表
     * @param dataList 导出内容数据
     * @param resourceId excel模板id标识
     * @return 返回子Excel文件列表
     */
    private static List<File> exportToExcel(File file, List<String> headList, List<Map<String, Object>> dataList,
            String resourceId) {
        // dataList.get(0) is the title map and must exist; the remaining entries are data rows.
        // subList(1, 100001) caps data at 100000 rows. Every slice below is a subList view of the
        // caller's list, so no rows are copied.
        int dataSize = 0;
        final int pageStep = 1;
        final int maxNum = 100001;
        List<File> result = null;
        // 去除第一行头信息的数据
        List<Map<String, Object>> tmpDataList = null;
        dataSize = dataList.size();
        Map<String, Object> head = dataList.get(0);
        if (dataSize > maxNum) {
            tmpDataList = dataList.subList(1, maxNum);
        } else {
            tmpDataList = dataList.subList(1, dataSize);
        }
        dataSize = tmpDataList.size();
        String filename = getFileName(file);
        String filesuffix = getFilesuffix(file);
        String parentPath = getFilePath(file);
        result = new ArrayList<File>();
        
        // Ceiling division: 25000 rows give 2 + 1 = 3 parts, and 20000 rows give 2 + 0 = 2.
        int pageCount = dataSize / ONE_EXCELPAGE_ROWS + (dataSize % ONE_EXCELPAGE_ROWS == 0 ? 0 : 1);
        // With no data rows, a single title-only file is written under the target's own name, with
        // no index.
        if (dataSize == 0) {
            File tempFile = new File(parentPath + filename + filesuffix);
            if (null != exportDataToExcel(tempFile, headList, head, tmpDataList, resourceId)) {
                result.add(tempFile);
            }
        } else {
            for (int i = 0; i < pageCount; i++) {
                // The index is result.size(), not i. If part 0 fails, the slice for i = 1 is also
                // written as report_0, so numbering has no gaps.
                File tempFile = new File(parentPath + filename + '_' + result.size() + filesuffix);
                // The slice for part i runs from i*10000 to min(size, (i+1)*10000). For 25000
                // rows, part 2 covers entries 20000 to 24999.
                List<Map<String, Object>> fileList = tmpDataList.subList(i * ONE_EXCELPAGE_ROWS,
                        Math.min(dataSize, (pageStep + i) * ONE_EXCELPAGE_ROWS));
                if (null != exportDataToExcel(tempFile, headList, head, fileList, resourceId)) {
                    result.add(tempFile);
                }
            }
        }
        return result;
    }
    
    /**
     * excel导出时，将数据转为字符串。
     * 
     * @param file 需要导出的文件
     * @param headList 字段列表
     * @param head 字段表头
     * @param dataList 导出内容数据
     * @param resourceId excel模板id标识
     * @return 返回导出的excel文件
     */
    private static File exportDataToExcel(File file, List<String> headList, Map<String, Object> head,
            List<Map<String, Object>> dataList, String resourceId) {
        // Builds one xls sheet: title row 0 comes from head, data rows start at 1, and every cell
        // holds a string. On IOException the method returns null, and the caller then leaves the
        // file out of its result.
        OutputStream out = null;
        HSSFWorkbook workbook = null;
        HSSFSheet sheet = null;
        HSSFRow row = null;
        HSSFCell cell = null;
        FileInputStream templateFis = null;
        try {
            // The output stream is opened before the workbook is built, so the file exists even if
            // loading the template then fails.
            out = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            // Any resourceId other than EXCEL2003 loads the xls template that getExcelTemplatePath
            // resolves.
            if (EXCEL2003.equals(resourceId)) {
                workbook = new HSSFWorkbook();
            } else {
                String path = getExcelTemplatePath(resourceId, EXCEL2003);
                templateFis = new FileInputStream(new File(path));
                workbook = new HSSFWorkbook(templateFis);
            }
            String fileName = getFileName(file);
            if (EXCEL2003.equals(resourceId)) {
                // 创建一个Sheet页
                sheet = workbook.createSheet(fileName);
            } else {
                // A template sheet named "Sheet1" receives the data; if none exists, a new sheet
                // is created. In both cases sheet index 0 is renamed to the base file name, which
                // is the template's first sheet even when a new sheet was appended.
                sheet = workbook.getSheet("Sheet1");
                if (null == sheet) {
                    sheet = workbook.createSheet(fileName);
                }
                workbook.setSheetName(0, fileName);
            }
            sheet.setDefaultColumnWidth(COLUMNWIDTH);
            
            // 创建标题行
            row = sheet.createRow(0);
            for (int k = 0; k < headList.size(); k++) {
                cell = row.createCell(k);
                // Titles are looked up in head by each key of headList, so columns follow
                // headList's order and a missing key gives an empty cell.
                String cellValue = getString(head.get(headList.get(k)));
                
                cell.setCellValue(cellValue);
            }
            
            for (int i = 0; i < dataList.size(); i++) {
                // 创建一行
                row = sheet.createRow(i + 1);
                Map<String, Object> dataMap = dataList.get(i);
                // 插入数据
                for (int j = 0; j < headList.size(); j++) {
                    cell = row.createCell(j);
                    // Values go through getString, so numbers and dates are written as their
                    // toString text rather than as numeric Excel cells.
                    String cellValue = getString(dataMap.get(headList.get(j)));
                    cell.setCellValue(cellValue);
                }
            }
            workbook.write(out);
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportDataToExcel is error: throws IOException");
            file = null;
        } finally {
            // Both streams are closed whether writing succeeded or not; the template stream is
            // closed first, then the output.
            CloseableUtils.closeStream(templateFis);
            CloseableUtils.closeStream(out);
        }
        return file;
    }
    
    /**
     * 导出为CSV文件的实现,过大或者有特殊字符的数据待处理。
     * 
     * @param file 需要导出的文件
     * @param headList 字段列表
     * @param dataList 导出内容数据
     * @return 返回导出的csv文件
     */
    private static List<File> exportToCSV(File file, List<String> headList, List<Map<String, Object>> dataList) {
        // Writes a single CSV with no splitting: at most the first 100001 list entries. The title
        // map is among them and is written as an ordinary row.
        int dataSize = 0;
        List<File> result = null;
        final int maxNum = 100001;
        List<Map<String, Object>> tmpDataList = null;
        result = new ArrayList<File>();
        dataSize = dataList.size();
        if (dataSize > maxNum) {
            tmpDataList = dataList.subList(0, maxNum);
        } else {
            tmpDataList = dataList;
        }
        // The list holds the file only when writing succeeded, so an empty list tells exportFile
        // that it failed.
        if (null != exportDataToCSV(file, headList, tmpDataList)) {
            result.add(file);
        }
        return result;
    }
    
    /**
     * 导出为CSV文件的实现,导出数据。
     * 
     * @param file 需要导出的文件
     * @param headList 字段列表
     * @param dataList 导出内容数据
     * @return 返回导出的csv文件
     */
    private static File exportDataToCSV(File file, List<String> headList, List<Map<String, Object>> dataList) {
        // Each map becomes one line, with cells in headList order and missing keys written as
        // empty strings.
        CSVWriter writer = null;
        OutputStreamWriter outputStreamWriter = null;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, CODE_UTF8);
            // The marker bytes go to the raw stream before any text reaches the writer, which
            // buffers its output, so they are the first bytes of the file.
            fileOutputStream.write(new byte[] {(byte)BYTE_EF, (byte)BYTE_BB, (byte)BYTE_BF});
            writer = new CSVWriter(outputStreamWriter, ',');
            Iterator<Map<String, Object>> it = dataList.iterator();
            
            String tmpStr = "";
            while (it.hasNext()) {
                String[] data = new String[headList.size()];
                Map<String, Object> dataMap = it.next();
                for (int i = 0; i < headList.size(); i++) {
                    tmpStr = "";
                    tmpStr = getString(dataMap.get(headList.get(i)));
                    // The literal text "null", in any letter case, becomes an empty cell.
                    if ("null".equalsIgnoreCase(tmpStr)) {
                        tmpStr = "";
                    } else if (isTimeStrWithMillsec(tmpStr)) {
                        tmpStr = tmpStr.replaceAll("\\.", ":");
                    }
                    data[i] = tmpStr;
                }
                writer.writeNext(data);
            }
        } catch (FileNotFoundException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws FileNotFoundException");
            file = null;
        } catch (UnsupportedEncodingException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws UnsupportedEncodingException");
            file = null;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws UnsupportedEncodingException");
            file = null;
        } finally {
            // The CSVWriter is closed first so its buffered lines are flushed before the lower
            // streams are closed.
            CloseableUtils.closeStream(writer);
            CloseableUtils.closeStream(outputStreamWriter);
            CloseableUtils.closeStream(fileOutputStream);
        }
        return file;
        
    }
    
    /**
     * 导出为PDF文件的实现。
     * 
     * @param file 需要导出的文件
     * @param headList 字段列表
     * @param dataList 导出内容数据
     * @return 返回导出的pdf文件
     */
    private static List<File> exportToPDF(File file, List<String> headList, List<Map<String, Object>> dataList) {
        // Splits like the list-based Excel export but with 1000 rows per part: 2500 data rows give
        // report_0.pdf (1000 rows), report_1.pdf (1000) and report_2.pdf (500). The title map at
        // index 0 is passed to each part separately.
        int dataSize = 0;
        final int pageStep = 1;
        final int maxNum = 100001;
        List<File> result = null;
        // 去除第一行头信息的数据
        List<Map<String, Object>> tmpDataList = null;
        dataSize = dataList.size();
        Map<String, Object> headMap = dataList.get(0);
        if (dataSize > maxNum) {
            tmpDataList = dataList.subList(1, maxNum);
        } else {
            tmpDataList = dataList.subList(1, dataSize);
        }
        dataSize = tmpDataList.size();
        String filename = getFileName(file);
        String filesuffix = getFilesuffix(file);
        String parentPath = getFilePath(file);
        result = new ArrayList<File>();
        int pageCount = dataSize / ONE_PDFPAGE_ROWS + (dataSize % ONE_PDFPAGE_ROWS == 0 ? 0 : 1);
        // With no data rows, a single title-only PDF is written under the target's own name.
        if (dataSize == 0) {
            File tempFile = new File(parentPath + filename + filesuffix);
            if (null != exportDataToPDF(tempFile, headList, headMap, tmpDataList)) {
                result.add(tempFile);
            }
        } else {
            for (int i = 0; i < pageCount; i++) {
                File tempFile = new File(parentPath + filename + '_' + result.size() + filesuffix);
                List<Map<String, Object>> fileList = tmpDataList.subList(i * ONE_PDFPAGE_ROWS,
                        Math.min(dataSize, (i + pageStep) * ONE_PDFPAGE_ROWS));
                if (null != exportDataToPDF(tempFile, headList, headMap, fileList)) {
                    result.add(tempFile);
                }
            }
        }
        return result;
    }
    
    /**
     * PDF导出时，将数据转为字符串。
     * 
     * @param file 需要导出的文件
     * @param headList 字段列表
     * @param head 字段表头
     * @param dataList 导出内容数据
     * @return 返回导出的pdf文件
     */
    private static File exportDataToPDF(File file, List<String> headList, Map<String, Object> head,
            List<Map<String, Object>> dataList) {
        // Background colour for title cells, as RGB components 228, 246 and 255.
        int red = new Integer("228");
        int green = new Integer("246");
        int blue = new Integer("255");
        OutputStream out = null;
        try {
            // Title cells use 6-point bold and data cells 5-point normal, both in the cached font.
            BaseFont cjkFont = getBaseFont();
            Font cnTableHeaderFont = new Font(cjkFont, new Integer("6"), Font.BOLD);
            Font contentFont = new Font(cjkFont, new Integer("5"), Font.NORMAL);
            out = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            Document document = new Document();
            // Page width grows with the column count at 100 points each: 12 columns make a 1200 ×
            // 2836-point page, so wide tables keep their column width.
            Rectangle rectangle = new Rectangle(ONE_COLUMN_WIDTH * headList.size(), ONE_PAGE_HEIGHT);
            document.setPageSize(rectangle);
            // The writer is attached before open, so the content added to the document streams
            // into out.
            PdfWriter.getInstance(document, out);
            document.open();
            // Alignment 1 centres the table, and setCellsFitPage keeps a cell from being split
            // across a page break.
            Table table = new Table(headList.size());
            table.setBorderWidth(0);
            table.setWidth(ONE_COLUMN_WIDTH);
            table.setAlignment(1);
            table.setCellsFitPage(true);
            table.setPadding(1f);
            
            // 输出标题
            for (int k = 0; k < headList.size(); k++) {
                String value = getString(head.get(headList.get(k)));
                Cell cell = new Cell(new Paragraph(value, cnTableHeaderFont));
                // Title cells are marked as table headers. Only this first table has them; the
                // chunk tables created below start without a title row.
                cell.setHeader(true);
                cell.setBackgroundColor(new Color(red, green, blue));
                table.addCell(cell);
            }
            // 输出数据
            int index = 0;
            // index counts the rows in the current table chunk, and is reset whenever a chunk is
            // flushed.
            for (int i = 0; i < dataList.size(); i++) {
                index++;
                Map<String, Object> dataMap = dataList.get(i);
                for (int j = 0; j < headList.size(); j++) {
                    Cell cell = new Cell(new Paragraph(getString(dataMap.get(headList.get(j))), contentFont));
                    table.addCell(cell);
                }
                
                // Every 100 rows, the filled table is added to the document and replaced by a new
                // one with the same settings. The last table is added after the loop, even when it
                // holds no rows.
                if (ONE_PDFTABLE_ROWS == index) {
                    // 增加一页
                    document.add(table);
                    table = new Table(headList.size());
                    table.setBorderWidth(0);
                    table.setWidth(ONE_COLUMN_WIDTH);
                    table.setAlignment(1);
                    table.setCellsFitPage(true);
                    table.setPadding(1f);
                    index = 0;
                }
            }
            document.add(table);
            // Closing the document finishes the PDF. If an exception is thrown first, only the
            // output stream is closed, in the finally block.
            document.close();
        } catch (DocumentException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportDataToPDF is error: throws DocumentException");
            file = null;
        } catch (FileNotFoundException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportDataToPDF is error: throws FileNotFoundException");
            file = null;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportDataToPDF is error: throws IOException");
            file = null;
        } finally {
            CloseableUtils.closeStream(out);
        }
        return file;
    }
    
    /**
     * Returns "" for null and the object's toString otherwise; used for every cell of the
     * list-based exports.
     */
    private static String getString(Object obj) {
        if (null == obj) {
            return "";
        } else {
            String data = obj.toString();
            return data;
        }
    }
    
    /**
     * 导出为Excel文件的实现，当有单个Excel文件大于10000行，做子Excel处理，压缩文件。
     * 
     * @param sql  查询sql
     * @param ds 数据库连接
     * @param file  需要导出的文件
     * @param locale   语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 国际化时根据字段返回名称的接口
     * @param resourceId excel模板id标识
     * @return 返回压缩后的文件
     */
    private static File exportToExcel(String sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface, String resourceId) {
        // Streams rows from the query, keeps only the columns allowed by exportColumn, and writes
        // xls parts of 10000 rows, stopping after 100000 rows. oldTotalRows records how many rows
        // were already flushed, so any leftover rows after the loop show up as a difference. The
        // parts then go into <dir>/<name>.zip, which is returned. Only an SQLException gives null;
        // other exceptions propagate after closeAll.
        BasicDao dao = ds;
        boolean isSuccess = false;
        List<File> fileList = new Vector<File>();
        int totalRows = 0;
        int oldTotalRows = 0;
        File tempFile = null;
        try {
            ResultSet resultSet = dao.query(sql);
            ResultSetMetaData metaData = resultSet.getMetaData();
            // Column order follows the query's column order, not the order of names in
            // exportColumn.
            Vector<String> header = new Vector<String>(metaData.getColumnCount());
            // 先将java.sql.ResultSetMetaData中的columnName放到Vector中
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                String columnName = metaData.getColumnName(i);
                
                // 如果是导出字段列表里的，就要导出
                if (isExportColumn(exportColumn, columnName)) {
                    header.add(columnName);
                }
            }
            // 在数据中保存的格式
            List<HashMap<String, String>> dataList = new Vector<HashMap<String, String>>();
            
            String parentPath = getFilePath(file);
            String filename = getFileName(file);
            String filesuffix = getFilesuffix(file);
            
            // For example, 25000 rows produce report_0.xls and report_1.xls inside the loop, then
            // report_2.xls with 5000 rows after it. 8000 rows produce a single report.xls with no
            // index.
            while (resultSet.next() && totalRows < TOTAL_ROWS_LIMITE) {
                totalRows++;
                HashMap<String, String> row = new HashMap<String, String>();
                dataList.add(row);
                for (String columnName : header) {
                    String columnValue = convert2String(resultSet.getString(columnName));
                    row.put(columnName, columnValue);
                }
                
                // When the cap is reached, the partial chunk is flushed here, so no remainder is
                // left for the block below.
                if (dataList.size() == ONE_EXCELPAGE_ROWS || totalRows >= TOTAL_ROWS_LIMITE) {
                    tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                    fileList.add(tempFile);
                    // The return value is ignored, and the part is already in fileList, so a part
                    // that failed to write is still handed to zipFile.
                    exportToExcel(tempFile, locale, header, dataList, exportInterface, resourceId);
                    dataList.clear();
                    oldTotalRows = totalRows;
                }
            }
            
            if (oldTotalRows != totalRows) {
                // 不够10000条的数据，需要再次添加
                if (fileList.size() == 0) {
                    // When the remainder is the only part, it keeps the target's own name, e.g.
                    // report.xls.
                    tempFile = new File(parentPath + filename + filesuffix);
                } else {
                    // When full parts came before it, the remainder takes the next index, e.g.
                    // report_2.xls after two full parts.
                    tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                }
                fileList.add(tempFile);
                exportToExcel(tempFile, locale, header, dataList, exportInterface, resourceId);
                dataList.clear();
            }
            
            // 当没有数据的时候仍然要生成一个excel
            if (fileList.size() == 0) {
                tempFile = new File(parentPath + filename + filesuffix);
                fileList.add(tempFile);
                exportToExcel(tempFile, locale, header, dataList, exportInterface, resourceId);
            }
            
            // 压缩文件
            tempFile = new File(parentPath + filename + ".zip");
            // tempFile now names the zip, so the method returns the archive, not a part file.
            zipFile(fileList, tempFile);
            isSuccess = true;
        } catch (SQLException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToExcel is error: throws SQLException");
            isSuccess = false;
        } finally {
            // closeAll runs on success and on failure, after all reading of the result set is
            // done.
            dao.closeAll();
        }
        
        if (isSuccess) {
            return tempFile;
        } else {
            return null;
        }
    }
    
    /**
     * excel导出时，将数据转为字符串。
     * 
     * @param file 导出excel到本地的文件
     * @param locale 语言，用于显示字段名称
     * @param header 表头字段
     * @param dataList 导出的表数据
     * @param exportInterface 国际化时根据字段返回名称的接口
     * @param resourceId excel模板id标识
     * @return 返回导出的excel文件
     */
    private static File exportToExcel(File file, String locale, List<String> header,
            List<HashMap<String, String>> dataList, Export exportInterface, String resourceId) {
        // Writes one xls part: a title row from header, translated when a translator is given,
        // then one row per map, with values looked up by the saved column names. Returns the file,
        // or null after an IOException.
        OutputStream out = null;
        HSSFWorkbook workbook = null;
        HSSFSheet sheet = null;
        String columnName = null;
        String columnValue = null;
        HSSFRow row = null;
        HSSFCell cell = null;
        String textValue = null;
        int index = 0;
        boolean isSuccess = false;
        FileInputStream templateFis = null;
        
        // Without a translator the raw column names become the titles and values are written as
        // read.
        
        try {
            out = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            // Template choice and sheet naming follow exportDataToExcel: EXCEL2003 gives a blank
            // workbook, anything else loads the xls template and reuses or creates "Sheet1".
            if (EXCEL2003.equals(resourceId)) {
                workbook = new HSSFWorkbook();
            } else {
                String path = getExcelTemplatePath(resourceId, EXCEL2003);
                templateFis = new FileInputStream(new File(path));
                workbook = new HSSFWorkbook(templateFis);
            }
            String fileName = getFileName(file);
            if (EXCEL2003.equals(resourceId)) {
                // 创建一个Sheet页
                sheet = workbook.createSheet(fileName);
            } else {
                sheet = workbook.getSheet("Sheet1");
                if (null == sheet) {
                    sheet = workbook.createSheet(fileName);
                }
                workbook.setSheetName(0, fileName);
            }
            sheet.setDefaultColumnWidth(COLUMNWIDTH);
            
            // 按顺序保存需要导出的字段名称
            Vector<String> idRow = new Vector<String>(header.size());
            
            // 创建标题行
            row = sheet.createRow(index);
            index++;
            for (int i = 0; i < header.size(); i++) {
                columnName = header.get(i);
                // idRow保存字段名称
                idRow.add(columnName);
                
                cell = row.createCell(i);
                // getTitle receives the raw column name and the locale the caller passed in.
                textValue = exportInterface == null ? columnName : exportInterface.getTitle(columnName, locale);
                cell.setCellValue(textValue);
            }
            
            for (HashMap<String, String> rowdata : dataList) {
                // 创建一行
                row = sheet.createRow(index);
                index++;
                // 插入数据
                for (int i = 0; i < idRow.size(); i++) {
                    columnName = idRow.get(i);
                    columnValue = rowdata.get(columnName);
                    // Values are translated per column when a translator is given. A column missing
                    // from the row map reaches the translator as null.
                    columnValue = exportInterface == null ? columnValue
                        : exportInterface.getValue(columnName, columnValue, locale);
                    
                    cell = row.createCell(i);
                    cell.setCellValue(columnValue);
                    columnValue = null;
                }
            }
            // The workbook is written as the last step, and isSuccess is set only after the write
            // returns.
            workbook.write(out);
            isSuccess = true;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToExcel is error: throws IOException");
            isSuccess = false;
        } finally {
            CloseableUtils.closeStream(templateFis);
            CloseableUtils.closeStream(out);
        }
        
        if (isSuccess) {
            return file;
        } else {
            return null;
        }
    }
    
    /**
     * 导出为PDF文件的实现。
     * 
     * @param sql  查询sql
     * @param ds 数据库连接
     * @param file  需要导出的文件
     * @param locale   语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 国际化时根据字段返回名称的接口
     * @return 返回压缩后的文件
     */
    private static File exportToPDF(String sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface) {
        // Twin of the SQL-string Excel export with 1000-row PDF parts: 2500 rows give report_0.pdf
        // and report_1.pdf in the loop and report_2.pdf with 500 rows after it. Each part's
        // boolean result is ignored, and the zip is returned unless an SQLException occurs.
        BasicDao dao = ds;
        boolean isSuccess = false;
        List<File> fileList = new Vector<File>();
        int totalRows = 0;
        int oldTotalRows = 0;
        File tempFile = null;
        try {
            ResultSet resultSet = dao.query(sql);
            ResultSetMetaData metaData = resultSet.getMetaData();
            Vector<String> header = new Vector<String>(metaData.getColumnCount());
            // 先将java.sql.ResultSetMetaData中的columnName放到Vector中
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                String columnName = metaData.getColumnName(i);
                
                // 如果是导出字段列表里的，就要导出
                if (isExportColumn(exportColumn, columnName)) {
                    header.add(columnName);
                }
            }
            
            // 在数据中保存的格式
            List<HashMap<String, String>> dataList = new Vector<HashMap<String, String>>();
            
            String filename = getFileName(file);
            String filesuffix = getFilesuffix(file);
            String parentPath = getFilePath(file);
            
            // Reading stops at 100000 rows, so at most 100 PDF parts are written.
            while (resultSet.next() && totalRows < TOTAL_ROWS_LIMITE) {
                totalRows++;
                HashMap<String, String> row = new HashMap<String, String>();
                dataList.add(row);
                for (String columnName : header) {
                    String columnValue = convert2String(resultSet.getString(columnName));
                    row.put(columnName, columnValue);
                }
                
                // A full 1000-row chunk, or reaching the row cap, writes a part and records the
                // flushed row count in oldTotalRows.
                if (dataList.size() == ONE_PDFPAGE_ROWS || totalRows >= TOTAL_ROWS_LIMITE) {
                    tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                    fileList.add(tempFile);
                    exportToPDF(tempFile, locale, header, dataList, exportInterface);
                    dataList.clear();
                    oldTotalRows = totalRows;
                }
            }
            // Remainder handling matches the Excel twin: a lone part keeps the target's name,
            // otherwise it takes the next index.
            if (oldTotalRows != totalRows) {
                if (fileList.size() == 0) {
                    tempFile = new File(parentPath + filename + filesuffix);
                } else {
                    tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                }
                fileList.add(tempFile);
                exportToPDF(tempFile, locale, header, dataList, exportInterface);
                dataList.clear();
            }
            
            // With no rows, a title-only PDF is written, so the zip always holds at least one
            // entry.
            if (fileList.size() == 0) {
                tempFile = new File(parentPath + filename + filesuffix);
                fileList.add(tempFile);
                exportToPDF(tempFile, locale, header, dataList, exportInterface);
            }
            
            // 压缩文件
            tempFile = new File(parentPath + filename + ".zip");
            zipFile(fileList, tempFile);
            isSuccess = true;
        } catch (SQLException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToPDF is error: throws SQLException");
            isSuccess = false;
        } finally {
            dao.closeAll();
        }
        if (isSuccess) {
            return tempFile;
        } else {
            return null;
        }
    }
    
    /**
     * pdf导出时，将数据转为字符串。
     * 
     * @param file 导出的pdf文件
     * @param locale 语言，用于显示字段名称
     * @param header 表头字段
     * @param dataList 导出数据
     * @param exportInterface 国际化时根据字段返回名称的接口
     * @return 导出成功则返回true，反之返回false
     */
    private static boolean exportToPDF(File file, String locale, List<String> header,
            List<HashMap<String, String>> dataList, Export exportInterface) {
        // Builds one PDF from a part's rows, like exportDataToPDF but with titles and values
        // optionally translated. Returns true only when the document was closed without a caught
        // exception.
        int red = new Integer("228");
        int green = new Integer("246");
        int blue = new Integer("255");
        OutputStream out = null;
        BaseFont cjkFont = null;
        boolean isSuccess = false;
        String value = "";
        // Without a translator the raw column names become the titles and values are written as
        // read.
        
        try {
            cjkFont = getBaseFont();
            Font cnTableHeaderFont = new Font(cjkFont, new Integer("6"), Font.BOLD);
            Font contentFont = new Font(cjkFont, new Integer("5"), Font.NORMAL);
            out = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            Document document = new Document();
            // The page is 100 points wide per kept column and 2836 points high.
            Rectangle rectangle = new Rectangle(ONE_COLUMN_WIDTH * header.size(), ONE_PAGE_HEIGHT);
            document.setPageSize(rectangle);
            PdfWriter.getInstance(document, out);
            document.open();
            
            // 按顺序保存需要导出的字段名称
            Vector<String> idRow = new Vector<String>(header.size());
            Table table = new Table(header.size());
            table.setBorderWidth(0);
            table.setWidth(ONE_COLUMN_WIDTH);
            table.setAlignment(1);
            table.setCellsFitPage(true);
            table.setPadding(1f);
            
            for (int i = 0; i < header.size(); i++) {
                String columnName = header.get(i);
                // idRow保存字段名称
                idRow.add(columnName);
                // Titles are translated here with the caller's locale, while idRow keeps the
                // untranslated names used to look up values.
                value = exportInterface == null ? columnName : exportInterface.getTitle(columnName, locale);
                Cell cell = new Cell(new Paragraph(value, cnTableHeaderFont));
                cell.setHeader(true);
                cell.setBackgroundColor(new Color(red, green, blue));
                table.addCell(cell);
            }
            
            int index = 0;
            for (HashMap<String, String> row : dataList) {
                index++;
                for (String columnName : idRow) {
                    String columnValue = row.get(columnName);
                    // The stored string came through convert2String when the row was read, so it
                    // is never null; the translator's result replaces it.
                    columnValue = exportInterface == null ? columnValue
                        : exportInterface.getValue(columnName, columnValue, locale);
                    Cell cell = new Cell(new Paragraph(columnValue, contentFont));
                    table.addCell(cell);
                }
                
                // Every 100 rows, the table is flushed to the document and replaced by an empty
                // one with the same settings. Only the first table carries the title row.
                if (ONE_PDFTABLE_ROWS == index) {
                    // 增加一页
                    document.add(table);
                    table = new Table(header.size());
                    table.setBorderWidth(0);
                    table.setWidth(ONE_COLUMN_WIDTH);
                    table.setAlignment(1);
                    table.setCellsFitPage(true);
                    table.setPadding(1f);
                    index = 0;
                }
            }
            
            document.add(table);
            document.close();
            isSuccess = true;
        } catch (DocumentException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToPDF is error: throws DocumentException");
            isSuccess = false;
        } catch (FileNotFoundException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToPDF is error: throws FileNotFoundException");
            isSuccess = false;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToPDF is error: throws IOException");
            isSuccess = false;
        } finally {
            CloseableUtils.closeStream(out);
        }
        return isSuccess;
    }
    
    /**
     * Turns a null from getString into an empty string; other strings pass through unchanged.
     */
    private static String convert2String(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }
    
    /**
     * 导出为CSV文件的实现,目前没有考虑解决过大或者有特殊字符的数据待处理。
     * 
     * @param sql  查询sql
     * @param ds 数据库连接
     * @param file  需要导出的文件
     * @param locale   语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 国际化时根据字段返回名称的接口
     * @return 返回导出的csv文件
     */
    public static File exportToUnZipCSV(String sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface) {
        // Writes one CSV straight from the result set without zipping: it creates the file, writes
        // the marker bytes, a title line, then up to 100000 data lines. Without a translator
        // values come from getString; with one, getValue receives the raw getObject value. Returns
        // the file, or null when a caught exception occurs.
        CSVWriter writer = null;
        BasicDao dao = ds;
        boolean isSuccess = false;
        String columnName = "";
        int totalRows = 0;
        OutputStreamWriter outputStreamWriter = null;
        OutputStream fileOutStream = null;
        try {
            SecurityFileUtil securityFile = new SecurityFileUtil(file);
            try {
                // A failed create is only logged; opening the stream below still creates the file
                // when it can.
                securityFile.createFile();
            } catch (IOException e) {
                logger.error("[WEBCORE] Make File failed: "
                    + SecurityFliterUtils.whiteListSecurityCode(e.getMessage()));
            }
            fileOutStream = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            outputStreamWriter = new OutputStreamWriter(fileOutStream, CODE_UTF8);
            
            // 写入UTF-8 BOM
            fileOutStream.write(new byte[] {(byte)BYTE_EF, (byte)BYTE_BB, (byte)BYTE_BF});
            writer = new CSVWriter(outputStreamWriter, ',');
            // 头信息
            
            ResultSet resultSet = dao.query(sql);
            ResultSetMetaData metaData = resultSet.getMetaData();
            
            // 按顺序保存需要导出的字段名称
            Vector<String> idRow = new Vector<String>(0);
            
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                columnName = metaData.getColumnName(i);
                // 如果是导出字段列表里的，就要导出
                if (isExportColumn(exportColumn, columnName)) {
                    idRow.add(columnName);
                }
            }
            
            // The title array has one slot per kept column, so every line of the file has the same
            // number of fields.
            String[] data = new String[idRow.size()];
            for (int i = 0; i < idRow.size(); i++) {
                // The title line holds the raw column names, or getTitle(name, locale) for each
                // when a translator is given.
                if (exportInterface == null) {
                    data[i] = idRow.get(i);
                } else {
                    data[i] = exportInterface.getTitle(idRow.get(i), locale);
                }
            }
            writer.writeNext(data);
            
            // next() moves the cursor before the cap is tested, and reading ends once 100000 data
            // lines are written.
            while (resultSet.next() && totalRows < TOTAL_ROWS_LIMITE) {
                totalRows++;
                data = new String[idRow.size()];
                for (int i = 0; i < idRow.size(); i++) {
                    columnName = idRow.get(i);
                    if (exportInterface == null) {
                        data[i] = convert2String(resultSet.getString(columnName));
                    } else {
                        data[i] = exportInterface.getValue(columnName, resultSet.getObject(columnName), locale);
                    }
                }
                writer.writeNext(data);
            }
            isSuccess = true;
        } catch (FileNotFoundException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToUnZipCSV is error: throws FileNotFoundException");
            isSuccess = false;
        } catch (SQLException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToUnZipCSV is error: throws SQLException");
            isSuccess = false;
        } catch (UnsupportedEncodingException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToUnZipCSV is error: throws UnsupportedEncodingException");
            isSuccess = false;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToUnZipCSV is error: throws IOException");
            isSuccess = false;
        } finally {
            // The DAO is closed first, then the writer chain, which flushes the buffered lines to
            // the file.
            dao.closeAll();
            CloseableUtils.closeStream(writer);
            CloseableUtils.closeStream(outputStreamWriter);
            CloseableUtils.closeStream(fileOutStream);
        }
        if (isSuccess) {
            return file;
        } else {
            return null;
        }
    }
    
    /**
     * 导出为CSV文件的实现,目前没有考虑解决过大或者有特殊字符的数据待处理。
     * 
     * @param sql  查询sql
     * @param ds 数据库连接
     * @param file  需要导出的文件
     * @param locale   语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 国际化时根据字段返回名称的接口
     * @return 返回压缩后的csv文件
     */
    public static File exportToCSV(String sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface) {
        // Writes the whole query into one CSV, reading rows in batches of 5000 through getDataList
        // with no overall cap, then zips that single file to <dir>/<name>.zip. Returns null
        // without zipping when a caught exception occurs.
        CSVWriter writer = null;
        BasicDao dao = ds;
        boolean isSuccess = false;
        String columnName = "";
        OutputStreamWriter outputStreamWriter = null;
        OutputStream in = null;
        try {
            in = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            outputStreamWriter = new OutputStreamWriter(in, CODE_UTF8);
            
            // 写入UTF-8 BOM
            in.write(new byte[] {(byte)BYTE_EF, (byte)BYTE_BB, (byte)BYTE_BF});
            writer = new CSVWriter(outputStreamWriter, ',');
            // 头信息
            
            ResultSet resultSet = dao.query(sql);
            ResultSetMetaData metaData = resultSet.getMetaData();
            
            // 按顺序保存需要导出的字段名称
            Vector<String> idRow = new Vector<String>(0);
            
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                columnName = metaData.getColumnName(i);
                // 如果是导出字段列表里的，就要导出
                if (isExportColumn(exportColumn, columnName)) {
                    idRow.add(columnName);
                }
            }
            
            String[] data = new String[idRow.size()];
            for (int i = 0; i < idRow.size(); i++) {
                if (exportInterface == null) {
                    data[i] = idRow.get(i);
                } else {
                    data[i] = exportInterface.getTitle(idRow.get(i), locale);
                }
            }
            writer.writeNext(data);
            
            // The same list is reused for every batch; getDataList clears it before filling it.
            List<Map<String, Object>> dataList = new Vector<Map<String, Object>>();
            int listSize = 0;
            int colSize = idRow.size();
            
            String tmpStr = "";
            // For example, 12000 rows give batches of 5000, 5000 and 2000, and the loop ends after
            // the third because 2000 < 5000. Exactly 10000 rows need a third, empty batch before
            // the loop ends.
            while (true) {
                getDataList(resultSet, dataList, exportColumn);
                data = new String[colSize];
                listSize = dataList.size();
                for (int i = 0; i < listSize; i++) {
                    for (int j = 0; j < colSize; j++) {
                        columnName = idRow.get(j);
                        tmpStr = "";
                        if (exportInterface == null) {
                            // Values become strings through "" + value, so a null turns into the
                            // text "null" and convert2String never sees null; the "null" check
                            // below then empties it.
                            tmpStr = convert2String("" + dataList.get(i).get(columnName));
                        } else {
                            // The translator receives the string form of the value, including the
                            // text "null" for a null column.
                            tmpStr = exportInterface.getValue(columnName,
                                "" + dataList.get(i).get(columnName),
                                locale);
                        }
                        
                        if ("null".equalsIgnoreCase(tmpStr)) {
                            tmpStr = "";
                        } else if (isTimeStrWithMillsec(tmpStr)) {
                            tmpStr = tmpStr.replaceAll("\\.", ":");
                        }
                        data[j] = tmpStr;
                    }
                    // Every column of data is overwritten for each row before writeNext, so
                    // sharing one array within a batch does not carry values between rows.
                    writer.writeNext(data);
                }
                
                // A short batch means the cursor is exhausted. A full one may be followed by more
                // rows, or by an empty batch when the row count is a multiple of 5000.
                if (MAX_COUNT > listSize || 0 == listSize) {
                    break;
                }
            }
            isSuccess = true;
        } catch (FileNotFoundException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws FileNotFoundException");
            isSuccess = false;
        } catch (SQLException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws SQLException");
            isSuccess = false;
        } catch (UnsupportedEncodingException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws UnsupportedEncodingException");
            isSuccess = false;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws IOException");
            isSuccess = false;
        } finally {
            dao.closeAll();
            CloseableUtils.closeStream(writer);
            CloseableUtils.closeStream(outputStreamWriter);
            CloseableUtils.closeStream(in);
        }
        if (isSuccess) {
            // 压缩文件
            String parentPath = getFilePath(file);
            String filename = getFileName(file);
            // The CSV itself stays on disk beside the zip; only the zip is returned.
            File tempFile = new File(parentPath + filename + ".zip");
            List<File> fileList = new ArrayList<File>();
            fileList.add(file);
            zipFile(fileList, tempFile);
            return tempFile;
        } else {
            return null;
        }
    }
    
    /**
     * Reads up to 5000 rows from the current cursor into dataList, each as a map from kept column
     * name to raw getObject value. num starts again at 0 on every call, so the modulo test simply
     * stops at the 5000th row, and the cursor stays there for the next call. The kept columns are
     * worked out again from the metadata on every call.
     */
    private static void getDataList(ResultSet rs, List<Map<String, Object>> dataList, String exportColumn)
            throws SQLException {
        
        int num = 0;
        // Clearing first is what lets callers detect the end of the data by a short or empty
        // batch.
        dataList.clear();
        Map<String, Object> dataMap = null;
        String columnName = "";
        ResultSetMetaData metaData = rs.getMetaData();
        Vector<String> idColumn = new Vector<String>(0);
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            columnName = metaData.getColumnName(i);
            // 如果是导出字段列表里的，就要导出
            if (isExportColumn(exportColumn, columnName)) {
                idColumn.add(columnName);
            }
        }
        
        while (rs.next()) {
            num++;
            dataMap = new HashMap<String, Object>();
            for (int i = 0; i < idColumn.size(); i++) {
                columnName = idColumn.get(i);
                dataMap.put(columnName, rs.getObject(columnName));
            }
            dataList.add(dataMap);
            
            // When num reaches 5000 the loop stops, with the cursor on the last row read, so the
            // next call's next() continues from the row after it.
            if (0 == num % MAX_COUNT) {
                break;
            }
        }
    }
    
    /**
     * 导出文件。
     * 
     * @param sql  查询sql
     * @param ds 数据库连接
     * @param file  需要导出的文件
     * @param locale   语言，用户显示字段名
     * @param exportType 导出类型    csv,pdf,excel,html
     * @param exportColumn 导出字段列表
     * @param exportInterface 国际化时根据字段返回名称的接口，本地不翻译，传null
     * @return 返回导出文件
     */
    public static File exportFile(String sql, BasicDao ds, File file, String locale, String exportType,
            String exportColumn, Export exportInterface) {
        // Delegates with EXCEL2003, so Excel output uses no template.
        return exportFile(sql, ds, file, locale, exportType, exportColumn, exportInterface, EXCEL2003);
    }
    
    /**
     * 导出文件。
     * 
     * @param sql  查询sql
     * @param ds 数据库连接
     * @param file  需要导出的文件
     * @param locale   语言，用户显示字段名
     * @param exportType 导出类型    csv,pdf,excel,html
     * @param exportColumn 导出字段列表
     * @param exportInterface 国际化时根据字段返回名称的接口，本地不翻译，传null
     * @param resourceId excel模板id标识
     * @return 返回导出文件
     */
    public static File exportFile(String sql, BasicDao ds, File file, String locale, String exportType,
            String exportColumn, Export exportInterface, String resourceId) {
        // Creates the target file, then dispatches by type; an unknown type returns null. Only
        // this dispatcher offers HTML, whose result is a separate <name>_HTML.zip.
        File resultFile = null;
        SecurityFileUtil securityFile = new SecurityFileUtil(file);
        try {
            securityFile.createFile();
        } catch (IOException e) {
            logger.error("[WEBCORE] Make File failed: " + SecurityFliterUtils.whiteListSecurityCode(e.getMessage()));
        }
        
        if (CSV.equals(exportType)) {
            resultFile = exportToCSV(sql, ds, file, locale, exportColumn, exportInterface);
        } else if (PDF.equals(exportType)) {
            resultFile = exportToPDF(sql, ds, file, locale, exportColumn, exportInterface);
        } else if (EXCEL.equals(exportType)) {
            resultFile = exportToExcel(sql, ds, file, locale, exportColumn, exportInterface, resourceId);
        } else if (HTML.equals(exportType)) {
            resultFile = exportToHTML(sql, ds, file, locale, exportColumn, exportInterface);
        }
        
        return resultFile;
    }
    
    /**
     * 获取文件导出后缀。
     * 
     * @param exportType 为导出的格式，为类型中的一种
     *                <li>csv="csv"</li>
     *                <li>excel="excel"</li>
     *                <li>pdf="pdf"</li>
     * @return 返回对应文件后缀
     */
    public static String getSuffix(String exportType) {
        // Only csv, pdf and excel are mapped. "excel" gives ".xls", and any other key, "html"
        // included, returns null.
        String suffix = "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("csv", ".csv");
        map.put("pdf", ".pdf");
        map.put("excel", ".xls");
        suffix = map.get(exportType);
        return suffix;
    }
    
    /**
     * 获取文件暂存路径，为当前文件程序路径下文件。
     * 
     * @return 返回文件暂存路径
     */
    public static String getTempPath() {
        // Returns a relative path with forward slashes: psnpm/temp/, then the 32 hex characters of
        // a random UUID with its dashes removed, then a trailing slash. The caller resolves it
        // against a base directory.
        String dirPath = "";
        // 生成一个随机ID
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        
        dirPath = dirPath + "psnpm/temp/" + uuid + "/";
        return dirPath;
    }
    
    /**
     * 获取导入文件暂存路径。
     * 
     * @return 返回导入文件暂存路径
     */
    public static String getImportTempPath() {
        // The user name is reduced to its String.hashCode in decimal, which can be negative,
        // giving /WEB-INF/import/<hash>/ with platform separators. A null user name throws at
        // hashCode.
        String userName = SpringContextUtils.getUserName();
        userName = String.valueOf(userName.hashCode());
        String dirPath = File.separator + "WEB-INF" + File.separator + "import" + File.separator + userName
            + File.separator;
        return dirPath;
    }
    
    /**
     * 获取文件暂存路径。
     * 
     * @param exportType 导出方式
     *                  <li>0= 路径为/WEB-INF/export/public/</li>
     *                  <li>1= 路径为/WEB-INF/export/$exportName /</li>
     *                  <li>其他= 路径为/WEB-INF/export/$userName的哈希值 /</li>
     * @param exportName 导出名称，exportType为1时作为目录名
     * @return 返回表示文件路径的字符串
     */
    public static String getTempPath(int exportType, String exportName) {
        // Builds /WEB-INF/export/<segment>/<uuid>/ with platform separators. The segment is
        // "public" for type 0, exportName as given for type 1, and the decimal hash of the user
        // name for any other type. A fresh dash-free UUID puts each call in its own directory.
        String dirPath = "";
        switch (exportType) {
            case 0:
                dirPath = dirPath + File.separator + "WEB-INF" + File.separator + "export" + File.separator + "public"
                    + File.separator;
                break;
            case 1:
                dirPath = dirPath + File.separator + "WEB-INF" + File.separator + "export" + File.separator + exportName
                    + File.separator;
                break;
            default:
                String userName = SpringContextUtils.getUserName();
                userName = String.valueOf(userName.hashCode());
                dirPath = dirPath + File.separator + "WEB-INF" + File.separator + "export" + File.separator + userName
                    + File.separator;
        }
        
        // 生成一个随机ID
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        dirPath = dirPath + uuid + File.separator;
        return dirPath;
    }
    
    /**
     * 压缩文件的实现。
     * 
     * @param fileList  文件列表
     * @param filename 压缩后文件全路径
     */
    public static void zipFile(List<File> fileList, File filename) {
        // Writes each listed file into the zip at filename as a top-level entry named by
        // file.getName(), copying 1024 bytes at a time. Errors are only logged; the method gives
        // callers no result to check.
        ZipOutputStream out = null;
        FileInputStream in = null;
        
        OutputStream zipOut = null;
        ZipEntry zipEntry = null;
        try {
            byte[] buf = new byte[new Integer("1024").intValue()];
            zipOut = Files.newOutputStream(filename.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            out = new ZipOutputStream(zipOut);
            for (File file : fileList) {
                in = new FileInputStream(file);
                zipEntry = new ZipEntry(file.getName());
                // Ant's ZipOutputStream stores entry names in the encoding set here, so non-ASCII
                // part names are stored as GBK.
                out.setEncoding("GBK");
                out.putNextEntry(zipEntry);
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // Each input is closed right after its copy; the finally block only closes the one
                // left open when an exception was thrown.
                in.close();
                out.closeEntry();// 两个都要关闭
            }
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToHTML is error: throws IOException");
        } finally {
            CloseableUtils.closeStream(out);
            CloseableUtils.closeStream(in);
            CloseableUtils.closeStream(zipOut);
        }
    }
    
    /**
     * 获取DistributedWebapps的全路径
     * 
     * @return DistributedWebapps的全路径
     */
    public static String getBasePath() {
        // Appends a platform separator to the webapp path that SpringContextUtils returns for the
        // current webapp.
        String currentApp = SpringContextUtils.getCurrentWebapp();
        String pathStr = SpringContextUtils.getDistributedWebappPath(currentApp);
        pathStr = pathStr + File.separator;
        return pathStr;
        
    }
    
    /**
     * 判断某字段是否在字段列表内。
     * 
     * @param list 表头字段列表
     * @param name 待判断字段名
     * @return 若包含该字段，返回true，反之则false
     */
    private static boolean isExportColumn(String list, String name) {
        // A null list admits every column. Otherwise the list is split on commas and compared
        // case-insensitively without trimming: "id,name" matches NAME, but "id, name" does not,
        // because its second entry is " name".
        if (list == null) {
            return true;
        }
        String[] strs = list.split(",");
        for (String str : strs) {
            if (str.equalsIgnoreCase(name)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 导出为HTML文件的实现。
     * 
     * @param sql  查询sql
     * @param ds 数据库连接
     * @param file  需要导出的文件
     * @param locale   语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 国际化时根据字段返回名称的接口
     * @return 返回压缩后的html文件
     */
    private static File exportToHTML(String sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface) {
        // Writes the query as HTML parts of 5000 rows each, named <name>_0<suffix>,
        // <name>_1<suffix> and so on even when there is only one part, then zips them to
        // <dir>/<name>_HTML.zip. At most 100000 rows, i.e. 20 parts, are read.
        sql = SecurityFliterUtils.whiteListSecurityCode(sql);
        String colName = "";
        File tempFile = null;
        FileOutputStream htmlOs = null;
        boolean isOk = false;
        int cnt = 0;
        int number = 0;
        int totalRows = 0;
        List<File> result = new ArrayList<File>();
        
        try {
            ResultSet rs = ds.query(sql);
            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();
            List<ArrayList<String>> contentList = new ArrayList<ArrayList<String>>();
            ArrayList<String> title = new ArrayList<String>();
            
            for (int i = 1; i <= columnCount; i++) {
                colName = metaData.getColumnName(i);
                // 如果是导出字段列表里的，就要导出
                if (isExportColumn(exportColumn, colName)) {
                    // Titles are translated when a translator is given, else the raw column name
                    // is used. Data cells below are written untranslated.
                    title.add(exportInterface == null ? colName : exportInterface.getTitle(colName, locale));
                }
            }
            
            String parentPath = getFilePath(file);
            String filename = getFileName(file);
            String filesuffix = getFilesuffix(file);
            
            String htmlHead = "";
            htmlHead = generateHTMLTitle(title);
            
            // cnt counts the rows in the current part and number is the part index; a full part is
            // written and both are updated.
            while (rs.next() && totalRows < TOTAL_ROWS_LIMITE) {
                totalRows++;
                cnt++;
                ArrayList<String> body = new ArrayList<String>();
                // The kept columns are re-read from the metadata for every row in query order, so
                // cells line up with the title order.
                for (int i = 1; i <= columnCount; i++) {
                    colName = metaData.getColumnName(i);
                    // 如果是导出字段列表里的，就要导出
                    if (isExportColumn(exportColumn, colName)) {
                        body.add(convert2String(rs.getString(colName)));
                    }
                }
                contentList.add(body);
                
                if (cnt == MAX_COUNT) {
                    // parentPath + filename is passed as a path prefix, and writeToFile appends
                    // _<number> and the suffix.
                    File htmlFile = writeToFile(contentList, number, filesuffix, parentPath + filename, htmlHead);
                    result.add(htmlFile);
                    cnt = 0;
                    number++;
                    contentList.clear();
                }
            }
            // Rows left over after the loop, fewer than 5000, become the last part. With no rows
            // at all, no part exists and the zip has no entries.
            if (cnt != 0) {
                File htmlFile = writeToFile(contentList, number, filesuffix, parentPath + filename, htmlHead);
                result.add(htmlFile);
            }
            // 压缩文件
            tempFile = new File(parentPath + filename + "_HTML.zip");
            // The HTML zip carries a _HTML infix: report.html gives report_HTML.zip.
            zipFile(result, tempFile);
            isOk = true;
        } catch (SQLException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToHTML is error: throws SQLException");
            isOk = false;
        } finally {
            ds.closeAll();
            CloseableUtils.closeStream(htmlOs);
        }
        if (isOk) {
            return tempFile;
        } else {
            return null;
        }
    }
    
    /**
     * html文件具体导出的实现。
     * 
     * @param content 具体字段数据
     * @param cnt  文件个数
     * @param filesuffix 文件后缀
     * @param filename 文件名称
     * @param htmlHead html文件头部
     * @return 返回导出的html文件
     */
    public static File writeToFile(List<ArrayList<String>> content, int cnt, String filesuffix, String filename,
            String htmlHead) {
        
        // filename may carry a directory; a bare name is resolved against the process working
        // directory. Any earlier file of that name is deleted first.
        File file = new File(filename + '_' + cnt + filesuffix);
        // If the delete fails, this is logged and writing goes ahead over the existing file.
        if (file.exists() && !file.delete()) {
            logger.error("[WEBCORE] Delete File fail!");
        }
        
        // The file is head, body and tail concatenated: the head opens the table and its title
        // row, and the tail closes them.
        String htmlBody = generateHTMLBody(content);
        String htmlTail = generateHTMLTail();
        BufferedWriter bufWriter = null;
        OutputStreamWriter outputStream = null;
        OutputStream fileoutStream = null;
        try {
            fileoutStream = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            outputStream = new OutputStreamWriter(fileoutStream, CODE_UTF8);
            bufWriter = new BufferedWriter(outputStream);
            bufWriter.write(htmlHead);
            bufWriter.write(htmlBody);
            bufWriter.write(htmlTail);
            bufWriter.flush();
        } catch (FileNotFoundException e) {
            logger.error("[WEBCORE] ExportUtils exportFile writeToFile is error: throws FileNotFoundException");
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile writeToFile is error: throws IOException");
        } finally {
            CloseableUtils.closeStream(bufWriter);
            CloseableUtils.closeStream(outputStream);
            CloseableUtils.closeStream(fileoutStream);
        }
        // The File is returned whether or not writing succeeded.
        return file;
        
    }
    
    /**
     * html具体标题的导出。
     * 
     * @param columnTitle 导出标题列表
     * @return 返回html标题字符串
     */
    private static String generateHTMLTitle(ArrayList<String> columnTitle) {
        // Emits the document start, inline CSS, the opening of the table and its title row, but
        // leaves the table open for generateHTMLTail to close. Each title is escaped.
        StringBuffer buf = new StringBuffer();
        buf.append("<html><head><title></title>");
        buf.append("<meta http-equiv='content-type' content='text/html' charset='UTF-8'>");
        buf.append("<style type='text/css'>");
        buf.append("table td {text-align:center; border:1px solid #ddd;}");
        buf.append(".title {background-color: #00ccff} ");
        buf.append(" td {width: 180px}");
        buf.append("</style>");
        buf.append("</head><body>");
        buf.append("<div align='center'>");
        buf.append("<div>");
        buf.append("<table cellpadding='0' cellspacing='0' width='100%' style='font-size:13px'>");
        buf.append("<tr class='title'>");
        for (int i = 0; i < columnTitle.size(); i++) {
            buf.append("<td>").append(escapeHtml(columnTitle.get(i))).append("</td>");
        }
        buf.append("</tr>");
        return buf.toString();
    }
    
    /**
     * html具体数据的导出。
     * 
     * @param body 导出数据列表
     * @return 返回html数据字符串
     */
    private static String generateHTMLBody(List<ArrayList<String>> body) {
        // Each inner list becomes one table row, with cells in list order, each 25 pixels high and
        // not wrapped.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < body.size(); i++) {
            ArrayList<String> datas = body.get(i);
            buf.append("<tr>");
            for (int k = 0; k < datas.size(); k++) {
                String tmp = datas.get(k);
                // Empty or null cells become &nbsp; so the row keeps its height and border. Other
                // values are escaped before they go into the markup.
                String data = (null == tmp || "".equals(tmp)) ? "&nbsp;" : escapeHtml(tmp);
                buf.append("<td height='25' nowrap='nowrap'>" + data + "</td>");
            }
            buf.append("</tr>");
        }
        return buf.toString();
    }
    
    /**
     * Escapes the five characters that are special in markup and attribute values: "a<b & 'c'"
     * becomes "a&lt;b &amp; &#39;c&#39;". A null input comes back as null.
     */
    private static String escapeHtml(String text) {
        if (null == text) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Closes the table, the two divs, body and html opened by generateHTMLTitle.
     */
    private static String generateHTMLTail() {
        StringBuffer buf = new StringBuffer();
        buf.append("</table></div></div></body></html>");
        return buf.toString();
    }
    
    /**
     * 导出文件
     * 
     * @param sql 执行sql
     * @param ds 执行数据源
     * @param file 导出文件路径
     * @param locale 语言，用户显示字段名
     * @param exportType 导出文件类型
     * @param exportColumn 导出字段列表
     * @param exportInterface 导出翻译对象
     * @return 导出文件
     */
    @SuppressWarnings("unchecked")
    public static File exportFile(List<Object> sql, BasicDao ds, File file, String locale, String exportType,
            String exportColumn, Export exportInterface) {
        // Uses EXCEL2003, so no Excel template is loaded.
        return exportFile(sql, ds, file, locale, exportType, exportColumn, exportInterface, EXCEL2003);
    }
    
    /**
     * 导出文件
     * 
     * @param sql 执行sql
     * @param ds 执行数据源
     * @param file 导出文件路径
     * @param locale 语言，用户显示字段名
     * @param exportType 导出文件类型
     * @param exportColumn 导出字段列表
     * @param exportInterface 导出翻译对象
     * @param resourceId excel模板id标识
     * @return 导出文件
     */
    @SuppressWarnings("unchecked")
    public static File exportFile(List<Object> sql, BasicDao ds, File file, String locale, String exportType,
            String exportColumn, Export exportInterface, String resourceId) {
        // Same as the SQL-string dispatcher, but the query is a two-element list of SQL text and
        // SqlParameterSource. There is no HTML branch, so "html" returns null.
        File resultFile = null;
        SecurityFileUtil securityFile = new SecurityFileUtil(file);
        try {
            securityFile.createFile();
        } catch (IOException e) {
            logger.error("[WEBCORE] Make File failed: " + SecurityFliterUtils.whiteListSecurityCode(e.getMessage()));
        }
        if (CSV.equals(exportType)) {
            resultFile = exportToCSV(sql, ds, file, locale, exportColumn, exportInterface);
        } else if (PDF.equals(exportType)) {
            resultFile = exportToPDF(sql, ds, file, locale, exportColumn, exportInterface);
        } else if (EXCEL.equals(exportType)) {
            resultFile = exportToExcel(sql, ds, file, locale, exportColumn, exportInterface, resourceId);
        }
        return resultFile;
    }
    
    /**
     * CSV文件导出
     * 
     * @param sql 执行sql
     * @param ds 数据源
     * @param file 文件
     * @param locale 语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 导出翻译
     * @return 压缩后的文件
     */
    @SuppressWarnings("unchecked")
    public static File exportToCSV(List<Object> sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface) {
        // Parameterised twin of the batched CSV export over a SqlRowSet, with one extra rule: the
        // STARTTIME column is reformatted through processTimeDst.
        CSVWriter writer = null;
        BasicDao dao = ds;
        boolean isSuccess = false;
        String columnName = "";
        OutputStreamWriter outputStreamWriter = null;
        OutputStream in = null;
        try {
            in = Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            outputStreamWriter = new OutputStreamWriter(in, CODE_UTF8);
            in.write(new byte[] {(byte)BYTE_EF, (byte)BYTE_BB, (byte)BYTE_BF});
            writer = new CSVWriter(outputStreamWriter, ',');
            SqlRowSet resultSet = dao.queryForRowSet((String)sql.get(INDEX_ZERO),
                (SqlParameterSource)sql.get(INDEX_ONE));
            // With a null row set, only the marker bytes are written, isSuccess stays false, and
            // null is returned without zipping.
            if (null != resultSet) {
                SqlRowSetMetaData metaData = resultSet.getMetaData();
                // 按顺序保存需要导出的字段名称
                Vector<String> idRow = new Vector<String>(0);
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    columnName = metaData.getColumnName(i);
                    // 如果是导出字段列表里的，就要导出
                    if (isExportColumn(exportColumn, columnName)) {
                        idRow.add(columnName);
                    }
                }
                // The title line holds raw or translated names for the kept columns, in query
                // order.
                String[] data = new String[idRow.size()];
                for (int i = 0; i < idRow.size(); i++) {
                    if (exportInterface == null) {
                        data[i] = idRow.get(i);
                    } else {
                        data[i] = exportInterface.getTitle(idRow.get(i), locale);
                    }
                }
                writer.writeNext(data);
                List<Map<String, Object>> dataList = new Vector<Map<String, Object>>();
                int listSize = 0;
                int colSize = idRow.size();
                while (true) {
                    getDataList(resultSet, dataList, exportColumn);
                    data = new String[colSize];
                    listSize = dataList.size();
                    String tmpStr = "";
                    for (int i = 0; i < listSize; i++) {
                        for (int j = 0; j < colSize; j++) {
                            columnName = idRow.get(j);
                            tmpStr = "";
                            if (exportInterface == null) {
                                tmpStr = convert2String("" + dataList.get(i).get(columnName));
                            } else {
                                tmpStr = exportInterface.getValue(columnName,
                                    "" + dataList.get(i).get(columnName),
                                    locale);
                            }
                            if ("null".equalsIgnoreCase(tmpStr)) {
                                tmpStr = "";
                            } else if (isTimeStrWithMillsec(tmpStr)) {
                                tmpStr = tmpStr.replaceAll("\\.", ":");
                            }
                            // Runs after the "null" and millisecond handling, so a value like
                            // yyyy-MM-dd HH:mm:ss:SSS reaches processTimeDst in its colon form.
                            // The column name must match "STARTTIME" exactly, letter case
                            // included.
                            if ("STARTTIME".equals(columnName)) {
                                tmpStr = processTimeDst(tmpStr, "yyyy/MM/dd HH:mm:ss");
                            }
                            data[j] = tmpStr;
                        }
                        writer.writeNext(data);
                    }
                    // The batch loop ends on a short or empty batch, as in the ResultSet version.
                    if (MAX_COUNT > listSize || 0 == listSize) {
                        break;
                    }
                }
                isSuccess = true;
            }
        } catch (FileNotFoundException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws FileNotFoundException");
            isSuccess = false;
        } catch (SQLException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws SQLException");
            isSuccess = false;
        } catch (UnsupportedEncodingException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws UnsupportedEncodingException");
            isSuccess = false;
        } catch (IOException e) {
            logger.error("[WEBCORE] ExportUtils exportFile exportToCSV is error: throws IOException");
            isSuccess = false;
        } finally {
            dao.closeAll();
            CloseableUtils.closeStream(writer);
            CloseableUtils.closeStream(outputStreamWriter);
            CloseableUtils.closeStream(in);
        }
        if (isSuccess) {
            // 压缩文件
            String parentPath = getFilePath(file);
            String filename = getFileName(file);
            // The zip takes the CSV's base name: report.csv gives report.zip.
            File tempFile = new File(parentPath + filename + ".zip");
            List<File> fileList = new ArrayList<File>();
            fileList.add(file);
            zipFile(fileList, tempFile);
            return tempFile;
        } else {
            return null;
        }
    }
    
    /**
     * 不含DST标记的时间字符串，经UTC转换后按指定格式重新格式化。
     * 
     * @param time 系统时间
     * @param timeFormatter 时间格式
     * @return 返回格式化时间
     */
    public static String processTimeDst(String time, String timeFormatter) {
        // Empty strings and values containing "DST" pass through unchanged. Anything else is
        // converted to a UTC value by DateUtils.getUTC and formatted back in timeFormatter by
        // DateUtils. A null time throws at isEmpty.
        if (!time.isEmpty() && !time.contains("DST")) {
            String realTime = DateUtils.getLocaleDateStringFormatByUtc(String.valueOf(DateUtils.getUTC(time)), timeFormatter);
            return realTime;
        }
        return time;
    }
    
    /**
     * PDF文件导出
     * 
     * @param sql 执行sql
     * @param ds 执行数据源
     * @param file 导出文件路径
     * @param locale 语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 导出翻译对象
     * @return 导出文件
     */
    @SuppressWarnings("unchecked")
    private static File exportToPDF(List<Object> sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface) {
        // Parameterised twin of the SQL-string PDF export, with the same 1000-row parts and
        // 100000-row cap. There is no catch block: exceptions propagate after closeAll, and a null
        // row set returns null.
        BasicDao dao = ds;
        List<File> fileList = new Vector<File>();
        int totalRows = 0;
        int oldTotalRows = 0;
        File tempFile = null;
        try {
            SqlRowSet resultSet = dao.queryForRowSet((String)sql.get(INDEX_ZERO), (SqlParameterSource)sql.get(INDEX_ONE));
            if (null != resultSet) {
                SqlRowSetMetaData metaData = resultSet.getMetaData();
                Vector<String> header = new Vector<String>(metaData.getColumnCount());
                // 先将SqlRowSetMetaData中的columnName放到Vector中
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    String columnName = metaData.getColumnName(i);
                    // 如果是导出字段列表里的，就要导出
                    if (isExportColumn(exportColumn, columnName)) {
                        header.add(columnName);
                    }
                }
                // 在数据中保存的格式
                List<HashMap<String, String>> dataList = new Vector<HashMap<String, String>>();
                String filename = getFileName(file);
                String filesuffix = getFilesuffix(file);
                String parentPath = getFilePath(file);
                while (resultSet.next() && totalRows < TOTAL_ROWS_LIMITE) {
                    totalRows++;
                    HashMap<String, String> row = new HashMap<String, String>();
                    dataList.add(row);
                    for (String columnName : header) {
                        String columnValue = convert2String(resultSet.getString(columnName));
                        row.put(columnName, columnValue);
                    }
                    // As in the other PDF paths, a full 1000-row chunk or reaching the row cap
                    // writes a part.
                    if (dataList.size() == ONE_PDFPAGE_ROWS || totalRows >= TOTAL_ROWS_LIMITE) {
                        tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                        fileList.add(tempFile);
                        exportToPDF(tempFile, locale, header, dataList, exportInterface);
                        dataList.clear();
                        oldTotalRows = totalRows;
                    }
                }
                if (oldTotalRows != totalRows) {
                    if (fileList.size() == 0) {
                        tempFile = new File(parentPath + filename + filesuffix);
                    } else {
                        tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                    }
                    fileList.add(tempFile);
                    exportToPDF(tempFile, locale, header, dataList, exportInterface);
                    dataList.clear();
                }
                // With no rows, a title-only PDF is written, so the zip holds at least one entry.
                if (fileList.size() == 0) {
                    tempFile = new File(parentPath + filename + filesuffix);
                    fileList.add(tempFile);
                    exportToPDF(tempFile, locale, header, dataList, exportInterface);
                }
                // 压缩文件
                tempFile = new File(parentPath + filename + ".zip");
                zipFile(fileList, tempFile);
            }
        } finally {
            dao.closeAll();
        }
        return tempFile;
    }
    
    /**
     * Excel文件导出
     * 
     * @param sql 执行sql
     * @param ds 执行数据源
     * @param file 导出文件路径
     * @param locale 语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 导出翻译对象
     * @param resourceId excel模板id标识
     * @return 导出文件
     */
    @SuppressWarnings("unchecked")
    private static File exportToExcel(List<Object> sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface, String resourceId) {
        // Parameterised twin of the SQL-string Excel export: 10000-row xls parts, a 100000-row
        // cap, and the zip of the parts returned. Exceptions propagate after closeAll, and a null
        // row set returns null.
        BasicDao dao = ds;
        List<File> fileList = new Vector<File>();
        int totalRows = 0;
        int oldTotalRows = 0;
        File tempFile = null;
        try {
            SqlRowSet resultSet = dao.queryForRowSet((String)sql.get(INDEX_ZERO), (SqlParameterSource)sql.get(INDEX_ONE));
            if (null != resultSet) {
                SqlRowSetMetaData metaData = resultSet.getMetaData();
                Vector<String> header = new Vector<String>(metaData.getColumnCount());
                // 先将SqlRowSetMetaData中的columnName放到Vector中
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    String columnName = metaData.getColumnName(i);
                    // 如果是导出字段列表里的，就要导出
                    if (isExportColumn(exportColumn, columnName)) {
                        header.add(columnName);
                    }
                }
                // 在数据中保存的格式
                List<HashMap<String, String>> dataList = new Vector<HashMap<String, String>>();
                String parentPath = getFilePath(file);
                String filename = getFileName(file);
                String filesuffix = getFilesuffix(file);
                while (resultSet.next() && totalRows < TOTAL_ROWS_LIMITE) {
                    totalRows++;
                    HashMap<String, String> row = new HashMap<String, String>();
                    dataList.add(row);
                    for (String columnName : header) {
                        String columnValue = convert2String(resultSet.getString(columnName));
                        row.put(columnName, columnValue);
                    }
                    // A full 10000-row chunk, or reaching the cap, writes a part and records the
                    // flushed count.
                    if (dataList.size() == ONE_EXCELPAGE_ROWS || totalRows >= TOTAL_ROWS_LIMITE) {
                        tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                        fileList.add(tempFile);
                        exportToExcel(tempFile, locale, header, dataList, exportInterface, resourceId);
                        dataList.clear();
                        oldTotalRows = totalRows;
                    }
                }
                if (oldTotalRows != totalRows) {
                    if (fileList.size() == 0) {
                        tempFile = new File(parentPath + filename + filesuffix);
                    } else {
                        tempFile = new File(parentPath + filename + '_' + fileList.size() + filesuffix);
                    }
                    fileList.add(tempFile);
                    exportToExcel(tempFile, locale, header, dataList, exportInterface, resourceId);
                    dataList.clear();
                }
                // With no rows, a title-only workbook is written under the target's own name.
                if (fileList.size() == 0) {
                    tempFile = new File(parentPath + filename + filesuffix);
                    fileList.add(tempFile);
                    exportToExcel(tempFile, locale, header, dataList, exportInterface, resourceId);
                }
                // 压缩文件
                tempFile = new File(parentPath + filename + ".zip");
                zipFile(fileList, tempFile);
            }
        } finally {
            dao.closeAll();
        }
        return tempFile;
    }
    
    /**
     * 获取列表数据
     * 
     * @param rs 执行查询sql的查询集
     * @param dataList 数据
     * @param exportColumn 导出列表
     * @throws SQLException sql异常
     */
    private static void getDataList(SqlRowSet rs, List<Map<String, Object>> dataList, String exportColumn)
            throws SQLException {
        // SqlRowSet twin of the ResultSet getDataList: it clears dataList and loads at most 5000
        // rows of raw values, starting from the current cursor.
        int num = 0;
        dataList.clear();
        Map<String, Object> dataMap = null;
        String columnName = "";
        SqlRowSetMetaData metaData = rs.getMetaData();
        Vector<String> idColumn = new Vector<String>(0);
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            columnName = metaData.getColumnName(i);
            // 如果是导出字段列表里的，就要导出
            if (isExportColumn(exportColumn, columnName)) {
                idColumn.add(columnName);
            }
        }
        while (rs.next()) {
            num++;
            dataMap = new HashMap<String, Object>();
            for (int i = 0; i < idColumn.size(); i++) {
                columnName = idColumn.get(i);
                dataMap.put(columnName, rs.getObject(columnName));
            }
            dataList.add(dataMap);
            // Stops at the 5000th row of this call, leaving the cursor there for the next batch.
            if (0 == num % MAX_COUNT) {
                break;
            }
        }
    }
    
    /**
     * 导出excel文件
     * 
     * @param file 文件对象
     * @param headList  表头list
     * @param dataList  数据list
     * @param cellFormat 表格格式类
     * @return 成功导出文件
     */
    public static File exportExcelFile(File file, List<String> headList, List<Map<String, Object>> dataList,
            SeqCellFormat cellFormat) {
        // Uses EXCEL2003, so each part is an xlsx built on a blank XSSFWorkbook.
        return exportExcelFile(file, headList, dataList, cellFormat, EXCEL2003);
    }
    
    /**
     * 导出excel文件
     * 
     * @param file 文件对象
     * @param headList  表头list
     * @param dataList  数据list
     * @param cellFormat 表格格式类
     * @param resourceId excel模板id标识
     * @return 成功导出文件
     */
    public static File exportExcelFile(File file, List<String> headList, List<Map<String, Object>> dataList,
            SeqCellFormat cellFormat, String resourceId) {
        // dataList's first getHeaderLength entries are taken as title rows, the first one
        // supplying the titles. The data is split according to cellFormat's auto-paging and the
        // parts are zipped beside the target. mkdirs returns false when the directory already
        // exists, so the logged message does not by itself mean a failure.
        List<File> fileList = null;
        File resultFile = null;
        if (!file.getParentFile().getAbsoluteFile().mkdirs()) {
            logger.error("[WEBCORE] Make dirs failed: " + file.getParentFile().getName());
        }
        fileList = exportToExcel(file, headList, dataList, cellFormat, resourceId);
        resultFile = zipFiles(fileList, file);
        return resultFile;
    }
    
    /**
     * 导出excel文件
     * 
     * @param sql 执行sql
     * @param ds 执行数据源
     * @param file 导出文件路径
     * @param locale 语言，用户显示字段名
     * @param exportColumn 导出字段列表
     * @param exportInterface 导出翻译对象
     * @param cellFormat 导出参数类
     * @return 导出文件
     */
    @SuppressWarnings("unchecked")
    public static File exportFile(List<Object> sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface, SeqCellFormat cellFormat) {
        // Uses EXCEL2003, so no template is loaded.
        return exportFile(sql, ds, file, locale, exportColumn, exportInterface, cellFormat, EXCEL2003);
    }
    
    /**
    * 导出excel文件
    * 
    * @param sql 执行sql
    * @param ds 执行数据源
    * @param file 导出文件路径
    * @param locale 语言，用户显示字段名
    * @param exportColumn 导出字段列表
    * @param exportInterface 导出翻译对象
    * @param cellFormat 导出参数类
    * @param resourceId excel模板id标识
    * @return 导出文件
    */
    @SuppressWarnings("unchecked")
    public static File exportFile(List<Object> sql, BasicDao ds, File file, String locale, String exportColumn,
            Export exportInterface, SeqCellFormat cellFormat, String resourceId) {
        // Runs a parameterised query and builds the list that exportToExcel expects:
        // getHeaderLength copies of one title map, then one string map per row, stopping at
        // getMaxExportNum rows. The parts are zipped and the zip is returned; a null row set
        // returns null.
        BasicDao dao = ds;
        String columnValue = "";
        File resultFile = null;
        List<File> fileList = null;
        if (!file.getParentFile().getAbsoluteFile().mkdirs()) {
            logger.error("[WEBCORE] Make dirs failed: " + file.getParentFile().getName());
        }
        try {
            SqlRowSet resultSet = null;
            
            // A null parameter source is replaced by an empty MapSqlParameterSource, for SQL with
            // no named parameters.
            if (null != sql.get(INDEX_ONE)) {
                resultSet = dao.queryForRowSet((String)sql.get(INDEX_ZERO), (SqlParameterSource)sql.get(INDEX_ONE));
            } else {
                resultSet = dao.queryForRowSet((String)sql.get(INDEX_ZERO), new MapSqlParameterSource());
            }
            
            if (null != resultSet) {
                SqlRowSetMetaData metaData = resultSet.getMetaData();
                Vector<String> header = new Vector<String>(metaData.getColumnCount());
                // 先将SqlRowSetMetaData中的columnName放到Vector中
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    String columnName = metaData.getColumnName(i);
                    
                    // 如果是导出字段列表里的，就要导出
                    if (isExportColumn(exportColumn, columnName)) {
                        header.add(columnName);
                    }
                }
                // 在数据中保存的格式
                List<Map<String, Object>> dataList = new Vector<Map<String, Object>>();
                Map<String, Object> titleRow = new HashMap<String, Object>();
                for (String columnName : header) {
                    // Titles are translated through getTitle when a translator is given, and are
                    // the raw column names otherwise.
                    titleRow.put(columnName,
                        exportInterface == null ? columnName : exportInterface.getTitle(columnName, locale));
                }
                // The same map instance is added getHeaderLength times, and exportToExcel later
                // skips exactly that many leading entries.
                for (int i = 0; i < cellFormat.getHeaderLength(); i++) {
                    dataList.add(titleRow);
                }
                while (resultSet.next()) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    for (String columnName : header) {
                        columnValue = convert2String(resultSet.getString(columnName));
                        row.put(columnName, columnValue);
                    }
                    dataList.add(row);
                    // For example, maxExportNum 1000 and headerLength 2 stop the loop when the
                    // list holds 1002 entries: 2 title copies plus 1000 rows. Hitting the cap is
                    // logged at error level.
                    if (dataList.size() >= cellFormat.getMaxExportNum() + cellFormat.getHeaderLength()) {
                        logger.error("[WEBCORE] max export number is " + cellFormat.getMaxExportNum());
                        break;
                    }
                }
                fileList = exportToExcel(file, header, dataList, cellFormat, resourceId);
                resultFile = zipFiles(fileList, file);
            }
        } finally {
            dao.closeAll();
        }
        return resultFile;
    }
    
    /**
     * 导出为Excel文件的实现，当有单个Excel文件大于10000行，做子Excel处理，压缩文件。
     * 
     * @param file  需要导出的文件
     * @param headList  字段列表
     * @param dataList 导出内容数据
     * @param cellFormat  表格格式类
     * @param resourceId excel模板id标识
     * @return 返回子Excel文件列表
     */
    @SuppressWarnings("rawtypes")
    private static List<File> exportToExcel(File file, List<String> headList, List<Map<String, Object>> dataList,
            SeqCellFormat cellFormat, String resourceId) {
        // Takes the first getHeaderLength entries as title rows and exports the rest, capped at
        // getMaxExportNum rows, as xlsx parts. Without auto-paging, all rows go to one part named
        // <name>_0<suffix>; with it, each part holds getAtuoPagesNumber rows.
        int dataSize = 0;
        final int pageStep = 1;
        final int maxNum = cellFormat.getMaxExportNum() + cellFormat.getHeaderLength();
        List<File> result = null;
        // 去除第一行头信息的数据
        List<Map<String, Object>> tmpDataList = null;
        dataSize = dataList.size();
        Map<String, Object> head = dataList.get(0);
        if (dataSize > maxNum) {
            // Both bounds skip the title entries: with headerLength 2 and maxExportNum 1000,
            // entries 2 to 1001 are kept.
            tmpDataList = dataList.subList(cellFormat.getHeaderLength(), maxNum);
        } else {
            tmpDataList = dataList.subList(cellFormat.getHeaderLength(), dataSize);
        }
        dataSize = tmpDataList.size();
        String filename = getFileName(file);
        String filesuffix = getFilesuffix(file);
        String parentPath = getFilePath(file);
        result = new ArrayList<File>();
        
        int pageCount = 1;
        int pageSize = dataSize;
        // pageCount is a ceiling division by the auto page size: 25000 rows with 10000 per page
        // gives 2 + 1 = 3. When auto paging is off all rows go to one page.
        if (cellFormat.getAtuoPages()) {
            pageSize = cellFormat.getAtuoPagesNumber();
            pageCount = dataSize / pageSize + (dataSize % pageSize == 0 ? 0 : 1);
        }
        // With no data rows, one title-only file is written under the target's own name.
        if (dataSize == 0) {
            File tempFile = new File(parentPath + filename + filesuffix);
            logger.error("[WEBCORE]: common exportFile failed " + tempFile.getAbsolutePath());
            if (null != exportDataToExcelNew(tempFile, headList, head, tmpDataList, cellFormat, resourceId)) {
                result.add(tempFile);
            }
        } else {
            for (int i = 0; i < pageCount; i++) {
                // The index comes from result.size(), so a part that failed leaves its number to
                // the next one.
                File tempFile = new File(parentPath + filename + '_' + result.size() + filesuffix);
                logger.error("[WEBCORE]: common exportFile failed " + tempFile.getAbsolutePath());
                List<Map<String, Object>> fileList = tmpDataList.subList(i * pageSize,
                    Math.min(dataSize, (pageStep + i) * pageSize));
                if (null != exportDataToExcelNew(tempFile, headList, head, fileList, cellFormat, resourceId)) {
                    result.add(tempFile);
                }
            }
        }
        return result;
    }
    
    /**
     * excel导出时，将数据转为字符串
     * 
     * @param file 需要导出的文件
     * @param headList 字段列表
     * @param head 字段表头
     * @param dataList 导出内容数据
     * @param cellFormat 表格格式类
     * @param resourceId excel模板id标识
     * @return 返回导出的excel文件
     */
    @SuppressWarnings("rawtypes")
    private static File exportDataToExcelNew(File file, List<String> headList, Map<String, Object> head,
            List<Map<String, Object>> dataList, SeqCellFormat cellFormat, String resourceId) {
        // Builds one xlsx sheet named after the full file name, extension included. Titles go in
        // row 0 styled by getExportHeaderFormat, data starts at row 1, and merged regions are
        // applied last. Returns null after an IOException.
        OutputStream out = null;
        XSSFWorkbook workbook = null;
        XSSFSheet sheet = null;
        XSSFRow row = null;
        XSSFCell cell = null;
        FileInputStream templateFis = null;
        try {
            out = Files.newOutputStream(file.toPath(), StandardOpenOption.WRITE, StandardOpenOption.CREATE);
            // EXCEL2003 here means no template, so a blank XSSFWorkbook is used. Otherwise the
            // xlsx template is loaded, its "Sheet1" is reused or created, and sheet 0 is renamed.
            if (EXCEL2003.equals(resourceId)) {
                workbook = new XSSFWorkbook();
            } else {
                String path = getExcelTemplatePath(resourceId, EXCEL2007);
                templateFis = new FileInputStream(new File(path));
                workbook = new XSSFWorkbook(templateFis);
            }
            if (EXCEL2003.equals(resourceId)) {
                // 创建一个Sheet页
                sheet = workbook.createSheet(file.getName());
            } else {
                sheet = workbook.getSheet("Sheet1");
                if (null == sheet) {
                    sheet = workbook.createSheet(file.getName());
                }
                workbook.setSheetName(0, file.getName());
            }
            sheet.setDefaultColumnWidth(cellFormat.getDefaultColumnWidth());
            
            // One style object is created per part and shared by all title cells.
            XSSFCellStyle setBorder = (XSSFCellStyle)createBorderFormat(workbook, cellFormat.getExportHeaderFormat());
            // 创建标题行
            row = sheet.createRow(0);
            for (int i = 0; i < cellFormat.getHeaderLength(); i++) {
                for (int k = 0; k < headList.size(); k++) {
                    cell = row.createCell(k);
                    String cellValue = getString(head.get(headList.get(k)));
                    cell.setCellValue(cellValue);
                    cell.setCellStyle(setBorder);
                }
            }
            
            for (int i = 0; i < dataList.size(); i++) {
                // 创建一行
                row = sheet.createRow(i + 1);
                Map<String, Object> dataMap = dataList.get(i);
                // 插入数据
                for (int j = 0; j < headList.size(); j++) {
                    cell = row.createCell(j);
                    String cellValue = getString(dataMap.get(headList.get(j)));
                    cell.setCellValue(cellValue);
                }
            }
            // Merges are applied after all cells are written, from the merge string held by
            // cellFormat.
            combineCellMessage(sheet, cellFormat);
            workbook.write(out);
        } catch (IOException e) {
            logger.error("[WEBCORE]: ExportUtils exportFile exportDataToExcel is error: throws IOException"
                + SecurityFliterUtils.loggerwhiteListSecurityCode(e.toString()));
            file = null;
        } finally {
            CloseableUtils.closeStream(templateFis);
            CloseableUtils.closeStream(out);
        }
        return file;
    }
    
    /**
     * Parses a merge list "firstRow,lastRow,firstCol,lastCol;..." with zero-based indices:
     * "0,0,0,3;1,2,0,0" merges row 0 across columns 0 to 3, and rows 1 to 2 in column 0. Null or
     * blank input adds nothing. A non-numeric field throws NumberFormatException, and fewer than
     * four fields throw ArrayIndexOutOfBoundsException.
     */
    @SuppressWarnings("rawtypes")
    private static void combineCellMessage(Sheet sheet, String combineMessage) {
        if (null == combineMessage || combineMessage.trim().isEmpty()) {
            return;
        }
        String[] combineStr = combineMessage.split(";");
        for (int i = 0; i < combineStr.length; i++) {
            String[] tempCombine = combineStr[i].split(",");
            int firstRow = Integer.valueOf(tempCombine[0]);
            int lastRow = Integer.valueOf(tempCombine[1]);
            int firstCol = Integer.valueOf(tempCombine[2]);
            int lastCol = Integer.valueOf(tempCombine[3]);
            sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
        }
    }
    
    /**
     * 合并单元格设置
     * 
     * @param sheet 导出页
     * @param combineFormat 表格格式类
     */
    @SuppressWarnings("rawtypes")
    private static void combineCellMessage(XSSFSheet sheet, SeqCellFormat combineFormat) {
        // Uses the same merge syntax as the Sheet overload, read from getCellCombineString.
        String combineMessage = combineFormat.getCellCombineString();
        if (null == combineMessage || combineMessage.trim().isEmpty()) {
            return;
        }
        String[] combineStr = combineMessage.split(";");
        for (int i = 0; i < combineStr.length; i++) {
            String[] tempCombine = combineStr[i].split(",");
            int firstRow = Integer.valueOf(tempCombine[0]);
            int lastRow = Integer.valueOf(tempCombine[1]);
            int firstCol = Integer.valueOf(tempCombine[2]);
            int lastCol = Integer.valueOf(tempCombine[3]);
            sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
        }
    }
    
    /**
     * 创建单元格样式
     * 
     * @param workbook 工作簿
     * @param format 表格格式
     * @return 单元格样式
     */
    @SuppressWarnings({"rawtypes", "deprecation"})
    private static CellStyle createBorderFormat(Workbook workbook, String format) {
        // Reads the first two characters of format as digits and sets only alignment, no borders.
        // First digit: 0 is left, 1 is centre, anything else is right. Second digit: 0 or 1 is
        // vertical centre, anything else is justify, so "12" gives centre and justify. A string
        // shorter than two characters throws StringIndexOutOfBoundsException, and a non-digit
        // throws NumberFormatException.
        CellStyle setBorder = workbook.createCellStyle();
        int first = Integer.parseInt(String.valueOf(format.charAt(0)));
        int second = Integer.parseInt(String.valueOf(format.charAt(1)));
        if (first == 0) {
            setBorder.setAlignment(CellStyle.ALIGN_LEFT);
        } else if (first == 1) {
            setBorder.setAlignment(CellStyle.ALIGN_CENTER);
        } else {
            setBorder.setAlignment(CellStyle.ALIGN_RIGHT);
        }
        if (second == 0) {
            setBorder.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        } else if (second == 1) {
            setBorder.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        } else {
            setBorder.setVerticalAlignment(CellStyle.VERTICAL_JUSTIFY);
        }
        return setBorder;
    }
    
    /**
     * 压缩文件
     * 
     * @param fileList 待压缩的文件列表
     * @param file 用于生成压缩文件名的文件
     * @return 返回压缩文件，文件列表为空时返回原文件
     */
    private static File zipFiles(List<File> fileList, File file) {
        // A null list returns the original file, unzipped. Otherwise every listed file is packed
        // into <dir>/<name>.zip, which is returned even for an empty list.
        File resultFile = null;
        if (null != fileList) {
            // 压缩文件
            String fileName = getFileName(file);
            String filePath = getFilePath(file);
            StringBuffer buffer = new StringBuffer();
            buffer.append(filePath);
            buffer.append(fileName);
            buffer.append(".zip");
            resultFile = new File(buffer.toString());
            zipFile(fileList, resultFile);
        } else {
            logger.error("[WEBCORE]: common exportFile failed");
            return file;
        }
        return resultFile;
    }
    
    /**
     * 导出多页签excel文件
     * 
     * @param file            文件对象
     * @param sheetTitleLists 页签名列表
     * @param dataKeysList    各页签头信息列表的map
     * @param dataLists       数据内容列表的map
     * @param imageData       图片map
     * @param cellFormat      导出格式参数类
     * @return 指定文件
     */
    @SuppressWarnings("rawtypes")
    public static File exportMoreSheetExcelFile(File file, List<String> sheetTitleLists,
            Map<String, List<String>> dataKeysList, Map<String, List<Map<String, Object>>> dataLists,
            Map<String, byte[]> imageData, SeqCellFormat cellFormat) {
        // Uses EXCEL2003, so sheets are created in a blank workbook without a template.
        return exportMoreSheetExcelFile(file, sheetTitleLists, dataKeysList, dataLists, imageData, cellFormat, EXCEL2003);
    }
    
    /**
     * 导出多页签excel文件
     * 
     * @param file            文件对象
     * @param sheetTitleLists 页签名列表
     * @param dataKeysList    各页签头信息列表的map
     * @param dataLists       数据内容列表的map
     * @param imageData       图片map
     * @param cellFormat      导出格式参数类
     * @param resourceId      excel模板id标识
     * @return 指定文件
     */
    @SuppressWarnings("rawtypes")
    public static File exportMoreSheetExcelFile(File file, List<String> sheetTitleLists,
            Map<String, List<String>> dataKeysList, Map<String, List<Map<String, Object>>> dataLists,
            Map<String, byte[]> imageData, SeqCellFormat cellFormat, String resourceId) {
        // Writes one multi-sheet xlsx and, when cellFormat.isCreateZip is set and writing
        // succeeded, wraps it in <dir>/<name>.zip. Without zipping, the workbook itself is
        // returned; a failure gives null.
        List<File> fileList = null;
        File resultFile = null;
        if (!file.getParentFile().getAbsoluteFile().mkdirs()) {
            logger.error("[WEBCORE] current ExportFile is exist " + file.getParentFile().getName());
        }
        resultFile = exportDataListToExcel(file, sheetTitleLists, dataKeysList, dataLists, imageData, cellFormat,
            resourceId);
        if (cellFormat.isCreateZip() && null != resultFile) {
            fileList = new ArrayList<File>();
            fileList.add(resultFile);
            resultFile = zipFiles(fileList, file);
        }
        return resultFile;
    }
    
    /**
     * 导出多页签excel的实现
     * 
     * @param file            需要导出的文件
     * @param sheetTitleLists 页签名列表
     * @param dataKeysList    各页签头信息列表的map
     * @param dataLists       数据内容列表的map
     * @param imageData       图片map
     * @param cellFormat      导出格式参数类
     * @param resourceId      excel模板id标识
     * @return 返回导出的excel文件
     */
    @SuppressWarnings("rawtypes")
    private static File exportDataListToExcel(File file, List<String> sheetTitleLists,
            Map<String, List<String>> dataKeysList, Map<String, List<Map<String, Object>>> dataLists,
            Map<String, byte[]> imageData, SeqCellFormat cellFormat, String resourceId) {
        // Writes one sheet per title in sheetTitleLists. Each title is the key for the column keys
        // in dataKeysList, the rows in dataLists (element 0 is the title map), an optional picture
        // in imageData, and the merges in the merge map. A sheet whose keys or rows are missing or
        // empty is created but gets no cells.
        OutputStream out = null;
        XSSFWorkbook workbook = null;
        XSSFSheet sheet = null;
        XSSFRow row = null;
        XSSFCell cell = null;
        ByteArrayInputStream in = null;
        FileInputStream templateFis = null;
        try {
            out = Files.newOutputStream(file.toPath(), StandardOpenOption.WRITE, StandardOpenOption.CREATE);
            if (EXCEL2003.equals(resourceId)) {
                workbook = new XSSFWorkbook();
            } else {
                String path = getExcelTemplatePath(resourceId, EXCEL2007);
                templateFis = new FileInputStream(new File(path));
                workbook = new XSSFWorkbook(templateFis);
            }
            
            int index = 0;
            for (String sheetTitleList : sheetTitleLists) {
                index++;
                // 创建一个Sheet页
                if (EXCEL2003.equals(resourceId)) {
                    sheet = workbook.createSheet(sheetTitleList);
                } else {
                    // With a template, sheet 0 is cloned for every title and the clone is renamed
                    // at index. Indexes count from 1 because the template stays at 0 until it is
                    // removed after the loop.
                    sheet = workbook.cloneSheet(0);
                    workbook.setSheetName(index, sheetTitleList);
                }
                // 设置列宽
                sheet.setDefaultColumnWidth(cellFormat.getDefaultColumnWidth());
                // The default row height, which POI gives in twips, is raised by one unit.
                sheet.setDefaultRowHeight((short)(sheet.getDefaultRowHeight() + 1));
                
                // 创建样式
                XSSFCellStyle setBorder = (XSSFCellStyle)createBorderFormat(workbook, cellFormat.getExportHeaderFormat());
                int cellHeigth = 0;
                if (null != imageData.get(sheetTitleList)) {
                    byte[] bytes = imageData.get(sheetTitleList);
                    in = new ByteArrayInputStream(bytes);
                    BufferedImage image = ImageIO.read(in);
                    // Number of default-height rows the picture covers, dividing image pixels by
                    // row height in points: a 300-pixel image over 15-point rows gives 20, so the
                    // title row goes at row 20.
                    cellHeigth = image.getHeight() / (int)sheet.getDefaultRowHeightInPoints();
                    int pictureIdx = workbook.addPicture(bytes, cellFormat.getImageFormat());
                    CreationHelper helper = workbook.getCreationHelper();
                    XSSFDrawing drawing = sheet.createDrawingPatriarch();
                    ClientAnchor anchor = helper.createClientAnchor();
                    // The picture is anchored at column 0, row 1, and resize restores its natural
                    // size.
                    anchor.setCol1(0);
                    anchor.setRow1(1);
                    XSSFPicture pict = drawing.createPicture(anchor, pictureIdx);
                    pict.resize();
                }
                
                if (null != dataKeysList.get(sheetTitleList)
                    && null != dataLists.get(sheetTitleList)
                    && dataLists.get(sheetTitleList).size() > 0) {
                    // 页签头list
                    List<String> headList = dataKeysList.get(sheetTitleList);
                    int exportLength = 0;
                    String fileName = file.getName();
                    fileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
                    exportLength = dataLists.get(sheetTitleList).size();
                    // Row cap by extension: a name ending in xls keeps at most 10000 entries and
                    // one ending in xlsx at most 100000, title map included. An xls sheet
                    // therefore gets at most 9999 data rows, and other names are not capped.
                    if (file.getName().endsWith("xls") && dataLists.get(sheetTitleList).size() > 10000) {
                        exportLength = 10000;
                    } else if (file.getName().endsWith("xlsx") && dataLists.get(sheetTitleList).size() > 100000) {
                        exportLength = 100000;
                    }
                    // 页签内容数据
                    List<Map<String, Object>> datalist = dataLists.get(sheetTitleList).subList(1, exportLength);
                    Map<String, Object> header = dataLists.get(sheetTitleList).get(0);
                    for (int i = 0; i < cellFormat.getHeaderLength(); i++) {
                        // 创建标题行
                        row = sheet.createRow(cellHeigth + i);
                        for (int k = 0; k < headList.size(); k++) {
                            cell = row.createCell(k);
                            String cellValue = getString(header.get(headList.get(k)));
                            cell.setCellValue(cellValue);
                            cell.setCellStyle(setBorder);
                        }
                    }
                    
                    // i starts at cellHeigth, and data row i lands on sheet row i + headerLength.
                    // With cellHeigth 20 and headerLength 1, the title is row 20 and data starts
                    // at row 21.
                    for (int i = cellHeigth; i < (datalist.size() + cellHeigth); i++) {
                        // 创建一行
                        row = sheet.createRow(i + cellFormat.getHeaderLength());
                        Map<String, Object> dataMap = datalist.get(i - cellHeigth);
                        // 插入数据
                        for (int j = 0; j < headList.size(); j++) {
                            cell = row.createCell(j);
                            String cellValue = getString(dataMap.get(headList.get(j)));
                            cell.setCellValue(cellValue);
                        }
                    }
                    // The merge string for this sheet comes from getCellCombinMap by sheet title;
                    // a missing entry adds no merges.
                    combineCellMessage(sheet, cellFormat.getCellCombinMap().get(sheetTitleList));
                }
            }
            // The template sheet is removed last, after it has served as the source of every
            // clone.
            if (!EXCEL2003.equals(resourceId)) {
                workbook.removeSheetAt(0);
            }
            workbook.write(out);
        } catch (IOException e) {
            logger.error("[WEBCORE]: ExportUtils exportFile exportDataToExcel is error: throws IOException"
                + SecurityFliterUtils.loggerwhiteListSecurityCode(e.toString()));
            file = null;
        } finally {
            CloseableUtils.closeStream(templateFis);
            CloseableUtils.closeStream(out);
            CloseableUtils.closeStream(in);
        }
        return file;
    }
    
    /**
     * 导出多页签xls文件
     * 
     * @param file            文件对象
     * @param sheetTitleLists 页签名列表
     * @param dataKeysList    各页签头信息列表的map
     * @param dataLists       数据内容列表的map
     * @param cellFormat      导出格式参数类
     * @return 指定文件
     */
    @SuppressWarnings("rawtypes")
    public static File exportMoreSheetXlsFile(File file, List<String> sheetTitleLists,
            Map<String, List<String>> dataKeysList, Map<String, List<Map<String, Object>>> dataLists,
            SeqCellFormat cellFormat) {
        // HSSF twin of exportMoreSheetExcelFile, without images or templates; it zips the xls when
        // isCreateZip is set.
        List<File> fileList = null;
        File resultFile = null;
        if (!file.getParentFile().getAbsoluteFile().mkdirs()) {
            logger.error("[WEBCORE] current ExportFile is exist " + file.getParentFile().getName());
        }
        resultFile = exportDataListToXls(file, sheetTitleLists, dataKeysList, dataLists, cellFormat);
        if (cellFormat.isCreateZip() && null != resultFile) {
            fileList = new ArrayList<File>();
            fileList.add(resultFile);
            resultFile = zipFiles(fileList, file);
        }
        return resultFile;
    }
    
    /**
     * 导出多页签xls的实现
     * 
     * @param file            需要导出的文件
     * @param sheetTitleLists 页签名列表
     * @param dataKeysList    各页签头信息列表的map
     * @param dataLists       数据内容列表的map
     * @param cellFormat      导出格式参数类
     * @return 返回导出的excel文件
     */
    @SuppressWarnings("rawtypes")
    private static File exportDataListToXls(File file, List<String> sheetTitleLists,
            Map<String, List<String>> dataKeysList, Map<String, List<Map<String, Object>>> dataLists,
            SeqCellFormat cellFormat) {
        // Writes one xls sheet per title with no template or picture, so titles start at row 0 and
        // data at row headerLength. The workbook is closed in finally after the streams.
        OutputStream out = null;
        HSSFWorkbook workbook = null;
        HSSFSheet sheet = null;
        HSSFRow row = null;
        HSSFCell cell = null;
        ByteArrayInputStream in = null;
        try {
            out = Files.newOutputStream(file.toPath(), StandardOpenOption.WRITE, StandardOpenOption.CREATE);
            workbook = new HSSFWorkbook();
            for (String sheetTitleList : sheetTitleLists) {
                sheet = workbook.createSheet(sheetTitleList);// excel的页签
                
                // 设置列宽
                sheet.setDefaultColumnWidth(cellFormat.getDefaultColumnWidth());
                sheet.setDefaultRowHeight((short)(sheet.getDefaultRowHeight() + 1));
                
                HSSFCellStyle setBorder = (HSSFCellStyle)createBorderFormat(workbook, cellFormat.getExportHeaderFormat());
                int cellHeigth = 0;
                if (null != dataKeysList.get(sheetTitleList)
                    && null != dataLists.get(sheetTitleList)
                    && dataLists.get(sheetTitleList).size() > 0) {
                    // 页签头list
                    List<String> headList = dataKeysList.get(sheetTitleList);
                    int exportLength = 0;
                    String fileName = file.getName();
                    fileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC);
                    exportLength = dataLists.get(sheetTitleList).size();
                    // Whatever the file name's extension, a sheet keeps at most 10000 entries
                    // including the title map, i.e. 9999 data rows.
                    if (dataLists.get(sheetTitleList).size() > 10000) {
                        exportLength = 10000;
                    }
                    // 页签内容数据
                    List<Map<String, Object>> datalist = dataLists.get(sheetTitleList).subList(1, exportLength);
                    Map<String, Object> header = dataLists.get(sheetTitleList).get(0);
                    for (int i = 0; i < cellFormat.getHeaderLength(); i++) {
                        // 创建标题行
                        row = sheet.createRow(cellHeigth + i);
                        for (int k = 0; k < headList.size(); k++) {
                            cell = row.createCell(k);
                            String cellValue = getString(header.get(headList.get(k)));
                            cell.setCellValue(cellValue);
                            cell.setCellStyle(setBorder);
                        }
                    }
                    for (int i = cellHeigth; i < (datalist.size() + cellHeigth); i++) {
                        // 创建一行
                        row = sheet.createRow(i + cellFormat.getHeaderLength());
                        Map<String, Object> dataMap = datalist.get(i - cellHeigth);
                        // 插入数据
                        for (int j = 0; j < headList.size(); j++) {
                            cell = row.createCell(j);
                            String cellValue = getString(dataMap.get(headList.get(j)));
                            cell.setCellValue(cellValue);
                        }
                    }
                    combineCellMessage(sheet, cellFormat.getCellCombinMap().get(sheetTitleList));
                }
            }
            workbook.write(out);
        } catch (IOException e) {
            logger.error("[WEBCORE]: ExportUtils exportFile exportDataToExcel is error: throws IOException"
                + SecurityFliterUtils.loggerwhiteListSecurityCode(e.toString()));
            file = null;
        } finally {
            CloseableUtils.closeStream(out);
            CloseableUtils.closeStream(in);
            try {
                if (null != workbook) {
                    workbook.close();
                }
            } catch (IOException e) {
                logger.error("[WEBCORE]: ExportUtils exportFile exportDataToExcel is error: throws IOException when close workbook.");
            }
        }
        return file;
    }
    
    /**
     * 判断一个字符串是否是时间字符串，其满足格式：yyyy-MM-dd HH:mm:ss.SSS
     * 
     * @param str 输入的字符串
     * @return 如果是一个合法的时间类型的字符串，返回true，否则，返回false
     */
    private static boolean isTimeStrWithMillsec(String str) {
        // Trims the string and applies NFKC normalisation, which maps full-width digits and
        // punctuation to ASCII, before the length test. The regex runs only on strings of exactly
        // 23 characters and is compiled on each call. A null string throws at trim.
        String tmpStr = Normalizer.normalize(str.trim(), Normalizer.Form.NFKC);
        if ("".equals(tmpStr) || tmpStr.length() != TIME_WIHT_MILLSEC_LEN) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(TIME_WIHT_MILLSEC_FORMAT, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher matcher = pattern.matcher(tmpStr);
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * 拼接excel模板路径
     * 
     * @param resourceId excel模板id标识
     * @param version 文件版本标识 0：xls，1：xlsx
     * @return 拼接excel模板路径
     */
    private static String getExcelTemplatePath(String resourceId, String version) {
        // Resolves the template path from resourceId, the current language and the version ("0"
        // for xls, "1" for xlsx) through SpringContextUtils.
        String language = SpringContextUtils.getLanguage();
        return SpringContextUtils.getExportFileUrl(resourceId, language, version);
    }
}
