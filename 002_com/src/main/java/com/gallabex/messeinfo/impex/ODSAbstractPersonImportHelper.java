/*
 * Loads a person import file as a spreadsheet and turns header-named columns into person data. The
 * document is loaded lazily by getSpreadsheetDocument: ODS is parsed directly, XLS_97 and XLSX are
 * first converted to ODS through the report manager, and a csv extension goes through
 * ImportHelper.csv2ods. getTable caches the first table, and initMaps reads that table's row 0 as
 * the header into index-to-name and name-to-index maps, rejecting any name that isValidColumnName
 * refuses. Subclasses implement importData and call one of the two set methods per cell, which
 * copy the cell value into either an AbstractPersonVO or an AbstractPerson by column name. The
 * count fields and the created-key list are shared state that importing code advances through the
 * inc and add methods and that callers read afterwards.
 */
package com.gallabex.messeinfo.impex;

import com.gallabex.messeinfo.contact.AbstractPerson;
import com.gallabex.messeinfo.contact.Address;
import com.gallabex.messeinfo.contact.Bank;
import com.gallabex.messeinfo.contact.Communication;
import com.gallabex.messeinfo.contact.data.AbstractPersonVO;
import com.gallabex.messeinfo.contact.data.AddressVO;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.report.od.IllegalRowRangeException;
import com.gallabex.report.od.SpreadsheetDocument;
import com.gallabex.report.od.Table;
import com.gallabex.report.od.TableCell;
import com.gallabex.report.od.TableRow;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.FileHelper;
import com.gallabex.util.StreamHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.AddressType;
import de.brirotra.finance.CreditCardType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jdom2.JDOMException;

/**
 * Common base for importing persons from spreadsheet files.
 */
public abstract class ODSAbstractPersonImportHelper {
	/**
	 * Column names with no entity property descriptor behind them; initColumnNameSet registers
	 * each one and the set methods match on it, with FIELD_LANGUAGE as a second header for the
	 * same language code as AbstractPerson.LANGUAGE_CODE.
	 */
	public static final String FIELD_LANGUAGE = "language";
	public static final String FIELD_CREDIT_CARD_NUMBER = "creditCardNumber";
	public static final String FIELD_CREDIT_CARD_CHECK_SUM = "creditCardCheckSum";
	public static final String FIELD_CREDIT_CARD_OWNER = "creditCardOwner";
	public static final String FIELD_CREDIT_CARD_EXPIRATION = "creditCardExpiration";
	public static final String FIELD_CREDIT_CARD_TYPE = "creditCardType";
	public static final String FIELD_CREDIT_CARD_ALIAS = "creditCardAlias";
	public static final String FIELD_CREDIT_CARD_ALIAS_TYPE = "creditCardAliasType";
	public static final String FIELD_CREDIT_CARD_ALIAS_EXPIRATION = "creditCardAliasExpiration";
	public static final String FIELD_CREDIT_CARD_ALIAS_MASKED_NUMBER = "creditCardAliasMaskedNumber";
	public static final String FIELD_CREDIT_CARD_ALIAS_ECI = "creditCardAliasECI";
	/**
	 * Unlike the other e-mail columns this one is not written to the communication data; the set
	 * methods store it through put under this same key.
	 */
	public static final String FIELD_MATCH_EMAIL = "matchEmail";


	/**
	 * Resolves language and country cell values to keys in the set methods; created once in the
	 * constructor.
	 */
	protected ImportHelper importHelper;

	/**
	 * Either the constructor argument or, when that is null, the default locale's language; only
	 * read through getLanguage here.
	 */
	private String language;

	/**
	 * Null until setCallback is called; protected so subclasses can reach it.
	 */
	protected ODSImportCallback callback;
	protected File dataFile;

	/**
	 * The counters start at zero and only grow through the inc methods; nothing in this class
	 * resets them.
	 */
	private int createCount = 0;
	/**
	 * Filled only by addCreatedPK, in call order.
	 */
	private List<Long> createdPKs = new ArrayList<Long>();
	private int updateCount = 0;
	private int duplicateCount = 0;
	private int errorCount = 0;
	/**
	 * Stays null unless a subclass assigns it; handed out by getErrorFile.
	 */
	protected File errorFile = null;

	/**
	 * Lazy caches: getSpreadsheetDocument fills the document, getTable fills the table, and
	 * neither is reloaded once set.
	 */
	protected SpreadsheetDocument spreadsheetDocument;
	protected Table table;
	/**
	 * Filled by initMaps; a null idx2NameMap is the sign that the header has not been read yet.
	 */
	protected int columnCount = 0;
	protected Map<Integer, String> idx2NameMap;
	protected Map<String, Integer> name2IdxMap;
	/**
	 * Cache for getLastCellNum, independent of the maps built by initMaps.
	 */
	protected Integer lastCellNumInteger;

	/**
	 * Registry of accepted column names, filled by initColumnNameSet and addColumnName and queried
	 * by existColumn.
	 */
	private Set<String> colNameSet = CollectionsHelper.createHashSet( 1000 );


	/**
	 * Only records the file here; nothing is opened or read until getSpreadsheetDocument is first
	 * called.
	 */
	protected ODSAbstractPersonImportHelper(String filename, String language) {
		this.dataFile = new File(filename);

		if (language == null) {
			this.language = Locale.getDefault().getLanguage();
		} else {
			this.language = language;
		}

		importHelper = new ImportHelper();

		// Runs during construction, so an override of initColumnNameSet in a subclass executes
		// before that subclass's own field initializers have run.
		initColumnNameSet();
	}

