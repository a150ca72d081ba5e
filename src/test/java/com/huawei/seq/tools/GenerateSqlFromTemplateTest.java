/*
 * Checks how SQL templates read from a properties file are filled in. Each test writes its own
 * properties file under the web app root, asks a generator for one keyed template with its
 * placeholder values, compares the finished SQL, and deletes the file's folder in a finally block
 * so that a failed assertion still cleans up. The first test drives one template through list,
 * ordered-map, fallback-value and named-parameter forms. The second goes through the module path,
 * where module, feature and type pick the key and @name@ markers become bind parameters.
 */
package com.huawei.seq.tools;

import static org.junit.Assert.assertEquals;

import com.huawei.seq.bean.SqlTemplateParam;
import com.huawei.seq.dao.SecurityBasicDao;
import com.huawei.seq.web.service.SEQCommonServiceUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * SQL from the templates of a SQL properties file under WEB-INF/conf that the test writes.
 */
public class GenerateSqlFromTemplateTest
{
    @Test
    public void placeholdersAreReplaced() throws Exception
    {
        // Only the bare file name is passed to the generators below, so these assertions pass only
        // if the generators find the file in this test folder under WEB-INF/conf; the trailing
        // newline ends the single key=value entry.
        File file = new File(WebAppUtils.getWebAppRootPath(), "WEB-INF/conf/test/GenerateSqlTest6.properties");
        FileUtils.writeStringToFile(file, "cell=select cell_name from cs.dim_cell where cell_id = '@CELL' and bscrnc_id = '@CELL_PARENT'\n",
            StandardCharsets.UTF_8);
        try
        {
            String path = "GenerateSqlTest6.properties";
            // the longer key first, so that @CELL does not eat the start of @CELL_PARENT
            assertEquals("select cell_name from cs.dim_cell where cell_id = 'C1' and bscrnc_id = 'B1'",
                GenerateSqlFromTemplate.getSql(path, "cell", Arrays.asList(param("@CELL", "C1"), param("@CELL_PARENT", "B1"))));
            // The insertion-ordered map puts @CELL_PARENT first, the reverse of the list above, so
            // both orders of the two keys are covered.
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("@CELL_PARENT", "B1");
            params.put("@CELL", "C1");
            assertEquals("select cell_name from cs.dim_cell where cell_id = 'C1' and bscrnc_id = 'B1'",
                GenerateSqlFromTemplate.getSqlByMap(path, "cell", params));
            params.clear();
            params.put("@CELL", "C1");
            // The empty value is replaced by the fallback argument "none", giving bscrnc_id =
            // 'none' in the SQL.
            params.put("@CELL_PARENT", "");
            assertEquals("select cell_name from cs.dim_cell where cell_id = 'C1' and bscrnc_id = 'none'",
                GenerateSqlFromTemplate.getSqlByMapWithRightWordBoundry(path, "cell", params, "none"));
            // the named parameters of SecurityBasicDao's form are registered under the names the SQL uses,
            // and @CELL leaves @CELL_PARENT whole
            params.clear();
            params.put("@CELL", "C1");
            params.put("@CELL_PARENT", "B1");
            // Element 0 is the SQL with each quoted @NAME turned into the bare :NAME, and element
            // 1 is a MapSqlParameterSource holding the values under the names without @.
            List<Object> sql = SecurityBasicDao.getSqlByMapWithRightWordBoundry(path, "cell", params);
            assertEquals("select cell_name from cs.dim_cell where cell_id = :CELL and bscrnc_id = :CELL_PARENT", sql.get(0));
            assertEquals("C1", ((MapSqlParameterSource) sql.get(1)).getValue("CELL"));
        }
        finally
        {
            // Deleting the parent removes the whole test folder, not only the file.
            FileUtils.deleteQuietly(file.getParentFile());
        }
    }

    /**
     * The file name gst6_sql_template.properties and the key gst6.page.list match the module,
     * feature and type entries of the map.
     */
    @Test
    public void moduleTemplateNamesItsParameters() throws Exception
    {
        File file = new File(WebAppUtils.getWebAppRootPath(), "WEB-INF/conf/test/gst6_sql_template.properties");
        FileUtils.writeStringToFile(file, "gst6.page.list=select holiday_id from pms.cfg_holiday"
            + " where holiday_id >= @minId@ and holiday_name like '@namePrefix@' || '%'\n", StandardCharsets.UTF_8);
        try
        {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("module", "gst6");
            param.put("feature", "page");
            param.put("type", "list");
            param.put("minId", "1");
            // The apostrophe never reaches the SQL text, because the quoted marker '@namePrefix@'
            // becomes the bare bind parameter :namePrefix.
            param.put("namePrefix", "New Year's");
            assertEquals("select holiday_id from pms.cfg_holiday where holiday_id >= :minId and holiday_name like :namePrefix || '%'",
                SEQCommonServiceUtil.getSql(param));
        }
        finally
        {
            FileUtils.deleteQuietly(file.getParentFile());
        }
    }

    /**
     * Builds one key/value pair for the list form of getSql.
     */
    private static SqlTemplateParam param(String key, String value)
    {
        SqlTemplateParam param = new SqlTemplateParam();
        param.setKey(key);
        param.setValue(value);
        return param;
    }
}
