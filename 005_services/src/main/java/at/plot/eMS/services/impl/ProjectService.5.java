package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StateaidAttachment;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void removeStateaid(StateaidDTO stateaidDTO) {
        // Only the attachments held by the entity mapped from this DTO are deleted before the
        // state aid.
        Stateaid stateaid = entityMapperService.createStateaidEntity(stateaidDTO);

        // attachments are deleted before the state aid itself
        for(StateaidAttachment item: stateaid.getStateaidAttachments()) {
            stateaidAttachmenDAO.delete(item);
        }
        stateaidDAO.delete(stateaid);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ProjectcontactDTO> getAllProjectContactDTO(Integer projectId) {

        // Returns an empty list, not null, when the project has no contacts.
        List<ProjectcontactDTO> projectcontactDTOs = new ArrayList<>();
        List<Projectcontact> projectcontacts;

        projectcontacts = projectcontactDAO.getAllProjectContactByProjectId(projectId);
        for (Projectcontact projectcontact : projectcontacts) {
            projectcontactDTOs.add(dTOMapperService.createProjectcontactDTO(projectcontact));
        }

        return projectcontactDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<StartupdataDTO> getAllStartupdataDTO(Integer projectId) {

        // Returns an empty list, not null, when the project has no startup data.
        List<StartupdataDTO> startupdataDTOs = new ArrayList<>();
        List<Startupdata> startupdatas;

        startupdatas = startupdataDAO.getAllStartupdataByProjectId(projectId);
        for (Startupdata startupdata : startupdatas) {
            startupdataDTOs.add(dTOMapperService.createStartupdataDTO(startupdata));
        }

        return startupdataDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<StateaidDTO> getStateaidDTOByPartnerAndStartupData(PartnerDTO partner, Integer startupDataId) {

        // The partner must not be null, because its id is read before the query runs.
        List<Stateaid> stateaids = stateaidDAO.getStateaidDTOByPartnerAndStartupData(partner.getId(), startupDataId);
        List<StateaidDTO> stateaidDTOs = new LinkedList<>();
        for(Stateaid item: stateaids) {
            stateaidDTOs.add(dTOMapperService.createStateaidDTO(item));
        }
        return stateaidDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public FlcDTO getFlcDTOByPartnerId(Integer partnerId) {

        // an empty DTO is returned when the partner has no FLC
        FlcDTO flcDTO = new FlcDTO();
        Flc flc = flcDAO.getFlcByPartnerId(partnerId);

        // Only a found FLC replaces the default, so callers never receive null and must check the
        // DTO's fields instead.
        if (flc != null) {
            flcDTO = dTOMapperService.createFlcDTO(flc);
        }

        return flcDTO;
    }

}
