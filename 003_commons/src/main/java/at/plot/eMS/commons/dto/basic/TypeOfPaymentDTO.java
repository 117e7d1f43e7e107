/*
 * Serializable holder for a payment type with an id, a label and an interim-payment flag; equality
 * and hash code are based on the id.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class TypeOfPaymentDTO implements Serializable {

    private static final long serialVersionUID = 667894038225267309L;

    private Integer id;
    private String label;
    private boolean interimPayment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isInterimPayment() {
        return interimPayment;
    }

    public void setInterimPayment(boolean interimPayment) {
        this.interimPayment = interimPayment;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal by id when both ids are set. If either id is null, the check
        // falls back to identity, so two unsaved instances with the same label are not equal.
        if (!(obj instanceof TypeOfPaymentDTO)) return false;
        TypeOfPaymentDTO toCompare = (TypeOfPaymentDTO) obj;
        if (toCompare.getId() != null && this.id != null) {
            return toCompare.getId().equals(this.id);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }
}
