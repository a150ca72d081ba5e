/*
 * Reads the versionId setting through ConfigUtils and parses it as a boolean.
 */
package version;

import com.huawei.seq.tools.ConfigUtils;

/**
 * 产品版本标识
 */
public class GetVersion
{
    /**
     * @return config.properties中versionId为true时返回true，未配置时返回false
     */
    public static boolean GetVersionId()
    {
        // Any value other than "true", ignoring case, gives false.
        return Boolean.parseBoolean(ConfigUtils.getConfigValue("versionId"));
    }
}
