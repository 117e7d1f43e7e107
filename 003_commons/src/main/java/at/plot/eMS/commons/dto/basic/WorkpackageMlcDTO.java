/*
 * Holds one language's text for a work package: a title and an activities/contribution strategy,
 * tied to a work package id and a language. Equality and hashing both rest on the language alone,
 * so entries for different work packages in the same language compare equal. The id and language
 * getters are excluded from java-object-diff, so a diff reports changes only in the two text
 * fields.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class WorkpackageMlcDTO implements Serializable {

	private static final long serialVersionUID = -5954025770928075304L;
	private Integer id;
    private String language;
    private String activitiescontributionStrategy;
    private String title;

    /**
     * Both text fields start as empty strings rather than null, so a freshly created translation
     * reads and diffs as blank text.
     */
    public WorkpackageMlcDTO(int workpackageId, String language) {
	    this.id = workpackageId;
	    this.language = language;
	    this.activitiescontributionStrategy = "";
	    this.title = "";
    }

    /**
     * Leaves every field null, for filling through the setters.
     */
    public WorkpackageMlcDTO() {

    }

    @Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		WorkpackageMlcDTO item = (WorkpackageMlcDTO) object;
		// Null-safe comparison in which two null languages count as equal; id, title and strategy
		// are ignored.
		if (language != null ? !language.equals(item.language) : item.language != null) {
			return false;
		}
		return true;
	}

    @Override
	public int hashCode() {
		// Kept in step with equals: only the language feeds the hash, and a null language hashes
		// to 0.
		return language != null ? language.hashCode() : 0;
	}

    /**
     * Excluded from object diffs so the identifying id is never reported as a changed property.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getActivitiescontributionStrategy() {
        return activitiescontributionStrategy;
    }

    public void setActivitiescontributionStrategy(String activitiescontributionStrategy) {
        this.activitiescontributionStrategy = activitiescontributionStrategy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @ObjectDiffProperty(excluded = true)
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
