package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AccountCorrectedFundamountDTO;
import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftHasControlIdDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlDTO;
import at.plot.eMS.commons.dto.basic.AccountHasControlIdDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewIdDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountDraftIdDTO;
import at.plot.eMS.commons.dto.basic.CacertificateHasAccountIdDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateIdDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;
import at.plot.eMS.commons.dto.basic.PcStatusDTO;
import at.plot.eMS.commons.dto.basic.PcStatusMlcDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingMlcDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.db.entity.AccountCorrectedFundamount;
import at.plot.eMS.db.entity.AccountDraftHasControl;
import at.plot.eMS.db.entity.AccountDraftHasControlId;
import at.plot.eMS.db.entity.AccountHasControl;
import at.plot.eMS.db.entity.AccountHasControlId;
import at.plot.eMS.db.entity.AccountingYearOverview;
import at.plot.eMS.db.entity.AccountingYearOverviewId;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.CacertificateHasAccountDraftId;
import at.plot.eMS.db.entity.CacertificateHasAccountId;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificateId;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PaymentFromEc;
import at.plot.eMS.db.entity.PcStatus;
import at.plot.eMS.db.entity.PcStatusMlc;
import at.plot.eMS.db.entity.TypeOfFinancing;
import at.plot.eMS.db.entity.TypeOfFinancingMlc;
import at.plot.eMS.db.entity.TypeOfPayment;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean named "dTOMapperService" that builds DTOs from entities. Related entities are either
 * mapped in full by another create method or reduced to a new DTO holding only their id. A stub
 * DTO leaves every field except the id unset, so it must not be read as a full copy.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

    /**
     * Only used to supply the comparator for the language-keyed maps in TypeOfFinancingDTO and
     * PcStatusDTO.
     */
    @Autowired
    private IDataCache dataCache;

    @Override
    public CacertificateHasAccountDraftDTO createCacertificateHasAccountDraftDTO(CacertificateHasAccountDraft cacertificateHasAccountDraft) {
        CacertificateHasAccountDraftDTO cacertificateHasAccountDraftDTO = new CacertificateHasAccountDraftDTO();
        cacertificateHasAccountDraftDTO.setId(createCacertificateHasAccountDraftIdDTO(cacertificateHasAccountDraft.getId()));
        if(cacertificateHasAccountDraft.getCacertificate() != null){
            CacertificateDTO caCertificateDTO = new CacertificateDTO();
            caCertificateDTO.setId(cacertificateHasAccountDraft.getCacertificate().getId());
            cacertificateHasAccountDraftDTO.setCacertificate(caCertificateDTO);
        }
        if(cacertificateHasAccountDraft.getAccountDraft() != null){
            AccountDraftDTO accountDraftDTO = new AccountDraftDTO();
            accountDraftDTO.setId(cacertificateHasAccountDraft.getAccountDraft().getId());
            cacertificateHasAccountDraftDTO.setAccountDraft(accountDraftDTO);
        }
        return cacertificateHasAccountDraftDTO;
    }

    @Override
    public CacertificateHasAccountIdDTO createCacertificateHasAccountIdDTO(CacertificateHasAccountId cacertificateHasAccountId) {
        CacertificateHasAccountIdDTO cacertificateHasAccountIdDTO = new CacertificateHasAccountIdDTO();
        cacertificateHasAccountIdDTO.setFund(cacertificateHasAccountId.getFund());
        cacertificateHasAccountIdDTO.setAccountId(cacertificateHasAccountId.getAccountId());
        cacertificateHasAccountIdDTO.setCacertificateId(cacertificateHasAccountId.getCacertificateId());
        return cacertificateHasAccountIdDTO;
    }

    @Override
    public CacertificateHasAccountDraftIdDTO createCacertificateHasAccountDraftIdDTO(CacertificateHasAccountDraftId cacertificateHasAccountDraftId) {
        CacertificateHasAccountDraftIdDTO cacertificateHasAccountDraftIdDTO = new CacertificateHasAccountDraftIdDTO();
        cacertificateHasAccountDraftIdDTO.setFund(cacertificateHasAccountDraftId.getFund());
        cacertificateHasAccountDraftIdDTO.setAccountDraftId(cacertificateHasAccountDraftId.getAccountDraftId());
        cacertificateHasAccountDraftIdDTO.setCacertificateId(cacertificateHasAccountDraftId.getCacertificateId());
        return cacertificateHasAccountDraftIdDTO;
    }

    @Override
    public EcPaymentApplicationHasCacertificateDTO createEcPaymentApplicationHasCacertificateDTO(EcPaymentApplicationHasCacertificate ecPaymentApplicationHasCacertificate) {
        EcPaymentApplicationHasCacertificateDTO ecPaymentApplicationHasCacertificateDTO = new EcPaymentApplicationHasCacertificateDTO();
        ecPaymentApplicationHasCacertificateDTO.setId(createEcPaymentApplicationHasCacertificateIdDTO(ecPaymentApplicationHasCacertificate.getId()));
        ecPaymentApplicationHasCacertificateDTO.setCacertificate(createCacertificateDTO(ecPaymentApplicationHasCacertificate.getCacertificate()));
        if(ecPaymentApplicationHasCacertificate.getEcPaymentApplication() != null){
            EcPaymentApplicationDTO ecPaymentApplicationDTO = new EcPaymentApplicationDTO();
            ecPaymentApplicationDTO.setId(ecPaymentApplicationHasCacertificate.getEcPaymentApplication().getId());
            ecPaymentApplicationHasCacertificateDTO.setEcPaymentApplication(ecPaymentApplicationDTO);
        }
        return ecPaymentApplicationHasCacertificateDTO;
    }

    @Override
    public EcPaymentApplicationHasCacertificateIdDTO createEcPaymentApplicationHasCacertificateIdDTO(EcPaymentApplicationHasCacertificateId ecPaymentApplicationHasCacertificateId) {
        EcPaymentApplicationHasCacertificateIdDTO ecPaymentApplicationHasCacertificateIdDTO = new EcPaymentApplicationHasCacertificateIdDTO();
        ecPaymentApplicationHasCacertificateIdDTO.setFund(ecPaymentApplicationHasCacertificateId.getFund());
        ecPaymentApplicationHasCacertificateIdDTO.setCacertificateId(ecPaymentApplicationHasCacertificateId.getCacertificateId());
        ecPaymentApplicationHasCacertificateIdDTO.setEcPaymentApplicationId(ecPaymentApplicationHasCacertificateId.getEcPaymentApplicationId());
        return ecPaymentApplicationHasCacertificateIdDTO;
    }

    @Override
    public AccountingYearOverviewDTO createAccountingYearOverviewDTO(AccountingYearOverview accountingYearOverview) {
        AccountingYearOverviewDTO accountingYearOverviewDTO = new AccountingYearOverviewDTO();
        accountingYearOverviewDTO.setId(createAccountingYearOverviewIdDTO(accountingYearOverview.getId()));
        accountingYearOverviewDTO.setManuallyCorrectedAmountToBeRecovered(accountingYearOverview.getManuallyCorrectedAmountToBeRecovered());
        accountingYearOverviewDTO.setManuallyCorrectedIrrecoverableAmounts(accountingYearOverview.getManuallyCorrectedIrrecoverableAmounts());
        accountingYearOverviewDTO.setManuallyCorrectedRecoveriesArticle71(accountingYearOverview.getManuallyCorrectedRecoveriesArticle71());
        accountingYearOverviewDTO.setManuallyCorrectedWithdrawals(accountingYearOverview.getManuallyCorrectedWithdrawals());
        accountingYearOverviewDTO.setManuallyCorrectedRecoveries(accountingYearOverview.getManuallyCorrectedRecoveries());
        accountingYearOverviewDTO.setManuallyCorrectedPublicAmountToBeRecovered(accountingYearOverview.getManuallyCorrectedPublicAmountToBeRecovered());
        accountingYearOverviewDTO.setManuallyCorrectedPublicIrrecoverableAmounts(accountingYearOverview.getManuallyCorrectedPublicIrrecoverableAmounts());
        accountingYearOverviewDTO.setManuallyCorrectedPublicRecoveries(accountingYearOverview.getManuallyCorrectedPublicRecoveries());
        accountingYearOverviewDTO.setManuallyCorrectedPublicRecoveriesArticle71(accountingYearOverview.getManuallyCorrectedPublicRecoveriesArticle71());
        accountingYearOverviewDTO.setManuallyCorrectedPublicWithdrawals(accountingYearOverview.getManuallyCorrectedPublicWithdrawals());
        accountingYearOverviewDTO.setIrrecoverableAmountsComment(accountingYearOverview.getIrrecoverableAmountsComment());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateAmountToBeRecovered(accountingYearOverview.getManuallyCorrectedPrivateAmountToBeRecovered());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateIrrecoverableAmounts(accountingYearOverview.getManuallyCorrectedPrivateIrrecoverableAmounts());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateRecoveries(accountingYearOverview.getManuallyCorrectedPrivateRecoveries());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateRecoveriesArticle71(accountingYearOverview.getManuallyCorrectedPrivateRecoveriesArticle71());
        accountingYearOverviewDTO.setManuallyCorrectedPrivateWithdrawals(accountingYearOverview.getManuallyCorrectedPrivateWithdrawals());
        return accountingYearOverviewDTO;
    }

    @Override
    public AccountingYearOverviewIdDTO createAccountingYearOverviewIdDTO(AccountingYearOverviewId accountingYearOverviewId) {
        AccountingYearOverviewIdDTO accountingYearOverviewIdDTO = new AccountingYearOverviewIdDTO();
        accountingYearOverviewIdDTO.setFund(accountingYearOverviewId.getFund());
        accountingYearOverviewIdDTO.setAccountingYearId(accountingYearOverviewId.getAccountingYearId());
        accountingYearOverviewIdDTO.setConcerningAccountingYearId(accountingYearOverviewId.getConcerningAccountingYearId());
        return accountingYearOverviewIdDTO;
    }

    @Override
    public TypeOfPaymentDTO createTypeOfPaymentDTO(TypeOfPayment typeOfPayment) {
        TypeOfPaymentDTO typeOfPaymentDTO = new TypeOfPaymentDTO();
        typeOfPaymentDTO.setId(typeOfPayment.getId());
        typeOfPaymentDTO.setLabel(typeOfPayment.getLabel());
        // A null interim flag becomes false, so the DTO never carries null here.
        typeOfPaymentDTO.setInterimPayment(typeOfPayment.getInterimPayment() != null?typeOfPayment.getInterimPayment():false);
        return typeOfPaymentDTO;
    }

    @Override
    public PartnerprogressreportHasPrivatecontributionDTO createPartnerprogressreportHasPrivatecontributionDTO(PartnerprogressreportHasPrivatecontribution entity) {
        PartnerprogressreportHasPrivatecontributionDTO dto = new PartnerprogressreportHasPrivatecontributionDTO();
        dto.setId(entity.getId());
        dto.setAmount(entity.getAmount());
        dto.setPartnerprogressreportId(entity.getPartnerprogressreport().getId());
        dto.setPrivatecontributionId(entity.getPrivatecontribution().getPrivatecontributionId());
        // The partner passed on is a new DTO that carries only the report partner's id.
        PartnerDTO partner = new PartnerDTO();
        partner.setId(entity.getPartnerprogressreport().getPartner().getId());
        dto.setPrivateContribution(createPrivatecontributionDTO(entity.getPrivatecontribution(), partner));
        return dto;
    }

    @Override
    public PaymentFromEcDTO createPaymentFromEcDTO(PaymentFromEc paymentFromEc) {
        PaymentFromEcDTO paymentFromEcDTO = new PaymentFromEcDTO();
        paymentFromEcDTO.setId(paymentFromEc.getId());
        paymentFromEcDTO.setFund(paymentFromEc.getFund());
        paymentFromEcDTO.setComment(paymentFromEc.getComment());
        paymentFromEcDTO.setDatPayment(paymentFromEc.getDatPayment());
        paymentFromEcDTO.setPaidAmount(paymentFromEc.getPaidAmount());
        if(paymentFromEc.getTypeOfPayment() != null){
            paymentFromEcDTO.setTypeOfPayment(createTypeOfPaymentDTO(paymentFromEc.getTypeOfPayment()));
        }
        if(paymentFromEc.getEcPaymentApplication() != null){
            paymentFromEcDTO.setEcPaymentApplication(createEcPaymentApplicationDTO(paymentFromEc.getEcPaymentApplication()));
        }
        return paymentFromEcDTO;
    }

    @Override
    public TypeOfFinancingDTO createTypeOfFinancingDTO(TypeOfFinancing typeOfFinancing) {
        // The DTO is built with the comparator from the shared data cache. Every
        // TypeOfFinancingDTO made here therefore uses the same one.
        TypeOfFinancingDTO typeOfFinancingDTO = new TypeOfFinancingDTO(dataCache.getTreemapcomparator());
        typeOfFinancingDTO.setId(typeOfFinancing.getId());
        typeOfFinancingDTO.setLabel(typeOfFinancing.getLabel());
        // A null private flag is stored as false rather than null.
        if (typeOfFinancing.getPrivate_() != null) {
            typeOfFinancingDTO.setPrivateFlag(typeOfFinancing.getPrivate_());
        } else {
            typeOfFinancingDTO.setPrivateFlag(false);
        }
        // Labels are keyed by language. If two rows share a language, or their languages compare
        // as equal, put keeps only the last one.
        for(TypeOfFinancingMlc typeOfFinancingMlc:typeOfFinancing.getTypeOfFinancingMlcs()){
            TypeOfFinancingMlcDTO typeOfFinancingMlcDTO = createTypeOfFinancingMlcDTO(typeOfFinancingMlc);
            typeOfFinancingDTO.getTypeOfFinancingMlcs().put(typeOfFinancingMlcDTO.getLanguage(), typeOfFinancingMlcDTO);
        }
        return typeOfFinancingDTO;
    }

    @Override
    public TypeOfFinancingMlcDTO createTypeOfFinancingMlcDTO(TypeOfFinancingMlc typeOfFinancingMlc) {
        TypeOfFinancingMlcDTO typeOfFinancingMlcDTO = new TypeOfFinancingMlcDTO();
        typeOfFinancingMlcDTO.setLabel(typeOfFinancingMlc.getLabel());
        typeOfFinancingMlcDTO.setLanguage(typeOfFinancingMlc.getId().getLanguage());
        typeOfFinancingMlcDTO.setTypeOfFinancingId(typeOfFinancingMlc.getId().getTypeOfFinancingId());
        return typeOfFinancingMlcDTO;
    }

    @Override
    public PcStatusDTO createPcStatusDTO(PcStatus pcStatus) {
        PcStatusDTO pcStatusDTO = new PcStatusDTO(dataCache.getTreemapcomparator());
        pcStatusDTO.setId(pcStatus.getId());
        pcStatusDTO.setLabel(pcStatus.getLabel());
        // Keyed by language. A later row with the same language replaces the earlier one.
        for(PcStatusMlc pcStatusMlc:pcStatus.getPcStatusMlcs()){
            PcStatusMlcDTO pcStatusMlcDTO = createPcStatusMlcDTO(pcStatusMlc);
            pcStatusDTO.getPcStatusMlcs().put(pcStatusMlcDTO.getLanguage(), pcStatusMlcDTO);
        }
        return pcStatusDTO;
    }

    @Override
    public PcStatusMlcDTO createPcStatusMlcDTO(PcStatusMlc pcStatusMlc) {
        PcStatusMlcDTO pcStatusMlcDTO = new PcStatusMlcDTO();
        pcStatusMlcDTO.setLabel(pcStatusMlc.getLabel());
        pcStatusMlcDTO.setLanguage(pcStatusMlc.getId().getLanguage());
        pcStatusMlcDTO.setPcStatusId(pcStatusMlc.getId().getPcStatusId());
        return pcStatusMlcDTO;
    }

    @Override
    public AccountHasControlDTO createAccountHasControlDTO(AccountHasControl accountHasControl) {
        AccountHasControlDTO accountHasControlDTO = new AccountHasControlDTO();
        if(accountHasControl.getId() != null){
            accountHasControlDTO.setId(createAccountHasControlIdDTO(accountHasControl.getId()));
        }
        if(accountHasControl.getControl() != null){
            // The control is mapped in full by createControlDTO, while the account is reduced to
            // an id-only stub.
            accountHasControlDTO.setControl(createControlDTO(accountHasControl.getControl()));
        }
        if(accountHasControl.getAccount() != null){
            AccountDTO account = new AccountDTO();
            account.setId(accountHasControl.getAccount().getId());
            accountHasControlDTO.setAccount(account);
        }
        return accountHasControlDTO;
    }

    @Override
    public AccountHasControlIdDTO createAccountHasControlIdDTO(AccountHasControlId accountHasControlId) {
        AccountHasControlIdDTO accountHasControlIdDTO = new AccountHasControlIdDTO();
        accountHasControlIdDTO.setFund(accountHasControlId.getFund());
        accountHasControlIdDTO.setControlId(accountHasControlId.getControlId());
        accountHasControlIdDTO.setAccountId(accountHasControlId.getAccountId());
        return accountHasControlIdDTO;
    }

    @Override
    public AccountDraftHasControlDTO createAccountDraftHasControlDTO(AccountDraftHasControl accountDraftHasControl) {
        AccountDraftHasControlDTO accountDraftHasControlDTO = new AccountDraftHasControlDTO();
        if(accountDraftHasControl.getId() != null){
            accountDraftHasControlDTO.setId(createAccountDraftHasControlIdDTO(accountDraftHasControl.getId()));
        }
        if(accountDraftHasControl.getControl() != null){
            accountDraftHasControlDTO.setControl(createControlDTO(accountDraftHasControl.getControl()));
        }
        if(accountDraftHasControl.getAccountDraft() != null){
            AccountDraftDTO accountDraft = new AccountDraftDTO();
            accountDraft.setId(accountDraftHasControl.getAccountDraft().getId());
            accountDraftHasControlDTO.setAccountDraft(accountDraft);
        }
        return accountDraftHasControlDTO;
    }

    @Override
    public AccountDraftHasControlIdDTO createAccountDraftHasControlIdDTO(AccountDraftHasControlId accountDraftHasControlId) {
        AccountDraftHasControlIdDTO accountDraftHasControlIdDTO = new AccountDraftHasControlIdDTO();
        accountDraftHasControlIdDTO.setFund(accountDraftHasControlId.getFund());
        accountDraftHasControlIdDTO.setControlId(accountDraftHasControlId.getControlId());
        accountDraftHasControlIdDTO.setAccountDraftId(accountDraftHasControlId.getAccountDraftId());
        return accountDraftHasControlIdDTO;
    }

    @Override
    public AccountCorrectedFundamountDTO createAccountCorrectedFundamountDTO(AccountCorrectedFundamount accountCorrectedFundamount) {
        AccountCorrectedFundamountDTO accountCorrectedFundamountDTO = new AccountCorrectedFundamountDTO();
        accountCorrectedFundamountDTO.setId(accountCorrectedFundamount.getId());
        accountCorrectedFundamountDTO.setFund(accountCorrectedFundamount.getFund());
        accountCorrectedFundamountDTO.setControlId(accountCorrectedFundamount.getControlId());
        accountCorrectedFundamountDTO.setPriorityAxisId(accountCorrectedFundamount.getPriorityAxisId());
        accountCorrectedFundamountDTO.setAccountingYearId(accountCorrectedFundamount.getAccountingYearId());
        accountCorrectedFundamountDTO.setTotalCorrected(accountCorrectedFundamount.getTotalCorrected());
        accountCorrectedFundamountDTO.setTotalPublicCorrected(accountCorrectedFundamount.getTotalPublicCorrected());
        accountCorrectedFundamountDTO.setTotalPrivateCorrected(accountCorrectedFundamount.getTotalPrivateCorrected());
        if(accountCorrectedFundamount.getAccount() != null){
            AccountDTO account = new AccountDTO();
            account.setId(accountCorrectedFundamount.getAccount().getId());
            accountCorrectedFundamountDTO.setAccount(account);
        }
        if(accountCorrectedFundamount.getAccountDraft() != null){
            AccountDraftDTO accountDraft = new AccountDraftDTO();
            accountDraft.setId(accountCorrectedFundamount.getAccountDraft().getId());
            accountCorrectedFundamountDTO.setAccountDraft(accountDraft);
        }
        return accountCorrectedFundamountDTO;
    }

}
