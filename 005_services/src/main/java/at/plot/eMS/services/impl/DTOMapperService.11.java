package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.AttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.ChecklisttypeDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeMlcDTO;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.InstitutionsHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;
import at.plot.eMS.db.entity.Additionaltext;
import at.plot.eMS.db.entity.AdditionaltextMlc;
import at.plot.eMS.db.entity.AttachmentMlc;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.CertificateFundamount;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Contributiontype;
import at.plot.eMS.db.entity.ContributiontypeMlc;
import at.plot.eMS.db.entity.Flcinstitution;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.InstitutionsHasInterventionCategory;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.TaBudget;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.TaSpecificObjective;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that turns persistence entities into DTOs. Its only state is the injected data
 * cache, and every method builds a fresh DTO from the entity passed in. None of the methods checks
 * its argument for null, so a null entity fails on the first getter.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {
  /**
   * Supplies the comparator for the language-keyed maps, so their key order follows that
   * comparator rather than insertion order.
   */
  @Autowired private IDataCache dataCache;

  @Override
  public AttachmentMlcDTO createAttachmentMlcDTO(AttachmentMlc attachmentMlc) {
    AttachmentMlcDTO attachmentMlcDTO = new AttachmentMlcDTO();
    // Attachment id and language come from the composite key, so getId() must be non-null.
    attachmentMlcDTO.setAttachmentId(attachmentMlc.getId().getAttachmentId());
    attachmentMlcDTO.setLanguage(attachmentMlc.getId().getLanguage());
    attachmentMlcDTO.setDescription(attachmentMlc.getDescription());
    return attachmentMlcDTO;
  }

  @Override
  public AdditionaltextDTO createAdditionaltextDTO(Additionaltext additionaltext) {
    AdditionaltextDTO additionaltextDTO = new AdditionaltextDTO();
    additionaltextDTO.setId(additionaltext.getId());
    additionaltextDTO.setVersion(additionaltext.getVersion());
    additionaltextDTO.setProject(createProjectForChildren(additionaltext.getProject()));
    additionaltextDTO.setIdkey(additionaltext.getIdkey());

    // texts keyed by language
    Map<String, AdditionaltextMlcDTO> additionaltextMlcs = new TreeMap<String, AdditionaltextMlcDTO>(
        dataCache.getTreemapcomparator());
    // If two texts share a language, the later one in the entity's iteration order replaces the
    // earlier, leaving one entry per language.
    for (AdditionaltextMlc additionaltextMlc : additionaltext.getAdditionaltextMlcs()) {
      additionaltextMlcs.put(additionaltextMlc.getId().getLanguage(),
          createAdditionaltextMlcDTO(additionaltextMlc));
    }
    additionaltextDTO.setAdditionaltextMlcMap(additionaltextMlcs);
    return additionaltextDTO;
  }

  @Override
  public AdditionaltextMlcDTO createAdditionaltextMlcDTO(AdditionaltextMlc additionaltextMlc) {
    AdditionaltextMlcDTO additionaltextMlcDTO = new AdditionaltextMlcDTO();
    // The id is the parent's id taken from the composite key, not a separate key of the text row.
    additionaltextMlcDTO.setId(additionaltextMlc.getId().getAdditionaltextId());
    additionaltextMlcDTO.setText(additionaltextMlc.getText());
    additionaltextMlcDTO.setLanguage(additionaltextMlc.getId().getLanguage());
    return additionaltextMlcDTO;
  }

  @Override
  public ContributionTypeDTO createContributiontypeDTO(Contributiontype contributiontype) {
    ContributionTypeDTO contributionTypeDTO = new ContributionTypeDTO();
    contributionTypeDTO.setDescription(contributiontype.getDescription());
    contributionTypeDTO.setId(contributiontype.getId());

    // labels keyed by language
    Map<String, ContributionTypeMlcDTO> contributionTypeMlcDTOs = new TreeMap<String, ContributionTypeMlcDTO>(
        dataCache.getTreemapcomparator());
    // Same rule as the additional texts: one label per language, and a duplicate language keeps
    // the last one iterated.
    for (ContributiontypeMlc contributiontypeMlc : contributiontype.getContributiontypeMlcs()) {
      ContributionTypeMlcDTO contributionTypeMlcDTO = new ContributionTypeMlcDTO();
      contributionTypeMlcDTO.setId(contributiontypeMlc.getId().getContributiontypeId());
      contributionTypeMlcDTO.setLabel(contributiontypeMlc.getLabel());
      contributionTypeMlcDTO.setLanguage(contributiontypeMlc.getId().getLanguage());
      contributionTypeMlcDTOs.put(contributionTypeMlcDTO.getLanguage(), contributionTypeMlcDTO);
    }
    contributionTypeDTO.setContributiontypeMlcs(contributionTypeMlcDTOs);
    return contributionTypeDTO;
  }

  @Override
  public PrivateContributionDTO createPrivatecontributionDTO(Privatecontribution entity,
      PartnerDTO partnerDTO) {
    PrivateContributionDTO dto = new PrivateContributionDTO();
    dto.setPrivatecontributionId(entity.getPrivatecontributionId());
    dto.setAmount(entity.getAmount());
    dto.setIspartner(entity.getIspartner());
    dto.setSource(entity.getSource());
    // The legal status is required, since its id is read directly. Type of financing and PC status
    // below are optional.
    dto.setLegalstatusId(entity.getLegalstatus().getId());
    dto.setLegalstatus(createLegalstatusDTO(entity.getLegalstatus()));
    dto.setPercentageContribution(entity.getPercentage());
    // A null flag is mapped to false, so the DTO never carries null here.
    if (entity.getReportCreated() != null) {
      dto.setReportCreated(entity.getReportCreated());
    } else {
      dto.setReportCreated(false);
    }
    dto.setPartner(partnerDTO);
    // A missing type of financing, or one without an id, is mapped to 0 instead of null. The DTO
    // setter therefore always receives a number.
    if (entity.getTypeOfFinancing() != null && entity.getTypeOfFinancing().getId() != null) {
      dto.setTypeOfFinancingId(entity.getTypeOfFinancing().getId());
    } else {
      dto.setTypeOfFinancingId(0);
    }
    // Same defaulting as above: no status, or a status without an id, becomes 0.
    if (entity.getPcStatus() != null && entity.getPcStatus().getId() != null) {
      dto.setPcStatusId(entity.getPcStatus().getId());
    } else {
      dto.setPcStatusId(0);
    }
    return dto;
  }

  @Override
  public InstitutionDTO createInstitutionDTO(Institutions institution) {
    InstitutionDTO institutionDTO = new InstitutionDTO();
    institutionDTO.setCofinancingrate(institution.getCofinancingrate());
    institutionDTO.setFund(createFundDTO(institution.getFund()));
    // The fund is required, because getId() is called on it directly.
    institutionDTO.setFundId(institution.getFund().getId());
    institutionDTO.setId(institution.getId());
    institutionDTO.setName(institution.getName());
    institutionDTO.setSubtotalPrivate(institution.getSubtotalPrivate());
    institutionDTO.setSubtotalPublic(institution.getSubtotalPublic());
    institutionDTO.setPostalcode(institution.getPostalcode());
    institutionDTO.setStreet(institution.getStreet());
    institutionDTO.setCity(institution.getCity());
    institutionDTO.setHousenumber(institution.getHousenumber());
    institutionDTO.setContactEmail(institution.getContactEmail());
    institutionDTO.setContactFunction(institution.getContactFunction());
    institutionDTO.setContactFirstname(institution.getContactFirstname());
    institutionDTO.setContactLastname(institution.getContactLastname());
    institutionDTO.setContactTelephone(institution.getContactTelephone());
    institutionDTO.setCalculationbasis(institution.getCalculationbasis());
    institutionDTO.setCountryNuts(institution.getCountryNuts());

    // Budgets, FLC institutions, expenditures and intervention categories go into HashSets.
    // Entries whose DTOs are equal by their equals/hashCode collapse into one, and order is not
    // kept. Specific objectives use a list and keep the entity's iteration order.
    Set<TaBudgetDTO> taBudgetDTOs = new HashSet<TaBudgetDTO>();
    for (TaBudget budget : institution.getTaBudgets()) {
      taBudgetDTOs.add(createTaBudgetDTO(budget));
    }
    institutionDTO.setTaBudgets(taBudgetDTOs);

    Set<FlcinstitutionDTO> flcInstitutionDTOs = new HashSet<FlcinstitutionDTO>();
    for (Flcinstitution flcInst : institution.getFlcinstitutions()) {
      flcInstitutionDTOs.add(createFlcinstitutionDTO(flcInst));
    }
    institutionDTO.setFlcInstitutions(flcInstitutionDTOs);

    Set<TaExpenditureDTO> taExpenditureDTOs = new HashSet<TaExpenditureDTO>();
    for (TaExpenditure taExpenditure : institution.getTaExpenditures()) {
      taExpenditureDTOs.add(createTaExpenditureDTO(taExpenditure));
    }
    institutionDTO.setTaExpenditures(taExpenditureDTOs);

    List<TaSpecificObjectiveDTO> taSpecificObjectiveDTOs = new ArrayList<TaSpecificObjectiveDTO>();
    for (TaSpecificObjective taSpecificObjective : institution.getTaSpecificObjectives()) {
      taSpecificObjectiveDTOs.add(createTaSpecificObjectiveDTO(taSpecificObjective));
    }
    institutionDTO.setTaSpecificObjectives(taSpecificObjectiveDTOs);

    Set<InstitutionsHasInterventionCategoryDTO> institutionsHasInterventionCategoryDTOs = new HashSet<InstitutionsHasInterventionCategoryDTO>();
    for (InstitutionsHasInterventionCategory institutionsHasInterventionCategory : institution.getInstitutionsHasInterventionCategories()) {
      institutionsHasInterventionCategoryDTOs.add(createInstitutionsHasInterventionCategoryDTO(
          institutionsHasInterventionCategory));
    }

    institutionDTO.setInstitutionsHasInterventionCategories(institutionsHasInterventionCategoryDTOs);
    return institutionDTO;
  }

  @Override
  public TaBudgetDTO createTaBudgetDTO(TaBudget taBudget) {
    TaBudgetDTO taBudgetDTO = new TaBudgetDTO();
    taBudgetDTO.setAmount(taBudget.getAmount());
    // Both the budget line and the owning institution must be set, since their ids are read
    // without a null check.
    taBudgetDTO.setBudgetlineId(taBudget.getBudgetline().getId());
    taBudgetDTO.setId(taBudget.getId());
    taBudgetDTO.setInstitutionsId(taBudget.getInstitutions().getId());
    taBudgetDTO.setYear(taBudget.getYear());
    return taBudgetDTO;
  }

  @Override
  public ChecklistDTO createChecklistDTO(Checklist checklist) {
    ChecklistDTO checkDto = new ChecklistDTO();
    checkDto.setId(checklist.getId());
    checkDto.setName(checklist.getName());
    checkDto.setOrderid(checklist.getOrderid());
    // The checklist type is required. Only its id and label are copied into the DTO.
    checkDto.setChecklisttype(new ChecklisttypeDTO(checklist.getChecklisttype().getId(), checklist
        .getChecklisttype().getLabel()));
    return checkDto;
  }

  @Override
  public ChangerequestDTO createChangerequestDTO(Changerequest changerequest) {
    ChangerequestDTO changeRequestDTO = new ChangerequestDTO();
    changeRequestDTO.setId(changerequest.getId());
    // The new project is optional and is left unset when absent. The old project is always mapped.
    if (changerequest.getProjectByProjectNewId() != null) {
      changeRequestDTO.setProjectByProjectNew(createProjectForChildren(changerequest
          .getProjectByProjectNewId()));
    }
    changeRequestDTO
        .setProjectByProjectOld(createProjectForChildren(changerequest.getProjectByProjectOldId()));
    // The deciding user is optional, and the id stays unset until a decision exists. The
    // requesting user on the next statement is required.
    if (changerequest.getUserByDecidedByUserId() != null) {
      changeRequestDTO.setUserByDecidedByUserId(changerequest.getUserByDecidedByUserId().getId());
    }
    changeRequestDTO
        .setUserByRequestedByUserId(changerequest.getUserByRequestedByUserId().getId());
    changeRequestDTO.setDecisionMessage(changerequest.getDecisionMessage());
    changeRequestDTO.setDecisionState(changerequest.getDecisionState());
    changeRequestDTO.setMessage(changerequest.getMessage());
    changeRequestDTO.setTimestampDecision(changerequest.getTimestampDecision());
    changeRequestDTO.setTimestampRequest(changerequest.getTimestampRequest());
    changeRequestDTO.setApprovalMessage(changerequest.getApprovalMessage());
    changeRequestDTO.setApprovalTimestamp(changerequest.getApprovalTimestamp());
    changeRequestDTO.setStatusCrAccepted(changerequest.getStatusCrAccepted());
    changeRequestDTO.setStatusCrDeclined(changerequest.getStatusCrDeclined());
    changeRequestDTO.setHistApprovaldate(changerequest.getHistApprovaldate());
    // The approving user is optional, like the deciding user.
    if (changerequest.getUserByApprovalUserId() != null) {
      changeRequestDTO.setUserByApprovalUserId(changerequest.getUserByApprovalUserId().getId());
    }
    // The categories are copied in the entity's iteration order as id/label pairs.
    List<ChangecategoryDTO> changeCatList = new LinkedList<ChangecategoryDTO>();
    for (Changecategory item : changerequest.getChangecategories()) {
      changeCatList.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
    }
    changeRequestDTO.setChangecategories(changeCatList);
    return changeRequestDTO;
  }

  @Override
  public CertificateDTO createCertificateDTO(Certificate certificate) {
    CertificateDTO certificateDTO = new CertificateDTO();
    certificateDTO.setId(certificate.getId());
    certificateDTO.setCertDate(certificate.getCertDate());
    certificateDTO.setCertNumber(certificate.getCertNumber());

    certificateDTO.setIncludeInFinanceReport(certificate.getIncludeInFinanceReport());
    certificateDTO.setDeclaredTotal(certificate.getDeclaredTotal());
    // The finance report is optional, and its id is left unset when there is none.
    if (certificate.getFinanceReport() != null) {
      certificateDTO.setFinanceReportId(certificate.getFinanceReport().getId());
    }
    certificateDTO.setPartnerDTO(createPartnerForChildren(certificate.getPartner()));
    certificateDTO.setProjectDTO(createProjectForChildren(certificate.getProject()));
    // The partner progress report is required. It is read here and again for the first-received
    // fallback below.
    certificateDTO.setPartnerprogressreportID((certificate.getPartnerprogressreport().getId()));
    certificateDTO.setPeriodStart(certificate.getPeriodStart());
    certificateDTO.setPeriodEnd(certificate.getPeriodEnd());
    certificateDTO.setReportnumber(certificate.getReportnumber());

    certificateDTO.setSubmissionByPartner(certificate.getSubmissionByPartner());

    certificateDTO.setTypePreparation(certificate.getTypePreparation());
    certificateDTO.setTypePartner(certificate.getTypePartner());
    certificateDTO.setTypeFinal(certificate.getTypeFinal());

    certificateDTO.setMethDesk(certificate.getMethDesk());
    certificateDTO.setMethSpot(certificate.getMethSpot());
    certificateDTO.setMethOther(certificate.getMethOther());
    certificateDTO.setMethOderDescr(certificate.getMethOderDescr());

    certificateDTO.setMethSpotStart(certificate.getMethSpotStart());
    certificateDTO.setMethSportEnd(certificate.getMethSportEnd());
    certificateDTO.setMethSpotLocPremises(certificate.getMethSpotLocPremises());
    certificateDTO.setMethSpotLocMeeting(certificate.getMethSpotLocMeeting());
    certificateDTO.setMethSpotLocPhysical(certificate.getMethSpotLocPhysical());
    certificateDTO.setMethSpotLocVerification(certificate.getMethSpotLocVerification());

    certificateDTO.setSampling(certificate.getSampling());
    certificateDTO.setSamplingMethod(certificate.getSamplingMethod());

    // falls back to the submission date of the partner progress report
    if (certificate.getFirstReceived() != null) {
      certificateDTO.setFirstReceived(certificate.getFirstReceived());
    } else {
      certificateDTO.setFirstReceived(certificate.getPartnerprogressreport().getDatSubmitted());
    }

    certificateDTO.setStartWork(certificate.getStartWork());
    certificateDTO.setEndWork(certificate.getEndWork());
    certificateDTO.setClarificRequested(certificate.getClarificRequested());
    certificateDTO.setClarificReceived(certificate.getClarificReceived());
    certificateDTO.setVerificationsAdded(certificate.getVerificationsAdded());
    certificateDTO.setExpenditureOutside(certificate.getExpenditureOutside());
    certificateDTO.setOutsideAmount(certificate.getOutsideAmount());
    certificateDTO.setFindingsNa(certificate.getFindingsNa());
    certificateDTO.setFindings(certificate.getFindings());
    certificateDTO.setRecommendationsNa(certificate.getRecommendationsNa());
    certificateDTO.setRecommendations(certificate.getRecommendations());
    certificateDTO.setFollowupNa(certificate.getFollowupNa());
    certificateDTO.setFollowup(certificate.getFollowup());
    certificateDTO.setPurpose(certificate.getPurpose());
    certificateDTO.setControllername(certificate.getControllername());
    certificateDTO.setControlRiskFin(certificate.getControlRiskFin());
    certificateDTO.setInherentRiskFin(certificate.getInherentRiskFin());

    // The user is mapped only when present and its id is not 0. An id of 0 is treated the same as
    // no user, and the DTO user is explicitly set to null.
    if (certificate != null && certificate.getUser() != null && certificate.getUser().getId() != 0) {
      certificateDTO.setUser(createUserDTO(certificate.getUser()));
    } else {
      certificateDTO.setUser(null);
    }

    // A null finished flag is mapped to Boolean.FALSE, so callers can test it without a null
    // check.
    if (certificate.getChecklistFinished() == null) {
      certificateDTO.setChecklistFinished(Boolean.FALSE);
    } else {
      certificateDTO.setChecklistFinished(certificate.getChecklistFinished());
    }

    certificateDTO.setSeparateAccounting(certificate.getSeparateAcounting());
    certificateDTO.setAdequateAccounting(certificate.getAdequateAcounting());
    certificateDTO.setDoubleFinancing(certificate.getDoubleFinancing());
    certificateDTO.setVatRecovery(certificate.getVatRecovery());
    certificateDTO.setVatComment(certificate.getVatComment());
    certificateDTO.setAccountCommunicated(certificate.getAccountCommunicated());
    certificateDTO.setAccountComment(certificate.getAccountComment());
    certificateDTO.setPartnershipAgreement(certificate.getPartnershipAgreement());
    certificateDTO.setPartnershipComment(certificate.getPartnershipComment());
    certificateDTO.setDocumentOriginal(certificate.getDocumentOriginal());
    certificateDTO.setDocumentCopy(certificate.getDocumentCopy());
    certificateDTO.setDocumentElectronic(certificate.getDocumentElectronic());

    // A null attachments flag is mapped to false.
    if (certificate.getAttachmentsenabled() != null) {
      certificateDTO.setAttachmentsenabled(certificate.getAttachmentsenabled());
    } else {
      certificateDTO.setAttachmentsenabled(false);

    }
    // Invoices keep the entity's iteration order. Each one goes through createInvoiceDTO, so any
    // rules that method applies carry over to this list.
    List<InvoiceDTO> invoices = new ArrayList<InvoiceDTO>();
    for (Invoice invoice : certificate.getInvoices()) {
      invoices.add(createInvoiceDTO(invoice));
    }
    certificateDTO.setInvoices(invoices);

    return certificateDTO;
  }

  @Override
  public CertificateFundamountDTO createCertificateFundamountDTO(
      CertificateFundamount certificateFundamount) {
    CertificateFundamountDTO certificateFundamountDTO = new CertificateFundamountDTO();
    // Certificate id, fund and total are all read from the composite key, so getId() must be
    // non-null. The total is part of that key, not a separate column value.
    certificateFundamountDTO.setCertificateId(certificateFundamount.getId().getCertificateId());
    certificateFundamountDTO.setFund(certificateFundamount.getId().getFund());
    certificateFundamountDTO.setTotal(certificateFundamount.getId().getTotal());
    return certificateFundamountDTO;
  }

}
