// Stand-in for the framework's query Criteria: a SQL condition with bound values; comparator 0 (equals) only.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class Criteria {
    private final String condition;
    private final List<Object> values = new ArrayList<>();

    public Criteria(Column column, Object value, int comparator) {
        this(column, value, comparator, true);
    }

    public Criteria(Column column, Object value, int comparator, boolean caseSensitive) {
        condition = caseSensitive ? column.columnName + " = ?" : "LOWER(" + column.columnName + ") = ?";
        values.add(caseSensitive ? value : String.valueOf(value).toLowerCase());
    }

    private Criteria(String condition) {
        this.condition = condition;
    }

    public Criteria and(Criteria other) {
        Criteria both = new Criteria("(" + condition + ") AND (" + other.condition + ")");
        both.values.addAll(values);
        both.values.addAll(other.values);
        return both;
    }

    public String getCondition() {
        return condition;
    }

    public List<Object> getValues() {
        return values;
    }
}
