/*
 * Stores the page visibility settings of the profile portal as a serializable bean. Pages backed
 * by a PageVisibility field can be hidden, shown or read-only, while the hotel and joinTogether
 * pages only have a visible boolean. Unset enum fields read null rather than any PageVisibility
 * constant, so readers have to pick their own default.
 */
package de.brirotra.portal.type.react.profile;

import java.io.Serializable;

public class ReactProfilePortalConfig implements Serializable {

	/**
	 * Fixed at 1 so configs serialized earlier stay readable when fields are added; changing a
	 * field from boolean to PageVisibility, for instance, would make old streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A switch over this value throws NullPointerException while it is still null, which is the
	 * state of every PageVisibility field until its setter runs.
	 */
	private PageVisibility documediasAbstractPageVisibility;

	private boolean hotelPageVisible;

	/**
	 * Three separate booleans for the numbered joinTogether pages; each is set on its own and all
	 * start false.
	 */
	private boolean joinTogetherPage1Visible;

	private boolean joinTogetherPage2Visible;

	private boolean joinTogetherPage3Visible;

	private PageVisibility manageAbstractPageVisibility;

	private PageVisibility registrationPageVisibility;

	private PageVisibility scholarshipPageVisibility;

	private PageVisibility socialPageVisibility;

	/**
	 * Held as one raw string; the class does no splitting or URL checking, so any separator format
	 * is left to the code that reads it.
	 */
	private String validRedirectUrlsForAppText;

	/**
	 * Kept apart from the app list above, so each list has its own allowed targets and setting one
	 * never changes the other.
	 */
	private String validRedirectUrlsForProgramText;


	public PageVisibility getDocumediasAbstractPageVisibility() {
		return documediasAbstractPageVisibility;
	}

	public void setDocumediasAbstractPageVisibility(PageVisibility documediasAbstractPageVisibility) {
		this.documediasAbstractPageVisibility = documediasAbstractPageVisibility;
	}

	public boolean isHotelPageVisible() {
		return hotelPageVisible;
	}

	public void setHotelPageVisible(boolean hotelPageVisible) {
		this.hotelPageVisible = hotelPageVisible;
	}

	public boolean isJoinTogetherPage1Visible() {
		return joinTogetherPage1Visible;
	}

	public void setJoinTogetherPage1Visible(boolean joinTogetherPage1Visible) {
		this.joinTogetherPage1Visible = joinTogetherPage1Visible;
	}

	public boolean isJoinTogetherPage2Visible() {
		return joinTogetherPage2Visible;
	}

	public void setJoinTogetherPage2Visible(boolean joinTogetherPage2Visible) {
		this.joinTogetherPage2Visible = joinTogetherPage2Visible;
	}

	public boolean isJoinTogetherPage3Visible() {
		return joinTogetherPage3Visible;
	}

	public void setJoinTogetherPage3Visible(boolean joinTogetherPage3Visible) {
		this.joinTogetherPage3Visible = joinTogetherPage3Visible;
	}

	public PageVisibility getManageAbstractPageVisibility() {
		return manageAbstractPageVisibility;
	}

	public void setManageAbstractPageVisibility(PageVisibility manageAbstractPageVisibility) {
		this.manageAbstractPageVisibility = manageAbstractPageVisibility;
	}

	public PageVisibility getRegistrationPageVisibility() {
		return registrationPageVisibility;
	}

	public void setRegistrationPageVisibility(PageVisibility registrationPageVisibility) {
		this.registrationPageVisibility = registrationPageVisibility;
	}

	public PageVisibility getScholarshipPageVisibility() {
		return scholarshipPageVisibility;
	}

	public void setScholarshipPageVisibility(PageVisibility scholarshipPageVisibility) {
		this.scholarshipPageVisibility = scholarshipPageVisibility;
	}

	public PageVisibility getSocialPageVisibility() {
		return socialPageVisibility;
	}

	public void setSocialPageVisibility(PageVisibility socialPageVisibility) {
		this.socialPageVisibility = socialPageVisibility;
	}

	public String getValidRedirectUrlsForAppText() {
		return validRedirectUrlsForAppText;
	}

	public void setValidRedirectUrlsForAppText(String validRedirectUrlsForAppText) {
		this.validRedirectUrlsForAppText = validRedirectUrlsForAppText;
	}

	public String getValidRedirectUrlsForProgramText() {
		return validRedirectUrlsForProgramText;
	}

	public void setValidRedirectUrlsForProgramText(String validRedirectUrlsForProgramText) {
		this.validRedirectUrlsForProgramText = validRedirectUrlsForProgramText;
	}
}
