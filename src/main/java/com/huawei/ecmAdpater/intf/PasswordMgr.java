package com.huawei.ecmAdpater.intf;

import java.util.List;

/**
 * 密码管理接口
 */
public interface PasswordMgr

{

    /**
     * 用PBKDF2加密密码
     *
     * @param data 需加密的数据
     * @param salt 盐值
     * @param iterationCount 迭代轮数
     * @return String
     */
   String encryptByPBKDF2(String data, String salt, int iterationCount);
    
    /**
     * 获取新的 Salt数据
     *
     * @return String
     */
   String getNewSalt();

    /**
     * 普通对称加密
     *
     * @param data
     * @param typeId  对称密钥类型
     * @return String
     */
	String encryptData(String data, int typeId);
    
    /**
     * 普通对称批量加密
     *
     * @param dataList
     * @param typeId
     * @return List<String>
     */
	List<String> encryptDataList(List<String> dataList, int typeId);
    
    /**
     * 普通对称解密
     *
     * @param data
     * @return String
     */
	String decryptData(String data);
    
    /**
     * 普通对称批量解密
     *
     * @param dataList
     * @return List<String>
     */
	List<String> decryptDataList(List<String> dataList);
    
    /**
     * 更新加密数据
     *
     * @param data
     * @param typeId
     * @return String
     */
	String updateData(String data, int typeId);
    
    /**
     * 获取当前对称密钥配置
     *
     * @return String
     */
	String updateAlgorithmconf();

    /**
     * 参数解密(AES算法)
     *
     * @param data
     * @param algorithm
     * @return String
     */
	String decryptDataAlg(String data, String algorithm);
    
    /**
     * 加密数据库的密码同步到tomcat中
     * @param sourceUrl 数据库的连接信息
     * @param password 对称加密后的密码
     * @return boolean
     */
	boolean updatePasswordTomcat(String sourceUrl, String password);
    
    /**
     * 刷新ServiceKeyInfoList
     */
	 void refreshServiceKeyInfoList();
}
