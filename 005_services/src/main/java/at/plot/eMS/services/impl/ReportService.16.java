package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewInfo;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewPerFund;
import at.plot.eMS.commons.dto.helper.PaymentsFromEcInfo;
import at.plot.eMS.commons.dto.helper.PaymentsFromEcPerFund;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.entity.Account;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateHasAccount;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.EcPaymentApplication;
import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.PaymentFromEc;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.TypeOfPayment;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, 
Serializable {

	@Autowired
	protected IEntityMapperService entityMapperService;
	
	@Autowired
	protected IApplicationSettings applicationSettings;
	
	
	@Autowired
	protected IFinanceReportDAO financeReportDAO;
	
	@Autowired
	protected IInvoiceDAO invoiceDAO;

	@Autowired
	protected ICertificateDAO certificateDAO;
	
	@Override
	@Transactional(readOnly = true)
	public List<CacertificateDTO> getCacertificatesForProject(
			int projectId) {
		List<CacertificateDTO> caCertificateDTOs = new ArrayList<CacertificateDTO>();
		for (Cacertificate caCertificate : cacertificateDAO
				.getCacertificatesForProject(projectId)) {
			caCertificateDTOs.add(dTOMapperService
					.createCacertificateDTO(caCertificate));
		}
		return caCertificateDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public Integer getCacertificateIdOfInvoice(int invoiceId) {
		return cacertificateDAO.getCacertificateIdOfInvoice(invoiceId);
	}
	
	@Autowired
	private IProjectService projectService;

	@Override
	@Transactional
	public void saveAccountingYearOverview(AccountingYearOverviewInfo accountingYearOverviewInfo,
			String type, String username, Integer userId) {
		
		// Every overview of every fund is saved, but the whole batch is recorded as a single audit
		// entry.
		for(AccountingYearOverviewPerFund perFund: accountingYearOverviewInfo.getEntries().values()) {
			for(AccountingYearOverviewDTO overviewDTO : perFund.getAccountingYearOverviewMap().values()) {
				accountingYearOverviewDAO.save(entityMapperService.createAccountingYearOverviewEntity(overviewDTO));
			}
		}

		projectService.logAudit(username, userId, null, null, null, 
				null, "Save accounting year overviews", type);
		
	}

	@Override
	@Transactional(readOnly = true)
	public EcPaymentApplicationDTO getEcPaymentApplicationFromCaCertificate(
			int caCertificateId, String fundId) {
		EcPaymentApplication ecApp= cacertificateDAO.getEcPaymentApplicationFromCaCertificate(caCertificateId, fundId);
		// A missing application for this certificate and fund is returned as null, not as an empty
		// DTO.
		return ecApp != null?dTOMapperService.createEcPaymentApplicationDTO(ecApp):null;
	}
	
	
	@Override
	@Transactional(readOnly = true)
	public AccountDTO getAccountFromCaCertificate(
			int caCertificateId, String fundId) {
		Account account= cacertificateDAO.getAccountFromCaCertificate(caCertificateId, fundId);
		// A missing account for this certificate and fund is returned as null, not as an empty
		// DTO.
		return account != null?dTOMapperService.createAccountDTO(account):null;
	}
	
	private BigDecimal calculateTotalCertifiedTotalDeclaredRatio(Certificate certificate) {

		BigDecimal sumTotal = BigDecimal.ZERO;
		BigDecimal sumTotalCertified = BigDecimal.ZERO;

		for (Invoice invoice : certificate.getInvoices()) {

			// Net revenue invoices reduce both the declared and the certified sum, so they lower
			// the totals instead of adding to them. The budget line is matched by id here, but by
			// technical key in getProjectEligibleMap.
			if(invoice.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
				sumTotal = sumTotal.subtract(invoice.getDeclaredamountineur());
				sumTotalCertified = sumTotalCertified.subtract(invoice
						.getCaCertifiedamount());
			}else {
				sumTotal = sumTotal.add(invoice.getDeclaredamountineur());
				sumTotalCertified = sumTotalCertified.add(invoice
						.getCaCertifiedamount());
			}
		}
		// BigDecimal.divide throws ArithmeticException when sumTotal is zero, which happens when
		// there are no invoices or net revenue cancels the other amounts. A null amount fails
		// earlier, in add or subtract. Example: declared 100 and 50 with net revenue 20 gives 130;
		// certified 90 and 40 with net revenue 20 gives 110; 110/130 at four places with half-up
		// is 0.8462.
		return sumTotalCertified.divide(sumTotal, applicationSettings.getRoundingPlaces().intValue(),
				applicationSettings.getRoundingMode());
	}
	
	
	@Override
	@Transactional(readOnly = true)
	public BigDecimal calculateTotalCertifiedTotalDeclaredRatio(
			CertificateDTO certificateDTO) {
		Certificate certificate = (Certificate) certificateDAO.findByID(Certificate.class,
				certificateDTO.getId());
		return calculateTotalCertifiedTotalDeclaredRatio(certificate);
	}


	@Override
	@Transactional(readOnly = true)
	public PaymentsFromEcInfo getPaymentsFromEcInfo() {
		
		PaymentsFromEcInfo info = new PaymentsFromEcInfo();
		
		//first initialize info for all funds
		for(CofinancingsourceDTO cofin : dataCache.getCofinMap().values()) {
			String fund = cofin.getId();
			if(!info.getEntries().containsKey(fund)) {
				info.getEntries().put(fund, new PaymentsFromEcPerFund(fund));
			}
		}
		
		for (PaymentFromEc paymentFromEc : paymentFromEcDAO
				.findAll(PaymentFromEc.class)) {
			String fund = paymentFromEc.getFund();
			PaymentsFromEcPerFund perFund = info.getEntries().get(fund);
			if(paymentFromEc.getEcPaymentApplication() != null) {
				// Loads the lazy fund amounts while the read-only session is still open, so
				// mapping and later callers can read them.
				Hibernate.initialize(paymentFromEc.getEcPaymentApplication().getEcPaymentApplicationFundamounts());
			}
			perFund.getPaymentsFromEc().put(paymentFromEc.getId(), dTOMapperService.createPaymentFromEcDTO(paymentFromEc));
		}

		for(EcPaymentApplication ecPaymentApplication: ecPaymentApplicationDAO.getEcPaymentApplications(true)) {
			// An application with amounts in several funds is listed under each of those funds.
			// Repeats within one fund overwrite by application id.
			for(EcPaymentApplicationFundamount fundamount : ecPaymentApplication.getEcPaymentApplicationFundamounts()) {
				String fund = fundamount.getFund();
				PaymentsFromEcPerFund perFund = info.getEntries().get(fund);
				perFund.getEcPaymentApplications().put(ecPaymentApplication.getId(), dTOMapperService.createEcPaymentApplicationDTO(ecPaymentApplication));
			}
		}

		return info;
		
	}

	
	@Override
	@Transactional(readOnly = true)
	public List<TypeOfPaymentDTO> getAllTypesOfPayments() {
		List<TypeOfPaymentDTO> typeOfPaymentDTOs = new ArrayList<TypeOfPaymentDTO>();
		for (TypeOfPayment typeOfPayment : typeOfPaymentDAO
				.findAll(TypeOfPayment.class)) {
			typeOfPaymentDTOs.add(dTOMapperService
					.createTypeOfPaymentDTO(typeOfPayment));
		}
		return typeOfPaymentDTOs;
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean noOtherEcPaymentApplicationHasTheSameFundsIncluded(EcDraftDTO ecDraft) {
		
		// Stops at the first entry the DAO reports as conflicting. An empty list yields true.
		for(EcDraftHasCacertificateDTO hasCa: ecDraft.getEcDraftHasCacertificates()) {
			if(!ecDraftDAO.noOtherEcPaymentApplicationHasTheSameFundsIncluded(hasCa)) {
				return false;
			}
		}
		return true;
		
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean noOtherAccountHasTheSameFundsIncluded(AccountDraftDTO accountDraft) {
		
		// Same rule per certificate link: the first conflict gives false, and no links gives true.
		for(CacertificateHasAccountDraftDTO hasCa: accountDraft.getCacertificateHasAccountDrafts()) {
			if(!accountDraftDAO.noOtherAccountHasTheSameFundsIncluded(hasCa)) {
				return false;
			}
		}
		return true;
		
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean noOtherAccountHasTheSameControlsIncluded(AccountDraftDTO accountDraft) {
		// Same rule per control link: the first conflict gives false, and no controls gives true.
		for(AccountDraftHasControlDTO hasCtrl: accountDraft.getAccountDraftHasControls()) {
			if(!accountDraftDAO.noOtherAccountHasTheSameControlsIncluded(hasCtrl)) {
				return false;
			}
		}
		return true;
	}


	@Override
	@Transactional
	public PaymentFromEcDTO savePaymentFromEc(PaymentFromEcDTO paymentFromEcDTO, String username, Integer userId) {
		
		// An interim payment must name a payment application. Any other payment type has its
		// application cleared before mapping, so no link is stored.
		if(paymentFromEcDTO.getTypeOfPayment().isInterimPayment() && paymentFromEcDTO.getEcPaymentApplication() == null) {
			throw new RuntimeException("there must be an ecpaymentapplication selected if paymenttype is 'interim payment'");
		}
		if(!paymentFromEcDTO.getTypeOfPayment().isInterimPayment()) {
			paymentFromEcDTO.setEcPaymentApplication(null);
		}
		
		PaymentFromEc paymentFromEc= entityMapperService.createPaymentFromEcEntity(paymentFromEcDTO);
		paymentFromEcDAO.save(paymentFromEc);

		// The DTO id is still null for a new record here, because it is copied from the entity
		// only afterwards. Moving the setId above this check would log every call as SAVE.
		if(paymentFromEcDTO.getId() == null)
			projectService.logAudit(username, userId, null, 
					null, null, null, "Payment from EC: CREATE", 
					new StringBuilder().append("PAYMENT_FROM_EC ").append(paymentFromEc.getId()).toString());
		else
			projectService.logAudit(username, userId, null, 
					null, null, null, "Payment from EC: SAVE", 
					new StringBuilder().append("PAYMENT_FROM_EC ").append(paymentFromEc.getId()).toString());
		
		paymentFromEcDTO.setId(paymentFromEc.getId());
		return paymentFromEcDTO;
	}
	
	
	@Override
	@Transactional
	public void deletePaymentFromEc(PaymentFromEcDTO paymentFromEcDTO, String username, Integer userId) {
		// The audit entry takes its id from the DTO, since the deleted entity is mapped from it.
		paymentFromEcDAO.delete(entityMapperService.createPaymentFromEcEntity(paymentFromEcDTO));
		projectService.logAudit(username, userId, null, 
				null, null, null, "Payment from EC: DELETE", 
				new StringBuilder().append("PAYMENT_FROM_EC ").append(paymentFromEcDTO.getId()).toString());
	}
	

	
	@Override
	@Transactional
	public EcPaymentApplicationDTO saveEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplicationDTO, String username, Integer userId) {
		
		// Only updates existing applications. Creation is rejected, and an accounting year is
		// required.
		if(ecPaymentApplicationDTO.getId() == null) {
			throw new RuntimeException("This method is not intended to create new payment applications");
		}
		
		if(ecPaymentApplicationDTO.getAccountingYear() == null) {
			throw new RuntimeException("No accounting year selected for the payment application");
		}
		
		ecPaymentApplicationDAO.save(entityMapperService.createEcPaymentApplicationEntity(ecPaymentApplicationDTO));
		
		projectService.logAuditWithTransaction(username, userId, null, 
				null, null, null, "EcApplication: SAVE", new StringBuilder().append("ECAPPLICATION ").append(ecPaymentApplicationDTO.getId())
				.toString());
		
		
		return ecPaymentApplicationDTO;
	}	

	@Override
	@Transactional(rollbackFor=Exception.class)
	public String getNextInvoiceNumber(String costType, Integer partnerReportId) {
		
		Integer nextLumpSumNumber = invoiceDAO.getNextInvoiceNumber(costType, partnerReportId);
		// No next number is returned as an empty string, never as null.
		if(nextLumpSumNumber == null) {
			return "";
		}
		return new StringBuilder().append(nextLumpSumNumber).toString();
	}

	@Override
	@Transactional(readOnly=true)
	public ProjectDTO getProjectFromFinanceReport(Integer id) {
		Project project = financeReportDAO.getProjectFromFinanceReport(id);
		ProjectDTO projectDTO = new ProjectDTO();
		
		// An unknown report yields an empty ProjectDTO with no id rather than null.
		if(project==null) {
			return projectDTO;
		}
		projectDTO.setId(project.getId());
		List<ProjectHasUserDTO> projectHasUsers= new ArrayList<ProjectHasUserDTO>();
		// Only id, role, user id and the back reference to projectDTO are copied. The list is then
		// ordered by the cache's comparator.
		for(ProjectHasUser projectHasUser: project.getProjectHasUsers()) {
			ProjectHasUserDTO projectHasUserDTO = new ProjectHasUserDTO();
			projectHasUserDTO.setId(projectHasUser.getId());
			projectHasUserDTO.setRoleInProject(projectHasUser.getRoleInProject());
			projectHasUserDTO.setProject(projectDTO);
			projectHasUserDTO.setUserId(projectHasUser.getUser().getId());
			projectHasUsers.add(projectHasUserDTO);
		}
		Collections.sort(projectHasUsers, dataCache.getProjusercomparator());
		projectDTO.setProjectHasUsers(projectHasUsers);
		return projectDTO;
	}
	
    @Override
    @Transactional(readOnly=true)
	public List<FindingDTO> loadInvoiceFindings() {
	    List<FindingDTO> findingDTOs = new LinkedList<>();
	    List<Finding> findings = findingDAO.loadInvoiceFindings();
	    
	    for (Finding item : findings) {
		findingDTOs.add(dTOMapperService.createFindingDTO(item));
	    }
	    
	    return findingDTOs;
    }
    
    @Override
    @Transactional(readOnly=true)
	public List<FindingDTO> loadNonInvoiceFindings() {
	    List<FindingDTO> findingDTOs = new LinkedList<>();
	    List<Finding> findings = findingDAO.loadNonInvoiceFindings();
	    
	    for (Finding item : findings) {
		findingDTOs.add(dTOMapperService.createFindingDTO(item));
	    }
	    
	    return findingDTOs;
    }

    @Override
    @Transactional(readOnly=true)
	public List<FindingDTO> loadAllFindings() {
	    List<FindingDTO> findingDTOs = new LinkedList<>();
	    List<Finding> findings = findingDAO.findAll(Finding.class);
	    
	    for (Finding item : findings) {
		findingDTOs.add(dTOMapperService.createFindingDTO(item));
	    }
	    
	    return findingDTOs;
    }

	@Override
	@Transactional(readOnly = true)
	public boolean controlIsIncludedInAccountDraft(int controlId) {
		// controlId must refer to an existing control; the lookup result is dereferenced directly.
		Control control = (Control) controlDAO.findByID(Control.class, controlId);
		return !control.getAccountDraftHasControls().isEmpty();
	}

	@Override
	@Transactional(readOnly = true)
	public List<ControlDTO> getControlsForCaCertificateGeneration() {
		List<ControlDTO> controlDTOs = new ArrayList<ControlDTO>();
		for (Control control : controlDAO.getControlsForCaCertificateGeneration()) {
			controlDTOs.add(dTOMapperService
					.createControlDTO(control));
		}
		return controlDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public boolean caCertificateIsIncludedInPaymentApplication(int caCertificateId) {
		// Counts as included when referenced by either a draft or a payment application. The
		// certificate must exist.
		Cacertificate cert = (Cacertificate) cacertificateDAO.findByID(Cacertificate.class, caCertificateId);
		if(cert.getEcDraftHasCacertificates().isEmpty() && cert.getEcPaymentApplicationHasCacertificates().isEmpty()) {
			return false;
		}
		return true;
	}
	
	@Override
	@Transactional(readOnly = true)
	public boolean ecPaymentApplicationIsIncludedInAccount(int ecPaymentApplicationId) {
		EcPaymentApplication ecApp = (EcPaymentApplication) ecPaymentApplicationDAO.findByID(EcPaymentApplication.class, ecPaymentApplicationId);
		// A certificate only counts when it is tied to an account or account draft under the same
		// fund it carries in this application.
		for (EcPaymentApplicationHasCacertificate hasCa : ecApp.getEcPaymentApplicationHasCacertificates()) {
			String fund = hasCa.getId().getFund();
			for (CacertificateHasAccount caHasAcc : hasCa.getCacertificate().getCacertificateHasAccounts()) {
				if (fund.equals(caHasAcc.getId()
						.getFund())) {
					return true;
				}
			}
			for (CacertificateHasAccountDraft caHasAcc : hasCa.getCacertificate().getCacertificateHasAccountDrafts()) {
				if (fund.equals(caHasAcc.getId()
						.getFund())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds project id -> fund id -> amount, where the null key holds the project total over all
	 * funds. Rows without a project, or without a partner cofinancing source, are skipped and
	 * count toward no total. Example: an unlined 1000 and a net revenue 200 for fund X give {null:
	 * 800, X: 800}.
	 */
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligibleMap() {
		Map<Integer, Map<String, BigDecimal>> totalEligibleMap = new LinkedHashMap<Integer, Map<String, BigDecimal>>();
		String fundKey;
		Map<String, BigDecimal> fundMap;
		List<Budgetoverview> projectTotals = budgetoverviewDAO.getProjectEligibleMap();
			if (projectTotals != null) {
				for (Budgetoverview item : projectTotals) {
					if(item.getProject() != null) {
						if(!totalEligibleMap.containsKey(item.getProject().getId())) {
							fundMap = new LinkedHashMap<String, BigDecimal>();
							// Seeds the all-funds total so the get(null) calls below never see a
							// missing value.
							fundMap.put(null, BigDecimal.ZERO);
							totalEligibleMap.put(item.getProject().getId(), fundMap);
						}
						
						fundKey = null;
						
						if(item.getPartner() !=null && item.getPartner().getCofinancingsource() != null) {
									fundKey = item.getPartner().getCofinancingsource().getId();
								}

						if(fundKey != null) {
							if(!totalEligibleMap.get(item.getProject().getId()).containsKey(fundKey)) {
								totalEligibleMap.get(item.getProject().getId()).put(fundKey, BigDecimal.ZERO);
							}
							
							if(item.getAmount() != null) {
								// Only rows without a budget line add, and only net revenue rows
								// subtract. Rows with any other budget line still create the fund
								// key at zero but change nothing.
								if(item.getBudgetline() == null) {
									totalEligibleMap.get(item.getProject().getId()).put(fundKey,
											totalEligibleMap.get(item.getProject().getId()).get(fundKey)
													.add(item.getAmount()));
									totalEligibleMap.get(item.getProject().getId()).put(null,
											totalEligibleMap.get(item.getProject().getId()).get(null).add(item.getAmount()));
								} else {
									if(BudgetLineTypes.NETREVENUE.getKey().equals(item.getBudgetline().getTechnicalkey())) {
										totalEligibleMap.get(item.getProject().getId()).put(fundKey,
												totalEligibleMap.get(item.getProject().getId()).get(fundKey)
												.subtract(item.getAmount()));
										totalEligibleMap.get(item.getProject().getId()).put(null,
												totalEligibleMap.get(item.getProject().getId()).get(null).subtract(item.getAmount()));
									}
								}
							}
						}
					}
				}
			return totalEligibleMap;
			}
			return totalEligibleMap;
	}
	
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligibleBudgetMap() {
		Map<Integer, Map<String, BigDecimal>> eligibleMap = budgetDAO.getTotalFundBudget(BudgetLineTypes.NETREVENUE.getId());
		return eligibleMap;
	}
	
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligiblePartnerBudgetMap() {
		Map<Integer, Map<String, BigDecimal>> eligibleMap = budgetDAO.getTotalPartnerFundBudget(BudgetLineTypes.NETREVENUE.getId());
		return eligibleMap;
	}
	
	@Override
	@Transactional(readOnly=true)
	public Map<Integer, Map<String, BigDecimal>> getProjectEligiblePaxisBudgetMap() {
		Map<Integer, Map<String, BigDecimal>> eligibleMap = budgetDAO.getTotalPaxisFundBudget(BudgetLineTypes.NETREVENUE.getId());
		return eligibleMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<FinanceReportDTO> getMaApprovedFinanceReports(){
		List<FinanceReportDTO> financeReports = new ArrayList<FinanceReportDTO>();
		for (FinanceReport financeReport : financeReportDAO.getMaApprovedFinanceReports()) {
			financeReports.add(dTOMapperService.createFinanceReportDTO(financeReport));
		}
		return financeReports;
	}
}
