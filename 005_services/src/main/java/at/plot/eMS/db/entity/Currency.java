/*
 * Maps the currency table: a code used as primary key plus a display label, referenced by
 * conversion rates.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code currency}.
 */
@Entity
@Table(name = "currency")
public class Currency implements Serializable {

    private static final long serialVersionUID = 19148745942543L;

    private String id;
    private String currencylabel;

    public Currency() {
    }

    /**
     * No generator is declared, so the caller must set the code before persisting, and at most 45
     * characters fit the column.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, length = 45)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "currencylabel")
    public String getCurrencylabel() {
        return this.currencylabel;
    }

    public void setCurrencylabel(String currencylabel) {
        this.currencylabel = currencylabel;
    }
}
