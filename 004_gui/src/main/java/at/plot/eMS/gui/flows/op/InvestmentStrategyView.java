/*
 * A view-scoped bean behind the pages that edit thematic objectives, investment priorities and
 * specific objectives. Each init method fetches the lookup lists its page needs from IOpService
 * once per bean instance, tracked by its own flag, and returns "Success". The record being edited
 * lives in the flow-scoped "opDTO": the init methods replace a stored entry with a copy fetched by
 * its id, the add methods put a new empty DTO there, and the save methods pass whatever is there
 * to the service. The delete methods act on a DTO passed in by the caller and leave the OpDTO
 * untouched.
 */
package at.plot.eMS.gui.flows.op;

import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.IpcodeDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TocodeDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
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
 * The bean name starts with a capital letter, unlike the other views in this package, so pages
 * must use it exactly as written.
 */
@Component("InvestmentStrategyView")
@Scope("view")
public class InvestmentStrategyView implements Serializable {

    private static final long serialVersionUID = -9051611967884663570L;

    /**
     * Returned by each of the four init methods, whether or not that call actually loaded
     * anything.
     */
    private static final String CONSTANT_SUCCESS = "Success";

    @Autowired
    private IDTOMapperService dtoMapperService;

    @Autowired
    private IOpService opService;

    @Autowired
    private IDataCache dataCache;

    private List<ProgrammeDTO> programmeDTOList = new ArrayList<ProgrammeDTO>();

    private List<PriorityAxisDTO> priorityAxisDTOs = new ArrayList<PriorityAxisDTO>();
    /**
     * These start as empty lists; the Load methods replace each one with the list the service
     * returns.
     */
    private List<ThemativeObjectiveDTO> themativeObjectiveDTOs = new ArrayList<ThemativeObjectiveDTO>();
    private List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs = new ArrayList<InvestmentPrioritiesDTO>();
    private List<SpecificObjectiveDTO> specificObjectiveDTOs = new ArrayList<SpecificObjectiveDTO>();

    private Integer number;

    private PriorityAxisDTO priorityAxisDTO;

    private List<PrioAxisDto> priorityAxisDtoList;
    private ThemativeObjectiveDTO themativeObjectiveDTO;
    private SpecificObjectiveDTO specificObjectiveDTO;

    /**
     * Null until loadTocode runs from init or initThematicObjective.
     */
    private List<TocodeDTO> tocodeDTOs;

    /**
     * One guard per init method, and they are independent: init and initInvestmentPriorities both
     * call LoadthemativeObjectiveDTOList, so calling both fetches that list twice.
     */
    private boolean initialized;
    private boolean thematicObjectivesInitialized;
    private boolean investmentPrioritiesInitialized;
    private boolean specificObjectivesInitialized;

    @Autowired
    IUserSession userSession;

