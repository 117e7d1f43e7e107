/*
 * Lets participant and profile search fields build their SQL text and runs it on a throwaway
 * database cluster, checking which row IDs come back. The cluster and connection are static: they
 * are made once before all tests and closed after them. Every test therefore sees the seeded
 * PERSON_SUMMARY rows, and tests that need more tables each create their own under distinct names.
 * The selectIDs helpers take either a whole search with its parameters or a single field with one
 * value and operator. They let the code under test write the where text with placeholders and
 * collect the values in the same order, then bind those values and return the matching IDs in
 * ascending order.
 */
package com.gallabex.messeinfo.participant.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.participant.sql.HasAppliedHotelCostCoverageForHotelContingentSQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.AbstractSearch;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.profile.ProfileCustomField;
import com.gallabex.messeinfo.profile.sql.ProfileSearch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The where clauses and select terms of participant and profile searches, run on PostgreSQL
 * against tables of this test (person query alias ps).
 */
class ParticipantSearchSQLTest {

	/**
	 * Shared by every test. Created in startDatabase and closed in stopDatabase after the last
	 * test.
	 */
	private static PostgreSQLTestCluster cluster;
	private static Connection connection;


	@BeforeAll
	static void startDatabase() throws Exception {
		cluster = new PostgreSQLTestCluster();
		connection = cluster.connect();
		try (Statement st = connection.createStatement()) {
			// the database function the fuzzy operators use
			st.execute("create extension unaccent");
			// lowerAscii first strips accents and then lowercases, so Müller and muller both
			// become muller. It relies on the unaccent extension created just before.
			st.execute("create function lowerAscii(text) returns text language sql stable as $$ select lower(unaccent($1)) $$");

			st.execute("create table PERSON_SUMMARY (ID bigint primary key, NO integer, FIRST_NAME text, LAST_NAME text,"
				+ " USER_NAME text, EMAIL1 text, VIP boolean, REGISTER_DATE timestamp, FK_EVENT bigint,"
				+ " FK_GROUP_MANAGER bigint, FK_COMPANION_OF bigint, IS_GROUP_MANAGER boolean,"
				+ " IS_PARTICIPANT boolean, PROFILE_STATUS integer)");
			// Row 2 belongs to the group of manager 1 and row 3 is a companion of 1. Row 3 has a
			// null VIP flag. Row 4 shares its last name with row 1 but belongs to event 8, and the
			// queries below tell these cases apart.
			st.execute("insert into PERSON_SUMMARY (ID, NO, FIRST_NAME, LAST_NAME, USER_NAME, VIP, REGISTER_DATE, FK_EVENT, FK_GROUP_MANAGER, FK_COMPANION_OF, IS_GROUP_MANAGER, IS_PARTICIPANT) values"
				+ " (1, 1, 'Anna', 'Müller', 'Jean-Luc.Picard', true, '2024-03-01 10:00', 7, null, null, true, true),"
				+ " (2, 2, 'Jörg', 'Mueller', 'jeanluc', false, '2024-03-02 09:00', 7, 1, null, false, false),"
				+ " (3, 3, 'Peter', 'Maier', 'Jean Luc', null, '2024-03-01 18:00', 7, null, 1, false, true),"
				+ " (4, 1, 'Eva', 'Müller', 'eva', true, '2024-03-01 08:00', 8, null, null, false, true)");
		}
	}


	@AfterAll
	static void stopDatabase() throws Exception {
		// The null checks let cleanup run even when startDatabase failed partway.
		if (connection != null) {
			connection.close();
		}
		if (cluster != null) {
			cluster.close();
		}
	}


	/**
	 * A participant search without event and without remote custom fields.
	 */
	static class LocalParticipantSearch extends ParticipantSearch {

		private static final long serialVersionUID = 1L;

		LocalParticipantSearch() throws Exception {
			super();
		}

		/**
		 * A fresh empty list means this search offers no profile custom fields, only the built-in
		 * ones.
		 */
		@Override
		protected List<ProfileCustomField> getProfileCustomFields() {
			return new ArrayList<>();
		}
	}


	/**
	 * The same as LocalParticipantSearch, for the profile search: no profile custom fields.
	 */
	static class LocalProfileSearch extends ProfileSearch {

		private static final long serialVersionUID = 1L;

		LocalProfileSearch() throws Exception {
			super();
		}

		@Override
		protected List<ProfileCustomField> getProfileCustomFields() {
			return new ArrayList<>();
		}
	}


	/**
	 * The search turns all its parameters into one where clause. The placeholders in that clause
	 * line up, in order, with the values it appends to the list.
	 */
	private static List<Long> selectIDs(AbstractSearch search, List<SQLParameter> parameters) throws Exception {
		List<Object> values = new ArrayList<>();
		String where = search.getWhereClause(parameters, values);
		return selectIDs("PERSON_SUMMARY", where, values);
	}


