/*
 * Renders a participant's bookings as an HTML fragment. The fragment covers normal and waitlist
 * programme bookings, optionally companions' programme bookings, travel dates and travel custom
 * fields, hotel bookings, and a total price. Callers configure the builder with chained setters
 * and then call build(). build() starts a new buffer, runs prepareLabels() so that the label
 * fields and timeFormatter exist, and then appends each enabled section in a fixed order. Every
 * helper writes into the shared sb field. setFormConfig() overwrites several flags, so any toggle
 * called before it is lost.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVO;
import com.gallabex.messeinfo.kernel.data.AbstractVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO;
import com.gallabex.messeinfo.brirotra.FormLabel;
import com.gallabex.messeinfo.brirotra.LabelBean;
import com.gallabex.messeinfo.brirotra.LabelBeanHelper;
import com.gallabex.messeinfo.brirotra.RegistrationFormConfig;
import com.gallabex.time.I18NDate;
import com.gallabex.time.TimeFormatter;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.DateHelper;
import com.gallabex.util.HtmlHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.LookupService;

import java.lang.invoke.MethodHandles;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps per-build state in fields (sb, the label fields, timeFormatter), so an instance renders
 * one fragment at a time. The companion list is loaded once per instance and reused by later
 * build() calls.
 */
public class BookingInfoBuilder {

	private static final Logger log = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Sizes the default customFieldNames array. The departure loops stop before
	 * NUMBER_CUSTOM_FIELDS - 10, so with 40 they read indices 21 to 29.
	 */
	public static final int NUMBER_CUSTOM_FIELDS = 40;

	/**
	 * When this is null, build() appends nothing and returns an empty string.
	 */
	private ParticipantCVO participantCVO;
	/**
	 * When null, labels come from the FormLabel enum, label(key) returns "", and build() skips the
	 * travel section.
	 */
	private RegistrationFormConfig formConfig;
	/**
	 * Null means not loaded yet; getCompanionCVOs() fills it on first use.
	 */
	private List<ParticipantCVO> companionCVOs = null;
	/**
	 * Assigned only in prepareLabels(), so the travel and hotel sections depend on build() having
	 * called that first.
	 */
	private TimeFormatter timeFormatter;


	/**
	 * If setLanguage(null) is called, getLanguage() restores this default.
	 */
	private String language = Locale.getDefault().getLanguage();
	/**
	 * Inline CSS that styled() puts on each opening tag; when null, plain tags are written.
	 */
	private String style;
	private boolean withProgrammeBookings;
	private boolean withCompanionBookings;
	private boolean groupProgrammeBookings;
	private boolean withHotelBookings;
	private boolean withWaitlistBookings;
	private boolean onlyBookingWithInvoice;
	private boolean withPrice;

	/**
	 * Maps each LabelBean key to its bean. It is built only when formConfig is set, and label()
	 * reads it only in that case.
	 */
	private Map<String, LabelBean> labelBeanMap;
	/**
	 * Replaced at the start of every build(), so repeated builds do not pile up output.
	 */
	private StringBuilder sb;

	private String programmeBookingLabel;
	private String waitlistBookingLabel;
	private String waitlistPositionLabel;
	private String companionBookingLabel;
	private String companionWailistBookingLabel;
	private String noHotelNeededLabel;
	private String accommodationLabel;
	private String arrivalLabel;
	private String departureLabel;
	private String specialWishLabel;
	private String sumLabel;

	/**
	 * Indices match the participant's custom field indices. A null or empty name hides that field
	 * in the travel lists. The default array holds only nulls, so the travel detail lists stay
	 * empty until names are set.
	 */
	private String[] customFieldNames;


	/**
	 * Defaults: programme and waitlist bookings are shown; companions, grouping, hotel, invoice
	 * filtering and prices are off.
	 */
	public BookingInfoBuilder(ParticipantCVO participant) {
		this.participantCVO = participant;
		this.withProgrammeBookings = true;

		this.withCompanionBookings = false;
		this.groupProgrammeBookings = false;
		this.withHotelBookings = false;
		this.withWaitlistBookings = true;

		this.onlyBookingWithInvoice = false;
		this.withPrice = false;

		this.customFieldNames = new String[NUMBER_CUSTOM_FIELDS];
	}


