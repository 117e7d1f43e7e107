/*
 * Maps a nuts row keyed by a caller-supplied string id. It carries a co-financing rate, a level, a
 * label, a custom flag and a parent reference kept as plain text. Partner and
 * OutputHasOutputIndicator both point to it through a nuts_id column.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code nuts}.
 */
@Entity
@Table(name = "nuts")
public class Nuts implements Serializable {

    private static final long serialVersionUID = 18456355114583L;

    private String id;
    private BigDecimal cofinancingrate;
    private Boolean custom;
    private Integer nutsLevel;
    private String nutslabel;
    private String parent;

    public Nuts() {
    }

    public Nuts(String id) {
        this.id = id;
    }

    /**
     * There is no generator, so the id must be set before persisting, for example through
     * Nuts(String). It is limited to 45 characters.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, length = 45)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Scale 4 within 15 digits keeps four decimal places, so a rate of 0.85 is held as 0.8500.
     */
    @Column(name = "cofinancingrate", precision = 15, scale = 4)
    public BigDecimal getCofinancingrate() {
        return this.cofinancingrate;
    }

    public void setCofinancingrate(BigDecimal cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

    @Column(name = "custom")
    public Boolean getCustom() {
        return this.custom;
    }

    public void setCustom(Boolean custom) {
        this.custom = custom;
    }

    @Column(name = "nuts_level")
    public Integer getNutsLevel() {
        return this.nutsLevel;
    }

    public void setNutsLevel(Integer nutsLevel) {
        this.nutsLevel = nutsLevel;
    }

    @Column(name = "nutslabel")
    public String getNutslabel() {
        return this.nutslabel;
    }

    public void setNutslabel(String nutslabel) {
        this.nutslabel = nutslabel;
    }

    /**
     * This is stored as a bare string rather than an association. The mapping therefore neither
     * checks it nor loads any related entity from it.
     */
    @Column(name = "parent")
    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
