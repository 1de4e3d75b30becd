// Stand-in for the framework's Row: one table row, its columns named in any case.
package com.adventnet.persistence;

import java.util.Map;
import java.util.TreeMap;

public class Row {
    private final Map<String, Object> columns = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    void set(String column, Object value) {
        columns.put(column, value);
    }

    public Object get(String column) {
        return columns.get(column);
    }
}
