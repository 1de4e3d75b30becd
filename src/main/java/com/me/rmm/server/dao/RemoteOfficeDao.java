/*
 * Checks BranchOfficeDetails rows that match a caller-built Criteria: the first method is true
 * when no row matches, and the second is true when more than one matches.
 */
package com.me.rmm.server.dao;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.me.devicemanagement.framework.server.util.SyMUtil;

public class RemoteOfficeDao {
    public boolean isRemoteOfficeNameAvailable(Criteria criteria) throws DataAccessException
    {
        return SyMUtil.getPersistence().get("BranchOfficeDetails", criteria).isEmpty();
    }

    public boolean isMoreThanOneROForCustomer(Criteria criteria) throws DataAccessException
    {
        return SyMUtil.getPersistence().get("BranchOfficeDetails", criteria).getRows("BranchOfficeDetails").size() > 1;
    }
}
