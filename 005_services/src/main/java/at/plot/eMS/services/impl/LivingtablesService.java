/*
 * Builds the row lists behind the living-table reports: each table method fetches raw rows from
 * the invoice DAO and reshapes them in place, dropping rows without a budget, prefixing or
 * translating titles through the i18n service, and adding total rows. Totals are summed field by
 * field with Utils.add into a fresh LivingtablesDTO, and percentages are totalReported over
 * projectTotalEligibleBudget times 100. The methods share only the injected DAO, i18n service and
 * data cache, and no call order is needed; B1 alone uses getCofinLabel for its titles. The table
 * methods log caught exceptions with the project id and return whatever their result holds at that
 * point.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.composite.LivingtablesDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.ILivingtablesService;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name livingtableService, so any lookup by name must use that exact
 * string rather than one derived from the class name.
 */
@Service("livingtableService")
public class LivingtablesService implements ILivingtablesService {

	/**
	 * Resolves every row-header label; each lookup passes the requested language and the extra
	 * argument 0.
	 */
	@Autowired
	II18n i18n;

	/**
	 * Source of every table's raw rows; B1, B2 and B5_1 treat the last row the DAO returns
	 * differently from the rows before it.
	 */
	@Autowired
	private IInvoiceDAO invoiceDAO;

	/**
	 * Holds fund labels keyed first by fund key and then by language; only getCofinLabel reads it.
	 */
	@Autowired
	private IDataCache dataCache;

