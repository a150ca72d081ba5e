/*
 * Reports the current server time as formatted date and time strings, whole epoch seconds and
 * three time-zone fields from SysTimeUtil. Each value is escaped and then rendered through
 * ServerTime.ftl.
 */
package com.huawei.seq.webcore.client.dataImpl;

import com.huawei.seq.tools.EscapeUtil;
import com.huawei.seq.webcore.client.DefaultXMLSEQServlet;
import com.huawei.seq.webcore.client.SEQResponse;
import com.huawei.seq.webcore.tools.SEQServletAnnotation;
import com.huawei.seq.webcore.tools.SysTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 返回服务器时间
 * </pre>
 * 
 */
@SEQServletAnnotation("serverTime")
public class GetServerTime extends DefaultXMLSEQServlet {
    /**
     * MILLI_SECONDS
     */
    private static final long MILLI_SECONDS = 1000;
    /**
     * {@inheritDoc}
     */
    @Override
    public SEQResponse getSEQResponse() {

        // The formatters are created on each call because SimpleDateFormat is not thread-safe, and
        // both use the JVM default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        Date curDate = getCurrentDate();
        String date = dateFormat.format(curDate);
        String time = timeFormat.format(curDate);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("date", EscapeUtil.escapeText(date));
        map.put("time", EscapeUtil.escapeText(time));
        // Integer division by MILLI_SECONDS drops the fraction, so 12345678 ms gives 12345
        // seconds.
        map.put("utc", EscapeUtil.escapeText(String.valueOf(curDate.getTime() / MILLI_SECONDS)));
        map.put("zone", EscapeUtil.escapeText(SysTimeUtil.getSysTimeZoneStr()));
        map.put("zoneVal", EscapeUtil.escapeText(SysTimeUtil.getSysTimeZoneVal()));
        map.put("zoneOffset", EscapeUtil.escapeText(SysTimeUtil.getSysTimeZoneOffsetVal()));

        Map<String, Object> fillMap = new HashMap<String, Object>();
        // All six values sit under one ServerTime entry for the template.
        fillMap.put("ServerTime", map);

        String data = getTemplateBy(this, "ServerTime.ftl", fillMap);
        SEQResponse response = new SEQResponse();
        response.setData(data);
        return response;

    }
}
