/*
 * Maps one language row keyed by a short string id, with Boolean flags, a display name and an
 * ordering number. All flags are nullable wrappers, so an unset flag reads as null, not false. The
 * id is assigned by the application and must be set before persisting.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code language}.
 */
@Entity
@Table(name = "language")
public class Language implements Serializable {

    private static final long serialVersionUID = 6068468591349L;

    private String languageId;
    private Boolean content;
    /**
     * Named with a trailing underscore because default is a Java keyword.
     */
    private Boolean default_;
    private Boolean defaultcontent;
    private Boolean gui;
    private String languageName;
    private Integer orderid;

    public Language() {
    }

    /**
     * Schema generation limits the key to 45 characters.
     */
    @Id
    @Column(name = "language_id", unique = true, nullable = false, length = 45)
    public String getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    @Column(name = "content")
    public Boolean getContent() {
        return this.content;
    }

    public void setContent(Boolean content) {
        this.content = content;
    }

    /**
     * The backticks quote the column name because DEFAULT is a reserved SQL word; removing them
     * can make generated statements fail.
     */
    @Column(name = "`default`")
    public Boolean getDefault_() {
        return this.default_;
    }

    public void setDefault_(Boolean default_) {
        this.default_ = default_;
    }

    @Column(name = "defaultcontent")
    public Boolean getDefaultcontent() {
        return this.defaultcontent;
    }

    public void setDefaultcontent(Boolean defaultcontent) {
        this.defaultcontent = defaultcontent;
    }

    @Column(name = "gui")
    public Boolean getGui() {
        return this.gui;
    }

    public void setGui(Boolean gui) {
        this.gui = gui;
    }

    @Column(name = "language_name")
    public String getLanguageName() {
        return this.languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    /**
     * orderid declares no uniqueness, generation or non-null rule, so duplicates and nulls are
     * possible, and code that sorts by it must handle both.
     */
    @Column(name = "orderid")
    public Integer getOrderid() {
        return this.orderid;
    }

    public void setOrderid(Integer orderid) {
        this.orderid = orderid;
    }
}
