/*
 * Holds one user's saved OLAP report: its name, the cube it targets, the MDX query text, row,
 * column and filter settings stored as strings, and display options such as chart type, drill mode
 * and three nullable toggles. Every field is a plain value with no validation or derivation; the
 * MDX text is neither parsed nor checked against the rows or columns here. Only the report id and
 * owner user id are excluded from java-object-diff comparisons, so a diff reports any change to
 * the query or its presentation.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A saved OLAP report of a user (MDX query and how it is shown).
 */
public class MdxReportDTO implements Serializable {

    private static final long serialVersionUID = 7684644132736959621L;

    private Integer id;
    /**
     * Owner of the report; excluded from diffs, so assigning the report to another user does not
     * show up as a change.
     */
    private Integer userId;
    private String name;
    private String cube;
    /**
     * The query text is stored as given; nothing in this bean keeps it in step with the rows,
     * columns and filter strings.
     */
    private String mdx;
    private String rows;
    private String columns;
    private String filter;
    private String charttype;
    private String drillmode;
    /**
     * These three toggles are boxed Booleans, so each may be null as well as true or false;
     * unboxing a null one throws NullPointerException.
     */
    private Boolean nonempty;
    private Boolean swapaxis;
    private Boolean hidespans;
    /**
     * Creation time, stored by reference and never set automatically; it stays null until a caller
     * assigns it.
     */
    private Date created;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getCube() {
        return cube;
    }

    public void setCube(final String cube) {
        this.cube = cube;
    }

    public String getMdx() {
        return mdx;
    }

    public void setMdx(final String mdx) {
        this.mdx = mdx;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(final String rows) {
        this.rows = rows;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(final String columns) {
        this.columns = columns;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(final String filter) {
        this.filter = filter;
    }

    public String getCharttype() {
        return charttype;
    }

    public void setCharttype(final String charttype) {
        this.charttype = charttype;
    }

    public String getDrillmode() {
        return drillmode;
    }

    public void setDrillmode(final String drillmode) {
        this.drillmode = drillmode;
    }

    public Boolean getNonempty() {
        return nonempty;
    }

    public void setNonempty(final Boolean nonempty) {
        this.nonempty = nonempty;
    }

    public Boolean getSwapaxis() {
        return swapaxis;
    }

    public void setSwapaxis(final Boolean swapaxis) {
        this.swapaxis = swapaxis;
    }

    public Boolean getHidespans() {
        return hidespans;
    }

    public void setHidespans(final Boolean hidespans) {
        this.hidespans = hidespans;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(final Date created) {
        this.created = created;
    }
}
