/*
 * Finds the web application's root from where this class was loaded. It then searches the config
 * directory beneath it, WEB-INF/conf/ unless setBaseDir changes it, for files whose absolute path
 * matches a regex, with one getter per kind of configuration. Each search walks the tree
 * recursively, except that getFtl indexes FTL files by name on its first call into a shared map. A
 * regex that finds nothing is added to noFoundSet for callers to inspect later.
 */
package com.huawei.seq.tools;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * WebApp Utils
 */
public class WebAppUtils {
    
    /**
     * Returned as is by getNoFoundSet, so callers see entries added later.
     */
    private static Set<String> noFoundSet = new HashSet<String>();
    
    /**
     * Appended to the root without a separator being added, so it must end with one.
     */
    private static String configPath = "WEB-INF/conf/";
    
    /**
     * The class [\\|/] matches a backslash, '|' or '/', so these folder names match both Windows
     * and Unix paths.
     */
    private static final String TYPE_CONFIG_PATH = ".*[\\\\|/]typeconfig[\\\\|/].*\\.properties";
    
    private static final String FTL_CONFIG_PATH = ".*[\\\\|/]ftl[\\\\|/].*ftl";
    
    private static final String I18N_CONFIG_PATH = ".*[\\\\|/]messages[\\\\|/].*en_US.*\\.properties";
    
    private static final String CRON_CONFIG_PATH = ".*[\\\\|/]timmer[\\\\|/].*\\.xml";
    
    private static final String LICENSE_CONFIG_PATH =
        ".*[\\\\|/]license[\\\\|/].*AnalysisBusinessTypes\\.xml";
    
    private static final String VIEW_CONFIG_PATH = ".*[\\\\|/]view[\\\\|/].*\\.properties";
    
    private static final String WEBINF = "WEB-INF";
    
    private static Map<String, File> ftlMap = new HashMap<String, File>();

	private static final String CMD_MAPPING_PATH = ".*[\\\\|/]cmdmapping[\\\\|/].*\\.properties";
    /**
     * 获取WebAppRootPath
     * 
     * @return 项目根路径，即代码所在路径中WEB-INF之前的部分；路径中没有WEB-INF时返回完整路径
     */
    public static String getWebAppRootPath() {
        String str = null;
        try {
            str = WebAppUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        } catch (URISyntaxException e) {
            str = WebAppUtils.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        }
        // Cuts the path just before WEB-INF, so a location inside WEB-INF/classes yields the
        // folder that holds WEB-INF.
        int index = str.indexOf(WEBINF);
        if(index != -1){
        	str = str.substring( 0,index);
        }
        return str;
    }
    
    private static List<File> getFileList(String path, String regex) {
        File file = getDir(path);
        List<File> list = getBaseNames(file, regex);
        if (list.isEmpty()) {
            noFoundSet.add(regex);
        }
        return list;
    }
    
    public static Set<String> getNoFoundSet() {
        return noFoundSet;
    }
    
    public static List<File> getFileList(String regex) {
        return getFileList(configPath, regex);
    }
    
    private static List<File> getBaseNames(File file, String regex) {
        List<File> list = new Vector<File>();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; that directory then
            // contributes nothing.
            if (files == null) {
                return list;
            }
            for (int i = 0; i < files.length; i++) {
                list.addAll(getBaseNames(files[i], regex));
            }
        }
        else {
            String path = file.getAbsolutePath();
            // A file matches if its full path matches the regex or simply ends with it, which lets
            // getConfigFile accept a plain file name.
            if (path.matches(regex) || path.endsWith(regex)) {
                list.add(file);
            }
        }
        return list;
    }
    
    private static File getDir(String path) {
        File file = new File(getWebAppRootPath() + path);
        return file;
    }
    
	public static List<File> getCmdMapping() {
		return getFileList(CMD_MAPPING_PATH);
	}

    public static List<File> getTypeConfig() {
        return getFileList(TYPE_CONFIG_PATH);
    }
    
    /**
     * The name index is built only while the map is empty. If no FTL files exist, the scan repeats
     * on every call. Same-named files in different folders overwrite each other, and the last one
     * found wins.
     */
    public static synchronized String getFtl(String path) {
        if (ftlMap.isEmpty()) {
            List<File> files = getFileList(FTL_CONFIG_PATH);
            File file = null;
            for (int i = 0; i < files.size(); i++) {
                file = files.get(i);
                ftlMap.put(file.getName(), file);
            }
        }
        File file = ftlMap.get(path);
        if (file != null) {
            String filepath = file.getAbsolutePath();
            int index = filepath.indexOf(WEBINF);
            // Returns the path from WEB-INF onward, e.g. .../app/WEB-INF/conf/ftl/a.ftl gives
            // WEB-INF/conf/ftl/a.ftl. An unknown name gives "".
            return file.getAbsolutePath().substring(index);
        }
        return "";
    }
    
    public static List<File> getI18NConfig() {
        return getFileList(I18N_CONFIG_PATH);
    }
    
    public static List<File> getCronConfig() {
        return getFileList(CRON_CONFIG_PATH);
    }
    
    public static List<File> getLicenseConfig() {
        return getFileList(LICENSE_CONFIG_PATH);
    }
    
    public static List<File> getViewConfig() {
        return getFileList(VIEW_CONFIG_PATH);
    }
    
    public static List<File> getConfigFile(String filename) {
        List<File> files = getFileList(filename);
        return files;
    }
    
    public static InputStream getConfigFile(Object o, String filename) {
        // Class.getResourceAsStream resolves the name relative to the object's class package
        // unless it starts with '/', and returns null if nothing is found.
        return o.getClass().getResourceAsStream(filename);
    }
    
    public static void setBaseDir(String dir) {
        // Affects later searches, but the map already filled by getFtl is not rebuilt.
        WebAppUtils.configPath = dir;
    }
    
}
