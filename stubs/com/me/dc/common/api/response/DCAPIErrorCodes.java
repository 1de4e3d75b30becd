// Stand-in for the framework's REST API error codes.
package com.me.dc.common.api.response;

public class DCAPIErrorCodes {
    public static final String INSUFFICIENT_DATA = "INSUFFICIENT_DATA";
}
