/*
 * Intercepts direct requests to /pages/transferGeoLocation.html. When the query string names a
 * report dispatch URL, it logs into that server and sets its session cookies before passing the
 * request on. The part of the query before its first '?' is taken as the server address and handed
 * to CognosUtils.connectionCognosToServer. The cam_passport and usersessionid values it returns
 * become HttpOnly cookies on path /p2pd.
 */
package com.huawei.seq.common.servlet.filter;

import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only plain client requests are filtered; forwards and includes to this page are not.
 */
@WebFilter(dispatcherTypes = {DispatcherType.REQUEST}
	, urlPatterns = {"/pages/transferGeoLocation.html"})
public class RedirectCognosFilter implements Filter {

	private static final Logger logger = LoggerFactory.getLogger(RedirectCognosFilter.class);
	
	@Override
	public void destroy() {		
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest request = (HttpServletRequest)req;
		HttpServletResponse response = (HttpServletResponse)res;
		
		Map<String,String> camresult = null;
		String camPassport = "";
		String usersessionid = "";
		
		// This is the query string, not the URL, and it is null when the request has none.
		String requestURL = request.getQueryString();
		
		logger.info("[RedirectCognosFilter]============doFilter=========config run cognos report address{}",SecurityFliterUtils.whiteListSecurityCode(requestURL));
		//判断访问地址是否cognos地址,满足就将地址的加入cookie中
		if(requestURL != null && requestURL.contains("p2pd/servlet/dispatch")){
			int queryIndex = requestURL.indexOf("?");
			String serverIP = queryIndex >= 0 ? requestURL.substring(0, queryIndex) : requestURL;
			logger.info("[RedirectCognosFilter]========doFilter=====config cognos ip address is{}",SecurityFliterUtils.whiteListSecurityCode(serverIP));
			Cookie [] oldCookie = request.getCookies();
			
			
			// The names are joined with no separator and then searched by substring, so any cookie
			// whose name contains either marker counts as present.
			StringBuffer bf = new StringBuffer();
			if(oldCookie != null){
				for(Cookie cookie:oldCookie){
					bf.append(cookie.getName());
				}
			}
			
			String cookieNames = bf.toString();
			
			//判断有没有添加过cam_passport，usersessionid  cookie了，有则继续访问，没有就去登陆cognos
			if(!cookieNames.contains("cam_passport") && !cookieNames.contains("usersessionid")){
				// 获取cookie里面的值
				logger.info("[RedirectCognosFilter]=========doFilter=========connectionCognosToServer start=========");
				camresult = CognosUtils.connectionCognosToServer(serverIP);
				logger.info("[RedirectCognosFilter]=========doFilter=======login cognos camresult success");
				
				// A null map leaves both values "", and both cookies are still added with empty
				// values.
				if(null != camresult){
					camPassport = camresult.get("cam_passport");
					usersessionid = camresult.get("usersessionid");
				}
		
				//将usersessionid存入cookie
				Cookie usersession = new Cookie("usersessionid",usersessionid);
				// The /p2pd path sends these cookies only on requests under that path of this
				// host.
				usersession.setPath("/p2pd");
				usersession.setHttpOnly(true);
				response.addCookie(usersession);
				
				//将cam_passport存入cookie
				Cookie passport = new Cookie("cam_passport",camPassport);
				passport.setPath("/p2pd");
				passport.setHttpOnly(true);
				response.addCookie(passport);
				logger.info("[RedirectCognosFilter]=========doFilter=========connectionCognosToServer end=========");
			}
		}
			
		// The chain always continues, whether or not a login ran.
		chain.doFilter(request, response);
	}

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		
	}

    
}
