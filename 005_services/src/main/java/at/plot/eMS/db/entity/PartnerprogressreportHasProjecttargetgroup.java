/*
 * Maps partnerprogressreport_has_projecttargetgroup, which ties a Partnerprogressreport to a
 * Projecttargetgroup. For that pair it stores a text on how the target group was involved and a
 * decimal value. The mapping annotations are on the getters, so JPA uses property access through
 * these getter/setter pairs. Both associations are owning, lazily loaded many-to-one sides, and a
 * new row gets its id from the database on insert.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Link between {@link Partnerprogressreport} and {@link Projecttargetgroup}.
 */
@Entity
@Table(name = "partnerprogressreport_has_projecttargetgroup")
public class PartnerprogressreportHasProjecttargetgroup implements Serializable {

    private static final long serialVersionUID = 19882637050257L;

    private Integer id;
    private String descriptionTargetgroupinvolvement;
    private Partnerprogressreport partnerprogressreport;
    private Projecttargetgroup projecttargetgroup;
    private BigDecimal value;

    public PartnerprogressreportHasProjecttargetgroup() {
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
     * The TEXT column definition applies when the schema is generated from these mappings, and it
     * lets the description exceed a plain VARCHAR length.
     */
    @Column(name = "description_targetgroupinvolvement", columnDefinition = "TEXT")
    public String getDescriptionTargetgroupinvolvement() {
        return this.descriptionTargetgroupinvolvement;
    }

    public void setDescriptionTargetgroupinvolvement(String descriptionTargetgroupinvolvement) {
        this.descriptionTargetgroupinvolvement = descriptionTargetgroupinvolvement;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projecttargetgroup_id")
    public Projecttargetgroup getProjecttargetgroup() {
        return this.projecttargetgroup;
    }

    public void setProjecttargetgroup(Projecttargetgroup projecttargetgroup) {
        this.projecttargetgroup = projecttargetgroup;
    }

    /**
     * Precision 15 and scale 2 allow at most 13 integer digits and two fractional digits, so 42 is
     * stored as 42.00. The value is a boxed BigDecimal and is null when the column is empty.
     */
    @Column(name = "value", precision = 15, scale = 2)
    public BigDecimal getValue() {
        return this.value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
