/*
 * Serves generic page requests driven by per-module configuration: it builds page configuration
 * JSON from a module_feature XML file, runs list queries, writes export files, resolves drill-down
 * parameters from a module_drill_xdr properties file, and writes operation log entries. getData
 * and getDrillXdrParam both first enrich the caller's parameter map in place, with base parameters
 * and with reflection hooks named in a module_reflect.properties file, and later steps read their
 * values, such as dbType or feature, from that same map. saveLogInfo may overwrite areaList and
 * msisdnOrImsiID in the caller's map with masked values. Most failure paths log and return null or
 * a default JSON instead of throwing.
 */
package com.huawei.seq.web.service.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.common.SeqDataSourceType;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.dao.SecurityBasicDao;
import com.huawei.seq.tools.ExportUtils;
import com.huawei.seq.tools.HiddenStrategyUtils;
import com.huawei.seq.tools.LogTools;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.tools.XmlTools;
import com.huawei.seq.web.dao.SEQCommonDaoUtil;
import com.huawei.seq.web.service.PageTemplateUtil;
import com.huawei.seq.web.service.SEQCommonService;
import com.huawei.seq.web.service.SEQCommonServiceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Element;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * 功能描述: [seq通用接口服务类]。
 */
@Repository("seqCommonService")
public class SEQCommonServiceImpl implements SEQCommonService {

    /**
     * 日志工具类。
     */
    private static final Logger logger = Logger.getLogger(SEQCommonServiceImpl.class);

    /**
     * xdr参数标识。
     */
    private static final String XDR_MARK_PARAMETER = "@PARAM_SPLIT@";

    /**
     * 功能描述: [获取页面配置信息。]
     *
     * @param module 模块名称。
     * @param feature 功能菜单。
     * @return 页面配置信息。
     */
    @Override
    public JSONObject getPageConfig(String module, String feature) {
        // Both names are required because together they form the config file name; isBlank treats
        // null, empty and whitespace-only text the same.
        if (StringUtils.isBlank(module) || StringUtils.isBlank(feature)) {
            logger.error("[WEBCORE] SEQCommonServiceImpl -- getPageConfig() -- module/feature is null");
            return null;
        }

        // For example module cs and feature call give cs_call.xml, which getFilePath resolves to a
        // full path; a blank path ends the call with null and, unlike the other failures here, no
        // error log.
        String fileName = module + "_" + feature + ".xml";

        String filePath = SEQCommonServiceUtil.getFilePath(fileName);

        if (StringUtils.isBlank(filePath)) {
            return null;
        }

        Element root = XmlTools.getRoot(filePath);
        if (null == root) {
            logger.error("[WEBCORE] SEQCommonServiceImpl -- getPageConfig() -- root  is null");
            return null;
        }

        // PageTemplateUtil turns the XML root into a map, which JSONObject.fromObject serializes
        // as the page configuration.
        Map<String, Object> config = PageTemplateUtil.getPageConfig(root);

        return JSONObject.fromObject(config);
    }

