package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewDTO;
import at.plot.eMS.commons.dto.basic.AccountingYearOverviewIdDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewInfo;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewPerFund;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewPerPriorityAxis;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Account;
import at.plot.eMS.db.entity.AccountCorrectedFundamount;
import at.plot.eMS.db.entity.AccountDraft;
import at.plot.eMS.db.entity.AccountDraftHasControl;
import at.plot.eMS.db.entity.AccountFundamount;
import at.plot.eMS.db.entity.AccountHasControl;
import at.plot.eMS.db.entity.AccountHasControlId;
import at.plot.eMS.db.entity.AccountingYear;
import at.plot.eMS.db.entity.AccountingYearOverview;
import at.plot.eMS.db.entity.Cacertificate;
import at.plot.eMS.db.entity.CacertificateHasAccount;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;
import at.plot.eMS.db.entity.CacertificateHasAccountId;
import at.plot.eMS.db.entity.Control;
import at.plot.eMS.db.entity.EcPaymentApplication;
import at.plot.eMS.db.entity.EcPaymentApplicationHasCacertificate;
import at.plot.eMS.db.entity.Finding;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service that generates accounts from drafts, deletes them again, and builds the accounting year
 * overview from reported findings.
 */
@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

   @Autowired
   protected IEntityMapperService entityMapperService;

   @Autowired
   private IProjectService projectService;

   /**
    * Turns a draft into a stored account by copying its fund amounts, certificate links, corrected
    * amounts and control links. It then flags EC payment applications whose certificates are now
    * all in accounts. Returns the new account id.
    */
   @Override
   @Transactional
   public Integer generateAccount(final AccountDraftDTO accountDraftDTO, final String username, final Integer userId) {
      AccountDraft accountDraft = (AccountDraft) accountDraftDAO.findByID(AccountDraft.class, accountDraftDTO.getId());
      // deleteAccount sets this back to false.
      accountDraft.setSubmitted(Boolean.TRUE);
      accountDraftDAO.save(accountDraft);

      Account account = new Account();
      account.setAccountDraft(accountDraft);
      account.setDatGenerated(Utils.getNow());
      // Saved before the copies below, because their links and composite ids need account.getId().
      accountDAO.save(account);

      // Clone all fund amounts
      for (AccountFundamount accountFundamount : accountDraft.getAccountFundamounts()) {
         AccountFundamount fundamount = new AccountFundamount();
         fundamount.setAccount(account);
         fundamount.setFund(accountFundamount.getFund());
         fundamount.setPriorityAxisId(accountFundamount.getPriorityAxisId());
         fundamount.setCaCertificateId(accountFundamount.getCaCertificateId());
         fundamount.setAccountingYearId(accountFundamount.getAccountingYearId());

         fundamount.setTotalPublic(accountFundamount.getTotalPublic());
         fundamount.setTotalPrivate(accountFundamount.getTotalPrivate());
         fundamount.setTotalEligible(accountFundamount.getTotalEligible());
         fundamount.setTotalPaidArticle132(accountFundamount.getTotalPaidArticle132());
         accountFundamountDAO.save(fundamount);

         // Mark the ca-certificate amounts as included in an account
         cacertificateFundamountDAO.includeInAccount(accountFundamount.getCaCertificateId(), accountFundamount.getFund());
      }

      // Clone all ca-certificates
      for (CacertificateHasAccountDraft caHasAccDraft : accountDraft.getCacertificateHasAccountDrafts()) {
         CacertificateHasAccountId caHasAccId = new CacertificateHasAccountId();
         caHasAccId.setAccountId(account.getId());
         caHasAccId.setFund(caHasAccDraft.getId().getFund());
         caHasAccId.setCacertificateId(caHasAccDraft.getId().getCacertificateId());

         CacertificateHasAccount caHasAcc = new CacertificateHasAccount();
         caHasAcc.setId(caHasAccId);
         cacertificateHasAccountDAO.save(caHasAcc);
      }

      // Clone all corrected fund amounts
      for (AccountCorrectedFundamount correctedFundamount : accountDraft.getAccountCorrectedFundamounts()) {
         AccountCorrectedFundamount fundamount = new AccountCorrectedFundamount();
         fundamount.setAccount(account);
         fundamount.setFund(correctedFundamount.getFund());
         fundamount.setControlId(correctedFundamount.getControlId());
         fundamount.setPriorityAxisId(correctedFundamount.getPriorityAxisId());
         fundamount.setAccountingYearId(correctedFundamount.getAccountingYearId());
         fundamount.setTotalCorrected(correctedFundamount.getTotalCorrected());
         fundamount.setTotalPublicCorrected(correctedFundamount.getTotalPublicCorrected());
         fundamount.setTotalPrivateCorrected(correctedFundamount.getTotalPrivateCorrected());
         accountCorrectedFundamountDAO.save(fundamount);
      }

      // Clone all included controls
      for (AccountDraftHasControl hasCtrl : accountDraft.getAccountDraftHasControls()) {
         AccountHasControlId accountHasControlId = new AccountHasControlId();
         accountHasControlId.setFund(hasCtrl.getId().getFund());
         accountHasControlId.setControlId(hasCtrl.getId().getControlId());
         accountHasControlId.setAccountId(account.getId());

         AccountHasControl accountHasControl = new AccountHasControl();
         accountHasControl.setId(accountHasControlId);
         accountHasControlDAO.save(accountHasControl);
      }

      // Flush the pending inserts before checking the inclusion state
      cacertificateHasAccountDAO.getSession().flush();

      // If all CaCertificates of an EcPaymentApplication are included into Accounts, then flag the EcPaymentApplication as "fullyIncludedInAccounts"
      for (CacertificateHasAccountDraft caHasAccDraft : accountDraft.getCacertificateHasAccountDrafts()) {
         // The same application may be checked once for each draft link that points into it. Later
         // checks set the same value again.
         String fund = caHasAccDraft.getId().getFund();
         Integer caCertificateId = caHasAccDraft.getId().getCacertificateId();

         EcPaymentApplication ecApp = cacertificateDAO.getEcPaymentApplicationFromCaCertificate(caCertificateId, fund);
         boolean fullyIncluded = true;
         // The application counts as fully included only when every certificate and fund pair it
         // links has a matching account link. One missing pair stops the scan. This method only
         // ever sets the flag to true, and deleteAccount resets it.
         for (EcPaymentApplicationHasCacertificate ecHasCa : ecApp.getEcPaymentApplicationHasCacertificates()) {
            Cacertificate caCertificate = ecHasCa.getCacertificate();
            boolean found = false;
            for (CacertificateHasAccount caHasAcc : caCertificate.getCacertificateHasAccounts()) {
               if (caHasAcc.getId().getCacertificateId() == ecHasCa.getId().getCacertificateId() && ecHasCa.getId().getFund().equals(caHasAcc.getId().getFund())) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               fullyIncluded = false;
               break;
            }
         }

         if (fullyIncluded) {
            // merge returns the managed instance. The flag is set on that returned object, because
            // changes to the argument after merge are not tracked.
            ecApp = (EcPaymentApplication) ecPaymentApplicationDAO.merge(ecApp);
            ecApp.setFullyIncludedInAccounts(Boolean.TRUE);
            ecPaymentApplicationDAO.save(ecApp);
         }
      }

      projectService.logAuditWithTransaction(username, userId, null, null, null, null, "Account: CREATE", new StringBuilder("ACCOUNT ").append(account.getId()).append(" from DRAFT ").append(accountDraftDTO.getId()).toString());
      return account.getId();
   }

   @Override
   @Transactional(readOnly = true)
   public CacertificateDTO getCacertificate(final Integer id) {
      Cacertificate caCert = (Cacertificate) cacertificateDAO.findByID(Cacertificate.class, id);
      // Returns null for an unknown id.
      return caCert != null ? dTOMapperService.createCacertificateDTO(caCert) : null;
   }

   @Override
   @Transactional(readOnly = true)
   public List<AccountDTO> getAccounts() {
      List<AccountDTO> accountDTOs = new ArrayList<>();

      for (Account account : accountDAO.getAccounts()) {
         accountDTOs.add(dTOMapperService.createAccountDTO(account));
      }

      return accountDTOs;
   }

   @Override
   @Transactional
   public AccountDTO saveAccount(final AccountDTO accountDTO, final String username, final Integer userId) {
      // Only existing accounts can be saved here. New ones come only from generateAccount.
      if (accountDTO.getId() == null) {
         throw new RuntimeException("This method is not intended to save new Accounts");
      }

      Account account = entityMapperService.createAccountEntity(accountDTO);
      accountDAO.save(account);

      projectService.logAudit(username, userId, null, null, null, null, "Account: SAVE", new StringBuilder("ACCOUNT ").append(account.getId()).toString());

      // Returns the incoming DTO, not one mapped from the saved entity.
      return accountDTO;
   }

   @Override
   @Transactional
   public void deleteAccount(final AccountDTO accountDTO, final String username, final Integer userId) {
      Account account = (Account) accountDAO.findByID(Account.class, accountDTO.getId());

      AccountDraft accountDraft = account.getAccountDraft();
      accountDraft.setSubmitted(Boolean.FALSE);
      accountDraftDAO.save(accountDraft);

      // Reset the "fullyIncludedInAccounts" flag of every EcPaymentApplication that contains one of the account's CaCertificates
      for (CacertificateHasAccount caHasAcc : account.getCacertificateHasAccounts()) {
         String fund = caHasAcc.getId().getFund();
         Integer caCertId = caHasAcc.getId().getCacertificateId();

         // Resets the application only where both the certificate id and the fund match this
         // account link. Other fund rows of the same certificate are left alone.
         for (EcPaymentApplicationHasCacertificate ecHasCa : caHasAcc.getCacertificate().getEcPaymentApplicationHasCacertificates()) {
            if (caCertId.intValue() == ecHasCa.getId().getCacertificateId() && fund.equals(ecHasCa.getId().getFund())) {
               EcPaymentApplication ecApp = ecHasCa.getEcPaymentApplication();
               ecApp = (EcPaymentApplication) ecPaymentApplicationDAO.merge(ecApp);
               ecApp.setFullyIncludedInAccounts(Boolean.FALSE);
               ecPaymentApplicationDAO.save(ecApp);
            }
         }
      }

      for (AccountFundamount fundamount : account.getAccountFundamounts()) {
         accountFundamountDAO.delete(fundamount);
      }

      for (CacertificateHasAccount caHasAc : account.getCacertificateHasAccounts()) {
         // Reverses the includeInAccount mark that generateAccount made for the same certificate
         // and fund.
         cacertificateFundamountDAO.exludeFromAccount(caHasAc.getId().getCacertificateId(), caHasAc.getId().getFund());
         cacertificateHasAccountDAO.delete(caHasAc);
      }

      for (AccountCorrectedFundamount fundamount : account.getAccountCorrectedFundamounts()) {
         accountCorrectedFundamountDAO.delete(fundamount);
      }

      for (AccountHasControl hasCtrl : account.getAccountHasControls()) {
         accountHasControlDAO.delete(hasCtrl);
      }

      // Every row that references the account is deleted above, so the account row goes last.
      accountDAO.delete(account);

      // The id is read from the in-memory entity after its row has been deleted.
      projectService.logAudit(username, userId, null, null, null, null, "Account: DELETE", new StringBuilder("ACCOUNT ").append(account.getId()).toString());
   }

   /**
    * Adds one finding to the per priority axis totals. Its only caller passes findings whose
    * reporttoec is true.
    */
   private void calculateAccountingYearAmounts(final AccountingYearOverviewPerPriorityAxis perPaxis, final Finding finding) {
      BigDecimal amount = finding.getTotalamountcorrected();
      BigDecimal publicAmount = BigDecimal.ZERO;
      BigDecimal privateAmount = BigDecimal.ZERO;
      // The rate is a percentage, so 80 becomes 0.8. Dividing by 100 always gives a terminating
      // decimal, so this divide without a rounding mode does not throw.
      BigDecimal partnerCofin = finding.getPartner().getCofinancingrate().divide(new BigDecimal(100));

      // Case 1: Institution is public and not eligible for automated calculation
      if (finding.getLegalstatus().getIspublic() && !finding.getLegalstatus().getIsautomaticpublic()) {
         // 100% public amount ; public amount comes from "partner level" co-financing
         privateAmount = BigDecimal.ZERO;
         publicAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }
      // Case 2: Institution is public and eligible for automated calculation
      else if (finding.getLegalstatus().getIspublic() && finding.getLegalstatus().getIsautomaticpublic()) {
         // Take the amounts specified in the finding
         publicAmount = finding.getPublicamount();
         // Both parts are taken from the finding as stored. The public total below still comes
         // from amount minus this private part.
         privateAmount = finding.getPrivateamount();
      } else {
         // Case 3: Non-public institution
         // 100% private, and private amount comes from "partner level" co-financing
         publicAmount = BigDecimal.ZERO;
         privateAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }

      // If we report this amount to the EC, then sum up the amount
      if (finding.getReporttoec()) {
         // withdrawn
         if (finding.getWithdrawl().equals(0)) {
            perPaxis.setTotalEligibleWithdrawals(perPaxis.getTotalEligibleWithdrawals().add(amount));
            perPaxis.setTotalPrivateWithdrawals(perPaxis.getTotalPrivateWithdrawals().add(privateAmount));
            // Public totals are always amount minus privateAmount; publicAmount is not used here.
            // Example: amount 1000, partner co-financing rate 80 and a non-public institution give
            // private 1000 × (1 − 0.8) = 200 and public 800. A case 1 institution adds private 0
            // and public 1000.
            perPaxis.setTotalPublicWithdrawals(perPaxis.getTotalPublicWithdrawals().add(amount.subtract(privateAmount)));
         }
         // recoveries
         else if (finding.getWithdrawl().equals(1)) {
            // A null article71 counts as false, so the amount goes to plain recoveries.
            if (finding.getArticle71() != null && finding.getArticle71()) {
               perPaxis.setTotalEligibleRecoveriesArticle71(perPaxis.getTotalEligibleRecoveriesArticle71().add(amount));
               perPaxis.setTotalPrivateRecoveriesArticle71(perPaxis.getTotalPrivateRecoveriesArticle71().add(privateAmount));
               perPaxis.setTotalPublicRecoveriesArticle71(perPaxis.getTotalPublicRecoveriesArticle71().add(amount.subtract(privateAmount)));
            } else {
               perPaxis.setTotalEligibleRecoveries(perPaxis.getTotalEligibleRecoveries().add(amount));
               perPaxis.setTotalPrivateRecoveries(perPaxis.getTotalPrivateRecoveries().add(privateAmount));
               perPaxis.setTotalPublicRecoveries(perPaxis.getTotalPublicRecoveries().add(amount.subtract(privateAmount)));
            }
         }
         // amount to be recovered
         else if (finding.getWithdrawl().equals(2)) {
            perPaxis.setTotalEligibleAmountToBeRecovered(perPaxis.getTotalEligibleAmountToBeRecovered().add(amount));
            perPaxis.setTotalPrivateAmountToBeRecovered(perPaxis.getTotalPrivateAmountToBeRecovered().add(privateAmount));
            perPaxis.setTotalPublicAmountToBeRecovered(perPaxis.getTotalPublicAmountToBeRecovered().add(amount.subtract(privateAmount)));
         }
         // irrecoverable amounts
         else if (finding.getWithdrawl().equals(3)) {
            perPaxis.setTotalIrrecoverableAmounts(perPaxis.getTotalIrrecoverableAmounts().add(amount));
            perPaxis.setTotalPrivateIrrecoverableAmounts(perPaxis.getTotalPrivateIrrecoverableAmounts().add(privateAmount));
            perPaxis.setTotalPublicIrrecoverableAmounts(perPaxis.getTotalPublicIrrecoverableAmounts().add(amount.subtract(privateAmount)));
         }
      }
   }

   /**
    * Adds one finding to the calculated corrected amounts of the overview for its certificate's
    * accounting year. Unlike calculateAccountingYearAmounts it does not check reporttoec itself,
    * and an unknown withdrawl code adds nothing.
    */
   private void calculateAccountingYearSplitAmounts(final Finding finding, final AccountingYearOverviewPerFund perFund, final Map<Integer, AccountingYear> caCertAccYearCache) {
      // The cache is keyed by certificate number alone. The fund of the first lookup for a number
      // decides the year stored for it.
      if (!caCertAccYearCache.containsKey(finding.getCacertificatenumber())) {
         AccountingYear concernedAccountingYear = accountingYearDAO.getAccountingYearFromCaCertificate(finding.getCacertificatenumber(), perFund.getFundId());
         caCertAccYearCache.put(finding.getCacertificatenumber(), concernedAccountingYear);
      }

      AccountingYear concernedAccountingYear = caCertAccYearCache.get(finding.getCacertificatenumber());
      // The map holds only years whose id is at most the calculated year, as filled by
      // initAccountingYearSplitAmounts.
      AccountingYearOverviewDTO overview = (AccountingYearOverviewDTO) perFund.getAccountingYearOverviewMap().get(concernedAccountingYear.getId());
      BigDecimal publicAmount = BigDecimal.ZERO;
      BigDecimal privateAmount = BigDecimal.ZERO;
      BigDecimal amount = finding.getTotalamountcorrected();
      BigDecimal partnerCofin = finding.getPartner().getCofinancingrate().divide(new BigDecimal(100));

      // Case 1: Institution is public and not eligible for automated calculation
      if (finding.getLegalstatus().getIspublic() && !finding.getLegalstatus().getIsautomaticpublic()) {
         // 100% public amount ; public amount comes from "partner level" co-financing
         privateAmount = BigDecimal.ZERO;
         publicAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }
      // Case 2: Institution is public and eligible for automated calculation
      else if (finding.getLegalstatus().getIspublic() && finding.getLegalstatus().getIsautomaticpublic()) {
         // Take the amounts specified in the finding
         publicAmount = finding.getPublicamount();
         privateAmount = finding.getPrivateamount();
      } else {
         // Case 3: Non-public institution
         // 100% private, and private amount comes from "partner level" co-financing
         publicAmount = BigDecimal.ZERO;
         privateAmount = amount.multiply(BigDecimal.ONE.subtract(partnerCofin));
      }

      // Calculate calculatedCorrected amounts (sum-up)
      if (finding.getWithdrawl().equals(0)) {
         overview.setCalculatedCorrectedWithdrawals(overview.getCalculatedCorrectedWithdrawals().add(amount));
         overview.setCalculatedCorrectedPrivateWithdrawals(overview.getCalculatedCorrectedPrivateWithdrawals().add(privateAmount));
         overview.setCalculatedCorrectedPublicWithdrawals(overview.getCalculatedCorrectedPublicWithdrawals().add(amount.subtract(privateAmount)));
      } else if (finding.getWithdrawl().equals(1)) {
         if (finding.getArticle71() != null && finding.getArticle71()) {
            overview.setCalculatedCorrectedRecoveriesArticle71(overview.getCalculatedCorrectedRecoveriesArticle71().add(amount));
            overview.setCalculatedCorrectedPrivateRecoveriesArticle71(overview.getCalculatedCorrectedPrivateRecoveriesArticle71().add(privateAmount));
            overview.setCalculatedCorrectedPublicRecoveriesArticle71(overview.getCalculatedCorrectedPublicRecoveriesArticle71().add(amount.subtract(privateAmount)));
         } else {
            overview.setCalculatedCorrectedRecoveries(overview.getCalculatedCorrectedRecoveries().add(amount));
            overview.setCalculatedCorrectedPrivateRecoveries(overview.getCalculatedCorrectedPrivateRecoveries().add(privateAmount));
            overview.setCalculatedCorrectedPublicRecoveries(overview.getCalculatedCorrectedPublicRecoveries().add(amount.subtract(privateAmount)));
         }
      } else if (finding.getWithdrawl().equals(2)) {
         overview.setCalculatedCorrectedAmountToBeRecovered(overview.getCalculatedCorrectedAmountToBeRecovered().add(amount));
         overview.setCalculatedCorrectedPrivateAmountToBeRecovered(overview.getCalculatedCorrectedPrivateAmountToBeRecovered().add(privateAmount));
         overview.setCalculatedCorrectedPublicAmountToBeRecovered(overview.getCalculatedCorrectedPublicAmountToBeRecovered().add(amount.subtract(privateAmount)));
      } else if (finding.getWithdrawl().equals(3)) {
         overview.setCalculatedCorrectedIrrecoverableAmounts(overview.getCalculatedCorrectedIrrecoverableAmounts().add(amount));
         overview.setCalculatedCorrectedPrivateIrrecoverableAmounts(overview.getCalculatedCorrectedPrivateIrrecoverableAmounts().add(privateAmount));
         overview.setCalculatedCorrectedPublicIrrecoverableAmounts(overview.getCalculatedCorrectedPublicIrrecoverableAmounts().add(amount.subtract(privateAmount)));
      }
   }

   /**
    * Puts one overview DTO into perFund's map for each cached accounting year whose id is at most
    * accountingYearId. Stored overviews are used where present, and new ones are created
    * otherwise.
    */
   private void initAccountingYearSplitAmounts(final Integer accountingYearId, final AccountingYearOverviewPerFund perFund, final Finding finding, final Map<Integer, AccountingYear> caCertAccYearCache) {
      String fund = perFund.getFundId();
      AccountingYearOverviewDTO overviewDTO = null;
      List<AccountingYearOverview> overviews = accountingYearOverviewDAO.getAllWith(fund, accountingYearId);

      // Get all accounting years up to and including the accounting year that is calculated
      for (AccountingYearDTO accountingYear : dataCache.getAccountingYearsMap().values()) {
         // Years are kept or skipped by comparing ids only.
         if (accountingYear.getId().intValue() > accountingYearId.intValue()) {
            continue;
         }

         boolean found = false;
         for (AccountingYearOverview overview : overviews) {
            if (overview.getId().getConcerningAccountingYearId() == accountingYear.getId().intValue()) {
               overviewDTO = dTOMapperService.createAccountingYearOverviewDTO(overview);
               found = true;
               break;
            }
         }

         // Fall-back, if no stored overview exists for this accounting year
         if (!found) {
            // The new id uses the calculated year as accountingYearId and the loop year as the
            // concerning year, matching the key used in the map below.
            overviewDTO = new AccountingYearOverviewDTO();
            overviewDTO.setId(new AccountingYearOverviewIdDTO());
            overviewDTO.getId().setFund(fund);
            overviewDTO.getId().setAccountingYearId(accountingYearId);
            overviewDTO.getId().setConcerningAccountingYearId(accountingYear.getId());
         }

         perFund.getAccountingYearOverviewMap().put(overviewDTO.getId().getConcerningAccountingYearId(), overviewDTO);
      }
   }

   @Override
   @Transactional(readOnly = true)
   public AccountingYearOverviewInfo getAccountingYearOverviewForYear(final Integer accountingYearId) {
      List<EcPaymentApplication> ecPaymentApplications = ecPaymentApplicationDAO.getAllEcPaymentApplicationPerAccountingYear(accountingYearId);
      AccountingYearOverviewInfo info = new AccountingYearOverviewInfo();
      // One cache per call, shared across all applications and funds of this overview.
      Map<Integer, AccountingYear> caCertAccYearCache = new HashMap<>();

      for (EcPaymentApplication ecPaymentApplication : ecPaymentApplications) {
         for (EcPaymentApplicationHasCacertificate hasCa : ecPaymentApplication.getEcPaymentApplicationHasCacertificates()) {
            Cacertificate caCertificate = hasCa.getCacertificate();

            for (Control control : caCertificate.getControls()) {
               PriorityAxis priorityAxis = control.getProject().getPriorityAxis();
               for (Finding finding : control.getFindings()) {
                  // A null reporttoec counts as false, so such findings are skipped.
                  if (finding.getReporttoec() != null && finding.getReporttoec()) {
                     String fund = finding.getPartner().getCofinancingsource().getId();

                     // Only consider findings that belong to the fund of the ca-certificate entry
                     if (fund.equals(hasCa.getId().getFund())) {
                        // Fund and priority axis entries are created on first use. Funds or axes
                        // without reported findings never appear in the result.
                        if (!info.getEntries().containsKey(fund)) {
                           info.getEntries().put(fund, new AccountingYearOverviewPerFund(fund));
                        }

                        AccountingYearOverviewPerFund perFund = (AccountingYearOverviewPerFund) info.getEntries().get(fund);
                        if (!perFund.getEntries().containsKey(priorityAxis.getId())) {
                           perFund.getEntries().put(priorityAxis.getId(), new AccountingYearOverviewPerPriorityAxis((PriorityAxisDTO) dataCache.getPriorityAxisMap().get(priorityAxis.getId())));
                        }

                        AccountingYearOverviewPerPriorityAxis perPaxis = (AccountingYearOverviewPerPriorityAxis) perFund.getEntries().get(priorityAxis.getId());

                        // Split annual amounts
                        initAccountingYearSplitAmounts(accountingYearId, perFund, finding, caCertAccYearCache);
                        calculateAccountingYearSplitAmounts(finding, perFund, caCertAccYearCache);

                        // Calculate total amounts
                        calculateAccountingYearAmounts(perPaxis, finding);
                     }
                  }
               }
            }
         }
      }

      return info;
   }

}
