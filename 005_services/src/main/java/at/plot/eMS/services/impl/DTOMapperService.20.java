package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Flcinstitution;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.ProjectfocusMlc;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * Supplies the language comparator and the list of content languages that decide map ordering.
     */
    @Autowired
    private IDataCache                  dataCache;

    @Override
    public PartnerprogressreportDTO createPartnerprogressreportOverviewDTO(Partnerprogressreport partnerprogressreport) {
        PartnerprogressreportDTO partnerprogressreportDTO = new PartnerprogressreportDTO();
        partnerprogressreportDTO.setId(partnerprogressreport.getId());
        // Builds a reduced partner carrying only identity, version, names and number. Its project
        // likewise carries only id, version and project id, which is enough for an overview row.
        partnerprogressreportDTO.setPartner(new PartnerDTO());
        partnerprogressreportDTO.getPartner().setAbbreviation(partnerprogressreport.getPartner().getAbbreviation());
        partnerprogressreportDTO.getPartner().setName(partnerprogressreport.getPartner().getName());
        partnerprogressreportDTO.getPartner().setId(partnerprogressreport.getPartner().getId());
        partnerprogressreportDTO.getPartner().setVersion(partnerprogressreport.getPartner().getVersion());
        partnerprogressreportDTO.getPartner().setPartnerNumber(partnerprogressreport.getPartner().getPartnerNumber());

        Project project = partnerprogressreport.getPartner().getProject();
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());
        partnerprogressreportDTO.getPartner().setProject(projectDTO);

        // The partner version is also stored on the report DTO itself. This keeps it readable
        // without going through the nested partner.
        partnerprogressreportDTO.setPartnerVersion(partnerprogressreport.getPartner().getVersion());
        PeriodDTO period = new PeriodDTO();
        period.setId(partnerprogressreport.getPeriod().getId());
        period.setVersion(partnerprogressreport.getPeriod().getVersion());
        period.setPeriodNumber(partnerprogressreport.getPeriod().getPeriodNumber());
        period.setStart(partnerprogressreport.getPeriod().getStart());
        period.setEnd(partnerprogressreport.getPeriod().getEnd());
        // A missing simplified-budget flag is treated as false, so the DTO never carries null for
        // it.
        period.setForsimplifiedbudget(partnerprogressreport.getPeriod().getForsimplifiedbudget() != null ? partnerprogressreport.getPeriod().getForsimplifiedbudget() : false);
        partnerprogressreportDTO.setPeriod(period);
        partnerprogressreportDTO.setReportnumber(partnerprogressreport.getReportnumber());
        partnerprogressreportDTO.setSummary(partnerprogressreport.getSummary());

        // A null flag from the entity becomes false. The same rule applies to the verified,
        // checked and submitted flags below.
        if (partnerprogressreport.getAttachmentsenabled() != null) {
            partnerprogressreportDTO.setAttachmentsenabled(partnerprogressreport.getAttachmentsenabled());
        } else {
            partnerprogressreportDTO.setAttachmentsenabled(false);
        }

        if (partnerprogressreport.getFlcVerified() != null) {
            partnerprogressreportDTO.setFlcVerified(partnerprogressreport.getFlcVerified());
        } else {
            partnerprogressreportDTO.setFlcVerified(false);
        }

        if (partnerprogressreport.getChecked() != null) {
            partnerprogressreportDTO.setChecked(partnerprogressreport.getChecked());
        } else {
            partnerprogressreportDTO.setChecked(false);
        }

        partnerprogressreportDTO.setFlcDatVerified(partnerprogressreport.getFlcDatVerified());
        partnerprogressreportDTO.setFlcVerifiedBy(partnerprogressreport.getFlcVerifiedBy());

        if (partnerprogressreport.getSubmitted() != null) {
            partnerprogressreportDTO.setSubmitted(partnerprogressreport.getSubmitted());
        } else {
            partnerprogressreportDTO.setSubmitted(false);
        }

        partnerprogressreportDTO.setDatSubmitted(partnerprogressreport.getDatSubmitted());
        partnerprogressreportDTO.setDatStart(partnerprogressreport.getDatStart());
        partnerprogressreportDTO.setDatEnd(partnerprogressreport.getDatEnd());

        // Lazy collections that Hibernate has not loaded yet are skipped rather than touched.
        // Reading them here would trigger extra queries or fail outside an open session, so the
        // DTO keeps its default list for any collection that is not initialized.
        if (Hibernate.isInitialized(partnerprogressreport.getInvoices())) {
            for (at.plot.eMS.db.entity.Invoice item : partnerprogressreport.getInvoices()) {
                // This relies on the DTO providing a non-null, mutable invoice list to add to.
                partnerprogressreportDTO.getInvoices().add(createInvoiceDTO(item));
            }
        }

        // This uses the same guard as the invoices. Each child list is mapped only if it was
        // already fetched, so callers must fetch what they need before calling.
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasDeliverables())) {
            partnerprogressreportDTO.setPartnerprogressreportHasDeliverables(createPartnerprogressreportHasDeliverablesList(partnerprogressreport.getPartnerprogressreportHasDeliverables()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasActivities())) {
            partnerprogressreportDTO.setPartnerprogressreportHasActivities(createPartnerprogressreportHasActivityList(partnerprogressreport.getPartnerprogressreportHasActivities()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasOutputs())) {
            partnerprogressreportDTO.setPartnerprogressreportHasOutputs(createPartnerprogressreportHasOutputsList(partnerprogressreport.getPartnerprogressreportHasOutputs()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups())) {
            partnerprogressreportDTO.setPartnerprogressreportHasProjecttargetgroups(createPartnerprogressreportHasProjecttargetgroupsList(partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups()));
        }
        if (Hibernate.isInitialized(partnerprogressreport.getPartnerprogressreportHasWorkpackages())) {
            partnerprogressreportDTO.setPartnerprogressreportHasWorkpackages(createPartnerprogressreportHasWorkpackagesList(partnerprogressreport.getPartnerprogressreportHasWorkpackages()));
        }

        // A missing estimated expenditure becomes zero, and missing descriptions become empty
        // strings, so consumers need no null checks.
        if (partnerprogressreport.getEstimatedExpendeture() != null) {
            partnerprogressreportDTO.setEstimatedExpendeture(partnerprogressreport.getEstimatedExpendeture());
        } else {
            partnerprogressreportDTO.setEstimatedExpendeture(BigDecimal.ZERO);
        }

        if (partnerprogressreport.getEstimationDescription() != null) {
            partnerprogressreportDTO.setEstimationDescription(partnerprogressreport.getEstimationDescription());
        } else {
            partnerprogressreportDTO.setEstimationDescription("");
        }

        if (partnerprogressreport.getInkindDescription() != null) {
            partnerprogressreportDTO.setInkindDescription(partnerprogressreport.getInkindDescription());
        } else {
            partnerprogressreportDTO.setInkindDescription("");
        }

        return partnerprogressreportDTO;
    }

    @Override
    public InvoiceDTO createInvoiceDTOForProgrammeReport(Invoice invoice) {
        InvoiceDTO invoiceDTO = new InvoiceDTO();
        invoiceDTO.setId(invoice.getId());
        invoiceDTO.setInvoiceDate(invoice.getInvoicedate());
        // Only the fields the programme report reads are copied: id, date, lead-partner
        // verification and approved amount.
        invoiceDTO.setLpVerified(invoice.getLpVerified());

        invoiceDTO.setLpAmountapproved(invoice.getLpAmountapproved());

        return invoiceDTO;
    }

    @Override
    public BudgetOverviewDTO createBudgetOverviewDTOForProgrammeReport(Budgetoverview budgetOverview) {
        BudgetOverviewDTO budgetOverviewDTO = new BudgetOverviewDTO();
        // Only the key and amount are copied. No other budget overview fields reach the programme
        // report.
        budgetOverviewDTO.setIdKey(budgetOverview.getIdkey());
        budgetOverviewDTO.setAmount(budgetOverview.getAmount());
        return budgetOverviewDTO;
    }

    @Override
    public ProjectDTO createProjectDTOForXMLExport(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setTitle(project.getTitle());
        projectDTO.setProjectid(project.getProjectid());
        projectDTO.setStart(project.getStart());
        projectDTO.setEnd(project.getEnd());
        projectDTO.setProjectstatus(project.getProjectstatus());
        // Unlike the contact-list mapping, this path requires a specific objective and an
        // application call. A null for either throws.
        projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());

        // A null contract body is replaced by an empty string. The notification and contact-list
        // mappings do the same.
        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        ApplicationCallDTO call = new ApplicationCallDTO();
        call.setId(project.getApplicationcall().getId());
        projectDTO.setApplicationCall(call);

        List<PartnerDTO> partnersDTOs = new ArrayList<PartnerDTO>();

        for (Partner partner : project.getPartners()) {
            partnersDTOs.add(createPartnerDTOForXMLExport(partner));
        }

        projectDTO.setPartners(partnersDTOs);
        List<WorkpackageDTO> wps = new ArrayList<WorkpackageDTO>();
        for (Workpackage wp : project.getWorkpackages()) {
            // Only investment work packages are exported, and only their ids. A work package with
            // a null type throws here.
            if (wp.getType().equals(WorkpackageType.INVESTMENT.getType())) {
                WorkpackageDTO wpDTO = new WorkpackageDTO();
                wpDTO.setId(wp.getId());
                wps.add(wpDTO);
            }
        }
        projectDTO.setWorkpackages(wps);

        Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs;
        // The cache comparator orders the map only when the project has one summary for every
        // content language. With fewer, the keys fall back to natural String order. For example, 3
        // languages with 3 summaries use the comparator, but 3 languages with 2 summaries use
        // alphabetical order.
        if (project.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
            projectsummaryMlcs = new TreeMap<String, ProjectsummaryMlcDTO>(dataCache.getTreemapcomparator());
        } else {
            projectsummaryMlcs = new TreeMap<String, ProjectsummaryMlcDTO>();
        }

        for (ProjectsummaryMlc ps : project.getProjectsummaryMlcs()) {
            // Entries are keyed by language, so a second summary with the same language replaces
            // the first.
            projectsummaryMlcs.put(ps.getId().getLanguage(), createProjectsummaryDTO(ps));
        }
        projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);

        // Only the first focus returned by the collection's iterator is exported, and any further
        // focuses are ignored.
        if (project.getProjectfocuses().size() > 0) {
            projectDTO.setProjectfocuses(createProjectfocusDTO(project.getProjectfocuses().iterator().next()));
        } else {
            projectDTO.setProjectfocuses(new ProjectfocusDTO());
            projectDTO.getProjectfocuses().setProjectfocusMlcs(new TreeMap<String, ProjectfocusMlcDTO>(dataCache.getTreemapcomparator()));
        }

        // This map always replaces the focus-language map set above. Both branches therefore end
        // with a comparator-ordered map, which is empty when the project has no focus.
        Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap<String, ProjectfocusMlcDTO>(dataCache.getTreemapcomparator());

        if (project.getProjectfocuses() != null && project.getProjectfocuses().size() > 0) {
            for (ProjectfocusMlc pf : project.getProjectfocuses().iterator().next().getProjectfocusMlcs()) {
                projectfocusMlcs.put(pf.getId().getLanguage(), createProjectfocusMlcDTO(pf));
            }
        }
        projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);

        List<MacroregionalstrategyContributionDTO> macros = new ArrayList<MacroregionalstrategyContributionDTO>();
        for (MacroregionalstrategyContribution macroEntity : project.getMacroregionalstrategyContributions()) {
            macros.add(createMacroregionalstrategyContributionDTO(macroEntity));
        }
        projectDTO.setMacroregionalstrategyContributions(macros);

        // A null postponed flag is exported as false. The postponed dates and original id are
        // copied as they are, including null.
        if (project.getPostponed() != null) {
            projectDTO.setPostponed(project.getPostponed());
        } else {
            projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(project.getPostponedDate());
        projectDTO.setPostponedFinDate(project.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());

        return projectDTO;
    }

    @Override
    public PartnerDTO createPartnerDTOForXMLExport(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        // Legal status, cofinancing source and NUTS must be non-null here. The FLC institution is
        // the only optional reference.
        partnerDTO.setLegalstatus_id(partner.getLegalstatus().getId());
        partnerDTO.setRole(partner.getRole());
        partnerDTO.setCofinancingsource_id(partner.getCofinancingsource().getId());
        partnerDTO.setCofinancingrate(partner.getCofinancingrate());
        partnerDTO.setWeb(partner.getWeb());
        partnerDTO.setStreet(partner.getStreet());
        partnerDTO.setHousenumber(partner.getHousenumber());
        partnerDTO.setPostalcode(partner.getPostalcode());
        partnerDTO.setCity(partner.getCity());
        partnerDTO.setNuts_id(partner.getNuts().getId());

        // Language texts are keyed and ordered by the cache comparator. A duplicate language keeps
        // the last entry.
        Map<String, PartnerMlcDTO> partnerMlcDTOs = new TreeMap<String, PartnerMlcDTO>(dataCache.getTreemapcomparator());
        for (PartnerMlc partnerMlc : partner.getPartnerMlcs()) {
            partnerMlcDTOs.put(partnerMlc.getId().getLanguage(), createPartnerMlcDTO(partnerMlc));
        }
        partnerDTO.setMlcList(partnerMlcDTOs);

        // If the partner has no FLC institution, the DTO field stays unset instead of holding an
        // empty object.
        if (partner.getFlcinstitution() != null) {
            partnerDTO.setFlcinstitutionDTO(createFlcInstitutionDTOForXMLExport(partner.getFlcinstitution()));
        }

        return partnerDTO;
    }

    @Override
    public FlcinstitutionDTO createFlcInstitutionDTOForXMLExport(Flcinstitution flcInstitution) {
        FlcinstitutionDTO flcInstitutionDTO = new FlcinstitutionDTO();
        flcInstitutionDTO.setId(flcInstitution.getId());
        flcInstitutionDTO.setName(flcInstitution.getName());
        return flcInstitutionDTO;
    }

    @Override
    public ApplicationCallDTO createApplicationCallDTOForXMLExport(Applicationcall applicationCall) {
        ApplicationCallDTO applicationCallDTO = new ApplicationCallDTO();
        applicationCallDTO.setId(applicationCall.getId());
        applicationCallDTO.setName(applicationCall.getName());
        applicationCallDTO.setStart(applicationCall.getStart());
        applicationCallDTO.setEnd(applicationCall.getEnd());

        return applicationCallDTO;
    }

    @Override
    public ProjectDTO createProjectDTOForNotificationOverview(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setTitle(project.getTitle());
        projectDTO.setAcronym(project.getAcronym());
        projectDTO.setProjectid(project.getProjectid());
        projectDTO.setStart(project.getStart());
        projectDTO.setEnd(project.getEnd());
        projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());
        projectDTO.setProjectstatus(project.getProjectstatus());

        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        // The application call is optional here and is mapped with the export method, so it
        // includes name and dates.
        if (project.getApplicationcall() != null) {
            projectDTO.setApplicationCall(createApplicationCallDTOForXMLExport(project.getApplicationcall()));
        }

        if (project.getPostponed() != null) {
            projectDTO.setPostponed(project.getPostponed());
        } else {
            projectDTO.setPostponed(false);
        }
        projectDTO.setPostponedDate(project.getPostponedDate());
        projectDTO.setPostponedFinDate(project.getPostponedFinDate());
        projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());

        return projectDTO;
    }

    @Override
    public CertificateDTO createCertificateDTOForFlcCertificatePrint(Certificate certificate) {
        // The base certificate fields come from the shared mapper, and the partner DTO is then set
        // to the reduced print form.
        CertificateDTO certificateDTO = createCertificateDTO(certificate);
        certificateDTO.setPartnerDTO(createPartnerDTOForFlcCertificatePrint(certificate.getPartner()));

        return certificateDTO;
    }

    @Override
    public PartnerDTO createPartnerDTOForFlcCertificatePrint(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        partnerDTO.setVersion(partner.getVersion());
        partnerDTO.setName(partner.getName());
        partnerDTO.setRole(partner.getRole());
        // The FLC institution is passed without a null check, unlike in the XML export mapping.
        partnerDTO.setFlcinstitutionDTO(createFlcinstitutionDTO(partner.getFlcinstitution()));

        return partnerDTO;
    }

    /**
     * This is the partner shape used in contact lists, with role, SME flag, NUTS id and contact
     * person fields. The partner's NUTS must be non-null.
     */
    private PartnerDTO createPartnerDTOForContactList(Partner partner) {
        PartnerDTO partnerDTO = new PartnerDTO();
        partnerDTO.setId(partner.getId());
        partnerDTO.setVersion(partner.getVersion());
        partnerDTO.setIssme(partner.getIssme());
        partnerDTO.setRole(partner.getRole());
        partnerDTO.setNuts_id(partner.getNuts().getId());
        partnerDTO.setContactName(partner.getContactName());
        partnerDTO.setContactLastname(partner.getContactLastname());
        partnerDTO.setContactEmail(partner.getContactEmail());

        return partnerDTO;
    }

    @Override
    public ProjectDTO createProjectDTOForContactList(Project project) {
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(project.getId());
        projectDTO.setVersion(project.getVersion());
        projectDTO.setProjectid(project.getProjectid());

        if (project.getContractBody() != null) {
            projectDTO.setContractBody(project.getContractBody());
        } else {
            projectDTO.setContractBody("");
        }

        // Each reference is optional here. A null reference leaves the matching DTO field unset,
        // and when present only its id and display name are copied.
        if (project.getSpecificObjective() != null) {
            SpecificObjectiveDTO specificObjectiveDTO = new SpecificObjectiveDTO();
            specificObjectiveDTO.setId(project.getSpecificObjective().getId());
            specificObjectiveDTO.setName(project.getSpecificObjective().getName());
            projectDTO.setSpecificObjective(specificObjectiveDTO);
        }

        if (project.getSubprogramme() != null) {
            SubprogrammDTO subprogrammeDTO = new SubprogrammDTO();
            subprogrammeDTO.setId(project.getSubprogramme().getId());
            subprogrammeDTO.setSubprogramme(project.getSubprogramme().getSubprogramme());
            projectDTO.setSubprogramme(subprogrammeDTO);
        }

        if (project.getPriorityAxis() != null) {
            PriorityAxisDTO priorityAxisDTO = new PriorityAxisDTO();
            priorityAxisDTO.setId(project.getPriorityAxis().getId());
            priorityAxisDTO.setTitle(project.getPriorityAxis().getTitle());
            projectDTO.setPriorityAxis(priorityAxisDTO);
        }

        if (project.getApplicationcall() != null) {
            ApplicationCallDTO callDTO = new ApplicationCallDTO();
            callDTO.setId(project.getApplicationcall().getId());
            callDTO.setName(project.getApplicationcall().getName());
            projectDTO.setApplicationCall(callDTO);
        }

        for (Projectcontact contact : project.getProjectcontacts()) {
            ProjectcontactDTO contactDTO = new ProjectcontactDTO();
            contactDTO.setId(contact.getId());
            contactDTO.setName(contact.getName());
            contactDTO.setLastname(contact.getLastname());
            contactDTO.setEmail(contact.getEmail());
            // Every project contact must have a NUTS region, or this throws.
            contactDTO.setNutsId(contact.getNuts().getId());
            contactDTO.setRole(contact.getRole());

            // Contacts without a partner are kept. They simply carry no partner DTO.
            if (contact.getPartner() != null) {
                contactDTO.setPartner(createPartnerDTOForContactList(contact.getPartner()));
            }

            // This relies on the project DTO providing non-null, mutable contact and partner
            // lists.
            projectDTO.getProjectcontactDTOs().add(contactDTO);
        }

        for (Partner partner : project.getPartners()) {
            projectDTO.getPartners().add(createPartnerDTOForContactList(partner));
        }

        return projectDTO;
    }
}
