package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.dto.helper.Nuts2DTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements
        IProjectService {

    /**
     * rollbackFor Exception makes checked exceptions roll back as well, so the cost overview
     * update at the end is undone on any failure.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ProjectBudgetDTO createProjectBudget(ApplicationDTO appDTO, ICalculateBudgetService iCalculateBudgetService) {

        /*
         * Create ProjectBudget object
         */
        ProjectBudgetDTO projectBudgetDTO = new ProjectBudgetDTO();

        // appDTO and its project must be set. The id scopes every budget overview lookup below.
        Integer projectId = appDTO.getProject().getId();

        /*
         * Load the budget partners of the project
         */
        projectBudgetDTO.setPartners(getBudgetOPartner(projectId));

        List<LegalstatusDTO> legalList = getLegalStatusList(true);

        // Keyed by id, so a duplicate id keeps the last entry.
        for (LegalstatusDTO dto : legalList) { projectBudgetDTO.getLegalStatuslist().put(dto.getId(), dto); }

        /*
         * Load all NUTS countries
         */
        projectBudgetDTO.setNutsCountries(dataCache.getNutsCountries());


        /*
         * Load the ID of the equivalent funding source
         */
        String equivalentKey = "ERDFe"; // Default

        // Every source flagged as equivalent is collected. With several such sources,
        // equivalentKey ends up as the last one in the iteration order of the cofinancing map, so
        // only that one drives the allowed flag and the branch near the end.
        for (CofinancingsourceDTO item : dataCache.getCofinMap().values()) {
            if (Boolean.TRUE.equals(item.getIsEquivalent())) { projectBudgetDTO.geteRDF_eIds().add(item.getId()); equivalentKey = item.getId(); }
        }

        projectBudgetDTO.seteRDF_eId(equivalentKey);

        // With no equivalent source configured, "ERDFe" is still listed, so the EU/equivalent
        // split below treats that id as equivalent. In that case equivalentKey also stays "ERDFe".
        if (projectBudgetDTO.geteRDF_eIds().size() == 0) projectBudgetDTO.geteRDF_eIds().add("ERDFe");

        /*
         * Load ID of nettorevenue
         */
        projectBudgetDTO.setNettoRevenueId(BudgetLineTypes.NETREVENUE.getId());



        /*
         * Load all budgetlines without the nettorevenue
         */
        projectBudgetDTO.setBudgetlines(new ArrayList<>(dataCache.getBudgetLineMapWithoutNetRevenue().values()));

        /*
         * Periods
         */
        projectBudgetDTO.setPeriods(appDTO.getProject().getPeriods());

        /*
         * Workpackages
         */
        projectBudgetDTO.setWorkpackages(appDTO.getProject().getWorkpackages());

        // This holds non-equivalent sources only. cofinSources on the next line holds all sources
        // and drives every per-source map.
        projectBudgetDTO.setCofinSources2(getNonEquivalentCofinancingsources());

        projectBudgetDTO.setCofinSources(getCofinancingsources());


        /*
         * Create Map with partners per cofinancingsource
         */

        for (PartnerDTO item : projectBudgetDTO.getPartners()) {

            // A partner is treated as outside when it is not flagged and its NUTS id is missing,
            // shorter than four characters or not found in the tree.
            boolean insideUnion = false;

            // partner flagged as inside the programme area
            if (item.getInsideProgramarea()) {
                insideUnion = true;
            } else if (item.getNuts_id() != null && item.getNuts_id().length() >= 4) {
                // otherwise check whether the partner's nuts region is inside

                String nuts0 = item.getNuts_id().substring(0, 2);

                // The id is matched level by level against the application's NUTS tree: the first
                // two characters as country, the first four as NUTS 2 and the whole id as NUTS 3.
                // For example, "AB123" needs "AB", then "AB12", then "AB123". The country code
                // "XX" never counts as inside.
                if (!nuts0.equals("XX") && appDTO.getNutsList().getNutslist().containsKey(nuts0) &&
                        appDTO.getNutsList().getNutslist().get(nuts0).getNuts2list().containsKey(item.getNuts_id().substring(0, 4)) &&
                        appDTO.getNutsList().getNutslist().get(nuts0).getNuts2list().get(item.getNuts_id().substring(0, 4)).getNuts3list().containsKey(item.getNuts_id())) {
                    insideUnion = true;
                }
            }

            // Inside partners are grouped per cofinancing source in cofinpartners, and outside
            // partners in cofinpartnerOutside. Each group keeps partner order.
            if (insideUnion) {

                if (projectBudgetDTO.getCofinpartners().containsKey(item.getCofinancingsource_id())) {
                    projectBudgetDTO.getCofinpartners().get(item.getCofinancingsource_id()).add(item);
                } else {
                    List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
                    partnerDTOs.add(item);

                    projectBudgetDTO.getCofinpartners().put(item.getCofinancingsource_id(), partnerDTOs);
                }
            } else {

                if (projectBudgetDTO.getCofinpartnerOutside().containsKey(item.getCofinancingsource_id())) {
                    projectBudgetDTO.getCofinpartnerOutside().get(item.getCofinancingsource_id()).add(item);
                } else {
                    List<PartnerDTO> partnerDTOs = new ArrayList<PartnerDTO>();
                    partnerDTOs.add(item);

                    projectBudgetDTO.getCofinpartnerOutside().put(item.getCofinancingsource_id(), partnerDTOs);
                }
            }

        }

        /*
         * Data structures needed
         *  - PartnerId, List of BLID, Amounts
         *  - BlID, Totals
         *  - WpID, List of BlID, Amounts
         *  - PeriodID, Amounts
         *
         *  - Totals for partners
         *  - Totals for Workpackages
         *  - Totals for periods
         *  - Overall Total
         *  - Public Contribution Total
         *  - Private Contribution Total
         *  - Grand Total
         *
         *  Initialize Data structures
         */
        Map<Integer, PB_EntryDTO> pb_partners = new LinkedHashMap<Integer, PB_EntryDTO>();
        // Linked maps keep rows in the order of partners, workpackages and sources.
        Map<Integer, PB_EntryDTO> pb_wps = new LinkedHashMap<Integer, PB_EntryDTO>();
        Map<String, PB_EntryDTO> cofinOutsideTotal = new LinkedHashMap<String, PB_EntryDTO>();
        Map<String, PB_EntryDTO> cofinInsideTotal = new LinkedHashMap<String, PB_EntryDTO>();
        Map<String, PB_EntryDTO> total = new LinkedHashMap<String, PB_EntryDTO>();


        /*
         * Initialize cofinsourceamounts
         */
        for (CofinancingsourceDTO cofinitem : projectBudgetDTO.getCofinSources().values()) {
            // The three total maps hold only configured sources. The containsKey guards later skip
            // partners whose source is missing.
            cofinInsideTotal.put(cofinitem.getId(), new PB_EntryDTO());
            cofinOutsideTotal.put(cofinitem.getId(), new PB_EntryDTO());
            total.put(cofinitem.getId(), new PB_EntryDTO());

            // Every budget line, net revenue, period and workpackage is seeded with zero, so the
            // partner loop can call get(...).add(...) on them without meeting null.
            PB_EntryDTO cofinSourceAmount = new PB_EntryDTO();

            for (BudgetLineDTO item : projectBudgetDTO.getBudgetlines()) {
                cofinSourceAmount.getBlAmounts().put(item.getId(), BigDecimal.ZERO);
            }

            // Add NetRevenue
            cofinSourceAmount.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);

            for (PeriodDTO item : projectBudgetDTO.getPeriods()) {
                cofinSourceAmount.getPeriodAmounts().put(item.getId(), BigDecimal.ZERO);
            }

            for (WorkpackageDTO item : projectBudgetDTO.getWorkpackages()) {
                cofinSourceAmount.getWpAmounts().put(item.getId(), BigDecimal.ZERO);
            }

            // add to main map
            projectBudgetDTO.getCofinSourceAmounts().put(cofinitem.getId(), cofinSourceAmount);

            // initialize inkind
            projectBudgetDTO.getCofinInkinds().put(cofinitem.getId(), BigDecimal.ZERO);
        }


        /*
         * Initialize Total budget lines
         */
        for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
            projectBudgetDTO.getBlTotal().put(blitem.getId(), BigDecimal.ZERO);

            projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(blitem.getId(), BigDecimal.ZERO);
            projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(blitem.getId(), BigDecimal.ZERO);
        }

        // BLtotal for nettorevenue
        projectBudgetDTO.getBlTotal().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);

        // nettorevenue entries for EU and equivalent totals
        projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);
        // These zero slots are needed because the net revenue step adds to them after the budget
        // lines.
        projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), BigDecimal.ZERO);

        /*
         * Initialize Period totals
         */
        for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
            projectBudgetDTO.getPeriodTotal().put(peritem.getId(), BigDecimal.ZERO);

            projectBudgetDTO.getTotalEUfunds().getPeriodAmounts().put(peritem.getId(), BigDecimal.ZERO);
            projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().put(peritem.getId(), BigDecimal.ZERO);
        }

        /*
         * Initialize Workpackage totals
         */
        for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
            projectBudgetDTO.getWpTotal().put(wpitem.getId(), BigDecimal.ZERO);

            projectBudgetDTO.getTotalEUfunds().getWpAmounts().put(wpitem.getId(), BigDecimal.ZERO);
            projectBudgetDTO.geteRDFequivalent().getWpAmounts().put(wpitem.getId(), BigDecimal.ZERO);
        }

        //---------------------------------------------------------
        // Loop through partners and compose data structure
        //---------------------------------------------------------

        for (PartnerDTO item : projectBudgetDTO.getPartners()) {
            PB_EntryDTO pb_entryDTO = new PB_EntryDTO();
            pb_entryDTO.setPartnerId(item.getId());
            pb_entryDTO.setPartnerName(item.getName());
            pb_entryDTO.setPartnerNameEngl(item.getNameEngl());
            pb_entryDTO.setPartnerAbrv(item.getAbbreviation());

            // A NUTS id shorter than two characters leaves the empty key, which falls through to
            // "Unknown country".
            String nuts0Id = "";

            if (item.getNuts_id() != null && item.getNuts_id().length() > 1) {
                nuts0Id = item.getNuts_id().substring(0, 2);
            }

            String country = "Unknown country";

            if (projectBudgetDTO.getNutsCountries() != null && projectBudgetDTO.getNutsCountries().containsKey(nuts0Id)) {
                country = projectBudgetDTO.getNutsCountries().get(nuts0Id).getNutsLabel();
            }

            pb_entryDTO.setCountry(country);

            pb_entryDTO.setCofinSourceId(item.getCofinancingsource_id());

            if (projectBudgetDTO.getCofinSources().containsKey(item.getCofinancingsource_id())) {
                pb_entryDTO.setCofinSource(projectBudgetDTO.getCofinSources().get(item.getCofinancingsource_id()).getCofinancingsource());
            }

            // A missing rate becomes zero so the multiplications below never meet null.
            if (item.getCofinancingrate() == null) {
                pb_entryDTO.setCofinRate(BigDecimal.ZERO);
            } else {
                pb_entryDTO.setCofinRate(item.getCofinancingrate());
            }

            //-----------------------------------------------------
            // Inkind
            //-----------------------------------------------------

            if (item.getInkind() == null) {
                pb_entryDTO.setInkind(false);
                pb_entryDTO.setIndkindAmount(BigDecimal.ZERO);
            } else {
                // getInkind is only unboxed once it is known to be non-null.
                pb_entryDTO.setInkind(item.getInkind());

                if (item.getInkind()) {
                    if (item.getIndkindAmount() != null) {
                        pb_entryDTO.setIndkindAmount(item.getIndkindAmount());

                        projectBudgetDTO.setInkindTotal(projectBudgetDTO.getInkindTotal().add(item.getIndkindAmount()));

                        // by cofinsource
                        projectBudgetDTO.getCofinInkinds().put(item.getCofinancingsource_id(),
                                projectBudgetDTO.getCofinInkinds().get(item.getCofinancingsource_id()).add(item.getIndkindAmount()));

                        // Total eu funds
                        if (!projectBudgetDTO.geteRDF_eIds().contains(item.getCofinancingsource_id())) {
                            // In-kind amounts of equivalent sources are left out of the EU in-kind
                            // total.
                            projectBudgetDTO.setTotalEUInkinds(projectBudgetDTO.getTotalEUInkinds().add(item.getIndkindAmount()));
                        }
                    } else {
                        // A flagged partner without an amount adds nothing to any in-kind total
                        // and shows zero.
                        pb_entryDTO.setIndkindAmount(BigDecimal.ZERO);
                    }

                } else {
                    pb_entryDTO.setIndkindAmount(BigDecimal.ZERO);
                }
            }

            //-----------------------------------------------------
            //  Calculate amounts for Cost budget
            //-----------------------------------------------------

            // Public contribution
            pb_entryDTO.setOtherPublicContribution(iCalculateBudgetService.calcPublicContribution(item));
            pb_entryDTO.setAutomaticPublicContribution(iCalculateBudgetService.calcAutomaticPublicContribution(item));


            pb_entryDTO.setPublicContribution(iCalculateBudgetService.calcTotalPublicContribution(item));


            pb_entryDTO.setPublicContributionPercentage(iCalculateBudgetService.calcPublicContributionPercentage(item.getPrivatecontributions()));

            // Private contribution
            pb_entryDTO.setPrivateContribution(iCalculateBudgetService.calcPrivateContribution(item));
            pb_entryDTO.setPrivateContributionPercentage(iCalculateBudgetService.calcPrivateContributionPercentage(item.getPrivatecontributions()));


            // Total contribution
            pb_entryDTO.setTotalContribution(pb_entryDTO.getPrivateContribution().add(pb_entryDTO.getPublicContribution()));

            // real total for partner
            pb_entryDTO.setTotal(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                    null, null, null, null).getAmount());

            // program cofinancing
            pb_entryDTO.setProgramCofinancing((pb_entryDTO.getTotal().divide(new BigDecimal(100), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode())).multiply(pb_entryDTO.getCofinRate()));


            // Total Net Revenue
            pb_entryDTO.setNetRev(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                    null, null, projectBudgetDTO.getNettoRevenueId(), null).getAmount());

            // real total for partner eligible
            pb_entryDTO.setTotalEligible(pb_entryDTO.getTotal().subtract(pb_entryDTO.getNetRev()));


            // cofinanced part of the eligible partner total
            pb_entryDTO.setTotalCofin((pb_entryDTO.getTotalEligible().multiply(pb_entryDTO.getCofinRate())).divide(new BigDecimal(100), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));


            //-----------------------------------------------------
            //  Setup Budgetlines, workpackages and period amounts
            //-----------------------------------------------------

            // Budgetlines
            for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        null, null, blitem.getId(), null).getAmount();

                pb_entryDTO.getBlAmounts().put(blitem.getId(), amount);

                // totalBudget and totalEBudget grow by the same amounts here. Net revenue is
                // subtracted only from totalEBudget below, so totalBudget stays gross and
                // totalEBudget holds the eligible part.
                if (!blitem.getId().equals(projectBudgetDTO.getNettoRevenueId())) {
                    projectBudgetDTO.setTotalBudget(projectBudgetDTO.getTotalBudget().add(amount));
                    projectBudgetDTO.setTotalEBudget(projectBudgetDTO.getTotalEBudget().add(amount));
                }
                projectBudgetDTO.getBlTotal().put(blitem.getId(), projectBudgetDTO.getBlTotal().get(blitem.getId()).add(amount));

                //by coin source
                PB_EntryDTO entr = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());

                // The entry is null when the partner's source is not among the configured
                // cofinancing sources. Its amounts then still reach the overall, EU and equivalent
                // totals, but no per-source row.
                if (entr != null) {
                    entr.getBlAmounts().put(blitem.getId(),
                            projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getBlAmounts().get(blitem.getId()).add(amount));

                    // The per-source total and eligible total both take the gross amount. Net
                    // revenue is later subtracted from the eligible total only and is never added
                    // to the total.
                    entr.setTotal(projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getTotal().add(amount));
                    entr.setTotalEligible(projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getTotalEligible().add(amount));
                }

                // for european funds
                if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                    // -- eu funds
                    projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(blitem.getId(), projectBudgetDTO.getTotalEUfunds().getBlAmounts().get(blitem.getId()).add(amount));
                    // Any source id not in the equivalent set counts as EU funds, including ids
                    // with no configured source.
                    projectBudgetDTO.getTotalEUfunds().setTotal(projectBudgetDTO.getTotalEUfunds().getTotal().add(amount));
                    projectBudgetDTO.getTotalEUfunds().setTotalEligible(projectBudgetDTO.getTotalEUfunds().getTotalEligible().add(amount));
                } else {
                    // for equivalent funds
                    projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(blitem.getId(), projectBudgetDTO.geteRDFequivalent().getBlAmounts().get(blitem.getId()).add(amount));
                    projectBudgetDTO.geteRDFequivalent().setTotal(projectBudgetDTO.geteRDFequivalent().getTotal().add(amount));
                    projectBudgetDTO.geteRDFequivalent().setTotalEligible(projectBudgetDTO.geteRDFequivalent().getTotalEligible().add(amount));
                }


            }

            // Budgetlines for nettorevenue (necessary to keep whole budget but remove it from eligible budget)
            BigDecimal namount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                    null, null, projectBudgetDTO.getNettoRevenueId(), null).getAmount();
            pb_entryDTO.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), namount);

            // For example, budget lines of 1000 and net revenue of 100 leave totalBudget at 1000
            // and totalEBudget at 900.
            projectBudgetDTO.setTotalEBudget(projectBudgetDTO.getTotalEBudget().subtract(namount));

            projectBudgetDTO.getBlTotal().put(projectBudgetDTO.getNettoRevenueId(),
                    projectBudgetDTO.getBlTotal().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

            //by coin source
            PB_EntryDTO entr2 = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());

            if (entr2 != null) {
                entr2.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(),
                        projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getBlAmounts().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

                entr2.setTotalEligible(projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getTotalEligible().subtract(namount));
            }

            // for european funds
            if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                // -- eu funds
                projectBudgetDTO.getTotalEUfunds().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(),
                        projectBudgetDTO.getTotalEUfunds().getBlAmounts().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

                projectBudgetDTO.getTotalEUfunds().setTotalEligible(projectBudgetDTO.getTotalEUfunds().getTotalEligible().subtract(namount));
            }
            else {
                // eq funds
                projectBudgetDTO.geteRDFequivalent().getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(),
                        projectBudgetDTO.geteRDFequivalent().getBlAmounts().get(projectBudgetDTO.getNettoRevenueId()).add(namount));

                projectBudgetDTO.geteRDFequivalent().setTotalEligible(projectBudgetDTO.geteRDFequivalent().getTotalEligible().subtract(namount));
            }


            // Periods
            for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        null, peritem.getId(), null, null).getAmount();

                iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        null, peritem.getId(), projectBudgetDTO.getNettoRevenueId(), null).getAmount();

                pb_entryDTO.getPeriodAmounts().put(peritem.getId(), amount);
                projectBudgetDTO.getPeriodTotal().put(peritem.getId(), projectBudgetDTO.getPeriodTotal().get(peritem.getId()).add(amount));

                //by coin source

                PB_EntryDTO entr3 = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());
                if (entr3 != null) {
                    entr3.getPeriodAmounts().put(peritem.getId(),
                            projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getPeriodAmounts().get(peritem.getId()).add(amount));
                }

                // eu funds
                if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                    // Only EU funds get period amounts here. Equivalent period and workpackage
                    // amounts are filled after the loop from the per-source amounts.
                    projectBudgetDTO.getTotalEUfunds().getPeriodAmounts().put(peritem.getId(),
                            projectBudgetDTO.getTotalEUfunds().getPeriodAmounts().get(peritem.getId()).add(amount));
                }

            }

            // Workpackage
            for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        wpitem.getId(), null, null, null).getAmount();

                iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId, item.getId(),
                        wpitem.getId(), null, projectBudgetDTO.getNettoRevenueId(), null).getAmount();

                pb_entryDTO.getWpAmounts().put(wpitem.getId(), amount);
                projectBudgetDTO.getWpTotal().put(wpitem.getId(), projectBudgetDTO.getWpTotal().get(wpitem.getId()).add(amount));

                // coin source
                PB_EntryDTO entr4 = projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId());

                if (entr4 != null) {
                    entr4.getWpAmounts().put(wpitem.getId(),
                            projectBudgetDTO.getCofinSourceAmounts().get(pb_entryDTO.getCofinSourceId()).getWpAmounts().get(wpitem.getId()).add(amount));
                }


                // eu funds
                if (!projectBudgetDTO.geteRDF_eIds().contains(pb_entryDTO.getCofinSourceId())) {
                    projectBudgetDTO.getTotalEUfunds().getWpAmounts().put(wpitem.getId(),
                            projectBudgetDTO.getTotalEUfunds().getWpAmounts().get(wpitem.getId()).add(amount));
                }

            }

            // add all information to main structure pb_partners
            pb_partners.put(item.getId(), pb_entryDTO);


            //---------------------------------------------------------
            // Total lines for cofinancing source
            //---------------------------------------------------------

            if (total.containsKey(item.getCofinancingsource_id())) {
                // Per-source totals add every figure of the partner row. Partners of sources not
                // in the configured list are skipped.
                total.get(item.getCofinancingsource_id()).setTotal(total.get(item.getCofinancingsource_id()).getTotal().add(pb_entryDTO.getTotal()));
                total.get(item.getCofinancingsource_id()).setTotalEligible(total.get(item.getCofinancingsource_id()).getTotalEligible().add(pb_entryDTO.getTotalEligible()));
                total.get(item.getCofinancingsource_id()).setTotalCofin(total.get(item.getCofinancingsource_id()).getTotalCofin().add(pb_entryDTO.getTotalCofin()));
                total.get(item.getCofinancingsource_id()).setPrivateContribution(total.get(item.getCofinancingsource_id()).getPrivateContribution().add(pb_entryDTO.getPrivateContribution()));
                total.get(item.getCofinancingsource_id()).setAutomaticPublicContribution(total.get(item.getCofinancingsource_id()).getAutomaticPublicContribution().add(pb_entryDTO.getAutomaticPublicContribution()));
                total.get(item.getCofinancingsource_id()).setOtherPublicContribution(total.get(item.getCofinancingsource_id()).getOtherPublicContribution().add(pb_entryDTO.getOtherPublicContribution()));
                total.get(item.getCofinancingsource_id()).setPublicContribution(total.get(item.getCofinancingsource_id()).getPublicContribution().add(pb_entryDTO.getPublicContribution()));
                total.get(item.getCofinancingsource_id()).setTotalContribution(total.get(item.getCofinancingsource_id()).getTotalContribution().add(pb_entryDTO.getTotalContribution()));
            }


            //---------------------------------------------------------
            // Total lines for cofinancingsource area
            //---------------------------------------------------------

            boolean containsOutside = false;

            // The partner counts as outside when its id is found in the outside list of its
            // source, as grouped at the top. Otherwise its figures go to the inside totals.
            if (projectBudgetDTO.getCofinpartnerOutside().containsKey(pb_entryDTO.getCofinSourceId())) {

                Iterator<PartnerDTO> iterator = projectBudgetDTO.getCofinpartnerOutside().get(pb_entryDTO.getCofinSourceId()).iterator();
                while (iterator.hasNext()) {
                    PartnerDTO paritem = iterator.next();
                    if (paritem.getId().equals(pb_entryDTO.getPartnerId())) {
                        containsOutside = true;

                        break;
                    }
                }
            }

            if (containsOutside) {
                if (cofinOutsideTotal.containsKey(item.getCofinancingsource_id())) {
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotal(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotal().add(pb_entryDTO.getTotal()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotalEligible(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotalEligible().add(pb_entryDTO.getTotalEligible()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotalCofin(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotalCofin().add(pb_entryDTO.getTotalCofin()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setPrivateContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getPrivateContribution().add(pb_entryDTO.getPrivateContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setAutomaticPublicContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getAutomaticPublicContribution().add(pb_entryDTO.getAutomaticPublicContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setOtherPublicContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getOtherPublicContribution().add(pb_entryDTO.getOtherPublicContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setPublicContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getPublicContribution().add(pb_entryDTO.getPublicContribution()));
                    cofinOutsideTotal.get(item.getCofinancingsource_id()).setTotalContribution(cofinOutsideTotal.get(item.getCofinancingsource_id()).getTotalContribution().add(pb_entryDTO.getTotalContribution()));
                }

            } else {
                if (cofinInsideTotal.containsKey(item.getCofinancingsource_id())) {
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotal(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotal().add(pb_entryDTO.getTotal()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotalEligible(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotalEligible().add(pb_entryDTO.getTotalEligible()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotalCofin(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotalCofin().add(pb_entryDTO.getTotalCofin()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setPrivateContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getPrivateContribution().add(pb_entryDTO.getPrivateContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setAutomaticPublicContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getAutomaticPublicContribution().add(pb_entryDTO.getAutomaticPublicContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setOtherPublicContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getOtherPublicContribution().add(pb_entryDTO.getOtherPublicContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setPublicContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getPublicContribution().add(pb_entryDTO.getPublicContribution()));
                    cofinInsideTotal.get(item.getCofinancingsource_id()).setTotalContribution(cofinInsideTotal.get(item.getCofinancingsource_id()).getTotalContribution().add(pb_entryDTO.getTotalContribution()));
                }
            }

        }


        //---------------------------------------------------------
        // Loop through workpackages and compose data structure
        //---------------------------------------------------------

        for (WorkpackageDTO item : projectBudgetDTO.getWorkpackages()) {
            // Workpackage rows sum over all partners, since the partner id is passed as null. They
            // feed no project totals.
            PB_EntryDTO pb_wpDTO = new PB_EntryDTO();

            pb_wpDTO.setWpId(item.getId());
            pb_wpDTO.setWpNumber(item.getNumber());

            //-----------------------------------------------------
            //  Calculate amounts
            //-----------------------------------------------------

            // net revenue
            pb_wpDTO.setNetRev(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                    projectId, null, item.getId(), null, projectBudgetDTO.getNettoRevenueId(), null).getAmount());


            // real total for workpackage
            pb_wpDTO.setTotal(iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), projectId,
                    null, item.getId(), null, null, null).getAmount());


            // real total for workpackage eligible
            pb_wpDTO.setTotalEligible(pb_wpDTO.getTotal().subtract(pb_wpDTO.getNetRev()));


            //-----------------------------------------------------
            //  Setup Budgetlines amounts
            //-----------------------------------------------------

            // Budgetlines
            for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                        projectId, null, item.getId(), null, blitem.getId(), null).getAmount();
                pb_wpDTO.getBlAmounts().put(blitem.getId(), amount);
            }

            // net revenue
            BigDecimal namount2 = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                    projectId, null, item.getId(), null, projectBudgetDTO.getNettoRevenueId(), null).getAmount();
            pb_wpDTO.getBlAmounts().put(projectBudgetDTO.getNettoRevenueId(), namount2);


            // Periods
            for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
                BigDecimal amount = iCalculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),
                        projectId, null, item.getId(), peritem.getId(), null, null).getAmount();
                pb_wpDTO.getPeriodAmounts().put(peritem.getId(), amount);
            }

            // add all information to main structure pb_wps
            pb_wps.put(item.getId(), pb_wpDTO);

        }


        //---------------------------------------------------------
        // Percentages for cofinancingsource, workpackages etc
        //---------------------------------------------------------

        for (CofinancingsourceDTO item : projectBudgetDTO.getCofinSources().values()) {
            // This splits each source's cofinanced total into its outside and inside shares. The
            // numerator is scaled by 100 before it is passed.
            cofinOutsideTotal.get(item.getId()).setPercentOfTotalBL(iCalculateBudgetService.getPercentageBD(
                    cofinOutsideTotal.get(item.getId()).getTotalCofin().multiply(new BigDecimal(100)), total.get(item.getId()).getTotalCofin()));

            cofinInsideTotal.get(item.getId()).setPercentOfTotalBL(iCalculateBudgetService.getPercentageBD(
                    cofinInsideTotal.get(item.getId()).getTotalCofin().multiply(new BigDecimal(100)), total.get(item.getId()).getTotalCofin()));
        }

        for (PartnerDTO item : projectBudgetDTO.getPartners()) {

            // A partner whose source is not configured is passed a fixed denominator of 100
            // instead of a source total.
            BigDecimal totalcofin = new BigDecimal(100);
            if (total.containsKey(item.getCofinancingsource_id())) totalcofin = total.get(item.getCofinancingsource_id()).getTotalCofin();

            pb_partners.get(item.getId()).setPercentOfTotalBL(iCalculateBudgetService.getPercentageBD(
                    pb_partners.get(item.getId()).getTotalCofin().multiply(new BigDecimal(100)), totalcofin));
        }

        for (BudgetLineDTO blitem : projectBudgetDTO.getBudgetlines()) {
            projectBudgetDTO.getBlTotalPercentage().put(blitem.getId(), iCalculateBudgetService.getPercentageBD(
                    projectBudgetDTO.getBlTotal().get(blitem.getId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        }

        // for nettorevenue
        projectBudgetDTO.getBlTotalPercentage().put(projectBudgetDTO.getNettoRevenueId(), iCalculateBudgetService.getPercentageBD(
                projectBudgetDTO.getBlTotal().get(projectBudgetDTO.getNettoRevenueId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));


        // Period, workpackage and budget line shares all use the gross totalBudget as denominator.
        for (PeriodDTO peritem : projectBudgetDTO.getPeriods()) {
            projectBudgetDTO.getPeriodTotalPercentage().put(peritem.getId(), iCalculateBudgetService.getPercentageBD(
                    projectBudgetDTO.getPeriodTotal().get(peritem.getId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        }

        for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
            projectBudgetDTO.getWpTotalPercentage().put(wpitem.getId(), iCalculateBudgetService.getPercentageBD(
                    projectBudgetDTO.getWpTotal().get(wpitem.getId()).multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        }

        // This is the eligible budget as a share of the gross budget.
        projectBudgetDTO.setTotalEBudgetPercentage(iCalculateBudgetService.getPercentageBD(
                projectBudgetDTO.getTotalEBudget().multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));

        //---------------------------------------------------------
        // Finish initialisation of the budget KPIs
        //---------------------------------------------------------

        projectBudgetDTO.setCofinTotal(total);
        projectBudgetDTO.setCofinOutsideTotal(cofinOutsideTotal);
        projectBudgetDTO.setCofinInsideTotal(cofinInsideTotal);
        projectBudgetDTO.setPb_partners(pb_partners);
        projectBudgetDTO.setPb_wps(pb_wps);

        // This is true only when equivalentKey is among the configured sources.
        projectBudgetDTO.seteRDF_EAllowed(projectBudgetDTO.getCofinSources().containsKey(equivalentKey));

        projectBudgetDTO.setInkindPercentage(iCalculateBudgetService.getPercentageBD(
                projectBudgetDTO.getInkindTotal().multiply(new BigDecimal(100)), projectBudgetDTO.getTotalBudget()));


        //---------------------------------------------------------
        // Compose budget structure
        //---------------------------------------------------------
        for (String key : projectBudgetDTO.getCofinpartners().keySet()) {
            // Each source maps to a two-element list, with inside partners first and outside
            // partners second. A missing side gets an empty list.
            List<List<PartnerDTO>> iopartnerList = new LinkedList<List<PartnerDTO>>();

            iopartnerList.add(projectBudgetDTO.getCofinpartners().get(key));

            if (projectBudgetDTO.getCofinpartnerOutside().containsKey(key)) {
                iopartnerList.add(projectBudgetDTO.getCofinpartnerOutside().get(key));
            } else {
                iopartnerList.add(new LinkedList<PartnerDTO>());
            }

            projectBudgetDTO.getCofinpartnersAll().put(key, iopartnerList);
        }

        // Sources with only outside partners are not covered by the loop above, so they get an
        // empty inside list here.
        for (String key : projectBudgetDTO.getCofinpartnerOutside().keySet()) {
            if (!projectBudgetDTO.getCofinpartnersAll().containsKey(key)) {
                List<List<PartnerDTO>> iopartnerList = new LinkedList<List<PartnerDTO>>();
                iopartnerList.add(new LinkedList<PartnerDTO>());
                iopartnerList.add(projectBudgetDTO.getCofinpartnerOutside().get(key));
                projectBudgetDTO.getCofinpartnersAll().put(key, iopartnerList);
            }
        }


        // FacesContext.getCurrentInstance() needs an active JSF request. The message is only added
        // in the development stage.
        if (Utils.isDevelopmentStage()) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    "Budget Overview calculated", "Budget Overview calculated"));
        }

        //-------------------------------------------------------------------
        // Add equivalent funds into individual workpackages and periods
        //-------------------------------------------------------------------
        if (projectBudgetDTO.getCofinSourceAmounts().containsKey(equivalentKey)) {
            // Equivalent period and workpackage amounts are never added in the partner loop, so
            // they are built here by summing the per-source amounts of every source flagged as
            // equivalent that also has an entry in the cofinancing source amounts.
            for (CofinancingsourceDTO item : dataCache.getCofinMap().values()) {
                if (Boolean.TRUE.equals(item.getIsEquivalent())) {

                    if (projectBudgetDTO.getCofinSourceAmounts().containsKey(item.getId())) {

                        PB_EntryDTO pb = projectBudgetDTO.getCofinSourceAmounts().get(item.getId());

                        for (Integer key : pb.getWpAmounts().keySet()) {
                            // A key with no value yet takes the source amount as it is, instead of
                            // adding to null.
                            if (projectBudgetDTO.geteRDFequivalent().getWpAmounts().get(key) != null) {
                                projectBudgetDTO.geteRDFequivalent().getWpAmounts().put(key, projectBudgetDTO.geteRDFequivalent().getWpAmounts().get(key).add(pb.getWpAmounts().get(key)));
                            } else {
                                projectBudgetDTO.geteRDFequivalent().getWpAmounts().put(key,pb.getWpAmounts().get(key));
                            }
                        }

                        for (Integer key : pb.getPeriodAmounts().keySet()) {
                            if (projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().get(key) != null) {
                                projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().put(key, projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().get(key).add(pb.getPeriodAmounts().get(key)));
                            } else {
                                projectBudgetDTO.geteRDFequivalent().getPeriodAmounts().put(key, pb.getPeriodAmounts().get(key));

                            }
                        }


                    }

                }
            }
        } else {

            // The branch is chosen by equivalentKey alone, which is the last equivalent id found
            // above or "ERDFe". When that key has no per-source entry, the equivalent workpackage
            // and period amounts are reset to zero for every workpackage and period.
            Map<Integer, BigDecimal> wpamounts = new LinkedHashMap<Integer, BigDecimal>();
            for (WorkpackageDTO wpitem : projectBudgetDTO.getWorkpackages()) {
                wpamounts.put(wpitem.getId(), BigDecimal.ZERO);
            }

            Map<Integer, BigDecimal> periodamounts = new LinkedHashMap<Integer, BigDecimal>();
            for (PeriodDTO pitem : projectBudgetDTO.getPeriods()) {
                periodamounts.put(pitem.getId(), BigDecimal.ZERO);
            }

            projectBudgetDTO.geteRDFequivalent().setWpAmounts(wpamounts);
            projectBudgetDTO.geteRDFequivalent().setPeriodAmounts(periodamounts);


        }


        // Passes the computed overview to the cost overview update inside this transaction.
        costOverviewDAO.updateCostOverview(projectBudgetDTO, projectId, dataCache.getCofinMap());


        return projectBudgetDTO;
    }

}
