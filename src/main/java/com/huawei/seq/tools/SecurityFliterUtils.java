/*
 * Filters text down to whitelisted characters, checks download and upload file types, checks that
 * a requested download path lies under a root directory and belongs to the current user, and reads
 * a reader into lines with a length limit. A static block fills one map of permitted characters
 * and copies it, minus CR and LF, into a second map for log text. whiteListSecurityCodeBase keeps
 * only characters found in the map it is given, and most public filters delegate to it. The
 * download checks whitelist the requested path, walk the root directory tree comparing canonical
 * paths, then match one path segment against "public", the user's roles or the user name read from
 * SpringContextUtils.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.common.Const;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 安全加固工具类
 *
 **/
public class SecurityFliterUtils
{
    private static final Logger logger = LoggerFactory.getLogger(SecurityFliterUtils.class);


    /*
     * 下载文件后缀名类型限制 
     */
    private static final String[] SEQ_DOWNLOAD_SUFFIX = {"zip","pdf","xlsx","xls","csv","txt","mht"};
    
    /*
     *   上传文件后缀名类型限制
     */
    private static final String[] SEQ_UPLOAD_SUFFIX = {"csv","jar"};
    /*
     * 特殊字符添加
     */
    private static final HashMap<String,String> KEY_STR_HASH = new HashMap<String, String>();
    /**
     * Holds the same characters as KEY_STR_HASH except CR and LF, because the copy at the end of
     * the static block is taken before those two are added; loggerwhiteListSecurityCode uses it so
     * logged text stays on one line.
     */
    private static final HashMap<String, String> LOGGER_STR_HASH = new HashMap<String, String>();
    /**
     * Inclusive bounds of the whitelisted Chinese character block; the loop below adds 40869 -
     * 19968 + 1 = 20902 characters.
     */
    private static final int CHINESE_CHARACTER_START = 19968;
    private static final int CHINESE_CHARACTER_END = 40869;
    /**
     * Number of ASCII digits added, 0 through 9.
     */
    private static final int COUNT = 10;
    /**
     * Code points of punctuation marks outside ASCII, named by the constants; each is cast to char
     * and whitelisted below next to its ASCII counterpart.
     */
    private static final int COLON = 65306;
    private static final int HYPHENS = 8212;
    private static final int LEFT_ANGLE_BRACKET = 12298;
    private static final int RIGHT_ANGLE_BRACKET = 12299;
    private static final int LEFT_PARENTHESIS = 65288;
    private static final int RIGHT_PARENTHESIS = 65289;
    private static final int LEFT_BRACKET = 12304;
    private static final int RIGHT_BRACKET = 12305;
    private static final int EXCLAMATION_MARK = 65281;
    private static final int POINT_NUMBER = 8230;
    private static final int QUESTION_MARK = 65311;
    private static final int PERIOD = 12290;
    private static final int COMMA = 65292;
    private static final int CHCOMMA = 12289;
    /**
     * ASCII codes of the two path separator characters; both are whitelisted whatever
     * File.separator is on the running platform, so paths of either style keep their separators.
     */
    private static final int FILE_SEPATAR1 = 47;
    private static final int FILE_SEPATAR2 = 92;
    static 
    {
    	// Each entry maps a character to itself, so the filter's lookup returns the very character
    	// that was tested; a key that is absent is what removes a character.
    	KEY_STR_HASH.put(":", ":");
    	KEY_STR_HASH.put(String.valueOf((char)COLON), String.valueOf((char)COLON));
    	KEY_STR_HASH.put(",", ",");
    	KEY_STR_HASH.put(".", ".");
    	KEY_STR_HASH.put(String.valueOf((char)HYPHENS), String.valueOf((char)HYPHENS));
    	KEY_STR_HASH.put("-", "-");
    	KEY_STR_HASH.put("_", "_");
    	KEY_STR_HASH.put(" ", " ");
    	KEY_STR_HASH.put("<", "<");
    	KEY_STR_HASH.put(">", ">");
    	KEY_STR_HASH.put(String.valueOf((char)LEFT_ANGLE_BRACKET), String.valueOf((char)LEFT_ANGLE_BRACKET));
    	KEY_STR_HASH.put(String.valueOf((char)RIGHT_ANGLE_BRACKET), String.valueOf((char)RIGHT_ANGLE_BRACKET));
    	KEY_STR_HASH.put("(", "(");
    	KEY_STR_HASH.put(")", ")");
    	KEY_STR_HASH.put(String.valueOf((char)LEFT_PARENTHESIS), String.valueOf((char)LEFT_PARENTHESIS));
    	KEY_STR_HASH.put(String.valueOf((char)RIGHT_PARENTHESIS), String.valueOf((char)RIGHT_PARENTHESIS));
    	KEY_STR_HASH.put(String.valueOf((char)LEFT_BRACKET), String.valueOf((char)LEFT_BRACKET));
    	KEY_STR_HASH.put(String.valueOf((char)RIGHT_BRACKET), String.valueOf((char)RIGHT_BRACKET));
    	KEY_STR_HASH.put("[", "[");
    	KEY_STR_HASH.put("]", "]");
    	KEY_STR_HASH.put("{", "{");
    	KEY_STR_HASH.put("}", "}");
    	KEY_STR_HASH.put("~", "~");
    	KEY_STR_HASH.put("!", "!");
    	KEY_STR_HASH.put(String.valueOf((char)EXCLAMATION_MARK), String.valueOf((char)EXCLAMATION_MARK));
    	KEY_STR_HASH.put("@", "@");
    	KEY_STR_HASH.put("#", "#");
    	KEY_STR_HASH.put("$", "$");
    	KEY_STR_HASH.put("%", "%");
    	KEY_STR_HASH.put("^", "^");
    	KEY_STR_HASH.put(String.valueOf((char)POINT_NUMBER), String.valueOf((char)POINT_NUMBER));
    	KEY_STR_HASH.put("&", "&");
    	KEY_STR_HASH.put("*", "*");
    	KEY_STR_HASH.put("+", "+");
    	KEY_STR_HASH.put("|", "|");
    	KEY_STR_HASH.put("=", "=");
    	KEY_STR_HASH.put(String.valueOf((char)FILE_SEPATAR1), String.valueOf((char)FILE_SEPATAR1));
    	KEY_STR_HASH.put(String.valueOf((char)FILE_SEPATAR2), String.valueOf((char)FILE_SEPATAR2));
    	// File.separator repeats one of the two separators just added; putting an existing key
    	// again leaves the map unchanged.
    	KEY_STR_HASH.put(File.separator, File.separator);
    	KEY_STR_HASH.put("\"", "\"");
    	KEY_STR_HASH.put("'", "'");
    	KEY_STR_HASH.put("?", "?");
    	KEY_STR_HASH.put(";", ";");
    	KEY_STR_HASH.put(String.valueOf((char)QUESTION_MARK), String.valueOf((char)QUESTION_MARK));
    	KEY_STR_HASH.put(String.valueOf((char)PERIOD), String.valueOf((char)PERIOD));
    	KEY_STR_HASH.put(String.valueOf((char)COMMA), String.valueOf((char)COMMA));
    	KEY_STR_HASH.put(String.valueOf((char)CHCOMMA), String.valueOf((char)CHCOMMA));
    	
    	
    	//A-Z a-z
    	int num = 25;
    	// Adds the 26 upper-case and 26 lower-case ASCII letters, 'A'+0 through 'A'+25 and 'a'+0
    	// through 'a'+25.
    	for(int i=0;i<=num;i++)
    	{
    		KEY_STR_HASH.put(String.valueOf((char)('A' + i)), String.valueOf((char)('A' + i)));
    		KEY_STR_HASH.put(String.valueOf((char)('a' + i)), String.valueOf((char)('a' + i)));
    	}
    	
    	// Uses <= so both bounds of the Chinese character range are included.
    	for(int i=0;i<=(CHINESE_CHARACTER_END - CHINESE_CHARACTER_START);i++)
        {
    		KEY_STR_HASH.put(String.valueOf((char)(CHINESE_CHARACTER_START + i)), String.valueOf((char)(CHINESE_CHARACTER_START + i)));
    	}
    	
    	for(int i=0;i<COUNT;i++)
    	{
    		KEY_STR_HASH.put(String.valueOf(i), String.valueOf(i));
    	}
    	// The snapshot is taken here so the two lines after it, LF and CR, go only into
    	// KEY_STR_HASH.
    	LOGGER_STR_HASH.putAll(KEY_STR_HASH);
    	KEY_STR_HASH.put("\n", "\n");
    	KEY_STR_HASH.put("\r", "\r");
    	
    }
    /**
     * 全部白名单过滤
     * @param srcStr
     * @return 
     */
    public static String allwhiteListSecurityCode(String srcStr)
    {
    	StringBuffer filtered=new StringBuffer();
    	// Null input gives an empty string, as in whiteListSecurityCodeBase.
    	if(srcStr == null)
    	{
    		return "";
    	}
    	// Each character goes out as its decimal code and comes back through
    	// whiteListSecurityCode; the decimal form holds only digits 0-9, all of which are
    	// whitelisted, so it parses back to the same code, e.g. 'A' -> "65" -> "65" -> 65 -> 'A',
    	// and every character of the input is appended.
    	for (int i = 0; i < srcStr.length(); i++)
        {
        	char c = srcStr.charAt(i);
        	int intC = (int) c;
        	String temp = String.valueOf(intC);
        	String temp1 = whiteListSecurityCode(temp);
        	intC = Integer.parseInt(temp1);
        	c = (char)intC;
        	filtered.append(c);
        	temp = "";
        	temp1 = "";
        }
    	return filtered.toString();

    }
    /**
     * 白名单处理（日志用，不保留换行符）
     *
     * @return 包含安全字段组成的字符串
     */
    public static String loggerwhiteListSecurityCode(String srcStr)
    {
    	// CR and LF are dropped here while whiteListSecurityCode keeps them, e.g. "a\r\nb" becomes
    	// "ab".
    	return whiteListSecurityCodeBase(LOGGER_STR_HASH, srcStr);
    }
    /**
     * 白名单处理
     *
     * @return 包含安全字段组成的字符串
     */
    public static String whiteListSecurityCode(String srcStr)
    {
    	// Keeps CR and LF, e.g. "a<b>\n" passes whole, while a tab is removed.
    	return whiteListSecurityCodeBase(KEY_STR_HASH, srcStr);
    }
    /**
     * 白名单处理 只支持字母或者数字，汉字以及常用符号过滤
     *
     * @param srcStr
     *            源字符串
     * @return 仅包含安全字段组成的字符串
     */
    public static String whiteListSecurityCode4KeyStr(String srcStr)
    {
        // Uses the same map as whiteListSecurityCode, so this and the three other suffixed
        // variants below return the same result as it for any input.
        return whiteListSecurityCodeBase(KEY_STR_HASH, srcStr);
    }
    
