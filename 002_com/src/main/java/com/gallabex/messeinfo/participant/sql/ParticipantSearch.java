/*
 * Builds the catalogue of SQL fields (filters, columns and sort keys) for participant searches, on
 * top of the person search it extends. Static fields hold the shared paths and the fixed fields.
 * The constructor first stores the configuration, then calls initEventPK to build the event-bound
 * fields, and only then puts the fixed fields that the configuration leaves visible. Single
 * event-bound filters are instance fields that are created once and have their values cleared on
 * each re-initialisation. Per-entity groups (custom fields, programme quantities and amounts, form
 * and portal links, profile custom fields) are removed and rebuilt each time. A null configuration
 * makes every module count as visible, and a null eventPK skips the fields that need an event.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.config.parameterset.ConfigParameterSet;
import com.gallabex.messeinfo.config.parameterset.ParticipantConfigParameterSet;
import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.contact.data.Membership;
import com.gallabex.messeinfo.contact.sql.InvoiceAddressLabelSQLField;
import com.gallabex.messeinfo.contact.sql.MainAddressLabelSQLField;
import com.gallabex.messeinfo.contact.sql.PersonSearch;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.participant.sql.AdditionalHotelGuestsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAppliedHotelCostCoverageForHotelContingentSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAppliedHotelCostCoverageForHotelOfferingSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAppliedHotelCostCoverageForHotelSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAppliedHotelCostCoverageSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAppliedHotelCostCoverageWithNumberOfNightsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAvailableHotelCostCoverageForHotelContingentSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAvailableHotelCostCoverageForHotelOfferingSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAvailableHotelCostCoverageForHotelSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAvailableHotelCostCoverageSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasAvailableHotelCostCoverageWithNumberOfNightsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasCancelledHotelBookingForHotelContingentWithFeeSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasCancelledHotelBookingForHotelContingentWithoutFeeSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasCancelledHotelBookingForHotelWithFeeSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasCancelledHotelBookingForHotelWithoutFeeSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasCancelledHotelBookingWithFeeSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasCancelledHotelBookingWithoutFeeSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasHotelBookingForHotelContingentSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasHotelBookingForHotelSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasHotelBookingSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasHotelInfoSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HasRoomWithNBedsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelArrivalDateSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelBookingInfosSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelBookingNewTimeSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelBookingsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelContingentsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelDepartureDateSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelNamesSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.HotelOfferingsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.RoomDefinitionsSQLField;
import com.gallabex.messeinfo.hotel.participant.sql.SmokerInfoSQLField;
import com.gallabex.messeinfo.invoice.sql.AllInvoiceAmountSQLField;
import com.gallabex.messeinfo.invoice.sql.AllInvoiceOpenAmountSQLField;
import com.gallabex.messeinfo.invoice.sql.BalanceAmountSQLField;
import com.gallabex.messeinfo.invoice.sql.HasBalancedAccountSQLField;
import com.gallabex.messeinfo.invoice.sql.HasInvoiceSQLField;
import com.gallabex.messeinfo.invoice.sql.HasInvoiceWithReverseChargeSQLField;
import com.gallabex.messeinfo.invoice.sql.HasLastRemindersAtDateSQLField;
import com.gallabex.messeinfo.invoice.sql.HasPaymentSQLField;
import com.gallabex.messeinfo.invoice.sql.HasPaymentStatusSQLField;
import com.gallabex.messeinfo.invoice.sql.HasPaymentSystemSQLField;
import com.gallabex.messeinfo.invoice.sql.HasPaymentTypeSQLField;
import com.gallabex.messeinfo.invoice.sql.HasReminderStateSQLField;
import com.gallabex.messeinfo.invoice.sql.HasRemindersSQLField;
import com.gallabex.messeinfo.invoice.sql.HasUnbalancedPaymentSQLField;
import com.gallabex.messeinfo.invoice.sql.InvoiceCustomerAccountNoSQLField;
import com.gallabex.messeinfo.invoice.sql.InvoiceDateSQLField;
import com.gallabex.messeinfo.invoice.sql.InvoiceNoSQLField;
import com.gallabex.messeinfo.invoice.sql.MaxReminderStateSQLField;
import com.gallabex.messeinfo.invoice.sql.PaymentAmountSQLField;
import com.gallabex.messeinfo.invoice.sql.PaymentBookingDatesSQLField;
import com.gallabex.messeinfo.invoice.sql.PaymentDocumentNoSQLField;
import com.gallabex.messeinfo.invoice.sql.PaymentNewDatesSQLField;
import com.gallabex.messeinfo.invoice.sql.TotalPaymentAmountSQLField;
import com.gallabex.messeinfo.invoice.sql.UnbalancedPaymentsAmountSQLField;
import com.gallabex.messeinfo.invoice.sql.VatIdVerificationStatusSQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.messeinfo.participant.ParticipantCustomField;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldGroupLocation;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldSettings;
import com.gallabex.messeinfo.participant.ParticipantCustomField_Position_Comparator;
import com.gallabex.messeinfo.participant.ParticipantLabel;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.participant.data.ProgrammeOfferingCVO;
import com.gallabex.messeinfo.participant.data.ProgrammePointVO;
import com.gallabex.messeinfo.participant.interfaces.IParticipantCustomFieldManager;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeOfferingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammePointCVOSettings;
import com.gallabex.messeinfo.profile.ProfileCustomField;
import com.gallabex.messeinfo.profile.ProfileCustomFieldSettings;
import com.gallabex.messeinfo.profile.ProfileLabel;
import com.gallabex.messeinfo.profile.interfaces.IProfileCustomFieldManager;
import com.gallabex.messeinfo.brirotra.RegistrationFormConfig;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.LookupService;
import de.brirotra.finance.PaymentSystem;
import de.brirotra.finance.PaymentType;
import de.brirotra.portal.Portal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Objekt, das zum Suchen von Participants benutzt wird
 */
public class ParticipantSearch extends PersonSearch {

	/**
	 * Serialization version of this class; changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/** The path string for the event. */
	public static final SQLFieldPath PATH_EVENT = new SQLFieldPath(
			ParticipantLabel.Event);

	/** The path string for the role (participant). */
	public static final SQLFieldPath PATH_ROLE = 
			new SQLFieldPath(
					PATH_EVENT,
					ParticipantLabel.ParticipantRole );

	/**
	 * Path under the event for the string-valued custom field columns;
	 * buildSqlFieldsForParticipantCustomFields nests each group's location and name beneath it,
	 * and the old-style string fields use its singleton list directly.
	 */
	public static final SQLFieldPath PATH_CUSTOM_FIELDS = new SQLFieldPath(
			PATH_EVENT,
			ContactLabel.CustomFields );

	/**
	 * Separate path for the date reading of the old-style custom field columns, so the
	 * CustomDateSQLField twins built in buildSqlFieldsForOldCustomFields sit apart from their
	 * string counterparts.
	 */
	public static final SQLFieldPath PATH_CUSTOM_FIELDS_AS_DATE = new SQLFieldPath(
			PATH_EVENT,
			ParticipantLabel.CustomFieldAsDateTimeValue );

	/**
	 * The path string for the programme point quantities.
	 */
	public static final SQLFieldPath PATH_PP_QUANTITIES = new SQLFieldPath(PATH_EVENT,
			ParticipantLabel.ProgrammePointQuantities );

	/**
	 * The path string for the programme point amounts.
	 */
	public static final SQLFieldPath PATH_PP_AMOUNTS = new SQLFieldPath(PATH_EVENT,
			ParticipantLabel.ProgrammePointAmounts );

	/**
	 * The path string for the programme offering quantities.
	 */
	public static final SQLFieldPath PATH_PO_QUANTITIES = new SQLFieldPath(PATH_EVENT,
			ParticipantLabel.ProgrammeOfferingQuantities );

	/**
	 * The path string for the programme offering amounts.
	 */
	public static final SQLFieldPath PATH_PO_AMOUNTS = new SQLFieldPath(PATH_EVENT,
			ParticipantLabel.ProgrammeOfferingAmounts );

	/**
	 * The path string for the hotel.
	 */
	public static final SQLFieldPath PATH_HOTEL = new SQLFieldPath(HotelLabel.Hotel);

	/**
	 * The path string for the profile
	 */
	public static final SQLFieldPath PATH_PROFILE = new SQLFieldPath(ProfileLabel.Profile);

	/**
	 * Path under the event for the link fields that initPersonalizedLinkSQLSelectFields creates,
	 * one per registration form config of the event.
	 */
	public static final SQLFieldPath PATH_ONLINE_FORM_LINKS = new SQLFieldPath(
			PATH_EVENT,
			ParticipantLabel.OnlineFormLinks );

	/**
	 * Path under the event for the per-portal link fields, also built in
	 * initPersonalizedLinkSQLSelectFields, one per portal read for the event.
	 */
	public static final SQLFieldPath PATH_PORTAL_LINKS = new SQLFieldPath(PATH_EVENT,
			ParticipantLabel.PortalLinks );


	/** Singleton List with PATH_EVENT. */
	public static final List<SQLFieldPath> PATH_LIST_EVENT = SQLFieldPath
			.buildList(PATH_EVENT);

	/** Singleton List with PATH_ROLE. */
	public static final List<SQLFieldPath> PATH_LIST_ROLE = SQLFieldPath.buildList(PATH_ROLE);

	/** Singleton List with PATH_CUSTOM_FIELDS */
	public static final List<SQLFieldPath> PATH_LIST_CUSTOM_FIELDS = SQLFieldPath.buildList(PATH_CUSTOM_FIELDS);

	/** Singleton List with PATH_CUSTOM_FIELDS_AS_DATE */
	public static final List<SQLFieldPath> PATH_LIST_CUSTOM_FIELDS_AS_DATE = SQLFieldPath.buildList(PATH_CUSTOM_FIELDS_AS_DATE);

	/**
	 * Singleton List with PATH_PP_QUANTITIES.
	 */
	public static final List<SQLFieldPath> PATH_LIST_PP_QUANTITIES = SQLFieldPath.buildList(PATH_PP_QUANTITIES);

	/**
	 * Singleton List with PATH_PP_AMOUNTS.
	 */
	public static final List<SQLFieldPath> PATH_LIST_PP_AMOUNTS = SQLFieldPath.buildList(PATH_PP_AMOUNTS);

	/**
	 * Singleton List with PATH_PO_QUANTITIES.
	 */
	public static final List<SQLFieldPath> PATH_LIST_PO_QUANTITIES = SQLFieldPath.buildList(PATH_PO_QUANTITIES);

	/**
	 * Singleton List with PATH_PO_AMOUNTS.
	 */
	public static final List<SQLFieldPath> PATH_LIST_PO_AMOUNTS = SQLFieldPath.buildList(PATH_PO_AMOUNTS);

	/**
	 * Singleton List with PATH_HOTEL.
	 */
	public static final List<SQLFieldPath> PATH_LIST_HOTEL = SQLFieldPath.buildList(PATH_HOTEL);

	/**
	 * Singleton List with PATH_PROFILE.
	 */
	public static final List<SQLFieldPath> PATH_LIST_PROFILE = SQLFieldPath.buildList(PATH_PROFILE);
	
	/** OnlineFormLinks List */
	public static final List<SQLFieldPath> PATH_LIST_ONLINE_FORM_LINKS = SQLFieldPath.buildList(PATH_ONLINE_FORM_LINKS);

	/** PortalLinks List */
	public static final List<SQLFieldPath> PATH_LIST_PORTAL_LINKS = SQLFieldPath.buildList(PATH_PORTAL_LINKS);


	/** Participant edit time */
	public static SQLField EDIT_TIME = new ParticipantEditTimeSQLField(PATH_LIST_GENERAL);

	/** Participant Number */
	public static SQLField NO = new IntegerSQLField("participantNo", "NO", true, true, Participant.NUMBER.getI18NAbbreviation(), PATH_LIST_EVENT);

	/** VIP */
	public static SQLField VIP = new BooleanSQLField("vip", "VIP", true, true, Participant.VIP, PATH_LIST_EVENT);

	/** WWW_REGISTRATION */
	public static SQLField WWW_REGISTRATION = new BooleanSQLField("wwwRegistration", "WWW_REGISTRATION",
		true, true,
		Participant.WWW_REGISTRATION, PATH_LIST_EVENT);

	/** State */
	public static SQLField PARTICIPANT_STATE = new ParticipantStateSQLField(PATH_LIST_EVENT);

	/** REGISTER_DATE */
	public static SQLField REGISTER_DATE = new DaySQLField("registerDate", "REGISTER_DATE",
		true, true,
		Participant.REGISTER_DATE, PATH_LIST_EVENT);

