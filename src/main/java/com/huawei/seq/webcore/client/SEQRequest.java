/*
 * Builds a request model from the "req" parameter by parsing its XML into a parameter map and
 * extracting command, actionType, dataType and page. Input containing "!ENTITY" is refused before
 * parsing, leaving every field at its default. The action and data types fall back to "data" and
 * "xml" when missing; locale defaults to "en_US" unless a request language is read.
 */
package com.huawei.seq.webcore.client;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.impl.XMLConfig;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SEQRequest
{
    /*
     * Const values for the query mark
     */
    public final static String ATION_TYPE_EXPORT = "export";

    public final static String ATION_TYPE_PAGE = "page";

    public final static String ATION_TYPE_DATA = "data";

    public final static String DATA_TYPE_XML = "xml";

    public final static String DATA_TYPE_JSON = "json";

    private static final Logger logger = LoggerFactory.getLogger(SEQRequest.class);

    private String command;

    private String actionType;

    private String dataType;

    /**
     * Defaults to an empty string, which is kept when the XML has no page entry.
     */
    private String page = "";

    private String locale = "en_US";

    private HashMap<String, Object> parameters = new HashMap<String, Object>();

    public SEQRequest(HttpServletRequest request)
    {
        String req = request.getParameter("req");
        if (req != null)
        {

            // Requests containing an entity declaration are logged and left unparsed, so the
            // parameters stay empty and the command is null.
            if (req.contains("!ENTITY"))
            {
                logger.error("[WEBCORE] FlexDataAdapter exists outer entity!");
                return;
            }
            parameters.remove("req");
            // The locale is replaced only when "req" is present and accepted.
            this.locale = SpringContextUtils.getRequestLanguage(request);
            initXML(req);
        }
    }

    private void initXML(String req)
    {
        XMLConfig config = new XMLConfig(req);
        parameters.putAll(config.getConfig());
        // Non-null values become strings by concatenation, so a numeric entry such as 5 becomes
        // "5"; missing entries stay null, while page keeps its prior value.
        actionType = parameters.get("actionType") == null ? null : "" + parameters.get("actionType");
        dataType = parameters.get("dataType") == null ? null : "" + parameters.get("dataType");
        command = parameters.get("command") == null ? null : "" + parameters.get("command");
        page = parameters.get("page") == null ? page : "" + parameters.get("page");
    }

    public String getActionType()
    {
        // A missing actionType is reported as ATION_TYPE_DATA.
        if (actionType == null)
        {
            return ATION_TYPE_DATA;
        }
        return actionType;
    }

    public void setActionType(String actionType)
    {
        this.actionType = actionType;
    }

    public String getDataType()
    {
        // A missing dataType is reported as DATA_TYPE_XML.
        if (dataType == null)
        {
            return DATA_TYPE_XML;
        }
        return dataType;
    }

    /**
     * The internal map itself is returned, so changes made by callers are visible to this request.
     */
    public HashMap<String, Object> getParameters()
    {
        return parameters;
    }

    public String getCommand()
    {
        return command;
    }

    public String getPage()
    {
        return page;
    }

    public Object getParameter(String name)
    {
        return parameters.get(name);
    }

    public String getLocale()
    {
        return locale;
    }

    /**
     * @param locale 要设置的 locale
     */
    public void setLocale(String locale)
    {
        this.locale = locale;
    }

}