    /**
     * 白名单处理 字母、数字、汉字、下划线、常用符号集的过滤
     *
     * @param srcStr
     *            源字符串
     * @return 仅包含安全字段组成的字符串
     */
    public static String whiteListSecurityCode4NormalStr(String srcStr)
    {
        return whiteListSecurityCodeBase(KEY_STR_HASH, srcStr);
    }
    
    /**
     * 白名单处理 字母、数字、汉字、常用符号集的过滤
     *
     * @param srcStr
     *            源字符串
     * @return 仅包含安全字段组成的字符串
     */
    public static String whiteListSecurityCode4NumberStr(String srcStr)
    {
        return whiteListSecurityCodeBase(KEY_STR_HASH, srcStr);
    }

    /**
     * 白名单处理 字母、数字、汉字、常用符号集的过滤
     *
     * @param srcStr
     *            源字符串
     * @return 仅包含安全字段组成的字符串
     */
    public static String whiteListSecurityCode4FormulaStr(String srcStr)
    {
        return whiteListSecurityCodeBase(KEY_STR_HASH, srcStr);
    }
    
    /**
     * 白名单处理 只保留在指定白名单中的字符
     *
     * @param hashMap
     *            白名单字符集
     * @param srcStr
     *            源字符串
     * @return 仅包含安全字段组成的字符串
     */
    private static String whiteListSecurityCodeBase(HashMap<String,String> hashMap, String srcStr)
    {
        StringBuffer filtered = new StringBuffer();
        
        // Null gives an empty string rather than null, so callers can call string methods on the
        // result without a check.
        if(srcStr == null)
        {
            return "";
        }
        
        for (int i = 0; i < srcStr.length(); i++)
        {
        	// Each UTF-16 char is looked up alone as a one-character string; no surrogate is in
        	// either map, so both halves of a supplementary character are dropped, and any other
        	// absent character is removed with no placeholder, e.g. "a\tb" gives "ab".
        	if(hashMap.get(srcStr.charAt(i)+"") != null)
        	{
        		filtered.append(hashMap.get(srcStr.charAt(i)+""));
        	}
        }
        return filtered.toString();
    }

