/*
 * Loads one CA certificate chosen earlier in the flow and attaches its finance reports and
 * controls for display. init runs initCaCertificate once per view. That method reads the
 * certificate from the flow-scope variable "caCertificate", replaces it with a copy fetched by id,
 * and then sets the finance report and control lists on that fetched copy.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "caCertificateView")
public class CaCertificateView implements Serializable {
	private static final long serialVersionUID = 8431708864671737558L;

	@Autowired private IReportService reportService;
	
	
	private CacertificateDTO caCertificate;
	private boolean initialized = false;	
		
	
	public void init() {
    	if (initialized)
    		return;
    	initialized = true;
    	initCaCertificate();
    }


	private void initCaCertificate() {
		caCertificate = (CacertificateDTO)EMSUtil.getFlowScopeVar("caCertificate");
		// Precondition: the flow variable must be set, or getId throws NullPointerException. The
		// lists are attached after this reload so they land on the fetched object.
		caCertificate = reportService.getCacertificate(caCertificate.getId());
		initFinanceReports();
		initControls();
	}


	private void initFinanceReports() {
		List<FinanceReportDTO> financeReports = reportService.getFinanceReportsForCaCertificate(caCertificate.getId());
		caCertificate.setFinanceReports(financeReports);
	}
	
	private void initControls() {
		List<ControlDTO> controls = reportService.getControlsForCaCertificate(caCertificate.getId());
		caCertificate.setControls(controls);
	}
	
	
	
	
	
	
	
	/**
	 * Plain concatenation; a null argument appears as the text "null".
	 */
	public String getString(String txt1, String txt2, String txt3) {
		return txt1 + txt2 + txt3;
	}





	public CacertificateDTO getCaCertificate() {
		return caCertificate;
	}





	public void setCaCertificate(CacertificateDTO caCertificate) {
		this.caCertificate = caCertificate;
	}


}
