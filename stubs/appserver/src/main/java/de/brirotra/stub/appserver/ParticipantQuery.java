/*
 * Answers participant searches by filtering the participants in memory, and hands the rows over in
 * a java.sql.ResultSet proxy that serves only next, close, wasNull and getObject, getLong, getInt
 * and getString. Every other ResultSet method throws UnsupportedOperationException in this stub,
 * where a JDBC result set would serve it.
 */
package de.brirotra.stub.appserver;

import com.gallabex.messeinfo.contact.data.AddressVO;
import com.gallabex.messeinfo.kernel.DBFunctions;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.participant.data.ParticipantVO;

import de.brirotra.common.Country;

import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Part of the app server stand-in: what the server's SQL does for the participant searches,
 * done on the participants in memory. It knows the search fields (by key) and operators that the
 * project's client code sends.
 */
class ParticipantQuery {

	private final StandInData data;


	ParticipantQuery(StandInData data) {
		this.data = data;
	}


	/**
	 * @return the participants (of the event, if given) that meet every active parameter, in the
	 * order of the fields
	 */
	List<ParticipantVO> search(Long eventPK, Collection<SQLParameter> where, List<SQLField> orderBy) {
		List<ParticipantVO> result = new ArrayList<>();
		for (ParticipantVO participant : data.participants.values()) {
			if (eventPK == null || eventPK.equals(participant.getEventPK())) {
				if (where == null || where.stream().allMatch(p -> !p.isActive() || matches(participant, p))) {
					result.add(participant);
				}
			}
		}
		if (orderBy != null) {
			Comparator<ParticipantVO> order = (a, b) -> 0;
			for (SQLField field : orderBy) {
				order = order.thenComparing(p -> sortKey(value(p, field.getKey())), Comparator.nullsLast(Comparator.naturalOrder()));
			}
			result.sort(order);
		}
		return result;
	}


	/**
	 * @return the value of the search field with the key; several values for a field over
	 * several columns
	 */
	Object value(ParticipantVO p, String key) {
		return switch (key) {
			case "id" -> p.getId();
			case "eventPK" -> p.getEventPK();
			case "participantNo" -> p.getNumber();
			case "participantState" -> p.getParticipantStatePK();
			case "participantType" -> p.getParticipantTypePK();
			case "userName" -> p.getUserName();
			case "firstName" -> p.getFirstName();
			case "lastName" -> p.getLastName();
			case "email1" -> p.getCommunicationVO().getEmail1();
			case "email" -> List.of(nvl(p.getCommunicationVO().getEmail1()), nvl(p.getCommunicationVO().getEmail2()), nvl(p.getCommunicationVO().getEmail3()));
			case "textSearch" -> List.of(nvl(p.getUserName()), nvl(p.getLastName()), nvl(p.getFirstName()), nvl(p.getCommunicationVO().getEmail1()));
			case "mainCountryName" -> {
				AddressVO address = p.getMainAddress();
				Country country = address == null || address.getCountryPK() == null ? null : data.countries.get(address.getCountryPK());
				yield country == null ? null : country.getName().getString("en");
			}
			default -> throw new UnsupportedOperationException("Search field " + key + " is not served by the app server stand-in");
		};
	}


	private boolean matches(ParticipantVO participant, SQLParameter parameter) {
		Object value = value(participant, parameter.getKey());
		if (value instanceof List<?> values) {
			return values.stream().anyMatch(v -> !"".equals(v) && matches(v, parameter.getValue(), parameter.getSQLOperator()));
		}
		return matches(value, parameter.getValue(), parameter.getSQLOperator());
	}


	private static boolean matches(Object value, Object input, SQLOperator operator) {
		if (input == null || input.toString().isBlank()) {
			return operator == SQLOperator.NOT_EQUAL ? value != null : value == null;
		}
		if (value == null) {
			return operator == SQLOperator.NOT_EQUAL;
		}
		String text = value.toString();
		String wanted = input.toString().trim();
		return switch (operator) {
			case EQUAL -> equal(value, input);
			case NOT_EQUAL -> !equal(value, input);
			case EQUAL_IGNORE_CASE -> text.equalsIgnoreCase(wanted);
			// "lower(field) like input%"
			case FUZZY_IGNORE_CASE -> like(text.toLowerCase(Locale.ROOT), wanted.toLowerCase(Locale.ROOT) + "%");
			// the field contains the input, or the input the field, both in lower ASCII
			case FUZZY_LOWER_ASCII -> {
				String field = DBFunctions.lowerAscii(text);
				String pattern = DBFunctions.lowerAscii(wanted);
				yield like(field, "%" + pattern + "%") || like(pattern, "%" + field + "%");
			}
			default -> throw new UnsupportedOperationException("Operator " + operator + " is not served by the app server stand-in");
		};
	}


	private static boolean equal(Object value, Object input) {
		if (value instanceof Number a && input instanceof Number b) {
			return a.longValue() == b.longValue();
		}
		return value.toString().equals(input.toString().trim());
	}


	/**
	 * SQL "like" with the wild cards of the client's input: % and * for any text, _ and ? for one
	 * character.
	 */
	private static boolean like(String text, String pattern) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			switch (c) {
				case '%', '*' -> regex.append(".*");
				case '_', '?' -> regex.append('.');
				default -> regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(text).matches();
	}


	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Comparable sortKey(Object value) {
		if (value instanceof String s) {
			return s.toLowerCase(Locale.ROOT);
		}
		return value instanceof Comparable c ? c : null;
	}


	private static String nvl(String s) {
		return s == null ? "" : s;
	}


	/**
	 * @return a forward-only result set over the rows (getObject, getLong, getInt, getString by
	 * column index, next, wasNull, close), as the server's query hands it to a converter
	 */
	static ResultSet resultSet(List<Object[]> rows) {
		int[] row = { -1 };
		Object[] last = { null };
		return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] { ResultSet.class }, (proxy, method, args) -> {
			switch (method.getName()) {
				case "next":
					return ++row[0] < rows.size();
				case "close":
					return null;
				case "wasNull":
					return last[0] == null;
				case "getObject", "getLong", "getInt", "getString":
					// Only an Integer column index is taken, 1-based as in JDBC. A column label,
					// as ResultSet.getObject(String) takes it, fails the cast with
					// ClassCastException. A read before the first next or after the last row
					// throws IndexOutOfBoundsException in this stub, where JDBC throws
					// SQLException.
					last[0] = rows.get(row[0])[(Integer) args[0] - 1];
					Object v = last[0];
					return switch (method.getName()) {
						case "getLong" -> v == null ? 0L : ((Number) v).longValue();
						case "getInt" -> v == null ? 0 : ((Number) v).intValue();
						case "getString" -> v == null ? null : v.toString();
						default -> v;
					};
				default:
					throw new UnsupportedOperationException("ResultSet." + method.getName() + " is not served by the app server stand-in");
			}
		});
	}
}
