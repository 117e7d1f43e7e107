package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable{
	
	@Autowired protected IEntityMapperService entityMapperService;
	@Autowired private IProgressreportDAO progressreportDAO;
	@Autowired protected IProjectDAO projectDAO;
	
	@Autowired protected IFinanceReportDAO financeReportDAO;
	@Autowired protected IInvoiceDAO invoiceDAO;

	private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(CertificateDTO certificateDTO, boolean cert_submitted){
		BigDecimal result = invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(certificateDTO, cert_submitted);
		return result;
	}
	
	private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId){
		BigDecimal result = invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(projectId);
		return result;
	}
	
	/**
	 * The DAO array holds an Integer at index 0 and a BigDecimal at index 1. The certified sum is
	 * a separate query that does not use findOpen. Returns null when the DAO finds nothing.
	 */
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenueReport(Integer reportId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenueReport(reportId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertifiedReport(reportId));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(CertificateDTO certificateDTO, boolean cert_submitted){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(certificateDTO, cert_submitted);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(certificateDTO, cert_submitted));
        } else {
        	return null;
        }
	}
	
	/**
	 * possiblePartners filters the first query and possiblep the certified query, so both should
	 * name the same partners.
	 */
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(PartnerprogressreportDTO preport, List<Integer> possiblePartners, Integer[] possiblep, boolean cert_submitted){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(preport, possiblePartners, cert_submitted);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(preport, possiblep, cert_submitted));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(projectId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(projectId));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(projectId, partnerId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(projectId, partnerId));
        } else {
        	return null;
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public ExpendituresSumListFlcDTO getExpendiruesSumNetrevenue(Integer projectId, Integer partnerId, Integer periodId, boolean findOpen){
      	Object[] objects = invoiceDAO.getExpendiruesSumNetrevenue(projectId, partnerId, periodId, findOpen);
      	if(objects != null){
            return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1], getExpendiruesSumNetrevenueCertified(projectId, partnerId, periodId));
        } else {
        	return null;
        }
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertifiedReport(Integer reportId){
		BigDecimal result = invoiceDAO.getExpendiruesSumNetrevenueCertifiedReport(reportId);
		return result;
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(PartnerprogressreportDTO preport, Integer[] possiblep, boolean cert_submitted){
		BigDecimal result = invoiceDAO.getExpendiruesSumNetrevenueCertified(preport, possiblep, cert_submitted);
		return result;
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(CertificateDTO certificateDTO, boolean cert_submitted){
		BigDecimal result = invoiceDAO.getExpendiruesSumNetrevenueCertified(certificateDTO, cert_submitted);
		return result;
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId){
		BigDecimal result = invoiceDAO.getExpendiruesSumNetrevenueCertified(projectId);
		return result;
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId){
		BigDecimal result = invoiceDAO.getExpendiruesSumNetrevenueCertified(projectId, partnerId);
		return result;
	}
	
	private BigDecimal getExpendiruesSumNetrevenueCertified(Integer projectId, Integer partnerId, Integer periodId){
		BigDecimal result = invoiceDAO.getExpendiruesSumNetrevenueCertified(projectId, partnerId, periodId);
		return result;
	}

	/**
	 * With rollbackFor Exception, one failing invoice undoes every save in the list; an empty list
	 * saves nothing.
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void saveInvoices(List<InvoiceDTO> invoiceList){
		for(InvoiceDTO item : invoiceList){
			invoiceDAO.save(entityMapperService.createInvoiceEntity(item));
		}
	}

	/** Sums the amounts of the given role over all included invoices; net revenue lines are subtracted. */
	private BigDecimal getTotalByRole(List<CertificateDTO> certificates, ReportControlRole role) {
		BigDecimal toAdd=null;
		BigDecimal sum = BigDecimal.ZERO;
		for (CertificateDTO certificate : certificates) {
			if (certificate.getIncludeInFinanceReport()) {
				for (InvoiceDTO invoice : certificate.getInvoices()) {

					if (ReportControlRole.LP.equals(role)) {
						toAdd = invoice.getLpAmountapproved();
					} else if (ReportControlRole.FLC.equals(role)) {
						toAdd = invoice.getFlcAmountcertified();
					} else if (ReportControlRole.JS.equals(role)) {
						toAdd = invoice.getJsApprovedamount();
					} else if (ReportControlRole.MA.equals(role)) {
						toAdd = invoice.getMaApprovedamount();
					} else if (ReportControlRole.CA.equals(role)) {
						toAdd = invoice.getCaCertifiedamount();
					}
					toAdd = toAdd==null?BigDecimal.ZERO:toAdd;
					// Net revenue lines lower the total, unlike getTotalDeducted and
					// getTotalDeclared, which add every line.
					if ( BudgetLineTypes.NETREVENUE.getKey().equals(invoice.getBudgetLineDTO().getKey())){
						sum = sum.subtract(toAdd) ;
					} else {
						sum = sum.add(toAdd);
					}
				}
			}
		}
		return sum;
	}

	private BigDecimal getDiff(BigDecimal diff){
		return diff==null?BigDecimal.ZERO:diff;
	}

	/**
	 * Every argument must be non-null, since BigDecimal.add throws on null; callers pass values
	 * through getDiff first.
	 */
	private BigDecimal getSum(BigDecimal... diff){
		BigDecimal sum = BigDecimal.ZERO;
		for(int i=0; i<diff.length;i++){

			sum = sum.add(diff[i]);
		}
		return sum;
	}

	/**
	 * Adds all five control differences per included invoice, null counting as zero. Example: FLC
	 * 10, LP null, JS 5 gives 15 for that invoice.
	 */
	private BigDecimal getTotalDeducted(List<CertificateDTO> certificates) {
		BigDecimal sum = BigDecimal.ZERO;
		for (CertificateDTO certificate : certificates) {
			if (certificate.getIncludeInFinanceReport()) {
				for (InvoiceDTO invoice : certificate.getInvoices()) {
					BigDecimal flcDiff = getDiff(invoice.getFlcDifference());
					BigDecimal lpDiff = getDiff(invoice.getLpDifference());
					BigDecimal jsDiff = getDiff(invoice.getJsDifference());
					BigDecimal maDiff = getDiff(invoice.getMaDifference());
					BigDecimal caDiff = getDiff(invoice.getCaDifference());
					sum= getSum(sum, flcDiff, lpDiff, jsDiff, maDiff, caDiff);
				}
			}
		}
		return sum;
	}

	private BigDecimal getTotalDeclared(List<CertificateDTO> certificates) {
		BigDecimal sum = BigDecimal.ZERO;
		for (CertificateDTO certificate : certificates) {
			if (certificate.getIncludeInFinanceReport()) {
				for (InvoiceDTO invoice : certificate.getInvoices()) {
					sum = getSum(sum, invoice.getDeclaredamountineur());
				}
			}
		}
		return sum;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public FinanceReportDTO saveFinanceReport(FinanceReportDTO financeReportDTO, ProjectDTO projectDTO){
		// The totals are set on the DTO before mapping so the saved entity carries them; the LP
		// total is stored as totalIncludedFinancereport.
		List<CertificateDTO> certificates = financeReportDTO.getCertificates();
		financeReportDTO.setTotalDeclared(getTotalDeclared(certificates));
		financeReportDTO.setTotalDeducted(getTotalDeducted(certificates));
		financeReportDTO.setTocalCertifiedFlc(getTotalByRole(certificates, ReportControlRole.FLC));
		financeReportDTO.setTotalIncludedFinancereport(getTotalByRole(certificates, ReportControlRole.LP));
		financeReportDTO.setTotalApprovedByJs(getTotalByRole(certificates, ReportControlRole.JS));
		financeReportDTO.setTotalApprovedByMa(getTotalByRole(certificates, ReportControlRole.MA));
		financeReportDTO.setTotalApprovedByCa(getTotalByRole(certificates, ReportControlRole.CA));
		FinanceReport financeReport = entityMapperService.createFinanceReportEntity(financeReportDTO, projectDTO);
		financeReportDAO.save(financeReport);
		// Copies the id assigned by the save back, so the caller's DTO refers to the stored row.
		financeReportDTO.setId(financeReport.getId());
		return financeReportDTO;
	}

	/**
	 * MA approved = JS approved minus MA difference, and amount mirrors the result. Example: JS
	 * 100 with difference 30 gives 70. A null difference means no deduction and is stored as zero.
	 * JS approved must be non-null. Only the given DTO is changed and returned; nothing is
	 * persisted here.
	 */
	@Override
	public InvoiceDTO saveMA(InvoiceDTO invDTO){
		if (invDTO.getMaDifference()!=null) {
			invDTO.setMaApprovedamount(invDTO.getJsApprovedamount().subtract(invDTO.getMaDifference()));
		}
		else { 
			invDTO.setMaApprovedamount(invDTO.getJsApprovedamount());
			invDTO.setMaDifference(BigDecimal.ZERO);
		}
		// A negative result, e.g. JS 100 with difference 120, is not kept: the amount falls back
		// to the JS value and the difference to zero.
		if ((invDTO.getMaApprovedamount()).compareTo(BigDecimal.ZERO)<0) {
			invDTO.setMaApprovedamount(invDTO.getJsApprovedamount());
			invDTO.setMaDifference(BigDecimal.ZERO);
		}
		invDTO.setAmount(invDTO.getMaApprovedamount());
		
		return invDTO;
	}
	
	@Override
	public InvoiceDTO saveCA(InvoiceDTO invDTO){
		if (invDTO.getCaDifference()!=null) {
			invDTO.setCaCertifiedamount(invDTO.getMaApprovedamount().subtract(invDTO.getCaDifference()));
		}
		else { 
			invDTO.setCaCertifiedamount(invDTO.getMaApprovedamount());
			invDTO.setCaDifference(BigDecimal.ZERO);
		}
		if ((invDTO.getCaCertifiedamount()).compareTo(BigDecimal.ZERO)<0) {
			invDTO.setCaCertifiedamount(invDTO.getMaApprovedamount());
			invDTO.setCaDifference(BigDecimal.ZERO);
		}
		invDTO.setAmount(invDTO.getCaCertifiedamount());
		
		return invDTO;
	}
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void updateFinanceReport(FinanceReportDTO financeReportDTO, boolean submit, Integer userId, String role){
		if(submit){
			if(role.equalsIgnoreCase(ReportControlRole.MA.getKey())){
				financeReportDTO.setMaDatSubmitted(new Date());
				financeReportDTO.setMaSubmittedBy(userId);
				financeReportDTO.setMaIncluded(Boolean.TRUE);
				// The progress report gets the same timestamp just set on the DTO, so both records
				// show one submission time; CA submission does not touch the progress report.
				progressreportDAO.submitMaReport(financeReportDTO.getProgressreport().getId(), userId, financeReportDTO.getMaDatSubmitted());
			}
			if(role.equalsIgnoreCase(ReportControlRole.CA.getKey())){
				financeReportDTO.setCaDatSubmitted(new Date());
				financeReportDTO.setCaSubmittedBy(userId);
				financeReportDTO.setCaIncluded(Boolean.TRUE);
			}
		}
		FinanceReport financeReport = entityMapperService.createFinanceReportEntity(financeReportDTO, financeReportDTO.getProjectDTO());
		financeReportDAO.save(financeReport);
	}
	
	@Override
    @Transactional(readOnly = true)
    public FinanceReportDTO loadFinanceReport(Integer projectReportId){
		// The new instance is replaced by the DAO result at once.
		FinanceReport financeReport = new FinanceReport();
		financeReport = financeReportDAO.loadFinanceReportByReportId(projectReportId);
		if(financeReport!=null){
	        return dTOMapperService.createFinanceReportDTO(financeReport);
		}
		else{
	        // A missing report yields an empty DTO, never null, so callers cannot tell absence by
	        // a null check.
	        return new FinanceReportDTO();
		}
    }
	
	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getAllFinanceReportsbyProject(Integer projectID){
		List<FinanceReportDTO> financeReportDTOs = new LinkedList<>();
		// Loads every report and filters by project id in memory; Integer ids are compared with
		// equals, not ==.
		for(FinanceReport financereport : financeReportDAO.findAllReports()){
			if(financereport.getProject().getId().equals(projectID)){
				financeReportDTOs.add(dTOMapperService.createFinanceReportDTO(financereport));
			}
		}
		return financeReportDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjectsForFinanceReportMa(){
		List<ProjectDTO> projectDTOs = new ArrayList<>();
		List<Project> projects = projectDAO.getProjectsForFinanceReportMa();
		for(Project project : projects){
			Set<FinanceReport> financeReports = new HashSet<>();
			// Each finance report is loaded again by id and the project's set replaced before the
			// project is mapped.
			for(FinanceReport financeReport : project.getFinanceReports()){
				financeReports.add((FinanceReport) financeReportDAO.findByID(FinanceReport.class, financeReport.getId()));
			}
			project.setFinanceReports(financeReports);
			projectDTOs.add(dTOMapperService.createProjectDTOforProjectReport(project));
		}
		return projectDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getFinanceReportDTOsForMa(){
		List<FinanceReportDTO> financeReportDTOs = new ArrayList<>();
		List<FinanceReport> financeReports = financeReportDAO.getFinanceReportsForMa();
		for(FinanceReport financeReport : financeReports){
			FinanceReportDTO financeReportDTO = dTOMapperService.createFinanceReportDTO(financeReport);
			List<ProjectHasUserDTO> projectHasUsers = new ArrayList<>();
			for(ProjectHasUser item : financeReport.getProject().getProjectHasUsers()){
				projectHasUsers.add(dTOMapperService.createProjectHasUserDTO(item));
			}
			// Project users are mapped and sorted with the cached comparator, then replace the
			// list on the mapped project DTO.
			Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
			financeReportDTO.getProjectDTO().setProjectHasUsers(projectHasUsers);
			financeReportDTOs.add(financeReportDTO);
		}
		return financeReportDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getFinanceReportDTOsForCa(){
		List<FinanceReportDTO> financeReportDTOs = new ArrayList<>();
		List<FinanceReport> financeReports = financeReportDAO.getFinanceReportsForCa();
		for(FinanceReport financeReport : financeReports){
			FinanceReportDTO financeReportDTO = dTOMapperService.createFinanceReportDTO(financeReport);
			financeReportDTOs.add(financeReportDTO);
		}
		return financeReportDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public ProgressreportDTO getProgressreportbyID(Integer progressreportid){
		Progressreport progressreport = (Progressreport) progressreportDAO.findByID(Progressreport.class, progressreportid);
		ProgressreportDTO progressreportDTO = dTOMapperService.createProgressreportDTO(progressreport);
		return progressreportDTO;	
	}
	
}
