/*
 * Maps one row of finance_report, which links a Project with an optional Progressreport and
 * Cacertificate. It carries a group of money totals, flags and submission data for the Ca and Ma
 * steps. It is also the parent of five child tables: certificates, fund amounts, installments,
 * invoices and payment claims, and each owns the foreign key through its financeReport field. No
 * total is computed in this class from another field or from the child rows; every value is stored
 * exactly as set.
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
 * Table {@code finance_report}.
 */
@Entity
@Table(name = "finance_report")
public class FinanceReport implements Serializable {

    private static final long serialVersionUID = 33270096727277L;

    private Integer id;
    /**
     * All flags are Boolean wrappers, so each one may be null as well as true or false, and it
     * needs a null check before unboxing.
     */
    private Boolean approved;
    private Boolean caCheckFinished;
    /**
     * Both submit timestamps keep date and time, because their getters use TemporalType.TIMESTAMP.
     */
    private Date caDatSubmitted;
    private Boolean caIncluded;
    /**
     * Stored as a plain integer, not an association, as is maSubmittedBy, so no related entity is
     * loaded or checked through it.
     */
    private Integer caSubmittedBy;
    private Cacertificate cacertificate;
    /**
     * The five child sets start empty rather than null, so a new report can be iterated at once; a
     * loaded report gets the provider's collections through the setters.
     */
    private Set<Certificate> certificates = new HashSet<Certificate>(0);
    private Boolean current;
    private Set<FinancereportFundamount> financereportFundamounts = new HashSet<FinancereportFundamount>(0);
    private Set<Installment> installments = new HashSet<Installment>(0);
    private Set<Invoice> invoices = new HashSet<Invoice>(0);
    /**
     * Kept as text in its own column, and nothing here ties it to the linked Project.
     */
    private String lpcountry;
    private Boolean maCheckFinished;
    private Date maDatSubmitted;
    private Boolean maIncluded;
    private Integer maSubmittedBy;
    private Set<Paymentclaim> paymentclaims = new HashSet<Paymentclaim>(0);
    /**
     * A bare integer column, unlike the linked Project, so no join is made for it.
     */
    private Integer priorityAxis;
    private Progressreport progressreport;
    private Project project;
    /**
     * Acronym and number are stored on the report itself. They hold whatever was last set here and
     * are not read from the linked Project by this class.
     */
    private String projectacronym;
    private String projectnumber;
    /**
     * All totals are BigDecimal, so amounts keep exact decimal cents without binary rounding.
     */
    private BigDecimal tocalCertifiedFlc;
    private BigDecimal totalApprovedByCa;
    private BigDecimal totalApprovedByJs;
    private BigDecimal totalApprovedByMa;
    private BigDecimal totalDeclared;
    private BigDecimal totalDeducted;
    private BigDecimal totalIncludedFinancereport;

    /**
     * JPA uses this no-argument constructor to build instances from rows.
     */
    public FinanceReport() {
    }

    /**
     * IDENTITY key: null on a new report until the insert has been flushed, after which it holds
     * the database's value.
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

    @Column(name = "approved")
    public Boolean getApproved() {
        return this.approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    /**
     * Ca and Ma each have a check-finished flag, an included flag, a submit timestamp and a
     * submitter id, all set separately. This class does not order or link changes between them.
     */
    @Column(name = "ca_check_finished")
    public Boolean getCaCheckFinished() {
        return this.caCheckFinished;
    }

    public void setCaCheckFinished(Boolean caCheckFinished) {
        this.caCheckFinished = caCheckFinished;
    }

    @Column(name = "ca_dat_submitted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCaDatSubmitted() {
        return this.caDatSubmitted;
    }

    public void setCaDatSubmitted(Date caDatSubmitted) {
        this.caDatSubmitted = caDatSubmitted;
    }

    @Column(name = "ca_included")
    public Boolean getCaIncluded() {
        return this.caIncluded;
    }

    public void setCaIncluded(Boolean caIncluded) {
        this.caIncluded = caIncluded;
    }

    @Column(name = "ca_submitted_by")
    public Integer getCaSubmittedBy() {
        return this.caSubmittedBy;
    }

    public void setCaSubmittedBy(Integer caSubmittedBy) {
        this.caSubmittedBy = caSubmittedBy;
    }

    /**
     * Lazy: the Cacertificate is fetched on first access while the report is managed. The join
     * column allows null when no certificate is linked.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cacertificate_id")
    public Cacertificate getCacertificate() {
        return this.cacertificate;
    }

    public void setCacertificate(Cacertificate cacertificate) {
        this.cacertificate = cacertificate;
    }

    /**
     * Inverse side, as are the four sets below: each child's financeReport field writes the
     * foreign key, so adding to a set alone changes nothing stored.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "financeReport")
    public Set<Certificate> getCertificates() {
        return this.certificates;
    }

    public void setCertificates(Set<Certificate> certificates) {
        this.certificates = certificates;
    }

    /**
     * Maps the column named current. Like the other flags it may be null, and this class does not
     * keep it unique across a project's reports.
     */
    @Column(name = "current")
    public Boolean getCurrent() {
        return this.current;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "financeReport")
    public Set<FinancereportFundamount> getFinancereportFundamounts() {
        return this.financereportFundamounts;
    }

