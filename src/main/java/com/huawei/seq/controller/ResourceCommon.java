/*
 * Spring controller mapped at /resourceCommon/updateCommonResource that reloads switch settings.
 * It reads every row of common.seq_common_switch through the PT DAO and passes the list to
 * ResourceServlet.setSwitchMap. It writes nothing to the response.
 */
package com.huawei.seq.controller;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.servlet.ResourceServlet;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 获取common schema的资源信息<br>
 * <p>
 * </p>
 */
@Controller
@Scope("prototype")
@RequestMapping("/resourceCommon")
public class ResourceCommon 
{
	private static final Logger logger = LoggerFactory.getLogger(ResourceCommon.class);

	/**
	 * Selects all rows with no filter. Each row becomes a map keyed by the four column names.
	 */
	private static final String GET_ALL_SWITCH_SQL = "select switch_type, switch_id, switch_key, switch_value from common.seq_common_switch";
	
	/**
	 * 获取common schema的资源信息
	 * 
	 * @param request 页面请求
	 * @param response 页面返回
	 */
	@RequestMapping("/updateCommonResource")
	public void updateCommonResource(HttpServletRequest request, HttpServletResponse response)
	{
		logger.info("[WEBCORE] ResourceCommon->updateCommonResource");
		List<Map<String, Object>> switchMap = SpringContextUtils.getPTBasicDao().queryForList(GET_ALL_SWITCH_SQL);
		// Hands the whole fresh list to the servlet on each request.
		ResourceServlet.setSwitchMap(switchMap);
	}

}
