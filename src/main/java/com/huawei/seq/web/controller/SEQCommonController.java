/*
 * Spring MVC endpoints under /seqCommonController serve many feature pages, mostly keyed by a
 * "module" parameter. They cover page config, data queries, export and download, a redirect to XDR
 * detail, time lists, date ranges, switch status, OTT table status and holiday data. getData,
 * exportData and drillXdr first run the module's validity hook via SEQCommonServiceUtil.invoke,
 * reading "<module>_reflect.properties" and key "reflect.validity.process". A result other than
 * "true" ends the request with a null view. exportData hands back the export path relative to
 * WEB-INF. downloadFile accepts that path back and serves the file only if it stays under the
 * WEB-INF base and its second segment is the current user name.
 */
package com.huawei.seq.web.controller;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.controller.BaseController;
import com.huawei.seq.servlet.SwitchServlet;
import com.huawei.seq.tools.DownloadUtils;
import com.huawei.seq.tools.ExportUtils;
import com.huawei.seq.tools.HolidayUtils;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.web.service.SEQCommonService;
import com.huawei.seq.web.service.SEQCommonServiceUtil;

import java.io.File;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 公用Controller.<br>
 */
@Controller
@RequestMapping("/seqCommonController")
public class SEQCommonController extends BaseController
{
    /**
     * 文件路径长度
     */
    private static final int EXPORT_FILE_LENGTH = 4;

    /**
     * WEB-INF路径长度
     */
    private static final int WEB_INF_LENGTH = 8;
    
    /**
     * 日志
     */
    private static final Logger logger = Logger.getLogger(SEQCommonController.class);
    
    /**
     * 返回0
     */
    private final static int SUCCESS = 0;
    
    /**
     * 返回-1
     */
    private final static int FAIL = -1;
    
    /**
     * 公用服务.<br>
     */
    @Resource(name = "seqCommonService")
    private SEQCommonService commonService;
    
    /**
     * 根据配置文件内容,生成页面<br>
     * <p>
     * @param request 请求
     * @param response 响应
     * @return 页面
     */
    @RequestMapping("/getPageConfig.action")
    public ModelAndView getPageConfig(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] CommonController---init start");
        // 获取参数
        Map<String, Object> param = SEQCommonServiceUtil.getRequestParams(request);
        
