/*
 * Saves a new priority axis and links it to a list of funds through one join record per fund.
 * savePriorityAxis saves the axis entity first and writes its id into the DTO. Only then does it
 * build and save the join records, whose composite keys and axis reference depend on that id. All
 * of this runs in one transaction that also rolls back on checked exceptions, so a failure while
 * saving any link undoes the axis as well.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.db.dao.interfaces.IFundDAO;
import at.plot.eMS.db.dao.interfaces.IInterventionCategoryDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisHasFundDAO;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.PriorityAxisHasFund;
import at.plot.eMS.db.entity.PriorityAxisHasFundId;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IPriorityAxisService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of
 * 
 * @see at.plot.eMS.services.interfaces.IPriorityAxisService
 */
@Service("priorityAxisService")
public class PriorityAxisService implements IPriorityAxisService, Serializable {

	private static final long serialVersionUID = -7457017478805341756L;

	@Autowired private IPriorityAxisDAO priorityAxisDAO;
	@Autowired private IFundDAO fundDAO;
	@Autowired private IPriorityAxisHasFundDAO priorityAxisHasFundDAO;
	@Autowired private IDTOMapperService dtoMapperService;
	@Autowired private IInterventionCategoryDAO interventionCategoryDAO;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void savePriorityAxis(PriorityAxisDTO priorityAxis_obj, List<FundDTO> fundDTOList) {
		// Save the PriorityAxis Entity
		PriorityAxis priorityAxisEntity = createPriorityAxisEntity(priorityAxis_obj);
		priorityAxisDAO.save(priorityAxisEntity);
		// Required before the links are built, because createPriorityAxisHasFundEntity reads the
		// axis id from this DTO, not from the entity. As a result, the caller's DTO carries the
		// new id after the call returns.
		priorityAxis_obj.setId(priorityAxisEntity.getId());

		//Entity PriorityAxisHasFund:
		Set<PriorityAxisHasFund> priorityAxisHasFundEntitySet = createPriorityAxisHasFundEntity(priorityAxis_obj, fundDTOList);
		// Each link is saved on its own. With three funds, three join records are saved after the
		// single axis record.
		for(PriorityAxisHasFund priorityAxisHasFundEntity : priorityAxisHasFundEntitySet)
			priorityAxisHasFundDAO.save(priorityAxisHasFundEntity);

	}

	@Override
	public PriorityAxis createPriorityAxisEntity(PriorityAxisDTO priorityAxis_obj) {
		// Only the title is taken from the DTO. The intervention category and objective
		// associations are set to null, so the new axis starts with neither, and any id on the DTO
		// is ignored.
		PriorityAxis priorityAxis = new PriorityAxis();
		priorityAxis.setTitle(priorityAxis_obj.getTitle());
		priorityAxis.setPriorityAxisHasInterventionCategories(null);
		priorityAxis.setThemativeObjectives(null);

		return priorityAxis;
	}

	@Override
	public Set<PriorityAxisHasFund> createPriorityAxisHasFundEntity(PriorityAxisDTO priorityAxis_obj, List<FundDTO> fundDTOList) {
		Set<PriorityAxisHasFund> priorityAxisHasFundSet = new HashSet<>();

		// fundDTOList must be non-null. An empty list yields an empty set, so the axis is saved
		// with no fund links.
		for (FundDTO fundDTO : fundDTOList) {
			PriorityAxisHasFund priorityAxisHasFund = new PriorityAxisHasFund();
			PriorityAxisHasFundId priorityAxisHasFundId = new PriorityAxisHasFundId();
			// The axis is looked up by id inside the loop, once per fund. It is attached to every
			// link alongside a composite key made from the fund id and the axis id.
			PriorityAxis priorityAxis = priorityAxisDAO.findByID(PriorityAxis.class, priorityAxis_obj.getId());
			
			priorityAxisHasFundId.setFundId(fundDTO.getId());
			priorityAxisHasFundId.setPriorityAxisId(priorityAxis_obj.getId());

			priorityAxisHasFund.setId(priorityAxisHasFundId);
			priorityAxisHasFund.setPriorityAxis(priorityAxis);
			priorityAxisHasFund.setCalculationBasis(priorityAxisHasFund.getCalculationBasis());
			priorityAxisHasFundSet.add(priorityAxisHasFund);
		}

		return priorityAxisHasFundSet;
	}

}
