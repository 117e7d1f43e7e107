/*
 * Backs a view-scoped page for the FLC documents of the partner report held in the flow-scope
 * variable repflowDTO. Unlike the certificate view, init both loads the certificate and
 * immediately runs setValues, so the project, lead partner, period and certificate partner are
 * reloaded once when the view first initializes. saveFlcDocument then stores the certificate,
 * writes an audit entry and shows a confirmation.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("flcDocumentsView")
@Scope("view")
public class FlcDocumentsView implements Serializable {

	private static final long serialVersionUID = -4256279304093603079L;
	
	@Autowired
	private IReportService reportService;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IPartnerService partnerService;
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private ReportFlow reportFlow;
	@Autowired
	private LastVisited lastVisited;
	@Autowired
	private IUserSession userSession;
	
	private ReportFlowDTO repflowDTO;
	
	private boolean flcVerified;
	
	private boolean initialized = false;
	
	/**
	 * init.
	 */
	public void init() {
		// The flag makes later init calls on the same view instance do nothing.
		if(!initialized){
			this.initialized = true;
			this.getRepflowDTO();
			// Stays true when there is no report or its flag is null.
			flcVerified = true;
			if (repflowDTO.getPpreport()!=null){
				if (repflowDTO.getPpreport().getFlcVerified() != null){
					flcVerified = repflowDTO.getPpreport().getFlcVerified();
				}
				CertificateDTO certificateDTO = reportService.getCertificateDTObyForeignKeys(null, null, repflowDTO.getPpreport().getId());
				repflowDTO.setCertificateDTO(certificateDTO);
			}
			// Runs after the certificate is set above, since setValues reads the certificate's
			// partner id.
			setValues();
			lastVisited.setLastReport("other");

		}
	}
	
	private void setValues() {
		this.getRepflowDTO();
		try {
			repflowDTO.setProject(projectService.loadProjectSummary(repflowDTO.getProject()));
			// Only the first element of the returned lead partner array is used; errors in this
			// block are printed and the previous project is kept.
			repflowDTO.getProject().setLeadPartner(
					partnerService.getLeadPartner(repflowDTO.getProject().getId())[0]);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		repflowDTO.getProject().setProjectPrefix(reportFlow.getPrefix_Report());

		try {
			repflowDTO.setPeriod(projectService.loadPeriod(repflowDTO.getPeriod().getId()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		repflowDTO.getCertificateDTO().setPartnerDTO(partnerService.findPartnerById(repflowDTO.getCertificateDTO().getPartnerDTO().getId()));
		
	}
	
	/**
	 * Saves the flc document, writes an audit entry and shows a confirmation message. 
	 */
	public void saveFlcDocument(){
		this.getRepflowDTO();
		reportService.saveFlcReportToDB(repflowDTO.getCertificateDTO());
		// The audit entry uses action SAVE and names the certificate by id, as in "FLC-DOCUMENT
		// 42".
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), 
				null, null, "SAVE", "FLC-DOCUMENT "+repflowDTO.getCertificateDTO().getId());
		EMSUtil.showInfoMessage(uiConfig.getValue("reporting.flc.changesSaved.label"));
	}
	
	
	private void getRepflowDTO(){
		// Each entry point re-reads the DTO from flow scope before using it.
		repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	}

	public boolean isFlcVerified() {
		return flcVerified;
	}
}
