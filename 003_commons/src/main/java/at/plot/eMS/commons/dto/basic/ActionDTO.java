/*
 * Holds an action's label, two flags and the findings linked to it. Every field can be set freely,
 * and no diff exclusion is declared on the id.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A follow-up action of a control finding, with the findings that led to it.
 */
public class ActionDTO implements Serializable {

    private static final long serialVersionUID = 1687751424581148735L;

    private Integer id;
    private String label;
    private boolean other;
    private boolean futurePayment;
    /**
     * Starts as an empty list, so callers can add findings without a null check unless a setter
     * has passed null.
     */
    private List<FindingDTO> findings = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * The boolean getters use the get prefix. Bean introspection accepts get as well as is for
     * boolean, so the properties stay named other and futurePayment.
     */
    public boolean getOther() {
        return other;
    }

    public void setOther(final boolean other) {
        this.other = other;
    }

    public boolean getFuturePayment() {
        return futurePayment;
    }

    public void setFuturePayment(final boolean futurePayment) {
        this.futurePayment = futurePayment;
    }

    public List<FindingDTO> getFindings() {
        return findings;
    }

    public void setFindings(final List<FindingDTO> findings) {
        this.findings = findings;
    }
}
