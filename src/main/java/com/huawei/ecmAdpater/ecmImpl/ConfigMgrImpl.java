/*
 * Implements ConfigMgr by calling platform classes that are named by string and reached through
 * the reflection helpers inherited from BeanTools, so this class needs no compile-time link to
 * them. Most methods get a singleton from a static getInstance on a WebappManager or
 * WebServerContext class, then call an instance method of the same name, passing arguments built
 * with getArgs and getClasses. The WebServerUtil calls give invokeMethod the class name directly
 * instead of an instance. Each method logs the result; when one of its caught reflection
 * exceptions occurs, it logs that exception and returns a fixed fallback value instead of
 * throwing.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.ConfigMgr;
import com.huawei.seq.tools.IpConfigUtils;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置类型接口
 * 
 */
public class ConfigMgrImpl extends BeanTools implements ConfigMgr {
    
    private static final Logger logger = LoggerFactory.getLogger(ConfigMgrImpl.class);
    
    /**
     * Class name shared by getIp, getWebApp, getCurrentWebapp and getApp. getUrl and getWebappPath
     * declare the same name locally, so changing this field does not redirect those two.
     */
    private static String clsName = "com.ecm.extern.frm.WebappManager";
    
    
    /**
     * 获取平台默认语言
     * 
     */
    @Override
    public String getLanguage() {
        try {
            // Language comes from WebServerContext rather than the WebappManager named in clsName.
            // getInstance is called on every request with no caching, so each call repeats the
            // reflective lookup.
            String name = "com.ecm.extern.frm.WebServerContext";
            Object webappManager = invokeStaticMethod(name, "getInstance",
                null,null);
            Object result = invokeMethod(webappManager,
                "getLanguage",null, null);
            logger.info("[WEBCORE] ecmAdpater_005" + result);
            // The cast is outside the catch list, so a non-String result raises ClassCastException
            // to the caller. A null result is returned as null, not replaced by the fallback.
            return (String) result;
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLanguage is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLanguage is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLanguage is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLanguage is error : throws ClassNotFoundException");
        }
        // Reached only after one of the four caught exceptions; the platform's own answer is never
        // overridden by this default.
        return "zh_CN";
    }
    
    /**
     * 获取应用部署的Server的IP
     * 
     */
    @Override
    public String getIp() {
        try {
            Object webappManager = invokeStaticMethod(
                clsName, "getInstance", null, null);
            Object result = invokeMethod(webappManager, "getIp", null,
                null);
            logger.info("[WEBCORE] ecmAdpater_006" + result);
            return (String) result;
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getIp is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getIp is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getIp is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getIp is error : throws ClassNotFoundException");
        }
        // Falls back to the loopback address when the reflective call fails, so callers always get
        // a non-empty string on that path.
        return "127.0.0.1";
    }
    
    /**
     * 获取应用部署的Server的端口和协议
     * 
     */
    @Override
    public String[] getWebApp(String appname) {
        try {
            Object webappManager = invokeStaticMethod(
                clsName, "getInstance", null, null);
            // The singleton's getWebApp receives appname as a single argument, and getClasses
            // supplies the matching parameter type used to find that method.
            Object result = invokeMethod(webappManager,
                "getWebApp", getArgs(appname), getClasses(appname));
            logger.info("[WEBCORE] ecmAdpater_007" + result);
            return (String[]) result;
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebApp is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebApp is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebApp is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebApp is error : throws ClassNotFoundException");
        }
        // An empty array rather than null on failure, so callers can test the length without a
        // null check.
        return new String[0];
    }
    
    /**
     * 获取请求设置的语言
     * 
     */
    @Override
    public String getRequestLanguage(ServletRequest request) {
        try {
            String name = "com.ecm.extern.frm.WebServerContext";
            Object webappManager = invokeStaticMethod(name, "getInstance",
                null, null);
            Object result = invokeMethod(webappManager,
                "getRequestLanguage", getArgs(request), getClasses(request));
            logger.info("[WEBCORE] ecmAdpater_008" + result);
            return (String) result;
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getRequestLanguage is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getRequestLanguage is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getRequestLanguage is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getRequestLanguage is error : throws ClassNotFoundException");
        }
        // This fallback is en_US, unlike the zh_CN default in getLanguage, so a failure here and a
        // failure there yield different languages.
        return "en_US";
    }
    
    /**
     * 
     * 获取当前应用的应用名
     * 
     */
    @Override
    public String getCurrentWebapp() {
        try {
            Object webappManager = invokeStaticMethod(
                clsName, "getInstance", null, null);
            Object result = invokeMethod(webappManager, "getCurrentWebapp",
                null, null);
            logger.info("[WEBCORE] ecmAdpater_009" + result);
            return (String) result;
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getCurrentWebapp is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getCurrentWebapp is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getCurrentWebapp is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getCurrentWebapp is error : throws ClassNotFoundException");
        }
        // An empty name signals failure; callers cannot tell it apart from a platform that really
        // returns an empty name.
        return "";
    }
    
