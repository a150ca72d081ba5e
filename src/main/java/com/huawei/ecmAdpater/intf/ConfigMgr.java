package com.huawei.ecmAdpater.intf;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * 功能描述：配置信息管理类
 */
public interface ConfigMgr {

    /**
     * 获取语言版本
     * @return String
     */
  String getLanguage();

    /**
     * 获取本机的ip
     * @return String
     */
  String getIp();
    
    /**
     * 获取Web Application路径
     * @param  webAppName Web Application名称
     * @return String
     */
  String[] getWebApp(String webAppName);

    /**
     * 根据request获取该session对应的语言版本
     * @param request request内容
     * @return String
     */
  String getRequestLanguage(ServletRequest request);
    
    /**
     * 获得当前运行的主应用的名称
     * @return String
     */
  String getCurrentWebapp();
    
    /**
     * 根据应用英文名称获取应用路径
     * @param strCode 应用名称代号
     * @return String
     */
  String getApp(String strCode);
    
    /**
     * 根据应用英文名称获取应用url路径
     * @param strCode 应用名称代号
     * @param url String url
     * @return String url
     */
  String getUrl(String strCode, String url);

    /**
     * 根据应用英文名称获取应用绝对路径
     * @param webAppName Web Application名称
     * @return String
     */
  String getWebappPath(String webAppName);

    /**
     * 根据用户访问信息获取客户端IP
     * @param httpServletRequest 客户区请求
     * @return String
     */
  String getRemoteIpAddr(HttpServletRequest httpServletRequest);

    /**
     * 根据用户访问信息获取服务器IP
     * @param httpServletRequest 服务器请求
     * @return String
     */
  String getLocalIpAddr(HttpServletRequest httpServletRequest);

    /**
     * 根据用户访问信息获取服务器端口
     * @param httpServletRequest 服务器请求
     * @return String
     */
  String getLocalPort(HttpServletRequest httpServletRequest);
}
