/*
 * A view-scoped bean behind a page that lists output indicators and edits one at a time. init
 * loads the investment priorities and every output indicator once per instance, while
 * initOutputIndicator, guarded by its own flag, loads investment priorities and measurement units
 * and replaces the OpDTO's current indicator with a copy fetched by its id. addOutputIndicator
 * puts a new empty indicator into the flow-scoped OpDTO, saveOutputIndicator sends whatever the
 * OpDTO then holds to the service, and deleteOutputIndicator acts on a DTO passed in by the
 * caller.
 */
package at.plot.eMS.gui.flows.op;

import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IOpService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("outputIndicatorView")
@Scope("view")
public class OutputIndicatorView implements Serializable {

    private static final long serialVersionUID = 1346200696685997619L;

    private static final String CONSTANT_SUCCESS = "Success";

    /**
     * The lists start empty rather than null, so their getters return a usable list before any
     * load.
     */
    private List<OutputIndicatorDTO> outputIndicatorDTOs = new ArrayList<OutputIndicatorDTO>();

    private List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs = new ArrayList<InvestmentPrioritiesDTO>();

    private List<MeasurementUnitDTO> measurementUnitDTOs = new ArrayList<MeasurementUnitDTO>();

    /**
     * Two independent guards; both init methods fetch investment priorities, so calling both
     * fetches that list twice.
     */
    private boolean initialized;
    private boolean outputIndicatorInitialized;

    @Autowired
    private IOpService opService;

    public String init() {
        String result = CONSTANT_SUCCESS;
        if (!this.initialized) {
        	loadInvestmentPriorities();
            loadOutputIndictors();
                    // Logging happens after both lists are loaded and uses the injected session to
                    // name the current user.
                    LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(),
                getClass().getName(), "init()", "init " + this, null);

            this.initialized = true;

        }
        return result;
    }

    /**
     * The OpDTO must already be in flow scope; when its output indicator is null no fetch happens
     * and it stays null.
     */
    public String initOutputIndicator() {
        String result = CONSTANT_SUCCESS;
        if (!this.outputIndicatorInitialized) {

        	loadInvestmentPriorities();
        	MeasurementUnitDTOList();

            OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
            if (opDTO.getOutputIndicatorDTO() != null) {
                OutputIndicatorDTO outputIndicatorDTO = this.opService.getOutputIndicator(opDTO
                        .getOutputIndicatorDTO().getId());
                opDTO.setOutputIndicatorDTO(outputIndicatorDTO);

            }
            this.outputIndicatorInitialized = true;
        }
        return result;
    }

    /**
     * Has no guard, so each call reloads both lists and replaces any indicator already in the
     * OpDTO with a blank one.
     */
    public void addOutputIndicator() {
    	loadInvestmentPriorities();
        MeasurementUnitDTOList();

        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
        opDTO.setOutputIndicatorDTO(new OutputIndicatorDTO());
    }

    public void loadInvestmentPriorities() {
        this.investmentPrioritiesDTOs = this.opService.getAllInvestmentPriorities();
    }

    public void loadOutputIndictors() {
        this.outputIndicatorDTOs = this.opService.getAllOutputIndicators();
    }

    /**
     * Goes through the setter rather than assigning the field, though the setter does nothing more
     * than assign.
     */
    public void MeasurementUnitDTOList() {
        this.setMeasurementUnitDTOs(this.opService.getAllMeasurementUnits());
    }

    /**
     * Field injection sets this before any method of the bean is called, even though it is
     * declared below the init method that uses it.
     */
    @Autowired
    private IUserSession userSession;

    /**
     * Saves the fetched copy from initOutputIndicator or the blank from addOutputIndicator,
     * whichever the OpDTO holds at that moment.
     */
    public void saveOutputIndicator() {
        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
        this.opService.saveOutputIndicator(opDTO.getOutputIndicatorDTO());
    }

    public void deleteOutputIndicator(OutputIndicatorDTO outputIndicatorDTO) {
        this.opService.deleteOutputIndicator(outputIndicatorDTO);
    }


    /**
     * @return the outputIndicatorDTOs
     */
    public List<OutputIndicatorDTO> getOutputIndicatorDTOs() {
        return this.outputIndicatorDTOs;
    }

    /**
     * @param outputIndicatorDTOs the outputIndicatorDTOs to set
     */
    public void setOutputIndicatorDTOs(List<OutputIndicatorDTO> outputIndicatorDTOs) {
        this.outputIndicatorDTOs = outputIndicatorDTOs;
    }

    /**
     * @return the investmentPrioritiesDTOs
     */
    public List<InvestmentPrioritiesDTO> getInvestmentPrioritiesDTOs() {
        return this.investmentPrioritiesDTOs;
    }

    /**
     * @param investmentPrioritiesDTOs the investmentPrioritiesDTOs to set
     */
    public void setInvestmentPrioritiesDTOs(List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs) {
        this.investmentPrioritiesDTOs = investmentPrioritiesDTOs;
    }

    /**
     * @return the measurementUnitDTOs
     */
    public List<MeasurementUnitDTO> getMeasurementUnitDTOs() {
        return this.measurementUnitDTOs;
    }

    /**
     * @param measurementUnitDTOs the measurementUnitDTOs to set
     */
    public void setMeasurementUnitDTOs(List<MeasurementUnitDTO> measurementUnitDTOs) {
        this.measurementUnitDTOs = measurementUnitDTOs;
    }

}
