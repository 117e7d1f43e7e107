/*
 * Carries one language's implementation texts for a work package: target-group involvement, reuse
 * and external reuse. Equality uses only the language, so entries in the same language compare
 * equal whatever their texts or work package. The work package id and language getters are both
 * excluded from object diffs. The language serves instead as the key in
 * WpImplementationDTO.getWpImplementationMlcsMap.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class WpImplementationMlcDTO implements Serializable {

	private static final long serialVersionUID = -9077545949906257658L;
	/**
	 * A primitive int, so an unset work package id reads as 0.
	 */
	private int wpImplementationWorkpackageId;
    private String language;
    private String targetgroupinvolvement;
    private String reuse;
    private String externalreuse;

    @Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		WpImplementationMlcDTO item = (WpImplementationMlcDTO) object;
		// Null-safe language check. Two entries with null languages are equal, and both would also
		// land on the same null key in the language map.
		if (language != null ? !language.equals(item.language) : item.language != null) {
			return false;
		}
		return true;
	}

	/**
	 * Excluded from diffs because it points to the parent work package and is not translated
	 * content.
	 */
	@ObjectDiffProperty(excluded = true)
    public int getWpImplementationWorkpackageId() {
        return wpImplementationWorkpackageId;
    }

    public void setWpImplementationWorkpackageId(int wpImplementationWorkpackageId) {
        this.wpImplementationWorkpackageId = wpImplementationWorkpackageId;
    }

    /**
     * Excluded because it already serves as the map key for this entry.
     */
    @ObjectDiffProperty(excluded = true)
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTargetgroupinvolvement() {
        return targetgroupinvolvement;
    }

    public void setTargetgroupinvolvement(String targetgroupinvolvement) {
        this.targetgroupinvolvement = targetgroupinvolvement;
    }

    public String getReuse() {
        return reuse;
    }

    public void setReuse(String reuse) {
        this.reuse = reuse;
    }

    public String getExternalreuse() {
        return externalreuse;
    }

    public void setExternalreuse(String externalreuse) {
        this.externalreuse = externalreuse;
    }
}
