package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Texts for one partner in one language. In PartnerDTO these entries live in a TreeMap keyed by
 * String.
 */
public class PartnerMlcDTO implements Serializable {
	private static final long serialVersionUID = 3172181221327714970L;

	private String language;
	private Integer partnerId;
	private String department;
	private String otherpartnertype;
	private String experience;
	private String benefit;
	private String programmexperience;
	private String recovervatPartlycomment;
	private String role;
	private String inkindDescription;

	/**
	 * Leaves every field null, unlike the two-argument constructor, which sets the texts to "".
	 */
	public PartnerMlcDTO() {
	}

	public PartnerMlcDTO(Integer pId, String language_id) {
		super();
		this.language = language_id;
		this.partnerId = pId;
		this.department = "";
		this.otherpartnertype = "";
		this.experience = "";
		this.benefit = "";
		this.programmexperience = "";
		this.recovervatPartlycomment = "";
		this.role = "";
		this.inkindDescription = "";
	}

	/**
	 * Only language takes part. Two entries for different partners with the same language are
	 * equal, and two entries with null language are equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		else {
			PartnerMlcDTO item = (PartnerMlcDTO) object;
			if (this.language != null ? !this.language.equals(item.language)
					: item.language != null) {
				return false;
			}
			return true;
		}
	}

	/**
	 * language is the equality key and is kept out of the diff, so only the text fields are
	 * compared.
	 */
	@ObjectDiffProperty(excluded = true)
	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the partnerId
	 */
	@ObjectDiffProperty(excluded = true)
	public Integer getPartnerId() {
		return this.partnerId;
	}

	/**
	 * @param partnerId
	 *        the partnerId to set
	 */
	public void setPartnerId(Integer partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * @return the department
	 */
	public String getDepartment() {
		return this.department;
	}

	/**
	 * @param department
	 *        the department to set
	 */
	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * @return the otherpartnertype
	 */
	public String getOtherpartnertype() {
		return this.otherpartnertype;
	}

	/**
	 * @param otherpartnertype
	 *        the otherpartnertype to set
	 */
	public void setOtherpartnertype(String otherpartnertype) {
		this.otherpartnertype = otherpartnertype;
	}

	/**
	 * @return the experience
	 */
	public String getExperience() {
		return this.experience;
	}

	/**
	 * @param experience
	 *        the experience to set
	 */
	public void setExperience(String experience) {
		this.experience = experience;
	}

	/**
	 * @return the benefit
	 */
	public String getBenefit() {
		return this.benefit;
	}

	/**
	 * @param benefit
	 *        the benefit to set
	 */
	public void setBenefit(String benefit) {
		this.benefit = benefit;
	}

	/**
	 * @return the programmexperience
	 */
	public String getProgrammexperience() {
		return this.programmexperience;
	}

	/**
	 * @param programmexperience
	 *        the programmexperience to set
	 */
	public void setProgrammexperience(String programmexperience) {
		this.programmexperience = programmexperience;
	}

	/**
	 * @return the recovervatPartlycomment
	 */
	public String getRecovervatPartlycomment() {
		return this.recovervatPartlycomment;
	}

	/**
	 * @param recovervatPartlycomment
	 *        the recovervatPartlycomment to set
	 */
	public void setRecovervatPartlycomment(String recovervatPartlycomment) {
		this.recovervatPartlycomment = recovervatPartlycomment;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return this.role;
	}

	/**
	 * @param role
	 *        the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * @return the inkindDescription
	 */
	public String getInkindDescription() {
		return this.inkindDescription;
	}

	/**
	 * @param inkindDescription
	 *        the inkindDescription to set
	 */
	public void setInkindDescription(String inkindDescription) {
		this.inkindDescription = inkindDescription;
	}

}
