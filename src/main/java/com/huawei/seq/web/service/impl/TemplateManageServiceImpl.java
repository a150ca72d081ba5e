/*
 * Handles saving, listing and deleting a user's saved query templates, plus saving the last-used
 * query, by reading fields from a request parameter map and passing them to TemplateManageDao. The
 * current user's name and id, the request language and the administrator flag come from
 * SpringContextUtils, not from the map. Save and delete outcomes are written through
 * SpringContextUtils.promptLogInfo with 1 for success and -1 for failure. The list call copies
 * database column values into camelCase keys, and outside "last" mode also adds a localized type
 * label and an isDelete flag per row.
 */
package com.huawei.seq.web.service.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.web.controller.TemplateManageController;
import com.huawei.seq.web.dao.TemplateManageDao;
import com.huawei.seq.web.service.TemplateManageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("templateManageService")
public class TemplateManageServiceImpl implements TemplateManageService
{
    private static final Logger logger = LoggerFactory.getLogger(TemplateManageController.class);

    @Resource(name = "templateManageDao")
    private TemplateManageDao templateManageDao;

    @Override
    public Map<String, String> saveQueryTemplate(Map<String, Object> paramMap, HttpServletRequest request)
    {
        logger.debug("[WEBCORE]enter the TemplateManageServiceImpl the method saveQueryTemplate() start");

        String language = SpringContextUtils.getRequestLanguage(request);
        String businessType = (String) paramMap.get("businessType");
        String moduleId = (String) paramMap.get("moduleId");
        String templateName = (String) paramMap.get("templateName");

        // Unlike the cast fields above, filter is read with toString(), so a missing "filter"
        // entry throws NullPointerException instead of passing null to the DAO.
        String filter = paramMap.get("filter").toString(); // 查询条件
        String userName = SpringContextUtils.getUserName();
        String userId = SpringContextUtils.getUserId();
        String templateType = (String) paramMap.get("templateType");

        Map<String, String> saveInfo = templateManageDao.saveQueryTemplate(businessType,
            moduleId,
            templateName,
            filter,
            userName,
            userId,
            templateType,
            language);
        String resultInfo = saveInfo.get("resultCode");
        // The DAO reports success as resultCode "0"; any other value, or a missing code, is logged
        // as a failure, but the DAO map is returned to the caller either way.
        if (String.valueOf(0).equals(resultInfo))
        {
            SpringContextUtils.promptLogInfo(request, "saveQueryTemplate", 1, saveInfo.toString());
        }
        else
        {
            SpringContextUtils.promptLogInfo(request, "saveQueryTemplate", -1, saveInfo.toString());

        }
        return saveInfo;
    }

    @Override
    public List<Map<String, Object>> getQueryTemplates(Map<String, Object> paramMap, HttpServletRequest request)
    {
        logger.debug("[WEBCORE]enter the TemplateManageServiceImpl the method getQueryTemplates() start");
        // The parameter map is serialized before any lookups so the log entry below records the
        // request exactly as received.
        String paramInfo = JSONObject.fromObject(paramMap).toString();
        String businessType = (String) paramMap.get("businessType");
        String moduleId = (String) paramMap.get("moduleId");
        boolean isLast = false;

        Object isLastObj = paramMap.get("isLast");

        // Only a value whose trimmed text is "true" in any case, such as " TRUE ", turns on last
        // mode; null or any other text leaves it false.
        if (null != isLastObj && "true".equalsIgnoreCase(isLastObj.toString().trim()))
        {
            isLast = true;
        }

        String userName = SpringContextUtils.getUserName();
        String userid = SpringContextUtils.getUserId();
        String language = SpringContextUtils.getRequestLanguage(request);

        List<Map<String, Object>> list = templateManageDao.getQueryTemplates(businessType, moduleId, userid, isLast);
        // A null DAO result becomes an empty list and returns before the log call, so no access
        // entry is written for it.
        if (null == list)
        {
            return new ArrayList<Map<String, Object>>();
        }

        SpringContextUtils.promptLogInfo(request, "getUserQueryTemplate", 1, paramInfo);

        // In last mode only the column-to-key copies are made; rows get no templateType label and
        // no isDelete flag.
        if (isLast)
        {
            for (Map<String, Object> templateMap : list)
            {
                templateMap.put("templateName", templateMap.get("TEMPLATE_NAME").toString());
                templateMap.put("filter", templateMap.get("CONDITION_VALUE").toString());
                templateMap.put("businessType", templateMap.get("BUSINESS_TYPE").toString());
                templateMap.put("moduleId", templateMap.get("MODULE_ID").toString());
                templateMap.put("userName", templateMap.get("USER_NAME").toString());
                templateMap.put("templateTypeFlag", templateMap.get("TEMPLATE_TYPE").toString());

            }
            return list;
        }

        Map<String, Object> templateMap = null;
        boolean isAdministrator = SpringContextUtils.isAdministrator();
        String resourceName = "";
        // Only the exact tag "zh_CN" picks the Chinese resource file; every other language falls
        // back to English.
        if ("zh_CN".equals(language))
        {
            resourceName = "seq_common_resource_zh.properties";
        }
        else
        {
            resourceName = "seq_common_resource_en.properties";
        }
        String templateTypePublic = ConfigUtils.getConfigParaValue("webcore.template.public", resourceName);
        String templateTypePrivate = ConfigUtils.getConfigParaValue("webcore.template.private", resourceName);
        for (int i = 0; i < list.size(); i++)
        {
            templateMap = list.get(i);
            // Only a TEMPLATE_TYPE of exactly "public" gets the public label; any other value,
            // such as "private" or "Public", gets the private label.
            if ("public".equals(templateMap.get("TEMPLATE_TYPE").toString()))
            {
                templateMap.put("templateType", templateTypePublic);
            }
            else
            {
                templateMap.put("templateType", templateTypePrivate);
            }
            templateMap.put("templateName", templateMap.get("TEMPLATE_NAME").toString());
            templateMap.put("filter", templateMap.get("CONDITION_VALUE").toString());
            templateMap.put("businessType", templateMap.get("BUSINESS_TYPE").toString());
            templateMap.put("moduleId", templateMap.get("MODULE_ID").toString());
            templateMap.put("userName", templateMap.get("USER_NAME").toString());
            templateMap.put("templateTypeFlag", templateMap.get("TEMPLATE_TYPE").toString());
            // Administrators may delete every row; other users get isDelete 1 only on rows whose
            // owner name matches their own user name, otherwise 0.
            if (isAdministrator)
            {
                templateMap.put("isDelete", 1);
            }
            else if (userName.equals(templateMap.get("user_name").toString()))
            {
                templateMap.put("isDelete", 1);
            }
            else
            {
                templateMap.put("isDelete", 0);
            }
        }
        return list;
    }

