/*
 * Maps one deliverablestatus row: a status text under a generated id, with an inverse view of the
 * ProgressreportHasDeliverable rows that refer to it. The link rows own the foreign key, so this
 * set is only read back from them and is loaded lazily.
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
 * Table {@code deliverablestatus}.
 */
@Entity
@Table(name = "deliverablestatus")
public class Deliverablestatus implements Serializable {

    private static final long serialVersionUID = 11417535508914L;

    private Integer id;
    /**
     * The set is empty from construction, so the getter returns a set, not null, on a new
     * instance, and adding to it does not write deliverablestatus on the link rows.
     */
    private Set<ProgressreportHasDeliverable> progressreportHasDeliverables = new HashSet<ProgressreportHasDeliverable>(0);
    private String status;

    public Deliverablestatus() {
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

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "deliverablestatus")
    public Set<ProgressreportHasDeliverable> getProgressreportHasDeliverables() {
        return this.progressreportHasDeliverables;
    }

    public void setProgressreportHasDeliverables(Set<ProgressreportHasDeliverable> progressreportHasDeliverables) {
        this.progressreportHasDeliverables = progressreportHasDeliverables;
    }

    /**
     * Free text with no length or nullability given, so the provider's defaults apply.
     */
    @Column(name = "status")
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
