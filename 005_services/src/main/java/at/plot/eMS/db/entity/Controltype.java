/*
 * Maps a controltype row with a generated id and a label, and exposes the controls that reference
 * it as a lazily loaded inverse collection.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code controltype}.
 */
@Entity
@Table(name = "controltype")
public class Controltype implements Serializable {

    private static final long serialVersionUID = 27032207862084L;

    private Integer id;
    private Set<Control> controls = new HashSet<Control>(0);
    private String label;

    public Controltype() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Mirror of Control.controltype: the control rows own the controltype_id column, so assign the
     * type on each Control to link them; this set alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "controltype")
    public Set<Control> getControls() {
        return this.controls;
    }

    public void setControls(Set<Control> controls) {
        this.controls = controls;
    }

    /**
     * No length is given, so the JPA default of 255 characters applies if the provider generates
     * the schema.
     */
    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
