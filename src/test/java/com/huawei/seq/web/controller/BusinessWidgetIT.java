/*
 * Drives the businessWidget actions over HTTP against the running app and its database, and checks
 * the JSON they answer. Before each test, the rows with the itw prefix and the itw module are
 * deleted, and a fixed set of network elements and cells is inserted, so every test starts from
 * the same data. Tests that need more rows delete and insert their own first. Area lookups, store
 * durations, region layers, cell filters and saved widget query templates are each checked by a
 * substring or an exact match on the reply body.
 */
package com.huawei.seq.web.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class BusinessWidgetIT
{
    /**
     * A handle on the same database the HTTP calls read, so the rows inserted here are what the
     * actions answer with.
     */
    private final JdbcTemplate db = HttpApp.db();

    @Before
    public void setUp()
    {
        // Deleting before inserting lets setUp run again after an aborted test without leftover
        // rows.
        db.update("delete from cs.dim_ne where ne_id like 'itw-%'");
        db.update("delete from cs.dim_cell where cell_id like 'itw-%'");
        db.update("delete from common.tbl_widget_query_template where module_id = 'itw'");
        db.update("insert into cs.dim_ne (ne_type, ne_id, ne_name) values ('MSC', 'itw-m1', 'itw msc'),"
            + " ('VMSC', 'itw-v1', 'itw vmsc'), ('BSC', 'itw-b1', 'itw bsc'), ('RNC', 'itw-r1', 'itw rnc')");
        // itw-c1 and itw-c2 share the parent itw-b1 and both names start with "itw cell"; itw-c3
        // differs in both, which the cell filter test relies on.
        db.update("insert into cs.dim_cell (cell_type, cell_id, cell_name, bscrnc_id) values"
            + " ('CGI', 'itw-c1', 'itw cell a', 'itw-b1'), ('CGI', 'itw-c2', 'itw cell b', 'itw-b1'),"
            + " ('CGI', 'itw-c3', 'itw other', 'itw-b9')");
    }

    @Test
    public void storeDurationMapsEachTitleToItsDuration()
    {
        db.update("delete from pms.cfg_store_duration where title like 'itw%'");
        // The values come back as strings keyed by title, so 30 becomes "30".
        db.update("insert into pms.cfg_store_duration values ('1', 'd', 'itw_xdr', 30), ('2', 'd', 'itw_kpi', 400)");
        String body = HttpApp.get("/businessWidget/storeDuration.action").body;
        assertTrue(body, body.startsWith("{") && body.contains("\"itw_xdr\":\"30\"") && body.contains("\"itw_kpi\":\"400\""));
    }

    @Test
    public void areaListsTheAreasOfTheTypeFromTheCsDataSource()
    {
        // The reply is a list with one object per area type, keyed by the type and holding id/name
        // pairs.
        String body = HttpApp.get("/businessWidget/area.action?areaType=MSC").body;
        assertTrue(body, body.startsWith("[{\"MSC\":[") && body.contains("{\"id\":\"itw-m1\",\"name\":\"itw msc\"}"));
        assertFalse(body, body.contains("itw-v1"));
        // an MSC of type VMSC reads the VMSC list, still under the key MSC
        body = HttpApp.get("/businessWidget/area.action?areaType=MSC&mscType=VMSC").body;
        assertTrue(body, body.contains("\"MSC\":[") && body.contains("itw-v1") && !body.contains("itw-m1"));
        // a type with "-" gives one list per part
        body = HttpApp.get("/businessWidget/area.action?areaType=BSC-RNC").body;
        assertTrue(body, body.contains("\"BSC\":[") && body.contains("itw-b1") && body.contains("\"RNC\":[") && body.contains("itw-r1"));
    }

    @Test
    public void layerListsTheRegionsOfItsRegionType()
    {
        db.update("delete from pms.cfg_region where regionid in (9101, 9201)");
        // Region 9101 has type 1; 9201 has type 2 and points at 9101, so LAYER1 and LAYER2 each
        // list exactly one of them.
        db.update("insert into pms.cfg_region values (9101, 'itw north', '1', null, null), (9201, 'itw north-a', '2', 9101, '1')");
        String body = HttpApp.get("/businessWidget/area.action?areaType=LAYER1").body;
        assertTrue(body, body.startsWith("[{\"LAYER1\":[") && body.contains("{\"id\":9101,\"name\":\"itw north\"}") && !body.contains("9201"));
        body = HttpApp.get("/businessWidget/area.action?areaType=LAYER2").body;
        assertTrue(body, body.startsWith("[{\"LAYER2\":[") && body.contains("{\"id\":9201,\"name\":\"itw north-a\"}") && !body.contains("9101"));
    }

    @Test
    public void cellsAreFilteredByNameWithALimitOrByTheirBscRnc()
    {
        // Both itw-c1 and itw-c2 match the name filter, so limit=1 keeps only itw-c1, while itw-c3
        // fails the name.
        String body = HttpApp.get("/businessWidget/area.action?areaType=CGI&filter=itw%20cell&limit=1").body;
        assertTrue(body, body.contains("itw-c1") && !body.contains("itw-c2") && !body.contains("itw-c3"));
        // Filtering by parent leaves out only itw-c3, whose bscrnc_id is itw-b9.
        body = HttpApp.get("/businessWidget/area.action?areaType=CGI&bscrnc_id=itw-b1").body;
        assertTrue(body, body.contains("itw-c1") && body.contains("itw-c2") && !body.contains("itw-c3"));
    }

    @Test
    public void widgetTemplateIsSavedListedReplacedAndDeleted()
    {
        // The value is escaped once for Java and once for the JSON body, so it arrives as {"a":1};
        // saving the same name again replaces it, and the listing shows itw_t1 with a:2 only.
        assertEquals("true", save("itw_t1", "{\\\"a\\\":1}"));
        assertEquals("true", save("itw_t1", "{\\\"a\\\":2}"));
        assertEquals("true", save("itw_t2", "x"));
        // An empty templateName lists every template of the module, here in name order; a given
        // name narrows the list to that one.
        String body = HttpApp.postJson("/businessWidget/getQueryTemplates.action",
            "{\"moduleId\":\"itw\",\"templateName\":\"\"}").body;
        assertEquals("[{\"templateName\":\"itw_t1\",\"widgetValue\":\"{\\\"a\\\":2}\"},"
            + "{\"templateName\":\"itw_t2\",\"widgetValue\":\"x\"}]", body);
        body = HttpApp.postJson("/businessWidget/getQueryTemplates.action",
            "{\"moduleId\":\"itw\",\"templateName\":\"itw_t2\"}").body;
        assertEquals("[{\"templateName\":\"itw_t2\",\"widgetValue\":\"x\"}]", body);

        assertEquals("true", HttpApp.postJson("/businessWidget/deleteQueryTemplate.action",
            "{\"moduleId\":\"itw\",\"templateName\":\"itw_t1\"}").body);
        // Deleting a name that no longer exists answers false, and only itw_t2 is left in the
        // table.
        assertEquals("false", HttpApp.postJson("/businessWidget/deleteQueryTemplate.action",
            "{\"moduleId\":\"itw\",\"templateName\":\"itw_t1\"}").body);
        assertEquals(1, db.queryForObject("select count(1) from common.tbl_widget_query_template where module_id = 'itw'",
            Integer.class).intValue());
    }

    @Test
    public void templateNameOutsideTheAllowedCharactersIsRefusedExceptTheLastQuery()
    {
        // The space and the exclamation mark get this name refused, and the count below shows that
        // nothing was stored for it.
        assertEquals("false", save("itw bad!", "x"));
        // the localised name of the last query passes although it holds a space
        assertEquals("true", save("Last query", "y"));
        assertEquals(1, db.queryForObject("select count(1) from common.tbl_widget_query_template where module_id = 'itw'",
            Integer.class).intValue());
    }

    /**
     * Posts a template for module itw; name and value go into the JSON as they are, so callers
     * pass them already escaped for JSON.
     */
    private static String save(String name, String value)
    {
        return HttpApp.postJson("/businessWidget/saveQueryTemplate.action",
            "{\"moduleId\":\"itw\",\"templateName\":\"" + name + "\",\"widgetValue\":\"" + value + "\"}").body;
    }
}
