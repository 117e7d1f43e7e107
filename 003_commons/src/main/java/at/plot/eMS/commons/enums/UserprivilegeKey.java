package at.plot.eMS.commons.enums;

/**
 * Enumeration of all available userprivileges
 *
 */
public enum UserprivilegeKey {

    /**
     * Each constant carries a key string. For most it equals the constant name, but the MANAGE_
     * constants use the shorter MG_ prefix, so matching against stored keys must use getKey() and
     * not name().
     */
    ADMIN("ADMIN"),

    // Projectmanager privileges
    MANAGE_TA("MG_TA"),
    MANAGE_PROGRAM("MG_PROGRAM"),
    MANAGE_CALLS("MG_CALLS"),
    SHOW_CALLS("SHOW_CALLS"),
    SHOW_PROGRAM("SHOW_PROGRAM"),
    SHOW_TA("SHOW_TA"),

    // Applicant privileges
    SHOW_APPLICATIONS("SHOW_APPLICATIONS"),
    CREATE_APPLICATIONS("CREATE_APPLICATIONS"),
    SHOW_ALL_APPLICATIONS("SHOW_ALL_APPLICATIONS"),

    // Useradmin
    MANAGE_USER("MG_USER"),
    MANAGE_USER_ROLES("MG_USER_ROLES"),
    MANAGE_ROLES("MG_ROLES"),

    // Expert
    MANAGE_MULTILANGUAGE("MG_MULTILANGUAGE"),

    // Desktop
    MAILBOX("MAILBOX"),
    DASHBOARD("DASHBOARD"),

    // Formal assessment project
    CHECK_PROJECT("CHECK_PROJECT"),
    SUBMIT_PROJECT("SUBMIT_PROJECT"),
    APPROVE_PROJECT_PHASE1("APPROVE_PROJECT_PHASE1"),
    APPROVE_PROJECT("APPROVE_PROJECT"),
    DISABLE_PROJECTCHECK("DISABLE_PROJECTCHECK"),
    BROWSE_APPLICATIONS("BROWSE_APPLICATIONS"),

    // Formal assessment eligible project list
    CHECKLIST_FORMALASSESMENT("CHECKLIST_FORMALASSESMENT"),
    CHECKLIST_FORMALASSESMENT2("CHECKLIST_FORMALASSESMENT2"),
    CHECKLIST_FA("CHECKLIST_FA"),
    CHECKLIST_FA2("CHECKLIST_FA2"),
    CHECKLIST_FA4("CHECKLIST_FA4"),
    CHECKLIST_FA5("CHECKLIST_FA5"),
    CHECKLIST_FA8("CHECKLIST_FA8"),
    CHECKLIST_FA9("CHECKLIST_FA9"),
    CHECKLIST_FA10("CHECKLIST_FA10"),
    CHECKLIST_FORMAL_ASSESMENT_A_1("CHECKLIST_FORMAL_ASSESMENT_A_1"),
    CHECKLIST_QUALITY_ASSESMENT_PROJECT_CONTEXT_1("CHECKLIST_QUALITY_ASSESMENT_PROJECT_CONTEXT_1"),

    // Evaluation
    EVALUATE_PROJECT("EVALUATE_PROJECT"),
    EVALUATION_CONSOLIDATE("EVALUATION_CONSOLIDATE"),

    ELIGIBLE_PROJECT_PHASE1("ELIGIBLE_PROJECT_PHASE1"),

    EVALUATE_PROJECT_PHASE1("EVALUATE_PROJECT_PHASE1"),
    EVALUATE_PROJECT_LIST("EVALUATE_PROJECT_LIST"),
    EVALUATE_PROJECT_PHASE1_LIST("EVALUATE_PROJECT_PHASE1_LIST"),
    SUBMIT_EVALUATION("SUBMIT_EVALUATION"),

    // manage checklist
    MANAGE_CHECKLIST("MG_CHECKLIST"), CHECKLIST_TEST_C_16("CHECKLIST_TEST_C_16"), CHECKLIST_FORMAL_ASSESMENT_B_11("CHECKLIST_FORMAL_ASSESMENT_B_11"),

