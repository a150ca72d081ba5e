/*
 * Stores, lists and deletes users' saved query templates in the table
 * common.tbl_user_query_template_all, with SQL run through the DAO returned by
 * SpringContextUtils.getPTBasicDao(). Named templates are either public, with names unique per
 * business type and module, or private, with names unique per user. A user's single 'last'
 * template holds the most recent query condition. Save results come back as a map whose
 * "resultCode" is "0" on success or "1" on failure, and whose "resultDesc" is a message read from
 * the Chinese or English resource file. Each listing call first runs updateUserName, which can
 * update or delete rows before they are read.
 */
package com.huawei.seq.web.dao.impl;

import com.huawei.ecmAdpater.ecmImpl.BasicRequestImpl;
import com.huawei.ecmAdpater.intf.BasicRequest;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.web.dao.TemplateManageDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 
 * 模版查询Dao层实现类
 * 
 */
@Repository("templateManageDao")
public class TemplateManageDaoImpl implements TemplateManageDao
{
    private static final Logger logger = LoggerFactory.getLogger(TemplateManageDaoImpl.class);

    @Override
    public Map<String, String> saveQueryTemplate(String businessType, String moduleId, String templateName,
            String queryCondition, String userName, String userId, String templateType, String language)
    {
        logger.debug("[WEBCORE]enter TemplateManageDaoImpl the method saveQueryTemplate start");
        // Trimming comes before both the duplicate check and the insert, so "a " and "a" count as
        // the same name; a null templateName throws here.
        templateName = templateName.trim();
        String sql = "";
        int result = 0;
        // Public names must be unique across all users of the business type and module, while
        // private names only need to be unique within the same user_name, user_id and template
        // type.
        if ("public".equals(templateType))
        {
            sql = "select count(user_name) from common.tbl_user_query_template_all  where business_type = ? and module_id =? "
                    + "and template_name=? and template_type=?";
            result = SpringContextUtils.getPTBasicDao().queryForInt(sql,
                    new Object[] { businessType, moduleId, templateName, templateType });
        }
        else
        {
            sql = "select count(user_name) from common.tbl_user_query_template_all  where business_type = ? and module_id =? "
                    + "and template_name=? and user_name =? and user_id = ? and template_type=?";
            result = SpringContextUtils.getPTBasicDao().queryForInt(sql,
                    new Object[] { businessType, moduleId, templateName, userName, userId, templateType });
        }
        // 根据语言选择资源文件
        String resourceName = "";
        // Only the exact value "zh_CN" selects the Chinese resources; null or any other language
        // falls back to English.
        if ("zh_CN".equals(language))
        {
            resourceName = "seq_common_resource_zh.properties";
        }
        else
        {
            resourceName = "seq_common_resource_en.properties";
        }
        Map<String, String> map = new HashMap<String, String>();
        // 模版名重复
        if (result > 0)
        {
            // "1" marks a failed save and "0" a successful one.
            map.put("resultCode", String.valueOf(1));
            map.put("resultDesc",
                    ConfigUtils.getConfigParaValue("webcore.template.duplicated.name.error", resourceName));
            return map;
        }
        // The over-limit message is put into the map before the count is checked; if the save goes
        // ahead, the later puts overwrite both keys.
        if ("public".equals(templateType))
        {
            sql = "select count(1) from common.tbl_user_query_template_all  where business_type=? and  module_id =? and template_type =?";
            result = SpringContextUtils.getPTBasicDao().queryForInt(sql,
                    new Object[] { businessType, moduleId, templateType });
            // 公有模版不能超过1000个
            map.put("resultCode", String.valueOf(1));
            map.put("resultDesc",
                    ConfigUtils.getConfigParaValue("webcore.template.storage.count.public.error", resourceName));
        }
        else
        {
            sql = "select count(1) from common.tbl_user_query_template_all  where business_type=? and module_id =? and user_name =? and user_id = ? and template_type =?";
            result = SpringContextUtils.getPTBasicDao().queryForInt(sql,
                    new Object[] { businessType, moduleId, userName, userId, templateType });
            // 私有模版不能超过1000个
            map.put("resultCode", String.valueOf(1));
            map.put("resultDesc",
                    ConfigUtils.getConfigParaValue("webcore.template.storage.count.private.error", resourceName));
        }
        // The limit counts existing rows in the same scope: with 999 the insert goes ahead and
        // makes 1000, with 1000 the save is refused.
        if (result >= 1000)
        {
            return map;
        }
        sql = "insert into common.tbl_user_query_template_all (business_type,condition_value,module_id,template_name,"
                + "user_name, user_id,template_type) values (?,?,?,?,?,?,?)";
        result = SpringContextUtils.getPTBasicDao().update(sql, businessType, queryCondition, moduleId, templateName,
                userName, userId, templateType);
        // Only a negative update count is treated as failure, so an insert that reports 0 rows
        // still returns resultCode "0".
        if (result >= 0)
        {

            map.put("resultCode", String.valueOf(0));
            map.put("resultDesc", ConfigUtils.getConfigParaValue("webcore.template.save.success", resourceName));
        }
        else
        {
            map.put("resultCode", String.valueOf(1));
            map.put("resultDesc", ConfigUtils.getConfigParaValue("webcore.template.save.fail", resourceName));
        }
        return map;
    }

