/*
 * Declares saving a priority axis DTO with its funds, and building from that same DTO and fund
 * list the PriorityAxis entity and the Set of PriorityAxisHasFund entities.
 */
package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;

import java.util.List;
import java.util.Set;

public interface IPriorityAxisService {
	
	void savePriorityAxis(PriorityAxisDTO priorityaxis, List<FundDTO> funds);

	PriorityAxis createPriorityAxisEntity(PriorityAxisDTO priorityaxis);

	Set<PriorityAxisHasFund> createPriorityAxisHasFundEntity(PriorityAxisDTO priorityaxis, List<FundDTO> funds);

}
