/*
 * Renders HTML from templates for a given information id and type, and stores it as a Pinking
 * record, at most one per information id, type and reference id. createHTML builds a template path
 * from configuration and passes it, with the application DTO and the print DTO, to the PDF
 * service's HTML renderer. loadOrCreatePinking calls createHTML only when the DAO finds no record,
 * so later calls return the stored record unchanged. savePinking persists an edited DTO and copies
 * the new id back into it.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.PinkingDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.enums.PinkingInfoId;
import at.plot.eMS.commons.enums.PinkingType;
import at.plot.eMS.db.dao.interfaces.IPinkingDAO;
import at.plot.eMS.db.entity.Pinking;
import at.plot.eMS.services.html2pdf.IPdfService;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IPinkingService;

import java.io.File;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("pinkingService")
public class PinkingService implements Serializable, IPinkingService {

	private static final long serialVersionUID = -6813052815242542880L;

	@Autowired private IPinkingDAO pinkingDAO;
	
    /**
     * Renders the chosen template to HTML in createHTML.
     */
    @Autowired private IPdfService pdfService;
    
	/** DTO Mapper, contains methods to convert Entity objects to DTOs. */
    @Autowired private IDTOMapperService dTOMapperService;

    /** Entity Mapper; contains methods to convert DTOs to Entity objects. */
    @Autowired private IEntityMapperService entityMapperService;
    
    /**
     * Supplies template.path and the template file names, read afresh on each createHTML call.
     */
    @Autowired private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean; 
	
	@Override	
	
	public String createHTML(String informationId, String type, PrintPdfDTO printPdfDTO) {
		
		// Starts from the configured directory plus the platform separator. If getString returns
		// null, String.valueOf makes the path begin with the text "null" instead of throwing.
		String templatePath = new StringBuilder(String.valueOf(commonsConfigurationFactoryBean.getConfiguration().getString("template.path"))).append(File.separator).toString();
		
		// A file name is appended only for the PROJECT type and a matched information id. For any
		// other type or id, including null, the renderer receives the bare directory ending in the
		// separator.
		if (PinkingType.PROJECT.toString().equals(type)) {
			if (PinkingInfoId.SU_PROJECT_MANAGEMENT.toString().equals(informationId)) {
				// Each branch appends the value of its own configuration key. For example, with
				// template.path "/tpl" on Unix and SU_CODES, the path becomes "/tpl/" followed by
				// the template.fileSuCodes value.
				templatePath = new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuProjectManagement")).toString();
			} else if (PinkingInfoId.SU_BANKINFORMATION.toString().equals(informationId)) {
				templatePath = new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuBankInformation")).toString();
			} else if (PinkingInfoId.SU_FLC.toString().equals(informationId)) {
				templatePath = new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuFlc")).toString();
			} else if (PinkingInfoId.SU_STATEAID.toString().equals(informationId)) {
				templatePath = new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuStateAid")).toString();		
			} else if (PinkingInfoId.SU_OUTPUT.toString().equals(informationId)) {
				templatePath = new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuOutput")).toString();					
			} else if (PinkingInfoId.SU_CODES.toString().equals(informationId)) {
				templatePath =  new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuCodes")).toString();									
			} else if (PinkingInfoId.SU_PARTNERSHIP_AGREEMENT_READ.toString().equals(informationId)) {
				templatePath =  new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuPartnershipAgreement")).toString();					
			} else if (PinkingInfoId.SU_ADDITIONAL_INFORMATION.toString().equals(informationId)) {
				templatePath =  new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuAdditionalInformation")).toString();
			} else if (PinkingInfoId.SU_USER_ASSIGNMENT.toString().equals(informationId)) {
				templatePath =  new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuUserAssignemt")).toString();
			} else if (PinkingInfoId.SU_DOCUMENTS.toString().equals(informationId)) {
				templatePath =  new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuDocuments")).toString();					
			} else if (PinkingInfoId.SU_PROCUREMENT.toString().equals(informationId)) {				
				templatePath =  new StringBuilder(templatePath).append(commonsConfigurationFactoryBean.getConfiguration().getString("template.fileSuProcurement")).toString();										
			}	
		} 
		// printPdfDTO must be non-null, since its application DTO is read here. The whole DTO is
		// also passed to the renderer.
		return pdfService.projectToHTML(printPdfDTO.getAppDTO(), templatePath, printPdfDTO);		
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public PinkingDTO loadOrCreatePinking(String informationId, String pinkingType, Integer refId,
			String description, PrintPdfDTO printPdfDTO) {
		// If a record already exists for these three keys, it is returned as is. The description
		// and print data passed in are then ignored, and nothing is rendered.
		Pinking pinking = pinkingDAO.loadPinking(informationId, pinkingType, refId);
		if (pinking == null) {
			pinking = new Pinking();
			pinking.setInformationid(informationId);
			pinking.setType(pinkingType);
			pinking.setRefId(refId);
			// The caller's description goes into the field set by setDescriptionPreviospinking,
			// while the description field receives the freshly rendered HTML.
			pinking.setDescriptionPreviospinking(description);
			// Rendering runs before save. If it throws, save is never reached and the transaction
			// rolls back, so no half-built record is stored.
			pinking.setDescription(createHTML(informationId, pinkingType, printPdfDTO));			
			pinkingDAO.save(pinking);
		}
		return dTOMapperService.createPinkingDTO(pinking);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public PinkingDTO savePinking(PinkingDTO pinkingDTO) {
		Pinking pinking = entityMapperService.createPinkingEntity(pinkingDTO);
		pinkingDAO.save(pinking);
		// Only the id is copied back from the saved entity. The caller's own DTO is changed and
		// returned, so no other values set during saving appear in it.
		pinkingDTO.setId(pinking.getId());
		return pinkingDTO;
	}

}
