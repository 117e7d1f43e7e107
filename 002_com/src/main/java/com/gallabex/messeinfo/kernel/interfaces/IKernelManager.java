package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.data.Statistics;
import com.gallabex.util.IVersion;
import com.gallabex.util.Licence;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.List;

/**
 * Methoden fuer den Kernel-Manager.
 *
 * Hier sind Methoden rund um Params versammelt!
 */
public interface IKernelManager {

	// Gueltiger Bereich der Server-ID
	public static final int MIN_SERVER_ID = 1;
	/**
	 * Inclusive bounds enforced by setServerID, so 0 and 100 are rejected.
	 */
	public static final int MAX_SERVER_ID = 99;

	/**
	 * The values form bit flags: 1 stands for value 1 and 2 for value 2, so
	 * ALL_VALUES_ARE_LOWER_ASCII (3) equals VALUE_1_IS_LOWER_ASCII | VALUE_2_IS_LOWER_ASCII. A
	 * result can be tested with & 1 or & 2.
	 */
	public static final int NO_VALUE_IS_LOWER_ASCII = 0;
	public static final int VALUE_1_IS_LOWER_ASCII = 1;
	public static final int VALUE_2_IS_LOWER_ASCII = 2;
	public static final int ALL_VALUES_ARE_LOWER_ASCII = 3;

	public void clearEntityManager();


	public String printCurrentUser();

	public void printMessage(String message);

	public void printErrorMessage(String message);

	public void printConnectionInfo();

	public Date getTime();

	/**
	 * Returns the time and date of the server as read from the DB therefore
	 * matching the current transaction.
	 *
	 * @return
	 */
	public Date getTimeFromDB();


	/**
	 * Returns the version number of the DB schema.
	 * @return the version number of the DB schema
	 */
	public int getDBSchemaVersion();

	/**
	 * Runs the DatabaseUpdateBean that runs all necessary database updates from the DBEXTRA schema.
	 * This is needed before importing new Masterdata from brirotra. Otherwise the DBEXTRA schema enum
	 * values will prevent the import.
	 */
	public void runDatabaseUpdateBean();


	/**
	 * Gets the name of the vigenere key #1 from database which depends on schema name
	 *
	 * @return the key (may be <b>null</b>)
	 */
	public String getVigenere1FromDB(long pk);

	/**
	 * Gets the name of the vigenere key #2 from database which depends on schema name
	 *
	 * @return the key (may be <b>null</b>)
	 */
	public String getVigenere2FromDB(long pk);


	public String getTimeAsString();

	/**
	 * Returns the current time and date as human-readable string.
	 *
	 * @param time
	 * @return
	 */
	public String formatTime(Date time);

	/**
	 * For output on a web page use getEncodedDisplayUser, which encodes '@', '<' and '>'.
	 */
	public String getUser();


	/**
	 * Gets the current user displayed on a webpage. Since this string is not
	 * allowed to contain '@', '<' and '>', they must be encoded.
	 *
	 * @return the user name of the current user.
	 */
	public String getEncodedDisplayUser();

	public List<String> getRoles();

	/**
	 * Asserts that the user has at least one application access role.
	 * @throws AuthorizationException if the user does not have any of the application access roles
	 *
	 */
	public void assertApplicationAccess() throws AuthorizationException;

	/**
	 * Values set through setServerID lie in the range MIN_SERVER_ID to MAX_SERVER_ID.
	 */
	public Integer getServerID();

	/**
	 * validates and sets ServerID
	 * @throws Exception if the given ServerID is not in valid range
	 */
	public void setServerID(Integer serverID) throws Exception;

	public ServerRole getServerRole();

	public Long getDefaultEventPK();

	/**
	 * @return The default language as ISO code
	 */
	public String getDefaultLanguage();


	/**
	 * Returns a list of all MasterDAta.Language iso codes, where the
	 * default language is in the first place of the list.
	 * This list gets sent to the client.
	 *
	 */
	public List<String> getDefaultLanguages();

	/**
	 * @return The default country as ISO code
	 */
	public String getDefaultCountry();

	/**
	 * @return The default currency as ISO code
	 */
	public String getDefaultCurrency();


	public Statistics getStatistics() throws ErrorMessageException;


	/**
	 * Updates the current licence.
	 *
	 * @param key	the Text representation of this new licence
	 * @throws AuthorizationException, ErrorMessageException
	 */
	public void updateLicenceKey( String key ) throws AuthorizationException, ErrorMessageException;

	/**
	 *
	 * @return the current Licence
	 */
	public Licence getCurrentLicence() throws ErrorMessageException;

