package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IActivitystatusDAO;
import at.plot.eMS.db.dao.interfaces.ICacertifiedInFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.ICacertifiedInPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ICommobjachievementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IConversionrateDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IDeliverablestatusDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInstallmentDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceattachementDAO;
import at.plot.eMS.db.dao.interfaces.IOutputachievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IPeriodDAO;
import at.plot.eMS.db.dao.interfaces.IPprDeliverableattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPprOutputattachmentDAO;
import at.plot.eMS.db.dao.interfaces.IPreogressReportHasWorkpackageMlcDAO;
import at.plot.eMS.db.dao.interfaces.IPriorityAxisDAO;
import at.plot.eMS.db.dao.interfaces.IProcurementDAO;
import at.plot.eMS.db.dao.interfaces.IProcurementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasOutputDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportHasWorkpackageDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporthorizontalprincMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreporttargetgroupMlcDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementDAO;
import at.plot.eMS.db.dao.interfaces.ISpecobjachievementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;
import at.plot.eMS.db.entity.CacertifiedInFinanceReport;
import at.plot.eMS.db.entity.CacertifiedInPartnerprogressreport;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.csv.CSVParserService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Invoice, invoice attachment and certificate operations for progress and finance reports. The
 * role key passed by callers decides which invoices are listed and which approval flag is reset
 * when saving. Write methods use rollbackFor = Exception.class, so checked exceptions roll the
 * transaction back as well as unchecked ones.
 */
