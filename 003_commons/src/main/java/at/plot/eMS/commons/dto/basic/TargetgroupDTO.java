/*
 * Holds a target group's name with the specific objectives linked to it. No property is excluded
 * from diffs, so the id and each listed objective are compared too.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A target group with the specific objectives it belongs to.
 */
public class TargetgroupDTO implements Serializable {

    private static final long serialVersionUID = 2056407183232028910L;

    private Integer id;
    private String targetgroup;
    /**
     * Starts as an empty list and the getter returns it live, so callers append objectives in
     * place. It becomes null only if null is passed to the setter.
     */
    private List<SpecificObjectiveDTO> specificObjectives = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getTargetgroup() {
        return targetgroup;
    }

    public void setTargetgroup(final String targetgroup) {
        this.targetgroup = targetgroup;
    }

    public List<SpecificObjectiveDTO> getSpecificObjectives() {
        return specificObjectives;
    }

    public void setSpecificObjectives(final List<SpecificObjectiveDTO> specificObjectives) {
        this.specificObjectives = specificObjectives;
    }
}
