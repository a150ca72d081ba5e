/*
 * Checks IndicatorLoader's lookup of indicators by a path of category names, and IndicatorFilter's
 * lookup of indicator ids by switch key and model type. setUp clears the 96xxx rows and writes
 * them again once for the class. The category tree, the indicator rows, the filter rows and the
 * switch states it writes are what decide the expected lists in the two tests.
 */
package com.huawei.seq.indicator;

import static org.junit.Assert.assertEquals;

import com.huawei.seq.WebApp;
import com.huawei.seq.indicator.category.IndicatorLoader;
import com.huawei.seq.indicator.filter.IndicatorFilter;
import com.huawei.seq.middle.tools.MetaConst;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The indicator and category trees and the indicator filter, over rows of their own (ids 96xxx),
 * written before the classes first load them.
 */
public class IndicatorTest
{
    /**
     * Each table is cleared before it is inserted into, so a rerun after a failed run starts from
     * the same rows instead of failing on duplicate keys.
     */
    @BeforeClass
    public static void setUp()
    {
        JdbcTemplate db = WebApp.db();
        db.update("delete from cca.tbl_indicator_category where category_id between 96000 and 96999");
        db.update("delete from cca.tbl_indicator where indicator_id between 96000 and 96999");
        db.update("delete from cca.tbl_indicator_filter where switch_key in ('96201', '96202')");
        db.update("delete from pms.seq_web_switch where switchid in (96201, 96202)");
        // ROOT6 > NET6 > indicator categories 96101 and 96102; a second root ROOT6B
        db.update("insert into cca.tbl_indicator_category values (96001, 'ROOT6', -1, 2), (96002, 'NET6', 96001, 2),"
            + " (96003, '96101', 96002, 1), (96004, '96102', 96002, 1), (96005, 'ROOT6B', -1, 2), (96006, '96103', 96005, 1)");
        // types: 1 KQI, 2 KPI, others are neither
        db.update("insert into cca.tbl_indicator values (96101, 'GROUP1', 3, -1), (96112, 'Q1', 1, 96101), (96111, 'K1', 2, 96101),"
            + " (96113, 'X1', 4, 96101), (96121, 'K2', 2, 96111), (96102, 'GROUP2', 3, -1), (96131, 'K3', 2, 96102),"
            + " (96103, 'GROUP3', 3, -1), (96141, 'K4', 2, 96103)");
        // Switch 96201 lists K1 and Q1 for model type Cell, and switch 96202 lists K3.
        db.update("insert into cca.tbl_indicator_filter values ('96201', 'Cell', '96111'), ('96201', 'Cell', '96112'),"
            + " ('96202', 'Cell', '96131')");
        // Switch 96201 is on (current status 1) and 96202 is off (0), which is why the second
        // filter lookup expects an empty list.
        db.update("insert into pms.seq_web_switch (appid, switchid, currentstatus, defaultstatus) values (1, 96201, 1, 1),"
            + " (1, 96202, 0, 0)");
    }

    @Test
    public void indicatorsUnderACategoryPath()
    {
        // Under ROOT6 > NET6 are categories 96101 and 96102, giving K1, Q1, K2 (a child of K1) and
        // K3. X1 (type 4) and the GROUP rows are left out, and so is K4 under ROOT6B. The
        // lowercase "root6" still matches ROOT6.
        assertEquals(Arrays.asList(MetaConst.modelCounterIDAdaptor("K1"), MetaConst.modelCounterIDAdaptor("Q1"),
            MetaConst.modelCounterIDAdaptor("K2"), MetaConst.modelCounterIDAdaptor("K3")),
            IndicatorLoader.getInstance().getIndicatorsByCategoryNames(Arrays.asList("root6", "NET6")));
        // A path whose second name matches no category gives an empty list, not an error.
        assertEquals(Collections.emptyList(), IndicatorLoader.getInstance().getIndicatorsByCategoryNames(Arrays.asList("ROOT6", "NONE")));
    }

    @Test
    public void indicatorsOfASwitchThatIsOn()
    {
        // " CELL", with a leading space and in capitals, is expected to match the stored model
        // type Cell.
        assertEquals(Arrays.asList("96111", "96112"),
            IndicatorFilter.getInstance().getIndicatorFilterBySwitchKeyAndModelType("96201", " CELL"));
        assertEquals(Collections.emptyList(), IndicatorFilter.getInstance().getIndicatorFilterBySwitchKeyAndModelType("96202", "Cell"));
    }
}
