/*
 * Serializable bean carrying the free texts of one investment work package in one language, keyed
 * by the work package id and the language text. The text fields are plain strings that nothing
 * checks or trims. Only the id getter is marked for the java-object-diff library, so a comparison
 * of two versions reports changes in the texts and the language only.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's texts of an investment work package.
 */
public class WpInvestmentMlcDTO implements Serializable {

    /**
     * Fixed version id for Java serialization, so instances written before a compatible change of
     * the fields can still be read.
     */
    private static final long serialVersionUID = 6859439045331088070L;

    private Integer wpInvestmentWorkpackageId;
    private String language;
    private String justification;
    private String location;
    private String risk;
    private String documentation;
    private String ownership;
    private String reuse;
    private String externalreuse;
    private String targetgroupinvolvement;

    /**
     * Excluded from java-object-diff comparisons, so two versions whose texts are equal count as
     * unchanged even when their ids differ.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getWpInvestmentWorkpackageId() {
        return wpInvestmentWorkpackageId;
    }

    public void setWpInvestmentWorkpackageId(final Integer wpInvestmentWorkpackageId) {
        this.wpInvestmentWorkpackageId = wpInvestmentWorkpackageId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(final String justification) {
        this.justification = justification;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(final String risk) {
        this.risk = risk;
    }

    public String getDocumentation() {
        return documentation;
    }

    public void setDocumentation(final String documentation) {
        this.documentation = documentation;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(final String ownership) {
        this.ownership = ownership;
    }

    public String getReuse() {
        return reuse;
    }

    public void setReuse(final String reuse) {
        this.reuse = reuse;
    }

    public String getExternalreuse() {
        return externalreuse;
    }

    public void setExternalreuse(final String externalreuse) {
        this.externalreuse = externalreuse;
    }

    public String getTargetgroupinvolvement() {
        return targetgroupinvolvement;
    }

    public void setTargetgroupinvolvement(final String targetgroupinvolvement) {
        this.targetgroupinvolvement = targetgroupinvolvement;
    }
}