    /**
     * On the first call it logs at debug level with the session user, then fills the three
     * objective lists and both code lists.
     */
    public String init() {
        String result = CONSTANT_SUCCESS;
        if (!this.initialized) {
            LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(),
                    getClass().getName(), "init()", "init " + this, null);
            this.LoadthemativeObjectiveDTOList();
            this.LoadInvestmentPrioritiesDTOList();
            this.LoadspecificObjectiveDTOsList();
            this.loadTocode();
            this.loadIpcode();

            this.initialized = true;
        }
        return result;
    }

    /**
     * Loads the priority axes and the thematic-objective codes. If the OpDTO already carries a
     * thematic objective, that entry is replaced by the copy fetched by its id, so later edits and
     * saveThematicObjective work on the fetched object.
     */
    public String initThematicObjective() {
        String result = CONSTANT_SUCCESS;
        if (!this.thematicObjectivesInitialized) {
            this.LoadpriorityAxisDtoList();
            this.loadTocode();

            // The flow must have stored an OpDTO under "opDTO" before this runs, because the
            // result is used without a null check.
            OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
            // Null means no thematic objective has been chosen yet, so the fetch is skipped and
            // the field stays null.
            if (opDTO.getThemativeObjectiveDTO() != null) {
                ThemativeObjectiveDTO tho = this.opService.getThematicObjective(opDTO
                        .getThemativeObjectiveDTO().getId());
                opDTO.setThemativeObjectiveDTO(tho);
            }
            this.thematicObjectivesInitialized = true;
        }
        return result;
    }

    /**
     * Loads the thematic objectives, which an investment priority refers to, and the
     * investment-priority codes, then refreshes the OpDTO's investment priority by id when one is
     * set.
     */
    public String initInvestmentPriorities() {
        String result = CONSTANT_SUCCESS;
        if (!this.investmentPrioritiesInitialized) {
            this.LoadthemativeObjectiveDTOList();
            this.loadIpcode();
            OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
            if (opDTO.getInvestmentPrioritiesDTO() != null) {
                InvestmentPrioritiesDTO invDTO = this.opService.getInvestmentPriorities(opDTO
                        .getInvestmentPrioritiesDTO().getId());
                opDTO.setInvestmentPrioritiesDTO(invDTO);

            }
            this.investmentPrioritiesInitialized = true;
        }
        return result;
    }

    /**
     * Needs only the investment-priority list; the OpDTO's specific objective is refetched by id
     * when one is present.
     */
    public String initSpecificObjectives() {
        String result = CONSTANT_SUCCESS;
        if (!this.specificObjectivesInitialized) {
            this.LoadInvestmentPrioritiesDTOList();
            OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
            if (opDTO.getSpecificObjectiveDTO() != null) {
                SpecificObjectiveDTO specificDTO = this.opService.getSpecificObjective(opDTO
                        .getSpecificObjectiveDTO().getId());
                opDTO.setSpecificObjectiveDTO(specificDTO);
            }
            this.specificObjectivesInitialized = true;
        }
        return result;
    }

    /**
     * Has no guard, so each call reloads the priority axes and discards any thematic objective
     * already in the OpDTO.
     */
    public void addThematicObjective() {
        this.LoadpriorityAxisDtoList();
        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
        opDTO.setThemativeObjectiveDTO(new ThemativeObjectiveDTO());
    }



    public void addInvestmentPriorities() {
        this.LoadthemativeObjectiveDTOList();
        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");

        // A new investment priority is given an empty thematic objective rather than null, so
        // reading its nested thematic objective yields an object.
        ThemativeObjectiveDTO themobj = new ThemativeObjectiveDTO();
        InvestmentPrioritiesDTO invest = new InvestmentPrioritiesDTO();
        invest.setThemativeObjective(themobj);
        opDTO.setInvestmentPrioritiesDTO(invest);
    }

    /**
     * Reloads the investment priorities on each call and starts a blank specific objective in the
     * OpDTO.
     */
    public void addSpecificObjectives() {
        this.LoadInvestmentPrioritiesDTOList();
        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
        opDTO.setSpecificObjectiveDTO(new SpecificObjectiveDTO());
    }

    /**
     * Saves whatever the OpDTO holds at that moment: the fetched copy from initThematicObjective
     * or the blank from addThematicObjective, as edited since.
     */
    public void saveThematicObjective() {
        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
        this.opService.saveThematicObjective(opDTO.getThemativeObjectiveDTO());
    }

    public void saveInvestmentPriorities() {
        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
        this.opService.saveInvestmentPriorities(opDTO.getInvestmentPrioritiesDTO());
    }

    public void saveSpecificObjectives() {
        OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
        this.opService.saveSpecificObjective(opDTO.getSpecificObjectiveDTO());
        // The cache is rebuilt after the save so it holds the specific objective just stored.
        this.dataCache.constructDataCache();
    }


    /**
     * The delete methods do not touch the OpDTO, so a record also held there stays in it after
     * deletion.
     */
    public void deleteThematicObjective(ThemativeObjectiveDTO themativeObjectiveDTO) {
        this.opService.deleteThematicObjective(themativeObjectiveDTO);
    }

    public void deleteInvestmentPriorities(InvestmentPrioritiesDTO investmentPrioritiesDTO) {
        this.opService.deleteInvestmentPriorities(investmentPrioritiesDTO);
    }

    public void deleteSpecificObjectives(SpecificObjectiveDTO specificObjectiveDTO) {
        this.opService.deleteSpecificObjective(specificObjectiveDTO);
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

    public List<PrioAxisDto> getPriorityAxisDtoList() {
        return priorityAxisDtoList;
    }

    public PriorityAxisDTO getPriorityAxisDTO() {
        return priorityAxisDTO;
    }

    public void setPriorityAxisDTO(PriorityAxisDTO priorityAxisDTO) {
        this.priorityAxisDTO = priorityAxisDTO;
    }

    /**
     * Each Load method replaces its list with a fresh one from the service on every call; only the
     * init flags prevent repeated loading.
     */
    public void LoadthemativeObjectiveDTOList() {
        this.themativeObjectiveDTOs = this.opService.getAllThemativeObjectives();
    }

    public void LoadInvestmentPrioritiesDTOList() {
        this.investmentPrioritiesDTOs = this.opService.getAllInvestmentPriorities();
    }

    public void LoadspecificObjectiveDTOsList() {
        this.specificObjectiveDTOs = this.opService.getAllSpecificObjectives();
    }

    /**
     * Fills priorityAxisDTOs, the list of PriorityAxisDTO, not priorityAxisDtoList.
     */
    public void LoadpriorityAxisDtoList() {
        this.priorityAxisDTOs = this.opService.getAllPriorityAxis();
    }

    public void loadTocode() {
        this.tocodeDTOs = this.opService.getAllTocode();
    }

    public void loadIpcode() {
        this.ipcodeDTOs = this.opService.getAllIpcode();
    }

    public void savePriorityAxisHasFundList() {
        opService.savePriorityAxisHasFundList(priorityAxisDtoList);
    }

    /**
     * @return the themativeObjectiveDTOs
     */
    public List<ThemativeObjectiveDTO> getThemativeObjectiveDTOs() {
        return themativeObjectiveDTOs;
    }

    /**
     * @param themativeObjectiveDTOs the themativeObjectiveDTOs to set
     */
    public void setThemativeObjectiveDTOs(List<ThemativeObjectiveDTO> themativeObjectiveDTOs) {
        this.themativeObjectiveDTOs = themativeObjectiveDTOs;
    }

    /**
     * @return the investmentPrioritiesDTOs
     */
    public List<InvestmentPrioritiesDTO> getInvestmentPrioritiesDTOs() {
        return investmentPrioritiesDTOs;
    }

    /**
     * @param investmentPrioritiesDTOs the investmentPrioritiesDTOs to set
     */
    public void setInvestmentPrioritiesDTOs(List<InvestmentPrioritiesDTO> investmentPrioritiesDTOs) {
        this.investmentPrioritiesDTOs = investmentPrioritiesDTOs;
    }

    /**
     * @return the specificObjectiveDTOs
     */
    public List<SpecificObjectiveDTO> getSpecificObjectiveDTOs() {
        return specificObjectiveDTOs;
    }

    /**
     * @param specificObjectiveDTOs the specificObjectiveDTOs to set
     */
    public void setSpecificObjectiveDTOs(List<SpecificObjectiveDTO> specificObjectiveDTOs) {
        this.specificObjectiveDTOs = specificObjectiveDTOs;
    }

    /**
     * @return the themativeObjectiveDTO
     */
    public ThemativeObjectiveDTO getThemativeObjectiveDTO() {
        return themativeObjectiveDTO;
    }

    /**
     * @param themativeObjectiveDTO the themativeObjectiveDTO to set
     */
    public void setThemativeObjectiveDTO(ThemativeObjectiveDTO themativeObjectiveDTO) {
        this.themativeObjectiveDTO = themativeObjectiveDTO;
    }


    /**
     * @return the specificObjectiveDTO
     */
    public SpecificObjectiveDTO getSpecificObjectiveDTO() {
        return specificObjectiveDTO;
    }

    /**
     * @param specificObjectiveDTO the specificObjectiveDTO to set
     */
    public void setSpecificObjectiveDTO(SpecificObjectiveDTO specificObjectiveDTO) {
        this.specificObjectiveDTO = specificObjectiveDTO;
    }

    /**
     * @return the tocodeDTOs
     */
    public List<TocodeDTO> getTocodeDTOs() {
        return tocodeDTOs;
    }

    /**
     * @param tocodeDTOs the tocodeDTOs to set
     */
    public void setTocodeDTOs(List<TocodeDTO> tocodeDTOs) {
        this.tocodeDTOs = tocodeDTOs;
    }

    /**
     * @return the ipcodeDTOs
     */
    public List<IpcodeDTO> getIpcodeDTOs() {
        return ipcodeDTOs;
    }

    /**
     * @param ipcodeDTOs the ipcodeDTOs to set
     */
    public void setIpcodeDTOs(List<IpcodeDTO> ipcodeDTOs) {
        this.ipcodeDTOs = ipcodeDTOs;
    }

    /**
     * Null until loadIpcode runs from init or initInvestmentPriorities.
     */
    private List<IpcodeDTO> ipcodeDTOs;
}
