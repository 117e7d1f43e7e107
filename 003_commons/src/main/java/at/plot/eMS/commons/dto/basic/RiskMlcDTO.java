/*
 * Keyed by a composite RiskMlcIdDTO and holding a back-reference to the RiskDTO whose riskMlcs
 * list contains it. Diffs compare only the three texts.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's title, description and mitigation of a risk.
 */
public class RiskMlcDTO implements Serializable {

    private static final long serialVersionUID = 1385393289011184006L;

    private RiskMlcIdDTO id;
    /**
     * Setting this does not add the text to the risk's riskMlcs list; the caller sets both sides.
     */
    private RiskDTO risk;
    private String title;
    private String description;
    private String mitigation;

    @ObjectDiffProperty(excluded = true)
    public RiskMlcIdDTO getId() {
        return id;
    }

    public void setId(final RiskMlcIdDTO id) {
        this.id = id;
    }

    /**
     * Excluded from diffs, so a diff that walks from a risk into its texts does not walk back up
     * into the risk.
     */
    @ObjectDiffProperty(excluded = true)
    public RiskDTO getRisk() {
        return risk;
    }

    public void setRisk(final RiskDTO risk) {
        this.risk = risk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getMitigation() {
        return mitigation;
    }

    public void setMitigation(final String mitigation) {
        this.mitigation = mitigation;
    }
}