	/**
	 * Overwrites four flags from the config, so calls such as withHotelBookings() must come after
	 * this one to take effect. The argument is dereferenced and must not be null.
	 */
	public BookingInfoBuilder setFormConfig(RegistrationFormConfig formConfig) {
		this.formConfig = formConfig;
		this.withProgrammeBookings = formConfig.isBookingEnabled();
		this.withCompanionBookings = formConfig.isCompanionBookingsEnabled();
		this.withHotelBookings = formConfig.isHotelEnabled();
		this.withPrice = formConfig.isPricesEnabled();
		return this;
	}


	public String getLanguage() {
		// The language is null if setLanguage() has been called with null
		if (language == null) {
			language = Locale.getDefault().getLanguage();
		}
		return language;
	}


	public BookingInfoBuilder setLanguage(String language) {
		this.language = language;
		return this;
	}


	/**
	 * Replaces the default array. The travel loops read indices up to 29, so the array needs at
	 * least 30 entries when travel is enabled.
	 */
	public BookingInfoBuilder setCustomFieldNames(String[] customFieldNames) {
		this.customFieldNames = customFieldNames;
		return this;
	}


	/**
	 * Same effect as style(String), but not chainable.
	 */
	public void setStyle(String style) {
		this.style = style;
	}


	public BookingInfoBuilder style(String style) {
		this.style = style;
		return this;
	}


	public BookingInfoBuilder withCompanionBookings() {
		this.withCompanionBookings = true;
		return this;
	}


	/**
	 * Alias for groupProgrammeBookings().
	 */
	public BookingInfoBuilder group() {
		return groupProgrammeBookings();
	}
	/**
	 * Grouping applies only to the normal bookings that are listed; the total in getTotalAmount()
	 * is summed from the ungrouped bookings.
	 */
	public BookingInfoBuilder groupProgrammeBookings() {
		this.groupProgrammeBookings = true;
		return this;
	}


	public BookingInfoBuilder withHotelBookings() {
		this.withHotelBookings = true;
		return this;
	}


	/**
	 * Affects only the listing; getTotalAmount() never counts waitlist bookings.
	 */
	public BookingInfoBuilder noWaitlistBookings() {
		this.withWaitlistBookings = false;
		return this;
	}


	public BookingInfoBuilder withPrice() {
		this.withPrice = true;
		return this;
	}


	/**
	 * The filter applies both to the listed bookings and to the bookings summed for the total.
	 */
	public BookingInfoBuilder onlyBookingWithInvoice() {
		this.onlyBookingWithInvoice = true;
		return this;
	}


	/**
	 * Also removes companions and programme prices, because getCompanionCVOs() and
	 * getTotalAmount() test this flag too.
	 */
	public BookingInfoBuilder noProgrammeBookings() {
		this.withProgrammeBookings = false;
		return this;
	}


	public String build() throws Exception {
		// A fresh buffer per call; every helper below appends to it.
		sb = new StringBuilder();

		if (participantCVO != null) {
			// Must run first, because every section reads the label fields and the travel and
			// hotel dates need timeFormatter.
			prepareLabels();

			if (withProgrammeBookings) {
				List<ProgrammeBookingCVO> programmeBookingCVOs = participantCVO.getProgrammeBookingCVOs();
				if (CollectionsHelper.notEmpty(programmeBookingCVOs)) {
					// The participant's own id is passed so that only bookings whose benefit
					// recipient is the participant are listed.
					buildProgrammeBookings(participantCVO.getId(), programmeBookingCVOs, programmeBookingLabel, waitlistBookingLabel);
				}
				else {
					log.info("[BookingInfoBuilder] programmeBookingCVOs of the main participant is empty");
				}
			}
			else {
				log.info("[BookingInfoBuilder] withProgrammeBookings is set to false");
			}

			// companions' programme bookings
			for (ParticipantCVO companionCVO : getCompanionCVOs()) {
				List<ProgrammeBookingCVO> programmeBookingCVOs = companionCVO.getProgrammeBookingCVOs();
				if (CollectionsHelper.notEmpty(programmeBookingCVOs)) {
					String companionName = companionCVO.getName3();
					if (companionName != null) {
						// The name goes into the headings, which are appended unescaped, so it is
						// escaped here first.
						companionName = HtmlHelper.escape(companionName);
					}
					// Each companion gets headings that carry their name and is filtered by their
					// own id.
					buildProgrammeBookings(
						companionCVO.getId(),
						programmeBookingCVOs,
						companionBookingLabel + " " + companionName,
						companionWailistBookingLabel + " " + companionName
					);
				}
			}

			// Travel needs formConfig, because label() returns "" without it and the travel
			// headings would be blank.
			if (formConfig != null && formConfig.isTravelEnabled()) {
				buildTravel();
			}

			if (withHotelBookings) {
				buildHotelBooking();
			}

			if (withPrice) {
				// Amounts are summed independently of what was listed, including companions'
				// bookings when enabled.
				String totalPrice = getTotalAmount().format(this.getLanguage());
				sb.append(styled("p"));
				sb.append(styled("b"));
				sb.append(sumLabel + " " + totalPrice);
				sb.append("</b></p>");
			}
		}

		return sb.toString();
	}


