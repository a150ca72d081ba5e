package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.ConfigMgr;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigMgrImpl implements ConfigMgr {
    private static final Logger logger = LoggerFactory.getLogger(ConfigMgrImpl.class);

    @Override
    public String getLanguage() {
        String local = "en_US";
        return local;
    }

    @Override
    public String getIp() {
        String ip = "127.0.0.1";
        return ip;
    }

    @Override
    public String[] getWebApp(String appType) {
        String[] webappDirs = new String[0];
        return webappDirs;
    }

    @Override
    public String getRequestLanguage(ServletRequest request) {
        String local = "en_US";
        return local;
    }

    @Override
    public String getCurrentWebapp() {
        String currDir = "cem";
        return currDir;
    }

    @Override
    public String getApp(String appType) {
        return appType;
    }

    @Override
    public String getUrl(String appDir, String url) {
        // For example, getUrl("cem", "/user") gives "localhost:8080/cem/ws/user". No scheme is
        // added, and url needs its own leading "/" to be separated from "ws".
        return "localhost:8080/" + appDir + "/ws" + url;
    }

    @Override
    public String getWebappPath(String currentWebappDir) {
        String webappsDir = "";
        try {
            // Resolves the classpath root and climbs two levels, with getCanonicalPath folding the
            // "..". For example, .../webapps/cem/WEB-INF/classes becomes .../webapps/cem. The
            // currentWebappDir argument is not read, and on either exception the empty string is
            // returned.
            String resoucePath = new File(ConfigMgrImpl.class.getResource("/").toURI()).getPath();
            webappsDir = new File(resoucePath, "../../").getCanonicalPath();
        } catch (IOException | URISyntaxException e) {
            logger.error("[WEBCORE] ConfigMgrImpl getWebappPath local get path Error!");
        }
        return webappsDir;
    }

    @Override
    public String getRemoteIpAddr(HttpServletRequest request) {
        String remInfo = SecurityFliterUtils.whiteListSecurityCode(request.getRemoteAddr());
        return remInfo;
    }

    @Override
    public String getLocalIpAddr(HttpServletRequest request) {
        String locInfo = SecurityFliterUtils.whiteListSecurityCode(request.getServerName());
        return locInfo;
    }

    @Override
    public String getLocalPort(HttpServletRequest request) {
        String locPort = SecurityFliterUtils.whiteListSecurityCode(String.valueOf(request.getServerPort()));
        return locPort;
    }
}
