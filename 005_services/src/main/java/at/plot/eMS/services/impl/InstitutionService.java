/*
 * Persists and removes institutions and three kinds of Ta records. Each method maps the incoming
 * DTO to a fresh entity and hands it to the matching DAO. For saves, it then maps that same entity
 * back into a returned DTO. The mappers and DAOs are inherited fields, since none is declared
 * here, and every public method runs in a Spring transaction.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.TaOutputIndicators;
import at.plot.eMS.db.entity.TaResultIndicator;
import at.plot.eMS.db.entity.TaSpecificObjective;
import at.plot.eMS.services.interfaces.IInstitutionService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see at.plot.eMS.services.interfaces.IInstitutionService
 */
@Service("institutionService")
public class InstitutionService extends EMSGlobalService implements IInstitutionService {

    private static final long serialVersionUID = -1077023820961693204L;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public InstitutionDTO saveInstitution(InstitutionDTO institutionDTO) {
        Institutions institution = entityMapperService.createInstitutionEntity(institutionDTO);
        institutionsDAO.save(institution);
        // The result is mapped from the entity after the DAO call rather than returned as given,
        // so it reflects whatever state the entity holds after saving.
        return dTOMapperService.createInstitutionDTO(institution);
    }

	@Override
	@Transactional
	public TaSpecificObjectiveDTO saveTaSpecificObjective(TaSpecificObjectiveDTO taSpecifivObjectiveDTO) {
		TaSpecificObjective objective = entityMapperService.createTaSpecificObjectiveEntity(taSpecifivObjectiveDTO);
		taSpecificObjectiveDAO.save(objective);
        return dTOMapperService.createTaSpecificObjectiveDTO(objective);
	}

	@Override
	@Transactional
	public void deleteTaSpecificObjective(TaSpecificObjectiveDTO taSpecifivObjectiveDTO) {
		// Deletion uses an entity rebuilt from the DTO, not one loaded from the database. The DTO
		// must therefore carry whatever the mapper and DAO need to identify the record.
		TaSpecificObjective objective = entityMapperService.createTaSpecificObjectiveEntity(taSpecifivObjectiveDTO);
		taSpecificObjectiveDAO.delete(objective);
	}

	@Override
	@Transactional
	public TaResultIndicatorDTO saveTaResultIndicator(
			TaResultIndicatorDTO taResultIndicatorDTO) {
		TaResultIndicator resultIndicator = entityMapperService.createTaResultIndicatorEntity(taResultIndicatorDTO);
		taResultIndicatorDAO.save(resultIndicator);
        // Same save-then-remap order as the other save methods, so the returned DTO is a new
        // object built from the saved entity.
        return dTOMapperService.createTaResultIndicatorDTO(resultIndicator);
	}

	@Override
	@Transactional
	public void deleteTaResultIndicator(
			TaResultIndicatorDTO taResultIndicatorDTO) {
		// The delete receives a mapped entity; nothing is loaded or checked for existence
		// beforehand.
		TaResultIndicator resultIndicator = entityMapperService.createTaResultIndicatorEntity(taResultIndicatorDTO);
		taResultIndicatorDAO.delete(resultIndicator);
	}

	@Override
	@Transactional
	public TaOutputIndicatorDTO saveTaOutputIndicator(TaOutputIndicatorDTO taOutputIndicatorDTO) {
		TaOutputIndicators outputIndicator = entityMapperService.createTaOutputIndicatorEntity(taOutputIndicatorDTO);
		taOutputIndicatorDAO.save(outputIndicator);
        return dTOMapperService.createTaOutputIndicatorDTO(outputIndicator);
	}

	@Override
	@Transactional
	public void deleteTaOutputIndicator(TaOutputIndicatorDTO taOutputIndicatorDTO) {
		// Same rebuild-then-delete pattern as the other delete methods, applied to output
		// indicators.
		TaOutputIndicators outputIndicator = entityMapperService.createTaOutputIndicatorEntity(taOutputIndicatorDTO);
		taOutputIndicatorDAO.delete(outputIndicator);
	}
}
