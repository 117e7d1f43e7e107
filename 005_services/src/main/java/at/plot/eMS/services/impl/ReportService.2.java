package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Currency;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("reportService")
public class ReportService extends EMSGlobalService implements IReportService, Serializable {

    @Autowired
    protected IEntityMapperService entityMapperService;

    @Autowired
    protected IApplicationSettings applicationSettings;

    @Autowired
    protected IFinanceReportDAO financeReportDAO;

    @Autowired
    protected IInvoiceDAO invoiceDAO;

    @Autowired
    protected ICertificateDAO certificateDAO;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CertificateDTO saveCertificate(PartnerDTO partner, ProjectDTO project, Integer partnerProgressReportId,
            InvoiceDTO invoiceDTO) {
        final CertificateDTO certificateDTO = new CertificateDTO();
        certificateDTO.setPartnerDTO(partner);
        certificateDTO.setProjectDTO(project);
        certificateDTO.setPartnerprogressreportID(partnerProgressReportId);
        certificateDTO.setIncludeInFinanceReport(false);
        // With an invoice, the certificate reuses the id and declared total of the invoice's
        // certificate, takes the current date, drops any finance report link and holds just that
        // one invoice.
        if (invoiceDTO != null) {
            // invoiceDTO.getCertificateDTO() must not be null here. Copying its id gives the saved
            // entity that certificate's id instead of none.
            certificateDTO.setId(invoiceDTO.getCertificateDTO().getId());
            certificateDTO.setCertDate(new Date());
            certificateDTO.setDeclaredTotal(invoiceDTO.getCertificateDTO().getDeclaredTotal());
            certificateDTO.setFinanceReportId(null);
            final List<InvoiceDTO> invoices = new ArrayList<>();
            invoices.add(invoiceDTO);
            certificateDTO.setInvoices(invoices);
        }
        final Certificate certificate = entityMapperService.createCertificateEntity(certificateDTO);
        certificateDAO.save(certificate);
        // The returned DTO is mapped from the entity after save, not from certificateDTO.
        return dTOMapperService.createCertificateDTO(certificate);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<CurrencyDTO> loadCurrency() {
        boolean isEURavailable = false;
        final List<Currency> currencyList = currencyDAO.getAllCurrency();
        final List<CurrencyDTO> currencyDTOList = new ArrayList<CurrencyDTO>();
        for (final Currency currency : currencyList) {
            currencyDTOList.add(dTOMapperService.createCurrencyDTO(currency));

            if (currency.getId().equals("EUR"))
                isEURavailable = true;
        }
        if (!isEURavailable) {
            final Currency currency = new Currency();
            currency.setId("EUR");
            currency.setCurrencylabel("EURO");
            currencyDAO.save(currency);
            currencyDTOList.add(dTOMapperService.createCurrencyDTO(currency));
        }
        return currencyDTOList;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map<String, CurrencyDTO> loadCurrencyMap() {
        boolean isEURavailable = false;
        final List<Currency> currencyList = currencyDAO.getAllCurrency();
        final Map<String, CurrencyDTO> currencyDTOMap = new LinkedHashMap<String, CurrencyDTO>();
        for (final Currency currency : currencyList) {
            currencyDTOMap.put(currency.getId(), dTOMapperService.createCurrencyDTO(currency));

            if (currency.getId().equals("EUR"))
                isEURavailable = true;
        }
        if (!isEURavailable) {
            final Currency currency = new Currency();
            currency.setId("EUR");
            currency.setCurrencylabel("EURO");
            currencyDAO.save(currency);
            currencyDTOMap.put("EUR", dTOMapperService.createCurrencyDTO(currency));
        }
        return currencyDTOMap;
    }

    @Override
    @Transactional(readOnly = true)
    public Integer getMaxSequenceNumberOfInvoice(Integer periodId, Integer workpackageId, Integer projectId,
            Integer partnerId, Integer budgetlineId, Integer userId, Integer partnerprogressreportId) {

        final Integer result = this.invoiceDAO.getMaxSequenceNumber(periodId, workpackageId, projectId, partnerId,
                budgetlineId, userId, partnerprogressreportId);
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportDTO> getAllFinanceReportDTOs() {
        // Reports are mapped as loaded. Unlike getAllInitializedFinanceReportDTOs, no lazy
        // collections are forced and no contribution sums are computed.
        final List<FinanceReport> financeReports = this.financeReportDAO.findAllReports();
        final List<FinanceReportDTO> result = new ArrayList<>();
        for (final FinanceReport financeReport : financeReports) {
            result.add(this.dTOMapperService.createFinanceReportDTO(financeReport));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FinanceReportDTO> getAllInitializedFinanceReportDTOs() {
        final List<FinanceReport> financeReports = this.financeReportDAO.findAllReports();
        final List<FinanceReportDTO> result = new ArrayList<>();
        // These caches are keyed by progress report id and live outside the report loop. A
        // progress report is summed only once per call, even when its invoices sit under
        // certificates of several finance reports.
        final Map<Integer, BigDecimal> paPubMap = new LinkedHashMap<>();
        final Map<Integer, BigDecimal> paPriMap = new LinkedHashMap<>();
        final Map<Integer, BigDecimal> paSumMap = new LinkedHashMap<>();
        for (final FinanceReport financeReport : financeReports) {
            // Hibernate.initialize loads these lazy collections while the transaction's session is
            // open. They are therefore loaded before mapping and stay readable after the method
            // returns.
            if (financeReport.getCacertificate() != null) {
                Hibernate.initialize(financeReport.getCacertificate().getEcPaymentApplicationHasCacertificates());
                Hibernate.initialize(financeReport.getCacertificate().getCacertificateHasAccounts());
            }

            final FinanceReportDTO financeReportDTO = this.dTOMapperService.createFinanceReportDTO(financeReport);

            // Only reports whose CA flag is set get the contribution sums. Boolean.TRUE.equals
            // treats a null flag as false, and such DTOs keep whatever the mapper set in those
            // fields.
            if (Boolean.TRUE.equals(financeReport.getCaIncluded())) {
                BigDecimal publicContributionCaSum = BigDecimal.ZERO;
                BigDecimal privateContributionCaSum = BigDecimal.ZERO;

                // iterate invoices
                for (final Certificate certificate : financeReport.getCertificates()) {
                    for (final Invoice invoice : certificate.getInvoices()) {
                        // Only invoices tied to a progress report with an id and a positive
                        // declared amount take part. The positive check also keeps the division by
                        // the declared amount further down away from zero.
                        if (invoice.getPartnerprogressreport() != null && invoice.getPartnerprogressreport().getId() != null
                                && invoice.getDeclaredamountineur() != null
                                && invoice.getDeclaredamountineur().compareTo(BigDecimal.ZERO) > 0) {
                            final Integer parId = invoice.getPartnerprogressreport().getId();

                            BigDecimal pubcon = paPubMap.get(parId);
                            BigDecimal pricon = paPriMap.get(parId);
                            BigDecimal invoiceSum = paSumMap.get(parId);
                            // A missing sum marks a progress report not yet seen in this call. Its
                            // contributions and declared total are worked out here once and cached
                            // for every later invoice of the same report.
                            if (invoiceSum == null) {
                                pubcon = BigDecimal.ZERO;
                                pricon = BigDecimal.ZERO;
                                invoiceSum = BigDecimal.ZERO;
                                // get privatecontributions related to the partnerprogressreport
                                if (invoice.getPartnerprogressreport()
                                        .getPartnerprogressreportHasPrivatecontributions() != null) {
                                    for (final PartnerprogressreportHasPrivatecontribution prpc : invoice
                                            .getPartnerprogressreport().getPartnerprogressreportHasPrivatecontributions()) {
                                        // Entries lacking an amount, a contribution or a legal
                                        // status are left out of both sums.
                                        if (prpc != null && prpc.getAmount() != null && prpc.getPrivatecontribution() != null
                                                && prpc.getPrivatecontribution().getLegalstatus() != null) {
                                            // Private is tested first, so a legal status flagged
                                            // both private and public counts as private only. An
                                            // amount whose status has neither flag adds to neither
                                            // sum.
                                            if (Boolean.TRUE.equals(
                                                    prpc.getPrivatecontribution().getLegalstatus().getIsprivate()))
                                                pricon = pricon.add(prpc.getAmount());
                                            else if (Boolean.TRUE
                                                    .equals(prpc.getPrivatecontribution().getLegalstatus().getIspublic()))
                                                pubcon = pubcon.add(prpc.getAmount());
                                        }
                                    }
                                    // sum of the declared amounts of all invoices of the partnerprogressreport
                                    for (final Invoice parInv : invoice.getPartnerprogressreport().getInvoices())
                                        invoiceSum = invoiceSum.add(parInv.getDeclaredamountineur());
                                }
                                paPubMap.put(parId, pubcon);
                                paPriMap.put(parId, pricon);
                                paSumMap.put(parId, invoiceSum);
                            }

                            // share of this invoice in the declared sum of its partnerprogressreport
                            final BigDecimal percentage = invoice.getDeclaredamountineur().divide(invoiceSum,
                                    this.applicationSettings.getRoundingPlaces(),
                                    this.applicationSettings.getRoundingMode());

                            // share of the declared amount certified by the CA
                            BigDecimal cacertAmount = invoice.getCaCertifiedamount();
                            // A null CA-certified amount counts as zero, so that invoice adds
                            // nothing to either sum.
                            if (cacertAmount == null) {
                                cacertAmount = BigDecimal.ZERO;
                            }
                            // Both fractions use the configured rounding places and mode. With two
                            // places a share of 1/3 becomes 0.33, so the parts from one report's
                            // invoices need not add back exactly to its contributions.
                            final BigDecimal percentageDifference = cacertAmount.divide(invoice.getDeclaredamountineur(),
                                    this.applicationSettings.getRoundingPlaces(),
                                    this.applicationSettings.getRoundingMode());
                            // Each part is contribution × certified fraction × invoice share. For
                            // example, public contributions of 400 and an invoice declaring 200 of
                            // a report total of 1000 (share 0.2), with 150 certified (fraction
                            // 0.75), give 400 × 0.75 × 0.2 = 60. The products are not rounded
                            // again, so their scale is the sum of the operands' scales.
                            final BigDecimal partPublicContribution = pubcon.multiply(percentageDifference)
                                    .multiply(percentage);
                            final BigDecimal partPrivateContribution = pricon.multiply(percentageDifference)
                                    .multiply(percentage);
                            publicContributionCaSum = publicContributionCaSum.add(partPublicContribution);
                            privateContributionCaSum = privateContributionCaSum.add(partPrivateContribution);
                        }
                    }
                }
                // Both sums start at zero, so a CA-included report without qualifying invoices
                // gets 0 rather than null.
                financeReportDTO.setPublicContributionCaSum(publicContributionCaSum);
                financeReportDTO.setPrivateContributionCaSum(privateContributionCaSum);
            }

            result.add(financeReportDTO);
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(CertificateDTO certificateDTO,
            boolean cert_submitted) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Each row is cast as [Integer, BigDecimal]. The Integer is passed on as the budgetline of
        // the certified-sum lookup and the BigDecimal is the declared sum. The DAO row layout must
        // match these casts. Each row costs one further certified-sum query.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSumReport(certificateDTO, cert_submitted);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoicesReport(certificateDTO, (Integer) objects[0], cert_submitted)));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLCReport(Integer reportId, boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout and per-row certified query as the certificate overload.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSumReport(reportId, findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoicesReport(reportId, (Integer) objects[0])));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(PartnerprogressreportDTO preport,
            List<Integer> possiblePartners, boolean cert_submitted) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above. The certified sum is limited to the same report, partners and
        // submission flag.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(preport, possiblePartners,
                cert_submitted);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(preport, possiblePartners, (Integer) objects[0], cert_submitted)));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above, one certified-sum query per budgetline.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(projectId, findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(projectId, (Integer) objects[0])));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, Integer partnerId,
            boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above, one certified-sum query per budgetline.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(projectId, partnerId, findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(projectId, partnerId, (Integer) objects[0])));
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExpendituresSumListFlcDTO> getExpendiruesSumListForFLC(Integer projectId, Integer partnerId,
            Integer periodId, boolean findOpen) {
        final List<ExpendituresSumListFlcDTO> result = new ArrayList<ExpendituresSumListFlcDTO>();
        // Same row layout as above, one certified-sum query per budgetline.
        final List<Object[]> expendituresSumListFlcDTOs = invoiceDAO.getDeclaredSum(projectId, partnerId, periodId,
                findOpen);
        for (Object[] objects : expendituresSumListFlcDTOs) {
            result.add(new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                    getSumCertifiedInvoices(projectId, partnerId, periodId, (Integer) objects[0])));
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given project,partner and budgetline
     *
     * @param projectId
     * @param partnerId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(Integer projectId, Integer partnerId, Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(projectId, partnerId, budgetlineId);
        for (Invoice invoice : invoices) {
            // An invoice's certified amount is its declared amount in EUR minus its FLC
            // difference; 100 declared with a difference of 20 gives 80. An empty invoice list
            // yields zero.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given certificate and budgetline
     *
     * @param certificateDTO
     * @param budgetlineId
     * @param cert_submitted
     * @return
     */
    private BigDecimal getSumCertifiedInvoicesReport(CertificateDTO certificateDTO, Integer budgetlineId,
            boolean cert_submitted) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(certificateDTO, budgetlineId, cert_submitted);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as in the project, partner and budgetline
            // overload. The result is zero when no invoice matches.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given report and budgetline
     *
     * @param reportId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoicesReport(Integer reportId, Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoicesReport(reportId, budgetlineId);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, summed over the report's invoices of
            // this budgetline.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given partnerprogressreport, partners and budgetline
     *
     * @param preport
     * @param possiblePartners
     * @param budgetlineId
     * @param cert_submitted
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(PartnerprogressreportDTO preport, List<Integer> possiblePartners,
            Integer budgetlineId, boolean cert_submitted) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(preport, possiblePartners, budgetlineId,
                cert_submitted);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, limited to the given partners.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given project, budgetline
     *
     * @param projectId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(Integer projectId, Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(projectId, budgetlineId);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, over all partners of the project.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    /**
     * Retrieve the sum of certified invoices for the given project, partner, periodId and budgetline
     *
     * @param projectId
     * @param partnerId
     * @param periodId
     * @param budgetlineId
     * @return
     */
    private BigDecimal getSumCertifiedInvoices(Integer projectId, Integer partnerId, Integer periodId,
            Integer budgetlineId) {
        BigDecimal result = new BigDecimal(0);
        BigDecimal certified = new BigDecimal(0);
        final List<Invoice> invoices = invoiceDAO.getCertifiedInvoices(projectId, partnerId, periodId, budgetlineId);
        for (Invoice invoice : invoices) {
            // Same certified amount per invoice as above, limited to one partner and period.
            certified = invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference());
            if (result == null) {
                result = certified;
            } else {
                result = result.add(certified);
            }
        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(PartnerprogressreportDTO preport,
            List<Integer> possiblePartners, final Integer[] possiblep, final boolean cert_submitted) {
        // The DAO returns a single row cast as [Integer, BigDecimal]. The third value of the DTO
        // comes from a separate certified-sum query.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(preport, possiblePartners,
                cert_submitted);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(preport, possiblePartners, possiblep, cert_submitted));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId,
            Integer periodId, boolean findOpen) {
        // Same single-row layout as above. The certified sum is filtered by project, partner and
        // period only.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(projectId, partnerId, periodId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId, periodId));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, Integer partnerId,
            boolean findOpen) {
        // Same single-row layout as above. The certified sum is filtered by project and partner
        // only.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(projectId, partnerId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(CertificateDTO certificateDTO,
            boolean cert_submitted) {
        // Same single-row layout as above, with the certified sum for the same certificate and
        // submission flag.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(certificateDTO, cert_submitted);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(certificateDTO, cert_submitted));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenue(Integer projectId, boolean findOpen) {
        // Same single-row layout as above. The certified sum is filtered by project only.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenue(projectId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertified(projectId));
    }

    @Override
    @Transactional(readOnly = true)
    public ExpendituresSumListFlcDTO getExpendiruesSumWithoutNetrevenueReport(Integer reportId, boolean findOpen) {
        // Same single-row layout as above, with the certified sum taken for the whole report.
        final Object[] objects = invoiceDAO.getExpendiruesSumWithoutNetrevenueReport(reportId, findOpen);
        return new ExpendituresSumListFlcDTO((Integer) objects[0], (BigDecimal) objects[1],
                getExpendiruesSumWithoutNetrevenueCertifiedReport(reportId));
    }

    /**
     * Retrieve the sum of certified expenditures for the given project, partner and reporting period
     *
     * @param projectId
     * @param partnerId
     * @param periodId
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId,
            Integer periodId) {
        final BigDecimal result = invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId, periodId);
        return result;
    }

    /**
     * Retrieve the sum of certified expenditures for the given project and partner
     *
     * @param projectId
     * @param partnerId
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(Integer projectId, Integer partnerId) {
        final BigDecimal result = invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(projectId, partnerId);
        return result;
    }

    /**
     * Retrieve the sum of certified expenditures for the given partnerprogressreport
     *
     * @param preport
     * @param possiblePartners
     * @param possiblep
     * @param cert_submitted
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertified(PartnerprogressreportDTO preport,
            List<Integer> possiblePartners, final Integer[] possiblep, final boolean cert_submitted) {
        final BigDecimal result = invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(preport, possiblePartners,
                possiblep, cert_submitted);
        return result;
    }

    /**
     * Retrieve the sum of certified expenditures for the given report
     *
     * @param reportId
     * @return
     */
    private BigDecimal getExpendiruesSumWithoutNetrevenueCertifiedReport(Integer reportId) {
        final BigDecimal result = invoiceDAO.getExpendiruesSumWithoutNetrevenueCertifiedReport(reportId);
        return result;
    }
}
