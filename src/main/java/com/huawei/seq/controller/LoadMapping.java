/*
 * Builds two static string maps from properties files once, when the class is first loaded: a
 * command mapping and a type configuration. The command map is filled from the bundled
 * commandmapping_common.properties first and then from each file that WebAppUtils.getCmdMapping
 * returns. The type map is filled from the files that WebAppUtils.getTypeConfig returns. Both
 * loadfile overloads parse one source, pass every value through
 * SecurityFliterUtils.allwhiteListSecurityCode and put it into the target map.
 */
package com.huawei.seq.controller;

import com.huawei.seq.tools.CloseableUtils;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.tools.WebAppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加载mapping<br>
 * <p>
 * 加载commandmapping.properties文件
 * </p>
 */
public class LoadMapping
{

    private static final Logger logger = LoggerFactory.getLogger(LoadMapping.class);

    /**
     * Stays null until the static block runs init; afterwards it holds every command entry.
     */
    private static Map<String, String> map = null;

    /**
     * Replaced by a fresh map inside init, so only entries from the type config files remain.
     */
    private static Map<String, String> configType = new HashMap<String, String>();

    static
    {
        init();
    }

    public static Map<String, String> getConfigType()
    {
        // Returns the shared map itself, so callers see the loaded entries and any change they
        // make.
        return configType;
    }

    /**
     * @return map
     */
    public static Map<String, String> getMap()
    {
        return map;
    }

    private static void init()
    {
        // Later puts overwrite earlier ones. A key in the common file is replaced by the same key
        // in any command file, and the last file in the list wins.
        map = new HashMap<String, String>();

        List<File> cmdlist = WebAppUtils.getCmdMapping();
        loadfile(LoadMapping.class.getResourceAsStream("commandmapping_common.properties"),map);

        for (int i = 0; i < cmdlist.size(); i++)
        {
            loadfile(cmdlist.get(i),map);
        }

        List<File> typelist = WebAppUtils.getTypeConfig();
        configType = new HashMap<String, String>();

        for (int i = 0; i < typelist.size(); i++)
        {
            loadfile(typelist.get(i),configType);
        }
    }
	private static void loadfile(File file,Map<String,String> exMap)
	{
		InputStream filein = null;
		Properties properties = new Properties();
		 Set<String> sets;
		try {
			filein = new FileInputStream(file);
			properties.load(filein);
			sets = properties.stringPropertyNames();
			for (String string : sets)
            {
                // The stored value is the filtered form of the property, not the raw text, for
                // every key the file defines.
                exMap.put(string,SecurityFliterUtils.allwhiteListSecurityCode(properties.getProperty(string)));
            }
		} catch (IOException e) {
			// The IOException is logged and swallowed. Entries already put stay in the map, and
			// loading goes on with the next file.
			logger.error("[WEBCORE] LoadMapping loadfile throws IOException!");
		} finally{
			// Closes the stream it opened on both the success path and the failure path.
			CloseableUtils.closeStream(filein);
		}
	}
	
	private static void loadfile(InputStream filein,Map<String,String> exMap)
	{
		Properties properties = new Properties();
		 Set<String> sets;
		try {
			properties.load(filein);
			sets = properties.stringPropertyNames();
			for (String string : sets)
            {
                exMap.put(string,SecurityFliterUtils.allwhiteListSecurityCode(properties.getProperty(string)));
            }
		} catch (IOException e) {
			logger.error("[WEBCORE] LoadMapping loadfile throws IOException!");
		} finally{
			// Closes the stream it was given, so callers must not reuse it afterwards.
			CloseableUtils.closeStream(filein);
		}
	}
}
