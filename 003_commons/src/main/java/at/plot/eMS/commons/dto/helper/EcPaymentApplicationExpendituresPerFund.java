/*
 * Collects, for one fund id, four pairs of cost totals: real costs, flat rates, lump sums and unit
 * costs, each as an overall total beside its public part. The constructor sets all eight totals to
 * BigDecimal.ZERO, so a new instance can be summed into straight away without null checks. After
 * that the values change only through the setters, which replace each total wholesale and do not
 * check for null, sign or scale. No arithmetic happens here; callers read a total, add to it, and
 * write the sum back.
 */
package at.plot.eMS.commons.dto.helper;

import java.math.BigDecimal;

/**
 * Plain mutable holder with no equals or hashCode, so two instances with the same fund id and
 * totals are still different map keys or list entries.
 */
public class EcPaymentApplicationExpendituresPerFund {
    private String fundId;
    private BigDecimal totalRealCosts;
    private BigDecimal totalPublicRealCosts;
    private BigDecimal totalFlatRates;
    private BigDecimal totalPublicFlatRates;
    private BigDecimal totalLumpSums;
    private BigDecimal totalPublicLumpSums;
    private BigDecimal totalUnitCosts;
    private BigDecimal totalPublicUnitCosts;

    /**
     * The eight totals are set to zero before the fund id is stored, and the id is kept exactly as
     * passed, null included; nothing here checks it against any known fund.
     */
    public EcPaymentApplicationExpendituresPerFund(String fundId) {
        totalRealCosts = BigDecimal.ZERO;
        totalPublicRealCosts = BigDecimal.ZERO;
        totalFlatRates = BigDecimal.ZERO;
        totalPublicFlatRates = BigDecimal.ZERO;
        totalLumpSums = BigDecimal.ZERO;
        totalPublicLumpSums = BigDecimal.ZERO;
        totalUnitCosts = BigDecimal.ZERO;
        totalPublicUnitCosts = BigDecimal.ZERO;
        this.fundId = fundId;
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public BigDecimal getTotalRealCosts() {
        return totalRealCosts;
    }

    public void setTotalRealCosts(BigDecimal totalRealCosts) {
        this.totalRealCosts = totalRealCosts;
    }

    public BigDecimal getTotalPublicRealCosts() {
        return totalPublicRealCosts;
    }

    public void setTotalPublicRealCosts(BigDecimal totalPublicRealCosts) {
        this.totalPublicRealCosts = totalPublicRealCosts;
    }

    public BigDecimal getTotalFlatRates() {
        return totalFlatRates;
    }

    public void setTotalFlatRates(BigDecimal totalFlatRates) {
        this.totalFlatRates = totalFlatRates;
    }

    public BigDecimal getTotalPublicFlatRates() {
        return totalPublicFlatRates;
    }

    public void setTotalPublicFlatRates(BigDecimal totalPublicFlatRates) {
        this.totalPublicFlatRates = totalPublicFlatRates;
    }

    public BigDecimal getTotalLumpSums() {
        return totalLumpSums;
    }

    public void setTotalLumpSums(BigDecimal totalLumpSums) {
        this.totalLumpSums = totalLumpSums;
    }

    public BigDecimal getTotalPublicLumpSums() {
        return totalPublicLumpSums;
    }

    public void setTotalPublicLumpSums(BigDecimal totalPublicLumpSums) {
        this.totalPublicLumpSums = totalPublicLumpSums;
    }

    public BigDecimal getTotalUnitCosts() {
        return totalUnitCosts;
    }

    public void setTotalUnitCosts(BigDecimal totalUnitCosts) {
        this.totalUnitCosts = totalUnitCosts;
    }

    public BigDecimal getTotalPublicUnitCosts() {
        return totalPublicUnitCosts;
    }

    public void setTotalPublicUnitCosts(BigDecimal totalPublicUnitCosts) {
        this.totalPublicUnitCosts = totalPublicUnitCosts;
    }
}
