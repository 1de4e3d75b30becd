// Stand-in for the framework's SoMUtil: the customer ID of a request's X-Customer header.
package com.adventnet.sym.server.admin;

import com.me.dc.common.api.response.DCAPIErrorCodes;
import com.me.dc.common.api.utils.DCAPIException;

import javax.ws.rs.core.Response;

public class SoMUtil {
    public static Long getRequestCustomerId(String customerIdStr) {
        if (customerIdStr == null || customerIdStr.isEmpty() || customerIdStr.equalsIgnoreCase("all")) {
            throw new DCAPIException(Response.Status.BAD_REQUEST, DCAPIErrorCodes.INSUFFICIENT_DATA, "dc.rest.api_header_missing", new String[]{"X-Customer"});
        }
        return Long.parseLong(customerIdStr);
    }
}