    /**
     * 校验导出文件下载路径是否为合法路径<br>
     * 合法路径说明：<br>
     * 1、路径中每一个字符都是受保护的字符<br>
     * 2、路径为导出文件指定的路径
     *
     * @param rootPath
     *            合法路径
     * @param exportPath
     *            导出文件路径
     * @return true:合法<br>
     *         false:非法
     */
    public static boolean checkReportDownLoadPath(String rootPath, String exportPath, String fileType, int userType)
    {
        //校验导出文件路径
    	exportPath = whiteListSecurityCode(exportPath);

    	// The whitelisted path is used from here on for both the file test and the ownership test,
    	// so characters removed by the filter are absent from the path that is checked.
    	File exportFile =  new File(exportPath);

    	boolean currentValue = false;
    	
    	// A directory is checked with the two-argument overload, which ignores fileType and does
    	// not whitelist rootPath; anything else, including a path that does not exist, goes to the
    	// three-argument overload with its type check.
    	if(exportFile.isDirectory())
    	{
    		currentValue = checkDownLoadPath(rootPath, exportPath);
    	}
    	else
    	{
    		currentValue = checkDownLoadPath(rootPath, exportPath,fileType);
    	}
    	if(!currentValue)
    	{
    		return false;
    	}
    	//校验是否为本人导出的文件
        String value = null;
    	// userType 0 means public, 1 group, and any other value the current user; each case takes
    	// the path text after its export-path constant up to the next separator and compares that
    	// one segment, e.g. a path ending in EXPORT_REPORT_PUBLIC_PATH + "public" + separator +
    	// "r.zip" yields "public".
    	switch(userType)
    	{
    	case 0: //public
    		value = exportPath.substring(exportPath.indexOf(Const.EXPORT_REPORT_PUBLIC_PATH) + Const.EXPORT_REPORT_PUBLIC_PATH.length());
    		if(value.indexOf(File.separator) >= 0)
    		{
    			value = value.substring(0, value.indexOf(File.separator));
    		}
    		if("public".equals(value))
    		{
    			return true;
    		}
    		break;
    	case 1: //group
    		value = exportPath.substring(exportPath.indexOf(Const.EXPORT_REPORT_GROUP_PATH) + Const.EXPORT_REPORT_GROUP_PATH.length());
    		int indexid = value.indexOf(File.separator);
    		if(indexid > 0)
    		{
    			value = value.substring(0, indexid);
    		}
			String userName = SpringContextUtils.getUserName();
			List<Map<String, String>> userRoles =  SpringContextUtils.getRoleManager(userName);
			String tempValue;
			// Returns true on the first role whose "en_US" value, converted by
			// TransChinaAndAscillUtil.toCode, equals the segment; a user with no roles gets false.
			for(Map<String, String> userRole : userRoles)
			{
				tempValue = TransChinaAndAscillUtil.toCode(userRole.get("en_US"));
				if(value.equals(tempValue))
				{
					return true;
				}
			}
			break;
    	default: //user
    		value = exportPath.substring(exportPath.indexOf(Const.EXPORT_REPORT_PRIVATE_PATH) + Const.EXPORT_REPORT_PRIVATE_PATH.length());
    		if(value.indexOf(File.separator) >= 0)
    		{
    			value = value.substring(0, value.indexOf(File.separator));
    		}
    		// userName is the variable declared in case 1: a switch block is one scope, so it is
    		// visible here and is simply assigned afresh.
    		userName = SpringContextUtils.getUserName();
    		userName = TransChinaAndAscillUtil.toCode(userName);
    		// The segment must equal the converted name exactly; only the first segment after the
    		// constant is compared, so deeper folders do not affect ownership.
    		if(userName.equals(value))
    		{
    			return true;
    		}
    		break;
    	}
    	return false;
    	
    }
    /**
     * 校验导出文件下载路径是否为合法路径<br>
     * 合法路径说明：<br>
     * 1、路径中每一个字符都是受保护的字符<br>
     * 2、路径为导出文件指定的路径
     *
     * @param rootPath
     *            合法路径
     * @param exportPath
     *            导出文件路径
     * @return true:合法<br>
     *         false:非法
     */
    public static boolean checkDownLoadPath(String rootPath, String exportPath, String fileType, int userType)
    {
        //校验导出文件路径
    	exportPath = whiteListSecurityCode(exportPath);

    	File exportFile =  new File(exportPath);

    	boolean currentValue = false;
    	
    	if(exportFile.isDirectory())
    	{
    		currentValue = checkDownLoadPath(rootPath, exportPath);
    	}
    	else
    	{
    		currentValue = checkDownLoadPath(rootPath, exportPath,fileType);
    	}
    	if(!currentValue)
    	{
    		return false;
    	}
    	//校验是否为本人导出的文件
        String value = exportPath.substring(exportPath.indexOf(Const.EXPORT_PATH) + Const.EXPORT_PATH.length());
        // The owner segment is cut once before the switch, because all three cases compare the
        // same text that follows Const.EXPORT_PATH.
        int separatorIndex = value.indexOf(File.separator);
        if(separatorIndex >= 0)
        {
            value = value.substring(0, separatorIndex);
        }

    	switch(userType)
    	{
    	case 0: //public
    		if("public".equals(value))
    		{
    			return true;
    		}
    		break;
    	case 1: //group
			String userName = SpringContextUtils.getUserName();
			List<Map<String, String>> userRoles =  SpringContextUtils.getRoleManager(userName);
			String tempValue;
			for(Map<String, String> userRole : userRoles)
			{
				// Folder names here are decimal String.hashCode values rather than converted
				// names, e.g. a role whose "en_US" value is "a" matches the segment "97"; a
				// negative hash keeps its minus sign.
				tempValue = "" + userRole.get("en_US").hashCode();
				if(value.equals(tempValue))
				{
					return true;
				}
			}
			break;
    	default: //user
    		userName = SpringContextUtils.getUserName();
    		// Same hashing for the user's own folder: a user named "a" owns the segment "97".
    		userName = "" + userName.hashCode();
    		if(userName.equals(value))
    		{
    			return true;
    		}
    		break;
    	}
    	return false;
    	
    }

