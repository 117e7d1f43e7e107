/*
 * Maps table typeofpartner, which has a generated id, a label, a nuts string, an orderid integer,
 * and per-language rows in TypeofpartnerMlc. Those rows own the link through their composite key,
 * so this entity only reads that set.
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
 * Table {@code typeofpartner}.
 */
@Entity
@Table(name = "typeofpartner")
public class Typeofpartner implements Serializable {

    private static final long serialVersionUID = 19040963387335L;

    private Integer id;
    private String label;
    private String nuts;
    /**
     * This is a plain nullable Integer; nothing in this class sorts typeofpartnerMlcs or anything
     * else by it.
     */
    private Integer orderid;
    /**
     * A HashSet keeps no order. TypeofpartnerMlc has no equals or hashCode of its own, so the set
     * tells entries apart by object identity.
     */
    private Set<TypeofpartnerMlc> typeofpartnerMlcs = new HashSet<TypeofpartnerMlc>(0);

    public Typeofpartner() {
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

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Column(name = "nuts")
    public String getNuts() {
        return this.nuts;
    }

    public void setNuts(String nuts) {
        this.nuts = nuts;
    }

    @Column(name = "orderid")
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }

    /**
     * Loaded lazily from the typeofpartner_mlc rows whose typeofpartner_id equals this id. Adding
     * to the set alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "typeofpartner")
    public Set<TypeofpartnerMlc> getTypeofpartnerMlcs() {
        return this.typeofpartnerMlcs;
    }

    public void setTypeofpartnerMlcs(Set<TypeofpartnerMlc> typeofpartnerMlcs) {
        this.typeofpartnerMlcs = typeofpartnerMlcs;
    }
}
