/*
 * Returns license values by calling static methods of two license classes, each named only by a
 * string, through the reflection helpers inherited from BeanTools. Each method turns the four
 * caught reflection failures into a logged error and a default value: "-1" for an item value and
 * an empty list for the business list. The two methods share no state.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.LicenseMgr;

import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseMgrImpl extends BeanTools implements LicenseMgr {

    private static final Logger logger = LoggerFactory.getLogger(LicenseMgrImpl.class);

    /**
     * [WEBCORE2] Security通过此接口访问到设备授权等级信息
     *
     * @param host
     * @param serviceId
     * @return 返回授权值
     *
     */
    @Override
    public String getLicenseItemValue(String host, String serviceId) {
        String clsName = "com.huawei.netview.license.controller.LcContrller";
        try {
            // The reply is cast to String, so a non-String reply throws an uncaught
            // ClassCastException, and a null reply is returned as null rather than as "-1".
            Object result = invokeStaticMethod(clsName, "getLicenseItemValue", getArgs(host, serviceId), getClasses(host, serviceId));
            logger.info("[WEBCORE] ecmAdpater_0011"+result);
            return (String) result;
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] LicenseMgrImpl getLicenseItemValue the Parameter is Error!");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] LicenseMgrImpl getLicenseItemValue throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] LicenseMgrImpl getLicenseItemValue throws NoSuchMethodException");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] LicenseMgrImpl getLicenseItemValue throws ClassNotFoundException");
        }
        // Reached only through one of the caught exceptions; "-1" is what callers see when the
        // license class or method cannot be used.
        return "-1";
    }

    /**
     * [WEBCORE2] Security通过此接口访问到业务授权项信息
     *
     * @return 返回一个业务授权项信息列表
     */
    @Override
    public List<String> getBusinessList(){
        // The empty Vector is the fallback for caught failures. A successful call replaces it with
        // the unchecked reply, so a null reply makes this method return null.
        List<String> list = new Vector<String>();
        String clsName = "com.huawei.netview.license.LicenseUtil";
        try {
            Object result = invokeStaticMethod(clsName, "getBusinessList", null, null);
            list = (List<String>)result;
            logger.info("[WEBCORE] ecmAdpater_0012"+result);
        } catch (IllegalArgumentException iae) {
            logger.error("[WEBCORE] LicenseMgrImpl getBusinessList throws IllegalArgumentException");
        } catch (NoSuchMethodException nsme) {
            logger.error("[WEBCORE] LicenseMgrImpl getBusinessList throws NoSuchMethodException");
        } catch (IllegalAccessException iace) {
            logger.error("[WEBCORE] LicenseMgrImpl getBusinessList throws IllegalAccessException");
        } catch (ClassNotFoundException cnfe) {
            logger.error("[WEBCORE] LicenseMgrImpl getBusinessList throws ClassNotFoundException");
        }
        return list;
    }
}
