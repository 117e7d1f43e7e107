/*
 * Enum whose keys are short codes that differ from the constant names, so stored values are
 * matched through getKey(); valueOf("RC") throws IllegalArgumentException.
 */
package at.plot.eMS.commons.enums;

/**
 * How an expenditure is costed: as real cost, as a lump sum or as a unit cost. The key is what an
 * invoice stores as its cost type; "LS" and "SSUC" also name the labels reporting.costtype.LS and
 * reporting.costtype.SSUC.
 */
public enum CostType {

	REALCOST("RC"),
	LUMPSUM("LS"),
	UNITCOST("SSUC");

	private String key;

	private CostType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
