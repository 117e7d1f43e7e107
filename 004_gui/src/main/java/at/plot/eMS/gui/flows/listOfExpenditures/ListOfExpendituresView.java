/*
 * Backs a view-scoped page that lists all invoices for the global list of expenditures and, on
 * request, one of three sets of findings. init loads and sorts the invoices once per view. The
 * three load methods each replace the findings list and raise the matching flag, so the page can
 * tell which set is shown. The other public methods are per-row formatters that build labels from
 * invoice, period and fund data, using the UI configuration, the application date format, the
 * user's language and the data cache.
 */
package at.plot.eMS.gui.flows.listOfExpenditures;

import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Constants;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view") @Component("listOfExpendituresView")
public class ListOfExpendituresView implements Serializable {
	
	private static final long serialVersionUID = -7862676782237619686L;
	
	@Autowired
	private IReportService reportService;
	
	@Autowired
	private IApplicationSettings applicationSettings;
	
	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IUiConfig uiConfig;
	
	@Autowired
	private IDataCache dataCache;
	
	/**
	 * Guards init so the invoice query and sort run only on the first call within the view scope;
	 * later calls return without reloading.
	 */
	private boolean initialized = false;
	
	private List<InvoiceDTO> invoices;
	
	private List<FindingDTO> findings;
	
	/**
	 * At most one of the three finding flags is true: each load method sets its own flag and
	 * clears the other two, and init clears all three.
	 */
	private boolean allFindings;
	
	private boolean invoiceFinding;
	
	private boolean noInvoiceFinding;		
	
	public void init() {
		if (initialized)
			return;
		initialized = true;
		
		// Starts with an empty findings list, so the page shows no findings until one of the load
		// methods is called.
		findings = new LinkedList<>();
		allFindings = false;
		invoiceFinding = false;
		noInvoiceFinding = false;
																																					
		initInvoices();																																				
	}
	
	private void initInvoices() {
		
		invoices = reportService.getAllInvoicesForGlobalListOfExpenditures();
		
		// Sorts ascending by project id. Invoices that are null, lack a project or lack a project
		// id compare equal to each other and come before all others, e.g. ids [7, none, 3] sort to
		// [none, 3, 7]. Sorting in place needs the list returned by the service to be modifiable.
		Collections.sort(invoices, new Comparator<InvoiceDTO>() {
			@Override
			public int compare(InvoiceDTO a, InvoiceDTO b) {
				if (a == null || a.getProjectDTO() == null || a.getProjectDTO().getProjectid() == null) {
					return (b == null || b.getProjectDTO() == null || b.getProjectDTO().getProjectid() == null) ? 0 : -1;
				}
				if (b == null || b.getProjectDTO() == null || b.getProjectDTO().getProjectid() == null) {
					return 1;
				}
				return a.getProjectDTO().getProjectid() - b.getProjectDTO().getProjectid();
			}
		});
		
	}
	
	/**
	 * Returns the first two characters of the input, or the input unchanged when it is shorter
	 * than two, e.g. "ATxyz" gives "AT" and "A" gives "A"; the input must not be null.
	 */
	public String getCountry(String input) {
		String country = input;
		if (input.length() > 1) {
			country = input.substring(0, 2);
		}
		return country;
	}
	
	/**
	 * Returns "" for a null period, otherwise "<label> <number> - <start> - <end>" in the
	 * configured date format and default locale. If formatting fails, the error is logged and the
	 * date part stays empty, so the result is still "<label> <number> - ".
	 */
	public String getPeriodTxt(PeriodDTO periodDTO) {
		if (periodDTO == null)
			return "";
		DateFormat sdf;
		String start;
		String end;
		String txt = "";
		try {
			sdf = new SimpleDateFormat(applicationSettings.getDateformat(), Constants.getDefaultLocale());
			start = sdf.format(periodDTO.getStart());
			end = sdf.format(periodDTO.getEnd());
			txt = start + " - " + end;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
		}
		txt = uiConfig.getValue("reporting.partnerProgressReport.period.label") + " " + periodDTO.getPeriodNumber() + " - " + txt;
		return txt;		
	}
	
