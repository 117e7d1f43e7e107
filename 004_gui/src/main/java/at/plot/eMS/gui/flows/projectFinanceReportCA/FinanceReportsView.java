/*
 * Backs a view-scoped page that summarizes finance reports per project, with totals, previously
 * reported amounts, percentages and remaining budgets, split by cofinancing source (fund). The
 * init method runs once per bean instance. It loads the project eligible budget maps from the
 * report service. It then walks every finance report's certificates and invoices, passing each
 * invoice amount through a chain of verification stages: declared, FLC, LP, JS, MA and CA.
 * Per-fund sums are kept in plain, partner-rate and priority-axis-rate form, stored in one
 * FinanceReportInfo per report, and grouped by project. The groups are sorted by progress report
 * submission date, and "previously reported" sums are cached per report id, so the public getters
 * that a page calls afterwards read from those sorted groups and caches.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportInfo;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("financeReportsView")
public class FinanceReportsView implements Serializable {

	private static final long serialVersionUID = 1308865580925755860L;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private IReportService reportService;

	@Autowired
	private IApplicationSettings applicationSettings;

	/**
	 * Set on the first init call so later calls return at once; the maps and caches below are
	 * built only once and never rebuilt for this bean instance.
	 */
	private boolean initialized = false;

	private List<FinanceReportDTO> financeReports;

	private List<FinanceReportInfo> financeReportInfos;

	/**
	 * Project id to fund id to eligible budget, as returned by the report service; the getters
	 * read the entry under the null key as the project-wide total and the entry under a fund id as
	 * that fund's share.
	 */
	private Map<Integer, Map<String, BigDecimal>> totalEligibleMap;

	private Map<Integer, Map<String, BigDecimal>> totalEligiblePaxisMap;

	private Map<Integer, Map<String, BigDecimal>> totalEligiblePartnerMap;

	/**
	 * Project id to the infos of that project's finance reports, sorted by progress report
	 * submission date; the previously-reported methods sum the entries that come before a given
	 * report in this order.
	 */
	private Map<Integer, List<FinanceReportInfo>> financeInfoMap;

	/**
	 * Cache of finance report id to the sum of CA-approved totals of the same project's earlier
	 * reports, filled lazily by getPreviouslyReported.
	 */
	private Map<Integer, BigDecimal> financeReportPreviousValueMap;

	private Map<Integer, BigDecimal> financeReportPreviousValuePaxisMap;

	private Map<Integer, BigDecimal> financeReportPreviousValuePartnerMap;

	/**
	 * Cache of finance report id to a fund id map of earlier reports' summed CA fund amounts; the
	 * paxis and partner variants hold the same kind of sums for the rate-weighted CA maps.
	 */
	private Map<Integer, Map<String, BigDecimal>> financeReportPreviousValueFundMap;

	private Map<Integer, Map<String, BigDecimal>> financeReportPreviousValuePaxisFundMap;

	private Map<Integer, Map<String, BigDecimal>> financeReportPreviousValuePartnerFundMap;

	/**
	 * Set to true by init and otherwise only changed through its setter.
	 */
	private boolean showFunds;

	/**
	 * Entry point for the page; the initialized flag makes repeated calls harmless, so a caller
	 * may invoke it before every render.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		showFunds = true;
		initProjectTotal();
		initFinanceReports();
	}

	private void initProjectTotal() {
		// Each map is keyed by project id and then by fund id, with the null key carrying the
		// overall total as read by the getTotalEligible* methods.
		totalEligibleMap = reportService.getProjectEligibleBudgetMap();
		totalEligiblePaxisMap = reportService.getProjectEligiblePaxisBudgetMap();
		totalEligiblePartnerMap = reportService.getProjectEligiblePartnerBudgetMap();
	}

	/**
	 * Lets optional stage differences count as no reduction, so a stage that is flagged but has no
	 * difference passes its input amount through unchanged.
	 */
	private BigDecimal nonNullOrZero(BigDecimal val) {
		return (val != null ? val : BigDecimal.ZERO);
	}

	/**
	 * Builds one FinanceReportInfo per finance report, groups the infos by project, sorts each
	 * group by date, and warms the previously-reported caches. The sort has to run before the
	 * warm-up, because the cached sums are never recomputed and depend on group order.
	 */
	private void initFinanceReports() {
		financeReports = reportService.getAllInitializedFinanceReportDTOs();
		financeInfoMap = new LinkedHashMap<Integer, List<FinanceReportInfo>>();
		financeReportPreviousValueMap = new LinkedHashMap<Integer, BigDecimal>();
		financeReportPreviousValuePaxisMap = new LinkedHashMap<Integer, BigDecimal>();
		financeReportPreviousValuePartnerMap = new LinkedHashMap<Integer, BigDecimal>();
		financeReportPreviousValueFundMap = new LinkedHashMap<Integer, Map<String, BigDecimal>>();
		financeReportPreviousValuePaxisFundMap = new LinkedHashMap<Integer, Map<String, BigDecimal>>();
		financeReportPreviousValuePartnerFundMap = new LinkedHashMap<Integer, Map<String, BigDecimal>>();
		// Stays in service order; only the per-project lists in financeInfoMap are sorted.
		financeReportInfos = new ArrayList<FinanceReportInfo>();
		for (FinanceReportDTO financeReport : financeReports) {

			// Priority axis cofinancing rate of the report's project as a fraction, for example 85
			// becomes 0.85; dividing by 100 always gives an exact BigDecimal, so no MathContext is
			// needed.
			BigDecimal paxisCofin = dataCache.getPriorityAxisMap().get(financeReport.getProjectDTO().getPriorityAxisId()).getCofinancingrate().divide(new BigDecimal(100));
			// Running totals for this report: the LP-stage amount (later weighted by the axis
			// rate), the LP-stage amount weighted by each partner's rate, and the CA-stage amount.
			BigDecimal totalEligiblePaxis = BigDecimal.ZERO;
			BigDecimal totalEligiblePartner = BigDecimal.ZERO;
			BigDecimal totalCaReported = BigDecimal.ZERO;

			// Per-fund accumulators for each stage, each in three forms: weighted by the partner
			// rate, weighted by the priority axis rate, and unweighted.
			Map<String, BigDecimal> currentDeclaredPartnerFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentDeclaredPaxisFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentDeclaredFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentFlcPartnerFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentFlcPaxisFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentFlcFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentPartnerFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentPaxisFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentJsPartnerFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentJsPaxisFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentJsFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentMaPartnerFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentMaPaxisFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentMaFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentCaFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentCaPartnerFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> currentCaPaxisFundMap = new LinkedHashMap<String, BigDecimal>();

			Map<String, BigDecimal> ineligibleFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> ineligiblePaxisFundMap = new LinkedHashMap<String, BigDecimal>();
			Map<String, BigDecimal> ineligiblePartnerFundMap = new LinkedHashMap<String, BigDecimal>();

			// Seeds every accumulator with zero for each fund id in the cache, so the get(fundKey)
			// calls below find a starting value for any invoice whose partner's source is a cached
			// fund, and funds without invoices still show zero.
			for (CofinancingsourceDTO cofin : dataCache.getCofinMap().values()) {
				currentDeclaredPartnerFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentDeclaredPaxisFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentDeclaredFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentFlcPartnerFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentFlcPaxisFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentFlcFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentPartnerFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentPaxisFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentJsPartnerFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentJsPaxisFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentJsFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentMaPartnerFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentMaPaxisFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentMaFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentCaFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentCaPartnerFundMap.put(cofin.getId(), BigDecimal.ZERO);
				currentCaPaxisFundMap.put(cofin.getId(), BigDecimal.ZERO);
				ineligibleFundMap.put(cofin.getId(), BigDecimal.ZERO);
				ineligiblePaxisFundMap.put(cofin.getId(), BigDecimal.ZERO);
				ineligiblePartnerFundMap.put(cofin.getId(), BigDecimal.ZERO);
			}

			for (CertificateDTO certificate : financeReport.getCertificates()) {
				for (InvoiceDTO invoice : certificate.getInvoices()) {
					// Partner cofinancing rate as a fraction, and the fund the invoice is booked
					// under, taken from the invoice's partner.
					BigDecimal partnerCofin = invoice.getPartnerDTO().getCofinancingrate().divide(new BigDecimal(100));
					String fundKey = invoice.getPartnerDTO().getCofinancingsource_id();

					BigDecimal declaredAmount, flcAmount, amount, jsAmount, maAmount, caAmount;
					BigDecimal ineligible;
					// Collects the differences of every flagged stage, so it holds the total
					// amount cut from this invoice along the chain.
					ineligible = BigDecimal.ZERO;

					declaredAmount = invoice.getDeclaredamountineur();

					// Each stage starts from the amount of the stage before it and subtracts its
					// own difference, but only when its flag is set; otherwise it stays zero.
					// Example: declared 1000, FLC difference 100 gives 900, LP difference 50 gives
					// 850, JS and MA with no difference keep 850, CA difference 20 gives 830, and
					// ineligible ends at 170.
					flcAmount = BigDecimal.ZERO;
					if (invoice.getFlcVerified()) {
						flcAmount = declaredAmount.subtract(nonNullOrZero(invoice.getFlcDifference()));
						ineligible = ineligible.add(nonNullOrZero(invoice.getFlcDifference()));
					}

					// The LP-stage result, named plain amount, feeds the eligible totals and the
					// current fund maps. If FLC is not verified, it starts from zero.
					amount = BigDecimal.ZERO;
					if (invoice.getLpVerified()) {
						amount = flcAmount.subtract(nonNullOrZero(invoice.getLpDifference()));
						ineligible = ineligible.add(nonNullOrZero(invoice.getLpDifference()));
					}

					// JS stage builds on the LP-stage amount.
					jsAmount = BigDecimal.ZERO;
					if (invoice.getJsApproved()) {
						jsAmount = amount.subtract(nonNullOrZero(invoice.getJsDifference()));
						ineligible = ineligible.add(nonNullOrZero(invoice.getJsDifference()));
					}

					// MA stage builds on the JS-stage amount.
					maAmount = BigDecimal.ZERO;
					if (invoice.getMaApproved()) {
						maAmount = jsAmount.subtract(nonNullOrZero(invoice.getMaDifference()));
						ineligible = ineligible.add(nonNullOrZero(invoice.getMaDifference()));
					}

					// CA stage builds on the MA-stage amount; its result feeds totalCaReported and
					// the CA fund maps that later reports sum as previously reported.
					caAmount = BigDecimal.ZERO;
					if (invoice.getCaVerified()) {
						caAmount = maAmount.subtract(nonNullOrZero(invoice.getCaDifference()));
						ineligible = ineligible.add(nonNullOrZero(invoice.getCaDifference()));
					}

					// net revenue lines reduce the totals instead of adding to them
					if (invoice.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
						// Partner totals weight by the invoice partner's rate, while the axis
						// total stays unweighted here and is weighted once after the invoice loop.
						totalEligiblePartner = totalEligiblePartner.subtract(amount.multiply(partnerCofin));
						totalEligiblePaxis = totalEligiblePaxis.subtract(amount);
						totalCaReported = totalCaReported.subtract(caAmount);

						// Each stage updates three fund maps under the same key. With declared
						// 1000, partner rate 0.85 and axis rate 0.8, the partner map moves by 850,
						// the axis map by 800 and the plain map by 1000.
						currentDeclaredPartnerFundMap.put(fundKey, currentDeclaredPartnerFundMap.get(fundKey).subtract(declaredAmount.multiply(partnerCofin)));
						currentDeclaredPaxisFundMap.put(fundKey, currentDeclaredPaxisFundMap.get(fundKey).subtract(declaredAmount.multiply(paxisCofin)));
						currentDeclaredFundMap.put(fundKey, currentDeclaredFundMap.get(fundKey).subtract(declaredAmount));

						currentFlcPartnerFundMap.put(fundKey, currentFlcPartnerFundMap.get(fundKey).subtract(flcAmount.multiply(partnerCofin)));
						currentFlcPaxisFundMap.put(fundKey, currentFlcPaxisFundMap.get(fundKey).subtract(flcAmount.multiply(paxisCofin)));
						currentFlcFundMap.put(fundKey, currentFlcFundMap.get(fundKey).subtract(flcAmount));

						currentPartnerFundMap.put(fundKey, currentPartnerFundMap.get(fundKey).subtract(amount.multiply(partnerCofin)));
						currentPaxisFundMap.put(fundKey, currentPaxisFundMap.get(fundKey).subtract(amount.multiply(paxisCofin)));
						currentFundMap.put(fundKey, currentFundMap.get(fundKey).subtract(amount));

						currentJsPartnerFundMap.put(fundKey, currentJsPartnerFundMap.get(fundKey).subtract(jsAmount.multiply(partnerCofin)));
						currentJsPaxisFundMap.put(fundKey, currentJsPaxisFundMap.get(fundKey).subtract(jsAmount.multiply(paxisCofin)));
						currentJsFundMap.put(fundKey, currentJsFundMap.get(fundKey).subtract(jsAmount));

						currentMaPartnerFundMap.put(fundKey, currentMaPartnerFundMap.get(fundKey).subtract(maAmount.multiply(partnerCofin)));
						currentMaPaxisFundMap.put(fundKey, currentMaPaxisFundMap.get(fundKey).subtract(maAmount.multiply(paxisCofin)));
						currentMaFundMap.put(fundKey, currentMaFundMap.get(fundKey).subtract(maAmount));

						// CA fund maps are the source for the per-fund previously-reported sums of
						// later reports in the same project.
						currentCaFundMap.put(fundKey, currentCaFundMap.get(fundKey).subtract(caAmount));
						currentCaPartnerFundMap.put(fundKey, currentCaPartnerFundMap.get(fundKey).subtract(caAmount.multiply(partnerCofin)));
						currentCaPaxisFundMap.put(fundKey, currentCaPaxisFundMap.get(fundKey).subtract(caAmount.multiply(paxisCofin)));

						// Ineligible sums follow the same sign rule as the amounts, so net revenue
						// invoices lower them too.
						ineligibleFundMap.put(fundKey, ineligibleFundMap.get(fundKey).subtract(ineligible));
						ineligiblePartnerFundMap.put(fundKey, ineligiblePartnerFundMap.get(fundKey).subtract(ineligible.multiply(partnerCofin)));
						ineligiblePaxisFundMap.put(fundKey, ineligiblePaxisFundMap.get(fundKey).subtract(ineligible.multiply(paxisCofin)));
					} else {
						// Ordinary budget lines add their stage amounts to the same totals and
						// maps.
						totalEligiblePartner = totalEligiblePartner.add(amount.multiply(partnerCofin));
						totalEligiblePaxis = totalEligiblePaxis.add(amount);
						totalCaReported = totalCaReported.add(caAmount);

						currentDeclaredPartnerFundMap.put(fundKey, currentDeclaredPartnerFundMap.get(fundKey).add(declaredAmount.multiply(partnerCofin)));
						currentDeclaredPaxisFundMap.put(fundKey, currentDeclaredPaxisFundMap.get(fundKey).add(declaredAmount.multiply(paxisCofin)));
						currentDeclaredFundMap.put(fundKey, currentDeclaredFundMap.get(fundKey).add(declaredAmount));

						currentFlcPartnerFundMap.put(fundKey, currentFlcPartnerFundMap.get(fundKey).add(flcAmount.multiply(partnerCofin)));
						currentFlcPaxisFundMap.put(fundKey, currentFlcPaxisFundMap.get(fundKey).add(flcAmount.multiply(paxisCofin)));
						currentFlcFundMap.put(fundKey, currentFlcFundMap.get(fundKey).add(flcAmount));

						currentPartnerFundMap.put(fundKey, currentPartnerFundMap.get(fundKey).add(amount.multiply(partnerCofin)));
						currentPaxisFundMap.put(fundKey, currentPaxisFundMap.get(fundKey).add(amount.multiply(paxisCofin)));
						currentFundMap.put(fundKey, currentFundMap.get(fundKey).add(amount));

						currentJsPartnerFundMap.put(fundKey, currentJsPartnerFundMap.get(fundKey).add(jsAmount.multiply(partnerCofin)));
						currentJsPaxisFundMap.put(fundKey, currentJsPaxisFundMap.get(fundKey).add(jsAmount.multiply(paxisCofin)));
						currentJsFundMap.put(fundKey, currentJsFundMap.get(fundKey).add(jsAmount));

						currentMaPartnerFundMap.put(fundKey, currentMaPartnerFundMap.get(fundKey).add(maAmount.multiply(partnerCofin)));
						currentMaPaxisFundMap.put(fundKey, currentMaPaxisFundMap.get(fundKey).add(maAmount.multiply(paxisCofin)));
						currentMaFundMap.put(fundKey, currentMaFundMap.get(fundKey).add(maAmount));

						currentCaFundMap.put(fundKey, currentCaFundMap.get(fundKey).add(caAmount));
						currentCaPartnerFundMap.put(fundKey, currentCaPartnerFundMap.get(fundKey).add(caAmount.multiply(partnerCofin)));
						currentCaPaxisFundMap.put(fundKey, currentCaPaxisFundMap.get(fundKey).add(caAmount.multiply(paxisCofin)));

						ineligibleFundMap.put(fundKey, ineligibleFundMap.get(fundKey).add(ineligible));
						ineligiblePartnerFundMap.put(fundKey, ineligiblePartnerFundMap.get(fundKey).add(ineligible.multiply(partnerCofin)));
						ineligiblePaxisFundMap.put(fundKey, ineligiblePaxisFundMap.get(fundKey).add(ineligible.multiply(paxisCofin)));

					}
				}
			}

			// Stores the unweighted LP-stage total before the axis rate is applied two lines
			// below; getTotalReported adds this stored value to the previously reported sum.
			financeReport.setTotalIncludedFinancereport(BigDecimal.ZERO.add(totalEligiblePaxis));
			// The CA-stage total becomes this report's contribution to later reports'
			// getPreviouslyReported sums.
			financeReport.setTotalApprovedByCa(totalCaReported);
			FinanceReportInfo info = new FinanceReportInfo(financeReport);
			// Applies the axis rate to the whole total at once. For example, an LP-stage total of
			// 850 at 0.8 gives 680.
			totalEligiblePaxis = totalEligiblePaxis.multiply(paxisCofin);
			info.setTotalEligiblePartnerCofin(totalEligiblePartner);
			info.setTotalEligiblePaxisCofin(totalEligiblePaxis);
			// Each per-fund map is handed to the info object as built, one set per report.
			info.setCurrentDeclaredPartnerFundMap(currentDeclaredPartnerFundMap);
			info.setCurrentDeclaredPaxisFundMap(currentDeclaredPaxisFundMap);
			info.setCurrentDeclaredFundMap(currentDeclaredFundMap);
			info.setCurrentFlcPartnerFundMap(currentFlcPartnerFundMap);
			info.setCurrentFlcPaxisFundMap(currentFlcPaxisFundMap);
			info.setCurrentFlcFundMap(currentFlcFundMap);
			info.setCurrentPartnerFundMap(currentPartnerFundMap);
			info.setCurrentPaxisFundMap(currentPaxisFundMap);
			info.setCurrentFundMap(currentFundMap);
			info.setCurrentJsPartnerFundMap(currentJsPartnerFundMap);
			info.setCurrentJsPaxisFundMap(currentJsPaxisFundMap);
			info.setCurrentJsFundMap(currentJsFundMap);
			info.setCurrentMaPartnerFundMap(currentMaPartnerFundMap);
			info.setCurrentMaPaxisFundMap(currentMaPaxisFundMap);
			info.setCurrentMaFundMap(currentMaFundMap);
			info.setCurrentCaFundMap(currentCaFundMap);
			info.setCurrentCaPartnerFundMap(currentCaPartnerFundMap);
			info.setCurrentCaPaxisFundMap(currentCaPaxisFundMap);

			info.setIneligibleFundMap(ineligibleFundMap);
			info.setIneligiblePartnerFundMap(ineligiblePartnerFundMap);
			info.setIneligiblePaxisFundMap(ineligiblePaxisFundMap);
			financeReportInfos.add(info);

			// Groups infos by project id; the LinkedHashMap keeps projects in the order their
			// first report was seen.
			if (!financeInfoMap.containsKey(financeReport.getProjectDTO().getId())) {
				financeInfoMap.put(financeReport.getProjectDTO().getId(), new LinkedList<FinanceReportInfo>());
			}
			financeInfoMap.get(financeReport.getProjectDTO().getId()).add(info);
		}

		// orders by submission date of the progress report; reports without one go last
		Comparator<FinanceReportInfo> financeInfoDateComparator = new Comparator<FinanceReportInfo>() {

			@Override
			public int compare(FinanceReportInfo fr1, FinanceReportInfo fr2) {
				// A report with no progress report or submission date sorts after any dated
				// report, and two undated reports compare equal.
				if (fr1.getFinanceReport() == null || fr1.getFinanceReport() == null || fr1.getFinanceReport().getProgressreport() == null || fr1.getFinanceReport().getProgressreport().getDatSubmitted() == null) {
					if (fr2.getFinanceReport() == null || fr2.getFinanceReport() == null || fr2.getFinanceReport().getProgressreport() == null || fr2.getFinanceReport().getProgressreport().getDatSubmitted() == null) {
						return 0;
					}
					return 1;
				}
				if (fr2.getFinanceReport() == null || fr2.getFinanceReport() == null || fr2.getFinanceReport().getProgressreport()==null || fr2.getFinanceReport().getProgressreport().getDatSubmitted() == null) {
					return -1;
				}

				// Dated reports compare by submission date ascending, so the earliest submitted
				// report comes first in its project's list.
				return fr1.getFinanceReport().getProgressreport().getDatSubmitted().compareTo(fr2.getFinanceReport().getProgressreport().getDatSubmitted());
			}
		};

		// Collections.sort is stable, so undated reports keep their relative service order at the
		// end of each list.
		for (List<FinanceReportInfo> item : financeInfoMap.values()) {
			Collections.sort(item, financeInfoDateComparator);
		}

		// The per-fund warm-up needs one fund id; any id works because a single call fills the
		// whole fund map for that report. When the cache has no funds, the per-fund warm-up is
		// skipped.
		String fundKey = null;
		if (dataCache.getCofinMap().values().size() > 0) {
			fundKey = dataCache.getCofinMap().values().iterator().next().getId();
		}

		// Fills the overall and CA-fund previously-reported caches for every report now that the
		// groups are sorted; the paxis and partner caches fill lazily on first use.
		for (FinanceReportInfo fInfo : financeReportInfos) {
			getPreviouslyReported(fInfo);

			if (fundKey != null) {
				getPreviouslyReported(fInfo, fundKey);
			}
		}

	}

	/**
	 * Project-wide eligible budget, read from the null-key entry of the project's fund map and
	 * scaled to the configured rounding places and mode; a missing project yields zero. A null
	 * info returns zero without rescaling.
	 */
	public BigDecimal getTotalEligible(FinanceReportInfo info) {
		BigDecimal amount = BigDecimal.ZERO;
		if (info == null) {
			return amount;
		}
		if (totalEligibleMap.containsKey(info.getFinanceReport().getProjectDTO().getId())) {
			amount = totalEligibleMap.get(info.getFinanceReport().getProjectDTO().getId()).get(null);
		}
		return amount.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * Eligible budget for one fund of the report's project; a missing project or fund gives zero,
	 * scaled like the project-wide value.
	 */
	public BigDecimal getTotalEligible(FinanceReportInfo info, String fund) {
		BigDecimal amount = BigDecimal.ZERO;
		if (info != null) {
			if (totalEligibleMap.containsKey(info.getFinanceReport().getProjectDTO().getId())) {
				amount = totalEligibleMap.get(info.getFinanceReport().getProjectDTO().getId()).get(fund);
			}
			if (amount == null) {
				amount = BigDecimal.ZERO;
			}
		}
		return amount.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * Same lookup as getTotalEligible, using the partner-rate weighted budget map.
	 */
	public BigDecimal getTotalEligiblePartner(FinanceReportInfo info) {
		BigDecimal amount = BigDecimal.ZERO;
		if (info == null) {
			return amount;
		}
		if (totalEligiblePartnerMap.containsKey(info.getFinanceReport().getProjectDTO().getId())) {
			amount = totalEligiblePartnerMap.get(info.getFinanceReport().getProjectDTO().getId()).get(null);
		}
		return amount.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * Per-fund partner-weighted eligible budget; missing entries become zero before scaling.
	 */
	public BigDecimal getTotalEligiblePartner(FinanceReportInfo info, String fund) {
		BigDecimal amount = BigDecimal.ZERO;
		if (info != null) {
			if (totalEligiblePartnerMap.containsKey(info.getFinanceReport().getProjectDTO().getId())) {
				amount = totalEligiblePartnerMap.get(info.getFinanceReport().getProjectDTO().getId()).get(fund);
			}
			if (amount == null) {
				amount = BigDecimal.ZERO;
			}
		}
		return amount.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * Same lookup as getTotalEligible, using the priority-axis weighted budget map.
	 */
	public BigDecimal getTotalEligiblePaxis(FinanceReportInfo info) {
		BigDecimal amount = BigDecimal.ZERO;
		if (info == null) {
			return amount;
		}
		if (totalEligiblePaxisMap.containsKey(info.getFinanceReport().getProjectDTO().getId())) {
			amount = totalEligiblePaxisMap.get(info.getFinanceReport().getProjectDTO().getId()).get(null);
		}
		return amount.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * Per-fund axis-weighted eligible budget; missing entries become zero before scaling.
	 */
	public BigDecimal getTotalEligiblePaxis(FinanceReportInfo info, String fund) {
		BigDecimal amount = BigDecimal.ZERO;
		if (info != null) {
			if (totalEligiblePaxisMap.containsKey(info.getFinanceReport().getProjectDTO().getId())) {
				amount = totalEligiblePaxisMap.get(info.getFinanceReport().getProjectDTO().getId()).get(fund);
			}
			if (amount == null) {
				amount = BigDecimal.ZERO;
			}
		}
		return amount.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * Sums the CA-approved totals of the reports that come before this one in its project's
	 * date-sorted list, and caches the result by report id. Example: if the list is A with 100, B
	 * with 200 and C with 50, C gets 300 and A gets 0.
	 */
	public BigDecimal getPreviouslyReported(FinanceReportInfo fInfo) {
		if (fInfo == null || fInfo.getFinanceReport() == null || fInfo.getFinanceReport().getId() == null) {
			return BigDecimal.ZERO;
		}

		BigDecimal prevAmount = financeReportPreviousValueMap.get(fInfo.getFinanceReport().getId());
		if (prevAmount != null) {
			return prevAmount;
		}

		prevAmount = BigDecimal.ZERO;
		// The loop stops at the matching report id, so only earlier entries count; the report
		// itself is in its project's list because init built both from the same loop.
		for (FinanceReportInfo item : financeInfoMap.get(fInfo.getFinanceReport().getProjectDTO().getId())) {
			if (item.getFinanceReport().getId().equals(fInfo.getFinanceReport().getId())) {
				break;
			}
			prevAmount = prevAmount.add(item.getFinanceReport().getTotalApprovedByCa());
		}
		financeReportPreviousValueMap.put(fInfo.getFinanceReport().getId(), prevAmount);
		return prevAmount;
	}

	/**
	 * Same walk as getPreviouslyReported, adding each earlier report's getCurrentCaPaxis value,
	 * with its own cache map.
	 */
	public BigDecimal getPreviouslyReportedPaxis(FinanceReportInfo fInfo) {
		if (fInfo == null || fInfo.getFinanceReport() == null || fInfo.getFinanceReport().getId() == null) {
			return BigDecimal.ZERO;
		}

		BigDecimal prevAmount = financeReportPreviousValuePaxisMap.get(fInfo.getFinanceReport().getId());
		if (prevAmount != null) {
			return prevAmount;
		}

		prevAmount = BigDecimal.ZERO;
		for (FinanceReportInfo item : financeInfoMap.get(fInfo.getFinanceReport().getProjectDTO().getId())) {
			if (item.getFinanceReport().getId().equals(fInfo.getFinanceReport().getId())) {
				break;
			}
			prevAmount = prevAmount.add(item.getCurrentCaPaxis());
		}
		financeReportPreviousValuePaxisMap.put(fInfo.getFinanceReport().getId(), prevAmount);
		return prevAmount;

	}

	/**
	 * Same walk, adding each earlier report's getCurrentCaPartner value, with its own cache map.
	 */
	public BigDecimal getPreviouslyReportedPartner(FinanceReportInfo fInfo) {
		if (fInfo == null || fInfo.getFinanceReport() == null || fInfo.getFinanceReport().getId() == null) {
			return BigDecimal.ZERO;
		}

		BigDecimal prevAmount = financeReportPreviousValuePartnerMap.get(fInfo.getFinanceReport().getId());
		if (prevAmount != null) {
			return prevAmount;
		}

		prevAmount = BigDecimal.ZERO;
		for (FinanceReportInfo item : financeInfoMap.get(fInfo.getFinanceReport().getProjectDTO().getId())) {
			if (item.getFinanceReport().getId().equals(fInfo.getFinanceReport().getId())) {
				break;
			}
			prevAmount = prevAmount.add(item.getCurrentCaPartner());
		}
		financeReportPreviousValuePartnerMap.put(fInfo.getFinanceReport().getId(), prevAmount);
		return prevAmount;
	}

	/**
	 * Per-fund sum of earlier reports' CA fund maps. The map for a report id is computed once for
	 * all funds, so later calls for any fund are cache hits.
	 */
	public BigDecimal getPreviouslyReported(FinanceReportInfo fInfo, String fundKey) {
		if (fInfo == null || fInfo.getFinanceReport() == null || fInfo.getFinanceReport().getId() == null || fundKey == null) {
			return BigDecimal.ZERO;
		}

		Map<String, BigDecimal> prevMap = financeReportPreviousValueFundMap.get(fInfo.getFinanceReport().getId());
		BigDecimal prevAmount = BigDecimal.ZERO;

		// A fund id missing from an existing cached map falls through and the map is recomputed.
		if (prevMap != null) {
			prevAmount = prevMap.get(fundKey);
			if (prevAmount != null) {
				return prevAmount;
			}
		} else {
			prevMap = new LinkedHashMap<String, BigDecimal>();
			financeReportPreviousValueFundMap.put(fInfo.getFinanceReport().getId(), prevMap);
		}

		// Resets every fund to zero before summing, so a recompute of an existing map does not add
		// earlier reports twice.
		for (CofinancingsourceDTO cofin : dataCache.getCofinMap().values()) {
			prevMap.put(cofin.getId(), BigDecimal.ZERO);
		}

		for (FinanceReportInfo item : financeInfoMap.get(fInfo.getFinanceReport().getProjectDTO().getId())) {
			if (item.getFinanceReport().getId().equals(fInfo.getFinanceReport().getId())) {
				break;
			}
			// Adds each fund entry of an earlier report's CA map; the keys match the seeded fund
			// ids because each report's maps were seeded from the same cache.
			for (String key : item.getCurrentCaFundMap().keySet()) {
				prevMap.put(key, prevMap.get(key).add(item.getCurrentCaFundMap().get(key)));
			}
		}
		financeReportPreviousValueFundMap.put(fInfo.getFinanceReport().getId(), prevMap);
		// Returns null when fundKey is not one of the cached fund ids.
		return prevMap.get(fundKey);

	}

	/**
	 * Same per-fund walk as above, over earlier reports' axis-weighted CA fund maps, cached
	 * separately.
	 */
	public BigDecimal getPreviouslyReportedPaxis(FinanceReportInfo fInfo, String fundKey) {
		if (fInfo == null || fInfo.getFinanceReport() == null || fInfo.getFinanceReport().getId() == null || fundKey == null) {
			return BigDecimal.ZERO;
		}

		Map<String, BigDecimal> prevMap = financeReportPreviousValuePaxisFundMap.get(fInfo.getFinanceReport().getId());
		BigDecimal prevAmount = BigDecimal.ZERO;

		if (prevMap != null) {
			prevAmount = prevMap.get(fundKey);
			if (prevAmount != null) {
				return prevAmount;
			}
		} else {
			prevMap = new LinkedHashMap<String, BigDecimal>();
			financeReportPreviousValuePaxisFundMap.put(fInfo.getFinanceReport().getId(), prevMap);
		}

		for (CofinancingsourceDTO cofin : dataCache.getCofinMap().values()) {
			prevMap.put(cofin.getId(), BigDecimal.ZERO);
		}

		for (FinanceReportInfo item : financeInfoMap.get(fInfo.getFinanceReport().getProjectDTO().getId())) {
			if (item.getFinanceReport().getId().equals(fInfo.getFinanceReport().getId())) {
				break;
			}
			for (String key : item.getCurrentCaPaxisFundMap().keySet()) {
				prevMap.put(key, prevMap.get(key).add(item.getCurrentCaPaxisFundMap().get(key)));
			}
		}
		financeReportPreviousValuePaxisFundMap.put(fInfo.getFinanceReport().getId(), prevMap);
		return prevMap.get(fundKey);

	}

	/**
	 * Same per-fund walk, over earlier reports' partner-weighted CA fund maps, cached separately.
	 */
	public BigDecimal getPreviouslyReportedPartner(FinanceReportInfo fInfo, String fundKey) {
		if (fInfo == null || fInfo.getFinanceReport() == null || fInfo.getFinanceReport().getId() == null || fundKey == null) {
			return BigDecimal.ZERO;
		}

		Map<String, BigDecimal> prevMap = financeReportPreviousValuePartnerFundMap.get(fInfo.getFinanceReport().getId());
		BigDecimal prevAmount = BigDecimal.ZERO;

		if (prevMap != null) {
			prevAmount = prevMap.get(fundKey);
			if (prevAmount != null) {
				return prevAmount;
			}
		} else {
			prevMap = new LinkedHashMap<String, BigDecimal>();
			financeReportPreviousValuePartnerFundMap.put(fInfo.getFinanceReport().getId(), prevMap);
		}

		for (CofinancingsourceDTO cofin : dataCache.getCofinMap().values()) {
			prevMap.put(cofin.getId(), BigDecimal.ZERO);
		}

		for (FinanceReportInfo item : financeInfoMap.get(fInfo.getFinanceReport().getProjectDTO().getId())) {
			if (item.getFinanceReport().getId().equals(fInfo.getFinanceReport().getId())) {
				break;
			}
			for (String key : item.getCurrentCaPartnerFundMap().keySet()) {
				prevMap.put(key, prevMap.get(key).add(item.getCurrentCaPartnerFundMap().get(key)));
			}
		}
		financeReportPreviousValuePartnerFundMap.put(fInfo.getFinanceReport().getId(), prevMap);
		return prevMap.get(fundKey);

	}

	/**
	 * Earlier reports' CA-approved totals plus this report's unweighted LP-stage total set during
	 * init. For example, 300 earlier plus 850 now gives 1150.
	 */
	public BigDecimal getTotalReported(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal currentAmount = fprInfo.getFinanceReport().getTotalIncludedFinancereport();
		if (currentAmount == null) {
			currentAmount = BigDecimal.ZERO;
		}
		return getPreviouslyReported(fprInfo).add(currentAmount);
	}

	/**
	 * The current part is the sum over all funds of the current paxis fund map; when absent it
	 * counts as zero.
	 */
	public BigDecimal getTotalPaxisReported(FinanceReportInfo fprInfo) {
		// A null info, report or report id yields zero rather than null.
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal currentAmount = getMapSum(fprInfo.getCurrentPaxisFundMap());
		if (currentAmount == null) {
			currentAmount = BigDecimal.ZERO;
		}
		return getPreviouslyReportedPaxis(fprInfo).add(currentAmount);
	}

	/**
	 * The current part is the sum over all funds of the current partner fund map; when absent it
	 * counts as zero.
	 */
	public BigDecimal getTotalPartnerReported(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal currentAmount = getMapSum(fprInfo.getCurrentPartnerFundMap());
		if (currentAmount == null) {
			currentAmount = BigDecimal.ZERO;
		}
		return getPreviouslyReportedPartner(fprInfo).add(currentAmount);
	}

	/**
	 * Per-fund version: earlier reports' CA fund sums for this fund plus this report's LP-stage
	 * amount for the fund.
	 */
	public BigDecimal getTotalReported(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return BigDecimal.ZERO;
		}

		BigDecimal currentAmount = fprInfo.getCurrentFundMap().get(fundKey);
		if (currentAmount == null) {
			currentAmount = BigDecimal.ZERO;
		}
		return getPreviouslyReported(fprInfo, fundKey).add(currentAmount);
	}

	/**
	 * Axis-weighted per-fund total: earlier CA axis sums plus this report's current axis fund
	 * entry.
	 */
	public BigDecimal getTotalPaxisReported(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return BigDecimal.ZERO;
		}

		BigDecimal currentAmount = fprInfo.getCurrentPaxisFundMap().get(fundKey);
		if (currentAmount == null) {
			currentAmount = BigDecimal.ZERO;
		}
		return getPreviouslyReportedPaxis(fprInfo, fundKey).add(currentAmount);
	}

	/**
	 * Partner-weighted per-fund total: earlier CA partner sums plus this report's current partner
	 * fund entry.
	 */
	public BigDecimal getTotalPartnerReported(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return BigDecimal.ZERO;
		}

		BigDecimal currentAmount = fprInfo.getCurrentPartnerFundMap().get(fundKey);
		if (currentAmount == null) {
			currentAmount = BigDecimal.ZERO;
		}
		return getPreviouslyReportedPartner(fprInfo, fundKey).add(currentAmount);
	}

	/**
	 * Share of the project-wide eligible budget already reported, in percent. Example: 250
	 * reported of 1000 eligible with two rounding places gives 25.00.
	 */
	public BigDecimal getTotalReportedPercentage(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null) {
			return null;
		}
		BigDecimal totalEligible = getTotalEligible(fprInfo);
		BigDecimal totalReported = getTotalReported(fprInfo);

		// A zero eligible budget or a zero reported amount returns null rather than a percentage,
		// which also keeps the division below from dividing by zero.
		if (totalEligible.compareTo(BigDecimal.ZERO) == 0 || totalReported.compareTo(BigDecimal.ZERO) == 0) {
			return null;
		}

		return new BigDecimal(100).multiply(totalReported).divide(totalEligible, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * Partner-weighted per-fund percentage, computed the same way and null under the same zero
	 * conditions.
	 */
	public BigDecimal getTotalPartnerReportedPercentage(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return null;
		}
		BigDecimal totalEligible = getTotalEligiblePartner(fprInfo, fundKey);
		BigDecimal totalReported = getTotalPartnerReported(fprInfo, fundKey);

		if (totalEligible.compareTo(BigDecimal.ZERO) == 0 || totalReported.compareTo(BigDecimal.ZERO) == 0) {
			return null;
		}

		return new BigDecimal(100).multiply(totalReported).divide(totalEligible, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());

	}

	/**
	 * Axis-weighted per-fund percentage, computed the same way and null under the same zero
	 * conditions.
	 */
	public BigDecimal getTotalPaxisReportedPercentage(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return null;
		}
		BigDecimal totalEligible = getTotalEligiblePaxis(fprInfo, fundKey);
		BigDecimal totalReported = getTotalPaxisReported(fprInfo, fundKey);

		if (totalEligible.compareTo(BigDecimal.ZERO) == 0 || totalReported.compareTo(BigDecimal.ZERO) == 0) {
			return null;
		}

		return new BigDecimal(100).multiply(totalReported).divide(totalEligible, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());

	}

	/**
	 * Eligible minus reported; the result is negative once more has been reported than the budget
	 * allows, and it is not rescaled.
	 */
	public BigDecimal getRemainingBudget(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null) {
			return null;
		}
		BigDecimal totalEligible = getTotalEligible(fprInfo);
		BigDecimal totalReported = getTotalReported(fprInfo);
		return totalEligible.subtract(totalReported);
	}

	/**
	 * Per-fund remaining budget, using the plain per-fund eligible and reported amounts.
	 */
	public BigDecimal getRemainingBudget(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return null;
		}

		BigDecimal totalEligible = getTotalEligible(fprInfo, fundKey);
		BigDecimal totalReported = getTotalReported(fprInfo, fundKey);
		return totalEligible.subtract(totalReported);
	}

	/**
	 * Partner-weighted project-wide remaining budget; the partner total reads the null-key
	 * eligible entry and the summed partner fund map.
	 */
	public BigDecimal getRemainingPartnerBudget(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null) {
			return null;
		}

		BigDecimal totalEligible = getTotalEligiblePartner(fprInfo);
		BigDecimal totalReported = getTotalPartnerReported(fprInfo);
		return totalEligible.subtract(totalReported);
	}

	/**
	 * Axis-weighted project-wide remaining budget, built the same way from the axis maps.
	 */
	public BigDecimal getRemainingPaxisBudget(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null) {
			return null;
		}

		BigDecimal totalEligible = getTotalEligiblePaxis(fprInfo);
		BigDecimal totalReported = getTotalPaxisReported(fprInfo);
		return totalEligible.subtract(totalReported);
	}

	/**
	 * Partner-weighted remaining budget for one fund.
	 */
	public BigDecimal getRemainingPartnerBudget(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return null;
		}

		BigDecimal totalEligible = getTotalEligiblePartner(fprInfo, fundKey);
		BigDecimal totalReported = getTotalPartnerReported(fprInfo, fundKey);
		return totalEligible.subtract(totalReported);
	}

	/**
	 * Axis-weighted remaining budget for one fund.
	 */
	public BigDecimal getRemainingPaxisBudget(FinanceReportInfo fprInfo, String fundKey) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getId() == null || fundKey == null) {
			return null;
		}

		BigDecimal totalEligible = getTotalEligiblePaxis(fprInfo, fundKey);
		BigDecimal totalReported = getTotalPaxisReported(fprInfo, fundKey);
		return totalEligible.subtract(totalReported);
	}

	/**
	 * Adds all fund values; an empty map gives zero, and a null map gives null so callers can tell
	 * "no data" from "zero".
	 */
	public BigDecimal getMapSum(Map<String, BigDecimal> fundMap) {
		if (fundMap == null) {
			return null;
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (BigDecimal item : fundMap.values()) {
			sum = sum.add(item);
		}
		return sum;
	}

	/**
	 * The CA certificate id shown as its number, or null when the report has no certificate or the
	 * id is unset.
	 */
	public Integer getCaCertificateNumber(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getCacertificate() == null || fprInfo.getFinanceReport().getCacertificate().getId() == null) {
			return null;
		}

		return fprInfo.getFinanceReport().getCacertificate().getId();
	}

	public Date getCaCertificateDate(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null || fprInfo.getFinanceReport().getCacertificate() == null || fprInfo.getFinanceReport().getCacertificate().getCertificateDate() == null) {
			return null;
		}

		return fprInfo.getFinanceReport().getCacertificate().getCertificateDate();
	}

	/**
	 * Keeps the first two characters, for example a four-character code starting with AT becomes
	 * AT; null and strings shorter than two characters are returned unchanged.
	 */
	public String getCountry(String input) {
		if (input != null && input.length() > 1) {
			input = input.substring(0, 2);
		}
		return input;
	}

	/**
	 * Joins the numbers of linked EC payment applications that have both a submission date and a
	 * number, each followed by a space, so the text ends with a space; returns null when none
	 * qualify.
	 */
	public String getNumbersOfPaymentRequests(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null
				|| fprInfo.getFinanceReport().getCacertificate() == null
				|| fprInfo.getFinanceReport()
						.getCacertificate()
						.getEcPaymentApplicationHasCacertificates() == null) {
			return null;
		}

		String txt = "";
		for (EcPaymentApplicationHasCacertificateDTO item : fprInfo
				.getFinanceReport().getCacertificate()
				.getEcPaymentApplicationHasCacertificates()) {
			if (item.getEcPaymentApplication().getDatSubmitted()!=null && item.getEcPaymentApplication().getNumber()!=null) {
				txt += item.getEcPaymentApplication().getNumber() + " ";
			}
		}
		if (txt.isEmpty()) {
			return null;
		}
		return txt;
	}
	/**
	 * Joins the submission dates of linked EC payment applications in the configured date format,
	 * each followed by a space; returns null when none are dated.
	 */
	public String getDatesOfPaymentRequests(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null
				|| fprInfo.getFinanceReport().getCacertificate() == null
				|| fprInfo.getFinanceReport()
						.getCacertificate()
						.getEcPaymentApplicationHasCacertificates() == null) {
			return null;
		}

		// A new formatter per call, built from the application's date format setting.
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                applicationSettings.getDateformat());
        String txt = "";
		for (EcPaymentApplicationHasCacertificateDTO item : fprInfo
				.getFinanceReport().getCacertificate()
				.getEcPaymentApplicationHasCacertificates()) {
			
			if (item.getEcPaymentApplication().getDatSubmitted()!=null) {
				txt += simpleDateFormat.format(item.getEcPaymentApplication().getDatSubmitted()) + " ";
			}
		}
		if (txt.isEmpty()) {
			return null;
		}
		return txt;
	}

	/**
	 * Joins the submission dates of the certificate's accounts in the configured format, with a
	 * trailing space; returns null when no account is dated.
	 */
	public String getAccountSubmissionDate(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null
                || fprInfo.getFinanceReport().getCacertificate() == null || fprInfo
                .getFinanceReport().getCacertificate().getAccountList() == null) {
			return null;
		} 

		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				applicationSettings.getDateformat());
		String txt = "";
		for (AccountDTO item : fprInfo.getFinanceReport().getCacertificate()
				.getAccountList()) {

			if (item.getDatSubmitted() != null) {
				txt += simpleDateFormat.format(item.getDatSubmitted()) + " ";
			}
		}
		if (txt.isEmpty()) {
			return null;
		}
		return txt;
	}

	/**
	 * The certificate's submission timestamp, or null when there is no certificate or no
	 * timestamp.
	 */
	public Date getDatesOfReimbursed(FinanceReportInfo fprInfo) {
		if (fprInfo == null || fprInfo.getFinanceReport() == null
                || fprInfo.getFinanceReport().getCacertificate() == null
                || fprInfo.getFinanceReport().getCacertificate()
                .getSubTimestamp() == null) {
			return null;
		}

		return fprInfo.getFinanceReport().getCacertificate().getSubTimestamp();
	}

	/**
	 * Public part of the CA-approved amount: the sum of the CA fund map minus the private
	 * contribution. It is given only when the report is flagged as CA-included, which a null flag
	 * fails, and a private sum exists. Example: 1000 CA total minus 150 private gives 850.
	 */
	public BigDecimal getPublicExpenditure(FinanceReportInfo fprInfo) {
		if (fprInfo == null
				|| fprInfo.getFinanceReport() == null
				|| !Boolean.TRUE.equals(fprInfo.getFinanceReport()
						.getCaIncluded())
				|| fprInfo.getFinanceReport().getPrivateContributionCaSum() == null) {
			return null;
		}
		// Reads the info's CA fund map field directly; a null map makes the result null.
		BigDecimal caTotal = getMapSum(fprInfo.currentCaFundMap);
		if (caTotal == null) {
			return null;
		}

		return caTotal.subtract(fprInfo.getFinanceReport()
				.getPrivateContributionCaSum());
	}

	/**
	 * Reports as loaded in init, each with its included and CA-approved totals set there.
	 */
	public List<FinanceReportDTO> getFinanceReports() {
		return financeReports;
	}

	public void setFinanceReports(List<FinanceReportDTO> financeReports) {
		this.financeReports = financeReports;
	}

	/**
	 * One info per report in service order; the date-sorted order lives only in financeInfoMap.
	 */
	public List<FinanceReportInfo> getFinanceReportInfos() {
		return financeReportInfos;
	}

	public void setFinanceReportInfos(List<FinanceReportInfo> financeReportInfos) {
		this.financeReportInfos = financeReportInfos;
	}

	/**
	 * Replacing these maps after init changes the eligible getters' results, but not the
	 * previously-reported caches, which do not use them.
	 */
	public Map<Integer, Map<String, BigDecimal>> getTotalEligibleMap() {
		return totalEligibleMap;
	}

	public void setTotalEligibleMap(
			Map<Integer, Map<String, BigDecimal>> totalEligibleMap) {
		this.totalEligibleMap = totalEligibleMap;
	}

	public Map<Integer, Map<String, BigDecimal>> getTotalEligiblePaxisMap() {
		return totalEligiblePaxisMap;
	}

	public void setTotalEligiblePaxisMap(
			Map<Integer, Map<String, BigDecimal>> totalEligiblePaxisMap) {
		this.totalEligiblePaxisMap = totalEligiblePaxisMap;
	}

	public Map<Integer, Map<String, BigDecimal>> getTotalEligiblePartnerMap() {
		return totalEligiblePartnerMap;
	}

	public void setTotalEligiblePartnerMap(
			Map<Integer, Map<String, BigDecimal>> totalEligiblePartnerMap) {
		this.totalEligiblePartnerMap = totalEligiblePartnerMap;
	}

	/**
	 * Flag the page can read and toggle; init sets it to true.
	 */
	public boolean isShowFunds() {
		return showFunds;
	}

	public void setShowFunds(boolean showFunds) {
		this.showFunds = showFunds;
	}

}