    @Override
    public Map<String, String> deleteQueryTemplate(Map<String, Object> paramMap, HttpServletRequest request)
    {
        logger.debug("[WEBCORE]enter the TemplateManageServiceImpl the method deleteQueryTemplate() start");
        // Result stays 0 when the caller is neither an administrator nor the owner, so a refused
        // delete is reported as failure without reaching the DAO.
        int result = 0;
        String paramInfo = JSONObject.fromObject(paramMap).toString();
        // Each of these fields is read with toString(), so a missing entry throws
        // NullPointerException before the permission check.
        String businessType = paramMap.get("businessType").toString();
        String moduleId = paramMap.get("moduleId").toString();
        String templateName = paramMap.get("templateName").toString();
        String templateOwner = paramMap.get("templateOwner").toString();
        String templateType = paramMap.get("templateType").toString();
        Map<String, String> map = new HashMap<String, String>();

        String currentUserName = SpringContextUtils.getUserName();
        if (SpringContextUtils.isAdministrator() || currentUserName.equals(templateOwner))
        {
            result = templateManageDao.deleteQueryTemplate(businessType,
                moduleId,
                templateName,
                templateOwner,
                templateType);
        }
        // Success requires exactly one deleted row; 0 or several rows both produce failure.
        if (result == 1)
        {
            SpringContextUtils.promptLogInfo(request, "deleteUserQueryTemplate", 1, paramInfo);
            // The codes are inverted relative to the DAO count: one deleted row yields resultCode
            // "0", anything else yields "1", matching the save method's convention.
            map.put("resultCode", String.valueOf(0));
            map.put("resultDesc", "");
        }
        else
        {
            SpringContextUtils.promptLogInfo(request, "deleteUserQueryTemplate", -1, paramInfo);
            map.put("resultCode", String.valueOf(1));
            map.put("resultDesc", "");
        }
        return map;
    }

    @Override
    public Map<String, String> saveLastQueryTemplate(Map<String, Object> paramMap,
        HttpServletRequest request)
    {
        logger.debug("[WEBCORE]enter the TemplateManageServiceImpl the method saveLastQueryTemplate() start");

        // Unlike the other operations, this one writes no promptLogInfo entry and returns the DAO
        // result unchanged.
        String businessType = paramMap.get("businessType").toString();
        String moduleId = paramMap.get("moduleId").toString();
        String filter = paramMap.get("filter").toString().toString(); // 查询条件
        String userName = SpringContextUtils.getUserName();
        String userId = SpringContextUtils.getUserId();
        Map<String, String> saveInfo = templateManageDao.saveLastQueryTemplate(businessType,
            moduleId,
            filter,
            userName,
            userId);
        return saveInfo;
    }

}
