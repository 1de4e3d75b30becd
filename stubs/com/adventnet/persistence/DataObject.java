// Stand-in for the framework's DataObject: the rows that one query returned from one table.
package com.adventnet.persistence;

import java.util.List;

public class DataObject {
    private final List<Row> rows;

    DataObject(List<Row> rows) {
        this.rows = rows;
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public Row getRow(String tableName) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<Row> getRows(String tableName) {
        return rows;
    }
}
