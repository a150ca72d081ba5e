/*
 * Turns an exception into logged stack-trace text and into a small XML error reply for Spring MVC.
 * processException logs the full trace through handleException, wraps the exception message in a
 * req/resultCode document, and hands that document to a PlaintextView under the model key
 * "backXml".
 */
package com.huawei.seq.tools;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class ExceptionHandlerTools
{
    private static final Logger logger = Logger.getLogger(ExceptionHandlerTools.class);
    
    public static String handleException(Exception e)
    {
        String errorMessage = printErrorMsg(e);
        return errorMessage;
    }
    
    private static String printErrorMsg(Exception e)
    {
    	// A null exception leaves the buffer empty, so an empty string is logged and returned.
    	// Otherwise the output is the exception's toString followed by one line per stack frame,
    	// each line starting with a newline.
    	StringBuffer sb = new StringBuffer();
    	if(null!=e)
    	{
    		sb.append("\n"+e.toString());
            StackTraceElement [] stackTrace = e.getStackTrace();
            for(StackTraceElement stackstr:stackTrace)
            {
               sb.append( "\n"+stackstr.toString());
            }
    	}
        logger.error("[WEBCORE] Print error Msg" + SecurityFliterUtils.loggerwhiteListSecurityCode(sb.toString()));
        return sb.toString();
    }
    public static String formartXmlError(String errormessage)
    {
    	StringBuffer errMsg = new StringBuffer();
    	errMsg.append("<req>").append("\r\n");
    	// The message is passed through EscapeUtil.escapeText before it is placed inside the
    	// element. Each line of the reply ends with CRLF.
    	errMsg.append("<resultCode>"+EscapeUtil.escapeText(errormessage)+"</resultCode>").append("\r\n");
    	errMsg.append("</req>").append("\r\n");
		return errMsg.toString();
    }
    public static ModelAndView processException(Exception e)
    {
    	handleException(e);
    	String backXml = formartXmlError(e.getMessage());
        ModelAndView modelAndView = new ModelAndView();
        modelAndView.setView(new PlaintextView());
        modelAndView.addObject("backXml",backXml);
        return modelAndView;
    }
}
