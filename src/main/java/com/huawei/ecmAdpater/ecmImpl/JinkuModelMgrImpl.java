/*
 * Forwards authorization, remote-approval and site queries to an external singleton class that is
 * named only by a string. Each public method resolves that class, calls its static getInstance and
 * then invokes one instance method by name through the reflection helpers inherited from
 * BeanTools. Arguments go either as an argument array with matching classes or as an ordered
 * parameter list. No instance is cached and no state is shared apart from the logger, so the
 * methods may be called in any order. When the class, method or access is unavailable, or an
 * argument is rejected, the error is logged and a default is returned: false, null, 0 or an empty
 * collection, depending on the method. isJinKuModelStatusInUse combines the caller's administrator
 * flag with a global switch from the external class and a per-menu switch read through
 * SpringContextUtils.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.JinkuModelMgr;
import com.huawei.seq.SpringContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JinkuModelMgrImpl extends BeanTools implements JinkuModelMgr {
    private static final Logger logger = LoggerFactory.getLogger(JinkuModelMgrImpl.class);

    /**
     * Value of isAdministrator that marks an administrator; an equal value makes
     * isJinKuModelStatusInUse return false without querying either switch.
     */
    private static final int ADMINSTRATORFALG = 1;
    /**
     * [WEBCORE2] EMU 通过此接口判断当前接口调用是否需要鉴权
     */
    @Override
    public boolean isJinKuModelStatusInUse(int isAdministrator, String menuId, String authName) {
        // Returns true only for a non-administrator when both switches are on. The && operators
        // short-circuit, so an administrator (isAdministrator == 1) triggers no external call, and
        // a false global switch skips the menu lookup. Example: isAdministrator 0, global switch
        // true and menu value "1" give true, while isAdministrator 1 gives false whatever the
        // switches say.
        logger.info("[WEBCORE] ecmAdpater_ecmImpl isJinKuModelStatusInUse");
        return !(isAdministrator == ADMINSTRATORFALG) && (getTotalSwitch() && getBusinessSwitch(menuId, authName));
    }

    /**
     * [WEBCORE2] EMU 通过此接口调用OMT接口判断鉴权记录是否有效
     */
    @Override
    public boolean isAuthorityRecordValid(Map<String, String> authRecord) {
        // result stays false unless the external call completes, so any caught failure reports the
        // record as not valid.
        boolean result = false;
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            // getInstance is resolved and called again on every invocation; every public method
            // here repeats this same lookup instead of keeping the instance.
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            // The returned Object is cast and unboxed to boolean, so a null or non-Boolean reply
            // raises an exception that none of the catch clauses below handle.
            result = (boolean) invokeMethod(resultInstance, "isAuthorityRecordValid", getArgs(authRecord), getClasses(authRecord));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordValid the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordValid throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordValid don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordValid throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * [WEBCORE2] EMU 通过此接口批量调用OMT鉴权接口判断鉴权记录是否有效
     */
    @Override
    public boolean isAuthorityRecordsValid(List<Map<String, String>> authRecord) {
        // Same contract as the single-record check: one boolean for the whole list, and false on
        // any caught failure.
        boolean result = false;
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (boolean) invokeMethod(resultInstance, "isAuthorityRecordsValid", getArgs((Object) authRecord), getClasses((Object) authRecord));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordsValid the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordsValid throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordsValid don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl isAuthorityRecordsValid throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * [WEBCORE2] EMU 通过此接口调用OMT接口获取鉴权记录列表
     */
    @Override
    public List<Map<String, Object>> listAuthorityRecords() {
        // Unlike the other lookups, the default here is null rather than an empty collection, so
        // callers must handle null when the call fails.
        List<Map<String, Object>> result = null;
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (List<Map<String, Object>>) invokeMethod(resultInstance, "listAuthorityRecords", null, null);
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl listAuthorityRecords the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl listAuthorityRecords throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl listAuthorityRecords don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl listAuthorityRecords throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * [WEBCORE2] EMU 通过调用OMT的接口发送EOMS鉴权请求
     */
    @Override
    public Map<String, String> sendEomsAuth(String userName, String billNumber, String phoneNumber, String language) {
        // The list carries the arguments in the order userName, billNumber, phoneNumber, language,
        // so reordering these adds changes what the external method receives.
        List<Object> params = new ArrayList<Object>();
        params.add(userName);
        params.add(billNumber);
        params.add(phoneNumber);
        params.add(language);
        // This empty map is returned only if a caught failure occurs; a successful call replaces
        // it with the external reply, even when that reply is null.
        Map<String, String> result = new HashMap<String, String>();
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (Map<String, String>) invokeMethod(resultInstance, "sendEomsAuth", params);
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendEomsAuth the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendEomsAuth throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendEomsAuth don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendEomsAuth throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * [WEBCORE2] EMU 通过调用OMT的接口获取鉴权人信息
     */
    @Override
    public Map<String, String> getRemoteAuthPersonInfo(String userName) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            Map<String, String> resultValue = (Map<String, String>) invokeMethod(resultInstance, "getRemoteAuthPersonInfo", getArgs(userName), getClasses(userName));
            // A null reply returns a fresh empty map at once, the same shape the caller gets on
            // the failure path.
            if (resultValue == null) {
                logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo return value is null!");
                return new HashMap<String, String>(0);
            }
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + resultValue);
            // Renames the reply's keys for callers: "name" becomes userName and "phone" becomes
            // userPhone, and the requested login name is added. Example: userName "op1" with reply
            // {name=N1, phone=P1} gives {loginUserName=op1, userName=N1, userPhone=P1}. A key
            // missing from the reply yields a null value.
            result.put("loginUserName", userName);
            result.put("userName", resultValue.get("name"));
            result.put("userPhone", resultValue.get("phone"));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * [WEBCORE UpdateSDK] Security 通过调用OMU的接口获取鉴权人列表
     */
    @Override
    public List<Map<String, String>> getRemoteAuthPersonList(String userName) {
        List<Map<String, String>> result = new ArrayList<>();
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            List<Map<String, String>> resultValue = (List<Map<String, String>>) invokeMethod(resultInstance, "getRemoteAuthPersonList", getArgs(userName), getClasses(userName));
            // Null and empty replies both return a new empty list, so this method never returns
            // null.
            if (resultValue == null || resultValue.isEmpty()) {
                logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo return value is null!");
                return new ArrayList<>(0);
            }
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + resultValue);
            // Each reply entry becomes its own new map with the same three keys as
            // getRemoteAuthPersonInfo, in reply order. Every entry carries the same loginUserName;
            // for example, two entries for "op1" give two maps that both hold loginUserName op1.
            for (Map<String, String> obj : resultValue ) {
                Map<String, String> map = new HashMap<>();
                map.put("loginUserName", userName);
                map.put("userName", obj.get("name"));
                map.put("userPhone", obj.get("phone"));
                result.add(map);
            }
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getRemoteAuthPersonInfo throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * [WEBCORE2] EMU 通过调用OMT的接口发送鉴权短信
     */
    @Override
    public Map<String, String> sendRemoteAuthMessage(String userName, List<Map<String, String>> authRecordList, String reason, String language) {
        Map<String, String> result = new HashMap<String, String>();
        // Parameter order is userName, authRecordList, reason, language.
        List<Object> params = new ArrayList<Object>();
        params.add(userName);
        params.add(authRecordList);
        params.add(reason);
        params.add(language);
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            // The reply replaces the empty default map, so a null reply is returned as null.
            result = (Map<String, String>) invokeMethod(resultInstance, "sendRemoteAuthMessage", params);
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessage the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessage throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessage don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessage throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * [WEBCORE2] EMU 通过调用OMT山西接口发送鉴权短信
     */
    @Override
    public Map<String, String> sendRemoteAuthMessageUpdate(String userName, List<Map<String, String>> authRecordList, String reason, String language, String approverName, String approverPhone) {
        // Same first four parameters as sendRemoteAuthMessage, with the approver name and phone
        // appended at the end.
        List<Object> params = new ArrayList<Object>();
        params.add(userName);
        params.add(authRecordList);
        params.add(reason);
        params.add(language);
        params.add(approverName);
        params.add(approverPhone);
        Map<String, String> result = new HashMap<String, String>();
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            // The external method name differs from this method's name. Its reply is an object
            // rather than a map, and it is read through two further reflective calls with empty
            // parameter lists.
            Object temp = invokeMethod(resultInstance, "sendRemoteAuthMessageShanxi", params);
            // String.valueOf turns a null result into the text "null", so errorCode never holds a
            // Java null once it is set. If the getResultDesc call then fails with a caught
            // exception, the map is returned with errorCode only.
            result.put("errorCode", String.valueOf(invokeMethod(temp, "getResult", new ArrayList<>())));
            result.put("errorMessage", String.valueOf(invokeMethod(temp, "getResultDesc", new ArrayList<>())));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessage the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessageUpdate throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessageUpdate don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl sendRemoteAuthMessageUpdate throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * Reads the global on/off flag from the external class's isVaultModelStatusInUse. Any caught
     * failure reads as off, which makes isJinKuModelStatusInUse return false.
     */
    private boolean getTotalSwitch() {
        boolean result = false;
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (boolean) invokeMethod(resultInstance, "isVaultModelStatusInUse", null, null);
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + String.valueOf(result));
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getTotalSwitch the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getTotalSwitch throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getTotalSwitch don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getTotalSwitch throws ClassNotFoundException");
        }
        return result;
    }

    /**
     * Reads the per-menu switch through SpringContextUtils and treats only the numeric value 1 as
     * on. authName must be non-null because trim is called on it. A blank or whitespace-only name
     * is replaced by "MSISDN", while a non-blank name is passed unchanged, without trimming.
     */
    private boolean getBusinessSwitch(String menuId, String authName) {
        String authValue = "".equals(authName.trim()) ? "MSISDN" : authName;
        int resultValue = 0;
        logger.info("[WEBCORE] ecmAdpater_ecmImpl getTotalSwitch isVaultModelStatusInUse" + menuId+authValue);
        try{
            // Both menuId and the returned value must parse as decimal ints. A non-numeric menuId,
            // or a null or non-numeric value, throws NumberFormatException, which leaves
            // resultValue at 0 and the switch off. Example: "1" turns it on, while "0" or "2"
            // leaves it off.
            String resultValueTemp = SpringContextUtils.getMenuSwitchValue(Integer.parseInt(menuId), authValue );
            resultValue = Integer.parseInt(resultValueTemp);
        } catch (java.lang.NumberFormatException nfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getTotalSwitch throws NumberFormatException");

        }
        logger.info("[WEBCORE] ecmAdpater_ecmImpl getTotalSwitch isVaultModelStatusInUse" + resultValue);
        return resultValue == 1;
    }

    /**
     * Returns the external site flag, or 0 on any caught failure. The empty list calls the
     * external method with no arguments. The (int) cast unboxes the reply, so a null or
     * non-Integer reply throws an exception that is not caught here. Start and end are logged at
     * error level, and the end message includes the flag being returned.
     */
    @Override
    public int getSiteFlag() {
        logger.error("[WEBCORE] JinkuModelMgrImpl getSiteFlag Start");
        int result = 0;
        try {
            List<Object> params = new ArrayList<Object>();
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (int) invokeMethod(resultInstance, "getSiteFlag", params);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getSiteFlag the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getSiteFlag throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getSiteFlag don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getSiteFlag throws ClassNotFoundException");
        }
        logger.error("[WEBCORE] JinkuModelMgrImpl getSiteFlag end, flag = " + result);
        return result;
    }

    /**
     * [WEBCORE2] EMU 通过调用OMT的接口获取鉴权状态
     */
    @Override
    public Map<String,Object> getAuthorizationStatus(String userName, String clientIp, String sessionId) {
        logger.error("[WEBCORE] JinkuModelMgrImpl getAuthorizationStatus Start");
        // Parameters go in the order userName, clientIp, sessionId. The raw Map cast accepts any
        // map reply without checking its value types, and a caught failure returns this empty map.
        Map<String,Object> result = new HashMap<String, Object>();
        List<Object> params = new ArrayList<Object>();
        params.add(userName);
        params.add(clientIp);
        params.add(sessionId);
        try {

            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (Map) invokeMethod(resultInstance, "getAuthorizationStatus", params);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getAuthorizationStatus the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getAuthorizationStatus throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getAuthorizationStatus don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl getAuthorizationStatus throws ClassNotFoundException");
        }
        logger.error("[WEBCORE] JinkuModelMgrImpl getAuthorizationStatus end");
        return result;
    }

    /**
     * Passes six parameters in the order userName, clientIP, sessionID, account, approverAccount,
     * reason. It returns the external reply, or an empty map on a caught failure. remoteSecondAuth
     * uses the same first five positions with verifyCode last.
     */
    @Override
    public Map<String,String> remoteFirstAuth(String userName, String clientIP, String sessionID, String account, String approverAccount, String reason) {
        logger.error("[WEBCORE] JinkuModelMgrImpl remoteFirstAuth Start");
        Map<String, String> result = new HashMap<>();
        List<Object> params = new ArrayList<>();
        params.add(userName);
        params.add(clientIP);
        params.add(sessionID);
        params.add(account);
        params.add(approverAccount);
        params.add(reason);
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (Map<String, String>) invokeMethod(resultInstance, "remoteFirstAuth", params);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteFirstAuth the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteFirstAuth throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteFirstAuth don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteFirstAuth throws ClassNotFoundException");
        }
        logger.error("[WEBCORE] JinkuModelMgrImpl remoteFirstAuth end");
        return result;
    }

    /**
     * Mirrors remoteFirstAuth, with verifyCode in the sixth position instead of reason. The reply
     * replaces the empty default, so a null reply is returned as null.
     */
    @Override
    public Map<String,String> remoteSecondAuth(String userName, String clientIP, String sessionID, String account, String approverAccount, String verifyCode) {
        logger.error("[WEBCORE] JinkuModelMgrImpl remoteSecondAuth Start");
        Map<String, String> result = new HashMap<>();
        List<Object> params = new ArrayList<>();
        params.add(userName);
        params.add(clientIP);
        params.add(sessionID);
        params.add(account);
        params.add(approverAccount);
        params.add(verifyCode);
        try {
            String clsName = "com.ecm.extern.security.core.VaultModelManager";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance", null, null);
            result = (Map<String, String>) invokeMethod(resultInstance, "remoteSecondAuth", params);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteSecondAuth the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteSecondAuth throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteSecondAuth don't access current class");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] JinkuModelMgrImpl remoteSecondAuth throws ClassNotFoundException");
        }
        logger.error("[WEBCORE] JinkuModelMgrImpl remoteSecondAuth end");
        return result;
    }
}
