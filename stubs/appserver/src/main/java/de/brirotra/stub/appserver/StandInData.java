package de.brirotra.stub.appserver;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.email.EmailDispatch;
import com.gallabex.messeinfo.email.EmailDispatchOrder;
import com.gallabex.messeinfo.email.EmailTemplate;
import com.gallabex.messeinfo.invoice.data.CostCenterVO;
import com.gallabex.messeinfo.invoice.data.CustomerAccountVO;
import com.gallabex.messeinfo.invoice.data.PaymentVO;
import com.gallabex.messeinfo.invoice.data.ProgPriceDefaultsVO;
import com.gallabex.messeinfo.participant.ParticipantCustomField;
import com.gallabex.messeinfo.participant.data.BadgeVO;
import com.gallabex.messeinfo.participant.data.EventVO;
import com.gallabex.messeinfo.participant.data.LeadVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.report.data.UserReportVO;

import de.brirotra.common.ArticleGroup;
import de.brirotra.common.Country;
import de.brirotra.common.File;
import de.brirotra.common.Language;
import de.brirotra.event.EventGroup;
import de.brirotra.event.ParticipantType;
import de.brirotra.portal.Portal;
import de.brirotra.test.TestHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the app server stand-in: the data that the app server keeps in its database, here in
 * maps, seeded at start with a few users, one event with participants (badge ids B0001 to
 * B0003), a profile, countries, languages, an e-mail template and the properties.
 */
public class StandInData {

	/** Login of an application user, a participant or a profile. */
	public record Login(String user, String password, Long id, String fullName) {
	}


	public final Map<String, Login> users = new ConcurrentHashMap<>();
	public final Map<String, Login> profiles = new ConcurrentHashMap<>();
	public final Map<String, String> properties = new ConcurrentHashMap<>();
	public final Map<String, Country> countries = new ConcurrentSkipListMap<>();
	public final Map<String, Language> languages = new ConcurrentSkipListMap<>();
	public final Map<Long, EventVO> events = new ConcurrentSkipListMap<>();
	public final Map<Long, ParticipantType> participantTypes = new ConcurrentSkipListMap<>();
	/** participant type id to the ids of the events that use it */
	public final Map<Long, List<Long>> participantTypeEvents = new ConcurrentHashMap<>();
	public final Map<Long, List<ParticipantCustomField>> customFields = new ConcurrentHashMap<>();
	public final Map<Long, ParticipantVO> participants = new ConcurrentSkipListMap<>();
	/** bar code to badge */
	public final Map<String, BadgeVO> badges = new ConcurrentHashMap<>();
	/** badge id to participant id */
	public final Map<Long, Long> badgeOwners = new ConcurrentHashMap<>();
	public final Map<Long, LeadVO> leads = new ConcurrentSkipListMap<>();
	public final Map<Long, PaymentVO> payments = new ConcurrentSkipListMap<>();
	public final Map<Long, Portal> portals = new ConcurrentSkipListMap<>();
	public final Map<Long, File> files = new ConcurrentSkipListMap<>();
	public final Map<Long, ArticleGroup> articleGroups = new ConcurrentSkipListMap<>();
	public final Map<Long, EventGroup> eventGroups = new ConcurrentSkipListMap<>();
	public final Map<Integer, CostCenterVO> costCenter1s = new ConcurrentSkipListMap<>();
	public final Map<Integer, CostCenterVO> costCenter2s = new ConcurrentSkipListMap<>();
	public final Map<String, CustomerAccountVO> customerAccounts = new ConcurrentSkipListMap<>();
	public final Map<Long, UserReportVO> userReports = new ConcurrentSkipListMap<>();
	public final Map<Long, EmailTemplate> emailTemplates = new ConcurrentSkipListMap<>();
	public final Map<Long, EmailDispatchOrder> emailDispatchOrders = new ConcurrentSkipListMap<>();
	/** order id/recipient id to dispatch */
	public final Map<String, EmailDispatch> emailDispatches = new ConcurrentSkipListMap<>();

	private final AtomicLong nextId = new AtomicLong(1000);


	/**
	 * @return a new primary key, unique within the stand-in
	 */
	public long nextId() {
		return nextId.incrementAndGet();
	}


	/**
	 * @return a new primary key of a participant (a multiple of 100, the key type PARTICIPANT)
	 */
	public long nextParticipantId() {
		return nextId() * 100;
	}


