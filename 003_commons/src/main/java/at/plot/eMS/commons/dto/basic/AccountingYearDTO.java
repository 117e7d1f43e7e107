/*
 * Holds an accounting year's dates and the payment applications filed in it, for transfer and
 * diffing. The id is excluded from object diffs, so two years are compared by their dates and
 * applications only.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An accounting year, from its first to its last day, with the payment applications filed in it.
 */
public class AccountingYearDTO implements Serializable {

    private static final long serialVersionUID = 1499350169228288713L;

    private Integer id;
    private Date from;
    private Date to;
    /**
     * Starts as an empty list, so the getter returns null only after
     * setEcPaymentApplications(null). The setter keeps the list it is given, so the caller and
     * this object share one list.
     */
    private List<EcPaymentApplicationDTO> ecPaymentApplications = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(final Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(final Date to) {
        this.to = to;
    }

    public List<EcPaymentApplicationDTO> getEcPaymentApplications() {
        return ecPaymentApplications;
    }

    public void setEcPaymentApplications(final List<EcPaymentApplicationDTO> ecPaymentApplications) {
        this.ecPaymentApplications = ecPaymentApplications;
    }
}
