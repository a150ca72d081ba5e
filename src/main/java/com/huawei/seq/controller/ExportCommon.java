/*
 * Spring MVC controller for /export/downloadfile.action. It takes a server file path ("filename")
 * and a download name ("name") from the request, filters both and checks the path against the
 * current webapp's root paths and the file suffix. It then reads the whole file into memory, sends
 * it as an attachment and deletes it once the write succeeds. Every rejected request only logs an
 * error and returns without writing any body.
 */
package com.huawei.seq.controller;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.CloseableUtils;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/export")
public class ExportCommon {
    private static final Logger logger = LoggerFactory.getLogger(ExportCommon.class);
    
    private static final int BUFFER_SIZE = 8192;
    
    /**
     * 下载文件请求
     */
    @RequestMapping("/downloadfile.action")
    public void downLoadFile(HttpServletRequest request,HttpServletResponse response)
    {
        String fileName = request.getParameter("filename");
        
        String exportName = request.getParameter("name");
        
        // Both parameters are required, even though a blank download name is later replaced by the
        // file's own name.
        if(fileName==null||exportName==null)
        {
            logger.error("[WEBCORE] ExportCommon downLoadFile fileName or exportName is null");
            return;
        }
        
        //文件路径白名单校验
        fileName =  SecurityFliterUtils.whiteListSecurityCode(fileName);
        
        String currentApp = SpringContextUtils.getCurrentWebapp();
        
        // Root paths of the current webapp, used with the suffix to decide whether the requested
        // path may be served.
        String rootPathList = SpringContextUtils.getDistributedWebappPath(currentApp);
        
        // The suffix starts at the last dot, e.g. "a.b.xls" gives ".xls"; a name with no dot is
        // rejected.
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0)
        {
            logger.error("[WEBCORE] $download. file name has no suffix. can't export file");
            return;
        }
        
        String suffix = fileName.substring(dotIndex);
        
        //非法路径校验，如果是非法文件路径则进行拦截操作
        SecurityFliterUtils.checkDownLoadPath(rootPathList, fileName, suffix);
        
        //导出文件名称白名单校验
        exportName = SecurityFliterUtils.whiteListSecurityCode(exportName);

        // This check is applied to the value returned by the whitelist filter, not to the raw
        // parameter.
        if(StringUtils.isBlank(fileName))
        {
            logger.error("[WEBCORE] $download. file absolute path is null. can't export file");
            return;
        }

        File file = new File(fileName);

        if (!file.exists() || file.isDirectory())
        {
            logger.error("[WEBCORE] $download. file not exists. file:" + file.getAbsolutePath());
            return;
        }

        //如果导出名称为空，则以文件名称作为导出名称
        if(StringUtils.isBlank(exportName))
        {
            exportName = file.getName();
        }
        
        FileInputStream fis = null;
        boolean downloaded = false;
        
        try
        {
            fis = new FileInputStream(file);
            //读取字节流
            byte[] data = readStream(fis);
            // readStream returns null when reading fails, and in that case nothing is written to
            // the response.
            if (null == data)
            {
                logger.error("[WEBCORE] $download. data is null");
                return;
            }
            response.setContentType("application/x-msdownload");
            response.setContentLength(data.length);
            // The name is encoded as GB2312 bytes and reinterpreted as ISO-8859-1 so that each
            // byte passes through the header as one character; a client that decodes GB2312
            // recovers Chinese file names.
            response.setHeader("Content-Disposition", "attachment;filename=" + new String(exportName.getBytes("gb2312"), "ISO8859-1"));
            response.getOutputStream().write(data);
            downloaded = true;
        }
        catch(IOException e)
        {
            logger.error("[WEBCORE] ExportCommon downLoadFile exception on export file.", e);
        }
        finally
        {
            //关闭流
            CloseableUtils.closeStream(fis);
            // The file is deleted only after its full content has been written to the response, so
            // a failed read or write leaves it on disk.
            if (downloaded)
            {
                deleteFile(file);
            }
        }
    }
    
    /**
     * Copies the stream into memory in 8192-byte chunks and returns the bytes, or null for a null
     * stream or an IOException. Closing the buffered wrapper also closes the stream passed in.
     */
    private byte[] readStream(InputStream is)
    {
        byte[] data = null;
        if (null == is)
        {
            logger.error("[WEBCORE] 'is' param is empty");
        }
        else
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            BufferedInputStream inputStream = new BufferedInputStream(is);
            try
            {
                byte[] dataBuf = new byte[BUFFER_SIZE];
                int recvLen = 0;
                while ((recvLen = inputStream.read(dataBuf)) != -1)
                {
                    outputStream.write(dataBuf, 0, recvLen);
                }
                data = outputStream.toByteArray();
            }
            catch (IOException e)
            {
                logger.error("[WEBCORE] read stream exception: throws IOException");
            }
            finally
            {
                CloseableUtils.closeStream(outputStream);
                CloseableUtils.closeStream(inputStream);
            }
        }
        
        return data;
    }
    
    /**
     * 删除文件
     */
    private void deleteFile(File file)
    {
        // A failed delete is logged only and does not affect the download that was already sent.
        if(!file.delete())
        {
            logger.error("[WEBCORE] $download->File Delete Failure:" + file.getAbsolutePath());
        }
    }
}
