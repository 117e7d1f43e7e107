/*
 * Same shape as the impact level: an id and a level label, both compared in diffs, so switching a
 * risk's likelihood shows a changed id and label.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A level of likelihood of a risk.
 */
public class RisklikelihoodDTO implements Serializable {

    private static final long serialVersionUID = 4110347046304202173L;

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
