/*
 * Holds an achievement level's label and the achievements that use it. Unlike many DTOs here, its
 * id has no diff exclusion, so object diffs compare the id too.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A level of achievement that a specific objective can reach in a progress report.
 */
public class AchievementlevelDTO implements Serializable {

    private static final long serialVersionUID = -6431680705041727164L;

    private Integer id;
    private String label;
    /**
     * Starts empty rather than null. The setter keeps the list it is given, so later changes made
     * by the caller show here.
     */
    private List<SpecobjachievementDTO> specobjachievementDTOs = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public List<SpecobjachievementDTO> getSpecobjachievementDTOs() {
        return specobjachievementDTOs;
    }

    public void setSpecobjachievementDTOs(final List<SpecobjachievementDTO> specobjachievementDTOs) {
        this.specobjachievementDTOs = specobjachievementDTOs;
    }
}
