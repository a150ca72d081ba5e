/*
 * Backs the query widgets: it looks up area lists for a chosen area type and stores, lists and
 * deletes named query-condition templates per module, user and language. SQL text comes from
 * WidgetSql.properties, loaded once per instance into properties. queryAreaList assembles a
 * property key from the area type and options, fills the template with SqlTemplateUtils and runs
 * it on the CS data source, while the template methods run their statements with positional
 * arguments on the PT data source. getAreaData reads request parameters, picks a branch by area
 * type and returns the resulting lists, keyed by type, as a JSON array string.
 */
package com.huawei.seq.web.service.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.EscapeUtil;
import com.huawei.seq.tools.SqlTemplateUtils;
import com.huawei.seq.web.service.SEQCommonServiceUtil;
import com.huawei.seq.web.service.SEQWidgetService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * 功能描述: [widget实现类]。
 */
@Repository("seqWidgetService")
public class SEQWidgetServiceImpl implements SEQWidgetService {
    /**
     * 日志工具类。
     */
    private static final Logger logger = Logger.getLogger(SEQWidgetServiceImpl.class);
    private static final String MSC = "MSC";
    private static final String MSC_POOL = "MSC_POOL";
    private static final String BSCRNC = "BSCRNC";
    private static final String BSC = "BSC";
    private static final String RNC = "RNC";
    private static final String CGISAI = "CGISAI";
    private static final String CGI = "CGI";
    private static final String SAI = "SAI";
    /**
     * Loaded when the instance is constructed; every widget.* key looked up below is read from
     * this one Properties object.
     */
    private final Properties properties = ConfigUtils.getProperties(SEQWidgetServiceImpl.class, "WidgetSql.properties");

    /**
     * 功能描述: [获取区域List]
     *
     * @param areaType  区域类型
     * @param bscrncID  BSCRNC_ID
     * @param filter    过滤字符
     * @param limit     限制条数
     * @param isVmsc    是否是虚拟MSC
     * @param isUserControlled    是否用户控制域
     * @param userName    用户名
     * @return 区域列表
     */
    public List<Map<String, Object>> queryAreaList(String areaType, String bscrncID, String filter, String limit, boolean isVmsc, boolean isUserControlled, String userName) {
        // The key is built in a fixed order: widget.area., then the type (VMSC in place of MSC
        // when isVmsc is true), then .areaControlled, then .bscrnc_id or .filter; for example a
        // controlled MSC with a filter gives widget.area.MSC.areaControlled.filter.
        String sqlKey = "widget.area.";
        if (MSC.equalsIgnoreCase(areaType) && isVmsc) {
            sqlKey += "VMSC";
        } else {
            sqlKey += areaType;
        }

        // 设置sql的参数
        HashMap<String, Object> sqlParams = new HashMap<String, Object>();
        String topLimit = null;

        if(isUserControlled) {
            sqlKey += ".areaControlled";
            sqlParams.put("userName", userName);
        }

        // bscrncID takes precedence, and when it is set, filter and limit are ignored; with only a
        // filter, limit defaults to 300 when it is null or blank.
        if(StringUtils.isNotEmpty(bscrncID)) {
            sqlKey = sqlKey + "." + "bscrnc_id";
            sqlParams.put("bscrnc_id", bscrncID);
        } else if (StringUtils.isNotEmpty(filter)) {
            sqlKey = sqlKey + "." + "filter";
            topLimit = (null != limit && StringUtils.isNotBlank(limit)) ? limit : "300";
            sqlParams.put("filter", filter);
            sqlParams.put("limit", topLimit);
        }

        String sqlTemplate = properties.getProperty(sqlKey);
        // SqlTemplateUtils substitutes the parameters into the template text, and the finished SQL
        // then runs without bind arguments.
        String sql = SqlTemplateUtils.getSqlByTemplate(sqlTemplate, sqlParams);
        List<Map<String, Object>> areaList = SpringContextUtils.getCSBasicDao().queryForList(sql);
        return areaList;
    }

