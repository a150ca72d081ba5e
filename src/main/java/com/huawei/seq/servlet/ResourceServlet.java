package com.huawei.seq.servlet;

import com.huawei.seq.SpringContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

import org.springframework.stereotype.Controller;

/**
 * Loads the common switch table on startup.
 */
@Controller
@WebServlet(urlPatterns = "/resourceServlet", loadOnStartup = 2014)
public class ResourceServlet extends HttpServlet
{
    /**
     * long serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * common switch table query
     */
    private static final String GET_ALL_SWITCH_SQL = "select switch_type, switch_id, switch_key, switch_value from common.seq_common_switch";
    
    /**
     * all common switches
     */
    private static List<Map<String, Object>> switchMap = new ArrayList<Map<String, Object>>();
    
    /**
     * init
     * 
     * @param config config
     * @throws ServletException ServletException
     */
    public void init(ServletConfig config) throws ServletException
    {
        switchMap = SpringContextUtils.getPTBasicDao().queryForList(GET_ALL_SWITCH_SQL);
    }
    
    /**
     * @return return the switchMap
     */
    public static List<Map<String, Object>> getSwitchMap()
    {
        return switchMap;
    }
    
    /**
     * @param switchKey switchKey
     */
    public static void setSwitchMap(List<Map<String, Object>> switchKey)
    {
        switchMap = switchKey;
    }
    
}
