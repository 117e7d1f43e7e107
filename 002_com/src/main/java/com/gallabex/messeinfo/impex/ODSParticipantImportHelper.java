/*
 * Imports participant rows from a spreadsheet table into one event, either creating new
 * participants or updating existing ones. Construction fixes the event, default participant state
 * and type, and a map from "cf." column headers to the event's custom fields. importData first
 * rejects conflicting key columns, then walks the rows: it finds or creates a ParticipantVO, lets
 * set() fill it and the per-row booking, payment, badge, portal, group manager and companion
 * holders cell by cell, and resolves those holders in handleGroupManager, handleCompanion and
 * handlePortal before saving. Successfully imported rows are removed from the table, so the rows
 * left behind carry an added error cell and are written to an error file. Participant types and
 * portals are read once per instance into lazily built maps.
 */
package com.gallabex.messeinfo.impex;

import com.gallabex.i18n.I18NMessageException;
import com.gallabex.messeinfo.contact.CustomFieldListValue;
import com.gallabex.messeinfo.contact.data.BankVO;
import com.gallabex.messeinfo.contact.data.CreditCardVO;
import com.gallabex.messeinfo.contact.sql.AbstractPersonSearch;
import com.gallabex.messeinfo.contact.sql.PersonSearch;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.exception.ParticipantDuplicateException;
import com.gallabex.messeinfo.hotel.data.ArrivalInfo;
import com.gallabex.messeinfo.hotel.data.HotelBookingParameter;
import com.gallabex.messeinfo.hotel.data.HotelBookingPaymentCondition;
import com.gallabex.messeinfo.hotel.data.SmokerType;
import com.gallabex.messeinfo.invoice.data.PaymentVO;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.messeinfo.participant.ParticipantCustomField;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldValue;
import com.gallabex.messeinfo.participant.data.BadgeVO;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.participant.data.ParticipantInfo;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.data.PreferredPaymentType;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingParameter;
import com.gallabex.messeinfo.participant.sql.ParticipantSearch;
import com.gallabex.report.od.ODType;
import com.gallabex.report.od.SpreadsheetDocument;
import com.gallabex.report.od.Table;
import com.gallabex.report.od.TableCell;
import com.gallabex.report.od.TableRow;
import com.gallabex.time.I18NDate;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.FileHelper;
import com.gallabex.util.MapHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.Gender;
import de.brirotra.event.ParticipantType;
import de.brirotra.finance.CreditCardType;
import de.brirotra.finance.PaymentType;
import de.brirotra.impex.ImpExMessages;
import de.brirotra.portal.Portal;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance is bound to a single event through eventPK and eventVO, and its caches (participant
 * types, portals, custom fields) are built for that event, so an instance should not be reused for
 * another event.
 */
public class ODSParticipantImportHelper extends ODSPersonImportHelper {
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	// special meta properties for importing groups
	private static final String PARTICIPANT_STATE = "participantState";
	/**
	 * The cell holds a participant type name, not a key; set() turns it into a primary key through
	 * getParticipantTypePK and fails the row on an unknown name.
	 */
	private static final String PARTICIPANT_TYPE = "participantType";
	/**
	 * Together with GROUP_MANAGER_EMAIL_1 this identifies the group manager that
	 * handleGroupManager looks up, promotes or creates after all cells of the row are read.
	 */
	private static final String GROUP_MANAGER_LAST_NAME = "groupManagerLastName";
	private static final String GROUP_MANAGER_EMAIL_1 = "groupManagerEmail1";

	/**
	 * Holds the sync ID of the participant this row accompanies; handleCompanion needs exactly one
	 * non-companion match for it, otherwise the row fails.
	 */
	private static final String ACCOMPANIED_SYNC_ID = "accompaniedSyncId";
	/**
	 * When true and the row turns out to be a companion, the accompanied participant gets this
	 * participant as its second person after saving.
	 */
	private static final String IS_SECOND_PERSON = "isSecondPerson";
	
	private static final String BUYER_REFERENCE = "buyerReference";

	/**
	 * PORTAL_ID and PORTAL_MNEMONIC are only collected by set(); handlePortal resolves them
	 * afterwards and requires both to point to the same portal when both are filled.
	 */
	private static final String PORTAL_ID = "portalId";
	private static final String PORTAL_MNEMONIC = "portalMnemonic";
	
	/**
	 * The badge ID text is stored as bytes and handed to importParticipant, so it only takes
	 * effect for newly created participants.
	 */
	private static final String BADGE_ID = "badgeId";
	
	// ProgrammeBooking
	// Programmbuchungs-Parameter
	private static final String PROGRAMME_OFFERING = "programmeOffering";

	// HotelCostCoverage
	private static final String HOTEL_COST_COVERAGE_OFFERING_ID = "hotelCostCoverageOfferingId";
	private static final String HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS = "hotelCostCoverageNumberOfNights";

	// HotelBooking
	private static final String HOTEL_OFFERING_ID = "hotelOfferingID";
	private static final String HOTEL_OFFERING_REF_CODE = "hotelOffering";
	private static final String ARRIVAL = "arrival";
	private static final String DEPARTURE = "departure";
	/**
	 * The cell is a participant number within the same event; set() resolves it to that
	 * participant's primary key and fails the row if no participant has that number.
	 */
	private static final String HOTEL_BOOKING_INV_RECIP_NUMBER = "hotelBookingInvoiceRecipientNo";
	private static final String HOTEL_BOOKING_PAYMENT_CONDITION = "hotelBookingPaymentCondition";
	private static final String SMOKER_TYPE = "smokerType";
	private static final String ARRIVAL_INFO = "arrivalInfo";
	private static final String ADDITIONAL_GUESTS = "additionalGuests";
	private static final String ARRIVAL_NOTE = "arrivalNote";
	private static final String HOTEL_INFO = "hotelInfo";
	private static final String HOTEL_PAYMENT_INFO = "hotelPaymentInfo";
	private static final String TWIN_ROOM = "twinRoom";
	
	// Payment
	private static final String PAY_CURRENCY = "payCurrency";
	/**
	 * The amount decides whether any payment is stored: a missing or zero amount leaves it null,
	 * and importData then discards the whole PaymentVO of the row.
	 */
	private static final String PAY_AMOUNT = "payAmount";
	private static final String PAY_BOOKING_DATE = "payBookingDate";
	private static final String PAY_DOCUMENT_DATE = "payDocumentDate";
	private static final String PAY_DOCUMENT_NO = "payDocumentNo";
	private static final String PAYER_NAME = "payerName";
	private static final String PAY_CHEQUE_NO = "payChequeNo";
	private static final String PAY_CHEQUE_BANK = "payChequeBank";
	private static final String PAY_BANK_OWNER = "payBankOwner";
	private static final String PAY_BANK_NAME = "payBankName";
	private static final String PAY_BANK_IDENTIFIER_CODE = "payBankIdentifierCode";
	private static final String PAY_BANK_ACCOUNT_NUMBER = "payBankAccountNumber";
	private static final String PAY_CREDIT_CARD_NO = "payCreditCardNo";
	private static final String PAY_CREDIT_CARD_CHECK_SUM = "payCreditCardCheckSum";
	private static final String PAY_CREDIT_CARD_OWNER = "payCreditCardOwner";
	private static final String PAY_CREDIT_CARD_EXPIRATION = "payCreditCardExpiration";
	private static final String PAY_CREDIT_CARD_TYPE = "payCreditCardType";
	private static final String PAY_DESCRIPTION = "payDescription";
	private static final String PAY_TYPE = "payType";
	private static final String PAY_CREDIT_ACCOUNT_NO = "payCreditAccountNo";
	private static final String PAY_CUSTOMER_ACCOUNT_NO = "payCustomerAccountNo";
	/**
	 * Text from this column is passed to importParticipant alongside the payment, so it only
	 * applies when the row creates a new participant.
	 */
	private static final String FULL_CASH_PAYMENT_DESCRIPTION = "fullCashPaymentDescription";


	/**
	 * True only for the online client constructor; importData then writes the error file as a
	 * temporary file instead of next to the data file.
	 */
	private boolean onlineClient = false;

	protected Long eventPK = null;
	protected EventVO eventVO = null;
	/**
	 * Applied to every newly created participant and to group managers created in
	 * handleGroupManager; a participantState cell overrides it per row.
	 */
	protected Long defaultParticipantStatePK;
	/**
	 * Used when a row sets no participantType; the online client constructor sets it to 1L.
	 */
	protected Long defaultParticipantTypePK;
	/**
	 * Type given to group managers that handleGroupManager creates; the normal constructor falls
	 * back to defaultParticipantTypePK when null.
	 */
	protected Long defaultGroupManagerTypePK;

	/**
	 * These four flags only feed initDuplicateSearch, which turns them into search parameters
	 * passed to importParticipant; updates of existing participants are not checked.
	 */
	protected boolean checkDuplicateEmail = false;
	protected boolean checkDuplicateFirstName = false;
	protected boolean checkDuplicateLastName = false;
	protected boolean checkDuplicateMainCity = false;
	
	/**
	 * Wenn gesetzt, werden Dubletten-Fehler nur geloggt und die Zeile uebersprungen.
	 */
	private boolean ignoreDuplicateException;

	
	/** 
	 * erste Zeile mit den Spaltennamen ueberspringen
	 */
	private boolean skipFirstLine = true;
	
	/** 
	 * Maps mit Spaltennamen und CustomFields, damit nicht bei jedem Import die Zusatzfelder erneut ermittelt werden muss 
	 */
	private HashMap<String, ParticipantCustomField> cfColumnHeader2cfMap;
	
