/*
 * Runs the registered checks for each document kind: projects through check and checkP1, partner
 * and progress reports, invoices, change requests, FLC certificates and final reports. Each method
 * hands back one CheckResultDTO with the gathered messages and the merged state.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;

import java.util.List;

public interface IEMSCheckPluginHandler {
	
	CheckResultDTO check(ProjectDTO project);
	/**
	 * Localized form: the translator and language turn message keys into text, and the programme
	 * is handed to each check.
	 */
	CheckResultDTO check(ProjectDTO project, II18n i18n, String language, ProgrammeDTO programme);
	
	CheckResultDTO checkP1(ProjectDTO project);
	CheckResultDTO checkP1(ProjectDTO project, II18n i18n, String language, ProgrammeDTO programme);

	CheckResultDTO checkPartnerReport(PartnerprogressreportDTO partnerProgressReport);

	CheckResultDTO checkProgressReport(ProgressreportDTO progressReport);
	
	CheckResultDTO checkInvoice(InvoiceDTO invoice, String role,  II18n i18n,String language);
	

	/**
	 * Takes three ProjectDTO arguments and the change request, all of which are passed on
	 * unchanged to every registered check.
	 */
	public CheckResultDTO checkMR(ProjectDTO preProject, ProjectDTO actProject, ProjectDTO acceptedProject,
			ChangerequestDTO mr, II18n i18n, String language, ProgrammeDTO programme);

	public CheckResultDTO checkFLC(CertificateDTO certificate, List<ChecklistDTO> checklistList, II18n i18n, String language);
	
	public CheckResultDTO checkFinalReport(FinalreportDTO fReport, II18n i18n, String language);
}
