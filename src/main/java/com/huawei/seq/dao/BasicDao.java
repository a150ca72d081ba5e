/*
 * Wraps a DataSource for SQL access through Spring JDBC and builds a new
 * NamedParameterJdbcTemplate for each call. Every call that goes through a template first passes
 * the SQL through SecurityFliterUtils.allwhiteListSecurityCode and executes the returned text.
 * Guarded methods return a fixed fallback (null, false, -1 or an empty collection) when no
 * DataSource is set or a DataAccessException occurs; they record the failure via processException
 * and report the SQL and elapsed milliseconds to InvokeCaller.printCaller. Methods without that
 * guard let exceptions propagate and skip the timing. The two query methods instead keep a
 * connection, statement and result set in instance fields, which closeAll closes later.
 */
package com.huawei.seq.dao;

import com.huawei.seq.bean.JPAAnnotationRowMapper;
import com.huawei.seq.tools.InvokeCaller;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcOperations;
import org.springframework.jdbc.core.PreparedStatementCreatorFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class BasicDao {
    private static final Logger logger = LoggerFactory.getLogger(BasicDao.class);

    /**
     * This failure log is shared by every BasicDao instance. processException appends one map per
     * caught DataAccessException, and nothing in this class removes entries. Vector synchronizes
     * each append.
     */
    private static List<Map<String, Object>> list = new Vector<Map<String, Object>>();

    private DataSource dataSource = null;

    /**
     * Row-count threshold for the list queries. A larger result is still returned whole; only an
     * error is logged. For example, 100001 rows are logged and 100000 are not.
     */
    private int maxDbNum = 100000;

    /**
     * These handles are opened by query and prepareStmt and kept until closeAll. Each query call
     * overwrites them, so closeAll must run after the caller has read one result set and before
     * the next query call on the same instance.
     */
    private Connection conn;

    private PreparedStatement stmt;

    private ResultSet resultSet;

    /**
     * schema name; "monitor" disables nested loop joins before list queries
     */
    private String schema;

    /**
     * constuctor for BasicDao
     *
     * @param dataSource DataSource
     */
    public BasicDao(DataSource dataSource) {
        // An empty schema never equals "monitor", so the nested-loop setting is left alone.
        this(dataSource, "");
    }

    public BasicDao(DataSource dataSource, String schema) {
        this.dataSource = dataSource;
        this.schema = schema;
    }

    /**
     * get dataSource
     *
     * @return DataSource
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Runs a named-parameter query and returns Spring's disconnected SqlRowSet, so nothing needs
     * closing afterwards, unlike query. Returns null when there is no DataSource or after a
     * recorded DataAccessException.
     */
    public SqlRowSet queryForRowSet(String sql, SqlParameterSource paramSource) {
        long start = System.currentTimeMillis();
        // This return happens before the try, so the timing report in finally is skipped when no
        // DataSource is set. The same holds in every guarded method.
        if (dataSource == null) {
            return null;
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            return new NamedParameterJdbcTemplate(dataSource).queryForRowSet(sql, paramSource);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return null;
        }
        finally {
            // Runs on both success and failure. sql here is the filtered text once filtering has
            // returned, and otherwise the caller's original text.
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * Opens a connection from the DataSource, executes sql as a prepared statement with no
     * parameters and returns the live ResultSet. The connection, statement and result set stay
     * open in fields until closeAll.
     */
    public ResultSet query(String sql) throws SQLException {
        if (dataSource == null) {
            return null;
        }
        conn = dataSource.getConnection();
        // An empty list gives prepareStmt a zero-length type array, so no placeholders are bound.
        List<?> objectList = new ArrayList<Object>();
        prepareStmt(sql, objectList);
        resultSet = stmt.executeQuery();
        return resultSet;
    }

    /**
     * Same as query(String), but binds the elements of objectList to the ? placeholders in order,
     * each with an unknown SQL type.
     */
    public ResultSet query(String sql, List<?> objectList) throws SQLException {
        if (dataSource == null) {
            return null;
        }
        conn = dataSource.getConnection();
        prepareStmt(sql, objectList);
        resultSet = stmt.executeQuery();
        return resultSet;
    }

    /**
     * Executes sql through plain JdbcOperations with no parameters. true means it ran; false means
     * there was no DataSource or a recorded DataAccessException. The affected row count is
     * discarded.
     */
    public boolean update(String sql) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return false;
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().update(sql);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return false;
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
        return true;
    }

    /**
     * Closes the handles from the last query call in dependency order: result set, statement, then
     * connection. A failure to close one is logged and does not stop the others. The fields keep
     * their references afterwards.
     */
    public ResultSet closeAll() {
        if (resultSet != null) {
            try {
                resultSet.close();
            }
            catch (SQLException e) {
                logger.error("[WEBCORE] BasicDao closeAll is error : resultSet close throws SQLException");
            }
        }
        if (stmt != null) {
            try {
                stmt.close();
            }
            catch (SQLException e) {
                logger.error("[WEBCORE] BasicDao closeAll is error : stmt close throws SQLException");
            }
        }
        if (conn != null) {
            try {
                conn.close();
            }
            catch (SQLException e) {
                logger.error("[WEBCORE] BasicDao closeAll is error : conn close throws SQLException");
            }
        }
        return null;
    }

    /**
     * query for List<Map<String,Object>>
     *
     * @param sql the sql statement
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> queryForList(String sql) {
        long start = System.currentTimeMillis();
        List<Map<String, Object>> result = null;
        if (dataSource == null) {
            return new ArrayList<Map<String, Object>>(0);
        }
        try {
            JdbcOperations jdbc = new NamedParameterJdbcTemplate(dataSource).getJdbcOperations();
            // Sent as its own execute call ahead of the query. Only this overload and the
            // Object... overload do this; the SqlParameterSource and Map overloads do not.
            if ("monitor".equals(schema)) {
                jdbc.execute("set enable_nestloop=false");
            }
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            result = jdbc.queryForList(sql);
            if (maxDbNum < result.size()) {
                // The logged SQL goes through whiteListSecurityCode, a different filter from the
                // one used for execution. sql is reassigned, so the report in finally shows this
                // text too.
                sql = SecurityFliterUtils.whiteListSecurityCode(sql);
                logger.error("[WEBCORE] queryForList error for has max number =" + sql);
            }
        }
        catch (DataAccessException e) {
            processException(e, sql);
            // A failure and a missing DataSource both yield an empty list, which has the same
            // shape as a query with no rows. The failure itself is kept only in the shared list.
            return new ArrayList<Map<String, Object>>(0);
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
        return result;
    }

    /**
     * query for int
     *
     * @param sql the sql statement
     * @return int
     */
    public int queryForInt(String sql) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return -1;
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // queryForInt expects exactly one row with one column. Other row counts throw a
            // DataAccessException, which is caught below and yields -1.
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().queryForInt(sql);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return -1;
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * query for long
     *
     * @param sql the sql statement
     * @return long
     */
    public long queryForLong(String sql) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return -1;
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Same single-row, single-column rule as queryForInt, with a long result.
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().queryForLong(sql);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return -1;
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }

    }

    /**
     * query for Map<String,Object>
     *
     * @param sql the sql statement
     * @return Map<String,Object>
     */
    public Map<String, Object> queryForMap(String sql) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return new HashMap<String, Object>(0);
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // queryForMap needs exactly one row and keys it by column name. Zero or several rows
            // raise an IncorrectResultSizeDataAccessException, which is caught below and yields an
            // empty map.
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().queryForMap(sql);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new HashMap<String, Object>(0);
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    public Object queryForObject(String sql, @SuppressWarnings("rawtypes") Class c) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            // On this path and after a failure, the result is a plain Object, which is an instance
            // of c only when c is Object.
            return new Object();
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Expects one row with one column that can be converted to c.
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().queryForObject(sql, c);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new Object();
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * query for List<Map<String,Object>>
     *
     * @param sql the sql statement
     * @param parameters Object[]
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> queryForList(String sql, Object... parameters) {
        long start = System.currentTimeMillis();
        List<Map<String, Object>> results = null;
        if (dataSource == null) {
            return new ArrayList<Map<String, Object>>(0);
        }
        try {
            JdbcOperations jdbc = new NamedParameterJdbcTemplate(dataSource).getJdbcOperations();
            if ("monitor".equals(schema)) {
                jdbc.execute("set enable_nestloop=false");
            }
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Each element of parameters binds to the next ? placeholder in order.
            results = jdbc.queryForList(sql, parameters);
            if (maxDbNum < results.size()) {
                sql = SecurityFliterUtils.whiteListSecurityCode(sql);
                logger.error("[WEBCORE] queryForList error for has max number =" + sql);
            }
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new ArrayList<Map<String, Object>>(0);
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
        return results;
    }

    /**
     * query for List<Map<String,Object>>
     *
     * @param sql the sql statement
     * @param parameters SqlParameterSource
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> queryForList(String sql, SqlParameterSource parameters) {
        long start = System.currentTimeMillis();
        List<Map<String, Object>> resultList = null;
        if (dataSource == null) {
            return new ArrayList<Map<String, Object>>(0);
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Here sql uses :name placeholders, which are resolved from the SqlParameterSource.
            resultList = new NamedParameterJdbcTemplate(dataSource).queryForList(sql, parameters);
            if (maxDbNum < resultList.size()) {
                sql = SecurityFliterUtils.whiteListSecurityCode(sql);
                logger.error("[WEBCORE] queryForList error for has max number =" + sql);
            }
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new ArrayList<Map<String, Object>>(0);
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
        return resultList;
    }

    /**
     * query for List<Map<String,Object>>
     *
     * @param sql the sql statement
     * @param parameters Map<String,Object>
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> queryForList(String sql, final Map<String, Object> parameters) {
        long start = System.currentTimeMillis();
        List<Map<String, Object>> result = null;
        if (dataSource == null) {
            return new ArrayList<Map<String, Object>>(0);
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Each key of parameters fills the :name placeholder of the same name.
            result = new NamedParameterJdbcTemplate(dataSource).queryForList(sql, parameters);
            if (maxDbNum < result.size()) {
                sql = SecurityFliterUtils.whiteListSecurityCode(sql);
                logger.error("[WEBCORE] queryForList error for has max number =" + sql);
            }
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new ArrayList<Map<String, Object>>(0);
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
        return result;
    }

    /**
     * update
     *
     * @param sql the sql statement
     * @param parameters Object[]
     * @return int
     */
    public int update(String sql, Object... parameters) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return -1;
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Returns the affected row count from the positional update, or -1 when there is no
            // DataSource or after a recorded failure.
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().update(sql, parameters);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return -1;
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * batchUpdate
     *
     * @param sql the sql statement
     * @param parameters Map<String,?>[]
     * @return int[]
     */
    public int[] batchUpdate(String sql, Map<String, ?>[] parameters) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return new int[0];
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Runs sql once per map, with each map filling the :name placeholders. Returns one
            // affected-row count per map, in order.
            return new NamedParameterJdbcTemplate(dataSource).batchUpdate(sql, parameters);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            // A DataAccessException whose text contains the duplicate-key message becomes the
            // one-element array {-2}. Any other failure gives an empty array, the same result as
            // having no DataSource.
            if (e.toString().contains("duplicate key value violates unique constraint")) {
                return new int[] {-2};
            }
            return new int[0];
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * batchUpdate
     *
     * @param sql the sql statement
     * @param parameters List<Object[]>
     * @return int[]
     */
    public int[] batchUpdate(String sql, List<Object[]> parameters) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return new int[0];
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Each Object[] binds positionally for one execution of sql, and the result holds one
            // count per array.
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().batchUpdate(sql, parameters);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new int[0];
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * Wraps each bean in a BeanPropertySqlParameterSource, so :name placeholders read the bean
     * property of the same name, then runs one batch. The array is filled in iteration order, so
     * the returned counts line up with that order. There is no DataSource check, timing or
     * exception handling here.
     */
    public <T> int[] batchUpdate(String sql, Collection<T> beans) {
        SqlParameterSource[] batchArgs = new SqlParameterSource[beans.size()];
        int i = 0;
        for (T bean : beans) {
            batchArgs[i++] = new BeanPropertySqlParameterSource(bean);
        }
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        return new NamedParameterJdbcTemplate(dataSource).batchUpdate(sql, batchArgs);
    }

    /**
     * queryForMap
     *
     * @param sql the sql statement
     * @param args Object[]
     * @return Map<String,Object>
     */
    public Map<String, Object> queryForMap(String sql, Object[] args) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return new HashMap<String, Object>(0);
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // args bind to the ? placeholders in order, and the one-row rule of
            // queryForMap(String) applies.
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().queryForMap(sql, args);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new HashMap<String, Object>(0);
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }

    }

    public Map<String, Object> queryForMap(String sql, SqlParameterSource args) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return new HashMap<String, Object>(0);
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Named-parameter form of the same one-row map query.
            return new NamedParameterJdbcTemplate(dataSource).queryForMap(sql, args);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return new HashMap<String, Object>(0);
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * queryForInt
     *
     * @param sql the sql statement
     * @param args Object[]
     * @return int
     */
    public int queryForInt(String sql, Object[] args) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return -1;
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            // Takes positional arguments and follows the same single-row, single-column rule and
            // -1 fallback as queryForInt(String).
            return new NamedParameterJdbcTemplate(dataSource).getJdbcOperations().queryForInt(sql, args);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return -1;
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }

    }

    /**
     * deal with Exception from jdbc operation
     *
     * @param e Exception
     * @param sql the sql statement
     */
    public static void processException(Exception e, String sql) {
        // Records one failure as a map with the keys sql, time (epoch milliseconds) and Exception
        // (the localized message), then appends it to the shared list. It neither logs nor
        // rethrows.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sql", sql);
        map.put("time", System.currentTimeMillis());
        map.put("Exception", e.getLocalizedMessage());
        list.add(map);
    }

    /**
     * get queryForBean
     *
     * @param sql 执行的sql语句
     * @param beanType 返回的List中的元素对象
     * @return T
     */
    public <T> T queryForBean(String sql, Class<T> beanType) {
        // Maps rows onto beanType properties by column name with BeanPropertyRowMapper and
        // requires exactly one row. requiredSingleResult throws EmptyResultDataAccessException for
        // none and IncorrectResultSizeDataAccessException for more than one.
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        List<T> results = new NamedParameterJdbcTemplate(dataSource).query(sql, new BeanPropertyRowMapper<T>(beanType));
        return DataAccessUtils.requiredSingleResult(results);
    }

    /**
     * Maps every row with JPAAnnotationRowMapper and returns the first, or null when the query
     * matches none.
     */
    public <T> T queryForBean(String sql, SqlParameterSource paramSource, Class<T> beanType) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        List<T> results = new NamedParameterJdbcTemplate(dataSource).query(sql, paramSource, new JPAAnnotationRowMapper<T>(
                beanType));
        if ((null != results) && (results.size() > 0)) {
            return results.iterator().next();
        }
        else {
            return null;
        }
    }

    /**
     * Returns every row mapped with JPAAnnotationRowMapper, in query order, with no parameters
     * bound.
     */
    public <T> List<T> queryForBeans(String sql, Class<T> beanType) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        return new NamedParameterJdbcTemplate(dataSource).query(sql, new JPAAnnotationRowMapper<T>(beanType));
    }

    public <T> List<T> queryForBeans(String sql, SqlParameterSource paramSource, Class<T> beanType) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        return new NamedParameterJdbcTemplate(dataSource).query(sql, paramSource, new JPAAnnotationRowMapper<T>(beanType));
    }

    /**
     * Named-parameter update that returns the affected row count, or -1 when there is no
     * DataSource or after a recorded failure.
     */
    public int update(String sql, SqlParameterSource paramSource) {
        long start = System.currentTimeMillis();
        if (dataSource == null) {
            return -1;
        }
        try {
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            return new NamedParameterJdbcTemplate(dataSource).update(sql, paramSource);
        }
        catch (DataAccessException e) {
            processException(e, sql);
            return -1;
        }
        finally {
            long end = System.currentTimeMillis();
            InvokeCaller.printCaller(sql, end - start);
        }
    }

    /**
     * Requires exactly one row with a single column. queryForObject throws for zero or several
     * rows, and the result is null when the column is NULL.
     */
    public String queryForString(String sql, SqlParameterSource paramSource) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        return new NamedParameterJdbcTemplate(dataSource).queryForObject(sql, paramSource, String.class);
    }

    /**
     * Returns one String per row from the single selected column, in query order.
     */
    public List<String> queryForListString(String sql, SqlParameterSource paramSource) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        return new NamedParameterJdbcTemplate(dataSource).queryForList(sql, paramSource, String.class);
    }

    public void updateSec(String sql, List<SqlParameter> sqlParameter, Map<String, ?> params) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        String querySql = sql;

        if (null != sqlParameter) {
            for (SqlParameter ent : sqlParameter) {
                // Each @ followed by the SQL type code becomes the parameter's type name.
                // replaceAll reads both arguments as regex syntax, so $ or \ in a type name is
                // special. A code matches only where no further digit follows it.
                querySql = querySql.replaceAll("@" + ent.getSqlType() + "(?!\\d)", ent.getTypeName());
            }
        }

        // The affected row count is discarded, and exceptions propagate to the caller.
        new NamedParameterJdbcTemplate(dataSource).update(querySql, params);
    }

    /**
     * Uses the same @-type substitution as updateSec, then runs a named-parameter query that
     * returns each row as a map keyed by column name via ColumnMapRowMapper.
     */
    public List<Map<String, Object>> querySec(String sql, List<SqlParameter> sqlParameter, Map<String, ?> params) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        String querySql = sql;

        if (null != sqlParameter) {
            for (SqlParameter ent : sqlParameter) {
                querySql = querySql.replaceAll("@" + ent.getSqlType() + "(?!\\d)", ent.getTypeName());
            }
        }

        return new NamedParameterJdbcTemplate(dataSource).query(querySql, params, (RowMapper<Map<String, Object>>) new ColumnMapRowMapper());
    }

    /**
     * Substitutes from a plain map: every "@" followed by a key is replaced by that key's value.
     * queryForMap then requires exactly one row.
     */
    public Map<String, Object> queryForSecMap(String sql, Map<String, String> selectParams, Map<String, ?> params) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        String querySql = sql;

        if (null != selectParams) {
            for (Map.Entry<String, String> ent : selectParams.entrySet()) {
                // There is no check on the following character, so the key col also rewrites the
                // start of "@col2". With overlapping keys, the outcome depends on the map's
                // iteration order. Keys act as regex patterns and values as replacement strings.
                querySql = querySql.replaceAll("@" + ent.getKey(), ent.getValue());
            }
        }
        Map<String, Object> resultValue = new NamedParameterJdbcTemplate(dataSource).queryForMap(querySql, params);

        return resultValue;
    }

    /**
     * Returns the shared failure list itself, so callers see later failures as they are appended.
     */
    public static List<Map<String, Object>> getDebugInfo() {
        return list;
    }

    /**
     * Converts the first column of each row to beanType with SingleColumnRowMapper and returns the
     * first row's value. Returns null when no rows match or when that value is NULL.
     */
    public <T> T queryForSingleColumn(String sql, SqlParameterSource paramSource, Class<T> beanType) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        List<T> results = new NamedParameterJdbcTemplate(dataSource).query(sql, paramSource,
                new SingleColumnRowMapper<T>(beanType));
        if ((null != results) && (results.size() > 0)) {
            return results.iterator().next();
        }
        else {
            return null;
        }
    }

    public int queryForInt(String sql, SqlParameterSource paramSource) {
        sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
        // queryForObject requires exactly one row. A NULL value comes back as null and is turned
        // into 0 here.
        Number number = new NamedParameterJdbcTemplate(dataSource).queryForObject(sql, paramSource, Integer.class);
        return (number != null ? number.intValue() : 0);
    }

    /**
     * insert
     *
     * @param insertSql the sql statement
     * @param entity bean supplying the named parameters
     * @return number of affected rows
     */
    public int insertBean(String insertSql, Object entity) {
        insertSql = SecurityFliterUtils.allwhiteListSecurityCode(insertSql);
        // Named placeholders in insertSql are filled from the bean properties of entity. There is
        // no DataSource check or exception handling.
        return new NamedParameterJdbcTemplate(dataSource).update(insertSql, new BeanPropertySqlParameterSource(entity));
    }

    /**
     * prepareStmt
     *
     * @param sql the sql statement
     * @param objectList statement parameters
     * @throws SQLException
     */
    private void prepareStmt(String sql, List<?> objectList) throws SQLException {
        // One type slot per parameter, all TYPE_UNKNOWN, so Spring infers each type from its
        // value. A null list gives zero slots.
        int[] types = new int[objectList == null ? 0 : objectList.size()];
        Arrays.fill(types, SqlTypeValue.TYPE_UNKNOWN);
        PreparedStatementCreatorFactory preparedStatementCreator = new PreparedStatementCreatorFactory(sql, types);
        // Binds objectList in order on the current conn, so query must open the connection before
        // calling this.
        stmt = preparedStatementCreator.newPreparedStatementCreator(objectList).createPreparedStatement(conn);
    }
}