	/** fuer UI Filter: BadgeNo */
	public static SQLField BADGE_NO = new BadgeNoSQLField(PATH_LIST_EVENT);

	/** fuer UI Filter: Badge ID */
	public static SQLField BADGE_ID = new BadgeIDSQLField(PATH_LIST_EVENT);

	/** fuer UI Filter: BadgePrintTime */
	public static SQLField BADGE_PRINT_TIME = new BadgePrintTimeSQLField(PATH_LIST_EVENT);

	/** fuer UI Filter: Has Badge */
	public static SQLField HAS_BADGE = new HasBadgeSQLField(PATH_LIST_EVENT, HasBadgeSQLField.Mode.ALL);

	/** fuer UI Filter: HasEnabledBadge */
	public static SQLField HAS_ENABLED_BADGE = new HasBadgeSQLField(PATH_LIST_EVENT, HasBadgeSQLField.Mode.ENABLED);

	/** fuer UI Filter: Has File with name */
	public static SQLField HAS_FILE_WITH_NAME = new HasFileWithNameSQLField(PATH_LIST_PERSON);
	
	/** fuer UI Filter: Has not a File with name */
	public static SQLField HAS_NO_FILE_WITH_NAME = new HasNoFileWithNameSQLField(PATH_LIST_PERSON);

	/** fuer UI Filter: HasPhoto */
	public static SQLField HAS_PHOTO = new HasPhotoSQLField(PATH_LIST_PERSON);

	/** fuer UI Filter: HasCorrespondence */
	public static SQLField HAS_CORRESPONDENCE = new HasParticipantCorrespondenceSQLField(PATH_LIST_PERSON);

	/** Anonym flag */
	public static SQLField ANONYM = new BooleanSQLField("anonym", "ANONYM", true, true, Participant.ANONYM, PATH_LIST_EVENT);

	/** fuer UI Filter: reference to Event */
	public static SQLField EVENT = new LongIDSQLField("eventPK", "FK_EVENT",
	/* selectable */true,
	/* sortable */true, Participant.EVENT,
		PATH_LIST_EVENT);

	/** Membership Status */
	public static SQLField MEMBERSHIP_STATUS = new StringSQLField(
		"membershipStatus", "MEMBERSHIP_STATUS",
		/* selectable */true,
		/* sortable */true,
		/* visible */true, new I18NPattern(Participant.MEMBERSHIP).append(": ").append(Membership.STATUS.getLabel()),
		PATH_LIST_PERSON);

	/** Membership Type */
	public static SQLField MEMBERSHIP_TYPE = new StringSQLField(
		"membershipType", "MEMBERSHIP_TYPE",
		/* selectable */true,
		/* sortable */true,
		/* visible */true, new I18NPattern(Participant.MEMBERSHIP).append(": ").append(Membership.TYPE.getLabel()),
		PATH_LIST_PERSON);


	/** Membership begin */
	public static SQLField MEMBERSHIP_BEGIN = new DaySQLField(
		"membershipBegin", "MEMBERSHIP_BEGIN",
		/* selectable */true,
		/* sortable */true, new I18NPattern(Participant.MEMBERSHIP).append(": ").append(Membership.BEGIN.getLabel()),
		PATH_LIST_PERSON);

	/** Membership end */
	public static SQLField MEMBERSHIP_END = new DaySQLField(
		"membershipEnd", "MEMBERSHIP_END",
		/* selectable */true,
		/* sortable */true, new I18NPattern(Participant.MEMBERSHIP).append(": ").append(Membership.END.getLabel()),
		PATH_LIST_PERSON);

	/** preferedProgrammePaymentType */
	public static SQLField PREFERRED_PROGRAMME_PAYMENT_TYPE = new PreferredPaymentTypeSQLField("preferredProgrammePaymentType",
		 "PREFERRED_PROGRAMME_PAYMENT_TYPE",
		 true, true,
		 Participant.PREFERRED_PROGRAMME_PAYMENT_TYPE,
		 PATH_LIST_EVENT);

	/** preferedHotelPaymentType */
	public static SQLField PREFERRED_HOTEL_PAYMENT_TYPE = new PreferredPaymentTypeSQLField("preferredHotelPaymentType",
		"PREFERRED_HOTEL_PAYMENT_TYPE",
		true, true,
		Participant.PREFERRED_HOTEL_PAYMENT_TYPE,
		PATH_LIST_EVENT);

	/** Correspondence */
	public static SQLField CORRESPONDENCE = new CorrespondenceSQLField(PATH_LIST_EVENT);

	/** Name history */
	public static SQLField FIRST_NAME_HISTORY = new ParticipantHistoryFirstNameSQLField(PATH_LIST_ROLE);
	/**
	 * The constructor adds this whenever history is visible, while FIRST_NAME_HISTORY additionally
	 * needs the first name parameter to be visible.
	 */
	public static SQLField LAST_NAME_HISTORY = new ParticipantHistoryLastNameSQLField(PATH_LIST_ROLE);

	/** fuer UI Filter und Sortierung: isGroupManager */
	public static SQLField IS_GROUP_MANAGER = new IsGroupManagerSQLField(PATH_LIST_ROLE);

	/** fuer UI Filter: reference to GroupManager */
	public static SQLField GROUP_MANAGER_PK = new LongIDSQLField("groupManagerPK", "FK_GROUP_MANAGER",
		/* selectable */false,
		/* sortable */true, Participant.GROUP_MANAGER,
		PATH_LIST_EVENT);

	/** GroupManager Number */
	public static SQLField GROUP_MANAGER_NO = new GroupManagerNumberSQLField(PATH_LIST_ROLE);

	/** GroupManager First Name */
	public static SQLField GROUP_MANAGER_FIRST_NAME = new GroupManagerStringSQLField("groupManagerFirstName", "FIRST_NAME", ParticipantLabel.GroupManager_FirstName, PATH_LIST_ROLE);

	/** GroupManager Middle Names */
	public static SQLField GROUP_MANAGER_MIDDLE_NAME = new GroupManagerStringSQLField("groupManagerMiddleName", "MIDDLE_NAME", ParticipantLabel.GroupManager_MiddleNames, PATH_LIST_ROLE);

	/** GroupManager Last Name */
	public static SQLField GROUP_MANAGER_LAST_NAME = new GroupManagerStringSQLField("groupManagerLastName", "LAST_NAME", ParticipantLabel.GroupManager_LastName, PATH_LIST_ROLE);

	/** GroupManager Customer No. */
	public static SQLField GROUP_MANAGER_CUSTOMER_NO = new GroupManagerStringSQLField("groupManagerCustomerNo", "CUSTOMER_NO", ParticipantLabel.GroupManager_CustomerNo, PATH_LIST_ROLE);

	/** fuer UI Filter: GroupMemberCount */
	public static SQLField GROUP_MEMBER_COUNT = new GroupMemberCountSQLField(PATH_LIST_ROLE);

	/** fuer UI Filter: isGroupMember */
	public static SQLField IS_GROUP_MEMBER = new IsGroupMemberSQLField(PATH_LIST_ROLE);

	/** fuer UI Filter: isCompanion */
	public static SQLField IS_COMPANION = new IsCompanionSQLField(PATH_LIST_ROLE);

	/** fuer UI Filter: hasCompanion */
	public static SQLField HAS_COMPANION = new HasCompanionSQLField(PATH_LIST_ROLE);

	/**
	 * Programme-related flags on the event path; the constructor adds this whole group only when
	 * no configuration is given or the event's programme module is visible.
	 */
	public static SQLField HAS_PHYSICAL_PROGRAMME_POINT = new HasPhysicalProgrammePointSQLField(PATH_LIST_EVENT);

	public static SQLField HAS_VIRTUAL_PROGRAMME_POINT = new HasVirtualProgrammePointSQLField(PATH_LIST_EVENT);
	
	public static SQLField HAS_REGISTRATION = new HasRegistrationSQLField(PATH_LIST_EVENT);

	public static SQLField HAS_REGISTRATION_FOR_FREE = new HasRegistrationForFreeSQLField(PATH_LIST_EVENT);

	public static SQLField HAS_REGISTRATION_WITH_COSTS = new HasRegistrationWithCostsSQLField(PATH_LIST_EVENT);

	/**
	 * Added in the same programme block as the registration flags, so it disappears together with
	 * them when the programme module is hidden.
	 */
	public static SQLField REGISTRATION_AMOUNT = new RegistrationAmountSQLField(PATH_LIST_EVENT);

	/**
	 * Hotel fields use PATH_LIST_HOTEL, a top-level hotel path rather than one nested under the
	 * event like the programme paths; the constructor adds all of them inside its hotel block.
	 */
	public static SQLField HOTEL_NAMES = new HotelNamesSQLField(PATH_LIST_HOTEL);

	public static SQLField ROOM_DEFINITIONS = new RoomDefinitionsSQLField(PATH_LIST_HOTEL);

	public static SQLField HOTEL_CONTINGENTS = new HotelContingentsSQLField(PATH_LIST_HOTEL);

	public static SQLField HOTEL_OFFERINGS = new HotelOfferingsSQLField(PATH_LIST_HOTEL);

	public static SQLField HOTEL_BOOKING_NEW_TIME = new HotelBookingNewTimeSQLField(PATH_LIST_HOTEL);

	public static SQLField HOTEL_ARRIVAL_DATE = new HotelArrivalDateSQLField(PATH_LIST_HOTEL);

	public static SQLField HOTEL_DEPARTURE_DATE = new HotelDepartureDateSQLField(PATH_LIST_HOTEL);

	public static SQLField HOTEL_BOOKING_INFOS = new HotelBookingInfosSQLField(PATH_LIST_HOTEL);

	public static SQLField HOTEL_BOOKINGS = new HotelBookingsSQLField(PATH_LIST_HOTEL);

	/**
	 * Static and null until initEventPK finds a loaded event; each search built for an event
	 * replaces it with a label field bound to that event's office country and language, and
	 * because the field is static every instance then sees the most recent one.
	 */
	public static SQLField MAIN_ADDRESS_LABEL = null;

	/**
	 * Invoice-address counterpart of MAIN_ADDRESS_LABEL, assigned at the same point and under the
	 * same condition, with the same sharing across instances.
	 */
	public static SQLField INV_ADDRESS_LABEL = null;

	/**
	 * Added inside the constructor's hotel block, so hiding the hotel module removes it.
	 */
	public static SQLField BOOKING_EDIT_TIME = new BookingEditTimeSQLField(PATH_LIST_EVENT);

	public static SQLField HAS_RECEIVED_NOTE = new HasReceivedNoteSQLField(PATH_LIST_EVENT);

	public static SQLField HAS_RECEIVED_PROGRAMME_NOTE = new HasReceivedProgrammeNoteSQLField(PATH_LIST_EVENT);

	public static SQLField HAS_RECEIVED_HOTEL_NOTE = new HasReceivedHotelNoteSQLField(PATH_LIST_EVENT);

	/**
	 * Although programme-related by name, the constructor adds this and HOTEL_NOTE_TIME inside the
	 * hotel block, so hiding the hotel module also hides both, whatever the programme visibility.
	 */
	public static SQLField PROGRAMME_NOTE_TIME = new DaySQLField("programmeNoteTime", "PROGRAMME_NOTE_TIME", true, true, Participant.PROGRAMME_NOTE_TIME.getI18NAbbreviation(), PATH_LIST_EVENT);

	public static SQLField HOTEL_NOTE_TIME = new DaySQLField("hotelNoteTime", "HOTEL_NOTE_TIME", true, true, Participant.HOTEL_NOTE_TIME.getI18NAbbreviation(), PATH_LIST_EVENT);

	/** Smoker Info */
	public static SQLField SMOKER_INFO = new SmokerInfoSQLField(PATH_LIST_HOTEL, /*visible*/ true);

	/** HasHotelInfo */
	public static SQLField HAS_HOTEL_INFO = new HasHotelInfoSQLField(PATH_LIST_HOTEL);

	/** additional hotel guests */
	public static SQLField ADDITIONAL_HOTEL_GUESTS = new AdditionalHotelGuestsSQLField(PATH_LIST_HOTEL);

	/** hasSingleRoom */
	public static SQLField HAS_SINGLE_ROOM = HasRoomWithNBedsSQLField.getHasSingleRoomSQLField(PATH_LIST_HOTEL);
	/** hasDoubleRoom */
	public static SQLField HAS_DOUBLE_ROOM = HasRoomWithNBedsSQLField.getHasDoubleRoomSQLField(PATH_LIST_HOTEL);

