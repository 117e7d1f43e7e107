/*
 * Maps one saved report definition owned by a User: its name, cube, rows, columns, filter and mdx
 * text, plus chart type, drill mode and display flags. Every value is stored as given, and this
 * entity does not build, parse or cross-check the mdx string or its parts. The owner link is a
 * lazy many-to-one that this entity writes through user_id.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code mdxreport}.
 */
@Entity
@Table(name = "mdxreport")
public class Mdxreport implements Serializable {

    private static final long serialVersionUID = 7323367188469L;

    private Integer id;
    private String charttype;
    private String columns;
    private Date created;
    private String cube;
    private String drillmode;
    private String filter;
    private Boolean hidespans;
    private String mdx;
    private String name;
    private Boolean nonempty;
    private String rows;
    private Boolean swapaxis;
    private User user;

    public Mdxreport() {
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

    @Column(name = "charttype")
    public String getCharttype() {
        return this.charttype;
    }

    public void setCharttype(String charttype) {
        this.charttype = charttype;
    }

    /**
     * TEXT in columnDefinition replaces the default length the provider gives plain string columns
     * when it generates the schema.
     */
    @Column(name = "columns", columnDefinition = "TEXT")
    public String getColumns() {
        return this.columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    /**
     * Keeps the date and the time of day; nothing in this class sets it, so callers fill it when
     * saving.
     */
    @Column(name = "created")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreated() {
        return this.created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    @Column(name = "cube")
    public String getCube() {
        return this.cube;
    }

    public void setCube(String cube) {
        this.cube = cube;
    }

    @Column(name = "drillmode")
    public String getDrillmode() {
        return this.drillmode;
    }

    public void setDrillmode(String drillmode) {
        this.drillmode = drillmode;
    }

    @Column(name = "filter", columnDefinition = "TEXT")
    public String getFilter() {
        return this.filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Column(name = "hidespans")
    public Boolean getHidespans() {
        return this.hidespans;
    }

    public void setHidespans(Boolean hidespans) {
        this.hidespans = hidespans;
    }

    /**
     * LONGTEXT is requested for the mdx string, the largest of these text columns; the definition
     * only shapes the generated schema and is database-specific SQL.
     */
    @Column(name = "mdx", columnDefinition = "LONGTEXT")
    public String getMdx() {
        return this.mdx;
    }

    public void setMdx(String mdx) {
        this.mdx = mdx;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boxed flags such as this one, hidespans and swapaxis are null when unset, so check them
     * before unboxing.
     */
    @Column(name = "nonempty")
    public Boolean getNonempty() {
        return this.nonempty;
    }

    public void setNonempty(Boolean nonempty) {
        this.nonempty = nonempty;
    }

    /**
     * The backticks ask for the column name to be quoted in generated SQL, so rows is treated as
     * an identifier rather than a keyword.
     */
    @Column(name = "`rows`", columnDefinition = "TEXT")
    public String getRows() {
        return this.rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    @Column(name = "swapaxis")
    public Boolean getSwapaxis() {
        return this.swapaxis;
    }

    public void setSwapaxis(Boolean swapaxis) {
        this.swapaxis = swapaxis;
    }

    /**
     * Owning side of the link to User; the user is fetched only on first access, which needs an
     * open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
