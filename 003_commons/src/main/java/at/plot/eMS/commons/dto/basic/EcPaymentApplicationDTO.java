/*
 * Holds one payment application with its per-fund amounts and linked certificates, and offers
 * helpers that group, filter and total those amounts. filterFundamounts reads the object's own
 * ecPaymentApplicationFundamounts list and returns a sorted subset. That subset, or any other list
 * of fundamounts, can then be passed to distinctFunds, distinctPriorityAxis and the three total
 * methods, which read only their argument and never the field. Equality and hashing follow the id
 * once it is set, and fall back to object identity before that.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EcPaymentApplicationDTO implements Serializable {

    private static final long serialVersionUID = 5883869012134619827L;

    private Integer id;

    private EcDraftDTO ecDraft;

    private String number;

    private Date datGenerated;

    private Date datSubmitted;

    private String notes;

    /**
     * Primitive, so a new instance starts as false rather than null.
     */
    private boolean fullyIncludedInAccounts;

    private AccountingYearDTO accountingYear;

    /**
     * Starts as an empty list, so filterFundamounts works on a fresh instance. The setter stores
     * whatever reference it is given, so passing null makes filterFundamounts throw.
     */
    private List<EcPaymentApplicationFundamountDTO> ecPaymentApplicationFundamounts = new ArrayList<EcPaymentApplicationFundamountDTO>();

    private List<EcPaymentApplicationHasCacertificateDTO> ecPaymentApplicationHasCacertificates = new ArrayList<EcPaymentApplicationHasCacertificateDTO>();

    /**
     * Orders applications by ascending id through subtraction: ids 3 and 7 give -4, so 3 sorts
     * first. Both ids must be non-null, or unboxing throws NullPointerException.
     */
    public static Comparator<EcPaymentApplicationDTO> ecPaymentApplicationComparator = new Comparator<EcPaymentApplicationDTO>() {
        @Override
        public int compare(EcPaymentApplicationDTO s1, EcPaymentApplicationDTO s2) {
            return s1.getId() - s2.getId();
        }
    };

    /**
     * Collects the fund codes of the given list into a HashSet to drop duplicates, then copies
     * them to a list and sorts it in natural String order. For funds B, A, B the result is [A, B].
     * An empty input gives an empty list. A null fund makes the sort throw.
     */
    public List<String> distinctFunds(List<EcPaymentApplicationFundamountDTO> fundamounts) {
        Set<String> fundsSet = new HashSet<String>();
        for (EcPaymentApplicationFundamountDTO fundamount : fundamounts) {
            fundsSet.add(fundamount.getFund());
        }

        List<String> funds = new ArrayList<String>(fundsSet);
        Collections.sort(funds);
        return funds;
    }

    /**
     * Does the same as distinctFunds for priority axis ids, sorted as ascending integers: axes 5,
     * 2, 5 give [2, 5]. A null axis id makes the sort throw.
     */
    public List<Integer> distinctPriorityAxis(List<EcPaymentApplicationFundamountDTO> fundamounts) {
        Set<Integer> paxisSet = new HashSet<Integer>();
        for (EcPaymentApplicationFundamountDTO fundamount : fundamounts) {
            paxisSet.add(fundamount.getPriorityAxisId());
        }

        List<Integer> priorityAxes = new ArrayList<Integer>(paxisSet);
        Collections.sort(priorityAxes);
        return priorityAxes;
    }

    /**
     * Filters this application's own fundamount list, not a passed one. A null or empty fundId
     * disables the fund check, and a null or zero paxisId disables the axis check, so calling it
     * with both unset returns every fundamount in sorted order.
     */
    public List<EcPaymentApplicationFundamountDTO> filterFundamounts(String fundId, Integer paxisId) {
        List<EcPaymentApplicationFundamountDTO> filtered = new ArrayList<EcPaymentApplicationFundamountDTO>();
        for (EcPaymentApplicationFundamountDTO fundamount : ecPaymentApplicationFundamounts) {
            // Fund codes match case-insensitively, so "abc" keeps a fundamount whose fund is
            // "ABC". When a fund filter is set, every fundamount must have a non-null fund, or
            // equalsIgnoreCase is called on null and throws.
            if (fundId != null && !fundId.isEmpty()
                    && !fundamount.getFund().equalsIgnoreCase(fundId))
                continue;

            // Zero is treated like null and means any axis. When an axis filter is set, each
            // fundamount needs a non-null priority axis id.
            if (paxisId != null && !paxisId.equals(0)
                    && !fundamount.getPriorityAxisId().equals(paxisId))
                continue;

            filtered.add(fundamount);
        }

        // Sorting by fund, then axis, then certificate, then id gives callers a stable grouped
        // order. It requires those four values to be non-null on every kept item.
        Collections.sort(filtered, EcPaymentApplicationFundamountDTO.fundamountsComparator);
        return filtered;
    }

    /**
     * Starts from BigDecimal.ZERO, so an empty list yields 0. Each add widens the scale to the
     * larger operand's: 1.5 plus 2.25 gives 3.75. A null eligible amount throws on add.
     */
    public BigDecimal totalEligibleSum(List<EcPaymentApplicationFundamountDTO> fundamounts) {
        BigDecimal totalEligible = BigDecimal.ZERO;
        for (EcPaymentApplicationFundamountDTO fundamount : fundamounts) {
            totalEligible = totalEligible.add(fundamount.getTotalEligible());
        }
        return totalEligible;
    }

    /**
     * Uses the same accumulation as totalEligibleSum, over the private amounts.
     */
    public BigDecimal totalPrivateSum(List<EcPaymentApplicationFundamountDTO> fundamounts) {
        BigDecimal totalPrivate = BigDecimal.ZERO;
        for (EcPaymentApplicationFundamountDTO fundamount : fundamounts) {
            totalPrivate = totalPrivate.add(fundamount.getTotalPrivate());
        }
        return totalPrivate;
    }

    /**
     * Uses the same accumulation over the public amounts. Like the other totals, it sums only the
     * list passed in.
     */
    public BigDecimal totalPublicSum(List<EcPaymentApplicationFundamountDTO> fundamounts) {
        BigDecimal totalPublic = BigDecimal.ZERO;
        for (EcPaymentApplicationFundamountDTO fundamount : fundamounts) {
            totalPublic = totalPublic.add(fundamount.getTotalPublic());
        }
        return totalPublic;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof EcPaymentApplicationDTO)) {
            return false;
        }

        EcPaymentApplicationDTO toCompare = (EcPaymentApplicationDTO) obj;
        // Two applications are equal by id only when both ids are set. If either is null, identity
        // decides, so an unsaved copy never equals a saved one.
        if (toCompare.getId() != null && id != null) {
            return toCompare.getId().equals(id);
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes by id when present, else by identity, matching equals: equal ids give equal
        // hashes.
        return id != null ? id.hashCode() : super.hashCode();
    }

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public EcDraftDTO getEcDraft() {
        return ecDraft;
    }

    public void setEcDraft(EcDraftDTO ecDraft) {
        this.ecDraft = ecDraft;
    }

    public List<EcPaymentApplicationFundamountDTO> getEcPaymentApplicationFundamounts() {
        return ecPaymentApplicationFundamounts;
    }

    public void setEcPaymentApplicationFundamounts(List<EcPaymentApplicationFundamountDTO> ecPaymentApplicationFundamounts) {
        this.ecPaymentApplicationFundamounts = ecPaymentApplicationFundamounts;
    }

    public Date getDatGenerated() {
        return datGenerated;
    }

    public void setDatGenerated(Date datGenerated) {
        this.datGenerated = datGenerated;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Date getDatSubmitted() {
        return datSubmitted;
    }

    public void setDatSubmitted(Date datSubmitted) {
        this.datSubmitted = datSubmitted;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public AccountingYearDTO getAccountingYear() {
        return accountingYear;
    }

    public void setAccountingYear(AccountingYearDTO accountingYear) {
        this.accountingYear = accountingYear;
    }

    public List<EcPaymentApplicationHasCacertificateDTO> getEcPaymentApplicationHasCacertificates() {
        return ecPaymentApplicationHasCacertificates;
    }

    public void setEcPaymentApplicationHasCacertificates(List<EcPaymentApplicationHasCacertificateDTO> ecPaymentApplicationHasCacertificates) {
        this.ecPaymentApplicationHasCacertificates = ecPaymentApplicationHasCacertificates;
    }

    public boolean isFullyIncludedInAccounts() {
        return fullyIncludedInAccounts;
    }

    public void setFullyIncludedInAccounts(boolean fullyIncludedInAccounts) {
        this.fullyIncludedInAccounts = fullyIncludedInAccounts;
    }

}
