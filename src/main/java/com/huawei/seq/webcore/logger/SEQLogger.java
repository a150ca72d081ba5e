/*
 * Wraps log4j so that every message passes through SecurityFliterUtils.loggerwhiteListSecurityCode
 * before it reaches the log4j logger looked up by the stored name. Instances come from getLogger,
 * which names the logger after the given class. Each level method looks the log4j logger up again
 * on every call instead of holding a reference to it. notify writes at error level, just as error
 * does.
 */
package com.huawei.seq.webcore.logger;

import com.huawei.seq.tools.SecurityFliterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;

public class SEQLogger {
    /**
     * Passed to LogManager.getLogger on each call. It starts empty, the constructor sets it, and
     * setLoggerName changes which log4j logger later calls write to.
     */
    private String loggerName = "";

    protected SEQLogger(String lName) {
        setLoggerName(lName);
    }

    /**
     * Returns a new wrapper on every call, named with the class's fully qualified name, for
     * example "com.example.Foo".
     */
    public static SEQLogger getLogger(Class<?> cls) {
        return new SEQLogger(cls.getName());
    }

    public void error(Object object) {
        // toString is called before filtering, so a null object throws NullPointerException
        // instead of being logged.
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(object.toString());
        LogManager.getLogger(this.getLoggerName()).error(errorMessage);
    }

    public void error(Object object, Throwable e) {
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(object.toString());
        LogManager.getLogger(this.getLoggerName()).error(errorMessage);
    }

    public void debug(Object msg) {
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(msg.toString());
        LogManager.getLogger(this.getLoggerName()).debug(errorMessage);
    }

    public void debug(Object msg, Throwable e) {
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(msg.toString());
        LogManager.getLogger(this.getLoggerName()).debug(errorMessage);
    }

    public void info(String msg) {
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(msg);
        LogManager.getLogger(this.getLoggerName()).info(errorMessage);
    }

    public void info(String msg, Throwable e) {
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(msg);
        LogManager.getLogger(this.getLoggerName()).info(errorMessage);
    }

    public void notify(String msg) {
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(msg);
        LogManager.getLogger(this.getLoggerName()).error(errorMessage);
    }

    public void notify(String msg, Throwable e) {
        String errorMessage = SecurityFliterUtils.loggerwhiteListSecurityCode(msg);
        LogManager.getLogger(this.getLoggerName()).error(errorMessage);
    }

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(String lName) {
        this.loggerName = lName;
    }

    public static List<Map<String, Object>> getDebugInfo() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        return list;
    }
}
