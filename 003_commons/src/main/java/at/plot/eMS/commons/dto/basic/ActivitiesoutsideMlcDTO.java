/*
 * Holds one language variant of an activities-outside text: the owning record's id, a language
 * code, the text and a sphere comment. Equality and hash code rest on the language alone, so two
 * entries for the same language are equal even when their texts differ.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class ActivitiesoutsideMlcDTO implements Serializable {

    private static final long serialVersionUID = -6997986787898924831L;
    private Integer activitiesoutsideId;
    private String language;
    private String activitiesOutside;
    private String sphereComment;

    public ActivitiesoutsideMlcDTO() {
    }

    /**
     * sphereComment is not a constructor argument and stays null until set.
     */
    public ActivitiesoutsideMlcDTO(final Integer activitiesoutsideId, final String language, final String activitiesOutside) {
        this.activitiesoutsideId = activitiesoutsideId;
        this.language = language;
        this.activitiesOutside = activitiesOutside;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ActivitiesoutsideMlcDTO item = (ActivitiesoutsideMlcDTO) object;

        // Only the language is compared: entries with ("de", "a") and ("de", "b") are equal, and
        // so are two entries whose language is null.
        if (this.language != null ? !this.language.equals(item.language) : item.language != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null language hashes to 0, which is consistent with equals treating two null languages
        // as equal.
        return this.language != null ? this.language.hashCode() : 0;
    }

    /**
     * Excluded from diffing, so a different parent id does not count as a change; the language,
     * the text and the sphere comment are still compared.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getActivitiesoutsideId() {
        return this.activitiesoutsideId;
    }

    public void setActivitiesoutsideId(final Integer activitiesoutsideId) {
        this.activitiesoutsideId = activitiesoutsideId;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getActivitiesOutside() {
        return this.activitiesOutside;
    }

    public void setActivitiesOutside(final String activitiesOutside) {
        this.activitiesOutside = activitiesOutside;
    }

    public String getSphereComment() {
        return this.sphereComment;
    }

    public void setSphereComment(final String sphereComment) {
        this.sphereComment = sphereComment;
    }
}
