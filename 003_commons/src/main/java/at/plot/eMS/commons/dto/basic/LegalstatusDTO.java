/*
 * Carries one legal status with three nullable Boolean flags and a map of its labels per language.
 * The label map starts as an empty TreeMap, so a fresh instance iterates its labels in sorted key
 * order and the getter never returns null unless a caller sets null. Only id is excluded from
 * java-object-diff comparisons, so the name, the flags and the label map all count as changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * A legal status of a partner (public, private, ...) with its per-language labels keyed by language.
 */
public class LegalstatusDTO implements Serializable {

    private static final long serialVersionUID = -274719781373347520L;

    private Integer id;
    private String legalstatus;
    /**
     * Boxed Boolean, so null is a third state besides true and false; callers that unbox it must
     * check for null first or get a NullPointerException.
     */
    private Boolean ispublic;
    private Boolean isprivate;
    private Boolean isautomaticpublic;
    private Map<String, LegalstatusMlcDTO> legalstatusMlcs = new TreeMap<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLegalstatus() {
        return legalstatus;
    }

    public void setLegalstatus(final String legalstatus) {
        this.legalstatus = legalstatus;
    }

    public Boolean getIspublic() {
        return ispublic;
    }

    public void setIspublic(final Boolean ispublic) {
        this.ispublic = ispublic;
    }

    public Boolean getIsprivate() {
        return isprivate;
    }

    public void setIsprivate(final Boolean isprivate) {
        this.isprivate = isprivate;
    }

    public Boolean getIsautomaticpublic() {
        return isautomaticpublic;
    }

    public void setIsautomaticpublic(final Boolean isautomaticpublic) {
        this.isautomaticpublic = isautomaticpublic;
    }

    public Map<String, LegalstatusMlcDTO> getLegalstatusMlcs() {
        return legalstatusMlcs;
    }

    public void setLegalstatusMlcs(final Map<String, LegalstatusMlcDTO> legalstatusMlcs) {
        this.legalstatusMlcs = legalstatusMlcs;
    }
}
