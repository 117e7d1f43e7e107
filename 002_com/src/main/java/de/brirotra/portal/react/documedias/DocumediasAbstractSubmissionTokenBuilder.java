/*
 * Builds an RS256-signed JWT that carries a portal user's profile, event and participant data for
 * abstract submission. The caller sets the profile, portal mnemonic, portal host, event and
 * optionally a participant through the setters, then calls buildToken. buildToken starts a fresh
 * JWT builder and adds the standard claims, the mandatory claims, the optional claims and the
 * registration flag, then signs. A missing mandatory value aborts with ErrorMessageException,
 * while null or blank optional values are simply left out of the token.
 */
package de.brirotra.portal.react.documedias;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.util.DateHelper;
import com.gallabex.util.exception.ErrorMessageException;

import java.security.interfaces.RSAPrivateKey;
import java.util.Date;
import java.util.Objects;

import org.apache.http.client.utils.URIBuilder;

/**
 * The builder field is replaced on each buildToken call, and every claim helper writes into it.
 * The helpers therefore only make sense while buildToken is running.
 */
public class DocumediasAbstractSubmissionTokenBuilder {

	/**
	 * The string constants below are the payload keys of the token, so changing one changes the
	 * key the receiver reads.
	 */
	private final static String BACK_URL = "backURL";
	private final static String PAYMENT_URL = "paymentURL";

	// personal data
	private final static String GENDER = "gender";
	private final static String DEGREE = "degree";
	private final static String NOBILITY = "nobility";
	private final static String ADMIN_TITLE = "adminTitle";
	private final static String FIRST_NAME = "firstName";
	private final static String MIDDLE_NAME = "middleName";
	private final static String NOBILITY_PREFIX = "nobilityPrefix";
	private final static String LAST_NAME = "lastName";
	private final static String MANDATE = "mandate";
	
	// communication data
	private final static String PHONE_1 = "phone1";
	private final static String MOBILE_1 = "mobile1";
	private final static String PHONE_2 = "phone2";
	private final static String MOBILE_2 = "mobile2";
	private final static String EMAIL_1 = "email1";
	private final static String EMAIL_2 = "email2";

	// organisation data
	private final static String ORGANISATION = "organisation";
	private final static String DEPARTMENT = "department";
	private final static String CITY = "city";
	private final static String COUNTRY_ID = "countryID";

	// event and participant data
	private final static String EVENT_ID = "eventID";
	private final static String PARTICIPANT_STATE_ID = "participantStateID";
	private final static String PARTICIPANT_TYPE = "participantType";
	private final static String REGISTERED = "registered";

	
	/**
	 * Value of the page query parameter that only getPaymentURL adds.
	 */
	private final static String DOCUMEDIAS_ABSTRACT_PAYMENT_PAGE = "DocumediasAbstractPaymentPage";


	/**
	 * Null until the first buildToken call; each call reassigns it with JWT.create().
	 */
	private JWTCreator.Builder builder;
	private Algorithm algorithm;

	/**
	 * Fixed audience claim, returned unchanged by getAudience.
	 */
	private final static String AUDIENCE = "documedias.com";
	

