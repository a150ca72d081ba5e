/*
 * Streams a file on disk to an HTTP response as a binary attachment, optionally deleting it
 * afterwards. The three short overloads all pass into the four-argument download and supply
 * defaults: deletion is on unless the caller passes false, and the attachment name falls back to
 * the file's own name. The file is copied in fixed-size chunks, and the delete only runs after the
 * whole copy has been flushed.
 */
package com.huawei.seq.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadUtils
{
    private static final Logger logger = LoggerFactory.getLogger(DownloadUtils.class);

    /**
     * Chunk size in bytes for each read from the file and each write to the response.
     */
    private static final int BUFFER_SIZE = 1024;

    public static void download(HttpServletResponse response,File file)
    {
        download(response,file,true,null);
    }
    
    public static void download(HttpServletResponse response,File file,boolean deleteAfterDownload)
    {
        download(response,file,deleteAfterDownload,null);
    }
    
    public static void download(HttpServletResponse response,File file,String filename)
    {
        download(response,file,true,filename);
    }
    
    public static void download(HttpServletResponse response,File file,boolean deleteAfterDownload,String filename)
    {
        // A null or missing file returns silently and leaves the response untouched, with no
        // headers and no body.
        if (file == null || !file.exists())
        {
            return ;
        }
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		boolean downloaded = false;
        try
        {
            ServletOutputStream out = response.getOutputStream();
            response.setContentType("application/octet-stream");
            if(null == filename)
            {
                filename = file.getName();
            }
            // URLEncoder form-encodes spaces as '+', so they are swapped for %20 to give plain
            // percent-encoding for the filename* parameter; for example "my report.txt" becomes
            // "my%20report.txt".
            String encode = URLEncoder.encode(filename,"UTF-8").replace("+", "%20");
            String filenameTitle = "attachment; filename*=UTF-8\'\'" + encode;
            response.setHeader("Content-disposition",filenameTitle);
            
            bis = new BufferedInputStream(new FileInputStream(file));
            bos = new BufferedOutputStream(out);
            
            byte[] buff = new byte[BUFFER_SIZE];
            int bytesRead;
            while(-1 != (bytesRead = bis.read(buff,0,buff.length)))
            {
                bos.write(buff,0,bytesRead);
            }
            bos.flush();
            // Set only after the flush succeeds, so an IOException partway through the copy leaves
            // it false and the file is kept.
            downloaded = true;
        }
        catch(IOException e)
        {
            logger.error("[WEBCORE] download file error for file " + file, e);
        }
        finally
        {
            CloseableUtils.closeStream(bis);
            CloseableUtils.closeStream(bos);
            // Both streams are closed before this check runs, and the result of delete is only
            // logged, so a failed delete does not throw.
            if(deleteAfterDownload && downloaded && file.exists())
            {
				boolean isSucess = file.delete();
                logger.info("[WEBCORE] DownloadUtils---delete file : " + isSucess);
            }
        }
    }
}
