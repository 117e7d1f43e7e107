/*
 * Lists EC payment applications from the report service and lets the page save or delete one.
 * Loading happens once per view instance and replaces each fund amount's CA certificate with a new
 * DTO that carries only the certificate id. Saving requires an accounting year, and deleting is
 * refused while the application is referenced in a finding or included in an account. A successful
 * delete removes the entry from the in-memory list; save leaves the list as it is.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationFundamountDTO;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationInfo;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("ecPaymentApplicationsView")
public class EcPaymentApplicationsView implements Serializable {

	private static final long serialVersionUID = 2104029095247409741L;

	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private IReportService reportService;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IUserSession userSession;
	
	private boolean initialized = false;
	private List<EcPaymentApplicationInfo> ecPaymentApplicationInfos;
	/**
	 * Held only through its getter and setter; nothing else in this class reads it.
	 */
	private List<EcPaymentApplicationFundamountDTO> selectedFundamounts;
	
	
	/**
	 * The flag is set before loading, so if loading throws, later init calls will not try again.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		
		initEcPaymentApplications();
	}

	/**
	 * An application without an accounting year is rejected with a message before anything is sent
	 * to the service.
	 */
	public void save(EcPaymentApplicationInfo ecPaymentApplicationInfo) {
		try {
			if (ecPaymentApplicationInfo.getEcPaymentApplication().getAccountingYear() == null) {
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecPaymentApplications.youNeedToSelectAnAccountingYear.label"));
				return;
			}
			reportService.saveEcPaymentApplication(ecPaymentApplicationInfo.getEcPaymentApplication(),
					userSession.getUser(), userSession.getUserId());
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecPaymentApplications.saveSuccess.label"));			
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.saveFailure.label"));
		}
	}
	
	/**
	 * The finding check runs before the account check, and both must pass before the service
	 * deletes; the list entry is removed only after the delete succeeds.
	 */
	public void remove(EcPaymentApplicationInfo ecPaymentApplicationInfo) {
		try {
			if (reportService.ecPaymentApplicationIsReferencedInFinding(ecPaymentApplicationInfo.getEcPaymentApplication())) {
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.oneOfTheCaCertificatesOfThisPaymentApplicationIsReferencedInAnotherFindingAndThereforeCannotBeDeleted.label"));
				return;
			}
			if (reportService.ecPaymentApplicationIsIncludedInAccount(ecPaymentApplicationInfo.getEcPaymentApplication().getId())) {
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.thisPaymentApplicationIsIncludedInAccountDraftOrAccount.label"));
				return;
			}
			reportService.deleteEcPaymentApplication(ecPaymentApplicationInfo.getEcPaymentApplication(),
					userSession.getUser(), userSession.getUserId());
			ecPaymentApplicationInfos.remove(ecPaymentApplicationInfo);
			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.ecPaymentApplications.deleteSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.deleteFailure.label"));
		}
	}
	
	/**
	 * Note that in this view we don't load the CA certificate DTO objects, but only the IDs in the fundamounts map
	 */
	private void initEcPaymentApplications() {
		ecPaymentApplicationInfos = reportService.getAllEcPaymentApplicationInfos();
		
		for (EcPaymentApplicationInfo info : ecPaymentApplicationInfos) {
			for (EcPaymentApplicationFundamountDTO fundamount : info.getEcPaymentApplication().getEcPaymentApplicationFundamounts()) {
				// A new DTO with only its id set, so the view has the certificate id without
				// loading the full certificate.
				CacertificateDTO cert = new CacertificateDTO();
				cert.setId(fundamount.getCaCertificateId());
				fundamount.setCaCertificate(cert);
			}
		}
	}
	
	/**
	 * Builds a new list on every call holding the single value 0.
	 */
	public List<Integer> getSubRows() {
		List<Integer> rows = new ArrayList<Integer>();
		rows.add(0);
		return rows;
	}

	public List<EcPaymentApplicationFundamountDTO> getSelectedFundamounts() {
		return selectedFundamounts;
	}

	public void setSelectedFundamounts(
			List<EcPaymentApplicationFundamountDTO> selectedFundamounts) {
		this.selectedFundamounts = selectedFundamounts;
	}

	public List<EcPaymentApplicationInfo> getEcPaymentApplicationInfos() {
		return ecPaymentApplicationInfos;
	}

	public void setEcPaymentApplicationInfos(
			List<EcPaymentApplicationInfo> ecPaymentApplicationInfos) {
		this.ecPaymentApplicationInfos = ecPaymentApplicationInfos;
	}
}
