/*
 * Each budget line constant pairs a lowercase key with a numeric id from 1 to 7. The static
 * predicates test a key or id against one fixed constant.
 */
package at.plot.eMS.commons.enums;

public enum BudgetLineTypes {

	STAFF("staff", 1),
	OFFICE("office", 2),
	TRAVEL("travel", 3),
	EXTERNAL("external", 4),
	EQUIPMENT("equipment", 5),
	INVESTMENT("investment", 6),
	NETREVENUE("netrevenue", 7);

	private String key;
	private Integer id;
	
	private BudgetLineTypes(String key, Integer id) {
		this.key = key;
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Calls equals on the constant's key, so a null argument gives false instead of throwing; for
	 * example, "staff" gives true and "Staff" gives false.
	 */
	public static Boolean isStaffFunction(String key) {
		if (STAFF.getKey().equals(key)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Integer equals compares values, so an id of 1 matches STAFF even when it is a different
	 * boxed instance.
	 */
	public static Boolean isStaffFunction(Integer id) {
		if (STAFF.getId().equals(id)) {
			return true;
		}
		return false;
	}
	
	public static Boolean isOffice(String key) {
		if (OFFICE.getKey().equals(key)) {
			return true;
		}
		return false;
	}
	
	public static Boolean isOffice(Integer id) {
		if (OFFICE.getId().equals(id)) {
			return true;
		}
		return false;
	}
	
	public static Boolean isNetRevenue(Integer id) {
		if (NETREVENUE.getId().equals(id)) {
			return true;
		}
		return false;
	}
}
