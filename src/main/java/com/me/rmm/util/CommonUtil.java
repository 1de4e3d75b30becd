/*
 * Converts org.json values into plain Java collections, nested objects and arrays included, by
 * delegating to toMap and toList.
 */
package com.me.rmm.util;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtil {
    public static Map jsonObjectToMap(JSONObject jsonObject)
    {
        return jsonObject.toMap();
    }

    public static List jsonArrayToList(JSONArray jsonArray)
    {
        return jsonArray.toList();
    }
}