    /**
     * 校验导出文件下载路径是否为合法路径<br>
     * 合法路径说明：<br>
     * 1、路径中每一个字符都是受保护的字符<br>
     * 2、路径为导出文件指定的路径
     *
     * @param rootPath
     *            合法路径
     * @param exportPath
     *            导出文件路径
     * @return true:合法<br>
     *         false:非法
     */
    public static boolean checkDownLoadPath(String rootPath, String exportPath, String fileType)
    {
        //校验导出文件路径
    	rootPath = whiteListSecurityCode(rootPath);
    	// A single replace pass turns each non-overlapping doubled separator into one, so "a//b"
    	// becomes "a/b" while "a///b" becomes "a//b".
    	rootPath = rootPath.replace(File.separator + File.separator, File.separator);
    	exportPath = whiteListSecurityCode(exportPath);

    	boolean resultValue = false;
    	File rigthFile =  new File(rootPath);
    	File exportFile =  new File(exportPath);
    	
    	// The root must exist as a directory; otherwise the result stays false and an error is
    	// logged.
    	if (rigthFile.isDirectory())
    	{
    		//下载类型白名单过滤 
    		if(checkCurrentFileIsInDir(exportFile, rigthFile) 
    		        && ifAccecptFileType(fileType))
    		{
    			// Reached only when the export file was found as a non-directory entry somewhere
    			// under the root tree and fileType exactly matches an allowed download suffix; the
    			// tree walk runs first and the suffix check only when it succeeds.
    			resultValue = true;
    		}
    	}
    	else
    	{
    		logger.error("[WEBCORE] rootPath isn't Directory!");
    	}
		logger.info("[WEBCORE] SecurityFliterUtils-->checkDownLoadPath result " + resultValue);
        return resultValue;
    	
    }
    
