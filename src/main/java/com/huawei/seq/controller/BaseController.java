/*
 * Helpers for controllers that read a JSON request body and wrap results for plain-text output.
 * parseJSONContent drains the body stream and parses it. getRequestParam builds on it and always
 * adds the request language. handleModelAndView puts a non-null result in a PlaintextView. The
 * body stream is consumed on the first read, so a request should go through only one of the two
 * reading methods.
 */
package com.huawei.seq.controller;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.CloseableUtils;
import com.huawei.seq.tools.PlaintextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public abstract class BaseController
{
    /**
     * Size of each read chunk, 500 KB. It caps a single read, not the whole body, which keeps
     * growing in the output stream.
     */
    private static final int BYTE_SIZE = 500 * 1024;

    private static final Logger logger = Logger.getLogger(BaseController.class);

    /**
     * Reads the request body and parses it as a JSON object.
     * @param request
     * @return the parsed object, or null if the body could not be read
     */
    protected JSONObject parseJSONContent(HttpServletRequest request)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BYTE_SIZE];
        int len = 0;
        try
        {
            ServletInputStream inputStream = request.getInputStream();
            // Loops until read returns -1 at end of stream. A 1.2 MB body therefore needs at least
            // three reads.
            while ((len = inputStream.read(buffer)) > -1)
            {
                baos.write(buffer, 0, len);
            }
            // When the request declares no charset, the bytes are decoded as UTF-8.
            String charset = request.getCharacterEncoding();
            String str = new String(baos.toByteArray(),
                    charset == null ? "UTF-8" : charset);
            logger.info("[WEBCORE] BaseController --- parseJSONContent process finished");
            return JSONObject.fromObject(str);
        }
        catch (IOException e)
        {
            logger.error("[WEBCORE] BaseController parseJSONContent failed throws IOException!");
        }
        finally
        {
            CloseableUtils.closeStream(baos);
        }
        return null;
    }
    
    /**
     * Request body parameters plus the request language.
     * @param request
     * @return
     */
    protected Map<String, Object> getRequestParam(HttpServletRequest request)
    {
        // JSONObject is itself a Map, so the parsed body is used directly. A null from a read
        // failure becomes an empty map. language is put last, so it replaces any body field of
        // that name.
        Map<String, Object> param = parseJSONContent(request);
        if (null == param)
        {
            param = new HashMap<String, Object>();
        }
        param.put("language",
                SpringContextUtils.getRequestLanguage(request));
        return param;
    }

    /**
     * handle ModelAndView
     * @param obj
     * @return
     */
    protected ModelAndView  handleModelAndView (Object obj)
    {
        // A null result gives an empty ModelAndView with no view set, instead of the plain-text
        // view.
        if (obj == null) {
            return new ModelAndView();
        }
        ModelAndView mnv = new ModelAndView();
        mnv.setView(new PlaintextView());
        mnv.addObject(obj);
        return mnv;
    }
}
