/*
 * Serializable container for one institution's budget data. It holds a cofinancing rate, a list of
 * years, a list of budget lines with separate id and label lists, and a nested list of TaBudgetDTO
 * rows. It is filled and read only through its getters and setters. yearList, blList and talist
 * start as empty ArrayLists. institutionId, cofinancingrate, blIdList and blLabelList start null
 * until set.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TABudgetLineDTO implements Serializable {

    private static final long serialVersionUID = -2352850370568321760L;

    /**
     * The fields have package access, so code in the same package can read or replace them without
     * the accessors.
     */
    Integer institutionId;
    BigDecimal cofinancingrate;
    List<Integer> yearList = new ArrayList<Integer>();
    List<BudgetLineDTO> blList = new ArrayList<BudgetLineDTO>();
    List<Integer> blIdList;
    List<String> blLabelList;
    /**
     * Each element is itself a list of TaBudgetDTO. Nothing in this class keeps talist, yearList,
     * blList, blIdList or blLabelList the same length, so callers must keep any correspondence
     * between them.
     */
    List<List<TaBudgetDTO>> talist = new ArrayList<List<TaBudgetDTO>>();

    public Integer getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(Integer institutionId) {
        this.institutionId = institutionId;
    }

    public List<Integer> getYearList() {
        return yearList;
    }

    public void setYearList(List<Integer> yearList) {
        this.yearList = yearList;
    }

    public List<BudgetLineDTO> getBlList() {
        return blList;
    }

    public void setBlList(List<BudgetLineDTO> blList) {
        this.blList = blList;
    }

    public List<Integer> getBlIdList() {
        return blIdList;
    }

    public void setBlIdList(List<Integer> blIdList) {
        this.blIdList = blIdList;
    }

    public List<List<TaBudgetDTO>> getTalist() {
        return talist;
    }

    public void setTalist(List<List<TaBudgetDTO>> talist) {
        this.talist = talist;
    }

    public List<String> getBlLabelList() {
        return blLabelList;
    }

    public void setBlLabelList(List<String> blLabelList) {
        this.blLabelList = blLabelList;
    }

    public BigDecimal getCofinancingrate() {
        return cofinancingrate;
    }

    public void setCofinancingrate(BigDecimal cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

}
