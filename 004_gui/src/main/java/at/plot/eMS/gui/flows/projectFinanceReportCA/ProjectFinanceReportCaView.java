/*
 * Drives the CA certification screen. It loads the controls and finance reports that can go into a
 * CA certificate and groups each by fund id in insertion-ordered maps. The PrimeFaces table and
 * checkbox listeners keep every fund's selected list in step, because one report or control can
 * appear under several funds. `submit` merges the selections of all funds and updates the invoices
 * and fund amounts of each chosen report. It then creates one certificate from everything chosen,
 * notifies the project receivers and rebuilds both maps.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.helper.ControlsPerFund;
import at.plot.eMS.commons.dto.helper.FinanceReportsPerFund;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("projectFinanceReportCaView")
@Scope("view")
public class ProjectFinanceReportCaView implements Serializable {

	private static final long serialVersionUID = 8183016083043450993L;
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private IReportService reportService;
	@Autowired
	private IUserSession userSession;
	@Autowired
	private IPartnerService partnerService;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private ReportFlow reportFlow;
	@Autowired
	private LastVisited lastVisited;
	@Autowired
	private IAutoMessageHelper autoMessageHelper;

	// web listeners for primefaces tables

	public void onFinanceReportSelect(SelectEvent event) {
		FinanceReportDTO selectedFinanceReport = (FinanceReportDTO) event.getObject();
		onFinanceReportSelect(selectedFinanceReport);
	}

	/**
	 * One report can sit under several funds, so the selection is copied into the selected list of
	 * every fund that holds it, without adding it twice.
	 */
	private void onFinanceReportSelect(FinanceReportDTO selectedFinanceReport) {
		for (FinanceReportsPerFund reportsPerFund : financeReportsPerFundMap.values()) {
			if (reportsPerFund.getFinanceReports().contains(selectedFinanceReport)
					&& !reportsPerFund.getSelectedFinanceReports().contains(selectedFinanceReport)) {
				reportsPerFund.getSelectedFinanceReports().add(selectedFinanceReport);
			}
		}
	}

	public void onFinanceReportUnSelect(UnselectEvent event) {
		FinanceReportDTO unselectedFinanceReport = (FinanceReportDTO) event.getObject();
		onFinanceReportUnSelect(unselectedFinanceReport);
	}

	/**
	 * The mirror of the select step: the report leaves the selected list of every fund that holds
	 * it.
	 */
	private void onFinanceReportUnSelect(FinanceReportDTO unselectedFinanceReport) {
		for (FinanceReportsPerFund reportsPerFund : financeReportsPerFundMap.values()) {
			if (reportsPerFund.getFinanceReports().contains(unselectedFinanceReport)
					&& reportsPerFund.getSelectedFinanceReports().contains(unselectedFinanceReport)) {
				reportsPerFund.getSelectedFinanceReports().remove(unselectedFinanceReport);
			}
		}
	}

	public void onControlSelect(SelectEvent event) {
		ControlDTO selectedControl = (ControlDTO) event.getObject();
		onControlSelect(selectedControl);
	}

	/**
	 * A control is listed under each fund of its findings' partners, so the same propagation
	 * across funds applies here.
	 */
	private void onControlSelect(ControlDTO selectedControl) {
		for (ControlsPerFund controlsPerFund : controlsPerFundMap.values()) {
			if (controlsPerFund.getControls().contains(selectedControl)
					&& !controlsPerFund.getSelectedControls().contains(selectedControl)) {
				controlsPerFund.getSelectedControls().add(selectedControl);
			}
		}
	}

	public void onControlUnSelect(UnselectEvent event) {
		ControlDTO unselectedControl = (ControlDTO) event.getObject();
		onControlUnSelect(unselectedControl);
	}

	private void onControlUnSelect(ControlDTO unselectedControl) {
		for (ControlsPerFund controlsPerFund : controlsPerFundMap.values()) {
			if (controlsPerFund.getControls().contains(unselectedControl)
					&& controlsPerFund.getSelectedControls().contains(unselectedControl)) {
				controlsPerFund.getSelectedControls().remove(unselectedControl);
			}
		}
	}

	// web listener for primefaces checkboxes

	public void onFinanceReportsToggleSelect(String fundId) {
		// The table has already filled or cleared this fund's selected list before this runs; an
		// unknown fund id or a fund with no reports does nothing.
		FinanceReportsPerFund financeReportsPerFund = financeReportsPerFundMap.get(fundId);
		if (financeReportsPerFund == null || financeReportsPerFund.getFinanceReports().isEmpty()) {
			return;
		}
		if (!financeReportsPerFund.getSelectedFinanceReports().isEmpty()) {
			// checkbox clicked: select all
			for (FinanceReportDTO financeReport : financeReportsPerFund.getSelectedFinanceReports()) {
				// Each call copies the selection to the other funds; this fund's own list already
				// holds the report, so the list being iterated is not changed.
				onFinanceReportSelect(financeReport);
			}
		} else {
			// checkbox unclicked: unselect all
			for (FinanceReportDTO financeReport : financeReportsPerFund.getFinanceReports()) {
				onFinanceReportUnSelect(financeReport);
			}
		}
	}

	public void onControlsToggleSelect(String fundId) {
		ControlsPerFund controlsPerFund = controlsPerFundMap.get(fundId);
		if (controlsPerFund == null || controlsPerFund.getControls().isEmpty()) {
			return;
		}
		if (!controlsPerFund.getSelectedControls().isEmpty()) {
			// checkbox clicked: select all that are closed
			for (ControlDTO control : controlsPerFund.getSelectedControls()) {
				// Only closed controls are copied to other funds; open ones stay only in the list
				// the table set for this fund.
				if (control.isClosed()) {
					onControlSelect(control);
				}
			}
		} else {
			// checkbox unclicked: unselect all
			for (ControlDTO control : controlsPerFund.getControls()) {
				onControlUnSelect(control);
			}
		}
	}

	private boolean isInitialized = false;
	/**
	 * Both maps are keyed by fund id, and LinkedHashMap keeps the funds in the order they were
	 * first met while loading.
	 */
	private Map<String, ControlsPerFund> controlsPerFundMap;
	private Map<String, FinanceReportsPerFund> financeReportsPerFundMap;

	public void init() {
		if (!isInitialized) {
			loadControls();
			loadFinanceReports();
			lastVisited.setLast("openProjectFinanceReportCa");
			isInitialized = true;
		}
	}

	/**
	 * Builds the map from scratch, and it also changes the controls' finding lists in place by
	 * dropping findings whose partner has no fund.
	 */
	private void loadControls() {
		controlsPerFundMap = new LinkedHashMap<>();
		List<ControlDTO> allControls = reportService.getControlsForCaCertificateGeneration();
		for (ControlDTO control : allControls) {
			// An index loop is used so findings can be removed while walking; after a remove, `i`
			// is stepped back so the element shifted into that slot is checked. For example, with
			// findings [A without fund, B], A is removed at 0, `i` becomes -1 and then 0, and B is
			// checked next.
			for (int i = 0; i < control.getFindings().size(); i++) {
				FindingDTO finding = control.getFindings().get(i);
				if (finding.getPartner() != null && finding.getPartner().getCofinancingsource_id() != null) {
					String fundId = finding.getPartner().getCofinancingsource_id();
					if (!controlsPerFundMap.containsKey(fundId)) {
						controlsPerFundMap.put(fundId, new ControlsPerFund());
					}
					// A control with several findings of the same fund is listed under that fund
					// only once.
					if (!controlsPerFundMap.get(fundId).getControls().contains(control)) {
						controlsPerFundMap.get(fundId).getControls().add(control);
					}
				} else {
					// findings without a partner fund are dropped
					control.getFindings().remove(i);
					--i;
				}
			}
		}
	}

	/**
	 * Covers only certificates flagged for inclusion. Each invoice is marked CA verified, a null
	 * or negative CA difference becomes zero, and the certified amount is the MA approved amount
	 * minus that difference. For example, approved 1000 with difference -50 gives 1000, and with
	 * difference 200 gives 800. All the invoices are then saved in one call.
	 */
	private void updateInvoices(FinanceReportDTO financeReport) {
		List<InvoiceDTO> invoiceList = new ArrayList<>();
		for (CertificateDTO item : financeReport.getCertificates()) {
			if (item.getIncludeInFinanceReport()) {
				for (InvoiceDTO invDTO : item.getInvoices()) {
					invDTO.setCaVerified(true);
					if (invDTO.getCaDifference() == null) {
						invDTO.setCaDifference(BigDecimal.ZERO);
					} else if (invDTO.getCaDifference().compareTo(BigDecimal.ZERO) < 0) {
						invDTO.setCaDifference(BigDecimal.ZERO);
					}
					invDTO.setFinancereportId(financeReport.getId());
					invDTO.setCaCertifiedamount(invDTO.getMaApprovedamount().subtract(invDTO.getCaDifference()));
					invoiceList.add(invDTO);
				}
			}
		}
		reportService.saveInvoices(invoiceList);
	}

	public void submit() {
		try {
			// The selections of all funds go into sets, so a report or control selected under two
			// funds is handled once, as far as its equals treats the copies as the same.
			HashSet<FinanceReportDTO> selectedFinanceReports = new HashSet<>();
			for (FinanceReportsPerFund reportsPerFund : financeReportsPerFundMap.values()) {
				for (FinanceReportDTO financeReport : reportsPerFund.getSelectedFinanceReports()) {
					selectedFinanceReports.add(financeReport);
				}
			}

			HashSet<ControlDTO> selectedControls = new HashSet<>();
			for (ControlsPerFund controlsPerFund : controlsPerFundMap.values()) {
				for (ControlDTO control : controlsPerFund.getSelectedControls()) {
					selectedControls.add(control);
				}
			}

			// Invoices, the report itself and its fund amounts are saved for every chosen report
			// before the certificate is created.
			for (FinanceReportDTO financeReport : selectedFinanceReports) {
				updateInvoices(financeReport);
				reportService.saveFinanceReport(financeReport, financeReport.getProjectDTO());
				List<PartnerDTO> partners = projectService.getPartnersForProject(financeReport.getProjectDTO().getId());
				reportService.updateFinanceReportFundamounts(financeReport, partners);
			}
			// Only reached when something is selected. Otherwise the warning below is shown.
			if (!selectedFinanceReports.isEmpty() || !selectedControls.isEmpty()) {
				reportService.createCacertificate(new ArrayList<>(selectedFinanceReports), new ArrayList<>(selectedControls),
						userSession.getUser(), userSession.getUserId());
			}
			// Receivers are the project's officers, or the JS receivers if the project has none,
			// plus the lead partner; the project's officer-id set is extended in place.
			Set<Integer> jsids = projectService.getJSMessageReceivers();
			for (FinanceReportDTO financeReport : selectedFinanceReports) {
				Set<Integer> ids = financeReport.getProjectDTO().getOfficerIds();
				if (ids.size() == 0) {
					ids.addAll(jsids);
				}
				Integer lpid = financeReport.getProjectDTO().getLeadPartnerId();
				if (lpid != null && !ids.contains(lpid)) {
					ids.add(lpid);
				}
				// A report without a progress report is announced without a project report id.
				autoMessageHelper.sendCaCertified(userSession.getUserId(), ids, financeReport.getProjectDTO().getId(), null,
						financeReport.getProgressreport() == null ? null : financeReport.getProgressreport().getId());
			}

			// The same emptiness test as above picks a warning instead of the success message.
			if (selectedFinanceReports.isEmpty() && selectedControls.isEmpty()) {
				EMSUtil.showWarnMessage(uiConfig.getValue("reporting.projectFinanceReportCa.nothingSelected.label"));
			} else {
				EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.cacertificateCreationSuccess.label"));
			}
		} catch (Exception e) {
			// Any failure in the steps above shows the creation-failed message; the maps are still
			// rebuilt below.
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.cacertificateCreationFailed.label"));
		}
		// update info after submit
		loadControls();
		loadFinanceReports();
	}

	/**
	 * A report is added under every fund of its fund amounts. Unlike `loadControls` there is no
	 * contains check, so two fund amounts of the same fund add the report to that fund twice.
	 */
	private void loadFinanceReports() {
		List<FinanceReportDTO> allFinanceReports = reportService.getFinanceReportDTOsForCa();
		financeReportsPerFundMap = new LinkedHashMap<>();
		for (FinanceReportDTO financeReport : allFinanceReports) {
			for (FinanceReportFundamountDTO fundamount : financeReport.getFinancereportFundamounts()) {
				String fundId = fundamount.getFund();
				if (!financeReportsPerFundMap.containsKey(fundId)) {
					financeReportsPerFundMap.put(fundId, new FinanceReportsPerFund());
				}
				financeReportsPerFundMap.get(fundId).getFinanceReports().add(financeReport);
			}

		}
	}

	/**
	 * Returns the first two characters, for example "AB12" gives "AB"; strings shorter than two
	 * are returned unchanged, and null throws.
	 */
	public String getCountry(String input) {
		String country = input;
		if (input.length() > 1) {
			country = input.substring(0, 2);
		}
		return country;
	}

	public Map<String, FinanceReportsPerFund> getFinanceReportsPerFundMap() {
		return financeReportsPerFundMap;
	}

	public void setFinanceReportsPerFundMap(Map<String, FinanceReportsPerFund> financeReportsPerFundMap) {
		this.financeReportsPerFundMap = financeReportsPerFundMap;
	}

	public Map<String, ControlsPerFund> getControlsPerFundMap() {
		return controlsPerFundMap;
	}

	public void setControlsPerFundMap(Map<String, ControlsPerFund> controlsPerFundMap) {
		this.controlsPerFundMap = controlsPerFundMap;
	}


}
