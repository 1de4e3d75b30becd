/*
 * Returns the HOME_URI column of the ADSProductDetails row with the given product ID, or null when
 * there is no such row.
 */
package com.me.rmm.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;

public class RmmUtil {
    public static String getHomeURI(Long productId) throws DataAccessException
    {
        return (String) DBUtil.getColumnValue("ADSProductDetails", "HOME_URI",
                new Criteria(new Column("ADSProductDetails", "PRODUCT_ID"), productId, 0));
    }
}
