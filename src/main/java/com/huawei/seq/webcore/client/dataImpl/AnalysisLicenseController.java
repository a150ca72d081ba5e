/*
 * Works out which business types the installed license authorizes and renders them as a localized
 * list, sorted by sequence, through a template. getSEQResponse reads the license type from the
 * "type" parameter and gets the numeric ids of authorized businesses from StaticLCInfo.
 * getAuthorizedBusiStrList turns those ids into service-type names using the "LicenseBusiness"
 * entries of the license XML. Those names are then matched against the "Business" entries of the
 * same file, given localized labels, stripped of an FTP row and sorted. getMap and getDocument
 * supply both entry lists, and each call reads the first file that WebAppUtils.getLicenseConfig
 * returns again.
 */
package com.huawei.seq.webcore.client.dataImpl;

import com.huawei.seq.intf.I18N;
import com.huawei.seq.tools.CloseableUtils;
import com.huawei.seq.tools.StaticLCInfo;
import com.huawei.seq.tools.WebAppUtils;
import com.huawei.seq.webcore.client.DefaultXMLSEQServlet;
import com.huawei.seq.webcore.client.SEQRequest;
import com.huawei.seq.webcore.client.SEQResponse;
import com.huawei.seq.webcore.tools.ComonSwitch;
import com.huawei.seq.webcore.tools.SEQServletAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * <pre>
 * 许可证验证控制器
 * </pre>
 * 
 */
@SEQServletAnnotation("analysisAuthroizedBusiness")
public class AnalysisLicenseController extends DefaultXMLSEQServlet {

	/**
	 * LICENSE_STEPS
	 */
	private final static int LICENSE_STEPS = 8;
	
    /**
     * 
     */
    private static final Logger logger = LoggerFactory
        .getLogger(AnalysisLicenseController.class);

    /**
     * This type value selects CEM numbering, where a license id must equal servicetype_id exactly.
     */
    private static final String CEM_LICENSE = "0";
    
    /**
     * This type value selects SQM numbering, where a license id is LICENSE_STEPS (8) higher than
     * the servicetype_id it matches.
     */
    private static final String SQM_LICENSE = "1";
    
    /**
     * <pre>
     * 删除掉FTP
     * </pre>
     * 
     * @param authorizedDataMap List<Map<String, String>>
     */
    private void removeFTP(List<Map<String, String>> authorizedDataMap) {
        // If several entries have servicetype "FTP", the loop keeps the last one, so only that
        // entry is removed. If none matches, ftp stays null and a list without null elements loses
        // nothing.
        Map<String, String> ftp = null;
        for(Map<String, String> map : authorizedDataMap) {
            if("FTP".equals(map.get("servicetype"))) {
                ftp = map;
            }
        }
        authorizedDataMap.remove(ftp);
    }

    /**
     * <pre>
     * 服务类型排序，按照sequence值
     * </pre>
     * 
     * @param authorizedDataMap List<Map<String, String>>
     */
    private void businessTypeSort(List<Map<String, String>> authorizedDataMap) {
        Comparator<Map<String, String>> c =
            new Comparator<Map<String, String>>() {
                @Override
                public int compare(Map<String, String> o1,
                    Map<String, String> o2) {
                    // Each map must carry a "sequence" that parses as an integer, or
                    // Integer.valueOf throws NumberFormatException while sorting. For example,
                    // sequences 3, 1 and 2 come out as 1, 2, 3.
                    int sequence1 = Integer.valueOf(o1.get("sequence"));
                    int sequence2 = Integer.valueOf(o2.get("sequence"));
                    return sequence1 - sequence2;
                }
            };
        // Collections.sort is stable, so entries with equal sequence keep the order in which they
        // were matched.
        Collections.sort(authorizedDataMap, c);
    }

    /**
     * <pre>
     * 输出licenseType
     * </pre>
     * 
     */
    private void printLicenseType(String type) {
        // Any other value, including the string "null" when the parameter is absent, goes to the
        // undetermined branch.
        if(CEM_LICENSE.equals(type)) {
            logger.info("[WEBCORE] Your License Type is CEM License.");
        }
        else if(SQM_LICENSE.equals(type)) {
            logger.info("[WEBCORE] Your License Type is SQM License.");
        }
        else {
            logger.info("[WEBCORE] Your License Type is undtermined.....");
        }
    }

