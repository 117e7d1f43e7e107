/*
 * Holds one budget row: ids for workpackage, partner, budget line, sub budget line, staff type and
 * unit type, a period, units, amount per unit and total as BigDecimal, and a free-text comment.
 * Equality treats two rows as the same when workpackageId, partnerId and period match, whatever
 * their id, amounts or other fields, and hashCode stays consistent with that. Getters marked
 * @ObjectDiffProperty(excluded = true) are skipped by the object-diff introspection. A diff
 * therefore reports changes to the plain ids, amounts, unitTypeOptional and comment, but not to
 * id, version, subbudgetlineId, period, project or the nested type objects.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * getId and setId fill the Integer key that IGenericDataTableEntry asks for, but that key takes no
 * part in equals or hashCode.
 */
public class BudgetDTO implements IGenericDataTableEntry<Integer>, Serializable {

	private static final long serialVersionUID = -4685902866591607833L;

	private Integer id;
	private Integer version;
	private Integer subbudgetlineId;
	private Integer budgetLineId;
	private Integer workpackageId;
	/**
	 * Starts as an empty PeriodDTO rather than null, so two freshly built rows compare their
	 * periods through PeriodDTO.equals.
	 */
	private PeriodDTO period = new PeriodDTO();
	private Integer partnerId;
	private ProjectDTO project;
	private Integer staffTypeDTOId;
	private StaffTypeDTO staffTypeDTO;
	/**
	 * Starts as an empty object even though unitTypeDTOId is left null, so the object and its id
	 * are not kept in step by this class.
	 */
	private UnitTypeDTO unitTypeDTO = new UnitTypeDTO();
	private Integer unitTypeDTOId;
	private String unitTypeOptional;
	private BigDecimal units;
	private BigDecimal amountperunit;
	private BigDecimal total;
        
        private String comment;

	/**
	 * A new row gets a fresh StaffTypeDTO, null type ids, and units, amountperunit and total at
	 * zero, so those three read as non-null until a setter is given null.
	 */
	public BudgetDTO() {
            this.staffTypeDTO = new StaffTypeDTO();
            this.unitTypeDTOId = null;
            this.staffTypeDTOId = null;
            this.total = new BigDecimal(0);
            this.amountperunit = new BigDecimal(0);
            this.units = new BigDecimal(0);
	}

	@Override
	public boolean equals(Object object) {

		if (this == object)
			return true;
		if (object == null || getClass() != object.getClass())
			return false;

		BudgetDTO item = (BudgetDTO) object;
		
                boolean wpeq, paeq, peeq;
		// Each key field goes through the same check: if exactly one side is null the method
		// returns false at once, both null counts as a match, and otherwise the values' equals
		// decides.
		if(workpackageId==null){
                    if(item.workpackageId!=null){
                        return false;
                    }else{
                        wpeq = true;
                    }
                }else{
                    if(item.workpackageId==null){
                        return false;
                    }else{
                        wpeq = workpackageId.equals(item.workpackageId);
                    }
                }
                if(partnerId==null){
                    if(item.partnerId!=null){
                        return false;
                    }else{
                        paeq = true;
                    }
                }else{
                    if(item.partnerId==null){
                        return false;
                    }else{
                        paeq = partnerId.equals(item.partnerId);
                    }
                }
		
                if(period==null){
                    if(item.period!=null){
                        return false;
                    }else{
                        peeq = true;
                    }
                }else{
                    if(item.period==null){
                        return false;
                    }else{
                        // Period equality is whatever PeriodDTO.equals defines; with the default
                        // empty PeriodDTO on both sides it depends on that class alone.
                        peeq = period.equals(item.period);
                    }
                }

                // Example: rows with workpackageId 3, partnerId 7 and equal periods are equal even
                // if one total is 100 and the other 250, or their ids differ.
                if (wpeq && paeq && peeq) {
                    return true;
                }
                return false;
	}

	@Override
	public int hashCode() {
		// period is left out; equal rows still hash alike, since equals also compares both ids.
		return Objects.hash(workpackageId, partnerId);
	}

	@Override
	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}
	
	@ObjectDiffProperty(excluded = true)
	public Integer getVersion() {
		return version;
	}
	
	public void setVersion(Integer version) {
		this.version = version;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getSubbudgetlineId() {
		return subbudgetlineId;
	}

	public void setSubbudgetlineId(Integer subbudgetlineId) {
		this.subbudgetlineId = subbudgetlineId;
	}
	
	public Integer getWorkpackageId() {
		return workpackageId;
	}

	public void setWorkpackageId(Integer workpackageId) {
		this.workpackageId = workpackageId;
	}

	public BigDecimal getUnits() {
		return units;
	}

	public void setUnits(BigDecimal units) {
		this.units = units;
	}

	public BigDecimal getAmountperunit() {
		return amountperunit;
	}

	public void setAmountperunit(BigDecimal amountperunit) {
		this.amountperunit = amountperunit;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	@ObjectDiffProperty(excluded = true)
	public PeriodDTO getPeriod() {
		return period;
	}

	public void setPeriod(PeriodDTO period) {
		this.period = period;
	}

	public Integer getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(Integer partnerId) {
		this.partnerId = partnerId;
	}

	@ObjectDiffProperty(excluded = true)
	public ProjectDTO getProject() {
		return project;
	}

	public void setProject(ProjectDTO project) {
		this.project = project;
	}

	public String getUnitTypeOptional() {
		return unitTypeOptional;
	}

	public void setUnitTypeOptional(String unitTypeOptional) {
		this.unitTypeOptional = unitTypeOptional;
	}

	@ObjectDiffProperty(excluded = true)
	public StaffTypeDTO getStaffTypeDTO() {
		return staffTypeDTO;
	}

	public void setStaffTypeDTO(StaffTypeDTO staffTypeDTO) {
		this.staffTypeDTO = staffTypeDTO;
	}

	@ObjectDiffProperty(excluded = true)
	public UnitTypeDTO getUnitTypeDTO() {
		return unitTypeDTO;
	}

	public void setUnitTypeDTO(UnitTypeDTO unitTypeDTO) {
		this.unitTypeDTO = unitTypeDTO;
	}

	public Integer getStaffTypeDTOId() {
		return staffTypeDTOId;
	}

	public void setStaffTypeDTOId(Integer staffTypeDTOId) {
		this.staffTypeDTOId = staffTypeDTOId;
	}
	
	public Integer getUnitTypeDTOId() {
		return unitTypeDTOId;
	}

	public void setUnitTypeDTOId(Integer unitTypeDTOId) {
		this.unitTypeDTOId = unitTypeDTOId;
	}
	
	public Integer getBudgetLineId() {
		return budgetLineId;
	}

	public void setBudgetLineId(Integer budgetLineId) {
		this.budgetLineId = budgetLineId;
	}

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

}
