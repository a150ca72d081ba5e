/*
 * Exposes security operations for the current or a named user: role and permission lookup,
 * password encryption and decryption, salts, URL parameter sealing, and web-service auth data.
 * Most methods take an untyped security-service object and call one of its methods by name through
 * the inherited invokeMethod, with argument and type arrays built by getArgs and getClasses. They
 * then read getters on the returned objects the same way and copy the values into plain lists,
 * maps or strings. Password, salt and seal helpers go through invokeStaticMethod on a class named
 * by a string. Most methods catch the checked exceptions those helpers declare, log them and
 * return a fallback value.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.BasicRequest;
import com.huawei.ecmAdpater.intf.SecurityMgr;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.UserInfomation;
import com.huawei.seq.tools.ExportUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.cxf.jaxws.context.WrappedMessageContext;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.client.HttpClientErrorException;

/**
 * 安全管理，包括用户管理，权限管理，密码管理等
 */
public class SecurityMgrImpl extends BeanTools implements SecurityMgr {
    /**
     * 本地日志记录器
     */
    private static final Logger logger = LoggerFactory.getLogger(SecurityMgrImpl.class);

    /**
     * 普通用户类型
     */
    private static final int USER_ROLE_COMMON = 99;

    /**
     * Gets the current login name and asks the service for the users that match it. It takes the
     * role names of the first returned user only and turns each into a label. A role is converted
     * with toUnicode and compared with five fixed escaped names, which map to English labels. Any
     * other role is passed through in its original form. After a caught failure, the labels
     * gathered so far are returned.
     */
    @Override
    public List<String> getLogonUserRole(Object webSvrSecurity) {

        // Never reassigned, so the method never returns null, though the list may be partial or
        // empty.
        List<String> userUsRole = new ArrayList<String>();
        try {

            // Starts as an empty list, not null, so a null or empty user list skips the loop below
            // instead of reaching the null check. Only a null from getUserRole reaches that check.
            List<String> userRole = new ArrayList<String>();
            // If getLoginName failed, this is the empty string, and it is still sent to the
            // service as the filter.
            String currUser = this.getLoginName();
            List<Object> users = (List<Object>) this.invokeMethod(webSvrSecurity, "getUserList", getArgs(currUser),
                    getClasses(currUser));
            // Only index 0 is used; any further matching users are ignored.
            if (users != null && users.size() > 0) {
                // The unchecked cast is not verified here; a non-String element fails later, in
                // toUnicode or equals.
                userRole = (List<String>) this.invokeMethod(users.get(0), "getUserRole", null, null);

            }

            if (userRole == null) {
                logger.error("[WEBCORE] SecurityMgrImpl getLogonUserRole : user role is null");
                return userUsRole;
            }

            // Each source role yields exactly one label, in the same order, so duplicates in the
            // input stay duplicated in the output.
            for (int i = 0; i < userRole.size(); i++) {
                // The constants below hold literal backslash-u text, because the doubled backslash
                // in the source makes them plain characters rather than Java escapes. The role is
                // converted to the same form before the comparison.
                String userRoleStr = toUnicode(userRole.get(i));
                if (userRoleStr.equals("\\u7cfb\\u7edf\\u7ba1\\u7406\\u5458")) {// 系统管理员
                    userUsRole.add("Administrator");
                }
                else if (userRoleStr.equals("\\u5e10\\u6237\\u7ba1\\u7406\\u5458")) {// 帐户管理员
                    userUsRole.add("User account administrator");
                }
                else if (userRoleStr.equals("\\u8bbe\\u5907\\u7ba1\\u7406\\u5458")) {// 设备管理员
                    userUsRole.add("Device administrator");
                }
                else if (userRoleStr.equals("\\u4e1a\\u52a1\\u7ba1\\u7406\\u5458")) {// 业务管理员
                    userUsRole.add("Service administrator");
                }
                else if (userRoleStr.equals("\\u5ba1\\u8ba1\\u5458")) {// 审计员
                    userUsRole.add("Auditor");
                }
                else {
                    // An unmatched role is added from the original list, not as the escaped
                    // userRoleStr, so callers see the readable name.
                    userUsRole.add(userRole.get(i));
                }
            }
            // One label is added per role, so this branch means the first user had no roles or no
            // user was found at all.
            if (userUsRole.size() == 0) {
                logger.error("[WEBCORE] SecurityMgrImpl getLogonUserRole : user role is empty");
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLogonUserRole is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLogonUserRole is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLogonUserRole is error : throws NoSuchMethodException");
        }
        logger.error("[WEBCORE] ecmAdpater_0015" + userUsRole);
        return userUsRole;

    }

    private static String toUnicode(String str) {
        char[] charArr = str.toCharArray();
        int iValue = 0;
        StringBuffer uStr = new StringBuffer("");
        for (int i = 0; i < charArr.length; i++) {
            // Reads from str by index rather than from charArr; both hold the same chars at the
            // same positions.
            iValue = (str.charAt(i));
            if (iValue <= (new Integer("256")).intValue()) {
                uStr.append("\\u00").append(Integer.toHexString(iValue));
            }
            else {
                uStr.append("\\u").append(Integer.toHexString(iValue));
            }
        }
        return uStr.toString();
    }

    /**
     * Asks the service whether the logged-in user may open url in app. The two values are passed
     * as one list through the list-based overload of invokeMethod. Returns true only when the
     * service answers Boolean.TRUE. A null answer or any caught failure gives false.
     */
    @Override
    public boolean isPermissionsLoginUser(Object webSvrSecurity, String url, String app) {

        try {
            // url is added first and app second; the list carries the call's arguments in that
            // order.
            List<Object> list = new Vector<Object>();
            list.add(url);
            list.add(app);
            Boolean b = (Boolean) this.invokeMethod(webSvrSecurity, "isPermissionsLoginUser", list);
            logger.error("[WEBCORE] ecmAdpater_0016" + b);
            // A null answer is turned into false so that the unboxing on return cannot throw.
            if (b == null) {
                b = false;
            }
            return b;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl isPermissionsLoginUser is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl isPermissionsLoginUser is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl isPermissionsLoginUser is error : throws NoSuchMethodException");
        }
        return false;
    }

    /**
     * Reads the principal of the current thread's Spring Security authentication and calls its
     * getUsername by name. Returns "" when a caught exception occurs. getLogonUserRole uses this
     * result as its user filter.
     */
    @Override
    public String getLoginName() {
        String strUserName = "";
        try {
            // If there is no authentication in the context, getAuthentication() returns null. The
            // chained getPrincipal() then throws NullPointerException, which is not caught here.
            Object object = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // The cast requires a String; any other return type throws ClassCastException, which
            // is uncaught.
            strUserName = (String) this.invokeMethod(object, "getUsername", null, null);
            logger.error("[WEBCORE] ecmAdpater_0017" + strUserName);
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws NoSuchMethodException");
        } catch (HttpClientErrorException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws HttpClientErrorException");
        }
        logger.info("[WEBCORE] get login name is : " + strUserName);
        return strUserName;
    }

    /**
     * Follows the same principal lookup as getLoginName but calls getUserId. Any non-null id is
     * turned into text with String.valueOf; for example, a Long 42 becomes "42". A null id or a
     * caught failure leaves "". The error logs reuse getLoginName's wording.
     */
    @Override
    public String getLoginNameId() {
        String strUserId = "";
        try {
            Object object = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            Object userId = this.invokeMethod(object, "getUserId", null, null);
            if (userId != null) {
                strUserId = String.valueOf(userId);
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws NoSuchMethodException");
        } catch (HttpClientErrorException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getLoginName is error : throws HttpClientErrorException");
        }
        logger.info("[WEBCORE] get login name Id is : " + strUserId);
        return strUserId;
    }

    /**
     * Decrypts passwd with the static decryptByAes of the PasswordUtil class named by the string
     * below. If the class or method cannot be reached, the input is returned unchanged, so the
     * caller gets the encrypted text back.
     */
    @Override
    public String decryptOtherPassword(String passwd) {

        try {
            String clsName = "com.ecm.frm.util.PasswordUtil";
            Object result = this.invokeStaticMethod(clsName,
                    "decryptByAes",
                    this.getArgs(passwd),
                    this.getClasses(passwd));
            // A non-String result throws ClassCastException, which is not caught; a null result is
            // returned as null.
            return (String) result;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws ClassNotFoundException");
        }
        return passwd;
    }

    /**
     * 判断密码是否是密文的方法
     *
     * @return 密码是否加密
     */
    @Override
    public boolean isEncryptFlag() {
        // "T" is the flag value that means the passwords are ciphertext. result starts equal to
        // it, so if either caught exception occurs, the method reports true.
        String encryptFlag = "T";
        Object result = encryptFlag;
        try {
            // The service is looked up as the Spring bean named ecm-sm-webSvrSecurity instead of
            // being passed in, unlike the other methods.
            result = this.invokeMethod(SpringContextUtils.getBean("ecm-sm-webSvrSecurity"),
                    "getEncryptFlag",
                    null,
                    null);
            logger.info("[WEBCORE] webSvrSecurityImpl getEncryptFlag is: {}", result);
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] webSvrSecurityImpl getEncryptFlag is error : throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] webSvrSecurityImpl getEncryptFlag is error : throws IllegalAccessException");
        }
        // Compared with equals on "T", so a null result, a non-String object or any other string
        // gives false.
        return encryptFlag.equals(result);
    }