	/** certificate print */
	public static SQLField CERTIFICATE_PRINT = new DaySQLField("certificatePrint", "CERTIFICATE_PRINT",
		true, true, Participant.CERTIFICATE_PRINT, PATH_LIST_EVENT);

	/**
	 * Accountancy-path payment filters; every one of them is added only when no configuration is
	 * given or the invoice module is visible.
	 */
	public static SQLField HAS_PAYMENT = new HasPaymentSQLField(PATH_LIST_ACCOUNTANCY);
	/**
	 * Built without a PaymentType, so it is not tied to one type; each entry below fixes one type,
	 * giving one ready-made filter per type.
	 */
	public static SQLField HAS_PAYMENT_TYPE = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField HAS_PAYMENT_TYPE_CARD = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CREDIT_CARD);
	public static SQLField HAS_PAYMENT_TYPE_CASH = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CASH);
	public static SQLField HAS_PAYMENT_TYPE_CHEQUE = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CHEQUE);
	public static SQLField HAS_PAYMENT_TYPE_DEBIT = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.DEBIT);
	public static SQLField HAS_PAYMENT_TYPE_ECMAESTRO = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.ECMAESTRO);
	public static SQLField HAS_PAYMENT_TYPE_TRANSFER = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.TRANSFER);
	public static SQLField HAS_PAYMENT_TYPE_REBOKING = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.REBOOKING);
	public static SQLField HAS_PAYMENT_TYPE_ADJUSTMENT_ALLOCATION = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.ADJUSTMENT_ALLOCATION);
	public static SQLField HAS_PAYMENT_TYPE_AMAZON_CHECKOUT = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.AMAZON_CHECKOUT);
	/**
	 * Named for direct e-banking but bound to PaymentType.SOFORT; PAYMENT_AMOUNT_DIRECT_EBANKING
	 * and TOTAL_PAYMENT_AMOUNT_DIRECT_EBANKING use the same pairing.
	 */
	public static SQLField HAS_PAYMENT_TYPE_DIRECT_EBANKING = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.SOFORT);
	public static SQLField HAS_PAYMENT_TYPE_GIROPAY = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.GIROPAY);
	public static SQLField HAS_PAYMENT_TYPE_IDEAL = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.IDEAL);
	public static SQLField HAS_PAYMENT_TYPE_PAYPAL = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.PAYPAL);
	public static SQLField HAS_PAYMENT_TYPE_PAYSAFECARD = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.PAYSAFECARD);
	public static SQLField HAS_PAYMENT_TYPE_WALLIE = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.WALLIE);
	public static SQLField HAS_PAYMENT_TYPE_OTHER = new HasPaymentTypeSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.OTHER);


	// PaymentAmount for each PaymentType individually, and for all types
	public static SQLField PAYMENT_AMOUNT = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, null);
	/**
	 * One amount field per PaymentType, in the same order as the HAS_PAYMENT_TYPE_* filters; a new
	 * type needs a field here, one in the totals and matching put calls in the constructor's
	 * invoice block.
	 */
	public static SQLField PAYMENT_AMOUNT_CARD = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CREDIT_CARD);
	public static SQLField PAYMENT_AMOUNT_CASH = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CASH);
	public static SQLField PAYMENT_AMOUNT_CHEQUE = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CHEQUE);
	public static SQLField PAYMENT_AMOUNT_DEBIT = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.DEBIT);
	public static SQLField PAYMENT_AMOUNT_ECMAESTRO = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.ECMAESTRO);
	public static SQLField PAYMENT_AMOUNT_TRANSFER = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.TRANSFER);
	public static SQLField PAYMENT_AMOUNT_REBOOKING = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.REBOOKING);
	public static SQLField PAYMENT_AMOUNT_ADJUSTMENT_ALLOCATION = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.ADJUSTMENT_ALLOCATION);
	public static SQLField PAYMENT_AMOUNT_AMAZON_CHECKOUT = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.AMAZON_CHECKOUT);
	public static SQLField PAYMENT_AMOUNT_DIRECT_EBANKING = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.SOFORT);
	public static SQLField PAYMENT_AMOUNT_GIROPAY = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.GIROPAY);
	public static SQLField PAYMENT_AMOUNT_IDEAL = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.IDEAL);
	public static SQLField PAYMENT_AMOUNT_PAYPAL = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.PAYPAL);
	public static SQLField PAYMENT_AMOUNT_PAYSAFECARD = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.PAYSAFECARD);
	public static SQLField PAYMENT_AMOUNT_WALLIE = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.WALLIE);
	public static SQLField PAYMENT_AMOUNT_OTHER = new PaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.OTHER);
	
	// Total PaymentAmount, for all PaymentTypes collectively as well as individually
	public static SQLField TOTAL_PAYMENT_AMOUNT = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, null);
	/**
	 * Per-type totals mirroring the PAYMENT_AMOUNT_* fields; each needs its own put in the
	 * constructor, otherwise it never becomes part of a search.
	 */
	public static SQLField TOTAL_PAYMENT_AMOUNT_CARD = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CREDIT_CARD);
	public static SQLField TOTAL_PAYMENT_AMOUNT_CASH = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CASH);
	public static SQLField TOTAL_PAYMENT_AMOUNT_CHEQUE = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.CHEQUE);
	public static SQLField TOTAL_PAYMENT_AMOUNT_DEBIT = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.DEBIT);
	public static SQLField TOTAL_PAYMENT_AMOUNT_ECMAESTRO = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.ECMAESTRO);
	public static SQLField TOTAL_PAYMENT_AMOUNT_TRANSFER = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.TRANSFER);
	public static SQLField TOTAL_PAYMENT_AMOUNT_REBOOKING = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.REBOOKING);
	public static SQLField TOTAL_PAYMENT_AMOUNT_ADJUSTMENT_ALLOCATION = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.ADJUSTMENT_ALLOCATION);
	public static SQLField TOTAL_PAYMENT_AMOUNT_AMAZON_CHECKOUT = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.AMAZON_CHECKOUT);
	public static SQLField TOTAL_PAYMENT_AMOUNT_DIRECT_EBANKING = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.SOFORT);
	public static SQLField TOTAL_PAYMENT_AMOUNT_GIROPAY = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.GIROPAY);
	public static SQLField TOTAL_PAYMENT_AMOUNT_IDEAL = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.IDEAL);
	public static SQLField TOTAL_PAYMENT_AMOUNT_PAYPAL = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.PAYPAL);
	public static SQLField TOTAL_PAYMENT_AMOUNT_PAYSAFECARD = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.PAYSAFECARD);
	public static SQLField TOTAL_PAYMENT_AMOUNT_WALLIE = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.WALLIE);
	public static SQLField TOTAL_PAYMENT_AMOUNT_OTHER = new TotalPaymentAmountSQLField(PATH_LIST_ACCOUNTANCY, PaymentType.OTHER);

	// Payment dates
	public static SQLField PAYMENT_NEW_DATES = new PaymentNewDatesSQLField(PATH_LIST_ACCOUNTANCY);
	/**
	 * Booking dates of payments, paired with PAYMENT_NEW_DATES; both only appear when the invoice
	 * module is visible.
	 */
	public static SQLField PAYMENT_BOOKING_DATES = new PaymentBookingDatesSQLField(PATH_LIST_ACCOUNTANCY);
	
	/**
	 * Document number of payments, added with the payment dates at the end of the invoice block.
	 */
	public static SQLField PAYMENT_DOCUMENT_NO = new PaymentDocumentNoSQLField(PATH_LIST_ACCOUNTANCY);

	/**
	 * Built without a PaymentSystem, so it covers any system; the three fields below fix one
	 * system each.
	 */
	public static SQLField HAS_PAYMENT_SYSTEM = new HasPaymentSystemSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField HAS_PAYMENT_SYSTEM_EASY_CHECK_OUT = new HasPaymentSystemSQLField(PATH_LIST_ACCOUNTANCY, PaymentSystem.EASY_CHECKOUT);
	public static SQLField HAS_PAYMENT_SYSTEM_DATATRANS = new HasPaymentSystemSQLField(PATH_LIST_ACCOUNTANCY, PaymentSystem.DATATRANS);
	public static SQLField HAS_PAYMENT_SYSTEM_MOLLIE = new HasPaymentSystemSQLField(PATH_LIST_ACCOUNTANCY, PaymentSystem.MOLLIE);

	/**
	 * Payment status filter, put right after the payment system filters in the invoice block.
	 */
	public static SQLField HAS_PAYMENT_STATUS = new HasPaymentStatusSQLField(PATH_LIST_ACCOUNTANCY);

	/**
	 * First and last name of the participant that a companion accompanies; both are on the role
	 * path and are added by the constructor in every configuration.
	 */
	public static SQLField ACCOMPANIED_PARTICIPANT_FIRST_NAME = new AccompaniedParticipantSQLField("accompaniedParticipantFirstName", "FIRST_NAME", ParticipantLabel.AccompaniedParticipant_FirstName, PATH_LIST_ROLE);
	public static SQLField ACCOMPANIED_PARTICIPANT_LAST_NAME = new AccompaniedParticipantSQLField("accompaniedParticipantLastName", "LAST_NAME", ParticipantLabel.AccompaniedParticipant_LastName, PATH_LIST_ROLE);

	// TODO when to update the invoice infos
	public static SQLField INVOICE_NO = new InvoiceNoSQLField(PATH_LIST_ACCOUNTANCY);
	/**
	 * Invoice-related fields on the accountancy path; the constructor adds all of them as one
	 * group under the invoice switch.
	 */
	public static SQLField INVOICE_CUSTOMER_ACCOUNT_NO = new InvoiceCustomerAccountNoSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField INVOICE_DATE = new InvoiceDateSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField HAS_BALANCED_ACCOUNT = new HasBalancedAccountSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField HAS_UNBALANCED_PAYMENT = new HasUnbalancedPaymentSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField UNBALANCED_PAYMENTS_AMOUNT = new UnbalancedPaymentsAmountSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField ALL_INVOICE_OPEN_AMOUNT = new AllInvoiceOpenAmountSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField ALL_INVOICE_AMOUNT = new AllInvoiceAmountSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField BALANCE_AMOUNT = new BalanceAmountSQLField(PATH_LIST_ACCOUNTANCY);
	/**
	 * Unlike the neighbouring static fields this is an instance field; it stays null until
	 * initInvoiceFields creates it, which only happens when the invoice module is visible.
	 */
	public HasRemindersSQLField HAS_REMINDERS;
	/**
	 * Reminder state filters, put together with HAS_LAST_REMINDERS_AT_DATE at the start of the
	 * invoice block.
	 */
	public static SQLField HAS_REMINDER_STATE = new HasReminderStateSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField MAX_REMINDER_STATE = new MaxReminderStateSQLField(PATH_LIST_ACCOUNTANCY);
	public static SQLField HAS_LAST_REMINDERS_AT_DATE = new HasLastRemindersAtDateSQLField(PATH_LIST_ACCOUNTANCY);

	// Profile
	public static HasProfileSQLField HAS_PROFILE = new HasProfileSQLField(PATH_LIST_PROFILE);

	// participant custom fields
	private static final ParticipantCustomFieldSettings PARTICIPANT_CUSTOM_FIELD_SETTINGS = new ParticipantCustomFieldSettings();
	static {
		// The flag is set once for the class and the same settings object is passed to every
		// getParticipantCustomFields lookup; buildSqlFieldsForParticipantCustomFields then reads
		// getParticipantCustomFieldGroup() on every result.
		PARTICIPANT_CUSTOM_FIELD_SETTINGS.withParticipantCustomFieldGroup = true;
	}


	// profile custom fields
	private static final ProfileCustomFieldSettings PROFILE_CUSTOM_FIELD_SETTINGS = new ProfileCustomFieldSettings();
	static {
		// Set once for the class; the same settings object is passed to every
		// getProfileCustomFields lookup.
		PROFILE_CUSTOM_FIELD_SETTINGS.withProfileCustomFieldGroup = true;
	}


	/** SQLFields of the profile custom fields */
	protected ArrayList<SQLField> profileCustomSQLFields = new ArrayList<>();

	/** SQLFields of the participant custom fields (old and new style) */
	protected ArrayList<SQLField> customSQLFields = null;

	/** The fields for the programme point and programme offering quantities and amounts. */
	protected Collection<SQLField> programmeSQLFields = null;

	/** The fields for the online form links. */
	protected Collection<SQLField> onlineFormLinkSQLFields = null;

	/** The fields for the portal links. */
	protected Collection<SQLField> portalLinkSQLFields = null;

	/** The PORTAL SQL field. */
	protected SQLField PORTAL = null;

	/** The PARTICIPANT_TYPE SQL field. */
	protected ParticipantTypeSQLField PARTICIPANT_TYPE = null;

	/** The MISSING_REQUIRED_PROOF SQL field. */
	public static MissingRequiredProofSQLField MISSING_REQUIRED_PROOF;

	/** Proof provided */
	public static SQLField PROOF_PROVIDED;

	/**
	 * Protected and static, assigned in a static initializer below; the constructor adds it only
	 * when the VAT id parameter is visible.
	 */
	protected static VatIdVerificationStatusSQLField VAT_ID_VERIFICATION_STATUS;

	/** Buyer reference */
	public static SQLField BUYER_REFERENCE;

	/** Companions */
	protected CompanionsSQLField COMPANIONS = null;


	/**
	 * Created by initProgrammeFields once an event is set; later calls keep the same object and
	 * only clear its values, so it is put into the search a single time per instance.
	 */
	protected HasProgrammePointSQLField HAS_PROGRAMME_POINT = null;

	/**
	 * Wait-list variant of the programme point filter, following the same create-once,
	 * clear-on-reinit pattern.
	 */
	protected HasProgrammePointOnWaitListSQLField HAS_PROGRAMME_POINT_ON_WAIT_LIST = null;

	protected HasProgrammePointTypeSQLField HAS_PROGRAMME_POINT_TYPE = null;

	/**
	 * Cancelled programme point filters, split by whether a fee applies; both stay null for
	 * searches without an event.
	 */
	protected HasCancelledProgrammePointWithoutFeeSQLField HAS_CANCELLED_PROGRAMME_POINT_WITHOUT_FEE = null;

	protected HasCancelledProgrammePointWithFeeSQLField HAS_CANCELLED_PROGRAMME_POINT_WITH_FEE = null;


	/** HAS_PROGRAMME_OFFERING */
	protected HasProgrammeOfferingSQLField HAS_PROGRAMME_OFFERING	 = null;

	/** HAS_PROGRAMME_OFFERING_ON_WAIT_LIST */
	protected HasProgrammeOfferingOnWaitListSQLField HAS_PROGRAMME_OFFERING_ON_WAIT_LIST = null;

	/**
	 * Cancelled programme offering filters, split by fee, created in initProgrammeFields like the
	 * point variants.
	 */
	protected HasCancelledProgrammeOfferingWithoutFeeSQLField HAS_CANCELLED_PROGRAMME_OFFERING_WITHOUT_FEE = null;

	protected HasCancelledProgrammeOfferingWithFeeSQLField HAS_CANCELLED_PROGRAMME_OFFERING_WITH_FEE = null;


	/**
	 * Created in initProgrammeFields with the other event-bound programme filters, so it stays
	 * null for searches without an event.
	 */
	protected HasOpenWorkGroupSQLField HAS_OPEN_WORK_GROUP = null;

	/**
	 * Static and assigned in a static initializer; the constructor adds it inside the programme
	 * block.
	 */
	public static SQLField HAS_PROGRAMME_BOOKING_ON_WAIT_LIST;

	/**
	 * HAS_LEAD
	 */
	protected HasLeadSQLField HAS_LEAD = null;

	/**
	 * HAS_LEAD_ON_DATE
	 */
	protected HasLeadOnDateSQLField HAS_LEAD_ON_DATE =
			new HasLeadOnDateSQLField(PATH_LIST_EVENT);

	/**
	 * HAS_INVOICE 
	 * HAS_CLOSED_INVOICE HAS_UNCLOSED_INVOICE 
	 * HAS_UNDERPAYED_INVOICE HAS_OVERPAYED_INVOICE HAS_UNBALANCED_INVOICE 
	 * HAS_CLOSED_UNPRINTED_INVOICE
	 */
	protected HasInvoiceSQLField HAS_INVOICE;
	/**
	 * These share the HasInvoiceSQLField type and differ only by the Mode that initInvoiceFields
	 * passes when it creates them.
	 */
	protected HasInvoiceSQLField HAS_CLOSED_INVOICE;
	protected HasInvoiceSQLField HAS_UNCLOSED_INVOICE;
	protected HasInvoiceSQLField HAS_UNDERPAYED_INVOICE;
	protected HasInvoiceSQLField HAS_OVERPAYED_INVOICE;
	protected HasInvoiceSQLField HAS_UNBALANCED_INVOICE;
	protected HasInvoiceSQLField HAS_CLOSED_UNPRINTED_INVOICE;

	/**
	 * Filter for participants with (at least one)
	 * 			reverse charge invoice.
	 */
	public static final HasInvoiceWithReverseChargeSQLField HAS_INVOICE_WITH_REVERSE_CHARGE;

	/**
	 * Hotel booking filters created lazily by initHotelFields; apart from HAS_HOTEL_BOOKING each
	 * of them needs an assigned event.
	 */
	protected HasHotelBookingSQLField HAS_HOTEL_BOOKING = null;
	protected HasHotelBookingForHotelSQLField HAS_HOTEL_BOOKING_FOR_HOTEL	 = null;
	protected HasCancelledHotelBookingWithFeeSQLField HAS_CANCELLED_HOTEL_BOOKING_WITH_FEE = null;
	protected HasCancelledHotelBookingForHotelWithFeeSQLField HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITH_FEE = null;
	protected HasCancelledHotelBookingWithoutFeeSQLField HAS_CANCELLED_HOTEL_BOOKING_WITHOUT_FEE = null;
	protected HasCancelledHotelBookingForHotelWithoutFeeSQLField HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITHOUT_FEE = null;
	protected HasHotelBookingForHotelContingentSQLField HAS_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT = null;
	protected HasCancelledHotelBookingForHotelContingentWithFeeSQLField HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITH_FEE = null;
	protected HasCancelledHotelBookingForHotelContingentWithoutFeeSQLField HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITHOUT_FEE = null;

	/**
	 * HAS_APPLIED_HOTEL_COST_COVERAGE
	 */
	protected HasAppliedHotelCostCoverageSQLField HAS_APPLIED_HOTEL_COST_COVERAGE = null;

	/**
	 * HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL
	 */
	protected HasAppliedHotelCostCoverageForHotelSQLField HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL = null;

	/**
	 * HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT
	 */
	protected HasAppliedHotelCostCoverageForHotelContingentSQLField HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT = null;

	/**
	 * HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING
	 */
	protected HasAppliedHotelCostCoverageForHotelOfferingSQLField HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING = null;

	/**
	 * HAS_APPLIED_HOTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS
	 */
	protected HasAppliedHotelCostCoverageWithNumberOfNightsSQLField HAS_APPLIED_HOTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS = null;

	/**
	 * HAS_AVAILABLE_HOTEL_COST_COVERAGE
	 */
	protected HasAvailableHotelCostCoverageSQLField HAS_AVAILABLE_HOTEL_COST_COVERAGE = null;

	/**
	 * HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL
	 */
	protected HasAvailableHotelCostCoverageForHotelSQLField HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL = null;

	/**
	 * HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT
	 */
	protected HasAvailableHotelCostCoverageForHotelContingentSQLField HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT = null;

	/**
	 * HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING
	 */
	protected HasAvailableHotelCostCoverageForHotelOfferingSQLField HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING = null;

	/**
	 * HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS
	 */
	protected HasAvailableHotelCostCoverageWithNumberOfNightsSQLField HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS = null;


	/**
	 * The PK of the assigned event.
	 */
	protected Long eventPK = null;

	/**
	 * The value object of the assigned event.
	 */
	protected EventVO eventVO = null;

	/**
	 * The configuration of the visible parameters, may be <code>null</code>.
	 */
	private ConfigParameterSet configParameterSet;

	static {
		// Static initializer blocks run in textual order during class initialization, after the
		// path lists used here have been assigned; the constructor adds these two only when proof
		// provided is visible.
		MISSING_REQUIRED_PROOF = new MissingRequiredProofSQLField(PATH_LIST_EVENT);

		// Selectable and sortable boolean flag on the event path, labelled with the proof provided
		// label.
		PROOF_PROVIDED = new BooleanSQLField(
			"proofProvided", "PROOF_PROVIDED",
			true, true, // selectable, sortable
			Participant.PROOF_PROVIDED,
			PATH_LIST_EVENT);
	}
	
	static {
		// Assigned once at class initialization, so every search shares this object; the
		// constructor adds it only when the VAT id parameter is visible.
		VAT_ID_VERIFICATION_STATUS = new VatIdVerificationStatusSQLField(PATH_LIST_ACCOUNTANCY, true);
	}

	static {
		// Placed on the person path rather than the event path used by most participant flags;
		// added when the buyer reference parameter is visible.
		BUYER_REFERENCE = new StringSQLField("buyerReference", "BUYER_REFERENCE",
			/* selectable */true,
			/* sortable */true,
			/* visble */true, new I18NPattern(Participant.BUYER_REFERENCE),
			PATH_LIST_PERSON);
	}


	static {
		// Assigned once at class initialization and shared by every search; added in the
		// constructor's programme block.
		HAS_PROGRAMME_BOOKING_ON_WAIT_LIST = new HasProgrammeBookingOnWaitListSQLField(PATH_LIST_EVENT);
	}


	static {
		// The field is static final, so Java requires this initializer to assign it exactly once
		// before class initialization ends.
		HAS_INVOICE_WITH_REVERSE_CHARGE = new HasInvoiceWithReverseChargeSQLField(PATH_LIST_ACCOUNTANCY);
	}


	/**
	 * @throws Exception
	 * @see {@link #ParticipantSearch(Long, ConfigParameterSet)}
	 */
	public ParticipantSearch() throws Exception {
		// Delegates with no event and no configuration, so every visibility check passes and no
		// event-bound fields are built.
		this(null, null);
	}


	/**
	 * @param eventPK
	 * @throws Exception
	 * @see {@link #ParticipantSearch(Long, ConfigParameterSet)}
	 */
	public ParticipantSearch(Long eventPK) throws Exception {
		// Event-bound but unconfigured: every module counts as visible, and the custom, programme,
		// hotel, invoice, portal and link fields of the event are built.
		this(eventPK, null);
	}


	/**
	 * Konstruktor
	 *
	 * @param eventPK
	 *            Liefert Event-spezifische Attribute, z.B. Custom Fields.
	 *            Wenn <code>null</code>, dann werden globale Participant SQL Felder hinzugefügt.
	 * @param configParameterSet
	 *            Liefert die Konfiguration der dynamischen UI Parameter (Filter, Spalten,
	 *            Sortierung).
	 */
	public ParticipantSearch(
		Long eventPK,
		ConfigParameterSet configParameterSet) throws Exception {

		// The superclass receives the participant part of the configuration, or null; with a
		// configuration, getEvent().getParticipant() must not return null, or this call throws a
		// NullPointerException.
		super(configParameterSet != null ? configParameterSet.getEvent().getParticipant() : null);

		// Must be stored before initEventPK, because every init method reads configParameterSet;
		// if it were set later they would see null and treat every module as visible.
		this.configParameterSet = configParameterSet;

		// Get configuration of Participant module parameters, if any.
		ParticipantConfigParameterSet participantConfigParameterSet = null;
		// Same value the superclass received; both stay null together, so a null participant
		// configuration here always means an unconfigured search.
		if (configParameterSet != null) {
			participantConfigParameterSet = configParameterSet.getEvent().getParticipant();
		}

		// Event-bound fields are built first and so are put before the fixed fields below; an
		// exception from the event lookup ends construction.
		initEventPK(eventPK);

		// Eigene Felder anhängen...
		put(EDIT_TIME);
		// Edit time and participant number are added in every configuration.
		put(NO);

		// Each condition below follows one rule: with no configuration the field is added,
		// otherwise only when the matching parameter reports isVisible(); for example a
		// configuration that hides proof provided drops both PROOF_PROVIDED and
		// MISSING_REQUIRED_PROOF.
		if (participantConfigParameterSet == null || participantConfigParameterSet.getProofProvided().isVisible()) {
			put(PROOF_PROVIDED);
			put(MISSING_REQUIRED_PROOF);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getVatId().isVisible()) {
			put(VAT_ID_VERIFICATION_STATUS);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getBuyerReference().isVisible()) {
			put(BUYER_REFERENCE);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getVIP().isVisible()) {
			put(VIP);
		}
		if (participantConfigParameterSet == null || participantConfigParameterSet.getWWWRegistration().isVisible()) {
			put(WWW_REGISTRATION);
		}
		if (participantConfigParameterSet == null || participantConfigParameterSet.getParticipantState().isVisible()) {
			put(PARTICIPANT_STATE);
		}
		if (participantConfigParameterSet == null || participantConfigParameterSet.getRegisterDate().isVisible()) {
			put(REGISTER_DATE);
		}


		// Badge
		if (participantConfigParameterSet == null	|| participantConfigParameterSet.getBadge().isVisible()) {
			// Five badge fields share the single badge visibility switch.
			put(BADGE_NO);
			put(BADGE_ID);
			put(BADGE_PRINT_TIME);
			put(HAS_BADGE);
			put(HAS_ENABLED_BADGE);
		}


		// Both file-name filters, the positive and the negative one, depend on the document
		// parameter.
		if (participantConfigParameterSet == null	|| participantConfigParameterSet.getDocument().isVisible()) {
			put(HAS_FILE_WITH_NAME);
			put(HAS_NO_FILE_WITH_NAME);
		}
		if (participantConfigParameterSet == null	|| participantConfigParameterSet.getPhoto().isVisible()) {
			put(HAS_PHOTO);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getAnonym().isVisible()) {
			put(ANONYM);
		}

		// The event reference field is added in every configuration.
		put(EVENT);

		// Each membership attribute has its own visibility switch, so status, type, begin and end
		// can be shown independently.
		if (participantConfigParameterSet == null || participantConfigParameterSet.getMembership().getStatus().isVisible()) {
			put(MEMBERSHIP_STATUS);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getMembership().getType().isVisible()) {
			put(MEMBERSHIP_TYPE);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getMembership().getBegin().isVisible()) {
			put(MEMBERSHIP_BEGIN);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getMembership().getEnd().isVisible()) {
			put(MEMBERSHIP_END);
		}

		// Programme and hotel preferred payment types are separate parameters inside one preferred
		// payment type group.
		if (participantConfigParameterSet == null || participantConfigParameterSet.getPreferredPaymentType().getProgrammeBooking().isVisible()) {
			put(PREFERRED_PROGRAMME_PAYMENT_TYPE);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getPreferredPaymentType().getHotelBooking().isVisible()) {
			put(PREFERRED_HOTEL_PAYMENT_TYPE);
		}

		// Correspondence and the has-correspondence filter share one switch and appear together.
		if (participantConfigParameterSet == null || participantConfigParameterSet.getCorrespondence().isVisible()) {
			put(CORRESPONDENCE);
			put(HAS_CORRESPONDENCE);
		}

		if (participantConfigParameterSet == null || participantConfigParameterSet.getHistory().isVisible()) {
			// Once history is visible, last name history is added regardless of the first name
			// parameter.
			put(LAST_NAME_HISTORY);
			// first name history only together with the name history and a visible first name
			if (participantConfigParameterSet == null || participantConfigParameterSet.getFirstName().isVisible()) {
				// Requires both switches; for example history shown but first name hidden yields
				// LAST_NAME_HISTORY alone.
				put(FIRST_NAME_HISTORY);
			}
		}

		// Groups/Companions
		put(IS_GROUP_MANAGER);
		// Group manager, group member and companion fields have no visibility switch and are added
		// in every configuration.
		put(GROUP_MANAGER_NO);
		put(GROUP_MANAGER_FIRST_NAME);
		put(GROUP_MANAGER_MIDDLE_NAME);
		put(GROUP_MANAGER_LAST_NAME);
		put(GROUP_MANAGER_CUSTOMER_NO);
		put(GROUP_MEMBER_COUNT);
		put(IS_GROUP_MEMBER);
		put(IS_COMPANION);
		put(HAS_COMPANION);

		// Programme
		if (configParameterSet == null || configParameterSet.getEvent().getProgramme().isVisible()) {
			// This block checks the event's programme module on the full configuration, not on the
			// participant configuration used above.
			put(HAS_PHYSICAL_PROGRAMME_POINT);
			put(HAS_VIRTUAL_PROGRAMME_POINT);
			put(HAS_REGISTRATION);
			put(HAS_REGISTRATION_FOR_FREE);
			put(HAS_REGISTRATION_WITH_COSTS);
			put(REGISTRATION_AMOUNT);

			// Wait-list booking filter, added with the registration flags under the programme
			// switch.
			put(HAS_PROGRAMME_BOOKING_ON_WAIT_LIST);

			// Programme note receipt; the combined HAS_RECEIVED_NOTE needs both programme and
			// hotel visible and is handled separately below.
			put(HAS_RECEIVED_PROGRAMME_NOTE);
		}

		// Hotel
		if (configParameterSet == null || configParameterSet.getEvent().getHotel().isVisible()) {
			// Hotel block; it also puts PROGRAMME_NOTE_TIME and HOTEL_NOTE_TIME, so both depend on
			// hotel visibility rather than programme visibility.
			put(HOTEL_NAMES);
			put(ROOM_DEFINITIONS);
			put(HOTEL_CONTINGENTS);
			put(HOTEL_OFFERINGS);
			put(HOTEL_BOOKING_NEW_TIME);
			put(HOTEL_ARRIVAL_DATE);
			put(HOTEL_DEPARTURE_DATE);
			put(HOTEL_BOOKING_INFOS);
			put(HOTEL_BOOKINGS);
			put(BOOKING_EDIT_TIME);

			// Both note times are added here, inside the hotel block.
			put(PROGRAMME_NOTE_TIME);
			put(HOTEL_NOTE_TIME);

			// Smoker, hotel info, extra guests and room-size fields, all under the hotel switch.
			put(SMOKER_INFO);
			put(HAS_HOTEL_INFO);
			put(ADDITIONAL_HOTEL_GUESTS);
			put(HAS_SINGLE_ROOM);
			put(HAS_DOUBLE_ROOM);

			// Hotel note receipt, the hotel counterpart of HAS_RECEIVED_PROGRAMME_NOTE.
			put(HAS_RECEIVED_HOTEL_NOTE);
		}

		// only if programme and hotel are visible
		if (configParameterSet == null || configParameterSet.getEvent().getProgramme().isVisible() &&
										  configParameterSet.getEvent().getHotel().isVisible()) {
			// The condition parses as null || (programme visible && hotel visible), because &&
			// binds tighter than ||; with only the programme visible this field is left out.
			put(HAS_RECEIVED_NOTE);
		}

		// Certificate print date, controlled by its own participant parameter.
		if (participantConfigParameterSet == null || participantConfigParameterSet.getCertificatePrint().isVisible()) {
			put(CERTIFICATE_PRINT);
		}

		// Invoice block: accountancy fields, payment types, amounts, totals, payment systems and
		// payment dates all depend on this one switch.
		if (configParameterSet == null || configParameterSet.getEvent().getInvoice().isVisible()) {
			put(INVOICE_NO);
			put(INVOICE_CUSTOMER_ACCOUNT_NO);
			put(INVOICE_DATE);
			put(HAS_BALANCED_ACCOUNT);
			put(HAS_UNBALANCED_PAYMENT);
			put(UNBALANCED_PAYMENTS_AMOUNT);
			put(ALL_INVOICE_OPEN_AMOUNT);
			put(ALL_INVOICE_AMOUNT);
			put(BALANCE_AMOUNT);
			put(HAS_REMINDER_STATE);
			put(MAX_REMINDER_STATE);
			put(HAS_LAST_REMINDERS_AT_DATE);



			// Grouped per PaymentType; every static field declared above needs a put here, or it
			// stays outside the search.
			put(HAS_PAYMENT);
			put(HAS_PAYMENT_TYPE);
			put(HAS_PAYMENT_TYPE_CARD);
			put(HAS_PAYMENT_TYPE_CASH);
			put(HAS_PAYMENT_TYPE_CHEQUE);
			put(HAS_PAYMENT_TYPE_DEBIT);
			put(HAS_PAYMENT_TYPE_ECMAESTRO);
			put(HAS_PAYMENT_TYPE_TRANSFER);
			put(HAS_PAYMENT_TYPE_REBOKING);
			put(HAS_PAYMENT_TYPE_ADJUSTMENT_ALLOCATION);
			put(HAS_PAYMENT_TYPE_AMAZON_CHECKOUT);
			put(HAS_PAYMENT_TYPE_DIRECT_EBANKING);
			put(HAS_PAYMENT_TYPE_GIROPAY);
			put(HAS_PAYMENT_TYPE_IDEAL);
			put(HAS_PAYMENT_TYPE_PAYPAL);
			put(HAS_PAYMENT_TYPE_PAYSAFECARD);
			put(HAS_PAYMENT_TYPE_WALLIE);
			put(HAS_PAYMENT_TYPE_OTHER);

			// Amount fields, starting with the untyped one and then one per type in the
			// declaration order.
			put(PAYMENT_AMOUNT);
			put(PAYMENT_AMOUNT_CARD);
			put(PAYMENT_AMOUNT_CASH);
			put(PAYMENT_AMOUNT_CHEQUE);
			put(PAYMENT_AMOUNT_DEBIT);
			put(PAYMENT_AMOUNT_ECMAESTRO);
			put(PAYMENT_AMOUNT_TRANSFER);
			put(PAYMENT_AMOUNT_REBOOKING);
			put(PAYMENT_AMOUNT_ADJUSTMENT_ALLOCATION);
			put(PAYMENT_AMOUNT_AMAZON_CHECKOUT);
			put(PAYMENT_AMOUNT_DIRECT_EBANKING);
			put(PAYMENT_AMOUNT_GIROPAY);
			put(PAYMENT_AMOUNT_IDEAL);
			put(PAYMENT_AMOUNT_PAYPAL);
			put(PAYMENT_AMOUNT_PAYSAFECARD);
			put(PAYMENT_AMOUNT_WALLIE);
			put(PAYMENT_AMOUNT_OTHER);

			// Totals in the same order as the amounts.
			put(TOTAL_PAYMENT_AMOUNT);
			put(TOTAL_PAYMENT_AMOUNT_CARD);
			put(TOTAL_PAYMENT_AMOUNT_CASH);
			put(TOTAL_PAYMENT_AMOUNT_CHEQUE);
			put(TOTAL_PAYMENT_AMOUNT_DEBIT);
			put(TOTAL_PAYMENT_AMOUNT_ECMAESTRO);
			put(TOTAL_PAYMENT_AMOUNT_TRANSFER);
			put(TOTAL_PAYMENT_AMOUNT_REBOOKING);
			put(TOTAL_PAYMENT_AMOUNT_ADJUSTMENT_ALLOCATION);
			put(TOTAL_PAYMENT_AMOUNT_AMAZON_CHECKOUT);
			put(TOTAL_PAYMENT_AMOUNT_DIRECT_EBANKING);
			put(TOTAL_PAYMENT_AMOUNT_GIROPAY);
			put(TOTAL_PAYMENT_AMOUNT_IDEAL);
			put(TOTAL_PAYMENT_AMOUNT_PAYPAL);
			put(TOTAL_PAYMENT_AMOUNT_PAYSAFECARD);
			put(TOTAL_PAYMENT_AMOUNT_WALLIE);
			put(TOTAL_PAYMENT_AMOUNT_OTHER);

			// Payment system filters, untyped first, then one per system.
			put(HAS_PAYMENT_SYSTEM);
			put(HAS_PAYMENT_SYSTEM_EASY_CHECK_OUT);
			put(HAS_PAYMENT_SYSTEM_DATATRANS);
			put(HAS_PAYMENT_SYSTEM_MOLLIE);
			put(HAS_PAYMENT_STATUS);

			// Payment dates and document number close the payment part of the block.
			put(PAYMENT_NEW_DATES);
			put(PAYMENT_BOOKING_DATES);
			put(PAYMENT_DOCUMENT_NO);

			// Lead-on-date requires both the invoice block and the lead parameter; HAS_LEAD itself
			// is added in initProgrammeFields instead.
			if (configParameterSet == null || configParameterSet.getEvent().getParticipant().getLead().isVisible()) {
				put(HAS_LEAD_ON_DATE);
			}

			// Parses as null || (VAT id visible && VAT registered company visible), so both
			// participant parameters must be shown for the reverse charge filter.
			if (configParameterSet == null
					|| configParameterSet.getEvent().getParticipant().getVatId().isVisible()
					&& configParameterSet.getEvent().getParticipant().getVatRegisteredCompany().isVisible()) {
				put(HAS_INVOICE_WITH_REVERSE_CHARGE);
			}
		}

		// Accompanied participant names are added outside every visibility block.
		put(ACCOMPANIED_PARTICIPANT_FIRST_NAME);
		put(ACCOMPANIED_PARTICIPANT_LAST_NAME);

		// Profile
		if (configParameterSet == null || configParameterSet.getProfile().isVisible()) {
			// Profile fields; profile custom fields also need their own custom field switch, and
			// initProfileCustomFieldSQLFields loads them from the profile custom field manager.
			put(HAS_PROFILE);

			// Custom field switch nested inside the profile switch, so a hidden profile module
			// also suppresses profile custom fields.
			if (configParameterSet == null || configParameterSet.getProfile().getCustomField().isVisible()) {
				initProfileCustomFieldSQLFields();
			}
		}
	}


	/**
	 * Liefert die PK des Events, auf das sich der Filter bezieht.
	 */
	public Long getEventPK() {
		// Null for searches built without an event.
		return eventPK;
	}


	/**
	 * Switches the search to another event, or to none, and rebuilds the event-bound fields.
	 * Resetting eventVO forces getEventVO to load the new event; the address labels need that
	 * loaded event, so initEvent runs before them. The remaining init methods each check eventPK
	 * and the configuration themselves.
	 */
	protected void initEventPK(Long eventPK) throws Exception {

		// set the new event
		this.eventPK = eventPK;
		// Without this reset getEventVO would return the cached object of the previous event;
		// switching from event 5 to event 7 would then build custom fields from event 5's names.
		this.eventVO = null;

		// Voraussetzungen setzen
		initEvent();


		// Only with a loaded event; when eventPK is null or the lookup yields null, the static
		// address label fields keep whatever value they already had.
		if (eventVO != null) {
    		// MAIN_ADDRESS_LABEL & INV_ADDRESS_LABEL
    		MAIN_ADDRESS_LABEL = new MainAddressLabelSQLField(PATH_LIST_MAIN_ADDRESS,
    			eventVO.getOrganisationOfficeCountryPK(), eventVO.getLanguage());
    		put(MAIN_ADDRESS_LABEL);
    		// Built from the same office country and language as the main address label, on the
    		// invoice address path.
    		INV_ADDRESS_LABEL = new InvoiceAddressLabelSQLField(PATH_LIST_INV_ADDRESS,
    			eventVO.getOrganisationOfficeCountryPK(), eventVO.getLanguage());
    		put(INV_ADDRESS_LABEL);
		}


		// Portal
		initPortalFields();

		// Participant type and companions are built whether or not an event is set.
		initParticipantTypeFields();

		// Programme filters need an event; initProgrammeFields does nothing when eventPK is null.
		initProgrammeFields();

		// Invoice filters depend only on the invoice switch, not on the event.
		initInvoiceFields();

		// General hotel booking and cost coverage filters appear without an event, the per-hotel
		// and per-contingent ones only with one.
		initHotelFields();

		// Online Form Links and Portal Links
		initPersonalizedLinkSQLSelectFields();

		initEmailFields();
	}


	/**
	 * Lädt das Event und initialisiert die Custom Field SQL Felder.
	 *
	 * @throws Exception
	 */
	public void initEvent() throws Exception {

		// Get Event.
		getEventVO();

		// Custom Fields
		initCustomFieldSQLFields();
	}


	/**
	 * Lazily loads and caches the event and returns null when eventPK is null. The cache lives
	 * until initEventPK resets it, so repeated calls during one initialization cost a single
	 * lookup.
	 */
	protected EventVO getEventVO() throws Exception {
		// Loads only on a cache miss with a set eventPK.
		if ( eventVO == null
				&& eventPK != null ) {
			// If the lookup throws, eventVO stays null and the next call tries again.
			eventVO = LookupService.getEventMgr().getEventVO(eventPK);
		}
		return eventVO;
	}

	/**
	 * Adds the portal field only with an event and a visible portal module; it is created once,
	 * and later calls only clear its values, so the same object stays in the search.
	 */
	public void initPortalFields() {

		if (configParameterSet == null || configParameterSet.getEvent().getPortal().isVisible()) {
			// No portal field is created for a search without an event.
			if (eventPK != null) {
				if (PORTAL == null) {
					PORTAL = new PortalSQLField(PATH_LIST_PERSON);
					put(PORTAL);
				}

				// Called on every initialisation, including the one that created the field.
				PORTAL.clearValues();
			}
		}
	}


	/**
	 * Because PARTICIPANT_STATE is static and already set by its declaration, the creation branch
	 * only runs after it has been set to null; otherwise the call reduces to clearValues on the
	 * object shared by all instances.
	 */
	public void initParticipantStateFields() {

		// The create-and-put step runs only when the field is null.
		if (PARTICIPANT_STATE == null) {
			PARTICIPANT_STATE = new ParticipantStateSQLField(PATH_LIST_EVENT);
			put(PARTICIPANT_STATE);
		}

		// Runs on every call, whether the field was just created or already existed.
		PARTICIPANT_STATE.clearValues();
	}

	/**
	 * Participant Type and Companions
	 */
	public void initParticipantTypeFields() {

		// PARTICIPANT_TYPE
		if (PARTICIPANT_TYPE == null) {
			// Created and put once per instance; later initialisations only clear its values.
			PARTICIPANT_TYPE = new ParticipantTypeSQLField(PATH_LIST_EVENT);
			put(PARTICIPANT_TYPE);
		}
		// Values are cleared on every call, including the one that created the field.
		PARTICIPANT_TYPE.clearValues();

		// COMPANIONS
		if (COMPANIONS == null) {
			// Companions live on the role path, unlike the participant type on the event path.
			COMPANIONS = new CompanionsSQLField(PATH_LIST_ROLE);
			put(COMPANIONS);
		}
		// Cleared like PARTICIPANT_TYPE on each call.
		COMPANIONS.clearValues();
	}


	/**
	 * Programme fields, only if an event is assigned.
	 *
	 * @throws Exception
	 */
	public void initProgrammeFields() throws Exception {

		// Every programme filter needs an event; with eventPK null this method leaves all
		// programme fields as they are, including ones created for an earlier event.
		if (eventPK != null) {
    		// HAS_PROGRAMME_POINT
			if (HAS_PROGRAMME_POINT == null) {
				// Each filter follows the same pattern: create and put on first use, then clear
				// its values on every call.
				HAS_PROGRAMME_POINT = new HasProgrammePointSQLField(PATH_LIST_EVENT);
				put(HAS_PROGRAMME_POINT);
			}
			// Cleared after creation or reuse, so the field starts each event without values set
			// for the previous one.
			HAS_PROGRAMME_POINT.clearValues();

    		// HAS_PROGRAMME_POINT_ON_WAIT_LIST
			if (HAS_PROGRAMME_POINT_ON_WAIT_LIST == null) {
				HAS_PROGRAMME_POINT_ON_WAIT_LIST = new HasProgrammePointOnWaitListSQLField(PATH_LIST_EVENT);
				put(HAS_PROGRAMME_POINT_ON_WAIT_LIST);
			}
			HAS_PROGRAMME_POINT_ON_WAIT_LIST.clearValues();


    		// HAS_PROGRAMME_POINT_TYPE
			if (HAS_PROGRAMME_POINT_TYPE == null) {
				HAS_PROGRAMME_POINT_TYPE = new HasProgrammePointTypeSQLField(PATH_LIST_EVENT);
				put(HAS_PROGRAMME_POINT_TYPE);
			}
			HAS_PROGRAMME_POINT_TYPE.clearValues();

			// Cancelled programme point filters, one without and one with fee, same create-once
			// pattern.
			if (HAS_CANCELLED_PROGRAMME_POINT_WITHOUT_FEE == null) {
				HAS_CANCELLED_PROGRAMME_POINT_WITHOUT_FEE = new HasCancelledProgrammePointWithoutFeeSQLField(PATH_LIST_EVENT);
				put(HAS_CANCELLED_PROGRAMME_POINT_WITHOUT_FEE);
			}
			HAS_CANCELLED_PROGRAMME_POINT_WITHOUT_FEE.clearValues();

			if (HAS_CANCELLED_PROGRAMME_POINT_WITH_FEE == null) {
				HAS_CANCELLED_PROGRAMME_POINT_WITH_FEE = new HasCancelledProgrammePointWithFeeSQLField(PATH_LIST_EVENT);
				put(HAS_CANCELLED_PROGRAMME_POINT_WITH_FEE);
			}
			HAS_CANCELLED_PROGRAMME_POINT_WITH_FEE.clearValues();


    		// HAS_PROGRAMME_OFFERING
			if (HAS_PROGRAMME_OFFERING == null) {
				// Offering filters mirror the point filters, including wait list and both
				// cancellation variants.
				HAS_PROGRAMME_OFFERING = new HasProgrammeOfferingSQLField(PATH_LIST_EVENT);
				put(HAS_PROGRAMME_OFFERING);
			}
			HAS_PROGRAMME_OFFERING.clearValues();
			
    		// HAS_PROGRAMME_OFFERING_ON_WAIT_LIST
			if (HAS_PROGRAMME_OFFERING_ON_WAIT_LIST == null) {
				HAS_PROGRAMME_OFFERING_ON_WAIT_LIST = new HasProgrammeOfferingOnWaitListSQLField(PATH_LIST_EVENT);
				put(HAS_PROGRAMME_OFFERING_ON_WAIT_LIST);
			}
			HAS_PROGRAMME_OFFERING_ON_WAIT_LIST.clearValues();


			if (HAS_CANCELLED_PROGRAMME_OFFERING_WITHOUT_FEE == null) {
				HAS_CANCELLED_PROGRAMME_OFFERING_WITHOUT_FEE = new HasCancelledProgrammeOfferingWithoutFeeSQLField(PATH_LIST_EVENT);
				put(HAS_CANCELLED_PROGRAMME_OFFERING_WITHOUT_FEE);
			}
			HAS_CANCELLED_PROGRAMME_OFFERING_WITHOUT_FEE.clearValues();

			if (HAS_CANCELLED_PROGRAMME_OFFERING_WITH_FEE == null) {
				HAS_CANCELLED_PROGRAMME_OFFERING_WITH_FEE = new HasCancelledProgrammeOfferingWithFeeSQLField(PATH_LIST_EVENT);
				put(HAS_CANCELLED_PROGRAMME_OFFERING_WITH_FEE);
			}
			HAS_CANCELLED_PROGRAMME_OFFERING_WITH_FEE.clearValues();

			// Open work group filter, also created only once an event is set.
			if (HAS_OPEN_WORK_GROUP == null) {
				HAS_OPEN_WORK_GROUP = new HasOpenWorkGroupSQLField(PATH_LIST_EVENT);
				put(HAS_OPEN_WORK_GROUP);
			}
			HAS_OPEN_WORK_GROUP.clearValues();

    		// HAS_LEAD
    		if (configParameterSet == null || configParameterSet.getEvent().getParticipant().getLead().isVisible()) {
    			// HAS_LEAD is gated by the lead parameter inside this method, while
    			// HAS_LEAD_ON_DATE is added by the constructor inside the invoice block.
    			if (HAS_LEAD == null) {
    				HAS_LEAD = new HasLeadSQLField(PATH_LIST_EVENT);
    				put(HAS_LEAD);
    			}
    			HAS_LEAD.clearValues();
    		}


    		// programme point / programme offering quantities / amounts
    		initProgrammeSqlSelectFields();
		}
	}


	/**
	 * Rebuilds one quantity and one amount field per distinct programme point and per programme
	 * offering of the event. Fields built on an earlier call are removed from the search first, so
	 * switching events does not leave fields of the old event behind.
	 */
	protected void initProgrammeSqlSelectFields() throws Exception {
		// Requires both a visible programme module and an event; otherwise earlier programme
		// fields stay untouched.
		if ((configParameterSet == null || configParameterSet.getEvent().getProgramme().isVisible()) && eventPK != null) {
			// Offerings are loaded with participant type names and programme point details; points
			// are taken from the offerings, so a point without any offering gets no field.
			List<ProgrammeOfferingCVO> programmeOfferingCVOs = getProgrammeOfferingCVOsByEventPK();

			// Set not List, because we need only the ProgrammePoints without duplicates.
			Set<ProgrammePointVO> programmePointVOs = CollectionsHelper.createHashSet(programmeOfferingCVOs.size());
			// Several offerings can share a point; the set keeps each point once, as far as
			// ProgrammePointVO's equals and hashCode treat them as equal.
			for (ProgrammeOfferingCVO programmeOfferingCVO : programmeOfferingCVOs) {
				programmePointVOs.add(programmeOfferingCVO.getProgrammePointCVO().getProgrammePointVO());
			}

			// On a repeat call the old fields are removed and the same list object is reused.
			if (programmeSQLFields != null) {
				for (SQLField sqlField : programmeSQLFields) {
					remove(sqlField);
				}
				programmeSQLFields.clear();
			}
			else {
				// Counts two fields per point and two per offering: for 3 offerings over 2 points
				// this gives 2*2 + 2*3 = 10, exactly the number of fields added below.
				int initialCapacity = 2 * programmePointVOs.size() + 2 * programmeOfferingCVOs.size();
				programmeSQLFields = new ArrayList<>(initialCapacity);
			}

			// Point fields are keyed by the point id and labelled with the point name; each field
			// is both recorded in programmeSQLFields and put, so the next call can remove it.
			for (ProgrammePointVO programmePointVO : programmePointVOs) {
				SQLField sqlField = new ProgrammePointQuantitySQLField(PATH_LIST_PP_QUANTITIES, programmePointVO.getID(), new I18NPattern(programmePointVO.getName()));
				programmeSQLFields.add(sqlField);
				put(sqlField);

				sqlField = new ProgrammePointAmountSQLField(PATH_LIST_PP_AMOUNTS, programmePointVO.getID(), new I18NPattern(programmePointVO.getName()));
				programmeSQLFields.add(sqlField);
				put(sqlField);
			}

			for (ProgrammeOfferingCVO programmeOfferingCVO : programmeOfferingCVOs) {
				// Each offering yields a quantity field and an amount field, keyed by the offering
				// id and labelled with the offering label.
				SQLField sqlField = new ProgrammeOfferingQuantitySQLField(PATH_LIST_PO_QUANTITIES, programmeOfferingCVO.getId(), programmeOfferingCVO.getLabel());
				programmeSQLFields.add(sqlField);
				put(sqlField);

				sqlField = new ProgrammeOfferingAmountSQLField(PATH_LIST_PO_AMOUNTS, programmeOfferingCVO.getId(), programmeOfferingCVO.getLabel());
				programmeSQLFields.add(sqlField);
				put(sqlField);
			}
		}
	}
	
	
	/**
	 * Returns null when no event is set, otherwise the offerings the programme offering manager
	 * returns for the event; the three nulls and three false flags are passed through unchanged.
	 */
	protected List<ProgrammeOfferingCVO> getProgrammeOfferingCVOsByEventPK() throws Exception {
		List<ProgrammeOfferingCVO> programmeOfferingCVOs = null;		
		// Callers in this class only reach this with a set eventPK, so the null result is not
		// iterated here.
		if (eventPK != null) {
			ProgrammeOfferingCVOSettings programmeOfferingCVOSettings;
			programmeOfferingCVOSettings = new ProgrammeOfferingCVOSettings();
			programmeOfferingCVOSettings.withParticipantTypeName = true;
			programmeOfferingCVOSettings.programmePointCVOSettings = new ProgrammePointCVOSettings();

			// The settings ask for participant type names and attach a programme point settings
			// object, which initProgrammeSqlSelectFields relies on through getProgrammePointCVO().
			programmeOfferingCVOs = LookupService.getProgrammeOfferingMgr().getProgrammeOfferingCVOsByEventPK(eventPK, null, null, null, false, false, false, programmeOfferingCVOSettings);
		}
		return programmeOfferingCVOs;
	}



	/**
	 * Rebuilds the per-form and per-portal link fields for the event. Each half has its own
	 * visibility switch and uses the same remove, clear and rebuild pattern, so fields of an
	 * earlier event are dropped before new ones are put.
	 */
	protected void initPersonalizedLinkSQLSelectFields() throws Exception {

		// Form links need a visible form editor and an event.
		if ((configParameterSet == null || configParameterSet.getEvent().getFormEditor().isVisible()) && eventPK != null) {

			// On a repeat call the old link fields are removed from the search and the list
			// reused.
			if (onlineFormLinkSQLFields != null) {
				for (SQLField sqlField: onlineFormLinkSQLFields) {
					remove(sqlField);
				}
				onlineFormLinkSQLFields.clear();
			}
			else{
				onlineFormLinkSQLFields = CollectionsHelper.createArrayList();
			}

			// One link field per registration form config, keyed and labelled by its web id; the
			// label is the raw id, not a translated text.
			List<RegistrationFormConfig> formConfigs = LookupService.getRegistrationFormConfigMgr().searchListByEventID(eventPK);
			for (RegistrationFormConfig registrationFormConfig: formConfigs) {
				String webId = registrationFormConfig.getWebId();

				SQLField sqlField = new OnlineFormLinkSQLField(webId, PATH_LIST_ONLINE_FORM_LINKS, new I18NPattern(webId));
				onlineFormLinkSQLFields.add(sqlField);
				put(sqlField);
			}
		}


		// Portal links need a visible portal module and an event, the same condition
		// initPortalFields uses.
		if ((configParameterSet == null || configParameterSet.getEvent().getPortal().isVisible()) && eventPK != null) {

			if (portalLinkSQLFields != null) {
				for (SQLField sqlField: portalLinkSQLFields) {
					remove(sqlField);
				}
				portalLinkSQLFields.clear();
			}
			else{
				portalLinkSQLFields = CollectionsHelper.createArrayList();
			}

			// The second argument is passed as null; one link field is built per returned portal.
			List<Portal> portalList = LookupService.getPortalMgr().readByEvent(eventPK, null);
			for (Portal portal: portalList) {
				String mnemonic = portal.getMnemonic();

				// Keyed and labelled by the portal mnemonic, like the form links use the web id.
				SQLField sqlField = new PortalLinkSQLField(mnemonic, PATH_LIST_PORTAL_LINKS, new I18NPattern(mnemonic));
				portalLinkSQLFields.add(sqlField);
				put(sqlField);
			}
		}
	}


	/**
	 * Adds hotel filters when the hotel module is visible. HAS_HOTEL_BOOKING and the two general
	 * cost coverage filters are created once without needing an event and, unlike the event-bound
	 * filters further down, their values are not cleared here.
	 */
	public void initHotelFields() throws Exception {

		// With the hotel module hidden nothing is created, and fields from an earlier call stay as
		// they are.
		if (configParameterSet == null || configParameterSet.getEvent().getHotel().isVisible()) {

			// HAS_HOTEL_BOOKING
			if (HAS_HOTEL_BOOKING == null) {
				// Created once per instance and put once.
				HAS_HOTEL_BOOKING = new HasHotelBookingSQLField(PATH_LIST_HOTEL);
				put(HAS_HOTEL_BOOKING);
			}

			// HAS_APPLIED_HOTEL_COST_COVERAGE, HAS_AVAILABLE_HOTEL_COST_COVERAGE
			if (configParameterSet == null || configParameterSet.getEvent().getHotel().isVisible() && configParameterSet.getEvent().getHotel().getCostCoverage().isVisible()) {
    			// The enclosing check already guarantees hotel visibility, so with && binding
    			// tighter than || this reduces to no configuration or visible cost coverage.
    			if (HAS_APPLIED_HOTEL_COST_COVERAGE == null) {
    				HAS_APPLIED_HOTEL_COST_COVERAGE = new HasAppliedHotelCostCoverageSQLField(PATH_LIST_HOTEL);
    				put(HAS_APPLIED_HOTEL_COST_COVERAGE);
    			}

    			if (HAS_AVAILABLE_HOTEL_COST_COVERAGE == null) {
    				HAS_AVAILABLE_HOTEL_COST_COVERAGE = new HasAvailableHotelCostCoverageSQLField(PATH_LIST_HOTEL);
    				put(HAS_AVAILABLE_HOTEL_COST_COVERAGE);
    			}
			}


			// Filters that refer to a hotel, contingent or offering need an event; without one
			// they are neither created nor cleared.
			if (eventPK != null) {
				// HAS_HOTEL_BOOKING_FOR_HOTEL
				if (HAS_HOTEL_BOOKING_FOR_HOTEL == null) {
					HAS_HOTEL_BOOKING_FOR_HOTEL = new HasHotelBookingForHotelSQLField(PATH_LIST_HOTEL);
					put(HAS_HOTEL_BOOKING_FOR_HOTEL);
				}
				// Cleared on every call once created, as are the other event-bound hotel filters.
				HAS_HOTEL_BOOKING_FOR_HOTEL.clearValues();


				if (HAS_CANCELLED_HOTEL_BOOKING_WITH_FEE == null) {
					HAS_CANCELLED_HOTEL_BOOKING_WITH_FEE = new HasCancelledHotelBookingWithFeeSQLField(PATH_LIST_HOTEL);
					put(HAS_CANCELLED_HOTEL_BOOKING_WITH_FEE);
				}
				HAS_CANCELLED_HOTEL_BOOKING_WITH_FEE.clearValues();

				if (HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITH_FEE == null) {
					HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITH_FEE = new HasCancelledHotelBookingForHotelWithFeeSQLField(PATH_LIST_HOTEL);
					put(HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITH_FEE);
				}
				HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITH_FEE.clearValues();


				if (HAS_CANCELLED_HOTEL_BOOKING_WITHOUT_FEE == null) {
					HAS_CANCELLED_HOTEL_BOOKING_WITHOUT_FEE = new HasCancelledHotelBookingWithoutFeeSQLField(PATH_LIST_HOTEL);
					put(HAS_CANCELLED_HOTEL_BOOKING_WITHOUT_FEE);
				}
				HAS_CANCELLED_HOTEL_BOOKING_WITHOUT_FEE.clearValues();

				if (HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITHOUT_FEE == null) {
					HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITHOUT_FEE = new HasCancelledHotelBookingForHotelWithoutFeeSQLField(PATH_LIST_HOTEL);
					put(HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITHOUT_FEE);
				}
				HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_WITHOUT_FEE.clearValues();


				// Contingent-level booking filter and its two cancellation variants follow the
				// hotel-level ones.
				if (HAS_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT == null) {
					HAS_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT = new HasHotelBookingForHotelContingentSQLField(PATH_LIST_HOTEL);
					put(HAS_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT);
				}
				HAS_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT.clearValues();


				if (HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITH_FEE == null) {
					HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITH_FEE = new HasCancelledHotelBookingForHotelContingentWithFeeSQLField(PATH_LIST_HOTEL);
					put(HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITH_FEE);
				}
				HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITH_FEE.clearValues();

				if (HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITHOUT_FEE == null) {
					HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITHOUT_FEE = new HasCancelledHotelBookingForHotelContingentWithoutFeeSQLField(PATH_LIST_HOTEL);
					put(HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITHOUT_FEE);
				}
				HAS_CANCELLED_HOTEL_BOOKING_FOR_HOTEL_CONTINGENT_WITHOUT_FEE.clearValues();


    			// HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL
    			// HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT
    			// HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING
    			// HAS_APPLIED_HOTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS
    			if (configParameterSet == null || configParameterSet.getEvent().getHotel().isVisible() && configParameterSet.getEvent().getHotel().getCostCoverage().isVisible()) {
        			// Same cost coverage condition as the general filters; these variants appear
        			// only when an event is set and cost coverage is visible.
        			if (HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL == null) {
        				HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL = new HasAppliedHotelCostCoverageForHotelSQLField(PATH_LIST_HOTEL);
        				put(HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL);
        			}
        			HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL.clearValues();

        			if (HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT == null) {
        				HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT = new HasAppliedHotelCostCoverageForHotelContingentSQLField(PATH_LIST_HOTEL);
        				put(HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT);
        			}
        			HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT.clearValues();

        			if (HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING == null) {
        				HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING = new HasAppliedHotelCostCoverageForHotelOfferingSQLField(PATH_LIST_HOTEL);
        				put(HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING);
        			}
        			HAS_APPLIED_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING.clearValues();

        			if (HAS_APPLIED_HOTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS == null) {
        				HAS_APPLIED_HOTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS = new HasAppliedHotelCostCoverageWithNumberOfNightsSQLField(PATH_LIST_HOTEL);
        				put(HAS_APPLIED_HOTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS);
        			}
        			HAS_APPLIED_HOTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS.clearValues();


        			// HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL
        			// HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT
        			// HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING
        			// HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS
        			if (HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL == null) {
        				// Stored in the field spelled
        				// HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS further down;
        				// the declaration and every use share that spelling.
        				HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL = new HasAvailableHotelCostCoverageForHotelSQLField(PATH_LIST_HOTEL);
        				put(HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL);
        			}
        			HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL.clearValues();

        			if (HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT == null) {
        				HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT = new HasAvailableHotelCostCoverageForHotelContingentSQLField(PATH_LIST_HOTEL);
        				put(HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT);
        			}
        			HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_CONTINGENT.clearValues();

        			if (HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING == null) {
        				HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING = new HasAvailableHotelCostCoverageForHotelOfferingSQLField(PATH_LIST_HOTEL);
        				put(HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING);
        			}
        			HAS_AVAILABLE_HOTEL_COST_COVERAGE_FOR_HOTEL_OFFERING.clearValues();

        			if (HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS == null) {
        				HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS = new HasAvailableHotelCostCoverageWithNumberOfNightsSQLField(PATH_LIST_HOTEL);
        				put(HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS);
        			}
        			HAS_AVAILABLE_HOSTEL_COST_COVERAGE_WITH_NUMBER_OF_NIGHTS.clearValues();
    			}
			}
		}
	}


	/**
	 * Invoice filters: seven HasInvoiceSQLField instances that differ only by Mode, plus
	 * HAS_REMINDERS; each is created once and cleared on every call. The event is not consulted,
	 * so they also exist for searches without an event.
	 */
	public void initInvoiceFields() {
		if (configParameterSet == null || configParameterSet.getEvent().getInvoice().isVisible()) {
			if (HAS_INVOICE == null) {
				// Mode.ANY; the following fields use CLOSED, UNCLOSED, UNDERPAID, OVERPAID,
				// UNBALANCED and CLOSED_UNPRINTED.
				HAS_INVOICE = new HasInvoiceSQLField(PATH_LIST_ACCOUNTANCY, HasInvoiceSQLField.Mode.ANY);
				put(HAS_INVOICE);
			}
			HAS_INVOICE.clearValues();

			if (HAS_CLOSED_INVOICE == null) {
				HAS_CLOSED_INVOICE = new HasInvoiceSQLField(PATH_LIST_ACCOUNTANCY, HasInvoiceSQLField.Mode.CLOSED);
				put(HAS_CLOSED_INVOICE);
			}
			HAS_CLOSED_INVOICE.clearValues();

			if (HAS_UNCLOSED_INVOICE == null) {
				HAS_UNCLOSED_INVOICE = new HasInvoiceSQLField(PATH_LIST_ACCOUNTANCY, HasInvoiceSQLField.Mode.UNCLOSED);
				put(HAS_UNCLOSED_INVOICE);
			}

			HAS_UNCLOSED_INVOICE.clearValues();
			if (HAS_UNDERPAYED_INVOICE == null) {
				HAS_UNDERPAYED_INVOICE = new HasInvoiceSQLField(PATH_LIST_ACCOUNTANCY, HasInvoiceSQLField.Mode.UNDERPAID);
				put(HAS_UNDERPAYED_INVOICE);
			}

			HAS_UNDERPAYED_INVOICE.clearValues();
			if (HAS_OVERPAYED_INVOICE == null) {
				HAS_OVERPAYED_INVOICE = new HasInvoiceSQLField(PATH_LIST_ACCOUNTANCY, HasInvoiceSQLField.Mode.OVERPAID);
				put(HAS_OVERPAYED_INVOICE);
			}

			HAS_OVERPAYED_INVOICE.clearValues();
			if (HAS_UNBALANCED_INVOICE == null) {
				HAS_UNBALANCED_INVOICE = new HasInvoiceSQLField(PATH_LIST_ACCOUNTANCY, HasInvoiceSQLField.Mode.UNBALANCED);
				put(HAS_UNBALANCED_INVOICE);
			}

			HAS_UNBALANCED_INVOICE.clearValues();
			if (HAS_CLOSED_UNPRINTED_INVOICE == null) {
				HAS_CLOSED_UNPRINTED_INVOICE = new HasInvoiceSQLField(PATH_LIST_ACCOUNTANCY, HasInvoiceSQLField.Mode.CLOSED_UNPRINTED);
				put(HAS_CLOSED_UNPRINTED_INVOICE);
			}

			HAS_CLOSED_UNPRINTED_INVOICE.clearValues();

			// Reminders follow the same create-once, clear-every-call pattern as the invoice
			// filters.
			if ( HAS_REMINDERS == null ) {
				HAS_REMINDERS = new HasRemindersSQLField(PATH_LIST_ACCOUNTANCY);
				put(HAS_REMINDERS);
			}
			HAS_REMINDERS.clearValues();
		}
	}


	/**
	 * Replaces every participant custom field SQL field: removes the old ones, builds the
	 * old-style column fields followed by the event's participant custom fields, and puts them in
	 * that order. initEvent calls it after loading the event.
	 */
	public void initCustomFieldSQLFields() throws Exception {

		// Also creates the list on first use, so customSQLFields is not null after this call.
		clearCustomFields();
		// Old-style column fields come first, so they are put before the participant custom
		// fields.
		List<SQLField> sqlFieldsForOldCustomFields = buildSqlFieldsForOldCustomFields();
		customSQLFields.addAll(sqlFieldsForOldCustomFields);
		List<SQLField> sqlFieldsForForParticipantCustomFields = buildSqlFieldsForParticipantCustomFields();
		customSQLFields.addAll(sqlFieldsForForParticipantCustomFields);

		// Fields are put only after both lists are built; if either builder throws, the previous
		// fields have already been removed and nothing new is put.
		for (SQLField sqlField : customSQLFields) {
			put(sqlField);
		}

	}


	/**
	 * Removes every field it previously put; on the first call there is nothing to remove and the
	 * list is created instead.
	 */
	private void clearCustomFields(){
		if(customSQLFields != null){
			for (SQLField sqlField : customSQLFields) {
				remove(sqlField);
			}
			customSQLFields.clear();
		}
		else{
			customSQLFields = new ArrayList<SQLField>();
		}
	}


	/**
	 * Builds two fields per non-null custom field name of the event, a string field and a date
	 * field that both read the same database column. Returns an empty list when simple custom
	 * fields are hidden or no event is loaded.
	 */
	private List<SQLField> buildSqlFieldsForOldCustomFields() throws Exception {
		List<SQLField> sqlFields = new ArrayList<SQLField>();

		boolean simpleCustomFieldVisible = configParameterSet == null || configParameterSet.getEvent().getParticipant().getSimpleCustomField().isVisible();
		// Uses the cached event; on a cache miss with a set eventPK this triggers the event
		// lookup.
		EventVO eventVO = getEventVO();
		if (simpleCustomFieldVisible && eventVO != null) {

			// Custom Fields
			String[] customFieldNames = eventVO.getCustomFieldNames();
			// Array position decides the column: a null name skips its column but keeps later
			// numbers, so names at index 0 and 2 yield columns 01 and 03.
			for (int i = 0; i < customFieldNames.length; i++) {

				if (customFieldNames[i] != null) {
					String dbFieldName = null;

					// Pads to two digits: i = 0 gives CUSTOM_FIELD_01, i = 8 gives
					// CUSTOM_FIELD_09, and i = 9 gives CUSTOM_FIELD_10.
					if (i < 9) {
						dbFieldName =  "CUSTOM_FIELD_0" + String.valueOf(i + 1);
					}
					else {
						dbFieldName =  "CUSTOM_FIELD_" + String.valueOf(i + 1);
					}
					// One-based number in brackets after the custom field label text, e.g. for i =
					// 2 the suffix ends in 3), so fields with equal names remain distinguishable.
					String cfNumber = "(" + ContactLabel.CustomField.getString() + " " + (i +1) + ")";
					// The logical name customFieldN uses the same one-based N as the column; the
					// field is selectable, sortable and visible on the custom fields path.
					SQLField customSQLField = new StringSQLField(
						"customField"+ (i + 1), dbFieldName,
						true, true, true, new I18NPattern(customFieldNames[i] + " " + cfNumber), PATH_LIST_CUSTOM_FIELDS);
					sqlFields.add(customSQLField);

					// Custom Fields als Datum
					I18NPattern label = new I18NPattern();
					// The date label is the name, the as-date text and the bracketed number,
					// joined by single spaces.
					label.add(customFieldNames[i]);
					label.add(" ");
					label.add(ParticipantLabel.AsDateTimeValue);
					label.add(" ");
					label.add(cfNumber);
					// Distinct logical name customDateFieldN but the same column, on the separate
					// as-date path.
					SQLField customDateSQLField = new CustomDateSQLField(
							"customDateField"+ (i + 1), dbFieldName, label, PATH_LIST_CUSTOM_FIELDS_AS_DATE);
					sqlFields.add(customDateSQLField);
				}
			}
			// Both return paths give the same list; it is empty when the condition fails.
			return sqlFields;
		}

		return sqlFields;
	}


	/**
	 * Builds one SQL field per participant custom field of the event, sorted by position, each
	 * under a path made of its group's location and name. Empty when these fields are hidden or no
	 * event is loaded.
	 */
	private List<SQLField> buildSqlFieldsForParticipantCustomFields() throws Exception {
		List<SQLField> sqlFields = new ArrayList<SQLField>();

		// Checks the participant custom field switch, which is separate from the simple custom
		// field switch used for the old-style columns.
		boolean participantCustomFieldVisible = configParameterSet == null || configParameterSet.getEvent().getParticipant().getCustomField().isVisible();
		EventVO eventVO = getEventVO();
		if (participantCustomFieldVisible && eventVO != null) {
			// new Participant Cfs
			List<ParticipantCustomField> participantCustomFields = getParticipantCustomFields(getEventPK());

			// Sorts in place, so the list from the manager must be modifiable; position order
			// decides the order in which the fields are put.
			Collections.sort(participantCustomFields, ParticipantCustomField_Position_Comparator.getInstance());
			for (ParticipantCustomField customField : participantCustomFields) {
				// path: location and name of the custom field group
				ParticipantCustomFieldGroupLocation location = customField.getParticipantCustomFieldGroup().getLocation();

				// The group must be present on every custom field, since its location and name are
				// read without a null check.
				I18NString groupName = customField.getParticipantCustomFieldGroup().getName();

				I18NString label = customField.getLabel();
				// Without a label, the custom field name is wrapped as an English language string.
				if(label == null){
					label = new LanguageString("en", customField.getName());
				}

				// Nests location and group name under PATH_CUSTOM_FIELDS, so fields of one group
				// share a path; the cast throws a ClassCastException if the location is not an
				// I18NString.
				SQLFieldPath path = new SQLFieldPath(PATH_CUSTOM_FIELDS, (I18NString) location, groupName);
				// The factory receives the custom field and a single-path list built from that
				// group path.
				SQLField sqlField = ParticipantCustomFieldSQLFieldFactory.createSQLField(customField, SQLFieldPath.buildList(path));
				sqlFields.add(sqlField);
			}
			return sqlFields;
		}
		return sqlFields;
	}


	/**
	 * Replaces the profile custom field SQL fields with one per profile custom field; the lookup
	 * takes no event, so the same set is loaded whichever event is assigned.
	 */
	public void initProfileCustomFieldSQLFields() throws Exception {
		// remove old SQLFields
		if (profileCustomSQLFields != null) {
			// Removes each previously put field before clearing the list, so a repeat call does
			// not leave old fields in the search.
			for (SQLField sqlField : profileCustomSQLFields) {
				remove(sqlField);
			}
			profileCustomSQLFields.clear();
		}

		// Loaded with the shared class-level profile settings.
		Collection<ProfileCustomField> profileCustomFields = getProfileCustomFields();
		for (ProfileCustomField customField : profileCustomFields) {

			// Each field is put and recorded, so the next call can remove it.
			SQLField sqlField = ParticipantsProfileCustomFieldSQLFieldFactory.createSQLField(customField, PATH_LIST_PROFILE);
			put(sqlField);
			profileCustomSQLFields.add(sqlField);
		}
	}


	/**
	 * Loads the event's participant custom fields using the shared class-level settings; the
	 * manager's ErrorMessageException passes through to the caller.
	 */
	protected List<ParticipantCustomField> getParticipantCustomFields(Long eventID) throws ErrorMessageException {
		IParticipantCustomFieldManager paCFMgr = LookupService.getParticipantCustomFieldMgr();

		// The event id is passed as given; buildSqlFieldsForParticipantCustomFields calls this
		// only once an event has been loaded.
		List<ParticipantCustomField> participantCustomFields = paCFMgr.getParticipantCustomFieldsByEventPK(eventID, PARTICIPANT_CUSTOM_FIELD_SETTINGS);
		return participantCustomFields;
	}


	/**
	 * Loads profile custom fields with the shared profile settings; no event filter is passed.
	 */
	protected List<ProfileCustomField> getProfileCustomFields() throws Exception {
		IProfileCustomFieldManager prCFMgr = LookupService.getProfileCustomFieldMgr();
		List<ProfileCustomField> customFields = prCFMgr.getProfileCustomFields(PROFILE_CUSTOM_FIELD_SETTINGS);
		return customFields;
	}
}