	/**
	 * A null key fails here with NullPointerException instead of later, during signing.
	 */
	public DocumediasAbstractSubmissionTokenBuilder(RSAPrivateKey rsaPrivateKey) {
		Objects.requireNonNull(rsaPrivateKey);
		
		// the token is only signed, so no public key is needed
		this.algorithm = Algorithm.RSA256(null, rsaPrivateKey);
	}

	
	/**
	 * Build the signed token for the abstract submission at Documedias.
	 */
	public String buildToken() throws ErrorMessageException {
		
		// create token
		builder = JWT.create();

		
		// JWT standard claims
		builder.withIssuer( getIssuer() );
		// The issuer and subject are resolved first, and both throw on missing input. Because
		// getSubject rejects a null profile, the later profile reads in the URL builders and the
		// field getters can rely on profile being set.
		builder.withSubject( getSubject() );
		builder.withAudience( getAudience() );
		// Expiration and issuedAt each create their own Date, so the two instants can differ by
		// the milliseconds between these calls.
		builder.withExpiresAt( getExpiration() );
		builder.withIssuedAt( getIssued() );
		

		// mandatory claims from received info
		addMandatoryClaim(BACK_URL, getBackURL());
		// Both URLs are derived from portalHost, portalMnemonic and the profile. Any exception
		// raised while building them surfaces as ErrorMessageException.
		addMandatoryClaim(PAYMENT_URL, getPaymentURL());
		// The gender key is mandatory, so a null or blank key aborts the whole build.
		addMandatoryClaim(GENDER, getGender());

		
		// optional claims from profile
		addOptionalClaim(DEGREE, getDegree());
		// Each profile value is trimmed first. Only non-blank values become claims, so the token
		// carries just the fields that have content.
		addOptionalClaim(NOBILITY, getNobility());
		addOptionalClaim(ADMIN_TITLE, getAdminTitle());
		addOptionalClaim(FIRST_NAME, getFirstName());
		addOptionalClaim(MIDDLE_NAME, getMiddleName());
		addOptionalClaim(NOBILITY_PREFIX, getNobilityPrefix());
		addOptionalClaim(LAST_NAME, getLastName());
		addOptionalClaim(MANDATE, getMandate());
		addOptionalClaim(PHONE_1, getPhone1());
		addOptionalClaim(MOBILE_1, getMobile1());
		addOptionalClaim(PHONE_2, getPhone2());
		addOptionalClaim(MOBILE_2, getMobile2());
		addOptionalClaim(EMAIL_1, getEmail1());
		addOptionalClaim(EMAIL_2, getEmail2());
		addOptionalClaim(ORGANISATION, getOrganisation());
		addOptionalClaim(DEPARTMENT, getDepartment());
		addOptionalClaim(CITY, getCity());
		addOptionalClaim(COUNTRY_ID, getCountryID());

		// optional claims from event and participant data
		addOptionalClaim(EVENT_ID, eventVO.getId());
		// Without a participant, no state or type claims are written, and addRegisteredClaim later
		// records false.
		if (participantCVO != null) {
			addOptionalClaim(PARTICIPANT_STATE_ID, participantCVO.getParticipantStateId());
			// The participant type is stored as text localized to the event's language, with the
			// addSymbol flag set to true.
			addOptionalClaim(PARTICIPANT_TYPE, participantCVO.getParticipantType().getString(eventVO.getLanguage(), /* addSymbol */true));
			if (participantCVO.hasRegistrationProgrammePoint()) {
				builder.withClaim(REGISTERED, Boolean.TRUE);
			}
		}
		// Always writes REGISTERED: true when the participant has a registration programme point,
		// and false otherwise, including when participantCVO is null.
		addRegisteredClaim();

		
		// Signs with the RSA private key and returns the compact token string.
		String token = builder.sign(algorithm);
		return token;
	}

	
	/**
	 * Trims the value before use. For example, "  Berlin " is written as "Berlin", while "   " or
	 * "" becomes null and the claim is left out.
	 */
	private void addOptionalClaim(final String claimName, final String claimValue) throws ErrorMessageException {
		Objects.requireNonNull(claimName);
		String cleanedClaimValue = claimValue;

		if (cleanedClaimValue != null) {
			cleanedClaimValue = cleanedClaimValue.trim();
			if (cleanedClaimValue.isEmpty()) {
				cleanedClaimValue = null;
			}
		}

		if (cleanedClaimValue != null) {
			builder.withClaim(claimName, cleanedClaimValue);
		}
	}
	
	
	/**
	 * The Long overload only skips null. There is no trimming, and 0 is written as-is.
	 */
	private void addOptionalClaim(final String claimName, final Long claimValue) {
		Objects.requireNonNull(claimName);

		if (claimValue != null) {
			builder.withClaim(claimName, claimValue);
		}
	}
	

	private void addRegisteredClaim() {
		// Only if a registration for the event exists, the participant is registered.
		if (participantCVO != null && participantCVO.hasRegistrationProgrammePoint()) {
			builder.withClaim(REGISTERED, Boolean.TRUE);
		}
		else {
			builder.withClaim(REGISTERED, Boolean.FALSE);
		}
	}
	

	/**
	 * Cleans the value the same way as addOptionalClaim, but a null or blank result throws an
	 * error that names the claim, for example for gender "   ".
	 */
	private void addMandatoryClaim(final String claimName, final String claimValue) throws ErrorMessageException {
		Objects.requireNonNull(claimName);
		String cleanedClaimValue = claimValue;

		if (cleanedClaimValue != null) {
			cleanedClaimValue = cleanedClaimValue.trim();
			if (cleanedClaimValue.isEmpty()) {
				cleanedClaimValue = null;
			}
		}

		if (cleanedClaimValue != null) {
			builder.withClaim(claimName, cleanedClaimValue);
		}
		else {
			throw new ErrorMessageException("The value for the claim '" + claimName + "' is mandatory.");
		}
	}


	
	/** ======================================= setter / getter =================================================================================== **/

	private Profile profile;

