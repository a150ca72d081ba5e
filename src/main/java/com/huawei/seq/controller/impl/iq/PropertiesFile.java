/*
 * Replaces the value of one existing key in a Java properties file by loading the whole file,
 * updating that key and storing every property back.
 */
package com.huawei.seq.controller.impl.iq;

import com.huawei.seq.webcore.tools.CloseableUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesFile {

	private static final Logger logger = LoggerFactory
			.getLogger(PropertiesFile.class);

	private String strPath = "";

	private File file = null;

	PropertiesFile(String strPath) {
		this.strPath = strPath;
		file = new File(this.strPath);
	}

	public boolean modifyPropertiesFile(String strKey, String strVal) {
		boolean result = true;
		InputStream input = null;
		OutputStream out = null;
		try {
			input = Files.newInputStream(file.toPath(),
					StandardOpenOption.READ);
			Properties propertiesFile = new Properties();
			propertiesFile.load(input);

			// A key absent from the file is not added. The file is left untouched, and the method
			// still returns true.
			if (propertiesFile.get(strKey) != null) {
				// opened only after loading, since truncation would wipe the content still to be read
				out = Files.newOutputStream(file.toPath(),
						StandardOpenOption.CREATE, StandardOpenOption.WRITE,
						StandardOpenOption.TRUNCATE_EXISTING);
				propertiesFile.setProperty(strKey, strVal);
				// Properties.store writes its own date comment header and escaping, so the file's
				// original comments and line order are not kept.
				propertiesFile.store(out, null);
			}
		} catch (IOException e) {
			logger.error("[WEBCORE] There is no file of  !");
			result = false;
		} finally {
			// Both streams are closed here, and out is still null when the key was absent or
			// loading failed.
			CloseableUtils.closeStream(input);
			CloseableUtils.closeStream(out);
		}
		return result;
	}

}
