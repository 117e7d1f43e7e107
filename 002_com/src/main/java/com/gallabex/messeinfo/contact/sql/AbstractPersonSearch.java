/*
 * Defines the searchable fields shared by persons and organisations as static SQLField constants,
 * grouped under field paths that form a small tree with both addresses under Person. The
 * constructor registers ID, sync ID, the coded field, the customer account number and both address
 * groups with put. The e-mail fields stay out until initEmailFields is called. A subclass
 * constructor body runs after this one, so its fields are put after these.
 */
package com.gallabex.messeinfo.contact.sql;

import com.gallabex.messeinfo.contact.AbstractPerson;
import com.gallabex.messeinfo.contact.Address;
import com.gallabex.messeinfo.contact.Communication;
import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.kernel.KernelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.AbstractSearch;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

/**
 * The fields that persons and organisations share: ID, sync ID, e-mail addresses and the main and
 * invoice address. The columns are those of the person query (alias ps).
 */
public abstract class AbstractPersonSearch extends AbstractSearch {

	private static final long serialVersionUID = 1L;

	// paths

	public static final SQLFieldPath PATH_GENERAL = new SQLFieldPath(KernelLabel.General);
	/**
	 * PATH_PERSON is the parent of both address paths, so the address fields sit under Person,
	 * while General and Accountancy are top-level paths.
	 */
	public static final SQLFieldPath PATH_PERSON = new SQLFieldPath(ContactLabel.Person);
	public static final SQLFieldPath PATH_MAIN_ADDRESS = new SQLFieldPath(PATH_PERSON, ContactLabel.MainAddress);
	public static final SQLFieldPath PATH_INV_ADDRESS = new SQLFieldPath(PATH_PERSON, ContactLabel.InvoiceAddress);
	public static final SQLFieldPath PATH_ACCOUNTANCY = new SQLFieldPath(ContactLabel.Accountancy);

	/**
	 * Each path is wrapped in a list because the field constructors take a list of paths.
	 */
	public static final List<SQLFieldPath> PATH_LIST_GENERAL = SQLFieldPath.buildList(PATH_GENERAL);
	public static final List<SQLFieldPath> PATH_LIST_PERSON = SQLFieldPath.buildList(PATH_PERSON);
	public static final List<SQLFieldPath> PATH_LIST_MAIN_ADDRESS = SQLFieldPath.buildList(PATH_MAIN_ADDRESS);
	public static final List<SQLFieldPath> PATH_LIST_INV_ADDRESS = SQLFieldPath.buildList(PATH_INV_ADDRESS);
	public static final List<SQLFieldPath> PATH_LIST_ACCOUNTANCY = SQLFieldPath.buildList(PATH_ACCOUNTANCY);

	// fields

	public static SQLField ID = new LongIDSQLField("id", "ps.ID", true, true, Person.ID, PATH_LIST_GENERAL);

	/**
	 * Only ID carries the ps alias; this and the other columns are named without it.
	 */
	public static SQLField SYNC_ID = new StringSQLField("syncId", "SYNC_ID", true, true, false, AbstractPerson.SYNC_ID, PATH_LIST_GENERAL);

	/**
	 * Built by VigenereCodeSQLField from the general path list alone; its column and terms come
	 * from that class.
	 */
	public static SQLField VIGENERE_CODE = new VigenereCodeSQLField(PATH_LIST_GENERAL);

	/**
	 * The only field on the Accountancy path.
	 */
	public static SQLField CUSTOMER_ACCOUNT_NUMBER = new StringSQLField("customerAccountNumber", "CUSTOMER_ACCOUNT_NUMBER",
		true, true, false, AbstractPerson.CUSTOMER_ACCOUNT_NUMBER, PATH_LIST_ACCOUNTANCY);

	/**
	 * Searches the three e-mail addresses at once; a person matches when one of them matches.
	 */
	public static SQLField EMAIL = new StringSQLField("email", new String[] { "EMAIL1", "EMAIL2", "EMAIL3" }, false, true, true,
		ContactLabel.email, PATH_LIST_PERSON);

