package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The map passed to these methods is the budget overview that gets filled in, keyed by String.
 * getBudgetOverviewDTO searches this map or creates an entry in it, so the single-line and
 * workpackage calculations change the caller's map as well as returning the complete overview.
 * calculateBudget overwrites the application's existing budget rather than merging into it. Every
 * amount is returned as a BigDecimal, and getPercentage is the only method here that returns text.
 */
public interface ICalculateBudgetService {

    /**
     * This method will overwrite the budget of an application.
     *
     * @param application the application where the budget should be calculated.
     */
    void calculateBudget(ApplicationDTO application);

    /**
     * All dependencies on a budgetline will get calculated.
     *
     * @param budgetOverviewMap
     * @param projectId
     * @param budgetLineId
     * @param workpackageId
     * @param partnerId
     * @param periods
     * @return the complete budgetOverview.
     */
    List<BudgetOverviewDTO> calculateSingelBudgetLine(Map<String, BudgetOverviewDTO> budgetOverviewMap,
        Integer projectId, Integer budgetLineId, Integer workpackageId, Integer partnerId,
        List<PeriodDTO> periods);

    /**
     * All dependencies on a workpackage will get calculated.
     *
     * @param budgetOverviewMap   the budgetOverview to fill
     * @param projectId           the project.
     * @param partnerId           the partner.
     * @param workpackageId       the workpackage.
     * @param periodDTOList       the periods.
     * @return the complete budgetOverview.
     */
    List<BudgetOverviewDTO> calculateSingleWorkpackageTotal(Map<String, BudgetOverviewDTO> budgetOverviewMap,
        Integer projectId, Integer partnerId, Integer workpackageId, List<PeriodDTO> periodDTOList);

    /**
     * Search the budget overview for a project, partner, workpackage, period, budget line and sub budget line, or
     * create a new one.
     *
     * @param budgetOverviewMap the budgetOverview to fill
     * @param projectId         the project.
     * @param partnerId         the partner.
     * @param workpackageId     the workpackage.
     * @param periodId          the period.
     * @param budgetLineId      the budgetline.
     * @param subBudgetLineId   the subbudgetline.
     * @return the budgetOverviewDTO for the budget.
     */
    BudgetOverviewDTO getBudgetOverviewDTO(Map<String, BudgetOverviewDTO> budgetOverviewMap, Integer projectId,
        Integer partnerId, Integer workpackageId, Integer periodId, Integer budgetLineId, Integer subBudgetLineId);

    /**
     * Calculates the Total Sum of all Partners for one project.
     *
     * @param partners
     * @param budgetOverviewMap
     * @param projectId
     */
    BigDecimal calculateTotalSum(final List<PartnerDTO> partners, final Map<String, BudgetOverviewDTO> budgetOverviewMap,
                                 final Integer projectId);

    /**
     * Calculates the Total Cofin Sum for one project.
     *
     * @param partners
     * @param budgetOverviewMap
     * @param projectId
     */
    BigDecimal calculateTotalCofinSum(final List<PartnerDTO> partners, final Map<String, BudgetOverviewDTO> budgetOverviewMap,
                                      final Integer projectId);

    /**
     * Calculates all private contributions of a single partner.
     *
     * @param partner
     */
    BigDecimal calcPrivateContribution(final PartnerDTO partner);

    /**
     * Calculates all private contributions of all partners.
     *
     * @param partners
     */
    BigDecimal calcPrivateContributions(final List<PartnerDTO> partners);

    /**
     * Calculates all total public contributions of a single partner.
     *
     * @param partner
     */
    BigDecimal calcTotalPublicContribution(final PartnerDTO partner);

    /**
     * Calculates all total public contributions of all partners.
     *
     * @param partners
     */
    BigDecimal calcTotalPublicContributions(final List<PartnerDTO> partners);

    /**
     * Calculates all total contributions of a single partner.
     *
     * @param partner
     */
    BigDecimal calcTotalContribution(final PartnerDTO partner);

    /**
     * Calculates all total contributions of all partners.
     *
     * @param partners
     */
    BigDecimal calcTotalContributions(final List<PartnerDTO> partners);

    /**
     * Gets the percentage of the numerator in relation to the denominator as text.
     *
     * @param numerator
     * @param denominator
     */
    String getPercentage(final BigDecimal numerator, final BigDecimal denominator);

    /**
     * Gets all cofin values from a sub budget line.
     *
     * @param partners
     * @param cofinType
     * @param wpId
     * @param perId
     * @param blId
     * @param budgetOverviewMap
     * @param projectId
     * @return
     */
    BigDecimal getCofinSum(final List<PartnerDTO> partners, final String cofinType,
                           final Integer wpId, final Integer perId, final Integer blId,
                           final Map<String, BudgetOverviewDTO> budgetOverviewMap, final Integer projectId);

    /**
     * Gets all cofink values from a sub budget line.
     *
     * @param partners
     * @param cofinType
     * @return
     */
    BigDecimal getCofinInkindSum(final List<PartnerDTO> partners, final String cofinType);

    /**
     * Gets all inkind values from a sub budget line.
     *
     * @param partners
     * @return
     */
    BigDecimal getInkindSum(final List<PartnerDTO> partners);

    /**
     * This is the numeric counterpart of getPercentage. It takes the same numerator and
     * denominator but returns the ratio as a BigDecimal instead of formatted text. Use it when the
     * percentage must be compared or added up rather than displayed.
     */
    BigDecimal getPercentageBD(final BigDecimal numerator, final BigDecimal denominator);

    /**
     * Automatically calculate the budgetlines that are automatically counted as a public contribution for one partner.
     *
     * @param partner The Partner whose budget is calculated
     */
    BigDecimal calcAutomaticPublicContribution(final PartnerDTO partner);

    /**
     * Calculate the public contribution for one partner by adding the total public contribution and the automatically
     * as public counted budget lines.
     *
     * @param partner The Partner whose budget is calculated
     */
    BigDecimal calcPublicContribution(final PartnerDTO partner);

    /**
     * Automatically calculate the budgetlines that are automatically counted as a public contribution for all partners.
     *
     * @param partners
     */
    BigDecimal calcAutomaticPublicContributions(final List<PartnerDTO> partners);

    /**
     * Calculate the public contribution for all partners by adding the total public contribution and the automatically
     * as public counted budget lines.
     *
     * @param partners
     */
    BigDecimal calcPublicContributions(final List<PartnerDTO> partners);

    /**
     * Calculates the percentual amount of the sum of the given private contribution amounts.
     *
     * @param privateContributions
     */
    BigDecimal calcPrivateContributionPercentage(final List<PrivateContributionDTO> privateContributions);

    /**
     * Calculates the percentual amount of the sum of the given private contribution amounts.
     *
     * @param privateContributions
     */
    BigDecimal calcPublicContributionPercentage(final List<PrivateContributionDTO> privateContributions);

    /**
     * Sorts directly the subbudgetlines of a budgetline to the intended order.
     *
     * @param subBudgetLines list of subbudgetlines which should be sorted
     */
    void sortSubbudgetLineList(final List<SubBudgetLineDTO> subBudgetLines);
}
