/*
 * Serves debug pages at /servlet/debug. GET is handled the same way as POST. With no cmd parameter
 * it writes one link per registered debug command. With cmd set, it looks up the class registered
 * under that simple name, creates it by reflection and renders its rows through the FreeMarker
 * template table.ftl. The registry is rebuilt on every call, and any Throwable is logged and
 * turned into a 500 error when still possible.
 */
package com.huawei.seq.controller.debug;

import com.huawei.seq.controller.debug.impl.AlarmDebugInfo;
import com.huawei.seq.controller.debug.impl.DataSourceDebugInfo;
import com.huawei.seq.controller.debug.impl.EcmDebugInfo;
import com.huawei.seq.controller.debug.impl.EnvironmentDebugInfo;
import com.huawei.seq.controller.debug.impl.ErrorDebugInfo;
import com.huawei.seq.controller.debug.impl.GetConnectionWaitDebugInfo;
import com.huawei.seq.controller.debug.impl.IQConnectionByNodeAddr;
import com.huawei.seq.controller.debug.impl.IQConnectionByUser;
import com.huawei.seq.controller.debug.impl.PTConnectionByNodeAddr;
import com.huawei.seq.controller.debug.impl.SEQServletAnnotationDebugInfo;
import com.huawei.seq.controller.debug.impl.SQLDebugInfo;
import com.huawei.seq.controller.debug.impl.WebAppUtilsDebugInfo;
import com.huawei.seq.tools.FreeMarker;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * <dl>
 * <dd>将 Tomcat Debug信息以table形式展现</dd>
 * </dl>
 * </p>
 */
@WebServlet("/servlet/debug")
public class DebugServlet extends HttpServlet
{
    private static final Logger logger = LoggerFactory.getLogger(DebugServlet.class);

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException,
            IOException
    {
        doPost(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
    	try{
	        String report = request.getParameter("cmd");
	        // A missing cmd parameter selects the index page. An empty value still goes to the
	        // lookup branch.
	        if (report == null)
	        {
	            List<String> list = getDebugList();
	
	            StringBuffer url = new StringBuffer();
	            // Each command name becomes a link that opens a new window. For example,
	            // SQLDebugInfo links to ../servlet/debug?cmd=SQLDebugInfo.
	            for (int i = 0; i < list.size(); i++)
	            {
	                report = list.get(i);
	
	                url.append("<a href=\"javascript:\" onClick=\"window.open('../servlet/debug?cmd=");
	                url.append(report);
	                url.append("')\">" + report + "<a><br>");
	            }
	            response.getWriter().write(url.toString());
	        }
	        else
	        {
	            String view = getDebugInfoByCommand(report);
	            response.getWriter().write(view);
	        }
    	}catch(Throwable t){
    		logger.error("[WEBCORE] DebugServlet doPost is error : throws Throwable", t);
    		// Once the response is committed its status can no longer be changed, so the error is
    		// only logged in that case.
    		if (!response.isCommitted())
    		{
    		    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    		}
    	}
    }

    /**
     * 构建所有可用调试命令的映射<br>
     * 如果要新增自定义类,应该保证有构造方法<br>
     * @return {@link Map} <{@link String},{@link String}> key=调试信息 value=debugInfo类的全路径
     */
    public static Map<String, String> getDebugMap()
    {
        // A new map is built on each call. Every registered class needs a distinct simple name,
        // because a repeated name would overwrite the earlier entry.
        Map<String, String> map = new HashMap<String, String>();
        addDebugInfo(map, new SQLDebugInfo());
        addDebugInfo(map, new IQConnectionByNodeAddr());
        addDebugInfo(map, new IQConnectionByUser());
        addDebugInfo(map, new PTConnectionByNodeAddr());
        addDebugInfo(map, new EnvironmentDebugInfo());
        addDebugInfo(map, new GetConnectionWaitDebugInfo());
        addDebugInfo(map, new DataSourceDebugInfo());
        addDebugInfo(map, new SEQServletAnnotationDebugInfo());
        addDebugInfo(map, new WebAppUtilsDebugInfo());
        addDebugInfo(map, new EcmDebugInfo());
        addDebugInfo(map, new AlarmDebugInfo());
        return map;
    }

    private static void addDebugInfo(Map<String, String> map, DebugInfo o)
    {
        // The instance is only used to read its class and is then discarded.
        Class clss = o.getClass();

        // The key is the simple name and the value is the full name. For example, SQLDebugInfo
        // maps to com.huawei.seq.controller.debug.impl.SQLDebugInfo.
        map.put(clss.getSimpleName(), clss.getCanonicalName());
    }

    /**
     * 生成 http 调试信息
     * 
     * @param cmd String
     * @return String
     */
    public static String getDebugInfoByCommand(String cmd)
    {

        String cls = getDebugMap().get(cmd);
        DebugInfo debugInfo = null;
        if (cls == null)
        {
            // An unknown command still renders a page. For cmd=Foo it shows one row whose console
            // value is "cmd =Foo not found".
            debugInfo = new ErrorDebugInfo("cmd =" + cmd + " not found");
        }
        else
        {
            try
            {
                // A fresh instance is created on each request through its no-argument constructor.
                // An exception thrown by that constructor itself is not caught here and reaches
                // doPost.
                debugInfo = (DebugInfo) Class.forName(cls).newInstance();
            }
            catch (ClassNotFoundException e)
            {

                debugInfo = new ErrorDebugInfo(e);
            }
            catch (IllegalAccessException e)
            {
                debugInfo = new ErrorDebugInfo(e);
            }
            catch (InstantiationException e)
            {
                debugInfo = new ErrorDebugInfo(e);
            }
        }

        HashMap<String, Object> data = new HashMap<String, Object>();
        // The title joins the command and the current time, so repeated views can be told apart.
        data.put("title", cmd + "  (" + new Date().toString() + ")");
        data.put("data", debugInfo.getDebugInfo());
        // Renders the title and rows with table.ftl in the en_US locale and returns the resulting
        // text.
        return FreeMarker.getTemplate(new DebugServlet(), "table.ftl", data, "en_US");
    }

    /**
     * 获取SEQ调试信息的命令.<br>
     * @return {@link List} <{@link String}> 命令列表
     */
    public static List<String> getDebugList()
    {

        // The order of the list follows HashMap key iteration, not the order of registration.
        List<String> list = new Vector<String>();
        list.addAll(getDebugMap().keySet());

        return list;
    }

}
