/*
 * Holds a partner's procurement, with amounts as BigDecimal and per-language texts in a map from
 * language to ProcurementMlcDTO. The id and project id are excluded from java-object-diff
 * comparisons. The partner id, invoice id, both amounts and the language map are compared.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

/**
 * A procurement of a partner, with its per-language texts keyed by language.
 */
public class ProcurementDTO implements Serializable {

    private static final long serialVersionUID = 8949366618526383678L;

    private Integer id;
    private Integer projectId;
    private Integer partnerId;
    private Integer invoiceId;
    private BigDecimal contractAmount;
    private BigDecimal eligibleExpenditure;
    /**
     * Starts as an empty TreeMap, so callers can add entries at once and iteration runs in
     * ascending key order. A TreeMap with natural ordering rejects a null language key with
     * NullPointerException.
     */
    private Map<String, ProcurementMlcDTO> procurementMlcs = new TreeMap<>();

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

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(final Integer partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(final Integer invoiceId) {
        this.invoiceId = invoiceId;
    }

    public BigDecimal getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(final BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
    }

    public BigDecimal getEligibleExpenditure() {
        return eligibleExpenditure;
    }

    public void setEligibleExpenditure(final BigDecimal eligibleExpenditure) {
        this.eligibleExpenditure = eligibleExpenditure;
    }

    public Map<String, ProcurementMlcDTO> getProcurementMlcs() {
        return procurementMlcs;
    }

    /**
     * Swaps in the caller's own instance. If another Map type is passed, neither the TreeMap type
     * nor its ordering is kept. Passing null makes getProcurementMlcs return null.
     */
    public void setProcurementMlcs(final Map<String, ProcurementMlcDTO> procurementMlcs) {
        this.procurementMlcs = procurementMlcs;
    }
}
