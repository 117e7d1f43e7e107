/*
 * Lists all CA certificates and lets the user destroy one. A certificate can be destroyed only if
 * it is still unpaid, not submitted and not part of any payment application to the EC. After the
 * service destroys it, each of its finance reports triggers a reopen message to the MA receivers
 * plus the project's lead partner. The certificate is then dropped from the displayed list.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("projectFinanceReportCaCertificatesView")
public class ProjectFinanceReportCaCertificatesView implements Serializable {

	private static final long serialVersionUID = -4828105818816717847L;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IReportService reportService;

	@Autowired
	private LastVisited lastVisited;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IAutoMessageHelper autoMessageHelper;

	@Autowired
	private IUserSession userSession;

	private boolean initialized;
	
	private List<CacertificateDTO> caCertificates;

	public ProjectFinanceReportCaCertificatesView() {
		initialized = false;
	}

	/**
	 * Loads the list and records the last visited page only on the first call.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;

		initCaCertificates();
		lastVisited.setLast("openProjectFinanceReportCaCerts");
	}

	/**
	 * Public, so it can also be called later to reload the list from the service.
	 */
	public void initCaCertificates() {
		caCertificates = reportService.getAllCaCertificates();
	}

	public void destroy(CacertificateDTO caCertificateDTO) {
		try {
			// The status is compared as a string against the enum's toString; a null `submitted`
			// flag counts as not submitted, and a null status throws into the catch below.
			if (caCertificateDTO.getPaymentStatus().equals(CaCertificatePaymentStatus.NOT_PAID.toString())
					&& (caCertificateDTO.getSubmitted() == null || !caCertificateDTO.getSubmitted())) {
				// This check runs only after the status test passes, and it stops the destroy
				// before anything is changed.
				if (reportService.caCertificateIsIncludedInPaymentApplication(caCertificateDTO.getId())) {
					EMSUtil.showErrorMessage(
							uiConfig.getValue("reporting.projectFinanceReportCaCertificates.caCertificateIsIncludedInPaymentApplicationToEc.label"));
					return;
				}
				reportService.destroyCaCertificate(caCertificateDTO, userSession.getUser(), userSession.getUserId());
				for (FinanceReportDTO item : caCertificateDTO.getFinanceReports()) {
					// For each report the receivers are the MA set plus the lead partner of that
					// report's project.
					Set<Integer> maids = projectService.getMAMessageReceivers();
					Integer lpid = null;
					if (item.getProjectDTO() != null) {
						lpid = item.getProjectDTO().getLeadPartnerId();
					}
					// With no project or no lead partner id on the DTO, the project is loaded from
					// the service; if that still gives no lead partner, no message is sent for
					// this report.
					if (lpid == null) {
						item.setProjectDTO(reportService.getProjectFromFinanceReport(item.getId()));
						lpid = item.getProjectDTO().getLeadPartnerId();
					}
					if (lpid != null) {
						if (!maids.contains(lpid))
							maids.add(lpid);
						Integer prId = null;
						if (item.getProgressreport() != null) {
							prId = item.getProgressreport().getId();
						}
						// The progress report id is passed when present and null otherwise.
						autoMessageHelper.sendReopenForMa(userSession.getUserId(), maids, item.getProjectDTO().getId(), null, prId);
					}
				}
				// The certificate is removed from the list only after every message has been sent,
				// matched by equals.
				caCertificates.remove(caCertificateDTO);
				EMSUtil.showInfoMessage(
						uiConfig.getValue("reporting.projectFinanceReportCaCertificates.caCertificateDestroyed.label"));
			} else {
				EMSUtil.showErrorMessage(
						uiConfig.getValue("reporting.projectFinanceReportCaCertificates.thereAreAlreadyPaymentsForThisCertificate.label"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(
					uiConfig.getValue("reporting.projectFinanceReportCaCertificates.couldNotDestroyCaCertificate.label"));
		}
	}

	public List<CacertificateDTO> getCaCertificates() {
		return caCertificates;
	}

	public void setCaCertificates(List<CacertificateDTO> caCertificates) {
		this.caCertificates = caCertificates;
	}

}
