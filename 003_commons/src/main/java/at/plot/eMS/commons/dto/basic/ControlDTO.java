/*
 * Carries one control: its type, project, period, amounts, audit data and the findings,
 * certificate, attachments, payment claims and account links tied to it. Besides plain accessors,
 * calcTotalPerFund walks the findings and sums each corrected amount weighted by its partner's
 * cofinancing rate for one fund id, and getValue maps a null amount to zero. List getters and
 * setters hand out and store the list objects themselves, so callers change this control's
 * contents directly.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControlDTO implements Serializable {

    private static final long serialVersionUID = -4928493642535920524L;

    private Integer id;
    private ControltypeDTO controltype;
    private ProjectDTO project;
    private Date start;
    private Date end;
    private BigDecimal total;
    private String othercomment;
    private BigDecimal totalamountcontrolled;
    private Date dateofreport;
    private BigDecimal errorrate;
    private AudittypeDTO audittype;
    /**
     * Primitive, so it is never null and starts false.
     */
    private boolean closed;
    private String otherauditcomment;
    private List<FindingDTO> findings;
    private CacertificateDTO cacertificate;
    private List<AttachmentDTO> attachments;
    private List<PaymentclaimDTO> paymentclaims;
    private Integer number;
    private String comment;
    private List<AccountHasControlDTO> accountHasControls;
    private List<AccountDraftHasControlDTO> accountDraftHasControls;

    /**
     * Starts every collection as an empty list so callers can add or iterate without null checks;
     * the certificate is set to null explicitly, and all other object fields stay null until set.
     */
    public ControlDTO() {
        findings = new ArrayList<>();
        cacertificate = null;
        paymentclaims = new ArrayList<>();
        attachments = new ArrayList<>();
        accountHasControls = new ArrayList<>();
        accountDraftHasControls = new ArrayList<>();

    }

    /**
     * Returns zero for null and the given value otherwise, e.g. null gives 0 and 12.50 gives
     * 12.50; it reads no field of this object.
     */
    public BigDecimal getValue(BigDecimal val) {
        return (val != null) ? val : BigDecimal.ZERO;
    }

    /**
     * For each finding whose partner's cofinancing source id equals fundId ignoring case, adds the
     * corrected amount times the partner's rate divided by 100. Example: rates 80 and 50 on
     * corrected amounts 1000 and 200 give 800 + 100 = 900. Findings with no partner or no source
     * id are skipped, and an empty list or no match returns zero.
     */
    public BigDecimal calcTotalPerFund(String fundId) {
        // A one-element array holds the running sum because the lambda below cannot reassign a
        // local variable but may change an array slot.
        final BigDecimal[] total = {BigDecimal.ZERO};

        findings.forEach(finding -> {
            if (finding.getPartner()!=null && finding.getPartner().getCofinancingsource_id() != null && finding.getPartner().getCofinancingsource_id().equalsIgnoreCase(fundId)) {
                // Dividing by 100 turns a percentage such as 85 into the factor 0.85; the division
                // is exact because 100 has only the prime factors 2 and 5.
                BigDecimal partnerCofin = finding.getPartner().getCofinancingrate().divide(new BigDecimal(100));
                total[0] = total[0].add(finding.getTotalamountcorrected().multiply(partnerCofin));
            }
        });

        return total[0];
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ControltypeDTO getControltype() {
        return controltype;
    }

    public void setControltype(ControltypeDTO type) {
        this.controltype = type;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO projectDTO) {
        this.project = projectDTO;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date startDate) {
        this.start = startDate;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date endDate) {
        this.end = endDate;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getOthercomment() {
        return othercomment;
    }

    public void setOthercomment(String othercomment) {
        this.othercomment = othercomment;
    }

    public BigDecimal getTotalamountcontrolled() {
        return totalamountcontrolled;
    }

    public void setTotalamountcontrolled(BigDecimal totalamount) {
        this.totalamountcontrolled = totalamount;
    }

    public Date getDateofreport() {
        return dateofreport;
    }

    public void setDateofreport(Date date) {
        this.dateofreport = date;
    }

    public BigDecimal getErrorrate() {
        return errorrate;
    }

    public void setErrorrate(BigDecimal errorrate) {
        this.errorrate = errorrate;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public List<FindingDTO> getFindings() {
        return findings;
    }

    public void setFindings(List<FindingDTO> findings) {
        this.findings = findings;
    }

    public AudittypeDTO getAudittype() {
        return audittype;
    }

    public void setAudittype(AudittypeDTO audittype) {
        this.audittype = audittype;
    }

    public String getOtherauditcomment() {
        return otherauditcomment;
    }

    public void setOtherauditcomment(String otherauditcomment) {
        this.otherauditcomment = otherauditcomment;
    }

    public CacertificateDTO getCacertificate() {
        return cacertificate;
    }

    public void setCacertificate(CacertificateDTO cacertificate) {
        this.cacertificate = cacertificate;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public List<PaymentclaimDTO> getPaymentclaims() {
        return paymentclaims;
    }

    public void setPaymentclaims(List<PaymentclaimDTO> paymentclaims) {
        this.paymentclaims = paymentclaims;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<AccountHasControlDTO> getAccountHasControls() {
        return accountHasControls;
    }

    public void setAccountHasControls(List<AccountHasControlDTO> accountHasControls) {
        this.accountHasControls = accountHasControls;
    }

    public List<AccountDraftHasControlDTO> getAccountDraftHasControls() {
        return accountDraftHasControls;
    }

    public void setAccountDraftHasControls(List<AccountDraftHasControlDTO> accountDraftHasControls) {
        this.accountDraftHasControls = accountDraftHasControls;
    }
}
