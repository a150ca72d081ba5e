/*
 * Validates a map of field names to values. Each trimmed key is resolved through
 * SpringContextUtils.getBean, and when the result is a FormatVerify, its verify method checks the
 * value. A key that resolves to null is reported as unknown, and any other kind of object is
 * skipped. All failures go into one message, each ended by ";\r\n", and are thrown together as a
 * DataFormatException. A true return therefore means every checked entry passed.
 */
package com.huawei.seq.controller.verify;

import com.huawei.seq.SpringContextUtils;

import java.util.Map;
import java.util.zip.DataFormatException;

public class FormatVerifyTools {
    public static boolean isVerify(Map<String, String> map) throws DataFormatException {
        boolean isVerify = true;
        StringBuffer sb = new StringBuffer();
        // This changes the caller's map. Removing the flag entry keeps it from being looked up as
        // a field name.
        map.remove("isVerifyFormat");
        String key = "";
        String value = "";
        Object obj = null;
        FormatVerify verify = null;
        for (Map.Entry<String, String> tbl : map.entrySet()) {
            key = tbl.getKey().trim();
            value = tbl.getValue();
            obj = SpringContextUtils.getBean(key);
            if (null == obj) {
                isVerify = false;
                sb.append(key);
                sb.append("is not Exist in specification s");
                sb.append(";\r\n");
            }
            else if (obj instanceof FormatVerify) {
                verify = (FormatVerify) obj;
                if (!verify.verify(value)) {
                    isVerify = false;
                    sb.append(key);
                    sb.append(verify.getDesc());
                    sb.append(";\r\n");
                }
            }
            else {
                continue;
            }
        }
        if (!isVerify) {
            throw new DataFormatException(sb.toString());
        }
        return isVerify;
    }
}
