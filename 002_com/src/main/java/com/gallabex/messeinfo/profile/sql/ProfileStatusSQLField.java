/*
 * Exposes the integer PROFILE_STATUS column as a searchable field whose stored values are
 * ProfileStatus ordinals. getValues offers the ordinals with their labels as choices, and
 * getSelectTerm turns stored ordinals into labels inside SQL, caching the CASE term per language.
 */
package com.gallabex.messeinfo.profile.sql;

import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.messeinfo.profile.ProfileStatus;
import com.gallabex.util.MapHelper;

import java.util.List;
import java.util.Map;

public class ProfileStatusSQLField extends IntegerSQLField  {

	private static final long serialVersionUID = 1L;
	

	public ProfileStatusSQLField(List<SQLFieldPath> pathList) {
		super(
			"profileStatus", // field
			"PROFILE_STATUS", // column
			true, // editable
			true, // indexed
			Profile.PROFILE_STATUS, // metaAttribute
			pathList
		);
	}
	
	
	@Override
	public Map getValues() {
		// Built once and kept, with labels from the language-less getString, so later language
		// changes do not refresh them.
		if (values == null) {
			values = MapHelper.createLinkedHashMap(ProfileStatus.values().length);
			for (ProfileStatus profileStatus : ProfileStatus.values()) {
				values.put(profileStatus.ordinal(), profileStatus.getString());
			}
		}
		return values;
	}
	
	
	// This constant is valid as long as the actual language is not changed
	private String sqlTerm = null;
	private String language = null;
	
	@Override
	public String getSelectTerm(String language) {
		
		// Rebuilds when nothing is cached or the language changed; a null language is never
		// treated as cached, so each such call rebuilds.
		if (
			sqlTerm == null
			||
			this.language == null
			||  
			! this.language.equals(language)
		) {
			this.language = language;
			
			int size = ProfileStatus.values().length;
			
			String caseExpression = "PROFILE_STATUS";
			String[] whenExpressions = new String[size];
			String[] thenExpressions = new String[size];
			// Column values that match no ordinal select an empty string.
			String elseExpression = "''";
		
			for (ProfileStatus profileStatus : ProfileStatus.values()) {
				int ordinal = profileStatus.ordinal();
				// Both arrays are indexed by ordinal, keeping each WHEN value beside its THEN
				// label.
				whenExpressions[ordinal] = String.valueOf(ordinal);
				thenExpressions[ordinal] = "'" + profileStatus.getString(language) + "'";
			}
		
			sqlTerm = DBHelper.getCaseStatement(caseExpression, whenExpressions, thenExpressions, elseExpression);
		}
		
		return sqlTerm;
	}
	
	
}
