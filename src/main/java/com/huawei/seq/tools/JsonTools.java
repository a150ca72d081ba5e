/*
 * Wraps json-lib to turn lists and objects into JSON text and to parse a JSON array into a list of
 * maps. It also supplies a shared JsonConfig that HTML-encodes every String value during
 * serialization.
 */
package com.huawei.seq.tools;

import com.huawei.wsf.core.HWEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

public class JsonTools {
	
	/**
	 * Built by the first getJsonHtmlEscapeConfig call and returned unchanged afterwards.
	 */
	private static JsonConfig commonJsonConfig = null;
    
	public static String getJsonFromList(List<?> list){
    	JSONArray jsonArray = JSONArray.fromObject(list);    	
    	return jsonArray.toString();
    }
    
    public static String getJsonFromObject(Object object){
    	JSONObject jsonString = JSONObject.fromObject(object);
    	return jsonString.toString();
    }
    
    
    /**
     * The text must parse to a JSON array; a JSON object makes the cast throw ClassCastException.
     */
    public static List<Map<String, Object>> getListFromJson(String jsonStr){
    	JsonConfig jsonConfig = new JsonConfig();
        JSONArray jsonArray = (JSONArray) JSONSerializer.toJSON(jsonStr);
        Map<String,Object> inputMap = new HashMap<String, Object>();
        
        return JSONArray.toList(jsonArray,inputMap, jsonConfig);
    }
    
    
    /*
     * 增加XSS的过滤
     */
    @SuppressWarnings("unchecked")
	public static JsonConfig getJsonHtmlEscapeConfig() {
    	if(null != commonJsonConfig) {
    		return commonJsonConfig;
    	}
    	
    	JsonConfig jsonConfig = new JsonConfig();

    	// Registered for String.class, so both plain String values and String arrays pass through
    	// encodeForHTML.
    	jsonConfig.registerJsonValueProcessor(String.class, new JsonValueProcessor() {

			@Override
			public Object processObjectValue(String key, Object value,
					JsonConfig jconf) {
				return process(value);
			}

			@Override
			public Object processArrayValue(Object value, JsonConfig jconf) {
				// A single String element is encoded; other values that are not String[] come back as
				// an empty array.
				if(value instanceof String){
					return process(value);
				}
				String[] obj = {};
	            if(value instanceof String[]){
	                String[] strs = (String[])value;
	                obj = new String[strs.length];
	                for(int i=0;i<strs.length;i++){
	                    obj[i] = process(strs[i]);
	                }
	            }
	            return obj;
				
			}

			// A null value becomes an empty string, not "null".
			public String process(Object value) {
				String reStr = "";
				if(null != value) {
					reStr = HWEncoder.encodeForHTML(String.valueOf(value));
				}
				return reStr;
			}
        });
    	
    	commonJsonConfig = jsonConfig;
    	return jsonConfig;
    }
}
