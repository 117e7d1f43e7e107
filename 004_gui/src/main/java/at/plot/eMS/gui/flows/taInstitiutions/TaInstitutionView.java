/*
 * View-scoped Spring bean behind the pages that manage institutions together with their specific
 * objectives, result indicators and output indicators. All working state lives in one
 * TAInstitutionOverviewDTO, which getOverviewDTO reads from the flow scope on each call. The init
 * methods fill the overview list, the editor's lookup lists and the ids preselected in the
 * indicator forms. The save, add and delete methods turn the selected ids back into DTOs, call the
 * institution service, write an audit entry through the project service and update the lists held
 * in memory. Save and delete failures are caught and shown as an error message instead of being
 * passed on.
 */
package at.plot.eMS.gui.flows.taInstitiutions;

import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.commons.dto.composite.TAInstitutionOverviewDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IFlcInstitutionService;
import at.plot.eMS.services.interfaces.IInstitutionService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("taInstitutionView")
public class TaInstitutionView implements Serializable {

    private static final long serialVersionUID = -5199978147380310644L;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IFlcInstitutionService flcInstitutionService;

    @Autowired
    IOpService opService;

    @Autowired
    private IInstitutionService institutionService;

    @Autowired
    private IUserSession userSession;

    /**
     * Queried first for the programme and the NUTS list; opService supplies the programme when the
     * cache holds none.
     */
    @Autowired
    @Qualifier("dataCache")
    private IDataCache dataCache;

    /**
     * Every caller fetches the state through here, so all methods work on whatever object the flow
     * scope currently holds under "taInstitutionDTO".
     */
    public TAInstitutionOverviewDTO getOverviewDTO() {
        return (TAInstitutionOverviewDTO) EMSUtil.getFlowScopeVar("taInstitutionDTO");

    }

    /**
     * Loads all institutions and their totals over the programme's span from first year to last
     * year.
     */
    public void initInstitutionOverview() {
        ProgrammeDTO programmeDTO = dataCache.getProgramme();
        if (programmeDTO == null) {
            programmeDTO = opService.getProgramme();
        }
        TAInstitutionOverviewDTO overfiewDTO = getOverviewDTO();

        overfiewDTO.setInstitutions(projectService.getAllInstitutions());
        overfiewDTO.setTotals(projectService.getAllInstitutionsTotal(programmeDTO.getFirstYear(), programmeDTO.getLastYear()));

    }

    /**
     * Prepares the institution editor. It reloads an institution that is already persisted and
     * fills each lookup list only while it is empty, so repeated calls do not fetch the lists
     * again. It then derives the objective, result indicator and output indicator lists from the
     * institution's own objectives.
     */
    public void initInstitutionManager() {
        TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
        // A null id marks an institution created by addInstitution that has not been saved yet, so
        // there is nothing to reload.
        if (overviewDTO.getInstitution().getId() != null) {
            overviewDTO.setInstitution(projectService.getOneInstitution(overviewDTO.getInstitution()));
        }
        if (overviewDTO.getNuts().isEmpty()) {
            overviewDTO.setNuts(dataCache.getNuts0List());
        }
        if (overviewDTO.getFunds().isEmpty()) {
            overviewDTO.setFunds(projectService.getAllFunds());
        }
        if (overviewDTO.getFlcs().isEmpty()) {
            overviewDTO.setFlcs(flcInstitutionService.getAllFlcinstitutionDTOs());
        }

        if (overviewDTO.getMeasurementUnits().isEmpty()) {
            overviewDTO.setMeasurementUnits(opService.getAllMeasurementUnits());
        }
        overviewDTO.setTaSpecificObjectives(overviewDTO.getInstitution().getTaSpecificObjectives());
        // Result indicators are gathered across all objectives and made unique by equals through
        // contains, keeping the order in which they are first seen; for example, objectives with
        // [r1, r2] and [r2, r3] give [r1, r2, r3].
        List<TaResultIndicatorDTO> taResultIndicators = new ArrayList<>();
        for (TaSpecificObjectiveDTO objective : overviewDTO.getTaSpecificObjectives()) {
            for (TaResultIndicatorDTO indicator : objective.getTaResultIndicators()) {
                if (!taResultIndicators.contains(indicator)) {
                    taResultIndicators.add(indicator);
                }
            }
        }
        overviewDTO.setTaResultIndicators(taResultIndicators);
        // Output indicators are collected the same way from the unique result indicators; each
        // contains is a linear scan, so the build time grows with the square of the list size.
        List<TaOutputIndicatorDTO> taOutputIndicators = new ArrayList<>();
        for (TaResultIndicatorDTO resultIndicator : overviewDTO.getTaResultIndicators()) {

            for (TaOutputIndicatorDTO outputIndicator : resultIndicator.getTaOutputIndicatorses()) {
                if (!taOutputIndicators.contains(outputIndicator)) {
                    taOutputIndicators.add(outputIndicator);
                }
            }
        }
        overviewDTO.setTaOutputIndicators(taOutputIndicators);

        // Only the first FLC returned by the iterator becomes the selected flcId, which matches
        // saveInstitution storing just the single FLC with that id.
        if (!overviewDTO.getInstitution().getFlcInstitutions().isEmpty()) {
            overviewDTO.setFlcId(overviewDTO.getInstitution().getFlcInstitutions().iterator().next().getId());
        }

    }