    //CheckList for Contract Data A1
    CHECKLIST_TEST_ASSESMENT_1A_18("CHECKLIST_TEST_ASSESMENT_1A_18"),

    // project administration
    MANAGE_CONTRACT("MG_CONTRACT"),
    MANAGE_CHANGEREQUESTS("MG_CHANGEREQUESTS"),
    MANAGE_RANKING("MG_RANKING"),
    MANAGE_PROMOTED_PROJECT("MG_PROMOTED_PROJECT"),
    MANAGE_PARKED_PROJECT("MG_PARKED_PROJECT"),

    //FormalLevelCheck
    CHECKLIST_FLC_TEST_23("CHECKLIST_FLC_TEST_23"), FLC("FLC"),

    //Jour Town Secretary & Major
    JTS("JTS"), MA("MA"),

    //Contract Assigner
    CA("CA"),

    //CheckList for Contract Data B
    CHECKLIST_CL1_24("CHECKLIST_CL1_24"),


    //ELIGIBILITY CHECK
    ELIGIBILITY_CHECK("ELIGIBILITY_CHECK"),

    ELIGIBILITY_CHECK_SUBMIT("ELIGIBILITY_CHECK_SUBMIT"),

    // User is responsible for a priority
    OFFICER_IN_CHARGE("OFFICER_IN_CHARGE"), OFFICER_LIST("OFFICER_LIST"), READONLY("READONLY"),

    SHOW_TEST_PROJECT("SHOW_TEST_PROJECT"), SHOW_TEST_CALL("SHOW_TEST_CALL"),

    // Show objects with active flag privileges
    SU_AI_R("SU_AI_R"),
    SU_AI_W("SU_AI_W"),
    SU_DC_R("SU_DC_R"),
    SU_DC_W("SU_DC_W"),
    SU_PM_R("SU_PM_R"),
    SU_PM_W("SU_PM_W"),
    SU_BI_R("SU_BI_R"),
    SU_BI_W("SU_BI_W"),
    SU_FLC_R("SU_FLC_R"),
    SU_FLC_W("SU_FLC_W"),
    SU_SA_R("SU_SA_R"),
    SU_SA_W("SU_SA_W"),
    SU_UA_R("SU_UA_R"),
    SU_UA_W("SU_UA_W"),
    SU_OU_R("SU_OU_R"),
    SU_OU_W("SU_OU_W"),
    SU_CO_R("SU_CO_R"),
    SU_CO_W("SU_CO_W"),
    /**
     * This pair spells out READ and WRITE instead of the _R and _W suffixes. The procurement pair
     * below uses _R and _RW.
     */
    SU_PARTNERSHIP_AGREEMENT_READ("SU_PARTNERSHIP_AGREEMENT_READ"),
    SU_PARTNERSHIP_AGREEMENT_WRITE("SU_PARTNERSHIP_AGREEMENT_WRITE"),
    SU_PROCUREMENT_R("SU_PROCUREMENT_R"),
    SU_PROCUREMENT_RW("SU_PROCUREMENT_RW"),

    ENABLE_FINAL_REPORT("ENABLE_FINAL_REPORT"),
    FINALIZE_PROJECT("FINALIZE_PROJECT"),

    FINAL_CORRECTIONS("FINAL_CORRECTIONS"),

    //Live Messages
    RECEIVE_JS_MESSAGES("RECEIVE_JS_MESSAGES"),

    //Controller and Submitter Programme / Priority
    CP("CP"),
    CPC("CPC"),

    //Assigner CP/CPC
    ASSIGN_CP("ASSIGN_CP")
    ;
    /**
     * Not final: setKey can replace it. Each constant is one shared instance, so a new key is seen
     * wherever that constant is used.
     */
    private String key;

    /**
     * Constructor for enum
     *
     * @param key the key to set
     */
    private UserprivilegeKey(final String key) {
        this.key = key;
    }

    /**
     * @return the key
     */
    public String getKey() {
        // Starts as the constructor argument and changes only through setKey.
        return key;
    }

    /**
     * Setter for the key
     *
     * @param key the key to set
     */
    public void setKey(final String key) {
        this.key = key;
    }
}
