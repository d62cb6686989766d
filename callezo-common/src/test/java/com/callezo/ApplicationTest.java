/*
 * Tests the application endpoints end to end: create, page and filter, fetch, edit, delete, renew
 * the sign key, export, and the per-application logs and statistics. Most tests create their own
 * rows with TAG in the name, so their filters and counts see only this run's data.
 * homeDataCountsTheTables is the exception and compares against whole-table counts. Logs are
 * written through IDApplicationLogService directly, and the tests then read them back through the
 * endpoints.
 */
package com.callezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.callezo.system.domain.DApplicationLog;
import com.callezo.system.service.IDApplicationLogService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ApplicationTest extends AdminTest
{
    @Autowired
    private IDApplicationLogService logService;

    private JSONArray rows(String url, String name, String value) throws Exception
    {
        // Calls a list endpoint filtered by one parameter and returns its rows array.
        return json(get(url).param(name, value), null).getJSONArray("rows");
    }

    private JSONObject add(String appName) throws Exception
    {
        // The create reply is ignored. The new row, with the id, appId and signKey the tests need,
        // is read back by name, so each name must be unique.
        json(post("/system/application"), Map.of("appName", appName, "type", 1, "checkNum", 100, "verify", "1", "status", 0));
        return rows("/system/application/list", "appName", appName).getJSONObject(0);
    }

    private JSONObject find(long id) throws Exception
    {
        // Detail endpoints wrap the entity in data.
        return json(get("/system/application/" + id), null).getJSONObject("data");
    }

    /** 记录两条日志：敏感词5字，错词3字 */
    private JSONObject addWithLogs(String appName) throws Exception
    {
        JSONObject app = add(appName);
        // verifyType 1 logs 5 characters and verifyType 2 logs 3. Statistics report these as
        // sensitiveSize 5 and errorSize 3.
        for (int verifyType = 1; verifyType <= 2; verifyType++)
        {
            DApplicationLog log = new DApplicationLog();
            log.setAppId(app.getString("appId"));
            log.setVerifyType(verifyType);
            log.setContentSize(verifyType == 1 ? 5L : 3L);
            // The stored text differs by type, so a log can be identified by what it contains.
            log.setOldCentent("内容" + verifyType);
            logService.insertDApplicationLog(log);
        }
        return app;
    }

    @Test
    void addListFilterGetEditAndRemove() throws Exception
    {
        JSONObject first = add("甲列表" + TAG);
        JSONObject second = add("乙列表" + TAG);
        // Both names contain 列表 plus TAG, so the filter matches two rows. With pageSize 1, total
        // still counts both matches while rows holds a single page.
        JSONObject page = json(get("/system/application/list").param("appName", "列表" + TAG).param("pageNum", "1").param("pageSize", "1"), null);
        assertEquals(2, page.getLongValue("total"));
        assertEquals(1, page.getJSONArray("rows").size());
        // The detail lookup must return the same signKey that the list showed.
        assertEquals(first.getString("signKey"), find(first.getLongValue("id")).getString("signKey"));

        // A partial update that sends only id and status. The next line checks that status became
        // 1.
        json(put("/system/application"), Map.of("id", first.getLongValue("id"), "status", 1));
        assertEquals(1, find(first.getLongValue("id")).getIntValue("status"));
        json(delete("/system/application/" + second.getLongValue("id")), null);
        // After the second application is deleted, only the first still matches the filter.
        assertEquals(1, rows("/system/application/list", "appName", "列表" + TAG).size());
    }

    @Test
    void updateKeyGivesANewSignKey() throws Exception
    {
        JSONObject app = add("换密钥" + TAG);
        // updateKey needs only the id and must store a different signKey.
        json(post("/system/application/updateKey"), Map.of("id", app.getLongValue("id")));
        assertNotEquals(app.getString("signKey"), find(app.getLongValue("id")).getString("signKey"));
    }

    @Test
    void exportHoldsTheApplications() throws Exception
    {
        add("导出" + TAG);
        // The filter leaves one row, and its first column in the sheet is the application name.
        assertEquals("导出" + TAG, xlsxRows(call(post("/system/application/export").param("appName", "导出" + TAG))).get(0).get(0));
    }

    @Test
    void logsListGetAndExport() throws Exception
    {
        String appId = addWithLogs("日志" + TAG).getString("appId");
        // Both logs belong to the new appId.
        assertEquals(2, rows("/system/appLog/list", "appId", appId).size());
        // Filtering by verifyType 2 leaves only the error-word log.
        JSONObject errorLog = json(get("/system/appLog/list").param("appId", appId).param("verifyType", "2"), null).getJSONArray("rows").getJSONObject(0);
        assertEquals("内容2", json(get("/system/appLog/" + errorLog.getLongValue("id")), null).getJSONObject("data").getString("oldCentent"));
        // With the header excluded, the export holds the same two logs.
        assertEquals(2, xlsxRows(call(post("/system/appLog/export").param("appId", appId))).size());
    }

    @Test
    void statisticsCountChecksAndCharactersPerType() throws Exception
    {
        // Statistics are looked up by the numeric id, not by the appId.
        JSONObject data = json(get("/system/statistics/" + addWithLogs("统计" + TAG).getLongValue("id")), null).getJSONObject("data");
        // One log per type gives a count of 1 each, with sizes 5 and 3. checkNum 100 is the value
        // add() set. Comparing whole JSONObjects also means no other keys may appear.
        assertEquals(JSONObject.of("sensitiveCount", 1, "sensitiveSize", 5, "errorCount", 1, "errorSize", 3, "checkNum", 100), data);
    }

    @Test
    void homeDataCountsTheTables() throws Exception
    {
        JSONObject data = json(post("/system/statistics/getHomeData"), null).getJSONObject("data");
        // Each pair maps a key of the home data to the table it counts. Whole-table counts are
        // needed because rows from earlier runs remain.
        for (String[] count : new String[][] {{"applicationCount", "d_application"}, {"sensitiveCount", "d_sensitive"},
                {"errorCount", "d_error"}, {"logCount", "d_application_log"}})
        {
            assertEquals(jdbc.queryForObject("SELECT COUNT(*) FROM " + count[1], Long.class), data.getLong(count[0]));
        }
    }
}