	/** 
	 * Separator for importing names of ListValues for a CustomField, that permits multiple selections.
	 * Used in method getParticipantCustomFieldValue().
	 */
	private String customFieldListValueSeparator = " ";
	
	
	/**
	 * Built on the first call of getParticipantTypePK and kept for the life of the instance.
	 */
	protected Map<String, Long> participantTypeName2PKMap = null;
	
	/**
	 * Keys are lower-cased mnemonics, so mnemonic lookup in getPortalOfEventByMnemonic ignores
	 * case.
	 */
	private Map<String, Portal> portalMnemonic2PortalMap = null;


	// Normaler ctor
	public ODSParticipantImportHelper(String path, String language, Long eventPK, Long defaultParticipantStatePK, Long defaultParticipantTypePK, Long defaultGroupManagerTypePK) throws ErrorMessageException {
		// The superclass receives the file path and language; the event is loaded right after the
		// null check so later steps can read its price defaults.
		super(path, language);
		
		// Checked before any lookup, because eventPK is used for every search, lookup and type map
		// later on.
		if (eventPK == null) {
			throw new IllegalArgumentException("Parameter 'eventPK' must not be null.");
		}

		this.eventPK = eventPK;
		this.eventVO = LookupService.getEventMgr().getEventVO(eventPK);
		this.defaultParticipantTypePK = defaultParticipantTypePK;
		this.defaultGroupManagerTypePK = defaultGroupManagerTypePK;
		// A null group manager type falls back to the normal default type, so created group
		// managers still get a type when only the participant default was given.
		if (this.defaultGroupManagerTypePK == null) {
			this.defaultGroupManagerTypePK = defaultParticipantTypePK;
		}
		this.defaultParticipantStatePK = defaultParticipantStatePK;


		// Keys are "cf." plus the field name, matched exactly and case-sensitively; for a field
		// named Diet the spreadsheet header must read "cf.Diet".
		List<ParticipantCustomField> participantCustomFields = LookupService.getParticipantCustomFieldMgr().getParticipantCustomFieldsByEventPK(eventPK);
		if (CollectionsHelper.notEmpty(participantCustomFields)) {
			cfColumnHeader2cfMap = MapHelper.createHashMap(participantCustomFields.size());

			for (ParticipantCustomField participantCustomField : participantCustomFields) {
				String columnHeader = participantCustomField.getName();
				cfColumnHeader2cfMap.put("cf." + columnHeader, participantCustomField);
			}
		}
		else {
			// An empty map instead of null lets isValidColumnName and
			// getParticipantCustomFieldValue call containsKey and get without null checks.
			cfColumnHeader2cfMap = MapHelper.createHashMap(0);
		}
	}
	

	/**
	 * Special CTor for Online Client usage, which takes the column mapping from the given map instead of the import file.
	 */
	public ODSParticipantImportHelper(SpreadsheetDocument spreadsheetDocument, boolean skipFirstLine, Map<Integer, String> col2NameMap, EventVO eventVO, String language, String fileName) throws ErrorMessageException {
		// The file name is passed as the path for the superclass; the already parsed spreadsheet
		// document is assigned directly below, and the column mapping comes from col2NameMap
		// rather than the header row.
		super(fileName, language);

		this.onlineClient = true;

		this.spreadsheetDocument = spreadsheetDocument;
		this.eventVO = eventVO;
		this.eventPK = eventVO.getId();
		this.skipFirstLine = skipFirstLine;

		// defaultGroupManagerTypePK is not assigned in this constructor and stays null.
		this.defaultParticipantTypePK = 1L;
		this.defaultParticipantStatePK = ParticipantVO.STATE_PROSPECT;

		// Same "cf." + field name keys as in the normal constructor.
		List<ParticipantCustomField> participantCustomFields = LookupService.getParticipantCustomFieldMgr().getParticipantCustomFieldsByEventPK(eventPK);
		// The null check sizes the map safely when the event has no custom fields, giving the same
		// empty-map behaviour as the normal constructor.
		cfColumnHeader2cfMap = MapHelper.createHashMap(participantCustomFields == null ? 0 : participantCustomFields.size());
		if (CollectionsHelper.notEmpty(participantCustomFields)) {
			for (ParticipantCustomField participantCustomField : participantCustomFields) {
				cfColumnHeader2cfMap.put("cf." + participantCustomField.getName(), participantCustomField);
			}
		}

		// Both directions of the column mapping are filled from the same entries; if two indexes
		// carry the same name, name2IdxMap keeps just one of them.
		if (col2NameMap != null) {
			this.idx2NameMap = MapHelper.createHashMap(col2NameMap.size());
			this.name2IdxMap = MapHelper.createHashMap(col2NameMap.size());

			for (Map.Entry<Integer, String> entry : col2NameMap.entrySet()) {
				Integer columnIdx = entry.getKey();
				String columnName = entry.getValue();
				idx2NameMap.put(columnIdx, columnName);
				name2IdxMap.put(columnName, columnIdx);
			}
		}
	}
	

