/*
 * Records no operation log. addOperationInfo in both forms returns -1 as the record number, while
 * addOperationInfoWithReason returns 0. The update methods only write fixed label lines to the
 * info log, without any argument values.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.OperationLogMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OperationLogMgrImpl implements OperationLogMgr {
    private static final Logger logger = LoggerFactory.getLogger(OperationLogMgrImpl.class);

    @Override
    public int addOperationInfo(String sIP, String userName, String value) {
        return -1;
    }

    @Override
    public void updateOperationInfo(int iSno, String sResult, int iResultCode) {
        // None of iSno, sResult or iResultCode is appended, so each call logs the same three lines
        // whatever it is given.
        logger.info("[WEBCORE] iSno:");
        logger.info("[WEBCORE] operResultStr:");
        logger.info("[WEBCORE] isSuccess:");
    }

    @Override
    public void updateOperationInfo(int iSno, String sResult, int iResultCode, String feildId) {
        logger.info("[WEBCORE] iSno:");
        logger.info("[WEBCORE] operResultStr:");
        logger.info("[WEBCORE] isSuccess:");
        logger.info("[WEBCORE] isSuccessStr:");
    }

    @Override
    public int addOperationInfo(String sIP, String userName, String value, String feildId) {
        return -1;
    }

    @Override
    public void updateOperationInfo(int iSno, String sResult, int iResultCode, String feildId, String message) {
        logger.info("[WEBCORE] iSno:");
        logger.info("[WEBCORE] operResultStr:");
        logger.info("[WEBCORE] isSuccess:");
        logger.info("[WEBCORE] isSuccessStr:");
        // The five-argument form logs "isSuccessStr:" twice and ignores message.
        logger.info("[WEBCORE] isSuccessStr:");
    }

    @Override
    public int addOperationInfoWithReason(String sIP, String userName, String value, String reason, String feildId) {
        // Unlike the two addOperationInfo forms, this method returns 0 rather than -1.
        return 0;
    }
}
