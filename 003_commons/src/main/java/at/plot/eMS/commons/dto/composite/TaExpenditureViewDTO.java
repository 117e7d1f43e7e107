package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * TaExpenditureViewDTO - Container for the information of the TA expenditure view <br>
 * <b>1.</b> suggested budgetlines list <br>
 * <b>2.</b> ta expenditure list in relation to budgetline and institution and specific time <br>
 * <b>3.</b> list of all timespans of the period <br>
 * <br>
 * Therefore the form is backed by this objects
 * 
 */
public class TaExpenditureViewDTO implements Serializable {

    /**
     * Keep this value fixed so serialized instances stay readable. Changing it makes earlier
     * serialized forms fail to deserialize.
     */
    private static final long            serialVersionUID = -8835233062930690889L;

    private Integer                      institutionId;
    /**
     * Null until set; no range is checked here.
     */
    private BigDecimal                   cofinancingrate;

    private List<String>                 timespanList     = new ArrayList<String>();
    /**
     * Nothing in this class keeps blList, blIdList and blLabelList at the same length or in the
     * same order. Whoever fills them must keep them matched.
     */
    private List<BudgetLineDTO>          blList           = new ArrayList<BudgetLineDTO>();
    private List<Integer>                blIdList         = new ArrayList<Integer>();
    private List<String>                 blLabelList      = new ArrayList<String>();

    /**
     * A list of lists that starts empty; the inner lists are created by whoever fills it.
     */
    private List<List<TaExpenditureDTO>> talist           = new ArrayList<List<TaExpenditureDTO>>();

    public Integer getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(Integer institutionId) {
        this.institutionId = institutionId;
    }

    public List<BudgetLineDTO> getBlList() {
        return blList;
    }

    public void setBlList(List<BudgetLineDTO> blList) {
        this.blList = blList;
    }

    public List<String> getBlLabelList() {
        return blLabelList;
    }

    public void setBlLabelList(List<String> blLabelList) {
        this.blLabelList = blLabelList;
    }

    public List<Integer> getBlIdList() {
        return blIdList;
    }

    public void setBlIdList(List<Integer> blIdList) {
        this.blIdList = blIdList;
    }

    public BigDecimal getCofinancingrate() {
        return cofinancingrate;
    }

    public void setCofinancingrate(BigDecimal cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

    public List<List<TaExpenditureDTO>> getTalist() {
        return talist;
    }

    public void setTalist(List<List<TaExpenditureDTO>> talist) {
        this.talist = talist;
    }

    public List<String> getTimespanList() {
        return timespanList;
    }

    public void setTimespanList(List<String> timespanList) {
        this.timespanList = timespanList;
    }

}
