/*
 * Maps a communicationobjectivetype row: a generated id, a description text and the per-language
 * label rows that reference it. The label set is the inverse side of
 * CommunicationobjectivetypeMlc.communicationobjectivetype and is loaded lazily.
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
 * Table {@code communicationobjectivetype}.
 */
@Entity
@Table(name = "communicationobjectivetype")
public class Communicationobjectivetype implements Serializable {

    private static final long serialVersionUID = 23627178931165L;

    private Integer id;
    private Set<CommunicationobjectivetypeMlc> communicationobjectivetypeMlcs = new HashSet<CommunicationobjectivetypeMlc>(0);
    private String description;

    public Communicationobjectivetype() {
    }

    /**
     * Builds an instance carrying only an id; every other field stays at its default.
     */
    public Communicationobjectivetype(Integer id) {
        this.id = id;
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
     * Changes to this set are not written to the database; label rows are saved through
     * CommunicationobjectivetypeMlc.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "communicationobjectivetype")
    public Set<CommunicationobjectivetypeMlc> getCommunicationobjectivetypeMlcs() {
        return this.communicationobjectivetypeMlcs;
    }

    public void setCommunicationobjectivetypeMlcs(Set<CommunicationobjectivetypeMlc> communicationobjectivetypeMlcs) {
        this.communicationobjectivetypeMlcs = communicationobjectivetypeMlcs;
    }

    /**
     * Plain text kept directly on the type row, separate from the per-language labels.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
