/*
 * Serializable bean holding one label for a fund id and a language string. The three-argument
 * constructor fills all fields in the order fundId, language, label; the empty constructor leaves
 * them null for filling through setters.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a fund.
 */
public class FundMlcDTO implements Serializable {

    private static final long serialVersionUID = 3598704787556346435L;

    private Integer fundId;
    private String language;
    private String label;

    public FundMlcDTO() {
    }

    public FundMlcDTO(final Integer fundId, final String language, final String label) {
        this.fundId = fundId;
        this.language = language;
        this.label = label;
    }

    /**
     * fundId is excluded from object diffs, so only language and label are compared.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getFundId() {
        return fundId;
    }

    public void setFundId(final Integer fundId) {
        this.fundId = fundId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }
}