	@Override
	public String toString() {
		// Reports only the display flags, not the participant, the language or the style.
		return "BookingInfoBuilder ["
			+ "withCompanionBookings=" + withCompanionBookings
			+ ", groupProgrammeBookings=" + groupProgrammeBookings
			+ ", withHotelBookings=" + withHotelBookings
			+ ", withWaitlistBookings=" + withWaitlistBookings
			+ ", onlyBookingWithInvoice=" + onlyBookingWithInvoice
			+ ", withPrice=" + withPrice
			+ "]";
	}


	/**
	 * Lists the accepted (uncanceled and, if required, invoiced) hotel bookings of the main
	 * participant. If none are accepted, it writes the no-hotel paragraph instead.
	 */
	private void buildHotelBooking() {
		List<HotelBookingCVO> hotelBookings = participantCVO.getHotelBookingCVOs();
		List<HotelBookingCVO> acceptedHotelBookings = new ArrayList<>();
		for (HotelBookingCVO hotelBookingCVO : hotelBookings) {
			if (acceptHotelBooking(hotelBookingCVO)) {
				acceptedHotelBookings.add(hotelBookingCVO);
			}
		}

		if (! acceptedHotelBookings.isEmpty()) {
			sb.append(styled("p"));
			sb.append(accommodationLabel);
			sb.append("</p>");

			sb.append("<ul>");
			for (HotelBookingCVO hotelBookingCVO : acceptedHotelBookings) {
				HotelOfferingCVO hotelOfferingCVO = hotelBookingCVO.getHotelOfferingCVO();

				sb.append(styled("li"));

				// The hotel name comes from the offering's contingent and is HTML-escaped.
				sb.append(HtmlHelper.escape(hotelOfferingCVO.getHotelContingentCVO().getHotelName()));

				// Room name
				LanguageString roomName = hotelBookingCVO.getRoomDefinitionVO().getName();
				if (roomName != null) {
					sb.append(" - ");
					// The room name is resolved in the builder's language.
					sb.append(HtmlHelper.escape(roomName.getString(getLanguage())));
				}

				// Room rate
				if (withPrice) {
					sb.append(": ");
					CurrencyAmount currencyAmount = hotelBookingCVO.getCurrencyAmountGross();
					sb.append(currencyAmount.format(this.getLanguage()));
				}

				// travel arrival and departure dates are stored in custom fields 11 and 21
				I18NDate arrivalTravel = getCustomFieldAsI18NDate(11);
				I18NDate departureTravel = getCustomFieldAsI18NDate(21);
				I18NDate arrivalHotel = hotelBookingCVO.getArrival();
				I18NDate departureHotel = hotelBookingCVO.getDeparture();

				// Arrival and departure of the hotel, only if different from the travel dates
				if (! arrivalHotel.equals(arrivalTravel) || ! departureHotel.equals(departureTravel)) {

					sb.append(styled("br"));
					sb.append(arrivalLabel); // Anreise
					sb.append(": ");
					// Formats with the pattern chosen in prepareLabels().
					sb.append(timeFormatter.format(arrivalHotel));

					sb.append(", ");
					sb.append(departureLabel); // Abreise
					sb.append(": ");
					sb.append(timeFormatter.format(departureHotel));
					sb.append("</br>");
				}

				// Special wishes
				String wishes = hotelBookingCVO.getHotelInfo();
				// Wishes are printed only when the text is non-empty, and they are escaped.
				if (StringHelper.isNotEmpty(wishes)) {
					sb.append(styled("br"));
					sb.append(specialWishLabel); // Sonderwünsche
					sb.append(": ");
					sb.append(HtmlHelper.escape(wishes));
					sb.append("</br>");
				}

				sb.append("</li>");
			}

			sb.append("</ul>");
		}
		else {
			sb.append(styled("p"));
			sb.append(noHotelNeededLabel); // Kein Unterkunftswunsch

			sb.append("</p>");
		}
	}


