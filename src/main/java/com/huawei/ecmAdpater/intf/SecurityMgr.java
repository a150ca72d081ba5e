package com.huawei.ecmAdpater.intf;

import com.huawei.seq.bean.UserInfomation;

import java.util.List;
import java.util.Map;

import javax.xml.ws.WebServiceContext;

/**
 * 安全管理接口类
 */
public interface SecurityMgr
{
    /**
     * 获取账户拥有的所有角色名称
     * @param request
     * @return List列表
     */
    List<String> getLogonUserRole(Object request);
    
    /**
     * 获取用户的角色类型
     * @param request
     * @param appName 应用名称
     * @return int
     */
    int getUserType(Object request, String appName);
    
    /**
     * 获取当前登录账号管理了哪些角色的数据
     *
     * @param request
     * @param appName 应用名称
     */
    List<Map<String, String>> getRoleManager(Object request, String appName);
    
    /**
     * @param request
     * @param appName 应用名称
     * @param mOName
     * @return boolean
     */
    boolean isPermissionsLoginUser(Object request, String appName, String mOName);
    
    /**
     * 获取当前登录用户名
     *
     * @return String
     */
    String getLoginName();
    
    /**
     * 获取当前登录用户ID
     *
     * @return String
     */
    String getLoginNameId();
    
    /**
     * 判断是否加密
     *
     * @return boolean
     */
    boolean isEncryptFlag();
    
    /**
     * 解密密码
     *
     * @param sourceStr 需要解密的数据
     * @return String
     */
    String decryptPTPassword(String sourceStr);

    /**
     * 底层解密密码
     *
     * @param password 需要解密的数据
     * @return String
     */
    String decryptOtherPassword(String password);

    /**
     * 获取当前登录账号管理了哪些角色的数据
     * @param request
     * @param appName 应用名称
     */
    Map<Integer, String> getUserRoleControl(Object request, String appName);

    /**
     * 获取用户列表
     * @param request
     * @param roleId String
     * @return List<String>
     *
     */
    List<String> getUserList(Object request, String roleId);

    /**
     * 查询安全中心用户列表
     *
     * @param request
     * @param roleId String
     * @return List<UserInfomation>
     */
    List<UserInfomation> getUserListUserInfomation(Object request, String roleId);

    /**
     * 口令加密处理
     *
     * @param findWord String
     * @return String
     */
    String encryptPassword(String findWord);

    /**
     * 查询安全中心用户密钥
     * @param request
     * @param userId String
     * @return String
     *
     */
    String getUserPwd(Object request, String userId);

    /**
     *查询安全中心ID
     * @param request
     * @param name String
     * @return String
     *
     */
    String getUserId(Object request, String name);

    /**
     * 获取请求密码
     * @param request
     * @param user String
     * @param psw String
     * @return String
     */
    String getRequestPwd(Object request, String user, String psw);

    /**
     * 取功能开关
     * @param request
     * @param userId
     * @param appName 应用名称
     * @return List<String>
     *
     */
    List<String> getFunctionSwitch(Object request, String userId, String appName);

    /**
     * 生成返回告警FaultCode
     * @param context
     * @return String
     *
     */
    String getFaultCode(WebServiceContext context);

    /**
     * 获取安全中心用户名
     * @param context
     * @return String
     */
    String getAuthUserName(WebServiceContext context);

    /**
     * 用PBKDF2加密密码
     * @param password
     * @param ecsCmd String
     * @return String
     *
     */
    String encryptByPBKDF2(String password, String ecsCmd);

    /**
     * 获取新的 Salt数据
     * @return String
     *
     */
    String getNewSalt();

    /**
     * 清理用户非法Session
     * @param request
     * @param userName 用户名
     * @param userIP String
     *
     */
    void cleanUpIllegalSession(Object request, String userName, String userIP);

    /**
     * 模块间请求参数加密
     * @param requestName 请求方法
     * @param paramMap 请求参数
     * @return String
     *
     */
    String sealParams(String requestName, Map<String, String> paramMap);

    /**
     * 模块间请求参数解密
     * @param str
     * @return Map 请求参数
     *
     */
    Map<String, String> unsealParams(String str);

    /**
     * 获得区域信息（预配置）
     * @param request
     * @param loginUserID 用户ID
     * @return List<Map<String,String>>
     *
     */
    List<Map<String, String>> getAreaRoleInfo(Object request, String loginUserID);

    /**
     * 获得用户隶属部门（预配置）
     * @param request
     * @param basicRequest
     * @return List<Map<String,String>>
     *
     */
    List<Map<String, String>> getUserList(Object request, BasicRequest basicRequest);

    /**
     * 获得隶属部门角色列表（预配置）
     * @param request
     * @param basicRequest
     * @return List<Map<String,String>>
     *
     */
    List<Map<String, String>> getRoleList(Object request, BasicRequest basicRequest);

    /**
     * 如果用户兼有多个角色，获得其他角色ID
     *
     * @param request
     * @param userRole String
     * @return List<String>
     *
     */
    List<String> getUserRoleId(Object request, String userRole);

    /**
     * 导出水印
     * @param user
     * @param hostIP IP
     * @param exportTime String
     * @param context
     * @return String
     *
     */
    String getExportwatermark(String user, String hostIP, String exportTime, Object context);
}
