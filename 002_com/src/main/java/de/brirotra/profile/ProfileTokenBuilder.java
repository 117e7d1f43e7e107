package de.brirotra.profile;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeBookingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeOfferingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammePointCVOSettings;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.util.DateHelper;
import com.gallabex.util.MapHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.exception.ErrorMessageException;

import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Builder for creating JSON Web Tokens that transmit information about a profile and its participants.
 * <p>
 * Only a compact subset of the participant data is written into the token, because JWTs are meant to be compact.
 * <p>
 * The <em>subject</em> of this token is set to the ID of the profile.
 * <br>
 * The <em>issued</em> claim is set to the current timestamp.
 * <br>
 * The <em>expires</em> claim is set to a timestamp 5 minutes after the current timestamp.
 */
public class ProfileTokenBuilder {

	/**
	 * An JWT-Token has an expiration date.
	 * <br>Without expiration date an outflowing token could be used indefinitely.
	 * The shorter the period is, the safer it is.
	 */
	private static final int TOKEN_LIFETIME_MINUTES = 5;
	

	/** JSON tag for the nonce */
	public static final String NONCE = "nonce";

	/**
	 * The name claim is mandatory: a blank name makes buildToken throw.
	 */
	public static final String NAME_KEY = "name";

	/**
	 * The email claim is optional and is left out when blank.
	 */
	public static final String EMAIL_KEY = "email";
	
	/** JSON tag for the profile's participant list */
	public static final String PARTICIPANT_LIST_KEY = "participants";

	/**
	 * Keys of each participant record in the participants claim.
	 */
	public static final String EVENT_MNEMONIC_KEY = "mnemonic";
	public static final String PARTICIPANT_ID_KEY = "participantID";
	public static final String PARTICIPANT_TYPE_ID_KEY = "typeID";
	public static final String PARTICIPANT_TYPE_NAME_KEY = "typeName";
	
	/** JSON tag for the participant's booking list */
	public static final String BOOKING_LIST_KEY = "bookings";
	
	/** JSON tag for the programme booking's programme point */
	public static final String PROGRAMME_POINT_ID_KEY = "ppID";
	public static final String PROGRAMME_POINT_NAME_KEY = "ppName";
	
	/**
	 * Present only for bookings that have a work group.
	 */
	public static final String WORK_GROUP_ID_KEY = "wgID";
	
	// *****************************************************************************************
    // * FIELDS
    // *

	/** Algorithm object needed for creating the JWT-Token */
	private Algorithm algorithm;
	/** Information about a profile that is used to create its JWT token */
	private Profile profile;
	/**
	 * Written as the issuer claim.
	 */
	private String portalMnemonic;
	/**
	 * The audience claim is added only when this is not empty.
	 */
	private String audience;
	private String nonce;
	private List<ParticipantCVO> participantList;

	/** Builder used for building the JWT-Token */
	private JWTCreator.Builder jwtBuilder;
	/**
	 * Fallback language. buildParticipants overwrites it per participant, so afterwards it holds
	 * the last event's language.
	 */
	private String language = Locale.getDefault().getLanguage();

	/** Settings for loading the ParticipantCVOs whose data is needed for the profile token */
	public static final ParticipantCVOSettings PROFILE_TOKEN_PARTICIPANT_SETTINGS = new ParticipantCVOSettings();

	static {
		// The profile token needs the type's name
		PROFILE_TOKEN_PARTICIPANT_SETTINGS.withParticipantTypeName = true;

		// The profile token needs the event's mnemonic
		PROFILE_TOKEN_PARTICIPANT_SETTINGS.withEvent = true;
		
		
		// The booking settings must exist before the nested offering and point settings are
		// assigned below, or those chained assignments hit null.
		PROFILE_TOKEN_PARTICIPANT_SETTINGS.programmeBookingCVOSettings = new ProgrammeBookingCVOSettings();
		PROFILE_TOKEN_PARTICIPANT_SETTINGS.programmeBookingCVOSettings.withOpenAmount = true;
		//  The ProgrammeBookingCVOs are needed in order to be able to determine if a ProgrammePoint is already paid or not.
		PROFILE_TOKEN_PARTICIPANT_SETTINGS.programmeBookingCVOSettings.programmeOfferingCVOSettings = new ProgrammeOfferingCVOSettings();
		
		//  The ProgrammePointCVOs are needed in order to determine the name of a ProgrammePoint
		//  in the language of the event.
		PROFILE_TOKEN_PARTICIPANT_SETTINGS.programmeBookingCVOSettings.programmeOfferingCVOSettings.programmePointCVOSettings = new ProgrammePointCVOSettings();
	}
	