    public void setFinancereportFundamounts(Set<FinancereportFundamount> financereportFundamounts) {
        this.financereportFundamounts = financereportFundamounts;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "financeReport")
    public Set<Installment> getInstallments() {
        return this.installments;
    }

    public void setInstallments(Set<Installment> installments) {
        this.installments = installments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "financeReport")
    public Set<Invoice> getInvoices() {
        return this.invoices;
    }

    public void setInvoices(Set<Invoice> invoices) {
        this.invoices = invoices;
    }

    @Column(name = "lpcountry")
    public String getLpcountry() {
        return this.lpcountry;
    }

    public void setLpcountry(String lpcountry) {
        this.lpcountry = lpcountry;
    }

    @Column(name = "ma_check_finished")
    public Boolean getMaCheckFinished() {
        return this.maCheckFinished;
    }

    public void setMaCheckFinished(Boolean maCheckFinished) {
        this.maCheckFinished = maCheckFinished;
    }

    @Column(name = "ma_dat_submitted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getMaDatSubmitted() {
        return this.maDatSubmitted;
    }

    public void setMaDatSubmitted(Date maDatSubmitted) {
        this.maDatSubmitted = maDatSubmitted;
    }

    @Column(name = "ma_included")
    public Boolean getMaIncluded() {
        return this.maIncluded;
    }

    public void setMaIncluded(Boolean maIncluded) {
        this.maIncluded = maIncluded;
    }

    @Column(name = "ma_submitted_by")
    public Integer getMaSubmittedBy() {
        return this.maSubmittedBy;
    }

    public void setMaSubmittedBy(Integer maSubmittedBy) {
        this.maSubmittedBy = maSubmittedBy;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "financeReport")
    public Set<Paymentclaim> getPaymentclaims() {
        return this.paymentclaims;
    }

    public void setPaymentclaims(Set<Paymentclaim> paymentclaims) {
        this.paymentclaims = paymentclaims;
    }

    @Column(name = "priority_axis")
    public Integer getPriorityAxis() {
        return this.priorityAxis;
    }

    public void setPriorityAxis(Integer priorityAxis) {
        this.priorityAxis = priorityAxis;
    }

    /**
     * Nullable lazy link to a Progressreport, so a report can exist without one.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    /**
     * Owning side toward Project, read on first access rather than together with the report.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "projectacronym")
    public String getProjectacronym() {
        return this.projectacronym;
    }

    public void setProjectacronym(String projectacronym) {
        this.projectacronym = projectacronym;
    }

    @Column(name = "projectnumber")
    public String getProjectnumber() {
        return this.projectnumber;
    }

    public void setProjectnumber(String projectnumber) {
        this.projectnumber = projectnumber;
    }

    /**
     * Precision 15 and scale 2 describe every total column for schema generation: up to 13 digits
     * before the point and 2 after, so 1234.5 is stored as 1234.50.
     */
    @Column(name = "tocal_certified_flc", precision = 15, scale = 2)
    public BigDecimal getTocalCertifiedFlc() {
        return this.tocalCertifiedFlc;
    }

    public void setTocalCertifiedFlc(BigDecimal tocalCertifiedFlc) {
        this.tocalCertifiedFlc = tocalCertifiedFlc;
    }

    @Column(name = "total_approved_by_ca", precision = 15, scale = 2)
    public BigDecimal getTotalApprovedByCa() {
        return this.totalApprovedByCa;
    }

    public void setTotalApprovedByCa(BigDecimal totalApprovedByCa) {
        this.totalApprovedByCa = totalApprovedByCa;
    }

    @Column(name = "total_approved_by_js", precision = 15, scale = 2)
    public BigDecimal getTotalApprovedByJs() {
        return this.totalApprovedByJs;
    }

    public void setTotalApprovedByJs(BigDecimal totalApprovedByJs) {
        this.totalApprovedByJs = totalApprovedByJs;
    }

    @Column(name = "total_approved_by_ma", precision = 15, scale = 2)
    public BigDecimal getTotalApprovedByMa() {
        return this.totalApprovedByMa;
    }

    public void setTotalApprovedByMa(BigDecimal totalApprovedByMa) {
        this.totalApprovedByMa = totalApprovedByMa;
    }

    /**
     * Declared and deducted are independent columns. Nothing here derives one total from the
     * others, such as declared minus deducted.
     */
    @Column(name = "total_declared", precision = 15, scale = 2)
    public BigDecimal getTotalDeclared() {
        return this.totalDeclared;
    }

    public void setTotalDeclared(BigDecimal totalDeclared) {
        this.totalDeclared = totalDeclared;
    }

    @Column(name = "total_deducted", precision = 15, scale = 2)
    public BigDecimal getTotalDeducted() {
        return this.totalDeducted;
    }

    public void setTotalDeducted(BigDecimal totalDeducted) {
        this.totalDeducted = totalDeducted;
    }

    @Column(name = "total_included_financereport", precision = 15, scale = 2)
    public BigDecimal getTotalIncludedFinancereport() {
        return this.totalIncludedFinancereport;
    }

    public void setTotalIncludedFinancereport(BigDecimal totalIncludedFinancereport) {
        this.totalIncludedFinancereport = totalIncludedFinancereport;
    }
}
