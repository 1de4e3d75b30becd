// Stand-in for the framework's REST API error: a response with the status and a JSON error body.
package com.me.dc.common.api.utils;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONObject;

public class DCAPIException extends WebApplicationException {
    public DCAPIException(Response.Status status, String errorCode, String i18nKey, String[] args) {
        super(Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(new JSONObject().put("error_code", errorCode).put("i18n_key", i18nKey).put("args", args).toString()).build());
    }
}
