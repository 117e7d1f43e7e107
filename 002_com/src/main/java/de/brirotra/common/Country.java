/*
 * Mutable country record: a localized name, five localized region fields, a plain list of other
 * names, EU and reverse-charge flags, and a VAT rate for electronic services. The setters store
 * values as given, without validation or normalization.
 */
package de.brirotra.common;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

import java.math.BigDecimal;

/**
 * A country with its ISO 3166 alpha-2 code as id.
 */
public class Country implements IEntity<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored exactly as set; setId does not change case, so lookups must use the same spelling.
	 */
	private String id;

	private String alpha3;

	private LanguageString name;

	/**
	 * Comma separated list of alternative names
	 */
	private String altNameList;

	/**
	 * The five region fields are independent; nothing here requires lower numbers to be filled
	 * before higher ones.
	 */
	private LanguageString region1;

	private LanguageString region2;

	private LanguageString region3;

	private LanguageString region4;

	private LanguageString region5;

	/**
	 * Defaults to false until set, like reverseCharge.
	 */
	private boolean eu;

	private boolean reverseCharge;

	/**
	 * VAT rate of electronic services
	 */
	private BigDecimal vatRateEService;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAlpha3() {
		return alpha3;
	}

	public void setAlpha3(String alpha3) {
		this.alpha3 = alpha3;
	}

	public LanguageString getName() {
		return name;
	}

	public void setName(LanguageString name) {
		this.name = name;
	}

	public String getAltNameList() {
		return altNameList;
	}

	/**
	 * The whole list is one string; callers split it on commas themselves, and nothing here trims
	 * spaces around the names.
	 */
	public void setAltNameList(String altNameList) {
		this.altNameList = altNameList;
	}

	public LanguageString getRegion1() {
		return region1;
	}

	public void setRegion1(LanguageString region1) {
		this.region1 = region1;
	}

	public LanguageString getRegion2() {
		return region2;
	}

	public void setRegion2(LanguageString region2) {
		this.region2 = region2;
	}

	public LanguageString getRegion3() {
		return region3;
	}

	public void setRegion3(LanguageString region3) {
		this.region3 = region3;
	}

	public LanguageString getRegion4() {
		return region4;
	}

	public void setRegion4(LanguageString region4) {
		this.region4 = region4;
	}

	public LanguageString getRegion5() {
		return region5;
	}

	public void setRegion5(LanguageString region5) {
		this.region5 = region5;
	}

	public boolean isEu() {
		return eu;
	}

	public void setEu(boolean eu) {
		this.eu = eu;
	}

	public boolean isReverseCharge() {
		return reverseCharge;
	}

	public void setReverseCharge(boolean reverseCharge) {
		this.reverseCharge = reverseCharge;
	}

	/**
	 * May be null when never set, unlike the two boolean flags.
	 */
	public BigDecimal getVatRateEService() {
		return vatRateEService;
	}

	public void setVatRateEService(BigDecimal vatRateEService) {
		this.vatRateEService = vatRateEService;
	}
}