        // A missing key yields null for module or feature, and the service receives that null.
        String module = param.containsKey("module") ? param.get("module").toString() : null;
        String feature = param.containsKey("feature") ? param.get("feature").toString() : null;
        JSONObject pageConfig = commonService.getPageConfig(module, feature);
        // 返回
        return handleModelAndView(pageConfig);
    }
    
    /**
     * 查询数据<br>
     * <p>
     * @param request 请求
     * @param response 响应
     * @return 数据
     */
    @RequestMapping("/getData.action")
    public ModelAndView getData(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] CommonController---getData start");
        Map<String, Object> param = SEQCommonServiceUtil.getRequestParams(request);
        
        // If module is absent, string concatenation makes the file name "null_reflect.properties".
        Object validityResult = SEQCommonServiceUtil.invoke(param.get("module") + "_reflect.properties",
                "reflect.validity.process", param);
        // A null result, meaning no hook answered, lets the request continue. A non-null result
        // blocks it unless its text parses as true, ignoring case.
        if (validityResult != null && !Boolean.parseBoolean(validityResult.toString()))
        {
            return null;
        }
        
        // 查询数据
        JSONObject result = null;
        // isSuccess is never changed here, so the operation log records SUCCESS with the export
        // flag false.
        int isSuccess = SUCCESS;
        result = commonService.getData(param);
        // 保存操作日志
        commonService.saveLogInfo(request, isSuccess, false, param);
        
        // 返回
        return handleModelAndView(result);
    }
    
    /**
     * 导出数据<br>
     * <p>
     * @param request 请求
     * @param response 响应
     * @return 导出文件路径
     */
    @RequestMapping("/exportData.action")
    public ModelAndView exportData(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] CommonController---exportData start");
        // Parameters come from the inherited getRequestParam, not from
        // SEQCommonServiceUtil.getRequestParams as in getData.
        Map<String, Object> param = getRequestParam(request);
        
        Object validityResult = SEQCommonServiceUtil.invoke(param.get("module") + "_reflect.properties",
                "reflect.validity.process", param);
        if (validityResult != null && !Boolean.parseBoolean(validityResult.toString()))
        {
            return null;
        }
        
        // 导出数据
        File file = commonService.exportData(param);
        int isSuccess = SUCCESS;
        String path = "";
        Map<String, String> map = new HashMap<>();
        // A null or missing file marks the operation FAIL and sends the literal path "error".
        if (null != file && file.exists())
        {
            path = file.getPath();
        }
        else
        {
            isSuccess = FAIL;
            path = "error";
        }
            
        // WEB_INF_LENGTH covers "WEB-INF" plus the following separator, so
        // "/app/WEB-INF/dir/alice/sub/x.zip" becomes "dir/alice/sub/x.zip". The path "error" has
        // no marker and stays as it is.
        int indexOf = path.indexOf("WEB-INF");
        
        if (indexOf >= 0)
        {
            path = path.substring(indexOf + WEB_INF_LENGTH);
        }
        map.put("filePath", path);
            
        // 保存操作日志
        commonService.saveLogInfo(request, isSuccess, true, param);
        // 返回
        return handleModelAndView(JSONObject.fromObject(map));
    }
    
    /**
     * 下载导出文件
     * @param request 请求
     * @param response 响应
     */
    @RequestMapping("/downLoad.action")
    public void downloadFile(HttpServletRequest request, HttpServletResponse response)
    {
        // Expected to be the WEB-INF-relative path returned by exportData.
        String filePath = request.getParameter("filePath");
        if (null == filePath)
        {
            logger.error("[WEBCORE] CommonController--downloadFile: filePath is null");
            return;
        }
        // NFKC folds compatibility characters into plain forms, for example a fullwidth solidus
        // into "/", before the whitelist filter and the path checks see them.
        filePath = Normalizer.normalize(filePath, Normalizer.Form.NFKC);
        filePath = SecurityFliterUtils.whiteListSecurityCode(filePath);
        String basePath = ExportUtils.getBasePath() + "WEB-INF/";
        // basePath already ends in "WEB-INF/", so a doubled separator appears here.
        // FilenameUtils.normalize below collapses it and resolves "." and ".." segments, returning
        // null if ".." climbs above the root.
        String webPath = basePath + File.separator + filePath;
        basePath = FilenameUtils.normalize(basePath);
        webPath = FilenameUtils.normalize(webPath);
        // Both normalized paths and the extension "zip" go to SecurityFliterUtils; a download
        // needs this result and checkUser to be true.
        boolean directoryContains = SecurityFliterUtils.checkDownLoadPath(basePath, webPath, "zip");
        
        // checkUser sees the filtered relative path, not the normalized absolute one.
        if (checkUser(filePath) && directoryContains)
        {
            DownloadUtils.download(response, Paths.get(webPath).toFile());
        }
        else
        {
            logger.error("[WEBCORE] CommonController--downloadFile: No authority to export file in current directory!");
        }
    }
    
    /**
     * 校验文件路径中的用户名是否为当前用户.<br>
     * <p>
     * @param filePath 文件路径
     * @return 是否为当前用户
     */
    private boolean checkUser(String filePath)
    {
        boolean flag = false;
        // 获取用户名和文件名
        String[] split = filePath.split("[\\\\/]"); 
        // Needs exactly four segments, the second being the logged-in user. "dir/alice/sub/x.zip"
        // passes for user alice, but "/dir/alice/sub/x.zip" splits into five parts, since the
        // first is empty, and fails.
        if ((split.length == EXPORT_FILE_LENGTH)
        		&& (split[1].equals(SpringContextUtils.getUserName())))
        {
            flag = true;
        }
        return flag;
    }
    
    /**
     * 跳转到XDR查询页面.<br>
     * <p>
     * @param request 请求
     * @param response 响应
     * @return 页面
     */
    @RequestMapping("/drillXdr.action")
    public ModelAndView drillXdr(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] CommonController---drillXdr start");
        String paramJsonStr = SecurityFliterUtils.whiteListSecurityCode(request.getParameter("params"));
        // Covers a missing parameter and a value that filters down to empty text.
        if (null == paramJsonStr || "".equals(paramJsonStr))
        {
            logger.error("[WEBCORE] CommonController---drillXdr paramJsonStr is null ");
            return null;
        }
        // net.sf.json JSONObject implements Map; malformed JSON throws JSONException, which this
        // method does not catch.
        Map<String, Object> param = JSONObject.fromObject(paramJsonStr);
        
        Object validityResult = SEQCommonServiceUtil.invoke(param.get("module") + "_reflect.properties",
                "reflect.validity.process", param);
        if (validityResult != null && !Boolean.parseBoolean(validityResult.toString()))
        {
            return null;
        }
        
        // 获取XDR穿透参数
        Map<String, Object> xdrParams = commonService.getDrillXdrParam(param);
        
        String scheme = request.getScheme();
        
        String localIP = SecurityFliterUtils.whiteListSecurityCode(SpringContextUtils.getDistributedLocalIpAddr(request));
        String localPort = SecurityFliterUtils.whiteListSecurityCode(SpringContextUtils.getDistributedLocalPort(request));
        
        // 穿透服务地址
        String drillXdrPath = "redirect:" + scheme + "://" + localIP + ":" + localPort
        		+ "/WEBCOMMON/xdrDetail/drillXdrPage.action";
        logger.debug("[WEBCORE] CommonController---drillXdr -- drillXdrPath ： "
                + SecurityFliterUtils.whiteListSecurityCode(drillXdrPath));
        ModelAndView modelAndView = new ModelAndView(SecurityFliterUtils.whiteListSecurityCode(drillXdrPath));
        // For a redirect view, Spring exposes these model attributes to the target as query
        // parameters.
        modelAndView.addAllObjects(xdrParams);
        return modelAndView;
    }
    
    /**
     * 获取时间列表.<br>
     * <p>
     * @param request request对象
     * @param response 响应
     * @return 返回结果
     */
    @RequestMapping("/getTimeList.action")
    public ModelAndView getTimeList(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] CommonController---getTimeList start");
        // 获取参数
        Map<String, Object> param = SEQCommonServiceUtil.getRequestParams(request);
        JSONArray result = null;
        // The three values below are read only after extendBaseParam has processed the map.
        SEQCommonServiceUtil.extendBaseParam(param);
        Object selectedInterval = param.get("interval");
        Object startTimeUtc = param.get("startTimeUtc");
        Object endTimeUtc = param.get("endTimeUtc");
        // If any of the three is missing, result stays null and that null is passed to
        // handleModelAndView.
        if (null != selectedInterval && null != startTimeUtc && null != endTimeUtc)
        {
            
            String interval = selectedInterval.toString();
            // Non-numeric times throw NumberFormatException, which is not caught here.
            Long stUtc = Long.valueOf(startTimeUtc.toString());
            Long etUtc = Long.valueOf(endTimeUtc.toString());
            result = commonService.getTimeList(interval, stUtc, etUtc);
        }
        // 返回结果
        return handleModelAndView(result);
    }
    
    /**
     * 功能描述：获取范围时间
     * <br>
     * <p>
     * <li>参数 request 请求</li>
     * <li>参数 response 响应</li>
     * <li>返回 返回给客户端的参数</li>
     */
    @RequestMapping("/getRangeDate.action")
    public ModelAndView getRangeDate(HttpServletRequest request, HttpServletResponse response)
    {
        try
        {
            Map<String, Object> param = getRequestParam(request);
            // The return value is not used; the whole param map, as left by getRangeDate, is what
            // the client receives.
            SEQCommonServiceUtil.getRangeDate(param);
            return handleModelAndView(param);
        }
    	catch (net.sf.json.JSONException e)
    	{
            // Only JSONException is caught; the filtered message is logged and a null view
            // returned.
            logger.error("[WEBCORE] SEQCommonController getRangeDate failed throws Exception!"
                    + SecurityFliterUtils.whiteListSecurityCode(e.getMessage()));
    		return null;
    	}
    }
    
    /**
     * 根据switchId 获取开关状态
     * <br>
     * @param request 请求
     * @param response 返回
     * @return 返回开关状态
     */
    @RequestMapping("/getSwitchStatusBySwitchId.action")
    public ModelAndView getSwitchStatusBySwitchId(HttpServletRequest request, HttpServletResponse response)
    {
        Object switchIdObj = request.getParameter("switchId");
        String switchId = "-1";
        // With no switchId parameter the reply is switchId "-1" and status 1, meaning off.
        int switchStatus = 1; // 0:开，1关
        if (null != switchIdObj) 
        {
            switchId = switchIdObj.toString();
            // A non-numeric switchId throws NumberFormatException from Integer.valueOf.
            switchStatus = SpringContextUtils.geSwitchStatusBySwitchId(Integer.valueOf(switchId));
        }
        
        //组装结果
        Map<String, String> result = new HashMap<String, String>();
        result.put("switchId", switchId);
        result.put("switchStatus", String.valueOf(switchStatus));
        return handleModelAndView(JSONObject.fromObject(result));
    }
    
    /**
     * 根据switchId 获取开关状态
     * <br>
     * @param request 请求
     * @param response 返回
     * @return 返回开关状态
     */
    @RequestMapping("/getTargetSwitchCurrStatus.action")
    public ModelAndView getTargetSwitchCurrStatus(HttpServletRequest request, HttpServletResponse response)
    {
        Object switchIdObj = request.getParameter("switchId");
        String switchId = "-1";
        int switchStatus = 1; // 0:开，1关
        if (null != switchIdObj) 
        {
            switchId = switchIdObj.toString();
            // Unlike the previous handler, the id is passed as a string and is not parsed to a
            // number.
            switchStatus = SwitchServlet.getTargetSoftwareSwitch(switchId);
        }
        
        //组装结果
        Map<String, String> result = new HashMap<String, String>();
        result.put("switchId", switchId);
        result.put("switchStatus", String.valueOf(switchStatus));
        return handleModelAndView(JSONObject.fromObject(result));
    }

    /**
     * 获取OTT表状态
     *
     * @return OTT表状态
     */
    @RequestMapping("/getOttTableStatus.action")
    public ModelAndView getOttTableStatus( )
    {
        //组装结果
        Map<String, Object> result = SEQCommonServiceUtil.getOttTableStatus();
        // Takes no request input; the status map from SEQCommonServiceUtil is returned as JSON.
        return handleModelAndView(JSONObject.fromObject(result));
    }
    
    /**
     * 
     * 获取历史时间段内的假期信息
     */
    @RequestMapping("/getHisHolidayInfo.action")
    public ModelAndView getHisHolidayInfo(HttpServletRequest request, HttpServletResponse response)
    {
        String startTime = "";
        String endTime  = "";
        List<Map<String, String>> list = new ArrayList<>();
        // Both times are required; otherwise an empty list is returned under "list".
        if(null != request.getParameter("startTime") && null != request.getParameter("endTime"))
        {
            startTime = request.getParameter("startTime");
            endTime = request.getParameter("endTime");
            list = HolidayUtils.getHisHolidayInfo(startTime, endTime);
        }
        //组装结果
        Map<String, Object> result = new HashMap<>();
        result.put("list", list);
        return handleModelAndView(JSONObject.fromObject(result));
    }
}