	/**
	 * True only for a non-null invoice whose cost type is set and differs from the real-cost key.
	 */
	public boolean isSpecialCostType(InvoiceDTO invoiceDTO) {
		if (invoiceDTO != null && !CostType.REALCOST.getKey().equals(invoiceDTO.getCostType()) && invoiceDTO.getCostType() != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Always starts with the N/A label, also for a null invoice, and appends the cost type number
	 * text, which begins with a space whenever it is not empty.
	 */
	public String getCostTypeText(InvoiceDTO invoiceDTO) {
		String txt = uiConfig.getValue("reporting.costtype.N/A.label");
		if (invoiceDTO == null)
			return txt;
		
		txt = txt + getCostTypeNumber(invoiceDTO);
		return txt;
	}

	/**
	 * Builds a space-separated text from an optional cost type label (lump sum or unit cost only)
	 * followed by the invoice number if present; e.g. a lump-sum invoice numbered 5 gives " <LS
	 * label> 5", while a real-cost invoice without a number gives "".
	 */
	public String getCostTypeNumber(InvoiceDTO invoiceDTO) {
		String txt = "";
		if (invoiceDTO == null)
			return txt;
		if (CostType.LUMPSUM.getKey().equals(invoiceDTO.getCostType())) {
			txt = txt + " " + uiConfig.getValue("reporting.costtype.LS.label");
		} else if (CostType.UNITCOST.getKey().equals(invoiceDTO.getCostType())) {
			txt = txt + " " + uiConfig.getValue("reporting.costtype.SSUC.label");
		}
		if (invoiceDTO.getInvoiceNumber() != null) {
			txt = txt + " " + invoiceDTO.getInvoiceNumber();
		}
		return txt;
	}
	
	public String getControlText(InvoiceDTO invoiceDTO) {
		if (invoiceDTO == null || invoiceDTO.getControls() == null)
			return "";
		// Replaces every occurrence of the literal words Control and Finding in the stored
		// controls text with their localized labels.
		return invoiceDTO.getControls().replace("Control", uiConfig.getValue("reporting.listOfExpenditure.control.label")).replace("Finding", uiConfig.getValue("reporting.listOfExpenditure.finding.label"));
	}
	
	/**
	 * Looks up the label in two steps, first by fund key and then by the user's language, and
	 * returns "" when either level has no entry.
	 */
	public String getFund(String key) {
		// Get Map from dataCache
		Map<String, FundMlcDTO> txtMap = dataCache.getFundMlcMap().get(key);
		if (txtMap != null) {
			// Get Label from Map depending on the users language
			FundMlcDTO fundMlc = txtMap.get(userSession.getLanguage());
			if (fundMlc != null) {
				return fundMlc.getLabel();
			}
		}
		return "";
	}
	
	public void loadInvoiceFindings() {
		findings = reportService.loadInvoiceFindings();
		allFindings = false;
		invoiceFinding = true;
		noInvoiceFinding = false;
	}
	
	public void loadNonInvoiceFindings() {
		findings = reportService.loadNonInvoiceFindings();
		allFindings = false;
		invoiceFinding = false;
		noInvoiceFinding = true;
	}
	
	public void loadAllFindings() {
		findings = reportService.loadAllFindings();
		allFindings = true;
		invoiceFinding = false;
		noInvoiceFinding = false;
	}

	public List<InvoiceDTO> getInvoices() {
		return invoices;
	}

	public void setInvoices(List<InvoiceDTO> invoices) {
		this.invoices = invoices;
	}	

	public List<FindingDTO> getFindings() {
		return findings;
	}

	public void setFindings(List<FindingDTO> findings) {
		this.findings = findings;
	}

	public boolean isAllFindings() {
		return allFindings;
	}

	public void setAllFindings(boolean allFindings) {
		this.allFindings = allFindings;
	}

	public boolean isInvoiceFinding() {
		return invoiceFinding;
	}

	public void setInvoiceFinding(boolean invoiceFinding) {
		this.invoiceFinding = invoiceFinding;
	}

	public boolean isNoInvoiceFinding() {
		return noInvoiceFinding;
	}

	public void setNoInvoiceFinding(boolean noInvoiceFinding) {
		this.noInvoiceFinding = noInvoiceFinding;
	}	
}
