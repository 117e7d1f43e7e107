/*
 * Pairs an id with a level label, and neither is excluded from diffs, so when a risk picks another
 * impact level both the id and the label show as changed.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A level of impact of a risk.
 */
public class RiskimpactDTO implements Serializable {

    private static final long serialVersionUID = -7666076348185545195L;

    private Integer id;
    private String level;

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(final String level) {
        this.level = level;
    }
}