	/**
	 * Writes the travel dates from custom fields 11 and 21, then optional arrival and departure
	 * detail lists built from the named custom fields.
	 */
	private void buildTravel() {
		sb.append(styled("p"));
		sb.append(label("Reisetermine"));
		sb.append("</p>");

		sb.append("<ul>");

		sb.append(styled("li"));
		sb.append(label("Anreise"));
		sb.append(": ");
		// Yields "" when the field is empty or cannot be parsed, so the list item still appears
		// with a blank date.
		sb.append(getCustomFieldAsFormattedDate(11));
		sb.append("</li>");

		sb.append(styled("li"));
		sb.append(label("Abreise"));
		sb.append(": ");
		sb.append(getCustomFieldAsFormattedDate(21));
		sb.append("</li>");

		sb.append("</ul>");


		// The heading is printed only if at least one index in the loop below has a name, so the
		// list never stands without a heading.
		if (isHasAnyTravelArrivalFields()) {
			sb.append(styled("p"));
			sb.append(label("AngabenZurAnreise"));
			sb.append("</p>");

			sb.append("<ul>");

			// Covers indices 11 to 19 and includes the arrival date field itself if it has a name.
			for (int i = 11; i < 20; i++) {
				if (StringHelper.isNotEmpty(customFieldNames[i])) {
					sb.append(styled("li"));
					sb.append(customFieldNames[i]);
					sb.append(": ");
					String value = this.participantCVO.getParticipantVO().getCustomFields()[i];
					// Participant values are escaped before they are appended.
					sb.append(value != null ? HtmlHelper.escape(value) : value);
					sb.append("</li>");
				}
			}

			sb.append("</ul>");
		}

		// Same pattern as the arrival block, using the departure range.
		if (isHasAnyTravelDepartureFields()) {
			sb.append(styled("p"));
			sb.append(label("AngabenZurAbreise"));
			sb.append("</p>");

			sb.append("<ul>");

			// With 40 fields this covers indices 21 to 29.
			for (int i = 21; i < NUMBER_CUSTOM_FIELDS - 10; i++) {
				if (StringHelper.isNotEmpty(customFieldNames[i])) {
					sb.append(styled("li"));
					sb.append(customFieldNames[i]);
					sb.append(": ");
					String value = this.participantCVO.getParticipantVO().getCustomFields()[i];
					sb.append(value != null ? HtmlHelper.escape(value) : value);
					sb.append("</li>");
				}
			}

			sb.append("</ul>");
		}
	}


	/**
	 * Uses the same bounds as the arrival loop in buildTravel(), so the two must be changed
	 * together.
	 */
	private boolean isHasAnyTravelArrivalFields() {
		boolean outcome = false;
		for (int i = 11; i < 20; i++) {
			if (StringHelper.isNotEmpty(customFieldNames[i])) {
				outcome = true;
				break;
			}
		}

		return outcome;
	}


	/**
	 * Uses the same bounds as the departure loop in buildTravel(), i.e. 21 to 29 with 40 fields.
	 */
	private boolean isHasAnyTravelDepartureFields() {
		boolean outcome = false;
		for (int i = 21; i < NUMBER_CUSTOM_FIELDS - 10; i++) {
			if (StringHelper.isNotEmpty(customFieldNames[i])) {
				outcome = true;
				break;
			}
		}

		return outcome;
	}


	/**
	 * Reads the field through participantCVO, parses it with DateHelper.parseDateStrict and
	 * formats it with timeFormatter. A blank or unparsable value gives "", and only a parse
	 * failure is logged.
	 */
	private String getCustomFieldAsFormattedDate(int i) {
		String string = participantCVO.getCustomField(i);

		if (StringHelper.isNotEmpty(string)) {
			try {
				Date date = DateHelper.parseDateStrict(string);
				return timeFormatter.format(date);
			}
			catch (ParseException e) {
				log.error("DateHelper couldn't parse date {}", string);
				return "";
			}
		}

		return "";
	}


	/**
	 * Reads the field through the ParticipantVO. Any exception from the conversion is logged and
	 * turned into null, which callers treat as a date that does not match.
	 */
	private I18NDate getCustomFieldAsI18NDate(int i) {
		String string = participantCVO.getParticipantVO().getCustomField(i);
		try {
			return TypeHelper.toI18NDate(string);
		}
		catch (Exception e) {
			// Convert exceptions to null to avoid exceptions because of wrong input data
			log.error("Couldn't parse date {}", string);
			return null;
		}
	}


