/*
 * Links a priority axis, by its numeric id, to a fund and records the calculation basis,
 * co-financing rate and amount for that pairing.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriorityAxisHasFundDTO implements Serializable {

  private static final long serialVersionUID = -6641443249705667560L;

  /**
   * This is a primitive int, so an unset axis id reads as 0 rather than null. The fund, rate and
   * amount stay null until they are set.
   */
  private int priorityAxisId;
  private FundDTO fund;
  private String calculationBasis;
  private BigDecimal cofinancingrate;
  private BigDecimal amount;
  
public String getCalculationBasis() {
	return calculationBasis;
}
public void setCalculationBasis(String calculationBasis) {
	this.calculationBasis = calculationBasis;
}
public int getPriorityAxisId() {
    return priorityAxisId;
}
public void setPriorityAxisId(int priorityAxisId) {
    this.priorityAxisId = priorityAxisId;
}
public FundDTO getFund() {
    return fund;
}
public void setFund(FundDTO fund) {
    this.fund = fund;
}
public BigDecimal getCofinancingrate() {
	return cofinancingrate;
}
public void setCofinancingrate(BigDecimal cofinancingrate) {
	this.cofinancingrate = cofinancingrate;
}
public BigDecimal getAmount() {
	return amount;
}
public void setAmount(BigDecimal amount) {
	this.amount = amount;
}
}
