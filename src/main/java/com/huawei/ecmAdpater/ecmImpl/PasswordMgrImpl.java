/*
 * Routes the PasswordMgr operations to security classes that it reaches only by class and method
 * name at run time, using the invokeStaticMethod, invokeMethod, getArgs and getClasses helpers
 * inherited from BeanTools. Most methods first call the static, no-argument getInstance of the
 * key-manager class named in a string, then call the method of the same name on that instance with
 * their own arguments. decryptDataAlg and updatePasswordTomcat instead call a static method on
 * another class. Nothing is cached between calls, so the instance is fetched again every time. If
 * one of the four caught reflection exceptions occurs, it is logged and a fallback is returned: an
 * empty string, an empty list, false, or nothing for the void method.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.PasswordMgr;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only the static logger and no instance fields, so calls share no state and need no set
 * order.
 */
public class PasswordMgrImpl extends BeanTools implements PasswordMgr{
    /**
     * 日志记录
     */
    private static final Logger logger = LoggerFactory.getLogger(PasswordMgrImpl.class);

    /**
     * 用PBKDF2加密密码
     *
     * @param data 需加密的数据
     * @param salt 盐值
     * @param iterations 迭代轮数
     * @return String
     */
    public String encryptByPBKDF2(String data, String salt, int iterations)
    {
        
        // The list holds the three arguments in the order they are passed on; iterations is
        // autoboxed to Integer when it is added.
        List<Object> paramsList = new ArrayList<Object>();
        paramsList.add(data);
        paramsList.add(salt);
        paramsList.add(iterations);
        
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            // Passing null for both the arguments and the parameter types makes this a no-argument
            // static call; its result is the target object for the call below.
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // The result is cast to String; a ClassCastException is not among the caught
            // exceptions, so it would reach the caller.
            String result = (String) this.invokeMethod(clsInstance,
                "encryptByPBKDF2", this.getArgs(paramsList), this.getClasses(paramsList));
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptByPBKDF2 the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptByPBKDF2 throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptByPBKDF2 don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptByPBKDF2 throws ClassNotFoundException");
        }
        // Reached only after one of the four exceptions above has been logged; the empty string is
        // the failure value.
        return "";
    }

    /**
     * 获取新的 Salt数据
     *
     * @return String
     */
    public String getNewSalt()
    {
        
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // Both nulls again mean a no-argument call, so the salt comes entirely from the target
            // instance.
            String result = (String) this.invokeMethod(clsInstance, "getNewSalt", null, null);
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl getNewSalt the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl getNewSalt throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl getNewSalt don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl getNewSalt throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * 普通对称加密
     * @param data
     * @param keyTypeId
     * @return String
     */
    public String encryptData(String data, int keyTypeId)
    {
        
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // Unlike encryptByPBKDF2, the two values are handed to getArgs and getClasses directly
            // rather than packed into a list first.
            String result = (String) this.invokeMethod(clsInstance,
                "encryptData", this.getArgs(data, keyTypeId), this.getClasses(data, keyTypeId));
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptData the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptData throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptData don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptData throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * 普通对称批量加密
     *
     * @param dataList
     * @param typeId
     * @return List<String>
     */
    @SuppressWarnings("unchecked")
    public List<String> encryptDataList(List<String> dataList, int typeId)
    {
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // The cast is unchecked because of erasure, so the element types are not verified
            // here; a non-String element would fail only when a caller reads it as a String.
            List<String> result = (List<String>) this.invokeMethod(clsInstance,
                "encryptDataList", this.getArgs(dataList, typeId), this.getClasses(dataList, typeId));
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptDataList the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptDataList throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptDataList don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl encryptDataList throws ClassNotFoundException");
        }
        // On failure the caller gets a new, empty, mutable list rather than null, so it can
        // iterate without a null check.
        return new ArrayList<String>();
    }

    /**
     * 普通对称解密
     *
     * @param data
     * @return String
     */
    public String decryptData(String data)
    {
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            String result = (String) this.invokeMethod(clsInstance, "decryptData", this.getArgs(data), this.getClasses(data));
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptData the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptData throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptData don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptData throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * 普通对称批量解密
     */
    @SuppressWarnings("unchecked")
    public List<String> decryptDataList(List<String> dataList)
    {
        // The (Object) casts below steer overload resolution away from the List-taking
        // getArgs/getClasses form that encryptByPBKDF2 uses to spread a list into separate
        // arguments, so dataList arrives as one argument.
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // 列表作为单个参数传递
            List<String> result = (List<String>) this.invokeMethod(clsInstance, "decryptDataList", this.getArgs((Object) dataList), this
                .getClasses((Object) dataList));
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataList the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataList throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataList don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataList throws ClassNotFoundException");
        }
        // Same failure value as encryptDataList: an empty list after the exception has been
        // logged.
        return new ArrayList<String>();
    }

    /**
     * 参数解密(AES算法)
     *
     * @param data
     * @param alg
     * @return String
     */
    public String decryptDataAlg(String data, String alg)
    {
        try {
            // No getInstance step here: decryptDataByAes is called as a static method, and alg is
            // passed through as its second argument whatever its value.
            String ecmClass = "com.ecm.frm.util.PasswordUtil";
            String result = (String) this.invokeStaticMethod(ecmClass, "decryptDataByAes", this.getArgs(data, alg),
                this.getClasses(data, alg));
            
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataAlg the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataAlg throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataAlg don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl decryptDataAlg throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * 刷新ServiceKeyInfoList
     */
    public void refreshServiceKeyInfoList()
    {
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // The return value, if any, is discarded; this method only triggers the refresh on the
            // key-manager instance.
            this.invokeMethod(clsInstance, "refreshServiceKeyInfoList", null, null);
            
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData throws ClassNotFoundException");
        }
    }

    /**
     * 更新加密数据
     *
     * @param data
     * @param keyTypeId
     * @return String
     */
    public String updateData(String data, int keyTypeId)
    {
        
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // Follows the same instance-then-method pattern as encryptData, with keyTypeId passed
            // as the second argument.
            String result = (String) this.invokeMethod(clsInstance,
                "updateData", this.getArgs(data, keyTypeId), this.getClasses(data, keyTypeId));
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl updateData throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * 获取当前对称密钥配置，格式为 id&keyValue&algorithm/mode/padding
     *
     * @return String
     */
    public String updateAlgorithmconf()
    {
        try {
            String ecmClass = "com.ecm.security.core.keymanage.KeyManager";
            Object clsInstance = this.invokeStaticMethod(ecmClass, "getInstance", null, null);
            
            // Asks for the current key info with the fixed argument 1; the object returned is used
            // only through the reflective getter calls below.
            Object newNormalKeyInfo = this.invokeMethod(clsInstance,
                "getCurrentServiceKeyInfo", this.getArgs(1), this.getClasses(1));
            // A null key info ends the method early with the empty failure value, before any
            // getter is called.
            if (null == newNormalKeyInfo) {
                logger.error("[WEBCORE] updateAlgorithmconf getCurrentServiceKeyInfo serviceKeyInfo is null.");
                return "";
            }
            // The five getter results are not null-checked; if any is null, its toString call
            // throws a NullPointerException, which is not caught.
            Object id = this.invokeMethod(newNormalKeyInfo, "getId", null, null);
            Object keyValue = this.invokeMethod(newNormalKeyInfo, "getKeyValue", null, null);
            Object algorithm = this.invokeMethod(newNormalKeyInfo, "getAlgorithm", null, null);
            Object mode = this.invokeMethod(newNormalKeyInfo, "getMode", null, null);
            Object padding = this.invokeMethod(newNormalKeyInfo, "getPadding", null, null);
            // Joins the values as id&keyValue&algorithm/mode/padding; for example, id 3, key K1,
            // AES, CBC and PKCS5Padding give "3&K1&AES/CBC/PKCS5Padding".
            StringBuilder algorithmconf = new StringBuilder();
            algorithmconf.append(id.toString());
            algorithmconf.append("&");
            algorithmconf.append(keyValue.toString());
            algorithmconf.append("&");
            algorithmconf.append(algorithm.toString());
            algorithmconf.append("/");
            algorithmconf.append(mode.toString());
            algorithmconf.append("/");
            algorithmconf.append(padding.toString());
            
            return algorithmconf.toString();
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] PdMgrImpl updateAlgorithmconf the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] PdMgrImpl updateAlgorithmconf throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] PdMgrImpl updateAlgorithmconf don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] PdMgrImpl updateAlgorithmconf throws ClassNotFoundException");
        }
        return "";
    }

    /**
     * 加密数据库的密码同步到tomcat中
     * @param sourceUrl 数据库的连接信息
     * @param password 密码
     * @return boolean
     */
    public boolean updatePasswordTomcat(String sourceUrl, String password)
    {
        try {
            // Calls a static method on a separate data-source class; no instance is fetched first.
            String ecmClass = "com.huawei.CommonDataSource.CommonDataSource";
            // The Boolean result is auto-unboxed, so a null return would throw a
            // NullPointerException rather than yield false.
            boolean result = (Boolean) this.invokeStaticMethod(ecmClass,"updateDataSourcePassword",  
                  this.getArgs(sourceUrl, password),
                this.getClasses(sourceUrl, password));
            
            return result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] updatePasswordTomcat updateDataSourcePassword the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] updatePasswordTomcat updateDataSourcePassword throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] updatePasswordTomcat updateDataSourcePassword don't access current class");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] updatePasswordTomcat updateDataSourcePassword throws ClassNotFoundException");
        }
        // false is returned only after one of the four caught exceptions has been logged.
        return false;
    }
}