	public void setCallback(ODSImportCallback callback) {
		this.callback = callback;
	}


	public abstract boolean importData(int maxErrors) throws ErrorMessageException, IOException ;

	/**
	 * initMaps calls this for every non-empty trimmed header cell; a false result makes initMaps
	 * throw InvalidValuesException for that column.
	 */
	protected abstract boolean isValidColumnName(String colName);


	/**
	 * Registers 300 names: 40 fixed ones, then 65 per address block for four blocks; for example
	 * the second pass of the outer loop produces "adr2.city" and "adr2.street.line3".
	 */
	protected void initColumnNameSet() {
		addColumnName(AbstractPerson.PERSON_LINK.getProperty());
		addColumnName(AbstractPerson.SYNC_ID.getProperty());
		addColumnName(AbstractPerson.NOTE.getProperty());
		addColumnName(AbstractPerson.LANGUAGE_CODE.getProperty());
		addColumnName(ODSAbstractPersonImportHelper.FIELD_LANGUAGE);
		addColumnName(AbstractPerson.CUSTOMER_ACCOUNT_NUMBER.getProperty());
		addColumnName(AbstractPerson.TAX_ID.getProperty());
		addColumnName(AbstractPerson.VAT_ID.getProperty());
		addColumnName(Bank.BANK_OWNER.getProperty());
		addColumnName(Bank.BANK_NAME.getProperty());
		addColumnName(Bank.BANK_IDENTIFIER_CODE.getProperty());
		addColumnName(Bank.BANK_ACCOUNT_NUMBER.getProperty());
		addColumnName(Bank.IBAN.getProperty());
		addColumnName(Bank.BIC.getProperty());
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_NUMBER);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_CHECK_SUM);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_OWNER);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_EXPIRATION);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_TYPE);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_MASKED_NUMBER);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_EXPIRATION);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_TYPE);
		addColumnName(ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_ECI);
		addColumnName(Communication.PHONE1.getProperty());
		addColumnName(Communication.PHONE2.getProperty());
		addColumnName(Communication.PHONE3.getProperty());
		addColumnName(Communication.MOBILE1.getProperty());
		addColumnName(Communication.MOBILE2.getProperty());
		addColumnName(Communication.MOBILE3.getProperty());
		addColumnName(Communication.FAX1.getProperty());
		addColumnName(Communication.FAX2.getProperty());
		addColumnName(Communication.FAX3.getProperty());
		addColumnName(Communication.EMAIL1.getProperty());
		addColumnName(Communication.EMAIL2.getProperty());
		addColumnName(Communication.EMAIL3.getProperty());
		addColumnName(ODSAbstractPersonImportHelper.FIELD_MATCH_EMAIL);
		addColumnName(Communication.WWW.getProperty());

		addColumnName(AbstractPerson.MAIN_ADDRESS_NUMBER.getProperty());
		addColumnName(AbstractPerson.INVOICE_ADDRESS_NUMBER.getProperty());

		// Builds the prefixes "adr1." to "adr4."; the set methods read the number back through
		// ImportHelper.getAddressNumber and take the text after the first dot as the address field
		// name.
		for (int a=1; a <= 4; a++) {
			String preName = "adr" + a + ".";
			addColumnName(preName + "type");
			addColumnName(preName + "organisation");
			addColumnName(preName + "department");
			addColumnName(preName + "addressee");
			addColumnName(preName + "function");
			addColumnName(preName + "street");
			addColumnName(preName + "zip");
			addColumnName(preName + "city");
			addColumnName(preName + "state");
			addColumnName(preName + "country");
			addColumnName(preName + "label");

			// Only the six multi-line fields get line variants, numbered 1 to 9; type, zip, city,
			// state and country are single-valued.
			for (int l=1; l <=9; l++) {
				addColumnName(preName + "organisation.line" + l);
				addColumnName(preName + "department.line" + l);
				addColumnName(preName + "addressee.line" + l);
				addColumnName(preName + "function.line" + l);
				addColumnName(preName + "street.line" + l);
				addColumnName(preName + "label.line" + l);
			}
		}
	}



	/**
	 * Copies one cell into the value object according to colName and returns whether the name was
	 * recognised; a null cell or null colName, an unmatched non-address name, or an unknown field
	 * after an address prefix gives false, and any exception while converting is rethrown wrapped
	 * in ErrorMessageException.
	 */
	protected boolean set(AbstractPersonVO abstractPersonVO, int colIdx, String colName, TableRow row, TableCell cell)
	throws ErrorMessageException {
		// Starts as true, so every branch that matches a name only has to write the value; the
		// false cases are set explicitly below.
		boolean handled = true;

		try {
			// check for content
			if ((cell != null) && (colName != null)) {

				// person link
				if (AbstractPerson.PERSON_LINK.getProperty().equals(colName)) {
					// The cell is read as text and converted with TypeHelper.toLong, so numeric
					// and textual cells go through the same conversion.
					Long personLink = TypeHelper.toLong(cell.getValueAsString());
					abstractPersonVO.setPersonLink(personLink);
				}
				else if (AbstractPerson.SYNC_ID.getProperty().equals(colName)) {
					abstractPersonVO.setSyncId(cell.getValueAsString());
				}
				else if (AbstractPerson.NOTE.getProperty().equals(colName)) {
					abstractPersonVO.setNote(cell.getValueAsString());
				}
				else if (
						AbstractPerson.LANGUAGE_CODE.getProperty().equals(colName) ||
						ODSAbstractPersonImportHelper.FIELD_LANGUAGE.equals(colName)
						) {
					// The raw cell text is passed to importHelper.getLanguagePK and only its
					// result is stored as the language code.
					String languageValue = cell.getValueAsString();
					String languageCode = importHelper.getLanguagePK(languageValue);
					abstractPersonVO.setLanguageCode(languageCode);
				}
				else if (AbstractPerson.CUSTOMER_ACCOUNT_NUMBER.getProperty().equals(colName)) {
					// cut leading zeroes
					// e.g. 0012345
					String customerAccountNumber = cell.getValueAsString();
					// Zeros are stripped only while the text is longer than the property's maximum
					// length and starts with '0'; if that maximum were 5, "0012345" would lose two
					// zeros to become "12345", "0123" would stay untouched because it already
					// fits, and a value whose excess is not leading zeros stays longer than the
					// maximum.
					while (
							(customerAccountNumber != null) &&
							(customerAccountNumber.length() > AbstractPerson.CUSTOMER_ACCOUNT_NUMBER.getMaxLength()) &&
							(customerAccountNumber.charAt(0) == '0')
							) {
						customerAccountNumber = customerAccountNumber.substring(1);
					}
					abstractPersonVO.setCustomerAccountNumber(customerAccountNumber);
				}
				else if (AbstractPerson.TAX_ID.getProperty().equals(colName)) {
					abstractPersonVO.setTaxId(cell.getValueAsString());
				}
				else if (AbstractPerson.VAT_ID.getProperty().equals(colName)) {
					abstractPersonVO.setVatId(cell.getValueAsString());
				}
				else if (AbstractPerson.VAT_REGISTERED_COMPANY.getProperty().equals(colName)) {
					// Read with getValueAsBoolean rather than as text, unlike the neighbouring tax
					// fields.
					abstractPersonVO.setVatRegisteredCompany(cell.getValueAsBoolean());
				}

				// bank
				else if (Bank.BANK_OWNER.getProperty().equals(colName)) {
					// Bank columns write into the nested object returned by getBankVO, one
					// property per column.
					abstractPersonVO.getBankVO().setBankOwner(cell.getValueAsString());
				}
				else if (Bank.BANK_NAME.getProperty().equals(colName)) {
					abstractPersonVO.getBankVO().setBankName(cell.getValueAsString());
				}
				else if (Bank.BANK_IDENTIFIER_CODE.getProperty().equals(colName)) {
					abstractPersonVO.getBankVO().setBankIdentifierCode(cell.getValueAsString());
				}
				else if (Bank.BANK_ACCOUNT_NUMBER.getProperty().equals(colName)) {
					abstractPersonVO.getBankVO().setBankAccountNumber(cell.getValueAsString());
				}
				else if (Bank.IBAN.getProperty().equals(colName)) {
					abstractPersonVO.getBankVO().setIban(cell.getValueAsString());
				}
				else if (Bank.BIC.getProperty().equals(colName)) {
					abstractPersonVO.getBankVO().setBic(cell.getValueAsString());
				}

				// credit card
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_NUMBER.equals(colName)) {
					abstractPersonVO.getCreditCardVO().setNumber(cell.getValueAsString());
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_CHECK_SUM.equals(colName)) {
					abstractPersonVO.getCreditCardVO().setCheckSum(cell.getValueAsString());
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_OWNER.equals(colName)) {
					abstractPersonVO.getCreditCardVO().setOwner(cell.getValueAsString());
				}
				// handle expiration as date but in case of a Excel sheet (which can even convert
				// a date string to a date) fall back to a String
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_EXPIRATION.equals(colName)) {
					// A date read is tried first and any exception from it is swallowed; only when
					// no date results is the non-empty text stored instead, so an empty cell
					// leaves the expiration as it was.
					Date expirationDate = null;
					try {
						expirationDate = cell.getValueAsDate();
					}
					catch (Exception e) {
						// ignore, fall back parsing the date by taking the string representation
					}
					if (expirationDate != null) {
						abstractPersonVO.getCreditCardVO().setExpiration(expirationDate);
					} else {
						String strValue = cell.getValueAsString();
						if (strValue != null && strValue.length() > 0) {
							abstractPersonVO.getCreditCardVO().setExpiration(strValue);
						}
					}
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_TYPE.equals(colName)) {
					// The type text is converted through CreditCardType.fromString and the result
					// stored as given.
					CreditCardType cct = CreditCardType.fromString(cell.getValueAsString());
					abstractPersonVO.getCreditCardVO().setCreditCardType(cct);
				}

				// credit card alias
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS.equals(colName)) {
					abstractPersonVO.getCreditCardAliasVO().setAlias(cell.getValueAsString());
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_MASKED_NUMBER.equals(colName)) {
					abstractPersonVO.getCreditCardAliasVO().setMaskedNumber(cell.getValueAsString());
				}
				// handle expiration as date but in case of a Excel sheet (which can even convert
				// a date string to a date) fall back to a String
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_EXPIRATION.equals(colName)) {
					// Same date-then-text fallback as the card expiration, applied to the alias
					// object.
					Date expirationDate = null;
					try {
						expirationDate = cell.getValueAsDate();
					}
					catch (Exception e) {
						// ignore, fall back parsing the date by taking the string representation
					}
					if (expirationDate != null) {
						abstractPersonVO.getCreditCardAliasVO().setExpiration(expirationDate);
					} else {
						String strValue = cell.getValueAsString();
						if (strValue != null && strValue.length() > 0) {
							abstractPersonVO.getCreditCardAliasVO().setExpiration(strValue);
						}
					}
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_TYPE.equals(colName)) {
					CreditCardType cct = CreditCardType.fromString(cell.getValueAsString());
					abstractPersonVO.getCreditCardAliasVO().setCreditCardType(cct);
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_ECI.equals(colName)) {
					abstractPersonVO.getCreditCardAliasVO().setECI(cell.getValueAsString());
				}

				// communication
				else if (Communication.PHONE1.getProperty().equals(colName)) {
					// Phone, mobile, fax and e-mail columns are copied as plain text without
					// trimming or validation.
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setPhone1(s);
				}
				else if (Communication.PHONE2.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setPhone2(s);
				}
				else if (Communication.PHONE3.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setPhone3(s);
				}

				else if (Communication.MOBILE1.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setMobile1(s);
				}
				else if (Communication.MOBILE2.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setMobile2(s);
				}
				else if (Communication.MOBILE3.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setMobile3(s);
				}

				else if (Communication.FAX1.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setFax1(s);
				}
				else if (Communication.FAX2.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setFax2(s);
				}
				else if (Communication.FAX3.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					abstractPersonVO.getCommunicationVO().setFax3(s);
				}

				else if (Communication.EMAIL1.getProperty().equals(colName)) {
					abstractPersonVO.getCommunicationVO().setEmail1(cell.getValueAsString());
				}
				else if (Communication.EMAIL2.getProperty().equals(colName)) {
					abstractPersonVO.getCommunicationVO().setEmail2(cell.getValueAsString());
				}
				else if (Communication.EMAIL3.getProperty().equals(colName)) {
					abstractPersonVO.getCommunicationVO().setEmail3(cell.getValueAsString());
				}

				else if( ODSAbstractPersonImportHelper.FIELD_MATCH_EMAIL.equals(colName)) {
					// The trimmed value is stored only when non-empty, so a blank cell adds no
					// entry under FIELD_MATCH_EMAIL.
					String matchEmail = cell.getValueAsString();
					matchEmail = StringHelper.trim(matchEmail, true, true);
					if (StringHelper.isNotEmpty(matchEmail)) {
						abstractPersonVO.put( ODSAbstractPersonImportHelper.FIELD_MATCH_EMAIL, matchEmail);
					}
				}
				else if (Communication.WWW.getProperty().equals(colName)) {
					abstractPersonVO.getCommunicationVO().setWww(cell.getValueAsString());
				}

				else if (AbstractPerson.MAIN_ADDRESS_NUMBER.getProperty().equals(colName)) {
					// The empty check avoids calling getValueAsNumber on a blank cell; intValue
					// truncates, so a cell holding 2.7 gives address number 2.
					if (!cell.isEmpty()) {
						abstractPersonVO.setMainAddressNumber(cell.getValueAsNumber().intValue());
					}
				}
				else if (AbstractPerson.INVOICE_ADDRESS_NUMBER.getProperty().equals(colName)) {
					if (!cell.isEmpty()) {
						abstractPersonVO.setInvoiceAddressNumber(cell.getValueAsNumber().intValue());
					}
				}

				// address
				else {
					// Any name not matched above lands here; a null address number means the name
					// has no recognised address prefix and the cell counts as unhandled.
					Integer addrNo = ImportHelper.getAddressNumber(colName);
					if (addrNo != null) {
						// first we need the address fieldname
						int dotIndex = colName.indexOf('.') + 1;
						// For "adr2.street.line3" the first dot is at index 4, so the field name
						// starts at 5 and is "street.line3"; a name ending in that dot, such as
						// "adr1.", sets nothing yet leaves the result true.
						if (colName.length() > dotIndex) {
							AddressVO addressVO = abstractPersonVO.getAddressVO(addrNo);
							String addressFieldName = colName.substring(dotIndex);
							String value = cell.getValueAsString();

							// An empty type cell is skipped so an existing address type key is not
							// overwritten.
							if ("type".equals(addressFieldName)) {
								if (!cell.isEmpty()) {
									addressVO.setAddressTypeDbKey(value);
								}
							}

							else if ("organisation".equals(addressFieldName)) {
								// A plain column replaces the whole text, so when a row has both
								// the plain and the line columns the final value depends on the
								// order in which the caller applies them.
								addressVO.setOrganisation(value);
							}
							else if (addressFieldName.startsWith("organisation.line")) {
								// The digits after "organisation.line" select the line, and one is
								// subtracted for StringHelper.setLine: "organisation.line3" writes
								// line index 2 of the current text; a non-numeric suffix throws
								// NumberFormatException, which the outer catch wraps.
								String lineSuffix = addressFieldName.substring("organisation.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = addressVO.getOrganisation();
								target = StringHelper.setLine(target, lineNo - 1, value);
								addressVO.setOrganisation(target);
							}

							else if ("department".equals(addressFieldName)) {
								addressVO.setDepartment(value);
							}
							else if (addressFieldName.startsWith("department.line")) {
								String lineSuffix = addressFieldName.substring("department.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = addressVO.getDepartment();
								target = StringHelper.setLine(target, lineNo - 1, value);
								addressVO.setDepartment(target);
							}

							else if ("addressee".equals(addressFieldName)) {
								addressVO.setAddressee(value);
							}
							else if (addressFieldName.startsWith("addressee.line")) {
								String lineSuffix = addressFieldName.substring("addressee.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = addressVO.getAddressee();
								target = StringHelper.setLine(target, lineNo - 1, value);
								addressVO.setAddressee(target);
							}

							else if ("function".equals(addressFieldName)) {
								addressVO.setFunction(value);
							}
							else if (addressFieldName.startsWith("function.line")) {
								String lineSuffix = addressFieldName.substring("function.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = addressVO.getFunction();
								target = StringHelper.setLine(target, lineNo - 1, value);
								addressVO.setFunction(target);
							}

							else if ("street".equals(addressFieldName)) {
								addressVO.setStreet(value);
							}
							else if (addressFieldName.startsWith("street.line")) {
								String lineSuffix = addressFieldName.substring("street.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = addressVO.getStreet();
								target = StringHelper.setLine(target, lineNo - 1, value);
								addressVO.setStreet(target);
							}

							else if ("zip".equals(addressFieldName)) {
								addressVO.setZip(value);
							}

							else if ("city".equals(addressFieldName)) {
								addressVO.setCity(value);
							}

							else if ("state".equals(addressFieldName)) {
								addressVO.setState(value);
							}

							else if ("country".equals(addressFieldName)) {
								// Country text is resolved through importHelper.getCountryPK and
								// only that key is kept.
								String countryPK = importHelper.getCountryPK(value);
								addressVO.setCountryPK(countryPK);
							}

							else if ("label".equals(addressFieldName)) {
								addressVO.setLabel(value);
							}
							else if (addressFieldName.startsWith("label.line")) {
								String lineSuffix = addressFieldName.substring("label.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = addressVO.getLabel();
								target = StringHelper.setLine(target, lineNo - 1, value);
								addressVO.setLabel(target);
							}

							else {
								// The prefix was valid but the field name is none of the known
								// address fields.
								handled = false;
							}
						}
					}
					else {
						handled = false;
					}
				}
			}
			else {
				handled = false;
			}
		}
		catch (Exception e) {
			handled = false;
			throw new ErrorMessageException(e);
		}
		return handled;
	}


	/**
	 * Mirrors the value-object variant but writes to the entity's bank, credit card, alias,
	 * communication and address objects; it differs in the address branch, where the type is
	 * converted even for an empty cell and an unknown field name after a valid prefix still
	 * returns true.
	 */
	protected boolean set(AbstractPerson person, int colIdx, String colName, TableRow row, TableCell cell)
	throws ErrorMessageException {
		boolean handled = true;

		try {
			// check for content
			if ((cell != null) && (colName != null)) {

				// person link
				if (AbstractPerson.PERSON_LINK.getProperty().equals(colName)) {
					// Same text-then-TypeHelper.toLong conversion as in the value-object variant.
					Long personLink = TypeHelper.toLong(cell.getValueAsString());
					person.setPersonLink(personLink);
				}
				else if (AbstractPerson.SYNC_ID.getProperty().equals(colName)) {
					person.setSyncId(cell.getValueAsString());
				}
				else if (AbstractPerson.NOTE.getProperty().equals(colName)) {
					person.setNote(cell.getValueAsString());
				}
				else if (
						AbstractPerson.LANGUAGE_CODE.getProperty().equals(colName) ||
						ODSAbstractPersonImportHelper.FIELD_LANGUAGE.equals(colName)
						) {
					String languageValue = cell.getValueAsString();
					String languageCode = importHelper.getLanguagePK(languageValue);
					person.setLanguageCode(languageCode);
				}
				else if (AbstractPerson.CUSTOMER_ACCOUNT_NUMBER.getProperty().equals(colName)) {
					// cut leading zeroes
					// e.g. 0012345
					String customerAccountNumber = cell.getValueAsString();
					// Same leading-zero rule as the value-object variant: strip only while too
					// long and starting with '0'.
					while (
							(customerAccountNumber != null) &&
							(customerAccountNumber.length() > AbstractPerson.CUSTOMER_ACCOUNT_NUMBER.getMaxLength()) &&
							(customerAccountNumber.charAt(0) == '0')
							) {
						customerAccountNumber = customerAccountNumber.substring(1);
					}
					person.setCustomerAccountNumber(customerAccountNumber);
				}

				// tax
				else if (AbstractPerson.TAX_ID.getProperty().equals(colName)) {
					person.setTaxId(cell.getValueAsString());
				}
				else if (AbstractPerson.VAT_ID.getProperty().equals(colName)) {
					person.setVatId(cell.getValueAsString());
				}
				else if (AbstractPerson.VAT_REGISTERED_COMPANY.getProperty().equals(colName)) {
					person.setVatRegisteredCompany(cell.getValueAsBoolean());
				}


				// bank
				else if (Bank.BANK_OWNER.getProperty().equals(colName)) {
					person.getBank().setBankOwner(cell.getValueAsString());
				}
				else if (Bank.BANK_NAME.getProperty().equals(colName)) {
					person.getBank().setBankName(cell.getValueAsString());
				}
				else if (Bank.BANK_IDENTIFIER_CODE.getProperty().equals(colName)) {
					person.getBank().setBankIdentifierCode(cell.getValueAsString());
				}
				else if (Bank.BANK_ACCOUNT_NUMBER.getProperty().equals(colName)) {
					person.getBank().setBankAccountNumber(cell.getValueAsString());
				}
				else if (Bank.IBAN.getProperty().equals(colName)) {
					person.getBank().setIban(cell.getValueAsString());
				}
				else if (Bank.BIC.getProperty().equals(colName)) {
					person.getBank().setBic(cell.getValueAsString());
				}

				// credit card
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_NUMBER.equals(colName)) {
					person.getCreditCard().setNumber(cell.getValueAsString());
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_CHECK_SUM.equals(colName)) {
					person.getCreditCard().setCheckSum(cell.getValueAsString());
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_OWNER.equals(colName)) {
					person.getCreditCard().setOwner(cell.getValueAsString());
				}
				// handle expiration as date but in case of a Excel sheet (which can even convert
				// a date string to a date) fall back to a String
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_EXPIRATION.equals(colName)) {
					// Same date-then-text fallback as in the value-object variant; the swallowed
					// exception means a bad date cell ends up as its string form.
					Date expirationDate = null;
					try {
						expirationDate = cell.getValueAsDate();
					}
					catch (Exception e) {
						// ignore, fall back parsing the date by taking the string representation
					}
					if (expirationDate != null) {
						person.getCreditCard().setExpiration(expirationDate);
					} else {
						String strValue = cell.getValueAsString();
						if (strValue != null && strValue.length() > 0) {
							person.getCreditCard().setExpiration(strValue);
						}
					}
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_TYPE.equals(colName)) {
					CreditCardType cct = CreditCardType.fromString(cell.getValueAsString());
					person.getCreditCard().setCreditCardType(cct);
				}

				// credit card alias
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS.equals(colName)) {
					person.getCreditCardAlias().setAlias(cell.getValueAsString());
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_MASKED_NUMBER.equals(colName)) {
					person.getCreditCardAlias().setMaskedNumber(cell.getValueAsString());
				}
				// handle expiration as date but in case of a Excel sheet (which can even convert
				// a date string to a date) fall back to a String
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_EXPIRATION.equals(colName)) {
					Date expirationDate = null;
					try {
						expirationDate = cell.getValueAsDate();
					}
					catch (Exception e) {
						// ignore, fall back parsing the date by taking the string representation
					}
					if (expirationDate != null) {
						person.getCreditCardAlias().setExpiration(expirationDate);
					} else {
						String strValue = cell.getValueAsString();
						if (strValue != null && strValue.length() > 0) {
							person.getCreditCardAlias().setExpiration(strValue);
						}
					}
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_TYPE.equals(colName)) {
					CreditCardType cct = CreditCardType.fromString(cell.getValueAsString());
					person.getCreditCardAlias().setCreditCardType(cct);
				}
				else if( ODSAbstractPersonImportHelper.FIELD_CREDIT_CARD_ALIAS_ECI.equals(colName)) {
					person.getCreditCardAlias().setECI(cell.getValueAsString());
				}

				// communication
				else if (Communication.PHONE1.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setPhone1(s);
				}
				else if (Communication.PHONE2.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setPhone2(s);
				}
				else if (Communication.PHONE3.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setPhone3(s);
				}

				else if (Communication.MOBILE1.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setMobile1(s);
				}
				else if (Communication.MOBILE2.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setMobile2(s);
				}
				else if (Communication.MOBILE3.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setMobile3(s);
				}

				else if (Communication.FAX1.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setFax1(s);
				}
				else if (Communication.FAX2.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setFax2(s);
				}
				else if (Communication.FAX3.getProperty().equals(colName)) {
					String s = cell.getValueAsString();
					person.getCommunication().setFax3(s);
				}

				else if (Communication.EMAIL1.getProperty().equals(colName)) {
					person.getCommunication().setEmail1(cell.getValueAsString());
				}
				else if (Communication.EMAIL2.getProperty().equals(colName)) {
					person.getCommunication().setEmail2(cell.getValueAsString());
				}
				else if (Communication.EMAIL3.getProperty().equals(colName)) {
					person.getCommunication().setEmail3(cell.getValueAsString());
				}

				else if( ODSAbstractPersonImportHelper.FIELD_MATCH_EMAIL.equals(colName)) {
					// Trimmed and stored on the entity through put only when something remains
					// after trimming.
					String matchEmail = cell.getValueAsString();
					matchEmail = StringHelper.trim(matchEmail, true, true);
					if (StringHelper.isNotEmpty(matchEmail)) {
						person.put( ODSAbstractPersonImportHelper.FIELD_MATCH_EMAIL, matchEmail);
					}
				}
				else if (Communication.WWW.getProperty().equals(colName)) {
					person.getCommunication().setWww(cell.getValueAsString());
				}

				else if (AbstractPerson.MAIN_ADDRESS_NUMBER.getProperty().equals(colName)) {
					// Blank cells are skipped before getValueAsNumber is called; the number is
					// truncated by intValue.
					if (!cell.isEmpty()) {
						person.setMainAddressNumber(cell.getValueAsNumber().intValue());
					}
				}
				else if (AbstractPerson.INVOICE_ADDRESS_NUMBER.getProperty().equals(colName)) {
					if (!cell.isEmpty()) {
						person.setInvoiceAddressNumber(cell.getValueAsNumber().intValue());
					}
				}
				// address
				else {
					Integer addrNo = ImportHelper.getAddressNumber(colName);
					if (addrNo != null) {
						// first we need the address fieldname
						int dotIndex = colName.indexOf('.') + 1;
						if (colName.length() > dotIndex) {
							// The address number decoded from the prefix selects which of the
							// entity's addresses receives the value.
							Address address = person.getAddress(addrNo);
							String addressFieldName = colName.substring(dotIndex);
							String value = cell.getValueAsString();

							if ("type".equals(addressFieldName)) {
								// Unlike the value-object variant there is no empty-cell check, so
								// the text is always passed to AddressType.valueOfDbKey and its
								// result replaces the current type.
								AddressType addressType = AddressType.valueOfDbKey(value);
								address.setAddressType(addressType);
							}

							else if ("organisation".equals(addressFieldName)) {
								address.setOrganisation(value);
							}
							else if (addressFieldName.startsWith("organisation.line")) {
								// Line suffix handling matches the value-object variant:
								// "function.line1" writes line index 0 of the current text.
								String lineSuffix = addressFieldName.substring("organisation.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = address.getOrganisation();
								target = StringHelper.setLine(target, lineNo - 1, value);
								address.setOrganisation(target);
							}

							else if ("department".equals(addressFieldName)) {
								address.setDepartment(value);
							}
							else if (addressFieldName.startsWith("department.line")) {
								String lineSuffix = addressFieldName.substring("department.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = address.getDepartment();
								target = StringHelper.setLine(target, lineNo - 1, value);
								address.setDepartment(target);
							}

							else if ("addressee".equals(addressFieldName)) {
								address.setAddressee(value);
							}
							else if (addressFieldName.startsWith("addressee.line")) {
								String lineSuffix = addressFieldName.substring("addressee.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = address.getAddressee();
								target = StringHelper.setLine(target, lineNo - 1, value);
								address.setAddressee(target);
							}

							else if ("function".equals(addressFieldName)) {
								address.setFunction(value);
							}
							else if (addressFieldName.startsWith("function.line")) {
								String lineSuffix = addressFieldName.substring("function.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = address.getFunction();
								target = StringHelper.setLine(target, lineNo - 1, value);
								address.setFunction(target);
							}


							else if ("street".equals(addressFieldName)) {
								address.setStreet(value);
							}
							else if (addressFieldName.startsWith("street.line")) {
								String lineSuffix = addressFieldName.substring("street.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = address.getStreet();
								target = StringHelper.setLine(target, lineNo - 1, value);
								address.setStreet(target);
							}

							else if ("zip".equals(addressFieldName)) {
								address.setZip(value);
							}

							else if ("city".equals(addressFieldName)) {
								address.setCity(value);
							}

							else if ("state".equals(addressFieldName)) {
								address.setState(value);
							}

							else if ("country".equals(addressFieldName)) {
								// Country text is resolved to a key by importHelper.getCountryPK
								// before it is stored.
								String countryPK = importHelper.getCountryPK(value);
								address.setCountryPK(countryPK);
							}

							else if ("label".equals(addressFieldName)) {
								address.setLabel(value);
							}
							else if (addressFieldName.startsWith("label.line")) {
								String lineSuffix = addressFieldName.substring("label.line".length());
								int lineNo = Integer.parseInt(lineSuffix);
								String target = address.getLabel();
								target = StringHelper.setLine(target, lineNo - 1, value);
								address.setLabel(target);
							}
						}
					}
					else {
						handled = false;
					}
				}
			}
			else {
				handled = false;
			}
		}
		catch (Exception e) {
			handled = false;
			throw new ErrorMessageException(e);
		}
		return handled;
	}



	/**
	 * Subclasses can call this, typically while initColumnNameSet runs, to accept additional
	 * headers.
	 */
	protected void addColumnName(String name) {
		colNameSet.add(name);
	}

	/**
	 * Exact string match against the names registered so far.
	 */
	protected boolean existColumn(String colName) {
		return colNameSet.contains(colName);
	}


	public String getLanguage() {
		return language;
	}


	/**
	 * Loads the file once and caches the result; the format comes from
	 * DocumentFormat.fromExtension, and a file that is neither ODS, XLS_97 nor XLSX is accepted
	 * only when its extension is csv, ignoring case.
	 */
	protected SpreadsheetDocument getSpreadsheetDocument() throws IOException, JDOMException, IllegalRowRangeException, AuthorizationException {
		if (this.spreadsheetDocument == null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(this.dataFile);
				String fileName = this.dataFile.getName();
				String extension = FileHelper.getExtension(fileName);
				DocumentFormat documentFormat = DocumentFormat.fromExtension(extension);
				if (documentFormat == DocumentFormat.ODS) {
					this.spreadsheetDocument = new SpreadsheetDocument(fis, null, null);
				}
				else if ((documentFormat == DocumentFormat.XLS_97) || (documentFormat == DocumentFormat.XLSX)) {
					// convert to ODS
					byte[] xlsData = StreamHelper.getByteArray(fis);
					// The whole file is read into memory and converted to ODS bytes by the report
					// manager obtained from LookupService before it is parsed.
					byte[] odsData = LookupService.getReportMgr().convertDocument(documentFormat, DocumentFormat.ODS, xlsData);
					this.spreadsheetDocument = new SpreadsheetDocument(odsData, null, null);
				}
				else {
					if (extension.equalsIgnoreCase("csv")) {
						this.spreadsheetDocument = ImportHelper.csv2ods(fis);
					} else {
						// Unknown formats raise a RuntimeException, which the catch below turns
						// into IOException like every other failure.
						throw new RuntimeException("Invalid file format: " + fileName);
					}
				}
			}
			catch(Throwable e) {
				e.printStackTrace();
				throw new IOException(e);
			}
			finally {
				// The stream is closed whether loading succeeded or not; an IOException from close
				// itself propagates.
				if (fis != null) {
					fis.close();
				}
			}
		}
		return spreadsheetDocument;
	}

	/**
	 * Only the first table of the document is used, and it is cached after the first successful
	 * read.
	 */
	protected Table getTable() throws ErrorMessageException {
		if (this.table == null) {
			try {
				this.table = this.getSpreadsheetDocument().getSpreadsheetContent().getTable(0);
			}
			catch (IOException | JDOMException | IllegalRowRangeException e) {
				e.printStackTrace();
				throw new ErrorMessageException(e);
			}
		}
		return table;
	}

	/**
	 * Builds both maps once from row 0: columnCount counts every header cell including blanks,
	 * blank or whitespace-only names get no entry, and a header "adr1.city", "", "adr1.zip" gives
	 * columnCount 3 with entries for indexes 0 and 2 only.
	 */
	protected void initMaps() throws ErrorMessageException {
		if (this.idx2NameMap == null) {
			// Both maps are assigned before the header is scanned, so if a later cell throws, a
			// following call finds idx2NameMap set and returns without rescanning, keeping only
			// the entries made before the failing column.
			idx2NameMap = new HashMap<Integer, String>();
			name2IdxMap = new HashMap<String, Integer>();

			Table table = this.getTable();
			TableRow tableRow = table.getTableRow(0);
			List<TableCell> tableCells = tableRow.getTableCells();

			columnCount = tableCells.size();
			for (int i=0; i < tableCells.size(); i++) {
				TableCell cell = tableCells.get(i);
				if (cell != null) {
					String colName = cell.getValueAsString();
					if (StringHelper.isNotEmpty(colName)) {
						// The name is trimmed with ImportHelper.excelTrim and checked again,
						// because trimming can leave it empty.
						colName = ImportHelper.excelTrim(colName);
						if (colName.length() > 0) {
							if (isValidColumnName(colName)) {
								idx2NameMap.put(i, colName);
								// With a duplicated header name both indexes stay in idx2NameMap,
								// while name2IdxMap keeps the later index.
								name2IdxMap.put(colName, i);
							} else {
								// The column is reported 1-based, so the third header cell is
								// reported as column 3.
								throw new InvalidValuesException("Unbekannter Feldbezeichner in Spalte " + (i+1) + ": '" + colName + "'");
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Returns null for a blank header cell or for an index past the header.
	 */
	protected String getColumnName(int colIdx) throws ErrorMessageException {
		initMaps();
		return idx2NameMap.get(colIdx);
	}


	/**
	 * Returns null for a name not in the header; for a duplicated name it returns the last column
	 * with that name.
	 */
	protected Integer getColumnIndex(String colName) throws ErrorMessageException {
		initMaps();
		return name2IdxMap.get(colName);
	}


	/**
	 * Includes blank header cells, so it can exceed the number of mapped names.
	 */
	protected int getColumnCount() throws ErrorMessageException {
		initMaps();
		return columnCount;
	}

	/**
	 * Counts row 0's cells directly and caches the count; the narrowing to short wraps any count
	 * above 32767.
	 */
	protected short getLastCellNum() throws ErrorMessageException {
		if (lastCellNumInteger == null) {
			Table table = this.getTable();
			TableRow tableRow = table.getTableRow(0);
			lastCellNumInteger = tableRow.getTableCells().size();
		}
		return lastCellNumInteger.shortValue();
	}


	/**
	 * A null column index, as getColumnIndex gives for an absent header, yields null without
	 * touching the row.
	 */
	protected String getCellValuesAsString(TableRow tableRow, Integer colIndex) {
		String result = null;
		if (colIndex != null) {
			TableCell tableCell = tableRow.getTableCell(colIndex);
			result = tableCell.getValueAsString();
		}
		return result;
	}

	/**
	 * Null unless a subclass has assigned errorFile.
	 */
	public File getErrorFile() {
		return errorFile;
	}


	public int getCreateCount() {
		return createCount;
	}


	public void incCreateCount() {
		this.createCount++;
	}


	/**
	 * Returns the internal list itself, so changes made by the caller show up here and in later
	 * calls.
	 */
	public List<Long> getCreatedPKs() {
		return createdPKs;
	}

	/**
	 * Appends in call order; duplicates and null are kept as given.
	 */
	public void addCreatedPK(Long pk) {
		createdPKs.add(pk);
	}


	public int getUpdateCount() {
		return updateCount;
	}


	/**
	 * Each counter is advanced by one per call and only by its own inc method.
	 */
	public void incUpdateCount() {
		this.updateCount++;
	}


	public int getDuplicateCount() {
		return duplicateCount;
	}


	public void incDuplicateCount() {
		this.duplicateCount++;
	}


	public int getErrorCount() {
		return errorCount;
	}


	/**
	 * Counts whatever the importing code chooses to report as an error; nothing in this class
	 * increments it on its own.
	 */
	public void incErrorCount() {
		this.errorCount++;
	}


}
