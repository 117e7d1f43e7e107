package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;
import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.util.MapHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.finance.vatidverification.VatIdVerificationStatus;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * SQLField for the {@link VatIdVerificationStatus} stored in VAT_ID_STATUS.
 */
public class VatIdVerificationStatusSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;


	public VatIdVerificationStatusSQLField(List<SQLFieldPath> path, boolean withValues) {
		super(
			Participant.VAT_ID_VERIFICATION_STATUS.getProperty(),
			"VAT_ID_STATUS",
			true, // allow Update
			true, // allow for full-text search
			Participant.VAT_ID_VERIFICATION_STATUS,
			path
		);
	}



	/**
	 * all VAT ID verification statuses except INVALID, preceded by an empty entry
	 */
	@Override
	public Map<String, String> getValues() {
		// Cached per instance. The leading "" entry stands for no status. INVALID is left out of
		// the choices, though getSelectTerm still maps it.
		if (values == null) {
			values = MapHelper.createLinkedHashMap(VatIdVerificationStatus.values().length);
			values.put("", ""); // represents the null value
			
			for (VatIdVerificationStatus vatIdStatus : VatIdVerificationStatus.values()) {
				if (vatIdStatus != VatIdVerificationStatus.INVALID) {
					values.put(vatIdStatus.getID(), vatIdStatus.getString());
				}
			}
		}
		return values;
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		return new SQLParameter(this, value, sqlOperator);
	}

	
	/**
	 * Overridden to allow search by VatIdVerificationStatus and ID
	 */
	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws ErrorMessageException {
		Objects.requireNonNull(sqlOperator);

		// Hack to test quickly whether the selected value is an empty string
		if (value != null  &&  value.equals("")) {
			value = null;
		}

		if (value != null) {
			if (value instanceof VatIdVerificationStatus) {
				// Enum constants are replaced by their stored ID, so callers may search by either.
				value = ((VatIdVerificationStatus) value).getID();
			}
			else if (value.equals("")) {
				value = null;
			}
		}

		return super.getWhereTerm(value, sqlOperator, values);
	}


	private String sqlTerm = null;
	private String language = null;

	/**
	 * We override getSelectTerm() because the Enum VatIdVerificationStatus is a String localized
	 * for a given Language. We deliver the String matching the given Language.
	 */
	@Override
	public String getSelectTerm(String language) {
		// Rebuilt only when the language differs from the cached one. The CASE holds localized
		// text, so each language needs its own term.
		if (sqlTerm == null || this.language == null || ! this.language.equals(language) ) {
			this.language = language;
			int size = VatIdVerificationStatus.values().length;
			String caseExpression = "VAT_ID_STATUS";
			String[] whenExpressions = new String[size];
			String[] thenExpressions = new String[size];
			// Statuses not listed, including null, display as an empty string.
			String elseExpression = "''";

			for (VatIdVerificationStatus vatIdStatus : VatIdVerificationStatus.values()) {
				// Indexing by ordinal gives each constant its own slot in both arrays and fills
				// them exactly.
				int i = vatIdStatus.ordinal();
				whenExpressions[i] = "'" + vatIdStatus.getID() + "'";
				thenExpressions[i] = "'" + vatIdStatus.getString(language) + "'";
			}
			sqlTerm = DBHelper.getCaseStatement(caseExpression, whenExpressions, thenExpressions, elseExpression);
		}
		return sqlTerm;
	}

}
