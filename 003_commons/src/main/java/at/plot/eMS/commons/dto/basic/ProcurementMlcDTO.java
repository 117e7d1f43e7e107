/*
 * Pairs a procurement id and a language string with that procurement's procedure, identifier name,
 * comment and contract type texts.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ProcurementMlcDTO implements Serializable {
  private static final long serialVersionUID = 8434550469171697775L;

  private Integer procurementId;
  private String language;
  private String procedure;
  private String identifierName;
  private String comment;
  private String contracttype;
  
  /**
   * The only constructor takes no arguments and leaves every field null, so the id and language
   * must be set through setters like the texts.
   */
  public ProcurementMlcDTO() {}

  public Integer getProcurementId() {
    return procurementId;
  }

  public void setProcurementId(Integer procurementId) {
    this.procurementId = procurementId;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getProcedure() {
    return procedure;
  }

  public void setProcedure(String procedure) {
    this.procedure = procedure;
  }

  public String getIdentifierName() {
    return identifierName;
  }

  public void setIdentifierName(String identifierName) {
    this.identifierName = identifierName;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getContracttype() {
    return contracttype;
  }

  public void setContracttype(String contracttype) {
    this.contracttype = contracttype;
  }
}