    // *****************************************************************************************
    // * CONSTRUCTORS
    // *

    /**
     * Creates a ProfileTokenBuilder instance that signs tokens with RSA256.
     *
     * @param rsaPrivateKey private RSA key for signing the JWT-Token
     */
    public ProfileTokenBuilder(RSAPrivateKey rsaPrivateKey) {
		// Fails at construction instead of at the first signing.
		Objects.requireNonNull(rsaPrivateKey);

    	// Only the private key is given, so this instance can sign tokens but not verify them.
    	algorithm = Algorithm.RSA256(null, rsaPrivateKey);
    }


    // *****************************************************************************************
    // * METHODS
    // *

	public String buildToken() throws ErrorMessageException {
		// A fresh builder per call keeps claims from an earlier token out of this one.
		jwtBuilder = JWT.create();
		jwtBuilder.withIssuer(getIssuer());
		// Requires a profile with an ID; otherwise this throws NullPointerException.
		jwtBuilder.withSubject(getSubject());
		
		if (StringHelper.isNotEmpty(audience)) {
			jwtBuilder.withAudience(audience);
		}

		addOptionalClaim(NONCE, getNonce());
		
		jwtBuilder.withExpiresAt(getExpiration());
		
		jwtBuilder.withIssuedAt(getIssued());

		// Throws before anything is signed when the profile name is null or blank.
		addMandatoryClaim(NAME_KEY, getName());
		addOptionalClaim(EMAIL_KEY, getEmail());
		// Always present, as an empty list when no participants are set.
		jwtBuilder.withClaim(PARTICIPANT_LIST_KEY, buildParticipants());

		String token = jwtBuilder.sign(algorithm);

		return token;
	}


	/**
	 * Trims the value; null or whitespace-only values add no claim.
	 */
	private void addOptionalClaim(String claim, String value) throws ErrorMessageException {
		Objects.requireNonNull(claim);

		if (value != null) {
			value = value.trim();
			if (value.isEmpty()) {
				value = null;
			}
		}

		if (value != null) {
			jwtBuilder.withClaim(claim, value);
		}
	}


	/**
	 * Trims the value and adds it, or throws ErrorMessageException when it is null or
	 * whitespace-only.
	 */
	private void addMandatoryClaim(String claim, String value) throws ErrorMessageException {
		Objects.requireNonNull(claim);
		
		if (value != null) {
			value = value.trim();
			if (value.isEmpty()) {
				value = null;
			}
		}

		if (value == null) {
			throw new ErrorMessageException("The value for the claim '" + claim + "' is mandatory.");
		}
		else {
			jwtBuilder.withClaim(claim, value);
		}
	}


	public Profile getProfile() {
		return profile;
	}


	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * Identifies the principal that issued the JWT.
	 */
	public String getPortalMnemonic() {
		return portalMnemonic;
	}


	public void setPortalMnemonic(String portalMnemonic) {
		this.portalMnemonic = portalMnemonic;
	}


	private String getIssuer() {
		return portalMnemonic;
	}


	/**
	 * Identifies the principal that is the subject of the JWT
	 */
	private String getSubject() {
		String id = profile.getID().toString();
		return id;
	}


	/**
	 * Identifies the recipients that the JWT is intended for.
	 */
	public String getAudience() {
		return audience;
	}


	public void setAudience(String audience) {
		this.audience = audience;
	}


	/**
	 * Value that is added to the token as nonce claim.
	 */
	public String getNonce() {
		return nonce;
	}


	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	
	/**
	 * In order to minimize the safety risk of ID Token it will only be valid for a few minutes.
	 * <br> - Identifies the expiration time on or after which the JWT MUST NOT be accepted for processing.
	 */
	private Date getExpiration() {
		// Issued at T gives expiry at T + 5 minutes. The issued timestamp is taken separately, so
		// the two can differ by a few milliseconds.
		Date now = new Date();
		Date expiration = DateHelper.addMinutes(now, TOKEN_LIFETIME_MINUTES);
		return expiration;
	}

	
	/**
	 *  - Identifies the time at which the JWT was issued
	 */
	private Date getIssued() {
		return new Date();
	}


