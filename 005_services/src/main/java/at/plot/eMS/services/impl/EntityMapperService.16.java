package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AccountCorrectedFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationFundamountDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProcurementMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectSphereDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandMlcDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcIdDTO;
import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.entity.Account;
import at.plot.eMS.db.entity.AccountDraft;
import at.plot.eMS.db.entity.AccountingYear;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.EcDraft;
import at.plot.eMS.db.entity.EcDraftHasCacertificate;
import at.plot.eMS.db.entity.EcDraftHasCacertificateId;
import at.plot.eMS.db.entity.EcPaymentApplication;
import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.db.entity.Procurement;
import at.plot.eMS.db.entity.ProcurementMlc;
import at.plot.eMS.db.entity.ProcurementMlcId;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectSphere;
import at.plot.eMS.db.entity.PurchaseOfLand;
import at.plot.eMS.db.entity.PurchaseOfLandMlc;
import at.plot.eMS.db.entity.PurchaseOfLandMlcId;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.StartupdataMlc;
import at.plot.eMS.db.entity.StartupdataMlcId;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Converts DTOs for decision letters, recommendations, startup data, project spheres,
 * payment claims, procurements, land purchases, EC drafts and payment applications,
 * accounting years, accounts and account drafts into their entity objects.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

    /**
     * Only procurement and purchase-of-land mapping read through these DAOs. Every other mapper
     * builds new objects that hold just ids, and sometimes versions.
     */
    @Autowired
    private IPartnerDAO partnerDAO;

    @Autowired
    private IProjectDAO projectDAO;

    @Override
    public Decisionletters createDecisionLetterEntity(DecisionLetterDTO decisionLetterDTO){
        Decisionletters decisionLetter = new Decisionletters();
        decisionLetter.setId(decisionLetterDTO.getId());
        // Only the id is checked, so the DTO must carry a non-null project object. The project is
        // a new object with just id and version, and its other fields stay unset. Without a
        // project id the letter has no project.
        if(decisionLetterDTO.getProject().getId() != null){
            Project project = new Project();
            project.setId(decisionLetterDTO.getProject().getId());
            project.setVersion(decisionLetterDTO.getProject().getVersion());
            decisionLetter.setProject(project);
        }
        decisionLetter.setStep(decisionLetterDTO.getStep());
        decisionLetter.setHtmlcontent(decisionLetterDTO.getHtmlcontent());
        // A missing sent flag is stored as false. Approved is copied as is, null included.
        if(decisionLetterDTO.getSent() != null){
            decisionLetter.setSent(decisionLetterDTO.getSent());
        }else{
            decisionLetter.setSent(false);
        }
        decisionLetter.setApproved(decisionLetterDTO.getApproved());
        return decisionLetter;
    }

    @Override
    public Recommendation createRecommendationEntity(RecommendationDTO recommendationDTO){
        Recommendation recommendation = new Recommendation();
        recommendation.setId(recommendationDTO.getId());
        // As with decision letters, the DTO's project object must not be null, and only its id and
        // version are carried over.
        if(recommendationDTO.getProject().getId() != null){
            Project project = new Project();
            project.setId(recommendationDTO.getProject().getId());
            project.setVersion(recommendationDTO.getProject().getVersion());
            recommendation.setProject(project);
        }
        recommendation.setCategory(recommendationDTO.getCategory());
        recommendation.setText(recommendationDTO.getText());
        return recommendation;
    }

    @Override
    public StartupdataMlc createStartupdataMlcEntity(StartupdataMlcDTO startupdataMlcDTO){
        StartupdataMlc startupdataMlc = new StartupdataMlc();
        // The composite key is set only when the DTO has one; otherwise the entity keeps its
        // default.
        if(startupdataMlcDTO.getId() != null) {
            startupdataMlc.setId(createStartupdataMlcIdEntity(startupdataMlcDTO.getId()));
        }
        // The start-up data is referenced by id only, without a version.
        if(startupdataMlcDTO.getStartupdata() != null){
            Startupdata startupdata = new Startupdata();
            startupdata.setId(startupdataMlcDTO.getStartupdata().getId());
            startupdataMlc.setStartupdata(startupdata);
        }
        startupdataMlc.setComment(startupdataMlcDTO.getComment());
        startupdataMlc.setAdditionalInformation(startupdataMlcDTO.getAdditionalInformation());
        return startupdataMlc;
    }

    @Override
    public StartupdataMlcId createStartupdataMlcIdEntity(StartupdataMlcIdDTO startupdataMlcIdDTO){
        StartupdataMlcId startupdataMlcId = new StartupdataMlcId();
        startupdataMlcId.setLanguage(startupdataMlcIdDTO.getLanguage());
        startupdataMlcId.setStartupdataId(startupdataMlcIdDTO.getStartupdataId());
        return startupdataMlcId;
    }


    @Override
    public ProjectSphere createProjectSphereEntity(ProjectSphereDTO projectSphereDTO){
        ProjectSphere projectSphere = new ProjectSphere();
        projectSphere.setId(projectSphereDTO.getId());
        projectSphere.setOutside(projectSphereDTO.getOutside());
        projectSphere.setComment(projectSphereDTO.getComment());
        projectSphere.setNutsId(projectSphereDTO.getNutsId());
        // Here the project object itself is checked, not its id. A project with a null id
        // therefore still yields a project whose id is null.
        if(projectSphereDTO.getProject() != null) {
            Project project = new Project();
            project.setId(projectSphereDTO.getProject().getId());
            project.setVersion(projectSphereDTO.getProject().getVersion());
            projectSphere.setProject(project);
        }
        return projectSphere;
    }



    @Override
    public Paymentclaim createPaymentclaimEntity(PaymentclaimDTO paymentclaimDTO) {
        Paymentclaim paymentclaim = new Paymentclaim();
        paymentclaim.setId(paymentclaimDTO.getId());
        paymentclaim.setDate(paymentclaimDTO.getDate());
        paymentclaim.setClosed(paymentclaimDTO.getClosed());
        paymentclaim.setAmount(paymentclaimDTO.getAmount());
        paymentclaim.setComment(paymentclaimDTO.getComment());
        paymentclaim.setPayedInFull(paymentclaimDTO.getPayedInFull());

        // Control, finance report and partner become new objects holding their ids. Only the
        // partner also carries its version.
        if(paymentclaimDTO.getControl() != null) {
            Control control = new Control();
            control.setId(paymentclaimDTO.getControl().getId());
            paymentclaim.setControl(control);
        }
        if(paymentclaimDTO.getFinanceReport() != null) {
            FinanceReport financeReport = new FinanceReport();
            financeReport.setId(paymentclaimDTO.getFinanceReport().getId());
            paymentclaim.setFinanceReport(financeReport);
        }
        if(paymentclaimDTO.getPartner() != null) {
            Partner partner = new Partner();
            partner.setId(paymentclaimDTO.getPartner().getId());
            partner.setVersion(paymentclaimDTO.getPartner().getVersion());
            paymentclaim.setPartner(partner);
        }

        return paymentclaim;
    }

    @Override
    public Procurement createProcurementEntity(ProcurementDTO procurementDTO){
        Procurement procurement = new Procurement();
        procurement.setContractAmount(procurementDTO.getContractAmount());
        procurement.setEligibleExpenditure(procurementDTO.getEligibleExpenditure());
        procurement.setId(procurementDTO.getId());

        // Each language entry gets this procurement as its parent and is appended to the entity's
        // own collection in the map's iteration order. A null map throws NullPointerException.
        for(ProcurementMlcDTO item : procurementDTO.getProcurementMlcs().values()){
            procurement.getProcurementMlcs().add(createProcurementMlcEntity(item,procurement));
        }

        Invoice invoice = null;
        // Both null and 0 mean no invoice, and the invoice is then explicitly set to null. An
        // invoice is referenced by a new object carrying only its id; it is not loaded.
        if(procurementDTO.getInvoiceId() != null && !procurementDTO.getInvoiceId().equals(0)){
            invoice = new Invoice();
            invoice.setId(procurementDTO.getInvoiceId());
        }

        procurement.setInvoice(invoice);

        // Unlike the invoice, the partner is loaded through the DAO, so the procurement holds
        // whatever findByID returns. Both null and 0 clear it.
        if(procurementDTO.getPartnerId() != null && !procurementDTO.getPartnerId().equals(0)){
            procurement.setPartner((Partner) partnerDAO.findByID(Partner.class,procurementDTO.getPartnerId()));
        }else{
            procurement.setPartner(null);
        }

        // Only null clears the project; any other id, 0 included, is passed to the lookup.
        if(procurementDTO.getProjectId() != null){
            procurement.setProject((Project) projectDAO.findByID(Project.class,procurementDTO.getProjectId()));
        }else{
            procurement.setProject(null);
        }

        return procurement;
    }

    @Override
    public ProcurementMlc createProcurementMlcEntity(ProcurementMlcDTO procurementMlcDTO, Procurement procurement){
        ProcurementMlc procurementMlc = new ProcurementMlc();

        // The key takes the procurement id from the DTO, not from the procurement argument. The
        // argument only sets the back-reference.
        ProcurementMlcId procurementMlcId = new ProcurementMlcId(procurementMlcDTO.getLanguage(),
                procurementMlcDTO.getProcurementId());

        procurementMlc.setComment(procurementMlcDTO.getComment());
        procurementMlc.setIdentifierName(procurementMlcDTO.getIdentifierName());
        procurementMlc.setProcedureText(procurementMlcDTO.getProcedure());
        procurementMlc.setId(procurementMlcId);
        procurementMlc.setProcurement(procurement);
        procurementMlc.setContracttype(procurementMlcDTO.getContracttype());

        return procurementMlc;
    }


    @Override
    public PurchaseOfLand createPurchaseOfLandEntity(PurchaseOfLandDTO purchaseOfLandDTO){
        PurchaseOfLand purchaseOfLand = new PurchaseOfLand();
        purchaseOfLand.setAmount(purchaseOfLandDTO.getAmount());
        purchaseOfLand.setId(purchaseOfLandDTO.getId());
        // The project id from the DTO is passed to the lookup as it stands, with no null or 0
        // check.
        purchaseOfLand.setProject((Project) projectDAO.findByID(Project.class,purchaseOfLandDTO.getProjectId()));


        for(PurchaseOfLandMlcDTO item : purchaseOfLandDTO.getPurchaseOfLandMlcs().values()){
            purchaseOfLand.getPurchaseOfLandMlcs().add(createPurchaseOfLandMlcEntity(item,purchaseOfLand));
        }
        return purchaseOfLand;
    }

    @Override
    public PurchaseOfLandMlc createPurchaseOfLandMlcEntity(PurchaseOfLandMlcDTO purchaseOfLandMlcDTO, PurchaseOfLand purchaseOfLand){
        PurchaseOfLandMlc purchaseOfLandMlc = new PurchaseOfLandMlc();
        purchaseOfLandMlc.setComment(purchaseOfLandMlcDTO.getComment());
        // The key takes the purchase-of-land id first and the language second, the reverse of the
        // ProcurementMlcId constructor above. A null purchase-of-land id is stored as 0 in the
        // key.
        purchaseOfLandMlc.setId(new PurchaseOfLandMlcId((purchaseOfLandMlcDTO.getPurchaseOfLandId()!=null? purchaseOfLandMlcDTO.getPurchaseOfLandId().intValue():0), purchaseOfLandMlcDTO.getLanguage()));
        purchaseOfLandMlc.setPurchaseOfLand(purchaseOfLand);
        return purchaseOfLandMlc;
    }

    /**
     * The draft's payment application is added only as an id-only object, so mapping never
     * recurses back into createEcPaymentApplicationEntity. At most one application ends up in the
     * collection.
     */
    @Override
    public EcDraft createEcDraftEntity(EcDraftDTO ecDraftDTO){
        EcDraft ecDraft = new EcDraft();
        ecDraft.setId(ecDraftDTO.getId());
        ecDraft.setSubmitted(ecDraftDTO.getSubmitted());
        ecDraft.setDatGenerated(ecDraftDTO.getDatGenerated());
        for(EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO : ecDraftDTO.getEcDraftHasCacertificates()){
            ecDraft.getEcDraftHasCacertificates().add(createEcDraftHasCacertificateEntity(ecDraftHasCacertificateDTO));
        }

        if(ecDraftDTO.getEcPaymentApplication() != null){
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(ecDraftDTO.getEcPaymentApplication().getId());
            ecDraft.getEcPaymentApplications().add(ecPaymentApplication);
        }

        return ecDraft;
    }

    /**
     * Nested drafts and accounting years are mapped in full, but those mappers add this
     * application back only as a new object holding its id. That ends the recursion after one
     * level. Every collection in the DTO must be non-null; an empty one adds nothing.
     */
    @Override
    public EcPaymentApplication createEcPaymentApplicationEntity(EcPaymentApplicationDTO ecPaymentApplicationDTO){
        EcPaymentApplication ecPaymentApplication =  new EcPaymentApplication();
        ecPaymentApplication.setId((ecPaymentApplicationDTO.getId()));
        ecPaymentApplication.setNotes((ecPaymentApplicationDTO.getNotes()));
        ecPaymentApplication.setNumber((ecPaymentApplicationDTO.getNumber()));
        ecPaymentApplication.setDatSubmitted((ecPaymentApplicationDTO.getDatSubmitted()));
        ecPaymentApplication.setDatGenerated((ecPaymentApplicationDTO.getDatGenerated()));
        ecPaymentApplication.setFullyIncludedInAccounts(ecPaymentApplicationDTO.isFullyIncludedInAccounts());
        for(EcPaymentApplicationHasCacertificateDTO hasCa : ecPaymentApplicationDTO.getEcPaymentApplicationHasCacertificates())
            ecPaymentApplication.getEcPaymentApplicationHasCacertificates().add(createEcPaymentApplicationHasCacertificateEntity(hasCa));
        for(EcPaymentApplicationFundamountDTO ecPaymentApplicationFundamountDTO : ecPaymentApplicationDTO.getEcPaymentApplicationFundamounts())
            ecPaymentApplication.getEcPaymentApplicationFundamounts().add(createEcPaymentApplicationFundamountEntity(ecPaymentApplicationFundamountDTO));


        if (ecPaymentApplicationDTO.getEcDraft() != null) {
            ecPaymentApplication.setEcDraft(createEcDraftEntity(ecPaymentApplicationDTO.getEcDraft()));
        }
        if (ecPaymentApplicationDTO.getAccountingYear() != null) {
            ecPaymentApplication.setAccountingYear(createAccountingYearEntity(ecPaymentApplicationDTO.getAccountingYear()));
        }

        return ecPaymentApplication;
    }

    @Override
    public EcPaymentApplicationFundamount createEcPaymentApplicationFundamountEntity(EcPaymentApplicationFundamountDTO ecPaymentApplicationFundamountDTO){
        EcPaymentApplicationFundamount ecPaymentApplicationFundamount = new EcPaymentApplicationFundamount();
        ecPaymentApplicationFundamount.setId((ecPaymentApplicationFundamountDTO.getId()));
        ecPaymentApplicationFundamount.setFund(ecPaymentApplicationFundamountDTO.getFund());
        ecPaymentApplicationFundamount.setTotalPublic(ecPaymentApplicationFundamountDTO.getTotalPublic());
        ecPaymentApplicationFundamount.setTotalPrivate(ecPaymentApplicationFundamountDTO.getTotalPrivate());
        ecPaymentApplicationFundamount.setTotalEligible(ecPaymentApplicationFundamountDTO.getTotalEligible());
        ecPaymentApplicationFundamount.setPriorityAxisId(ecPaymentApplicationFundamountDTO.getPriorityAxisId());
        ecPaymentApplicationFundamount.setCaCertificateId(ecPaymentApplicationFundamountDTO.getCaCertificateId());

        // The back-reference holds only the application id, so no nested mapping happens here.
        if (ecPaymentApplicationFundamountDTO.getEcPaymentApplication() != null) {
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(ecPaymentApplicationFundamountDTO.getEcPaymentApplication().getId());
            ecPaymentApplicationFundamount.setEcPaymentApplication(ecPaymentApplication);
        }

        return ecPaymentApplicationFundamount;
    }

    @Override
    public EcDraftHasCacertificate createEcDraftHasCacertificateEntity(EcDraftHasCacertificateDTO ecDraftHasCacertificateDTO){
        EcDraftHasCacertificate ecDraftHasCacertificate = new EcDraftHasCacertificate();
        // The composite key is set only when present; otherwise the entity keeps its default.
        if(ecDraftHasCacertificateDTO.getId() != null){
            ecDraftHasCacertificate.setId(createEcDraftHasCacertificateIdEntity(ecDraftHasCacertificateDTO.getId()));
        }
        // The draft and the certificate are each referenced by id only.
        if(ecDraftHasCacertificateDTO.getEcDraft() != null){
            EcDraft ecDraft = new EcDraft();
            ecDraft.setId(ecDraftHasCacertificateDTO.getEcDraft().getId());
            ecDraftHasCacertificate.setEcDraft(ecDraft);
        }


        if(ecDraftHasCacertificateDTO.getCacertificate() != null){
            Cacertificate caCertificate = new Cacertificate();
            caCertificate.setId(ecDraftHasCacertificateDTO.getCacertificate().getId());
            ecDraftHasCacertificate.setCacertificate(caCertificate);
        }


        return ecDraftHasCacertificate;
    }

    /**
     * The composite key is built from fund, draft id and certificate id, copied as they are.
     */
    @Override
    public EcDraftHasCacertificateId createEcDraftHasCacertificateIdEntity(EcDraftHasCacertificateIdDTO ecDraftHasCacertificateIdDTO){
        EcDraftHasCacertificateId ecDraftHasCacertificateId = new EcDraftHasCacertificateId();
        ecDraftHasCacertificateId.setFund(ecDraftHasCacertificateIdDTO.getFund());
        ecDraftHasCacertificateId.setEcDraftId(ecDraftHasCacertificateIdDTO.getEcDraftId());
        ecDraftHasCacertificateId.setCacertificateId(ecDraftHasCacertificateIdDTO.getCacertificateId());
        return ecDraftHasCacertificateId;
    }

    @Override
    public AccountingYear createAccountingYearEntity(AccountingYearDTO accountingYearDTO){
        AccountingYear accountingYear = new AccountingYear();
        accountingYear.setId(accountingYearDTO.getId());
        accountingYear.setFrom(accountingYearDTO.getFrom());
        accountingYear.setTo(accountingYearDTO.getTo());
        // Payment applications are kept as id-only objects. Mapping them through
        // createEcPaymentApplicationEntity would call back into this method, because that method
        // maps its accounting year.
        for(EcPaymentApplicationDTO ecPaymentApplicationDTO : accountingYearDTO.getEcPaymentApplications()){
            EcPaymentApplication ecPaymentApplication = new EcPaymentApplication();
            ecPaymentApplication.setId(ecPaymentApplicationDTO.getId());
            accountingYear.getEcPaymentApplications().add(ecPaymentApplication);
        }
        return accountingYear;
    }

    @Override
    public Account createAccountEntity(AccountDTO accountDTO){
        Account account = new Account();
        account.setId(accountDTO.getId());
        account.setNotes(accountDTO.getNotes());
        account.setDatGenerated(accountDTO.getDatGenerated());
        account.setDatSubmitted(accountDTO.getDatSubmitted());

        // The draft is mapped in full. It adds this account back only as an id-only object, so the
        // mapping does not loop.
        if(accountDTO.getAccountDraft()!= null){
            account.setAccountDraft(createAccountDraftEntity(accountDTO.getAccountDraft()));
        }

        for(AccountFundamountDTO accountFundamountDTO : accountDTO.getAccountFundamounts()){
            account.getAccountFundamounts().add(createAccountFundamountEntity(accountFundamountDTO));
        }

        for(CacertificateHasAccountDTO caCertificateHasAccountDTO : accountDTO.getCacertificateHasAccounts()){
            account.getCacertificateHasAccounts().add(createCacertificateHasAccountEntity(caCertificateHasAccountDTO));
        }

        for(AccountHasControlDTO accountHasControlDTO : accountDTO.getAccountHasControls()){
            account.getAccountHasControls().add(createAccountHasControlEntity(accountHasControlDTO));
        }

        for(AccountCorrectedFundamountDTO fundamount : accountDTO.getAccountCorrectedFundamounts()){
            account.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountEntity(fundamount));
        }

        return account;
    }

    @Override
    public AccountDraft createAccountDraftEntity(AccountDraftDTO accountDraftDTO){
        AccountDraft accountDraft = new AccountDraft();
        accountDraft.setId(accountDraftDTO.getId());
        accountDraft.setSubmitted(accountDraftDTO.getSubmitted());
        accountDraft.setDatGenerated(accountDraftDTO.getDatGenerated());

        // Keeping the account as an id-only object stops createAccountEntity from being called
        // again from here.
        if(accountDraftDTO.getAccount() != null){
            Account account = new Account();
            account.setId(accountDraftDTO.getAccount().getId());
            accountDraft.getAccounts().add(account);
        }

        for(AccountFundamountDTO accountFundamountDTO : accountDraftDTO.getAccountFundamounts()){
            accountDraft.getAccountFundamounts().add(createAccountFundamountEntity(accountFundamountDTO));
        }

        for(CacertificateHasAccountDraftDTO caCertificateHasAccountDraftDTO : accountDraftDTO.getCacertificateHasAccountDrafts()){
            accountDraft.getCacertificateHasAccountDrafts().add(createCacertificateHasAccountDraftEntity(caCertificateHasAccountDraftDTO));
        }

        for(AccountDraftHasControlDTO accountDraftHasControlDTO : accountDraftDTO.getAccountDraftHasControls()){
            accountDraft.getAccountDraftHasControls().add(createAccountDraftHasControlEntity(accountDraftHasControlDTO));
        }
        for(AccountCorrectedFundamountDTO fundamount : accountDraftDTO.getAccountCorrectedFundamounts()){
            accountDraft.getAccountCorrectedFundamounts().add(createAccountCorrectedFundamountEntity(fundamount));
        }

        return accountDraft;
    }

}
