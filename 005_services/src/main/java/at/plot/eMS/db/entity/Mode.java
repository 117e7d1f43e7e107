/*
 * Maps the mode table as a plain lookup row, a database-generated id and a modename text column,
 * with no associations.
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
 * Table {@code mode}.
 */
@Entity
@Table(name = "mode")
public class Mode implements Serializable {

    private static final long serialVersionUID = 7436410984735L;

    private Integer id;
    private String modename;

    public Mode() {
    }

    /**
     * With IDENTITY generation the id stays null on a new instance until the insert is flushed and
     * the database assigns it.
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

    @Column(name = "modename")
    public String getModename() {
        return this.modename;
    }

    public void setModename(String modename) {
        this.modename = modename;
    }
}
