/*
 * Holds one programme booking (the wrapped ProgrammeBookingVO) with its prices, gross amount,
 * recipient, offering, programme point and status flags, all read-only from here. The count is not
 * stored twice but read through the wrapped VO. The programme point id and the localized name are
 * derived from the related objects and return null when those are missing.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.invoice.data.PriceVO;
import com.gallabex.messeinfo.kernel.data.AbstractCVO;
import com.gallabex.util.CurrencyAmount;

import java.io.Serializable;

/**
 * A programme booking together with related data.
 */
public class ProgrammeBookingCVO extends AbstractCVO<Long, ProgrammeBookingVO> implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private PriceVO mainPrice;

	private PriceVO add1Price;

	private PriceVO add2Price;

	private CurrencyAmount currencyAmountGross;

	private ParticipantCVO benefitRecipientCVO;

	private ProgrammeOfferingCVO programmeOfferingCVO;

	private ProgrammePointVO programmePoint;

	/**
	 * name of the programme point
	 */
	private LanguageString ppName;

	private boolean waitList;

	private Integer waitPosition;

	private boolean canceled;

	private boolean paid;


	public PriceVO getMainPrice() {
		return mainPrice;
	}

	public PriceVO getAdd1Price() {
		return add1Price;
	}

	public PriceVO getAdd2Price() {
		return add2Price;
	}

	public CurrencyAmount getCurrencyAmountGross() {
		return currencyAmountGross;
	}

	public ParticipantCVO getBenefitRecipientCVO() {
		return benefitRecipientCVO;
	}

	public ProgrammeOfferingCVO getProgrammeOfferingCVO() {
		return programmeOfferingCVO;
	}

	public ProgrammePointVO getProgrammePoint() {
		return programmePoint;
	}

	public LanguageString getPpName() {
		return ppName;
	}

	public boolean isWaitList() {
		return waitList;
	}

	public Integer getWaitPosition() {
		return waitPosition;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isPaid() {
		return paid;
	}

	/**
	 * Reads the count from the wrapped VO on every call, so it throws if vo is null.
	 */
	public int getCount() {
		return vo.getCount();
	}

	public Long getProgrammePointId() {
		// Gives null when no programme point is attached, instead of throwing.
		return programmePoint == null ? null : programmePoint.getId();
	}

	public String getPpName(String language) {
		// Resolves the name for one language through LanguageString.getString, and returns null
		// when no name is set.
		return ppName == null ? null : ppName.getString(language);
	}

	/**
	 * Creates a shallow copy.
	 */
	@Override
	public ProgrammeBookingCVO clone() {
		try {
			// Related objects such as the prices and the offering are shared, so changing one
			// through the copy also changes it for the original.
			return (ProgrammeBookingCVO) super.clone();
		}
		catch (CloneNotSupportedException e) {
			// Turns the checked exception into an unchecked one, so callers of clone need not
			// catch it.
			throw new RuntimeException(e);
		}
	}
}
