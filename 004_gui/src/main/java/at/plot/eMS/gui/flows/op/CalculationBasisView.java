/*
 * A view-scoped Spring bean behind a page that lists priority axes with their fund assignments and
 * saves them through IOpService. init loads the priority-axis list once per bean instance, guarded
 * by the initialized flag, so repeated calls on later requests do not fetch it again.
 * savePriorityAxisHasFundList hands that same list object back to the service, so changes made to
 * the entries returned by getPriorityAxisDtoList are what gets saved. savePriorityAxisHasFund
 * works from the flow instead, taking the programme out of the flow-scoped "opDTO" object and
 * saving its priority axes together with it.
 */
package at.plot.eMS.gui.flows.op;

import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.dto.PrioAxisDto;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IOpService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered under the name the pages refer to, in the scope named "view", so field values stay on
 * the instance between calls made for the same view.
 */
@Component("calculationBasisView")
@Scope("view")
public class CalculationBasisView implements Serializable {

    private static final long serialVersionUID = -9051611967884663570L;

    @Autowired
    private IDTOMapperService dtoMapperService;
    @Autowired
    private IOpService opService;

    /**
     * The lists start empty rather than null, so their getters return a usable list until a setter
     * replaces it.
     */
    private List<ProgrammeDTO> programmeDTOList = new ArrayList<ProgrammeDTO>();

    private List<PriorityAxisDTO> priorityAxisDTOs = new ArrayList<PriorityAxisDTO>();

    private List<FundDTO> fundDTOs = new ArrayList<FundDTO>();

    private List<PriorityAxisHasFundDTO> priorityAxisHasFundDTOs = new ArrayList<PriorityAxisHasFundDTO>();

    private Integer number;

    private PriorityAxisDTO priorityAxisDTO;

    /**
     * Null until init or loadPriorityAxisList has run, because it is not initialised at
     * declaration.
     */
    private List<PrioAxisDto> priorityAxisDtoList;

    /**
     * Set to true by the first init call and never reset, so only a new instance of the bean loads
     * again.
     */
    private boolean initialized;

    /**
     * Can be called on every request of the page; only the first call per instance reaches the
     * service.
     */
    public void init() {
        if (!this.initialized) {
            this.loadPriorityAxisList();
            this.initialized = true;
        }
    }

    public void loadPriorityAxisList() {
        priorityAxisDtoList = opService.getPriorityAxisDtoList();
    }

    /**
     * Passes the list held here, so the list must have been loaded first; until then the field is
     * null.
     */
    public void savePriorityAxisHasFundList() {
        opService.savePriorityAxisHasFundList(priorityAxisDtoList);
    }

    /**
     * Both arguments come from the programme that OpFlow.init attaches to the flow's OpDTO when
     * the cache returns one, so that step must come first.
     */
    public void savePriorityAxisHasFund() {
        opService.saveCalculationBasis(getFlowDTO().getProgrammeDTO().getPriorityAxis(), getFlowDTO().getProgrammeDTO());
    }

    /**
     * Looks the object up in flow scope on each call instead of storing it, so every caller sees
     * whatever is currently stored under "opDTO".
     */
    private OpDTO getFlowDTO() {
        return (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
    }

    /**
     * Joins the decimal digits of both ids with an underscore, e.g. 12 and 3 give "12_3".
     */
    public String createPriorityAxisHasFundsId(int priorityAxisId, int fundId) {
        return new StringBuilder().append(priorityAxisId).append('_').append(fundId).toString();
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public List<ProgrammeDTO> getProgrammeDTOList() {
        return programmeDTOList;
    }

    public void setProgrammeDTOList(List<ProgrammeDTO> programmeDTOList) {
        this.programmeDTOList = programmeDTOList;
    }

    public List<PriorityAxisDTO> getPriorityAxisDTOs() {
        return priorityAxisDTOs;
    }

    public void setPriorityAxisDTOs(List<PriorityAxisDTO> priorityAxisDTOs) {
        this.priorityAxisDTOs = priorityAxisDTOs;
    }

    public List<FundDTO> getFundDTOs() {
        return fundDTOs;
    }

    public List<PrioAxisDto> getPriorityAxisDtoList() {
        return priorityAxisDtoList;
    }

    public void setFundDTOs(List<FundDTO> fundDTOs) {
        this.fundDTOs = fundDTOs;
    }

    public PriorityAxisDTO getPriorityAxisDTO() {
        return priorityAxisDTO;
    }

    public void setPriorityAxisDTO(PriorityAxisDTO priorityAxisDTO) {
        this.priorityAxisDTO = priorityAxisDTO;
    }

    /**
     * @return the priorityAxisHasFundDTOs
     */
    public List<PriorityAxisHasFundDTO> getPriorityAxisHasFundDTOs() {
        return priorityAxisHasFundDTOs;
    }

    /**
     * @param priorityAxisHasFundDTOs the priorityAxisHasFundDTOs to set
     */
    public void setPriorityAxisHasFundDTOs(List<PriorityAxisHasFundDTO> priorityAxisHasFundDTOs) {
        this.priorityAxisHasFundDTOs = priorityAxisHasFundDTOs;
    }
}
