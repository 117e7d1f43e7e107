/*
 * Report generator base that gets its proxy from OpenOfficeProxyFactory and turns a
 * RemoteException into a ReportGenerationException. It also puts a stored report's name into a
 * data map.
 */
package com.gallabex.messeinfo.report;

import com.gallabex.i18n.I18NMessageException;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.report.data.UserReportVO;
import com.gallabex.report.od.ReportGenerationException;
import com.gallabex.report.oo.OpenOfficeProxy;

import de.brirotra.LookupService;

import java.rmi.RemoteException;
import java.util.Map;

public abstract class MIAbstractReportGenerator extends AbstractReportGenerator {

	public static final String REPORT_NAME = "reportName";


	@Override
	protected OpenOfficeProxy getOpenOfficeProxy()
	throws I18NMessageException, ReportGenerationException {
		try {
			return OpenOfficeProxyFactory.getOpenOfficeProxy();
		}
		catch (RemoteException e) {
			throw new ReportGenerationException(e);
		}
	}


	/**
	 * A null key does nothing; non-numeric text makes Long.valueOf throw NumberFormatException.
	 */
	protected void addReportName(Map reportData, String userReportPK)
	throws Exception {
		if (userReportPK != null) {
			addReportName(reportData, Long.valueOf(userReportPK));
		}
	}


	protected void addReportName(Map reportData, Long userReportPK)
	throws Exception {
		if (userReportPK != null) {
			// The stored report's name is put under REPORT_NAME, replacing any earlier value.
			UserReportVO userReportVO = LookupService.getReportMgr().getUserReportVO(userReportPK);
			LanguageString reportName = userReportVO.getName();
			reportData.put(REPORT_NAME, reportName);
		}
	}

}