	/**
	 * Builds the where term of one field for one value and operator, so a test can run it on a
	 * table of its own.
	 */
	private static List<Long> selectIDs(String table, SQLField field, Object value, SQLOperator sqlOperator) throws Exception {
		List<Object> values = new ArrayList<>();
		String where = field.getWhereTerm(value, sqlOperator, values);
		return selectIDs(table, where, values);
	}


	/**
	 * The table name and where text are joined into the statement, and only the values are bound,
	 * by position starting at 1. The alias ps is fixed because the field SQL refers to ps columns
	 * such as ps.CUSTOM1.
	 */
	private static List<Long> selectIDs(String table, String where, List<Object> values) throws Exception {
		List<Long> ids = new ArrayList<>();
		try (PreparedStatement ps = connection.prepareStatement("select ps.ID from " + table + " ps where " + where + " order by ps.ID")) {
			for (int i = 0; i < values.size(); i++) {
				ps.setObject(i + 1, values.get(i));
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					ids.add(rs.getLong(1));
				}
			}
		}
		return ids;
	}


	@Test
	void participantAndProfileSearchesSelectTheMatchingRows() throws Exception {
		// In the first query only row 2 is a group member, and its manager, row 1, has a last name
		// starting with Mü. In the second, rows 1, 3 and 4 registered on that day and rows 1 and 4
		// are VIP. That leaves row 3, whose null flag counts as not VIP and whose number 3 is
		// above 1.
		ParticipantSearch participantSearch = new LocalParticipantSearch();

		// members of the group of a manager named "mü...", in event 7
		assertEquals(List.of(2L), selectIDs(participantSearch, List.of(
			ParticipantSearch.EVENT.getSQLParameter(7L, SQLOperator.EQUAL),
			ParticipantSearch.IS_GROUP_MEMBER.getSQLParameter(true, SQLOperator.EQUAL),
			ParticipantSearch.GROUP_MANAGER_LAST_NAME.getSQLParameter("Mü", SQLOperator.FUZZY_IGNORE_CASE))));

		// registered on 1 March (any time of day), not VIP (NULL counts as not VIP), number above 1
		assertEquals(List.of(3L), selectIDs(participantSearch, List.of(
			ParticipantSearch.REGISTER_DATE.getSQLParameter("2024-03-01", SQLOperator.EQUAL),
			ParticipantSearch.VIP.getSQLParameter(true, SQLOperator.NOT_EQUAL),
			ParticipantSearch.NO.getSQLParameter(1, SQLOperator.GREATER))));

		// select terms: VIP as localized yes/no, the size of the group of participant 1
		String sql = "select " + ParticipantSearch.VIP.getSelectTerm("en") + ", " + ParticipantSearch.GROUP_MEMBER_COUNT.getSelectTerm("en")
			+ " from PERSON_SUMMARY ps where ps.ID = 1";
		// Row 1 is VIP, so the first term gives Yes in English. Row 2 is the only row with manager
		// 1, so the count term gives 1.
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			assertEquals("Yes", rs.getString(1));
			assertEquals(1, ParticipantSearch.GROUP_MEMBER_COUNT.getValueFromResultSet(rs, 2));
		}

		// user names like "jean luc" (regular expression on lowerAscii) of profiles that are participants
		ProfileSearch profileSearch = new LocalProfileSearch();
		// Row 4's user name does not fit the pattern. Row 2 is not a participant, so it is left
		// out whatever the pattern makes of its user name, and 1 and 3 remain.
		assertEquals(List.of(1L, 3L), selectIDs(profileSearch, List.of(
			ProfileSearch.USER_NAME.getSQLParameter("Jean Luc", SQLOperator.FUZZY_REGEXP),
			ProfileSearch.IS_PARTICIPANT.getSQLParameter(Boolean.TRUE, SQLOperator.EQUAL))));
	}


	@Test
	void correspondenceFlagIsShownAsLocalizedYesOrNo() throws Exception {
		try (Statement st = connection.createStatement()) {
			st.execute("create table PARTICIPANT_CORRESPONDENCE (ID bigint primary key, FK_PARTICIPANT bigint)");
			st.execute("insert into PARTICIPANT_CORRESPONDENCE values (10, 1)");
		}
		// Participant 1 has one correspondence row and participant 2 has none, so the term gives
		// Yes for the first row and No for the second, in ID order.
		String sql = "select " + new HasParticipantCorrespondenceSQLField(null).getSelectTerm("en") + " from PERSON_SUMMARY ps where ps.ID in (1, 2) order by ps.ID";
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			assertEquals("Yes", rs.getString(1));
			rs.next();
			assertEquals("No", rs.getString(1));
		}
	}


	@Test
	void everyProfileSearchHasThePortalField() throws Exception {
		new LocalProfileSearch();
		// The portal field is expected to be there by its key on a plain profile search that has
		// no custom fields.
		assertTrue(new LocalProfileSearch().containsKey(PortalSQLField.KEY));
	}


	@Test
	void fieldsRejectOperatorsTheyDoNotOfferAndParametersOfOtherSearches() throws Exception {
		// VIP offers no LESS operator, and EVENT takes a number, so the text "seven" is refused.
		// Both fail already when the parameter is made, before any query runs.
		assertThrows(InvalidValuesException.class, () -> ParticipantSearch.VIP.getSQLParameter(true, SQLOperator.LESS));
		assertThrows(InvalidValuesException.class, () -> ParticipantSearch.EVENT.getSQLParameter("seven", SQLOperator.EQUAL));

		// a participant field is unknown to the profile search
		ProfileSearch profileSearch = new LocalProfileSearch();
		SQLParameter eventParameter = ParticipantSearch.EVENT.getSQLParameter(7L, SQLOperator.EQUAL);
		// The parameter itself is valid. The profile search refuses it while building its where
		// clause because the field is not one of its own.
		assertThrows(InvalidValuesException.class, () -> profileSearch.getWhereClause(Collections.singletonList(eventParameter), new ArrayList<>()));
	}


	@Test
	void customTextFieldsAsDateCountTextsThatAreNoDateAsEmpty() throws Exception {
		try (Statement st = connection.createStatement()) {
			st.execute("create table CUSTOM_TEXT (ID bigint primary key, CUSTOM1 text)");
			// Of the three texts only the first is a real date. The 31st of February and "soon"
			// count as empty instead of making the query fail, so only row 1 can equal the value.
			st.execute("insert into CUSTOM_TEXT values (1, '01.03.2024'), (2, '31.02.2024'), (3, 'soon')");
		}
		CustomDateSQLField customDate = new CustomDateSQLField("customDateField1", "ps.CUSTOM1", null, null);

		// The value comes from a parameter the field built itself, so it has whatever type the
		// field makes of the text, and that is what the where term receives.
		assertEquals(List.of(1L), selectIDs("CUSTOM_TEXT", customDate, customDate.getSQLParameter("2024-03-01", SQLOperator.EQUAL).getValue(), SQLOperator.EQUAL));
	}


	@Test
	void noAppliedHotelCostCoverageForAContingentFindsParticipantsWithoutOne() throws Exception {
		try (Statement st = connection.createStatement()) {
			st.execute("create table HOTEL_OFFERING (ID bigint primary key, FK_HOTEL_CONTINGENT bigint)");
			st.execute("create table HOTEL_BOOKING (ID bigint primary key, FK_HOTEL_OFFERING bigint, CANCEL_TIME timestamp)");
			st.execute("create table COVERED_PERSON (ID bigint primary key, HOTEL_COST_COVERAGE_BOOKING_ID bigint)");
			st.execute("insert into HOTEL_OFFERING values (10, 5)");
			// Booking 20 is active and booking 21 is cancelled. Both belong to offering 10, which
			// is in contingent 5.
			st.execute("insert into HOTEL_BOOKING values (20, 10, null), (21, 10, '2024-03-01 10:00')");
			// 1 has an applied coverage, 2 only a cancelled one, 3 none
			st.execute("insert into COVERED_PERSON values (1, 20), (2, 21), (3, null)");
		}
		HasAppliedHotelCostCoverageForHotelContingentSQLField field = new HasAppliedHotelCostCoverageForHotelContingentSQLField(null);

		// NO_KEY asks for persons without an applied coverage: 2, who has only a cancelled
		// booking, and 3, who has none. Contingent 5 finds only person 1, whose booking 20 has no
		// cancel time.
		assertEquals(List.of(2L, 3L), selectIDs("COVERED_PERSON", field, LongIDSQLField.NO_KEY, SQLOperator.EQUAL));
		assertEquals(List.of(1L), selectIDs("COVERED_PERSON", field, 5L, SQLOperator.EQUAL));
	}


	@Test
	void fuzzyLowerAsciiFindsSpellingsWithAndWithoutAccents() throws Exception {
		ParticipantSearch participantSearch = new LocalParticipantSearch();

		// Row 1 and row 4 spell Müller, which lowerAscii makes muller. Row 2 writes Mueller, and
		// unaccent drops the umlaut rather than spelling it ue, so row 2 does not match.
		assertEquals(List.of(1L, 4L), selectIDs(participantSearch, List.of(
			ParticipantSearch.LAST_NAME.getSQLParameter("muller", SQLOperator.FUZZY_LOWER_ASCII))));
	}
}