    /**
     * Depth-first walk of baseDir: directories are recursed into and never match themselves, and a
     * non-directory entry matches when its canonical path equals that of exportFile, so paths that
     * differ only by ".." segments or links compare by their resolved form.
     */
    private static boolean checkCurrentFileIsInDir(File exportFile, File baseDir)
    {
		File[] files;
		boolean result = false;
		if(baseDir.isDirectory())
		{
			files = baseDir.listFiles();
			if(files != null)
			{
				for(File file : files)
				{
					// The |= keeps evaluating every child even after a match, so the whole tree is
					// always walked; an empty directory, or one whose listFiles returns null,
					// contributes false.
					result |= checkCurrentFileIsInDir(exportFile, file);
				}
			}
			
			return result;
		}

		try
		{
			if(!baseDir.getCanonicalPath().equals(exportFile.getCanonicalPath()))
			{
				return false;
			}
		}
		catch(IOException e)
		{
			// An I/O error while resolving either path counts as no match rather than propagating.
			logger.error("[WEBCORE] SecurityFliterUtils-->checkCurrentFileIsInDir get File CanonicalPath Error!");
			return false;
		}
		
		return true;
    }

    /**
     * 校验导出目录是否为合法路径<br>
     * 合法路径说明：<br>
     * 导出目录位于合法路径之下
     *
     * @param rootPath
     *            合法路径
     * @param exportPath
     *            导出文件路径
     * @return true:合法<br>
     *         false:非法
     */
    public static boolean checkDownLoadPath(String rootPath, String exportPath)
    {
        //校验导出文件路径

    	boolean resultValue = false;
    	File rigthFile =  new File(rootPath);
    	File exportFile =  new File(exportPath);
    	
    	// Both root and export path must be existing directories; the export path is matched only
    	// among entries below the root, so passing the root itself as exportPath gives false
    	// because the root is never compared with itself.
    	if (rigthFile.isDirectory() && exportFile.isDirectory())
    	{
    		resultValue = checkCurrentDirIsInDir(exportFile, rigthFile);
    	}
    	else
    	{
    		logger.error("[WEBCORE] rootPath exportFile isn't Directory!");
    	}
		logger.info("[WEBCORE] SecurityFliterUtils-->checkDownLoadPath result" + resultValue);
        return resultValue;
    	
    }
    
