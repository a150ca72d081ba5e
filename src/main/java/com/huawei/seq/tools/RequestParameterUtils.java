package com.huawei.seq.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

/**
 * request parameter utilss
 * @ClassName: RequestParameterUtils
 * @Description: request parameter utilss
 */
public class RequestParameterUtils
{
    public static final String CONSTANT_UTF = "UTF-8";
    
    /**
     * Read buffer of 500 KB (500 × 1024 bytes). It is only the chunk size and does not limit the
     * body size.
     */
    private static final int BYTE_SIZE = 512000 ;
    /**
     *parseExtjsRequest request.
     * @param request request
     * @return JSON object of the "params" parameter, or null
     */
    public static JSONObject parseExtjsRequest(HttpServletRequest request)
    {
        // A missing or empty "params" parameter gives null. Anything else must be JSON object
        // text.
        Object params = request.getParameter("params");
        if (params != null && !"".equals(params))
        {
            return JSONObject.fromObject(params);
        }
        return null;
    }
    
    /**
     *parseRequest request.
     * @param request request
     * @return JSON object of the request body, or null on read error
     */
    public static JSONObject parseRequest(HttpServletRequest request)
    {
        // Reads the whole request body into memory, consuming its input stream, and decodes it as
        // UTF-8. An IOException gives null.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ServletInputStream inputStream;
        byte[] buffer = new byte[BYTE_SIZE];
        String str;
        int len = 0;
        try
        {
            inputStream = request.getInputStream();
            // read returns -1 only at end of stream.
            while ((len = inputStream.read(buffer)) > -1)
            {
                baos.write(buffer, 0, len);
            }
            str = new String(baos.toByteArray(), RequestParameterUtils.CONSTANT_UTF);
            return JSONObject.fromObject(str);
        }
        catch(IOException e)
        {
            return null;
        }
        finally
        {
            CloseableUtils.closeStream(baos);
        }
    }
}