@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

	private static final long serialVersionUID = -4003908963281913138L;

	@Autowired
	protected IEntityMapperService entityMapperService;

	@Autowired
	private IAchievementlevelDAO achievementlevelDAO;

	@Autowired
	private IDeliverableDAO deliverableDAO;

	@Autowired
	private IDeliverablestatusDAO deliverablestatusDAO;

	@Autowired
	private IProgressreportDAO progressreportDAO;

	@Autowired
	private ISpecobjachievementDAO specobjachievementDAO;

	@Autowired
	private IProgressreportHasActivityDAO progressreportHasActivityDAO;

	@Autowired
	private IProgressreportHasWorkpackageDAO progressreportHasWorkpackageDAO;

	@Autowired
	private IProgressreportHasDeliverableDAO progressreportHasDeliverableDAO;

	@Autowired
	private IProgressreportMlcDAO progressreportMlcDAO;

	@Autowired
	private IPeriodDAO periodDAO;

	@Autowired
	private IActivitystatusDAO activitystatusDAO;

	@Autowired
	protected IProgrammeDAO programmeDAO;

	@Autowired
	protected IProjectDAO projectDAO;

	@Autowired
	protected IApplicationSettings applicationSettings;

	@Autowired
	private IPprOutputattachmentDAO pprOutputattachmentDAO;

	@Autowired
	private IPprDeliverableattachmentDAO pprDeliverableattachmentDAO;

	@Autowired
	protected IPriorityAxisDAO priorityAxisDAO;

	@Autowired
	private ISpecificObjectiveDAO specificObjectiveDAO;

	@Autowired
	protected IPartnerDAO partnerDAO;

	@Autowired
	protected IFinanceReportDAO financeReportDAO;

	@Autowired
	protected IInvoiceDAO invoiceDAO;

	@Autowired
	protected ICertificateDAO certificateDAO;

	@Autowired
	protected IInvoiceattachementDAO invoiceattachementDAO;

	@Autowired
	protected IConversionrateDAO conversionrateDAO;

	@Autowired
	protected IProjectspecificObjectiveDAO projectspecificObjectiveDAO;

	@Autowired
	protected ISpecobjachievementMlcDAO specobjachievementMlcDAO;

	@Autowired
	protected IProgressreporttargetgroupDAO progressreporttargetgroupDAO;

	@Autowired
	protected IProgressreporttargetgroupMlcDAO progressreporttargetgroupMlcDAO;

	@Autowired
	protected IPreogressReportHasWorkpackageMlcDAO preogressReportHasWorkpackageMlcDAO;

	@Autowired
	protected IWorkpackagestatusDAO workpackagestatusDAO;

	@Autowired
	protected IProgressreportHasActivityMlcDAO progressreportHasActivityMlcDAO;

	@Autowired
	protected IProgressreportHasDeliverableMlcDAO progressreportHasDeliverableMlcDAO;

	@Autowired
	protected ICommobjachievementDAO commobjachievementDAO;

	@Autowired
	protected ICommobjachievementMlcDAO commobjachievementMlcDAO;

	@Autowired
	protected IOutputachievementlevelDAO outputachievementlevelDAO;

	@Autowired
	protected IProgressreportHasOutputDAO progressreportHasOutputDAO;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IPartnerService partnerService;

	@Autowired
	private ICacertifiedInPartnerprogressreportDAO cacertifiedInPartnerprogressreportDAO;

	@Autowired
	private ICacertifiedInFinanceReportDAO cacertifiedInFinanceReportDAO;

	@Autowired
	private CSVParserService csvParserService;

	@Autowired
	private IProgressreporthorizontalprincDAO progressreporthorizontalprincDAO;

	@Autowired
	private IProgressreporthorizontalprincMlcDAO progressreporthorizontalprincMlcDAO;

	@Autowired
	private IInstallmentDAO installmentDAO;

	@Autowired
	private IProcurementDAO procurementDAO;

	@Autowired
	private IProcurementMlcDAO procurementMlcDAO;

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveInvoice(InvoiceDTO,
	 *      CertificateDTO, boolean, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Integer saveInvoice(InvoiceDTO invoiceDTO, CertificateDTO certificateDTO, boolean submit, String financeProgressReportState) {
		// Stays null when the state key matches no role listed below, including Cert. In that case
		// nothing is saved and null is returned.
		Invoice invoice = null;

		// financeProgressReportState must not be null, since equals is called on it.
		if (financeProgressReportState.equals(ReportControlRole.PP.getKey())) {
			if (!submit) {
				// Saving without submit clears the acting role's own flag first: declared for PP,
				// lpVerified for LP, jsApproved for JS, maApproved for MA and caVerified for CA. A
				// saved but unsubmitted invoice therefore does not show as passed to the next
				// role's list. FLC non-submit keeps its flags unchanged.
				invoiceDTO.setDeclared(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.FLC.getKey()) || financeProgressReportState.equals(ReportControlRole.FLC2.getKey())) {
			if (!submit) {
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {
				// On FLC submit an invoice is stored only if it is FLC-verified and its
				// certificate is not yet submitted. Otherwise invoice stays null, nothing is
				// written, and the method returns null.
				if ((invoiceDTO.getFlcVerified() == true) && (invoiceDTO.getCertSubmitted() == false)) {
					invoiceDTO.setCertSubmitted(true);
					invoiceDTO.setCertificateDTO(certificateDTO);
					invoice = entityMapperService.createInvoiceEntity(invoiceDTO);

					// This runs after mapping, so the stored amount becomes the FLC certified
					// amount and not the amount in the DTO.
					invoice.setAmount(invoiceDTO.getFlcAmountcertified());
				}
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.LP.getKey()) || financeProgressReportState.equals(ReportControlRole.LP2.getKey())) {
			if (!submit) {
				invoiceDTO.setLpVerified(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.JS.getKey())) {
			if (!submit) {
				invoiceDTO.setJsApproved(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {

				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.MA.getKey())) {
			if (!submit) {
				invoiceDTO.setMaApproved(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {

				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (financeProgressReportState.equals(ReportControlRole.CA.getKey())) {
			if (!submit) {
				invoiceDTO.setCaVerified(false);
				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			} else {

				invoice = entityMapperService.createInvoiceEntity(invoiceDTO);
			}
		}

		if (invoice != null) {
			// A certificate reference without an id is cleared, so the invoice is stored with no
			// certificate link rather than with an unsaved one.
			if (invoice.getCertificate() != null) {
				if (invoice.getCertificate().getId() == null) {
					invoice.setCertificate(null);
				}
			}

			if (invoice != null) {
				// A period, partner, workpackage or project reference that has an id but no
				// version is replaced by the entity loaded by that id. The merge then works on
				// loaded rows instead of bare references built from the DTO.
				if (invoice.getPeriod() != null) {
					if (invoice.getPeriod().getId() != null) {
						if (invoice.getPeriod().getVersion() == null) {
							invoice.setPeriod((Period) periodDAO.findByID(Period.class, invoice.getPeriod().getId()));
						}
					}
				}

				if (invoice.getPartner() != null) {
					if (invoice.getPartner().getId() != null) {
						if (invoice.getPartner().getVersion() == null) {
							invoice.setPartner((Partner) partnerDAO.findByID(Partner.class, invoice.getPartner().getId()));
						}
					}
				}

				if (invoice.getWorkpackage() != null) {
					if (invoice.getWorkpackage().getId() != null) {
						if (invoice.getWorkpackage().getVersion() == null) {
							invoice.setWorkpackage((Workpackage) workpackageDAO.findByID(Workpackage.class, invoice.getWorkpackage().getId()));
						}
					}
				}

				if (invoice.getProject() != null) {
					if (invoice.getProject().getId() != null) {
						if (invoice.getProject().getVersion() == null) {
							invoice.setProject((Project) projectDAO.findByID(Project.class, invoice.getProject().getId()));
						}
					}
				}

				// merge returns a different instance from the one passed in. That instance is the
				// one saved, and its id is returned.
				invoice = (Invoice) invoiceDAO.merge(invoice);
				invoiceDAO.save(invoice);
				return invoice.getId();
			}
		}

		return null;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getInvoiceTotal(Set,
	 *      Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public BigDecimal getInvoiceTotal(Set<Integer> financeReportIds, Integer wpId) {
		return invoiceDAO.getInvoiceTotal(financeReportIds, wpId);
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getInvoiceDTOList(Integer,
	 *      Integer, Integer, Integer, Integer, Integer, Integer, String,
	 *      Integer, boolean, Boolean)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<InvoiceDTO> getInvoiceDTOList(Integer periodId, Integer workpackageId, Integer projectId, Integer partnerId, Integer budgetlineId,
			Integer userId, Integer partnerprogressreportId, String financeProgressReportState, Integer certificateId, boolean flcCertified, Boolean cert_submitted) {

		List<InvoiceDTO> result = new ArrayList<InvoiceDTO>();

		// The userId argument is always discarded here, so the invoice query never filters by user
		// whatever the caller passes.
		userId = null;

		List<Invoice> invoiceList = invoiceDAO.getInvoiceList(periodId, workpackageId, projectId, partnerId, budgetlineId, userId, partnerprogressreportId,
				certificateId, cert_submitted);

		// Each role sees only the invoices the previous stage has passed on: FLC and FLC2 see
		// declared ones, LP and LP2 see cert-submitted ones, JS sees LP-verified ones, MA sees
		// JS-approved ones, and CA sees MA-approved ones. PP and Cert see every invoice the query
		// returns. A null flag counts as not passed, and an unknown state key gives an empty list.
		for (Invoice invoice : invoiceList) {

			if (financeProgressReportState.equals(ReportControlRole.PP.getKey())) {
				InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
				result.add(invoiceDTO);
				continue;
			}

			if (financeProgressReportState.equals(ReportControlRole.FLC.getKey()) || financeProgressReportState.equals(ReportControlRole.FLC2.getKey())) {
				if (invoice.getDeclared() != null) {
					if (invoice.getDeclared() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}

			if (financeProgressReportState.equals(ReportControlRole.LP.getKey()) || financeProgressReportState.equals(ReportControlRole.LP2.getKey())) {
				if (invoice.getCertSubmitted() != null) {
					if (invoice.getCertSubmitted() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}
			if (financeProgressReportState.equals(ReportControlRole.JS.getKey())) {
				if (invoice.getLpVerified() != null) {
					if (invoice.getLpVerified() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}
			if (financeProgressReportState.equals(ReportControlRole.MA.getKey())) {
				if (invoice.getJsApproved() != null) {
					if (invoice.getJsApproved() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}
			if (financeProgressReportState.equals(ReportControlRole.CA.getKey())) {
				if (invoice.getMaApproved() != null) {
					if (invoice.getMaApproved() == true) {
						InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
						result.add(invoiceDTO);
					}
				}
				continue;
			}

			if (financeProgressReportState.equals(ReportControlRole.Cert.getKey())) {
				InvoiceDTO invoiceDTO = dTOMapperService.createInvoiceDTO(invoice);
				result.add(invoiceDTO);
			}

		}
		return result;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getInvoiceattachementDTOsByInvoiceId(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<InvoiceattachementDTO> getInvoiceattachementDTOsByInvoiceId(Integer invoiceId) {
		List<InvoiceattachementDTO> result = new ArrayList<InvoiceattachementDTO>();
		List<Invoiceattachement> invoiceattachements = invoiceattachementDAO.getInvoiceAttachmentList(invoiceId);
		for (Invoiceattachement invoiceattachement : invoiceattachements) {
			result.add(dTOMapperService.createInvoiceattachementDTO(invoiceattachement));
		}
		return result;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveInvoiceAttachment(InvoiceattachementDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Invoiceattachement saveInvoiceAttachment(InvoiceattachementDTO invoiceattachementDTO) {
		Invoiceattachement invoiceattachement = entityMapperService.createInvoiceattachementEntity(invoiceattachementDTO);
		invoiceattachementDAO.save(invoiceattachement);
		return invoiceattachement;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#deleteInvoiceAttachment(InvoiceattachementDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteInvoiceAttachment(InvoiceattachementDTO invoiceattachementDTO) {
		Invoiceattachement invoiceattachement = entityMapperService.createInvoiceattachementEntity(invoiceattachementDTO);
		invoiceattachementDAO.delete(invoiceattachement);
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#deleteInvoice(InvoiceDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteInvoice(InvoiceDTO invoiceDTO) {
		// Attachments come from the DTO, not from the loaded invoice, so only the attachments the
		// caller passes are deleted.
		if (invoiceDTO.getInvoiceattachementDTOs() != null) {
			for (InvoiceattachementDTO item : invoiceDTO.getInvoiceattachementDTOs()) {
				Invoiceattachement invoiceattachement = entityMapperService.createInvoiceattachementEntity(item);
				invoiceattachementDAO.delete(invoiceattachement);
			}
		}
		if (invoiceDTO.getCertificateDTO() != null) {
			if (invoiceDTO.getCertificateDTO().getId() == null) {
				invoiceDTO.setCertificateDTO(null);
			}
		}
		// The invoice must exist. If findByID gives null, the loops below fail on it.
		Invoice invoice = (Invoice) invoiceDAO.findByID(Invoice.class, invoiceDTO.getId());

		// The CA-certified link rows for the invoice are deleted before the invoice itself, so no
		// link row is left referring to a removed invoice.
		for (CacertifiedInFinanceReport cur : invoice.getCacertifiedInFinanceReports()) {
			cacertifiedInFinanceReportDAO.delete(cur);
		}
		for (CacertifiedInPartnerprogressreport cur : invoice.getCacertifiedInPartnerprogressreports()) {
			cacertifiedInPartnerprogressreportDAO.delete(cur);
		}
		invoiceDAO.delete(invoice);
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#ifInvoiceExists(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean ifInvoiceExists(Integer id) {
		// True only when a row with this id is found.
		Invoice inv = (Invoice) invoiceDAO.findByID(Invoice.class, id);
		if (inv == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#getCertificateDTObyForeignKeys(Integer,
	 *      Integer, Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public CertificateDTO getCertificateDTObyForeignKeys(Integer partnerId, Integer projectId, Integer partnerProgressReportId) {
		List<Certificate> certificates = certificateDAO.getCertificateDTObyForeignKeys(partnerId, projectId, partnerProgressReportId);
		// An empty match gives null. When several certificates match, the first in DAO order is
		// used and the rest are ignored.
		if (certificates.size() == 0) {
			return null;
		}

		return dTOMapperService.createCertificateDTO(certificates.get(0));
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveCertificateDTOList(List,
	 *      FinanceReportDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveCertificateDTOList(List<CertificateDTO> dtoList, FinanceReportDTO financeReportDTO) {
		for (CertificateDTO dto : dtoList) {
			// Only certificates flagged for inclusion get the finance report id, and only when
			// that report already has an id. The others are saved with whatever finance report id
			// their DTO already holds.
			if (financeReportDTO != null && financeReportDTO.getId() != null && dto.getIncludeInFinanceReport() == true) {
				dto.setFinanceReportId(financeReportDTO.getId());
			}
			// Every certificate is saved in the same transaction, so a failure on one rolls back
			// those saved before it.
			certificateDAO.save(entityMapperService.createCertificateEntity(dto));
		}
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadCertificateDTOList(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadCertificateDTOList(Integer projectId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadCertificateList(projectId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadCertificateDTOList(Integer,
	 *      Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadCertificateDTOList(Integer projectId, Integer partnerId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadCertificateList(projectId, partnerId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadOpenFRCertificateDTOList(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadOpenFRCertificateDTOList(Integer projectId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadOpenFRCertificateList(projectId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#loadFinRepCertificateDTOList(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CertificateDTO> loadFinRepCertificateDTOList(Integer reportId) {
		List<CertificateDTO> resultList = new ArrayList<CertificateDTO>();
		for (Certificate entity : certificateDAO.loadFinRepCertificateDTOList(reportId)) {
			resultList.add(dTOMapperService.createCertificateDTO(entity));
		}
		return resultList;
	}

	/**
	 * @see at.plot.eMS.services.interfaces.IReportService#saveCertificate(CertificateDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveCertificate(CertificateDTO certificateDTO) {
		certificateDAO.save(entityMapperService.createCertificateEntity(certificateDTO));
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getMaxCertNumber(Integer partnerId) {
		// The result comes straight from the DAO, including whatever it returns when the partner
		// has no certificates.
		return certificateDAO.getMaxCertNumber(partnerId);
	}

}
