/*
 * Enumerates the registration form's label keys and resolves each one to localized text. Every
 * lookup goes through I18NStringHelper with the bundle BUNDLE_NAME, the constant's name as key and
 * this enum's class loader. The three getString overloads differ only in how the language is
 * given. LabelBeanHelper builds one LabelBean per constant, keyed by name(), to merge custom texts
 * stored as JSON.
 */
package com.gallabex.messeinfo.brirotra;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum FormLabel implements I18NString {

	/**
	 * Each constant's name is both its bundle key and the JSON key under which LabelBeanHelper
	 * stores a custom text. Renaming a constant therefore needs a matching bundle entry, and
	 * custom texts saved under the old name are then ignored, because insertCustomValuesFromJSON
	 * only reads keys of existing constants.
	 */
	AGB, AGBNeedsToBeAccepted, Abreise, AbsageBestaetigen, Absagegrund, AbsenderEmail, AbsenderName, Abteilung,
	AddBegleitung, AllgemeineGeschaeftsbedingungen, Allgemeine_Informationen, AltAnschrift, AnEmail, AnName, Anfahrt,
	AngabenZurAbreise, AngabenZurAnreise, Ankunft, Anmelden, AnmeldungMitNeuemProfil, AnmeldungMitNeuemProfilHelpText,
	AnmeldungMitZugangsdaten, Anreise, Anschrift, Anzahl, AvailablePlaces, Begleitung, Begleitungen, Betten,
	BezahlungBarAngaben, BezahlungMitEinzugAngaben, BezahlungMitKreditkarteAngaben, BezahlungMitUeberweisungAngaben,
	BitteAuswaehlen, BookingCouldNotBeSaved, BookingPossibleOnlyOnce, Brutto, Buchen, BuchungBestaetigen,
	BuchungKostenpflichtigBestaetigen, Buchungen, BuchungenBegleitung, BuchungenBegleitungen, Buchungswuensche, CVV,
	Cancelled, CodeInvalid, ConfirmationOfCancellation, ConfirmationOfRegistration, ConfirmationRequired, CustomerNo,
	DatePattern, DateTimePattern, PrivacyPolicy, Details, Diverse, Drucken, EFN, EingabeErforderlich, Einzelpreis,
	EmailInvalid, Empfehlen, EmpfehlungWurdeVersendet, Entfernen, Fees, FirstPageLogin, FirstPagePassword,
	ForgotPassword, ForgotPasswordHelpText, Frau, Fruehstueck, GrossAmount, GueltigBis, Herr, Hotel, HotelAnzahlung,
	HotelGewuenscht, HotelSelbstzahler, HotelVolleZahlung, HotelWunsch, Hotelangebote, Hotels, IAcceptAGB,
	IHaveReadWiderrufsrecht, IhreAngabenWerdenNichtGespeichert, Impressum, InvalidCode, InvalidPassword, Invitation,
	InvitationMailText, JaIchNehmeTeil, KeinHotelWunsch, KeineBuchungBegleitung, KeineProgrammbuchung,
	KeineUebereinstimmung, Kenncode, Kontakt, Kontrollieren, LeiderKeineHotelangebote, Logout, mandate, MitBegleitung,
	Nachricht, Naechte, NeinIchNehmeNichtTeil, NetAmount, NetPrice, Netto, OnlyCountMayBeSelected, ParticipantType,
	PaymentType_CASH, PaymentType_DEBIT, PaymentType_ONLINE, PaymentType_TRANSFER, PersoenlicheAngaben, Preis,
	PreisNetto, PreisTotal, ProfilEmail, ProfilErzeugen, ProfilName, ProfilKennwort, ZumProfilPortal, MitProfilAnmelden,
	AnmeldungMitProfil, AnmeldungMitProfilHelpText, AnmeldungOhneProfil, Programm, ProgrammBuchungen, Rahmenprogramm,
	Raucher, RechnungsAnschrift, RegistrationLinkInvalid, Registrieren, RegistrierenOhneZugangsdaten,
	RegistrierungNurMitLink, Reise, Reisetermine, RequiredBooking, SaveFeedback, SeminarempfehlungVon, Senden,
	SingleBooking, Sonderwuensche, SonstigeBemerkungen, Summe, Teilnehmer, AuswahlDerTeilnehmerart, Termine, Test, 
	TextBeiPaymentDienstleister, TimePattern, USt, UseRechnungsAnschrift, UseVersandAnschrift, VersandAnschrift,
	Warteliste, WartelistenBuchungen, WartelistenBuchungenBegleitung, WartelistenPosition, Weiter, Weitere_Angaben, Weitere_Angaben_Zahlung,
	Widerrufsrecht, WieOben, Wiederholung, Zahlung, ZahlungAbgebrochen, ZahlungErfolgreich, ZahlungNichtErfolgreich,
	Zahlweise, ZahlweiseUndRechnungsanschrift, ZuAbsage, ZumDienstleister, Zurueck, Zusammenfassung, address, addressee,
	dateOfBirth, placeOfBirth, bookedUp, city, communication, country, degree, email1, fax, firstName, function,
	gender, lastName, mal, mobile1, mobile2, nationality, newRegistration, organization, phone1, phone2, proNacht,
	proNachtInklusiveFruehstueck, state, street, subtotal, unlimited, zip, sentEmailToResetPassword, Amount,
	InclusiveBreakfast, DesiredHotelRoom, DesiredHotelRoom_None, DesiredHotelRoom_SingleRoom, DesiredHotelRoom_DoubleRoom,
	DesiredHotelRoom_TwinRoom, DesiredHotelRoom_MultiBedRoom, DesiredHotelRoom_Suite, HotelSelection, nobility, nobilityPrefix, adminTitle, bankOwner, bankName,
	bankIdentifierCode, bankAccountNumber, privacyNeedsToBeAccepted, privacyAccepted, Newsletter, unknown,
	UploadFile, TaxId, paymentAmount, DigitalEvent;

	/**
	 * Base name of the resource bundle searched by every lookup; it is resolved through this
	 * enum's class loader, so the bundle files must be visible to that loader.
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.brirotra.form-label";

	@SuppressWarnings("javadoc")
	private String getKey() {
		// The key is the exact, case-sensitive constant name, e.g. PaymentType_CASH or
		// DesiredHotelRoom_None, so bundle entries must spell it the same way.
		return name();
	}


	@Override
	public String getString() {
		// Passes no locale or language, leaving the choice of language to I18NStringHelper.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}


	@Override
	public String getString(Locale locale) {
		// Same lookup with an explicit Locale.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}


	@Override
	public String getString(String language) {
		// Same lookup with the language given as a string rather than a Locale.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}


	@Override
	public String toString() {
		// Returns translated text rather than the key, so code needing the key must call name(),
		// as LabelBeanHelper does.
		return getString();
	}

}
