/*
 * Exposes read-only JSON GET endpoints under som/remote-offices. Each endpoint checks its request
 * input and then passes the request to RemoteOfficeService, returning that service's map or list
 * unchanged. The customer ID comes from the X-Customer header, which is injected into a field. A
 * missing required parameter or header becomes a 400 DCAPIException that names what is absent.
 */
package com.me.rmm.server.api.v1.controller;

import com.adventnet.sym.server.admin.SoMUtil;
import com.me.dc.common.api.annotations.CustomerSegmented;
import com.me.dc.common.api.response.DCAPIErrorCodes;
import com.me.dc.common.api.utils.DCAPIException;
import com.me.rmm.server.api.v1.service.RemoteOfficeService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("som/remote-offices")
public class RemoteOfficeController {
    private RemoteOfficeService remoteOfficeService = new RemoteOfficeService();
    /**
     * Filled from the X-Customer header; field injection like this relies on a resource instance
     * being created per request, which is the JAX-RS default.
     */
    @HeaderParam(value = "X-Customer")
    private String customerIdStr;

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/isRemoteOfficeNameAvailable")
    public Map isRemoteOfficeNameAvailable(@QueryParam("remoteOfficeName") String remoteOfficeName) throws Exception
    {
        // Only a missing parameter is rejected; an empty or blank name still reaches the service,
        // which trims it before the lookup.
        if (remoteOfficeName == null)
        {
            throw new DCAPIException(Response.Status.BAD_REQUEST, DCAPIErrorCodes.INSUFFICIENT_DATA, "dc.rest.api_param_missing", new String[]{"remoteOfficeName"});
        }
        return remoteOfficeService.isRemoteOfficeNameAvailable(remoteOfficeName);
    }

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/isMoreThanOneROForCustomer")
    public Map isMoreThanOneROForCustomer() throws Exception
    {
		// The literal "all" is refused along with a missing or empty header, because the check
		// needs one concrete customer; a non-numeric value still reaches Long.parseLong and throws
		// NumberFormatException.
		if (customerIdStr == null || customerIdStr.isEmpty() || customerIdStr.equalsIgnoreCase("all"))
		{
			throw new DCAPIException(Response.Status.BAD_REQUEST, DCAPIErrorCodes.INSUFFICIENT_DATA, "dc.rest.api_header_missing", new String[]{"X-Customer"});
		}
		Long customerID = Long.parseLong(customerIdStr);
        return remoteOfficeService.isMoreThanOneROForCustomer(customerID);
    }

    @GET
    @CustomerSegmented(requireCustomerID = true)
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/probeDetails")
    public Map getProbeDetails(@QueryParam("remoteOfficeID") Long remoteOfficeID) throws Exception
    {
        // SoMUtil resolves the customer ID from the header here instead of parsing it. The service
        // matches the office against that ID, so an office owned by another customer yields an
        // empty map.
        Long customerID = SoMUtil.getRequestCustomerId(customerIdStr);
        return remoteOfficeService.getProbeDetails(remoteOfficeID, customerID);
    }

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getProbeExeDownloadInfo")
    public Map getProbeExeDownloadInfo() throws Exception
    {
        return remoteOfficeService.getProbeExeDownloadInfo();
    }

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getMonitoringEndpointList")
    public Object getMonitoringEndpointList(@QueryParam("searchKey[]") List searchKey, @QueryParam("searchValue[]") List searchValue,
                                                    @QueryParam("sortColumn") String sortColumn, @QueryParam("sortOrder") String sortOrder,
                                                    @QueryParam("pageNo") Integer pageNo, @QueryParam("pageSize") Integer pageSize, @QueryParam("opmCustomerID") Long opmCustomerID) throws Exception
    {
        // The service takes a primitive long, so this check also stops a null from being unboxed;
        // the other parameters may be null, and the service fills in defaults for them. Absent
        // searchKey[] or searchValue[] lists arrive as empty lists under JAX-RS list injection.
        if (opmCustomerID == null)
        {
            throw new DCAPIException(Response.Status.BAD_REQUEST, DCAPIErrorCodes.INSUFFICIENT_DATA, "dc.rest.api_param_missing", new String[]{"opmCustomerID"});
        }
        return remoteOfficeService.getMonitoringEndpointList(searchKey, searchValue, sortColumn, sortOrder, pageNo, pageSize, opmCustomerID);
    }
}
