/*
 * Carries one row of a project budget export. A row links to the budget line, sub budget line,
 * work package, period, partner, project, staff type and unit type it belongs to, and holds units,
 * amount per unit, a total and a free-text comment. It is a plain mutable bean with no logic. The
 * total is stored as given and is not derived here from units and amount per unit, so any relation
 * between them is left to whoever fills the row.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProjectBudgetExportDTO implements Serializable {
	
	/**
	 * Changing this value breaks deserialization of rows serialized under the old one.
	 */
	private static final long serialVersionUID = -2257958982862041870L;
	
	/**
	 * The id and version are boxed Integers. They are null until set, so unboxing them unset
	 * throws NullPointerException.
	 */
	private Integer id;
	private Integer version;
	private SubBudgetLineDTO subbudgetline;
	private BudgetLineDTO budgetLine;		
	private WorkpackageDTO workpackage;
	private PeriodDTO period;
	private PartnerDTO partner;
	private ProjectDTO project;
	private StaffTypeDTO staffType;
	private UnitTypeDTO unitType;
	
	/**
	 * This free-text unit type sits beside unitType and is not linked to it here. Either one,
	 * both, or neither may be set.
	 */
	private String unitTypeOptional;
	
	private BigDecimal units;
	private BigDecimal amountperunit;
	/**
	 * Units, amount per unit and total are all null on a new row. Code that does arithmetic on
	 * them must check for null first.
	 */
	private BigDecimal total;	
	
	private String comment;
		
	
	/**
	 * Leaves every field null, with no defaults.
	 */
	public ProjectBudgetExportDTO(){
				
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	/**
	 * The accessor pair for subbudgetline spells its name in lower case, unlike budgetLine, so the
	 * bean property name is "subbudgetline".
	 */
	public SubBudgetLineDTO getSubbudgetline(){
		return this.subbudgetline;
	}
	public void setSubbudgetline(SubBudgetLineDTO subbl) {
		this.subbudgetline=subbl;
	}	
	public BudgetLineDTO getBudgetLine() {
		return budgetLine;
	}
	public void setBudgetLine(BudgetLineDTO budgetLine) {
		this.budgetLine = budgetLine;
	}
	public WorkpackageDTO getWorkpackage() {
		return workpackage;
	}
	public void setWorkpackage(WorkpackageDTO workpackage) {
		this.workpackage = workpackage;
	}
	public PeriodDTO getPeriod() {
		return period;
	}
	public void setPeriod(PeriodDTO period) {
		this.period = period;
	}
	public PartnerDTO getPartner() {
		return partner;
	}
	public void setPartner(PartnerDTO partner) {
		this.partner = partner;
	}
	public ProjectDTO getProject() {
		return project;
	}
	public void setProject(ProjectDTO project) {
		this.project = project;
	}
	public StaffTypeDTO getStaffType() {
		return staffType;
	}
	public void setStaffType(StaffTypeDTO staffType) {
		this.staffType = staffType;
	}
	
	public String getUnitTypeOptional() {
		return this.unitTypeOptional;
	}
	public void setUnitTypeOptional(String unitTypeOptional) {
		this.unitTypeOptional=unitTypeOptional;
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
	public UnitTypeDTO getUnitType() {
		return unitType;
	}
	public void setUnitType(UnitTypeDTO unitType) {
		this.unitType = unitType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