    /**
     * 获取当前应用的应用名
     * 
     */
    @Override
    public String getApp(String currentWebapp) {
        try {
            Object webappManager = invokeStaticMethod(
                clsName, "getInstance", null, null);
            // The name from getCurrentWebapp can be passed in here, with the call built the same
            // way as in getWebApp.
            Object result = invokeMethod(webappManager, "getApp",
                getArgs(currentWebapp), getClasses(currentWebapp));
            logger.info("[WEBCORE] ecmAdpater_0010" + result);
            return (String) result;
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getApp is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getApp is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getApp is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getApp is error : throws ClassNotFoundException");
        }
        return "";
    }
    
    /**
     * 获取地址
     * 
     */
    @Override
    public String getUrl(String appDir, String appPath) {
        // Pre-set to an empty string so any caught failure returns empty instead of null. A null
        // from the platform still replaces it and is returned.
        String result = "";
        try {
        	String clsWebName = "com.ecm.extern.frm.WebappManager";
            Object resultInstance = invokeStaticMethod(clsWebName, "getInstance", null, null);
            // appDir and appPath go in that order, so getArgs and getClasses must keep the same
            // order to match the two-parameter getUrl.
            result = (String) invokeMethod(resultInstance,
                "getUrl", getArgs(appDir, appPath), getClasses(appDir, appPath));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getUrl is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getUrl is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getUrl is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getUrl is error : throws ClassNotFoundException");
        }
        return result;
    }
    
    /**
     * 获取路径
     * 
     */
    @Override
    public String getWebappPath(String appDir) {
        // Same failure contract as getUrl: an empty string on a caught exception.
        String result = "";
        try {
        	String clsWebName = "com.ecm.extern.frm.WebappManager";
            Object resultInstance = invokeStaticMethod(clsWebName, "getInstance", null, null);
            result = (String) invokeMethod(resultInstance,
                "getWebappPath", getArgs(appDir), getClasses(appDir));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebappPath is error : throws IllegalArgumentException");
        }
        catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebappPath is error : throws NoSuchMethodException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebappPath is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebappPath is error : throws ClassNotFoundException");
        }
        return result;
    }
    
    /**
     * 获取地址
     * 
     */
    @Override
    public String getRemoteIpAddr(HttpServletRequest request) {
        String result = "";
        try {
        	String clsWebName = "com.ecm.extern.frm.WebServerUtil";
            // This uses the invokeMethod overload that takes a class name. It does not declare
            // NoSuchMethodException, which is why only three exceptions are caught here.
            result = (String) invokeMethod(clsWebName,
                "getRemoteIpAddr", getArgs(request), getClasses(request));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
            // The platform value is returned only if IpConfigUtils accepts it as IPv4 or IPv6.
            // Anything else, such as a header value that is not an address, becomes the loopback
            // address.
            if(IpConfigUtils.checkIpV4Validity(result) || IpConfigUtils.checkIpV6Validity(result)) {
                return result;
            }
            // The loopback address is returned both for rejected values and, below, for caught
            // exceptions, so callers cannot tell which case occurred.
            return "127.0.0.1";
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getRemoteIpAddr is error : throws IllegalArgumentException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getRemoteIpAddr is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getRemoteIpAddr is error : throws ClassNotFoundException");
        }
        return "127.0.0.1";
    }
    
    /**
     * 获取地址
     * 
     */
    @Override
    public String getLocalIpAddr(HttpServletRequest request) {
        String result = "";
        try {
        	String clsWebName = "com.ecm.extern.frm.WebServerUtil";
            result = (String) invokeMethod(clsWebName,
                "getLocalIpAddr", getArgs(request), getClasses(request));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
            // Same validation as getRemoteIpAddr, applied to the server-side address of the
            // request.
            if(IpConfigUtils.checkIpV4Validity(result) || IpConfigUtils.checkIpV6Validity(result)) {
                return result;
            }
            return "127.0.0.1";
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLocalIpAddr is error : throws IllegalArgumentException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLocalIpAddr is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLocalIpAddr is error : throws ClassNotFoundException");
        }
        return "127.0.0.1";
    }
    
    /**
     * 获取端口
     * 
     */
    @Override
    public String getLocalPort(HttpServletRequest request) {
        // Starts at 0, so a caught failure returns the string "0" rather than a fallback port.
        int result = 0;
        try {
        	String clsWebName = "com.ecm.extern.frm.WebServerUtil";
            // The result is cast to Integer and unboxed into an int; a null result would throw
            // NullPointerException, which is not caught.
            result = (Integer) invokeMethod(clsWebName,
                "getLocalPort", getArgs(request), getClasses(request));
            logger.info("[WEBCORE] ecmAdpater_ecmImpl " + result);
        }
        catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLocalPort is error : throws IllegalArgumentException");
        }
        catch (IllegalAccessException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLocalPort is error : throws IllegalAccessException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getLocalPort is error : throws ClassNotFoundException");
        }
        // Converts the number to text, for example 8080 becomes "8080" and a failed lookup becomes
        // "0".
        return String.valueOf(result);
    }
    
}
