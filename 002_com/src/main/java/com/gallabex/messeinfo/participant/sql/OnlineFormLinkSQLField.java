/*
 * Builds a personal URL to an online registration form for each selected participant. The select
 * term has the database turn the participant ID into a code with toVigenere2. getExtendedData
 * turns that code back into a Long, re-encodes it as a hex code and appends the web ID (the field
 * key) and the hex code to the configured form URL.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.util.Vigenere2;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.LookupService;

import java.util.List;

/**
 * The personal link of the participant to the registration form with the given web ID. The key is
 * the web ID. Select only.
 */
public class OnlineFormLinkSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;


	public OnlineFormLinkSQLField(String webId, List<SQLFieldPath> pathList, I18NString label) {
		super(webId, "ps.ID", true, false, label, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// getExtendedData later receives this column's value and casts it to String before
		// decoding it.
		return "toVigenere2(ID)";
	}


	@Override
	public boolean hasExtendedData() {
		return true;
	}


	@Override
	public Object getExtendedData(Object value) throws ErrorMessageException {
		String onlineFormUrl = LookupService.getKernelMgr().getOnlineFormURL();
		Long participantId = Vigenere2.toLong((String) value);
		String codev2h = Vigenere2.toVigenereCodeHex(participantId);

		// Example: with form URL U, web ID W and hex code H, the result is U?webId=W&codev2h=H.
		StringBuilder sb = new StringBuilder(256);
		sb.append(onlineFormUrl);
		sb.append("?webId=").append(getKey());
		sb.append("&codev2h=").append(codev2h);
		return sb.toString();
	}
}
