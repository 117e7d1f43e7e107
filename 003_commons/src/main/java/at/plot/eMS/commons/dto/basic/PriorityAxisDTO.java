/*
 * Holds one priority axis of a programme: its title, co-financing rate and owning programme id,
 * plus its links to funds, intervention categories and thematic objectives. The id accessors
 * implement the contract of the two declared interfaces; the rest is plain state carried through
 * serialization.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;
import at.plot.eMS.commons.dto.interfaces.IIntIdComparable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PriorityAxisDTO implements IGenericDataTableEntry<Integer>, IIntIdComparable, Serializable {

  private static final long serialVersionUID = -4357845229644810286L;

  private Integer id;
  private String title;
  private BigDecimal cofinancingrate;
  private Integer programmeId;
  /**
   * The constructor sets this to an empty set, and the intervention category list starts empty at
   * its declaration. The thematic objective set stays null until a setter fills it.
   */
  private Set<PriorityAxisHasFundDTO> priorityAxisHasFundDTOs;
  private List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategories =
      new ArrayList<PriorityAxisHasInterventionCategoryDTO>();
  private Set<ThemativeObjectiveDTO> themativeObjectives;

  /**
   * A new axis has no fund links and a co-financing rate of 100, so callers that never set a rate
   * read 100 rather than null.
   */
  public PriorityAxisDTO() {
    this.priorityAxisHasFundDTOs = new HashSet<>();
    this.cofinancingrate = new BigDecimal(100);
  }

  @Override
  public Integer getId() {
    return id;
  }

  @Override
  public void setId(Integer id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<PriorityAxisHasInterventionCategoryDTO> getPriorityAxisHasInterventionCategories() {
    return priorityAxisHasInterventionCategories;
  }

  public void setPriorityAxisHasInterventionCategories(
      List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategories) {
    this.priorityAxisHasInterventionCategories = priorityAxisHasInterventionCategories;
  }

  public Set<ThemativeObjectiveDTO> getThemativeObjectives() {
    return themativeObjectives;
  }

  public void setThemativeObjectives(Set<ThemativeObjectiveDTO> themativeObjectives) {
    this.themativeObjectives = themativeObjectives;
  }

  public Integer getProgrammeId() {
    return programmeId;
  }

  public void setProgrammeId(Integer programmeId) {
    this.programmeId = programmeId;
  }

  public Set<PriorityAxisHasFundDTO> getPriorityAxisHasFundDTOs() {
    return priorityAxisHasFundDTOs;
  }

  public void setPriorityAxisHasFundDTOs(Set<PriorityAxisHasFundDTO> priorityAxisHasFundDTOs) {
    this.priorityAxisHasFundDTOs = priorityAxisHasFundDTOs;
  }

  public BigDecimal getCofinancingrate() {
    return cofinancingrate;
  }

  public void setCofinancingrate(BigDecimal cofinancingrate) {
    this.cofinancingrate = cofinancingrate;
  }
}
