/*
 * Records one change marker on a piece of project information: its informationid and type, an
 * optional refId, a description and descriptionPreviospinking, who changed it and when, and who
 * depinked it and when. All fields are independent nullable values; nothing here requires the
 * depinking date and user to be set together or to come after the change date. Only the id is
 * excluded from java-object-diff comparisons.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Marks a piece of information of a project as changed (pinked) until a user has seen it (de-pinked).
 */
public class PinkingDTO implements Serializable {

    private static final long serialVersionUID = 191795325536163409L;

    private Integer id;
    /**
     * Kept as a String, while refId is a nullable Integer; the two are separate fields and neither
     * is derived from the other.
     */
    private String informationid;
    private String type;
    private Integer refId;
    private String description;
    private String descriptionPreviospinking;
    private Date dateChanged;
    private Integer userChangedId;
    /**
     * Depinking is stored as a date and a user id behind separate setters, so code that depinks a
     * marker has to set both; while both stay null the marker reads as not depinked.
     */
    private Date dateDepinked;
    private Integer userDepinkedId;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getInformationid() {
        return informationid;
    }

    public void setInformationid(final String informationid) {
        this.informationid = informationid;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public Integer getRefId() {
        return refId;
    }

    public void setRefId(final Integer refId) {
        this.refId = refId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescriptionPreviospinking() {
        return descriptionPreviospinking;
    }

    public void setDescriptionPreviospinking(final String descriptionPreviospinking) {
        this.descriptionPreviospinking = descriptionPreviospinking;
    }

    public Date getDateChanged() {
        return dateChanged;
    }

    public void setDateChanged(final Date dateChanged) {
        this.dateChanged = dateChanged;
    }

    public Integer getUserChangedId() {
        return userChangedId;
    }

    public void setUserChangedId(final Integer userChangedId) {
        this.userChangedId = userChangedId;
    }

    public Date getDateDepinked() {
        return dateDepinked;
    }

    public void setDateDepinked(final Date dateDepinked) {
        this.dateDepinked = dateDepinked;
    }

    public Integer getUserDepinkedId() {
        return userDepinkedId;
    }

    public void setUserDepinkedId(final Integer userDepinkedId) {
        this.userDepinkedId = userDepinkedId;
    }
}
