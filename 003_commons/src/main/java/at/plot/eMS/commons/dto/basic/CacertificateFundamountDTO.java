package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Amounts of one fund within a certificate. The fund string is what CacertificateDTO.getFundamount
 * matches, ignoring case. The cacertificate back reference forms a cycle with that certificate's
 * list, which Java serialization writes only once by reference.
 */
public class CacertificateFundamountDTO implements Serializable {

  private static final long serialVersionUID = -4537554169071729511L;

  private Integer           id;
  private CacertificateDTO  cacertificate;
  /**
   * Null until set. CacertificateDTO.calcTotal needs it to be non-null.
   */
  private BigDecimal        total;
  private String            fund;

  private BigDecimal        totalCofinPartner;
  private BigDecimal        totalCofinPaxis;

  /**
   * Primitive, so it is never null and starts as false, unlike the BigDecimal totals.
   */
  private boolean           includedInAccount;

  /**
   * @return the id
   */
  public Integer getId() {
    return id;
  }

  /**
   * @param id
   *          the id to set
   */
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * @return the cacertificate
   */
  public CacertificateDTO getCacertificate() {
    return cacertificate;
  }

  /**
   * @param cacertificate
   *          the cacertificate to set
   */
  public void setCacertificate(CacertificateDTO cacertificate) {
    this.cacertificate = cacertificate;
  }

  /**
   * @return the total
   */
  public BigDecimal getTotal() {
    return total;
  }

  /**
   * @param total
   *          the total to set
   */
  public void setTotal(BigDecimal total) {
    this.total = total;
  }

  /**
   * @return the fund
   */
  public String getFund() {
    return fund;
  }

  /**
   * @param fund
   *          the fund to set
   */
  public void setFund(String fund) {
    this.fund = fund;
  }

  /**
   * @return the totalCofinPartner
   */
  public BigDecimal getTotalCofinPartner() {
    return totalCofinPartner;
  }

  /**
   * @param totalCofinPartner
   *          the totalCofinPartner to set
   */
  public void setTotalCofinPartner(BigDecimal totalCofinPartner) {
    this.totalCofinPartner = totalCofinPartner;
  }

  /**
   * @return the totalCofinPaxis
   */
  public BigDecimal getTotalCofinPaxis() {
    return totalCofinPaxis;
  }

  /**
   * @param totalCofinPaxis
   *          the totalCofinPaxis to set
   */
  public void setTotalCofinPaxis(BigDecimal totalCofinPaxis) {
    this.totalCofinPaxis = totalCofinPaxis;
  }

  /**
   * @return the includedInAccount
   */
  public boolean isIncludedInAccount() {
    return includedInAccount;
  }

  /**
   * @param includedInAccount
   *          the includedInAccount to set
   */
  public void setIncludedInAccount(boolean includedInAccount) {
    this.includedInAccount = includedInAccount;
  }

}
