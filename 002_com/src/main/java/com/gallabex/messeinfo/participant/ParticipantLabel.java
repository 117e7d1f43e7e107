/*
 * Enumerates the label keys of the participant module and resolves their display texts from the
 * participant-label resource bundle. ParticipantCustomFieldGroupLocation and PreferredPaymentType
 * read from the same bundle. Each constant's name is its bundle key. The three getString overloads
 * differ only in how the language is chosen: no argument, a Locale, or a language code.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Labels of the participant module.
 */
public enum ParticipantLabel implements I18NString {

	/**
	 * Constant names double as bundle keys, including their mixed case and underscores, so they
	 * must match the bundle entries exactly. Because two other enums share this bundle, a new name
	 * must not collide with their constant names.
	 */
	AccompaniedParticipant_FirstName,
	AccompaniedParticipant_LastName,
	AsDateTimeValue,
	BadgeID,
	BadgeNo,
	BadgePrintTime,
	BookingEditTime,
	Companions,
	Correspondence,
	CustomFieldAsDateTimeValue,
	EditTime,
	Event,
	FirstNameHistory,
	GroupManager_CustomerNo,
	GroupManager_FirstName,
	GroupManager_LastName,
	GroupManager_MiddleNames,
	GroupManager_No,
	GroupMemberCount,
	HasBadge,
	HasCancelledProgrammeOfferingWithFee,
	HasCancelledProgrammeOfferingWithoutFee,
	HasCancelledProgrammePointWithFee,
	HasCancelledProgrammePointWithoutFee,
	HasCompanion,
	HasCorrespondence,
	HasEnabledBadge,
	HasFileWithName,
	HasLead,
	HasLeadOnDate,
	HasNoFileWithName,
	HasOpenWorkGroup,
	HasPhoto,
	HasProfile,
	HasProgrammeBookingOnWaitList,
	HasProgrammeOffering,
	HasProgrammeOfferingOnWaitList,
	HasProgrammePoint,
	HasProgrammePointOnWaitList,
	HasProgrammePointPhysical,
	HasProgrammePointType,
	HasProgrammePointVirtual,
	HasReceivedEmailTemplate,
	HasReceivedHotelNote,
	HasReceivedNote,
	HasReceivedProgrammeNote,
	HasRegistration,
	HasRegistrationForFree,
	HasRegistrationWithCosts,
	HasScheduledEmailTemplate,
	HasScheduledOrReceivedEmailTemplate,
	IsCompanion,
	IsGroupManager,
	IsGroupMember,
	LastNameHistory,
	MissingRequiredProof,
	OnlineFormLinks,
	ParticipantRole,
	ParticipantState,
	ParticipantType,
	PortalLinks,
	ProgrammeOfferingAmounts,
	ProgrammeOfferingQuantities,
	ProgrammePointAmounts,
	ProgrammePointQuantities,
	RegistrationAmount;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.participant.participant-label";



	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		// This enum's class loader is passed, so the bundle is loaded through the loader that
		// loaded this enum.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}
}
