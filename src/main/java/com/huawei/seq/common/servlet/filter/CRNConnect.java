/*
 * Connects to a content manager service and a report service that share one dispatch URL, through
 * Axis SOAP stubs held in instance fields. The five-argument constructor only stores settings;
 * connectToCognosServer or getConnectToCognosServer then builds fresh stubs, logs on (or sends a
 * root query when enableAuth is "false") and reads the biBusHeader from the response. The passport
 * constructor instead builds the stubs at once and attaches a header carrying the given passport.
 * Afterwards getReportService moves a session header onto the report stub and getPassPort reads
 * the passport id from the last content manager response, so both need a prior connect or passport
 * setup.
 */
package com.huawei.seq.common.servlet.filter;

import com.cognos.developer.schemas.bibus._3.BiBusHeader;
import com.cognos.developer.schemas.bibus._3.CAM;
import com.cognos.developer.schemas.bibus._3.CAMPassport;
import com.cognos.developer.schemas.bibus._3.ContentManagerServiceStub;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_ServiceLocator;
import com.cognos.developer.schemas.bibus._3.PropEnum;
import com.cognos.developer.schemas.bibus._3.QueryOptions;
import com.cognos.developer.schemas.bibus._3.ReportServiceStub;
import com.cognos.developer.schemas.bibus._3.ReportService_ServiceLocator;
import com.cognos.developer.schemas.bibus._3.SearchPathMultipleObject;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.SetCookieVar;
import com.cognos.developer.schemas.bibus._3.Sort;
import com.cognos.developer.schemas.bibus._3.XmlEncodedXML;
import com.huawei.seq.common.Const;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CRNConnect
{
	
	/** logger **/
	private static final Logger logger = LoggerFactory.getLogger(CRNConnect.class);
	
	/**
	 * Locators and stubs are replaced on every connect or passport setup; nothing from an earlier
	 * connection is kept.
	 */
	private ContentManagerService_ServiceLocator cmServiceLocator = null;

	private ReportService_ServiceLocator reportServiceLocator = null;

	/**
	 * Null until a connect or passport setup gets past stub creation; getReportService and
	 * getPassPort read its response header, so they need that step first.
	 */
	private ContentManagerServiceStub cmService = null;

	private ReportServiceStub repService = null;

	private String cmurl = "http://localhost:9300/p2pd/servlet/dispatch";

	private String username = null;

	private String pwd = null;

	private String namespace = null;
	
	/**
	 * Only the exact string "false" skips credential logon; null, "FALSE" or any other value sends
	 * the credentials.
	 */
	private String enableAuth = null;

	
	/**
	 * Makes no network call; the stubs stay null until a connect method runs.
	 */
	public CRNConnect(String cmurl, String username, String pwd, 
			String namespace, String enableAuth)
	{
		this.cmurl = cmurl;

		this.username = username;
		
		this.pwd = pwd;
		
		this.namespace = namespace;
		
		this.enableAuth = enableAuth;

	}

	/**
	 * Builds the stubs right away through setPassPort, whose return value is ignored, so on a bad
	 * URL the stubs stay null. username, pwd, namespace and enableAuth stay null here, so a later
	 * connect call would take the credential logon branch.
	 */
	public CRNConnect(String cmurl,String passport)
	{
		this.cmurl = cmurl;

		//获取passport时直接设置
		setPassPort(passport);
	}
	
	public ContentManagerServiceStub getCmServiceStub()
	{
		return cmService;
	}	

	/**
	 * Returns the stub with the response biBusHeader attached as its request header. Returns null
	 * on a bad URL, a stub failure, a failed logon or a response without a biBusHeader.
	 */
	public ContentManagerServiceStub connectToCognosServer()
	{
		BiBusHeader bibus = null;
	    // The locators and stubs are rebuilt and the logon is sent once. Null is returned when no
	    // biBusHeader comes back in the response.
	    do{
	    cmServiceLocator = new ContentManagerService_ServiceLocator();

	    reportServiceLocator = new ReportService_ServiceLocator();

	    try
	    {
	        // cmurl is overwritten with the filtered value, so later calls use that value.
	        cmurl = SecurityFliterUtils.whiteListSecurityCode(cmurl);
	        URL serverURL = new URL(cmurl);
	    	cmService = new ContentManagerServiceStub(serverURL, cmServiceLocator);

	    	repService = new ReportServiceStub(serverURL, reportServiceLocator);
	    	cmService.setTimeout(Const.INT_ZERO);
	    	repService.setTimeout(Const.INT_ZERO);
	    }
	    catch (MalformedURLException e)
	    {
	    	logger.error("[REPORT]CRNConnect--connectToCognosServer:Malformed URL:\n");
	    	return null;
	    }
	    catch (AxisFault e)
	    {
	    	logger.error("[REPORT]CRNConnect--connectToCognosServer:get cognos cmService occured errors");
	    	return null;
	    }
	    try
	    {
	    	// logon to the system
	    	if ("false".equals(enableAuth))
			{
				// With authentication off, a query on the root path takes the place of logon, and
				// its response supplies the header read below.
				cmService.query(new SearchPathMultipleObject("/"),new PropEnum[] {}, new Sort[] {}, new QueryOptions());
			} else {
    	    	loginCognos(cmService, username, pwd, namespace);
			}
	    }
	    catch (RemoteException ex)
	    {
	    	logger.error("[REPORT]CRNConnect--connectToCognosServer:logon failed");
	      	return null;
	    }
	    // The same namespace and element name are used for every biBusHeader read and write in
	    // this class.
	    SOAPHeaderElement x = ((Stub) cmService).getResponseHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader");
	    // The header is taken from the last response. A null here ends the call with null.
	    bibus = BIBusHeaderHelper.getHeaderObject(x);
	    }while(false);
	    if (null == bibus)
	    {
	    	logger.error("[REPORT]CRNConnect--connectToCognosServer:no biBusHeader in response");
	    	return null;
	    }
	    ((Stub) cmService).setHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader", bibus);
	    // The returned stub now sends the header taken from the logon response with its later
	    // requests.
	    return cmService;
	}

	/**
	 * 根据传递的参数设置 passport 
	 * @param camPassport
	 * @return
	 */
	private ContentManagerServiceStub setPassPort(String camPassport)
	{
	    BiBusHeader bibus = null;
	 
	    cmServiceLocator = new ContentManagerService_ServiceLocator();

	    reportServiceLocator = new ReportService_ServiceLocator();

	    try
	    {
	        URL serverURL = new URL(cmurl);
	        cmService = new ContentManagerServiceStub(serverURL, cmServiceLocator);

	        repService = new ReportServiceStub(serverURL, reportServiceLocator);
	        cmService.setTimeout(0);
	        repService.setTimeout(0);
	    }
	    catch (MalformedURLException e)
	    {
	    	logger.error("[REPORT]CRNConnect--setPassPort:Malformed URL:\n");
	    	return null;
	    }
	    catch (AxisFault e)
	    {
	    	logger.error("[REPORT]CRNConnect--setPassPort:get cognos cmService failed");
	      return null;
	    }
	    
	    // No logon request is sent: the header is built locally and carries only the given
	    // passport id inside CAM.
	    bibus = new BiBusHeader();
	    CAM cam = new CAM();
	    CAMPassport camPass = new CAMPassport();
	    camPass.setId(camPassport);
	    cam.setCAMPassport(camPass);
	    bibus.setCAM(cam);
	    
	    ((Stub) cmService).setHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader", bibus);
	    ((Stub) repService).setHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader", bibus);
	    
	    // The same header object is set on both stubs, so both send the same passport.
	    return cmService;
	}

	public ContentManagerServiceStub getCMService()
	{
		return cmService;
	}

	/**
	 * Delegates with isNewConversation false and an empty rsGroup.
	 */
	public ReportServiceStub getReportService()
	{
		// default test:if no set conversation
		return getReportService(false, "");
	}

	/**
	 * Picks the session header for the report stub: first the report stub's own last response
	 * header with the caller's flags, then the content manager stub's last response header with
	 * isNewConversation forced to true. If both are absent the report stub keeps whatever header
	 * it had, and the stub is returned either way.
	 */
	public ReportServiceStub getReportService(boolean isNewConversation, String rsGroup)
	{
		BiBusHeader bibus = null;

		bibus = BIBusHeaderHelper.getHeaderObject(((Stub) repService).getResponseHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader"), isNewConversation, rsGroup);

		if(bibus == null)
		{
			BiBusHeader cmBibus = null;
			// 如果取不到使用cm 的bibus
			cmBibus = BIBusHeaderHelper.getHeaderObject(((Stub) cmService).getResponseHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader"), true, rsGroup);

			// Only a header that was found replaces the old one; clearHeaders runs first so
			// exactly one biBusHeader is sent.
			if (cmBibus != null)
			{
				((Stub) repService).clearHeaders();
				((Stub) repService).setHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader", cmBibus);
			}

		}
		else
		{
			((Stub) repService).clearHeaders();
			((Stub) repService).setHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader", bibus);
		}

		return repService;
	}
	
	/**
	 * Reads the passport id from the content manager stub's last response header, asking for a new
	 * conversation with an empty rsGroup; null when no such header came back.
	 */
	public String getPassPort(){
		BiBusHeader bibus = null;
		String passport = null;
		SOAPHeaderElement x = ((Stub) cmService).getResponseHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader");
	    bibus = BIBusHeaderHelper.getHeaderObject(x, true, "");
	    if (bibus!=null){
	    	passport = bibus.getCAM().getCAMPassport().getId();
	    }
	    return passport;
	}
	
	/**
	 * 登录cognos
	 * 
	 * @param cmServiceLogin
	 * @throws RemoteException
	 */
	private void loginCognos(ContentManagerService_PortType cmServiceLogin, String user, String pass, String nameSpace)
			throws RemoteException
	{
		try
		{
			// When called directly with authentication off, a root query stands in for logon and
			// the credentials are not read.
			if ("false".equals(enableAuth))
			{
				cmServiceLogin.query(new SearchPathMultipleObject("/"), new PropEnum[] {},
								new Sort[] {}, new QueryOptions());
				return ;
			}
			// Builds the credential document; with namespace ns, user a<b and password p it reads
			// <credential><namespace>ns</namespace><username>a&lt;b</username><password>p</password></credential>.
			// A null field is appended by StringBuffer as the four letters null.
			StringBuffer credentialXML = new StringBuffer();
			credentialXML.append("<credential>");
			credentialXML.append("<namespace>");
			credentialXML.append(escapeXml(nameSpace));
			credentialXML.append("</namespace>");
			credentialXML.append("<username>");
			credentialXML.append(escapeXml(user));
			credentialXML.append("</username>");
			credentialXML.append("<password>");
			credentialXML.append(escapeXml(pass));
			credentialXML.append("</password>");
			credentialXML.append("</credential>");

			String encodedCredentials = credentialXML.toString();

			cmServiceLogin.logon(new XmlEncodedXML(encodedCredentials), new SearchPathSingleObject[] {});

		}
		catch (RemoteException e)
		{
			// Axis faults are reduced to three fixed messages by substring match on the fault
			// text, dropping the rest of its detail; any other RemoteException is rethrown as is.
			// Both connect methods log and return null either way.
			if (e instanceof AxisFault)
			{
				String error = e+"";
				if(error.contains("CM-REQ-4342"))
				{
					throw new RemoteException("CM-REQ-4342");
				}else if(error.contains("Connection timed out")){
					throw new RemoteException("Connection timed out");
				}else
				{
					throw new RemoteException("Other_error_message");
				}
			}
			else
			{
				throw e;
			}
		}
	}

	/**
	 * 转义XML特殊字符,防止凭证内容破坏credential结构
	 */
	private static String escapeXml(String value)
	{
		// Null passes through, and the caller's StringBuffer then appends it as the text null.
		if (value == null)
		{
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		// A single pass handles each char once, so existing entities are escaped again: "a&lt;"
		// becomes "a&amp;lt;". Chars other than these five are copied as is.
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&':
					escaped.append("&amp;");
					break;
				case '<':
					escaped.append("&lt;");
					break;
				case '>':
					escaped.append("&gt;");
					break;
				case '"':
					escaped.append("&quot;");
					break;
				case '\'':
					escaped.append("&apos;");
					break;
				default:
					escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Runs the same connect and logon steps as connectToCognosServer but returns selected session
	 * cookies instead of the stub. Every path through the loop body returns, so it runs once; null
	 * on a bad URL, stub failure, failed logon or missing header.
	 */
	public HashMap<String,String> getConnectToCognosServer()
	{
		BiBusHeader bibus = null;
		HashMap<String,String> camResult = new HashMap<String,String>();
	    while (true)
	    {
	    cmServiceLocator = new ContentManagerService_ServiceLocator();

	    reportServiceLocator = new ReportService_ServiceLocator();

	    try
	    {
	        cmurl = SecurityFliterUtils.whiteListSecurityCode(cmurl);
	        URL serverURL = new URL(cmurl);
		    cmService = new ContentManagerServiceStub(serverURL, cmServiceLocator);
		    repService = new ReportServiceStub(serverURL, reportServiceLocator);
		    cmService.setTimeout(Const.INT_ZERO);
		    repService.setTimeout(Const.INT_ZERO);
	    }
	    catch (MalformedURLException e)
	    {
	    	logger.error("[REPORT]CRNConnect--connectToCognosServer:Malformed URL:\n");
	    	return null;
	    }
	    catch (AxisFault e)
	    {
	    	logger.error("[REPORT]CRNConnect--connectToCognosServer:get cognos cmService occured errors");
	    	return null;
	    }
	    try
	    {
	    	// logon to the system
	    	if ("false".equals(enableAuth))
			{
				cmService.query(new SearchPathMultipleObject("/"),new PropEnum[] {}, new Sort[] {}, new QueryOptions());
			} else {
    	    	loginCognos(cmService, username, pwd, namespace);
			}
	    }
	    catch (RemoteException ex)
	    {
	    	logger.error("[REPORT]CRNConnect--connectToCognosServer:logon failed");
	      	return null;
	    }
	    SOAPHeaderElement x = ((Stub) cmService).getResponseHeader("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader");
	    bibus = BIBusHeaderHelper.getHeaderObject(x);
	    logger.error("[REPORT] CRNConnect---bibus is null");

	    // A header present means the logon response carried a session, whose Set-Cookie values are
	    // scanned next.
	    if(null != bibus)
	    {

	    	logger.info("[REPORT] CRNConnect---bibus is not null");
	    	SetCookieVar[] cook =bibus.getHdrSession().getSetCookieVars();
	    	logger.info("[REPORT] CRNConnect---bibus get getHdrSession{}",cook.length);
	    	for(int i =0 ;i<cook.length;i++){
	    		logger.info("[REPORT] CRNConnect---bibus get getHdrSession success{}",cook[i].getName());
		    	logger.info("[REPORT] CRNConnect---bibus get getHdrSession has value{}",cook[i].getValue() != null);

	    		// Names are compared exactly and case-sensitively; cam_passport, userCapabilities
	    		// and usersessionid are kept under the same keys and other cookies are skipped. A
	    		// repeated name keeps the last value seen.
	    		if(cook[i].getName().equals("cam_passport"))
	    		{
	    			camResult.put("cam_passport",cook[i].getValue());
	    		}else if(cook[i].getName().equals("userCapabilities")){
	    			camResult.put("userCapabilities",cook[i].getValue());
	    		}else if(cook[i].getName().equals("usersessionid"))
	    		{
	    			camResult.put("usersessionid",cook[i].getValue());
	    		}
	    	}
	    	// The map may be empty when none of the three names came back; it is not null in that
	    	// case.
	    	return camResult;
    	}
    	// Reached only when no header came back; null is returned.
    	logger.error("[REPORT] CRNConnect---getConnectToCognosServer:no biBusHeader in response");
    	return null;
	    }
	}
	
	//是否开启认证
	public String getEnableAuth()
	{
		return enableAuth;
	}

}
