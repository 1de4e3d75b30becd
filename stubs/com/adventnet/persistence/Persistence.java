// Stand-in for the framework's Persistence: reads a table's matching rows over JDBC.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Persistence {
    private final String url;
    private final String user;
    private final String password;

    public Persistence(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public DataObject get(String tableName, Criteria criteria) throws DataAccessException {
        try (Connection connection = DriverManager.getConnection(url, user, password);
             PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + tableName + " WHERE " + criteria.getCondition())) {
            List<Object> values = criteria.getValues();
            for (int i = 0; i < values.size(); i++) {
                statement.setObject(i + 1, values.get(i));
            }
            List<Row> rows = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    Row row = new Row();
                    for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                        row.set(resultSet.getMetaData().getColumnLabel(i), resultSet.getObject(i));
                    }
                    rows.add(row);
                }
            }
            return new DataObject(rows);
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }
}
