/*
 * Reads text into a String from a stream, a class-path resource or a file, all routed through the
 * stream reader, which decodes UTF-8 in 1024-char chunks. Failures are logged and give an empty or
 * partial string rather than an exception; two helpers locate files under the context class
 * loader's root resource path.
 */
package com.huawei.seq.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResouceUtils {

	
	private static final Logger logger = LoggerFactory.getLogger(ResouceUtils.class);
	private static final int BYTE_SIZE = 1024;

	/**
	 * @param in
	 *            指定文件流
	 * @return 内容字符串
	 */
	public static String getResouceByInputStream(InputStream in) {

		// A null stream, e.g. from a resource lookup that found nothing, yields an empty string.
		if (null == in) {
			logger.error("[WEBCORE] ResouceUtils getResouceByInputStream resource not found!");
			return "";
		}
		InputStreamReader isr = null;
		StringWriter writerStr = new StringWriter();
		try {
			// Decodes as UTF-8.
			isr = new InputStreamReader(in, StandardCharsets.UTF_8);
			char[] buffer = new char[BYTE_SIZE];
			int n = 0;
			while (-1 != (n = isr.read(buffer))) {
				writerStr.write(buffer, 0, n);
			}
		} catch (IOException e1) {
			// Text read before the error is still returned.
			logger.error("[WEBCORE] ResouceUtils getResouceByInputStream throws IOException!");
		} finally {
			CloseableUtils.closeStream(isr);
		}
		return writerStr.toString();
	}

	/**
	 * 以classloader方式获取指定资源的字符串
	 *
	 * @param cls
	 *            指定jar包下内容
	 * @param res
	 *            资源名称
	 * @return 文件内容字符串
	 */
	public static String getResouceByClass(Class cls, String res) {
		// A leading slash in res means the class-path root; otherwise it is resolved relative to
		// the class's package.
		String str = getResouceByInputStream(cls.getResourceAsStream(res));
		return str;
	}

	/**
	 * 根据文件对象读取内容
	 *
	 * @param file
	 *            指定文件
	 * @return 文件内容字符串
	 */
	public static String getResouceByFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return getResouceByInputStream(in);
		} catch (FileNotFoundException e) {
			logger.error("[WEBCORE] ResouceUtils getResouceByInputStream throws FileNotFoundException!");
		} finally {
			CloseableUtils.closeStream(in);
		}
		return "";
	}

	public static File getFile(String filename) {
		String path = getContextClassPath();
		// No separator is inserted: a root path like /app/classes/ plus conf.xml gives
		// /app/classes/conf.xml, and an empty root leaves filename relative to the working
		// directory.
		File file = new File(path + "" + filename);
		return file;
	}

	public static String getContextClassPath() {

		URL urlPath = Thread.currentThread().getContextClassLoader().getResource("");
		String path = "";
		if (urlPath != null) {
			path = urlPath.getPath();
		}
		return path;
	}

}
