// Stand-in for the framework's query Column: a table and one of its columns.
package com.adventnet.ds.query;

public class Column {
    final String tableName;
    final String columnName;

    public Column(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public static Column getColumn(String tableName, String columnName) {
        return new Column(tableName, columnName);
    }
}
