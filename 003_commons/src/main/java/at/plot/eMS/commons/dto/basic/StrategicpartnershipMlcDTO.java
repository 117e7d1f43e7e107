/*
 * Holds one language's three texts on a project's strategic partnership, its association and its
 * concept, together with an id and a link to the project. It can be built empty and filled through
 * setters, or in one step through the six-argument constructor. Diffs compare the language and the
 * three texts only.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's description of a project's strategic partnership.
 */
public class StrategicpartnershipMlcDTO implements Serializable {

    private static final long serialVersionUID = 4170148840107632598L;

    private Integer id;
    private ProjectDTO project;
    private String language;
    private String strategicpartnership;
    private String association;
    private String concept;

    public StrategicpartnershipMlcDTO() {
    }

    /**
     * Arguments come in field order. The language and the three texts are all strings, so swapping
     * two of them still compiles and quietly stores text in the wrong field.
     */
    public StrategicpartnershipMlcDTO(final Integer id, final ProjectDTO project, final String language, final String strategicpartnership, final String association, final String concept) {
        this.id = id;
        this.project = project;
        this.language = language;
        this.strategicpartnership = strategicpartnership;
        this.association = association;
        this.concept = concept;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Excluded from diffs, so comparing the texts does not descend into the whole project.
     */
    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(final ProjectDTO project) {
        this.project = project;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getStrategicpartnership() {
        return strategicpartnership;
    }

    public void setStrategicpartnership(final String strategicpartnership) {
        this.strategicpartnership = strategicpartnership;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(final String association) {
        this.association = association;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(final String concept) {
        this.concept = concept;
    }
}
