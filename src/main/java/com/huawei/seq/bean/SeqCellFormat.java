/*
 * Mutable settings bean for Excel export: header text, a cell-merge map, row limits, sheet paging,
 * zip output and an image format code. The defaults are at most 100000 rows, one header row,
 * column width 7, header format "11", paging on with 10000 rows per sheet and per fetch,
 * per-export sheet paging off, zip on and image code 6. No setter validates its input, and only
 * setExportImageFormat converts a value.
 */
package com.huawei.seq.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置Excel导出的格式 <br>
 */
public class SeqCellFormat {
    /**
     * 导出的表头设置
     */
    private String cellCombineString = "";
    
    /**
     * 导出的单元格合并设置
     */
    private Map<String, String> cellCombinMap = new HashMap<String, String>();

    /**
     * 最大导出数量
     */
    private int maxExportNum = 100000;

    /**
     * 表头行数
     */
    private int headerLength = 1;

    /**
     * 默认列宽度
     */
    private int defaultColumnWidth = 7;

    /**
     * 导出表头字体的格式
     */
    private String exportHeaderFormat = "11";

    /**
     * 大数据量导出的sheet页
     */
    private boolean atuoPages = true;

    /**
     * 大数据量导出的sheet页，一页中最多的数据量
     */
    private int atuoPagesNumber = 10000;
    
    /**
     * 大数据量导出的循环页，一次循环多少条数据
     */
    private int everyRagesNumber = 10000;
    
    /**
     * 当前导出的内容是否需要自动分页
     */
    private boolean autoSheetPages = false;
    
    /**
     * 导出时是否要压缩导出
     */
    private boolean isCreateZip = true;
    
    /**
     * 图片导出格式
     */
    private int imageFormat = 6;

    /**
     * 
     * @return String 表头信息
     */
    public String getCellCombineString() {
        return cellCombineString;
    }

    /**
     * 
     * @param cellCombineString 表头信息
     */
    public void setCellCombineString(String cellCombineString) {
        // Null is stored as given and replaces the empty default.
        this.cellCombineString = cellCombineString;
    }
    /**
     * 
     * @return boolean 是否需要自动分页
     */
    public boolean getAtuoPages() {
        return atuoPages;
    }

    /**
     * 
     * @param atuoPages 是否需要自动分页
     */
    public void setAtuoPages(boolean atuoPages) {
        // This flag is separate from autoSheetPages: it defaults to true, while autoSheetPages
        // defaults to false.
        this.atuoPages = atuoPages;
    }

    /**
     * 
     * @return int 一个页面最大条数
     */
    public int getAtuoPagesNumber() {
        return atuoPagesNumber;
    }

    /**
     * 
     * @param atuoPagesNumber 一个页面最大条数
     */
    public void setAtuoPagesNumber(int atuoPagesNumber) {
        // Zero or negative counts are stored without checks.
        this.atuoPagesNumber = atuoPagesNumber;
    }
    /**
     * 
     * @return int 最大导出条数
     */
    public int getMaxExportNum() {
        return maxExportNum;
    }

    /**
     * 
     * @param maxExportNum 最大导出条数
     */
    public void setMaxExportNum(int maxExportNum) {
        // The value is not compared here with the per-sheet or per-fetch counts.
        this.maxExportNum = maxExportNum;
    }

    /**
     * 
     * @return int 表头行数
     */
    public int getHeaderLength() {
        return headerLength;
    }

    /**
     * 
     * @param headerLength 表头行数
     */
    public void setHeaderLength(int headerLength) {
        this.headerLength = headerLength;
    }

    /**
     * 
     * @return int 列宽
     */
    public int getDefaultColumnWidth() {
        return defaultColumnWidth;
    }

    /**
     * 
     * @param defaultColumnWidth 列宽
     */
    public void setDefaultColumnWidth(int defaultColumnWidth) {
        this.defaultColumnWidth = defaultColumnWidth;
    }

    /**
     * 
     * @return String 表头样式
     */
    public String getExportHeaderFormat() {
        return exportHeaderFormat;
    }

    /**
     * 
     * @param exportHeaderFormat 表头样式
     */
    public void setExportHeaderFormat(String exportHeaderFormat) {
        this.exportHeaderFormat = exportHeaderFormat;
    }

    /**
     * 
     * @return int 一次循环获取的数据条数
     */
    public int getEveryRagesNumber() {
        return everyRagesNumber;
    }

    /**
     * 
     * @param everyRagesNumber 一次循环获取的数据条数
     */
    public void setEveryRagesNumber(int everyRagesNumber) {
        // The default, 10000, equals the per-sheet default.
        this.everyRagesNumber = everyRagesNumber;
    }

    /**
     * 
     * @return boolean 当前导出的内容是否需要自动分页
     */
    public boolean isAutoSheetPages() {
        return autoSheetPages;
    }

    /**
     * 
     * @param autoSheetPages 当前导出的内容是否需要自动分页
     */
    public void setAutoSheetPages(boolean autoSheetPages) {
        this.autoSheetPages = autoSheetPages;
    }

    /**
     * 
     * @return boolean 导出时是否要压缩导出
     */
    public boolean isCreateZip() {
        return isCreateZip;
    }
    
    /**
     * 
     * @param isZip 导出时是否要压缩导出
     */
    public void setCreateZip(boolean isZip) {
        this.isCreateZip = isZip;
    }

    /**
     * 
     * @param exportImageFormat 图片显示格式
     */
    public void setExportImageFormat(String exportImageFormat) {
        // Matching is exact and case-sensitive, so JPEG, jpg or null all take the final branch,
        // and keeping the literal on the left stops null from throwing. For example, gif gives 8.
        if ("jpeg".equals(exportImageFormat)) {
            this.imageFormat = 5;
        }
        else if ("bmp".equals(exportImageFormat)) {
            this.imageFormat = 11;
        }
        else if ("gif".equals(exportImageFormat)) {
            this.imageFormat = 8;
        }
        else if ("tiff".equals(exportImageFormat)) {
            this.imageFormat = 9;
        }
        else {
            this.imageFormat = 6; // 默认png格式
        }
    }
    
    /**
     * 
     * @return int 图片显示格式
     */
    public int getImageFormat() {
        // Only setExportImageFormat writes this field, so the value is always 5, 6, 8, 9 or 11.
        return imageFormat;
    }

    /**
     * 
     * @return Map 单元格合并设置
     */
    public Map<String, String> getCellCombinMap() {
        // Returns the held map itself, so a caller that modifies it changes this object's merge
        // settings.
        return cellCombinMap;
    }

    /**
     * 
     * @param cellCombinMap 单元格合并设置
     */
    public void setCellCombinMap(Map<String, String> cellCombinMap) {
        // Keeps the caller's reference rather than a copy; passing null replaces the empty default
        // map.
        this.cellCombinMap = cellCombinMap;
    }
}
