/*
 * Reads product settings from the ADSProductDetails table. Every lookup goes through
 * getProductRows, which fetches the rows whose given column matches a value. It logs a
 * DataAccessException and rethrows it as an unchecked IllegalStateException, so callers declare no
 * checked exception. Single-value getters read the first matching row, and the URL builders join
 * the parts of an address into one string.
 */
package com.me.rmm.ads.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.util.SyMUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AdsCommonUtilExtn {
    private static Logger logger = Logger.getLogger("RmmLogger");
    private static final String TABLE = "ADSProductDetails";

    private static List<Row> getProductRows(String columnName, Object value)
    {
        try {
            return SyMUtil.getPersistence().get(TABLE, new Criteria(new Column(TABLE, columnName), value, 0)).getRows(TABLE);
        } catch (DataAccessException e) {
            logger.log(Level.SEVERE, "Error in reading " + TABLE + " where " + columnName + " = " + value, e);
            throw new IllegalStateException(e);
        }
    }

    private static Object getProductValue(String columnName, Object value, String resultColumn)
    {
        List<Row> rows = getProductRows(columnName, value);
        // No match gives null; with several matches only the first row counts.
        return rows.isEmpty() ? null : rows.get(0).get(resultColumn);
    }

    public static Long getParentProductId()
    {
        return (Long) getProductValue("IS_PRIMARY_PRODUCT", true, "PRODUCT_ID");
    }

    public static Long getProductIdByTagName(String tagName)
    {
        return (Long) getProductValue("TAG_NAME", tagName, "PRODUCT_ID");
    }

    public static String getProductName(Long productId)
    {
        return (String) getProductValue("PRODUCT_ID", productId, "PRODUCT_NAME");
    }

    public static Map<Long, Object> getAllIntegratedProductIdTagName()
    {
        Map<Long, Object> productIdTagNames = new HashMap<>();
        // The map is keyed by PRODUCT_ID, so a repeated ID keeps the last tag; no integrated rows
        // gives an empty map.
        for (Row row : getProductRows("IS_INTEGRATED", true)) {
            productIdTagNames.put((Long) row.get("PRODUCT_ID"), row.get("TAG_NAME"));
        }
        return productIdTagNames;
    }

    public static String getProductURLWithoutContext(Long productId)
    {
        // An ID with no row makes get(0) throw IndexOutOfBoundsException, and PORT must come back
        // as an Integer or the cast throws.
        Row row = getProductRows("PRODUCT_ID", productId).get(0);
        return constructURL((String) row.get("PROTOCOL"), (String) row.get("HOST"), (Integer) row.get("PORT"));
    }

    public static String constructURL(String protocol, String host, Integer port)
    {
        return protocol + "://" + host + ":" + port;
    }

    public static String constructURL(String protocol, String host, Integer port, String context, String path)
    {
        String url = constructURL(protocol, host, port);
        if (context != null && !context.isEmpty()) {
            url = url + "/" + context;
        }
        return path == null ? url : url + path;
    }
}
