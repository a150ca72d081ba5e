/*
 * Converts any object to an int through its string form. It logs and returns 0 for null or text
 * that is not a decimal integer; for example, "12" gives 12, while 12.0 gives 0.
 */
package com.huawei.seq.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LangUtils {
    /**
     * LogService
     */
    private static final Logger logger = LoggerFactory.getLogger(LangUtils.class);

    public static int getInt(Object object) {
        if (object == null) {
            logger.error("[WEBCORE] return 0 for object = null");
            return 0;
        }
        try {
            return new Integer("" + object);
        } catch (NumberFormatException nfe) {
            logger.error("[WEBCORE] LangUtils getInt throws NumberFormatException return 0");
            return 0;
        }
    }
}
