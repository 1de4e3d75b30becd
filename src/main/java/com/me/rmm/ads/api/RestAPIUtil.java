/*
 * Builds a product API's full URL: the product's ID is looked up by name in ADSProductDetails, and
 * that row's protocol, host and port are joined with the path stored under the property key
 * "<productName>.<apiName>".
 */
package com.me.rmm.ads.api;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.me.rmm.ads.util.AdsCommonUtilExtn;
import com.me.rmm.common.RmmProductLoader;
import com.me.rmm.util.DBUtil;

public class RestAPIUtil {
    public static String getAPIURL(String productName, String apiName) throws Exception
    {
        Long productId = (Long) DBUtil.getColumnValue("ADSProductDetails", "PRODUCT_ID",
                new Criteria(new Column("ADSProductDetails", "PRODUCT_NAME"), productName, 0));
        return AdsCommonUtilExtn.getProductURLWithoutContext(productId) + RmmProductLoader.getInstance().getValue(productName + "." + apiName);
    }
}