	/*
	 * If onlyBookingWithInvoice is true,
	 * accept bookings only if at least one of the 3 prices is billable.
	 */
	private boolean acceptProgrammeBooking(ProgrammeBookingCVO programmeBookingCVO) {
		// Canceled bookings are rejected before the invoice test is applied. For example, a
		// booking with no invoice range on its main price but one on add1 is accepted.
		boolean outcome = true;

		if (programmeBookingCVO.isCanceled()) {
			outcome = false;
		}
		else if (onlyBookingWithInvoice) {
			if (programmeBookingCVO.getMainPrice().getInvoiceNoRangePK() == null
				&& programmeBookingCVO.getAdd1Price().getInvoiceNoRangePK() == null
				&& programmeBookingCVO.getAdd2Price().getInvoiceNoRangePK() == null) {
				outcome = false;
			}
		}

		return outcome;
	}


	/*
	 * If onlyBookingWithInvoice is true,
	 * accept bookings only if at least one of the 4 hotel prices is billable.
	 */
	private boolean acceptHotelBooking(HotelBookingCVO hotelBookingCVO) {
		// Same rule as for programme bookings, checked over the lodge, breakfast, add1 and add2
		// price objects.
		boolean outcome = true;

		if (hotelBookingCVO.isCanceled()) {
			outcome = false;
		}
		else if (onlyBookingWithInvoice) {
			if (hotelBookingCVO.getLodgePriceVO().getInvoiceNoRangePK() == null
					&& hotelBookingCVO.getBfPriceVO().getInvoiceNoRangePK() == null
					&& hotelBookingCVO.getAdd1PriceVO().getInvoiceNoRangePK() == null
					&& hotelBookingCVO.getAdd2PriceVO().getInvoiceNoRangePK() == null) {
				outcome = false;
			}
		}

		return outcome;
	}




	/**
	 * Writes the normal bookings first and then, if enabled, the waitlist bookings. Each group
	 * gets the heading passed in, which lets companions get their own headings.
	 */
	private void buildProgrammeBookings(
		Long recipientPK,
		List<ProgrammeBookingCVO> programmeBookingCVOs,
		String programmeBookingLabel,
		String waitlistBookingLabel
	)
	{
		log.info("[BookingInfoBuilder] buildProgrammeBookings for recipient '{}'", recipientPK);
		// Keeps only accepted, non-waitlist bookings whose benefit recipient is recipientPK.
		List<ProgrammeBookingCVO> normalBookings = filterBookings(programmeBookingCVOs, recipientPK, false /* = waitlist booking? */);
		if (groupProgrammeBookings) {
			// Grouping is applied to normal bookings only; waitlist entries are always listed one
			// by one.
			normalBookings = groupProgrammeBookings(normalBookings);
		}

		if (CollectionsHelper.notEmpty(normalBookings)) {
			buildNormalBooking(programmeBookingLabel, normalBookings);
		}
		else {
			log.info("[BookingInfoBuilder] buildProgrammeBookings for recipient '{}', but there are no normal bookings ", recipientPK);
		}

		if (withWaitlistBookings) {
			log.info("[BookingInfoBuilder] buildProgrammeBookings for recipient '{}' (waitlist bookings)", recipientPK);
			List<ProgrammeBookingCVO> waitlistBookings = filterBookings(programmeBookingCVOs, recipientPK, true /* = waitlist booking? */);
			if (CollectionsHelper.notEmpty(waitlistBookings)) {
				buildWaitlistBooking(waitlistBookingLabel, waitlistPositionLabel, waitlistBookings);
			}
			else {
				log.info("[BookingInfoBuilder] buildProgrammeBookings for recipient '{}' (waitlist bookings), but there are no waitlist bookings", recipientPK);
			}
		}
	}