	/**
	 * Creates one or more Soundex keys for the input value. First it converts accented characters to unaccented, e.g. "é" to "e",
	 * then it converts the resulting String to its Soundex code, eliminating all characters other than the 26 USA ASCII standard
	 * alphabetic characters, i.e. [a-z,A-Z].<br>
	 * If there are two parts of the input string, separated by a space or a comma, two Soundex keys will be computed, one for each part
	 * 
	 * @param value
	 * @return Returns the string that results from converting the input value to its Soundex code
	 */
	public String getSoundexKey(String value);
	
	
	/**
	 * Accepts a String that may contain accented characters and returns it with all its accented characters
	 * converted to unaccented ASCII characters.<br>
	 * 
	 * @param value
	 * @return the input String with its accents removed
	 */
	String getLowerAscii(String value);


	/**
	 * calculates the equality of two Strings
	 *
	 * @param value1
	 * 			String 1 to compare with String 2
	 * @param value2
	 * 			String 2 to compare with String 1
	 * @param startsWithThreshold
	 *			the minimum number of chars of one of the Strings s that are equal to the starting chars of the other,<br>
	 * 			e,g. {@code "prefix"} and {@code "prefix suffix"}<br>
	 * 			if amount of starting equal chars ≥ startsWithThreshold, the equality will be set to 90%
	 * @param containsLettersThreshold
	 *			Only if the two strings contain more than containsLettersThreshold "letters", differences will result in equalities less than 100%,<br>
	 *			i.e. "Ab", "Ac" and "A B" will ignore the difference between "b" and "c"
	 *
	 * @return the equality of two strings
	 *
	 *         it is expected that values start with upper case chars
	 */
	int getEquality(String value1, String value2, int startsWithThreshold, int containsLettersThreshold);

	/**
	 * calculates the equality of two Strings
	 *
	 * @param value1
	 * 			String 1 to compare with String 2
	 * @param value2
	 * 			String 2 to compare with String 1
	 * @param minEqualStartSize
	 *			the minimum number of chars of one of the Strings s that are equal to the starting chars of the other,<br>
	 * 			e,g. {@code "prefix"} and {@code "prefix suffix"}<br>
	 * 			if amount of starting equal chars ≥ minEqualStartSize, the equality will be set to 90%
	 *
	 * @return the equality of two strings
	 *
	 *         it is expected that values start with upper case chars
	 */
	int getEquality(String value1, String value2, int minEqualStartSize);


	/**
	 * The delivered List should contain one I18NString, that provides a text describing warnings referring to
	 * the given version of the client.
	 *
	 * The client version can be used to determine whether to show certain functions with the web services.
	 *
	 * @param clientVersion
	 * @return
	 */
	List<I18NString> getVersionWarnings( IVersion clientVersion );

	/**
	 * Same kind of warnings as the overload above, but with no client version to depend on.
	 */
	List<I18NString> getVersionWarnings();

	/**
	 * These versions are reported separately, so each can be checked on its own.
	 */
	IVersion getServerImplementationVersion();
	IVersion getServerInterfaceVersion();
	IVersion getServerEntityVersion();

	/**
	 * Can be refused with AuthorizationException.
	 */
	void clearServerCache() throws AuthorizationException;

	String getOnlineClientId() throws ErrorMessageException;

	String getJwtIssuer();

	/**
	 * @return the server's base URL
	 */
	String getBaseURL();

	/**
	 * @return the Web Service's URL depending on the server's base URL
	 * @throws ErrorMessageException
	 */
	String getWebServiceURL() throws ErrorMessageException;

	/**
	 * @return the OnlineForm's URL depending on the server's base URL
	 * @throws ErrorMessageException
	 */
	String getOnlineFormURL() throws ErrorMessageException;

	/**
	 * @return the Portal's URL depending on the server's base URL
	 * @throws ErrorMessageException
	 */
	String getPortalURL() throws ErrorMessageException;

	/**
	 * @return the EasyCheckoutServlet's URL depending on the server's base URL
	 * @throws ErrorMessageException
	 */
	String getEasyCheckoutServletURL() throws ErrorMessageException;

	/**
	 * @return the MollieServlet's URL depending on the server's base URL
	 * @throws ErrorMessageException
	 */
	String getMollieServletURL() throws ErrorMessageException;


	/**
	 *
 	 * @return
	 * 		the public RSA key being used for encryption in BASE64 encoded string
	 */
	String getPublicKey();

	/**
	 * @return
	 * 		the public RSA key
	 */
	RSAPublicKey getRSAPublicKey();

	/**
	 * Each RSA operation comes as a byte[] overload and a String overload. Decrypting with the
	 * public key only recovers data that was encrypted with the matching private key.
	 */
	byte[] encryptWithPublicKey(byte[] plainBytes) throws ErrorMessageException;
	String encryptWithPublicKey(String plainText) throws ErrorMessageException;

	byte[] decryptWithPublicKey(byte[] cryptedBytes) throws ErrorMessageException;
	String decryptWithPublicKey(String cryptedText) throws ErrorMessageException;

}