    @Override
    public boolean saveQueryTemplate(Map<String, Object> param) {
        logger.debug("[WEBCORE] SEQWidgetServiceImpl---saveQueryTemplate start");
        int result = 0;
        String moduleId = param.get("moduleId").toString(); // 模块id
        String templateName = param.get("templateName").toString(); // 模板名称
        String widgetValue = param.get("widgetValue").toString(); // 模板值
        String userName = SpringContextUtils.getUserName(); // 当前登录用户名
        String language = param.get("language").toString();//多语言类型
        String resourceName = "";
        // Only the exact value zh_CN selects the Chinese resource file; any other language, zh and
        // zh_cn included, uses the English one.
        if ("zh_CN".equals(language)) {
            resourceName = "seq_common_resource_zh.properties";
        } else {
            resourceName = "seq_common_resource_en.properties";
        }
        // The last-query template name is exempt from the pattern check below; any other name may
        // hold only letters, digits, underscore, hyphen and characters from U+0391 to U+FFE5, and
        // an empty name passes.
        String lastQueryTemplateName = ConfigUtils.getConfigParaValue("webcore.widget.lastQuery", resourceName); // 上次查询的模板名称
        // 保存查询条件模板，模板名称必须进行特殊字符校验
        if (!templateName.equals(lastQueryTemplateName)
                && !Pattern.matches("^[\\u0391-\\uFFE5\\w_-]*$", templateName)) {
            return false;
        }
        String countSql = properties.getProperty("widget.comditionManage.count");
        if (StringUtils.isEmpty(countSql)) {
            return false;
        }
        //先查询当前模板是否存在,根据查询结果,判断采用插入或更新操作
        int count = SpringContextUtils.getPTBasicDao().queryForInt(countSql,
                new Object[] {moduleId, templateName, userName, language});
        // The count decides between update and insert; both statements take the same five
        // arguments in the order widget value, module id, template name, user name, language.
        String sql = count > 0 ? properties.getProperty("widget.comditionManage.update")
                : properties.getProperty("widget.comditionManage.insert");
        if (StringUtils.isEmpty(sql)) {
            return false;
        }
        result = SpringContextUtils.getPTBasicDao().update(sql, widgetValue, moduleId,
                templateName, userName, language);
        logger.debug("[WEBCORE] SEQWidgetServiceImpl---saveQueryTemplate : result=" + result);
        // Success means at least one row was changed.
        return result > 0;
    }

    @Override
    public String getQueryTemplates(Map<String, Object> param) {
        logger.debug("[WEBCORE] SEQWidgetServiceImpl---getQueryTemplates start");
        String templatesJson = "";
        String moduleId = param.get("moduleId").toString(); // 模块id
        String templateName = param.get("templateName").toString(); // 模板名称
        String userName = SpringContextUtils.getUserName(); // 当前登录用户名
        String language = param.get("language").toString();//多语言类型
        String sql = "";
        List<Map<String, Object>> list = null;
        // An empty templateName lists every template of the module for the current user and
        // language; otherwise only the named template is fetched.
        if (StringUtils.isEmpty(templateName)) {
            sql = properties.getProperty("widget.comditionManage.list");
            list = SpringContextUtils.getPTBasicDao().queryForList(sql, moduleId, userName,
                    language);
        } else {
            sql = properties.getProperty("widget.comditionManage.template");
            list = SpringContextUtils.getPTBasicDao().queryForList(sql, moduleId, templateName,
                    userName, language);
        }
        Map<String, Object> templateMap = null;
        // Each row is rewritten in place: TEMPLATE_NAME is escaped with EscapeUtil.escapeText into
        // templateName, WIDGET_VALUE is copied unchanged into widgetValue, and the upper-case
        // column keys are removed before serialization.
        for (int i = 0; i < list.size(); i++) {
            templateMap = list.get(i);
            templateMap.put("templateName",
                    EscapeUtil.escapeText(templateMap.get("TEMPLATE_NAME").toString()));
            templateMap.put("widgetValue", templateMap.get("WIDGET_VALUE").toString());
            templateMap.remove("TEMPLATE_NAME");
            templateMap.remove("WIDGET_VALUE");
        }
        logger.info("[WEBCORE] SEQWidgetServiceImpl---getQueryTemplates : list= " + list.size());
        templatesJson = JSONArray.fromObject(list).toString();
        return templatesJson;
    }

