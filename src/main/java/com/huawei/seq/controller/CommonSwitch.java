/*
 * Two endpoints over the switch data held by SwitchServlet. One reloads every row of
 * pms.seq_web_switch into it. The other looks one switch up through SpringContextUtils and answers
 * with JSON whose retCode is 0 with the row's columns, 1 when no row is found, or 2 when JSON
 * conversion fails. All answers go under the model key json in a plain-text view.
 */
package com.huawei.seq.controller;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.servlet.SwitchServlet;
import com.huawei.seq.tools.PlaintextView;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.util.LinkedCaseInsensitiveMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value="/commonSwitch")
public class CommonSwitch
{

	private static final Logger logger = LoggerFactory.getLogger(ResourceCommon.class);
	
	/**
	 * Reads every column the switch map needs, for all applications, with no filter.
	 */
	private static final String GET_ALL_SWITCH_SQL = "select APPID, SWITCHID, SWITCHCNNAME, SWITCHENNAME," +
			" CURRENTSTATUS, DEFAULTSTATUS, ADDITIONALVALUE, SWITCHFLAG from  pms.seq_web_switch";

	
	/**
	 * 从pms.seq_web_switch重新加载开关信息，刷新内存中的值
	 */
	@RequestMapping("/updateCommonSwitchInfo.action")
    public void updateCommonSwitchInfo(final HttpServletRequest request, final HttpServletResponse response)
    {
        logger.info("[WEBCORE] CommonSwitch->updateCommonSwitchInfo");
		// The current collection is emptied first. Only after that does the query run and its
		// result list get installed through setSwitchMap.
		if(SwitchServlet.getSwitchMap().size() != 0){
			SwitchServlet.getSwitchMap().clear();
		}
		List<Map<String, Object>> switchMap = SpringContextUtils.getPTBasicDao().queryForList(GET_ALL_SWITCH_SQL);
		SwitchServlet.setSwitchMap(switchMap);
    }
	
	@RequestMapping("/getSoftSwitch.action")
    public ModelAndView getSoftSwitch(final HttpServletRequest request, final HttpServletResponse response, int switchId)
    {
        logger.error("[WEBCORE] CommonSwitch->getSoftSwitch");
        // Spring binds switchId from the request parameter of that name. Its string form goes
        // through whiteListSecurityCode before it is echoed in any answer.
        String switchIdStr = SecurityFliterUtils.whiteListSecurityCode(String.valueOf(switchId));
        Map<String, Object> softSwitchInfo = SpringContextUtils.geAllSwitchStatusBySwitchId(switchId);
        
        Map<String,String> errMap = new HashMap<String, String>();
        // A null or empty lookup result is reported as retCode 1 together with the filtered id.
        if (null == softSwitchInfo || softSwitchInfo.isEmpty())
        {
        	logger.error("[WEBCORE] CommonSwitch->getSoftSwitch->the sfotSwitchInfo is null!");
        	errMap.put("retCode", "1");
        	errMap.put("switchId", switchIdStr);
       	 	return handleModelAndView(errMap);
        }
        JSONObject result = null;
        try 
        {
        	// a copy, so that the row in the switch cache keeps its SWITCHID
        	Map<String, Object> cachedRow = softSwitchInfo;
        	// LinkedCaseInsensitiveMap treats switchId and the row's SWITCHID column as one key.
        	// The put below therefore replaces that column in the copy with the filtered id
        	// string.
        	softSwitchInfo = new LinkedCaseInsensitiveMap<Object>();
        	softSwitchInfo.putAll(cachedRow);
        	softSwitchInfo.put("retCode", "0");
        	softSwitchInfo.put("switchId", switchIdStr);
        	logger.info("[WEBCORE] the Switch Info is :" + SecurityFliterUtils.allwhiteListSecurityCode(softSwitchInfo.toString()));
			result = JSONObject.fromObject(softSwitchInfo);
		} catch (JSONException e) 
		{
			// A JSONException yields retCode 2, with the same switchId field as the not-found
			// case.
			logger.error("[WEBCORE] CommonSwitch->getSoftSwitch JSONException!");
        	errMap.put("retCode", "2");
        	errMap.put("switchId", switchIdStr);
       	 	return handleModelAndView(errMap);
		}
        logger.error("[WEBCORE] CommonSwitch->getSoftSwitch finished");
        return handleModelAndView(result);
	}
	
	/**
	 * Null input gives null. Otherwise the object goes under json in a plain-text view.
	 */
	private ModelAndView handleModelAndView (Object json)
    {
        if(null == json){
                 return null;
        }
        ModelAndView mnv = new ModelAndView();
        mnv.setView(new PlaintextView());
        mnv.addObject("json",json);
        return mnv;

    }
}
