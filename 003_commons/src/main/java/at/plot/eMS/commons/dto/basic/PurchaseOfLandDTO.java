/*
 * Holds a project's purchase of land: an amount as BigDecimal and per-language comment entries
 * keyed by language. The id and project id are excluded from java-object-diff comparisons, so
 * diffs cover the amount and the contents of the map.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

/**
 * A purchase of land of a project, with its per-language comments keyed by language.
 */
public class PurchaseOfLandDTO implements Serializable {

    private static final long serialVersionUID = -1119806119690617320L;

    private Integer id;
    private Integer projectId;
    private BigDecimal amount;
    /**
     * Starts as an empty TreeMap in ascending key order, and TreeMap rejects a null language key
     * with NullPointerException. The setter can replace it with any Map, or with null.
     */
    private Map<String, PurchaseOfLandMlcDTO> purchaseOfLandMlcs = new TreeMap<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(final Integer projectId) {
        this.projectId = projectId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public Map<String, PurchaseOfLandMlcDTO> getPurchaseOfLandMlcs() {
        return purchaseOfLandMlcs;
    }

    public void setPurchaseOfLandMlcs(final Map<String, PurchaseOfLandMlcDTO> purchaseOfLandMlcs) {
        this.purchaseOfLandMlcs = purchaseOfLandMlcs;
    }
}
