/*
 * Composite key of a startupdata multilingual entry, pairing a language string with the ID of the
 * parent startupdata record.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Key of startupdata tab multilingual data
 */
public class StartupdataMlcIdDTO implements Serializable {

    private static final long serialVersionUID = 1463955797434718767L;

    private String language;
    /**
     * Primitive int, so an unset key reads 0 rather than null; without an equals override, two
     * keys holding the same values are different objects to equals.
     */
    private int startupdataId;

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public int getStartupdataId() {
        return this.startupdataId;
    }

    public void setStartupdataId(final int startupdataId) {
        this.startupdataId = startupdataId;
    }

}
