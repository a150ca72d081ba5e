/*
 * Keeps per-user string values in the properties file serverCookies.properties obtained from
 * ConfigUtils, storing each under the caller's key with the current user name appended. Every
 * method is synchronized on the class, so the load, change and full rewrite done by one call does
 * not interleave with another call in the same JVM. Each write truncates the file and stores the
 * whole property set again.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerCookiesUtils {
	private static final Logger logger = LoggerFactory.getLogger(ServerCookiesUtils.class);

	// 全局用户标志
	private static final String ISALLUSER = "1";


	/**
	 * 保存cookie信息
	 * @param key
	 * @param cookies
	 * @return
	 */
	public synchronized static boolean setServerCookies(String key, String cookies)
	{

		File file = ConfigUtils.getFile("serverCookies.properties");
		// String concatenation turns a null user name into "null", so calls without a user share
		// the entries stored under key + "null".
		String user = "" + SpringContextUtils.getUserName();
        OutputStream in = null;
		try
		{
			if(!file.exists())
			{
				if(!file.createNewFile())
				{
					return false;
				}
			}
			Properties properties = ConfigUtils.getPropertiesByFile(file);
			properties.setProperty(key + user, cookies);
			in = Files.newOutputStream(file.toPath(),StandardOpenOption.CREATE,StandardOpenOption.WRITE,StandardOpenOption.TRUNCATE_EXISTING);
			properties.store(in, null);
		}
		catch(IOException e)
		{
			logger.error("[WEBCORE] ServerCookiesUtils setServerCookies create file " + file + "is fail!");
			return false;
		}
		finally
		{
			CloseableUtils.closeStream(in);
		}

		return true;
	}


	/**
	 * 获取制定的cookie的value
	 * @param key
	 * @return
	 */
	public synchronized static String getCookies(String key)
	{
		String user = "" + SpringContextUtils.getUserName();
		File file = ConfigUtils.getFile("serverCookies.properties");
		InputStream in = null;
		String value = null;
		try 
		{
			in = new FileInputStream(file);
			Properties properties = ConfigUtils.getProperties(in);
			// Reads the same key + user name composite that setServerCookies writes; a missing
			// file is logged and, like a missing key, yields an empty string.
			value = properties.getProperty(key + user);
		} 
		catch (FileNotFoundException e)
		{
			logger.error("[WEBCORE] ServerCookiesUtils getCookies throws FileNotFoundException!");
		}
		finally
		{
			CloseableUtils.closeStream(in);
		}
		
		//cookies没有则返回空字符串
		if(value == null)
		{
			value = "";
		}

		return value;
	}
	

	
	/**
	 * 删除cookie信息
	 * @param key
	 * @param isAllUser是否是所属用户 1：是，其他：否
	 * @return
	 */
	public synchronized static boolean delServerCookies(String key, String isAllUser)
	{

		File file = ConfigUtils.getFile("serverCookies.properties");
		Map<String, Object> proMap = new HashMap<String, Object>();
		String user = "" + SpringContextUtils.getUserName();
		OutputStream in = null;
		try
		{
			if(!file.exists())
			{
				if(!file.createNewFile())
				{
					return false;
				}
			}
			String proKey;
			String proValue;
			Properties properties = ConfigUtils.getPropertiesByFile(file);
			Set set = properties.keySet();
			Iterator it = set.iterator();
			while(it.hasNext())
			{
				proKey = (String)it.next();
				proValue = properties.getProperty(proKey);
				// With isAllUser "1" any key containing key as a substring is dropped, whatever
				// user suffix it has, e.g. key "tok" also removes "mytokbob"; otherwise only the
				// exact key + user entry is dropped.
				if(ISALLUSER.equals(isAllUser))
				{
					if(!proKey.contains(key))
					{
						proMap.put(proKey, proValue);
					}
				}
				else
				{
					if(!proKey.equals((key + user)))
					{
						proMap.put(proKey, proValue);
					}
				}
			}
			
			// Kept entries were gathered in proMap because the loop iterates the property key set
			// itself; the set is then replaced and the file rewritten.
			properties.clear();
			properties.putAll(proMap);
			in = Files.newOutputStream(file.toPath(),StandardOpenOption.CREATE,StandardOpenOption.WRITE,StandardOpenOption.TRUNCATE_EXISTING);
			properties.store(in, null);
		}
		catch(IOException e)
		{
			logger.error("[WEBCORE] ServerCookiesUtils delServerCookies create file " + file + "is fail!");
			return false;
		}
		finally
		{
			CloseableUtils.closeStream(in);
		}

		return true;
	}	
}
