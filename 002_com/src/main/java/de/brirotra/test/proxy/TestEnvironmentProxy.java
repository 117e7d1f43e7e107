/*
 * Keeps the test name, its settings and a growing list of participant type ids, creating the types
 * on the server through LookupService on demand. The list lives as long as the proxy, so later
 * calls reuse types made by earlier ones.
 */
package de.brirotra.test.proxy;

import de.brirotra.LookupService;
import de.brirotra.event.ParticipantType;
import de.brirotra.test.TestEnvironmentSettings;
import de.brirotra.test.event.ParticipantTypeBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The test environment of a test: its settings and the participant types its events use.
 */
public class TestEnvironmentProxy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String testName;

	private TestEnvironmentSettings settings;

	private List<Long> participantTypeIdList = new ArrayList<>();


	public TestEnvironmentProxy(String testName, TestEnvironmentSettings settings) {
		this.testName = testName;
		this.settings = settings;
	}


	public String getTestName() {
		return testName;
	}

	public TestEnvironmentSettings getSettings() {
		return settings;
	}

	/**
	 * Returns the live list, so changes made by the caller alter what later calls reuse.
	 */
	public List<Long> getParticipantTypeIdList() {
		return participantTypeIdList;
	}

	/**
	 * Creates participant types on the server until there are at least minCount.
	 *
	 * @return the ids of at most maxCount participant types
	 */
	public List<Long> getParticipantTypeIdList(int minCount, int maxCount) throws Exception {
		// Each new type is built with the current list size as its index. With 1 id stored,
		// minCount 3 and maxCount 2, types 1 and 2 are created and the first two ids are returned
		// as a copy.
		while (participantTypeIdList.size() < minCount) {
			ParticipantType participantType = ParticipantTypeBuilder.build(participantTypeIdList.size());
			participantType = LookupService.getParticipantTypeMgr().create(participantType);
			participantTypeIdList.add(participantType.getId());
		}
		return new ArrayList<>(participantTypeIdList.subList(0, Math.min(maxCount, participantTypeIdList.size())));
	}
}
