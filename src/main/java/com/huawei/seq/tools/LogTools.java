/*
 * Masks personal data before it is written to logs. Parameter names are upper-cased and matched
 * against comma-separated name lists, which are loaded once from LogAnoymousCFG.properties into
 * anoymousParamMap. The property key of the matching list (MSISDN, IMSI, EMAIL and so on) picks a
 * hiding strategy built from the advance hiding configuration. Form maps, the direct children of
 * an XML root and string values during JSON conversion all reach anoymousData. anoymousData
 * returns the value untouched when the database switch read by isPersonalDataAnonymousInLog is
 * off; that switch is queried again and the strategy map rebuilt for every masked value.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.bean.EmailHiddenStrategy;
import com.huawei.seq.bean.HOSTHiddenStrategy;
import com.huawei.seq.bean.IMEIHiddenStrategy;
import com.huawei.seq.bean.PrecedingHiddenStrategy;
import com.huawei.seq.bean.TerminalHiddenStrategy;
import com.huawei.seq.bean.URLHiddenStrategy;
import com.huawei.seq.bean.UserOrGroupHiddenStrategy;
import com.huawei.seq.dao.BasicDao;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogTools
{
    /**
     * Built on the first call of getJsonLogAnoymousConfig and returned afterwards. The null check
     * and the assignment are not under a lock, so concurrent first calls may each build a config,
     * and the last one assigned stays.
     */
    private static JsonConfig commonJsonConfig = null;
    
    /**
     * Maps a category name such as MSISDN to a comma-separated list of upper-case parameter names.
     * An empty map means nothing is loaded yet. getAnoymousParamList replaces the whole map in one
     * assignment, and volatile lets other threads see the new reference.
     */
    private static volatile Map<String,String> anoymousParamMap = new HashMap<String,String>();

    private static final Logger log = LoggerFactory.getLogger(LogTools.class);
    
    public static JsonConfig getJsonLogAnoymousConfig()
    {
        if (null != commonJsonConfig)
        {
            return commonJsonConfig;
        }
        JsonConfig jsonConfig = new JsonConfig();
        // Registered for String values only, so values of other types are serialized without
        // masking.
        jsonConfig.registerJsonValueProcessor(String.class,new JsonValueProcessor()
        {
            @SuppressWarnings("unused")
            public Object processObjectValue(String key, Object value, JsonConfig jconf)
            {
                String reStr = "";
                // A sensitive key with a null value yields an empty string instead of null; any
                // other key keeps its value as it is.
                if (isAnoymousParam(key))
                {
                    if(null != value)
                    {
                        reStr = anoymousData(key,(String) value);
                    }
                    return reStr;
                }
                
                return value;
            }
            
            @SuppressWarnings("unused")
            public Object processArrayValue(Object value, JsonConfig jconf)
            {
                return value;
            }

        });
        commonJsonConfig = jsonConfig;
        return jsonConfig;
    }

    /**
     * Returns true when the upper-cased name appears in any list of anoymousParamMap; for example,
     * msisdn matches if some list holds MSISDN. A null name, or a configuration that is empty or
     * failed to load, gives false.
     */
    public static boolean isAnoymousParam(String paramName)
    {
        boolean rtnValue = false;
        
        if (null == paramName)
        {
            return rtnValue;
        }
        getAnoymousParamList();
        Set<String> set = anoymousParamMap.keySet();
        for(String tmp : set)
        {
            // The split does not trim, so in a list written as A, B the second entry keeps its
            // leading space and the name B will not match it.
            if(Arrays.asList(anoymousParamMap.get(tmp).split(",")).contains(StringUtils.upperCase(paramName)))
            {
                rtnValue = true;
                break;
            }
        }
        return rtnValue;
    }
    
    /**
     * Returns the value unchanged when the switch is off. Otherwise each comma-separated piece is
     * masked on its own and the pieces are joined again, so a,b becomes mask(a),mask(b). The value
     * must not be null, since contains is called on it.
     */
    public static String anoymousData(String key,String value)
    {
        if(!isPersonalDataAnonymousInLog())
        {
            return value;
        }
        
        // anoymousByStrategy reads anoymousParamMap without loading it, so the load has to happen
        // here first.
        getAnoymousParamList();

        // split drops trailing empty pieces, so a, yields only mask(a). If anoymousByStrategy
        // returns null for a piece, StringBuffer appends the text null for it.
        if (value.contains(","))
        {
            String[] strs = value.split(",");
            StringBuffer multiValue = new StringBuffer();
            for (int i = 0; i < strs.length; i++)
            {
                multiValue.append(anoymousByStrategy(key, strs[i] ));
                multiValue.append(",");
            }
            // Removes the comma appended after the last piece.
            return multiValue.deleteCharAt(multiValue.length() - 1).toString();
        }

        return anoymousByStrategy(key, value);
    }
    
    /**
     * Renders the map as key="value", pairs in the map's iteration order, masking the values whose
     * keys are sensitive. A null or empty map gives an empty string.
     */
    public static String anoymousDataForForm(Map<String, String> paramMap)
    {
        if (null == paramMap || paramMap.size() == 0)
        {
            return "";
        }
        StringBuffer logInfo = new StringBuffer();
        String tmpKey ;
        String tmpValue;
        Set<String> set = paramMap.keySet();
        for (String key : set)
        {
            tmpKey = key;
            tmpValue = paramMap.get(key);
            logInfo.append(key);
            logInfo.append("=");
            if (isAnoymousParam(key))
            {
                // For COST, the strategy is chosen by the value of the isMSISDNorIMSI (or
                // isMsisdnOrImsi) entry, used as a key name, and the value is read from the
                // lower-case cost entry. For example, isMSISDNorIMSI=MSISDN masks cost with the
                // MSISDN strategy.
                if ("COST".equalsIgnoreCase(key))
                {
                    if (set.contains("isMSISDNorIMSI"))
                    {
                        tmpKey = paramMap.get("isMSISDNorIMSI");
                        tmpValue = paramMap.get("cost");
                    }
                    else if (set.contains("isMsisdnOrImsi"))
                    {
                        tmpKey = paramMap.get("isMsisdnOrImsi");
                        tmpValue = paramMap.get("cost");
                    }
                }
                tmpValue = anoymousData(tmpKey, tmpValue);
            }
            logInfo.append("\"" + tmpValue + "\", "); 
        }
        // Only the final space is removed and the trailing comma stays: a=1 and b=2 give a="1",
        // b="2",.
        logInfo.deleteCharAt(logInfo.length() - 1); 
        return logInfo.toString();
    }

    /**
     * Reads only the direct children of the root element, trimming each text and using the element
     * name as the key; the output has the same form as anoymousDataForForm. If the parser returns
     * a null document, SCException is thrown.
     */
    public static String anoymousDataForXml(String xml) throws SCException
    {
        StringBuffer logInfo = new StringBuffer();
        String tmpValue;
        XmlTools xmlTools = new XmlTools();
        
        Document document = xmlTools.parseStringDocument(xml);        
        if(null != document)
        {
            Element element = document.getRootElement();
            Iterator<Element> iterator = element.elementIterator();
            while (iterator.hasNext())
            {
                Element ele = iterator.next();
                tmpValue = ele.getText().trim(); // trim the text of element.
                logInfo.append(ele.getName());
                logInfo.append("=");
                if (isAnoymousParam(ele.getName()))
                {
                    tmpValue = anoymousData(ele.getName(), tmpValue);
                }
                logInfo.append("\"" + tmpValue + "\", "); 
            }
            // A root with no children leaves the buffer empty, and deleteCharAt(-1) would throw on
            // it.
            if (logInfo.length() > 0)
            {
                logInfo.deleteCharAt(logInfo.length() - 1); 
            }
            return logInfo.toString();
        }
        else
        {
            throw new SCException("XmlTools.anoymousDataForXml:parse xml error");
        }
    }
    
    /**
     * Masking happens during conversion, per String value, inside the JsonValueProcessor of the
     * shared config.
     */
    public static String anoymousDataForJson(Map<String,Object> jsonMap)
    {
        return JSONObject.fromObject(jsonMap,getJsonLogAnoymousConfig()).toString();
    }

    /**
     * Tests the categories in a fixed order, and the first list holding the upper-cased key
     * decides; USERNAME and USERGROUP share usernameStrategy, and IMPU uses impuTelStrategy.
     * Returns null when no list matches. All eleven category properties must be present, or get
     * returns null and split throws. Each match rebuilds the whole strategy map, database query
     * included.
     */
    public static String anoymousByStrategy(String key,String value)
    {
        String rtnValue = null;

        String upperKey = StringUtils.upperCase(key);

        if (Arrays.asList(anoymousParamMap.get("MSISDN").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("msisdnStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("IMSI").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("imsiStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("IMPI").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("impiStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("IMPU").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("impuTelStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("MSIP").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("ipStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("IMEI").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("imeiStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("TMSI").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("tmsiStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("USERNAME").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("usernameStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("USERGROUP").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("usernameStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("UPCCUSERNO").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("upccStrategy"));
            return rtnValue;
        }
        if (Arrays.asList(anoymousParamMap.get("EMAIL").split(",")).contains(upperKey))
        {
            rtnValue = HiddenStrategyUtils.hideString(value, getHiddenStrategiesForLog().get("emailStrategy"));
            return rtnValue;
        }

        return rtnValue;
    }   
    
    /**
     * Synchronized so that only one thread loads at a time; it returns at once when the map is
     * already filled. The file is resolved relative to the LogTools class, in its package.
     */
    public static synchronized void getAnoymousParamList()
    {
        if (anoymousParamMap.size() != 0)
        {
            return;
        }
        InputStream is = LogTools.class.getResourceAsStream("LogAnoymousCFG.properties");
        Properties properties = new Properties();
        try
        {
            if (null == is)
            {
                throw new FileNotFoundException("LogAnoymousCFG.properties");
            }
            properties.load(is);

        }
        catch(FileNotFoundException e)
        {
            // A missing or unreadable file is only logged. The map then stays empty, and the load
            // is tried again on the next call.
            log.error("WEBCORE.getAnoymousParamList:FileReadError");
        }
        catch(IOException e)
        {
            log.error("WEBCORE.getAnoymousParamList:IOException");
        }
        finally
        {
            IOUtils.closeQuietly(is);
        }
        Set<String> sets = properties.stringPropertyNames();
        Map<String,String> loaded = new HashMap<String,String>();
        for(String propertyName : sets)
        {
            loaded.put(propertyName , properties.getProperty(propertyName));
        }
        // Filled in a local map first and published in one assignment, so readers never see a
        // half-filled map.
        anoymousParamMap = loaded;
    }
    
    /**
     * Masking is on by default. It is turned off only when the query from the LogAnoymousSwitch
     * resource returns a row whose ANOYMOUS_SWITCH value prints as 0. The database is queried on
     * every call.
     */
    public static boolean isPersonalDataAnonymousInLog()
    {
        boolean rtnValue = true;
        
        String fileName = "LogAnoymousSwitch";
        String sql = SqlTemplateUtils.getSqlByResouce(LogTools.class, fileName);
        
        BasicDao dao = SpringContextUtils.getPTBasicDao();
        Map<String, Object> map = dao.queryForMap(sql);
        if (!map.isEmpty())
        {
            if (map.size() > 0)
            {
                // toString lets a numeric 0 and a string 0 both turn masking off. If the column is
                // missing, get returns null and this line throws.
                rtnValue = !("0".equals(map.get("ANOYMOUS_SWITCH").toString())); // 1:AnonymousSwitch on; 0:AnonymousSwitch off
            }
        }
                
        return rtnValue;
    }
    
    /**
     * Builds a new map on each call with one strategy per name, each given the switch and a digit
     * count from the advance hiding configuration. Both IMPU strategies reuse
     * MSISDN_SHIELDING_DIGIT, while the URL and host strategies take only the switch.
     */
    public static Map<String, AdvanceHiddenStrategy> getHiddenStrategiesForLog()
    {
        boolean isPersonalDataAnonymousInLog = isPersonalDataAnonymousInLog();
        Map<String, Object> map = ConfigUtils.getAdvanceHidingStrategyConfig();
        Map<String, AdvanceHiddenStrategy> hiddenStrategies = new HashMap<String, AdvanceHiddenStrategy>();
        hiddenStrategies
                .put("ipStrategy", new TerminalHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("IP_SHIELDING_DIGIT"))));
        hiddenStrategies
                .put("imeiStrategy", new IMEIHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("IMEI_SHIELDING_DIGIT"))));
        hiddenStrategies
                .put("imsiStrategy", new TerminalHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("IMSI_SHIELDING_DIGIT"))));
        hiddenStrategies.put(
                "msisdnStrategy",
                new TerminalHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("MSISDN_SHIELDING_DIGIT"))));
        hiddenStrategies.put(
                "upccStrategy",
                new TerminalHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("UPCC_SHIELDING_DIGIT"))));
        hiddenStrategies
                .put("impiStrategy", new PrecedingHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("IMPI_SHIELDING_DIGIT"))));
        hiddenStrategies.put("impuTelStrategy", new PrecedingHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("MSISDN_SHIELDING_DIGIT"))));
        hiddenStrategies.put("impuSipStrategy", new PrecedingHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("MSISDN_SHIELDING_DIGIT"))));
        hiddenStrategies
                .put("emailStrategy", new EmailHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("EMAIL_SHIELDING_DIGIT"))));
        hiddenStrategies.put("urlStrategy", new URLHiddenStrategy(isPersonalDataAnonymousInLog));
        hiddenStrategies.put("hostStrategy", new HOSTHiddenStrategy(isPersonalDataAnonymousInLog));
        hiddenStrategies
                .put("tmsiStrategy", new TerminalHiddenStrategy(isPersonalDataAnonymousInLog, LangUtils.getInt(map.get("TMSI_SHIELDING_DIGIT"))));
        // The user name strategy receives its digit count as a percentage string; for example, 30
        // becomes 30%.
        hiddenStrategies
                .put("usernameStrategy", new UserOrGroupHiddenStrategy(isPersonalDataAnonymousInLog, String.valueOf(LangUtils.getInt(map.get("USERNAME_SHIELDING_DIGIT")))+"%"));
        return hiddenStrategies;
    }
}
