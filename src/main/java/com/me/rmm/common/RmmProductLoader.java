/*
 * Holds the settings of the classpath resource /rmm-product.properties, loaded once at class
 * initialization into a single shared instance; getValue returns null for an absent key.
 */
package com.me.rmm.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class RmmProductLoader {
    private static final RmmProductLoader INSTANCE = new RmmProductLoader();
    private final Properties properties = new Properties();

    private RmmProductLoader() {
        try (InputStream in = RmmProductLoader.class.getResourceAsStream("/rmm-product.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // Unchecked so the static field can construct the instance; a failure surfaces as
            // ExceptionInInitializerError.
            throw new UncheckedIOException(e);
        }
    }

    public static RmmProductLoader getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return properties.getProperty(key);
    }
}
