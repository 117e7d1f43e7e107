/*
 * Maps the communication part of a workpackage, which is stored in its own table but shares the
 * workpackage's primary key, together with its objectives and partner links. The workpackage_id
 * key is copied from the associated Workpackage, so that association must be set before
 * persisting. Objectives and partner links own their rows and point back here through a
 * wpCommunication property, so the sets here are only the inverse view, loaded lazily on first
 * access.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Table {@code wp_communication}.
 */
@Entity
@Table(name = "wp_communication")
public class WpCommunication implements Serializable {

    private static final long serialVersionUID = 14549015041433L;

    private Integer workpackageId;
    /**
     * Starts as an empty set rather than null, so a new instance can be iterated or added to
     * before anything is loaded.
     */
    private Set<Communicationobjective> communicationobjectives = new HashSet<Communicationobjective>(0);
    private Workpackage workpackage;
    private Set<WpCommunicationHasPartner> wpCommunicationHasPartners = new HashSet<WpCommunicationHasPartner>(0);

    public WpCommunication() {
    }

    /**
     * The foreign generator copies the id from the entity held in the workpackage property at
     * insert time; if that property is null, there is no id to copy.
     */
    @Id
    @GenericGenerator(name = "generator", strategy = "foreign", parameters = @Parameter(name = "property", value = "workpackage"))
    @GeneratedValue(generator = "generator")
    @Column(name = "workpackage_id", unique = true, nullable = false)
    public Integer getWorkpackageId() {
        return this.workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    /**
     * Because this side is mappedBy, changes to this set alone are not written; the
     * wpCommunication property of each objective decides the stored link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wpCommunication")
    public Set<Communicationobjective> getCommunicationobjectives() {
        return this.communicationobjectives;
    }

    public void setCommunicationobjectives(Set<Communicationobjective> communicationobjectives) {
        this.communicationobjectives = communicationobjectives;
    }

    /**
     * Joins on the shared primary key, so this mapping declares no separate foreign-key column.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wpCommunication")
    public Set<WpCommunicationHasPartner> getWpCommunicationHasPartners() {
        return this.wpCommunicationHasPartners;
    }

    public void setWpCommunicationHasPartners(Set<WpCommunicationHasPartner> wpCommunicationHasPartners) {
        this.wpCommunicationHasPartners = wpCommunicationHasPartners;
    }
}
