/*
 * Renders the node-address connection report from the PT data-access object. The SQL resource
 * named after this class is run, and its rows are filled under a fixed title into this class's
 * table.ftl template. It follows the same steps as the IQ node-address report, differing only in
 * the data-access object used.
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

public class PTConnectionByNodeAddr implements DispatchReport {

	@Override
	public String handler(WebContext context) {
		String sql = SqlTemplateUtils.getSqlByResouce(
				PTConnectionByNodeAddr.class, "PTConnectionByNodeAddr");
		@SuppressWarnings("PMD.LawOfDemeter")
		BasicDao dao = SpringContextUtils.getPTBasicDao();
		List<Map<String, Object>> list = dao.queryForList(sql);

		String templateStr = ResouceUtils
				.getResouceByClass(PTConnectionByNodeAddr.class, "table.ftl");

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "PTConnectionByNodeAddr");
		map.put("data", list);
		return TemplateUtils.getHtmlTemplateBy(templateStr, map);
	}

}