    /**
     * Copies the ids of the edited result indicator's measurement unit and objective into the
     * selection fields; a null reference leaves the previous selection in place.
     */
    public void initResultIndicatorManager() {
        TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
        if (overviewDTO.getTaResultIndicator().getMeasurementUnit() != null) {
            overviewDTO.setMeasurementUnitId(overviewDTO.getTaResultIndicator().getMeasurementUnit().getId());
        }
        if (overviewDTO.getTaResultIndicator().getTaSpecificObjective() != null) {
            overviewDTO.setTaSpecificObjectiveId(overviewDTO.getTaResultIndicator().getTaSpecificObjective().getId());
        }

    }

    /**
     * Does the same for the edited output indicator, selecting its measurement unit and parent
     * result indicator; both forms share the measurement unit id field.
     */
    public void initOutputIndicatorManager() {
        TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
        if (overviewDTO.getTaOutputIndicator().getMeasurementUnit() != null) {
            overviewDTO.setMeasurementUnitId(overviewDTO.getTaOutputIndicator().getMeasurementUnit().getId());
        }
        if (overviewDTO.getTaOutputIndicator().getTaResultIndicator() != null) {
            overviewDTO.setTaResultIndicatorId(overviewDTO.getTaOutputIndicator().getTaResultIndicator().getId());
        }

    }

