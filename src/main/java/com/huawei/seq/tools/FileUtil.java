/*
 * Builds SQL strings from templates by flattening whitespace and substituting $name$ placeholders,
 * and reads a whole file into a byte array. The class-and-name overloads load the template text
 * through SqlTemplateUtils, and the overloads without parameters pass an empty map. Every path
 * ends in the string-and-map getSql, which logs the final SQL only when the isDebugEnable setting
 * equals "true" in any case.
 */
package com.huawei.seq.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil
{
    private static final Logger logger = LoggerFactory.getLogger(InvokeCaller.class);
    
    public static String getSql(Class cls,String name, HashMap<String,Object> paras)
    {
        String str = SqlTemplateUtils.getSqlByResouce(cls,name);
        return getSql(str,paras);
    }
    
    public static String getSql(Class cls,String name)
    {
        HashMap<String, Object> paras = new HashMap<String,Object>();
        return getSql(cls, name, paras);
    }

    public static String getSql(String sqltemplate, HashMap<String,Object> paras)
    {
        String sqltmp = sqltemplate;
        // CR, LF and tab become spaces, and then runs of two or more spaces shrink to one, so a
        // multi-line template ends up on a single line. For example, "SELECT *\n\t  FROM T"
        // becomes "SELECT *    FROM T" and then "SELECT * FROM T".
        sqltmp = sqltmp.replace("\r"," ");
        sqltmp = sqltmp.replace("\n"," ");
        sqltmp = sqltmp.replace("\t"," ");

        sqltmp = sqltmp.replaceAll(" {2,}"," ");

        Set<Map.Entry<String,Object>> entrySet= paras.entrySet();
        Iterator<Map.Entry<String,Object>> iterator = entrySet.iterator();
        while(iterator.hasNext())
        {
            Map.Entry<String,Object> entry= iterator.next();
            // Each key is wrapped in dollar signs and replaced literally (String.replace, not a
            // regex) with the value's string form, so a null value inserts "null". For example,
            // key id with value 5 turns "WHERE ID=$id$" into "WHERE ID=5". Placeholders with no
            // matching key stay in the output.
            sqltmp = sqltmp.replace("$"+entry.getKey()+"$",""+entry.getValue());
        }

        if("true".equalsIgnoreCase(ConfigUtils.getConfigValue("isDebugEnable")))
        {
            logger.debug("[WEBCORE] ###SQL : " + sqltmp);
        }
        return sqltmp;
    }

    public static String getSql(String sqltemplate)
    {
        HashMap<String,Object> paras = new HashMap<String,Object>();

        return getSql(sqltemplate,paras);
    }
    
	public static byte[] file2Bytes(File file) {
		// The array is sized from file.length() cast to int and filled by one read call. An
		// IOException returns null. Otherwise the array is returned whatever count read gave back,
		// and only a count of -1 is logged, at debug level.
		byte[] bytes = new byte[(int) file.length()];
		InputStream in = null;
		int count = 0;
		try {
			in = new FileInputStream(file);
			count = in.read(bytes);
			
			if(-1 == count)
			{
				logger.debug("[WEBCORE] FileUtil->>" +file.getName());
			}
		} catch (IOException e) {
			logger.error("[WEBCORE] FileUtil file2Bytes throws IOException!");
			return null;
		} finally {
			CloseableUtils.closeStream(in);
		}
		return bytes;
	}
}
