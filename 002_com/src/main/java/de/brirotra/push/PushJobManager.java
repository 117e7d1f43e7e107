/*
 * Declares creation, reading and deletion of push jobs. Jobs are created from a PushSetting, or
 * from participant, profile or invoice ID lists paired with a machine name. The read overloads
 * filter by machine name, by one portal push job ID, or by a collection of them.
 */
package de.brirotra.push;

import java.util.Collection;
import java.util.List;

public interface PushJobManager {

	void createPushJobs(PushSetting pushSetting);

	void createPushJobsForParticipants(String machineName, List<Long> participantIDs);

	void createPushJobsForProfiles(String machineName, List<Long> profileIDs);

	void createPushJobsForInvoices(String machineName, List<Long> invoiceIDs);

	List<PushJob> read();

	List<PushJob> read(String machineName);

	List<PushJob> read(Long portalPushJobId);

	List<PushJob> read(Long portalPushJobID, String machineName);

	List<PushJob> read(Collection<Long> portalPushJobIDs);
	
	List<PushJob> read(Collection<Long> portalPushJobIDs, String machineName);

	void delete(PushJob pushJob);

	void delete(List<PushJob> pushJobs);

}
