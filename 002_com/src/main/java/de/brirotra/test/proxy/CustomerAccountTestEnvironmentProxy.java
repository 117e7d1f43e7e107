/*
 * Adapts the generic test proxy to customer accounts held as CustomerAccountVO, keyed by String
 * ids from getId. The initial count comes from the settings, and accounts are never created big.
 * New accounts come from the test manager; reading single accounts, batches or all accounts, and
 * deleting one id per call, use the invoice manager.
 */
package de.brirotra.test.proxy;

import com.gallabex.messeinfo.invoice.data.CustomerAccountVO;

import de.brirotra.LookupService;

import java.util.Collection;
import java.util.List;

/**
 * Proxy keeping track of customer accounts for the tests. 
 * 
 */
public class CustomerAccountTestEnvironmentProxy extends AbstractTestEnvironmentProxy<String, CustomerAccountVO> {

	private static final long serialVersionUID = 1L;

	
	public CustomerAccountTestEnvironmentProxy(TestEnvironmentProxy testEnvironmentProxy) throws Exception {
		super(testEnvironmentProxy);
	}


	@Override
	protected String getPK(CustomerAccountVO entity) {
		return entity.getId();
	}
	

	@Override
	protected int getInitialCount() {
		return settings.getCustomerAccountCount();
	}
	
	
	@Override
	protected boolean isBig() {
		return false;
	}


	@Override
	protected List<CustomerAccountVO> createEntities(int count, int startIndex, boolean big) throws Exception {
		// create a list of new customer accounts
		List<CustomerAccountVO> entityList = LookupService.getTestMgr().createCustomerAccounts(count, idList.size());
		return entityList;
	}


	@Override
	protected void deleteEntities(List<String> idList) throws Exception {
		for (String id : idList) {
			LookupService.getInvoiceMgr().deleteCustomerAccount(id);
		}
	}

	
	@Override
	protected CustomerAccountVO loadEntity(String id) throws Exception {
		return LookupService.getInvoiceMgr().getCustomerAccountVO(id);
	}


	@Override
	protected Collection<CustomerAccountVO> loadEntities(Collection<String> idCol) throws Exception {
		return LookupService.getInvoiceMgr().getCustomerAccountVOs(idCol);
	}


	/**
	 * Returning all stored accounts lets getIdList(minCount, maxCount) on an empty proxy reuse
	 * existing accounts when at least minCount exist, instead of creating new ones.
	 */
	@Override
	protected Collection<CustomerAccountVO> loadAllEntities() throws Exception {
		return LookupService.getInvoiceMgr().getCustomerAccountVOs();
	}

}