    /**
     * <pre>
     * 获取被授权的业务STR列表
     * </pre>
     * 
     * @param type String
     * @return List<String>
     */
    public List<String> getAuthorizedBusiStrList(String type,
        List<String> authorizedBusiIdStrList) {
        // 通过ID,获取到license.xml中配置的STR
        List<String> authroziedBusiStrList = new ArrayList<String>();
        // license.xml中先前配置的服务类型
        List<Map<String, String>> licenseMap = this.getMap("LicenseBusiness");
        // wap业务开关
        boolean isWapOpen = ComonSwitch.getWapSwitch();
        // Ids are handled in the order received, and every matching license entry is added. One id
        // that matches two entries therefore yields two names.
        for(String busiId : authorizedBusiIdStrList) {
            for(Map<String, String> lMap : licenseMap) {
                // 如果wap没打开不将wap添加到Str
                if(!isWapOpen&&"WAP".equals(lMap.get("servicetype"))) {
                    // When the WAP switch is off, WAP entries are skipped before any id
                    // comparison, so WAP cannot appear in the result.
                    continue;
                }
                
                String serviceTypeId = lMap.get("servicetype_id");
                // 如果类型是CEM直接比较busiId
                // 如果类型是SQM需要将busiId减去8然后转换
                String sqmServiceId =
                    Integer.valueOf(Integer.valueOf(busiId) - LICENSE_STEPS)
                        .toString();

                // The subtraction above runs for both types, so every busiId must parse as an
                // integer even under CEM. For example, busiId "10" becomes "2" under SQM and
                // matches servicetype_id "2", while under CEM it must equal "10".
                if(CEM_LICENSE.equals(type)) {
                    if(busiId.equals(serviceTypeId)) {
                        authroziedBusiStrList.add(lMap.get("servicetype"));
                    }
                }
                else if(SQM_LICENSE.equals(type)) {
                    if(sqmServiceId.equals(serviceTypeId)) {
                        authroziedBusiStrList.add(lMap.get("servicetype"));
                    }
                }
            }
        }
        logger.debug("[WEBCORE] License Authorized by Id[get from common interface]:"
            + authorizedBusiIdStrList);
        logger.debug("[WEBCORE] License Authorized by String[mapped by id get from common interface]:"
            + authroziedBusiStrList);
        
        logger.info("[WEBCORE] License Authorized by Id[get from common interface]:"
            + authorizedBusiIdStrList);
        logger.info("[WEBCORE] License Authorized by String[mapped by id get from common interface]:"
            + authroziedBusiStrList);
        
        // A type other than "0" or "1" matches nothing, so the returned list is empty.
        return authroziedBusiStrList;
    }

    /**
     * <pre>
     * 返回Bussiness信息列表
     * </pre>
     * 
     * @return List<Map<String, String>>
     */
    public List<Map<String, String>> getMap(String nodeName) {
        List<Map<String, String>> licenseList = new ArrayList<Map<String, String>>();
        List<File> licensePath = WebAppUtils.getLicenseConfig();
        // Only the first configured license file is read, so the list from getLicenseConfig must
        // not be empty.
        String dirPath = licensePath.get(0).getAbsolutePath();
        
        // 读取xml文档
        Document doc = this.getDocument(dirPath);
        
        // 文件内容为空直接返回
        if(doc == null) {
            // A missing or unparsable file arrives here as null, so callers get an empty list
            // instead of an exception.
            return licenseList;
        }
        
        // 获取xml文件根节点
        Element root = doc.getRootElement();
        // 根据节点名，获取Business节点
        Element busiElement = root.element(nodeName);
        @SuppressWarnings("unchecked")
        // 获得具体具体业务
        Iterator<Element> it = busiElement.elementIterator("service");
        Element element = null;
        // 遍历service节点
        while(it.hasNext()) {
            element = it.next();
            List<Attribute> attrs = element.attributes();
            Map<String, String> map = new HashMap<String, String>();
            // Each attribute of a service element becomes a map entry keyed by its attribute name,
            // such as servicetype, servicetype_id and sequence, which the other methods read.
            for(Attribute attr : attrs) {
                map.put(attr.getName(), attr.getValue());
            }
            licenseList.add(map);
        }
        return licenseList;
    }

