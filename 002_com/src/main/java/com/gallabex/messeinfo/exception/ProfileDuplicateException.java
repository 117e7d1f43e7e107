/*
 * Duplicate-import error for a Profile: it keeps the incoming profile and the matching profiles,
 * whose count builds the base message, and getDetails writes one line per match comparing email,
 * organisation and function.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.messeinfo.contact.Address;
import com.gallabex.messeinfo.contact.Communication;
import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.profile.Profile;

import java.util.Collection;

public class ProfileDuplicateException extends ImportDuplicateException {
	
	private static final long serialVersionUID = 1L;
	
	private Profile profile;
	
	private Collection<Profile> duplicates = null;
	
	/**
	 * duplicates must not be null, since its size is read in the super call.
	 */
	public ProfileDuplicateException(Profile profile, Collection<Profile> duplicates) {
		super(duplicates.size());
		this.duplicates = duplicates;
		this.profile = profile;
	}
	
	@Override
	public Collection<Profile> getDuplicates() {
		return duplicates;
	}
	
	public String getDetails() {
		StringBuilder sb = new StringBuilder();
		for (Profile duplicate : duplicates) {
			sb.append(duplicate.getName() + ": ");
			sb.append(getDetailInfo(Communication.EMAIL1, profile.getCommunication().getEmail1(), duplicate.getCommunication().getEmail1()));
			sb.append(getDetailInfo(Address.ORGANISATION, profile.getOrganisation(), duplicate.getOrganisation()));
			sb.append(getDetailInfo(Person.FUNCTION, profile.getFunction(), duplicate.getFunction()));
			// These two deletions strip the final ", "; if all three comparisons return empty,
			// they strip the name's ": " instead, so "A: " becomes "A".
			sb.deleteCharAt(sb.length() - 1); // remove last space
			sb.deleteCharAt(sb.length() - 1); // remove last comma
			sb.append("\n");
		}
		sb.deleteCharAt(sb.length() - 1); // remove last \n
		return sb.toString();
	}
	
}