    private static boolean checkCurrentDirIsInDir(File exportFile, File baseDir)
    {
		File[] files;
		boolean result = false;
		
		files = baseDir.listFiles();
		if(files == null)
		{
			return false;
		}
		for(File file : files)
		{
			// Returns at the first child whose canonical path equals exportFile's, so unlike the
			// file walk this one can stop early; a plain file passed in as baseDir gets null from
			// listFiles and yields false.
			if(isFileNameSame(file, exportFile))
			{
				return true;
			}
			
			result |= checkCurrentDirIsInDir(exportFile, file);
		}
		
		return result;
    }
    
    /**
     * Exact, case-sensitive match against SEQ_DOWNLOAD_SUFFIX without a dot: "pdf" passes, "PDF"
     * and ".pdf" fail, and null fails because equals(null) is false.
     */
    private static boolean ifAccecptFileType(String fileType) 
    {
		for (int i = 0; i < SEQ_DOWNLOAD_SUFFIX.length; i++) 
		{
			if (SEQ_DOWNLOAD_SUFFIX[i].equals(fileType)) 
			{
				return true;
			}
		
		}
		return false;
	}

	/**
	 * 上传文件类型白名单过滤
	 * 
	 * @param fileType
	 * @return
	 */
	public static boolean isSystemUploadFileType(String fileType) 
	{
		// Same exact, case-sensitive match against SEQ_UPLOAD_SUFFIX, so only "csv" and "jar"
		// return true.
		for (int i = 0; i < SEQ_UPLOAD_SUFFIX.length; i++) 
		{
			if (SEQ_UPLOAD_SUFFIX[i].equals(fileType)) 
			{
				return true;
			}
		}
		return false;
	}


