/*
 * Maps one named subprogramme belonging to a Programme through the programme_id column; the name
 * is kept in a column also called subprogramme.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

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
 * Table {@code subprogramme}.
 */
@Entity
@Table(name = "subprogramme")
public class Subprogramme implements Serializable {

    private static final long serialVersionUID = 23583878227182L;

    private Integer id;
    private Programme programme;
    private String subprogramme;

    public Subprogramme() {
    }

    /**
     * Key assigned by the database on insert, so it is null before the entity is persisted.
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

    /**
     * Owning side of the link. It is fetched lazily, so the Programme is loaded only on first
     * access within an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programme_id")
    public Programme getProgramme() {
        return this.programme;
    }

    public void setProgramme(Programme programme) {
        this.programme = programme;
    }

    @Column(name = "subprogramme")
    public String getSubprogramme() {
        return this.subprogramme;
    }

    public void setSubprogramme(String subprogramme) {
        this.subprogramme = subprogramme;
    }
}
