package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerDTO;
import at.plot.eMS.commons.dto.basic.FinalreportAnswerMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FinalreportMlcIdDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionMlcDTO;
import at.plot.eMS.commons.dto.basic.FinalreportQuestionMlcIdDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.FinalreportAnswer;
import at.plot.eMS.db.entity.FinalreportAnswerMlcId;
import at.plot.eMS.db.entity.FinalreportMlcId;
import at.plot.eMS.db.entity.FinalreportQuestion;
import at.plot.eMS.db.entity.FinalreportQuestionMlc;
import at.plot.eMS.db.entity.FinalreportQuestionMlcId;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered under the name "dTOMapperService". It keeps no state, and every method
 * returns a newly built DTO.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * Builds a question DTO with its answers as bare ids and its language entries fully mapped.
     * Each entry links back to a shallow question DTO.
     */
    @Override
    public FinalreportQuestionDTO createFinalreportQuestionDTO(FinalreportQuestion finalreportQuestion) {
        FinalreportQuestionDTO finalreportQuestionDTO = new FinalreportQuestionDTO();
        finalreportQuestionDTO.setId(finalreportQuestion.getId());
        finalreportQuestionDTO.setNr(finalreportQuestion.getNr());

        for (FinalreportAnswer finalreportAnswer : finalreportQuestion.getFinalreportAnswers()) {
            FinalreportAnswerDTO finalreportAnswerDTO = new FinalreportAnswerDTO();
            finalreportAnswerDTO.setId(finalreportAnswer.getId());
            // Answers carry only their id. Adding works only because the new DTO's answer list is
            // non-null on construction, and the same holds for the MLC list below.
            finalreportQuestionDTO.getFinalreportAnswers().add(finalreportAnswerDTO);
        }

        for (FinalreportQuestionMlc finalreportQuestionMlc : finalreportQuestion.getFinalreportQuestionMlcs()) {
            finalreportQuestionDTO.getFinalreportQuestionMlcs()
                                  .add(createFinalreportQuestionMlcDTO(finalreportQuestionMlc));
        }
        return finalreportQuestionDTO;
    }

    /**
     * Copies both parts of the composite key, finalreport id and language, without checks.
     */
    @Override
    public FinalreportMlcIdDTO createFinalreportMlcIdDTO(FinalreportMlcId finalreportMlcId) {
        FinalreportMlcIdDTO finalreportMlcIdDTO = new FinalreportMlcIdDTO();

        finalreportMlcIdDTO.setFinalreportId(finalreportMlcId.getFinalreportId());
        finalreportMlcIdDTO.setLanguage(finalreportMlcId.getLanguage());

        return finalreportMlcIdDTO;
    }

    /**
     * Copies both parts of the composite key, language and answer id, without checks.
     */
    @Override
    public FinalreportAnswerMlcIdDTO createFinalreportAnswerMlcIdDTO(FinalreportAnswerMlcId finalreportAnswerMlcId) {
        FinalreportAnswerMlcIdDTO finalreportAnswerMlcIdDTO = new FinalreportAnswerMlcIdDTO();

        finalreportAnswerMlcIdDTO.setLanguage(finalreportAnswerMlcId.getLanguage());
        finalreportAnswerMlcIdDTO.setFinalreportAnswerId(finalreportAnswerMlcId.getFinalreportAnswerId());

        return finalreportAnswerMlcIdDTO;
    }

    @Override
    public FinalreportQuestionMlcDTO createFinalreportQuestionMlcDTO(FinalreportQuestionMlc finalreportQuestionMlc) {
        FinalreportQuestionMlcDTO finalreportQuestionMlcDTO = new FinalreportQuestionMlcDTO();
        finalreportQuestionMlcDTO.setCriteria(finalreportQuestionMlc.getCriteria());
        finalreportQuestionMlcDTO.setDescription(finalreportQuestionMlc.getDescription());

        // The composite id is copied only when present, so an entry without an id leaves the DTO
        // id unset rather than failing.
        if (finalreportQuestionMlc.getId() != null) {
            finalreportQuestionMlcDTO.setId(createFinalreportQuestionMlcIdDTO(finalreportQuestionMlc.getId()));
        }

        // The back-reference is a new question DTO carrying only the id. It deliberately does not
        // call createFinalreportQuestionDTO. That method maps every MLC through this method, so
        // calling it here would recurse between the two without end.
        if (finalreportQuestionMlc.getFinalreportQuestion() != null) {
            FinalreportQuestionDTO finalreportQuestionDTO = new FinalreportQuestionDTO();
            finalreportQuestionDTO.setId(finalreportQuestionMlc.getFinalreportQuestion().getId());
            finalreportQuestionMlcDTO.setFinalreportQuestion(finalreportQuestionDTO);
        }

        return finalreportQuestionMlcDTO;
    }

    /**
     * Copies both parts of the composite key, language and question id, without checks.
     */
    @Override
    public FinalreportQuestionMlcIdDTO createFinalreportQuestionMlcIdDTO(FinalreportQuestionMlcId finalreportQuestionMlcId) {
        FinalreportQuestionMlcIdDTO finalreportQuestionMlcIdDTO = new FinalreportQuestionMlcIdDTO();

        finalreportQuestionMlcIdDTO.setLanguage(finalreportQuestionMlcId.getLanguage());
        finalreportQuestionMlcIdDTO.setFinalreportQuestionId(finalreportQuestionMlcId.getFinalreportQuestionId());

        return finalreportQuestionMlcIdDTO;
    }

    /**
     * Builds the programme-report view of a project. Startup data, work packages and partners are
     * all mapped, while periods are filtered. Each list is newly built, so the DTO never shares
     * the entity's collections.
     */
    @Override
    public ProjectDTO createProjectDTOForProgrammeReport(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setEnd(project.getEnd());
        // The priority axis must be non-null.
        projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
        projectDTO.setProjectstatus(project.getProjectstatus());

        // A null contract body becomes "", so report consumers always receive a non-null string.
        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        List<StartupdataDTO> startupData = new ArrayList<StartupdataDTO>();
        for (Startupdata data : project.getStartupdatas()) {
            startupData.add(createStartupdataDTO(data));
        }
        projectDTO.setStartupdataDTOs(startupData);

        List<WorkpackageDTO> workpackages = new ArrayList<>();
        for (Workpackage workpackage : project.getWorkpackages()) {
            workpackages.add(createWorkpackageDTOForOutput(workpackage));
        }
        projectDTO.setWorkpackages(workpackages);

        List<PeriodDTO> periods = new ArrayList<>();
        for (Period period : project.getPeriods()) {
            // Periods flagged for the simplified budget are left out of the report. A null flag
            // counts as not simplified, so such a period is included.
            if (period.getForsimplifiedbudget() == null || !period.getForsimplifiedbudget()) {
                periods.add(createPeriodForReportDTO(period, true));
            }
        }
        projectDTO.setPeriods(periods);

        List<PartnerDTO> partners = new ArrayList<>();
        for (Partner partner : project.getPartners()) {
            partners.add(createPartnerDTOForProgrammeReport(partner));
        }
        projectDTO.setPartners(partners);

        return projectDTO;
    }

    /**
     * Maps only the id and the two referenced ids needed by the programme report.
     */
    @Override
    public PartnerDTO createPartnerDTOForProgrammeReport(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        // Both nuts and cofinancingsource must be set on the partner, as they are dereferenced
        // without a check.
        partnerDTO.setNuts_id(partner.getNuts().getId());
        partnerDTO.setCofinancingsource_id(partner.getCofinancingsource().getId());
        return partnerDTO;
    }

    @Override
    public DecisionLetterDTO createDecisionLetterDTO(Decisionletters decisionLetter, boolean loadLA) {
        DecisionLetterDTO decisionLetterDTO = new DecisionLetterDTO();
        decisionLetterDTO.setId(decisionLetter.getId());

        // A letter without a project maps with no project at all. The project DTO is a partial
        // copy holding identifying fields, dates, lead partner and status.
        if (decisionLetter.getProject() != null) {
            ProjectDTO project = new ProjectDTO();
            project.setId(decisionLetter.getProject().getId());
            project.setProjectid(decisionLetter.getProject().getProjectid());
            project.setVersion(decisionLetter.getProject().getVersion());
            project.setTitle(decisionLetter.getProject().getTitle());
            project.setAcronym(decisionLetter.getProject().getAcronym());
            project.setStart(decisionLetter.getProject().getStart());
            project.setEnd(decisionLetter.getProject().getEnd());
            project.setLeadPartnerEngl(decisionLetter.getProject().getLeadPartnerEngl());
            project.setProjectstatus(decisionLetter.getProject().getProjectstatus());
            // With loadLA the lead applicant is the first project user whose role equals the
            // APPLICANT key, ignoring case. The break keeps the first match, so with several
            // applicants the result depends on the collection's iteration order. If none match,
            // the lead applicant name stays unset. Every role must be non-null, because
            // equalsIgnoreCase is called on it.
            if(loadLA) {
                project.setApplicationCall(createApplicationCallDTOForXMLExport(decisionLetter.getProject().getApplicationcall()));
                //find Lead Applicant
                for (ProjectHasUser item : decisionLetter.getProject().getProjectHasUsers()) {
                    if (item.getRoleInProject().equalsIgnoreCase(Projectroles.APPLICANT.getKey())) {
                        project.setLeadApplicantName(item.getUser().getUsername());
                        break;
                    }
                }
            }
            decisionLetterDTO.setProject(project);
        }

        decisionLetterDTO.setStep(decisionLetter.getStep());
        decisionLetterDTO.setHtmlcontent(decisionLetter.getHtmlcontent());

        // A null sent flag maps to false.
        if (decisionLetter.getSent() != null) {
            decisionLetterDTO.setSent(decisionLetter.getSent());
        } else {
            decisionLetterDTO.setSent(false);
        }

        // When approved is null it follows sent, which must already be defaulted above. For
        // example, sent=true with approved=null gives approved=true, and sent=null with
        // approved=null gives false. Reordering these two blocks would call getSent() before it is
        // ever set.
        if (decisionLetter.getApproved() != null) {
            decisionLetterDTO.setApproved(decisionLetter.getApproved());
        } else {
            if (decisionLetterDTO.getSent()) {
                decisionLetterDTO.setApproved(true);
            } else {
                decisionLetterDTO.setApproved(false);
            }
        }

        return decisionLetterDTO;
    }

    @Override
    public RecommendationDTO createRecommendationDTO(Recommendation recommendation) {
        RecommendationDTO recommendationDTO = new RecommendationDTO();
        recommendationDTO.setId(recommendation.getId());

        // The recommendation must have a project. A project DTO with id and version is attached
        // only when that project has an id.
        if (recommendation.getProject().getId() != null) {
            ProjectDTO project = new ProjectDTO();
            project.setId(recommendation.getProject().getId());
            project.setVersion(recommendation.getProject().getVersion());
            recommendationDTO.setProject(project);
        }

        recommendationDTO.setCategory(recommendation.getCategory());
        recommendationDTO.setText(recommendation.getText());

        return recommendationDTO;
    }

    /**
     * Builds the overview DTO with a shallow period and project: ids, version, project number and
     * dates only. The period and its project must both be non-null.
     */
    @Override
    public ProgressreportDTO createProgressreportOverviewDTO(Progressreport progressreport) {
        ProgressreportDTO progressreportDTO = new ProgressreportDTO();
        progressreportDTO.setId(progressreport.getId());
        Period period = progressreport.getPeriod();
        PeriodDTO periodDTO = new PeriodDTO();
        periodDTO.setId(period.getId());
        periodDTO.setVersion(period.getVersion());
        periodDTO.setPeriodNumber(period.getPeriodNumber());
        periodDTO.setEnd(period.getEnd());
        periodDTO.setStart(period.getStart());
        // A null simplified-budget flag is reported as false.
        periodDTO.setForsimplifiedbudget(period.getForsimplifiedbudget() != null ? period.getForsimplifiedbudget().booleanValue() : false);
        Project project = period.getProject();
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        periodDTO.setProject(projectDTO);
        progressreportDTO.setPeriodDTO(periodDTO);
        // Repeats the period id next to periodDTO for callers that read only the id.
        progressreportDTO.setPeriodID(progressreport.getPeriod().getId());
        progressreportDTO.setDatStart(progressreport.getDatStart());
        progressreportDTO.setDatEnd(progressreport.getDatEnd());
        progressreportDTO.setDatSubmitted(progressreport.getDatSubmitted());
        progressreportDTO.setSubmitted(progressreport.getSubmitted());
        progressreportDTO.setReportnumber(progressreport.getReportnumber());
        progressreportDTO.setSubmittedBy(progressreport.getSubmittedBy());
        if (progressreport.getJsSubmitted() != null) {
            progressreportDTO.setJsSubmitted(progressreport.getJsSubmitted());
        } else {
            progressreport.setJsSubmitted(Boolean.FALSE);
        }

        if (progressreport.getChecked() != null) {
            progressreportDTO.setChecked(progressreport.getChecked());
        } else {
            progressreport.setChecked(Boolean.FALSE);
        }
        if (progressreport.getChecklistFinished() != null) {
            progressreportDTO.setChecklistFinished(progressreport.getChecklistFinished());
        } else {
            progressreport.setChecklistFinished(Boolean.FALSE);
        }
        progressreportDTO.setJsSubmittedBy(progressreport.getJsSubmittedBy());
        progressreportDTO.setJsDatSubmitted(progressreport.getJsDatSubmitted());

        // Null MA-submitted, attachments-enabled and fully-implemented flags each map to false, so
        // these DTO flags are never null.
        if (progressreport.getMaSubmitted() != null) {
            progressreportDTO.setMaSubmitted(progressreport.getMaSubmitted());
        } else {
            progressreportDTO.setMaSubmitted(Boolean.FALSE);
        }
        progressreportDTO.setMaDatSubmitted(progressreport.getMaDatSubmitted());
        progressreportDTO.setMaSubmittedBy(progressreport.getMaSubmittedBy());
        if (progressreport.getAttachmentsenabled() != null) {
            progressreportDTO.setAttachmentsenabled(progressreport.getAttachmentsenabled());
        } else {
            progressreportDTO.setAttachmentsenabled(false);
        }
        if (progressreport.getFullyImplemented() != null) {
            progressreportDTO.setFullyImplemented(progressreport.getFullyImplemented());
        } else {
            progressreportDTO.setFullyImplemented(false);
        }
        progressreportDTO.setFullyDate(progressreport.getFullyDate());
        return progressreportDTO;
    }

    /**
     * Builds the certificate overview. The partner, project and partner progress report must be
     * non-null; the finance report is optional and only its id is copied.
     */
    @Override
    public CertificateDTO createCertificateOverviewDTO(Certificate certificate) {
        CertificateDTO certificateDTO = new CertificateDTO();
        certificateDTO.setId(certificate.getId());
        certificateDTO.setCertDate(certificate.getCertDate());
        certificateDTO.setCertNumber(certificate.getCertNumber());
        certificateDTO.setIncludeInFinanceReport(certificate.getIncludeInFinanceReport());
        certificateDTO.setDeclaredTotal(certificate.getDeclaredTotal());
        if (certificate.getFinanceReport() != null) {
            certificateDTO.setFinanceReportId(certificate.getFinanceReport().getId());
        }
        certificateDTO.setPartnerDTO(createPartnerForChildren(certificate.getPartner()));
        Project project = certificate.getProject();
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        certificateDTO.setProjectDTO(projectDTO);
        certificateDTO.setPartnerprogressreportID(certificate.getPartnerprogressreport().getId());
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
        certificateDTO.setFirstReceived(certificate.getFirstReceived());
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
        // A user is attached only when one exists with a non-zero id. An id of 0 is treated the
        // same as no user, leaving the DTO user null.
        if (certificate != null && certificate.getUser() != null && certificate.getUser().getId().intValue() != 0) {
            certificateDTO.setUser(createUserDTO(certificate.getUser()));
        } else {
            certificateDTO.setUser(null);
        }
        // A null checklist flag maps to FALSE.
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
        certificateDTO.setAttachmentsenabled(certificate.getAttachmentsenabled());
        // A null attachments flag maps to false.
        if (certificate.getAttachmentsenabled() != null) {
            certificateDTO.setAttachmentsenabled(certificate.getAttachmentsenabled());
        } else {
            certificateDTO.setAttachmentsenabled(false);
        }
        // Invoices are mapped only when the collection is already loaded, so this method never
        // triggers a lazy load. When they are not loaded, the DTO's invoice list keeps whatever
        // value the DTO was constructed with, and callers cannot tell "not loaded" from "none".
        if (Hibernate.isInitialized(certificate.getInvoices())) {
            List<InvoiceDTO> invoiceDTOs = new ArrayList<>();
            for (Invoice invoice : certificate.getInvoices()) {
                invoiceDTOs.add(createInvoiceDTO(invoice));
            }
            certificateDTO.setInvoices(invoiceDTOs);
        }
        return certificateDTO;
    }

}
