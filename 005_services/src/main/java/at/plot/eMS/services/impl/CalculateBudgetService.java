/*
 * Builds and queries a flat map of budget totals for a funding application. calculateBudget walks
 * each partner's sub budget line entries and sums them by partner, workpackage, period, budget
 * line and sub budget line. It adds staff and office flat-rate amounts and stores one
 * BudgetOverviewDTO per combination under a dash-joined key. All other readers of that map rebuild
 * the same key through createBudgetOverviewKey, so writers and readers must agree on its six-part
 * layout. Net revenue is kept in separate sums and left out of the project total, and a second
 * group of methods sums partner contributions, co-financing and in-kind amounts using flags from
 * the data cache.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton service that keeps no per-call state in fields: every running sum lives in
 * local maps of calculateBudget, and the static comparators hold no state, so calls on different
 * applications never share totals.
 */
@Service("calculateBudgetService")
public class CalculateBudgetService implements ICalculateBudgetService, Serializable {

    private static final long serialVersionUID = 6086246102720821195L;

    /**
     * Supplies the rounding mode for every division here, and the rounding places for all of them
     * except getPercentageBD, which fixes two places.
     */
    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Supplies the project's sub budget lines together with their budget entries, and the extra
     * period used when the call works with a simplified budget.
     */
    @Autowired
    private IPartnerService partnerService;

    /**
     * Deletes and saves the stored budget rows when a recalculation is requested, and loads the
     * periods when the project object carries none.
     */
    @Autowired
    private IProjectService projectService;

    /**
     * Shared lookup of budget line definitions and legal statuses; the iteration order of its
     * budget line map decides the order in which lines are processed, including the staff and
     * office flat-rate lines.
     */
    @Autowired
    private IDataCache dataCache;

    private static final Comparator<BudgetOverviewDTO> comparatorBudgetLine = new Comparator<BudgetOverviewDTO>() {
        @Override
        public int compare(BudgetOverviewDTO d, BudgetOverviewDTO d1) {
            return d.getBudgetlineId().compareTo(d1.getBudgetlineId());
        }
    };

    /**
     * Orders workpackages by number and puts those without a number first; for example numbers
     * null, 2, 1 sort to null, 1, 2.
     */
    private static final Comparator<WorkpackageDTO> comparatorWorkpackage = new Comparator<WorkpackageDTO>() {
        @Override
        public int compare(WorkpackageDTO d, WorkpackageDTO d1) {
            if (d.getNumber() == null) {
                if (d1.getNumber() == null) {
                    return 0;
                } else {
                    return -1;
                }
            } else if (d1.getNumber() == null) {
                return 1;
            }
            return d.getNumber().compareTo(d1.getNumber());
        }
    };

    /**
     * Orders budget entries by the number of their period; an entry that is null or has no period
     * compares equal to anything, and a present period must carry a non-null number.
     */
    private static final Comparator<BudgetDTO> comparatorBudgetDTO = new Comparator<BudgetDTO>() {
        @Override
        public int compare(BudgetDTO d, BudgetDTO d1) {
            if (d == null || d1 == null || d.getPeriod() == null || d1.getPeriod() == null) {
                return 0;
            }
            return d.getPeriod()
                    .getPeriodNumber()
                    .compareTo(d1.getPeriod().getPeriodNumber());
        }
    };

    /**
     * Orders sub budget lines by description; when either line has no budget line the two compare
     * equal, otherwise descriptions are compared directly and must therefore be non-null.
     */
    private static final Comparator<SubBudgetLineDTO> comparatorSubBudgetLine = new Comparator<SubBudgetLineDTO>() {
        @Override
        public int compare(SubBudgetLineDTO d, SubBudgetLineDTO d1) {
            if (d.getBudgetLineDTO() == null || d1.getBudgetLineDTO() == null) {
                return 0;
            }
            return d.getDescription().compareTo(d1.getDescription());
        }
    };
    
    
    /**
     * Sorts the sub budget lines in place, then sorts each line's own budget entry list by period
     * number, so every line must return a non-null, modifiable entry list.
     */
    @Override
    public void sortSubbudgetLineList(List<SubBudgetLineDTO> list) {
        Collections.sort(list, comparatorSubBudgetLine);
        for (SubBudgetLineDTO dto : list) {
            Collections.sort(dto.getBudgetDTOList(), comparatorBudgetDTO);
        }
    }

    
    
