/*
 * Serves the remote office endpoints by querying BranchOfficeDetails through RemoteOfficeDao or
 * the persistence layer, and by calling the integrated OpManager product's REST API through
 * RestAPI. Each public method builds a fresh Map or List for JSON output. DataAccessException from
 * the DAO is logged and rethrown, and a failed office lookup becomes a DCAPIException. Failures of
 * the OpManager calls are logged and answered with an empty result. The OpManager product ID is
 * looked up by tag name on each call, and a null ID is logged and yields an empty result.
 */
package com.me.rmm.server.api.v1.service;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.sym.server.dcapi.util.DCAPIException;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.rmm.ads.api.RestAPI;
import com.me.rmm.ads.api.RestAPIUtil;
import com.me.rmm.ads.util.AdsCommonUtilExtn;
import com.me.rmm.common.RmmProductLoader;
import com.me.rmm.server.dao.RemoteOfficeDao;
import com.me.rmm.util.CommonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteOfficeService {
    private static Logger logger = Logger.getLogger("RmmLogger");
    private RemoteOfficeDao remoteOfficeDao;

    public RemoteOfficeService() {
        this.remoteOfficeDao = new RemoteOfficeDao();
    }

    public Map isRemoteOfficeNameAvailable(String remoteOfficeName) throws Exception
    {
        // The name is trimmed before matching, so " Branch " and "Branch" are checked as the same
        // name; a null name would throw here, which the controller's check prevents.
        Criteria nameCriteria = new Criteria(Column.getColumn("BranchOfficeDetails", "BRANCH_OFFICE_NAME"), remoteOfficeName.trim(), 0, false);
        try
        {
            Map<String, Boolean> result = new HashMap<>();
            result.put("isRONameAvailable", remoteOfficeDao.isRemoteOfficeNameAvailable(nameCriteria));
            return result;
        }
        catch (DataAccessException e)
        {
            // Only DataAccessException is logged; other exceptions from the DAO propagate
            // unlogged.
            logger.log(Level.SEVERE, "DataAcess Error in checking whether remote office name is available", e);
            throw e;
        }
    }

    public Map isMoreThanOneROForCustomer(Long customerID) throws DataAccessException
    {
        Criteria customerCriteria = new Criteria(Column.getColumn("BranchOfficeDetails", "CUSTOMER_ID"), customerID, 0);
        try
        {
            Map<String, Boolean> result = new HashMap<>();
            Boolean isMoreThanOneROForCustomer = remoteOfficeDao.isMoreThanOneROForCustomer(customerCriteria);
            // The answer is inverted: when the DAO reports more than one office for the customer,
            // allowedToCreateRO is false; otherwise it is true.
            result.put("allowedToCreateRO", !isMoreThanOneROForCustomer);
            return result;
        }
        catch (DataAccessException e)
        {
            logger.log(Level.SEVERE, "DataAcess Error in checking whether more than one remote office created for customer", e);
            throw e;
        }
    }

    public Map getProbeDetails(Long remoteOfficeID, Long customerID) throws DCAPIException
    {
        Map returnMap = new HashMap();
        String remoteOfficeName = null;
        try {
            // Matching on both office ID and customer ID means an office owned by another customer
            // finds no row, leaves the name null and returns an empty map.
            Criteria criteria = new Criteria(new Column("BranchOfficeDetails", "BRANCH_OFFICE_ID"), remoteOfficeID, 0);
            criteria = criteria.and(new Criteria(new Column("BranchOfficeDetails", "CUSTOMER_ID"), customerID, 0));
            DataObject dataObject = SyMUtil.getPersistence().get("BranchOfficeDetails", criteria);
            if (dataObject != null && !dataObject.isEmpty()) {
                // Only the first row is read; this name becomes the probeName sent to OpManager.
                remoteOfficeName = (String) dataObject.getRow("BranchOfficeDetails").get("BRANCH_OFFICE_NAME");
            }
        } catch (DataAccessException e) {
            logger.log(Level.SEVERE, "Error in getting remote office name for remoteofficeid - " + remoteOfficeID + ", customerid - " + customerID, e);
            // Persistence failures reach the caller as a DCAPIException with a fixed error code
            // instead of the raw exception.
            throw new DCAPIException(1114000);
        }
        if (remoteOfficeName != null) {
            Map<Long, Object> productIdTagNames = AdsCommonUtilExtn.getAllIntegratedProductIdTagName();
            Set<Long> productIds = productIdTagNames.keySet();
            productIds.remove(AdsCommonUtilExtn.getParentProductId());
            RestAPI restAPI = new RestAPI();
            Long productId = AdsCommonUtilExtn.getProductIdByTagName("OpManager");
            if (productId != null) {
                try {
                    Properties params = new Properties();
                    // URLEncoder encodes spaces as plus signs, so an office named Branch A is sent
                    // as Branch+A.
                    params.put("probeName", URLEncoder.encode(remoteOfficeName));
                    Object responseJSON = restAPI.execute(productId, "GET_REMOTE_OFFICE", params, new Properties());
                    if (responseJSON instanceof JSONObject) {
                        Map map = CommonUtil.jsonObjectToMap((JSONObject) responseJSON);
                        // primaryMap is the nested PRIMARY map held inside map, so keys added to
                        // it are carried into returnMap by the putAll below.
                        Map primaryMap = map.containsKey("PRIMARY") ? (Map) map.get("PRIMARY") : new HashMap();
                        // A download URL is offered only when PRIMARY has a probeZipLink and its
                        // severity equals the string "7"; any other state gets the placeholder
                        // "--".
                        if (!primaryMap.containsKey("probeZipLink") || !primaryMap.containsKey("severity") || !primaryMap.get("severity").equals("7")) {
                            primaryMap.put("downloadProbeKeyUrl", "--");
                        } else {
                            String probeZipLink = (String) primaryMap.get("probeZipLink");
                            // A probeZipLink that is present but empty sets no downloadProbeKeyUrl
                            // at all.
                            if (probeZipLink != null && !probeZipLink.isEmpty()) {
                                String productURL = RestAPIUtil.getAPIURL(AdsCommonUtilExtn.getProductName(productId), "PROBEZIP_DOWNLOAD");
                                // The link takes the form
                                // base?probeName=Branch+A&selCustomerID=-1, where base is the
                                // PROBEZIP_DOWNLOAD API URL and the customer ID is fixed at -1.
                                productURL = productURL.concat("?").concat("probeName").concat("=").concat(URLEncoder.encode(remoteOfficeName));
                                productURL = productURL.concat("&").concat("selCustomerID").concat("=").concat(String.valueOf(-1));
                                primaryMap.put("downloadProbeKeyUrl", productURL);
                            }
                        }
                        returnMap.putAll(map);
                    }
                } catch (Exception e) {
                    // Any failure in the REST call or parsing is logged and swallowed, and the
                    // method returns an empty map.
                    logger.log(Level.SEVERE, "Error in getting remote office details for productid - " + AdsCommonUtilExtn.getProductName(productId), e);
                }
            } else {
                logger.log(Level.SEVERE, "ProductID is null for tagname - OpManager");
            }
        }

        return returnMap;
    }

    public Map getProbeExeDownloadInfo() {
        Map map = new HashMap<>();
        // The link comes from RmmProductLoader configuration under probe_exe_download_link and is
        // passed on without checks.
        map.put("downloadLink", RmmProductLoader.getInstance().getValue("probe_exe_download_link"));
        return map;
    }

    public Object getMonitoringEndpointList(List searchKeyList, List searchValueList, String sortColumn, String sortOrder, Integer pageNo, Integer pageSize, long selCustomerID){
        List returnList = new ArrayList<>();

        try
        {
            // Search keys and values are joined with commas, so ["name","ip"] becomes "name,ip".
            // The elements must be CharSequence, or the join throws and the catch returns an empty
            // list.
            String searchKey = (String) searchKeyList.stream().collect(Collectors.joining(","));
            String searchValue = (String) searchValueList.stream().collect(Collectors.joining(","));
            searchKey = searchKeyList.isEmpty() ? "" : searchKey;
            searchValue = searchValueList == null ? "" : searchValue;
            // Absent sort and paging values default to empty strings, page 1 and page size 10.
            sortColumn = sortColumn == null ? "" : sortColumn;
            sortOrder = sortOrder == null ? "" : sortOrder;
            pageNo = pageNo == null ? 1 : pageNo;
            pageSize = pageSize == null ? 10 : pageSize;

            Long productId = AdsCommonUtilExtn.getProductIdByTagName("OpManager");
            if (productId != null)
            {
                RestAPI restAPI = new RestAPI();
                Properties params = new Properties();
                params.put("searchKey", URLEncoder.encode(searchKey));
                params.put("searchValue", URLEncoder.encode(searchValue));
                params.put("sortColumn", URLEncoder.encode(sortColumn));
                // Sort order is lower-cased before encoding, so DESC is sent as desc; paging
                // values and the customer ID go into params as numbers rather than strings.
                params.put("sortOrder", URLEncoder.encode(sortOrder.toLowerCase()));
                params.put("pageNo", pageNo);
                params.put("pageSize", pageSize);
                params.put("CustomerID", selCustomerID);

                Object responseJSON = restAPI.execute(productId, "MONITORING_DEVICE_API", params, new Properties());
                // The return type is Object because OpManager may answer with an array, returned
                // as a List, or with an object, returned as a Map; any other response falls
                // through to the empty list.
                if (responseJSON instanceof JSONArray)
                {
                    returnList = CommonUtil.jsonArrayToList((JSONArray) responseJSON);
                    return returnList;
                }
                else if (responseJSON instanceof JSONObject)
                {
                    return CommonUtil.jsonObjectToMap((JSONObject) responseJSON);
                }
            }
            else
            {
                logger.log(Level.SEVERE, "ProductID is null for tagname - OpManager");
                return returnList;
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and answered with the empty list rather than propagated.
            logger.log(Level.SEVERE, "Error in getting monitoring endpoint device API", e);
        }
        return returnList;
    }
}
