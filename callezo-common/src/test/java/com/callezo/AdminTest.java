/*
 * Shared base for the integration tests. Subclasses use call() for raw bodies, json() for parsed
 * JSON replies, xlsxRows() for exported sheets and await() for work that finishes later. Every
 * request must answer with status 200, otherwise the test fails. Names built with TAG keep filters
 * and counts limited to rows created in the current run.
 */
package com.callezo;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 以admin身份对真实的MariaDB（库callezo_test）与Redis运行整个服务
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/callezo_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
@WithUserDetails("admin")
abstract class AdminTest
{
    /** 本次运行独有的后缀，库中以前留下的数据不相干 */
    protected static final String TAG = Long.toString(System.nanoTime(), 36);

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /** 期望200，返回响应体 */
    protected byte[] call(MockHttpServletRequestBuilder request) throws Exception
    {
        // Any status other than 200 fails the test here, so business errors that a test checks
        // must still come back as 200 with a code in the body.
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
    }

    /** 以JSON发送body（可为null），返回JSON响应 */
    protected JSONObject json(MockHttpServletRequestBuilder request, Object body) throws Exception
    {
        // Without a body no content type is set, which suits GET and DELETE.
        if (body != null)
        {
            request.contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body));
        }
        // Decoded explicitly as UTF-8 because the messages the tests compare are Chinese.
        return JSON.parseObject(new String(call(request), StandardCharsets.UTF_8));
    }

    /** 导出的.xlsx各行，按列号 */
    protected static List<Map<Integer, String>> xlsxRows(byte[] xlsx)
    {
        // Reads the first sheet in one pass. With no head class, each row is a map from column
        // index to cell text, and EasyExcel skips one header row by default.
        return EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
    }

    /** 等待后台线程完成 */
    protected static void await(Callable<Boolean> condition) throws Exception
    {
        // Polls up to 100 times, 50 ms apart, about five seconds in all. It then asserts once
        // more, so a condition that never holds fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++)
        {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
