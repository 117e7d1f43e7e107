/*
 * Lists the participants of one event, filtered and sorted, for a paginator. readPKs turns the
 * filter fields into SQL parameters, always starting with an equality on the event, and builds the
 * sort fields from the current and the previous order column. It passes them to the participant
 * manager, whose query selects only the participant ID, and Converter reads those IDs from the
 * result set. readValues then loads full ParticipantCVOs for a collection of those IDs, using the
 * settings. Filters, language, settings and order are mutable fields set through setters before
 * the superclass asks for IDs or values.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;
import com.gallabex.messeinfo.participant.sql.ParticipantSearch;
import com.gallabex.messeinfo.participant.sql.ParticipantTypeSQLField;
import com.gallabex.util.AbstractPaginator;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.RemoteBeanProvider;
import de.brirotra.core.sql.SQLHelper;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ParticipantPaginator extends AbstractPaginator<Long, ParticipantCVO> {

	/**
	 * Built once and shared by the type inclusion and exclusion filters and by the
	 * PARTICIPANT_TYPE sort column.
	 */
	private static final ParticipantTypeSQLField PARTICIPANT_TYPE = new ParticipantTypeSQLField(null);

	private RemoteBeanProvider remoteBeanProvider;
	private Long eventPK;
	private String languageCode;
	/**
	 * Handed unchanged to getParticipantCVOs in readValues; it stays null unless setSettings is
	 * called.
	 */
	private ParticipantCVOSettings settings;


	// Filters

	private Integer participantNumberFilter;
	private String usernameFilter;
	private String textFilter;
	private String firstNameFilter;
	private String lastNameFilter;
	private String emailFilter;
	/**
	 * For the inclusion lists each ID becomes its own EQUAL parameter. For the exclusion lists
	 * below each ID becomes its own NOT_EQUAL parameter. How the manager combines several
	 * parameters on one field is decided outside this class.
	 */
	private List<Long> participantStateFilter;
	private List<Long> participantTypeFilter;
	private List<Long> participantStateExclusionFilter;
	private List<Long> participantTypeExclusionFilter;
	/**
	 * Applies only to the five string filters (username, text, first name, last name, email); the
	 * number, state and type filters always use EQUAL or NOT_EQUAL.
	 */
	private SQLOperator filterOperator = SQLOperator.FUZZY_LOWER_ASCII;

	// This filter searches over all its fields
	public static SQLField TEXT_SQL_FIELD = new StringSQLField(
		"textSearch",
		new String[] { "USER_NAME", "LAST_NAME", "FIRST_NAME", "EMAIL1" },
		false, true,
		true, null, null);

	
	// order by
	public enum OrderColumn {
		PARTICIPANT_NUMBER,
		USERNAME,
		FIRST_NAME,
		LAST_NAME,
		EMAIL,
		COUNTRY,
		PARTICIPANT_STATE,
		PARTICIPANT_TYPE
	}

	private OrderColumn orderColumn = OrderColumn.PARTICIPANT_NUMBER;
	
	/**
	 * Secondary sort key, used only when orderColumn is not PARTICIPANT_NUMBER; setOrderColumn
	 * moves the old orderColumn here.
	 */
	private OrderColumn prevOrderColumn = OrderColumn.PARTICIPANT_NUMBER;


	// Which fields should be read from the database?
	private static final List<SQLField> selectSQLFields = Collections.singletonList(
		ParticipantSearch.ID
	);

	// ==================================================================================================================
	// Getter / Setter
	// ==================================================================================================================

	public ParticipantPaginator(
		RemoteBeanProvider remoteBeanProvider,
		Long eventPK
	) {
		// Both values are required because readPKs always filters on the event and both readPKs
		// and readValues call the manager through the provider; the setters repeat these checks.
		Objects.requireNonNull(remoteBeanProvider);
		Objects.requireNonNull(eventPK);
		setRemoteBeanProvider(remoteBeanProvider);
		setEventPK(eventPK);
	}

	/**
	 * @return the remoteBeanProvider
	 */
	public RemoteBeanProvider getRemoteBeanProvider() {
		return remoteBeanProvider;
	}

	/**
	 * @param remoteBeanProvider the remoteBeanProvider to set
	 */
	public void setRemoteBeanProvider(RemoteBeanProvider remoteBeanProvider) {
		Objects.requireNonNull(remoteBeanProvider);
		this.remoteBeanProvider = remoteBeanProvider;
	}

	/**
	 * @return the eventPK
	 */
	public Long getEventPK() {
		return eventPK;
	}

	/**
	 * @param eventPK the eventPK to set
	 */
	public void setEventPK(Long eventPK) {
		Objects.requireNonNull(eventPK);
		this.eventPK = eventPK;
	}

	/**
	 * @return the languageCode
	 */
	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * @param languageCode the languageCode to set
	 */
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	/**
	 * @return the settings
	 */
	public ParticipantCVOSettings getSettings() {
		return settings;
	}


	/**
	 * @param settings the settings to set
	 */
	public void setSettings(ParticipantCVOSettings settings) {
		this.settings = settings;
	}

	/**
	 * Resets only the six inclusion filters; the two exclusion lists, filterOperator, and the
	 * order columns keep their values.
	 */
	public void clearFilters() {
		participantNumberFilter = null;
		usernameFilter = null;
		textFilter = null;
		firstNameFilter = null;
		lastNameFilter = null;
		emailFilter = null;
		participantStateFilter = null;
		participantTypeFilter = null;
	}


	public Integer getParticipantNumberFilter() {
		return participantNumberFilter;
	}

	public void setParticipantNumberFilter(Integer participantNumberFilter) {
		this.participantNumberFilter = participantNumberFilter;
	}

	public String getUsernameFilter() {
		return usernameFilter;
	}

	public void setUsernameFilter(String usernameFilter) {
		this.usernameFilter = usernameFilter;
	}

	public String getTextFilter() {
		return textFilter;
	}

	public void setTextFilter(String textFilter) {
		this.textFilter = textFilter;
	}

	public String getFirstNameFilter() {
		return firstNameFilter;
	}

	public void setFirstNameFilter(String firstNameFilter) {
		this.firstNameFilter = firstNameFilter;
	}

	public String getLastNameFilter() {
		return lastNameFilter;
	}

	public void setLastNameFilter(String lastNameFilter) {
		this.lastNameFilter = lastNameFilter;
	}

	public String getEmailFilter() {
		return emailFilter;
	}

	public void setEmailFilter(String emailFilter) {
		this.emailFilter = emailFilter;
	}

	public List<Long> getParticipantStateFilter() {
		return participantStateFilter;
	}

	public void setParticipantStateFilter(List<Long> participantStateFilter) {
		this.participantStateFilter = participantStateFilter;
	}

	public List<Long> getParticipantTypeFilter() {
		return participantTypeFilter;
	}

	public void setParticipantTypeFilter(List<Long> participantTypeFilter) {
		this.participantTypeFilter = participantTypeFilter;
	}

	public List<Long> getParticipantStateExclusionFilter() {
		return participantStateExclusionFilter;
	}

	public void setParticipantStateExclusionFilter(List<Long> participantStateExclusionFilter) {
		this.participantStateExclusionFilter = participantStateExclusionFilter;
	}

	public List<Long> getParticipantTypeExclusionFilter() {
		return participantTypeExclusionFilter;
	}

	public void setParticipantTypeExclusionFilter(List<Long> participantTypeExclusionFilter) {
		this.participantTypeExclusionFilter = participantTypeExclusionFilter;
	}

	public SQLOperator getFilterOperator() {
		return filterOperator;
	}

	public void setFilterOperator(SQLOperator filterOperator) {
		this.filterOperator = filterOperator;
	}

	public OrderColumn getOrderColumn() {
		return orderColumn;
	}

	/**
	 * Each call shifts the current column into prevOrderColumn, so the last two calls decide the
	 * sort. Example: from the defaults, setting LAST_NAME and then EMAIL sorts by EMAIL, then
	 * LAST_NAME. Setting the same column twice makes both keys equal.
	 */
	public void setOrderColumn(OrderColumn orderColumn) {
		Objects.requireNonNull(orderColumn);
		prevOrderColumn = this.orderColumn;
		this.orderColumn = orderColumn;
	}


	// ==================================================================================================================
	// Core Logic
	// ==================================================================================================================

	@Override
	protected Long getPK(ParticipantCVO value) {
		// The null check turns a missing value into an IllegalArgumentException instead of a
		// NullPointerException from getId.
		if (value == null) {
			throw new IllegalArgumentException("value must not be null");
		}
		return value.getId();
	}


	@Override
	@SuppressWarnings("unchecked")
	protected List<Long> readPKs() throws ErrorMessageException {
		if (eventPK == null) {
			return Collections.emptyList();
		}

		List<SQLParameter> sqlParameters = buildSqlParameters();

		List<SQLField> orderSQLFields = buildOrderSQLFields();

		// Do not limit the returned participants
		boolean withGroupManagers = false;
		boolean withAccompanied = false;
		boolean withCompanions = false;


		// The unchecked cast depends on the manager returning what Converter.convert built, a List
		// of Long IDs. The page size is passed to Converter only to size its list.
		List<Long> pkList = (List<Long>) remoteBeanProvider
			.getParticipantMgr()
			.getParticipantList(
				languageCode,
				selectSQLFields,
				sqlParameters,
				orderSQLFields,
				withGroupManagers,
				withAccompanied,
				withCompanions,
				new Converter(getPageSize())
			);
		return pkList;
	}


	/**
	 * Any exception from building a parameter is rethrown unchecked. Null or empty strings and
	 * null or empty lists add nothing. Example: eventPK 7, lastNameFilter "mü" and
	 * participantStateFilter [1, 2] give EVENT = 7, LAST_NAME with filterOperator on "mü",
	 * PARTICIPANT_STATE = 1, and PARTICIPANT_STATE = 2, in that order.
	 */
	private List<SQLParameter> buildSqlParameters() {
		try {

			// List of search parameters
			List<SQLParameter> parameterList = new ArrayList<>();

			// The event condition is always first, so with no filters set the query still returns
			// only this event's participants.
			parameterList.add(ParticipantSearch.EVENT.getSQLParameter(eventPK, SQLOperator.EQUAL));

			if (participantNumberFilter != null) {
				parameterList.add(ParticipantSearch.NO.getSQLParameter(participantNumberFilter, SQLOperator.EQUAL));
			}

			if (StringHelper.isNotEmpty(usernameFilter)) {
				parameterList.add(ParticipantSearch.USER_NAME.getSQLParameter(usernameFilter, filterOperator));
			}

			// The text search and the single-field name and email filters are independent; setting
			// both adds both parameters.
			if (StringHelper.isNotEmpty(textFilter)) {
				// Add only 1 single Parameter which in turn includes 4 underlying SQLFields
				parameterList.add(TEXT_SQL_FIELD.getSQLParameter(textFilter, filterOperator));
			}

			if (StringHelper.isNotEmpty(firstNameFilter)) {
				parameterList.add(ParticipantSearch.FIRST_NAME.getSQLParameter(firstNameFilter, filterOperator));
			}

			if (StringHelper.isNotEmpty(lastNameFilter)) {
				parameterList.add(ParticipantSearch.LAST_NAME.getSQLParameter(lastNameFilter, filterOperator));
			}

			if (StringHelper.isNotEmpty(emailFilter)) {
				parameterList.add(ParticipantSearch.EMAIL1.getSQLParameter(emailFilter, filterOperator));
			}

			if (CollectionsHelper.notEmpty(participantStateFilter)) {
				for (Long participantStateId : participantStateFilter) {
					parameterList.add(ParticipantSearch.PARTICIPANT_STATE.getSQLParameter(participantStateId, SQLOperator.EQUAL));
				}
			}

			if (CollectionsHelper.notEmpty(participantTypeFilter)) {
				for (Long participantTypeId : participantTypeFilter) {
					parameterList.add(PARTICIPANT_TYPE.getSQLParameter(participantTypeId, SQLOperator.EQUAL));
				}
			}

			if (CollectionsHelper.notEmpty(participantStateExclusionFilter)) {
				for (Long participantStateId : participantStateExclusionFilter) {
					parameterList.add(ParticipantSearch.PARTICIPANT_STATE.getSQLParameter(participantStateId, SQLOperator.NOT_EQUAL));
				}
			}

			if (CollectionsHelper.notEmpty(participantTypeExclusionFilter)) {
				for (Long participantTypeId : participantTypeExclusionFilter) {
					parameterList.add(PARTICIPANT_TYPE.getSQLParameter(participantTypeId, SQLOperator.NOT_EQUAL));
				}
			}

			return parameterList;
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * Example: orderColumn COUNTRY with prevOrderColumn PARTICIPANT_NUMBER gives
	 * MAIN_COUNTRY_NAME, then NO. When orderColumn is PARTICIPANT_NUMBER, prevOrderColumn is
	 * ignored and NO alone is returned, because the number already determines the order.
	 * Exceptions are rethrown unchecked.
	 */
	@SuppressWarnings("unchecked")
	private List<SQLField> buildOrderSQLFields() {
		try {
			// By default order by number
			if (orderColumn == OrderColumn.PARTICIPANT_NUMBER) {
				return CollectionsHelper.createArrayList(
					ParticipantSearch.NO
				);
			}
			else {
				SQLField primaryOrderSqlField = getSQLField(orderColumn);
				SQLField secondaryOrderSqlField = getSQLField(prevOrderColumn);

				return CollectionsHelper.createArrayList(
					primaryOrderSqlField,
					secondaryOrderSqlField
				);
			}

		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Maps each OrderColumn constant to the search field used for sorting. PARTICIPANT_TYPE uses
	 * the shared static field, and COUNTRY uses the main country name.
	 */
	private SQLField getSQLField(OrderColumn orderColumn) {

		return switch(orderColumn) {
			case PARTICIPANT_NUMBER ->
					ParticipantSearch.NO;
			case USERNAME ->
					ParticipantSearch.USER_NAME;
			case FIRST_NAME ->
					ParticipantSearch.FIRST_NAME;
			case LAST_NAME ->
					ParticipantSearch.LAST_NAME;
			case EMAIL ->
					ParticipantSearch.EMAIL1;
			case COUNTRY ->
					ParticipantSearch.MAIN_COUNTRY_NAME;
			case PARTICIPANT_STATE ->
					ParticipantSearch.PARTICIPANT_STATE;
			case PARTICIPANT_TYPE ->
					PARTICIPANT_TYPE;
			default ->
				ParticipantSearch.NO;
		};
	}

	/**
	 * The returned collection is whatever the manager yields for these IDs and settings.
	 */
	@Override
	protected Collection<ParticipantCVO> readValues(Collection<Long> pkList) throws ErrorMessageException {

		List<ParticipantCVO> participantCVOs = remoteBeanProvider.getParticipantMgr().getParticipantCVOs(pkList, settings);
		return participantCVOs;
	}


	// ==================================================================================================================
	// Other methods
	// ==================================================================================================================


	private static class Converter implements IParticipantListConverter, Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The constructor always overwrites this default. The value only sizes the list's initial
		 * capacity and does not cap how many rows convert reads.
		 */
		private int pageSize = 10;

		public Converter(int pageSize) {
			this.pageSize = pageSize;
		}

		@Override
		public Object convert(ResultSet rs) throws SQLException, ErrorMessageException {
			List<Long> resultList = new ArrayList<>(pageSize);

			// Reads every row of the result set. Column 1 holds the participant ID, since
			// ParticipantSearch.ID is the only selected field.
			while(rs.next()) {
				Long id = SQLHelper.getLong(rs, 1);
				resultList.add(id);
			}

			return resultList;
		}

	}
}
