/*
 * Deletes export files older than exportFileStoreTime hours from ';'-separated directories under
 * ExportUtils.getBasePath(), defaulting to /WEB-INF/export, and then removes empty subdirectories.
 * deleteOverdueFile walks the tree and checks file ages. After each subdirectory is walked,
 * deleteOverdueDirectory removes it if it is empty, or else descends to remove empty directories
 * below it.
 */
package com.huawei.seq.impl;

import com.huawei.seq.tools.ExportUtils;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除过期的导出文件
 * 
 *
 */
public class DelFile {
	
	private static final Logger logger = LoggerFactory.getLogger(DelFile.class);
	
	/**
	 * Seconds per hour and milliseconds per second, multiplied to turn the store time into
	 * milliseconds.
	 */
	private static final long HOUR_UTC = 3600L;
	
	private static final long THOUSAND = 1000;
	
	private String deletePath;
	
	private int exportFileStoreTime = 1;
			

	public void setDeletePath(String deletePath) {
		this.deletePath = deletePath;
	}
	
	
	public void setExportFileStoreTime(int exportFileStoreTime) {
		this.exportFileStoreTime = exportFileStoreTime;
	}


	public void deleteOverdueFile(){
		
		String tempFilePath = deletePath;
		if(StringUtils.isEmpty(deletePath)) {
			tempFilePath = "/WEB-INF/export";
		}
		
		String[] values = StringUtils.split(tempFilePath, ";");
		for(String value:values){
			// The entry is appended to the base path with no separator added.
			File file = new File(ExportUtils.getBasePath()+value);
			deleteOverdueFile(file, exportFileStoreTime);
		}
	}
	
	private void deleteOverdueFile(File file,int storeTime) {
		
		boolean isOk = false;
		
		if(file.isDirectory()){
			File[] fileList = file.listFiles();
			
			if(null != fileList){
				for(int i = 0;i < fileList.length; i++) {
					deleteOverdueFile(fileList[i],storeTime);
					if(fileList[i].isDirectory()){
						// A directory that becomes empty only when its own empty children are
						// removed here stays until a later run, because it was checked before
						// those removals. The top-level directories themselves are never removed.
						deleteOverdueDirectory(fileList[i]);
					}
				}
			}
		}
		else{
			// With storeTime 2 the limit is 2 * 3600 * 1000 = 7,200,000 ms, so a file modified
			// three hours ago is deleted. The long constants keep the product from overflowing
			// int.
			if((System.currentTimeMillis() - file.lastModified()) > (storeTime*HOUR_UTC*THOUSAND)){ 
				try {
					logger.info("[cem_common_export] deleteOverdueFile fileName is {}",SecurityFliterUtils.loggerwhiteListSecurityCode(file.getCanonicalPath()));
				} catch (IOException e) {
					logger.error("[cem_common_export]: getCanonicalPath is error throws IOException");
				}
				isOk = file.delete();
				if(!isOk){
					logger.info("Delete the File "+file.getName()+" is Failed");
				}
			}
		}
	}
	
	private void deleteOverdueDirectory(File file) {
		
		boolean isOk = false;
		
		if(file.isDirectory()){
			File[] fileList = file.listFiles();
			
			if(null != fileList){
				if(fileList.length == 0){
					try {
						logger.info("[cem_common_export] deleteOverdueFile fileName is {}",SecurityFliterUtils.loggerwhiteListSecurityCode(file.getCanonicalPath()));
					} catch (IOException e) {
						logger.error("[cem_common_export]: getCanonicalPath is error throws IOException");
					}
					isOk = file.delete();
					if(!isOk){	
						logger.info("Delete the File "+file.getName()+" is Failed");
					}
				}
				else{
					for(File files:fileList){
						deleteOverdueDirectory(files);
					}
				}
			}
		}
	}
}
