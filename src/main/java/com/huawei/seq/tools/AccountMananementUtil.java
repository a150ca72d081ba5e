/*
 * Looks up role data for user accounts and checks whether the logged-in user's roles cover a given
 * subscriber. Queries are built by substituting $name$ placeholders through SqlTemplateUtils after
 * doubling single quotes in the inserted text, then run through the shared basic DAO.
 * checkAllInRole and checkLoginUserByAccountMgmt both start from the role ids that
 * SpringContextUtils.getUserRoleId returns for the current user, while getUserRoleId here resolves
 * roles for a named user.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;

/**
 * Title: Ad this util class for account management function<br>
 */
public class AccountMananementUtil
{
    
    /**
     * slf4j logger
     */
    private static final Logger logger = LoggerFactory.getLogger(OneDeskUtil.class);
    
    /**
     * @param username username
     * @return list
     */
    public static List<String> getUserRoleId(String username)
    {
        String tempSql = "select i_roleid from security.tbl_sm_role_of_user where I_USERID in(select i_userid from security.tbl_sm_userinfo where sv_username = '$username$')";
        HashMap<String, Object> paramList = new HashMap<String, Object>();
        // Doubling quotes keeps the name inside the quoted literal; for example o'neil becomes
        // 'o''neil'.
        paramList.put("username", StringUtils.replace(username, "'", "''"));
        String sqlStr = SqlTemplateUtils.getSqlByTemplate(tempSql, paramList);
        
        List<String> resultValue = new ArrayList<String>();
        try
        {
            resultValue = SpringContextUtils.getPTBasicDao().queryForListString(sqlStr, null);
            return resultValue;
        }
        catch (EmptyResultDataAccessException e)
        {
            // Both data access failures yield an empty list, so callers cannot tell a user with no
            // roles from a failed query.
            return new ArrayList<String>();
        }
        catch (DataAccessException e)
        {
            return new ArrayList<String>();
        }
    }
    
    /**
     * @return is access all
     */
    public static boolean checkAllInRole( )
    {
        List<String> roleIdList = SpringContextUtils.getUserRoleId();
        
        String sql = "select role_id from PMS.CFG_ROLE_USERGROUP group by role_id";
        List<String> resultValue = new ArrayList<String>();
        try
        {
            resultValue = SpringContextUtils.getPTBasicDao().queryForListString(sql, null);
        }
        catch (EmptyResultDataAccessException e)
        {
            logger.error("[WEBCORE] AccountMananementUtil checkAllInRole parse number EmptyResultDataAccessException!");
            // An empty result means no role is bound to a user group, so access to all is granted;
            // other data access failures deny it.
            return true;
        }
        catch (DataAccessException e)
        {
            logger.error("[WEBCORE] AccountMananementUtil checkAllInRole parse number DataAccessException!");
            return false;
        }

        // removeAll edits the role list in place, dropping each role that has a user group entry,
        // and any role left over makes the method return true. For example, user roles [1,2,5]
        // against grouped roles [1,2] leave [5], so the result is true.
        roleIdList.removeAll(resultValue);

        if(roleIdList.size() >0)
        {
            return true;
        }

        return false;
    }
    
    /**
     * @param isMsisdnOrImsi  input type: MSISDN IMSI
     * @param value value is  msisdn value or imsi value
     * @return check  login user
     */
    public static boolean checkLoginUserByAccountMgmt(String isMsisdnOrImsi, String value)
    {
        String imsi = "";
        // An MSISDN is converted to an IMSI before the range check; any other input type leaves
        // imsi empty.
        if ("MSISDN".equalsIgnoreCase(isMsisdnOrImsi))
        {
            imsi = UserNoEncodeUtil.getUserNumberSpecial("1002", value);
        }
        else if ("IMSI".equalsIgnoreCase(isMsisdnOrImsi))
        {
            imsi = value;
        }
        
        List<String> roleIdList = SpringContextUtils.getUserRoleId();
        
        HashMap<String, Object> paramList = new HashMap<String, Object>();
        StringBuffer sbf = new StringBuffer();
        
        // A user with no roles is refused before any query is built, which also keeps the
        // substring below from running on an empty buffer.
        if (0 == roleIdList.size())
        {
            return false;
        }
        
        for (String roleId : roleIdList)
        {
            sbf.append(roleId).append(",");
        }
        
        //确保第二个参数是不带括号的
        paramList.put("imsi", StringUtils.replace(imsi, "'", "''"));
        // Drops the trailing comma, so roles 3 and 7 become 3,7 for the unquoted IN list.
        paramList.put("roleId", sbf.substring(0, sbf.length() - 1).toString());
        
        // Counts user groups that both cover the IMSI range and belong to one of the user's roles;
        // the IMSI is compared as text against BEGIN_IMSI and END_IMSI.
        String sql = "SELECT  COUNT(1) as rolecount FROM (SELECT * FROM PMS.CFG_ROLE_IMSI_MCCMNC WHERE BEGIN_IMSI <= '$imsi$' AND END_IMSI >= '$imsi$') T1  INNER JOIN  (SELECT * FROM PMS.CFG_ROLE_USERGROUP WHERE ROLE_ID IN($roleId$)) T2  ON T1.user_grp_id = T2.user_grp_id";
        
        String sqlStr = SqlTemplateUtils.getSqlByTemplate(sql, paramList);
        logger.info("[WEBCORE] AccountMananementUtil checkLoginUserByAccountMgmt query sql: SQL[" + sqlStr + "]");
        Map<String, Object> resultValue = SpringContextUtils.getPTBasicDao().queryForMap(sqlStr);
        
        // An empty row map is treated as no match.
        if (0 == resultValue.size())
        {
            return false;
        }
        
        int roleCount = 0;
        try
        {
            // A null count is read as 0, so the user is refused.
            String roleCountStr = (null == resultValue.get("rolecount") ? "0" : resultValue.get("rolecount").toString());
            roleCount = Integer.parseInt(roleCountStr);
        }
        catch (EmptyResultDataAccessException e)
        {
            logger.error("[WEBCORE] AccountMananementUtil checkLoginUserByAccountMgmt parse number EmptyResultDataAccessException!");
            return false;
        }
        catch (DataAccessException e)
        {
            logger.error("[WEBCORE] AccountMananementUtil checkLoginUserByAccountMgmt parse number DataAccessException!");
            return false;
        }
        
        if (roleCount > 0)
        {
            return true;
        }
        return false;
    }
}
