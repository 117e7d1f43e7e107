package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationFundamountDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandMlcDTO;
import at.plot.eMS.db.entity.Account;
import at.plot.eMS.db.entity.AccountCorrectedFundamount;
import at.plot.eMS.db.entity.AccountDraft;
import at.plot.eMS.db.entity.AccountDraftHasControl;
import at.plot.eMS.db.entity.AccountFundamount;
import at.plot.eMS.db.entity.AccountHasControl;
import at.plot.eMS.db.entity.AccountingYear;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateFundamount;
import at.plot.eMS.db.entity.CacertificateHasAccount;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.EcDraft;
import at.plot.eMS.db.entity.EcDraftHasCacertificate;
import at.plot.eMS.db.entity.EcDraftHasCacertificateId;
import at.plot.eMS.db.entity.EcPaymentApplication;
import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.FinancereportFundamount;
import at.plot.eMS.db.entity.PurchaseOfLandMlc;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Service;

/**
 * Provide methods to create DTOs from given entities
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

	@Override
	public PurchaseOfLandMlcDTO createPurchaseOfLandMlcDTO(PurchaseOfLandMlc purchaseOfLandMlc) {
		PurchaseOfLandMlcDTO purchaseOfLandMlcDTO = new PurchaseOfLandMlcDTO();

		purchaseOfLandMlcDTO.setComment(purchaseOfLandMlc.getComment());
		// The composite id must be non-null; language and purchase-of-land id are both read from
		// it.
		purchaseOfLandMlcDTO.setLanguage(purchaseOfLandMlc.getId().getLanguage());
		purchaseOfLandMlcDTO.setPurchaseOfLandId(purchaseOfLandMlc.getId().getPurchaseOfLandId());

		return purchaseOfLandMlcDTO;
	}

	@Override
	public EcDraftDTO createEcDraftDTO(EcDraft ecDraft) {
		EcDraftDTO ecDraftDTO = new EcDraftDTO();

		ecDraftDTO.setId(ecDraft.getId());
		ecDraftDTO.setSubmitted(ecDraft.getSubmitted());
		ecDraftDTO.setDatGenerated(ecDraft.getDatGenerated());

		// Collections are only walked when Hibernate has already loaded them, so mapping never
		// triggers a lazy load; an unloaded collection leaves the DTO list empty rather than
		// throwing outside a session.
		if (Hibernate.isInitialized(ecDraft.getEcDraftHasCacertificates())) {
			for (EcDraftHasCacertificate ecDraftHasCacertificate : ecDraft.getEcDraftHasCacertificates()) {
				ecDraftDTO.getEcDraftHasCacertificates().add(createEcDraftHasCacertificateDTO(ecDraftHasCacertificate));
			}
		}

		// The initialization check comes first so that isEmpty() cannot force a load. Only the
		// first payment application is kept, reduced to its id; with none, the DTO's payment
		// application stays unset.
		if (Hibernate.isInitialized(ecDraft.getEcPaymentApplications()) && !ecDraft.getEcPaymentApplications().isEmpty()) {

			EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
			ecPaymentApplicationDTO.setId(ecDraft.getEcPaymentApplications().iterator().next().getId());

			ecDraftDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
		}

		return ecDraftDTO;
	}

	/******************************************************
	 * CAcertificate
	 ******************************************************/
	private CacertificateDTO createCacertificateDTOForEcDraft(Cacertificate cacertificate) {
		CacertificateDTO cacertificateDTO = new CacertificateDTO();

		cacertificateDTO.setId(cacertificate.getId());
		cacertificateDTO.setSubUserId(cacertificate.getSubUserId());
		cacertificateDTO.setSubmitted(cacertificate.getSubmitted());
		cacertificateDTO.setSubTimestamp(cacertificate.getSubTimestamp());
		cacertificateDTO.setCertificateDate(cacertificate.getCertificateDate());
		cacertificateDTO.setReimbursementDate(cacertificate.getReimbursementDate());
		cacertificateDTO.setPaymentrequestDate(cacertificate.getPaymentrequestDate());
		cacertificateDTO.setPaymentStatus(cacertificate.getPaymentStatus());
		cacertificateDTO.setIncludeInPaymentRequest(cacertificate.getIncludeInPaymentRequest());

		for (Control control : cacertificate.getControls()) {
			ControlDTO controlDTO = new ControlDTO();
			controlDTO.setId(control.getId());

			ProjectDTO projectDTO = new ProjectDTO();
			// Project and its priority axis are dereferenced without checks; a control with no
			// project or priority axis throws a NullPointerException.
			projectDTO.setId(control.getProject().getId());
			projectDTO.setVersion(control.getProject().getVersion());
			projectDTO.setPriorityAxisId(control.getProject().getPriorityAxis().getId());

			controlDTO.setProject(projectDTO);
			cacertificateDTO.getControls().add(controlDTO);
		}

		for (FinanceReport financeReport : cacertificate.getFinanceReports()) {
			FinanceReportDTO financeReportDTO = new FinanceReportDTO();
			financeReportDTO.setId(financeReport.getId());

			ProjectDTO projectDTO = new ProjectDTO();
			// Same rule as for controls: every finance report needs a project with a priority
			// axis.
			projectDTO.setId(financeReport.getProject().getId());
			projectDTO.setVersion(financeReport.getProject().getVersion());
			projectDTO.setPriorityAxisId(financeReport.getProject().getPriorityAxis().getId());

			financeReportDTO.setProjectDTO(projectDTO);

			for (Certificate certificate : financeReport.getCertificates()) {
				CertificateDTO certificateDTO = new CertificateDTO();
				certificateDTO.setId(certificate.getId());
				// Each certificate must have a partner with a cofinancing source, otherwise this
				// throws a NullPointerException.
				certificateDTO.setCofinSource(certificate.getPartner().getCofinancingsource().getId());

				financeReportDTO.getCertificates().add(certificateDTO);
			}

			for (FinancereportFundamount fundamount : financeReport.getFinancereportFundamounts()) {
				financeReportDTO.getFinancereportFundamounts().add(createFinanceReportFundamountDTO(fundamount));
			}

			cacertificateDTO.getFinanceReports().add(financeReportDTO);
		}

		for (CacertificateFundamount cacertificateFundamount : cacertificate.getCacertificateFundamounts()) {
			cacertificateDTO.getCacertificateFundamounts().add(createCacertificateFundamountDTO(cacertificateFundamount));
		}

		if (Hibernate.isInitialized(cacertificate.getEcDraftHasCacertificates())) {
			for (EcDraftHasCacertificate ecDraftHasCacertificate : cacertificate.getEcDraftHasCacertificates()) {
				cacertificateDTO.getEcDraftHasCacertificate().add(createEcDraftHasCacertificateDTO(ecDraftHasCacertificate));
			}
		}

		if (Hibernate.isInitialized(cacertificate.getEcPaymentApplicationHasCacertificates())) {
			for (EcPaymentApplicationHasCacertificate hasCa : cacertificate.getEcPaymentApplicationHasCacertificates()) {
				EcPaymentApplicationHasCacertificateIdDTO hasCaIdDTO = new EcPaymentApplicationHasCacertificateIdDTO();
				hasCaIdDTO = createEcPaymentApplicationHasCacertificateIdDTO(hasCa.getId());

				EcPaymentApplicationHasCacertificateDTO hasCaDTO = new EcPaymentApplicationHasCacertificateDTO();
				hasCaDTO.setId(hasCaIdDTO);

				EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
				// The payment application id comes from the composite key, so the association
				// itself is never touched and no proxy is loaded.
				ecPaymentApplicationDTO.setId(hasCaIdDTO.getEcPaymentApplicationId());

				hasCaDTO.setEcPaymentApplication(ecPaymentApplicationDTO);

				cacertificateDTO.getEcPaymentApplicationHasCacertificates().add(hasCaDTO);
			}

		}

		return cacertificateDTO;
	}

	/******************************************************
	 * EC Payment application
	 ******************************************************/
	@Override
	public EcPaymentApplicationDTO createEcPaymentApplicationDTO(EcPaymentApplication ecPaymentApplication) {
		EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();

		ecPaymentApplicationDTO.setId(ecPaymentApplication.getId());
		ecPaymentApplicationDTO.setNotes(ecPaymentApplication.getNotes());
		ecPaymentApplicationDTO.setNumber(ecPaymentApplication.getNumber());
		ecPaymentApplicationDTO.setDatSubmitted(ecPaymentApplication.getDatSubmitted());
		ecPaymentApplicationDTO.setDatGenerated(ecPaymentApplication.getDatGenerated());
		// A null flag is mapped as false, so the DTO never carries null here.
		ecPaymentApplicationDTO.setFullyIncludedInAccounts(ecPaymentApplication.getFullyIncludedInAccounts() != null ? ecPaymentApplication
				.getFullyIncludedInAccounts() : false);

		if (Hibernate.isInitialized(ecPaymentApplication.getEcPaymentApplicationHasCacertificates())) {
			for (EcPaymentApplicationHasCacertificate hasCa : ecPaymentApplication.getEcPaymentApplicationHasCacertificates()) {
				ecPaymentApplicationDTO.getEcPaymentApplicationHasCacertificates().add(
						createEcPaymentApplicationHasCacertificateDTO(hasCa));
			}
		}

		if (Hibernate.isInitialized(ecPaymentApplication.getEcPaymentApplicationFundamounts())) {
			for (EcPaymentApplicationFundamount ecPaymentApplicationFundamount : ecPaymentApplication.getEcPaymentApplicationFundamounts()) {
				ecPaymentApplicationDTO.getEcPaymentApplicationFundamounts().add(
						createEcPaymentApplicationFundamountDTO(ecPaymentApplicationFundamount));
			}
		}

		// A non-null draft is mapped in full, so its fields and its link collections must be
		// readable at this point.
		if (ecPaymentApplication.getEcDraft() != null) {
			ecPaymentApplicationDTO.setEcDraft(createEcDraftDTO(ecPaymentApplication.getEcDraft()));
		}

		// The accounting year is mapped in full, but its payment applications come back only as
		// id-only DTOs.
		if (ecPaymentApplication.getAccountingYear() != null) {
			ecPaymentApplicationDTO.setAccountingYear(createAccountingYearDTO(ecPaymentApplication.getAccountingYear()));
		}

		return ecPaymentApplicationDTO;
	}

	/******************************************************
	 * EC Payment application fundamount
	 ******************************************************/
	@Override
	public EcPaymentApplicationFundamountDTO createEcPaymentApplicationFundamountDTO(
			EcPaymentApplicationFundamount ecPaymentApplicationFundamount) {
		EcPaymentApplicationFundamountDTO ecPaymentApplicationFundamountDTO = new EcPaymentApplicationFundamountDTO();

		ecPaymentApplicationFundamountDTO.setId(ecPaymentApplicationFundamount.getId());
		ecPaymentApplicationFundamountDTO.setFund(ecPaymentApplicationFundamount.getFund());
		ecPaymentApplicationFundamountDTO.setTotalPublic(ecPaymentApplicationFundamount.getTotalPublic());
		ecPaymentApplicationFundamountDTO.setTotalPrivate(ecPaymentApplicationFundamount.getTotalPrivate());
		ecPaymentApplicationFundamountDTO.setTotalEligible(ecPaymentApplicationFundamount.getTotalEligible());
		ecPaymentApplicationFundamountDTO.setPriorityAxisId(ecPaymentApplicationFundamount.getPriorityAxisId());
		ecPaymentApplicationFundamountDTO.setCaCertificateId(ecPaymentApplicationFundamount.getCaCertificateId());

		if (ecPaymentApplicationFundamount.getEcPaymentApplication() != null) {
			// Only the id of the owning payment application is copied, keeping the fundamount DTO
			// flat and avoiding a full mapping of the parent.
			EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
			ecPaymentApplicationDTO.setId(ecPaymentApplicationFundamount.getEcPaymentApplication().getId());
			ecPaymentApplicationFundamountDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
		}

		return ecPaymentApplicationFundamountDTO;
	}

	/******************************************************
	 * ec draft has cacertificate
	 ******************************************************/
	@Override
	public EcDraftHasCacertificateDTO createEcDraftHasCacertificateDTO(EcDraftHasCacertificate ecDraftHasCacertificate) {
		EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO = new EcDraftHasCacertificateDTO();

		// A link without a composite id is still mapped, only with its id left unset.
		if (ecDraftHasCacertificate.getId() != null) {
			ecDraftHasCacertificateDTO.setId(createEcDraftHasCacertificateIdDTO(ecDraftHasCacertificate.getId()));
		}

		if (ecDraftHasCacertificate.getEcDraft() != null) {
			// The draft is reduced to its id instead of going through createEcDraftDTO, which maps
			// this same link collection and would recurse back here.
			EcDraftDTO ecDraftDTO = new EcDraftDTO();
			ecDraftDTO.setId(ecDraftHasCacertificate.getEcDraft().getId());
			ecDraftHasCacertificateDTO.setEcDraft(ecDraftDTO);
		}

		if (ecDraftHasCacertificate.getCacertificate() != null) {
			ecDraftHasCacertificateDTO.setCacertificate(createCacertificateDTOForEcDraft(ecDraftHasCacertificate.getCacertificate()));
		}

		return ecDraftHasCacertificateDTO;
	}

	@Override
	public EcDraftHasCacertificateIdDTO createEcDraftHasCacertificateIdDTO(EcDraftHasCacertificateId ecDraftHasCacertificateId) {
		EcDraftHasCacertificateIdDTO ecDraftHasCacertificateIdDTO = new EcDraftHasCacertificateIdDTO();

		ecDraftHasCacertificateIdDTO.setFund(ecDraftHasCacertificateId.getFund());
		ecDraftHasCacertificateIdDTO.setEcDraftId(ecDraftHasCacertificateId.getEcDraftId());
		ecDraftHasCacertificateIdDTO.setCacertificateId(ecDraftHasCacertificateId.getCacertificateId());

		return ecDraftHasCacertificateIdDTO;
	}

	/*****************************************************
	 * Accounting year
	 ******************************************************/
	@Override
	public AccountingYearDTO createAccountingYearDTO(AccountingYear accountingYear) {
		AccountingYearDTO accountingYearDTO = new AccountingYearDTO();

		accountingYearDTO.setId(accountingYear.getId());
		accountingYearDTO.setFrom(accountingYear.getFrom());
		accountingYearDTO.setTo(accountingYear.getTo());

		if (Hibernate.isInitialized(accountingYear.getEcPaymentApplications())) {
			for (EcPaymentApplication ecPaymentApplication : accountingYear.getEcPaymentApplications()) {
				// Payment applications are reduced to ids so the year does not map back into each
				// full application.
				EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
				ecPaymentApplicationDTO.setId(ecPaymentApplication.getId());

				accountingYearDTO.getEcPaymentApplications().add(ecPaymentApplicationDTO);
			}
		}

		return accountingYearDTO;
	}

	/******************************************************
	 * account
	 ******************************************************/
	@Override
	public AccountDTO createAccountDTO(Account account) {
		AccountDTO accountDTO = new AccountDTO();

		accountDTO.setId(account.getId());
		accountDTO.setNotes(account.getNotes());
		accountDTO.setDatGenerated(account.getDatGenerated());
		accountDTO.setDatSubmitted(account.getDatSubmitted());

		// A present draft is mapped in full through createAccountDraftDTO, which in turn links
		// back to this account only by id.
		if (account.getAccountDraft() != null) {
			accountDTO.setAccountDraft(createAccountDraftDTO(account.getAccountDraft()));
		}

		if (Hibernate.isInitialized(account.getAccountFundamounts())) {
			for (AccountFundamount accountFundamount : account.getAccountFundamounts()) {
				accountDTO.getAccountFundamounts().add(createAccountFundamountDTO(accountFundamount));
			}
		}

		if (Hibernate.isInitialized(account.getCacertificateHasAccounts())) {
			for (CacertificateHasAccount caCertificateHasAccount : account.getCacertificateHasAccounts()) {
				accountDTO.getCacertificateHasAccounts().add(createCacertificateHasAccountDTO(caCertificateHasAccount));
			}
		}

		if (Hibernate.isInitialized(account.getAccountHasControls())) {
			for (AccountHasControl accountHasControl : account.getAccountHasControls()) {
				accountDTO.getAccountHasControls().add(createAccountHasControlDTO(accountHasControl));
			}
		}

		if (Hibernate.isInitialized(account.getAccountCorrectedFundamounts())) {
			for (AccountCorrectedFundamount fundamount : account.getAccountCorrectedFundamounts()) {
				accountDTO.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountDTO(fundamount));
			}
		}

		return accountDTO;
	}

	/******************************************************
	 * account draft
	 ******************************************************/
	@Override
	public AccountDraftDTO createAccountDraftDTO(AccountDraft accountDraft) {
		AccountDraftDTO accountDraftDTO = new AccountDraftDTO();

		accountDraftDTO.setId(accountDraft.getId());
		accountDraftDTO.setSubmitted(accountDraft.getSubmitted());
		accountDraftDTO.setDatGenerated(accountDraft.getDatGenerated());

		// getAccounts() is read without an initialization check, so it must be loaded or the
		// session open. Only the first account is kept, as an id-only DTO, and an empty set leaves
		// the account unset.
		if (!accountDraft.getAccounts().isEmpty()) {
			AccountDTO accountDTO = new AccountDTO();
			accountDTO.setId(accountDraft.getAccounts().iterator().next().getId());

			accountDraftDTO.setAccount(accountDTO);
		}

		if (Hibernate.isInitialized(accountDraft.getAccountFundamounts())) {
			for (AccountFundamount accountFundamount : accountDraft.getAccountFundamounts()) {
				accountDraftDTO.getAccountFundamounts().add(createAccountFundamountDTO(accountFundamount));
			}
		}

		if (Hibernate.isInitialized(accountDraft.getCacertificateHasAccountDrafts())) {
			for (CacertificateHasAccountDraft caCertificateHasAccountDraft : accountDraft.getCacertificateHasAccountDrafts()) {
				accountDraftDTO.getCacertificateHasAccountDrafts().add(
						createCacertificateHasAccountDraftDTO(caCertificateHasAccountDraft));
			}
		}

		if (Hibernate.isInitialized(accountDraft.getAccountDraftHasControls())) {
			for (AccountDraftHasControl accountDraftHasControl : accountDraft.getAccountDraftHasControls()) {
				accountDraftDTO.getAccountDraftHasControls().add(createAccountDraftHasControlDTO(accountDraftHasControl));
			}
		}

		if (Hibernate.isInitialized(accountDraft.getAccountCorrectedFundamounts())) {
			for (AccountCorrectedFundamount fundamount : accountDraft.getAccountCorrectedFundamounts()) {
				accountDraftDTO.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountDTO(fundamount));
			}
		}

		return accountDraftDTO;
	}

	/******************************************************
	 * account fundamount
	 ******************************************************/
	@Override
	public AccountFundamountDTO createAccountFundamountDTO(AccountFundamount accountFundamount) {
		AccountFundamountDTO accountFundamountDTO = new AccountFundamountDTO();

		accountFundamountDTO.setId(accountFundamount.getId());
		accountFundamountDTO.setFund(accountFundamount.getFund());
		accountFundamountDTO.setPriorityAxisId(accountFundamount.getPriorityAxisId());
		accountFundamountDTO.setCaCertificateId(accountFundamount.getCaCertificateId());
		accountFundamountDTO.setAccountingYearId(accountFundamount.getAccountingYearId());
		accountFundamountDTO.setTotalEligible(accountFundamount.getTotalEligible());
		accountFundamountDTO.setTotalPublic(accountFundamount.getTotalPublic());
		accountFundamountDTO.setTotalPrivate(accountFundamount.getTotalPrivate());
		accountFundamountDTO.setTotalPaidArticle132(accountFundamount.getTotalPaidArticle132());

		if (accountFundamount.getAccount() != null) {
			// Account and draft are each reduced to an id-only DTO; either may be null and is then
			// left unset.
			AccountDTO accountDTO = new AccountDTO();
			accountDTO.setId(accountFundamount.getAccount().getId());

			accountFundamountDTO.setAccount(accountDTO);
		}

		if (accountFundamount.getAccountDraft() != null) {
			AccountDraftDTO accountDraftDTO = new AccountDraftDTO();
			accountDraftDTO.setId(accountFundamount.getAccountDraft().getId());

			accountFundamountDTO.setAccountDraft(accountDraftDTO);
		}

		return accountFundamountDTO;
	}

	/******************************************************
	 * cacertificate has account
	 ******************************************************/
	@Override
	public CacertificateHasAccountDTO createCacertificateHasAccountDTO(CacertificateHasAccount cacertificateHasAccount) {
		CacertificateHasAccountDTO cacertificateHasAccountDTO = new CacertificateHasAccountDTO();

		// Unlike the ec draft link, the id is passed on without a null check.
		cacertificateHasAccountDTO.setId(createCacertificateHasAccountIdDTO(cacertificateHasAccount.getId()));

		if (cacertificateHasAccount.getCacertificate() != null) {
			// Certificate and account appear as id-only DTOs, so this link never pulls in either
			// side's collections.
			CacertificateDTO caCertificateDTO = new CacertificateDTO();
			caCertificateDTO.setId(cacertificateHasAccount.getCacertificate().getId());

			cacertificateHasAccountDTO.setCacertificate(caCertificateDTO);
		}

		if (cacertificateHasAccount.getAccount() != null) {
			AccountDTO accountDTO = new AccountDTO();
			accountDTO.setId(cacertificateHasAccount.getAccount().getId());

			cacertificateHasAccountDTO.setAccount(accountDTO);
		}

		return cacertificateHasAccountDTO;
	}
}