	@Override
	protected void initColumnNameSet() {
		super.initColumnNameSet();
		
		addColumnName(Participant.NUMBER.getProperty());
		
		addColumnName(PARTICIPANT_TYPE);
		addColumnName(Participant.VIP.getProperty());
		addColumnName(Participant.REGISTER_DATE.getProperty());
		addColumnName(PARTICIPANT_STATE);
		
		// Portal
		addColumnName(PORTAL_ID);
		addColumnName(PORTAL_MNEMONIC);

		// Membership
		addColumnName("membershipStatus");
		addColumnName("membershipType");
		addColumnName("membershipBegin");
		addColumnName("membershipEnd");
		
		// PreferredPaymentType
		addColumnName(Participant.PREFERRED_PROGRAMME_PAYMENT_TYPE.getProperty());
		addColumnName(Participant.PREFERRED_HOTEL_PAYMENT_TYPE.getProperty());
		

		// Registers customField1 to customField100; set() reads the number after the prefix, so
		// "customField12" writes the participant's custom field 12.
		for (int i = 1; i <= 100; i++) {
			addColumnName("customField" + i);
		}
		
		// special
		addColumnName(PROGRAMME_OFFERING);
		addColumnName(HOTEL_COST_COVERAGE_OFFERING_ID);
		addColumnName(HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS);

		addColumnName(HOTEL_OFFERING_ID);
		addColumnName(HOTEL_OFFERING_REF_CODE);
		addColumnName(ARRIVAL);
		addColumnName(DEPARTURE);
		addColumnName(HOTEL_BOOKING_INV_RECIP_NUMBER);
		addColumnName(HOTEL_BOOKING_PAYMENT_CONDITION);
		addColumnName(SMOKER_TYPE);
		addColumnName(ADDITIONAL_GUESTS);
		addColumnName(ARRIVAL_INFO);
		addColumnName(ARRIVAL_NOTE);
		addColumnName(HOTEL_INFO);
		addColumnName(HOTEL_PAYMENT_INFO);
		addColumnName(TWIN_ROOM);

		addColumnName(PAY_CURRENCY);
		addColumnName(PAY_AMOUNT);
		addColumnName(PAY_BOOKING_DATE);
		addColumnName(PAY_DOCUMENT_DATE);
		addColumnName(PAY_DOCUMENT_NO);
		addColumnName(PAYER_NAME);
		addColumnName(PAY_CHEQUE_NO);
		addColumnName(PAY_CHEQUE_BANK);
		addColumnName(PAY_BANK_OWNER);
		addColumnName(PAY_BANK_NAME);
		addColumnName(PAY_BANK_IDENTIFIER_CODE);
		addColumnName(PAY_BANK_ACCOUNT_NUMBER);
		addColumnName(PAY_CREDIT_CARD_NO);
		addColumnName(PAY_CREDIT_CARD_CHECK_SUM);
		addColumnName(PAY_CREDIT_CARD_OWNER);
		addColumnName(PAY_CREDIT_CARD_EXPIRATION);
		addColumnName(PAY_CREDIT_CARD_TYPE);
		addColumnName(PAY_DESCRIPTION);
		addColumnName(PAY_TYPE);
		addColumnName(PAY_CREDIT_ACCOUNT_NO);
		addColumnName(PAY_CUSTOMER_ACCOUNT_NO);
		addColumnName(FULL_CASH_PAYMENT_DESCRIPTION);
		
		addColumnName(GROUP_MANAGER_LAST_NAME);
		addColumnName(GROUP_MANAGER_EMAIL_1);
		
		addColumnName(ACCOMPANIED_SYNC_ID);
		addColumnName(IS_SECOND_PERSON);
		
		addColumnName(BUYER_REFERENCE);
		
		addColumnName(BADGE_ID);  
	}

	
	/**
	 * Sets the value of the given cell into the given objects, according to the column name.
	 * 
	 * @return <code>true</code>, if a feature could be set; <code>false</code> otherwise.
	 * @throws ErrorMessageException 
	 */
	protected boolean set(
		ParticipantVO participantVO,
		GroupManagerData groupManagerData,
		CompanionData companionData,
		PortalData portalData,
		Collection<ProgrammeBookingParameter> programmeBookingParameters,
		HotelBookingParameter hotelBookingParameter,
		PaymentVO paymentVO,
		BadgeVO badgeVO,
		StringBuilder fullCashPaymentDescription,
		int columnIdx,
		String columnName,
		TableRow tableRow,
		TableCell tableCell
	)
	throws ErrorMessageException
	{
		// The superclass handles the person columns first; only if it reports that it did not
		// handle the column are the participant-specific columns tried here.
		boolean success = super.set(participantVO, columnIdx, columnName, tableRow, tableCell);

		// A null cell or column name skips this method's columns and returns the superclass
		// result; success is assumed true and reset to false only by the final else branch.
		if (!success && tableCell != null && columnName != null) {
			success = true;

			// Every exception raised while handling a cell is wrapped into ErrorMessageException,
			// so importData reports it as an error of the current column.
			try {
				if ("userName".equals(columnName)) {
					participantVO.setUserName(tableCell.getValueAsString());
				}
				else if ("passwordPlainText".equals(columnName)) {
					participantVO.setPassword(tableCell.getValueAsString());
				}
				else if (PARTICIPANT_TYPE.equals(columnName)) {
					String name = tableCell.getValueAsString();
					if (name != null) {
						Long pk = getParticipantTypePK(name);
						if (pk == null) {
							throw new InvalidValuesException("Unbekannte Teilnehmerart: '"+ name + "'");
						}
						participantVO.setParticipantTypePK(pk);
					}
				}
				else if (Participant.VIP.getProperty().equals(columnName)) {
					// A boolean cell is tried first; if that fails or yields null, the cell text
					// goes through TypeHelper.toBoolean; when neither gives a value the VIP flag
					// is left unchanged.
					Boolean b = null;
					try {
						b = tableCell.getValueAsBoolean();
					}
					catch (Exception e) {
						// ignore
					}
					if (b == null) {
						String s = tableCell.getValueAsString();
						try {
							b = TypeHelper.toBoolean(s);
						}
						catch (ParseException e) {
							// ignore
						}
					}
					if (b != null) {
						participantVO.setVIP(b);
					}
				}
				else if (PARTICIPANT_STATE.equals(columnName)) {
					String strValue = tableCell.getValueAsString();
					// An empty state cell keeps the state already on the participant, e.g. the
					// default state of a new participant; a non-numeric value fails the row.
					if (strValue != null && strValue.length() > 0) {
						Long pkValue = TypeHelper.toLong(strValue);
						participantVO.setParticipantStatePK(pkValue);
					}
				}
				else if (Participant.REGISTER_DATE.getProperty().equals(columnName)) {
					// The date is set even when the cell yields null, so an empty registerDate
					// column clears the register date of an updated participant.
					Date registerDate = tableCell.getValueAsDate();
					participantVO.setRegisterDate(registerDate);
				}
				else if (PORTAL_ID.equals(columnName)) {
					// Portal values are only collected here; they are validated and applied in
					// handlePortal after all cells of the row have been read.
					portalData.id = tableCell.getValueAsString();
				}
				else if (PORTAL_MNEMONIC.equals(columnName)) {
					portalData.mnemonic = tableCell.getValueAsString();
				}

				else if (BUYER_REFERENCE.equals(columnName)) {
					participantVO.setBuyerReference(tableCell.getValueAsString());
				}

				else if ("membershipStatus".equals(columnName)) {
					// The four membership columns write into the participant's membership object;
					// begin and end dates are converted to I18NDate.
					participantVO.getMembership().setStatus(tableCell.getValueAsString());
				}
				else if ("membershipType".equals(columnName)) {
					participantVO.getMembership().setType(tableCell.getValueAsString());
				}
				else if ("membershipBegin".equals(columnName)) {
					Date begin = tableCell.getValueAsDate();
					participantVO.getMembership().setBegin(I18NDate.from(begin));
				}
				else if ("membershipEnd".equals(columnName)) {
					Date end = tableCell.getValueAsDate();
					participantVO.getMembership().setEnd(I18NDate.from(end));
				}
				else if (Participant.PREFERRED_PROGRAMME_PAYMENT_TYPE.getProperty().equals(columnName)) {
					participantVO.setPreferredProgrammePaymentType(PreferredPaymentType.fromName(tableCell.getValueAsString()));
				}
				else if (Participant.PREFERRED_HOTEL_PAYMENT_TYPE.getProperty().equals(columnName)) {
					participantVO.setPreferredHotelPaymentType(PreferredPaymentType.fromName(tableCell.getValueAsString()));
				}
				else if (columnName.startsWith("customField")) {
					// String member
					String value = tableCell.getValueAsString();
					if (value != null) {
						// The number is the text after the prefix: "customField7" gives 7; a
						// non-numeric suffix throws NumberFormatException, which fails the row.
						String noString = columnName.substring("customField".length());
						Integer no = Integer.valueOf(noString);
						participantVO.setCustomField(no, value);
					}
				}
				else if (GROUP_MANAGER_LAST_NAME.equals(columnName)) {
					String value = tableCell.getValueAsString();
					if (value != null) {
						groupManagerData.lastName = value;
					}
				}
				else if (GROUP_MANAGER_EMAIL_1.equals(columnName)) {
					String value = tableCell.getValueAsString();
					if (value != null) {
						groupManagerData.email1 = value;
					}
				}
				else if (ACCOMPANIED_SYNC_ID.equals(columnName)) {
					String value = tableCell.getValueAsString();
					if (value != null) {
						companionData.accompaniedSyncID = value;
					}
				}
				else if (IS_SECOND_PERSON.equals(columnName)) {
					Boolean value = tableCell.getValueAsBoolean();
					if (value != null) {
						companionData.isSecondPerson = value;
					}
				}
				else if (columnName.startsWith(PROGRAMME_OFFERING)) {
					// value format: "<count>*<referenceCode>" or "<referenceCode>"
					String value = tableCell.getValueAsString();
					int count = 1;
					String referenceCode = null;
					if (value != null) {
						int asteriskPos = value.indexOf("*");
						if (asteriskPos >= 0) {
							String strCount = value.substring(0, asteriskPos);
							strCount = strCount.trim();

							count = Integer.parseInt(strCount);

							referenceCode = value.substring(asteriskPos + 1);
							referenceCode = referenceCode.trim();
						}
						else {
							referenceCode = value;
						}

						ProgrammeBookingParameter pbp = new ProgrammeBookingParameter();
						pbp.programmeOfferingReferenceCode = referenceCode;
						pbp.count = count;

						programmeBookingParameters.add(pbp);
					}
				}
				else if (columnName.startsWith("po_") || columnName.startsWith("po.")) {
					Number value = tableCell.getValueAsNumber();
					if (value != null && value.intValue() > 0) {
						String referenceCode = columnName.substring(3);

						ProgrammeBookingParameter pbp = new ProgrammeBookingParameter();
						pbp.programmeOfferingReferenceCode = referenceCode;
						pbp.count = value.intValue();

						programmeBookingParameters.add(pbp);
					}
				}
				else if (HOTEL_COST_COVERAGE_OFFERING_ID.equals(columnName)) {
					// Both cost coverage values are converted from BigDecimal to Long or Integer
					// before being stored on the participant.
					BigDecimal offeringId = tableCell.getValueAsBigDecimal();
					participantVO.getHotelCostCoverage().setOfferingId(TypeHelper.toLong(offeringId));
				}
				else if (HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS.equals(columnName)) {
					BigDecimal numberOfNights = tableCell.getValueAsBigDecimal();
					participantVO.getHotelCostCoverage().setNumberOfNights(TypeHelper.toInteger(numberOfNights));
				}
				else if (HOTEL_OFFERING_REF_CODE.equals(columnName)) {
					String strValue = tableCell.getValueAsString();
					// An empty reference code or offering ID is ignored, so the other of the two
					// may still identify the hotel offering.
					if (strValue != null && strValue.length() > 0) {
						hotelBookingParameter.setHotelOfferingReferenceCode(strValue);
					}
				}
				else if (HOTEL_OFFERING_ID.equals(columnName)) {
					String strValue = tableCell.getValueAsString();
					if (strValue != null && strValue.length() > 0) {
						hotelBookingParameter.setHotelOfferingPK(TypeHelper.toLong(strValue));
					}
				}
				else if (ARRIVAL.equals(columnName)) {
					hotelBookingParameter.setArrival(tableCell.getValueAsI18NDate());
				}
				else if (DEPARTURE.equals(columnName)) {
					hotelBookingParameter.setDeparture(tableCell.getValueAsI18NDate());
				}
				else if (HOTEL_BOOKING_INV_RECIP_NUMBER.equals(columnName)) {
					// The number is looked up within this event only; a number with no participant
					// fails the row instead of silently dropping the invoice recipient.
					Integer number = TypeHelper.toInteger(tableCell.getValue());
					if (number != null) {
						ParticipantVO invRecip = LookupService.getParticipantMgr().getParticipantVOByNo(eventPK, number);
						if (invRecip == null) {
							throw new InvalidValuesException("Unbekannte Teilnehmernummer als Rechnungsempf\u00e4nger der Hotelbuchung: " + number);
						}
						hotelBookingParameter.setInvoiceRecipientPK(invRecip.getId());
					}
				}
				else if (HOTEL_BOOKING_PAYMENT_CONDITION.equals(columnName)) {
					String strValue = tableCell.getValueAsString();
					// The cell matches a payment condition either by enum name or by its database
					// key; a value matching neither leaves the condition unset without an error,
					// and SMOKER_TYPE and ARRIVAL_INFO follow the same rule.
					for (HotelBookingPaymentCondition type : HotelBookingPaymentCondition.values()) {
						if (type.name().equals(strValue) || type.getDbKey().equals(strValue)) {
							hotelBookingParameter.setPaymentCondition(type);
							break;
						}
					}
				}
				else if (SMOKER_TYPE.equals(columnName)) {
					String strValue = tableCell.getValueAsString();
					for (SmokerType type : SmokerType.values()) {
						if (type.name().equals(strValue) || type.getDbKey().equals(strValue)) {
							hotelBookingParameter.setSmokerType(type);
							break;
						}
					}
				}
				else if (ADDITIONAL_GUESTS.equals(columnName)) {
					hotelBookingParameter.setAdditionalGuests(tableCell.getValueAsString());
				}
				else if (ARRIVAL_INFO.equals(columnName)) {
					String strValue = tableCell.getValueAsString();
					for (ArrivalInfo type : ArrivalInfo.values()) {
						if (type.name().equals(strValue) || type.getDbKey().equals(strValue)) {
							hotelBookingParameter.setArrivalInfo(type);
							break;
						}
					}
				}
				else if (ARRIVAL_NOTE.equals(columnName)) {
					hotelBookingParameter.setArrivalNote(tableCell.getValueAsString());
				}
				else if (HOTEL_INFO.equals(columnName)) {
					hotelBookingParameter.setHotelInfo(tableCell.getValueAsString());
				}
				else if (HOTEL_PAYMENT_INFO.equals(columnName)) {
					hotelBookingParameter.setHotelPaymentInfo(tableCell.getValueAsString());
				}
				else if (TWIN_ROOM.equals(columnName)) {
					// boolean value
					Boolean valueAsBoolean = tableCell.getValueAsBoolean();
					// An empty or non-boolean cell leaves the twin room setting as it is.
					if (valueAsBoolean != null) {
						hotelBookingParameter.setTwinRoom(tableCell.getValueAsBoolean());
					}
				}

				else if (PAY_CURRENCY.equals(columnName)) {
					String currency = tableCell.getValueAsString();
					// An empty currency is skipped so importData can later fill in the event's
					// default programme currency.
					if (currency != null && currency.length() > 0) {
						paymentVO.setCurrency(currency);
					}
				}
				else if (PAY_AMOUNT.equals(columnName)) {
					BigDecimal payAmount = tableCell.getValueAsBigDecimal();
					// A zero amount is treated like an empty one, so the payment stays without
					// amount and is discarded for the row.
					if (payAmount != null && payAmount.signum() != 0) {
						paymentVO.setAmount(payAmount);
					}
				}
				else if (PAY_BOOKING_DATE.equals(columnName)) {
					Date date = tableCell.getValueAsDate();
					paymentVO.setBookingDate(date);
				}
				else if (PAY_DOCUMENT_NO.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.setDocumentNo(s);
				}
				else if (PAYER_NAME.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.setPayerName(s);
				}
				else if (PAY_CHEQUE_NO.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.setChequeNo(s);
				}
				else if (PAY_CHEQUE_BANK.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.setChequeBank(s);
				}
				else if (PAY_BANK_OWNER.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.getBankVO().setBankOwner(s);
				}
				else if (PAY_BANK_NAME.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.getBankVO().setBankName(s);
				}
				else if (PAY_BANK_IDENTIFIER_CODE.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.getBankVO().setBankIdentifierCode(s);
				}
				else if (PAY_BANK_ACCOUNT_NUMBER.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.getBankVO().setBankAccountNumber(s);
				}
				else if (PAY_CREDIT_CARD_NO.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.getCreditCardVO().setNumber(s);
				}
				else if (PAY_CREDIT_CARD_CHECK_SUM.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.getCreditCardVO().setCheckSum(s);
				}
				else if (PAY_CREDIT_CARD_OWNER.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.getCreditCardVO().setOwner(s);
				}
				else if (PAY_CREDIT_CARD_EXPIRATION.equals(columnName)) {
					// date cell first, otherwise the text of the cell
					Date expirationDate = null;
					try {
						expirationDate = tableCell.getValueAsDate();
					}
					catch (Exception e) {
					}
					if (expirationDate != null) {
						paymentVO.getCreditCardVO().setExpiration(expirationDate);
					}
					else {
						String strValue = tableCell.getValueAsString();
						if (strValue != null && strValue.length() > 0) {
							paymentVO.getCreditCardVO().setExpiration(strValue);
						}
					}
				}
				else if (PAY_CREDIT_CARD_TYPE.equals(columnName)) {
					// The credit card type is parsed from the cell text by
					// CreditCardType.fromString.
					CreditCardType cct = CreditCardType.fromString(tableCell.getValueAsString());
					paymentVO.getCreditCardVO().setCreditCardType(cct);
				}
				else if (PAY_DESCRIPTION.equals(columnName)) {
					String s = tableCell.getValueAsString();
					paymentVO.setDescription(s);
				}
				else if (PAY_TYPE.equals(columnName)) {
					String s = tableCell.getValueAsString();
					// Enum valueOf needs the exact constant name; any other text throws
					// IllegalArgumentException and fails the row.
					PaymentType paymentType = PaymentType.valueOf(s);
					paymentVO.setType(paymentType);
				}
				else if (PAY_CREDIT_ACCOUNT_NO.equals(columnName)) {
					// Non-integer numbers are truncated by intValue, e.g. 1200.9 becomes 1200.
					Number value = tableCell.getValueAsNumber();
					if (value != null) {
						paymentVO.setCreditAccountNo(value.intValue());
					}
				}
				else if (PAY_CUSTOMER_ACCOUNT_NO.equals(columnName)) {
					String value = tableCell.getValueAsString();
					paymentVO.setCustomerAccountNo(value);
				}
				else if (FULL_CASH_PAYMENT_DESCRIPTION.equals(columnName)) {
					String s = tableCell.getValueAsString();
					// Appends rather than replaces, so the text collects in the per-row builder
					// that importData turns into null when it stays empty.
					if (s != null) {
						fullCashPaymentDescription.append(s);
					}
				}

				// participant custom field
				else if (columnName.startsWith("cf.")) {
					// The whole column name including "cf." is the lookup key into
					// cfColumnHeader2cfMap.
					ParticipantCustomFieldValue customFieldValue = getParticipantCustomFieldValue(tableCell, columnName);
					participantVO.setCustomFieldValue(customFieldValue);
				}

				else if (BADGE_ID.equals(columnName)) {
					String badgeId = tableCell.getValueAsString();
					if (StringHelper.isNotEmpty(badgeId)) {
						// The badge ID is stored as the bytes of the string in the platform
						// default charset; an empty cell leaves the badge ID unset.
						badgeVO.setBadgeID(badgeId.getBytes());
					}
				}
				else {
					// Unknown columns are not an error here; importData ignores the return value
					// and the column is skipped.
					success = false;
				}
			}
			catch (Exception e) {
				throw new ErrorMessageException(e);
			}
		}
		return success;
	}


