package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.composite.LivingtablesDTO;
import at.plot.eMS.commons.enums.ReportControlRole;

import java.util.List;
import java.util.Map;

/**
 * Every method takes the project, control role, language, partner, partner report, finance
 * report, hasFinanceReport and inactiveStates. B7 adds a period id and number. The B5.2 and B5.3 tables come back as
 * maps of lists keyed by String. The simplified-budget B7 variant returns a single row, the total,
 * instead of a list.
 */
public interface ILivingtablesService {
    /**
     * Get living table data for B1 LT.
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @return Ordered by periodId, partnerId, desc(budgetLineId)
     */
    List<LivingtablesDTO> getLivingtablesDataB1(Integer projectId, ReportControlRole controlRole, String language, Integer partnerId,
                                                Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);


    /**
     * Get living table data for B2 LT.
     * Lines can contain infos about budgetLine, periodId, link. When link is set, budgetLine will be null.
     * Order: by periodId, link
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @return Ordered by periodId, partnerId, desc(budgetLineId), subbudgetlineid
     */
    List<LivingtablesDTO> getLivingtablesDataB2(Integer projectId, ReportControlRole controlRole, String language, Integer partnerId,
                                                Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);


    /**
     * Get living table data for B3 LT.
     *
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @return Ordered by periodId, partnerId, desc(budgetLineId)
     */
    List<LivingtablesDTO> getLivingtablesDataB3(Integer projectId, ReportControlRole controlRole, String language, Integer partnerId,
                                                Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);

    /**
     * Get living table data for B4 LT.
     *
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @param inactiveStates
     * @return
     */
    List<LivingtablesDTO> getLivingtablesDataB4(Integer projectId, ReportControlRole controlRole, String language, Integer partnerId,
                                                Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);

    /**
     * Get living table data for B5.1 LT.
     * Lines are for the partners outside (true) or inside (false) the programme area, or for all partners (null).
     * The last line is the total of all funds.
     * @param projectId
     * @param controlRole
     * @param language
     * @param outsideProgrammearea true for partners outside the programme area, false for inside, null for all
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @return budgetLineName will be empty in other line (to fill with description). Total line will have displayOrder set in budgetLineName.
     */
    List<LivingtablesDTO> getLivingtablesDataB5_1(Integer projectId, ReportControlRole controlRole, String language, Boolean outsideProgrammearea,
                                                  Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);

    /**
     * Get living table data for B5.2 LT.
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @return Ordered by periodId, partnerId, desc(budgetLineId)
     */
    Map<String, List<LivingtablesDTO>> getLivingtablesDataB5_2(Integer projectId, ReportControlRole controlRole, String language,
                                                               Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);


    /**
     * Get living table data for B5.3 LT.
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @return Ordered by periodId, partnerId
     */
    Map<String, List<LivingtablesDTO>> getLivingtablesDataB5_3(Integer projectId, ReportControlRole controlRole, String language,
                                                               Integer partnerId, Integer partnerReportId, Integer financeReportId, boolean hasFinanceReport, String inactiveStates);

    /**
     * Data for living tables B6.3 - Investments
     *
     * @param projectId   the id of the project we want to find the tables for
     * @param controlRole the role of the currently persisted user
     * @param language    language of the user
     * @param partnerId   the id of the partner we want to create the report for (submitting partner)
     * @param partnerReportId the id of the partner report
     * @param financeReportId the id of the finance report
     * @return Ordered by partnerId
     */
    List<LivingtablesDTO> getLivingtablesDataB6_3(
            Integer projectId,
            ReportControlRole controlRole,
            String language,
            Integer partnerId,
            Integer partnerReportId,
            Integer financeReportId,
            boolean hasFinanceReport,
            String inactiveStates);

    /**
     * Data for living tables B6.4 - Investments
     *
     * @param projectId   the id of the project we want to find the tables for
     * @param controlRole the role of the currently persisted user
     * @param language    language of the user
     * @param partnerId   the id of the partner we want to create the report for (submitting partner)
     * @param partnerReportId the id of the partner report
     * @param financeReportId the id of the finance report
     * @return Ordered by partnerId
     */
    List<LivingtablesDTO> getLivingtablesDataB6_4(
            Integer projectId,
            ReportControlRole controlRole,
            String language,
            Integer partnerId,
            Integer partnerReportId,
            Integer financeReportId,
            boolean hasFinanceReport,
            String inactiveStates);

    /**
     * Data for living tables B6.5 - Investments
     *
     * @param projectId   the id of the project we want to find the tables for
     * @param controlRole the role of the currently persisted user
     * @param language    language of the user
     * @param partnerId   the id of the partner we want to create the report for (submitting partner)
     * @param partnerReportId the id of the partner report
     * @param financeReportId the id of the finance report
     * @return Ordered by partnerId
     */
    List<LivingtablesDTO> getLivingtablesDataB6_5(
            Integer projectId,
            ReportControlRole controlRole,
            String language,
            Integer partnerId,
            Integer partnerReportId,
            Integer financeReportId,
            boolean hasFinanceReport,
            String inactiveStates);

    /**
     * Get living table data for B7 LT.
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @param periodId
     * @param periodNr
     * @return Ordered by budgetLineId, subBudgetLineId, workPackageId, subBudgetLineAdditionId, periodId
     */
    List<LivingtablesDTO> getLivingtablesDataB7(Integer projectId, ReportControlRole controlRole, String language,
                                                Integer partnerId, Integer partnerReportId, Integer financeReportId, Integer periodId,
                                                Integer periodNr, boolean hasFinanceReport, String inactiveStates);

    /**
     * Find total budget (distributed costs) in living table data for B7 LT.
     * @param projectId
     * @param controlRole
     * @param language
     * @param partnerId
     * @param partnerReportId
     * @param financeReportId
     * @param periodId
     * @param periodNr
     */
    LivingtablesDTO getLivingtablesDataB7ForSimplifiedBudget(Integer projectId, ReportControlRole controlRole, String language,
                                                Integer partnerId, Integer partnerReportId, Integer financeReportId, Integer periodId,
                                                Integer periodNr, boolean hasFinanceReport, String inactiveStates);
}
