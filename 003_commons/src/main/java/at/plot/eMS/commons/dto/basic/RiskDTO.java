/*
 * Gathers one project risk: its number, a start and end date, the chosen impact and likelihood
 * levels, and a list of per-language texts that point back to it. Diffs skip the id and the
 * project, so they compare the risk's own values and descend into the level objects and the texts.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A risk of a project with its impact, its likelihood and its per-language texts.
 */
public class RiskDTO implements Serializable {

    private static final long serialVersionUID = 7716086748622396640L;

    private Integer id;
    private ProjectDTO project;
    /**
     * Primitive, so an unset number reads as 0 rather than null.
     */
    private int number;
    private Date start;
    private Date end;
    private RiskimpactDTO riskimpact;
    private RisklikelihoodDTO risklikelihood;
    /**
     * Starts empty, so getRiskMlcs returns null only after setRiskMlcs is given null. The getter
     * hands out the live list, so callers add texts to it directly.
     */
    private List<RiskMlcDTO> riskMlcs = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(final Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(final Date end) {
        this.end = end;
    }

    public RiskimpactDTO getRiskimpact() {
        return riskimpact;
    }

    public void setRiskimpact(final RiskimpactDTO riskimpact) {
        this.riskimpact = riskimpact;
    }

    public RisklikelihoodDTO getRisklikelihood() {
        return risklikelihood;
    }

    public void setRisklikelihood(final RisklikelihoodDTO risklikelihood) {
        this.risklikelihood = risklikelihood;
    }

    public List<RiskMlcDTO> getRiskMlcs() {
        return riskMlcs;
    }

    public void setRiskMlcs(final List<RiskMlcDTO> riskMlcs) {
        this.riskMlcs = riskMlcs;
    }
}
