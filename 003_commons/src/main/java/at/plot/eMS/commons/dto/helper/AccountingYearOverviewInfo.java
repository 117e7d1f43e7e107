/*
 * Keeps per-fund accounting year overviews keyed by fund id and sums one chosen amount over all
 * priority-axis entries of a fund. Each public sum method builds a new callable that reads a
 * single getter of AccountingYearOverviewPerPriorityAxis. sumPerFund walks the fund's axis
 * entries, stores each axis in the callable's perPaxis field, then calls it and adds the result.
 * The callable's only state is that field, so it must be set before every call. An unknown fund id
 * yields zero.
 */
package at.plot.eMS.commons.dto.helper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Class for entities of type AccountingYearOverview
 */
public class AccountingYearOverviewInfo {

    /**
     * Each inner callable reads one total from perPaxis; calling it before perPaxis has been
     * assigned throws a NullPointerException.
     */
    private class GetTotalAmountToBeRecoveredCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            // A name without Public or Private reads the eligible variant of the amount, here
            // getTotalEligibleAmountToBeRecovered.
            return perPaxis.getTotalEligibleAmountToBeRecovered();
        }
    }
    private class GetTotalIrrecoverableAmountsCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalIrrecoverableAmounts();
        }
    }
    private class GetTotalPrivateAmountToBeRecoveredCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPrivateAmountToBeRecovered();
        }
    }
    private class GetTotalPrivateIrrecoverableAmountsCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPrivateIrrecoverableAmounts();
        }
    }
    private class GetTotalPrivateRecoveriesArticle71Callable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPrivateRecoveriesArticle71();
        }
    }
    private class GetTotalPrivateRecoveriesCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPrivateRecoveries();
        }
    }
    private class GetTotalPrivateWithdrawalsCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPrivateWithdrawals();
        }
    }
    private class GetTotalPublicAmountToBeRecoveredCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPublicAmountToBeRecovered();
        }
    }
    private class GetTotalPublicIrrecoverableAmountsCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPublicIrrecoverableAmounts();
        }
    }
    private class GetTotalPublicRecoveriesArticle71Callable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPublicRecoveriesArticle71();
        }
    }
    private class GetTotalPublicRecoveriesCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPublicRecoveries();
        }
    }
    private class GetTotalPublicWithdrawalsCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalPublicWithdrawals();
        }
    }
    /**
     * Reads the eligible Article 71 recoveries, following the same naming rule as the callables
     * for recoveries and withdrawals below.
     */
    private class GetTotalRecoveriesArticle71Callable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalEligibleRecoveriesArticle71();
        }
    }
    private class GetTotalRecoveriesCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalEligibleRecoveries();
        }
    }
    private class GetTotalWithdrawalsCallable extends CustomCallable {
        @Override
        public BigDecimal call() throws Exception {
            return perPaxis.getTotalEligibleWithdrawals();
        }
    }

    /** All entries of this AccountingYearOverviewInfo */
    private Map<String, AccountingYearOverviewPerFund> entries = new HashMap<>();

    /**
     * Sums the amount read by getAmount over all priority axes of a fund
     * @param fundId
     * @param getAmount
     * @throws Exception
     */
    private BigDecimal sumPerFund(final String fundId, final CustomCallable getAmount ) throws Exception {
        // Starting at BigDecimal.ZERO means an unknown fund, or a fund whose entries map is empty,
        // returns zero rather than null.
        BigDecimal total = BigDecimal.ZERO;
        // The lookup needs an exact key match with the map's keys, and a null fundId is passed to
        // HashMap.get like any other key.
        AccountingYearOverviewPerFund perFund = entries.get(fundId);
        if (perFund != null) {
            // HashMap iteration order is not fixed, but BigDecimal.add without a MathContext is
            // exact, so the order does not change the sum. Every amount read must be non-null, or
            // add throws a NullPointerException.
            for (AccountingYearOverviewPerPriorityAxis paxis : perFund.getEntries().values()) {
                // The same callable instance is reused for every axis, with only its field
                // reassigned. For example, two axes holding 10.50 and 4.25 give 0 + 10.50 = 10.50,
                // then 10.50 + 4.25 = 14.75.
                getAmount.perPaxis = paxis;
                total = total.add(getAmount.call());
            }
            return total;
        }
        else {
            return total;
        }
    }

    /**
     * Reads one amount from the priority axis set in perPaxis
     */
    private abstract class CustomCallable implements Callable<BigDecimal> {

        /**
         * This package-private field is the only input to call(). Only sumPerFund writes it, and
         * each public sum method creates its own callable, so the field is not shared between
         * sums.
         */
        AccountingYearOverviewPerPriorityAxis perPaxis;

    }

    /**
     * Totals
     */
    public BigDecimal sumTotalPublicIrrecoverableAmountsPerFund(final String fundId) throws Exception  {
        // Every sum method in this group passes a new callable to sumPerFund and returns its
        // total. They declare Exception because Callable.call does, although the getters shown
        // throw no checked exception.
        return sumPerFund(fundId, new GetTotalPublicIrrecoverableAmountsCallable());
    }
    public BigDecimal sumTotalPrivateIrrecoverableAmountsPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPrivateIrrecoverableAmountsCallable());
    }
    public BigDecimal sumTotalIrrecoverableAmountsPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalIrrecoverableAmountsCallable());
    }
    public BigDecimal sumTotalPublicRecoveriesArticle71PerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPublicRecoveriesArticle71Callable());
    }
    public BigDecimal sumTotalPrivateRecoveriesArticle71PerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPrivateRecoveriesArticle71Callable());
    }
    public BigDecimal sumTotalRecoveriesArticle71PerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalRecoveriesArticle71Callable());
    }
    public BigDecimal sumTotalAmountToBeRecoveredPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalAmountToBeRecoveredCallable());
    }
    public BigDecimal sumTotalPublicAmountToBeRecoveredPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPublicAmountToBeRecoveredCallable());
    }
    public BigDecimal sumTotalPrivateAmountToBeRecoveredPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPrivateAmountToBeRecoveredCallable());
    }
    public BigDecimal sumTotalWithdrawalsPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalWithdrawalsCallable());
    }
    public BigDecimal sumTotalPublicWithdrawalsPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPublicWithdrawalsCallable());
    }
    public BigDecimal sumTotalPrivateWithdrawalsPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPrivateWithdrawalsCallable());
    }
    public BigDecimal sumTotalRecoveriesPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalRecoveriesCallable());
    }
    public BigDecimal sumTotalPublicRecoveriesPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPublicRecoveriesCallable());
    }
    public BigDecimal sumTotalPrivateRecoveriesPerFund(final String fundId) throws Exception  {
        return sumPerFund(fundId, new GetTotalPrivateRecoveriesCallable());
    }


    /**
     * Returns the entries.
     * @return the entries
     */
    public Map<String, AccountingYearOverviewPerFund> getEntries() {
        // The map itself is returned, not a copy, so entries added through it are seen by later
        // sum calls.
        return entries;
    }

    /**
     * Sets the entries.
     * @param entries the entries
     */
    public void setEntries(final Map<String, AccountingYearOverviewPerFund> entries) {
        // The new map is used by every later sum. A null map makes sumPerFund throw a
        // NullPointerException at entries.get.
        this.entries = entries;
    }

}
