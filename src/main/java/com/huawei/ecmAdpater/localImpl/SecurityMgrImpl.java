/*
 * Answers security queries with a fixed single-user view: the logged-in user is "admin" with the
 * role "Administrator". Password and parameter operations pass data through or return empty
 * values, and the role, area and function-switch lists are built from constants on each call. The
 * only shared state is the static USER_ROLE_CONTROL map. It is filled by the static block, changed
 * by setUserRoleControl and returned as the same object by getUserRoleControl for every user. A
 * value set through setUserRoleControl is therefore seen by all later callers.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.BasicRequest;
import com.huawei.ecmAdpater.intf.SecurityMgr;
import com.huawei.seq.bean.UserInfomation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.ws.WebServiceContext;

public class SecurityMgrImpl implements SecurityMgr {
    /**
     * The map is static and shared by every instance. Entries map resource ids to string flags;
     * all are "1" except 264094, which is "0".
     */
    public static final Map<Integer, String> USER_ROLE_CONTROL = new HashMap<>();

    static {
        USER_ROLE_CONTROL.put(264092, "1");
        USER_ROLE_CONTROL.put(264091, "1");
        USER_ROLE_CONTROL.put(264093, "1");
        USER_ROLE_CONTROL.put(264094, "0");
        USER_ROLE_CONTROL.put(264097, "1");
        USER_ROLE_CONTROL.put(264098, "1");
    }

    @Override
    public List<String> getLogonUserRole(Object obj) {
        List<String> userUsRole = new ArrayList<>();
        // Every caller gets the single role "Administrator" in a new list, whatever obj holds.
        userUsRole.add("Administrator");
        return userUsRole;
    }

    @Override
    public boolean isPermissionsLoginUser(Object obj, String url, String app) {
        return false;
    }

    @Override
    public String getLoginName() {
        String strUserName = "admin";
        return strUserName;
    }

    @Override
    public boolean isEncryptFlag() {
        return false;
    }

    @Override
    public String decryptPTPassword(String password) {
        return password;
    }

    @Override
    public String decryptOtherPassword(String password) {
        return password;
    }

    @Override
    public int getUserType(Object obj, String loginName) {
        // Only the exact login name "admin" maps to type 1. Any other name, including null, gives
        // 99.
        if ("admin".equals(loginName)) {
            return 1;
        }
        return 99;
    }

    @Override
    public List<Map<String, String>> getRoleManager(Object obj, String loginName) {
        // The list holds five role maps in a fixed order, each with zh_CN, en_US and isRoleManager
        // entries. Only the third, "role2", has isRoleManager "2"; the rest have "1". A new list
        // is built on every call.
        List<Map<String, String>> list = new Vector<>();
        Map<String, String> map = new HashMap<>();
        map.put("zh_CN", "\\u7cfb\\u7edf\\u7ba1\\u7406\\u5458");
        map.put("en_US", "Administrator");
        map.put("isRoleManager", "1");
        Map<String, String> map1 = new HashMap<>();
        map1.put("zh_CN", "role1");
        map1.put("en_US", "role1");
        map1.put("isRoleManager", "1");
        Map<String, String> map2 = new HashMap<>();
        map2.put("zh_CN", "role2");
        map2.put("en_US", "role2");
        map2.put("isRoleManager", "2");
        Map<String, String> map3 = new HashMap<>();
        map3.put("zh_CN", "role3");
        map3.put("en_US", "role3");
        map3.put("isRoleManager", "1");
        Map<String, String> map4 = new HashMap<>();
        map4.put("zh_CN", "role4");
        map4.put("en_US", "role4");
        map4.put("isRoleManager", "1");

        list.add(map);
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);

        return list;
    }

    @Override
    public Map<Integer, String> getUserRoleControl(Object obj, String loginName) {
        return USER_ROLE_CONTROL;
    }

    /**
     * Writes into the shared static map, replacing any existing flag for resId. Because
     * getUserRoleControl returns this same map, the change applies to every login name.
     */
    public static void setUserRoleControl(int resId, String bValue) {
        USER_ROLE_CONTROL.put(resId, bValue);
    }

    @Override
    public List<String> getUserList(Object obj, String loginName) {
        List<String> userNameList = new ArrayList<>();
        userNameList.add("admin");
        return userNameList;
    }

    @Override
    public List<UserInfomation> getUserListUserInfomation(Object obj, String loginName) {
        List<UserInfomation> userObjectList = new ArrayList<>();
        return userObjectList;
    }

    @Override
    public String encryptPassword(String password) {
        return password;
    }

    @Override
    public String getUserPwd(Object obj, String loginName) {
        // The login name itself is returned as the stored password, so "admin" gives "admin".
        return loginName;
    }

    @Override
    public String getRequestPwd(Object obj, String loginName, String password) {
        return password;
    }

    @Override
    public List<String> getFunctionSwitch(Object obj, String funcCode, String moduleName) {
        int size = 100;
        // funcCode must parse as an int, or NumberFormatException is thrown. For example, "12"
        // gives 12000 and a list of the 100 ids "12000" through "12099". Codes above 2147483
        // overflow the multiplication and wrap silently.
        int id = Integer.parseInt(funcCode) * 1000;
        List<String> resIdList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            resIdList.add(String.valueOf(id + i));
        }
        return resIdList;
    }

    @Override
    public String getFaultCode(WebServiceContext context) {
        return "000";
    }

    @Override
    public String getAuthUserName(WebServiceContext context) {
        return "admin";
    }

    @Override
    public String encryptByPBKDF2(String data, String salt) {
        return data;
    }

    @Override
    public String getNewSalt() {
        return "";
    }

    @Override
    public void cleanUpIllegalSession(Object hcObj, String idSession, String localHost) {
    }

    @Override
    public String sealParams(String userName, Map<String, String> mParameters) {
        return "";
    }

    @Override
    public Map<String, String> unsealParams(String userName) {
        // Returns null, not an empty map, for any user name.
        return null;
    }

    @Override
    public List<Map<String, String>> getAreaRoleInfo(Object obj, String loginName) {
        // The first entry has areaType "0" and a null regionid. The other three have areaType "1"
        // for region ids "553", "551" and "570". All four use roleId "1".
        List<Map<String, String>> list = new Vector<>();
        Map<String, String> adminRloe = new HashMap<>();
        adminRloe.put("roleId", "1");
        adminRloe.put("areaType", "0");
        adminRloe.put("regionid", null);
        list.add(adminRloe);
        Map<String, String> areaMap = new HashMap<>();
        areaMap.put("roleId", "1");
        areaMap.put("areaType", "1");
        areaMap.put("regionid", "553");
        list.add(areaMap);
        Map<String, String> areaMap2 = new HashMap<>();
        areaMap2.put("roleId", "1");
        areaMap2.put("areaType", "1");
        areaMap2.put("regionid", "551");
        list.add(areaMap2);
        Map<String, String> areaMap3 = new HashMap<>();
        areaMap3.put("roleId", "1");
        areaMap3.put("areaType", "1");
        areaMap3.put("regionid", "570");
        list.add(areaMap3);
        return list;
    }

    @Override
    public List<Map<String, String>> getUserList(Object obj, BasicRequest request) {
        List<Map<String, String>> userNameList = new ArrayList<>();
        return userNameList;
    }

    @Override
    public List<Map<String, String>> getRoleList(Object obj, BasicRequest request) {
        List<Map<String, String>> roleNameList = new ArrayList<>();
        return roleNameList;
    }

    @Override
    public String getLoginNameId() {
        return "";
    }

    @Override
    public String getUserId(Object webSvrSecurity, String currUser) {
        return "";
    }

    @Override
    public List<String> getUserRoleId(Object webSvrSecurity, String currUser) {
        List<String> roleIdList = new ArrayList<>();
        return roleIdList;
    }

    @Override
    public String getExportwatermark(String authName, String userName, String sRemark, Object wsContext) {
        return "0";
    }
}