    /**
     * Any exception is shown as a message; by then the FLC set may already be replaced on the
     * in-memory institution even though saving failed.
     */
    public void saveInstitution() {
        try {
            TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
            InstitutionDTO institution = overviewDTO.getInstitution();

            Set<FlcinstitutionDTO> flcs = new HashSet<>();
            for (FlcinstitutionDTO flc : overviewDTO.getFlcs()) {
                // Comparing with intValue avoids == on two Integer objects, which would compare
                // references; flcId 3 keeps only the FLC with id 3, no match saves the institution
                // with an empty set, and a null flcId throws into the catch.
                if (flc.getId().intValue() == overviewDTO.getFlcId().intValue()) {
                    flcs.add(flc);
                }
            }

            institution.setFlcInstitutions(flcs);
            // The returned object replaces the local one, so a new institution gets its generated
            // id before the audit entry uses it.
            institution = institutionService.saveInstitution(institution);
            overviewDTO.setInstitution(institution);

            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "TA-INSTITUTION " + institution.getId());
        } catch (Exception e) {
            EMSUtil.showErrorMessage("Could not save institution");
            e.printStackTrace();
        }
    }

    /**
     * Puts a blank, id-less institution into the editor; the audit entry is written before
     * anything is persisted, and saving happens later through saveInstitution or
     * addSpecificObjective.
     */
    public void addInstitution() {
        TAInstitutionOverviewDTO overfiewDTO = getOverviewDTO();
        overfiewDTO.setInstitution(new InstitutionDTO());
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "ADD", "TA-INSTITUTION");

    }

    /**
     * Saves an institution whose id is still null so that the objective added next can refer to a
     * persisted institution; for a saved institution it does nothing.
     */
    public void addSpecificObjective() {
        TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
        if (overviewDTO.getInstitution().getId() == null) {
            saveInstitution();
        }
    }

    public void saveSpecificObjective() {
        try {
            TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
            TaSpecificObjectiveDTO taSpecificObjective = overviewDTO.getTaSpecificObjective();
            // Newness has to be read before saving, because the returned DTO carries the generated
            // id; only new objectives are appended, since edited ones are already in the
            // institution's list.
            boolean isNew = taSpecificObjective.getId() == null;
            taSpecificObjective.setInstitution(overviewDTO.getInstitution());
            taSpecificObjective = institutionService.saveTaSpecificObjective(taSpecificObjective);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "TA-SPECIFICOBJECTIVE");
            if (isNew) {
                overviewDTO.getInstitution().getTaSpecificObjectives().add(taSpecificObjective);
            }
        } catch (Exception e) {
            EMSUtil.showErrorMessage("Could not save specific objective");
            e.printStackTrace();
        }

    }

    /**
     * Handles both new and edited result indicators. It resolves the selected objective and
     * measurement unit ids against the loaded lists and saves the indicator. If no id matches, the
     * indicator keeps its earlier references.
     */
    public void addResultIndicator() {
        try {
            TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
            TaResultIndicatorDTO resultIndicator = overviewDTO.getTaResultIndicator();
            boolean isNew = resultIndicator.getId() == null;
            for (TaSpecificObjectiveDTO specificObjective : overviewDTO.getTaSpecificObjectives()) {
                if (specificObjective.getId().intValue() == overviewDTO.getTaSpecificObjectiveId().intValue()) {
                    resultIndicator.setTaSpecificObjective(specificObjective);
                    break;
                }
            }
            for (MeasurementUnitDTO measurementUnit : overviewDTO.getMeasurementUnits()) {
                // The selected id is unboxed with intValue, so an empty selection throws and is
                // reported by the catch.
                if (measurementUnit.getId() == overviewDTO.getMeasurementUnitId().intValue()) {
                    resultIndicator.setMeasurementUnit(measurementUnit);
                    break;
                }
            }
            resultIndicator = institutionService.saveTaResultIndicator(resultIndicator);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "ADD", "TA-RESULTINDICATOR");
            // Only the flat list shown in the editor gains the new indicator; the objective's own
            // indicator list is rebuilt only when initInstitutionManager runs again.
            if (isNew) {
                overviewDTO.getTaResultIndicators().add(resultIndicator);
            }
        } catch (Exception e) {
            EMSUtil.showErrorMessage("Could not save result indicator");
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as addResultIndicator, with the selected result indicator id
     * choosing the parent and a new output indicator appended to the flat output list.
     */
    public void addOutputIndicator() {
        try {
            TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
            TaOutputIndicatorDTO outputIndicator = overviewDTO.getTaOutputIndicator();
            boolean isNew = outputIndicator.getId() == null;
            for (TaResultIndicatorDTO resultIndicator : overviewDTO.getTaResultIndicators()) {
                if (resultIndicator.getId().intValue() == overviewDTO.getTaResultIndicatorId().intValue()) {
                    outputIndicator.setTaResultIndicator(resultIndicator);
                    break;
                }
            }
            for (MeasurementUnitDTO measurementUnit : overviewDTO.getMeasurementUnits()) {
                if (measurementUnit.getId() == overviewDTO.getMeasurementUnitId().intValue()) {
                    outputIndicator.setMeasurementUnit(measurementUnit);
                    break;
                }
            }
            outputIndicator = institutionService.saveTaOutputIndicator(outputIndicator);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "ADD", "TA-OUTPUTINDICATOR");
            if (isNew) {
                overviewDTO.getTaOutputIndicators().add(outputIndicator);
            }
        } catch (Exception e) {
            EMSUtil.showErrorMessage("Could not save output indicator");
            e.printStackTrace();
        }
    }

    /**
     * The service delete runs first, so a failure skips both the list removal and the audit entry;
     * remove finds the entry through equals.
     */
    public void deleteOutputIndicator(TaOutputIndicatorDTO taOuputIndicator) {
        try {
            TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
            institutionService.deleteTaOutputIndicator(taOuputIndicator);
            overviewDTO.getTaOutputIndicators().remove(taOuputIndicator);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE", "TA-OUTPUTINDICATOR " + taOuputIndicator.getId());
        } catch (Exception e) {
            EMSUtil.showErrorMessage("Could not delete output indicator");
            e.printStackTrace();
        }
    }

    /**
     * A failing delete, for example one still referenced by an output indicator as the message
     * suggests, leaves the in-memory list unchanged.
     */
    public void deleteResultIndicator(TaResultIndicatorDTO taResultIndicator) {
        try {
            TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
            institutionService.deleteTaResultIndicator(taResultIndicator);
            overviewDTO.getTaResultIndicators().remove(taResultIndicator);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE", "TA-RESULTINDICATOR " + taResultIndicator.getId());
        } catch (Exception e) {
            EMSUtil.showErrorMessage("Could not delete result indicator. Maybe there is an output indicator referencing it?");
            e.printStackTrace();
        }
    }

    /**
     * The objective is removed from the institution's own list, which initInstitutionManager uses
     * as the source of the overview's objective list.
     */
    public void deleteSpecificObjective(TaSpecificObjectiveDTO taSpecificObjective) {
        try {
            TAInstitutionOverviewDTO overviewDTO = getOverviewDTO();
            institutionService.deleteTaSpecificObjective(taSpecificObjective);
            overviewDTO.getInstitution().getTaSpecificObjectives().remove(taSpecificObjective);
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE", "TA-SPECIFICOBJECTIVE " + taSpecificObjective.getId());
        } catch (Exception e) {
            EMSUtil.showErrorMessage("Could not delete specific objective. Maybe there is a result indicator referencing it?");
            e.printStackTrace();
        }

    }

    /**
     * Returns a fresh blank objective on each call; the two methods below do the same for result
     * and output indicators.
     */
    public TaSpecificObjectiveDTO newTaSpecificObjective() {
        return new TaSpecificObjectiveDTO();
    }

    public TaResultIndicatorDTO newTaResultIndicator() {
        return new TaResultIndicatorDTO();
    }

    public TaOutputIndicatorDTO newTaOutputIndicator() {
        return new TaOutputIndicatorDTO();
    }

    public void saveTaExpenditure() {

    }
}
