/*
 * Reads configuration values from properties files and settings from the database. Properties come
 * from one of three sources: a classpath resource opened through a class, a file under the
 * classpath root found by getFile, or the view files listed by WebAppUtils. Database lookups run a
 * named SQL template through the shared BasicDao and reshape the rows into maps. Nothing is
 * cached, so each call reads the file or queries the database again. When a file or resource is
 * missing or unreadable, the result is empty rather than an exception, which makes lookups return
 * null.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.dao.BasicDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import version.GetVersion;

public class ConfigUtils {
    /**
     * 10表示话单界面的CS话单
     */
    public static final String TABLE_CS_XDR = "10";

    /**
     * 20表示话单界面的PS话单
     */
    public static final String TABLE_PS_XDR = "20";

    /**
     * 30表示话单界面的投诉处理记录
     */
    public static final String TABLE_COMPLAINT_HANDLING_LOG = "30";

    /**
     * 40表示话统界面的CS话统
     */
    public static final String TABLE_CS_NPM = "40";

    /**
     * 50表示话统界面的PS话统
     */
    public static final String TABLE_PS_NPM = "50";

    /**
     * 60表示sqm
     */
    public static final String TABLE_SQM = "60";

    /**
     * 70表示cem
     */
    public static final String TABLE_CEM = "70";

    /**
     * 0表示分钟话单
     */
    public static final String INTERVAL_NO = "0";

    /*
     * 1表示15分钟有效期
     */
    public static final String INTERVAL_15MINUTE = "1";

    /**
     * 2表示小时
     */
    public static final String INTERVAL_HOUR = "2";

    /**
     * 3表示天
     */
    public static final String INTERVAL_DAY = "3";

    /**
     * 3000表示cca话单
     */
    public static final String TABLE_CCA_XDR = "3000";

    private static final Logger logger = LoggerFactory.getLogger(ConfigUtils.class);

    /**
     *
     * 从property文件中获取配置
     *
     * @param keyName 配置名称
     *
     * @param configUtils 文件路径
     *
     * @return 配置值
     */
    public static String getConfigParaValue(final String keyName, final String configUtils) {
        // Class.getResourceAsStream resolves a name without a leading slash against this class's
        // package, so callers pass "/x.properties" to reach the classpath root. A missing resource
        // yields null, which getProperties turns into an empty Properties.
        InputStream resUrl = ConfigUtils.class.getResourceAsStream(configUtils);
        Properties p = getProperties(resUrl);
        String valueName = p.getProperty(keyName);
        return valueName;
    }

    /**
     *
     * 从property文件中获取配置
     *
     * @param keyName 配置列表
     *
     * @param configUtils 文件路径
     *
     * @return 配置值
     */
    public static Map<String, String> getConfigParaValue(final List<String> keyName, final String configUtils) {
        // The resource is read once per call and then each requested key is looked up in memory.
        InputStream resUrl = ConfigUtils.class.getResourceAsStream(configUtils);
        Properties p = getProperties(resUrl);
        Map<String, String> resultName = new HashMap<String, String>();
        for (int i = 0; i < keyName.size(); i++) {
            // A key absent from the file is still put into the map with a null value. A key listed
            // twice ends up as a single entry.
            String valueName = p.getProperty(keyName.get(i));
            resultName.put(keyName.get(i), valueName);
        }
        return resultName;
    }

    /**
     *
     * 从praras_config.property文件中获取配置
     * @param keyName 配置名称
     * @return 配置值
     */
    public static String getConfigParaValue(final String keyName) {
        // This reads the file at the classpath root through getFile, not as a resource relative to
        // this class.
        Properties p = getFileProperties("praras_config.properties");
        return p.getProperty(keyName);
    }

    /**
     *
     * 从config.property文件中获取配置
     *
     * @param keyName 配置项KEY
     * @return 配置项VALUE
     */
    public static String getConfigValue(final String keyName) {
        // getFileProperties always returns a Properties object, so a missing key or file makes
        // this return null and not the empty string.
        String value = "";
        Properties p = getFileProperties("config.properties");
        if (p != null) {
            value = p.getProperty(keyName);
        }
        return value;
    }

    /**
     * 得到一个config文件里的所有属性
     * @param filename 文件名
     * @return 属性列表
     */
    private static Properties getFileProperties(final String filename) {
        // getFile resolves the name against the classpath root. The file is then parsed with the
        // same error handling as any other file.
        File file = getFile(filename);
        return getPropertiesByFile(file);
    }

    /**
     * 通过文件获取该文件的配置文件
     * @param file 文件对象
     *
     * @return 属性列表
     */
    public static Properties getPropertiesByFile(final File file) {
        Properties p = new Properties();
        FileInputStream in = null;
        // A nonexistent file raises FileNotFoundException, which is an IOException. It is logged
        // here, and the caller gets an empty Properties.
        try {
            in = new FileInputStream(file);
            p.load(in);
        } catch (IOException e) {
            logger.error("[WEBCORE] ConfigUtils getPropertiesByFile is error : throws IOException "
                    + file.getName());
        } finally {
            // The stream is closed on both success and failure. It may still be null here if
            // opening the file failed.
            CloseableUtils.closeStream(in);
        }
        return p;
    }

    /**
     * 根据输入流获取该文件的配置文件
     * @param in 输入流
     *
     * @return 属性列表
     */
    public static Properties getProperties(final InputStream in) {
        Properties p = new Properties();
        try {
            // A null stream, such as a resource that was not found, skips loading and returns an
            // empty Properties.
            if (in != null) {
                p.load(in);
            }
        } catch (IOException e) {
            logger.error("[WEBCORE] ConfigUtils getPropertiesByFile is error : throws IOException");
        } finally {
            CloseableUtils.closeStream(in);
        }
        return p;
    }

    /**
     * 根据文件名获取文件
     * @param filename 文件名
     * @return 文件
     */
    public static File getFile(final String filename) {
        // Looking up the resource "" gives the URL of the classpath root directory. For example,
        // if that root is "/app/WEB-INF/classes/", then "config.properties" becomes
        // "/app/WEB-INF/classes/config.properties".
        URL urlPath = Thread.currentThread().getContextClassLoader().getResource("");
        String path = "";
        if (urlPath != null) {
            path = urlPath.getPath();
            try {
                // Converting to a URI decodes percent escapes, so "%20" in the path becomes a
                // space. If the conversion fails, the raw URL path kept above is used instead.
                String decodedPath = urlPath.toURI().getPath();
                if (decodedPath != null) {
                    path = decodedPath;
                }
            } catch (URISyntaxException e) {
                logger.error("[WEBCORE] ConfigUtils getFile is error : throws URISyntaxException");
            }
        }
        // If no root URL was found, path stays empty and the file name is resolved against the
        // process working directory.
        File file = new File(path + "" + filename);
        return file;
    }

    /**
     * 解析指定类型xdr存储时长
     *
     */
    public static Map<String, Object> getXdrstorageAndStoretime() {
        // Each row supplies a title and a store duration. The result maps the title to the
        // duration as a String.
        final String sql = SqlTemplateUtils.getSqlByResouce(ConfigUtils.class, "STORE_DURATION_JSFLEX");
        Map<String, Object> map = new HashMap<String, Object>();
        BasicDao dao = SpringContextUtils.getPTBasicDao();
        List<Map<String, Object>> list = dao.queryForList(sql);

        String title = "";
        String storeDuration = "";
        for (int i = 0; i < list.size(); i++) {
            // Concatenating with "" turns any column value, including null, into a String before
            // it is filtered.
            title = "" + list.get(i).get("title");
            // 白名单校验
            title = SecurityFliterUtils.whiteListSecurityCode4NormalStr(title);

            storeDuration = "" + list.get(i).get("store_duration");
            // 白名单校验
            storeDuration = SecurityFliterUtils.whiteListSecurityCode4NumberStr(storeDuration);

            // If two rows reduce to the same title, the later row's duration replaces the earlier
            // one.
            map.put(title, storeDuration);
        }
        return map;
    }

    /**
     *
     * 获取存储时长的配置Map，Key为   配置表中的TBL_TYPE常量_配置表中的TBL_TYPE_TIME常量	，
     * value为该表对应的存储时长
     *
     *
     * @return 持续时长
     */
    public static Map<String, Object> getStoreDurationMap() {
        final String sql = SqlTemplateUtils.getSqlByResouce(ConfigUtils.class, "STORE_DURATION");
        Map<String, Object> map = new HashMap<String, Object>();
        BasicDao dao = SpringContextUtils.getPTBasicDao();
        List<Map<String, Object>> list = dao.queryForList(sql);
        String key = "";
        for (int i = 0; i < list.size(); i++) {
            // The key joins the two type columns with an underscore. For example, tbl_type 10 and
            // tbl_type_time 2 give "10_2", matching TABLE_CS_XDR + "_" + INTERVAL_HOUR.
            key = list.get(i).get("tbl_type").toString() + "_" + list.get(i).get("tbl_type_time").toString();
            // The duration is stored as whatever object the DAO returned, without conversion.
            map.put(key, list.get(i).get("store_duration"));
        }
        return map;
    }

    /**
     * 根据类型获取对应的存储时长
     * @param tblType 表类型
     * @param interval 有效期
     *
     * @return 对应的存储时长，未配置或类型不符时为-1
     */
    public static int getStoreDuration(final String tblType, final String interval) {
        // Empty or null arguments return -1 before the database is queried.
        if (null == tblType || "".equals(tblType)) {
            return -1;
        }
        if (null == interval || "".equals(interval)) {
            return -1;
        }

        // The whole duration table is queried on every call, and then a single key is read from
        // it.
        Map<String, Object> map = getStoreDurationMap();
        if (null != map.get(tblType + "_" + interval)) {
            try {
                // The cast succeeds only if the DAO returned an Integer. Any other numeric type
                // falls into the ClassCastException branch and gives -1, just like a missing key.
                return (Integer) map.get(tblType + "_" + interval);
            } catch (ClassCastException e) {
                return -1;
            }
        } else
            return -1;
    }

    /**
     *
     * 获取隐藏策略，查询结果为空时各项均为0
     *
     * @return 隐藏策略 map
     */
    public static Map<String, Object> getHidingStrategyConfig() {
        final String sql = SqlTemplateUtils.getSqlByResouce(ConfigUtils.class, "HidingStrategyConfig");
        BasicDao dao = SpringContextUtils.getPTBasicDao();
        // The template is expected to yield one row. Its column names become the map keys.
        Map<String, Object> map = dao.queryForMap(sql);
        // With no configured row, every hiding type, start and end is set to 0, so callers always
        // find all nine keys.
        if (map.isEmpty()) {
            map.put("MSISDN_HIDDEN_TYPE", 0);
            map.put("MSISDN_HIDDEN_START", 0);
            map.put("MSISDN_HIDDEN_END", 0);
            map.put("IMSI_HIDDEN_TYPE", 0);
            map.put("IMSI_HIDDEN_START", 0);
            map.put("IMSI_HIDDEN_END", 0);
            map.put("SUBIDE_HIDDEN_TYPE", 0);
            map.put("SUBIDE_HIDDEN_START", 0);
            map.put("SUBIDE_HIDDEN_END", 0);
        }
        return map;
    }

    /**
     *
     * 获取高级隐藏策略，直接详细的隐藏策略数据返回的单个参数，
     * key为 高级隐藏策略隐藏长度的配置项
     * 返回值为  隐藏多少位的数据
     * @return 隐藏策略 map
     */
    public static Map<String, Object> getAdvanceHidingStrategyConfig() {

        String fileName = "AdvanceHidingStrategyConfig";
        // When GetVersionId returns true, the Css variant of the SQL template is used.
        if (GetVersion.GetVersionId()) {
            fileName = "AdvanceHidingStrategyConfigCss";
        }
        final String sql = SqlTemplateUtils.getSqlByResouce(ConfigUtils.class, fileName);

        BasicDao dao = SpringContextUtils.getPTBasicDao();
        Map<String, Object> map = dao.queryForMap(sql);
        // The defaults are Strings: 4 for most identifiers, 8 for IPv6 and 50 for user names.
        // Database values may have other types.
        if (map.isEmpty()) {
            map.put("IMSI_SHIELDING_DIGIT", "4");
            map.put("MSISDN_SHIELDING_DIGIT", "4");
            map.put("IMPU_TEL_SHIELDING_DIGIT", "4");
            map.put("IMPI_SHIELDING_DIGIT", "4");
            map.put("IMPU_SIP_SHIELDING_DIGIT", "4");
            map.put("IMPI_SIP_SHIELDING_DIGIT", "4");
            map.put("IP_SHIELDING_DIGIT", "4");
            map.put("IPV6_SHIELDING_DIGIT", "8");
            map.put("UPCC_SHIELDING_DIGIT", "4");
            map.put("IMEI_SHIELDING_DIGIT", "4");
            map.put("TMSI_SHIELDING_DIGIT", "4");
            map.put("EMAIL_SHIELDING_DIGIT", "4");
            map.put("USERNAME_SHIELDING_DIGIT", "50");
        }
        return map;
    }

    /**
     *
     * 根据KEY获取view文件
     * @param keyName 配置项KEY
     * @return 配置项VALUE
     */
    public static String getView(final String keyName) {
        // The view files are merged in list order. A key found in a later file overrides the same
        // key from an earlier one.
        List<File> list = WebAppUtils.getViewConfig();
        Properties map = new Properties();
        for (File file : list) {
            map.putAll(getPropertiesByFile(file));
        }
        return map.getProperty(keyName);
    }

    /**
     *
     * 获取一个KEY的列表
     *
     * @return 关键词列表
     */
    public static List<String> getViewList() {
        List<File> list = WebAppUtils.getViewConfig();
        Properties map = new Properties();
        for (File file : list) {
            map.putAll(getPropertiesByFile(file));
        }
        // Properties extends Hashtable, so the key order in this list follows the hash order and
        // not the order in the files.
        List<String> l = new Vector<String>();
        for (Object key : map.keySet()) {
            l.add("" + key);
        }
        return l;
    }

    /**
     *
     * 获取所有View配置项
     *
     * @return Properties view配置项
     */
    public static Properties getViewMap() {
        // The merged view settings are rebuilt from disk on every call.
        List<File> list = WebAppUtils.getViewConfig();
        Properties map = new Properties();
        for (File file : list) {
            map.putAll(getPropertiesByFile(file));
        }
        return map;
    }

    /**
     *
     * 获取配置项
     *
     * @param key key
     *
     * @return value
     */
    public static String getInnerConfigValue(final String key) {
        // Because this resource name has no leading slash, it resolves to config.properties inside
        // this class's package. getConfigValue instead reads the copy at the classpath root.
        Properties properties = getProperties(ConfigUtils.class, "config.properties");
        return properties.getProperty(key);
    }

    /**
     * 获取资源文件中的配置项
     *
     * @param cls 用于加载资源的类
     *
     * @param name 资源名
     *
     * @return 属性列表
     */
    public static Properties getProperties(final Class<?> cls, final String name) {
        InputStream in = cls.getResourceAsStream(name);
        Properties properties = new Properties();
        try {
            // A missing resource leaves the Properties empty instead of raising an error.
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            logger.error("[WEBCORE] ConfigUtils getProperties is error : throws IOException");
        } finally {
            CloseableUtils.closeStream(in);
        }
        return properties;
    }
}