	private String getName() {
		String name = profile.getName();
		return name;
	}
	
	private String getEmail() {
		// Requires the profile's communication data to be non-null.
		String email = profile.getCommunication().getEmail1();
		return email;
	}


	public List<ParticipantCVO> getParticipantList() {
		return participantList;
	}


	public void setParticipantList(List<ParticipantCVO> participantList) {
		this.participantList = participantList;
	}


	/**
	 * Builds a list of Maps containing important information about every participant that is assigned to the stored profile object.  
	 * @return All information about all participants of the profile in a Map list.
	 */
	private List<Map<String, Object>> buildParticipants() {
		// A null participant list yields an empty list.
		List<Map<String, Object>> eventList = new ArrayList<>(participantList != null ? participantList.size() : 0);
		if (participantList != null) {
			for (ParticipantCVO participant : participantList) {
				
				Map<String, Object> eventRecord = MapHelper.createHashMap(4);
				eventList.add(eventRecord);
				
				EventVO event = participant.getEvent();
				// Sets the shared language field that getBookingList reads below, so it must run
				// before that call. The event must be loaded, which
				// PROFILE_TOKEN_PARTICIPANT_SETTINGS.withEvent provides.
				language = event.getLanguage();
				if (language == null) {
					language = Locale.getDefault().getLanguage();
				}
				
				eventRecord.put(PARTICIPANT_ID_KEY, participant.getId());
				
				eventRecord.put(EVENT_MNEMONIC_KEY, event.getMnemonic());
				
				eventRecord.put(PARTICIPANT_TYPE_ID_KEY, participant.getParticipantTypeId());
				eventRecord.put(PARTICIPANT_TYPE_NAME_KEY, participant.getParticipantType(language));

				List<Map<String, Object>> bookingList = getBookingList(participant);
				eventRecord.put(BOOKING_LIST_KEY, bookingList);
			}
		}
		return eventList;
	}


	/**
	 * Builds the information about the valid programme bookings of the participant.
	 * @return The information in a compact map in a list.
	 */
	private List<Map<String, Object>> getBookingList(ParticipantCVO participantCVO) {
		// Requires the bookings to be loaded (non-null), as configured in
		// PROFILE_TOKEN_PARTICIPANT_SETTINGS.
		List<ProgrammeBookingCVO> programmeBookingCVOs = participantCVO.getProgrammeBookingCVOs();
		List<Map<String, Object>> bookingList = new ArrayList<>(programmeBookingCVOs.size());

		for (ProgrammeBookingCVO programmeBookingCVO : programmeBookingCVOs) {
			
			if (isValid(programmeBookingCVO)) {
				
				Map<String, Object> bookingRecord = MapHelper.createHashMap(2);
				bookingList.add(bookingRecord);
				 
				// Bookings that fail isValid are skipped entirely, so the list can be shorter than
				// the participant's bookings.
				bookingRecord.put(PROGRAMME_POINT_ID_KEY, programmeBookingCVO.getProgrammePoint().getId());
				
				// Uses the language of the current participant's event, set in buildParticipants.
				String ppName = programmeBookingCVO.getPpName(language);
				bookingRecord.put(PROGRAMME_POINT_NAME_KEY, ppName);
				
				Long workGroupId = programmeBookingCVO.getVO().getWorkGroupPK();
				if (workGroupId != null) {
					bookingRecord.put(WORK_GROUP_ID_KEY, workGroupId);
				}

			}
		}
		
		return bookingList;
	}


	/**
	 * @param booking
	 * @return true only if the booking is not canceled and is paid.
	 */
	private boolean isValid(ProgrammeBookingCVO booking) {
		// A booking counts only if it is both not canceled and paid; unpaid or canceled bookings
		// are left out of the token.
		if (! booking.isCanceled() && booking.isPaid()) {
			return true;
		}
		else {
			return false;
		}
	}

}