    @Override
    public boolean deleteQueryTemplate(Map<String, Object> param) {
        logger.debug("[WEBCORE] SEQWidgetServiceImpl---deleteQueryTemplate start");
        int result = 0;
        String moduleId = param.get("moduleId").toString(); // 模块id
        String templateName = param.get("templateName").toString(); // 模板名称
        String userName = SpringContextUtils.getUserName(); // 当前登录用户名
        String language = param.get("language").toString();//多语言类型
        // The arguments follow the order module id, template name, user name, language, and the
        // user name comes from SpringContextUtils, not from param; true means at least one row was
        // deleted.
        String sql = properties.getProperty("widget.comditionManage.delete");
        result = SpringContextUtils.getPTBasicDao().update(sql, moduleId, templateName, userName,
                language);
        logger.debug("[WEBCORE] SEQWidgetServiceImpl---deleteQueryTemplate : result=" + result);
        return result > 0;
    }

    @Override
    public String getAreaData(HttpServletRequest request) {
        String areaType = request.getParameter("areaType");
        String bscrncID = request.getParameter("bscrnc_id");
        String filter = request.getParameter("filter");
        String limit = request.getParameter("limit");
        Map<String, List<Map<String, Object>>> area = new HashMap<String, List<Map<String, Object>>>();
        List<Map<String, Object>> areaTmp = null;
        // Without areaType no query runs, and the result is the JSON of an empty map.
        if (areaType != null) {
            boolean isVmsc = isVmsc(request, areaType);

            // Cell types return at once with the request's bscrnc_id, filter and limit; only this
            // branch passes bscrnc_id or filter on to queryAreaList.
            if (CGI.equalsIgnoreCase(areaType) || SAI.equalsIgnoreCase(areaType) || CGISAI.equalsIgnoreCase(areaType)) {
                area.put(areaType, queryAreaList(areaType, bscrncID, filter, limit, isVmsc, false, ""));
                return JSONArray.fromObject(area).toString();
            }

            // A hyphenated type such as A-B-A queries each part under the derection. prefix with
            // only the limit, skips parts already present and keeps only non-empty lists, so A-B-A
            // runs two queries; isVmsc is false here because the full type never equals MSC.
            if (areaType.contains("-")) {
                String[] areaTypes = areaType.split("-");
                for (int i = 0; i < areaTypes.length; i++) {
                    if (!area.keySet().contains(areaTypes[i])) {
                        areaTmp = queryAreaList("derection." + areaTypes[i], null, null, limit, isVmsc, false, "");
                        if (null != areaTmp && areaTmp.size() != 0) {
                            area.put(areaTypes[i], areaTmp);
                        }
                    }
                }
            } else if(!MSC.equalsIgnoreCase(areaType) && !MSC_POOL.equalsIgnoreCase(areaType) && !BSC.equalsIgnoreCase(areaType)
                        && !RNC.equalsIgnoreCase(areaType) && !BSCRNC.equalsIgnoreCase(areaType)) {
                // Types beginning with upper-case LAYER run without any limit and never as VMSC.
                if(areaType.startsWith("LAYER", 0) && "LAYER".equalsIgnoreCase(areaType.substring(0, 5))) {
                    area.put(areaType, queryAreaList(areaType, null, null, null, false, false, ""));
                } else {
                    area.put(areaType, queryAreaList(areaType, null, null, limit, isVmsc, false, ""));
                }
            } else {
                // The types MSC, MSC_POOL, BSC, RNC and BSCRNC are the only ones that apply
                // per-user area control, passing the current user name when isUserControlled
                // holds.
                String userName = SpringContextUtils.getUserName();
                boolean isUserControlled = SEQCommonServiceUtil.isUserControlled(userName);
                area.put(areaType, queryAreaList(areaType, null, null, limit, isVmsc, isUserControlled, userName));
            }
        }
        String jsonStr = JSONArray.fromObject(area).toString();
        logger.info("[WEBCORE] SEQWidgetServiceImpl---getAreaData : jsonStr= " + jsonStr);
        return jsonStr;
    }

    /**
     * True only for areaType MSC together with the request parameter mscType equal to VMSC,
     * ignoring case; any other type gives false whatever mscType holds.
     */
    private boolean isVmsc(HttpServletRequest request, String areaType) {
        boolean isVmsc = false;
        if (MSC.equalsIgnoreCase(areaType)) {
            String mscType = request.getParameter("mscType");
            if (!StringUtils.isBlank(mscType) && "VMSC".equalsIgnoreCase(mscType)) {
                isVmsc = true;
            }
        }
        return isVmsc;
    }
}