    @Override
    public List<Map<String, Object>> getQueryTemplates(String businessType, String moduleId, String userId,
            boolean isLast)
    {
        // Calling updateUserName on every listing keeps user_id filled in and removes templates of
        // users who no longer exist before the rows are read.
        logger.debug("[WEBCORE]enter TemplateManageDaoImpl the method getQueryTemplates start");
        List<Map<String, Object>> list = null;
        StringBuffer sql = new StringBuffer();
        // 同步模板的用户信息
        updateUserName();
        if (isLast)
        {
            sql.append(
                    "select business_type,module_id,template_name,user_name,template_type,condition_value from common.tbl_user_query_template_all ")
                    .append(" where business_type=? and module_id = ?  and user_id=? and template_type='last'  order by template_name");
            list = SpringContextUtils.getPTBasicDao().queryForList(sql.toString(), businessType, moduleId, userId);
            return list;
        }
        // 管理员可查看所有公有和私有模板
        if (SpringContextUtils.isAdministrator())
        {
            // Administrators see every public and private named template of the business type and
            // module; the 'last' rows are left out.
            sql.append(
                    "select business_type,module_id,template_name,user_name,template_type,condition_value from common.tbl_user_query_template_all ")
                    .append(" where business_type=? and module_id = ? and template_type<>'last' order by template_name");
            list = SpringContextUtils.getPTBasicDao().queryForList(sql.toString(), businessType, moduleId);
        }
        else
        {
            // Other users see their own templates, matched by user_id, together with all public
            // ones.
            sql.append(
                    "select business_type,module_id,template_name,user_name,template_type,condition_value from common.tbl_user_query_template_all ")
                    .append(" where business_type=? and module_id = ?  and template_type<>'last' and (user_id=? or template_type='public')  order by template_name");
            list = SpringContextUtils.getPTBasicDao().queryForList(sql.toString(), businessType, moduleId, userId);
        }
        return list;
    }

    @Override
    public int deleteQueryTemplate(String businessType, String moduleId, String templateName, String templateOwner,
            String templateType)
    {
        logger.debug("[WEBCORE]enter TemplateManageDaoImpl the method deleteQueryTemplate start");
        int result = 0;
        // Rows are matched on user_name, not user_id, and the number of deleted rows is returned,
        // so 0 means nothing matched.
        String sql = "delete from  common.tbl_user_query_template_all where business_type=? and module_id =? and template_name=? and user_name =? and template_type=?";
        result = SpringContextUtils.getPTBasicDao().update(sql, businessType, moduleId, templateName, templateOwner,
                templateType);
        return result;
    }

