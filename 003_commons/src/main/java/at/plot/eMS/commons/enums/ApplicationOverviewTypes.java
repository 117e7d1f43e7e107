/*
 * Pairs each overview constant with a string through getType. Strings often differ from the
 * constant names, for example MY_APPLICATIONS gives "NORMALchangeRequests" and PROJECT_DECISION
 * gives "ranking", so string lookups must go through getType, not name().
 */
package at.plot.eMS.commons.enums;

public enum ApplicationOverviewTypes
{
	MY_APPLICATIONS("NORMALchangeRequests"),
	MODIFICATION_REQUESTS("changeRequests"),

	ELIGIBILITY_CHECK("eligibilityCheck"),
	ELIGIBILITY_DECISION("eligibilityCheckDecision"),
	EVALUATION("evaluation"),
	RECOMMONDATION("recommondation"),
	PROJECT_DECISION("ranking"),
	APPROVED_PROJECTS("promotedProjects"),
	RESERVED_PROJECTS("parkingProjects"),
	
	HANDEDOVER_PROJECTS("handedOverProjects"),
	BOOKMARKED_PROJECTS("bookmarkedProjects"),

	FSSUBMITTED("fssubmittedProjects"),
	FSAPPROVED("fsapprovedProjects"),
	FSASSESSMENT("FSASSESSMENT"),
	FSRECOMMENDATION("FSRECOMMENDATION"),
	FSDECISION("FSDECISION"),
	FSINELIGIBLE("fsineligibleProjects"),
	FSREJECTED("fsrejectedProjects"),

	APPCONDITION("appCondition"),
	POSTPONED("postponedApplications"),

	CONTRACTING("contracting"),

	CONTRACTED("contracted"),

	FINALIZING("finalizing"),

	FINALIZED("finalized"),

	FLCPP("FLCPP"),

	INELIGIBLE("ineligibleProjects"),
	REJECTED("rejectedProjects"),
	NOT_RECOMMENDED("nrProjects"),
	OPENAPP("openApplications"),
	
	RECALCULATE_PROJECT_BUDGET("recalculateProjectBudget"),
	ELIGIBILITY_CHECK_DECISION_P1("eligibilityCheckDecisionP1");

	private String type;

	private ApplicationOverviewTypes(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * Enum constants are single shared instances, so a call here changes the string for every user
	 * of that constant in the running program.
	 */
	public void setType(String type)
	{
		this.type = type;
	}
}
