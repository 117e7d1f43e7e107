/*
 * Adapts the generic test proxy to second-level cost centers held as CostCenterVO with Integer
 * ids. The initial count comes from the settings, and nothing is created big. Creation goes
 * through the test manager, while reading and deleting use the invoice manager's cost center 2
 * methods, deleting one id per call.
 */
package de.brirotra.test.proxy;

import com.gallabex.messeinfo.invoice.data.CostCenterVO;

import de.brirotra.LookupService;

import java.util.Collection;
import java.util.List;

/**
 * Proxy keeping track of cost center 2s for the tests.
 * 
 */
public class CostCenter2TestEnvironmentProxy extends AbstractTestEnvironmentProxy<Integer, CostCenterVO> {

	private static final long serialVersionUID = 1L;

	
	public CostCenter2TestEnvironmentProxy(TestEnvironmentProxy testEnvironmentProxy) throws Exception {
		super(testEnvironmentProxy);
	}


	@Override
	protected Integer getPK(CostCenterVO entity) {
		return entity.getId();
	}
	

	@Override
	protected int getInitialCount() {
		return settings.getCostCenter2Count();
	}
	
	
	@Override
	protected boolean isBig() {
		return false;
	}


	@Override
	protected List<CostCenterVO> createEntities(int count, int startIndex, boolean big) throws Exception {
		// create a list of new cost center 2s
		List<CostCenterVO> entityList = LookupService.getTestMgr().createCostCenter2s(count, idList.size());
		return entityList;
	}


	@Override
	protected void deleteEntities(List<Integer> idList) throws Exception {
		for (Integer id : idList) {
			LookupService.getInvoiceMgr().deleteCostCenter2(id);
		}
	}

	
	@Override
	protected CostCenterVO loadEntity(Integer id) throws Exception {
		return LookupService.getInvoiceMgr().getCostCenter2VO(id);
	}


	@Override
	protected Collection<CostCenterVO> loadEntities(Collection<Integer> idCol) throws Exception {
		return LookupService.getInvoiceMgr().getCostCenter2VOs(idCol);
	}


	/**
	 * Returning all stored cost centers lets getIdList(minCount, maxCount) on an empty proxy reuse
	 * existing records when at least minCount exist. It then returns up to maxCount of their ids
	 * without creating any.
	 */
	@Override
	protected Collection<CostCenterVO> loadAllEntities() throws Exception {
		return LookupService.getInvoiceMgr().getCostCenter2VOs();
	}

}
