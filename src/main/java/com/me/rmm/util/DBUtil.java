/*
 * Reads one column from the first row of a table that matches a Criteria, or gives null when
 * getRow finds no row; query failures propagate as DataAccessException.
 */
package com.me.rmm.util;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.util.SyMUtil;

public class DBUtil {
    public static Object getColumnValue(String tableName, String columnName, Criteria criteria) throws DataAccessException
    {
        Row row = SyMUtil.getPersistence().get(tableName, criteria).getRow(tableName);
        return row == null ? null : row.get(columnName);
    }
}
