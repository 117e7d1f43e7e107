/*
 * Holds the contribution and problems texts, in one language, for one work package entry of a
 * progress report, named by that entry's id.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ProgressReportHasWorkpackageMlcDTO implements Serializable {

  private static final long serialVersionUID = 4288811101251850944L;

  private Integer progressreportHasWorkpackageId;
  private String language;
  private String contribution;
  private String problems;

  public ProgressReportHasWorkpackageMlcDTO() {
  }

  /**
   * Sets only the entry id and the language. The contribution and problems texts stay null until
   * their setters run, just as with the empty constructor.
   */
  public ProgressReportHasWorkpackageMlcDTO(Integer progressreportHasWorkpackageId,
      String language) {
    this.progressreportHasWorkpackageId = progressreportHasWorkpackageId;
    this.language = language;
  }

  public Integer getProgressreportHasWorkpackageId() {
    return progressreportHasWorkpackageId;
  }

  public void setProgressreportHasWorkpackageId(Integer progressreportHasWorkpackageId) {
    this.progressreportHasWorkpackageId = progressreportHasWorkpackageId;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getContribution() {
    return contribution;
  }

  public void setContribution(String contribution) {
    this.contribution = contribution;
  }

  public String getProblems() {
    return problems;
  }

  public void setProblems(String problems) {
    this.problems = problems;
  }

}
