package at.plot.eMS.gui.common.flowutil;

import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.services.context.IApplicationSettings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The Class ELHelper.
 */
@Component("elHelper")
public class ELHelper {
	
	/** The application settings. */
	@Autowired
	private IApplicationSettings applicationSettings;
	
	/**
	 * Summary of non-null items from list
	 *
	 * @param toSum
	 * @return sum
	 */
	public BigDecimal sum(List<TaBudgetDTO> toSum) {
		BigDecimal ret = BigDecimal.ZERO;
		for(TaBudgetDTO item : toSum) {
			try {
				// BigDecimal.add(null) throws NullPointerException, which the catch turns into a
				// skip. A null item in the list is skipped the same way, but a null list still
				// throws.
				ret = ret.add(item.getAmount());
			} catch (Exception e) {
				// null amount skipped
			}
		}
		return ret;
	}
	
	/**
	 * Summary of items from list
	 *
	 * @param toSum
	 * @return sum
	 */
	public BigDecimal sumD(List<BigDecimal> toSum) {
		BigDecimal ret = BigDecimal.ZERO;
		for(BigDecimal item : toSum) {
			// Unlike sum, a null element is not caught here and throws NullPointerException.
			ret = ret.add(item);
		}
		return ret;
	}
	
	/**
	 * Summary of non-null items from list of lists
	 *
	 * @param toSum
	 * @return sum
	 */
	public BigDecimal wholesum(List<List<TaBudgetDTO>> toSum) {
		BigDecimal ret = BigDecimal.ZERO;
		for(List<TaBudgetDTO> tabudgets : toSum) {
			for(TaBudgetDTO item : tabudgets) {
				try {
					// Same skipping as sum, applied across every inner list.
					ret = ret.add(item.getAmount());
				} catch (Exception e) {
					// null amount skipped
				}
			}
		}
		return ret;
	}
	
	/**
	 * Collects the item at the given row index from each column list
	 *
	 * @param tablList
	 * @param rowindex
	 * @return row list
	 */
	public List<TaBudgetDTO> rowConvert(List<List<TaBudgetDTO>> tablList, int rowindex) {
		List<TaBudgetDTO> rowList = new ArrayList<TaBudgetDTO>();
		for(List<TaBudgetDTO> colList : tablList) {
			// Every column list must hold at least rowindex + 1 items, otherwise get throws
			// IndexOutOfBoundsException.
			rowList.add(colList.get(rowindex));
		}
		return rowList;
	}
	
	public int getIndex(int index) {
		return index;
	}
	
	public int getIndexByString(String index) {
		// A non-numeric string throws NumberFormatException.
		if(index!= null) return Integer.parseInt(index);
		else return 0;
	}
	
	/**
	 * get ratio of enumerator to denominator as string, rounded to two decimals
	 *
	 * @param enumerator
	 * @param denominator
	 * @return ratio string, or "--" if the denominator is zero
	 */
	public String getPercentage(BigDecimal enumerator, BigDecimal denominator) {
		// compareTo is used rather than equals, so 0.00 counts as zero just like 0.
		if (denominator.compareTo(BigDecimal.ZERO) == 0) {
			return "--";
		} else {
			// This is a plain ratio, not multiplied by 100. 1 and 4 give "0.25", and 2 and 3 give
			// "0.67" after HALF_UP rounding at scale 2.
			return "" + enumerator.divide(denominator, 2, RoundingMode.HALF_UP);
		}
	}
	
	/**
	 * Check for empty list
	 * 
	 * @param list
	 * @return true if the list is null or empty
	 */
	public Boolean isListEmpty(List list){
		if(list == null) return true;
		if(list.size() == 0) return true;
		return false;
	}
}
