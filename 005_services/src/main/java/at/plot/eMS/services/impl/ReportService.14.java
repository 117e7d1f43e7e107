package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.helper.CaCertificatePerEcPaymentApplication;
import at.plot.eMS.commons.dto.helper.ControlFundamountDTO;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationExpenditures;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationExpendituresPerFund;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationInfo;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationPerFund;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.AccountCorrectedFundamount;
import at.plot.eMS.db.entity.AccountDraft;
import at.plot.eMS.db.entity.AccountDraftHasControl;
import at.plot.eMS.db.entity.AccountDraftHasControlId;
import at.plot.eMS.db.entity.AccountFundamount;
import at.plot.eMS.db.entity.AccountingYear;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.CacertificateHasAccountDraftId;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.EcDraft;
import at.plot.eMS.db.entity.EcPaymentApplication;
import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Installment;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Paymentclaim;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable
{
    @Autowired
    private IProjectService projectService;

    /**
     * Builds per-fund totals of CA-certified invoice amounts, split into real costs, flat rates,
     * lump sums and unit costs, together with their public shares.
     */
    private EcPaymentApplicationExpenditures initEcPaymentApplicationExpenditures(EcPaymentApplication ecPaymentApplication)
    {
        EcPaymentApplicationExpenditures expenditures = new EcPaymentApplicationExpenditures();

        for( EcPaymentApplicationHasCacertificate hasCa : ecPaymentApplication.getEcPaymentApplicationHasCacertificates() )
        {
            String fund = hasCa.getId().getFund();

            Cacertificate caCertificate = hasCa.getCacertificate();

            // One entry per fund. Several CA certificate links with the same fund add into the
            // same entry.
            if( !expenditures.getEntries().containsKey(fund) )
                expenditures.getEntries().put(fund, new EcPaymentApplicationExpendituresPerFund(fund) );

            EcPaymentApplicationExpendituresPerFund perFund = expenditures.getEntries().get(fund);

            for( FinanceReport financeReport: caCertificate.getFinanceReports() )
            {
                for( Certificate certificate: financeReport.getCertificates() )
                {
                    Partner partner = certificate.getPartner();

                    boolean hasStaffFlat = partner.getBudStaffFlat();
                    boolean hasOfficeFlat = partner.getBudOfficeFlat();

                    String certFund = partner.getCofinancingsource().getId();

                    // Only certificates whose partner co-financing source equals this link's fund
                    // add to the fund's entry.
                    if( certFund.equals(fund)   )
                    {
                        BigDecimal total = BigDecimal.ZERO;
                        BigDecimal totalPublicContributions = calculatePublicContributionsForCertificate(certificate);

                        for( Invoice invoice: certificate.getInvoices() )
                        {
                            // Invoices without a cost type count as real costs. The key is written
                            // onto the invoice object itself, not only used here.
                            if( invoice.getCostType() == null ) invoice.setCostType(CostType.REALCOST.getKey());

                            boolean isFlat = false;

                            // An invoice is flat rate only on the staff or office budget line, and
                            // only when its partner has the matching flag. Flat rate takes
                            // precedence over the invoice's cost type.
                            isFlat |= hasStaffFlat && invoice.getBudgetline().getId().equals(BudgetLineTypes.STAFF.getId());
                            isFlat |= hasOfficeFlat && invoice.getBudgetline().getId().equals(BudgetLineTypes.OFFICE.getId());

                            // Net revenue invoices are sorted into the same categories as other
                            // invoices but are subtracted, lowering both the category total and
                            // the certificate total.
                            if( invoice.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId()) )
                            {
                                if( isFlat )
                                    perFund.setTotalFlatRates(perFund.getTotalFlatRates().subtract( invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.REALCOST.getKey()))
                                    perFund.setTotalRealCosts(perFund.getTotalRealCosts().subtract( invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.LUMPSUM.getKey()))
                                    perFund.setTotalLumpSums(perFund.getTotalLumpSums().subtract( invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.UNITCOST.getKey()))
                                    perFund.setTotalUnitCosts(perFund.getTotalUnitCosts().subtract( invoice.getCaCertifiedamount()));

                                total = total.subtract( invoice.getCaCertifiedamount() );
                            }
                            else
                            {
                                // An invoice whose cost type matches none of the keys still adds
                                // to total but to no category, so the category shares can sum to
                                // less than one.
                                if( isFlat )
                                    perFund.setTotalFlatRates(perFund.getTotalFlatRates().add(invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.REALCOST.getKey()))
                                    perFund.setTotalRealCosts(perFund.getTotalRealCosts().add(invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.LUMPSUM.getKey()))
                                    perFund.setTotalLumpSums(perFund.getTotalLumpSums().add(invoice.getCaCertifiedamount()));
                                else
                                if(invoice.getCostType().equals(CostType.UNITCOST.getKey()))
                                    perFund.setTotalUnitCosts(perFund.getTotalUnitCosts().add(invoice.getCaCertifiedamount()));

                                total = total.add( invoice.getCaCertifiedamount() );
                            }
                        }

                        // Each public figure is the fund's running category total divided by this
                        // certificate's total, times this certificate's public contributions. For
                        // example, real costs 600, total 1000 and public contributions 400 give
                        // 240. These values are set again for every matching certificate, so the
                        // last one's result is what remains.
                        perFund.setTotalPublicRealCosts(divide(perFund.getTotalRealCosts(), total).multiply(totalPublicContributions));
                        perFund.setTotalPublicFlatRates( divide(perFund.getTotalFlatRates(), total).multiply(totalPublicContributions));
                        perFund.setTotalPublicUnitCosts( divide(perFund.getTotalUnitCosts(), total).multiply(totalPublicContributions));
                        perFund.setTotalPublicLumpSums( divide(perFund.getTotalLumpSums(), total).multiply(totalPublicContributions));

                    }
                }

            }

        }

        return expenditures;
    }

    @Transactional(readOnly=true)
    @Override
    public List<EcPaymentApplicationInfo> getAllEcPaymentApplicationInfos()
    {
        List<EcPaymentApplicationInfo> infos = new ArrayList<EcPaymentApplicationInfo>();



        for( EcPaymentApplication ecPaymentApplication :
                (List<EcPaymentApplication>) ecPaymentApplicationDAO.getEcPaymentApplications(null) )
        {
            EcPaymentApplicationInfo info = new EcPaymentApplicationInfo();
            info.setEcPaymentApplication(dTOMapperService.createEcPaymentApplicationDTO(ecPaymentApplication));
            // Expenditures are recalculated from the entities on every call.
            info.setExpenditures(initEcPaymentApplicationExpenditures(ecPaymentApplication));

            infos.add(info);

        }

        return infos;
    }


    @Transactional(readOnly = true)
    @Override
    public boolean ecPaymentApplicationIsReferencedInFinding(
            final EcPaymentApplicationDTO ecPaymentApplicationDTO)
            {
        for( EcPaymentApplicationHasCacertificateDTO hasCa : ecPaymentApplicationDTO.getEcPaymentApplicationHasCacertificates() )
        {
            String fund = hasCa.getId().getFund();
            Integer caId = hasCa.getId().getCacertificateId();

            // Stops at the first CA certificate and fund pair that a finding references. An
            // application with no links returns false.
            if( findingDAO.findingReferencesCaCertificate(caId, fund) ) return true;
        }

        return false;
            }


    @Transactional
    @Override
    public void deleteEcPaymentApplication(
            EcPaymentApplicationDTO ecPaymentApplicationDTO, String username, Integer userId)
    {
        EcPaymentApplication ecPaymentApplication = (EcPaymentApplication) ecPaymentApplicationDAO.findByID(EcPaymentApplication.class, ecPaymentApplicationDTO.getId());

        // Both checks run before any row is changed. Either one stops the deletion with an
        // exception.
        if( ecPaymentApplicationIsReferencedInFinding(ecPaymentApplicationDTO) )
            throw new RuntimeException("This ec payment application cannot be deleted, it is reference by a finding");

        if( ecPaymentApplicationIsIncludedInAccount(ecPaymentApplication.getId()) )
            throw new RuntimeException("This ec payment application cannot be deleted, it is included in accountDraft or account");

        // The linked EC draft is kept but reset to not submitted.
        EcDraft ecDraft = ecPaymentApplication.getEcDraft();
        ecDraft.setSubmitted(false);
        ecDraftDAO.save(ecDraft);

        // Fund amounts and CA certificate links are deleted before the application row they belong
        // to.
        for( EcPaymentApplicationFundamount fundamount:  ecPaymentApplication.getEcPaymentApplicationFundamounts() )
            ecPaymentApplicationFundamountDAO.delete(fundamount);

        for( EcPaymentApplicationHasCacertificate hasCa:  ecPaymentApplication.getEcPaymentApplicationHasCacertificates() )
            ecPaymentApplicationHasCacertificateDAO.delete(hasCa);

        ecPaymentApplicationDAO.delete(ecPaymentApplication);

        // The id still comes from the in-memory entity after its row was deleted.
        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "EcApplication: REMOVE",new StringBuilder().append("ECAPPLICATION ").append(ecPaymentApplication.getId()).toString());

    }


    @Transactional(readOnly=true)
    @Override
    public List<AccountingYearDTO> getAllAccountingYears()
    {
        List<AccountingYearDTO> accountingYearDTOs = new ArrayList<AccountingYearDTO>();

        for(AccountingYear accountingYear : (List<AccountingYear>) accountingYearDAO.getAll())
        {
            accountingYearDTOs.add((AccountingYearDTO) dTOMapperService.createAccountingYearDTO(accountingYear));
        }

        return accountingYearDTOs;
    }

    /**
     * Sums what has been paid on the given claims.
     */
    private BigDecimal sumOfPaymentClaims( List<Paymentclaim> paymentClaims )
    {
        BigDecimal sum  = BigDecimal.ZERO;

        for( Paymentclaim paymentClaim: paymentClaims )
        {
            // A claim paid in full counts its whole amount. Otherwise only its installments are
            // summed, and a claim with no installments adds zero.
            if( paymentClaim.getPayedInFull() ) sum = sum.add(paymentClaim.getAmount());
            else
            {
                for( Installment installment: paymentClaim.getInstallments())
                    sum = sum.add(installment.getAmount());
            }

        }
        return sum;
    }

    /**
     * Checks that the selection for a draft account covers one fund and one accounting year, with
     * at least one CA certificate included.
     */
    @Override
    public boolean validInputForAccountDraftGeneration(
            List<EcPaymentApplicationPerFund> perFund,
            List<ControlDTO> controls ) {


        Set<String> distinctFunds = new HashSet<String>();
        Set<Integer> distinctAccountingYears = new HashSet<Integer>();

        boolean caCertIncluded = false;

        for (EcPaymentApplicationPerFund ecPerFund : perFund) {

            distinctFunds.add(ecPerFund.getFundId());

            for (CaCertificatePerEcPaymentApplication caPerApp : ecPerFund.getCaCertificatesMap().values() ) {

                if (caPerApp.isIncluded()) {
                    caCertIncluded = true;
                    distinctAccountingYears.add(ecPerFund.getEcPaymentApplication().getAccountingYear().getId());
                }

            }

        }

        // Input is valid only when at least one CA certificate is included and there is at most
        // one fund. The fund check counts every entry, even ones with nothing included. The year
        // check counts only included entries. An empty list is invalid. Controls are not checked.
        if( !caCertIncluded || distinctFunds.size() > 1 || distinctAccountingYears.size() > 1 ) return false;

        return true;
    }

    @Transactional
    @Override
    public Integer generateAccountForTheAccountingPeriodDraft(
            List<EcPaymentApplicationPerFund> perFund,
            List<ControlDTO> controls, String username, Integer userId) {

        // Validation runs before anything is saved, so invalid input leaves no draft behind.
        if( !validInputForAccountDraftGeneration(perFund, controls))
            throw new RuntimeException("Invalid input for draft account generation");

        AccountDraft accountDraft = new AccountDraft();
        accountDraft.setSubmitted(false);
        accountDraft.setDatGenerated(Utils.getNow());
        // The draft is saved first so its id is available for the link rows built below.
        accountDraftDAO.save(accountDraft);

        String forFund = null;
        Integer forAccountingYear = null;

        for (EcPaymentApplicationPerFund ecPaymentApplicationPerFund : perFund)
        {
            String fundId =ecPaymentApplicationPerFund.getFundId();

            for (CaCertificatePerEcPaymentApplication caCertPerEcPaymentApp : ecPaymentApplicationPerFund
                    .getCaCertificatesMap().values())
            {
                if (caCertPerEcPaymentApp.isIncluded())
                {
                    CacertificateDTO caCertificate = caCertPerEcPaymentApp.getCaCertificate();
                    EcPaymentApplicationDTO ecPaymentApplication = ecPaymentApplicationPerFund
                            .getEcPaymentApplication();

                    List<EcPaymentApplicationFundamount> ecFundamounts = ecPaymentApplicationFundamountDAO
                            .findAllWith(ecPaymentApplication.getId(), fundId, null, caCertificate.getId());

                    for (EcPaymentApplicationFundamount fundamount : ecFundamounts )
                    {
                        String fund = fundamount.getFund();
                        Integer paxisId = fundamount.getPriorityAxisId();
                        Integer caCertId = fundamount.getCaCertificateId();

                        // The Article 132 paid total combines finance report and control payment
                        // claims for the same fund, CA certificate and priority axis.
                        BigDecimal totalPaidArticle132 = BigDecimal.ZERO;

                        List<Paymentclaim> paymentclaims = paymentclaimDAO.getFinanceReportPaymentClaimsForAccountDraft(fund, caCertId,
                                paxisId);

                        totalPaidArticle132 = totalPaidArticle132.add( sumOfPaymentClaims(paymentclaims) );

                        paymentclaims = paymentclaimDAO.getControlPaymentClaimsForAccountDraft(fund, caCertId,
                                paxisId);

                        totalPaidArticle132 = totalPaidArticle132.add( sumOfPaymentClaims(paymentclaims) );

                        AccountFundamount accountFundamount = new AccountFundamount();
                        accountFundamount.setAccountDraft(accountDraft);

                        accountFundamount.setFund(fundamount.getFund());
                        accountFundamount.setTotalPaidArticle132(totalPaidArticle132);
                        accountFundamount.setTotalPublic( fundamount.getTotalPublic() );
                        accountFundamount.setTotalPrivate(fundamount.getTotalPrivate() );
                        accountFundamount.setTotalEligible(fundamount.getTotalEligible());
                        accountFundamount.setPriorityAxisId(fundamount.getPriorityAxisId());
                        accountFundamount.setCaCertificateId(fundamount.getCaCertificateId());
                        // The accounting year comes from the EC payment application, not from the
                        // fund amount.
                        accountFundamount.setAccountingYearId(ecPaymentApplicationPerFund.getEcPaymentApplication().getAccountingYear().getId());

                        accountFundamountDAO.save(accountFundamount);

                        // Validation allows only one fund and one accounting year, so the last
                        // values seen stand for all of them. If no fund amounts were found, both
                        // stay null and no control below matches.
                        forFund = fund;
                        forAccountingYear = ecPaymentApplicationPerFund.getEcPaymentApplication().getAccountingYear().getId();


                    }

                    // Links the included CA certificate to the draft under the fund of its entry.
                    // The link is saved even when no fund amounts were found.
                    CacertificateHasAccountDraftId caCertificateHasAccountDraftId = new CacertificateHasAccountDraftId();
                    caCertificateHasAccountDraftId.setFund(fundId);
                    caCertificateHasAccountDraftId.setCacertificateId(caCertificate.getId());
                    caCertificateHasAccountDraftId.setAccountDraftId(accountDraft.getId());
                    CacertificateHasAccountDraft caCertificateHasAccountDraft = new CacertificateHasAccountDraft();
                    caCertificateHasAccountDraft.setId(caCertificateHasAccountDraftId);
                    cacertificateHasAccountDraftDAO.save(caCertificateHasAccountDraft);

                }
            }

        }

        for (ControlDTO control : controls )
        {
            Integer controlId = control.getId();
            Integer priorityAxisId = control.getProject().getPriorityAxisId();

            Map<String, ControlFundamountDTO> controlFundamounts = calculateFundamountsForControl(control);

            for (Map.Entry<String, ControlFundamountDTO> entry : controlFundamounts.entrySet() )
            {
                String fund = entry.getKey();
                ControlFundamountDTO controlFundamount = entry.getValue();

                // Only control amounts for the draft's fund are recorded. Each one is stored with
                // the draft's accounting year and the priority axis of the control's project.
                if( fund.equals(forFund ) )
                {
                    AccountCorrectedFundamount fundamount = new AccountCorrectedFundamount();

                    fundamount.setAccountDraft(accountDraft);
                    fundamount.setFund(fund);
                    fundamount.setControlId(controlId);
                    fundamount.setPriorityAxisId(priorityAxisId);
                    fundamount.setAccountingYearId(forAccountingYear);
                    fundamount.setTotalCorrected(controlFundamount.getTotal());
                    fundamount.setTotalPublicCorrected(controlFundamount.getTotalPublic());
                    fundamount.setTotalPrivateCorrected(controlFundamount.getTotalPrivate());
                    accountCorrectedFundamountDAO.save(fundamount);

                    // A control is linked to the draft only for the fund that matched.
                    AccountDraftHasControlId accountDraftHasControlId = new AccountDraftHasControlId();
                    accountDraftHasControlId.setFund(fund);
                    accountDraftHasControlId.setControlId(controlId);
                    accountDraftHasControlId.setAccountDraftId(accountDraft.getId());
                    AccountDraftHasControl accountDraftHasControl = new AccountDraftHasControl();
                    accountDraftHasControl.setId(accountDraftHasControlId);
                    accountDraftHasControlDAO.save(accountDraftHasControl);

                }


            }

        }


        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "AccountDraft: CREATE",new StringBuilder().append("Account Draft ").append(accountDraft.getId()).toString());

        return accountDraft.getId();
    }

    @Transactional
    @Override
    public List<AccountDraftDTO> getAccountDrafts(Boolean submitted)
    {
        List<AccountDraftDTO> acountDraftDTOs = new ArrayList<AccountDraftDTO>();

        for( AccountDraft accountDraft :  (List<AccountDraft>) accountDraftDAO.getAccountDrafts(submitted ) )
        {
            acountDraftDTOs.add(dTOMapperService.createAccountDraftDTO(accountDraft));
        }

        return acountDraftDTOs;
    }

    @Transactional
    @Override
    public void deleteAccountDraft(AccountDraftDTO accountDraftDTO, String username, Integer userId)
    {
        AccountDraft accountDraft = (AccountDraft) accountDraftDAO.findByID(AccountDraft.class, accountDraftDTO.getId());

        // All four kinds of dependent rows are deleted before the draft itself.
        for( AccountFundamount fundamount: accountDraft.getAccountFundamounts() )
            accountFundamountDAO.delete(fundamount);

        for( CacertificateHasAccountDraft caHas:  accountDraft.getCacertificateHasAccountDrafts() )
            cacertificateHasAccountDraftDAO.delete(caHas);

        for( AccountDraftHasControl acHas : accountDraft.getAccountDraftHasControls() )
            accountDraftHasControlDAO.delete(acHas);

        for( AccountCorrectedFundamount fundamount : accountDraft.getAccountCorrectedFundamounts() )
            accountCorrectedFundamountDAO.delete(fundamount);

        accountDraftDAO.delete(accountDraft);

        // The id still comes from the in-memory draft after its row was deleted.
        projectService.logAuditWithTransaction(username, userId, null, null, null, null, "AccountDraft: REMOVE",new StringBuilder().append("Accounting Period Draft ").append(accountDraft.getId()).toString());

    }

}