    @Override
    public Map<String, String> saveLastQueryTemplate(String businessType, String moduleId, String filter,
            String userName, String userId)
    {
        logger.debug("[WEBCORE]enter TemplateManageDaoImpl the method saveLastQueryTemplate start");
        Map<String, String> map = new HashMap<String, String>();
        int result = 0;
        // At most one 'last' row is kept per business type, module and user: an existing row has
        // its condition replaced, otherwise a row is inserted with template_name and template_type
        // both set to 'last'.
        String sql = "select count(1) from common.tbl_user_query_template_all where business_type=? and module_id=? and user_name=? and user_id=? and template_type='last'";
        result = SpringContextUtils.getPTBasicDao().queryForInt(sql,
                new Object[] { businessType, moduleId, userName, userId });
        if (result > 0)
        {
            sql = "update common.tbl_user_query_template_all set condition_value=? where business_type=? and module_id=? and user_name=? and user_id=? and template_type='last'";
            result = SpringContextUtils.getPTBasicDao().update(sql, filter, businessType, moduleId, userName, userId);
        }
        else
        {
            sql = "insert into common.tbl_user_query_template_all (business_type,condition_value,module_id,template_name,user_name,user_id,template_type) values (?,?,?,'last',?,?,'last')";
            result = SpringContextUtils.getPTBasicDao().update(sql, businessType, filter, moduleId, userName, userId);
        }
        // This result never carries a message, so resultDesc is always empty.
        map.put("resultCode", (result >= 0) ? String.valueOf(0) : String.valueOf(1));
        map.put("resultDesc", "");
        return map;
    }

    /**
     * 同步查询模板的用户信息：为缺少user_id的历史模板补充user_id，并删除已不存在用户的模板
     */
    private void updateUserName()
    {
        // Maps user name to user id from the user list; if two entries share a name, the one that
        // comes later wins.
        Map<String, String> tempValueList = new HashMap<String, String>();
        BasicRequest request = new BasicRequestImpl();
        List<Map<String, String>> userLists = SpringContextUtils.getUserList(request);
        for (Map<String, String> userList : userLists)
        {
            tempValueList.put(userList.get("userName"), userList.get("userId"));
        }
        // If the user list comes back empty, nothing is changed; otherwise every row that has a
        // user_id would fail the containsValue check below and be deleted.
        if (!tempValueList.isEmpty())
        {
            String sqlValue = "select user_name as userName, user_id as userId from common.tbl_user_query_template_all";
            List<Map<String, Object>> tempLists = SpringContextUtils.getPTBasicDao().queryForList(sqlValue);
            Set<String> deleteList = new HashSet<String>();
            String userid = null;
            String username = null;
            String updateSql = null;
            for (Map<String, Object> tempList : tempLists)
            {
                userid = (String) tempList.get("userId");
                if (StringUtils.isEmpty(userid))
                {
                    username = (String) tempList.get("userName");
                    // A row with no user_id gets one through its user_name; the update hits all
                    // rows with that name, so repeated rows only repeat the same update.
                    userid = tempValueList.get(username);
                    if (!StringUtils.isEmpty(userid))
                    {
                        // 1.历史数据已存在user_name，替换user_id
                        updateSql = "update common.tbl_user_query_template_all set user_id = ? where user_name = ?";
                        logger.info("[WEBCORE] updateUserName update is " + updateSql);
                        SpringContextUtils.getPTBasicDao().update(updateSql, userid, username);
                    }
                }
                else
                {
                    // 2.如果user_id已经被删除的用户，则删除模板
                    if (!tempValueList.containsValue(userid))
                    {
                        deleteList.add(userid);
                    }
                }
            }
            // 删除已不存在用户的模板
            if (!deleteList.isEmpty())
            {
                // One "?" is written per queued id, so three ids give "in (?,?,?)", which matches
                // the array bound in the update below.
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < deleteList.size(); i++)
                {
                    if (i > 0)
                    {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                }
                String deleteSql = "delete from common.tbl_user_query_template_all where user_id in ("
                        + placeholders.toString() + ")";
                logger.info("[WEBCORE] updateUserName delete is " + deleteSql);
                SpringContextUtils.getPTBasicDao().update(deleteSql, deleteList.toArray());
            }
        }
    }

}
