/*
 * Defines the searchable user account fields: user ID, group membership, first name, last name and
 * email. All of them sit under the General path.
 */
package com.gallabex.messeinfo.account.sql;

import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.kernel.KernelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.AbstractSearch;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

public class UserAccountSearch extends AbstractSearch {

    private static final long serialVersionUID = 1L;

    public final static SQLFieldPath PATH_GENERAL = new SQLFieldPath(KernelLabel.General);
    public final static List<SQLFieldPath> PATH_LIST_GENERAL = SQLFieldPath.buildList(PATH_GENERAL);

    // *** SQL Fields ***

    public static SQLField USER_ID = new StringSQLField("userID", "USER_ID", true, true, true,
            KernelLabel.ID, PATH_LIST_GENERAL);
    /**
     * Group is matched through a membership subquery rather than by comparing a column.
     */
    public static SQLField GROUP = new IsUserGroupMemberSQLField(PATH_LIST_GENERAL);
    public static SQLField FIRST_NAME = new StringSQLField("firstName", "FIRST_NAME", true, true, true,
            Person.FIRST_NAME, PATH_LIST_GENERAL);
    public static SQLField LAST_NAME = new StringSQLField("lastName", "LAST_NAME", true, true, true,
            Person.LAST_NAME, PATH_LIST_GENERAL);
    public static SQLField EMAIL = new StringSQLField("email", "EMAIL", true, true, true,
            ContactLabel.email, PATH_LIST_GENERAL);


    {
    	// This instance initializer runs for every new search, but each put registers one of the
    	// shared static field objects.
    	put(USER_ID);
    	put(GROUP);
    	put(FIRST_NAME);
    	put(LAST_NAME);
    	put(EMAIL);
    }


	public void initGroupValues() {
		// GROUP is static, so clearing its values here affects every UserAccountSearch instance.
		GROUP.clearValues();
    }

}