	/**
	 * Sums the gross amounts of accepted, non-waitlist programme bookings that belong to their
	 * holder, plus accepted hotel bookings. The total starts at zero in "XXX", and the first
	 * amount added replaces that currency. For example, two bookings of 50 EUR and a hotel of 120
	 * EUR give 220 EUR.
	 */
	private CurrencyAmount getTotalAmount() throws ErrorMessageException {

		CurrencyAmount totalAmount = new CurrencyAmount(BigDecimal.ZERO, "XXX");

		if (withProgrammeBookings) {
			// take prices of programme bookings
			for (ProgrammeBookingCVO programmeBookingCVO : participantCVO.getProgrammeBookingCVOs()) {
				if (acceptProgrammeBooking(programmeBookingCVO)) {
					if ( ! programmeBookingCVO.isWaitList() ) {
						// Bookings in this list that benefit someone else are not counted, which
						// matches the filter used for the listing.
						if (programmeBookingCVO.getBenefitRecipientCVO().getId().equals(participantCVO.getId())) {
							CurrencyAmount currencyAmount = programmeBookingCVO.getCurrencyAmountGross();
							// While the currency is still the starting marker, the next amount's
							// currency is adopted before adding.
							if (totalAmount.getCurrency() == "XXX") {
								totalAmount = new CurrencyAmount(totalAmount.getAmount(), currencyAmount.getCurrency());
							}
							totalAmount = totalAmount.add(currencyAmount);
						}
					}
				}
			}

			// Prices of companions' programme bookings
			for (ParticipantCVO companionCVO : getCompanionCVOs()) {

				for (ProgrammeBookingCVO programmeBookingCVO : companionCVO.getProgrammeBookingCVOs()) {
					if (acceptProgrammeBooking(programmeBookingCVO)) {
						if ( ! programmeBookingCVO.isWaitList() ) {
							if (programmeBookingCVO.getBenefitRecipientCVO().getId().equals(companionCVO.getId())) {
								CurrencyAmount currencyAmount = programmeBookingCVO.getCurrencyAmountGross();
								if (totalAmount.getCurrency() == "XXX") {
									totalAmount = new CurrencyAmount(totalAmount.getAmount(), currencyAmount.getCurrency());
								}
								totalAmount = totalAmount.add(currencyAmount);
							}
						}
					}
				}
			}
		}

		// Prices of hotel bookings
		if (withHotelBookings) {
			// Only the main participant's hotel bookings are counted; companions' hotel bookings
			// are not.
			for (HotelBookingCVO hotelBookingCVO : participantCVO.getHotelBookingCVOs()) {
				if (acceptHotelBooking(hotelBookingCVO)) {
					CurrencyAmount currencyAmount = hotelBookingCVO.getCurrencyAmountGross();
					if (totalAmount.getCurrency() == "XXX") {
						totalAmount = new CurrencyAmount(totalAmount.getAmount(), currencyAmount.getCurrency());
					}
					totalAmount = totalAmount.add(currencyAmount);
				}
			}
		}

		return totalAmount;
	}


	/**
	 * Writes the heading and one list item per booking, with the price when withPrice is set.
	 */
	private void buildNormalBooking(String label, List<ProgrammeBookingCVO> programmeBookingCVOs) {
		sb.append(styled("p"));
		sb.append(label);
		sb.append("</p>");

		sb.append("<ul>");
		for (ProgrammeBookingCVO booking : programmeBookingCVOs) {

			sb.append(styled("li"));

			// A count above 1 usually comes from grouping; three matching bookings show as "3 × "
			// followed by the summary.
			if (booking.getCount() > 1) {
				sb.append("" + booking.getCount() + " × ");
			}

			sb.append(getSummary(booking));

			if (withPrice) {
				sb.append(": ");
				CurrencyAmount currencyAmount = booking.getCurrencyAmountGross();
				sb.append(currencyAmount.format(this.getLanguage()));
			}

			sb.append("</li>");
		}
		sb.append("</ul>");
	}


	/**
	 * Like buildNormalBooking(), but it shows the waitlist position instead of a price.
	 */
	private void buildWaitlistBooking(String label, String waitlistPositionLabel, List<ProgrammeBookingCVO> programmeBookingCVOs) {
		sb.append(styled("p"));
		sb.append(label);
		sb.append("</p>");

		sb.append("<ul>");
		for (ProgrammeBookingCVO booking : programmeBookingCVOs) {

			sb.append(styled("li"));

			if (booking.getCount() > 1) {
				sb.append("" + booking.getCount() + " × ");
			}

			sb.append(getSummary(booking));

			sb.append(", ");
			sb.append(waitlistPositionLabel);
			sb.append(": ");
			sb.append(booking.getWaitPosition());

			sb.append("</li>");
		}
		sb.append("</ul>");
	}


