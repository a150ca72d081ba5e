/*
 * Reads configuration switches. getCommonSwitch and getCommonSwitchOneKey build a one-entry JSON
 * request naming a switch and post it as the form field "commonconfig" to the WEBCOMMON service
 * through sendHttpPost. They then walk the JSON reply along common_cfg, the switch group, the
 * switch key, the first array element and its nodeValue. sendHttpPost uses the HttpClient supplied
 * by SpringContextUtils and turns every caught failure into "", which both lookups pass straight
 * back, while a missing node on the path gives null. getWapSwitch reads a numeric switch from
 * SpringContextUtils without any HTTP call.
 */
package com.huawei.seq.webcore.tools;

import com.huawei.seq.SpringContextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComonSwitch {
    private static final Logger logger = LoggerFactory.getLogger(ComonSwitch.class);
    /**
     * Group key that getCommonSwitch both sends with the switch name and looks for in the reply.
     */
    private static final String COMMON_SWITCH = "common_switch";
    private static final String COMMON_CONFIG_REQ = "commonconfig";
    /**
     * Top-level key of the reply object; every value read sits beneath it.
     */
    private static final String COMMON_CFG_RES = "common_cfg";
    /**
     * Field of the first array element that holds the switch value.
     */
    private static final String NODE_VALUE = "nodeValue";

    /**
     * Turns each map entry into one form field and encodes them as UTF-8 url-encoded form data.
     * For example, {"commonconfig": "{\"common_switch\":\"k\"}"} becomes
     * commonconfig=%7B%22common_switch%22%3A%22k%22%7D.
     */
    private static HttpEntity getHttpEntity(Map<String, String> para) throws UnsupportedEncodingException {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : para.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            paramsList.add(new BasicNameValuePair(key, value));
        }
        return new UrlEncodedFormEntity(paramsList, "UTF-8");
    }

    /**
     * Posts para as a form to url and returns the response body. Any caught failure returns "", and
     * so does a non-200 status, which is logged and whose body is released unread.
     */
    public static String sendHttpPost(String url, Map<String, String> para) {
        String jsonResult = null;
        HttpClient httpClient = null;
        // Set only after the body has been read in full. The finally block uses it to choose
        // between replacing the result with "" and releasing the entity.
        boolean sendHttpPostSucessFlag = false;
        HttpEntity respEntity = null;
        HttpPost httpPost = null;
        try {
            httpClient = SpringContextUtils.getHttpCilent();
            httpPost = new HttpPost(url);
            httpPost.setEntity(getHttpEntity(para));
            HttpParams httpParams = null;
            httpParams = httpPost.getParams();
            // Both timeouts are 30000 ms (30 s) and are set on this request's own parameters.
            httpParams.setParameter("http.connection.timeout", 30000);
            httpParams.setParameter("http.socket.timeout", 30000);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() != 200) {
                String statusCode = String.valueOf(response.getStatusLine().getStatusCode());
                logger.error("[WEBCORE] ComonSwitch" + statusCode + " "
                    + response.getStatusLine().getReasonPhrase());
                // Consuming the error body releases its stream before the early return. The
                // finally block then sees the flag still false.
                EntityUtils.consume(response.getEntity());
                return "";
            }
            respEntity = response.getEntity();
            // 获取相应实体
            jsonResult = EntityUtils.toString(respEntity);
            sendHttpPostSucessFlag = true;
        } catch (UnsupportedEncodingException e) {
            logger.error("[WEBCORE] ComonSwitch-sendHttpPost: Unsupported encoding error: "
                + "throws UnsupportedEncodingException");
            if (null != httpPost) {
                httpPost.abort();
            }
        } catch (ClientProtocolException e) {
            logger.error("[WEBCORE] ComonSwitch-sendHttpPost: client protocol error: "
                + "throws ClientProtocolException");
            httpPost.abort();
        } catch (IOException e) {
            logger.error("[WEBCORE] ComonSwitch-sendHttpPost: http request error: "
                + "throws IOException");
            httpPost.abort();
        } catch (IllegalStateException e) {
            logger.error("[WEBCORE] ComonSwitch-sendHttpPost: http request error: "
                + "throws IllegalStateException");
            if (null != httpPost) {
                httpPost.abort();
            }
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] ComonSwitch-sendHttpPost: http request error: "
                + "throws IllegalArgumentException");
            if (null != httpPost) {
                httpPost.abort();
            }
        } finally {
            // Every caught failure, as well as a non-200 status, ends here with the flag false.
            // Callers therefore test for "" rather than null.
            if (!sendHttpPostSucessFlag) {
                jsonResult = "";
            } else {
                try {
                    // After a successful read, the entity is consumed to make sure its stream is
                    // closed. A failure here aborts the request but keeps the body already read.
                    EntityUtils.consume(respEntity);
                } catch (IOException e) {
                    if (null != httpPost) {
                        httpPost.abort();
                        logger.error("[WEBCORE] close httpclient inputstream is error");
                    }
                }
            }
        }
        return jsonResult;
    }

    /**
     * Returns true only when switch 19036 reads 0, which marks the switch as on. Any other value
     * gives false.
     */
    public static boolean getWapSwitch() {
        int wapSoftswitchId = 19036;
        int switchValue = SpringContextUtils.geSwitchStatusBySwitchId(wapSoftswitchId);
        logger.info("[WEBCORE]getWapSwitch: wapSoftswitch not find : " + wapSoftswitchId);
        // 开关开为0
        return (0 == switchValue) ? true : false;
    }

    /**
     * Returns "" when the HTTP call fails and null when the reply lacks a step of the path. For
     * switchKey "k" and the reply {"common_cfg":{"common_switch":{"k":[{"nodeValue":"1"}]}}}, it
     * returns "1".
     */
    public static String getCommonSwitch(String switchKey) {
        String switchValue = null;

        String webwap = SpringContextUtils.getDistributedUrl("WEBCOMMON", "/commonCfg/getCommonCfgByJson.action");
        logger.info("[WEBCORE] getCommonSwitch------------" + webwap);
        Map<String, String> switchMap = new HashMap<String, String>();
        // 公共开关
        switchMap.put(COMMON_SWITCH, switchKey);
        // The request value is a one-entry JSON object, for example {"common_switch":"k"}, sent as
        // the form field commonconfig.
        JSONObject paraValue = JSONObject.fromObject(switchMap);
        Map<String, String> para = new HashMap<String, String>();
        para.put(COMMON_CONFIG_REQ, paraValue.toString());
        JSONObject result = null;
        Object json = null;
        String resultValue = sendHttpPost(webwap, para);
        if ("".equals(resultValue)) {
            return "";
        }
        // A body that is not a JSON object makes JSONObject.fromObject throw JSONException, which
        // nothing here catches.
        result = JSONObject.fromObject(resultValue);
        // 查找common_cfg
        json = result.get(COMMON_CFG_RES);
        if (null != json) {
            // Each cast assumes the shape of the reply. A node of another type throws
            // ClassCastException instead of yielding null.
            JSONObject jsonRes = (JSONObject) json;
            json = jsonRes.get(COMMON_SWITCH);
        }
        if (null != json) {
            JSONObject jsonRes = (JSONObject) json;
            json = jsonRes.get(switchKey);
        }
        if (null != json) {
            JSONArray jsonRes = (JSONArray) json;
            // Only the first element is read. An empty array throws IndexOutOfBoundsException from
            // the underlying list.
            json = jsonRes.get(0);
        }
        if (null != json) {
            JSONObject jsonRes = (JSONObject) json;
            json = jsonRes.get(NODE_VALUE);
        }

        if (null != json) {
            // The value is turned into text, so a numeric nodeValue of 1 comes back as "1".
            switchValue = json.toString();
        }

        return switchValue;
    }

    // 公共开关的键由调用方传入
    public static String getCommonSwitchOneKey(String switchCommonKey, String switchKey) {

        // Follows the same request and reply path as getCommonSwitch, with switchCommonKey in
        // place of "common_switch". For example, ("grp", "k") sends {"grp":"k"} and reads
        // common_cfg.grp.k[0].nodeValue, returning "" on HTTP failure and null when a step is
        // missing.
        String switchValue = null;
        String requestUrl = SpringContextUtils.getDistributedUrl("WEBCOMMON", "/commonCfg/getCommonCfgByJson.action");
        logger.info("[WEBCORE] getCommonSwitch------------" + requestUrl);
        Map<String, String> switchMap = new HashMap<String, String>();
        // 公共开关
        switchMap.put(switchCommonKey, switchKey);
        JSONObject paraValue = JSONObject.fromObject(switchMap);
        Map<String, String> para = new HashMap<String, String>();
        para.put(COMMON_CONFIG_REQ, paraValue.toString());
        JSONObject result = null;
        Object json = null;
        String resultValue = sendHttpPost(requestUrl, para);
        if ("".equals(resultValue)) {
            return "";
        }
        result = JSONObject.fromObject(resultValue);
        // 查找common_cfg
        json = result.get(COMMON_CFG_RES);
        if (null != json) {
            JSONObject jsonRes = (JSONObject) json;
            json = jsonRes.get(switchCommonKey);
        }
        if (null != json) {
            JSONObject jsonRes = (JSONObject) json;
            json = jsonRes.get(switchKey);
        }
        if (null != json) {
            JSONArray jsonRes = (JSONArray) json;
            json = jsonRes.get(0);
        }
        if (null != json) {
            JSONObject jsonRes = (JSONObject) json;
            json = jsonRes.get(NODE_VALUE);
        }

        if (null != json) {
            switchValue = json.toString();
        }

        return switchValue;
    }

}
