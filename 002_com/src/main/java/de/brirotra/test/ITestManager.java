/*
 * Declares the server calls that create test entities in bulk and one test event, each failing
 * with ErrorMessageException. Its parameters line up with TestEnvironmentSettings: the five
 * per-kind counts match the create...s methods, and eventIndex and bigEvent match createEvent.
 */
package de.brirotra.test;

import com.gallabex.messeinfo.invoice.data.CostCenterVO;
import com.gallabex.messeinfo.invoice.data.CustomerAccountVO;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.ArticleGroup;
import de.brirotra.event.EventGroup;

import java.util.List;

/**
 * Remote bean of the application server that creates test data, reached through LookupService.
 */
public interface ITestManager {


	List<ArticleGroup> createArticleGroups(int count, int startIndex) throws ErrorMessageException;

	List<EventGroup> createEventGroups(int count, int startIndex) throws ErrorMessageException;

	List<CostCenterVO> createCostCenter1s(int count, int startIndex) throws ErrorMessageException;

	List<CostCenterVO> createCostCenter2s(int count, int startIndex) throws ErrorMessageException;

	List<CustomerAccountVO> createCustomerAccounts(int count, int startIndex) throws ErrorMessageException;

	/**
	 * participantTypeIds can be the list from TestEnvironmentProxy.getParticipantTypeIdList, which
	 * creates the types beforehand.
	 */
	EventVO createEvent(int eventIndex, String testName, boolean big, List<Long> participantTypeIds) throws ErrorMessageException;
}
