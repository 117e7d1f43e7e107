package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.ICacertifiedInFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.ICacertifiedInPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.IConversionrateDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.entity.CacertifiedInFinanceReport;
import at.plot.eMS.db.entity.CacertifiedInPartnerprogressreport;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

	/*********************************************************************************
	 * Dependencies
	 *********************************************************************************/

	@Autowired protected IEntityMapperService entityMapperService;
	@Autowired protected IApplicationSettings applicationSettings;
	@Autowired protected IFinanceReportDAO financeReportDAO;
	@Autowired protected IInvoiceDAO invoiceDAO;
	@Autowired protected IConversionrateDAO conversionrateDAO;
	@Autowired private IPartnerService partnerService;
	@Autowired private ICacertifiedInPartnerprogressreportDAO cacertifiedInPartnerprogressreportDAO;
	@Autowired private ICacertifiedInFinanceReportDAO cacertifiedInFinanceReportDAO;

	/*********************************************************************************
	 * Implementation
	 *********************************************************************************/

	@Override
	public Map<CommunicationobjectiveDTO, CommobjachievementDTO> loadCommunicationobjectiveAndCommobjachievementToMap(
			ReportFlowDTO repFlowDTO, List<CommobjachievementDTO> commobjachievementDTOs) {
		Map<CommunicationobjectiveDTO, CommobjachievementDTO> commobjachievementMap = new HashMap<>();
		// Only communication workpackages produce entries, and every other type gets an empty map.
		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.COMMUNICATION.getType())) {
			for (List<CommunicationobjectiveDTO> comList : repFlowDTO.getWorkpackage().getWpCommunication().getCommunicationobjectives()
					.values()) {
				for (CommunicationobjectiveDTO communicationobjectiveDTO : comList) {
					for (CommobjachievementDTO commobjachievementDTO : commobjachievementDTOs) {
						if (communicationobjectiveDTO.getId() == commobjachievementDTO.getCommunicationobjectiveId()) {
							// If several achievements reference the same objective, the last one
							// in the list wins.
							commobjachievementMap.put(communicationobjectiveDTO, commobjachievementDTO);
						}
					}
				}
			}
		} else {
			return commobjachievementMap;
		}
		return commobjachievementMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> prepareInvolvedPartnerList(ReportFlowDTO repFlowDTO) {
		List<PartnerDTO> partners = new ArrayList<>();

		// Each workpackage type reads only its own partner links, and missing links yield no
		// partners. Partners are looked up one by one, and duplicates are kept.
		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.INVESTMENT.getType())
				&& repFlowDTO.getWorkpackage().getWpInvestment() != null
				&& repFlowDTO.getWorkpackage().getWpInvestment().getWpInvestmentHasPartners() != null) {
			for (WpInvestmentHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpInvestment().getWpInvestmentHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.IMPLEMENTATION.getType())
				&& repFlowDTO.getWorkpackage().getWpImplementation() != null
				&& repFlowDTO.getWorkpackage().getWpImplementation().getWpImplementationHasPartners() != null) {
			for (WpImplementationHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpImplementation()
					.getWpImplementationHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.COMMUNICATION.getType())
				&& repFlowDTO.getWorkpackage().getWpCommunication() != null
				&& repFlowDTO.getWorkpackage().getWpCommunication().getWpCommunicationHasPartners() != null) {
			for (WpCommunicationHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpCommunication()
					.getWpCommunicationHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.MANAGEMENT.getType()) && repFlowDTO.getWorkpackage().getWpManagement() != null
				&& repFlowDTO.getWorkpackage().getWpManagement().getWpManagementHasPartners() != null) {
			for (WpManagementHasPartnerDTO wpPartner : repFlowDTO.getWorkpackage().getWpManagement().getWpManagementHasPartners()) {
				partners.add(partnerService.findPartnerById(wpPartner.getPartnerId()));
			}
		}

		if (repFlowDTO.getWorkpackage().getType().equals(WorkpackageType.PREPARATION.getType())
				&& repFlowDTO.getWorkpackage().getWpPreparation() != null && repFlowDTO.getWorkpackage().getWpPreparation().getPartnerIds() != null) {
			for (Integer partnerId : repFlowDTO.getWorkpackage().getWpPreparation().getPartnerIds()) {
				partners.add(partnerService.findPartnerById(partnerId));
			}

			return partners;
		}
		return partners;
	}

	@Override
	public void setAttachmentPathAndDescription(String path, String description,
			Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP,
			ProgressreportHasDeliverableDTO prhdDTO) {

		for (ProgressreportHasActivityDTO progressreportHasActivityDTO : progressreportHasActivityMAP.values()) {
			for (ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO : progressreportHasActivityDTO
					.getProgressreportHasDeliverableDTOs()) {

				if (progressreportHasDeliverableDTO.getId().equals(prhdDTO.getId())) {
					progressreportHasDeliverableDTO.setAttachmentpath(path);
					progressreportHasDeliverableDTO.setAttachmentdescription(description);
					// only the first match per activity is updated, then the next activity is searched
					break;
				}
			}
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void addCaCertifiedInvoicesToPartnerprogressreport(Partnerprogressreport report) {

		// Links every CA-certified invoice of the partner to the report. Any failing save rolls
		// back all links made here.
		List<Invoice> currentCertifiedInvoicesForPartner = invoiceDAO.getCaCertifiedForPartner(report.getPartner());

		for (Invoice invoice : currentCertifiedInvoicesForPartner) {
			CacertifiedInPartnerprogressreport temp = new CacertifiedInPartnerprogressreport(invoice, report);
			cacertifiedInPartnerprogressreportDAO.save(temp);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void setFinanceReportCurrentaddAndAddCaCertifiedInvoices(FinanceReport report) {

		// This runs before the flag is set and the report is saved, so the new report keeps its
		// current flag.
		financeReportDAO.disableCurrentFlagForProject(report.getProject());

		report.setCurrent(true);

		financeReportDAO.save(report);

		// Every CA-certified invoice of the project is linked to the new report in the same
		// transaction. A failed save undoes the flag change too.
		List<Invoice> currentCertifiedInvoicesForProject = invoiceDAO.getCaCertifiedForProject(report.getProject());

		for (Invoice invoice : currentCertifiedInvoicesForProject) {
			CacertifiedInFinanceReport temp = new CacertifiedInFinanceReport(report, invoice);
			cacertifiedInFinanceReportDAO.save(temp);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public InvoiceDTO calcDeclaredAmountInEur(InvoiceDTO invoiceDTO) throws CurrencyConversionException {
		if (invoiceDTO == null || invoiceDTO.getCurrencyDTO() == null) {
			throw new CurrencyConversionException();
		}

		// A EUR invoice copies its amount unchanged, and no conversion rate or date is set.
		if (invoiceDTO.getCurrencyDTO().getId().equals("EUR")) {
			invoiceDTO.setDeclaredamountineur(invoiceDTO.getAmountOriginalcurrency());
		} else {
			// Rates are keyed by "yyyy-MM", so the month of first submission picks the rate.
			// Without that date the current month is used.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			java.util.Date convDate = new java.util.Date();
			if (invoiceDTO.getDateOfFirstSubmission() != null) {
				convDate = invoiceDTO.getDateOfFirstSubmission();
			}
			invoiceDTO.setConversionRate(dataCache.getConversionrate(invoiceDTO.getCurrencyDTO().getId(), sdf.format(convDate)));
			invoiceDTO.setConversionOn(convDate);

			// The EUR amount is the original amount divided by the monthly rate, rounded per
			// application settings. For example, 1000 at a rate of 25 gives 40.00 with two
			// rounding places.
			invoiceDTO.setDeclaredamountineur(Utils.divide(invoiceDTO.getAmountOriginalcurrency(), invoiceDTO.getConversionRate(),
					applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode()));
		}
		return invoiceDTO;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void submitPartnerprogressreport(PartnerprogressreportDTO report, ReportFlowDTO repflowDTO, Integer userId)
			throws CurrencyConversionException {

		// Loads the invoices of this report as seen in the PP role.
		List<InvoiceDTO> invoiceDTOList = getInvoiceDTOList(null, null, null, null, null, userId, report.getId(), ReportControlRole.PP.getKey(),
				null, false,
				null);

		for (InvoiceDTO invoiceDTO : invoiceDTOList) {
			invoiceDTO.setDeclared(true);

			try {
				invoiceDTO = calcDeclaredAmountInEur(invoiceDTO);

				// Prepare Flc certification
				if (invoiceDTO.getFlcDifference() != null) {
					invoiceDTO.setFlcAmountcertified(invoiceDTO.getDeclaredamountineur().subtract(invoiceDTO.getFlcDifference()));
				} else {
					invoiceDTO.setFlcAmountcertified(invoiceDTO.getDeclaredamountineur());
					invoiceDTO.setFlcDifference(new BigDecimal(0));
				}
				// The certificate is cleared on the invoice. The flow's certificate is passed to
				// saveInvoice separately.
				invoiceDTO.setCertificateDTO(null);

				Integer invoiceId = saveInvoice(invoiceDTO, repflowDTO.getCertificateDTO(), true, ReportControlRole.PP.getKey());
				invoiceDTO.setId(invoiceId);

			} catch (CurrencyConversionException e) {
				// Marks the whole submission for rollback, so invoices saved earlier in this loop
				// are undone as well. The exception is then rethrown to the caller.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				Integer projectId = null;
				if (repflowDTO != null && repflowDTO.getProject() != null) {
					projectId = repflowDTO.getProject().getId();
				}
				LogUtil.errorLog(LogUtil.ERROR, "User ID: " + userId, this.getClass().getName(), e, projectId);
				throw e;
			}

		}
		// The report is marked submitted only after every invoice has been saved.
		report.setSubmitted(true);
		report.setDatSubmitted(new Date());
		report = savePartnerProgressReport(report);

	}

	@Override
	public InvoiceDTO prepareInvoiceFlc(InvoiceDTO invDTO, CertificateDTO certificateDto) {
		// Prepare Flc certification
		if (invDTO.getFlcDifference() != null) {
			invDTO.setFlcAmountcertified(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()));
		} else {
			invDTO.setFlcAmountcertified(invDTO.getDeclaredamountineur());
			invDTO.setFlcDifference(new BigDecimal(0));
		}
		// A difference larger than the declared amount is capped. The certified amount becomes 0
		// and the difference becomes the full declared amount. For example, declared 100 with
		// difference 120 gives certified 0 and difference 100.
		if (invDTO.getFlcAmountcertified().compareTo(BigDecimal.ZERO) < 0) {
			invDTO.setFlcDifference(invDTO.getDeclaredamountineur());
			invDTO.setFlcAmountcertified(new BigDecimal(0));
		}
		// A null verified flag leaves the certificate as it is. True attaches the given
		// certificate only when one is passed. False always removes it.
		if (invDTO.getFlcVerified() != null) {
			if (invDTO.getFlcVerified()) {
				if (certificateDto != null) {
					invDTO.setCertificateDTO(certificateDto);
				}
			} else {
				invDTO.setCertificateDTO(null);
			}
		}
		// The amount follows the FLC certified value at this stage.
		invDTO.setAmount(invDTO.getFlcAmountcertified());

		return invDTO;
	}

	@Override
	public InvoiceDTO prepareInvoiceLp(InvoiceDTO invDTO) {
		if (invDTO.getFlcDifference() != null && invDTO.getLpDifference() != null) {
			// The approved amount is the declared amount minus both differences. For example, 100
			// - 10 - 5 = 85. A missing FLC difference counts as zero.
			invDTO.setLpAmountapproved(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()).subtract(invDTO.getLpDifference()));
		} else if (invDTO.getFlcDifference() != null) {
			invDTO.setLpAmountapproved(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()));
			invDTO.setLpDifference(BigDecimal.ZERO);
		} else {
			invDTO.setLpAmountapproved(invDTO.getDeclaredamountineur());
			invDTO.setFlcDifference(BigDecimal.ZERO);
			invDTO.setLpDifference(BigDecimal.ZERO);
		}
		// A negative LP amount is set to 0, and the LP difference takes the FLC certified amount.
		if (invDTO.getLpAmountapproved().compareTo(BigDecimal.ZERO) < 0) {
			invDTO.setLpDifference(invDTO.getFlcAmountcertified());
			invDTO.setLpAmountapproved(new BigDecimal(0));
		}
		invDTO.setAmount(invDTO.getLpAmountapproved());

		return invDTO;
	}

	@Override
	public InvoiceDTO prepareInvoiceJs(InvoiceDTO invDTO) {
		if (invDTO.getJsDifference() != null && invDTO.getLpAmountapproved() != null) {
			// The JS amount is the LP approved amount minus the JS difference. If either is
			// missing, it equals the LP amount with a zero difference.
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved().subtract(invDTO.getJsDifference()));
		} else {
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved());
			invDTO.setJsDifference(BigDecimal.ZERO);
		}
		// When the LP amount is missing, each missing earlier stage is rebuilt in order: declared,
		// FLC, LP, then JS. Missing differences count as zero.
		if (invDTO.getJsApprovedamount() == null) {
			if (invDTO.getLpAmountapproved() == null) {
				if (invDTO.getFlcAmountcertified() == null) {
					if (invDTO.getDeclaredamountineur() == null) {
						// The declared amount is rebuilt from the original amount and the rate.
						// Without both, the two amounts are set to zero.
						if (invDTO.getAmountOriginalcurrency() != null && invDTO.getConversionRate() != null) {
							invDTO.setDeclaredamountineur(invDTO.getAmountOriginalcurrency().multiply(invDTO.getConversionRate()));
						} else {
							invDTO.setAmountOriginalcurrency(BigDecimal.ZERO);
							invDTO.setDeclaredamountineur(BigDecimal.ZERO);
						}
					}
					if (invDTO.getFlcDifference() == null) {
						invDTO.setFlcDifference(BigDecimal.ZERO);
					}
					invDTO.setFlcAmountcertified(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()));
				}
				if (invDTO.getLpDifference() == null) {
					invDTO.setLpDifference(BigDecimal.ZERO);
				}
				invDTO.setLpAmountapproved(invDTO.getFlcAmountcertified().subtract(invDTO.getLpDifference()));
			}

			if (invDTO.getJsDifference() == null) {
				invDTO.setJsDifference(BigDecimal.ZERO);
			}
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved().subtract(invDTO.getJsDifference()));
		}
		// if the js part of the invoice is not defined or invalid
		// the js amount gets equals the lp amount and the difference is set to zero
		if (invDTO.getJsApprovedamount() == null || invDTO.getJsApprovedamount().compareTo(BigDecimal.ZERO) < 0) {
			invDTO.setJsApprovedamount(invDTO.getLpAmountapproved());
			invDTO.setJsDifference(BigDecimal.ZERO);
		}
		invDTO.setAmount(invDTO.getJsApprovedamount());

		return invDTO;

	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public CurrencyDTO saveCurrency(CurrencyDTO currencyDTO) {
		Currency currency = entityMapperService.createCurrencyEntity(currencyDTO);
		currencyDAO.save(currency);
		currencyDTO.setId(currency.getId());
		return currencyDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public CurrencyDTO getCurrencybyId(String isocode) {
		// An unknown code returns an empty DTO rather than null.
		CurrencyDTO currencyDTO = new CurrencyDTO();
		Currency currency = currencyDAO.findByID(Currency.class, isocode);
		if (currency != null) {
			currencyDTO = dTOMapperService.createCurrencyDTO(currency);
		}
		return currencyDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public Conversionrate getConversionrateById(String currencyId, Date month) {

		Conversionrate result = conversionrateDAO.findById(currencyId, month);

		return result;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveConversionrate(Conversionrate conversionrate) {
		conversionrateDAO.save(conversionrate);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<String, Map<String, BigDecimal>> getConversionratesMap() {

		List<Conversionrate> conversionrates = conversionrateDAO.findAll(Conversionrate.class);

		Map<String, Map<String, BigDecimal>> conversionratesMap = new HashMap<>();
		if (!conversionrates.isEmpty()) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			for (Conversionrate cr : conversionrates) {
				// The outer key is the "yyyy-MM" month and the inner key is the currency id. A
				// later rate for the same month and currency overwrites an earlier one.
				String month = sdf.format(cr.getId().getMonth());
				if (!conversionratesMap.containsKey(month)) {
					// first time we see this month
					// so we create the map for it first
					conversionratesMap.put(month, new HashMap<String, BigDecimal>());
				}
				conversionratesMap.get(month).put(cr.getId().getCurrencyId(), cr.getRate());
			}
		} else {
			return conversionratesMap;

		}

		return conversionratesMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<String> findPossibleUserRoles(Integer projectId, Integer userId) {
		// Roles are added in the order PP, FLC, LP, JS, MA, CA, each at most once.
		List<String> reportRoles = new LinkedList<>();

		boolean pp = false;
		boolean lp = false;
		boolean flc = false;

		// A user may have several project rows, and each recognised role sets its own flag.
		for (ProjectHasUser item : projectHasUserDAO.findByProjectAndUser(projectId, userId)) {
			if (Projectroles.PROJECTPARTNER.getKey().equals(item.getRoleInProject())) {
				pp = true;
			} else if (Projectroles.FLC.getKey().equals(item.getRoleInProject())) {
				flc = true;
			} else if (Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject())) {
				lp = true;
			}
		}

		// read only users get every report role
		if (pp || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.PP.getKey());
		}

		if (flc || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.FLC.getKey());
		}
		if (lp || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.LP.getKey());
		}
		// JS, MA and CA come from container roles, not from project membership.
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS")
				|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.JS.getKey());
		}
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MA")
				|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.MA.getKey());
		}
		if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("CA")
				|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			reportRoles.add(ReportControlRole.CA.getKey());
		}

		return reportRoles;
	}
}
