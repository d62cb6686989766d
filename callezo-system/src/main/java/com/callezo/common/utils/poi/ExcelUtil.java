/*
 * Reads and writes .xlsx sheets through EasyExcel, with the columns taken from the class given at
 * construction. Exports stream straight into the HTTP response as a download named after the
 * sheet.
 */
package com.callezo.common.utils.poi;

import com.alibaba.excel.EasyExcel;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Excel导入导出，列取自领域类字段上的@ExcelProperty
 */
public class ExcelUtil<T>
{
    private final Class<T> clazz;

    public ExcelUtil(Class<T> clazz)
    {
        this.clazz = clazz;
    }

    /** 以.xlsx下载列表 */
    public void exportExcel(HttpServletResponse response, List<T> list, String sheetName)
    {
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        // The file name is URL-encoded as UTF-8, so non-ASCII sheet names survive in the header.
        response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(sheetName, StandardCharsets.UTF_8) + ".xlsx");
        try
        {
            EasyExcel.write(response.getOutputStream(), clazz).sheet(sheetName).doWrite(list);
        }
        catch (IOException e)
        {
            // Rethrown unchecked, so callers do not have to declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** 只有表头的导入模板 */
    public void importTemplateExcel(HttpServletResponse response, String sheetName)
    {
        // An empty list writes only the header row, which gives users the column layout to fill
        // in.
        exportExcel(response, Collections.emptyList(), sheetName);
    }

    public List<T> importExcel(InputStream inputStream)
    {
        // Reads the first sheet in one pass, skipping the header row and turning each following
        // row into a T.
        return EasyExcel.read(inputStream).head(clazz).sheet().doReadSync();
    }
}
