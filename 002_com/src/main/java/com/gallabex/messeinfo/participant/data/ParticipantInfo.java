/*
 * Short, read-only summary of a participant: id, number, name, first e-mail address and
 * organisation.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Short data of a participant, e.g. of a potential duplicate.
 */
public class ParticipantInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Integer number;

	private String name;

	private String email1;

	private String organisation;


	public Long getId() {
		return id;
	}

	public Integer getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public String getEmail1() {
		return email1;
	}

	public String getOrganisation() {
		return organisation;
	}

	/**
	 * @return the numbers of the participants, in their order
	 */
	public static List<Integer> getNumbers(List<ParticipantInfo> participantInfos) {
		// The list is presized to the input, which must not be null. A null number is added as
		// null, so positions stay aligned with the input; for example, numbers 7, null and 12 give
		// [7, null, 12].
		List<Integer> numbers = new ArrayList<>(participantInfos.size());
		for (ParticipantInfo participantInfo : participantInfos) {
			numbers.add(participantInfo.number);
		}
		return numbers;
	}
}
