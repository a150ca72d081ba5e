/*
 * Holds the fields parsed from a request's XML: the full name-to-text map, plus the command and
 * connStr values picked out of it. getParameter reads from that map, and setCommandmap replaces
 * the map reference instead of copying it.
 */
package com.huawei.seq.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Flex请求参数封装到Command对象中
 */
public class FlexDataCommand {
	private Map<String, String> commandmap = new HashMap<String, String>();
	private String				command;

	private String				connStr;
	
	@Deprecated
	public String getCommond(){
		return command;
	}
	public String getCommand(){
		return command;
	}
	public Map<String, String> getCommandmap() {
		return commandmap;
	}
	
	public String getParameter(String parameter)
	{
		return commandmap.get(parameter);
	}
	
	public void setCommandmap(Map<String, String> commandmap) {
		this.commandmap = commandmap;
	}

	public void setCommand(String command) {
		this.command = command;
	}
	public String getConnStr() {
		return connStr;
	}
	public void setConnStr(String connStr) {
		this.connStr = connStr;
	}
}
