/*
 * Builds an HTML table report by loading a named SQL query from resources and running it through
 * the PS data-access object. The rows are then rendered with the table.ftl template under a fixed
 * title. Each call runs the query again, and the context argument is not read.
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

public class IQConnectionByNodeAddr implements DispatchReport {

	@Override
	public String handler(WebContext context) {
		// The second argument names the query inside this class's SQL resource, and the report
		// title set below reuses the same name.
		String sql = SqlTemplateUtils.getSqlByResouce(
				IQConnectionByNodeAddr.class, "IQConnectionByNodeAddr");
		@SuppressWarnings("PMD.LawOfDemeter")
		BasicDao dao = SpringContextUtils.getPSBasicDao();
		List<Map<String, Object>> list = dao.queryForList(sql);

		String templateStr = ResouceUtils
				.getResouceByClass(IQConnectionByNodeAddr.class, "table.ftl");

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "IQConnectionByNodeAddr");
		map.put("data", list);
		return TemplateUtils.getHtmlTemplateBy(templateStr, map);
	}

}
