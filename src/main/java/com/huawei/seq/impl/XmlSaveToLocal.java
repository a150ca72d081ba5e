/*
 * Changes password attributes on Resource elements of conf/context.xml under the directory named
 * by the catalina.home system property. save parses the file and sets securityDateSourcePd on each
 * Resource whose dbType, dbName and username attributes match the request. It then writes the
 * document back and gives the decrypted password to the password manager for the JNDI names tied
 * to that account. update locks the file, passes each stored password through the password
 * manager's updateData, refreshes algorithmconf on changed elements and writes the file once. Both
 * methods use one static SAXReader and are synchronized on the instance.
 */
package com.huawei.seq.impl;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.ecmAdpater.intf.PasswordMgr;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.intf.SaveToLocal;
import com.huawei.seq.tools.ExceptionHandlerTools;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * @类功能说明 保存
 */
public class XmlSaveToLocal implements SaveToLocal
{
    private static final Logger logger = LoggerFactory.getLogger(XmlSaveToLocal.class);

    /**
     * One reader shared by all instances, configured once when the class loads.
     */
    private static final SAXReader SAX_READER = createSaxReader();

    /**
     * context.xml文件路径
     */
    private String contextPath;

    public XmlSaveToLocal()
    {
        super();
        // If catalina.home is not set, System.getProperty returns null and the path starts with
        // the text "null".
        contextPath = System.getProperty("catalina.home") + File.separator + "conf" + File.separator + "context.xml";
    }