	/**
	 * The setters store values exactly as given. Nothing is validated until buildToken reads them.
	 */
	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}
	

	private String portalMnemonic;
	private String portalHost;
	
	public String getPortalMnemonic() {
		return portalMnemonic;
	}

	public void setPortalMnemonic(String portalMnemonic) {
		this.portalMnemonic = portalMnemonic;
	}

	public String getPortalHost() {
		return portalHost;
	}

	public void setPortalHost(String portalHost) {
		this.portalHost = portalHost;
	}

	
	private EventVO eventVO;
	
	public EventVO getEventVO() {
		return eventVO;
	}

	public void setEventVO(EventVO eventVO) {
		this.eventVO = eventVO;
	}
	
	
	private ParticipantCVO participantCVO;
	
	public ParticipantCVO getParticipantCVO() {
		return participantCVO;
	}

	public void setParticipantCVO(ParticipantCVO participantCVO) {
		this.participantCVO = participantCVO;
	}
	

	/**
	 * Trims portalMnemonic and writes the result back into the field, so the URL builders that run
	 * later also use the trimmed value. For example, " expo " becomes "expo", while "  " throws.
	 */
	private String getIssuer() throws ErrorMessageException {
		if (portalMnemonic != null) {
			portalMnemonic = portalMnemonic.trim();
			if (portalMnemonic.isEmpty()) {
				portalMnemonic = null;
			}
		}
		if (portalMnemonic == null) {
			throw new ErrorMessageException("The value of portalMnemonic is mandatory.");
		}
	
		return portalMnemonic;
	}
		
	
	/**
	 * For a profile with ID 123, the subject is the string "123". A null profile or a null ID
	 * throws before any claim that depends on the profile is read.
	 */
	private String getSubject() throws ErrorMessageException {
		// profile of logged in user, must exist and have an ID
		if (profile == null) {
			throw new ErrorMessageException("The value of profile is mandatory.");
		}
		if (profile.getID() == null) {
			throw new ErrorMessageException("The value of profile.getID() is mandatory.");
		}
		
		return String.valueOf(profile.getID());
	}
	

	private String getAudience() {
		return AUDIENCE;
	}
		
	
	private Date getExpiration() {
		Date nowDate = new Date();
		// The expiry is computed by DateHelper.addMinutes from the current time with a count of 1.
		return DateHelper.addMinutes(nowDate, 1);
	}
	
	
	private Date getIssued() {
		return new Date();
	}
	
	
	/**
	 * setPath replaces any path already present in portalHost with /portal/init. The mnemonic and
	 * profileCodev1 are appended as query parameters, which URIBuilder encodes.
	 */
	private String getBackURL() throws ErrorMessageException {
		try {
			URIBuilder uriBuilder = new URIBuilder(getPortalHost());
			uriBuilder.setPath( "/portal/init" );
			uriBuilder.addParameter("mnemonic", getPortalMnemonic());
			uriBuilder.addParameter("profileCodev1", getProfile().getVigenereCode());
			return uriBuilder.build().toString();
		}
		catch (Exception e) {
			// Wraps every failure in ErrorMessageException, including URISyntaxException from a
			// malformed host.
			throw new ErrorMessageException(e);
		}
	}
	
	
	/**
	 * Builds the same URL as getBackURL, plus the page parameter that selects the abstract payment
	 * page.
	 */
	private String getPaymentURL() throws ErrorMessageException {
		try {
			URIBuilder uriBuilder = new URIBuilder(getPortalHost());
			uriBuilder.setPath( "/portal/init" );
			uriBuilder.addParameter("mnemonic", getPortalMnemonic());
			uriBuilder.addParameter("profileCodev1", getProfile().getVigenereCode());
			uriBuilder.addParameter("page", DOCUMEDIAS_ABSTRACT_PAYMENT_PAGE );
			return uriBuilder.build().toString();
		}
		catch (Exception e) {
			throw new ErrorMessageException(e);
		}
	}
	
	
	/**
	 * The profile's gender is sent by its database key rather than as display text.
	 */
	private String getGender() {
		return profile.getGender().getDbKey();
	}
	
	
	private String getDegree() {
		return profile.getDegree();
	}
	
	
	private String getNobility() {
		return profile.getNobility();
	}
	
	
	private String getAdminTitle() {
		return profile.getAdminTitle();
	}
	
	
	private String getFirstName() {
		return profile.getFirstName();
	}
	
	
	private String getMiddleName() {
		return profile.getMiddleName();
	}
	

	private String getNobilityPrefix() {
		return profile.getNobilityPrefix();
	}
	
	
	private String getLastName() {
		return profile.getLastName();
	}
	
	
	private String getMandate() {
		return profile.getMandate();
	}
	
	
	/**
	 * This getter and the following communication getters read through profile.getCommunication().
	 */
	private String getPhone1() {
		return profile.getCommunication().getPhone1();
	}
	
	
	private String getMobile1() {
		return profile.getCommunication().getMobile1();
	}
	
	
	private String getPhone2() {
		return profile.getCommunication().getPhone2();
	}
	
	
	private String getMobile2() {
		return profile.getCommunication().getMobile2();
	}
	
	
	private String getEmail1() {
		return profile.getCommunication().getEmail1();
	}
	
	
	private String getEmail2() {
		return profile.getCommunication().getEmail2();
	}
	
	
	/**
	 * This getter and the following address getters read through profile.getMainAddress().
	 */
	private String getOrganisation() {
		return profile.getMainAddress().getOrganisation();
	}
	
	
	private String getDepartment() {
		return profile.getMainAddress().getDepartment();
	}
	
	
	private String getCity() {
		return profile.getMainAddress().getCity();
	}
	
	
	/**
	 * The country primary key is sent as the string claim countryID.
	 */
	private String getCountryID() {
		return profile.getMainAddress().getCountryPK();
	}
	

	
}
