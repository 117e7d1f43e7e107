/*
 * Bundles everything one printed document may need into a single Serializable bean: the
 * application, the user and language, the project, reports, checklists, certificates, expenditure
 * sums, budget lines, attachments, free text and HTML. A caller creates it with the no-argument
 * constructor, sets whichever parts it needs through setters, and hands the whole object on;
 * nothing here checks which combination is filled. Apart from appDTO and additionalText, every
 * field starts as null, so readers must treat unset parts as absent.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.commons.dto.helper.SupplementaryInformationDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PrintPdfDTO implements Serializable {

    /**
     * A fixed value keeps the serialized form stable. Serializing an instance also serializes
     * every non-null DTO, list, map and Date it references, so each of those objects must be
     * serializable as well.
     */
    private static final long serialVersionUID = 531490886927243070L;

    /**
     * The constructor starts this as an empty ApplicationDTO, so getAppDTO returns an object
     * unless setAppDTO(null) has been called.
     */
    private ApplicationDTO appDTO;
    private Integer userId;
    private String language;
    private String username;
    private String userFullname;
    private String userTitle;
 
    /**
     * Three expenditure summaries sit side by side: netrevenue and sumWithoutNetRevenue each hold
     * one summary, while expendituresSumListFlcDTOs holds a list of them. Nothing here ties them
     * together, so the caller that fills them is responsible for keeping them consistent.
     */
    private ExpendituresSumListFlcDTO netrevenue;
    private List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs;
    private ExpendituresSumListFlcDTO sumWithoutNetRevenue;
    private List<BudgetLineDTO> budgetLineDTOList;
    private SupplementaryInformationDTO supplementaryInformation;
    private FlcDTO flcDTO;

    /**
     * A mutable java.util.Date is stored and returned by reference, so changing the object
     * obtained from getDate alters this DTO too.
     */
    private Date date;

    private ProjectDTO project;
    private String propertyString;
    private String additionalText;

    /**
     * A single partnerprogressreport and a map of them under Integer keys can both be set. They
     * are independent fields, and setting one leaves the other untouched.
     */
    private PartnerprogressreportDTO partnerprogressreport;
    private List<ChecklistDTO> checklists;
    /**
     * These totals stay null until set, unlike the amounts in PB_EntryDTO, which start at zero, so
     * arithmetic on them needs a null check first.
     */
    private BigDecimal totalEligibleBudget;
    private BigDecimal totalERDFBudget;

    private FinalreportDTO finalReport;

    private List<CertificateDTO> certificates;
    
    private Map<Integer, PartnerprogressreportDTO> partnerProgressReports;
    
    /**
     * Markup text is held exactly as given; no escaping or validation happens in this class.
     */
    private String html;

    /**
     * A free-form String; this class enforces no fixed set of values.
     */
    private String documentType;
    
    private List<AttachmentDTO> attachments;

    /**
     * Only appDTO and additionalText get values here. Lists, maps, totals and user fields remain
     * null, so a caller must set a list before adding to it.
     */
    public PrintPdfDTO() {
        super();
        this.appDTO = new ApplicationDTO();
        // An empty string rather than null, so the text can be appended or printed without a null
        // check until setAdditionalText(null) is called.
        this.additionalText = "";
    }

    public ApplicationDTO getAppDTO() {
        return appDTO;
    }

    public void setAppDTO(ApplicationDTO appDTO) {
        this.appDTO = appDTO;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ExpendituresSumListFlcDTO getNetrevenue() {
        return netrevenue;
    }

    public void setNetrevenue(ExpendituresSumListFlcDTO netrevenue) {
        this.netrevenue = netrevenue;
    }

    /**
     * Returns the stored list itself, so adding to it changes this DTO. It is null until the
     * setter has been called.
     */
    public List<ExpendituresSumListFlcDTO> getExpendituresSumListFlcDTOs() {
        return expendituresSumListFlcDTOs;
    }

    public void setExpendituresSumListFlcDTOs(List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs) {
        this.expendituresSumListFlcDTOs = expendituresSumListFlcDTOs;
    }

    public ExpendituresSumListFlcDTO getSumWithoutNetRevenue() {
        return sumWithoutNetRevenue;
    }

    public void setSumWithoutNetRevenue(ExpendituresSumListFlcDTO sumWithoutNetRevenue) {
        this.sumWithoutNetRevenue = sumWithoutNetRevenue;
    }

    public List<BudgetLineDTO> getBudgetLineDTOList() {
        return budgetLineDTOList;
    }

    public void setBudgetLineDTOList(List<BudgetLineDTO> budgetLineDTOList) {
        this.budgetLineDTOList = budgetLineDTOList;
    }

    public FlcDTO getFlcDTO() {
        return flcDTO;
    }

    public void setFlcDTO(FlcDTO flcDTO) {
        this.flcDTO = flcDTO;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public String getPropertyString() {
        return propertyString;
    }

    public void setPropertyString(String propertyString) {
        this.propertyString = propertyString;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getUserFullname() {
        return userFullname;
    }

    public void setUserFullname(String userFullname) {
        this.userFullname = userFullname;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public PartnerprogressreportDTO getPartnerprogressreport() {
        return partnerprogressreport;
    }

    public void setPartnerprogressreport(PartnerprogressreportDTO partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    public List<ChecklistDTO> getChecklists() {
        return checklists;
    }

    public void setChecklists(List<ChecklistDTO> checklists) {
        this.checklists = checklists;
    }

    public BigDecimal getTotalEligibleBudget() {
        return totalEligibleBudget;
    }

    public void setTotalEligibleBudget(BigDecimal totalEligibleBudget) {
        this.totalEligibleBudget = totalEligibleBudget;
    }

    public BigDecimal getTotalERDFBudget() {
        return totalERDFBudget;
    }

    public void setTotalERDFBudget(BigDecimal totalERDFBudget) {
        this.totalERDFBudget = totalERDFBudget;
    }

    public FinalreportDTO getFinalReport() {
        return finalReport;
    }

    public void setFinalReport(FinalreportDTO finalReport) {
        this.finalReport = finalReport;
    }

    public List<CertificateDTO> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<CertificateDTO> certificates) {
        this.certificates = certificates;
    }

    /**
     * Returns null until set. The map given to the setter is kept by reference, so later changes
     * made by the caller show here.
     */
    public Map<Integer, PartnerprogressreportDTO> getPartnerProgressReports() {
        return partnerProgressReports;
    }

    public void setPartnerProgressReports(Map<Integer, PartnerprogressreportDTO> partnerProgressReports) {
        this.partnerProgressReports = partnerProgressReports;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public SupplementaryInformationDTO getSupplementaryInformation() {
        return supplementaryInformation;
    }

    public void setSupplementaryInformation(SupplementaryInformationDTO supplementaryInformation) {
        this.supplementaryInformation = supplementaryInformation;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