    /**
     * @param baseDir 需要检查的路径
     * @param exportFile 正确的路径
     * @return
     */
    private static boolean isFileNameSame(File baseDir, File exportFile) 
    {
		// Compares full canonical paths, not just file names; an IOException from either side
		// returns false.
		try
		{
			if(!baseDir.getCanonicalPath().equals(exportFile.getCanonicalPath()))
			{
				return false;
			}
		}
		catch(IOException e)
		{
			logger.error("[WEBCORE] SecurityFliterUtils-->checkCurrentDirIsInDir get File CanonicalPath Error!");
			return false;
		}
		
		return true;
	}
    //给外部其他java类获得其中一个hash值的接口,供其余白名单处理所用
    public static HashMap<String,String> getKeyStrHash()
    {
    	// Returns the live map itself, so a caller that adds or removes entries changes what every
    	// KEY_STR_HASH-based filter in this class accepts.
    	return KEY_STR_HASH;
    }
    
    public static HashMap<String,String> getNormalStrHash()
    {
        // Same map object as getKeyStrHash, as is getNumberStrHash below.
        return KEY_STR_HASH;
    }
    public static HashMap<String,String> getNumberStrHash()
    {
        return KEY_STR_HASH;
    }
    
    /**
     * 将文件一行一行读入内存,返回
     *
     * @param fileStream 文件输入流
     * @return the lines, or null when the read fails
     */
    public static List<String> securityReadFile(BufferedReader fileStream)
    {

        // Lines end at LF, CR or CRLF; terminators are not kept and empty lines are, e.g.
        // "a\r\nb\n\nc" gives ["a", "b", "", "c"], and a trailing terminator adds no extra empty
        // line.
        List<String> securityFileLineList = new ArrayList<String>();
        StringBuffer sbuffer = new StringBuffer();
        int intC;
        char c;
        try
        {
        	while(true)
        	{
        		intC = fileStream.read();
        		if(intC == -1)
        		{
        			break;
        		}
        		c = (char)intC;
        		if((c == '\n' || c == '\r'))
        		{
        			securityFileLineList.add(sbuffer.toString());
        			sbuffer.delete(0, sbuffer.length());
        			
        			if(c == '\r')
        			{
        				// After CR one character is peeked with mark(1) and read; if it is not LF,
        				// reset pushes it back so the next pass handles it, and at end of input
        				// there is nothing to push back.
        				fileStream.mark(1);
        				intC = fileStream.read();
        				if(intC != -1 && (char)intC != '\n')
        				{
        					fileStream.reset();
        				}
        			}
        		}
        		else
        		{
        			// A line may hold at most 100000 characters; the next one ends the read with
        			// an empty list, which differs from the null returned on IOException.
        			if(sbuffer.length() >= 100000)
					{
						logger.error("[WEBCORE] SecurityFliterUtils securityReadFile the line is too long!");
						return new ArrayList<String>(0);
					}
					else
	        		{
	        			sbuffer.append(c);
	        		}
        		}
        	}
        }
        catch(IOException e)
        {
        	logger.error("[WEBCORE] SecurityFliterUtils securityReadFile read file is Fail!");
        	// The reader is never closed by this method in any path, so the caller closes it.
        	return null;
        }
        // Text after the last terminator becomes the final line.
        if(sbuffer.length() != 0)
        {
        	securityFileLineList.add(sbuffer.toString());
        	sbuffer.delete(0, sbuffer.length());
        }
        return securityFileLineList;
    }
}