    /**
     * 功能描述: [获取信息列表的数据]
     *
     * @param param 查询数据所需参数
     * @return 信息列表页面所需数据
     */
    @Override
    public JSONObject getData(Map<String, Object> param) {
        logger.debug("[WEBCORE] SEQCommonServiceImpl --> getData() --> start ");
        Object module = param.get("module");
        Object feature = param.get("feature");
        Object type = param.get("type");

        // 如果入参对象为空
        if (null == module || null == feature || null == type) {
            logger.error("[WEBCORE] SEQCommonServiceImpl -- getData() -- module/feature/type is null");
            return SEQCommonServiceUtil.getDefaultReturnJson();
        }

        // Base parameters are added to param before the hook under reflect.param.query runs, so
        // the hook sees them and can add or change entries in the same map.
        SEQCommonServiceUtil.extendBaseParam(param);

        // 反射拓展参数
        SEQCommonServiceUtil.invoke(module + "_reflect.properties", "reflect.param.query", param);

        List<Map<String, Object>> list = null;
        // dbType is read from the enriched map and is required at this point.
        String dbType = param.get("dbType").toString();

        // For IQTHIRD no query runs, and list stays null when it is passed to transData.
        if (!"IQTHIRD".equalsIgnoreCase(dbType)) {
            // CSXDR or PSXDR sources that getIsIqXdr reports as not IQ are queried by the hook
            // under reflect.querydata.notiq, which must leave its rows in param under queryResult.
            if (("CSXDR".equalsIgnoreCase(dbType) || "PSXDR".equalsIgnoreCase(dbType))
                        && !SEQCommonDaoUtil.getIsIqXdr(param)) {
                SEQCommonServiceUtil.invoke(module + "_reflect.properties", "reflect.querydata.notiq",
                            param);
                list = (List<Map<String, Object>>) param.get("queryResult");
            } else {
                // Every other type runs a SQL statement that getSecurirySql builds from the merged
                // parameters; an empty statement yields the default JSON.
                Map<String, Object> allParam = SEQCommonServiceUtil.getAllParam(param);

                String sql = SEQCommonServiceUtil.getSecurirySql(allParam, true);

                if(StringUtils.isEmpty(sql)) {// 配置文件
                    return SEQCommonServiceUtil.getDefaultReturnJson();
                }

                // dbType must also be a SeqDataSourceType constant name, because valueOf throws
                // IllegalArgumentException otherwise; the constant selects the data source that
                // runs the query.
                BasicDao dao = SpringContextUtils.getDataSourceByType(SeqDataSourceType.valueOf(dbType));
                // Each value is converted with String.valueOf before binding, so 15 becomes "15"
                // and a null value becomes the text "null".
                Map<String, String> allParamStr = new HashMap<String, String>();
                for(Map.Entry<String, Object> item : allParam.entrySet()) {
                    allParamStr.put(item.getKey(), String.valueOf(item.getValue()));
                }
                MapSqlParameterSource sqlParam = SecurityBasicDao.getParams(allParamStr);

                list = dao.queryForList(sql, sqlParam);
            }
        }

        // transData shapes the rows, or null, into the list-page JSON using the values in param.
        JSONObject result = SEQCommonServiceUtil.transData(list, param);

        return result;
    }

    /**
     * 功能描述: [获取导出文件 ]
     *
     * @param param 查询数据所需参数
     * @return 导出文件内容
     */
    @Override
    public File exportData(Map<String, Object> param) {
        logger.debug("[WEBCORE] SEQCommonServiceImpl --> exportData() --> start ");
        // A missing key gives null, which isBlank rejects like an empty value, so title and format
        // must both be present and non-blank.
        String title = param.containsKey("title") ? param.get("title").toString() : null;
        String format = param.containsKey("format") ? param.get("format").toString() : null;

        if (StringUtils.isBlank(title) || StringUtils.isBlank(format)) {
            logger.error("[WEBCORE] SEQCommonServiceImpl --> exportData() --> title or format null ");
            return null;
        }

        // The output path is derived from title and format; the JSON arrays in headerName and data
        // become the header names and the row list.
        File file = new File(SEQCommonServiceUtil.getExportFilePath(title, format));
        List<String> headerNameList = JSONArray.fromObject(param.get("headerName"));
        List<Map<String, Object>> dataList = JSONArray.fromObject(param.get("data"));
        Map<String, Object> header = JSONObject.fromObject(param.get("header"));
        // The header object is inserted at index 0, so ExportUtils receives it as the first row
        // ahead of the data; two data rows are passed on as three entries.
        dataList.add(0, header);
        return ExportUtils.exportFile(file, headerNameList, dataList, format);
    }


