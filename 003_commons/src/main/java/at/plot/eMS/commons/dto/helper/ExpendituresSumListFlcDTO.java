/*
 * Holds one budget line's declared amount in EUR and its certified amount, and derives a
 * difference and a percentage from them on each read. The amount getters turn null or zero into
 * BigDecimal.ZERO and otherwise round to two decimals half-up. The difference and percentage
 * getters compute from the two stored amounts each time rather than reading their own fields.
 * Serializable, with equals and hashCode built from all five stored fields.
 */
package at.plot.eMS.commons.dto.helper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class ExpendituresSumListFlcDTO implements Serializable {

	private static final long serialVersionUID = -4485233295156795738L;

	private Integer budgelineId;
	private BigDecimal declareAmountInEUR;
    private BigDecimal certifiedAmount;
	private BigDecimal difference;
	private BigDecimal percentage;
    
    /**
     * Leaves the id and both amounts null, which the getters read as zero; difference and
     * percentage start at zero.
     */
    public ExpendituresSumListFlcDTO(){
		difference =  new BigDecimal(0);
		percentage =  new BigDecimal(0);
    }
    
    public ExpendituresSumListFlcDTO(Integer budgelineId,BigDecimal declareAmountInEUR,BigDecimal certifiedAmount){
    	this.budgelineId = budgelineId;
    	this.declareAmountInEUR = declareAmountInEUR;
    	this.certifiedAmount = certifiedAmount;
    	difference =  new BigDecimal(0);
		percentage =  new BigDecimal(0);
    }

	public Integer getBudgelineId() {
		return budgelineId;
	}

	public void setBudgelineId(Integer budgelineId) {
		this.budgelineId = budgelineId;
	}

	/**
	 * A stored 12.345 comes back as 12.35 and 12.344 as 12.34; a zero of any scale, such as 0.000,
	 * comes back as BigDecimal.ZERO with scale 0.
	 */
	public BigDecimal getDeclareAmountInEUR() {
		if(declareAmountInEUR!=null){
			if(declareAmountInEUR.compareTo(BigDecimal.ZERO)!=0){
				return declareAmountInEUR.setScale(2, RoundingMode.HALF_UP);
			}else{
				return BigDecimal.ZERO;
			}
		}else{
			return BigDecimal.ZERO;
		}
	}

	public void setDeclareAmountInEUR(BigDecimal declareAmountInEUR) {
		this.declareAmountInEUR = declareAmountInEUR;
	}

	/**
	 * Follows the same rules as the declared amount getter: null or numeric zero gives
	 * BigDecimal.ZERO, any other value is rounded to two decimals half-up.
	 */
	public BigDecimal getCertifiedAmount() {
		if(certifiedAmount!=null){
			if(certifiedAmount.compareTo(BigDecimal.ZERO)!=0){
				return certifiedAmount.setScale(2, RoundingMode.HALF_UP);
			}else{
				return BigDecimal.ZERO;
			}
		}else{
			return BigDecimal.ZERO;
		}
	}

	public void setCertifiedAmount(BigDecimal certifiedAmount) {
		this.certifiedAmount = certifiedAmount;
	}

	/**
	 * Returns declared minus certified only when the result is positive, rounded to two decimals:
	 * 100.005 minus 50 gives 50.01, while 100 minus 120 gives zero, never a negative value. Either
	 * amount null also gives zero.
	 */
	public BigDecimal getDifference() {
		if(declareAmountInEUR!=null && certifiedAmount!=null){
			
			BigDecimal result = declareAmountInEUR.subtract(certifiedAmount);
			int comp = result.compareTo(BigDecimal.ZERO);
			if(comp>0){
				return result.setScale(2, RoundingMode.HALF_UP);
			}else{
				return BigDecimal.ZERO;
			}
		}else{
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Works on the unrounded amounts: certified 75 over declared 120 is 0.625, kept to four
	 * decimals as 0.6250, then times 100 gives 62.5000. A zero declared amount returns zero rather
	 * than dividing, which would throw ArithmeticException.
	 */
	public BigDecimal getPercentage() {
		if(declareAmountInEUR!=null && certifiedAmount!=null){
			if(declareAmountInEUR.compareTo(BigDecimal.ZERO)!=0){
				return certifiedAmount.divide(declareAmountInEUR,4,RoundingMode.HALF_UP).multiply(new BigDecimal(100));
			}else{
				return BigDecimal.ZERO;
			}
		}else{
			return BigDecimal.ZERO;
		}
	}

	public void setDifference(BigDecimal difference) {
		this.difference = difference;
	}

	public void setPercentage(BigDecimal percentage) {
		this.percentage = percentage;
	}

	/**
	 * Uses the raw stored fields, not the rounded getter values, and matches equals field for
	 * field, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((budgelineId == null) ? 0 : budgelineId.hashCode());
		result = prime * result + ((certifiedAmount == null) ? 0 : certifiedAmount.hashCode());
		result = prime * result + ((declareAmountInEUR == null) ? 0 : declareAmountInEUR.hashCode());
		result = prime * result + ((difference == null) ? 0 : difference.hashCode());
		result = prime * result + ((percentage == null) ? 0 : percentage.hashCode());
		return result;
	}

	/**
	 * BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make two objects unequal
	 * even though the getters return the same rounded value for both.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExpendituresSumListFlcDTO other = (ExpendituresSumListFlcDTO) obj;
		if (budgelineId == null) {
			if (other.budgelineId != null)
				return false;
		} else if (!budgelineId.equals(other.budgelineId))
			return false;
		if (certifiedAmount == null) {
			if (other.certifiedAmount != null)
				return false;
		} else if (!certifiedAmount.equals(other.certifiedAmount))
			return false;
		if (declareAmountInEUR == null) {
			if (other.declareAmountInEUR != null)
				return false;
		} else if (!declareAmountInEUR.equals(other.declareAmountInEUR))
			return false;
		if (difference == null) {
			if (other.difference != null)
				return false;
		} else if (!difference.equals(other.difference))
			return false;
		if (percentage == null) {
			if (other.percentage != null)
				return false;
		} else if (!percentage.equals(other.percentage))
			return false;
		return true;
	}
    
    
}
