/*
 * Represents a project's final report, with a submitted flag and two child lists: per-language
 * explanation rows and question answers. The children hold references back to this report, so
 * serializing the report also walks into those children.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinalreportDTO implements Serializable {

    private static final long serialVersionUID = 2596161734972765118L;

    private Integer id;

    /**
     * Boxed Boolean, so besides true and false it can be null. Unboxing a null value, as in an if
     * condition, throws NullPointerException.
     */
    private Boolean submitted;

    private ProjectDTO project;

    /**
     * Both child lists start empty, so a new report can be filled without a null check. The
     * setters replace the list references.
     */
    private List<FinalreportMlcDTO> finalreportMlcs = new ArrayList<FinalreportMlcDTO>();

    private List<FinalreportAnswerDTO> finalreportAnswers = new ArrayList<FinalreportAnswerDTO>();

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public List<FinalreportMlcDTO> getFinalreportMlcs() {
        return finalreportMlcs;
    }

    public void setFinalreportMlcs(List<FinalreportMlcDTO> finalreportMlcs) {
        this.finalreportMlcs = finalreportMlcs;
    }

    public List<FinalreportAnswerDTO> getFinalreportAnswers() {
        return finalreportAnswers;
    }

    public void setFinalreportAnswers(List<FinalreportAnswerDTO> finalreportAnswers) {
        this.finalreportAnswers = finalreportAnswers;
    }

    public Boolean getSubmitted() {
        return submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }

}
