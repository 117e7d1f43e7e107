/*
 * Filters participants by portal ID through FK_PORTAL, and shows the portal's name through a
 * subquery correlated to the participant alias ps.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;

import java.util.List;

public class PortalSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 2L;
	public static final String KEY = "portal";


	public PortalSQLField(List<SQLFieldPath> pathList) {
		super(
			KEY,
			"FK_PORTAL",
			true,
			true,
			Person.PORTAL,
			pathList
		);
	}
	
	@Override
	public String getSelectTerm(String language) {
		// Display looks up the name, while filtering uses the raw FK_PORTAL ID.
		return "select PORTAL.NAME from PORTAL where PORTAL.ID = ps.FK_PORTAL";
	}
	
}