	/**
	 * Builds the co-financing table: the DAO's last row becomes total eligible expenditure, the
	 * rows before it are the individual co-financing sources, and two rows are derived from them.
	 * The final order is total co-financing, the 'of which' source rows, partner contribution,
	 * total eligible expenditure. Rollback only applies to exceptions that leave the method; the
	 * reflection exceptions from the clone below are caught and logged here instead.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB1(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId,
			Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {
		// Stays the empty list if the DAO call throws, so that path returns an empty list rather
		// than null.
		List<LivingtablesDTO> result = new ArrayList<>();
		try {
			// Reassigning here means a null from the DAO skips all processing and null is returned
			// at the end.
			result = invoiceDAO.getLivingtablesDataB1(projectId, reportControlRole, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			if (result != null) {
				// The bound stops before the last row, so the closing total row is never removed
				// or retitled, even when its budget is null.
				for (int i = 0; i < result.size() - 1; i++) {
					LivingtablesDTO livingtablesDTO = result.get(i);
					// this row is useless then
					if (livingtablesDTO.getProjectTotalEligibleBudget() == null) {
						// Removing shifts the next row into index i; decrementing makes the loop
						// re-examine that index instead of skipping a row. The size shrinks with
						// it, so the bound still excludes the last row.
						result.remove(i);
						--i;
					} else {
						String title = livingtablesDTO.getTitle();
						// The title doubles as the fund key; when the cache has no label for that
						// key in this language, the title itself is kept.
						title = getCofinLabel(title, title, language);
						
						// The 'of which' label, a space and the fund label form the final title,
						// e.g. a source whose label is Fund X is shown as the 'of which' text
						// followed by Fund X.
						title = i18n.getValue("reporting.livingtables.rowheader.ofWhich.label", language, 0) + " " + title;
						livingtablesDTO.setTitle(title);
					}
				}

				// Accumulator for the sources; it starts as a fresh DTO, so the first Utils.add
				// for each field receives that DTO's initial value.
				LivingtablesDTO totalCofin = new LivingtablesDTO();
				
				// With exactly two rows there is one source plus the closing total, so the source
				// is copied instead of summed; the copy keeps that source's own percentage, and
				// setting the total title on it leaves the source row's title unchanged.
				if (result.size() != 2) {
				// Sums every row except the last; e.g. sources with budgets 100 and 50 give a
				// total co-financing budget of 150.
				for (int i = 0; i < result.size() - 1; i++) {
					LivingtablesDTO l = result.get(i);
					totalCofin.setProjectTotalEligibleBudget(Utils.add(totalCofin.getProjectTotalEligibleBudget(), l.getProjectTotalEligibleBudget()));
					totalCofin.setPreviouslyReported(Utils.add(totalCofin.getPreviouslyReported(), l.getPreviouslyReported()));
					totalCofin.setCurrentReport(Utils.add(totalCofin.getCurrentReport(), l.getCurrentReport()));
					totalCofin.setTotalReported(Utils.add(totalCofin.getTotalReported(), l.getTotalReported()));
					totalCofin.setRemainingBudget(Utils.add(totalCofin.getRemainingBudget(), l.getRemainingBudget()));
					
					totalCofin.setTotalAmountDeclaredByPartners(Utils.add(totalCofin.getTotalAmountDeclaredByPartners(),l.getTotalAmountDeclaredByPartners()));
					totalCofin.setTotalAmountFlcCertified(Utils.add(totalCofin.getTotalAmountFlcCertified(),l.getTotalAmountFlcCertified()));
					totalCofin.setTotalAmountLpApproved(Utils.add(totalCofin.getTotalAmountLpApproved(),l.getTotalAmountLpApproved()));
					totalCofin.setTotalAmountJsApproved(Utils.add(totalCofin.getTotalAmountJsApproved(),l.getTotalAmountJsApproved()));
					totalCofin.setTotalAmountMaApproved(Utils.add(totalCofin.getTotalAmountMaApproved(),l.getTotalAmountMaApproved()));
					totalCofin.setTotalAmountCaApproved(Utils.add(totalCofin.getTotalAmountCaApproved(),l.getTotalAmountCaApproved()));
					totalCofin.setTotalDeclaredButFoundIneligible(Utils.add(totalCofin.getTotalDeclaredButFoundIneligible(),l.getTotalDeclaredButFoundIneligible()));
					totalCofin.setTotalAmountInPipeline(Utils.add(totalCofin.getTotalAmountInPipeline(),l.getTotalAmountInPipeline()));
					totalCofin.setRemainingBudgetIncludingPipeline(Utils.add(totalCofin.getRemainingBudgetIncludingPipeline(),l.getRemainingBudgetIncludingPipeline()));
				}
				
				// Share of the budget reported so far; with 30 reported against a budget of 150
				// this is 0.2 times 100, i.e. 20.
				totalCofin.setTotalReportedPercent(Utils.multiply(Utils.divide(totalCofin.getTotalReported(), totalCofin.getProjectTotalEligibleBudget()), new BigDecimal(100)));
			} else {
				// cloneBean creates a new bean and copies the properties across; it is the call
				// that can throw the reflection exceptions caught below.
				totalCofin = (LivingtablesDTO) BeanUtils.cloneBean(result.get(0));
			}
				
				// Both branches continue here with totalCofin, which is inserted at index 0 so
				// every other row moves down by one.
				String title = i18n.getValue("reporting.livingtables.rowheader.totalCo-financing.label", language, 0);
				totalCofin.setTitle(title);
				result.add(0, totalCofin);
				
				title = i18n.getValue("reporting.livingtables.rowheader.totalEligibleExpenditure.label", language, 0);
				// Read after the insertion, the last index still points at the DAO's closing row,
				// which is retitled in place.
				LivingtablesDTO totalExpenditure = result.get(result.size() - 1);
				totalExpenditure.setTitle(title);
				
				// Partner contribution is total eligible expenditure minus total co-financing,
				// field by field; with a total budget of 400 and co-financing of 150, its budget
				// is 250.
				LivingtablesDTO partnerExpenditure = new LivingtablesDTO();
				title = i18n.getValue("reporting.livingtables.rowheader.partnerContribution.label", language, 0);
				partnerExpenditure.setTitle(title);
				partnerExpenditure.setProjectTotalEligibleBudget(Utils.subtract(totalExpenditure.getProjectTotalEligibleBudget(), totalCofin.getProjectTotalEligibleBudget()));
				partnerExpenditure.setPreviouslyReported(Utils.subtract(totalExpenditure.getPreviouslyReported(), totalCofin.getPreviouslyReported()));
				partnerExpenditure.setCurrentReport(Utils.subtract(totalExpenditure.getCurrentReport(), totalCofin.getCurrentReport()));
				partnerExpenditure.setTotalReported(Utils.subtract(totalExpenditure.getTotalReported(), totalCofin.getTotalReported()));
				partnerExpenditure.setRemainingBudget(Utils.subtract(totalExpenditure.getRemainingBudget(), totalCofin.getRemainingBudget()));
				
				partnerExpenditure.setTotalAmountDeclaredByPartners(Utils.subtract(totalExpenditure.getTotalAmountDeclaredByPartners(), totalCofin.getTotalAmountDeclaredByPartners()));
				partnerExpenditure.setTotalAmountFlcCertified(Utils.subtract(totalExpenditure.getTotalAmountFlcCertified(), totalCofin.getTotalAmountFlcCertified()));
				partnerExpenditure.setTotalAmountLpApproved(Utils.subtract(totalExpenditure.getTotalAmountLpApproved(), totalCofin.getTotalAmountLpApproved()));
				partnerExpenditure.setTotalAmountJsApproved(Utils.subtract(totalExpenditure.getTotalAmountJsApproved(), totalCofin.getTotalAmountJsApproved()));
				partnerExpenditure.setTotalAmountMaApproved(Utils.subtract(totalExpenditure.getTotalAmountMaApproved(), totalCofin.getTotalAmountMaApproved()));
				partnerExpenditure.setTotalAmountCaApproved(Utils.subtract(totalExpenditure.getTotalAmountCaApproved(), totalCofin.getTotalAmountCaApproved()));
				partnerExpenditure.setTotalDeclaredButFoundIneligible(Utils.subtract(totalExpenditure.getTotalDeclaredButFoundIneligible(), totalCofin.getTotalDeclaredButFoundIneligible()));
				partnerExpenditure.setTotalAmountInPipeline(Utils.subtract(totalExpenditure.getTotalAmountInPipeline(), totalCofin.getTotalAmountInPipeline()));
				partnerExpenditure.setRemainingBudgetIncludingPipeline(Utils.subtract(totalExpenditure.getRemainingBudgetIncludingPipeline(), totalCofin.getRemainingBudgetIncludingPipeline()));
				// Computed from the already subtracted fields rather than by subtracting
				// percentages; with 100 reported in total and 30 by co-financing, it is 70 over
				// 250, i.e. 28.
				partnerExpenditure.setTotalReportedPercent(Utils.multiply(Utils.divide(partnerExpenditure.getTotalReported(), partnerExpenditure.getProjectTotalEligibleBudget()), new BigDecimal(100)));
				// Inserting at size minus one places the row just before total eligible
				// expenditure, which stays last.
				result.add(result.size() - 1, partnerExpenditure);
				
				return result;
			}
		} catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
			// Logged without a user; the method then returns the list as far as it had been
			// processed.
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;

	}

	/**
	 * Builds the budget-line table. Rows before the DAO's last row are budget lines: the first net
	 * revenue line is sign-flipped and moved to the end, and two totals are derived and placed
	 * around it. Rows with no budget line id, and any further net revenue rows, stay in the list
	 * but are left out of both sums.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB2(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId,
			Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();
		try {
			// Unlike B1, this DAO call also receives the language.
			result = invoiceDAO.getLivingtablesDataB2(projectId, reportControlRole, language, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			if (result != null) {
				// totalCofin sums every counted row, including the first net revenue row at its
				// original sign, while totalCofinNetRev sums only the rows that are not net
				// revenue.
				LivingtablesDTO totalCofin = new LivingtablesDTO();
				LivingtablesDTO totalCofinNetRev = new LivingtablesDTO();

				// Stays null until the first net revenue row is met; once it is set, later net
				// revenue rows are skipped by the check below.
				LivingtablesDTO netRevenue = null;

				// The bound is re-read on each pass. Moving the net revenue row removes one
				// element and adds one back, so the size is unchanged and the moved row lands at
				// the last index, beyond the loop's reach.
				for (int i = 0; i < result.size() - 1; i++) {
					LivingtablesDTO l = result.get(i);
					if (l.getBudgetlineId() == null || (BudgetLineTypes.NETREVENUE.getId().equals(l.getBudgetlineId()) && netRevenue != null)) {
						continue;
					}
					// Added before the net revenue test below, so the first net revenue row enters
					// totalCofin before it is negated.
					totalCofin.setProjectTotalEligibleBudget(Utils.add(totalCofin.getProjectTotalEligibleBudget(), l.getProjectTotalEligibleBudget()));
					totalCofin.setPreviouslyReported(Utils.add(totalCofin.getPreviouslyReported(), l.getPreviouslyReported()));
					totalCofin.setCurrentReport(Utils.add(totalCofin.getCurrentReport(), l.getCurrentReport()));
					totalCofin.setTotalReported(Utils.add(totalCofin.getTotalReported(), l.getTotalReported()));
					totalCofin.setRemainingBudget(Utils.add(totalCofin.getRemainingBudget(), l.getRemainingBudget()));
					
					totalCofin.setTotalAmountDeclaredByPartners(Utils.add(totalCofin.getTotalAmountDeclaredByPartners(),l.getTotalAmountDeclaredByPartners()));
					totalCofin.setTotalAmountFlcCertified(Utils.add(totalCofin.getTotalAmountFlcCertified(),l.getTotalAmountFlcCertified()));
					totalCofin.setTotalAmountLpApproved(Utils.add(totalCofin.getTotalAmountLpApproved(),l.getTotalAmountLpApproved()));
					totalCofin.setTotalAmountJsApproved(Utils.add(totalCofin.getTotalAmountJsApproved(),l.getTotalAmountJsApproved()));
					totalCofin.setTotalAmountMaApproved(Utils.add(totalCofin.getTotalAmountMaApproved(),l.getTotalAmountMaApproved()));
					totalCofin.setTotalAmountCaApproved(Utils.add(totalCofin.getTotalAmountCaApproved(),l.getTotalAmountCaApproved()));
					totalCofin.setTotalDeclaredButFoundIneligible(Utils.add(totalCofin.getTotalDeclaredButFoundIneligible(),l.getTotalDeclaredButFoundIneligible()));
					totalCofin.setTotalAmountInPipeline(Utils.add(totalCofin.getTotalAmountInPipeline(),l.getTotalAmountInPipeline()));
					totalCofin.setRemainingBudgetIncludingPipeline(Utils.add(totalCofin.getRemainingBudgetIncludingPipeline(),l.getRemainingBudgetIncludingPipeline()));

					if (BudgetLineTypes.NETREVENUE.getId().equals(l.getBudgetlineId())) {
						if (netRevenue == null) {
							netRevenue = l;
							// Multiplies each field by minus one in place, so the row object in
							// the list itself shows the negated amounts; a net revenue budget of
							// 20 is shown as -20.
							BigDecimal mo = new BigDecimal(-1);
							netRevenue.setProjectTotalEligibleBudget(Utils.multiply(mo, netRevenue.getProjectTotalEligibleBudget()));
							netRevenue.setPreviouslyReported(Utils.multiply(mo, netRevenue.getPreviouslyReported()));
							netRevenue.setCurrentReport(Utils.multiply(mo, netRevenue.getCurrentReport()));
							netRevenue.setTotalReported(Utils.multiply(mo, netRevenue.getTotalReported()));
							netRevenue.setRemainingBudget(Utils.multiply(mo, netRevenue.getRemainingBudget()));
							
							netRevenue.setTotalAmountDeclaredByPartners(Utils.multiply(mo, netRevenue.getTotalAmountDeclaredByPartners()));
							netRevenue.setTotalAmountFlcCertified(Utils.multiply(mo, netRevenue.getTotalAmountFlcCertified()));
							netRevenue.setTotalAmountLpApproved(Utils.multiply(mo, netRevenue.getTotalAmountLpApproved()));
							netRevenue.setTotalAmountJsApproved(Utils.multiply(mo, netRevenue.getTotalAmountJsApproved()));
							netRevenue.setTotalAmountMaApproved(Utils.multiply(mo, netRevenue.getTotalAmountMaApproved()));
							netRevenue.setTotalAmountCaApproved(Utils.multiply(mo, netRevenue.getTotalAmountCaApproved()));
							netRevenue.setTotalDeclaredButFoundIneligible(Utils.multiply(mo, netRevenue.getTotalDeclaredButFoundIneligible()));
							netRevenue.setTotalAmountInPipeline(Utils.multiply(mo, netRevenue.getTotalAmountInPipeline()));
							netRevenue.setRemainingBudgetIncludingPipeline(Utils.multiply(mo, netRevenue.getRemainingBudgetIncludingPipeline()));
							
							// Moves the row from position i to the end; decrementing i lets the
							// loop examine the row that slid into position i.
							result.remove(i);
							result.add(result.size(), netRevenue);
							--i;
						}
					} else {
						// Example: budget lines of 100 and 50 with a net revenue line of 20 give
						// totalCofinNetRev 150 and totalCofin 170.
						totalCofinNetRev.setProjectTotalEligibleBudget(Utils.add(totalCofinNetRev.getProjectTotalEligibleBudget(), l.getProjectTotalEligibleBudget()));
						totalCofinNetRev.setPreviouslyReported(Utils.add(totalCofinNetRev.getPreviouslyReported(), l.getPreviouslyReported()));
						totalCofinNetRev.setCurrentReport(Utils.add(totalCofinNetRev.getCurrentReport(), l.getCurrentReport()));
						totalCofinNetRev.setTotalReported(Utils.add(totalCofinNetRev.getTotalReported(), l.getTotalReported()));
						totalCofinNetRev.setRemainingBudget(Utils.add(totalCofinNetRev.getRemainingBudget(), l.getRemainingBudget()));
						
						totalCofinNetRev.setTotalAmountDeclaredByPartners(Utils.add(totalCofinNetRev.getTotalAmountDeclaredByPartners(),l.getTotalAmountDeclaredByPartners()));
						totalCofinNetRev.setTotalAmountFlcCertified(Utils.add(totalCofinNetRev.getTotalAmountFlcCertified(),l.getTotalAmountFlcCertified()));
						totalCofinNetRev.setTotalAmountLpApproved(Utils.add(totalCofinNetRev.getTotalAmountLpApproved(),l.getTotalAmountLpApproved()));
						totalCofinNetRev.setTotalAmountJsApproved(Utils.add(totalCofinNetRev.getTotalAmountJsApproved(),l.getTotalAmountJsApproved()));
						totalCofinNetRev.setTotalAmountMaApproved(Utils.add(totalCofinNetRev.getTotalAmountMaApproved(),l.getTotalAmountMaApproved()));
						totalCofinNetRev.setTotalAmountCaApproved(Utils.add(totalCofinNetRev.getTotalAmountCaApproved(),l.getTotalAmountCaApproved()));
						totalCofinNetRev.setTotalDeclaredButFoundIneligible(Utils.add(totalCofinNetRev.getTotalDeclaredButFoundIneligible(),l.getTotalDeclaredButFoundIneligible()));
						totalCofinNetRev.setTotalAmountInPipeline(Utils.add(totalCofinNetRev.getTotalAmountInPipeline(),l.getTotalAmountInPipeline()));
						totalCofinNetRev.setRemainingBudgetIncludingPipeline(Utils.add(totalCofinNetRev.getRemainingBudgetIncludingPipeline(),l.getRemainingBudgetIncludingPipeline()));
					}
				}
				// Both percentages apply the same formula, each to its own sums.
				totalCofin.setTotalReportedPercent(Utils.multiply(Utils.divide(totalCofin.getTotalReported(), totalCofin.getProjectTotalEligibleBudget()), new BigDecimal(100)));
				totalCofinNetRev.setTotalReportedPercent(Utils.multiply(Utils.divide(totalCofinNetRev.getTotalReported(), totalCofinNetRev.getProjectTotalEligibleBudget()), new BigDecimal(100)));
				// totalCofin, the sum that includes net revenue, gets the totalWithoutNetRevenue
				// label, while totalCofinNetRev gets the plain total label.
				totalCofin.setTitle(i18n.getValue("reporting.livingtables.rowheader.totalWithoutNetRevenue.label", language, 0));
				totalCofinNetRev.setTitle(i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0));
				// With a net revenue row the list ends with totalCofinNetRev, the negated net
				// revenue row and then totalCofin, e.g. [a, NR, b, L] becomes [a, b, L,
				// totalCofinNetRev, NR, totalCofin]; without one, totalCofinNetRev goes just
				// before the DAO's last row.
				result.add(result.size() - 1, totalCofinNetRev);
				result.add(result.size(), totalCofin);

				return result;
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Returns the empty list if the DAO threw, otherwise the list as far as it had been
			// processed.
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	/**
	 * Builds the work-package table: each DAO row gets the work-package label in front of its
	 * title, and a single total over all rows, labelled with the totalWithoutNetRevenue key, is
	 * appended at the end.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB3(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId,
			Integer partnerReportId, Integer financeReportId,boolean hasFinanceReport,String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();
		try {
			result = invoiceDAO.getLivingtablesDataB3(projectId, reportControlRole, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			if (result != null) {

				// Runs before the total exists, so the appended total keeps its own title without
				// the prefix.
				for (LivingtablesDTO l : result) {
					String title = l.getTitle();
					title = i18n.getValue("reporting.livingtables.rowheader.wp.label", language, 0) + " " + title;
					l.setTitle(title);
				}

				LivingtablesDTO totalExpenditure = new LivingtablesDTO();
				String title = i18n.getValue("reporting.livingtables.rowheader.totalWithoutNetRevenue.label", language, 0);
				totalExpenditure.setTitle(title);

				// Unlike B1 and B2, every row is summed, the last one included; an empty DAO list
				// yields a result holding just the total row.
				for (int i = 0; i < result.size(); i++) {
					LivingtablesDTO l = result.get(i);
					totalExpenditure.setProjectTotalEligibleBudget(Utils.add(totalExpenditure.getProjectTotalEligibleBudget(), l.getProjectTotalEligibleBudget()));
					totalExpenditure.setPreviouslyReported(Utils.add(totalExpenditure.getPreviouslyReported(), l.getPreviouslyReported()));
					totalExpenditure.setCurrentReport(Utils.add(totalExpenditure.getCurrentReport(), l.getCurrentReport()));
					totalExpenditure.setTotalReported(Utils.add(totalExpenditure.getTotalReported(), l.getTotalReported()));
					totalExpenditure.setRemainingBudget(Utils.add(totalExpenditure.getRemainingBudget(), l.getRemainingBudget()));

					totalExpenditure.setTotalAmountDeclaredByPartners(Utils.add(totalExpenditure.getTotalAmountDeclaredByPartners(),l.getTotalAmountDeclaredByPartners()));
					totalExpenditure.setTotalAmountFlcCertified(Utils.add(totalExpenditure.getTotalAmountFlcCertified(),l.getTotalAmountFlcCertified()));
					totalExpenditure.setTotalAmountLpApproved(Utils.add(totalExpenditure.getTotalAmountLpApproved(),l.getTotalAmountLpApproved()));
					totalExpenditure.setTotalAmountJsApproved(Utils.add(totalExpenditure.getTotalAmountJsApproved(),l.getTotalAmountJsApproved()));
					totalExpenditure.setTotalAmountMaApproved(Utils.add(totalExpenditure.getTotalAmountMaApproved(),l.getTotalAmountMaApproved()));
					totalExpenditure.setTotalAmountCaApproved(Utils.add(totalExpenditure.getTotalAmountCaApproved(),l.getTotalAmountCaApproved()));
					totalExpenditure.setTotalDeclaredButFoundIneligible(Utils.add(totalExpenditure.getTotalDeclaredButFoundIneligible(),l.getTotalDeclaredButFoundIneligible()));
					totalExpenditure.setTotalAmountInPipeline(Utils.add(totalExpenditure.getTotalAmountInPipeline(),l.getTotalAmountInPipeline()));
					totalExpenditure.setRemainingBudgetIncludingPipeline(Utils.add(totalExpenditure.getRemainingBudgetIncludingPipeline(),l.getRemainingBudgetIncludingPipeline()));
				}

				// Same percentage formula as the other tables, applied to the grand sums.
				totalExpenditure.setTotalReportedPercent(Utils.multiply(Utils.divide(totalExpenditure.getTotalReported(), totalExpenditure.getProjectTotalEligibleBudget()), new BigDecimal(100)));
				// Appended last, so the result is the DAO rows followed by exactly one total.
				result.add(result.size(), totalExpenditure);

				return result;
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	/**
	 * Builds the work-package by budget-line table: titles get the work-package prefix, and a
	 * total is appended that sums the seven budget line columns, total expenditure and total
	 * eligible expenditure; no percentage is computed.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB4(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId,
			Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();
		try {
			result = invoiceDAO.getLivingtablesDataB4(projectId, reportControlRole, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			if (result != null) {

				LivingtablesDTO total = new LivingtablesDTO();
				String title = i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0);

				// The total's title is stored before the loop, so reusing the title variable for
				// each row below does not change it.
				total.setTitle(title);

				for (LivingtablesDTO l : result) {
					title = l.getTitle();
					title = i18n.getValue("reporting.livingtables.rowheader.wp.label", language, 0) + " " + title;
					l.setTitle(title);

					// Each column is summed on its own, so the total's total expenditure is the
					// sum of the rows' values, not recomputed from its budget lines.
					total.setBudgetline1(Utils.add(total.getBudgetline1(), l.getBudgetline1()));
					total.setBudgetline2(Utils.add(total.getBudgetline2(), l.getBudgetline2()));
					total.setBudgetline3(Utils.add(total.getBudgetline3(), l.getBudgetline3()));
					total.setBudgetline4(Utils.add(total.getBudgetline4(), l.getBudgetline4()));
					total.setBudgetline5(Utils.add(total.getBudgetline5(), l.getBudgetline5()));
					total.setBudgetline6(Utils.add(total.getBudgetline6(), l.getBudgetline6()));
					total.setTotalExpenditure(Utils.add(total.getTotalExpenditure(), l.getTotalExpenditure()));
					total.setBudgetline7(Utils.add(total.getBudgetline7(), l.getBudgetline7()));
					total.setTotalEligibleExpenditure(Utils.add(total.getTotalEligibleExpenditure(), l.getTotalEligibleExpenditure()));
				}

				// add appends, so the total is the last element.
				result.add(total);

				return result;
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	/**
	 * Returns the DAO rows for the programme area split, removing rows that have no project total
	 * eligible budget unless they are the last row; titles stay as the DAO set them and no totals
	 * are added.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB5_1(Integer projectId, ReportControlRole reportControlRole, String language, Boolean outsideProgrammearea,
			Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();

		try {
			result = invoiceDAO.getLivingtablesDataB5_1(projectId, reportControlRole, outsideProgrammearea, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);

			if (result != null) {
				// Same removal as in B1: the last row is exempt, and the decrement re-examines the
				// index after each removal, e.g. [a with a null budget, b, L] becomes [b, L].
				for (int i = 0; i < result.size() - 1; i++) {
					LivingtablesDTO livingtablesDTO = result.get(i);
					// this row is useless then
					if (livingtablesDTO.getProjectTotalEligibleBudget() == null) {
						result.remove(i);
						--i;
					}
				}
				return result;
			}
		}

		catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	/**
	 * Groups the DAO rows by co-financing id in a LinkedHashMap that keeps the order in which ids
	 * first appear. Each group's list holds its rows followed by a subtotal, and a grand total
	 * over all grouped rows is stored under the null key as the last entry. A null or empty DAO
	 * result, or a DAO exception, gives an empty map, never null.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Map<String, List<LivingtablesDTO>> getLivingtablesDataB5_2(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId,
			Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {

		List<LivingtablesDTO> result = new ArrayList<>();
		Map<String, List<LivingtablesDTO>> resultMap = new LinkedHashMap<>();

		try {
			result = invoiceDAO.getLivingtablesDataB5_2(projectId, reportControlRole, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			// Because of the size check, an empty list produces no grand total entry at all.
			if (result != null && result.size() > 0) {

				// Subtotal per co-financing id, kept apart from the row lists so each percentage
				// can be set once all of its rows are summed.
				Map<String, LivingtablesDTO> totalMap = new LinkedHashMap<>();

				String title = i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0);

				// Grand total over every row that has a co-financing id; it carries the same total
				// label as the subtotals.
				LivingtablesDTO te = new LivingtablesDTO();
				te.setTitle(title);

				for (int i = 0; i < result.size(); i++) {
					LivingtablesDTO l = result.get(i);
					// Rows without a co-financing id are dropped from the output and left out of
					// every total.
					if (l.getCofinId() == null) {
						continue;
					}
					LivingtablesDTO totalExpenditure;
					// The first row for an id creates both its subtotal and its row list, so the
					// two maps always hold the same keys in the same order.
					if (!totalMap.containsKey(l.getCofinId())) {
						totalExpenditure = new LivingtablesDTO();
						totalExpenditure.setTitle(title);
						totalMap.put(l.getCofinId(), totalExpenditure);

						resultMap.put(l.getCofinId(), new ArrayList<>());
					} else
						totalExpenditure = totalMap.get(l.getCofinId());

					// Each row goes into its group and into both totals; e.g. rows A1 (budget 10),
					// B1 (5) and A2 (7) give A: [A1, A2, total 17], B: [B1, total 5] and, under
					// the null key, [total 22].
					resultMap.get(l.getCofinId()).add(l);
					totalExpenditure.setProjectTotalEligibleBudget(Utils.add(totalExpenditure.getProjectTotalEligibleBudget(), l.getProjectTotalEligibleBudget()));
					totalExpenditure.setPreviouslyReported(Utils.add(totalExpenditure.getPreviouslyReported(), l.getPreviouslyReported()));
					totalExpenditure.setCurrentReport(Utils.add(totalExpenditure.getCurrentReport(), l.getCurrentReport()));
					totalExpenditure.setTotalReported(Utils.add(totalExpenditure.getTotalReported(), l.getTotalReported()));
					totalExpenditure.setRemainingBudget(Utils.add(totalExpenditure.getRemainingBudget(), l.getRemainingBudget()));

					totalExpenditure.setTotalAmountDeclaredByPartners(Utils.add(totalExpenditure.getTotalAmountDeclaredByPartners(),l.getTotalAmountDeclaredByPartners()));
					totalExpenditure.setTotalAmountFlcCertified(Utils.add(totalExpenditure.getTotalAmountFlcCertified(),l.getTotalAmountFlcCertified()));
					totalExpenditure.setTotalAmountLpApproved(Utils.add(totalExpenditure.getTotalAmountLpApproved(),l.getTotalAmountLpApproved()));
					totalExpenditure.setTotalAmountJsApproved(Utils.add(totalExpenditure.getTotalAmountJsApproved(),l.getTotalAmountJsApproved()));
					totalExpenditure.setTotalAmountMaApproved(Utils.add(totalExpenditure.getTotalAmountMaApproved(),l.getTotalAmountMaApproved()));
					totalExpenditure.setTotalAmountCaApproved(Utils.add(totalExpenditure.getTotalAmountCaApproved(),l.getTotalAmountCaApproved()));
					totalExpenditure.setTotalDeclaredButFoundIneligible(Utils.add(totalExpenditure.getTotalDeclaredButFoundIneligible(),l.getTotalDeclaredButFoundIneligible()));
					totalExpenditure.setTotalAmountInPipeline(Utils.add(totalExpenditure.getTotalAmountInPipeline(),l.getTotalAmountInPipeline()));
					totalExpenditure.setRemainingBudgetIncludingPipeline(Utils.add(totalExpenditure.getRemainingBudgetIncludingPipeline(),l.getRemainingBudgetIncludingPipeline()));

					te.setProjectTotalEligibleBudget(Utils.add(te.getProjectTotalEligibleBudget(), l.getProjectTotalEligibleBudget()));
					te.setPreviouslyReported(Utils.add(te.getPreviouslyReported(), l.getPreviouslyReported()));
					te.setCurrentReport(Utils.add(te.getCurrentReport(), l.getCurrentReport()));
					te.setTotalReported(Utils.add(te.getTotalReported(), l.getTotalReported()));
					te.setRemainingBudget(Utils.add(te.getRemainingBudget(), l.getRemainingBudget()));

					te.setTotalAmountDeclaredByPartners(Utils.add(te.getTotalAmountDeclaredByPartners(),l.getTotalAmountDeclaredByPartners()));
					te.setTotalAmountFlcCertified(Utils.add(te.getTotalAmountFlcCertified(),l.getTotalAmountFlcCertified()));
					te.setTotalAmountLpApproved(Utils.add(te.getTotalAmountLpApproved(),l.getTotalAmountLpApproved()));
					te.setTotalAmountJsApproved(Utils.add(te.getTotalAmountJsApproved(),l.getTotalAmountJsApproved()));
					te.setTotalAmountMaApproved(Utils.add(te.getTotalAmountMaApproved(),l.getTotalAmountMaApproved()));
					te.setTotalAmountCaApproved(Utils.add(te.getTotalAmountCaApproved(),l.getTotalAmountCaApproved()));
					te.setTotalDeclaredButFoundIneligible(Utils.add(te.getTotalDeclaredButFoundIneligible(),l.getTotalDeclaredButFoundIneligible()));
					te.setTotalAmountInPipeline(Utils.add(te.getTotalAmountInPipeline(),l.getTotalAmountInPipeline()));
					te.setRemainingBudgetIncludingPipeline(Utils.add(te.getRemainingBudgetIncludingPipeline(),l.getRemainingBudgetIncludingPipeline()));
				}

				// Percentages are set only after all rows are summed, and each subtotal is then
				// appended so it closes its group's list.
				for (String key : totalMap.keySet()) {
					LivingtablesDTO totalExpenditure = totalMap.get(key);
					totalExpenditure.setTotalReportedPercent(Utils.multiply(Utils.divide(totalExpenditure.getTotalReported(), totalExpenditure.getProjectTotalEligibleBudget()), new BigDecimal(100)));
					resultMap.get(key).add(totalExpenditure);
				}

				te.setTotalReportedPercent(Utils.multiply(Utils.divide(te.getTotalReported(), te.getProjectTotalEligibleBudget()), new BigDecimal(100)));
				// LinkedHashMap accepts a null key; inserted last, it is iterated after every
				// co-financing group.
				resultMap.put(null, new ArrayList<>());
				resultMap.get(null).add(te);

				return resultMap;
			}
		}

		catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}
		return resultMap;
	}

	/**
	 * Groups rows by co-financing id exactly as B5_2 does, each group ending with its own
	 * subtotal, but adds no grand total; this DAO call also receives the language.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Map<String, List<LivingtablesDTO>> getLivingtablesDataB5_3(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId,
			Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {

		List<LivingtablesDTO> result = new ArrayList<>();
		Map<String, List<LivingtablesDTO>> resultMap = new LinkedHashMap<>();

		try {
			result = invoiceDAO.getLivingtablesDataB5_3(projectId, reportControlRole, language, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			// A null or empty result returns the empty map created above.
			if (result != null && result.size() > 0) {

				Map<String, LivingtablesDTO> totalMap = new LinkedHashMap<>();
				String title = i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0);

				for (int i = 0; i < result.size(); i++) {
					LivingtablesDTO l = result.get(i);
					// Rows without a co-financing id are left out of the map and out of every
					// subtotal.
					if (l.getCofinId() == null) {
						continue;
					}
					LivingtablesDTO totalExpenditure;
					if (!totalMap.containsKey(l.getCofinId())) {
						totalExpenditure = new LivingtablesDTO();
						totalExpenditure.setTitle(title);
						totalMap.put(l.getCofinId(), totalExpenditure);

						resultMap.put(l.getCofinId(), new ArrayList<>());
					} else
						totalExpenditure = totalMap.get(l.getCofinId());

					resultMap.get(l.getCofinId()).add(l);
					totalExpenditure.setProjectTotalEligibleBudget(Utils.add(totalExpenditure.getProjectTotalEligibleBudget(), l.getProjectTotalEligibleBudget()));
					totalExpenditure.setPreviouslyReported(Utils.add(totalExpenditure.getPreviouslyReported(), l.getPreviouslyReported()));
					totalExpenditure.setCurrentReport(Utils.add(totalExpenditure.getCurrentReport(), l.getCurrentReport()));
					totalExpenditure.setTotalReported(Utils.add(totalExpenditure.getTotalReported(), l.getTotalReported()));
					totalExpenditure.setRemainingBudget(Utils.add(totalExpenditure.getRemainingBudget(), l.getRemainingBudget()));

					totalExpenditure.setTotalAmountDeclaredByPartners(Utils.add(totalExpenditure.getTotalAmountDeclaredByPartners(),l.getTotalAmountDeclaredByPartners()));
					totalExpenditure.setTotalAmountFlcCertified(Utils.add(totalExpenditure.getTotalAmountFlcCertified(),l.getTotalAmountFlcCertified()));
					totalExpenditure.setTotalAmountLpApproved(Utils.add(totalExpenditure.getTotalAmountLpApproved(),l.getTotalAmountLpApproved()));
					totalExpenditure.setTotalAmountJsApproved(Utils.add(totalExpenditure.getTotalAmountJsApproved(),l.getTotalAmountJsApproved()));
					totalExpenditure.setTotalAmountMaApproved(Utils.add(totalExpenditure.getTotalAmountMaApproved(),l.getTotalAmountMaApproved()));
					totalExpenditure.setTotalAmountCaApproved(Utils.add(totalExpenditure.getTotalAmountCaApproved(),l.getTotalAmountCaApproved()));
					totalExpenditure.setTotalDeclaredButFoundIneligible(Utils.add(totalExpenditure.getTotalDeclaredButFoundIneligible(),l.getTotalDeclaredButFoundIneligible()));
					totalExpenditure.setTotalAmountInPipeline(Utils.add(totalExpenditure.getTotalAmountInPipeline(),l.getTotalAmountInPipeline()));
					totalExpenditure.setRemainingBudgetIncludingPipeline(Utils.add(totalExpenditure.getRemainingBudgetIncludingPipeline(),l.getRemainingBudgetIncludingPipeline()));

				}

				// Subtotal percentages are set only once every row has been added, and each
				// subtotal closes its group's list.
				for (String key : totalMap.keySet()) {
					LivingtablesDTO totalExpenditure = totalMap.get(key);
					totalExpenditure.setTotalReportedPercent(Utils.multiply(Utils.divide(totalExpenditure.getTotalReported(), totalExpenditure.getProjectTotalEligibleBudget()), new BigDecimal(100)));
					resultMap.get(key).add(totalExpenditure);
				}

				return resultMap;
			}
		}

		catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}
		return resultMap;
	}

	/**
	 * Builds a budget-line table whose rows keep their DAO titles; a total is appended that sums
	 * the seven budget line columns, total expenditure and total eligible expenditure.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB6_3(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId,
			Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();
		try {
			result = invoiceDAO.getLivingtablesDataB6_3(projectId, reportControlRole, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			if (result != null) {

				LivingtablesDTO total = new LivingtablesDTO();
				String title = i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0);

				total.setTitle(title);

				// Nothing is removed or retitled, so the output is the DAO rows plus exactly one
				// total.
				for (LivingtablesDTO l : result) {
					total.setBudgetline1(Utils.add(total.getBudgetline1(), l.getBudgetline1()));
					total.setBudgetline2(Utils.add(total.getBudgetline2(), l.getBudgetline2()));
					total.setBudgetline3(Utils.add(total.getBudgetline3(), l.getBudgetline3()));
					total.setBudgetline4(Utils.add(total.getBudgetline4(), l.getBudgetline4()));
					total.setBudgetline5(Utils.add(total.getBudgetline5(), l.getBudgetline5()));
					total.setBudgetline6(Utils.add(total.getBudgetline6(), l.getBudgetline6()));
					total.setTotalExpenditure(Utils.add(total.getTotalExpenditure(), l.getTotalExpenditure()));
					total.setBudgetline7(Utils.add(total.getBudgetline7(), l.getBudgetline7()));
					total.setTotalEligibleExpenditure(Utils.add(total.getTotalEligibleExpenditure(), l.getTotalEligibleExpenditure()));
				}
				result.add(total);

				return result;
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB6_4(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId, Integer partnerReportId,
			Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();
		try {
			result = invoiceDAO.getLivingtablesDataB6_4(projectId, reportControlRole, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			if (result != null) {

				LivingtablesDTO total = new LivingtablesDTO();
				String title = i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0);
				total.setTitle(title);

				// LinkedHashMap keeps the work packages in the order their keys are first met
				// across the rows.
				Map<Integer, BigDecimal> totalWps = new LinkedHashMap<>();

				for (LivingtablesDTO l : result) {
					// getWorkpackages is read without a null check, so every row needs a non-null
					// map. A key that only some rows carry collects only their values, e.g. rows
					// {1: 10, 2: 5} and {1: 3} leave key 1 collecting 10 and 3 and key 2 only 5.
					for (Integer key : l.getWorkpackages().keySet())
						totalWps.put(key, Utils.add(totalWps.get(key), l.getWorkpackages().get(key)));
					total.setTotalExpenditure(Utils.add(total.getTotalExpenditure(), l.getTotalExpenditure()));
					total.setBudgetline7(Utils.add(total.getBudgetline7(), l.getBudgetline7()));
					total.setTotalEligibleExpenditure(Utils.add(total.getTotalEligibleExpenditure(), l.getTotalEligibleExpenditure()));
				}

				// The merged map is set on the total only after all rows are read.
				total.setWorkpackages(totalWps);
				result.add(total);

				return result;
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	/**
	 * Appends a total that sums only previously reported, current report and total reported; its
	 * other columns stay as a fresh DTO leaves them.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB6_5(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId, Integer partnerReportId,
			Integer financeReportId, boolean hasFinanceReport,String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();
		try {
			result = invoiceDAO.getLivingtablesDataB6_5(projectId, reportControlRole, partnerId, partnerReportId, financeReportId, hasFinanceReport,inactiveStates);
			if (result != null) {

				LivingtablesDTO total = new LivingtablesDTO();
				String title = i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0);
				total.setTitle(title);

				for (LivingtablesDTO l : result) {
					total.setPreviouslyReported(Utils.add(total.getPreviouslyReported(), l.getPreviouslyReported()));
					total.setCurrentReport(Utils.add(total.getCurrentReport(), l.getCurrentReport()));
					total.setTotalReported(Utils.add(total.getTotalReported(), l.getTotalReported()));
				}
				result.add(total);

				return result;
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	/**
	 * Builds the period comparison table: rows come from a DAO call keyed by period id and number,
	 * and a total is appended with summed period figures and an overall comparison percentage.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<LivingtablesDTO> getLivingtablesDataB7(Integer projectId, ReportControlRole reportControlRole, String language, Integer partnerId, Integer partnerReportId,
			Integer financeReportId, Integer periodId, Integer periodNr, boolean hasFinanceReport, String inactiveStates) {
		List<LivingtablesDTO> result = new ArrayList<>();
		// This try catches any Exception, so a failure while summing or dividing is logged and the
		// list is returned without its total row.
		try {
			result = invoiceDAO.getLivingtablesDataB7(projectId, partnerReportId, financeReportId, periodId, periodNr, partnerId, inactiveStates);
			if (result != null) {
				LivingtablesDTO total = new LivingtablesDTO();
				String title = i18n.getValue("reporting.livingtables.rowheader.total.label", language, 0);
				total.setTitle(title);

				// Sums target, actual and forecast columns; the comparison column is summed as it
				// is, not recomputed from the summed figures.
				for (LivingtablesDTO l : result) {
					total.setPeriodTargetCurrentReport(Utils.add(total.getPeriodTargetCurrentReport(), l.getPeriodTargetCurrentReport()));
					total.setCurrentReport(Utils.add(total.getCurrentReport(), l.getCurrentReport()));
					total.setCumulativeTarget(Utils.add(total.getCumulativeTarget(), l.getCumulativeTarget()));
					total.setPreviouslyReported(Utils.add(total.getPreviouslyReported(), l.getPreviouslyReported()));
					total.setComparison(Utils.add(total.getComparison(), l.getComparison()));
					total.setCurrentReportForecast(Utils.add(total.getCurrentReportForecast(), l.getCurrentReportForecast()));
					total.setNextReportForecast(Utils.add(total.getNextReportForecast(), l.getNextReportForecast()));

				}

				// compareTo is called directly on the summed target, so it must be non-null here;
				// a zero target leaves the percentage empty instead of dividing by zero.
				if (total.getCumulativeTarget().compareTo(BigDecimal.ZERO) == 0) {
					total.setComparisonPercent(null);
				} else {
					// Share of the cumulative target reached so far, rounded half up to two
					// decimals; e.g. 30 current plus 45 previously reported against a target of
					// 200 gives 7500 / 200 = 37.50.
					total.setComparisonPercent(total.getCurrentReport().add(total.getPreviouslyReported()).multiply(new BigDecimal(100)).divide(total.getCumulativeTarget(), 2, RoundingMode.HALF_UP));
				}
				// There is no early return here; a null DAO result skips this block and null is
				// returned at the end.
				result.add(total);
			}
		} catch (Exception e) {
			LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, projectId);
		}

		return result;
	}

	/**
	 * Returns the translated label of the fund with the given key in the given
	 * language, or the alternative text if there is no such translation.
	 */
	public String getCofinLabel(String key, String alternativeText, String language) {
		// Checked first, so a missing fund key returns the fallback without touching the inner
		// language map.
		if (!dataCache.getFundMlcMap().containsKey(key)) {
			return alternativeText;
		}

		// A present key is assumed to map to a non-null language map; a missing language yields
		// null here and falls back below.
		FundMlcDTO mlcDTO = dataCache.getFundMlcMap().get(key).get(language);

		if (mlcDTO == null) {
			return alternativeText;
		} else {
			return mlcDTO.getLabel();
		}
	}

	/**
	 * Runs in a read-only transaction and passes every argument straight to the DAO, returning its
	 * single row as it is. Unlike the table methods it catches nothing, so DAO exceptions reach
	 * the caller, and no titles or totals are added.
	 */
	@Override
	@Transactional(readOnly = true)
	public LivingtablesDTO getLivingtablesDataB7ForSimplifiedBudget(
			Integer projectId, ReportControlRole reportControlRole,
			String language, Integer partnerId, Integer partnerReportId,
			Integer financeReportId, Integer periodId, Integer periodNr,
			boolean hasFinanceReport, String inactiveStates) {
		return invoiceDAO.getLivingtablesDataB7ForSimplifiedBudget(projectId, reportControlRole, language, partnerId, partnerReportId, financeReportId, periodId, periodNr, hasFinanceReport, inactiveStates);
	}
}
