/*
 * Maps one control row: a generated id, report and period dates, monetary and rate figures,
 * comments, a closed flag and a number, lazy links to an audit type, certificate, control type and
 * project, and four lazy collections of rows that point back at the control. The four collections
 * are inverse sides of a control association in AccountDraftHasControl, AccountHasControl, Finding
 * and Paymentclaim, so those entities own the foreign key writes. No scalar column is declared
 * non-null, so each getter can return null for a stored row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code control}.
 */
@Entity
@Table(name = "control")
public class Control implements Serializable {

    private static final long serialVersionUID = 4570178491840L;

    private Integer id;
    /**
     * All four sets start empty, so a new control can be iterated without null checks.
     */
    private Set<AccountDraftHasControl> accountDraftHasControls = new HashSet<AccountDraftHasControl>(0);
    private Set<AccountHasControl> accountHasControls = new HashSet<AccountHasControl>(0);
    private Audittype audittype;
    private Cacertificate cacertificate;
    /**
     * Boxed Boolean: besides true and false, a row with no value reads back as null, and unboxing
     * that null throws NullPointerException.
     */
    private Boolean closed;
    private String comment;
    private Controltype controltype;
    private Date dateofreport;
    private Date end;
    private BigDecimal errorrate;
    private Set<Finding> findings = new HashSet<Finding>(0);
    private Integer number;
    private String otherauditcomment;
    private String othercomment;
    private Set<Paymentclaim> paymentclaims = new HashSet<Paymentclaim>(0);
    private Project project;
    private Date start;
    private BigDecimal total;
    private BigDecimal totalamountcontrolled;

    public Control() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Inverse side: adding an AccountDraftHasControl here does not persist the link; that entity's
     * own control field decides it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "control")
    public Set<AccountDraftHasControl> getAccountDraftHasControls() {
        return this.accountDraftHasControls;
    }

    public void setAccountDraftHasControls(Set<AccountDraftHasControl> accountDraftHasControls) {
        this.accountDraftHasControls = accountDraftHasControls;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "control")
    public Set<AccountHasControl> getAccountHasControls() {
        return this.accountHasControls;
    }

    public void setAccountHasControls(Set<AccountHasControl> accountHasControls) {
        this.accountHasControls = accountHasControls;
    }

    /**
     * Lazy many-to-one: the getter may hand back a proxy whose state loads on first access while
     * the persistence context is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "audittype_id")
    public Audittype getAudittype() {
        return this.audittype;
    }

    public void setAudittype(Audittype audittype) {
        this.audittype = audittype;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cacertificate_id")
    public Cacertificate getCacertificate() {
        return this.cacertificate;
    }

    public void setCacertificate(Cacertificate cacertificate) {
        this.cacertificate = cacertificate;
    }

    @Column(name = "closed")
    public Boolean getClosed() {
        return this.closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "controltype_id")
    public Controltype getControltype() {
        return this.controltype;
    }

    public void setControltype(Controltype controltype) {
        this.controltype = controltype;
    }

    /**
     * TemporalType.DATE stores only the calendar date, so any time of day set on the Date is not
     * kept.
     */
    @Column(name = "dateofreport")
    @Temporal(TemporalType.DATE)
    public Date getDateofreport() {
        return this.dateofreport;
    }

    public void setDateofreport(Date dateofreport) {
        this.dateofreport = dateofreport;
    }

    /**
     * start and end are independent columns; this class keeps no rule that start precedes end.
     */
    @Column(name = "end")
    @Temporal(TemporalType.DATE)
    public Date getEnd() {
        return this.end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    /**
     * Precision 15, scale 4 leaves 11 digits before the decimal point; 12.3456 fits the declared
     * scale while 12.34567 exceeds it.
     */
    @Column(name = "errorrate", precision = 15, scale = 4)
    public BigDecimal getErrorrate() {
        return this.errorrate;
    }

    public void setErrorrate(BigDecimal errorrate) {
        this.errorrate = errorrate;
    }

    /**
     * Findings reference this control through their own control field, and that side writes the
     * foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "control")
    public Set<Finding> getFindings() {
        return this.findings;
    }

    public void setFindings(Set<Finding> findings) {
        this.findings = findings;
    }

    /**
     * Nullable Integer, so an unset number reads as null rather than 0.
     */
    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * otherauditcomment and othercomment are separate TEXT columns alongside comment, none with a
     * declared length limit.
     */
    @Column(name = "otherauditcomment", columnDefinition = "TEXT")
    public String getOtherauditcomment() {
        return this.otherauditcomment;
    }

    public void setOtherauditcomment(String otherauditcomment) {
        this.otherauditcomment = otherauditcomment;
    }

    @Column(name = "othercomment", columnDefinition = "TEXT")
    public String getOthercomment() {
        return this.othercomment;
    }

    public void setOthercomment(String othercomment) {
        this.othercomment = othercomment;
    }

    /**
     * Like the other sets, loaded lazily on first access and written only from the Paymentclaim
     * side.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "control")
    public Set<Paymentclaim> getPaymentclaims() {
        return this.paymentclaims;
    }

    public void setPaymentclaims(Set<Paymentclaim> paymentclaims) {
        this.paymentclaims = paymentclaims;
    }

    /**
     * project_id may be null, since the join column is not declared non-null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "start")
    @Temporal(TemporalType.DATE)
    public Date getStart() {
        return this.start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * Money columns use precision 15, scale 2: at most 13 digits before the point, so
     * 1234567890123.45 is the widest value.
     */
    @Column(name = "total", precision = 15, scale = 2)
    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * Same 15,2 layout as total; no relation between the two amounts is enforced in this class.
     */
    @Column(name = "totalamountcontrolled", precision = 15, scale = 2)
    public BigDecimal getTotalamountcontrolled() {
        return this.totalamountcontrolled;
    }

    public void setTotalamountcontrolled(BigDecimal totalamountcontrolled) {
        this.totalamountcontrolled = totalamountcontrolled;
    }
}