    /**
     * 功能描述: [从配置文件中取出下钻配置项，并把值带入并返回 ]
     *
     * @param param 查询数据所需参数
     * @return 下钻参数值
     */
    @Override
    public Map<String, Object> getDrillXdrParam(Map<String, Object> param) {
        if (null == param) {
            return null;
        }
        // Enrichment runs before module is read, and the hook under reflect.param.drillxdr runs
        // before feature and drillCounter are read, so that hook may supply or change them.
        SEQCommonServiceUtil.extendBaseParam(param);
        Object module = param.get("module");
        Object feature;
        Object drillCounter;

        if (null == module) {
            return null;
        }

        // 反射拓展参数
        SEQCommonServiceUtil.invoke(module + "_reflect.properties", "reflect.param.drillxdr", param);

        feature = param.get("feature");
        drillCounter = param.get("drillCounter");

        // 如果入参对象为空
        if (null == feature || null == drillCounter) {
            logger.error("[WEBCORE] SEQCommonServiceImpl -- getDrillXdrParam() -- module/feature/drillCounter is null");
            return null;
        }

        // 下钻参数在配置中的key
        String drillKey = (module + "." + feature + "." + drillCounter).toLowerCase(Locale.getDefault());

        Properties properties = SEQCommonServiceUtil.getProperties(module + "_drill_xdr.properties");

        if (null == properties) {
            logger.error("[WEBCORE] SEQCommonServiceImpl -- getDrillXdrParam --> " + module
                    + "_drill_xdr.properties is not exist or is empty. ");
            return null;
        }

        // Each drill key needs two entries, the key itself for the drill parameters and
        // key.xdr_parameters for the XDR parameters; if either is missing, null is returned.
        String drill = properties.getProperty(drillKey);
        String xdrParameters = properties.getProperty(drillKey + ".xdr_parameters");
        if (StringUtils.isBlank(drill) || StringUtils.isEmpty(xdrParameters)) {
            logger.error("[WEBCORE] SEQCommonServiceImpl -- getDrillXdrParam --> drillParam is null ");
            return null;
        }

        // 取出对象值，带入drillParam
        drill = SEQCommonServiceUtil.replaceDrillParam(drill, param);
        // The substituted drill text is split on commas into the map that is returned and extended
        // below.
        Map<String, Object> drillParam = SEQCommonServiceUtil.splitToMap(drill, ",");

        addUsrNoDecryptFlag(param, drillParam);

        // The original separators are replaced before substitution, so commas that come in with
        // substituted values stay commas and only the configured separators carry the marker; for
        // example a,b becomes a@PARAM_SPLIT@b.
        xdrParameters = xdrParameters.replaceAll(",", XDR_MARK_PARAMETER);

        xdrParameters = SEQCommonServiceUtil.replaceDrillParam(xdrParameters, param);

        // 加上对点击事件类型的描述
        drillParam.put("failTypeId", SecurityFliterUtils.whiteListSecurityCode(drillKey));
        // The drill key, the XDR list and the counter value all pass through whiteListSecurityCode
        // before they go into the map.
        drillParam.put("xdrParamters", SecurityFliterUtils.whiteListSecurityCode(xdrParameters));
        Object totalNumber = param.get("drillCounterValue");

        // 数量为null时放入null
        if (null == totalNumber) {
            // A missing drillCounterValue still puts the totalNumber key into the map, with a null
            // value.
            drillParam.put("totalNumber", null);
        } else {
            drillParam.put("totalNumber", SecurityFliterUtils.whiteListSecurityCode(totalNumber.toString()));
        }

        return drillParam;
    }

    /**
     * 将加解密标志加入下钻参数
     */
    private void addUsrNoDecryptFlag(Map<String, Object> param, Map<String, Object> drillParam) {
        // Runs only when the caller sent a drillRecord map; each key that isSensitiveInfo flags is
        // written to encryptParam, so when several keys match, the last one in that map's
        // iteration order wins.
        if (!param.containsKey("drillRecord")) {
            return;
        }
        Map<String, Object> recordParam = (Map<String, Object>) param.get("drillRecord");
        for (Map.Entry<String, Object> entry : recordParam.entrySet()) {
            String key = entry.getKey();
            if (SEQCommonServiceUtil.isSensitiveInfo(key)) {
                drillParam.put("encryptParam", key);
            }
        }
    }

