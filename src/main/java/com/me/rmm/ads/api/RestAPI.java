/*
 * Calls a product's HTTP API and returns its parsed JSON reply. The base URL comes from
 * RestAPIUtil by product name, with params added as the query string and headers as request
 * headers. The whole body is read as UTF-8, trimmed, then parsed as a JSONArray when it starts
 * with "[" and as a JSONObject otherwise.
 */
package com.me.rmm.ads.api;

import com.me.rmm.ads.util.AdsCommonUtilExtn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestAPI {
    public Object execute(Long productId, String apiName, Properties params, Properties headers) throws Exception
    {
        StringBuilder url = new StringBuilder(RestAPIUtil.getAPIURL(AdsCommonUtilExtn.getProductName(productId), apiName));
        String separator = "?";
        // "?" goes before the first pair and "&" before each later one, so {a=1, b=2} gives
        // url?a=1&b=2 in Properties iteration order.
        for (Map.Entry<Object, Object> param : params.entrySet()) {
            url.append(separator).append(param.getKey()).append('=').append(String.valueOf(param.getValue()));
            separator = "&";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        for (Map.Entry<Object, Object> header : headers.entrySet()) {
            connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // No method is set, so the request is a GET; a status of 400 or above makes getInputStream
        // throw IOException.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        String response = body.toString(StandardCharsets.UTF_8.name()).trim();
        // An empty or non-JSON body makes either constructor throw JSONException.
        return response.startsWith("[") ? new JSONArray(response) : new JSONObject(response);
    }
}
