/*
 * Declares storage operations for Datatrans payment records, with requests addressed by refNo and
 * responses by uppRefNo. Requests can also be listed by person, by event, or by event and creation
 * dates; responses can be listed by a set of uppRefNos, by transaction id, or by status. Every
 * lookup declares only AuthorizationException, the create methods add SQLException and
 * InvalidValuesException, and the two delete methods declare only InvalidValuesException.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.data.DatatransRequestVO;
import com.gallabex.messeinfo.invoice.data.DatatransResponseVO;

import de.brirotra.auth.AuthorizationException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface IDatatransManager {

	DatatransRequestVO getDatatransRequestVO(String refNo) throws AuthorizationException;

	List<DatatransRequestVO> getDatatransRequestVOsByPersonPK(Long personPK) throws AuthorizationException;
	
	List<DatatransRequestVO> getDatatransRequestVOsByEventPK(Long eventPK) throws AuthorizationException;
	
	/**
	 * Narrows one event's requests by two java.util.Date creation bounds.
	 */
	List<DatatransRequestVO> getDatatransRequestVOs(Long eventPK, Date createDateFrom, Date createDateTo) throws AuthorizationException;
	
	String createDatatransRequestVO(DatatransRequestVO requestVO) throws SQLException, AuthorizationException, InvalidValuesException;

	/**
	 * Overload of request creation that also takes a merchant id and an Integer amount; both forms
	 * return a String.
	 */
	String createDatatransRequestVO(DatatransRequestVO requestVO, String merchantId, Integer amount) throws SQLException, AuthorizationException, InvalidValuesException;

	void deleteDatatransRequest(String refNo) throws InvalidValuesException;

	
	DatatransResponseVO getDatatransResponseVO(String uppRefNo) throws AuthorizationException;

	List<DatatransResponseVO> getDatatransResponseVOs(Collection<String> uppRefNos) throws AuthorizationException;
	
	List<DatatransResponseVO> getDatatransResponseVOsByTransactionID(String transactionID) throws AuthorizationException;
	
	List<DatatransResponseVO> getDatatransResponseVOsByStatus(String status) throws AuthorizationException;
	
	String createDatatransResponseVO(DatatransResponseVO responseVO) throws SQLException, AuthorizationException, InvalidValuesException;

	void deleteDatatransResponse(String uppRefNo) throws InvalidValuesException;

}
