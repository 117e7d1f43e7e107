package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.ControlDTO;

import java.math.BigDecimal;

/**
 * Class to sum corrected amounts per control
 */
public class AccountDraftsPerFundPerPriorityAxisPerControl {
    /** The control. */
    private ControlDTO control;

    /** The total corrected amount. */
    private BigDecimal totalCorrected = BigDecimal.ZERO;

    /** The total corrected public amount. */
    private BigDecimal totalPublicCorrected = BigDecimal.ZERO;

    /** The total corrected private amount. */
    private BigDecimal totalPrivateCorrected = BigDecimal.ZERO;

    /**
     * Constructor
     *
     * @param control the control
     */
    public AccountDraftsPerFundPerPriorityAxisPerControl(final ControlDTO control) {
        // Only the control is set here; the three corrected totals start at zero and are filled
        // through the setters.
        this.control = control;
    }

    /**
     * Returns the control.
     *
     * @return the control
     */
    public ControlDTO getControl() {
        return control;
    }

    /**
     * Sets the control.
     *
     * @param control the control
     */
    public void setControl(final ControlDTO control) {
        this.control = control;
    }

    /**
     * Returns the totalCorrected.
     *
     * @return the totalCorrected
     */
    public BigDecimal getTotalCorrected() {
        // Starts as BigDecimal.ZERO, so it is non-null unless null is set; the same holds for the
        // public and private corrected totals.
        return totalCorrected;
    }

    /**
     * Sets the totalCorrected.
     *
     * @param totalCorrected the totalCorrected
     */
    public void setTotalCorrected(final BigDecimal totalCorrected) {
        // BigDecimal is immutable, so a running total must be written back, e.g.
        // setTotalCorrected(getTotalCorrected().add(amount)).
        this.totalCorrected = totalCorrected;
    }

    /**
     * Returns the totalPublicCorrected.
     *
     * @return the totalPublicCorrected
     */
    public BigDecimal getTotalPublicCorrected() {
        return totalPublicCorrected;
    }

    /**
     * Sets the totalPublicCorrected.
     *
     * @param totalPublicCorrected the totalPublicCorrected
     */
    public void setTotalPublicCorrected(final BigDecimal totalPublicCorrected) {
        this.totalPublicCorrected = totalPublicCorrected;
    }

    /**
     * Returns the totalPrivateCorrected.
     *
     * @return the totalPrivateCorrected
     */
    public BigDecimal getTotalPrivateCorrected() {
        return totalPrivateCorrected;
    }

    /**
     * Sets the totalPrivateCorrected.
     *
     * @param totalPrivateCorrected the totalPrivateCorrected
     */
    public void setTotalPrivateCorrected(final BigDecimal totalPrivateCorrected) {
        this.totalPrivateCorrected = totalPrivateCorrected;
    }
}