    /**
     * Makes the same static decryptByAes call as decryptOtherPassword and uses the same
     * unchanged-input fallback. Its log messages also carry that method's name.
     */
    @Override
    public String decryptPTPassword(String password) {
        try {
            String clsName = "com.ecm.frm.util.PasswordUtil";
            Object result = this.invokeStaticMethod(clsName,
                    "decryptByAes",
                    this.getArgs(password),
                    this.getClasses(password));
            return (String) result;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws ClassNotFoundException");
        }
        return password;
    }

    /**
     * Fetches the user info object for currUser and reads getiUserType from it. The Integer is
     * unboxed into int, so a null type throws NullPointerException instead of falling back.
     */
    @Override
    public int getUserType(Object webSvrSecurity, String currUser) {
        // USER_ROLE_COMMON (99) is returned when a caught exception occurs before the assignment
        // below.
        int userType = USER_ROLE_COMMON;
        try {
            Object users = this.invokeMethod(webSvrSecurity, "getUserInfo", getArgs(currUser), getClasses(currUser));
            userType = (Integer) this.invokeMethod(users, "getiUserType", null, null);
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws NoSuchMethodException");
        }
        logger.error("[WEBCORE] ecmAdpater_0015" + userType);
        return userType;
    }

    /**
     * Returns the getName values of the users the service lists for currUser. Null names are
     * skipped, and a null list gives an empty result. If a caught exception occurs mid-loop, the
     * names read so far are kept and returned. The logs reuse getUserType's wording.
     */
    @Override
    public List<String> getUserList(Object webSvrSecurity, String currUser) {
        List<String> userNameList = new ArrayList<String>();
        try {
            List<Object> users = (List<Object>) this.invokeMethod(webSvrSecurity,
                    "getUserList",
                    getArgs(currUser),
                    getClasses(currUser));
            if (users == null) {
                return userNameList;
            }
            for (Object user : users) {
                String userName = (String) this.invokeMethod(user, "getName", null, null);
                if (userName != null) {
                    userNameList.add(userName);
                }
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws NoSuchMethodException");
        }
        logger.error("[WEBCORE] SecurityMgrImpl getUserList" + userNameList);
        return userNameList;
    }

    /**
     * Builds one UserInfomation per user object from the service's getUserList. It copies the
     * name, type, roles and role-manager maps. Users converted before a caught exception are
     * returned, and the returned list itself is never null.
     */
    @Override
    public List<UserInfomation> getUserListUserInfomation(Object webSvrSecurity, String currUser) {
        List<UserInfomation> userList = new ArrayList<UserInfomation>();
        try {
            List<Object> userObjectList = (List<Object>) this.invokeMethod(webSvrSecurity,
                    "getUserList",
                    getArgs(currUser),
                    getClasses(currUser));
            if (userObjectList == null) {
                return userList;
            }
            for (Object user : userObjectList) {
                UserInfomation userInfomation = new UserInfomation();
                String userName = (String) this.invokeMethod(user, "getName", null, null);
                // Unboxed into int, so a user whose type is null throws NullPointerException. That
                // exception is not caught and aborts the whole list.
                int userType = (Integer) this.invokeMethod(user, "getiUserType", null, null);
                List<String> userRole = (List<String>) this.invokeMethod(user, "getUserRole", null, null);
                List<Map<String, String>> roleManager = (List<Map<String, String>>) this.invokeMethod(user,
                        "getRoleManager",
                        null,
                        null);

                // A null name, role list or manager list leaves its setter uncalled, so the bean
                // keeps its own default for that field. The type, by contrast, is always set.
                if (userName != null) {
                    userInfomation.setName(userName);
                }
                userInfomation.setiUserType(userType);
                if (userRole != null) {
                    userInfomation.setUserRole(userRole);
                }
                if (roleManager != null) {
                    userInfomation.setRoleManager(roleManager);
                }
                logger.error("[WEBCORE] SecurityMgrImpl getUserType is : " + userType);
                userList.add(userInfomation);
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserType is error : throws NoSuchMethodException");
        }
        return userList;
    }

    /**
     * Reads getPwd from the user info object for currUser. Returns "" only when a caught exception
     * occurs; a null from getPwd is returned as null.
     */
    @Override
    public String getUserPwd(Object webSvrSecurity, String currUser) {
        String userPwd = "";
        try {
            Object users = this.invokeMethod(webSvrSecurity, "getUserInfo", getArgs(currUser), getClasses(currUser));
            userPwd = (String) this.invokeMethod(users, "getPwd", null, null);
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws NoSuchMethodException");
        }
        return userPwd;
    }

    /**
     * Resolves the id of currUser from the service's user info. Every early exit and every caught
     * failure returns "", so the result is never null.
     */
    @Override
    public String getUserId(Object webSvrSecurity, String currUser) {
        String userId = "";
        try {
            // A null or empty name returns "" before any service call is made.
            if ((null == currUser) || "".equals(currUser)) {
                return "";
            }
            Object users = this.invokeMethod(webSvrSecurity, "getUserInfo", getArgs(currUser), getClasses(currUser));
            // If no user info is found, the method returns "" rather than calling getID on null.
            if (null == users) {
                return "";
            }
            Object userObject = this.invokeMethod(users, "getID", null, null);
            if (null != userObject) {
                // The id may be any type; String.valueOf turns it into text, for example Integer 7
                // into "7".
                userId = String.valueOf(userObject);
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws NoSuchMethodException");
        }
        return userId;
    }

    /**
     * Returns the getRoleManager list from the user info for currUser. The empty list is only the
     * fallback for caught exceptions.
     */
    @Override
    public List<Map<String, String>> getRoleManager(Object webSvrSecurity, String currUser) {
        List<Map<String, String>> userUsRole = new ArrayList<Map<String, String>>();
        try {

            Object users = this.invokeMethod(webSvrSecurity, "getUserInfo", getArgs(currUser), getClasses(currUser));
            // Assigned directly, so a null from the getter replaces the empty default and the
            // method returns null.
            userUsRole = (List<Map<String, String>>) this.invokeMethod(users, "getRoleManager", null, null);

        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws NoSuchMethodException");
        }
        logger.error("[WEBCORE] ecmAdpater_0015" + userUsRole);
        return userUsRole;
    }

    /**
     * Passes userName as a one-element list to the service's getUserRoleControl and returns its
     * map of integer keys to strings. A null answer or a caught failure yields a new empty
     * HashMap, so the result is never null.
     */
    @Override
    public Map<Integer, String> getUserRoleControl(Object webSvrSecurity, String userName) {
        Map<Integer, String> roleControls;
        try {
            List<Object> list = new Vector<Object>();
            list.add(userName);
            roleControls = (Map<Integer, String>) this.invokeMethod(webSvrSecurity,
                    "getUserRoleControl",
                    list);
            if (null == roleControls) {
                logger.error("getUserRoleControl is null");
                roleControls = new HashMap<Integer, String>();
            }
            return roleControls;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getUserRoleControl is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getUserRoleControl is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getUserRoleControl is error : throws NoSuchMethodException");
        }
        return new HashMap<Integer, String>();
    }

    /**
     * Checks userName and pwd with the service's checkPassWord and encodes the answer as text. It
     * returns "true" or "false" on success and "" when a caught exception occurs, so callers must
     * handle three outcomes.
     */
    @Override
    public String getRequestPwd(Object webSvrSecurity, String userName, String pwd) {
        Boolean reuqestPwd = false;
        String requestPwdStr = "";
        try {

            // The starting false is always overwritten here or the catch path is taken. A null
            // Boolean from the service throws NullPointerException when the if test unboxes it.
            reuqestPwd = (Boolean) this.invokeMethod(webSvrSecurity,
                    "checkPassWord",
                    getArgs(userName, pwd),
                    getClasses(userName, pwd));
            if (reuqestPwd) {
                requestPwdStr = "true";
            }
            else {
                requestPwdStr = "false";
            }
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getUserRoleControl is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getUserRoleControl is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getUserRoleControl is error : throws NoSuchMethodException");
        }
        return requestPwdStr;
    }

    /**
     * Encrypts userData with the static encryptByAes of PasswordUtil, the counterpart of the
     * decrypt methods above. On a caught failure, userData is returned unchanged. The log text
     * names decryptOtherPassword.
     */
    @Override
    public String encryptPassword(String userData) {

        try {
            String clsName = "com.ecm.frm.util.PasswordUtil";
            Object result = this.invokeStaticMethod(clsName,
                    "encryptByAes",
                    this.getArgs(userData),
                    this.getClasses(userData));
            return (String) result;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws ClassNotFoundException");
        }
        return userData;
    }

    /**
     * Returns the resource ids the service reports for fResId and username. A null answer is
     * logged, and the empty list is returned in its place.
     */
    @Override
    public List<String> getFunctionSwitch(Object webSvrSecurity, String fResId, String username) {
        List<String> resIdList = new ArrayList<String>();
        try {

            Object object = this.invokeMethod(webSvrSecurity,
                    "getFunctionSwitch",
                    getArgs(fResId, username),
                    getClasses(fResId, username));
            if (null == object) {
                logger.error("[WEBCORE] SecurityMgrImpl getFunctionSwitch is error :object is null");
            }
            else {
                // The service's own list object is returned after an unchecked cast. Element types
                // are not checked here, and changes a caller makes act on that same object.
                resIdList = (List<String>) object;

                logger.info(
                        "[WEBCORE] SecurityMgrImpl getFunctionSwitch resIdList.size = " + resIdList.size());

            }
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getFunctionSwitch is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getFunctionSwitch is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getFunctionSwitch is error : throws NoSuchMethodException");
        }
        return resIdList;
    }

    /**
     * Walks from the JAX-WS context down to the CXF inbound message: message context, wrapped
     * message, exchange, in-message. Any null link returns "001". Otherwise the WS_AUTH_RESULT
     * property is returned as found, which may be null.
     */
    @Override
    public String getFaultCode(WebServiceContext wsContext) {
        if (null == (wsContext)) {
            return "001";
        }
        MessageContext messageContext = wsContext.getMessageContext();
        if (null == (messageContext)) {
            return "001";
        }
        // The message context must be a CXF WrappedMessageContext; any other implementation throws
        // ClassCastException here.
        WrappedMessageContext wrappedMessageContext = (WrappedMessageContext) messageContext;
        Message wrappedMessage = wrappedMessageContext.getWrappedMessage();
        if (null == wrappedMessage) {
            return "001";
        }
        Exchange exchange = wrappedMessage.getExchange();
        if (null == exchange) {
            return "001";
        }
        // The property is read from the exchange's inbound message, not from the wrapped message
        // itself.
        Message inMessage = exchange.getInMessage();
        if (null == inMessage) {
            return "001";
        }
        // The cast requires a String value; a non-String property throws ClassCastException.
        String authResult = (String) inMessage.getContextualProperty("WS_AUTH_RESULT");
        return authResult;
    }

    /**
     * Uses the same chain as getFaultCode, but every null link yields "admin". The final value is
     * the WS_USERNAME property of the inbound message, possibly null.
     */
    @Override
    public String getAuthUserName(WebServiceContext wsContext) {
        if (null == (wsContext)) {
            return "admin";
        }
        MessageContext messageContext = wsContext.getMessageContext();
        if (null == (messageContext)) {
            return "admin";
        }
        WrappedMessageContext wrappedMessageContext = (WrappedMessageContext) messageContext;
        Message wrappedMessage = wrappedMessageContext.getWrappedMessage();
        if (null == wrappedMessage) {
            return "admin";
        }
        Exchange exchange = wrappedMessage.getExchange();
        if (null == exchange) {
            return "admin";
        }
        Message inMessage = exchange.getInMessage();
        if (null == inMessage) {
            return "admin";
        }
        String authUserName = (String) inMessage.getContextualProperty("WS_USERNAME");
        return authUserName;
    }

    /**
     * Hashes content with salt through the static encryptByPBKDF2 of PasswordUtil, with content as
     * the first argument and salt as the second. On a caught failure, the unhashed content is
     * returned. getNewSalt supplies salts through the same class.
     */
    @Override
    public String encryptByPBKDF2(String content, String salt) {
        try {
            String clsName = "com.ecm.frm.util.PasswordUtil";
            Object result = this.invokeStaticMethod(clsName,
                    "encryptByPBKDF2",
                    this.getArgs(content, salt),
                    this.getClasses(content, salt));
            return (String) result;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws ClassNotFoundException");
        }
        return content;
    }

    /**
     * Gets a fresh salt from the no-argument static getNewSalt of PasswordUtil. Returns "" on a
     * caught failure.
     */
    @Override
    public String getNewSalt() {
        try {
            String clsName = "com.ecm.frm.util.PasswordUtil";
            // Null argument and type arrays are passed for no-argument calls, as with the getter
            // calls elsewhere in this class.
            Object result = this.invokeStaticMethod(clsName, "getNewSalt", null, null);
            return (String) result;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * Forwards userName and ip to the service's cleanUpIllegalSession. The return value is ignored
     * and caught failures are only logged, so callers get no sign of whether cleanup took place.
     * The logs reuse getFunctionSwitch's wording.
     */
    @Override
    public void cleanUpIllegalSession(Object webSvrSecurity, String userName, String ip) {

        try {
            this.invokeMethod(webSvrSecurity,
                    "cleanUpIllegalSession",
                    getArgs(userName, ip),
                    this.getClasses(userName, ip));
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getFunctionSwitch is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getFunctionSwitch is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getFunctionSwitch is error : throws NoSuchMethodException");
        }
    }

    /**
     * Seals params for url through the static sealParams of HwsfSealUtils and returns the
     * resulting string. A caught failure returns "" rather than the unsealed URL.
     */
    @Override
    public String sealParams(String url, Map<String, String> params) {
        try {
            String clsName = "com.ecm.security.core.util.HwsfSealUtils";
            Object result = this.invokeStaticMethod(clsName,
                    "sealParams",
                    this.getArgs(url, params),
                    this.getClasses(url, params));
            return (String) result;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * 验证签名方法
     *
     * @param params -- 带有签名的URL参数
     * @return 输出参数集合
     *
     */
    @Override
    public Map<String, String> unsealParams(String params) {
        // Reverse of sealParams: hands the signed parameter string to HwsfSealUtils.unsealParams
        // and returns the map it yields. A null result or a caught failure gives an empty HashMap.
        Map<String, String> resultValue = new HashMap<String, String>();
        try {
            String clsName = "com.ecm.security.core.util.HwsfSealUtils";
            Object result = this.invokeStaticMethod(clsName,
                    "unsealParams",
                    this.getArgs(params),
                    this.getClasses(params));
            if (null != result) {
                resultValue = (Map<String, String>) result;
            }
            return resultValue;
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl decryptOtherPassword is error : throws ClassNotFoundException");
        }
        return resultValue;
    }

    /**
     * Converts the service's getArearoleInfo response for currUser into plain maps. The response
     * exposes getItems, and each item is read with get for the keys roleId, areaType and regionid.
     * The remote method name is spelled getArearoleInfo, with a lowercase r.
     */
    @Override
    public List<Map<String, String>> getAreaRoleInfo(Object webSvrSecurity, String currUser) {

        logger.debug("[WEBCORE] SecurityMgrImpl.getAreaRoleInfo start");

        List<Map<String, String>> roleAreaInfo = new ArrayList<Map<String, String>>();
        try {
            Object mapListResponse = this.invokeMethod(webSvrSecurity,
                    "getArearoleInfo",
                    getArgs(currUser),
                    getClasses(currUser));
            // A null response gives an empty list. A null items collection would throw
            // NullPointerException in the for loop, which is not caught.
            if (null != mapListResponse) {
                Collection items;
                items = ((Collection) this.invokeMethod(mapListResponse, "getItems", null, null));
                for (Object item : items) {
                    // A new map per item, so later changes to one entry do not affect the others.
                    Map<String, String> areaRoleMap = new HashMap<String, String>();

                    // Each value is cast to String; a null from get is stored as a null value
                    // under the same key.
                    areaRoleMap.put("roleId",
                            (String) this.invokeMethod(item, "get", getArgs("roleId"), getClasses("roleId")));
                    areaRoleMap.put("areaType",
                            (String) this.invokeMethod(item, "get", getArgs("areaType"), getClasses("areaType")));
                    areaRoleMap.put("regionid",
                            (String) this.invokeMethod(item, "get", getArgs("regionid"), getClasses("regionid")));

                    roleAreaInfo.add(areaRoleMap);
                }
            }
        } catch (IllegalArgumentException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getAreaRoleInfo is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getAreaRoleInfo is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error(
                    "[WEBCORE] SecurityMgrImpl getAreaRoleInfo is error : throws NoSuchMethodException");
        }
        logger.debug("[WEBCORE] SecurityMgrImpl.getAreaRoleInfo end");
        return roleAreaInfo;
    }

    /**
     * Uses the same response pattern as getAreaRoleInfo, passing request.getObject() as the single
     * argument. It copies the rolename and id entries of each item into a new map. request must be
     * non-null.
     */
    @Override
    public List<Map<String, String>> getRoleList(Object webSvrSecurity, BasicRequest request) {

        logger.debug("[WEBCORE] SecurityMgrImpl.getRoleList start");

        List<Map<String, String>> roleInfo = new ArrayList<Map<String, String>>();
        try {
            // getObject() is called twice, once for the argument and once for its type; both calls
            // should return the same object.
            Object mapListResponse = this.invokeMethod(webSvrSecurity,
                    "getRoleList",
                    getArgs(request.getObject()),
                    getClasses(request.getObject()));
            if (null != mapListResponse) {

                Collection items = ((Collection) this.invokeMethod(mapListResponse, "getItems", null, null));
                for (Object item : items) {

                    Map<String, String> areaRoleMap = new HashMap<String, String>();

                    areaRoleMap.put("rolename",
                            (String) this.invokeMethod(item, "get", getArgs("rolename"), getClasses("rolename")));
                    areaRoleMap.put("id",
                            (String) this.invokeMethod(item, "get", getArgs("id"), getClasses("id")));

                    roleInfo.add(areaRoleMap);
                }
            }

        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleList is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleList is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleList is error : throws NoSuchMethodException");
        }

        logger.debug("[WEBCORE] SecurityMgrImpl.getRoleList end");
        return roleInfo;
    }

    /**
     * Overload of getUserList taking a BasicRequest. Unlike the String version, it treats the
     * answer of the same-named remote method as a response with getItems. It copies each item's
     * userName and userId into a map.
     */
    @Override
    public List<Map<String, String>> getUserList(Object webSvrSecurity, BasicRequest request) {

        logger.debug("[WEBCORE] SecurityMgrImpl.getUserList start");

        List<Map<String, String>> userInfo = new ArrayList<Map<String, String>>();
        try {
            Object mapListResponse = this.invokeMethod(webSvrSecurity,
                    "getUserList",
                    getArgs(request.getObject()),
                    getClasses(request.getObject()));
            if (null != mapListResponse) {
                Collection items = ((Collection) this.invokeMethod(mapListResponse, "getItems", null, null));
                for (Object item : items) {

                    Map<String, String> areaRoleMap = new HashMap<String, String>();
                    areaRoleMap.put("userName",
                            (String) this.invokeMethod(item, "get", getArgs("userName"), getClasses("userName")));
                    areaRoleMap.put("userId",
                            (String) this.invokeMethod(item, "get", getArgs("userId"), getClasses("userId")));
                    userInfo.add(areaRoleMap);
                }
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserList is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserList is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getUserList is error : throws NoSuchMethodException");
        }

        logger.debug("[WEBCORE] SecurityMgrImpl.getUserList end");

        return userInfo;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.ecmAdpater.intf.SecurityMgr#getUserRoleId(java.lang.Object, java.lang.String)
     */

    @Override
    public List<String> getUserRoleId(Object webSvrSecurity, String currUser) {
        // Returns the role ids from the user info for currUser, read through getUserRoleId. A null
        // list or a caught failure leaves the empty list, so the result is never null.
        List<String> userRoleId = new ArrayList<String>();
        try {
            Object users = this.invokeMethod(webSvrSecurity, "getUserInfo", getArgs(currUser), getClasses(currUser));
            Object roleList = this.invokeMethod(users, "getUserRoleId", null, null);
            if (null != roleList) {
                // The unchecked cast returns the service's own list object, not a copy.
                userRoleId = (List<String>) roleList;
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws NoSuchMethodException");
        }

        return userRoleId;


    }

    /**
     * Chooses the export template file for a page classification. The watermark level read from
     * the service picks the template name, local picks a subdirectory, and version picks the file
     * format. For example, local "en", version "1" and level 2 give the base path +
     * WEB-INF/conf/Templete/en/Templete(Secret)_2007.xlsx, with the platform separator between
     * parts.
     */
    @Override
    public String getExportwatermark(String id, String local, String version, Object webSvrSecurity) {
        logger.info("[WEBCORE] getExportwatermark id=" + id);
        int twatermark = 0;
        // The base path is prefixed directly, with no separator added before WEB-INF. local is
        // inserted as given.
        String url = ExportUtils.getBasePath() + "WEB-INF" + File.separator + "conf" + File.separator + "Templete"
                + File.separator + local + File.separator;
        String tempName = "Templete";
        String suffix = "_2003.xls";
        // Only the exact string "1" selects _2007.xlsx; any other value, including null, keeps
        // _2003.xls.
        if ("1".equals(version)) {
            suffix = "_2007.xlsx";
        }
        try {
            // id must be a decimal long; otherwise Long.parseLong throws NumberFormatException,
            // which is not caught. The id is parsed twice, once for the argument and once for its
            // type.
            Object pageClassifyResInfo = this.invokeMethod(webSvrSecurity,
                    "getPageClassifyInfoById",
                    getArgs(Long.valueOf(Long.parseLong(id))),
                    getClasses(Long.valueOf(Long.parseLong(id))));
            // The Integer is unboxed, so a null level throws NullPointerException. After a caught
            // exception, twatermark stays 0.
            twatermark = (Integer) this.invokeMethod(pageClassifyResInfo, "getExportwatermark", null, null);
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] SecurityMgrImpl getRoleManager is error : throws NoSuchMethodException");
        }
        logger.error("[WEBCORE] exportwatermark" + twatermark);
        // Level 0 and any value outside 1 to 3, including the 0 left by a failure, use the plain
        // Templete name.
        switch (twatermark) {
            case 0:
                tempName = "Templete";
                break;
            case 1:
                tempName = "Templete(Confidential)";
                break;
            case 2:
                tempName = "Templete(Secret)";
                break;
            case 3:
                tempName = "Templete(Internal)";
                break;
            default:
                tempName = "Templete";
                break;
        }
        return url + tempName + suffix;
    }

}
