/*
 * Maps one row of the macroregionalstrategy table with an abbreviation and a title, read and
 * written through the annotated getters. MacroregionalstrategyContribution rows point at it by id,
 * but it keeps no collection of them itself.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code macroregionalstrategy}.
 */
@Entity
@Table(name = "macroregionalstrategy")
public class Macroregionalstrategy implements Serializable {

    private static final long serialVersionUID = 289127433502L;

    private Integer id;
    private String abbreviation;
    private String title;

    public Macroregionalstrategy() {
    }

    /**
     * The database assigns the id on insert, so a new instance has a null id until it is persisted
     * and flushed.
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

    @Column(name = "abbreviation")
    public String getAbbreviation() {
        return this.abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    @Column(name = "title")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
