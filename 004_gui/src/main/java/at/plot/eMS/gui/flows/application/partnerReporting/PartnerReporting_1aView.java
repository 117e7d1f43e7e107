/*
 * Backs a view-scoped page that shows declared and certified expenditure summed per budget line,
 * with totals with and without net revenue and an eligible percentage. init reads the shared
 * ReportFlowDTO from flow scope, resolves the partner and certificate, loads budget lines from the
 * data cache and fills the sums at partner level with findOpen true. Four load methods fetch the
 * same three results (row list, total without net revenue, net revenue total) at report, project,
 * partner or partner-and-period level. Each also sets the mode flags that getTitle and
 * isSubmitable read later.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("partnerReporting_1aView")
@Scope("view")
public class PartnerReporting_1aView implements Serializable {

	private static final long serialVersionUID = 4425850370030088530L;

	@Autowired
    private IDataCache dataCache;
    
	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IProjectService projectService;
    
    @Autowired
    private IChecklistService checklistService;
    
    @Autowired
	private IApplicationSettings applicationSettings;
    
    @Autowired
    private IPartnerService partnerService;
    
    @Autowired
    private IReportService reportService;
    
    
    /**
     * Filled from the data cache by loadBudgetlines; the sum calculations here do not use it.
     */
    private List<BudgetLineDTO> budgetLineDTOList = new ArrayList<BudgetLineDTO>();
    /**
     * Per-budget-line rows, replaced as a whole by whichever load method ran last.
     */
    private List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs=new ArrayList<ExpendituresSumListFlcDTO>();

    /**
     * Starts as an empty DTO from the constructor rather than null.
     */
    private ExpendituresSumListFlcDTO selectedExpendituresSumListFlcDTO;
    /**
     * Total without net revenue; when the service returns a DTO, a null certified amount on it is
     * replaced by zero.
     */
    private ExpendituresSumListFlcDTO sumWithoutNetRevenue= new ExpendituresSumListFlcDTO();
    /**
     * Net revenue total; a null service result is replaced by an empty DTO.
     */
    private ExpendituresSumListFlcDTO netrevenue= new ExpendituresSumListFlcDTO();
    
   
    
    /**
     * Shared with the flow through flow scope; getRepflowDTO must load it before any other method
     * here dereferences it.
     */
    private ReportFlowDTO repflowDTO;
    /**
     * Mode flags set by the load methods: projectonly or reportonly selects project or report
     * mode, and both false means partner mode, where withperiod adds the period to the title;
     * findOpen picks the title wording and is passed to every service query.
     */
    private boolean withperiod;
    private boolean projectonly;
    private boolean findOpen;
    private boolean reportonly;

	public PartnerReporting_1aView() {
		this.selectedExpendituresSumListFlcDTO=new ExpendituresSumListFlcDTO();
    }
	
    /**
     * Order matters: repflowDTO is read first, and createOrLoadCertifiacte sets the partner before
     * the partner-level load reads its id.
     */
    public void init() {
    	this.getRepflowDTO();
    	createOrLoadCertifiacte();
    	this.loadBudgetlines();
    	this.loaddExpendituresSumListFlc(true);
    }
   
    // ------------------------------------------------------------
    // core methods
    // ------------------------------------------------------------
    
    public void loadBudgetlines(){
    	this.budgetLineDTOList = dataCache.getBudgetLineList();
    }
    
    /**
     * Builds the heading from config labels and the flags left by the last load call. Example:
     * findOpen false, partner mode, withperiod true gives the certified label, ' - ', the project
     * label and title, '; ' and the partner's English name, then '; ' with the period label and
     * number.
     */
    public String getTitle(){
    	String title="";
    	if (findOpen) {
    		title =uiConfig.getValue("reporting.partnerReporting1a.1a)ExpenditureDeclaredByBudgetLine.label");
    	}else{
    		title =uiConfig.getValue("reporting.partnerReporting1a.1a)ExpenditureDeclaredAndCertifiedByBudgetLine.label");
    	}
    	title=title+" - "+uiConfig.getValue("reporting.partnerReporting1a.project.label")+" "+repflowDTO.getProject().getTitle();
    	
    	// Project mode stops after the project title; report mode appends the report number
    	// instead of partner and period.
    	if(projectonly){
    		return title;
    	}else  if(reportonly){
    		title=title+"; "+uiConfig.getValue("reporting.partnerReporting1a.partnerReport.label")+" "+repflowDTO.getPpreport().getReportnumber();
    		return title;
    	}else{
    			title=title+"; "+repflowDTO.getPartner().getNameEngl();
    			if (withperiod){
            		title=title+"; "+uiConfig.getValue("reporting.partnerReporting1a.period.label")+" "+repflowDTO.getPeriod().getPeriodNumber();
            	}
    			return title;
    	}
    }
    
    /**
     * Report level, queried by the partner report id only; withperiod is left unchanged, which
     * getTitle ignores because it checks reportonly first.
     */
    public void loaddExpendituresSumListFlcReport(boolean findOpen){
    	try {
    		this.reportonly=true;
    		this.projectonly=false;
			this.findOpen =findOpen;
			expendituresSumListFlcDTOs =reportService.getExpendiruesSumListForFLCReport(repflowDTO.getPpreport().getId(), findOpen);
	    	sumWithoutNetRevenue=reportService.getExpendiruesSumWithoutNetrevenueReport(repflowDTO.getPpreport().getId(),findOpen);
	    	// A null certified amount becomes zero so getTotalEligiblePercentage can subtract it;
	    	// a zero one is reset to a fresh zero.
	    	if(sumWithoutNetRevenue!=null&&(sumWithoutNetRevenue.getCertifiedAmount()==null||sumWithoutNetRevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0)){
	    		sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
	    	}
	    	netrevenue=reportService.getExpendiruesSumNetrevenueReport(repflowDTO.getPpreport().getId(), findOpen);
	    	if(netrevenue!=null){
	    		if(netrevenue.getCertifiedAmount()==null||netrevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0){
		    		netrevenue.setCertifiedAmount(new BigDecimal(0));
		    	}
	    	}else{
	    		// A missing net revenue result becomes an empty DTO so later reads of netrevenue
	    		// find an object.
	    		netrevenue= new ExpendituresSumListFlcDTO();
	    	}
		} catch (Exception e) {
			// A service failure is only printed; fields keep whatever was assigned before the
			// failing call, so the page can show old and new results together.
			e.printStackTrace();
		}
    	
    	
    }
    /**
     * Project level across all partners, using the project-only service overloads.
     */
    public void loaddExpendituresSumListFlcProject(boolean findOpen){
    	try {
    		this.projectonly=true;
    		this.reportonly=false;
			this.findOpen =findOpen;
			
	    	expendituresSumListFlcDTOs =reportService.getExpendiruesSumListForFLC(repflowDTO.getProject().getId(), findOpen);
	    	sumWithoutNetRevenue=reportService.getExpendiruesSumWithoutNetrevenue(repflowDTO.getProject().getId(), findOpen);
	    	if(sumWithoutNetRevenue!=null&&(sumWithoutNetRevenue.getCertifiedAmount()==null||sumWithoutNetRevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0)){
	    		sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
	    	}
	    	netrevenue=reportService.getExpendiruesSumNetrevenue(repflowDTO.getProject().getId(), findOpen);
	    	if(netrevenue!=null){
	    		if(netrevenue.getCertifiedAmount()==null||netrevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0){
		    		netrevenue.setCertifiedAmount(new BigDecimal(0));
		    	}
	    	}else{
	    		netrevenue= new ExpendituresSumListFlcDTO();
	    	}
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	
    }
    
    /**
     * Partner level for the project and the partner chosen in createOrLoadCertifiacte; init calls
     * this with findOpen true. withperiod is cleared so the title omits the period.
     */
    public void loaddExpendituresSumListFlc(boolean findOpen){
    	try {
    		this.withperiod=false;
    		this.projectonly=false;
    		this.reportonly=false;
			this.findOpen =findOpen;
			
	    	expendituresSumListFlcDTOs =reportService.getExpendiruesSumListForFLC(repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), findOpen);
	    	sumWithoutNetRevenue=reportService.getExpendiruesSumWithoutNetrevenue(repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), findOpen);
	    	if(sumWithoutNetRevenue!=null&&(sumWithoutNetRevenue.getCertifiedAmount()==null||sumWithoutNetRevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0)){
	    		sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
	    	}
	    	netrevenue=reportService.getExpendiruesSumNetrevenue(repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), findOpen);
	    	if(netrevenue!=null){
	    		if(netrevenue.getCertifiedAmount()==null||netrevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0){
		    		netrevenue.setCertifiedAmount(new BigDecimal(0));
		    	}
	    	}else{
	    		netrevenue= new ExpendituresSumListFlcDTO();
	    	}
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Like the partner-level load but also narrowed to the flow's period, so
     * repflowDTO.getPeriod() must be non-null.
     */
    public void loaddExpendituresSumListFlcPeriod(boolean findOpen){
    	try {
    		this.withperiod=true;
    		this.projectonly=false;
    		this.reportonly=false;
			this.findOpen =findOpen;
			
	    	expendituresSumListFlcDTOs =reportService.getExpendiruesSumListForFLC(repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), repflowDTO.getPeriod().getId(), findOpen);
	    	sumWithoutNetRevenue=reportService.getExpendiruesSumWithoutNetrevenue(repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), repflowDTO.getPeriod().getId(), findOpen);
	    	if(sumWithoutNetRevenue!=null&&(sumWithoutNetRevenue.getCertifiedAmount()==null||sumWithoutNetRevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0)){
	    		sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
	    	}
	    	netrevenue=reportService.getExpendiruesSumNetrevenue(repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), repflowDTO.getPeriod().getId(), findOpen);
	    	if(netrevenue!=null){
	    		if(netrevenue.getCertifiedAmount()==null||netrevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO)==0){
		    		netrevenue.setCertifiedAmount(new BigDecimal(0));
		    	}
	    	}else{
	    		netrevenue= new ExpendituresSumListFlcDTO();
	    	}
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Refreshes the project's partner list from the service and takes the first partner as the
     * flow's partner; with no partners the id stays null and findPartnerById receives null. Then
     * it looks up the certificate for that partner, project and report.
     */
    private void createOrLoadCertifiacte() {
    	Integer partnerId=null;
    	this.repflowDTO.getProject().setPartners(partnerService.getAllProjectPartner(this.repflowDTO.getProject().getId()));
    	if (this.repflowDTO.getProject()!=null&&this.repflowDTO.getProject().getPartners()!=null&&this.repflowDTO.getProject().getPartners().size()>0&&this.repflowDTO.getProject().getPartners().get(0)!=null) {
    		partnerId=this.repflowDTO.getProject().getPartners().get(0).getId();
    	}
		this.repflowDTO.setPartner(partnerService.findPartnerById(partnerId));
		
		CertificateDTO certificateDTO = reportService.getCertificateDTObyForeignKeys(this.repflowDTO.getPartner().getId(), this.repflowDTO.getProject().getId(), this.repflowDTO.getPpreport().getId());
    	if (certificateDTO != null){
    		this.repflowDTO.setCertificateDTO(certificateDTO);
    	}else{
    		// With no existing certificate, the field is cleared and a new certificate is saved
    		// only when the report has a positive id; otherwise the flow keeps a null certificate.
    		this.repflowDTO.setCertificateDTO(null);
    		
    		if (this.repflowDTO.getPpreport().getId() != null && this.repflowDTO.getPpreport().getId() > 0) {
    			this.repflowDTO.setCertificateDTO(reportService.saveCertificate(this.repflowDTO.getPartner(), this.repflowDTO.getProject(), this.repflowDTO.getPpreport().getId(),null));
    		}
    	}
	}
    
    /**
     * Only report mode can be submitted, and only while the report's FLC verified flag is false.
     */
    public Boolean isSubmitable(){
    	if(this.reportonly){
    		return !this.repflowDTO.getPpreport().getFlcVerified();
    	}else{
    		return false;
    	}
    	
    }
    
    /**
     * Certified over declared as a percentage, each with net revenue subtracted. The quotient is
     * rounded half-up to two decimals before multiplying, so 2 certified of 3 declared gives 0.67
     * times 100, that is 67.00. A zero declared amount yields 0.
     */
    public BigDecimal getTotalEligiblePercentage() {
    	BigDecimal certified= sumWithoutNetRevenue.getCertifiedAmount().subtract(this.netrevenue.getCertifiedAmount());
    	BigDecimal declared= sumWithoutNetRevenue.getDeclareAmountInEUR().subtract(this.netrevenue.getDeclareAmountInEUR());
		if(declared!=null)
			if(declared.compareTo(BigDecimal.ZERO)!= 0){			
				return certified.divide(declared, 2, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
			}else{
				return new BigDecimal(0);
			}
		else
			return new BigDecimal(0);
    }
    
    /**
     * Returns nothing; it loads repflowDTO from the flow-scope variable 'repflowDTO'.
     */
    public void getRepflowDTO(){
    	this.repflowDTO =(ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
    }
    
	// ------------------------------------------------------------
    // getter methods
    // ------------------------------------------------------------
	public List<BudgetLineDTO> getBudgetLineDTOList() {
		return budgetLineDTOList;
	}

	public void setBudgetLineDTOList(List<BudgetLineDTO> budgetLineDTOList) {
		this.budgetLineDTOList = budgetLineDTOList;
	}

	public List<ExpendituresSumListFlcDTO> getExpendituresSumListFlcDTOs() {
		return expendituresSumListFlcDTOs;
	}

	public void setExpendituresSumListFlcDTOs(
			List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs) {
		this.expendituresSumListFlcDTOs = expendituresSumListFlcDTOs;
	}

	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}

	public void setApplicationSettings(IApplicationSettings applicationSettings) {
		this.applicationSettings = applicationSettings;
	}

	public ExpendituresSumListFlcDTO getSelectedExpendituresSumListFlcDTO() {
		return selectedExpendituresSumListFlcDTO;
	}

	public void setSelectedExpendituresSumListFlcDTO(
			ExpendituresSumListFlcDTO selectedExpendituresSumListFlcDTO) {
		this.selectedExpendituresSumListFlcDTO = selectedExpendituresSumListFlcDTO;
	}

	public ExpendituresSumListFlcDTO getSumWithoutNetRevenue() {
		return sumWithoutNetRevenue;
	}

	public void setSumWithoutNetRevenue(
			ExpendituresSumListFlcDTO sumWithoutNetRevenue) {
		this.sumWithoutNetRevenue = sumWithoutNetRevenue;
	}

	public ExpendituresSumListFlcDTO getNetrevenue() {
		return netrevenue;
	}

	public void setNetrevenue(ExpendituresSumListFlcDTO netrevenue) {
		this.netrevenue = netrevenue;
	}
	
	

}
