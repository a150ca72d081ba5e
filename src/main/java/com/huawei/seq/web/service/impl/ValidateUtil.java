/*
 * Checks request and JSON parameters against regular expressions stored per parameter name in a
 * properties file loaded once into a shared instance. Each value is NFKC-normalized and must fully
 * match its expression; names with no expression pass. Both bulk checks stop at the first failing
 * parameter and return false.
 */
package com.huawei.seq.web.service.impl;

import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.io.File;
import java.text.Normalizer;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateUtil
{
    private static final Logger logger = LoggerFactory.getLogger(ValidateUtil.class);

    private static final String VALIDATE_CONFIG_PATH = "com/huawei/seq/web/service/impl/paramValidate.properties";

    /**
     * Created on the first getInstance call and reused afterwards, so the rule file is read only
     * once per class loader.
     */
    private static ValidateUtil instance;

    private Properties config;

    private ValidateUtil()
    {
        File file = ConfigUtils.getFile(VALIDATE_CONFIG_PATH);
        config = ConfigUtils.getPropertiesByFile(file);
    }

    public static ValidateUtil getInstance()
    {
        if (null == instance)
        {
            instance = new ValidateUtil();
        }
        return instance;
    }

    public boolean validate(String key, String value)
    {
        // NFKC normalization folds compatibility forms, such as full-width letters, into their
        // plain equivalents before matching, so they face the same rule as ordinary characters.
        value = Normalizer.normalize(value, Normalizer.Form.NFKC);
        String reg = config.getProperty(key);
        // A parameter with no configured rule, or an empty rule, is accepted without checking.
        if (null == reg || reg.isEmpty())
        {
            // 为空，不带校验
            return true;
        }

        // The pattern is compiled on every call, and matches() requires the whole value to fit;
        // for example a rule "[0-9]{1,3}" accepts "12" but rejects "12a", letter case is ignored
        // and a dot also matches line breaks.
        Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher matcher = pattern.matcher(value);
        boolean flag = matcher.matches();
        if (!flag)
        {
            // 校验失败时记录日志，便于排查问题
            if (logger.isDebugEnabled())
            {
                logger.debug("fail validate:key:"+SecurityFliterUtils.loggerwhiteListSecurityCode(key)+" value:"+SecurityFliterUtils.loggerwhiteListSecurityCode(value));

            }
        }
        return flag;

    }

    /**
     * 前端传递参数校验方法
     * 
     * @param request 前端请求
     * @return 是否校验过
     */
    @SuppressWarnings("unchecked")
    public boolean paremeterValidate(HttpServletRequest request)
    {
        // Each parameter is checked only by its first value from getParameter; the loop breaks at
        // the first failure.
        Enumeration<String> parameterNames = request.getParameterNames();
        String key = null;
        String value = null;
        boolean flag = true;

        while (parameterNames.hasMoreElements())
        {
            key = parameterNames.nextElement();
            value = request.getParameter(key);
            if (!validate(key, value))
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("validate fail-> key:"+SecurityFliterUtils.loggerwhiteListSecurityCode(key)+"  value:"+SecurityFliterUtils.loggerwhiteListSecurityCode(value));
                }
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Json传递参数校验方法
     *
     * @param param 参数
     * @return true:validate success false:validate fail
     */
    public boolean jsonParamValidate(Map<String, Object> param)
    {
        boolean flag = true;
        String key = null;
        String value = null;
        // A null or empty map returns true without any checks.
        if (null != param && param.size() > 0)
        {
            Set<Map.Entry<String, Object>> params = param.entrySet();
            Iterator iterator = params.iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                key = entry.getKey();
                // value为null的参数用空串来进行校验
                value = null == entry.getValue() ? "" : entry.getValue().toString();

                if (!validate(key, value))
                {
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("validate fail-> key:"+SecurityFliterUtils.loggerwhiteListSecurityCode(key)+"  value:"+
                            SecurityFliterUtils.loggerwhiteListSecurityCode(value));
                    }
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

}
