/*
 * Serializable holder that bundles budget data: a list of BudgetDTO, a budget line with its Mlc
 * counterpart, unit and staff types with their Mlc counterparts, a sub budget line and a list of
 * SumObject. Each field has only a plain getter and setter with no checks, so every field starts
 * null until set, and lists are stored and returned as the same references rather than copies.
 */
package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineMlcDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeMlcDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeMlcDTO;

import java.io.Serializable;
import java.util.List;

public class BudgetObj implements Serializable {

    /**
     * Shared with the caller by reference, so changes through the getter's result show up here
     * too.
     */
    private List<BudgetDTO> budgetDtoList;
    private BudgetLineDTO budgetLineDto;
    /**
     * A separate field from budgetLineDto, and setting one does not fill the other, so callers set
     * both when both are needed.
     */
    private BudgetLineMlcDTO budgetLineMlcDto;
    private UnitTypeDTO unitTypeDto;
    private UnitTypeMlcDTO unitTypeMlcDto;
    private StaffTypeDTO staffTypeDto;
    private StaffTypeMlcDTO staffTypeMlcDto;
    private SubBudgetLineDTO subBudgetLineDto;
    /**
     * Stored and returned by reference like budgetDtoList, and null until setSumObjList is called.
     */
    private List<SumObject> sumObjList;

    public BudgetLineDTO getBudgetLineDto() {
        return budgetLineDto;
    }

    public void setBudgetLineDto(BudgetLineDTO budgetLineDto) {
        this.budgetLineDto = budgetLineDto;
    }

    public BudgetLineMlcDTO getBudgetLineMlcDto() {
        return budgetLineMlcDto;
    }

    public void setBudgetLineMlcDto(BudgetLineMlcDTO budgetLineMlcDto) {
        this.budgetLineMlcDto = budgetLineMlcDto;
    }

    public UnitTypeDTO getUnitTypeDto() {
        return unitTypeDto;
    }

    public void setUnitTypeDto(UnitTypeDTO unitTypeDto) {
        this.unitTypeDto = unitTypeDto;
    }

    public UnitTypeMlcDTO getUnitTypeMlcDto() {
        return unitTypeMlcDto;
    }

    public void setUnitTypeMlcDto(UnitTypeMlcDTO unitTypeMlcDto) {
        this.unitTypeMlcDto = unitTypeMlcDto;
    }

    public StaffTypeDTO getStaffTypeDto() {
        return staffTypeDto;
    }

    public void setStaffTypeDto(StaffTypeDTO staffTypeDto) {
        this.staffTypeDto = staffTypeDto;
    }

    public StaffTypeMlcDTO getStaffTypeMlcDto() {
        return staffTypeMlcDto;
    }

    public void setStaffTypeMlcDto(StaffTypeMlcDTO staffTypeMlcDto) {
        this.staffTypeMlcDto = staffTypeMlcDto;
    }

    public SubBudgetLineDTO getSubBudgetLineDto() {
        return subBudgetLineDto;
    }

    public void setSubBudgetLineDto(SubBudgetLineDTO subBudgetLineDto) {
        this.subBudgetLineDto = subBudgetLineDto;
    }

    public List<BudgetDTO> getBudgetDtoList() {
        return budgetDtoList;
    }

    public void setBudgetDtoList(List<BudgetDTO> budgetDtoList) {
        this.budgetDtoList = budgetDtoList;
    }

    public List<SumObject> getSumObjList() {
        return sumObjList;
    }

    public void setSumObjList(List<SumObject> sumObjList) {
        this.sumObjList = sumObjList;
    }
}
