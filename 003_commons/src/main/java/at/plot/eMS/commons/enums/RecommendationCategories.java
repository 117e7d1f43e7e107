/*
 * Eighteen constants: each of nine topics appears once for step 1 and once for step 2. Each
 * constant's key is the camel-case topic name followed by Step1 or Step2, for example
 * "budgetStep2".
 */
package at.plot.eMS.commons.enums;

public enum RecommendationCategories {

	JTSOPINION_STEP1("jtsOpinionStep1"),
	JTSOPINION_STEP2("jtsOpinionStep2"),
	PROJECTSUMMARY_STEP1("projectSummaryStep1"),
	PROJECTSUMMARY_STEP2("projectSummaryStep2"),
	COOPERATION_INTENSITY_STEP1("cooperationIntensityStep1"),
	COOPERATION_INTENSITY_STEP2("cooperationIntensityStep2"),
	PARTNERSHIP_QUALITY_STEP1("partnershipQualityStep1"),
	PARTNERSHIP_QUALITY_STEP2("partnershipQualityStep2"),
	LONG_TERM_EFFECTS_STEP1("longTermEffectsStep1"),
	LONG_TERM_EFFECTS_STEP2("longTermEffectsStep2"),
	VALUE_FOR_MONEY_STEP1("valueForMoneyStep1"),
	VALUE_FOR_MONEY_STEP2("valueForMoneyStep2"),
	WORK_PLAN_STEP1("workPlanStep1"),
	WORK_PLAN_STEP2("workPlanStep2"),
	BUDGET_STEP1("budgetStep1"),
	BUDGET_STEP2("budgetStep2"),
	RISK_MANAGEMENT_STEP1("riskManagementStep1"),
	RISK_MANAGEMENT_STEP2("riskManagementStep2");

	private String key;

	/**
	 * Sets the key through the public setter; the result is the same as assigning the field
	 * directly.
	 */
	private RecommendationCategories(String key) {
		this.setKey(key);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
