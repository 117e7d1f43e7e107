/*
 * Serializable bean that holds a project reference, a step string, HTML content as a plain string,
 * and two state flags, approved and sent. The content is stored as given, with no escaping or
 * parsing. The id and the whole project reference are excluded from object diffs, so a comparison
 * reflects only step, content and the two flags.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A decision letter (notification) of a project for step 1 or step 2.
 */
public class DecisionLetterDTO implements Serializable {

    private static final long serialVersionUID = 7275639054783328116L;

    private Integer id;
    private ProjectDTO project;
    private String step;
    private String htmlcontent;
    /**
     * Boxed Booleans, so each flag may be null until set, as well as true or false.
     */
    private Boolean approved;
    private Boolean sent;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    public String getStep() {
        return step;
    }

    public void setStep(final String step) {
        this.step = step;
    }

    public String getHtmlcontent() {
        return htmlcontent;
    }

    public void setHtmlcontent(final String htmlcontent) {
        this.htmlcontent = htmlcontent;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(final Boolean approved) {
        this.approved = approved;
    }

    public Boolean getSent() {
        return sent;
    }

    public void setSent(final Boolean sent) {
        this.sent = sent;
    }
}
