/*
 * Maps table ui_mlcreference, where each row is tied to one Applicationcall through
 * applicationcall_id.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code ui_mlcreference}.
 */
@Entity
@Table(name = "ui_mlcreference")
public class UiMlcreference implements Serializable {

    private static final long serialVersionUID = 16614281308800L;

    private Integer id;
    private Applicationcall applicationcall;

    public UiMlcreference() {
    }

    @Id
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Lazy owning link: setting it writes applicationcall_id when the row is saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id")
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }
}
