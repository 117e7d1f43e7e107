/*
 * Records the amount assigned to one intervention category, named by its id and dimension strings,
 * under one priority axis.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriorityAxisHasInterventionCategoryDTO implements Serializable {

  private static final long serialVersionUID = -2646750895395295249L;

  private Integer priorityAxisId;
  private String interventionCategoryId;
  private String interventionCategoryDimension;
  private BigDecimal amount;

  /**
   * The empty constructor leaves every field null, so each value must come through a setter.
   */
  public PriorityAxisHasInterventionCategoryDTO() {
  }

  public Integer getPriorityAxisId() {
    return priorityAxisId;
  }

  /**
   * Fills all four fields in one step. The arguments are in the order axis id, category id,
   * dimension, amount; the two strings share a type, so swapping them compiles without error.
   */
  public PriorityAxisHasInterventionCategoryDTO(Integer priorityAxisId,
      String interventionCategoryId, String interventionCategoryDimension, BigDecimal amount) {
    this.priorityAxisId = priorityAxisId;
    this.interventionCategoryId = interventionCategoryId;
    this.interventionCategoryDimension = interventionCategoryDimension;
    this.amount = amount;
  }

  public void setPriorityAxisId(Integer priorityAxisId) {
    this.priorityAxisId = priorityAxisId;
  }

  public String getInterventionCategoryId() {
    return interventionCategoryId;
  }

  public void setInterventionCategoryId(String interventionCategoryId) {
    this.interventionCategoryId = interventionCategoryId;
  }

  public String getInterventionCategoryDimension() {
    return interventionCategoryDimension;
  }

  public void setInterventionCategoryDimension(String interventionCategoryDimension) {
    this.interventionCategoryDimension = interventionCategoryDimension;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }



}
