/*
 * Asks an external UDB process to encode subscriber numbers (MSISDN or IMSI) or to look up one
 * number, exchanging small XML messages built and parsed with dom4j. Each request is built as a
 * REQ element, serialized, and passed to sendMessage. sendMessage first reads the UDB process's
 * app id and module number from the database into the shared static fields, then calls
 * SpringContextUtils.sendMessage with pid 699. The checked failures are logged and returned as
 * null rather than thrown: no process row, an empty reply, unparsable XML, a mismatched UUID, a
 * non-zero RST, or a count mismatch.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserNoEncodeUtil {
    
    /**
     * Sent as the TYPE element of a 1011 encode request.
     */
    public static final String ENCODE_TYPE_MSISDN = "1"; // MSISDN用户号码加密
    
    public static final String ENCODE_TYPE_IMSI = "0"; // IMSI用户号码加密
    
    private static final Logger logger = LoggerFactory.getLogger(UserNoEncodeUtil.class);
    
    /**
     * Read by getAppIdAndMoudleId; only the first returned row is used.
     */
    private static final String udbSQL = "select i_appid as appid, i_moduleno as moduleno from pms.tbl_pla_process where sv_softwaretype = 'UDB'";
    
    private static final int encodeUserNoPid = 699;
    
    /**
     * Shared by all callers and rewritten from the database before each send.
     */
    private static int appId = 0;
    
    private static int moudleId = 0;
    
    public static Map<String, String> encodeMSISDN(List<String> userNums) {
        return encode(userNums, ENCODE_TYPE_MSISDN);
    }
    
    public static Map<String, String> encodeIMSI(List<String> userNums) {
        return encode(userNums, ENCODE_TYPE_IMSI);
    }
    
    /**
     * Sends one 1011 request for the whole list and pairs each input number with the value at the
     * same position in the semicolon-separated USERINFO reply, so input [a, b] with USERINFO "x;y"
     * yields {a=x, b=y}. A fresh random UUID is sent and must come back unchanged, which ties the
     * reply to this request. Any failed check returns null, never a partial map.
     */
    public static Map<String, String> encode(List<String> userNums, String type) {
        String uuid = UUID.randomUUID().toString();
        
        Element req = createRequestXML(userNums, uuid, type);
        logger.info("[WEBCORE] UserNoEncodeUtil request uuid=" + uuid + ", type=" + type + ", count=" + userNums.size());
        String resultXml = sendMessage(req.asXML(), encodeUserNoPid);
        logger.info("[WEBCORE] UserNoEncodeUtil result length=" + (resultXml == null ? 0 : resultXml.length()));
        if (StringUtils.isEmpty(resultXml)) {
            logger.info("[WEBCORE] UserNoEncodeUtil resultXML is empty");
            return null;
        }
        Document document = null;
        try {
            document = DocumentHelper.parseText(resultXml);
        }
        catch (DocumentException e) {
            logger.error("[WEBCORE] UserNoEncodeUtil response is not a xml:SQL[" + resultXml + "]");
            return null;
        }
        
        Element res = document.getRootElement();
        String resUUID = res.elementText("UUID");
        if (!uuid.equals(resUUID)) {
            logger.error("[WEBCORE] UserNoEncodeUtil UUID is not equal");
            return null;
        }
        Element par = res.element("PAR");
        String resultCode = par.elementText("RST");
        if (!"0".equals(resultCode)) {
            logger.error("[WEBCORE] UserNoEncodeUtil UDB result is " + resultCode);
            return null;
        }
        String userInfo = par.elementText("USERINFO");
        // String.split drops trailing empty strings, so "x;y;" gives two entries, while "x;;y"
        // keeps an empty middle entry that is rejected below.
        String[] users = userInfo.split(";");
        if (userNums.size() != users.length) {
            logger.error("[WEBCORE] UserNoEncodeUtil UDB result size not equal");
            return null;
        }
        Map<String, String> encodeMap = new HashMap<String, String>();
        for (int i = 0; i < users.length; i++) {
            if (StringUtils.isEmpty(users[i])) {
                logger.error("[WEBCORE] UserNoEncodeUtil UDB result has a empty");
                return null;
            }
            // A number that appears twice in userNums keeps only its last encoded value, so the
            // map can be smaller than the list.
            encodeMap.put(userNums.get(i), users[i]);
        }
        
        return encodeMap;
    }
    
    /**
     * Command "1001" answers from the MSISDN element of USERINFO and "1002" from the IMSI element.
     * Any other cmd still sends a request but returns null. Unlike encode, no UUID is sent or
     * checked.
     */
    public static String getUserNumber(String cmd, String number) {
        Element req = createNumberInfoXML(cmd, number);
        String resultXml = sendMessage(req.asXML(), encodeUserNoPid);
        if (StringUtils.isEmpty(resultXml)) {
            logger.info("[WEBCORE] UserNoEncodeUtil resultXML is empty");
            return null;
        }
        Document document = null;
        try {
            document = DocumentHelper.parseText(resultXml);
        }
        catch (DocumentException e) {
            logger.error("[WEBCORE] UserNoEncodeUtil response is not a xml:SQL[" + resultXml + "]");
            return null;
        }
        
        Element res = document.getRootElement();
        Element par = res.element("PAR");
        String resultCode = par.elementText("RST");
        if (!"0".equals(resultCode)) {
            logger.error("[WEBCORE] UserNoEncodeUtil UDB result is " + resultCode);
            return null;
        }
        Element userInfo = par.element("USERINFO");
        if ("1001".equals(cmd)) {
            return userInfo.elementText("MSISDN");
        }
        else if ("1002".equals(cmd)) {
            return userInfo.elementText("IMSI");
        }
        else {
            return null;
        }
        
    }
    
    /**
     * Same request as getUserNumber, but the reply is read by plain text search in parseResultXML
     * rather than parsed as XML.
     */
    public static String getUserNumberSpecial(String cmd, String number) {
        Element req = createNumberInfoXML(cmd, number);
        String resultXml = sendMessage(req.asXML(), encodeUserNoPid);
        if (StringUtils.isEmpty(resultXml)) {
            logger.info("[WEBCORE] UserNoEncodeUtil resultXML is empty");
            return null;
        }
        
        if ("1001".equals(cmd)) {
            return parseResultXML(resultXml, "<MSISDN>", "</MSISDN>");
        }
        else if ("1002".equals(cmd)) {
            return parseResultXML(resultXml, "<IMSI>", "</IMSI>");
        }
        else {
            return null;
        }
    }
    
    public static String encodeMSISDN(String userNum) {
        return encode(userNum, ENCODE_TYPE_MSISDN);
    }
    
    public static String encodeIMSI(String userNum) {
        return encode(userNum, ENCODE_TYPE_IMSI);
    }
    
    /**
     * Uses command 1002, which getUserNumber answers from the IMSI element.
     */
    public static String getUserIMSI(String imsi) {
        return getUserNumber("1002", imsi);
    }
    
    public static String getUserMSISDN(String msisdn) {
        return getUserNumber("1001", msisdn);
    }
    
    /**
     * Wraps one number in a list. Returns null when the batch encode failed or its map lacks this
     * number.
     */
    public static String encode(String userNum, String type) {
        List<String> userNums = new ArrayList<String>();
        userNums.add(userNum);
        Map<String, String> encodeNums = encode(userNums, type);
        if (null != encodeNums && encodeNums.containsKey(userNum)) {
            return encodeNums.get(userNum);
        }
        else {
            logger.error("[WEBCORE] UserNoEncodeUtil encode error, encodeNums is null or con't encode.");
            return null;
        }
        
    }
    
    /**
     * Builds REQ with CMD 1011, UUID, TYPE and NUM. Every number is followed by ';', so [a, b]
     * gives "a;b;".
     */
    private static Element createRequestXML(List<String> userNums, String uuid, String type) {
        Element req = DocumentHelper.createElement("REQ");
        Element cmd = req.addElement("CMD");
        cmd.setText("1011");
        Element uuidElement = req.addElement("UUID");
        uuidElement.setText(uuid);
        Element typeElement = req.addElement("TYPE");
        typeElement.setText(type);
        Element num = req.addElement("NUM");
        StringBuilder userNum = new StringBuilder();
        for (String un : userNums) {
            userNum.append(un).append(";");
        }
        num.setText(userNum.toString());
        return req;
    }
    
    private static Element createNumberInfoXML(String cmd, String number) {
        Element req = DocumentHelper.createElement("REQ");
        Element elCmd = req.addElement("CMD");
        elCmd.setText(cmd);
        Element elNumber = req.addElement("NUM");
        elNumber.setText(number);
        return req;
    }
    
    /**
     * Copies the first row's appid and moduleno into the static fields. Returns false when the
     * query returns no rows.
     */
    private static boolean getAppIdAndMoudleId() {
        List<Map<String, Object>> list = SpringContextUtils.getPTBasicDao().queryForList(udbSQL);
        if (list.isEmpty()) {
            logger.error("[WEBCORE] UserNoEncodeUtil not found UDB process info.");
            return false;
        }
        try {
            appId = (Integer) list.get(0).get("appid");
            moudleId = (Integer) list.get(0).get("moduleno");
        }
        catch (NumberFormatException e) {
            logger.error(
                "[WEBCORE] UserNoEncodeUtil acquire process appid and moduleno fial, NumberFormatException");
            return false;
        }
        return true;
    }
    
    /**
     * The database lookup must run first, because the send uses appId and moudleId set by it.
     */
    private static String sendMessage(String requestStr, int pid) {
        if (!getAppIdAndMoudleId()) {
            logger.error("[WEBCORE] UserNoEncodeUtil getAppIdAndMoudleId error");
            return null;
        }
        logger.info("[WEBCORE] UserNoEncodeUtil  appId=" + appId + ", moudleId=" + moudleId);
        
        String result = SpringContextUtils.sendMessage(requestStr, appId, moudleId, pid);
        return result;
    }
    
    /**
     * Finds the result code by indexOf on the raw text, between "<RST>" (five chars, hence +5) and
     * "</RST>". For "<RST>0</RST>...<IMSI>123</IMSI>" it returns "123". Only the first occurrence
     * of each tag is used, and a non-zero RST returns null.
     */
    private static String parseResultXML(String targetStr, String beginStr, String endStr) {
        String str = null;
        String ret = null;
        int beginIndex = 0, endIndex = 0;
        
        // parse RST info
        beginIndex = targetStr.indexOf("<RST>");
        endIndex = targetStr.indexOf("</RST>");
        str = targetStr.substring(beginIndex + 5, endIndex);
        // Logs both outcomes at error level.
        logger.error("[WEBCORE] parseResultXML UDB "
            + (Integer.parseInt(str) != 0 ? " query Error." : "query Success."));
        
        if (Integer.parseInt(str) == 0) {
            beginIndex = targetStr.indexOf(beginStr);
            endIndex = targetStr.indexOf(endStr);
            ret = targetStr.substring(beginIndex + beginStr.length(), endIndex);
        }
        
        return ret;
    }
}