    /**
     * <pre>
     * 将xml文档读入并存入document对象中
     * </pre>
     * 
     * @param filePath String filePath
     * @return Document document
     */
    private Document getDocument(String filePath) {
        SAXReader reader = new SAXReader();
        // 禁止解析外部实体
        try {
            // These features turn off external general entities, external parameter entities and
            // external DTD loading.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch(SAXException e) {
            // A rejected feature ends the try block, so any later features in it are not set, but
            // reading still goes ahead.
            logger.error("[WEBCORE] xml reader feature not supported");
        }
        Document doc = null;
        FileInputStream fileStream = null;
        
        try {
            fileStream = new FileInputStream(new File(filePath));
            doc = reader.read(fileStream);
        }
        catch(FileNotFoundException e) {
            doc = null;
            logger.error("[WEBCORE] xml file not found Exception");
        }
        catch(DocumentException e) {
            doc = null;
            logger.error("[WEBCORE] xml file not reading Exception");
        }
        finally {
            // The stream is closed in the finally block whether reading succeeded or failed.
            CloseableUtils.closeStream(fileStream);
        }
        
        return doc;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unused")
    @Override
    public SEQResponse getSEQResponse() {
        SEQRequest request = this.getSEQRequest();
        SEQResponse response = new SEQResponse();
        String xmlDatas = "";
        
        // licenseType
        HashMap<String, Object> commandMap = request.getParameters();
        // Joining with "" turns an absent parameter into the string "null", which later steps
        // treat as an unknown type.
        String type = "" + commandMap.get("type");
        
        
        // 输出许可证类型
        this.printLicenseType(type);
        
        // 接口获取授权业务
        List<String> authorizedBusiIdStrList = StaticLCInfo.getBusinessList();
        // 获取业务的英文字符串
        List<String> authroziedStrList =
            this.getAuthorizedBusiStrList(type, authorizedBusiIdStrList);
        // 所有业务的Map
        List<Map<String, String>> businessMap = this.getMap("Business");
        // 被授权业务的Map
        List<Map<String, String>> authorizedDataMap =
            new ArrayList<Map<String, String>>();
        
        I18N i18n = this.getI18N();
        String locale = request.getLocale();
        
        // Matching here ignores case, while the id lookup in getAuthorizedBusiStrList compares
        // exactly.
        for(String busi : authroziedStrList) {
            for(Map<String, String> bMap : businessMap) {
                String serviceTypeKey = bMap.get("servicetype");
                if(busi.equalsIgnoreCase(serviceTypeKey)) {
                    Map<String, String> i18nMap = new HashMap<String, String>();
                    StringBuilder sBuilder = new StringBuilder();
                    // The label key is "BusinessType_" plus the configured servicetype, for
                    // example "BusinessType_WAP", and it is resolved for the request's locale.
                    String i18nBusiKey = sBuilder.append("BusinessType_")
                        .append(serviceTypeKey).toString();
                    String i18nBusiStr = i18n.getI18N(i18nBusiKey, locale);
                    // The output servicetype holds the localized label rather than the configured
                    // key, while the id and sequence are copied unchanged.
                    i18nMap.put("servicetype", i18nBusiStr);
                    i18nMap.put("servicetype_id", bMap.get("servicetype_id"));
                    i18nMap.put("sequence", bMap.get("sequence"));
                    authorizedDataMap.add(i18nMap);
                }
            }
        }
        // Sorting needs every entry left after FTP removal to have a numeric sequence.
        this.removeFTP(authorizedDataMap);
        
        this.businessTypeSort(authorizedDataMap);
        
        // 完成模板填充
        Map<String, Object> mapDatas = new HashMap<String, Object>();
        // The template reads the list under the name analysisBussinessType.
        mapDatas.put("analysisBussinessType", authorizedDataMap);
        xmlDatas =
            this.getTemplateBy(this, "analysisBussinessType.ftl", mapDatas);
        response.setData(xmlDatas);
        
        return response;
    }
    
   
}
