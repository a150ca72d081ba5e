/*
 * Points several configuration files at the current database host and reports each outcome as a
 * bare HTML page. The host is taken from the first row of an IP table, or a fixed fallback when
 * that table is empty. Each web application listed in a properties file gets its jdbc.properties
 * URLs rewritten through PropertiesFile, and the ODBC ini file gets its CommLinks entry rewritten
 * through the shared IniFile. File errors are appended to the page as text.
 */
package com.huawei.seq.controller.impl.iq;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.controller.DispatchReport;
import com.huawei.seq.controller.WebContext;
import com.huawei.seq.tools.CloseableUtils;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ModifySybaseIQIP implements DispatchReport {

	/**
	 * Shared by all requests; each modifyVal reloads the file before rewriting it.
	 */
	private static IniFile iniFile = new IniFile("/home/cognos/.odbc.ini");
	private static final String PLATFORM_DB_URL_KEY = "netview.sybase.jdbc.url";
	private static final String CS_DB_URL_KEY = "netview.sybase.jdbc.url.Cs";

	@Override
	public String handler(WebContext context) {
		String sql = "SELECT ip FROM dbs.cfg_ip_info";
		@SuppressWarnings("PMD.LawOfDemeter")
		List<Map<String, Object>> list = SpringContextUtils.getPTBasicDao()
				.queryForList(sql);
		Object strIp = "";
		// When several rows are returned, only the first row's ip column is used.
		if(list.size()!=0){
			strIp = list.get(0).get("ip");
		}else {
			strIp = "127.0.0.1";
		}
		StringBuffer outsb = new StringBuffer();
		outsb.append("<html>");
		outsb.append("<body>");
		String br = "<br>";
		outsb.append("current Syabse IQ is " + strIp).append(br);

		String path = ConfigUtils.getInnerConfigValue("webAppFile");
		path = SecurityFliterUtils.whiteListSecurityCode(path);
		File file = new File(path);
		FileInputStream input = null;
		try {
			input = new FileInputStream(file);
			Properties properties = new Properties();
			properties.load(input);
			// Each property value, not its key, names a web application directory. A value of
			// 'app' edits /opt/webserver/webapps/app/WEB-INF/classes/jdbc.properties.
			for(Object key: properties.keySet()){
				String filepath="/opt/webserver/webapps/";
				String keyValue = properties.getProperty(""+key);
				keyValue = SecurityFliterUtils.whiteListSecurityCode(keyValue);
				filepath = filepath + keyValue ;
				filepath = filepath + "/WEB-INF/classes/jdbc.properties";
				outsb.append("modifyIP4File for file=" + filepath);
				outsb.append(modifyIP4File(filepath, ""+strIp));
				outsb.append(br);
			}
		} catch (FileNotFoundException e) {
			outsb.append(file.toString() + " ");
			outsb.append(e.toString());
			outsb.append(br);

		}catch(IOException e){
			outsb.append(file.toString() + " ");
			outsb.append(e.toString());
			outsb.append(br);
		}finally {
			CloseableUtils.closeStream(input);
		}

		StringBuffer sb = new StringBuffer();
		// For host h this builds 'tcpip(host=h;port=2988)', the same port used in the JDBC URL.
		sb.append("tcpip(host=");
		sb.append(strIp);
		sb.append(";port=2988)");
		outsb.append("modifyIP4File for file= /home/cognos/.odbc.ini");
		String strLink = sb.toString();
		if (iniFile.modifyVal("housenetodbc", "CommLinks", strLink) == true) {
			outsb.append(" success");
		} else {
			outsb.append(" failed");
		}
		outsb.append(br);

		outsb.append("</body>");
		outsb.append("</html>");

		return outsb.toString();
	}

	private static String modifyIP4File(String file, String ip) {

		PropertiesFile propertiesFile = new PropertiesFile(file);
		String url = "jdbc:sybase:Tds:" + ip + ":2988/netview";
		boolean ok = propertiesFile.modifyPropertiesFile(PLATFORM_DB_URL_KEY, url);
		// Both keys are attempted, and the file counts as a success only when both calls return
		// true. A key absent from the file is left out and still counts as a success.
		ok = propertiesFile.modifyPropertiesFile(CS_DB_URL_KEY, url) & ok;
		return ok ? " success " : " failed ";
	}

}