    /**
     * 创建不解析外部实体的读取器
     * @return 读取器
     */
    private static SAXReader createSaxReader()
    {
        SAXReader reader = new SAXReader();
        try
        {
            // These three features turn off external general entities, external parameter entities
            // and loading of external DTDs during parsing.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch(SAXException e)
        {
            // If a feature is rejected, the reader is still returned, but without the features
            // after the failing one.
            logger.error("SAXReader feature setting failed, Exception: {}", ExceptionHandlerTools.handleException(e));
        }
        return reader;
    }

    /**
     * 保存
     * @param params - some params want to save in context.xml
     * @return result
     */
    @Override
    public synchronized boolean save(Map<String, String> params)
    {
        Document doc = null;
        try
        {
            // The file is parsed again on every call, so changes made to it since the last call
            // are seen.
            doc = SAX_READER.read(contextPath);
        }
        catch(DocumentException e)
        {
            logger.error("contextPath: {}, Exception: {}", contextPath, ExceptionHandlerTools.handleException(e));
            return false;
        }
        // Only Resource elements directly under the root Context element are considered.
        List<Element> elements = doc.selectNodes("/Context/Resource");
        if (null == elements || elements.isEmpty())
        {
            logger.error("contextPath: {} doesn't have node : /Context/Resource", contextPath);
            return false;
        }
        else
        {
            // For this dbType, three entries are added to the caller's params map, so that map
            // must be modifiable. Every Resource with dbType mysql, dbName mysql and username ssv
            // also gets the new password.
            if ("Rtana".equals(params.get("dbType")))
            {
                params.put("dbTypeMycat", "mysql");
                params.put("dbNameMycat", "mysql");
                params.put("usernameMycat", "ssv");
                for (Element el : elements)
                {
                    String dbType = getNodeAttributeValue(el, "dbType");
                    String dbName = getNodeAttributeValue(el, "dbName");
                    String usr = getNodeAttributeValue(el, "username");
                    String pd = getNodeAttributeValue(el, "securityDateSourcePd");
                    if (dbType.equals(params.get("dbTypeMycat")) && dbName.equals(params.get("dbNameMycat")) && usr.equals(params.get("usernameMycat")))
                    {
                        // The attribute is written only when it differs from the new value;
                        // addAttribute replaces an existing attribute of the same name.
                        if (!pd.equals(params.get("newPass")))
                        {
                            el.addAttribute("securityDateSourcePd", params.get("newPass"));
                        }
                    }
                }
            }
            for (Element el : elements)
            {
                String dbType = getNodeAttributeValue(el, "dbType");
                String dbName = getNodeAttributeValue(el, "dbName");
                String usr = getNodeAttributeValue(el, "username");
                String pd = getNodeAttributeValue(el, "securityDateSourcePd");
                // The request uses the key userName, while the XML attribute is username.
                if (dbType.equals(params.get("dbType")) && dbName.equals(params.get("dbName")) && usr.equals(params.get("userName")))
                {
                    if (!pd.equals(params.get("newPass")))
                    {
                        el.addAttribute("securityDateSourcePd", params.get("newPass"));
                    }
                }
            }
            // The same dbType_dbName_userName key chooses which JNDI names to notify, and one
            // value may list two names separated by ";". Example: dbType SybaseIQ, dbName
            // IQ_XDR_SDR and userName cs give SybaseIQ_IQ_XDR_SDR_cs, which maps to
            // csiqxdr;csiqsdr.
            String value = params.get("dbType") + "_" + params.get("dbName") + "_" + params.get("userName");
            String tempValue = "";
            switch(value)
            {
                case "SybaseIQ_IQ_XDR_cs":
                    tempValue = "csiqxdr";
                    break;
                case "SybaseIQ_IQ_XDR_ps":
                    tempValue = "psiqxdr";
                    break;
                case "SybaseIQ_IQ_SDR_cs":
                    tempValue = "csiqsdr";
                    break;
                case "SybaseIQ_IQ_SDR_ps":
                    tempValue = "psiqsdr";
                    break;
                case "SybaseIQ_IQ_XDR_SDR_cs":
                    tempValue = "csiqxdr;csiqsdr";
                    break;
                case "SybaseIQ_IQ_XDR_SDR_ps":
                    tempValue = "psiqxdr;psiqsdr";
                    break;
                case "SybaseIQ_URL_REPORT_cs":
                    tempValue = "csiqxdr;csiqsdr";
                    break;
                case "Rtana_RTANA_ssv":
                    tempValue = "rtana";
                    break;
                default:
                    tempValue = "";
                    break;
            }
            // When no name is mapped, the changed document is not written and the method still
            // returns true.
            if (!"".equals(tempValue))
            {
                String[] temps = tempValue.split(";");
                for (String temp : temps)
                {
                    // Each name becomes java:comp/env/jdbc/<name>; for example, csiqxdr becomes
                    // java:comp/env/jdbc/csiqxdr.
                    String sourceUrl = "java:comp/env/jdbc/" + temp;
                    PasswordMgr psd = ECMAdpaterTools.getInstance().getPasswordMgr();
                    // The whole document is written before each notification, so a key with two
                    // names writes the file twice. A failed write returns false before the
                    // password manager is called for that name.
                    if (saveLocal(doc))
                    {
                        // The manager gets newPass after SpringContextUtils.decryptOtherPassword,
                        // while the XML attribute keeps newPass exactly as given.
                        psd.updatePasswordTomcat(sourceUrl, SpringContextUtils.decryptOtherPassword(params.get("newPass")));
                    }
                    else
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Overwrites context.xml with the whole serialized document in UTF-8, turning an IOException
     * into a log line and false.
     */
    private boolean saveLocal(Document doc)
    {
        try
        {
            FileUtils.writeStringToFile(new File(contextPath), doc.asXML(), "UTF-8");
            return true;
        }
        catch(IOException e)
        {
            logger.error("[WEBCORE] XmlSaveToLocal save file throws IOException");
            return false;
        }
    }

    /**
     * Returns "" for a missing attribute, so callers can call equals on the result without a null
     * check.
     */
    private String getNodeAttributeValue(Element el, String key)
    {

        Attribute value = el.attribute(key);
        return null == value ? "" : value.getValue();
    }

    /**
     * 更新context.xml中的加密密码及算法配置
     * @return 找不到Resource节点时返回false，其余情况返回true
     */
    @Override
    public synchronized boolean update()
    {
        RandomAccessFile out = null;
        FileChannel fcout = null;
        FileLock flout = null;
        try
        {
            // Opening in "rw" mode creates the file if it does not exist.
            out = new RandomAccessFile(new File(contextPath), "rw");
            fcout = out.getChannel();
            // tryLock returns null when another program holds an overlapping lock; nothing is then
            // changed and true is returned. An overlapping lock inside this JVM throws instead,
            // and the catch below also turns that into true.
            flout = fcout.tryLock();
            if (null == flout)
            {
                logger.error("[WEBCORE-UPDATE] contextPath: {}, Exception: {}", contextPath, "Get File lock is fail, return true.");
                return true;
            }
            Document doc = null;
            PasswordMgr pdMgr = ECMAdpaterTools.getInstance().getPasswordMgr();
            // The document is read by path in a separate read while the lock is still held.
            doc = SAX_READER.read(contextPath);
            List<Element> elements = doc.selectNodes("/Context/Resource");
            if (null == elements || elements.isEmpty())
            {
                logger.error("contextPath: {} doesn't have node : /Context/Resource", contextPath);
                return false;
            }
            else
            {
                pdMgr.refreshServiceKeyInfoList();
                String newalgorithmconf = "";
                for (Element el : elements)
                {
                    String pd = getNodeAttributeValue(el, "securityDateSourcePd");
                    // An element whose password comes back unchanged keeps both its password and
                    // its algorithmconf.
                    String newValue = pdMgr.updateData(pd, 1);
                    if (pd.equals(newValue))
                    {
                        continue;
                    }
                    el.addAttribute("securityDateSourcePd", newValue);
                    String algorithmconf = getNodeAttributeValue(el, "algorithmconf");
                    // The new algorithmconf is fetched at the first changed element and reused for
                    // later ones. It is fetched again only while updateAlgorithmconf keeps
                    // returning "".
                    if ("".equals(newalgorithmconf))
                    {
                        newalgorithmconf = pdMgr.updateAlgorithmconf();
                    }
                    if (algorithmconf.equals(newalgorithmconf))
                    {
                        continue;
                    }
                    el.addAttribute("algorithmconf", newalgorithmconf);
                }
                // The file is rewritten whenever at least one Resource element exists, even if no
                // element changed.
                FileUtils.writeStringToFile(new File(contextPath), doc.asXML(), "UTF-8");
            }
        }
        catch(Exception e)
        {
            // Any failure, such as a parse or write error, is logged and reported as true.
            logger.error("[WEBCORE-UPDATE] contextPath: {}, Exception: {}", contextPath, "Get File lock is fail, return true.");
            return true;
        }
        finally
        {
            //关闭文件锁
            try
            {
                // The lock is released before its channel and file are closed. Each step has its
                // own try, so one failure does not skip the rest.
                if (flout != null)
                {
                    flout.release();
                }
            }
            catch(IOException e1)
            {
                logger.error("contextPath: {}, Exception: {}", contextPath, ExceptionHandlerTools.handleException(e1));
            }
            try
            {
                if (fcout != null)
                {
                    fcout.close();
                }

            }
            catch(IOException e1)
            {
                logger.error("contextPath: {}, Exception: {}", contextPath, ExceptionHandlerTools.handleException(e1));
            }
            try
            {
                if (out != null)
                {
                    out.close();
                }
                out = null;
            }
            catch(IOException e1)
            {
                logger.error("contextPath: {}, Exception: {}", contextPath, ExceptionHandlerTools.handleException(e1));
            }
        }
        return true;
    }

}
