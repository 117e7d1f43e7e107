/*
 * Named UI and CSV settings, each holding one value that is a String, Boolean or Integer after
 * autoboxing, so callers of getKey must cast.
 */
package at.plot.eMS.commons.constants;

public enum UiConfigEnum {
    ADDITIONALTIF("additionalTIF"),
    ADDITIONALTIFQUESTIONPREFIX("Q"),
    ADMIN("ADMIN"),
    APPDTO("appDTO"),
    REQUIRED("required"),
    REQUIREDDEFAULT(false),
    MAXLENGTH("maxlength"),
    MAXLENGTHDEFAULT(255),
    ERRORMESSAGE("errormessage"),
    ERRORMESSAGEDEFAULT(" required"),
    APPLICATIONPHASEDEFAULT(1),
    CSVSEPARATOR(","),
    CSVCOLUMNS(8);

    private Object key;

    UiConfigEnum(Object key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }

    /**
     * Each enum constant is a single shared instance, so changing its value here affects every
     * user in the JVM.
     */
    public void setKey(Object key) {
        this.key = key;
    }

}
