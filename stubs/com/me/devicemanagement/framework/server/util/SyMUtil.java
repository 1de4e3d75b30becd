// Stand-in for the framework's SyMUtil: the Persistence over the db.url, db.user and db.password settings.
package com.me.devicemanagement.framework.server.util;

import com.adventnet.persistence.Persistence;

public class SyMUtil {
    public static Persistence getPersistence() {
        return new Persistence(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/rmm"),
                System.getProperty("db.user"), System.getProperty("db.password"));
    }
}
