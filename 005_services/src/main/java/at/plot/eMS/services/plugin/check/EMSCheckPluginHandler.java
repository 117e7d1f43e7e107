/*
 * Runs ordered lists of pluggable checks over projects, partner and progress reports, invoices,
 * change requests, FLC certificates and final reports. Each check method starts a fresh
 * CheckResultDTO and threads it through its list in order. Whatever each check returns becomes the
 * input for the next, so later checks see the earlier messages and the state merged so far. The
 * lists are filled through the setters or by adding to the lists the getters return. An empty list
 * yields an OK result with no messages, except in the two report checks, which then add a success
 * message.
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

import java.util.LinkedList;
import java.util.List;

public class EMSCheckPluginHandler implements IEMSCheckPluginHandler {

	/**
	 * IAppCheck checks used only by check(project), where they run before appCheckList_2.
	 */
	private List<IAppCheck> appCheckList = new LinkedList<IAppCheck>();
	/**
	 * IAppCheck2 checks run by both check overloads.
	 */
	private List<IAppCheck2> appCheckList_2;
	/**
	 * IAppCheck checks used only by the plain checkP1, where they run before appCheckListP1_2.
	 */
	private List<IAppCheck> appCheckListP1 = new LinkedList<IAppCheck>();
	/**
	 * IAppCheck2 checks run by both checkP1 overloads.
	 */
	private List<IAppCheck2> appCheckListP1_2;
	private List<IPaRepCheck> reportPartnerCheckList;
	private List<IPrRepCheck> reportProgressCheckList;
	private List<IInvoiceCheck> invoiceCheckList;
	private List<IMRCheck> mrCheckList;
	private List<IFLCCheck> flcCheckList;
	private List<IFinalReportCheck>finalReportCheckList;

	/**
	 * Together with the two field initializers, every list starts empty and non-null, so each
	 * check method can run before any setter is called.
	 */
	public EMSCheckPluginHandler() {
		
		this.appCheckList_2 = new LinkedList<IAppCheck2>();
		this.appCheckListP1_2 = new LinkedList<IAppCheck2>();
		this.reportPartnerCheckList = new LinkedList<IPaRepCheck>();
		this.reportProgressCheckList = new LinkedList<IPrRepCheck>();
		this.invoiceCheckList = new LinkedList<IInvoiceCheck>();
		this.mrCheckList = new LinkedList<IMRCheck>();
		this.flcCheckList = new LinkedList<IFLCCheck>();
		this.finalReportCheckList = new LinkedList<IFinalReportCheck>();
		
	}
	
	@Override				
	public CheckResultDTO check(ProjectDTO project) {
		// A fresh result per call keeps separate runs from sharing messages or state.
		CheckResultDTO result = new CheckResultDTO();
		
		for (IAppCheck item : this.appCheckList) {
			// The returned object replaces result, so a check may hand back a different
			// CheckResultDTO than the one it received.
			result = item.check(project, result);
		}
		
		// IAppCheck2 checks run second, through their two-argument form, after every IAppCheck
		// check.
		for (IAppCheck2 item : this.appCheckList_2) {
			result = item.check(project, result);
		}
		return result;
	}
	
	@Override				
	public CheckResultDTO  check (ProjectDTO project, II18n i18n,String language, ProgrammeDTO programme){
		CheckResultDTO result = new CheckResultDTO();
		
		// Only the IAppCheck2 list runs here; appCheckList is not consulted, since IAppCheck has
		// no method that takes a translator and language.
		for (IAppCheck2 item : this.appCheckList_2) {
			result = item.check(project, result, i18n, language, programme);
		}
		return result;
		
	}
	
	@Override
	public CheckResultDTO checkP1(ProjectDTO project) {
		CheckResultDTO result = new CheckResultDTO();
		
		// Same order as check(project), but over the P1 lists.
		for (IAppCheck item : this.appCheckListP1) {
			result = item.check(project, result);
		}
		
		for (IAppCheck2 item : this.appCheckListP1_2) {
			result = item.check(project, result);
		}
		
		return result;
	}
	
	@Override
	public CheckResultDTO checkP1(ProjectDTO project, II18n i18n,String language, ProgrammeDTO programme) {
		CheckResultDTO result = new CheckResultDTO();
		
		// As in the localized check, only the IAppCheck2 checks of the P1 list run.
		for (IAppCheck2 item : this.appCheckListP1_2) {
			result = item.check(project, result, i18n, language, programme);
		}
		
		return result;
	}

	@Override
	public CheckResultDTO checkPartnerReport(PartnerprogressreportDTO partnerProgressReport) {
		CheckResultDTO result = new CheckResultDTO();

    	for (IPaRepCheck item : this.reportPartnerCheckList) {
			result =  item.check(partnerProgressReport,result);
		}
    	
    	// The success message goes straight into the message list, so the state stays OK. It is
    	// added even when no checks are registered.
    	if (ResultState.OK.equals(result.getState())) {
        	ResultMessageDTO message = new ResultMessageDTO();
        	message.setSeverity(MessageSeverity.SEVERITY_INFO);
        	message.setTitle("Success");
        	message.setText("Check successful!");
        	result.getMessages().add(message);
    	}
		return result;
	}

	@Override
	public CheckResultDTO checkProgressReport(ProgressreportDTO progressReport) {
		CheckResultDTO result = new CheckResultDTO();


    	for (IPrRepCheck item : this.reportProgressCheckList) {
			result = item.check(progressReport,result);
		}
    	
    	// Same success rule as checkPartnerReport.
    	if (ResultState.OK.equals(result.getState())) {
        	ResultMessageDTO message = new ResultMessageDTO();
        	message.setSeverity(MessageSeverity.SEVERITY_INFO);
        	message.setTitle("Success");
        	message.setText("Check successful!");
        	result.getMessages().add(message);
    	}
		return result;
	}

	@Override
	public CheckResultDTO checkInvoice(InvoiceDTO invoice, String role, II18n i18n, String language) {
		CheckResultDTO result = new CheckResultDTO();

			// The role is passed unchanged to every invoice check; unlike the report checks, no
			// success message is added.
			for (IInvoiceCheck item : this.invoiceCheckList) {
				result = item.check(invoice, role, result, i18n, language);
			}
			

			return result;
	}
	
	@Override
	public CheckResultDTO checkMR(ProjectDTO preProject, ProjectDTO actProject, ProjectDTO acceptedProject, 
			ChangerequestDTO mr, II18n i18n, String language, ProgrammeDTO programmeDTO) {
		CheckResultDTO result = new CheckResultDTO();
		
		// All three project arguments and the change request reach each check unchanged, with the
		// programme as the last argument.
		for (IMRCheck item : this.mrCheckList) {
			result = item.check(preProject, actProject, acceptedProject, mr, result, i18n, language, programmeDTO);
		}
		
		return result;
	}
	
	@Override
	public CheckResultDTO checkFLC(CertificateDTO certificateDTO, List<ChecklistDTO> checklistList, II18n i18n,
			String language) {
		CheckResultDTO result = new CheckResultDTO();
		
		// The checklist list is passed on to each check as given.
		for (IFLCCheck item : this.flcCheckList) {
			result = item.check(certificateDTO, checklistList, result, i18n, language);
		}
		return result;
	}
	
	@Override
	public CheckResultDTO checkFinalReport(FinalreportDTO fReport, II18n i18n, String language) {
		CheckResultDTO result = new CheckResultDTO();
		
		// Final report checks get the translator and language; an empty list leaves the result OK
		// and without messages.
		for (IFinalReportCheck item : this.finalReportCheckList) {
			result = item.check(fReport, result, i18n, language);
		}
		
		return result;
	}
	/**
	 * The getters return the live lists, so adding to them changes which checks later calls run.
	 */
	public List<IAppCheck> getAppCheckList() {
		return appCheckList;
	}

	/**
	 * Replaces the list used by check(project); the given list is stored as it is, not copied.
	 */
	public void setAppCheckList(List<IAppCheck> appCheckList) {
		this.appCheckList = appCheckList;
	}

	public List<IAppCheck> getAppCheckListP1() {
		return appCheckListP1;
	}

	public void setAppCheckListP1(List<IAppCheck> appCheckListP1) {
		this.appCheckListP1 = appCheckListP1;
	}

	public List<IAppCheck2> getAppCheckList_2() {
		return appCheckList_2;
	}

	public void setAppCheckList_2(List<IAppCheck2> appCheckList_2) {
		this.appCheckList_2 = appCheckList_2;
	}

	public List<IAppCheck2> getAppCheckListP1_2() {
		return appCheckListP1_2;
	}

	public void setAppCheckListP1_2(List<IAppCheck2> appCheckListP1_2) {
		this.appCheckListP1_2 = appCheckListP1_2;
	}

	public List<IPaRepCheck> getReportPartnerCheckList() {
		return reportPartnerCheckList;
	}

	public void setReportPartnerCheckList(List<IPaRepCheck> reportPartnerCheckList) {
		this.reportPartnerCheckList = reportPartnerCheckList;
	}

	public List<IPrRepCheck> getReportProgressCheckList() {
		return reportProgressCheckList;
	}

	public void setReportProgressCheckList(List<IPrRepCheck> reportProgressCheckList) {
		this.reportProgressCheckList = reportProgressCheckList;
	}

	public List<IInvoiceCheck> getInvoiceCheckList() {
		return invoiceCheckList;
	}

	public void setInvoiceCheckList(List<IInvoiceCheck> invoiceCheckList) {
		this.invoiceCheckList = invoiceCheckList;
	}

	public List<IMRCheck> getMrCheckList() {
		return mrCheckList;
	}

	public void setMrCheckList(List<IMRCheck> mrCheckList) {
		this.mrCheckList = mrCheckList;
	}

	public List<IFLCCheck> getFlcCheckList() {
		return flcCheckList;
	}

	public void setFlcCheckList(List<IFLCCheck> flcCheckList) {
		this.flcCheckList = flcCheckList;
	}

	public List<IFinalReportCheck> getFinalReportCheckList() {
		return finalReportCheckList;
	}

	public void setFinalReportCheckList(List<IFinalReportCheck> finalReportCheckList) {
		this.finalReportCheckList = finalReportCheckList;
	}

	

}
