/*
 * Maps one row of the partnerprogressreport_has_output table, which joins a Partnerprogressreport
 * to an Output and carries a free-text explaination for that pairing. The mapping annotations sit
 * on the getters, so JPA reads and writes state through the getter/setter pairs rather than
 * through the fields directly. Both references are owning many-to-one sides that hold the foreign
 * keys. The attachment set is the inverse side, owned by PprOutputattachment.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Link between {@link Partnerprogressreport} and {@link Output}.
 */
@Entity
@Table(name = "partnerprogressreport_has_output")
public class PartnerprogressreportHasOutput implements Serializable {

    private static final long serialVersionUID = 31719185332088L;

    private Integer id;
    private String explaination;
    private Output output;
    private Partnerprogressreport partnerprogressreport;
    /**
     * Starts as an empty set so callers can iterate or add without a null check; the setter
     * replaces the whole instance.
     */
    private Set<PprOutputattachment> pprOutputattachments = new HashSet<PprOutputattachment>(0);

    public PartnerprogressreportHasOutput() {
    }

    /**
     * IDENTITY leaves the id null on a new instance until the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "explaination", columnDefinition = "TEXT")
    public String getExplaination() {
        return this.explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }

    /**
     * LAZY means the Output is loaded only when it is first accessed, and that access needs an
     * open persistence session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "output_id")
    public Output getOutput() {
        return this.output;
    }

    public void setOutput(Output output) {
        this.output = output;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    /**
     * mappedBy makes this the inverse side. Adding to this set alone writes nothing; the stored
     * link comes from each PprOutputattachment's own partnerprogressreportHasOutput reference.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreportHasOutput")
    public Set<PprOutputattachment> getPprOutputattachments() {
        return this.pprOutputattachments;
    }

    public void setPprOutputattachments(Set<PprOutputattachment> pprOutputattachments) {
        this.pprOutputattachments = pprOutputattachments;
    }
}