	/**
	 * Extends the behavior of the super method by the ability to handle column names starting with "po." or "po_",
	 * which indicate a programme-offering reference code, column names starting with "programmeOffering"
	 * and column names of the event's custom fields ("cf." + name).
	 * @param columnName Name of the column.
	 */
	@Override
	protected boolean isValidColumnName(String columnName) {
		// Accepts registered names, custom field headers only when the event has that field, any
		// column starting with "po." or "po_", and any column starting with programmeOffering.
		boolean valid = existColumn(columnName);
		
		valid = valid || (columnName.startsWith("cf.") && cfColumnHeader2cfMap.containsKey(columnName));
		valid = valid || columnName.startsWith("po.") || columnName.startsWith("po_");
		valid = valid || columnName.startsWith(PROGRAMME_OFFERING);
		
		return valid;
	}


	@Override
	public boolean importData(int maxErrors) throws ErrorMessageException, IOException {
		// The column maps must be ready before the key column indexes below are read.
		initMaps();
		// Checks, whether combination of Fields matches
		Integer syncIdIndex = getColumnIndex(Participant.SYNC_ID.getProperty());
		Integer idIndex = getColumnIndex(Participant.ID.getProperty());
		Integer numberIndex = getColumnIndex(Participant.NUMBER.getProperty());
		Integer matchEmailIndex = getColumnIndex("matchEmail");
		Integer matchFirstNameIndex = getColumnIndex("matchFirstName");
		Integer matchLastNameIndex = getColumnIndex("matchLastName");


		// check if syncID was combined with other fields
		if (syncIdIndex != null) {
			if (idIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.SYNC_ID.getProperty() + " and " + Participant.ID.getProperty()+ " cannot be imported together");
			}
			if (numberIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.SYNC_ID.getProperty() + " and " + Participant.NUMBER.getProperty()+ " cannot be imported together");
			}

