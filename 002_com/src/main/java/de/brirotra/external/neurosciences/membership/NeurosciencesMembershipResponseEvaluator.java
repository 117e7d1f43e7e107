/*
 * Parses a JSON response body once, in the constructor, and reads the member status string from
 * its nested "Member" object. Missing fields are logged and yield null rather than an exception.
 */
package de.brirotra.external.neurosciences.membership;

import java.lang.invoke.MethodHandles;
import java.util.Objects;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeurosciencesMembershipResponseEvaluator {

	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());


	public static final String MEMBER_FIELD = "Member";

	public static final String MEMBER_NUMBER_FIELD = "memberno";
	public static final String MEMBER_STATUS_FIELD = "memberstatus";


	private JSONObject root;


	/**
	 * Throws NullPointerException for a null response and ParseException for malformed JSON. A
	 * top-level JSON value that is not an object fails the cast with ClassCastException.
	 */
	public NeurosciencesMembershipResponseEvaluator(String response) throws ParseException {
		Objects.requireNonNull(response);

		JSONParser jsonParser = new JSONParser();
		root = (JSONObject) jsonParser.parse(response);
	}


	private JSONObject getMember() {
		JSONObject member = (JSONObject) root.get(MEMBER_FIELD);
		if (member == null) {
			log.error("Response body doesn't contain a value for field '{}'", MEMBER_FIELD);
		}
		return member;
	}



	/**
	 * Returns null both when the Member object is absent and when it lacks memberstatus, so
	 * callers can tell these cases apart only from the log.
	 */
	public String getMemberStatus() {
		String memberStatus = null;

		JSONObject member = getMember();
		if (member != null) {
			memberStatus = (String) member.get(MEMBER_STATUS_FIELD);
			if (memberStatus == null) {
				log.error("Response body doesn't contain a value for field '{}'", MEMBER_STATUS_FIELD);
			}
		}

		return memberStatus;
	}
}
