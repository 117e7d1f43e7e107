/*
 * Carries one summed budget amount keyed by project, partner, workpackage, period, budget line and
 * sub budget line, plus a string idKey, with amount starting at zero. createNewBudgetOverviewDTO
 * builds a second instance holding the same field values. The copy is shallow: project and period
 * are the same objects in both instances, so a change made inside either one shows through both.
 * The class defines no equals or hashCode, so two instances only compare equal when they are the
 * same object.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class BudgetOverviewDTO implements Serializable {
  
  private static final long  serialVersionUID = -5135587894092447130L;
  
  private String             idKey;
  private ProjectDTO         project;
  private Integer            partnerId;
  private Integer            workpackageId;
  private PeriodDTO          period;
  private Integer            budgetlineId;
  private Integer            subBudgetLineId;
  /**
   * Defaults to zero so a new entry has a usable amount before setAmount is called.
   */
  private BigDecimal         amount           = new BigDecimal(0);
  
  /**
   * Copies all eight fields through the getters; a null dto throws NullPointerException at the
   * first getter call.
   */
  public static BudgetOverviewDTO createNewBudgetOverviewDTO(BudgetOverviewDTO dto) {
    BudgetOverviewDTO result = new BudgetOverviewDTO();
    result.setAmount(dto.getAmount());
    result.setBudgetlineId(dto.getBudgetlineId());
    result.setIdKey(dto.getIdKey());
    result.setPartnerId(dto.getPartnerId());
    result.setPeriod(dto.getPeriod());
    result.setProject(dto.getProject());
    result.setWorkpackageId(dto.getWorkpackageId());
    result.setSubBudgetLineId(dto.getSubBudgetLineId());
    return result;
  }
  
  public String getIdKey() {
    return idKey;
  }
  
  public void setIdKey(String idKey) {
    this.idKey = idKey;
  }
  
  public Integer getPartnerId() {
    return partnerId;
  }
  
  public void setPartnerId(Integer partnerId) {
    this.partnerId = partnerId;
  }
  
  public Integer getWorkpackageId() {
    return workpackageId;
  }
  
  public void setWorkpackageId(Integer workpackageId) {
    this.workpackageId = workpackageId;
  }
  
  public Integer getBudgetlineId() {
    return budgetlineId;
  }
  
  public void setBudgetlineId(Integer budgetlineId) {
    this.budgetlineId = budgetlineId;
  }
  
  public BigDecimal getAmount() {
    return amount;
  }
  
  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }
  
  public PeriodDTO getPeriod() {
    return period;
  }
  
  public void setPeriod(PeriodDTO period) {
    this.period = period;
  }
  
  public ProjectDTO getProject() {
    return project;
  }
  
  public void setProject(ProjectDTO project) {
    this.project = project;
  }

  public Integer getSubBudgetLineId() {
    return subBudgetLineId;
  }

  public void setSubBudgetLineId(Integer subBudgetLineId) {
    this.subBudgetLineId = subBudgetLineId;
  }
  
}
