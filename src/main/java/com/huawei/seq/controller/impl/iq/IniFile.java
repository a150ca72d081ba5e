/*
 * Edits one key in an INI-style file by rereading the whole file into a section-to-key-to-value
 * map, changing that map and rewriting the file from it. modifyVal is the only public entry point,
 * and it runs saveFile only after loadFile succeeds, so the map reflects the file as of that call.
 * Lines that are neither a section header nor contain '=' are dropped on rewrite. The written
 * order of sections and keys follows the hash maps, not the original file.
 */
package com.huawei.seq.controller.impl.iq;

import com.huawei.seq.tools.CloseableUtils;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IniFile {

	private static final Logger logger = LoggerFactory.getLogger(IniFile.class);

	private String strPath;

	/**
	 * Cleared at the start of each load, so it holds only what the last load read.
	 */
	private Map<String, Map<String, String>> iniVal = new HashMap<String, Map<String, String>>();

	private File file = null;

	public IniFile(String strPath) {
		this.strPath = strPath;
		file = new File(this.strPath);
	}

	/**
	 * A header is any line that both starts with '[' and ends with ']'. This method does not trim,
	 * so ' [a]' is not a header here.
	 */
	private boolean isSection(String str) {
		if (str.startsWith("[") && str.endsWith("]")) {
			return true;
		}
		return false;
	}

	private boolean loadFile() {
		boolean result = true;
		iniVal.clear();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String strSection = null;
			// strSection starts as null, so keys read before the first header are stored under a
			// null section, which saveFile later writes as "[null]".
			Map<String, String> subVal = new HashMap<String, String>();
			List<String> resultData = SecurityFliterUtils
					.securityReadFile(in);
			if (null == resultData) {
				return false;
			}
			for (String strLine : resultData) {
				if (isSection(strLine)) {
					// A section with no keys is not stored when the next header arrives, so '[a]'
					// followed directly by '[b]' disappears on the next save. A section name that
					// appears twice keeps only the later map.
					if (0 != subVal.size()) {
						iniVal.put(strSection, subVal);
						subVal = new HashMap<String, String>();
					}
					strSection = strLine.substring(1, strLine.length() - 1);
				} else {
					// Splits on the first '=' only, so 'k=a=b' gives key 'k' and value 'a=b'.
					// Nothing is trimmed, so 'k = v' stores key 'k '.
					int index = strLine.indexOf("=");
					if (index < 0) {
						continue;
					}
					String strKey = strLine.substring(0, index);
					String strVal = strLine.substring(index + 1);
					subVal.put(strKey, strVal);
				}
			}
			// The final section is stored even when it has no keys, unlike at a section switch
			// above.
			iniVal.put(strSection, subVal);
		} catch (FileNotFoundException e) {
			logger.error("[WEBCORE] cognos modify sybaseiq ipaddress error :not find " + strPath + " !");
			result = false;
		} finally {
			CloseableUtils.closeStream(in);
		}
		return result;
	}

	private boolean saveFile() {
		boolean result = true;
		BufferedWriter out = null;
		try {
			out = Files.newBufferedWriter(file.toPath(),
					Charset.defaultCharset(), StandardOpenOption.CREATE,
					StandardOpenOption.WRITE,
					StandardOpenOption.TRUNCATE_EXISTING);
			Iterator<Map.Entry<String, Map<String, String>>> iter = iniVal
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Map<String, String>> row = iter.next();
				Map<String, String> tempMap = row.getValue();
				Iterator<Map.Entry<String, String>> iterMap = tempMap.entrySet()
						.iterator();
				// Every section is preceded by a line break, so the rewritten file starts with an
				// empty line and has no trailing newline.
				out.newLine();
				out.write("[" + row.getKey() + "]");
				while (iterMap.hasNext()) {
					Map.Entry<String, String> t = iterMap.next();
					out.newLine();
					out.write(t.getKey() + "=" + t.getValue());
				}
			}
			out.flush();
		} catch (IOException e) {
			logger.error("[WEBCORE] cognos modify sybaseiq ipaddress error :save " + strPath + " error !");
			result = false;
		} finally {
			CloseableUtils.closeStream(out);
		}
		return result;
	}

	public boolean modifyVal(String strSection, String strKey, String strVal) {
		boolean result = true;
		if (!loadFile()) {
			return false;
		}
		// A missing section is created holding only this key. An existing section keeps its other
		// keys, and this key is added or overwritten.
		Map<String, String> subVal = iniVal.get(strSection);
		if (null == subVal) {
			Map<String, String> tempMap = new HashMap<String, String>();
			tempMap.put(strKey, strVal);
			iniVal.put(strSection, tempMap);
		} else {
			subVal.put(strKey, strVal);
			iniVal.put(strSection, subVal);
		}
		result = saveFile();
		return result;
	}

}