	/**
	 * The single-slot fields let each address be searched and shown on its own, next to the
	 * combined EMAIL field.
	 */
	public static SQLField EMAIL1 = new StringSQLField("email1", "EMAIL1", true, true, true, Communication.EMAIL1, PATH_LIST_PERSON);
	public static SQLField EMAIL2 = new StringSQLField("email2", "EMAIL2", true, true, true, Communication.EMAIL2, PATH_LIST_PERSON);
	public static SQLField EMAIL3 = new StringSQLField("email3", "EMAIL3", true, true, true, Communication.EMAIL3, PATH_LIST_PERSON);

	/**
	 * The main and invoice fields share the Address metadata and differ only in key, column prefix
	 * and path; MainAddressLabelSQLField builds its label from the same prefixed columns.
	 */
	public static SQLField MAIN_ORGANISATION = new StringSQLField("mainOrganisation", "MAIN_ORGANISATION", true, true, true, Address.ORGANISATION, PATH_LIST_MAIN_ADDRESS);
	public static SQLField MAIN_STREET = new StringSQLField("mainStreet", "MAIN_STREET", true, true, true, Address.STREET, PATH_LIST_MAIN_ADDRESS);
	public static SQLField MAIN_ZIP = new StringSQLField("mainZip", "MAIN_ZIP", true, true, false, Address.ZIP, PATH_LIST_MAIN_ADDRESS);
	public static SQLField MAIN_CITY = new StringSQLField("mainCity", "MAIN_CITY", true, true, true, Address.CITY, PATH_LIST_MAIN_ADDRESS);
	public static SQLField MAIN_COUNTRY_NAME = new StringSQLField("mainCountryName", "MAIN_COUNTRY_NAME", true, true, true, Address.COUNTRY, PATH_LIST_MAIN_ADDRESS);

	public static SQLField INV_ORGANISATION = new StringSQLField("invOrganisation", "INV_ORGANISATION", true, true, true, Address.ORGANISATION, PATH_LIST_INV_ADDRESS);
	public static SQLField INV_STREET = new StringSQLField("invStreet", "INV_STREET", true, true, true, Address.STREET, PATH_LIST_INV_ADDRESS);
	public static SQLField INV_ZIP = new StringSQLField("invZip", "INV_ZIP", true, true, false, Address.ZIP, PATH_LIST_INV_ADDRESS);
	public static SQLField INV_CITY = new StringSQLField("invCity", "INV_CITY", true, true, true, Address.CITY, PATH_LIST_INV_ADDRESS);
	public static SQLField INV_COUNTRY_NAME = new StringSQLField("invCountryName", "INV_COUNTRY_NAME", true, true, true, Address.COUNTRY, PATH_LIST_INV_ADDRESS);


	/**
	 * Protected, so only subclasses construct it; the put calls below give the order in which the
	 * fields are registered.
	 */
	protected AbstractPersonSearch() {
		put(ID);
		put(SYNC_ID);
		put(VIGENERE_CODE);
		put(CUSTOMER_ACCOUNT_NUMBER);

		put(MAIN_ORGANISATION);
		put(MAIN_STREET);
		put(MAIN_ZIP);
		put(MAIN_CITY);
		put(MAIN_COUNTRY_NAME);

		put(INV_ORGANISATION);
		put(INV_STREET);
		put(INV_ZIP);
		put(INV_CITY);
		put(INV_COUNTRY_NAME);
	}


	/**
	 * Adds the e-mail fields. Subclasses call it once their own fields are in place, so the e-mail
	 * fields follow them.
	 */
	public void initEmailFields() {
		// Removing each field before putting it again registers it afresh at this point, after
		// whatever fields were put before the call, even when it was already there.
		remove(EMAIL);
		remove(EMAIL1);
		remove(EMAIL2);
		remove(EMAIL3);
		// EMAIL goes first, followed by the single slots 1 to 3.
		put(EMAIL);
		put(EMAIL1);
		put(EMAIL2);
		put(EMAIL3);
	}
}
