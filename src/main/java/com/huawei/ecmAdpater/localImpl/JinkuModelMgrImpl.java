/*
 * Answers every JinkuModelMgr query locally without remote calls. The model-status check reports
 * not in use, both authority-record checks accept, the site flag is 0, and every list or map
 * result is a new empty collection. Most methods write one info line naming the method before
 * returning. getSiteFlag, getAuthorizationStatus, remoteFirstAuth and remoteSecondAuth log
 * nothing.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.ecmImpl.BeanTools;
import com.huawei.ecmAdpater.intf.JinkuModelMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JinkuModelMgrImpl extends BeanTools implements JinkuModelMgr {
    private static final Logger logger = LoggerFactory.getLogger(JinkuModelMgrImpl.class);

    @Override
    public boolean isJinKuModelStatusInUse(int iModelFun, String webUserName, String sAuthorStr) {
        logger.info("[WEBCORE] ecmAdpater_localImpl isJinKuModelStatusInUse");
        // false is returned for any function code, user name or authority string, so the model is
        // never reported as in use.
        return false;
    }

    @Override
    public boolean isAuthorityRecordValid(Map<String, String> mAuthorStr) {
        logger.info("[WEBCORE] ecmAdpater_localImpl isAuthorityRecordValid");
        // The map is never read, so every record is accepted, including an empty or null map.
        return true;
    }

    @Override
    public boolean isAuthorityRecordsValid(List<Map<String, String>> authorStrs) {
        logger.info("[WEBCORE] ecmAdpater_localImpl isAuthorityRecordValids");
        // The list is not read, so an empty or null list passes as well.
        return true;
    }

    @Override
    public List<Map<String, Object>> listAuthorityRecords() {
        logger.info("[WEBCORE] ecmAdpater_localImpl listAuthorityRecords");
        // A new mutable list is made on each call, so a caller adding to it does not affect later
        // calls.
        List<Map<String, Object>> temp = new ArrayList<>();
        return temp;
    }

    @Override
    public Map<String, String> sendEomsAuth(String sAuthorOperations, String sUserName,
            String userRoleName, String sReason) {
        logger.info("[WEBCORE] ecmAdpater_localImpl sendEomsAuth");
        Map<String, String> temp = new HashMap<>();
        // The map is empty, so any key a caller reads back from the result is null.
        return temp;
    }

    @Override
    public Map<String, String> getRemoteAuthPersonInfo(String userName) {
        logger.info("[WEBCORE] ecmAdpater_localImpl getRemoteAuthPersonInfo");
        Map<String, String> temp = new HashMap<>();
        return temp;
    }

    @Override
    public List<Map<String, String>> getRemoteAuthPersonList(String userName) {
        // The log line reuses the getRemoteAuthPersonInfo text, so the two calls look the same in
        // the log.
        logger.info("[WEBCORE] ecmAdpater_localImpl getRemoteAuthPersonInfo");
        List<Map<String, String>> temp = new ArrayList<>();
        return temp;
    }

    @Override
    public Map<String, String> sendRemoteAuthMessage(String sAuthorOperations, List<Map<String, String>> authStr,
            String sReason, String userName) {
        logger.info("[WEBCORE] ecmAdpater_localImpl sendRemoteAuthMessage");
        Map<String, String> temp = new HashMap<>();
        return temp;
    }

    @Override
    public Map<String, String> sendRemoteAuthMessageUpdate(String sAuthorOperations, List<Map<String, String>> authStr,
                                                           String sReason, String userName, String sAuthorId, String sAuthorFid) {
        logger.info("[WEBCORE] ecmAdpater_localImpl sendRemoteAuthMessageUpdate");
        Map<String, String> temp = new HashMap<>();
        return temp;
    }

    @Override
    public int getSiteFlag() {
        int result = 0;
        return result;
    }

    @Override
    public Map<String, Object> getAuthorizationStatus(String extraData, String userName, String sReason) {
        Map<String, Object> result = new HashMap<>();
        return result;
    }

    @Override
    public Map<String, String> remoteFirstAuth(String extraData, String userName, String remark, String ticketId, String userID, String authStr) {
        Map<String, String> result = new HashMap<>();
        // remoteFirstAuth and remoteSecondAuth both return a new empty map without logging;
        // ticketId, authStr and the other arguments are ignored.
        return result;
    }

    @Override
    public Map<String, String> remoteSecondAuth(String extraData, String userName, String remark, String ticketId, String userID, String authStr) {
        Map<String, String> result = new HashMap<>();
        return result;
    }
}