	/**
	 * Fills every label field and creates timeFormatter. With a form config, labels come from the
	 * config's JSON and resources through label(), and a missing key falls back to the key text.
	 * Without one, labels come from the FormLabel enum in the current language.
	 */
	private void prepareLabels() {
		if (formConfig != null) {

			// labels from the JSON of the form config and from resources
			List<LabelBean> labelBeans = LabelBeanHelper.readListFromJSONAndResources(formConfig);
			// Rebuilt on every build(). If two beans share a key, the later one replaces the
			// earlier.
			this.labelBeanMap = new HashMap<>();
			for (LabelBean labelBean : labelBeans) {
				labelBeanMap.put(labelBean.getKey(), labelBean);
			}


			programmeBookingLabel = label("ProgrammBuchungen");
			waitlistBookingLabel = label("WartelistenBuchungen");
			waitlistPositionLabel = label("WartelistenPosition");
			companionBookingLabel = label("BuchungenBegleitung");
			companionWailistBookingLabel = label("WartelistenBuchungenBegleitung");
			noHotelNeededLabel = label("KeinHotelWunsch");
			accommodationLabel = label("HotelWunsch");
			arrivalLabel = label("Anreise");
			departureLabel = label("Abreise");
			specialWishLabel = label("Sonderwuensche");
			sumLabel = label("Summe");

			// The date pattern is itself a label, so the date format follows the language and the
			// config.
			String datePattern = label("DatePattern");

			this.timeFormatter = TimeFormatter.getInstance(datePattern);
		}
		else {
			programmeBookingLabel = FormLabel.ProgrammBuchungen.getString(getLanguage());
			waitlistBookingLabel = FormLabel.WartelistenBuchungen.getString(getLanguage());
			waitlistPositionLabel = FormLabel.WartelistenPosition.getString(getLanguage());
			companionBookingLabel = FormLabel.BuchungenBegleitung.getString(getLanguage());
			companionWailistBookingLabel = FormLabel.WartelistenBuchungenBegleitung.getString(getLanguage());
			noHotelNeededLabel = FormLabel.KeinHotelWunsch.getString(getLanguage());
			accommodationLabel = FormLabel.HotelWunsch.getString(getLanguage());
			arrivalLabel = FormLabel.Anreise.getString(getLanguage());
			departureLabel = FormLabel.Abreise.getString(getLanguage());
			specialWishLabel = FormLabel.Sonderwuensche.getString(getLanguage());
			sumLabel = FormLabel.Summe.getString(getLanguage());

			String datePattern = FormLabel.DatePattern.getString(getLanguage());

			this.timeFormatter = TimeFormatter.getInstance(datePattern);
		}
	}


	/**
	 * Returns "" when formConfig is null, and the key itself when the key has no bean. Callers
	 * show that text as it is.
	 */
	private String label(String key) {
		String label = "";
		if (formConfig != null) {
			LabelBean labelBean = labelBeanMap.get(key);
			if (labelBean != null) {
				label = labelBean.getUiValue(getLanguage());
			}
			else {
				// Logging as WARN because the config might have missed adding an element with the corresponding key to the config file
				log.warn("No entry in form-label_{}.properties for key '{}'", getLanguage(), key);
				label = key;
			}
		}
		return label;
	}


	private String getSummary(ProgrammeBookingCVO booking) {
		// Builds the programme point name plus the offering description in parentheses, e.g.
		// "Dinner (Gala)", and escapes the whole string.
		String summary = booking.getPpName(this.getLanguage());
		String description = booking.getProgrammeOfferingCVO().getOffDesc(this.getLanguage());

		if (StringHelper.isNotEmpty(description)) {
			summary += " (" + description + ")";
		}
		return HtmlHelper.escape(summary);
	}


	/**
	 * Keeps the input order and returns bookings that are accepted, match the waitlist flag and
	 * have recipientPK as benefit recipient. The list is presized to the input size.
	 */
	private List<ProgrammeBookingCVO> filterBookings(
		List<ProgrammeBookingCVO> programmeBookingCVOs,
		Long recipientPK,
		boolean waitlist
	)
	{
		List<ProgrammeBookingCVO> filteredBookings = CollectionsHelper.createArrayList(programmeBookingCVOs.size());

		for (ProgrammeBookingCVO programmeBookingCVO : programmeBookingCVOs) {

			if (acceptProgrammeBooking(programmeBookingCVO)) {
				if (waitlist == programmeBookingCVO.isWaitList()) {
					if  (programmeBookingCVO.getBenefitRecipientCVO().getId().equals(recipientPK)) {
						filteredBookings.add(programmeBookingCVO);
					}
				}
			}
		}

		return filteredBookings;
	}


