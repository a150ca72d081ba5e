/*
 * Renders a per-user connection report using the same query-then-render steps as the node-address
 * report. The SQL resource named after this class runs against the PS data-access object, and the
 * resulting rows go with a fixed title into table.ftl.
 */
package com.huawei.seq.controller.impl.iq;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.controller.DispatchReport;
import com.huawei.seq.controller.WebContext;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.tools.ResouceUtils;
import com.huawei.seq.tools.SqlTemplateUtils;
import com.huawei.seq.tools.TemplateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IQConnectionByUser implements DispatchReport {

	@Override
	public String handler(WebContext context) {
		String sql = SqlTemplateUtils.getSqlByResouce(IQConnectionByUser.class,
				"IQConnectionByUser");
		@SuppressWarnings("PMD.LawOfDemeter")
		BasicDao dao = SpringContextUtils.getPSBasicDao();
		List<Map<String, Object>> list = dao.queryForList(sql);

		// The template is fetched through IQConnectionByNodeAddr's class, so both reports render
		// through that class's table.ftl resource.
		String templateStr = ResouceUtils.getResouceByClass(
				IQConnectionByNodeAddr.class, "table.ftl");

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "IQConnectionByUser");
		map.put("data", list);
		return TemplateUtils.getHtmlTemplateBy(templateStr, map);
	}

}
