/*
 * Holds a certificate record made of dates, submit flags, a payment status string and several
 * lists. The lists hold per-fund amounts, finance reports, controls, EC draft and payment
 * application links, and accounts, and there is an insertion-ordered partner map keyed by Integer.
 * calcTotal and getFundamount both read the per-fund list: the first sums it and the second looks
 * up one entry by fund name. Every collection starts empty, and the getters and setters hand over
 * and store the caller's objects without copying. No equals or hashCode is defined, so instances
 * compare by identity.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CacertificateDTO implements Serializable {

  private static final long                               serialVersionUID                   = 3766113874079654921L;

  private Integer                                         id;
  private Date                                            certificateDate;
  private Date                                            paymentrequestDate;
  private Date                                            reimbursementDate;
  /**
   * Boolean wrappers here can be null, which is a third state distinct from false.
   */
  private Boolean                                         includeInPaymentRequest;
  private Boolean                                         submitted;
  private Date                                            subTimestamp;
  private Integer                                         subUserId;
  private String                                          paymentStatus;

  /**
   * The list that calcTotal and getFundamount work on; changes made through
   * getCacertificateFundamounts change their results at once.
   */
  private List<CacertificateFundamountDTO>                cacertificateFundamounts           = new ArrayList<CacertificateFundamountDTO>();
  private List<FinanceReportDTO>                          financeReports                     = new ArrayList<FinanceReportDTO>();
  private List<ControlDTO>                                controls                           = new ArrayList<ControlDTO>();
  private List<EcDraftHasCacertificateDTO>                ecDraftHasCacertificate            = new ArrayList<EcDraftHasCacertificateDTO>();
  private List<EcPaymentApplicationHasCacertificateDTO>   ecPaymentApplicationHasCacertificates = new ArrayList<EcPaymentApplicationHasCacertificateDTO>();
  private List<AccountDTO>                                accountList                        = new ArrayList<AccountDTO>();

  /**
   * Starts from BigDecimal.ZERO, so an empty list gives 0. Example: totals 100.50 and 20 add to
   * 120.50, keeping the larger scale of two decimals. An entry whose total is null makes add throw
   * NullPointerException.
   */
  public BigDecimal calcTotal() {
    BigDecimal total = BigDecimal.ZERO;
    for (CacertificateFundamountDTO fundamount : cacertificateFundamounts) {
      total = total.add(fundamount.getTotal());
    }
    return total;
  }

  /**
   * Scans in list order and returns the first entry whose fund matches ignoring case, so "erdf"
   * finds "ERDF". It returns null when nothing matches or when fund is null. A stored entry with a
   * null fund throws NullPointerException when it is reached.
   */
  public CacertificateFundamountDTO getFundamount(String fund) {
    for (CacertificateFundamountDTO fundamount : cacertificateFundamounts) {
      if (fundamount.getFund().equalsIgnoreCase(fund)) {
        return fundamount;
      }
    }
    return null;
  }

  /**
   * A LinkedHashMap, so iterating the partners follows the order in which keys were first put; it
   * is initialised at construction like the fields above despite sitting below the methods.
   */
  private Map<Integer, PartnerDTO> partnerMap                         = new LinkedHashMap<Integer, PartnerDTO>();

  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Date getCertificateDate() {
    return certificateDate;
  }

  public void setCertificateDate(Date certificateDate) {
    this.certificateDate = certificateDate;
  }

  public Date getPaymentrequestDate() {
    return paymentrequestDate;
  }

  public void setPaymentrequestDate(Date paymentrequestDate) {
    this.paymentrequestDate = paymentrequestDate;
  }

  public Date getReimbursementDate() {
    return reimbursementDate;
  }

  public void setReimbursementDate(Date reimbursementDate) {
    this.reimbursementDate = reimbursementDate;
  }

  public Boolean getIncludeInPaymentRequest() {
    return includeInPaymentRequest;
  }

  public void setIncludeInPaymentRequest(Boolean includeInPaymentRequest) {
    this.includeInPaymentRequest = includeInPaymentRequest;
  }

  public Boolean getSubmitted() {
    return submitted;
  }

  public void setSubmitted(Boolean submitted) {
    this.submitted = submitted;
  }

  public Date getSubTimestamp() {
    return subTimestamp;
  }

  public void setSubTimestamp(Date subTimestamp) {
    this.subTimestamp = subTimestamp;
  }

  public Integer getSubUserId() {
    return subUserId;
  }

  public void setSubUserId(Integer subUserId) {
    this.subUserId = subUserId;
  }

  public List<CacertificateFundamountDTO> getCacertificateFundamounts() {
    return cacertificateFundamounts;
  }

  public void setCacertificateFundamounts(List<CacertificateFundamountDTO> cacertificateFundamounts) {
    this.cacertificateFundamounts = cacertificateFundamounts;
  }

  public List<FinanceReportDTO> getFinanceReports() {
    return financeReports;
  }

  public void setFinanceReports(List<FinanceReportDTO> financeReports) {
    this.financeReports = financeReports;
  }

  public List<ControlDTO> getControls() {
    return controls;
  }

  public void setControls(List<ControlDTO> controls) {
    this.controls = controls;
  }

  /**
   * Returns the live map, so entries a caller puts or removes change this certificate directly;
   * setPartnerMap likewise stores the given map as is.
   */
  public Map<Integer, PartnerDTO> getPartnerMap() {
    return partnerMap;
  }

  public void setPartnerMap(Map<Integer, PartnerDTO> partnerMap) {
    this.partnerMap = partnerMap;
  }

  public List<EcDraftHasCacertificateDTO> getEcDraftHasCacertificate() {
    return ecDraftHasCacertificate;
  }

  public void setEcDraftHasCacertificate(List<EcDraftHasCacertificateDTO> ecDraftHasCacertificate) {
    this.ecDraftHasCacertificate = ecDraftHasCacertificate;
  }

  public List<EcPaymentApplicationHasCacertificateDTO> getEcPaymentApplicationHasCacertificates() {
    return ecPaymentApplicationHasCacertificates;
  }

  public void setEcPaymentApplicationHasCacertificates(
      List<EcPaymentApplicationHasCacertificateDTO> ecPaymentApplicationHasCacertificates) {
    this.ecPaymentApplicationHasCacertificates = ecPaymentApplicationHasCacertificates;
  }

  public String getPaymentStatus() {
    return paymentStatus;
  }

  public void setPaymentStatus(String paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  /**
   * The account list is exposed live in the same way, and nothing here ties its contents to the
   * per-fund entries.
   */
  public List<AccountDTO> getAccountList() {
    return accountList;
  }

  public void setAccountList(List<AccountDTO> accountList) {
    this.accountList = accountList;
  }

}