	/**
	 * The first booking of each kind is cloned into the result; each later match raises the count
	 * on that clone. For example, A, B, A2, where A2 matches A, gives [A with count + 1, B].
	 */
	private List<ProgrammeBookingCVO> groupProgrammeBookings(List<ProgrammeBookingCVO> programmeBookingCVOs) {
		List<ProgrammeBookingCVO> groupedBookingList = CollectionsHelper.createArrayList(programmeBookingCVOs.size());

		for (ProgrammeBookingCVO programmeBooking : programmeBookingCVOs) {
			ProgrammeBookingCVO groupBooking = findGroup(programmeBooking, groupedBookingList);
			if (groupBooking == null) {
				// Cloning lets the count change on the group entry instead of on the booking
				// passed in.
				ProgrammeBookingCVO clonedBooking = programmeBooking.clone();
				groupedBookingList.add(clonedBooking);
			}
			else {
				Integer count = groupBooking.getCount();
				groupBooking.getVO().setCount(count + 1);
			}
		}

		return groupedBookingList;
	}


	/**
	 * Returns the first list entry with the same programme point whose main, add1 and add2 prices
	 * all agree in amount, tax rate and gross flag. Otherwise it returns null.
	 */
	private ProgrammeBookingCVO findGroup(
		ProgrammeBookingCVO programmeBooking,
		List<ProgrammeBookingCVO> programmeBookingList
	)
	{
		// get comparison parameters
		Long programmePointId = programmeBooking.getProgrammePointId();

		boolean mainGross = programmeBooking.getMainPrice().isGross();
		BigDecimal mainAmount = programmeBooking.getMainPrice().getAmount();
		BigDecimal mainTaxRate = programmeBooking.getMainPrice().getTaxRate();

		boolean add1Gross = programmeBooking.getAdd1Price().isGross();
		BigDecimal add1Amount = programmeBooking.getAdd1Price().getAmount();
		BigDecimal add1TaxRate = programmeBooking.getAdd1Price().getTaxRate();

		boolean add2Gross = programmeBooking.getAdd2Price().isGross();
		BigDecimal add2Amount = programmeBooking.getAdd2Price().getAmount();
		BigDecimal add2TaxRate = programmeBooking.getAdd2Price().getTaxRate();

		// check programmBookingList for similar ProgrammeBooking
		for (ProgrammeBookingCVO pbCVO : programmeBookingList) {
			if (pbCVO.getProgrammePointId().equals(programmePointId)) {

				// BigDecimal.equals also compares scale, so 10.0 and 10.00 do not match and stay
				// separate groups.
				if (pbCVO.getMainPrice().getAmount().equals(mainAmount)
					&& pbCVO.getMainPrice().getTaxRate().equals(mainTaxRate)
					&& pbCVO.getMainPrice().isGross() == mainGross
				) {

					if (pbCVO.getAdd1Price().getAmount().equals(add1Amount)
						&& pbCVO.getAdd1Price().getTaxRate().equals(add1TaxRate)
						&& pbCVO.getAdd1Price().isGross() == add1Gross
					) {

						if (pbCVO.getAdd2Price().getAmount().equals(add2Amount)
							&& pbCVO.getAdd2Price().getTaxRate().equals(add2TaxRate)
							&& pbCVO.getAdd2Price().isGross() == add2Gross
						) {

							return pbCVO;
						}
					}
				}
			}
		}

		return null;
	}


	/**
	 * Loads the companions through the participant manager on first use and caches them for the
	 * instance. An empty list is cached unless programme and companion bookings are both enabled.
	 */
	private List<ParticipantCVO> getCompanionCVOs() throws ErrorMessageException {
		if (companionCVOs == null) {
			if (withProgrammeBookings && withCompanionBookings) {
				List<ParticipantVO> companionVOs = LookupService.getParticipantMgr().getCompanionVOs( this.participantCVO.getId() );
				// Companion VOs are reduced to their primary keys and then reloaded as full
				// participant objects with the email context settings.
				List<Long> companionPKs = AbstractVO.getPKs(companionVOs);
				companionCVOs = LookupService.getParticipantMgr().getParticipantCVOs(companionPKs, EmailScriptContextBuilder.PARTICIPANT_SETTINGS);
			}
			else {
				companionCVOs = Collections.emptyList();
			}
		}
		return companionCVOs;
	}


	/**
	 * Builds only the opening tag; callers append the matching closing tag themselves.
	 */
	private String styled(String htmlElment) {
		if (style != null) {
			return "<" + htmlElment + " style=\"" + style + "\">";
		}
		else {
			return "<" + htmlElment + ">";
		}
	}

}