    /**
     * 功能描述: [保存日志信息]
     *
     * @param request Request请求信息
     * @param isSuccess 是否成功
     * @param isExport 是否为导出
     * @param param 页面数据
     */
    @Override
    public void saveLogInfo(HttpServletRequest request, int isSuccess, boolean isExport, Map<String, Object> param) {
        StringBuffer logInfo = new StringBuffer();
        String value = "";
        // When personal data must be anonymized in logs, the masking strategies are loaded once
        // and reused for the area fields and for the per-key masking below; otherwise hidenMap
        // stays empty.
        Boolean hiddenFlag = LogTools.isPersonalDataAnonymousInLog();
        Map<String, AdvanceHiddenStrategy> hidenMap = new HashMap<String, AdvanceHiddenStrategy>();

        if (hiddenFlag) {
            hidenMap = LogTools.getHiddenStrategiesForLog();
            // When areaType or msisdnOrImsi is msisdn, non-empty areaList and msisdnOrImsiID
            // values are masked with msisdnStrategy and written back into param, so the caller's
            // map keeps the masked values afterwards.
            if ("msisdn".equalsIgnoreCase((String) param.get("areaType")) || "msisdn".equalsIgnoreCase((String) param.get("msisdnOrImsi"))) {
                value = null == param.get("areaList") ? null : param.get("areaList").toString();

                if (null != value && !"".equals(value)) {
                    value = HiddenStrategyUtils.hideString(value, hidenMap.get("msisdnStrategy"));
                    param.put("areaList", value);
                }
                value = null == param.get("msisdnOrImsiID") ? null : param.get("msisdnOrImsiID").toString();

                if (null != value && !"".equals(value)) {
                    value = HiddenStrategyUtils.hideString(value, hidenMap.get("msisdnStrategy"));
                    param.put("msisdnOrImsiID", value);
                }
            } else if ("imsi".equalsIgnoreCase((String) param.get("areaType")) || "imsi".equalsIgnoreCase((String) param.get("msisdnOrImsi"))) {
                value = null == param.get("areaList") ? null : param.get("areaList").toString();
                if (null != value && !"".equals(value)) {
                    value = HiddenStrategyUtils.hideString(value, hidenMap.get("imsiStrategy"));
                    param.put("areaList", value);
                }
                value = null == param.get("msisdnOrImsiID") ? null : param.get("msisdnOrImsiID").toString();

                if (null != value && !"".equals(value)) {
                    value = HiddenStrategyUtils.hideString(value, hidenMap.get("imsiStrategy"));
                    param.put("msisdnOrImsiID", value);
                }
            }
        }

        // Each entry except module, feature and type is appended as key="value", followed by a
        // comma and space; entries a=1 and msisdn=x give a="1", msisdn="(masked x)", and keys
        // named msisdn or imsi in any case are masked here as well.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            String str = entry.getKey();
            if (!"module".equals(str) && !"feature".equals(str) && !"type".equals(str)) {
                logInfo.append(str);
                logInfo.append("=");
                value = entry.getValue().toString();

                if (hiddenFlag) {
                    if ("msisdn".equalsIgnoreCase(str)) {
                        value = HiddenStrategyUtils.hideString(value, hidenMap.get("msisdnStrategy"));
                    } else if ("imsi".equalsIgnoreCase(str)) {
                        value = HiddenStrategyUtils.hideString(value, hidenMap.get("imsiStrategy"));
                    }
                }

                logInfo.append("\"" + value + "\", ");
            }
        }

        // The command name comes from getProcKey on param; for an export, .export is appended, so
        // a key X is logged as X.export.
        String commandStr = SEQCommonServiceUtil.getProcKey(param);
        if (isExport) {
            commandStr = commandStr + ".export";
        }
        SpringContextUtils.promptLogInfo(request, commandStr, isSuccess, logInfo.toString());
    }

    /**
     * 功能描述: [生成时间片信息  ]
     *
     * @param interval 时间间隔（例如小时,半小时）
     * @param startTimeUtc 查询开始时间
     * @param endTimeUtc 查询结束时间
     * @return 时间片信息
     */
    @Override
    public JSONArray getTimeList(String interval, Long startTimeUtc, Long endTimeUtc) {
        List<String> timeList = SEQCommonServiceUtil.getTimeList(interval, startTimeUtc, endTimeUtc);
        JSONArray timeListObject = null;
        // An empty slice list yields null rather than an empty JSON array, so callers must handle
        // null.
        if (timeList.size() > 0) {
            timeListObject = JSONArray.fromObject(timeList);
        }
        return timeListObject;
    }

}