			if (matchEmailIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.SYNC_ID.getProperty() + " and matchEmail cannot be imported together");
			}

			if (matchFirstNameIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.SYNC_ID.getProperty() + " and matchFirstName cannot be imported together");
			}

			if (matchLastNameIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.SYNC_ID.getProperty() + " and matchLastName cannot be imported together");
			}
		}

		// check if ID was combined with other fields
		if (idIndex != null) {
			if (numberIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.ID.getProperty() + " and " + Participant.NUMBER.getProperty()+ " cannot be imported together");
			}

			if (matchEmailIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.ID.getProperty() + " and matchEmail cannot be imported together");
			}

			if (matchFirstNameIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.ID.getProperty() + " and matchFirstName cannot be imported together");
			}

			if (matchLastNameIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.ID.getProperty() + " and matchLastName cannot be imported together");
			}
		}

		// check if Number was combined with other fields
		if (numberIndex != null) {
			if (matchEmailIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.NUMBER.getProperty() + " and matchEmail cannot be imported together");
			}
	
			if (matchFirstNameIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.NUMBER.getProperty() + " and matchFirstName cannot be imported together");
			}
	
			if (matchLastNameIndex != null) {
				throw new ErrorMessageException("The fields " + Participant.NUMBER.getProperty() + " and matchLastName cannot be imported together");
			}
		}
		// end checks, whether combination of Fields matches

		Table table = getTable();
		// Holds the 1-based numbers of failed rows; its size also limits the loop through
		// maxErrors.
		List<Integer> errorRowNums = new ArrayList<>();

		int rowNo = 0;
		// Index 0 is the header row when skipFirstLine is set, so data starts at index 1;
		// dataRowCount subtracts it for the progress callback.
		int rowIndex = skipFirstLine ? 1 : 0;

		int dataRowCount = table.getTableRows().size();
		if (skipFirstLine) {
			dataRowCount--;
		}
		if (callback != null) {
			callback.beginTask(ImpExMessages.ODSParticipantImportProgressName, dataRowCount);
		}

		// Successful rows are removed from the table, so rowIndex only advances past failed or
		// ignored rows; with maxErrors 0 the loop stops right after the first failed row, since
		// the size then exceeds maxErrors.
		while (rowIndex < table.getTableRows().size() && errorRowNums.size() <= maxErrors) {
			rowNo++;

			TableRow tableRow = table.getTableRows().get(rowIndex);

			// Stays -1 until the column loop starts, so an error raised while finding the
			// participant is reported without a column number.
			int columnIdx = -1;
			ParticipantVO participantVO = null;
			try {
				// only import rows that are not empty
				if (tableRow != null && !tableRow.isEmpty()) {
					// first check if we need to overwrite existing participant
					String id = getCellValuesAsString(tableRow, idIndex);
					String number = getCellValuesAsString(tableRow, numberIndex); // The alternative to ID
					String syncID = getCellValuesAsString(tableRow, syncIdIndex);

					String matchEmail = getCellValuesAsString(tableRow, matchEmailIndex);
					String matchFirstName = getCellValuesAsString(tableRow, matchFirstNameIndex);
					String matchLastName = getCellValuesAsString(tableRow, matchLastNameIndex);

					// if there is a participant number: load by number
					if (StringHelper.isNotEmpty(number)) {
						participantVO = LookupService.getParticipantMgr().getParticipantVOByNo(eventPK, Integer.valueOf(number));
						if (participantVO == null) {
							throw new ErrorMessageException("No participant found with number "+number);
						}
					}
					else if (StringHelper.isNotEmpty(id)) {
						participantVO = LookupService.getParticipantMgr().getParticipantVO(Long.valueOf(id));
						if (participantVO == null) {
							throw new ErrorMessageException("No participant found with id "+id);
						}
						// An ID from another event is rejected, because the participant would
						// otherwise be updated under the wrong event.
						if (!eventPK.equals( participantVO.getEventId() )) {
							throw new ErrorMessageException("Participant found by id "+id+" belongs to different event");
						}
					}
					// lookup by Sync-ID
					else if (StringHelper.isNotEmpty(syncID)) {
						// Unlike number and ID, an unknown sync ID is not an error: participantVO
						// stays null and a new participant is created below.
						participantVO = LookupService.getParticipantMgr().getParticipantVOBySyncId(this.eventPK, syncID);
					}
					// lookup by email, first name and last name
					else if (StringHelper.isNotEmpty(matchEmail) || StringHelper.isNotEmpty(matchFirstName) || StringHelper.isNotEmpty(matchLastName)) {
						// The given match values are combined into one fuzzy, case-insensitive
						// search in this event; one hit is loaded, several hits fail the row with
						// their numbers, no hit creates a new participant.
						List<SQLParameter> sqlParameterList = new ArrayList<>(3);
						if (StringHelper.isNotEmpty(matchEmail)) {
							sqlParameterList.add(ParticipantSearch.EMAIL.getSQLParameter(matchEmail, SQLOperator.FUZZY_IGNORE_CASE));

						}
						if (StringHelper.isNotEmpty(matchFirstName)) {
							sqlParameterList.add(ParticipantSearch.FIRST_NAME.getSQLParameter(matchFirstName, SQLOperator.FUZZY_IGNORE_CASE));
						}
						if (StringHelper.isNotEmpty(matchLastName)) {
							sqlParameterList.add(ParticipantSearch.LAST_NAME.getSQLParameter(matchLastName, SQLOperator.FUZZY_IGNORE_CASE));
						}
						
						List<ParticipantInfo> list = LookupService.getParticipantMgr().searchParticipant(eventPK, sqlParameterList);
						if (list.size() == 1) {
							participantVO = LookupService.getParticipantMgr().getParticipantVO(list.get(0).getId());
						}
						else if (list.size() > 1) {
							List<Integer> numbers = ParticipantInfo.getNumbers(list);
							throw new ErrorMessageException("There is more than one matching participant: "+numbers);
						}
					}
					
					
					// or create new
					if (participantVO == null) {
						// New participants get the event and the default state now; a
						// participantState cell processed by set() can still override the state.
						participantVO = new ParticipantVO();
						participantVO.setEventPK(eventPK);
						participantVO.setParticipantStatePK(defaultParticipantStatePK);
					}

					// Fresh holders per row keep booking, payment, badge, group manager, companion
					// and portal values from leaking into the next row.
					List<ProgrammeBookingParameter> programmeBookingParameters = CollectionsHelper.createArrayList();
					HotelBookingParameter hotelBookingParameter = new HotelBookingParameter();
					PaymentVO paymentVO = new PaymentVO();
					paymentVO.setBankVO( new BankVO() );
					paymentVO.setCreditCardVO( new CreditCardVO() );
					StringBuilder fullCashPaymentDescription = new StringBuilder();
					GroupManagerData groupManagerData = new GroupManagerData();
					CompanionData companionData = new CompanionData();
					BadgeVO badgeVO = new BadgeVO();
					
					// filled by set() from the portal columns
					PortalData portalData = new PortalData();

					// Rows shorter than the column count are padded with empty cells, so set()
					// sees every mapped column; columns without a name are skipped.
					for (columnIdx = 0; columnIdx < getColumnCount(); columnIdx++) {
						TableCell tableCell;
						if (columnIdx < tableRow.getTableCells().size()) {
							tableCell = tableRow.getTableCells().get(columnIdx);
						}
						else {
							tableCell = new TableCell(ODType.SPREADSHEET);
						}

						String columnName = getColumnName(columnIdx);
						if (StringHelper.isNotEmpty(columnName)) {
							set(
								participantVO,
								groupManagerData,
								companionData,
								portalData,
								programmeBookingParameters,
								hotelBookingParameter,
								paymentVO,
								badgeVO,
								fullCashPaymentDescription,
								columnIdx, 
								columnName, 
								tableRow, 
								tableCell
							);
						}
					}
					
					// This will create a new GroupManager in case it does not exist.
					// If successful, the groupManagerPK will be set to the group manager's ParticipantVO.
					Long groupManagerPK = handleGroupManager(groupManagerData, participantVO, programmeBookingParameters);
					
					// Looks up the accompanied participant by its syncID.
					// If successful, the accompaniedPK will be set to the participant's ParticipantVO.
					handleCompanion(companionData, participantVO, programmeBookingParameters);

					// resolve the portal by ID and/or mnemonic
					handlePortal(portalData, participantVO);

					// Special handling needed:

					// set default type, if none given.
					if (participantVO.getParticipantTypeId() == null) {
						participantVO.setParticipantTypePK(defaultParticipantTypePK);
					}

					// in case amount is null we expect that there is no payment
					if (paymentVO.getAmount() == null) {
						paymentVO = null;
					}
					else {
						// currency? => default currency of default price category
						if (paymentVO.getCurrency() == null) {
							// The fallback currency comes from the event's programme price
							// defaults.
							String currency = eventVO.getProgPriceDefaultsVO().getCurrency();
							paymentVO.setCurrency(currency);
						}
					}

					String strFullCashPaymentDescription = fullCashPaymentDescription.toString();
					if (strFullCashPaymentDescription.length() == 0) {
						strFullCashPaymentDescription = null;
					}

					// Built from the participant after all columns were applied, so the checked
					// email, names and city are the imported values.
					List<SQLParameter> duplicateSqlParameterList = initDuplicateSearch(participantVO);

					// import only the collected bookings
					List<Object> bookingParameters = CollectionsHelper.createArrayList(programmeBookingParameters.size() + 1);
					bookingParameters.addAll(programmeBookingParameters);
					if (
						(hotelBookingParameter.getHotelOfferingPK() != null || hotelBookingParameter.getHotelOfferingReferenceCode() != null) &&
						hotelBookingParameter.getArrival() != null &&
						hotelBookingParameter.getDeparture() != null
					) {
						bookingParameters.add(hotelBookingParameter);
					}

					// New participants are created with bookings, payment, cash payment
					// description, badge ID and duplicate check; existing participants are only
					// updated and get the payment, while bookings, badge and duplicate check are
					// not applied.
					if (participantVO.getID() == null) {
						participantVO = LookupService.getParticipantMgr().importParticipant(
							participantVO,
							null,
							bookingParameters,
							paymentVO,
							strFullCashPaymentDescription,
							badgeVO.getBadgeID(),
							duplicateSqlParameterList
						);

						incCreateCount();
					}
					else {
						LookupService.getParticipantMgr().updateParticipant(participantVO);
						if (paymentVO != null) {
							// The payment needs the payer and event taken from the saved
							// participant before it can be created.
							paymentVO.setPayerPK(participantVO.getID());
							paymentVO.setEventPK(participantVO.getEventId());
							LookupService.getPaymentMgr().createPayment(paymentVO);
						}

						incUpdateCount();
					}
					
					// Done after saving because the new participant's ID must exist before the
					// accompanied participant can reference it as second person.
					if (participantVO.isCompanion() && companionData.isSecondPerson) {
						ParticipantVO accompaniedParticipantVO = LookupService.getParticipantMgr().getParticipantVO(participantVO.getCompanionOfId());
						accompaniedParticipantVO.setSecondPersonID(participantVO.getID());
						LookupService.getParticipantMgr().updateParticipant(accompaniedParticipantVO);
					}
					
					// If no group manager was found or created, because the group manager data matches
					// the imported participant, make the participant itself a GroupManager.
					// This happens after saving, so it is done at the last place.
					if (groupManagerPK == null && !groupManagerData.isEmpty() && groupManagerData.equals(participantVO)) {
						LookupService.getParticipantMgr().makeGroupManager(participantVO.getID());
					}
					
					
					System.out.println("Row "+rowNo+" imported successfully." );
				} // if not empty

				// Remove successfully imported row
				table.removeTableRow(tableRow);

				// rowIndex is not incremented, because the row has been removed

				if (callback != null) {
					callback.worked(1);
					// A cancel leaves the remaining rows in the table, so readAllRows becomes
					// false and the error file is written.
					if (callback.isCanceled()) {
						break;
					}
				}
			}
			catch (Exception e) {
				// Ignored duplicates are only logged: the row stays in the table, is not counted
				// as an error and the loop moves on to the next index.
				boolean isDuplicateException = e instanceof ParticipantDuplicateException;
				if (isDuplicateException && ignoreDuplicateException) {
					
					String logInfo = participantVO.getLastName();
					String email1 = participantVO.getCommunication().getEmail1();
					if(StringHelper.isNotEmpty(email1)) {
						logInfo = logInfo + ", email1=" + email1;
					}
					log.info("Ignoring DuplicateException for {}", logInfo);
					
					
					rowIndex++;
					
					continue;
				}

				e.printStackTrace();
				// if there was an error in 1 row, import next row
				log.error("row={}, col={}: {}", rowNo, columnIdx + 1, e);

				// Add the error information to the table row

				// 1. title: "Import error in column 1"
				// 2. description: e.getMessage() + details
				TableCell errorTableCell = new TableCell(ODType.SPREADSHEET);
				// The error cell goes into the first column after the mapped columns, and
				// duplicate details into the one after it, so the original cells of the row stay
				// untouched.
				tableRow.addCell(getColumnCount(), errorTableCell);

				if (isDuplicateException) {
					incDuplicateCount();
					errorTableCell.setValue(e.getMessage());
					
					// Put DuplicateException details into extra cell
					TableCell detailsTableCell = new TableCell(ODType.SPREADSHEET);
					detailsTableCell.setValue(((ParticipantDuplicateException)e).getDetails());
					tableRow.addCell(getColumnCount() + 1, detailsTableCell);
				}
				else {
					// A column index from the loop gives a 1-based column in the message, e.g.
					// columnIdx 4 named payType gives "Import error in column 5 (payType): ...";
					// -1 gives the generic message.
					boolean containsError = columnIdx >= 0 && columnIdx <= getColumnCount();
					
					if (containsError) {
						incErrorCount();
						String columnName = getColumnName(columnIdx);
						errorTableCell.setValue(
							"Import error in column "
								+ (columnIdx+1)
								+ " ("
								+ columnName
								+ "): "
								+ e.getMessage()
						);
					}
					else {
						incErrorCount();
						errorTableCell.setValue(
							"Import error: "
								+ e.getMessage()
						);
					}
				}
				// add error row to the error column list
				errorRowNums.add(rowNo);

				// The failed row stays in the table for the error file, so the index must step
				// past it.
				rowIndex++;
			}

		}

		// rowIndex equals the row count only when the loop ran to the end; stopping on maxErrors
		// or cancel leaves unread rows and counts as incomplete.
		boolean readAllRows = rowIndex == table.getTableRows().size();
		boolean errorOccured = !errorRowNums.isEmpty();
		if (errorOccured || !readAllRows) {
			// save error file and return false
			if (onlineClient) {
				String extension = FileHelper.getExtension(dataFile.getName());
				errorFile = File.createTempFile("participantImportError", "." + extension);
			}
			else {
				String dirName = dataFile.getParent();
				String dataFileName = dataFile.getName();
				int lastDot = dataFileName.lastIndexOf(".");
				String errorFileName = dataFileName.substring(0, lastDot) + ".errors.ods";
				errorFile = new File(dirName, errorFileName);
			}
			// The document still contains the header, failed rows with their error cells and any
			// unread rows, because successful rows were removed from its table.
			spreadsheetDocument.saveDocumentData(errorFile);

			return false;
		}

		return true;
	}

	
	/**
	 * Builds the value of one custom field column; the returned object always carries the field's
	 * primary key, and its value depends on the field type as shown in the switch.
	 */
	private ParticipantCustomFieldValue getParticipantCustomFieldValue(TableCell tableCell,
		String fieldName) throws I18NMessageException, ParseException
	{
		ParticipantCustomFieldValue customFieldValue = null;
		
		// The key is the full header including "cf."; an unknown header fails the row with the
		// message in the else branch at the end.
		ParticipantCustomField customField = cfColumnHeader2cfMap.get(fieldName);
		if (customField != null) {
			Long customFieldPK = customField.getID();
			customFieldValue = new ParticipantCustomFieldValue();
			customFieldValue.setCustomFieldPK(customFieldPK);
			
			switch (customField.getCustomFieldType()) {
				
				// Types that use single values from TableCell.getValue()
			case SLT: // single line text
			case MLT: // multiline text
			case NUM: // number
			case BST: // boolean value as toggle button
			case BSW: // boolean value as toggle button with yes/no texts
			case DAT: // date
			case DTM: // date time
			{
				// Text, number, boolean and date types take the raw cell value and let setValue
				// convert it according to the field type.
				Object value = null;
				if (tableCell != null) {
					value = tableCell.getValue();
				}
				customFieldValue.setValue(value, customField.getCustomFieldType());
				break;
			}

				// Types that use a single values from TableCell.getValueAsString()
			case COM: // combo box, only one thing can be selected
			case RAD: // radio box, only one thing can be selected
			{
				// Combo and radio fields take the trimmed label; a label without a matching list
				// value fails the row, while an empty cell leaves the value unset.
				String value = null;
				if (tableCell != null) {
					value = tableCell.getValueAsString();
					value = StringHelper.trim(value);
				}
				if (value != null) {
					CustomFieldListValue customFieldListValue = findCustomFieldListValue(customField, value);
					
					if (customFieldListValue != null) {
						customFieldValue.setValue(customFieldListValue.getValue());
					}
					else {
						throw new ErrorMessageException("Value '" + tableCell.getValue() + "' for field '" + fieldName + "' could not be imported, because there is no matching value for '" + value + "'.");
					}
				}
				break;
			}

				// Types that use multiple values from TableCell.getValueAsString()
			case LIS: // list, multiple things can be selected
			case CHK: // checkbox, multiple things can be checked
			{
				// The text is split by the separator, which String.split treats as a regular
				// expression; with the default " ", "Red Blue" gives the labels Red and Blue, and
				// a null separator keeps the whole text as one label.
				String value = tableCell.getValueAsString();
				if (value != null) {
					List<String> stringValueList;
					if (customFieldListValueSeparator != null) {
						stringValueList = Arrays.asList(value.split(customFieldListValueSeparator));
					}
					else {
						stringValueList = CollectionsHelper.createArrayList(value);
					}
					List<String> customFieldListValueList = new ArrayList<>(stringValueList.size());
					// Every label must match a list value; one unknown label fails the whole cell,
					// so no partial selection is stored.
					for (String stringValue : stringValueList) {
						stringValue = stringValue.trim();
						CustomFieldListValue customFieldListValue = findCustomFieldListValue(customField, stringValue);

						if (customFieldListValue == null) {
							throw new ErrorMessageException("Value '" + tableCell.getValue() + "' for field '" + fieldName + "' could not be imported because there is no matching value for '"
									+ stringValue
									+ "'. Note: custom fields of type 'List' and 'Checkbox' expect zero, one or more of the value's labels, separated by space.");
						}
						customFieldListValueList.add(customFieldListValue.getValue());
					}
					customFieldValue.setValue(customFieldListValueList);
				}
				break;
			}
				
			// Other field types produce a value object that holds only the custom field key.
			default:
				break;
			}
		}
		else {
			throw new ErrorMessageException("The Event does not have a Custom Field with name '"+fieldName+".");
		}
		return customFieldValue;
	}


	/**
	 * Legt fest, ob Dubletten bzgl. E-Mail ueberprueft werden sollen.
	 */
	public boolean isCheckDuplicateEmail() {
		return checkDuplicateEmail;
	}

	public void setCheckDuplicateEmail(boolean checkDuplicateEmail) {
		this.checkDuplicateEmail = checkDuplicateEmail;
	}

	
	/**
	 * Legt fest, ob Dubletten bzgl. Vorname ueberprueft werden sollen.
	 */
	public boolean isCheckDuplicateFirstName() {
		return checkDuplicateFirstName;
	}

	public void setCheckDuplicateFirstName(boolean checkDuplicateFirstName) {
		this.checkDuplicateFirstName = checkDuplicateFirstName;
	}


	/**
	 * Legt fest, ob Dubletten bzgl. Nachname ueberprueft werden sollen.
	 */
	public boolean isCheckDuplicateLastName() {
		return checkDuplicateLastName;
	}

	public void setCheckDuplicateLastName(boolean checkDuplicateLastName) {
		this.checkDuplicateLastName = checkDuplicateLastName;
	}


	/**
	 * Legt fest, ob Dubletten bzgl. Stadt der Primaer-Adresse ueberprueft werden sollen.
	 */
	public boolean isCheckDuplicateMainCity() {
		return checkDuplicateMainCity;
	}

	public void setCheckDuplicateMainCity(boolean checkDuplicateMainCity) {
		this.checkDuplicateMainCity = checkDuplicateMainCity;
	}


	/**
	 * Defines the separator between labels of ListValues. Set <code>null</code> to import only one String at a time.
	 *
	 * @return Returns the separator, may be <code>null</code>.
	 */
	public String getCustomFieldListValueSeparator() {
		return customFieldListValueSeparator;
	}

	public void setCustomFieldListValueSeparator(String customFieldListValueSeparator) {
		this.customFieldListValueSeparator = customFieldListValueSeparator;
	}


	/**
	 * Lazily builds one map from every name of every participant type of the event to its key;
	 * lookup is exact and case-sensitive, and a name used by two types maps to the type put last.
	 */
	public Long getParticipantTypePK(String participantTypeName) throws AuthorizationException {
		if (participantTypeName2PKMap == null) {
			participantTypeName2PKMap = new HashMap<>();

			List<ParticipantType> participantTypes = LookupService.getParticipantTypeMgr().readByEvent(eventPK);

			// build map translating names into primary keys
			for (ParticipantType participantTypeVO : participantTypes) {
				Long participantTypePK = participantTypeVO.getId();
				List<String> names = participantTypeVO.getName().getNames();
				for (String name : names) {
					participantTypeName2PKMap.put(name, participantTypePK);
				}
			}
		}
		
		Long participantTypePK = participantTypeName2PKMap.get(participantTypeName);
		return participantTypePK;
	}


	public boolean isIgnoreDuplicateException() {
		return ignoreDuplicateException;
	}


	public void setIgnoreDuplicateException(boolean ignoreDuplicateException) {
		this.ignoreDuplicateException = ignoreDuplicateException;
	}
	
	
	/**
	 * Holds the raw portal ID and mnemonic of one row until handlePortal resolves them.
	 */
	static class PortalData {
		/**
		 * Portal-ID as String to circumvent parsing errors. May contain the ID of an existing Portal. 
		 */
		String id;
		/**
		 * Portal-Mnemonic. If non-null, contains the expected mnemonic of the Portal
		 */
		String mnemonic;
		
		/**
		 * True when both the ID and the mnemonic are null or empty, which makes handlePortal leave
		 * the participant's portal unchanged.
		 */
		boolean isEmpty() {
			if (StringHelper.isEmpty(id) && StringHelper.isEmpty(mnemonic)) { 
				return true;
			}
			return false;
		}
	}
	
	
	/**
	 * Holds the group manager identification of one row; null fields mean the column was absent or
	 * empty.
	 */
	static class GroupManagerData {
		String lastName;
		String email1;
		
		boolean isEmpty() {
			if (lastName == null && email1 == null) {
				return true;
			}
			return false;
		}

		/**
		 * Overloads equals with a ParticipantVO argument; an unset field counts as matching, last
		 * name is compared case-sensitively and email ignoring case, so data with both fields null
		 * matches any participant.
		 */
		boolean equals(ParticipantVO participantVO) {
			// check that lastname matches (if it is set)
			// and that email1 matches (if it is set)
			//
			// This is useful e.g., when importing a set of employees and the respective administrators,
			// so the administrator is imported first and then the employees, referencing the administrator, 
			// hopefully by E-Mail
			if (lastName != null && !lastName.equals(participantVO.getLastName())
			 || email1 != null && !email1.toLowerCase().equalsIgnoreCase(participantVO.getCommunicationVO().getEmail1())) {
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Holds the accompanied participant's sync ID and the second-person flag of one row.
	 */
	static class CompanionData {
		String accompaniedSyncID;
		boolean isSecondPerson;
		
		boolean isEmpty() {
			if (accompaniedSyncID == null) {
				return true;
			}
			return false;
		}
		/**
		 * An unset sync ID counts as matching, otherwise the participant's sync ID must be equal.
		 */
		boolean equals(ParticipantVO participantVO) {
			
			// check that syncID matches (if it is set)
			return accompaniedSyncID != null ? accompaniedSyncID.equals(participantVO.getSyncId()) : true;
		}
	}
	
	
	
	/**
	 * Searches, in order, for an existing group manager, then for a participant outside any group
	 * to promote, and otherwise creates a new manager unless the data describes the current
	 * participant; the first hit is taken when a search finds several.
	 */
	private Long handleGroupManager(
		GroupManagerData groupManagerData, 
		ParticipantVO participantVO,
		List<ProgrammeBookingParameter> programmeBookingParameters
	) throws I18NMessageException {
		Long groupManagerPK = null;
		if (!groupManagerData.isEmpty()) {
			
			// check for existing group manager
			List<SQLParameter> sqlParameters = new ArrayList<>(3);
			// Last name is matched exactly, email fuzzily ignoring case, and only participants
			// already flagged as group managers qualify in this first search.
			SQLParameter isGroupManagerSQLParameter = ParticipantSearch.IS_GROUP_MANAGER.getSQLParameter(Boolean.TRUE, SQLOperator.EQUAL);
			sqlParameters.add(isGroupManagerSQLParameter);
			
			SQLParameter lastNameSQLParameter = null;
			if (groupManagerData.lastName != null) {
				lastNameSQLParameter = PersonSearch.LAST_NAME.getSQLParameter(groupManagerData.lastName, SQLOperator.EQUAL);
				sqlParameters.add(lastNameSQLParameter);
			}

			SQLParameter emailSQLParameter = null;
			if (groupManagerData.email1 != null) {
				emailSQLParameter = AbstractPersonSearch.EMAIL1.getSQLParameter(groupManagerData.email1, SQLOperator.FUZZY_IGNORE_CASE);
				sqlParameters.add(emailSQLParameter);
			}
			
			List<ParticipantInfo> participantSearchDataList = LookupService.getParticipantMgr().searchParticipant(eventPK, sqlParameters, getLanguage());
			
			// not: existing group manager
			if (participantSearchDataList == null || participantSearchDataList.isEmpty()) {
				// if that matches an existing participant who is no group member => make him a manager
				sqlParameters.clear();
				
				SQLParameter isGroupMemberSQLParameter = ParticipantSearch.IS_GROUP_MEMBER.getSQLParameter(Boolean.FALSE, SQLOperator.EQUAL);
				sqlParameters.add(isGroupMemberSQLParameter);
				
				if (groupManagerData.lastName != null) {
					sqlParameters.add(lastNameSQLParameter);
				}

				if (groupManagerData.email1 != null) {
					sqlParameters.add(emailSQLParameter);
				}
				
				participantSearchDataList = LookupService.getParticipantMgr().searchParticipant(eventPK, sqlParameters, getLanguage());
				if (participantSearchDataList != null && !participantSearchDataList.isEmpty()) {
					ParticipantInfo groupManagerSearchData = participantSearchDataList.get(0);
					groupManagerPK = groupManagerSearchData.getId();

					// make existing Normal -> GroupManager
					LookupService.getParticipantMgr().makeGroupManager(groupManagerPK);
				}
				else {
					// if groupManagerData is a different participant, like in the case of importing employees, 
					// create a new groupManager.
					// But be aware, the new groupManager data can be changed later when the groupManager itself is imported,
					// so be aware this, when building lookup conditions for the GroupManagerData 
					if (!groupManagerData.equals(participantVO)) {
	
						// create new groupManager
						ParticipantVO groupManagerVO = new ParticipantVO();
						groupManagerVO.setEventPK(eventPK);
						groupManagerVO.getCommunicationVO().setEmail1(groupManagerData.email1);
						if (groupManagerData.lastName != null) {
							groupManagerVO.setLastName(groupManagerData.lastName);
						}
						else {
							// Without a last name the email is used as the last name of the
							// created group manager.
							groupManagerVO.setLastName(groupManagerData.email1);
						}
						
						groupManagerVO.setParticipantTypePK(defaultGroupManagerTypePK);
						groupManagerVO.setGender(Gender.UNKNOWN);
						groupManagerVO.setParticipantStatePK(defaultParticipantStatePK);
						
						groupManagerVO = LookupService.getParticipantMgr().createParticipant(groupManagerVO, null);
						groupManagerPK = groupManagerVO.getID();
						
						// modify newly created Member -> GroupManager
						LookupService.getParticipantMgr().makeGroupManager(groupManagerPK);
					}
				}
			}
			else {
				// take the first existing GroupManager
				ParticipantInfo groupManagerSearchData = participantSearchDataList.get(0);
				groupManagerPK = groupManagerSearchData.getId();
			}
		}

		// With a group manager found or created, the participant is attached to it and every
		// programme booking of the row is invoiced to the manager.
		if (groupManagerPK != null) {
			// important: Group manager is now the parent
			participantVO.setGroupManagerPK(groupManagerPK);
			
			// Group manager takes all the cost
			for (ProgrammeBookingParameter pbp: programmeBookingParameters) {
				pbp.invoiceRecipientPK = groupManagerPK;
			}
		}
		return groupManagerPK;
	}
		
		
		
	/**
	 * Checks, whether the data contains an accompanied participant (found per given syncID), 
	 * whose companion the current importing participantVO is.
	 * Alters the given 
	 * - participantVO
	 * - programmeBookingParameters
	 */
	private void handleCompanion(
		CompanionData companionData, 
		ParticipantVO participantVO,
		List<ProgrammeBookingParameter> programmeBookingParameters
	) throws I18NMessageException {
		// Requires exactly one non-companion participant with the given sync ID; no match and
		// several matches both fail the row with an error.
		Long accompaniedPK = null;
		if (!companionData.isEmpty()) {

			List<SQLParameter> sqlParameters = CollectionsHelper.createArrayList(3);
			SQLParameter syncIdSQLParameter = AbstractPersonSearch.SYNC_ID.getSQLParameter(companionData.accompaniedSyncID, SQLOperator.EQUAL);
			sqlParameters.add(syncIdSQLParameter);
			
			// do not match companions, only accompanied
			SQLParameter isCompanionSQLParameter = ParticipantSearch.IS_COMPANION.getSQLParameter(Boolean.FALSE, SQLOperator.EQUAL);
			sqlParameters.add(isCompanionSQLParameter);

			List<ParticipantInfo> participantSearchDataList = LookupService.getParticipantMgr().searchParticipant(eventPK, sqlParameters, getLanguage());

			if (participantSearchDataList == null) {
				throw new ErrorMessageException("Es wurde kein Teilnehmer mit der syncID '"+companionData.accompaniedSyncID+"' gefunden (kein Suchergebnis).");
			}
			else if (participantSearchDataList.size() == 1) {
				ParticipantInfo accompaniedSearchData = participantSearchDataList.get(0);
				accompaniedPK = accompaniedSearchData.getId();
			}
			else if (participantSearchDataList.isEmpty()) {
				throw new ErrorMessageException("Es wurde kein Teilnehmer mit der syncID '"+companionData.accompaniedSyncID+"' gefunden.");
			}
			else if (participantSearchDataList.size() > 1) {
				throw new ErrorMessageException("Es wurde mehr als ein Teilnehmer mit der syncID '"+companionData.accompaniedSyncID+"' gefunden.");
			}
		}
		
		// The accompanied participant becomes the parent and the invoice recipient of all
		// programme bookings of the row, overriding any group manager set before.
		if (accompaniedPK != null) {
			// important: Accompanied person is the parent
			participantVO.setCompanionOfPK(accompaniedPK);
			
			// Accompanied person takes all the cost
			for (ProgrammeBookingParameter pbp: programmeBookingParameters) {
				pbp.invoiceRecipientPK = accompaniedPK;
			}
		}
	}
	
	
	/**
	 * The ID must be a number naming a portal of this event; the mnemonic is resolved
	 * case-insensitively among the event's portals; when both are given they must resolve to the
	 * same portal.
	 */
	private void handlePortal(PortalData portalData, ParticipantVO participantVO) throws ErrorMessageException {
		if (portalData.isEmpty()) {
			return;
		}
		
		Long portalPKById = null;
		
		if (StringHelper.isNotEmpty(portalData.id)) {
			// check if there is a Portal with the corresponding id (and then check other things)
			Long portalId = null;
			try {
				portalId = TypeHelper.toLong(portalData.id);
			}
			catch (ParseException e) {
				throw new ErrorMessageException("Die Portal-ID ist keine Zahl: '"+portalData.id+"'");
			}
			
			Portal portal = LookupService.getPortalMgr().read(portalId);
			if (portal == null) {
				throw new ErrorMessageException("Unbekanntes Portal in Spalte portalId: '"+portalData.id+"'");
			}

			// Check belonging
			checkPortalBelongsToEvent(portal);
			
			portalPKById = portal.getId();
		}
		
		
		Long portalPKByMnemonic = null;
		if (StringHelper.isNotEmpty(portalData.mnemonic)) {
			Portal portal = getPortalOfEventByMnemonic(portalData.mnemonic);
			if (portal == null) {
				throw new ErrorMessageException("Unbekanntes Portal in Spalte portalMnemonic: '"+portalData.mnemonic+"'");
			}
			
			portalPKByMnemonic = portal.getId();
		}

		
		// check if ID and mnemonic refer to the same Portal
		if (portalPKById != null && portalPKByMnemonic != null && !portalPKById.equals(portalPKByMnemonic)) {
			throw new ErrorMessageException("Die Spalten "+PORTAL_ID+" ('"+portalData.id+"') und "+PORTAL_MNEMONIC+" ('"+portalData.mnemonic+"') verweisen auf unterschiedliche Portale.");
		}


		
		// The portal found by ID wins; otherwise the one found by mnemonic is set.
		if (portalPKById != null) {
			participantVO.setPortalPK(portalPKById);
		}
		else {
			participantVO.setPortalPK(portalPKByMnemonic);
		}
	}
	

	/**
	 * Only portals whose event is the imported event are accepted, so an ID cannot attach a
	 * participant to a portal of another event.
	 */
	private void checkPortalBelongsToEvent(Portal portal) throws ErrorMessageException {
		// check, if the Portal's event is the event that is to be imported.
		if (!eventPK.equals(portal.getEventId())) {
			throw new ErrorMessageException("Das Portal '"+portal.getName()+"' ("+portal.getId()+") ist nicht Teil der Veranstaltung des Imports.");
		}
	}
	
	
	/**
	 * Portals of the event are read once into the map; e.g. mnemonic "EXPO" finds a portal stored
	 * as "Expo", and two mnemonics differing only in case keep only one entry.
	 */
	private Portal getPortalOfEventByMnemonic(String mnemonic) throws ErrorMessageException {
		if (portalMnemonic2PortalMap == null) {
			portalMnemonic2PortalMap = new HashMap<>();

			List<Portal> portals = LookupService.getPortalMgr().readByEvent(this.eventPK, null);
			for (Portal portal : portals) {
				portalMnemonic2PortalMap.put(portal.getMnemonic().toLowerCase(), portal);
			}
		}
		Portal portal = portalMnemonic2PortalMap.get(mnemonic.toLowerCase());
		
		return portal;
	}
	
	
	/**
	 * Builds duplicate search parameters from the enabled criteria and the participant's trimmed
	 * values; a criterion whose value is empty contributes nothing.
	 */
	private List<SQLParameter> initDuplicateSearch(ParticipantVO participantVO)
			throws InvalidValuesException {

		List<SQLParameter> duplicateSqlParameterList = null;

		if (checkDuplicateEmail || checkDuplicateFirstName || checkDuplicateLastName || checkDuplicateMainCity) {

			duplicateSqlParameterList = CollectionsHelper.createArrayList(8);

			if (checkDuplicateEmail) {
				String email = participantVO.getCommunicationVO().getEmail1();
				email = StringHelper.trim(email);
				if (email != null) {
					duplicateSqlParameterList.add(
							AbstractPersonSearch.EMAIL1.getSQLParameter(
									email,
									SQLOperator.FUZZY_IGNORE_CASE));
					// Example: with email and last name checks enabled and both values present,
					// the list holds four entries in this order: email fuzzy, email null, last
					// name fuzzy, last name null; with only email enabled it holds just the fuzzy
					// email entry.
					if (checkDuplicateFirstName || checkDuplicateLastName
							|| checkDuplicateMainCity) {
						// we have to disable this SQLParameter
						duplicateSqlParameterList.add(
								AbstractPersonSearch.EMAIL1.getSQLParameter(
										null, SQLOperator.EQUAL));
					}
				}
			}

			if (checkDuplicateFirstName) {
				String firstName = participantVO.getFirstName();
				firstName = StringHelper.trim(firstName);
				if (firstName != null) {
					duplicateSqlParameterList.add(
							PersonSearch.FIRST_NAME.getSQLParameter(firstName,
									SQLOperator.FUZZY_IGNORE_CASE));
					if (checkDuplicateEmail || checkDuplicateLastName
							|| checkDuplicateMainCity) {
						// we have to disable this SQLParameter
						duplicateSqlParameterList.add(
								PersonSearch.FIRST_NAME.getSQLParameter(null,
										SQLOperator.EQUAL));
					}
				}
			}

			if (checkDuplicateLastName) {
				String lastName = participantVO.getLastName();
				lastName = StringHelper.trim(lastName);
				if (lastName != null) {
					duplicateSqlParameterList.add(
							PersonSearch.LAST_NAME.getSQLParameter(lastName,
									SQLOperator.FUZZY_IGNORE_CASE));
					if (checkDuplicateEmail || checkDuplicateFirstName
							|| checkDuplicateMainCity) {
						// we have to disable this SQLParameter
						duplicateSqlParameterList.add(
								PersonSearch.LAST_NAME.getSQLParameter(null,
										SQLOperator.EQUAL));
					}
				}
			}

			if (checkDuplicateMainCity) {
				String mainCity = participantVO.getMainAddress().getCity();
				mainCity = StringHelper.trim(mainCity);
				if (mainCity != null) {
					duplicateSqlParameterList.add(
							AbstractPersonSearch.MAIN_CITY.getSQLParameter(
									mainCity,
									SQLOperator.FUZZY_IGNORE_CASE));
					if (checkDuplicateEmail || checkDuplicateFirstName
							|| checkDuplicateLastName) {
						// we have to disable this SQLParameter
						duplicateSqlParameterList.add(
								AbstractPersonSearch.MAIN_CITY.getSQLParameter(
										null, SQLOperator.EQUAL));
					}
				}
			}

		}

		// An empty list becomes null, e.g. when only the email check is enabled and the
		// participant has no email, so importParticipant gets null instead of an empty parameter
		// list.
		if (duplicateSqlParameterList != null
				&& duplicateSqlParameterList.isEmpty()) {

			duplicateSqlParameterList = null;
		}

		return duplicateSqlParameterList;
	}

}
