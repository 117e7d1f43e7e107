/*
 * Builds a fixed, unmodifiable list of user form fields once, at class load. It holds two account
 * fields bound to UserAccountVO constants, followed by three password-change fields.
 */
package de.brirotra.portal;

import com.gallabex.messeinfo.account.data.UserAccountVO;
import com.gallabex.messeinfo.profile.ProfileLabel;

import de.brirotra.portal.component.Field;
import de.brirotra.portal.component.FieldType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserFieldProvider {
	
	public static final String ENGLISH = "en";
	public static final String GERMAN = "de";


	/**
	 * Shared single-element list of the field types allowed for single-line text fields.
	 */
	public static final List<FieldType> SINGLE_LINE_TEXT_LIST = Collections.singletonList(FieldType.SINGLE_LINE_TEXT);
	
	public static final List<Field> USER_FIELDS;
	
	static {
		// The five added fields are then wrapped in an unmodifiable view, so any later add through
		// USER_FIELDS throws UnsupportedOperationException.
		List<Field> list = new ArrayList<>(128);
		// The order of these two calls fixes the list order: userID, password, currentPassword,
		// newPassword, repeatedPassword.
		addAuthFields(list);
		addPasswordFields(list);
		
		USER_FIELDS = Collections.unmodifiableList(list);
	}
	
	
	private static void addAuthFields(List<Field> list) {
		list.add(
			new Field(UserAccountVO.USER_ID).fieldId("userID").fieldTypes(SINGLE_LINE_TEXT_LIST)
		);
		
		list.add(
			new Field(UserAccountVO.PASSWORD).fieldId("password").fieldTypes(FieldType.PASSWORD)
		);

	}
	
	
	/**
	 * Each of these fields starts from a no-argument Field. It gets an explicit String type, a
	 * property name equal to its field id, and a ProfileLabel.
	 */
	private static void addPasswordFields(List<Field> list) {
		list.add(new Field()
			.fieldId("currentPassword")
			.type(String.class)
			.property("currentPassword")
			.fieldTypes(FieldType.PASSWORD)
			.labels(ProfileLabel.CurrentPassword));

		list.add(new Field()
				.fieldId("newPassword")
				.type(String.class)
				.property("newPassword")
				.fieldTypes(FieldType.PASSWORD)
				.labels(ProfileLabel.NewPassword));

		list.add(new Field()
				.fieldId("repeatedPassword")
				.type(String.class)
				.property("repeatedPassword")
				.fieldTypes(FieldType.PASSWORD)
				.labels(ProfileLabel.RepeatedPassword));
	}

}
