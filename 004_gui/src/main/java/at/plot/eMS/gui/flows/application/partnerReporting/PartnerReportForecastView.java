/*
 * Backs the contributions (forecast) table of a partner progress report, reading the shared
 * ReportFlowDTO from the flow-scope variable "repflowDTO" on each call instead of keeping a copy.
 * On first use, init links every contribution of the partner to the report with a zero-amount
 * record saved through IReportService, and fills in the amounts reported in earlier periods. The
 * totals and percentage getters then sum these contributions, split into public and private by the
 * legal status looked up in IDataCache. Adding and removing contributions goes through the service
 * and updates the flow DTO, and the XLS export calls postProcess back through an EL method
 * expression to reformat the sheet.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.gui.common.flowutil.ExtendedExcelExporter;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IEMSGlobalService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.component.export.Exporter;
import org.primefaces.event.CellEditEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("partnerReportForecastView")
@Scope("view")
public class PartnerReportForecastView implements Serializable {
	private static final long serialVersionUID = -5103431090523686019L;
	@Autowired
	private IReportService reportService;
	@Autowired
	private IDataCache dataCache;
	@Autowired
	private IApplicationSettings applicationSettings;
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private ReportFlow reportFlow;
	@Autowired
	private IEMSGlobalService emsGlobalService;

	private boolean dialogVisible;
	private PrivateContributionDTO newPrivateContribution;

	/**
	 * Guard so the linking in init runs once per view instance, even if the page calls init on
	 * every request.
	 */
	private boolean initialized = false;

	/**
	 * Order matters: createContributions must run before newPC and the totals, because the totals
	 * only count contributions that already have a link record in the report map.
	 */
	public void init() {
		if (!initialized) {

			initialized = true;

			createContributions();
			newPC();
		}
	}

	/**
	 * For each contribution with an id, creates a missing report link (amount zero) and stores it
	 * in the map only if the service returns a saved record. Every link found then gets its
	 * previousAmount from the service, keyed by contribution id and the current period number.
	 * Contributions whose save fails stay out of the map and are skipped by getCurrentTotal.
	 */
	public void createContributions() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO != null && repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getId() != null
				&& repflowDTO.getPartner() != null && repflowDTO.getPartner().getPrivatecontributions() != null) {
			for (PrivateContributionDTO pc : repflowDTO.getPartner().getPrivatecontributions()) {
				if (pc != null && pc.getPrivatecontributionId() != null) {
					if (pc.getPrivatecontributionId() != null && !repflowDTO.getPpreport()
							.getPartnerprogressreportHasPrivatecontributions()
							.containsKey(pc.getPrivatecontributionId())) {
						PartnerprogressreportHasPrivatecontributionDTO ppc = new PartnerprogressreportHasPrivatecontributionDTO();
						ppc.setAmount(BigDecimal.ZERO);
						ppc.setPartnerprogressreportId(repflowDTO.getPpreport().getId());
						ppc.setPrivatecontributionId(pc.getPrivatecontributionId());
						ppc = reportService.savePartnerprogressreportHasPrivatecontribution(ppc);
						if (ppc != null) {
							repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
									.put(pc.getPrivatecontributionId(), ppc);
						}
					}
					if (repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
							.get(pc.getPrivatecontributionId()) != null) {
						repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
								.get(pc.getPrivatecontributionId())
								.setPreviousAmount(reportService.getPreviousAmount(pc.getPrivatecontributionId(),
										repflowDTO.getPeriod().getPeriodNumber()));
					}
				}
			}
		}
	}

	/**
	 * Prepares a blank contribution for the add dialog; the default legal status is whichever
	 * entry the cache map yields first, or 0 when the map is empty.
	 */
	private void newPC() {
		newPrivateContribution = new PrivateContributionDTO();

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		Integer lId = 0;
		if (dataCache.getLegalstatMap().size() > 0) {
			lId = dataCache.getLegalstatMap().values().iterator().next().getId();
		}
		newPrivateContribution.setLegalstatusId(lId);
		newPrivateContribution.setPartner(repflowDTO.getPartner());
		newPrivateContribution.setSource("");
		newPrivateContribution.setAmount(BigDecimal.ZERO);
		newPrivateContribution.setIspartner(false);
		newPrivateContribution.setPercentageContribution(BigDecimal.ZERO);
		// The reportCreated flag is what later lets removeContribution delete this entry;
		// contributions without it cannot be removed here.
		newPrivateContribution.setReportCreated(true);
	}

	public void addContributionDialog() {

		dialogVisible = true;
		newPC();

	}

	/**
	 * Persists the dialog's contribution, appends it to the partner list and links it to the
	 * report as createContributions does. The dialog closes whether or not the save succeeds.
	 */
	public void addContribution() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO != null && repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getId() != null
				&& repflowDTO.getPartner() != null && repflowDTO.getPartner().getPrivatecontributions() != null) {

			PrivateContributionDTO pc = reportService.addPrivateContribution(newPrivateContribution);
			if (pc != null && pc.getPrivatecontributionId() != null) {

				repflowDTO.getPartner().getPrivatecontributions().add(pc);

				if (!repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
						.containsKey(pc.getPrivatecontributionId())) {
					PartnerprogressreportHasPrivatecontributionDTO ppc = new PartnerprogressreportHasPrivatecontributionDTO();
					ppc.setAmount(BigDecimal.ZERO);
					ppc.setPartnerprogressreportId(repflowDTO.getPpreport().getId());
					ppc.setPrivatecontributionId(pc.getPrivatecontributionId());
					ppc = reportService.savePartnerprogressreportHasPrivatecontribution(ppc);
					if (ppc != null) {
						repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
								.put(pc.getPrivatecontributionId(), ppc);
					}
				}

				// A contribution created during this report has nothing reported in earlier
				// periods, so its previous amount starts at zero instead of being fetched.
				repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
						.get(pc.getPrivatecontributionId()).setPreviousAmount(BigDecimal.ZERO);
			}

		}
		closeDialog();
	}

	public void closeDialog() {
		dialogVisible = false;
	}

	// mode: 1 = public contributions, 2 = private contributions, 3 = all
	public BigDecimal getAFTotal(Integer mode) {
		BigDecimal amount = BigDecimal.ZERO;
		if (mode != null) {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			if (repflowDTO != null && repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getId() != null
					&& repflowDTO.getPartner() != null && repflowDTO.getPartner().getPrivatecontributions() != null) {
				for (PrivateContributionDTO pc : repflowDTO.getPartner().getPrivatecontributions()) {
					LegalstatusDTO ls = dataCache.getLegalstatMap().get(pc.getLegalstatusId());
					if (ls != null) {
						// Mode 3 always matches this first branch, so the else branch only ever
						// handles mode 1.
						if ((mode == 2 && ls.getIsprivate()) || mode == 3) {
							amount = amount.add(pc.getAmount());
						} else if ((mode == 1 && !ls.getIsprivate()) || mode == 3) {
							amount = amount.add(pc.getAmount());
						}
					}
				}
			}
		}
		return amount;

	}

	/**
	 * The mode argument is not used: the denominator is always the total of all contributions
	 * (mode 3). For pc = 25 and a total of 200 the result is 12.50; null pc counts as zero.
	 */
	public BigDecimal getAFTotalPercentage(Integer mode, BigDecimal pc) {
		BigDecimal value = BigDecimal.ZERO;
		if (pc != null) {
			value = pc;
		}
		return calcPercentage(value, getAFTotal(3));

	}

	/**
	 * Sums the previousAmount of each matching contribution's report link, using the same mode
	 * filter as getAFTotal; links that are missing or have no previous amount add nothing.
	 */
	public BigDecimal getPrevReported(Integer mode) {
		BigDecimal amount = BigDecimal.ZERO;
		if (mode != null) {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			if (repflowDTO != null && repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getId() != null
					&& repflowDTO.getPartner() != null && repflowDTO.getPartner().getPrivatecontributions() != null) {
				for (PrivateContributionDTO pc : repflowDTO.getPartner().getPrivatecontributions()) {
					LegalstatusDTO ls = dataCache.getLegalstatMap().get(pc.getLegalstatusId());
					if (ls != null && pc != null) {
						if ((mode == 2 && ls.getIsprivate()) || mode == 3) {
							if (repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
									.get(pc.getPrivatecontributionId()) != null
									&& repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
											.get(pc.getPrivatecontributionId()).getPreviousAmount() != null) {
								amount = amount.add(repflowDTO.getPpreport()
										.getPartnerprogressreportHasPrivatecontributions()
										.get(pc.getPrivatecontributionId()).getPreviousAmount());
							}
						} else if ((mode == 1 && !ls.getIsprivate()) || mode == 3) {
							if (repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
									.get(pc.getPrivatecontributionId()) != null
									&& repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
											.get(pc.getPrivatecontributionId()).getPreviousAmount() != null) {
								amount = amount.add(repflowDTO.getPpreport()
										.getPartnerprogressreportHasPrivatecontributions()
										.get(pc.getPrivatecontributionId()).getPreviousAmount());

							}
						}
					}
				}
			}
		}
		return amount;

	}

	/**
	 * Sums the amounts entered in this report for the matching contributions, using the same mode
	 * filter; only contributions with a link in the report map are counted.
	 */
	public BigDecimal getCurrentTotal(Integer mode) {
		BigDecimal amount = BigDecimal.ZERO;
		if (mode != null) {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			if (repflowDTO != null && repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getId() != null
					&& repflowDTO.getPartner() != null && repflowDTO.getPartner().getPrivatecontributions() != null) {
				for (PrivateContributionDTO pc : repflowDTO.getPartner().getPrivatecontributions()) {
					LegalstatusDTO ls = dataCache.getLegalstatMap().get(pc.getLegalstatusId());
					if (ls != null) {
						if ((mode == 2 && ls.getIsprivate()) || mode == 3) {
							if (repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
									.containsKey(pc.getPrivatecontributionId())) {
								amount = amount.add(repflowDTO.getPpreport()
										.getPartnerprogressreportHasPrivatecontributions()
										.get(pc.getPrivatecontributionId()).getAmount());
							}
						} else if ((mode == 1 && !ls.getIsprivate()) || mode == 3) {
							if (repflowDTO.getPpreport().getPartnerprogressreportHasPrivatecontributions()
									.containsKey(pc.getPrivatecontributionId())) {
								amount = amount.add(repflowDTO.getPpreport()
										.getPartnerprogressreportHasPrivatecontributions()
										.get(pc.getPrivatecontributionId()).getAmount());
							}
						}
					}
				}
			}
		}
		return amount;

	}

	/**
	 * Total reported so far is previously reported plus the current report, both for the same
	 * mode.
	 */
	public BigDecimal getTotalsoFar(Integer mode) {
		BigDecimal amount = BigDecimal.ZERO;
		amount = amount.add(getPrevReported(mode)).add(getCurrentTotal(mode));
		return amount;

	}

	/**
	 * Formats the previously reported total as a percentage of the current report total; returns
	 * nanTxt when the current total is zero.
	 */
	public String getTotalsoFar(Integer mode, String nanTxt) {
		return calcPercentageTxt(getPrevReported(mode), getCurrentTotal(mode), nanTxt);

	}

	/**
	 * Expresses a reported amount as a percentage of the total reported so far; a null amount
	 * counts as zero.
	 */
	public BigDecimal getTotalsoFarPercentage(Integer mode, BigDecimal reported) {
		if (reported == null) {
			reported = BigDecimal.ZERO;
		}
		return calcPercentage(reported, getTotalsoFar(mode));

	}

	/**
	 * Same calculation as calcPercentage, but returns text with a " %" suffix, or the caller's
	 * placeholder text when the result would be undefined.
	 */
	public String calcPercentageTxt(BigDecimal amount1, BigDecimal amount2, String nanTxt) {
		if (amount1 != null && amount2 != null && amount2.compareTo(BigDecimal.ZERO) != 0) {
			return amount1.multiply(new BigDecimal(100)).divide(amount2, 2, applicationSettings.getRoundingMode())
					.toString() + " %";
		} else {
			return nanTxt;
		}
	}

	/**
	 * Computes amount1 * 100 / amount2 at two decimals with the configured rounding mode, e.g. 1
	 * and 4 give 25.00. Returns null when either value is null or the divisor is zero, so callers
	 * must handle null.
	 */
	public BigDecimal calcPercentage(BigDecimal amount1, BigDecimal amount2) {
		if (amount1 != null && amount2 != null && amount2.compareTo(BigDecimal.ZERO) != 0) {
			return amount1.multiply(new BigDecimal(100)).divide(amount2, 2, applicationSettings.getRoundingMode());
		} else {
			return null;
		}
	}

	/**
	 * Dividing by one at scale 2 rounds the value to two decimals with the configured mode before
	 * it is converted to float.
	 */
	public float round(BigDecimal amount) {
		if (amount != null) {
			amount = amount.divide(BigDecimal.ONE, 2, applicationSettings.getRoundingMode());
		}
		return amount.floatValue();
	}

	/**
	 * Sums the declared EUR amounts of invoices flagged as in-kind; a null flag counts as not
	 * in-kind, and the sum is rounded to two decimals.
	 */
	public BigDecimal getInkindTotal() {
		BigDecimal amount = BigDecimal.ZERO;
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO != null && repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getInvoices() != null) {
			for (InvoiceDTO invoiceDTO : repflowDTO.getPpreport().getInvoices()) {
				if (invoiceDTO != null && Boolean.TRUE.equals(invoiceDTO.getInKind())
						&& invoiceDTO.getDeclaredamountineur() != null) {
					amount = amount.add(invoiceDTO.getDeclaredamountineur());
				}
			}
		}

		if (amount != null) {
			amount = amount.divide(BigDecimal.ONE, 2, applicationSettings.getRoundingMode());
		}
		return amount;
	}

	/**
	 * Only contributions created during reporting (reportCreated TRUE) that have an id are
	 * removed. On success both the report's link map and the partner's contribution list are
	 * reloaded from the service, not edited locally, so the view matches what was stored.
	 */
	public void removeContribution(PrivateContributionDTO privateContribution) {
		if (privateContribution != null && Boolean.TRUE.equals(privateContribution.getReportCreated())
				&& privateContribution.getPrivatecontributionId() != null) {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			boolean result = reportService.removeContribution(privateContribution, repflowDTO.getPpreport());
			if (result) {
				repflowDTO.getPpreport().setPartnerprogressreportHasPrivatecontributions(reportService
						.getPartnerprogressreportHasPrivatecontributions(repflowDTO.getPpreport().getId()));
				repflowDTO.getPartner().setPrivatecontributions(reportService
						.getPartnerPrivatecontributions(repflowDTO.getPpreport().getId(), repflowDTO.getPartner()));
				EMSUtil.showInfoMessage(
						uiConfig.getValue("reporting.partnerProgressReport.reportForecast.contributionSucessfullyRemoved.label"));
			} else {
				EMSUtil.showErrorMessage(
                        uiConfig.getValue("reporting.partnerProgressReport.reportForecast.notAbleToRemoveContribution.label"));
			}
		}

	}

	public void onCellEdit(CellEditEvent event) {

	}

	/**
	 * tablename is looked up as a component id in the current view; nothing happens unless it
	 * resolves to a PrimeFaces DataTable.
	 */
	public void exportXLS(String tablename) {
		Exporter exporter = new ExtendedExcelExporter();
		FacesContext ctx = FacesContext.getCurrentInstance();

		ExpressionFactory ef = ctx.getApplication().getExpressionFactory();

		UIViewRoot viewRoot = ctx.getViewRoot();
		UIComponent component = viewRoot.findComponent(tablename);

		if (component != null && component instanceof DataTable) {
			DataTable table = (DataTable) component;
			try {

				// The export calls postProcess through this expression with the generated workbook
				// as its single Object argument.
				MethodExpression me = ef.createMethodExpression(ctx.getELContext(),
						"#{partnerReportForecastView.postProcess}", Void.class, new Class[] { Object.class });
				exporter.export(ctx, table,
						uiConfig.getValue("reporting.partnerProgressReport.contributionFilename.contribution.label"), false,
						false, "UTF-8", null, me);
				// Marks the response as complete because the exporter has written the file, so JSF
				// does not render the page on top of it.
				ctx.responseComplete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sums the declared EUR amounts of the report's invoices, subtracting net revenue lines, and
	 * multiplies the sum by the share not covered by the cofinancing rate. Example: rate 85,
	 * invoices of 1000 and a net revenue line of 200 give 800 * 0.15 = 120.00. Returns zero when
	 * the partner or the rate is missing.
	 */
	public BigDecimal calculateTargetValue() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		PartnerprogressreportDTO ppr = repflowDTO.getPpreport();

		if (ppr != null && ppr.getPartner() != null && ppr.getPartner().getCofinancingrate() != null) {
			BigDecimal cofinRate = repflowDTO.getPpreport().getPartner().getCofinancingrate()
					.divide(new BigDecimal(100));
			BigDecimal total = BigDecimal.ZERO;

			for (InvoiceDTO invoice : repflowDTO.getPpreport().getInvoices()) {
				// Invoices without a declared amount are skipped rather than counted as zero.
				if (invoice.getDeclaredamountineur() == null) {
					continue;
				}
				if (invoice.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
					total = total.subtract(invoice.getDeclaredamountineur());
				} else {
					total = total.add(invoice.getDeclaredamountineur());
				}
			}
			// CEILING rounds any third decimal up, e.g. 120.001 becomes 120.01.
			return total.multiply(BigDecimal.ONE.subtract(cofinRate)).setScale(2, RoundingMode.CEILING);
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Receives the workbook that exportXLS produced and works only on its first sheet. Columns are
	 * identified by their header text, so each label must match the table's column header exactly.
	 */
	public void postProcess(Object document) {
		HSSFWorkbook workbook = (HSSFWorkbook) document;
		HSSFSheet sheet = workbook.getSheetAt(0);
		List<String> columnsToConvert = new ArrayList<>();

		columnsToConvert.add(uiConfig.getValue("reporting.partnerProgressReport.totalAmountIndicatedInTheApplicationForm.label"));
		columnsToConvert.add(uiConfig.getValue("reporting.partnerProgressReport.previouslyReported.label"));
		columnsToConvert.add(uiConfig.getValue("reporting.partnerProgressReport.totalReportedSoFar.label"));
		List<String> columnsToConvert2 = new ArrayList<>();
		columnsToConvert2.add(uiConfig.getValue("reporting.partnerProgressReport.currentReport.TF.label"));
		List<String> removeButtons = new ArrayList<>();
		removeButtons.add(uiConfig.getValue("reporting.partnerProgressReport.nameOfContribution.label"));

		List<String> removeStyles = new ArrayList<>();
		removeStyles.add(uiConfig.getValue("reporting.partnerProgressReport.totalAmountIndicatedInTheApplicationForm.label"));
        removeStyles.add(uiConfig.getValue("reporting.partnerProgressReport.previouslyReported.label"));
        removeStyles.add(uiConfig.getValue("reporting.partnerProgressReport.totalReportedSoFar.label"));

		HSSFCellStyle euroStyle = workbook.createCellStyle();
		euroStyle.setDataFormat(workbook.createDataFormat().getFormat("_(\u20ac* #,##0.00_)"));

		HSSFCellStyle nonEuroStyle = workbook.createCellStyle();
		nonEuroStyle.setDataFormat(workbook.createDataFormat().getFormat("_( #,##0.00_)"));

		// Buttons and styles are removed first, then the amount columns are given the euro number
		// format. The current-report column is converted separately with the boolean flag set to
		// true.
		reportFlow.removeButton(removeButtons, sheet);
		reportFlow.removeStyles(removeStyles, sheet);
		reportFlow.convertColumns(columnsToConvert, sheet, euroStyle, false);
		reportFlow.convertColumns(columnsToConvert2, sheet, euroStyle, true);

	}

	public boolean isDialogVisible() {
		return dialogVisible;
	}

	public void setDialogVisible(boolean dialogVisible) {
		this.dialogVisible = dialogVisible;
	}

	public PrivateContributionDTO getNewPrivateContribution() {
		return newPrivateContribution;
	}

	public void setNewPrivateContribution(PrivateContributionDTO newPrivateContribution) {
		this.newPrivateContribution = newPrivateContribution;
	}

}
