package com.huawei.ecmAdpater.intf;

/**
 * 功能描述：操作日志跟踪类
 */
public interface OperationLogMgr {
    /**
     * 开始记录一笔操作日志
     * @param operId 用户操作类型ID
     * @param ip ip
     * @param loginUserName 用户名称
     * @return int操作记录号
     */
    int addOperationInfo(String operId, String ip, String loginUserName);

    /**
     * 更新一笔操作日志
     * @param operSeqNo 用户操作记录号seqNo
     * @param statusId statusId
     * @param modelId modelId
     */
    void updateOperationInfo(int operSeqNo, String statusId, int modelId);

    /**
     * 更新一笔操作日志
     * @param operSeqNo 用户操作记录号
     * @param statusId statusId
     * @param modelId modelId
     * @param operRst operRst
     */
    void updateOperationInfo(int operSeqNo, String statusId, int modelId, String operRst);

    /**
     * 开始记录一笔操作日志
     * @param operId operId用户操作类型ID
     * @param ip ip
     * @param loginUserName 用户名称
     * @param operObjName operObjName
     * @return int操作记录号
     */
    int addOperationInfo(String operId, String ip, String loginUserName, String operObjName);

    /**
     * 更新一笔操作日志
     * @param operSeqNo 用户操作记录号seqNo
     * @param statusId statusId
     * @param modelId modelId
     * @param operObjType operObjType
     * @param operObjName operObjName
     */
    void updateOperationInfo(int operSeqNo, String statusId, int modelId, String operObjType, String operObjName);

    /**
     * 功能描述:开始记录一笔操作日志
     * @param operId 操作类型ID
     * @param ip ip
     * @param loginUserName 用户名称
     * @param reason reason
     * @param logLevelId logLevelId
     * @return int操作记录号
     */
    int addOperationInfoWithReason(String operId, String ip, String loginUserName, String reason, String logLevelId);
}
