/*
 * Holds one kind of profit with a label and a language-keyed map of ProfitMlcDTO entries. Only the
 * id is excluded from java-object-diff comparisons.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * A kind of profit (net revenue), with its per-language labels keyed by language.
 */
public class ProfitDTO implements Serializable {

    private static final long serialVersionUID = 8932801948321063303L;

    private Integer id;
    private String label;
    /**
     * Begins as an empty TreeMap iterated in ascending language order. getProfitMlcs returns this
     * same map, so entries can be added without the setter.
     */
    private Map<String, ProfitMlcDTO> profitMlcs = new TreeMap<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public Map<String, ProfitMlcDTO> getProfitMlcs() {
        return profitMlcs;
    }

    public void setProfitMlcs(final Map<String, ProfitMlcDTO> profitMlcs) {
        this.profitMlcs = profitMlcs;
    }
}