    /**
     * Rebuilds the application's budget overview map from scratch in two passes over the partners.
     * The first pass reads raw budget entries into nested running-sum maps. The second turns those
     * sums into rows, computes staff and office flat rates and rolls everything up to partner,
     * workpackage and project level. Rows are stored with put on a key, so a later put with the
     * same key replaces an earlier one, and several project-level rows rely on this. When the
     * project is flagged for recalculation, the stored budget is deleted first and the full row
     * set is saved at the end.
     */
    @Override
    public void calculateBudget(ApplicationDTO appDTO) {

        // Ids of every cached budget line except net revenue; they seed the ordinary budget line
        // sums, so net revenue never enters those totals.
        List<Integer> budgetLineDTOIdList = this.loadBudgetLineIdList();
        ProjectDTO project = appDTO.getProject();
        Integer projectId = project.getId();
        // The stored rows are removed up front and replaced by the save at the end of the method,
        // which is guarded by the same flag.
        if (Boolean.TRUE.equals(appDTO.getProject()
                .isRecalculate())) {
            projectService.deleteBudget(projectId);
        }
        // A fresh map, so rows from an earlier calculation never survive; everything below writes
        // into this map.
        appDTO.setBudgetOverviewDTOList(new HashMap<String, BudgetOverviewDTO>());

        // Project-wide sums across all partners, keyed by budget line or workpackage; nothing adds
        // to them before the second pass.
        Map<Integer, CalculateHelper> totalPeriodPerBudgetLinePerProject = new HashMap<Integer, CalculateHelper>();
        Map<Integer, CalculateHelper> totalPeriodPerWorkpackagePerProject = new HashMap<Integer, CalculateHelper>();
        Map<Integer, CalculateHelper> totalBudgetLinePerWorkpackagePerProject = new HashMap<Integer, CalculateHelper>();

        project = appDTO.getProject();
        projectId = project.getId();
        List<Integer> partnerIdList = new ArrayList<Integer>();
        List<PartnerDTO> partnerList = project.getPartners();
        for (PartnerDTO partnerDTO : partnerList) {
            partnerIdList.add(partnerDTO.getId());
        }
        List<PeriodDTO> periodDTOList;
        // Copied when taken from the project, so appending the simplified-budget period below does
        // not alter the project's own period list.
        if (project.getPeriods() == null) {
            periodDTOList = projectService.loadPeriodDTOList(projectId);
        } else {
            periodDTOList = new ArrayList<PeriodDTO>(project.getPeriods());
        }
        // The application call must be present. For a simplified budget, the extra period from the
        // partner service joins the list, so its id is seeded into every period sum like any other
        // period.
        if (appDTO.getProject()
                .getApplicationCall()
                .isUsesimplifiedbudget()) {
            PeriodDTO simpl = partnerService.getPeriodForSimplifiedBudget(projectId);
            if (simpl != null) {
                periodDTOList.add(simpl);
            }

        }
        List<Integer> periodDTOIdList = new ArrayList<Integer>();
        for (PeriodDTO dto : periodDTOList) {
            periodDTOIdList.add(dto.getId());
        }
        List<WorkpackageDTO> workpackageDTOList = project.getWorkpackages();
        List<Integer> workpackageDTOIdList = new ArrayList<Integer>();
        // Sorts the project's own workpackage list in place; the id list and all later workpackage
        // loops follow this number order.
        Collections.sort(workpackageDTOList, this.comparatorWorkpackage);
        for (WorkpackageDTO dto : workpackageDTOList) {
            workpackageDTOIdList.add(dto.getId());
        }

        List<SubBudgetLineDTO> subBudgetLineDTOList = new ArrayList<SubBudgetLineDTO>();
        List<Integer> subBudgetLineDTOIdList = new ArrayList<Integer>();
        // Replaces the empty list created above with the project's sub budget lines; ids are
        // collected before sorting, so the id list keeps the service's order.
        subBudgetLineDTOList = partnerService.loadSubBudgetLineDTOList(projectId);
        for (SubBudgetLineDTO dto : subBudgetLineDTOList) {
            subBudgetLineDTOIdList.add(dto.getId());
        }
        // This call also sorts each sub budget line's budget entries by period number.
        this.sortSubbudgetLineList(subBudgetLineDTOList);

        // Recomputed near the end of the method from the project budget line totals.
        BigDecimal totalProject = new BigDecimal(0);

        Map<Integer, CalculateHelper> totalWorkpackage = new HashMap<Integer, CalculateHelper>();
        // Running sum per partner. The first pass adds raw entries here, but the second pass
        // overwrites each partner's value with the sum of its budget line totals, which includes
        // flat-rate amounts.
        CalculateHelper totalPartner = new CalculateHelper(partnerIdList);

        Map<Integer, BigDecimal> totalPeriodPerProject = new HashMap<Integer, BigDecimal>();
        Map<Integer, BigDecimal> totalBudgetLinePerProject = new HashMap<Integer, BigDecimal>();
        Map<Integer, BigDecimal> totalWorkpackagePerProject = new HashMap<Integer, BigDecimal>();

        // Net revenue is summed separately at project, workpackage and partner level; these maps
        // get a key only once a net revenue entry is found, so readers fall back to zero.
        BigDecimal totalNetRevenue = new BigDecimal(0);
        Map<Integer, BigDecimal> totalNetRevenuePerWorkpackage = new HashMap<Integer, BigDecimal>();
        Map<Integer, BigDecimal> totalNetRevenuePerPartner = new HashMap<Integer, BigDecimal>();

        // Per-partner sums that the second pass fills; both are seeded again at the start of each
        // partner's second-pass iteration.
        Map<Integer, CalculateHelper> totalBudgetLinePerPartner = new HashMap<Integer, CalculateHelper>();
        Map<Integer, CalculateHelper> totalPeriodPerPartner = new HashMap<Integer, CalculateHelper>();
        // Outer key partner, inner key budget line, value a period-to-amount sum; the net revenue
        // twin holds only the net revenue line.
        Map<Integer, Map<Integer, CalculateHelper>> totalPeriodPerBudgetLinePerPartner = new HashMap<Integer, Map<Integer, CalculateHelper>>();
        Map<Integer, Map<Integer, CalculateHelper>> totalNetRevenuePeriodPerBudgetLinePerPartner = new HashMap<Integer, Map<Integer, CalculateHelper>>();

        // Keyed by workpackage alone and re-seeded for each partner and workpackage in the second
        // pass, so they hold one partner's figures at a time.
        Map<Integer, CalculateHelper> totalPeriodPerWorkpackage = new HashMap<Integer, CalculateHelper>();
        Map<Integer, CalculateHelper> totalBudgetLinePerWorkpackage = new HashMap<Integer, CalculateHelper>();
        Map<Integer, Map<Integer, CalculateHelper>> totalBudgetLinePerWorkpackagePerPartner = new HashMap<Integer, Map<Integer, CalculateHelper>>();
        // Partner, then workpackage, then budget line, then period: the deepest sums, filled from
        // raw entries in the first pass and read in the second.
        Map<Integer, Map<Integer, Map<Integer, CalculateHelper>>> totalPeriodPerBudgetLinePerWorkpackagePerPartner = new HashMap<Integer, Map<Integer, Map<Integer, CalculateHelper>>>();
        Map<Integer, Map<Integer, Map<Integer, CalculateHelper>>> netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner = new HashMap<Integer, Map<Integer, Map<Integer, CalculateHelper>>>();
        Map<Integer, Map<Integer, CalculateHelper>> netRevenueBudgetLinePerWorkpackagePerPartner = new HashMap<Integer, Map<Integer, CalculateHelper>>();

        // Partner to budget line to sub budget line total, and partner to sub budget line to
        // period total.
        Map<Integer, Map<Integer, CalculateHelper>> totalSubBudgetLinePerBudgetLinePerPartner = new HashMap<Integer, Map<Integer, CalculateHelper>>();
        Map<Integer, Map<Integer, CalculateHelper>> totalPeriodPerPartnerPerSubBudgetLine = new HashMap<Integer, Map<Integer, CalculateHelper>>();

        // Create HelperMaps
        for (PartnerDTO partner : partnerList) {
            // Every nested map is seeded with zero for each id it will be read with, because the
            // code below reads a value and calls add on it; an id missing from a seed list reads
            // as null and the add fails.
            Integer partnerId = partner.getId();
            totalBudgetLinePerWorkpackagePerPartner.put(partnerId, new HashMap<Integer, CalculateHelper>());
            netRevenueBudgetLinePerWorkpackagePerPartner.put(partnerId, new HashMap<Integer, CalculateHelper>());

            totalPeriodPerBudgetLinePerWorkpackagePerPartner.put(partnerId, new HashMap<Integer, Map<Integer, CalculateHelper>>());
            netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner.put(partnerId, new HashMap<Integer, Map<Integer, CalculateHelper>>());
            totalPeriodPerBudgetLinePerPartner.put(partnerId, new HashMap<Integer, CalculateHelper>());
            totalNetRevenuePeriodPerBudgetLinePerPartner.put(partnerId, new HashMap<Integer, CalculateHelper>());
            totalWorkpackage.put(partnerId, new CalculateHelper(workpackageDTOIdList));
            totalPeriodPerPartnerPerSubBudgetLine.put(partnerId, new HashMap<Integer, CalculateHelper>());
            totalSubBudgetLinePerBudgetLinePerPartner.put(partnerId, new HashMap<Integer, CalculateHelper>());

            for (Integer budgetLineId : budgetLineDTOIdList) {
                List<Integer> subBudgetLineForBudgetLineList = new ArrayList<Integer>();
                // Collect the partner's Subbudgetlines for BudgetLineId
                for (SubBudgetLineDTO dto : subBudgetLineDTOList) {
                    // Each sub budget line must carry a budget line and a partner with ids.
                    if (dto.getBudgetLineDTO()
                            .getId()
                            .equals(budgetLineId) && partnerId.equals(dto.getPartnerDTO()
                            .getId())) {
                        subBudgetLineForBudgetLineList.add(dto.getId());
                    }
                }

                totalPeriodPerBudgetLinePerPartner.get(partnerId)
                        .put(budgetLineId, new CalculateHelper(periodDTOIdList));
                totalSubBudgetLinePerBudgetLinePerPartner.get(partnerId)
                        .put(budgetLineId, new CalculateHelper(subBudgetLineForBudgetLineList));
            }
            // Seeded for every sub budget line of the project, not only this partner's, so the
            // rows written later cover each partner and sub budget line pair, with zero where the
            // partner has no entries.
            for (SubBudgetLineDTO dto : subBudgetLineDTOList) {
                totalPeriodPerPartnerPerSubBudgetLine.get(partnerId)
                        .put(dto.getId(), new CalculateHelper(periodDTOIdList));
            }

            for (WorkpackageDTO work : workpackageDTOList) {
                Integer workId = work.getId();
                // These project-wide helpers are re-created for each partner, which keeps them at
                // zero because nothing adds to them until the second pass.
                totalPeriodPerWorkpackagePerProject.put(workId, new CalculateHelper(periodDTOIdList));
                totalBudgetLinePerWorkpackagePerProject.put(workId, new CalculateHelper(budgetLineDTOIdList));
                totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                        .put(workId, new CalculateHelper(budgetLineDTOIdList));
                // Unlike the helper just above, this one is seeded with all cached budget line ids
                // including net revenue, because the net revenue branch below reads the net
                // revenue line from it.
                netRevenueBudgetLinePerWorkpackagePerPartner.get(partnerId)
                        .put(workId,
                                new CalculateHelper(new ArrayList<Integer>(dataCache.getBudgetLineMap()
                                        .keySet())));
                totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                        .put(workId, new HashMap<Integer, CalculateHelper>());
                netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                        .put(workId, new HashMap<Integer, CalculateHelper>());
                totalBudgetLinePerWorkpackage.put(workId, new CalculateHelper(budgetLineDTOIdList));
                totalPeriodPerWorkpackage.put(workId, new CalculateHelper(periodDTOIdList));

                for (BudgetLineDTO budgetLineDTO : dataCache.getBudgetLineMap()
                        .values()) {
                    Integer budgetLineId = budgetLineDTO.getId();
                    // Net revenue gets period sums only in the net revenue maps and every other
                    // line only in the ordinary maps, so the second pass must read each line from
                    // the matching map.
                    if (this.isNetRevenue(budgetLineId)) {
                        netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                .get(workId)
                                .put(budgetLineId, new CalculateHelper(periodDTOIdList));
                        totalNetRevenuePeriodPerBudgetLinePerPartner.get(partnerId)
                                .put(budgetLineId, new CalculateHelper(periodDTOIdList));
                    } else {
                        totalPeriodPerBudgetLinePerProject.put(budgetLineDTO.getId(), new CalculateHelper(periodDTOIdList));
                        totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                .get(workId)
                                .put(budgetLineId, new CalculateHelper(periodDTOIdList));
                    }
                }

                // Only this partner's sub budget lines are summed for this workpackage.
                for (SubBudgetLineDTO subBudgetDto : subBudgetLineDTOList) {
                    if (!subBudgetDto.getPartnerDTO()
                            .getId()
                            .equals(partnerId)) {
                        continue;
                    }
                    Integer budgetLineId = subBudgetDto.getBudgetLineDTO()
                            .getId();
                    // Entries on a line the partner takes as a flat rate are ignored: the staff or
                    // office amount is computed in the second pass from the other lines, so the
                    // partner's own entries on that line reach no total.
                    if ((Boolean.TRUE.equals(partner.getFlatStaff()) && this.isStaffFunction(budgetLineId)) || (Boolean.TRUE.equals(partner.getFlatOffice()) && this.isOffice(budgetLineId))) {
                        continue;
                    }

                    // Per-period and overall sums for this sub budget line within this
                    // workpackage, started fresh for each sub budget line.
                    Map<Integer, BigDecimal> periodenMapTotalPerSubbudgetLine = new HashMap<Integer, BigDecimal>();
                    BigDecimal subBudgetLineTotal = new BigDecimal(0);

                    // Only entries booked on this workpackage and this partner count; each entry
                    // must carry a workpackage id, a partner id, a period and a total.
                    for (BudgetDTO budgetDTO : subBudgetDto.getBudgetDTOList()) {
                        if (!budgetDTO.getWorkpackageId()
                                .equals(workId) || !budgetDTO.getPartnerId()
                                .equals(partnerId)) {
                            continue;
                        }
                        BigDecimal amount = budgetDTO.getTotal();
                        Integer periodId = budgetDTO.getPeriod()
                                .getId();

                        // Net revenue is recognised here by the budget line's key and elsewhere by
                        // id, and both must denote the same line for its seeded sums to exist. Net
                        // revenue entries feed only the net revenue sums. All other entries feed
                        // the line total for partner and workpackage, the partner total, the
                        // period sum for the line and the sub budget line's own sums.
                        if (this.isNetRevenue(subBudgetDto.getBudgetLineDTO()
                                .getKey())) {
                            totalNetRevenue = totalNetRevenue.add(amount);

                            if (totalNetRevenuePerPartner.containsKey(partnerId)) {
                                BigDecimal helpAmountNetRevenuePerPartner = totalNetRevenuePerPartner.get(partnerId);
                                helpAmountNetRevenuePerPartner = helpAmountNetRevenuePerPartner.add(amount);
                                totalNetRevenuePerPartner.put(partnerId, helpAmountNetRevenuePerPartner);
                            } else {
                                totalNetRevenuePerPartner.put(partnerId, amount);
                            }

                            if (totalNetRevenuePerWorkpackage.containsKey(workId)) {
                                BigDecimal helpAmountNetRevenuePerWorkpackage = totalNetRevenuePerWorkpackage.get(workId);
                                helpAmountNetRevenuePerWorkpackage = helpAmountNetRevenuePerWorkpackage.add(amount);
                                totalNetRevenuePerWorkpackage.put(workId, helpAmountNetRevenuePerWorkpackage);
                            } else {
                                totalNetRevenuePerWorkpackage.put(workId, amount);
                            }

                            // Fill Helpstructure for Period per BudgetLine per
                            // Partner per Workpackage
                            BigDecimal helpAmountPeriodPerBudgetLine = netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .get(budgetLineId)
                                    .map
                                    .get(periodId);
                            // The entry's period must be one of the seeded periods, or the lookup
                            // above yields null and this add throws.
                            helpAmountPeriodPerBudgetLine = helpAmountPeriodPerBudgetLine.add(amount);
                            netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .get(budgetLineId)
                                    .map
                                    .put(periodId, helpAmountPeriodPerBudgetLine);

                            // Running net revenue total for this line, partner and workpackage,
                            // later written as the net revenue line total row.
                            BigDecimal helpAmountTotalBudgetLine = netRevenueBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .map
                                    .get(budgetLineId);
                            helpAmountTotalBudgetLine = helpAmountTotalBudgetLine.add(amount);
                            netRevenueBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .map
                                    .put(budgetLineId, helpAmountTotalBudgetLine);
                        } else {

                            // Fill Helpstructure for Budgetline per Partner per
                            // Workpackage
                            BigDecimal helpAmountTotalBudgetLine = totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId).map.get(budgetLineId);
                            helpAmountTotalBudgetLine = helpAmountTotalBudgetLine.add(amount);
                            totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId).map.put(budgetLineId, helpAmountTotalBudgetLine);

                            // Fill Helpstructure for Total Partner
                            BigDecimal helpAmountTotalPartner = totalPartner.map.get(partnerId);
                            helpAmountTotalPartner = helpAmountTotalPartner.add(amount);
                            totalPartner.map.put(partnerId, helpAmountTotalPartner);

                            // Fill Helpstructure for Period per BudgetLine per
                            // Partner per Workpackage
                            BigDecimal helpAmountPeriodPerBudgetLine = totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .get(budgetLineId)
                                    .map
                                    .get(periodId);
                            helpAmountPeriodPerBudgetLine = helpAmountPeriodPerBudgetLine.add(amount);
                            totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .get(budgetLineId)
                                    .map
                                    .put(periodId, helpAmountPeriodPerBudgetLine);

                            // Net revenue entries never reach these sub budget line sums, so a net
                            // revenue sub budget line ends with no period rows and a zero total
                            // row.
                            subBudgetLineTotal = subBudgetLineTotal.add(amount);

                            if (periodenMapTotalPerSubbudgetLine.containsKey(periodId)) {
                                BigDecimal helpAmountTotalPeriod = periodenMapTotalPerSubbudgetLine.get(periodId);
                                helpAmountTotalPeriod = helpAmountTotalPeriod.add(amount);
                                periodenMapTotalPerSubbudgetLine.put(periodId, helpAmountTotalPeriod);
                            } else {
                                periodenMapTotalPerSubbudgetLine.put(periodId, amount);
                            }
                        }
                    }

                    for (Integer key : periodenMapTotalPerSubbudgetLine.keySet()) {
                        BudgetOverviewDTO dto = new BudgetOverviewDTO();
                        dto.setProject(project);
                        dto.setPartnerId(partnerId);
                        dto.setWorkpackageId(workId);
                        dto.setBudgetlineId(budgetLineId);
                        dto.setSubBudgetLineId(subBudgetDto.getId());
                        dto.setPeriod(this.getPeriodDTO(key, periodDTOList));
                        dto.setAmount(periodenMapTotalPerSubbudgetLine.get(key));
                        dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, key, budgetLineId, subBudgetDto.getId()));
                        appDTO.getBudgetOverviewDTOList()
                                .put(dto.getIdKey(), dto);

                        BigDecimal amountTotalPeriodPerPartnerPerSubBudgetLine = totalPeriodPerPartnerPerSubBudgetLine.get(partnerId)
                                .get(subBudgetDto.getId())
                                .map
                                .get(key);
                        amountTotalPeriodPerPartnerPerSubBudgetLine = amountTotalPeriodPerPartnerPerSubBudgetLine.add(periodenMapTotalPerSubbudgetLine.get(key));
                        totalPeriodPerPartnerPerSubBudgetLine.get(partnerId)
                                .get(subBudgetDto.getId())
                                .map
                                .put(key, amountTotalPeriodPerPartnerPerSubBudgetLine);
                    }
                    // Total row for the sub budget line within the workpackage; it is written even
                    // when no entry matched, with amount zero.
                    BudgetOverviewDTO dto = new BudgetOverviewDTO();
                    dto.setProject(project);
                    dto.setPartnerId(partnerId);
                    dto.setWorkpackageId(workId);
                    dto.setBudgetlineId(budgetLineId);
                    dto.setSubBudgetLineId(subBudgetDto.getId());
                    dto.setAmount(subBudgetLineTotal);
                    dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, null, budgetLineId, subBudgetDto.getId()));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dto.getIdKey(), dto);
                    // The helper is null when the sub budget line belongs to net revenue, whose id
                    // is not in the seeded budget line list, so such totals are left out.
                    if (totalSubBudgetLinePerBudgetLinePerPartner.get(partnerId)
                            .get(budgetLineId) != null) {
                        BigDecimal amount = totalSubBudgetLinePerBudgetLinePerPartner.get(partnerId)
                                .get(budgetLineId)
                                .map
                                .get(subBudgetDto.getId());
                        amount = amount.add(subBudgetLineTotal);
                        totalSubBudgetLinePerBudgetLinePerPartner.get(partnerId)
                                .get(budgetLineId)
                                .map
                                .put(subBudgetDto.getId(), amount);
                    }

                }
            }
        }
        // Staff flat-rate amounts keyed by partner, workpackage and period; used for the office flat rate
        Map<String, BigDecimal> staffAmountMap = new LinkedHashMap<String,BigDecimal>();
        // Second pass: for each partner and workpackage it turns the period sums into rows,
        // replaces flat-rate lines by their computed amounts and rolls the results up. It reads
        // the first pass's maps, so it runs only after the first pass has finished for every
        // partner.
        for (PartnerDTO partner : partnerList) {
            Integer partnerId = partner.getId();
            // Holds the staff base for the office flat rate; reassigned for each office line and
            // period.
            BigDecimal helpAmountFlatrateStaff =new BigDecimal(0);

            // Seeded fresh for each partner, so they collect only this partner's amounts.
            totalBudgetLinePerPartner.put(partnerId, new CalculateHelper(budgetLineDTOIdList));
            totalPeriodPerPartner.put(partnerId, new CalculateHelper(periodDTOIdList));
            for (WorkpackageDTO work : workpackageDTOList) {
                Integer workId = work.getId();
                // Re-seeded for each partner and workpackage, so these hold this partner's figures
                // only; rows keyed without a partner that are built from them are replaced at the
                // end by project-wide rows with the same key.
                totalBudgetLinePerWorkpackage.put(workId, new CalculateHelper(budgetLineDTOIdList));
                totalPeriodPerWorkpackage.put(workId, new CalculateHelper(periodDTOIdList));
                // Walks every cached budget line, net revenue included, in the cache map's order.
                for (Integer budgetLineId : dataCache.getBudgetLineMap()
                        .keySet()) {
                    if (!this.isNetRevenue(budgetLineId)) {
                        // All seeded periods are visited, those with zero amount included, so a
                        // row or flat amount is produced for every period.
                        for (Integer periodId : totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                .get(workId)
                                .get(budgetLineId).map.keySet()) {

                            BigDecimal amountPerPeriod = totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .get(budgetLineId)
                                    .map
                                    .get(periodId);

                            // A missing flag is turned into false on the partner object itself,
                            // together with the matching budget flag, because the tests below
                            // unbox these Booleans.
                            if (partner.getFlatOffice() == null){
                                partner.setBudOfficeFlat(false);
                                partner.setFlatOffice(false);
                            }
                            if (partner.getFlatStaff() == null){
                                partner.setBudStaffFlat(false);
                                partner.setFlatStaff(false);
                            }
                            
                            // Staff flat rate: the period amount is the sum of all other lines
                            // except net revenue, staff and office, divided by 100 with the
                            // configured rounding, times the partner's staff rate, which must be
                            // set. With other lines summing to 2000, two rounding places and a
                            // rate of 20, that is 20.00 times 20, giving 400.00.
                            if ((partner.getFlatStaff() && this.isStaffFunction(budgetLineId))) {
                                if (!Utils.isEmptyOrFalse(partner.getFlatStaff())) {                                    
                                    BigDecimal percentage = partner.getBudStaffRate();
                                    BigDecimal helpAmountFlatrate = BigDecimal.ZERO;
                                    for (Integer budgetLineId2 : dataCache.getBudgetLineMap()
                                            .keySet()) {
                                        if (!budgetLineId2.equals(BudgetLineTypes.NETREVENUE.getId()) && !budgetLineId2.equals(BudgetLineTypes.STAFF.getId()) && !budgetLineId2.equals(BudgetLineTypes.OFFICE.getId())) {
                                            helpAmountFlatrate = helpAmountFlatrate.add(totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                                    .get(workId)
                                                    .get(budgetLineId2).map.get(periodId));
                                        }
                                    }
                                    amountPerPeriod = helpAmountFlatrate.divide(new BigDecimal(100), this.applicationSettings.getRoundingPlaces()
                                            .intValue(), this.applicationSettings.getRoundingMode())
                                            .multiply(percentage);
                                    // The flat amount stands in for the partner's own entries in
                                    // all period figures below and is added to the line total,
                                    // which started at zero because those entries were skipped in
                                    // the first pass.
                                    BigDecimal amount = totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                            .get(workId).map.get(budgetLineId);
                                    totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                            .get(workId).map.put(budgetLineId, amount.add(amountPerPeriod));                                    
                                    // Stored for the office flat rate of the same partner,
                                    // workpackage and period, under a key such as "3_8_12".
                                    staffAmountMap.put(partnerId+"_"+workId+"_"+periodId, amountPerPeriod);
                                }
                            } else if ((partner.getFlatOffice() && this.isOffice(budgetLineId))) {
                                // Office flat rate: the base is the staff flat amount when staff
                                // is also flat, otherwise the summed staff entries of the period;
                                // the base divided by 100 with the configured rounding is
                                // multiplied by the office rate. A staff base of 400.00 and a rate
                                // of 15 give 4.00 times 15, which is 60.00.
                                if (!Utils.isEmptyOrFalse(partner.getFlatOffice())) {                                    
                                    BigDecimal percentage = partner.getBudOfficeRate();
                                    if (partner.getFlatStaff()) {
                                        // The stored staff amount exists only if the staff line of
                                        // the same period was handled earlier in the loop over
                                        // budget lines; otherwise this yields null and the guard
                                        // below leaves the office amount at its summed value.
                                        helpAmountFlatrateStaff = staffAmountMap.get(partnerId+"_"+workId+"_"+periodId);
                                    } else {
                                        helpAmountFlatrateStaff = BigDecimal.ZERO;
                                        helpAmountFlatrateStaff = helpAmountFlatrateStaff.add(totalPeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                                .get(workId)
                                                .get(BudgetLineTypes.STAFF.getId()).map.get(periodId));
                                    }
                                    if (helpAmountFlatrateStaff !=null){
                                    amountPerPeriod = helpAmountFlatrateStaff.divide(new BigDecimal(100), this.applicationSettings.getRoundingPlaces()
                                            .intValue(), this.applicationSettings.getRoundingMode())
                                            .multiply(percentage);
                                    BigDecimal helpAmountFlatrate = totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                            .get(workId).map.get(budgetLineId);
                                    helpAmountFlatrate = helpAmountFlatrate.add(amountPerPeriod);
                                    totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                            .get(workId).map.put(budgetLineId, helpAmountFlatrate);
                                    }
                                }
                            } else {
                                // Lines without a flat rate get one row per period with the summed
                                // amount, zero included; flat-rate lines get no per-workpackage
                                // period row here.
                                BudgetOverviewDTO dto = new BudgetOverviewDTO();
                                dto.setProject(project);
                                dto.setPartnerId(partnerId);
                                dto.setWorkpackageId(workId);
                                dto.setBudgetlineId(budgetLineId);
                                dto.setPeriod(this.getPeriodDTO(periodId, periodDTOList));
                                dto.setAmount(amountPerPeriod);
                                dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, periodId, budgetLineId, null));
                                appDTO.getBudgetOverviewDTOList()
                                        .put(dto.getIdKey(), dto);
                            }

                            // Fill Helpstructure for Period per BudgetLine per
                            // Project
                            if (totalPeriodPerBudgetLinePerProject.get(budgetLineId).map.containsKey(periodId)) {
                                // The amount chosen above, flat or summed, is added to the
                                // project-wide period sum for the line; the two sums below receive
                                // the same amount for the partner's line and for the workpackage.
                                BigDecimal helpAmountPeriodperBudgetLine = totalPeriodPerBudgetLinePerProject.get(budgetLineId).map.get(periodId);
                                helpAmountPeriodperBudgetLine = helpAmountPeriodperBudgetLine.add(amountPerPeriod);
                                totalPeriodPerBudgetLinePerProject.get(budgetLineId).map.put(periodId, helpAmountPeriodperBudgetLine);
                            } else {
                                totalPeriodPerBudgetLinePerProject.get(budgetLineId).map.put(periodId, amountPerPeriod);
                            }

                            // Fill Helpstructure for Period per BudgetLine per
                            // Partner
                            BigDecimal helpAmountPeriodperBudgetLinePerPartner = totalPeriodPerBudgetLinePerPartner.get(partnerId)
                                    .get(budgetLineId)
                                    .map
                                    .get(periodId);
                            helpAmountPeriodperBudgetLinePerPartner = helpAmountPeriodperBudgetLinePerPartner.add(amountPerPeriod);
                            totalPeriodPerBudgetLinePerPartner.get(partnerId)
                                    .get(budgetLineId)
                                    .map
                                    .put(periodId, helpAmountPeriodperBudgetLinePerPartner);

                            // Fill Helpstructure for Period per Workpackage
                            BigDecimal helpAmountPeriodperWorkpackage = totalPeriodPerWorkpackage.get(workId).map.get(periodId);
                            helpAmountPeriodperWorkpackage = helpAmountPeriodperWorkpackage.add(amountPerPeriod);
                            totalPeriodPerWorkpackage.get(workId).map.put(periodId, helpAmountPeriodperWorkpackage);

                        }

                        // Total row for this partner, workpackage and budget line; for flat-rate
                        // lines it holds the sum of the computed period amounts.
                        Boolean saveToDB = true;

                        if (saveToDB) {
                            BudgetOverviewDTO budgetLineTotal = new BudgetOverviewDTO();
                            budgetLineTotal.setProject(project);
                            budgetLineTotal.setPartnerId(partnerId);
                            budgetLineTotal.setWorkpackageId(workId);
                            budgetLineTotal.setBudgetlineId(budgetLineId);
                            budgetLineTotal.setAmount(totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId).map.get(budgetLineId));
                            budgetLineTotal.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, null, budgetLineId, null));
                            appDTO.getBudgetOverviewDTOList()
                                    .put(budgetLineTotal.getIdKey(), budgetLineTotal);
                        }

                        // Adds the partner's line total into the workpackage line sums, which at
                        // this point hold this partner only.
                        BigDecimal helpAmountBudgetLinePerWorkpackage = totalBudgetLinePerWorkpackage.get(workId).map.get(budgetLineId);
                        helpAmountBudgetLinePerWorkpackage = helpAmountBudgetLinePerWorkpackage.add(totalBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                .get(workId).map.get(budgetLineId));
                        totalBudgetLinePerWorkpackage.get(workId).map.put(budgetLineId, helpAmountBudgetLinePerWorkpackage);
                    } else {
                        // is NetRevenue
                        for (Integer key : netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                .get(workId)
                                .get(budgetLineId).map.keySet()) {
                            // Net revenue gets one row per period from its own sums, and the
                            // period amounts go into the partner's net revenue period sums; the
                            // ordinary period and line totals are untouched, so net revenue stays
                            // out of partner and project totals.
                            BigDecimal amountPerPeriod = netRevenuePeriodPerBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                    .get(workId)
                                    .get(budgetLineId).map.get(key);
                            BudgetOverviewDTO dto = new BudgetOverviewDTO();
                            dto.setProject(project);
                            dto.setPartnerId(partnerId);
                            dto.setWorkpackageId(workId);
                            dto.setBudgetlineId(budgetLineId);
                            dto.setPeriod(this.getPeriodDTO(key, periodDTOList));
                            dto.setAmount(amountPerPeriod);
                            dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, key, budgetLineId, null));
                            appDTO.getBudgetOverviewDTOList()
                                    .put(dto.getIdKey(), dto);

                            BigDecimal helpAmountPeriodperBudgetLinePerPartner = totalNetRevenuePeriodPerBudgetLinePerPartner.get(partnerId)
                                    .get(budgetLineId).map.get(key);
                            helpAmountPeriodperBudgetLinePerPartner = helpAmountPeriodperBudgetLinePerPartner.add(amountPerPeriod);
                            totalNetRevenuePeriodPerBudgetLinePerPartner.get(partnerId)
                                    .get(budgetLineId).map.put(key, helpAmountPeriodperBudgetLinePerPartner);
                        }
                        // Net revenue line total for this partner and workpackage, from the sum
                        // built in the first pass.
                        BudgetOverviewDTO budgetLineTotal = new BudgetOverviewDTO();
                        budgetLineTotal.setProject(project);
                        budgetLineTotal.setPartnerId(partnerId);
                        budgetLineTotal.setWorkpackageId(workId);
                        budgetLineTotal.setBudgetlineId(budgetLineId);
                        budgetLineTotal.setAmount(netRevenueBudgetLinePerWorkpackagePerPartner.get(partnerId)
                                .get(workId).map.get(budgetLineId));
                        budgetLineTotal.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, null, budgetLineId, null));
                        appDTO.getBudgetOverviewDTOList()
                                .put(budgetLineTotal.getIdKey(), budgetLineTotal);
                    }
                }

                // Filling out the periodWorkpackage
                List<BudgetOverviewDTO> helpList = new ArrayList<BudgetOverviewDTO>();
                // Per-period rows for this partner and workpackage, net revenue excluded; each
                // amount is added into the partner's period sums and the project's per-workpackage
                // period sums.
                for (Integer periodId : totalPeriodPerWorkpackage.get(workId).map.keySet()) {
                    BigDecimal amountPerPeriod = totalPeriodPerWorkpackage.get(workId).map.get(periodId);
                    BudgetOverviewDTO dto = new BudgetOverviewDTO();
                    dto.setProject(project);
                    dto.setWorkpackageId(workId);
                    dto.setPartnerId(partnerId);
                    dto.setPeriod(this.getPeriodDTO(periodId, periodDTOList));
                    dto.setAmount(amountPerPeriod);
                    dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, periodId, null, null));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dto.getIdKey(), dto);
                    helpList.add(dto);

                    BigDecimal helpAmountPeriodPerPartner = totalPeriodPerPartner.get(partnerId).map.get(periodId);
                    helpAmountPeriodPerPartner = helpAmountPeriodPerPartner.add(amountPerPeriod);
                    totalPeriodPerPartner.get(partnerId).map.put(periodId, helpAmountPeriodPerPartner);

                    BigDecimal helpAmountPeriodPerWorkpackagePerPartner = totalPeriodPerWorkpackagePerProject.get(workId).map.get(periodId);
                    helpAmountPeriodPerWorkpackagePerPartner = helpAmountPeriodPerWorkpackagePerPartner.add(amountPerPeriod);
                    totalPeriodPerWorkpackagePerProject.get(workId).map.put(periodId, helpAmountPeriodPerWorkpackagePerPartner);
                }

                // Filling out the BudgetLineAmountSumWorkpackage
                helpList = new ArrayList<BudgetOverviewDTO>();
                // Rows keyed by workpackage and line without a partner are rewritten for each
                // partner and replaced at the end by project-wide values under the same key. The
                // amounts feed the partner's workpackage total, the partner's line totals and the
                // project's workpackage line totals.
                for (Integer blId : totalBudgetLinePerWorkpackage.get(workId).map.keySet()) {
                    BigDecimal amountPerBudgetLine = totalBudgetLinePerWorkpackage.get(workId).map.get(blId);
                    BudgetOverviewDTO dto = new BudgetOverviewDTO();
                    dto.setProject(project);
                    dto.setWorkpackageId(workId);
                    dto.setBudgetlineId(blId);
                    dto.setAmount(amountPerBudgetLine);
                    dto.setIdKey(this.createBudgetOverviewKey(projectId, null, workId, null, blId, null));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dto.getIdKey(), dto);
                    helpList.add(dto);

                    BigDecimal helpAmountWorkpackageTotal = totalWorkpackage.get(partnerId).map.get(workId);
                    helpAmountWorkpackageTotal = helpAmountWorkpackageTotal.add(amountPerBudgetLine);
                    totalWorkpackage.get(partnerId).map.put(workId, helpAmountWorkpackageTotal);

                    BigDecimal helpAmountBudgetLinePerPartner = totalBudgetLinePerPartner.get(partnerId).map.get(blId);
                    helpAmountBudgetLinePerPartner = helpAmountBudgetLinePerPartner.add(amountPerBudgetLine);
                    totalBudgetLinePerPartner.get(partnerId).map.put(blId, helpAmountBudgetLinePerPartner);

                    BigDecimal helpAmountBudgetLinePerWorkpackagePerProject = totalBudgetLinePerWorkpackagePerProject.get(workId).map.get(blId);
                    helpAmountBudgetLinePerWorkpackagePerProject = helpAmountBudgetLinePerWorkpackagePerProject.add(amountPerBudgetLine);
                    totalBudgetLinePerWorkpackagePerProject.get(workId).map.put(blId, helpAmountBudgetLinePerWorkpackagePerProject);
                }
                // Filling out the WorkpackageTotalSum
                BudgetOverviewDTO workpackageTotal = new BudgetOverviewDTO();
                workpackageTotal.setProject(project);
                workpackageTotal.setWorkpackageId(workId);
                workpackageTotal.setPartnerId(partnerId);
                // Partner total for the workpackage, the sum of its line totals; it is then added
                // into the project total for the workpackage.
                workpackageTotal.setAmount(totalWorkpackage.get(partnerId).map.get(workId));
                workpackageTotal.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, workId, null, null, null));
                appDTO.getBudgetOverviewDTOList()
                        .put(workpackageTotal.getIdKey(), workpackageTotal);
                if (totalWorkpackagePerProject.containsKey(workId)) {
                    BigDecimal helpAmountWorkpackagePerProject = totalWorkpackagePerProject.get(workId);
                    helpAmountWorkpackagePerProject = helpAmountWorkpackagePerProject.add(totalWorkpackage.get(partnerId).map.get(workId));
                    totalWorkpackagePerProject.put(workId, helpAmountWorkpackagePerProject);
                } else {
                    totalWorkpackagePerProject.put(workId, totalWorkpackage.get(partnerId).map.get(workId));
                }
            }

            // Rows for each budget line and sub budget line of the partner, summed over all
            // workpackages.
            for (Integer key : totalSubBudgetLinePerBudgetLinePerPartner.get(partnerId)
                    .keySet()) {
                for (Integer innerKey : totalSubBudgetLinePerBudgetLinePerPartner.get(partnerId)
                        .get(key).map.keySet()) {
                    BudgetOverviewDTO dto = new BudgetOverviewDTO();
                    dto.setProject(project);
                    dto.setPartnerId(partnerId);
                    dto.setBudgetlineId(key);
                    dto.setSubBudgetLineId(innerKey);
                    dto.setAmount(totalSubBudgetLinePerBudgetLinePerPartner.get(partnerId)
                            .get(key).map.get(innerKey));
                    dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, null, key, innerKey));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dto.getIdKey(), dto);
                }
            }
            // Filling out the Total per SubBudgetline per Partner per Period
            for (Integer key : totalPeriodPerPartnerPerSubBudgetLine.get(partnerId)
                    .keySet()) {
                for (Integer innerKey : totalPeriodPerPartnerPerSubBudgetLine.get(partnerId)
                        .get(key).map.keySet()) {
                    BudgetOverviewDTO dto = new BudgetOverviewDTO();
                    dto.setProject(project);
                    dto.setPartnerId(partnerId);
                    dto.setPeriod(this.getPeriodDTO(innerKey, periodDTOList));
                    dto.setSubBudgetLineId(key);
                    dto.setAmount(totalPeriodPerPartnerPerSubBudgetLine.get(partnerId)
                            .get(key).map.get(innerKey));
                    dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, innerKey, null, key));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dto.getIdKey(), dto);
                }
            }

            // Filling out the BudgetPartnerAmountSumWorkpackage
            BigDecimal newTotalPartnerAmount = new BigDecimal(0);
            // Rows for each budget line of the partner; each line total is added to the project
            // line total and to the new partner total.
            for (Integer key : totalBudgetLinePerPartner.get(partnerId).map.keySet()) {
                BudgetOverviewDTO dto = new BudgetOverviewDTO();
                dto.setProject(project);
                dto.setPartnerId(partnerId);
                dto.setBudgetlineId(key);
                dto.setAmount(totalBudgetLinePerPartner.get(partnerId).map.get(key));
                dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, null, key, null));
                appDTO.getBudgetOverviewDTOList()
                        .put(dto.getIdKey(), dto);
                if (totalBudgetLinePerProject.containsKey(key)) {
                    BigDecimal helpAmountBudgetLinePerProject = totalBudgetLinePerProject.get(key);
                    helpAmountBudgetLinePerProject = helpAmountBudgetLinePerProject.add(totalBudgetLinePerPartner.get(partnerId).map.get(key));
                    totalBudgetLinePerProject.put(key, helpAmountBudgetLinePerProject);
                } else {
                    totalBudgetLinePerProject.put(key, totalBudgetLinePerPartner.get(partnerId).map.get(key));
                }

                newTotalPartnerAmount = newTotalPartnerAmount.add(totalBudgetLinePerPartner.get(partnerId).map.get(key));

                // Filling out the BudgetPeriodAmountSumWorkpackage
                for (Integer periodKey : totalPeriodPerBudgetLinePerPartner.get(partnerId)
                        .get(key).map.keySet()) {
                    // Period rows per partner and budget line, flat-rate amounts included, since
                    // the second pass fed them.
                    BudgetOverviewDTO dtoPeriodPerBudgetLinePerPartner = new BudgetOverviewDTO();
                    dtoPeriodPerBudgetLinePerPartner.setProject(project);
                    dtoPeriodPerBudgetLinePerPartner.setPartnerId(partnerId);
                    dtoPeriodPerBudgetLinePerPartner.setPeriod(this.getPeriodDTO(periodKey, periodDTOList));
                    dtoPeriodPerBudgetLinePerPartner.setBudgetlineId(key);
                    dtoPeriodPerBudgetLinePerPartner.setAmount(totalPeriodPerBudgetLinePerPartner.get(partnerId)
                            .get(key).map.get(periodKey));
                    dtoPeriodPerBudgetLinePerPartner.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, periodKey, key, null));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dtoPeriodPerBudgetLinePerPartner.getIdKey(), dtoPeriodPerBudgetLinePerPartner);
                }

            }
            // Replaces the first-pass partner sum with the sum over line totals, so flat-rate
            // amounts are included and skipped flat-rate entries are not.
            totalPartner.map.put(partnerId, newTotalPartnerAmount);

            // Filling out the partnerPeriodIdSumTable
            for (Integer key : totalPeriodPerPartner.get(partnerId).map.keySet()) {
                // Partner period rows, net revenue excluded, built from the per-workpackage period
                // sums.
                BudgetOverviewDTO dto = new BudgetOverviewDTO();
                dto.setProject(project);
                dto.setPartnerId(partnerId);
                dto.setPeriod(this.getPeriodDTO(key, periodDTOList));
                dto.setAmount(totalPeriodPerPartner.get(partnerId).map.get(key));
                dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, key, null, null));
                appDTO.getBudgetOverviewDTOList()
                        .put(dto.getIdKey(), dto);
                // Adds the partner's period totals into the project period totals.
                if (totalPeriodPerProject.containsKey(key)) {
                    BigDecimal helpAmountPeriodPerProject = totalPeriodPerProject.get(key);
                    helpAmountPeriodPerProject = helpAmountPeriodPerProject.add(totalPeriodPerPartner.get(partnerId).map.get(key));
                    totalPeriodPerProject.put(key, helpAmountPeriodPerProject);
                } else {
                    totalPeriodPerProject.put(key, totalPeriodPerPartner.get(partnerId).map.get(key));
                }
            }

            // Project period rows per line are rewritten after every partner; because the key has
            // no partner, the write after the last partner, which holds every partner's amounts,
            // is the one that remains.
            for (Integer outerKey : totalPeriodPerBudgetLinePerProject.keySet()) {
                for (Integer innerKey : totalPeriodPerBudgetLinePerProject.get(outerKey).map.keySet()) {
                    BudgetOverviewDTO dto = new BudgetOverviewDTO();
                    dto.setProject(project);
                    dto.setBudgetlineId(outerKey);
                    dto.setPeriod(this.getPeriodDTO(innerKey, periodDTOList));
                    dto.setAmount(totalPeriodPerBudgetLinePerProject.get(outerKey).map.get(innerKey));
                    dto.setIdKey(this.createBudgetOverviewKey(projectId, null, null, innerKey, outerKey, null));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dto.getIdKey(), dto);
                }
            }
            
            // Partner total row, with a key such as "7-3-x-x-x-x".
            BudgetOverviewDTO partnerTotal = new BudgetOverviewDTO();
            partnerTotal.setProject(project);
            partnerTotal.setPartnerId(partnerId);
            partnerTotal.setAmount(totalPartner.map.get(partnerId));
            partnerTotal.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, null, null, null));
            appDTO.getBudgetOverviewDTOList()
                    .put(partnerTotal.getIdKey(), partnerTotal);
            
        }

        // Filling out the projectPeriodAmountSumTable
        for (Integer key : totalPeriodPerProject.keySet()) {
            BudgetOverviewDTO dto = new BudgetOverviewDTO();
            dto.setProject(project);
            dto.setPeriod(this.getPeriodDTO(key, periodDTOList));
            dto.setAmount(totalPeriodPerProject.get(key));
            dto.setIdKey(this.createBudgetOverviewKey(projectId, null, null, key, null, null));
            appDTO.getBudgetOverviewDTOList()
                    .put(dto.getIdKey(), dto);
        }
        // Filling out the Total per Workpackage per Project
        for (Integer key : totalWorkpackagePerProject.keySet()) {
            BudgetOverviewDTO dto = new BudgetOverviewDTO();
            dto.setProject(project);
            dto.setWorkpackageId(key);
            dto.setAmount(totalWorkpackagePerProject.get(key));
            dto.setIdKey(this.createBudgetOverviewKey(projectId, null, key, null, null, null));
            appDTO.getBudgetOverviewDTOList()
                    .put(dto.getIdKey(), dto);
        }
        // The project total is the sum of the project line totals, which never include net
        // revenue.
        totalProject = new BigDecimal(0);
        // Filling out the projectBudgetLineIdSumTable
        for (Integer key : totalBudgetLinePerProject.keySet()) {
            BudgetOverviewDTO dto = new BudgetOverviewDTO();
            dto.setProject(project);
            dto.setBudgetlineId(key);
            dto.setAmount(totalBudgetLinePerProject.get(key));
            dto.setIdKey(this.createBudgetOverviewKey(projectId, null, null, null, key, null));
            appDTO.getBudgetOverviewDTOList()
                    .put(dto.getIdKey(), dto);
            totalProject = totalProject.add(totalBudgetLinePerProject.get(key));
        }

        // Project period rows per workpackage, followed by the workpackage's net revenue total,
        // which is zero when it had none.
        for (Integer outerKey : totalPeriodPerWorkpackagePerProject.keySet()) {
            for (Integer innerKey : totalPeriodPerWorkpackagePerProject.get(outerKey).map.keySet()) {
                BudgetOverviewDTO dto = new BudgetOverviewDTO();
                dto.setProject(project);
                dto.setPeriod(this.getPeriodDTO(innerKey, periodDTOList));
                dto.setWorkpackageId(outerKey);
                dto.setAmount(totalPeriodPerWorkpackagePerProject.get(outerKey).map.get(innerKey));
                dto.setIdKey(this.createBudgetOverviewKey(projectId, null, outerKey, innerKey, null, null));
                appDTO.getBudgetOverviewDTOList()
                        .put(dto.getIdKey(), dto);

            }

            // workpackageNetRevenueTotal
            BudgetOverviewDTO workpackageNetRevenueTotal = new BudgetOverviewDTO();
            workpackageNetRevenueTotal.setProject(project);
            workpackageNetRevenueTotal.setWorkpackageId(outerKey);
            workpackageNetRevenueTotal.setAmount(totalNetRevenuePerWorkpackage.get(outerKey));
            if (totalNetRevenuePerWorkpackage.get(outerKey) != null) {
                workpackageNetRevenueTotal.setAmount(totalNetRevenuePerWorkpackage.get(outerKey));
            } else {
                workpackageNetRevenueTotal.setAmount(new BigDecimal(0));
            }
            workpackageNetRevenueTotal.setIdKey(this.createBudgetOverviewKey(projectId, null, outerKey, null, BudgetLineTypes.NETREVENUE.getId(), null));
            appDTO.getBudgetOverviewDTOList()
                    .put(workpackageNetRevenueTotal.getIdKey(), workpackageNetRevenueTotal);
        }

        // These rows replace the per-partner rows written earlier under the same workpackage and
        // line key, leaving the total over all partners.
        for (Integer outerKey : totalBudgetLinePerWorkpackagePerProject.keySet()) {
            for (Integer innerKey : totalBudgetLinePerWorkpackagePerProject.get(outerKey).map.keySet()) {
                BudgetOverviewDTO dto = new BudgetOverviewDTO();
                dto.setProject(project);
                dto.setBudgetlineId(innerKey);
                dto.setWorkpackageId(outerKey);
                dto.setAmount(totalBudgetLinePerWorkpackagePerProject.get(outerKey).map.get(innerKey));
                dto.setIdKey(this.createBudgetOverviewKey(projectId, null, outerKey, null, innerKey, null));
                appDTO.getBudgetOverviewDTOList()
                        .put(dto.getIdKey(), dto);
            }
        }

        // Per-partner net revenue total, zero when the partner has none.
        for (PartnerDTO partnerDTO : partnerList) {
            Integer partnerId = partnerDTO.getId();

            BudgetOverviewDTO partnerNetRevenueTotal = new BudgetOverviewDTO();
            partnerNetRevenueTotal.setBudgetlineId(BudgetLineTypes.NETREVENUE.getId());
            partnerNetRevenueTotal.setProject(project);
            partnerNetRevenueTotal.setPartnerId(partnerId);
            if (totalNetRevenuePerPartner.get(partnerId) != null) {
                partnerNetRevenueTotal.setAmount(totalNetRevenuePerPartner.get(partnerId));
            } else {
                partnerNetRevenueTotal.setAmount(new BigDecimal(0));
            }
            partnerNetRevenueTotal.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, null, BudgetLineTypes.NETREVENUE.getId(), null));
            appDTO.getBudgetOverviewDTOList()
                    .put(partnerNetRevenueTotal.getIdKey(), partnerNetRevenueTotal);

            // The net revenue line is seeded for a partner only if the cache holds that line and
            // the project has at least one workpackage; only then are its period rows written.
            if (totalNetRevenuePeriodPerBudgetLinePerPartner.get(partnerDTO.getId())
                    .containsKey(BudgetLineTypes.NETREVENUE.getId())) {
                for (Integer key : totalNetRevenuePeriodPerBudgetLinePerPartner.get(partnerDTO.getId())
                        .get(BudgetLineTypes.NETREVENUE.getId()).map.keySet()) {
                    BudgetOverviewDTO dto = new BudgetOverviewDTO();
                    dto.setProject(project);
                    dto.setPartnerId(partnerId);
                    dto.setPeriod(this.getPeriodDTO(key, periodDTOList));
                    dto.setBudgetlineId(BudgetLineTypes.NETREVENUE.getId());
                    dto.setAmount(totalNetRevenuePeriodPerBudgetLinePerPartner.get(partnerId)
                            .get(BudgetLineTypes.NETREVENUE.getId()).map.get(key));
                    dto.setIdKey(this.createBudgetOverviewKey(projectId, partnerId, null, key, BudgetLineTypes.NETREVENUE.getId(), null));
                    appDTO.getBudgetOverviewDTOList()
                            .put(dto.getIdKey(), dto);
                }
            }
        }

        // Overall project total, key "7-x-x-x-x-x" for project 7; net revenue gets its own row
        // beside it.
        BudgetOverviewDTO total = new BudgetOverviewDTO();
        total.setProject(project);
        total.setAmount(totalProject);
        total.setIdKey(this.createBudgetOverviewKey(projectId, null, null, null, null, null));
        appDTO.getBudgetOverviewDTOList()
                .put(total.getIdKey(), total);

        BudgetOverviewDTO netRevenueTotal = new BudgetOverviewDTO();
        netRevenueTotal.setProject(project);
        netRevenueTotal.setBudgetlineId(BudgetLineTypes.NETREVENUE.getId());
        netRevenueTotal.setAmount(totalNetRevenue);
        netRevenueTotal.setIdKey(this.createBudgetOverviewKey(projectId, null, null, null, BudgetLineTypes.NETREVENUE.getId(), null));
        appDTO.getBudgetOverviewDTOList()
                .put(netRevenueTotal.getIdKey(), netRevenueTotal);

        // Saves every row of the map, only on recalculation, matching the delete at the start.
        if (Boolean.TRUE.equals(appDTO.getProject()
                .isRecalculate())) {
            projectService.saveTotalProjectBudget(new ArrayList<BudgetOverviewDTO>(appDTO.getBudgetOverviewDTOList()
                    .values()));
        }
        // In a development stage an info message is added to the current JSF context, so this path
        // expects to run inside a Faces request.
        if (Utils.isDevelopmentStage()) {
            FacesContext.getCurrentInstance()
                    .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Budget recalculated", "Budget recalculated"));
        }

    }

    /**
     * Returns the row of one budget line for each given period in list order, then its total row,
     * for the given partner and workpackage; combinations absent from the map come back as new
     * empty DTOs, so the list always has one entry per period plus one.
     */
    @Override
    public List<BudgetOverviewDTO> calculateSingelBudgetLine(Map<String, BudgetOverviewDTO> budgetOverviewDTOList, Integer projectId, Integer budgetLineId, Integer selectedWorkpackageId,
            Integer partnerId, List<PeriodDTO> periodDTOList) {
        List<BudgetOverviewDTO> singleBudgetLineTotal = new ArrayList<BudgetOverviewDTO>();
        for (PeriodDTO period : periodDTOList) {
            singleBudgetLineTotal.add(this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partnerId, selectedWorkpackageId, period.getId(), budgetLineId, null));
        }
        singleBudgetLineTotal.add(this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partnerId, selectedWorkpackageId, null, budgetLineId, null));
        return singleBudgetLineTotal;
    }

    /**
     * Builds a workpackage summary for one partner: each non-net-revenue line total, the net
     * revenue total, then per period the period total minus that period's net revenue, and finally
     * the overall total minus net revenue. A period total of 1000 with 150 net revenue gives 850.
     * The subtraction is applied to the object from createNewBudgetOverviewDTO, not to the
     * looked-up row.
     */
    @Override
    public List<BudgetOverviewDTO> calculateSingleWorkpackageTotal(Map<String, BudgetOverviewDTO> budgetOverviewDTOList, Integer projectId, Integer partnerId, Integer workpackageId,
            List<PeriodDTO> periodDTOList) {
        List<BudgetOverviewDTO> resultList = new ArrayList<BudgetOverviewDTO>();

        for (Integer key : this.loadBudgetLineIdList()) {
            resultList.add(this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partnerId, workpackageId, null, key, null));
        }
        BudgetOverviewDTO netRevenue = this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partnerId, workpackageId, null, BudgetLineTypes.NETREVENUE.getId(), null);
        resultList.add(netRevenue);
        for (PeriodDTO period : periodDTOList) {
            BudgetOverviewDTO netRevenuePeriodAmount = this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partnerId, workpackageId, period.getId(),
                    BudgetLineTypes.NETREVENUE.getId(), null);
            BudgetOverviewDTO periodAmount = BudgetOverviewDTO.createNewBudgetOverviewDTO(this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partnerId, workpackageId, period.getId(), null,
                    null));
            periodAmount.setAmount(periodAmount.getAmount()
                    .subtract(netRevenuePeriodAmount.getAmount()));
            resultList.add(periodAmount);
        }

        BudgetOverviewDTO total = BudgetOverviewDTO.createNewBudgetOverviewDTO(this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partnerId, workpackageId, null, null, null));
        total.setAmount(total.getAmount()
                .subtract(netRevenue.getAmount()));
        resultList.add(total);

        return resultList;
    }

    /**
     * Joins project, partner, workpackage, period, budget line and sub budget line with dashes and
     * puts "x" for each part that Utils.isEmpty reports empty; (7, 3, null, 12, 5, null) gives
     * "7-3-x-12-5-x". The project id is appended as it is. Every row written or read in this class
     * goes through here, so the part order must stay the same for all of them.
     */
    private String createBudgetOverviewKey(Integer projectId, Integer partnerId, Integer workpackageId, Integer periodId, Integer budgetlineId, Integer subBudgetLineId) {
        String key = "";
        final String delimiterSymbol = "-";
        final String nullFiller = "x";
        key += projectId;
        if (!Utils.isEmpty(partnerId)) {
            key += delimiterSymbol + partnerId;
        } else {
            key += delimiterSymbol + nullFiller;
        }
        if (!Utils.isEmpty(workpackageId)) {
            key += delimiterSymbol + workpackageId;
        } else {
            key += delimiterSymbol + nullFiller;
        }
        if (!Utils.isEmpty(periodId)) {
            key += delimiterSymbol + periodId;
        } else {
            key += delimiterSymbol + nullFiller;
        }
        if (!Utils.isEmpty(budgetlineId)) {
            key += delimiterSymbol + budgetlineId;
        } else {
            key += delimiterSymbol + nullFiller;
        }
        if (!Utils.isEmpty(subBudgetLineId)) {
            key += delimiterSymbol + subBudgetLineId;
        } else {
            key += delimiterSymbol + nullFiller;
        }
        return key;
    }

    /**
     * Looks up a row by its key; a null map or a missing key yields a new empty BudgetOverviewDTO,
     * so callers never receive null.
     */
    @Override
    public BudgetOverviewDTO getBudgetOverviewDTO(Map<String, BudgetOverviewDTO> budgetOverviewDTOList, Integer projectId, Integer partnerId, Integer workpackageId, Integer periodId,
            Integer budgetLineId, Integer subBudgetLineId) {
        final String searchedKey = this.createBudgetOverviewKey(projectId, partnerId, workpackageId, periodId, budgetLineId, subBudgetLineId);
        if (budgetOverviewDTOList != null && budgetOverviewDTOList.containsKey(searchedKey)) {
            return budgetOverviewDTOList.get(searchedKey);
        } else {
            return new BudgetOverviewDTO();
        }
    }

    /**
     * Ids of cached budget lines whose key is not the net revenue key, in the order the cache map
     * returns its values.
     */
    private List<Integer> loadBudgetLineIdList() {
        List<Integer> budgetLineDTOIdList = new ArrayList<Integer>();
        for (BudgetLineDTO dto : dataCache.getBudgetLineMap()
                .values()) {
            if (!this.isNetRevenue(dto.getKey())) {
                budgetLineDTOIdList.add(dto.getId());
            }
        }
        return budgetLineDTOIdList;
    }

    /**
     * Linear search by id; an unknown id gives a new empty PeriodDTO rather than null, so a row
     * for a period missing from the list gets an empty period.
     */
    private PeriodDTO getPeriodDTO(Integer periodId, List<PeriodDTO> periodDTOList) {
        PeriodDTO period = new PeriodDTO();
        for (PeriodDTO dto : periodDTOList) {
            if (dto.getId()
                    .equals(periodId)) {
                period = dto;
                break;
            }
        }
        return period;
    }

    /**
     * Compares against the staff line id with the constant first, so a null id yields false.
     */
    private Boolean isStaffFunction(Integer id) {
        if (BudgetLineTypes.STAFF.getId()
                .equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * Compares against the office line id with the constant first, so a null id yields false.
     */
    private Boolean isOffice(Integer id) {
        if (BudgetLineTypes.OFFICE.getId()
                .equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * Key-based test, used where the budget line object with its key is at hand, as for sub budget
     * lines and the budget line id list.
     */
    private Boolean isNetRevenue(String key) {
        if (BudgetLineTypes.NETREVENUE.getKey()
                .equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * Id-based test used by the helper seeding and the second pass; a null id yields false.
     */
    private Boolean isNetRevenue(Integer id) {
        if (BudgetLineTypes.NETREVENUE.getId()
                .equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * Holds an id-to-amount map pre-filled with zero for each id of the given list, where
     * duplicate ids collapse into one key. Callers read a value and add to it, so they may only
     * use ids from the seed list, since any other id reads as null.
     */
    private class CalculateHelper {
        Map<Integer, BigDecimal> map;

        public CalculateHelper(List<Integer> list) {
            Map<Integer, BigDecimal> createMap = new HashMap<Integer, BigDecimal>();
            for (Integer id : list) {
                createMap.put(id, new BigDecimal(0));
            }
            this.map = createMap;
        }

    }

    /**
     * Sums each partner's total row, the key with only project and partner set; partners without a
     * row add nothing, and a null list gives zero.
     */
    @Override
    public BigDecimal calculateTotalSum(List<PartnerDTO> partners, Map<String, BudgetOverviewDTO> budgetOverviewDTOList, Integer projectId) {
        if (partners == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal ret = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            BudgetOverviewDTO bo = this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, item.getId(), null, null, null, null);
            if (bo != null && bo.getAmount() != null) {
                ret = ret.add(bo.getAmount());
            }
        }
        return ret;
    }

    /**
     * Sums each partner's total times its co-financing rate divided by 100, rounded per partner
     * with the configured places and mode; a total of 10000 at rate 85 with two places adds
     * 8500.00. Partners without a rate add nothing.
     */
    @Override
    public BigDecimal calculateTotalCofinSum(List<PartnerDTO> partners, Map<String, BudgetOverviewDTO> budgetOverviewDTOList, Integer projectId) {
        if (partners == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal ret = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            BudgetOverviewDTO bo = this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, item.getId(), null, null, null, null);
            if (bo != null && bo.getAmount() != null) {
                if (item.getCofinancingrate() != null) {
                    ret = ret.add(bo.getAmount()
                            .multiply(item.getCofinancingrate())
                            .divide(new BigDecimal(100), this.applicationSettings.getRoundingPlaces()
                                    .intValue(), this.applicationSettings.getRoundingMode()));
                }
            }
        }
        return ret;
    }

    /**
     * Sums amounts of the partner's contributions whose legal status is marked private; the status
     * fetched from the cache is dereferenced directly, so each contribution's status id is
     * expected to be in it.
     */
    @Override
    public BigDecimal calcPrivateContribution(PartnerDTO partner) {
        if (partner == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PrivateContributionDTO item : partner.getPrivatecontributions()) {
            if (dataCache.getLegalstatMap()
                    .get(item.getLegalstatusId())
                    .getIsprivate()) {
                if (item.getAmount() != null) {
                    sum = sum.add(item.getAmount());
                }
            }
        }
        return sum;
    }

    /**
     * Sums the percentage shares of contributions with a private legal status, skipping null
     * percentages; private shares 30 and 20 give 50.
     */
    @Override
    public BigDecimal calcPrivateContributionPercentage(List<PrivateContributionDTO> list) {
        if (list == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PrivateContributionDTO item : list) {
            if (dataCache.getLegalstatMap()
                    .get(item.getLegalstatusId())
                    .getIsprivate()) {
                if (item.getPercentageContribution() != null) {
                    sum = sum.add(item.getPercentageContribution());
                }
            }
        }
        return sum;
    }

    /**
     * Same as the private percentage sum, but for legal statuses marked public.
     */
    @Override
    public BigDecimal calcPublicContributionPercentage(List<PrivateContributionDTO> list) {
        if (list == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PrivateContributionDTO item : list) {
            if (dataCache.getLegalstatMap()
                    .get(item.getLegalstatusId())
                    .getIspublic()) {
                if (item.getPercentageContribution() != null) {
                    sum = sum.add(item.getPercentageContribution());
                }
            }
        }
        return sum;
    }

    /**
     * Adds calcPrivateContribution over the partners; a null partner in the list adds zero through
     * that method's guard.
     */
    @Override
    public BigDecimal calcPrivateContributions(List<PartnerDTO> partners) {
        if (partners == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            sum = sum.add(this.calcPrivateContribution(item));
        }
        return sum;
    }

    /**
     * Sums contribution amounts whose legal status is marked automatic public.
     */
    @Override
    public BigDecimal calcAutomaticPublicContribution(PartnerDTO partner) {
        if (partner == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PrivateContributionDTO item : partner.getPrivatecontributions()) {
            if (dataCache.getLegalstatMap()
                    .get(item.getLegalstatusId())
                    .getIsautomaticpublic()) {
                if (item.getAmount() != null) {
                    sum = sum.add(item.getAmount());
                }
            }
        }
        return sum;
    }

    /**
     * Sums contribution amounts whose legal status is marked public, automatic public not
     * included.
     */
    @Override
    public BigDecimal calcPublicContribution(PartnerDTO partner) {
        if (partner == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PrivateContributionDTO item : partner.getPrivatecontributions()) {
            if (dataCache.getLegalstatMap()
                    .get(item.getLegalstatusId())
                    .getIspublic()) {
                if (item.getAmount() != null) {
                    sum = sum.add(item.getAmount());
                }
            }
        }
        return sum;
    }

    /**
     * Counts a contribution once if its status is public or automatic public, so a status carrying
     * both flags is not added twice.
     */
    @Override
    public BigDecimal calcTotalPublicContribution(PartnerDTO partner) {
        if (partner == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PrivateContributionDTO item : partner.getPrivatecontributions()) {
            if (dataCache.getLegalstatMap()
                    .get(item.getLegalstatusId())
                    .getIspublic()
                    || dataCache.getLegalstatMap()
                            .get(item.getLegalstatusId())
                            .getIsautomaticpublic()) {
                if (item.getAmount() != null) {
                    sum = sum.add(item.getAmount());
                }
            }
        }
        return sum;
    }

    /**
     * Adds the automatic public sum over all partners; a null list gives zero.
     */
    @Override
    public BigDecimal calcAutomaticPublicContributions(List<PartnerDTO> partners) {
        if (partners == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            sum = sum.add(this.calcAutomaticPublicContribution(item));
        }
        return sum;
    }

    /**
     * Adds the public sum over all partners; a null list gives zero.
     */
    @Override
    public BigDecimal calcPublicContributions(List<PartnerDTO> partners) {
        if (partners == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            sum = sum.add(this.calcPublicContribution(item));
        }
        return sum;
    }

    /**
     * Adds the combined public and automatic public sum over all partners; a null list gives zero.
     */
    @Override
    public BigDecimal calcTotalPublicContributions(List<PartnerDTO> partners) {
        if (partners == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            sum = sum.add(this.calcTotalPublicContribution(item));
        }
        return sum;
    }

    /**
     * Sums every contribution amount regardless of legal status, skipping null amounts.
     */
    @Override
    public BigDecimal calcTotalContribution(PartnerDTO partner) {
        if (partner == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PrivateContributionDTO item : partner.getPrivatecontributions()) {
            if (item.getAmount() != null) {
                sum = sum.add(item.getAmount());
            }
        }
        return sum;
    }

    /**
     * Adds the total contribution over all partners; a null list gives zero.
     */
    @Override
    public BigDecimal calcTotalContributions(List<PartnerDTO> partners) {
        if (partners == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            sum = sum.add(this.calcTotalContribution(item));
        }
        return sum;
    }

    /**
     * Returns the plain quotient as text, not multiplied by 100, rounded with the configured
     * places and mode; with two places, 1 and 4 give "0.25". A zero denominator gives "--", and
     * the denominator must be non-null.
     */
    @Override
    public String getPercentage(BigDecimal enumerator, BigDecimal denominator) {
        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            return "--";
        }
        return enumerator.divide(denominator, this.applicationSettings.getRoundingPlaces()
                .intValue(), this.applicationSettings.getRoundingMode()) + "";
    }

    /**
     * Quotient with a fixed scale of two and the configured rounding mode; 3 and 4 give 0.75. With
     * a zero denominator the result is 100 when the numerator is also zero and null otherwise, so
     * callers must handle null.
     */
    @Override
    public BigDecimal getPercentageBD(BigDecimal enumerator, BigDecimal denominator) {
        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            if (enumerator.compareTo(BigDecimal.ZERO) == 0) {
                return new BigDecimal(100.0);
            } else {
                return null;
            }
        }
        return enumerator.divide(denominator, 2, this.applicationSettings.getRoundingMode());
    }

    /**
     * Sums the rows at the given workpackage, period and budget line position for partners whose
     * co-financing source id equals cofinId; positions passed as empty become "x" in the key and
     * so address total rows. Each partner's co-financing source id must be non-null.
     */
    @Override
    public BigDecimal getCofinSum(List<PartnerDTO> partners, String cofinId, Integer wpId, Integer perId, Integer blId, Map<String, BudgetOverviewDTO> budgetOverviewDTOList, Integer projectId) {
        BigDecimal ret = new BigDecimal(0);
        for (PartnerDTO partner : partners) {
            if (partner.getCofinancingsource_id()
                    .equals(cofinId)) {
                BudgetOverviewDTO bov = this.getBudgetOverviewDTO(budgetOverviewDTOList, projectId, partner.getId(), wpId, perId, blId, null);
                if (bov != null && bov.getAmount() != null) {
                    ret = ret.add(bov.getAmount());
                }
            }
        }
        return ret;
    }

    /**
     * Sums the in-kind amounts of partners from the given co-financing source that are flagged
     * in-kind and have an amount.
     */
    @Override
    public BigDecimal getCofinInkindSum(List<PartnerDTO> partners, String cofinId) {
        BigDecimal ret = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            if (item.getCofinancingsource_id()
                    .equals(cofinId) && item.getInkind() != null && item.getInkind() && item.getIndkindAmount() != null) {
                ret = ret.add(item.getIndkindAmount());
            }
        }
        return ret;
    }

    /**
     * Same in-kind sum over all partners, without a source filter.
     */
    @Override
    public BigDecimal getInkindSum(List<PartnerDTO> partners) {
        BigDecimal ret = new BigDecimal(0);
        for (PartnerDTO item : partners) {
            if (item.getInkind() != null && item.getInkind() && item.getIndkindAmount() != null) {
                ret = ret.add(item.getIndkindAmount());
            }
        }
        return ret;
    }
}
