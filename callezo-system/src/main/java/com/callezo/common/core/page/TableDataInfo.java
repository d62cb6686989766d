/*
 * Paged list reply where rows is one page and total counts every match, so total may exceed the
 * number of rows. code is always 200.
 */
package com.callezo.common.core.page;

import java.util.List;

/**
 * 表格分页数据对象
 */
public class TableDataInfo
{
    private final int code = 200;

    private final long total;

    private final List<?> rows;

    public TableDataInfo(List<?> rows, long total)
    {
        this.rows = rows;
        this.total = total;
    }

    public int getCode()
    {
        return code;
    }

    public long getTotal()
    {
        return total;
    }

    public List<?> getRows()
    {
        return rows;
    }
}
