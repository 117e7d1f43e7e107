/*
 * Maps an accounting_year row: a date range plus the EC payment applications that reference it.
 * The application set is the lazy inverse side, so membership is stored through each application's
 * accountingYear field, not through this set.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code accounting_year}.
 */
@Entity
@Table(name = "accounting_year")
public class AccountingYear implements Serializable {

    private static final long serialVersionUID = 23811434081516L;

    private Integer id;
    private Set<EcPaymentApplication> ecPaymentApplications = new HashSet<EcPaymentApplication>(0);
    private Date from;
    private Date to;

    public AccountingYear() {
    }

    /**
     * Identity-generated key, null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "accountingYear")
    public Set<EcPaymentApplication> getEcPaymentApplications() {
        return this.ecPaymentApplications;
    }

    public void setEcPaymentApplications(Set<EcPaymentApplication> ecPaymentApplications) {
        this.ecPaymentApplications = ecPaymentApplications;
    }

    /**
     * From and to are SQL reserved words, so the backticks quote them and keep the generated
     * statements valid; DATE keeps only the calendar day, so any time of day on the Date is not
     * stored.
     */
    @Column(name = "`from`")
    @Temporal(TemporalType.DATE)
    public Date getFrom() {
        return this.from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    /**
     * Same quoting and DATE handling as the start of the range; the mapping does not check that
     * the end lies after the start.
     */
    @Column(name = "`to`")
    @Temporal(TemporalType.DATE)
    public Date getTo() {
        return this.to;
    }

    public void setTo(Date to) {
        this.to = to;
    }
}