	/**
	 * Sets a field that the value class offers no setter for (the server side fills it).
	 */
	public static <T> T set(T object, String fieldName, Object value) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(object, value);
				return object;
			}
			catch (NoSuchFieldException e) {
				// look in the superclass
			}
			catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
	}


	/**
	 * The seed data; converterUrl is the URL of the conversion service (property jodconverter.url).
	 */
	public static StandInData seed(String converterUrl) {
		StandInData data = new StandInData();
		data.users.put("admin", new Login("admin", "admin", null, "Administrator"));
		data.properties.put("openOfficeProxy", "jod");
		data.properties.put("jodconverter.url", converterUrl);

		data.addCountry("AT", "Austria", "Österreich", "Oesterreich");
		data.addCountry("DE", "Germany", "Deutschland", "BRD");
		data.addCountry("CH", "Switzerland", "Schweiz", "Suisse");
		data.addLanguage("en", "English", "Englisch");
		data.addLanguage("de", "German", "Deutsch");

		EventVO event = new EventVO();
		TestHelper.setId(event, 1L);
		event.setMnemonic("DEMO");
		event.setLanguage("en");
		set(event, "organisationOfficeCountryPK", "AT");
		set(event, "customFieldNames", new String[] { "Diet", "Company" });
		set(event, "progPriceDefaultsVO", set(new ProgPriceDefaultsVO(), "currency", "EUR"));
		data.events.put(1L, event);
		data.customFields.put(1L, new ArrayList<>());

		data.addParticipantType(1L, "Delegate", "Teilnehmer", 1L);
		data.addParticipantType(2L, "Speaker", "Referent", 1L);

		data.addParticipant(1, "Anna", "Berger", "anna@example.org", "de", "B0001");
		data.addParticipant(2, "Jörg", "Huber", "joerg@example.org", "de", "B0002");
		data.addParticipant(3, "Li", "Chen", "li@example.org", "en", "B0003");
		data.profiles.put("maria", new Login("maria", "maria-pw", 109L, "Maria Maier"));

		UserReportVO userReport = new UserReportVO();
		TestHelper.setId(userReport, 1L);
		set(userReport, "name", new LanguageString("en", "Participant list").put("de", "Teilnehmerliste"));
		data.userReports.put(1L, userReport);

		EmailTemplate template = new EmailTemplate();
		TestHelper.setId(template, 1L);
		template.setName("Welcome");
		template.setEventPK(1L);
		template.setEvaluationType(EmailTemplate.EvaluationType.Groovy);
		template.setFromAddr("office@example.org");
		template.setToAddr("${p.participantVO.communicationVO.email1}");
		template.setSubject("Welcome, ${p.name}");
		template.setTextMessage("Dear ${p.name},\nyour participant number is ${p.number}.");
		template.setHtmlMessage("<p>Dear ${p.name},<br/>your participant number is ${p.number}.</p>");
		template.setPersonFileExpression("Programme.*");
		template.setAttachments(zip("attachments/directions.txt", "Take the tram to the congress centre."));
		data.emailTemplates.put(1L, template);
		return data;
	}


	public void addCountry(String id, String en, String de, String altName) {
		Country country = new Country();
		country.setId(id);
		country.setName(new LanguageString("en", en).put("de", de));
		country.setAltNameList(altName);
		countries.put(id, country);
	}


	public void addLanguage(String id, String en, String de) {
		Language language = new Language();
		language.setId(id);
		language.setName(new LanguageString("en", en).put("de", de));
		languages.put(id, language);
	}


	public void addParticipantType(Long id, String en, String de, Long eventId) {
		ParticipantType type = new ParticipantType();
		TestHelper.setId(type, id);
		type.setName(new LanguageString("en", en).put("de", de));
		participantTypes.put(id, type);
		participantTypeEvents.computeIfAbsent(id, k -> new ArrayList<>()).add(eventId);
	}


	/**
	 * A participant of event 1 with a badge, a file "Programme" and the login
	 * &lt;first name in lower case&gt; / &lt;same&gt;-pw.
	 */
	private void addParticipant(int number, String firstName, String lastName, String email, String languageCode, String barcode) {
		ParticipantVO participant = new ParticipantVO();
		long id = number * 100L;
		TestHelper.setId(participant, id);
		participant.setEventPK(1L);
		participant.setNumber(number);
		participant.setFirstName(firstName);
		participant.setLastName(lastName);
		participant.getCommunicationVO().setEmail1(email);
		participant.setLanguageCode(languageCode);
		participant.setParticipantStatePK(ParticipantVO.STATE_REGISTRATION);
		participant.setParticipantTypePK(1L);
		participant.setUserName(firstName.toLowerCase());
		participant.setPassword(firstName.toLowerCase() + "-pw");
		participants.put(id, participant);
		addBadge(id, barcode);

		File file = new File();
		TestHelper.setId(file, nextId());
		file.setRefId(id);
		file.setEventId(1L);
		file.setName("Programme");
		file.setExternalPath("programme.txt");
		file.setContentType("text/plain");
		file.setContent(("Programme for " + firstName + " " + lastName).getBytes(StandardCharsets.UTF_8));
		set(file, "editTime", java.time.LocalDateTime.now());
		files.put(file.getId(), file);
	}


	public BadgeVO addBadge(Long participantId, String barcode) {
		BadgeVO badge = new BadgeVO();
		TestHelper.setId(badge, nextId());
		badge.setBadgeID(barcode.getBytes(StandardCharsets.UTF_8));
		badges.put(barcode, badge);
		badgeOwners.put(badge.getId(), participantId);
		return badge;
	}


	private static byte[] zip(String name, String content) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (ZipOutputStream zos = new ZipOutputStream(bos)) {
				zos.putNextEntry(new ZipEntry(name));
				zos.write(content.getBytes(StandardCharsets.UTF_8));
			}
			return bos.toByteArray();
		}
		catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
