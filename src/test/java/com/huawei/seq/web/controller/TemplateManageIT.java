/*
 * Drives the templateManageController actions in their JSON and XML forms, as user admin, against
 * templates of business type itb and module itm. Each test starts from a table holding only bob's
 * public template bobPub, and it checks replies by exact text or substring and the stored rows
 * through count, which appends its condition to the itb filter. JSON calls wrap their fields in
 * braces and send them as params; XML calls wrap them in a root element and send them as req.
 */
package com.huawei.seq.web.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.HttpApp;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class TemplateManageIT
{
    /**
     * Fields that every request shares, written as a JSON fragment without braces so that more
     * fields can follow after a comma.
     */
    private static final String BASE = "\"businessType\":\"itb\",\"moduleId\":\"itm\"";

    private final JdbcTemplate db = HttpApp.db();

    @Before
    public void setUp()
    {
        // Removing every itb row, last-query rows included, keeps the counts below exact.
        db.update("delete from common.tbl_user_query_template_all where business_type = 'itb'");
        // a public template of another user
        db.update("insert into common.tbl_user_query_template_all (business_type, condition_value, module_id,"
            + " template_name, user_name, user_id, template_type) values ('itb', 'f0', 'itm', 'bobPub', 'bob', '7', 'public')");
    }

    @Test
    public void publicAndPrivateTemplatesAreSavedListedAndDeleted()
    {
        assertEquals("{\"resultCode\":\"0\",\"resultDesc\":\"The template is saved.\"}", json("saveQueryTemplate",
            BASE + ",\"templateName\":\"itPub\",\"filter\":\"f1\",\"templateType\":\"public\""));
        assertEquals("{\"resultCode\":\"0\",\"resultDesc\":\"The template is saved.\"}", json("saveQueryTemplate",
            BASE + ",\"templateName\":\"itPriv\",\"filter\":\"f2\",\"templateType\":\"private\""));
        // the administrator sees every template, each one deletable
        String list = json("getQueryTemplateList", BASE);
        // Listed in name order, bobPub before itPriv before itPub, with the other user's template
        // included.
        assertTrue(list, list.matches("\\[\\{.*\"templateName\":\"bobPub\".*\\},\\{.*\"templateName\":\"itPriv\".*\\},"
            + "\\{.*\"templateName\":\"itPub\".*\\}\\]"));
        // templateType is a display label and templateTypeFlag the raw value, and no entry may
        // carry isDelete 0.
        assertTrue(list, list.contains("\"filter\":\"f2\"") && list.contains("\"templateType\":\"Private\"")
            && list.contains("\"templateTypeFlag\":\"public\"") && list.contains("\"userName\":\"bob\"")
            && !list.contains("\"isDelete\":0"));

        // the administrator deletes another user's template; a wrong owner deletes nothing
        String bob = BASE + ",\"templateName\":\"bobPub\",\"templateOwner\":\"bob\",\"templateType\":\"public\"";
        // With owner ann instead of bob no row matches, so the reply is resultCode 1.
        assertEquals("{\"resultCode\":\"1\",\"resultDesc\":\"\"}", json("deleteQueryTemplate", bob.replace("\"bob\"", "\"ann\"")));
        assertEquals("{\"resultCode\":\"0\",\"resultDesc\":\"\"}", json("deleteQueryTemplate", bob));
        // itPub and itPriv remain.
        assertEquals(2, count("template_type <> 'last'"));
    }

    @Test
    public void duplicateNamesAreRefusedPerScope()
    {
        String refused = "{\"resultCode\":\"1\",\"resultDesc\":\"A template with this name already exists.\"}";
        // a public name is unique over all users
        assertEquals(refused, json("saveQueryTemplate",
            BASE + ",\"templateName\":\" bobPub\",\"filter\":\"f\",\"templateType\":\"public\""));
        assertTrue(json("saveQueryTemplate",
            BASE + ",\"templateName\":\"p\",\"filter\":\"f\",\"templateType\":\"private\"").contains("\"resultCode\":\"0\""));
        // A second private p of the same user is refused even with another filter; the count of 2
        // is bobPub and the first p.
        assertEquals(refused, json("saveQueryTemplate",
            BASE + ",\"templateName\":\"p\",\"filter\":\"g\",\"templateType\":\"private\""));
        assertEquals(2, count("true"));
    }

    @Test
    public void lastQueryIsKeptOncePerUserAndReadBack()
    {
        assertEquals("{\"resultCode\":\"0\",\"resultDesc\":\"\"}", json("saveLastQueryTemplate", BASE + ",\"filter\":\"l1\""));
        // The second save replaces the first, so one last row remains, holding l2.
        json("saveLastQueryTemplate", BASE + ",\"filter\":\"l2\"");
        assertEquals(1, count("template_type = 'last'"));
        // With isLast set, only the caller's last query is listed.
        String list = json("getQueryTemplateList", BASE + ",\"isLast\":\"true\"");
        assertTrue(list, list.startsWith("[{") && list.contains("\"filter\":\"l2\"") && !list.contains("bobPub"));
        // the ordinary list leaves the last query out
        assertTrue(!json("getQueryTemplateList", BASE).contains("\"l2\""));
    }

    @Test
    public void xmlHandlersAnswerThroughTheirTemplates()
    {
        String cmd = "<businessType>itb</businessType><moduleId>itm</moduleId>";
        // The & in the filter is escaped in the request and comes back escaped in the reply.
        String reply = xml("saveQueryTemplateXml", cmd + "<templateName>itX</templateName><filter>a&amp;b</filter>"
            + "<templateType>private</templateType>");
        assertTrue(reply, reply.contains("<templateName>itX</templateName>")
            && reply.contains("<saveOrDeleteTemplate><resultCode>0</resultCode><resultDesc>The template is saved.</resultDesc>"));

        reply = xml("getQueryTemplateListXml", cmd);
        assertTrue(reply, reply.startsWith("<?xml") && reply.trim().endsWith("</Record>") && reply.contains("<queryTemplate>"));
        assertTrue(reply, reply.contains("<template><templateName>itX</templateName><filter>a&amp;b</filter>"));
        // Besides the full template entries, the XML reply carries separate name, user and type
        // lists, with user names as bob then admin.
        assertTrue(reply, reply.contains("<tnamelist><templateName>bobPub</templateName><templateName>itX</templateName></tnamelist>")
            && reply.contains("<unamelist><userName>bob</userName><userName>admin</userName></unamelist>")
            && reply.contains("<type><templateType>Public</templateType><templateTypeFlag>public</templateTypeFlag></type>"));

        reply = xml("deleteQueryTemplateXml", cmd + "<templateName>itX</templateName><templateOwner>admin</templateOwner>"
            + "<templateType>private</templateType>");
        assertTrue(reply, reply.contains("<resultCode>0</resultCode>"));

        // With itX deleted, the count of 2 below is bobPub and this last query.
        assertTrue(xml("saveLastQueryTemplateXml", cmd + "<filter>last1</filter>").contains("<resultCode>0</resultCode>"));
        reply = xml("getLastQueryTemplateXml", cmd + "<isLast>true</isLast>");
        assertTrue(reply, reply.contains("<lastQueryTemplate>last1</lastQueryTemplate>"));
        assertEquals(2, count("true"));
    }

    @Test
    public void malformedXmlRequestGoesOnAsAnEmptyCommand()
    {
        // An unclosed root still gets status 200 and the empty list skeleton.
        HttpApp.Response r = HttpApp.post("/templateManageController/getQueryTemplateListXml.action", "req=" + HttpApp.enc("<root>"));
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("<Record>") && r.body.contains("<querylist>") && !r.body.contains("<template>"));
        r = HttpApp.post("/templateManageController/getLastQueryTemplateXml.action", "req=" + HttpApp.enc("<root/>"));
        assertTrue(r.body, r.status == 200 && r.body.contains("<lastQueryTemplate></lastQueryTemplate>"));
    }

    private int count(String where)
    {
        return db.queryForObject("select count(1) from common.tbl_user_query_template_all where business_type = 'itb' and "
            + where, Integer.class).intValue();
    }

    private static String json(String action, String params)
    {
        return HttpApp.post("/templateManageController/" + action + ".action", "params=" + HttpApp.enc("{" + params + "}")).body;
    }

    private static String xml(String action, String command)
    {
        // The command goes in unescaped, so callers escape & themselves.
        return HttpApp.post("/templateManageController/" + action + ".action",
            "req=" + HttpApp.enc("<root>" + command + "</root>")).body;
    }
}
