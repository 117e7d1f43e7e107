/*
 * Backs the procurement list for the project in the flow-scope variable "appDTO", together with
 * the project's partners and per-partner invoice lists to choose from. init loads procurements and
 * partners once per view instance. Adding and removing go straight to the report service, while
 * field edits stay in procurementList until saveAll writes the whole list.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IReportService;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("procurementView")
public class ProcurementView {
	@Autowired
	private IReportService reportService;
	@Autowired
	private IPartnerService partnerService;
	@Autowired
	private IUserSession userSession;
	@Autowired
	private IApplicationSettings applicationSettings;

	
	/**
	 * Guards init, so repeated calls within the view do not reload and overwrite edited
	 * procurements.
	 */
	private boolean initialized;
	private List<ProcurementDTO> procurementList;
	private List<PartnerDTO> partnerList;
	/**
	 * Invoices cached by partner id. Entries are added on first request and never cleared here, so
	 * each partner's invoices are loaded once per view.
	 */
	private Map<Integer,List<InvoiceDTO>> partnerInvoiceMap = new LinkedHashMap<Integer,List<InvoiceDTO>>();
	
	
	public ProcurementView(){
		procurementList = new LinkedList<ProcurementDTO>();
		partnerList = new LinkedList<PartnerDTO>();
		
		initialized=false;
	}
	
	
	public void init(){
		if(!initialized){
			ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			procurementList = reportService.loadProcurements(appDTO.getProject().getId());
			partnerList = partnerService.getPartnersForProject(appDTO.getProject().getId());
			initialized=true;
		}
	}
	
	
	public List<InvoiceDTO> getInvoiceList(Integer partnerId){
		// A null or 0 partner id gets a fresh empty list, which is not cached.
		if(partnerId==null ||partnerId.equals(0)){
			return new LinkedList<InvoiceDTO>();
		}else{
			//invoices are cached per partner
			if(!partnerInvoiceMap.containsKey(partnerId))
				partnerInvoiceMap.put(partnerId, reportService.loadInvoices(null, null, null, partnerId, null, null, null, null, null, null, null));
			return partnerInvoiceMap.get(partnerId);
		}
	}
	
	public void addProcurement(){
		ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		// Only a non-null result is appended, at the end of the current list.
		ProcurementDTO procurementDTO = reportService.createProcurement(appDTO.getProject().getId());
		
		if(procurementDTO!=null)
			procurementList.add(procurementDTO);
	}
	
	public void removeProcurement(ProcurementDTO procurementDTO){
		ApplicationDTO appDTO=(ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		reportService.removeProcurement(procurementDTO);
		// Reloading replaces the in-memory list, so unsaved edits to other procurements are lost.
		procurementList = reportService.loadProcurements(appDTO.getProject().getId());
	}
	
	public String getDateString(Date dat){
		// A null date is shown as an empty string. Other dates use the application's date format.
		if (dat == null)
			return "";
		return Utils.getDateFormatted(dat, applicationSettings.getDateformat());	
	}
	
	public void saveAll(){
		// Sends the entire current list, including unchanged entries, in one call.
		reportService.saveProcurements(procurementList, userSession.getUser(), userSession.getUserId());		
	}

	
	public List<ProcurementDTO> getProcurementList() {
		return procurementList;
	}


	public void setProcurementList(List<ProcurementDTO> procurementList) {
		this.procurementList = procurementList;
	}


	public Map<Integer,List<InvoiceDTO>> getPartnerInvoiceMap() {
		return partnerInvoiceMap;
	}


	public void setPartnerInvoiceMap(Map<Integer,List<InvoiceDTO>> partnerInvoiceMap) {
		this.partnerInvoiceMap = partnerInvoiceMap;
	}


	public List<PartnerDTO> getPartnerList() {
		return partnerList;
	}


	public void setPartnerList(List<PartnerDTO> partnerList) {
		this.partnerList = partnerList;
	}

}
