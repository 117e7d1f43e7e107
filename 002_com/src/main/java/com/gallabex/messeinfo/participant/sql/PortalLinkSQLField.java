/*
 * Produces a portal entry link for each participant. The select term encodes the participant ID
 * with toVigenere2 in SQL. getExtendedData decodes that value back to a Long and re-encodes it as
 * a hex code. It then builds the URL from the portal URL, this field's key as the mnemonic, and
 * the code.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.util.Vigenere2;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.LookupService;

import java.util.List;

public class PortalLinkSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;


	/**
	 * The field can be selected but not filtered on; "ps.ID" is the base term.
	 */
	public PortalLinkSQLField(String key, List<SQLFieldPath> pathList, I18NString label) {
		super(
			key,
			"ps.ID",
			true,
			false,
			label,
			pathList
		);
	}

	@Override
	public String getSelectTerm(String language) {
		return "toVigenere2(ID)";
	}


	@Override
	public boolean hasExtendedData() {
		return true;
	}


	@Override
	public Object getExtendedData(Object value) throws ErrorMessageException {
		String portalUrl = LookupService.getKernelMgr().getPortalURL();
		// The field key doubles as the portal mnemonic in the link.
		String portalMnemonic = getKey();
		// The value is expected to be the string produced by the select term.
		String vigenere2 = (String) value;

		Long participantId = Vigenere2.toLong(vigenere2);
		String codev2h = Vigenere2.toVigenereCodeHex(participantId);

		StringBuilder sb = new StringBuilder(256);
		sb.append(portalUrl);

		sb.append("/init?mnemonic=").append(portalMnemonic);
		sb.append("&codev2h=").append(codev2h);


		return sb.toString();
	}
}
