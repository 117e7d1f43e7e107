/*
 * Backs a view-scoped JSF page where the invoices of a partner progress report are listed, added,
 * checked, saved, deleted, exported to XLS and given file attachments. init runs once per view
 * instance. It reads the shared ReportFlowDTO and a state string from flow scope, derives the role
 * flags, and loads budget lines, currencies and invoices. Later actions rely on those flags and
 * reload repflowDTO from flow scope before using it. Edits go through the single invoiceDTO held
 * by the input dialog. Saving runs the check plugin and hands persistence to ReportFlow, then
 * recomputes workpackage expenditure and, for js, ma and ca, the finance report fund amounts.
 * Uploads for an invoice that has no id yet wait in fileUploadEvents until that invoice is saved.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineMlcDTO;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Invoiceattachement;
import at.plot.eMS.gui.common.flowutil.ExtendedExcelExporter;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IEMSGlobalService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IEMSCheckPluginHandler;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.AjaxBehaviorEvent;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.component.export.Exporter;
import org.primefaces.context.RequestContext;
import org.primefaces.event.CellEditEvent;
import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name financeProgressReportView. exportXLS builds the EL expression
 * #{financeProgressReportView.postProcess} from that name, so the two must change together. The
 * view scope keeps one instance, with its loaded lists and flags, for as long as the page stays
 * open.
 */
@Component("financeProgressReportView")
@Scope("view")
public class FinanceProgressReportView implements Serializable {

    private static final long serialVersionUID = 5201848419810677660L;

    @Autowired
    private IApplicationSettings applicationSettings;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IEMSGlobalService emsGlobalService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IReportService reportService;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private ReportFlow reportFlow;

    /**
     * Runs the invoice checks. An ERROR state stops the save of that invoice, both in
     * addAndRefreshInputFields and in save.
     */
    @Autowired
    private IEMSCheckPluginHandler emsCheckPluginHandler;

    @Autowired
    public II18n i18n;

    /**
     * The invoice open in the input dialog. onRowSelect, setInvoiceEmpty, setLumpSum and
     * setUnitCost replace it, and addAndRefreshInputFields fills it, saves it and may reassign it.
     */
    private InvoiceDTO invoiceDTO;

    // The row the user selected in the invoice table.
    private InvoiceDTO selectedInvoiceDTO;

    /**
     * Invoices shown in the table. loadInvoiceList replaces the whole list, while add, save and
     * delete change it in place, and each change is followed by reportFlow.filterInvoices.
     */
    private List<InvoiceDTO> invoiceDTOList;

    /**
     * Bound to the table filter; in this class only its accessors touch it.
     */
    private List<InvoiceDTO> filteredInvoiceDTOList;

    /**
     * Budget lines offered for selection, built by loadBudgetLines from the cached list minus the
     * STAFF and OFFICE lines when the partner's flat flags are set.
     */
    private List<BudgetLineDTO> budgetLineDTOList;

    private PartnerprogressreportDTO partnerprogressreportDTO;

    private List<CurrencyDTO> currencyDTOList;

    private CurrencyDTO currencyDTO;

    private List<PartnerDTO> partnerList;

    /**
     * Guards init so its loading runs only once per bean instance.
     */
    private boolean initialized = false;

    private boolean showInputPanel;

    /**
     * Text of the button that toggles the input panel; toggleInputPanel switches it between the
     * open and close labels.
     */
    private String buttonInputPanel;

    /**
     * Reference to the flow-scope ReportFlowDTO. Many methods reload it through getRepflowDTO or
     * EMSUtil.getFlowScopeVar right before they dereference it.
     */
    private ReportFlowDTO repflowDTO;

    private boolean showUploadDialog;

    /**
     * Uploads made while the edited invoice has no id. saveSingleInvoice hands each one to
     * handleFileUpload once the invoice is saved. For a new invoice they stay index-aligned with
     * invoiceattachementDTOs.
     */
    private List<FileUploadEvent> fileUploadEvents;

    private FileUploadEvent selectedFileUploadEvent;

    /**
     * File the page asks to download. downloadFile serves it only when isInUploadFolder accepts
     * the path.
     */
    private String downladPath;

    private List<BigDecimal> conversionrateDTOList;

    /**
     * Attachments shown in the upload dialog. For a selected invoice this is the invoice's own
     * list; for a new invoice it holds id-less entries, one per pending upload.
     */
    private List<InvoiceattachementDTO> invoiceattachementDTOs;
    private InvoiceattachementDTO selectedInvoiceattachementDTO;

    /**
     * Tracks whether the input dialog is open. showInputDialog and exitInputDialog set it while
     * also showing or hiding the client widget.
     */
    private boolean openDialog;
    /**
     * Role flags, set once in init. Each one is true when the resolved state string equals the key
     * of the ReportControlRole with the same name; FLC2 also sets flc and LP2 also sets lp.
     */
    private boolean pp;
    private boolean flc;
    private boolean lp;
    private boolean js;
    private boolean ma;
    private boolean ca;
    private boolean cert;
    /**
     * True when the session user is linked to the report's partner with the PP role. isPp uses it
     * so that such an lp user can edit before the report is submitted.
     */
    private boolean isPP;

    /**
     * Column selection bound to the page; in this class only its accessors touch it.
     */
    private List<String> selectedColumns;

    /**
     * Mapping of column names.
     */
    private HashMap<String, String> colNames = new LinkedHashMap<String, String>();

    /**
     * Pre-creates the lists so getters return non-null values before init. init is not called
     * here, so it must run before any method that reads repflowDTO or the role flags.
     */
    public FinanceProgressReportView() {
        budgetLineDTOList = new ArrayList<BudgetLineDTO>();
        invoiceDTO = new InvoiceDTO();
        invoiceDTOList = new ArrayList<InvoiceDTO>();

        currencyDTO = new CurrencyDTO();
        currencyDTOList = new ArrayList<CurrencyDTO>();
        partnerList = new ArrayList<PartnerDTO>();
        showInputPanel = false;
        showUploadDialog = false;
        fileUploadEvents = new ArrayList<FileUploadEvent>();
        conversionrateDTOList = new ArrayList<BigDecimal>();
        invoiceattachementDTOs = new ArrayList<InvoiceattachementDTO>();
        selectedInvoiceattachementDTO = new InvoiceattachementDTO();
    }

    /**
     * Idempotent: the initialized flag turns every call after the first successful one into a
     * no-op.
     */
    public void init() {
        if (!initialized) {
            // repflowDTO must be set first, because loadBudgetLines, loadInvoiceList and the Cert
            // branch below all dereference it.
            repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

            setColNames();

            buttonInputPanel = uiConfig.getValue("reporting.listOfExpenditure.open.label");

            openDialog = false;

            getRepflowDTO();

            if (invoiceDTO.getCurrencyDTO() == null) {
                invoiceDTO.getCurrencyDTO().setId(applicationSettings.getCurrencyDefaultId());
            }

            // For the Cert state, cert is set and the role is taken from the flow's user role, so
            // the flags below describe that role. loadInvoiceList still reads the raw state and
            // picks the Cert loader.
            String fprs = (String) EMSUtil.getFlowScopeVar("financeProgressReportState");
            cert = ReportControlRole.Cert.getKey().equals(fprs);
            if (cert) {
                fprs = repflowDTO.getUserRole();
            }

            pp = ReportControlRole.PP.getKey().equals(fprs);
            flc = ReportControlRole.FLC.getKey().equals(fprs) || ReportControlRole.FLC2.getKey().equals(fprs);
            lp = ReportControlRole.LP.getKey().equals(fprs) || ReportControlRole.LP2.getKey().equals(fprs);
            js = ReportControlRole.JS.getKey().equals(fprs);
            ma = ReportControlRole.MA.getKey().equals(fprs);
            ca = ReportControlRole.CA.getKey().equals(fprs);

            // Order matters: budget lines and currencies load before invoices, and filterInvoices
            // runs only on the freshly loaded list.
            loadBudgetLines();
            loadCurrency();

            loadInvoiceList();

            reportFlow.filterInvoices(invoiceDTOList);

            isPP = false;

            // The labelled block lets break end the search at the first PartnerHasUserDTO whose
            // role is the PP key and whose user id equals the session user id.
            search: if (repflowDTO != null && repflowDTO.getPartner() != null
                    && repflowDTO.getPartner().getPartnerHasUserDTOs() != null) {
                for (PartnerHasUserDTO item : repflowDTO.getPartner().getPartnerHasUserDTOs()) {
                    if (item.getRole().equals(ReportControlRole.PP.getKey())
                            && item.getUser().getId() == this.userSession.getUserId().intValue()) {
                        isPP = true;
                        break search;
                    }
                }

            }

            // Set last, so an exception above leaves the bean uninitialized and the next init call
            // repeats the whole load.
            this.initialized = true;
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Fills colNames with labels from uiConfig, keyed by the ids the page passes to getColName.
     * Keys such as "budget Line" and "in Kind" contain spaces and must match exactly. As a
     * LinkedHashMap it keeps first-insertion order, and a repeated put only replaces the label.
     */
    public void setColNames() {
        colNames.put("seqNo", uiConfig.getValue("reporting.listOfExpenditure.seqNo.label"));
        colNames.put("budget Line", uiConfig.getValue("reporting.listOfExpenditure.budget Line.label"));
        colNames.put("wp", uiConfig.getValue("reporting.listOfExpenditure.wp.label"));
        colNames.put("intRefNo", uiConfig.getValue("reporting.listOfExpenditure.intRefNo.label"));
        colNames.put("invNo", uiConfig.getValue("reporting.listOfExpenditure.invNo.label"));
        colNames.put("invDate", uiConfig.getValue("reporting.listOfExpenditure.invDate.label"));
        colNames.put("paymDate", uiConfig.getValue("reporting.listOfExpenditure.paymDate.label"));
        colNames.put("description1", uiConfig.getValue("reporting.listOfExpenditure.description1.label"));
        colNames.put("description2", uiConfig.getValue("reporting.listOfExpenditure.description2.label"));
        colNames.put("partnerComment", uiConfig.getValue("reporting.listOfExpenditure.partnerComment.label"));
        colNames.put("currency", uiConfig.getValue("reporting.listOfExpenditure.currency.label"));
        colNames.put("totalValItem", uiConfig.getValue("reporting.listOfExpenditure.totalValItem.label"));
        colNames.put("vat", uiConfig.getValue("reporting.listOfExpenditure.vat.label"));
        colNames.put("declaredAmountOrgCurrency",
                uiConfig.getValue("reporting.listOfExpenditure.declaredAmountOrgCurrency.label"));
        colNames.put("conversionRate", uiConfig.getValue("reporting.listOfExpenditure.conversionRate.label"));
        colNames.put("conversionRateDate", uiConfig.getValue("reporting.listOfExpenditure.conversionRateDate.label"));
        colNames.put("declaredAmountEuro", uiConfig.getValue("reporting.listOfExpenditure.declaredAmountEuro.label"));
        colNames.put("expOutside", uiConfig.getValue("reporting.listOfExpenditure.expOutside.label"));
        colNames.put("in Kind", uiConfig.getValue("reporting.listOfExpenditure.in Kind.label"));
        colNames.put("declared", uiConfig.getValue("reporting.listOfExpenditure.declared.label"));
        colNames.put("expOutside", uiConfig.getValue("reporting.listOfExpenditure.expOutside.label"));
        colNames.put("uploads", uiConfig.getValue("reporting.listOfExpenditure.uploads.label"));
        colNames.put("differenceFLC", uiConfig.getValue("reporting.listOfExpenditure.differenceFlc.label"));
        colNames.put("verifiedByFLC", uiConfig.getValue("reporting.listOfExpenditure.verifiedByFlc.label"));
        colNames.put("amountCertifiedFLC", uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedFlc.label"));
        colNames.put("commentFLC", uiConfig.getValue("reporting.listOfExpenditure.commentFlc.label"));
        colNames.put("differenceCA", uiConfig.getValue("reporting.listOfExpenditure.differenceCA.label"));
        colNames.put("amountCertifiedCA", uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedCA.label"));
        colNames.put("commentCA", uiConfig.getValue("reporting.listOfExpenditure.commentCA.label"));
        colNames.put("verifiedByCA", uiConfig.getValue("reporting.listOfExpenditure.includedInCACertificate.label"));

        colNames.put("commentJS", uiConfig.getValue("reporting.listOfExpenditure.commentJS.label"));
        colNames.put("verifiedJS", uiConfig.getValue("reporting.listOfExpenditure.verifiedByJS.label"));
        colNames.put("differenceJS", uiConfig.getValue("reporting.listOfExpenditure.differenceJS.label"));
        colNames.put("amountCertifiedJS", uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedJS.label"));

        colNames.put("verifiedByLP", uiConfig.getValue("reporting.listOfExpenditure.includedInProjectReport.label"));
        colNames.put("differenceLP", uiConfig.getValue("reporting.listOfExpenditure.differenceLP.label"));
        colNames.put("amountCertifiedLP", uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedLP.label"));
        colNames.put("commentLP", uiConfig.getValue("reporting.listOfExpenditure.commentLP.label"));

        colNames.put("verifiedByMA", uiConfig.getValue("reporting.listOfExpenditure.verifiedByMA.label"));
        colNames.put("differenceMA", uiConfig.getValue("reporting.listOfExpenditure.differenceMA.label"));
        colNames.put("amountCertifiedMA", uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedMA.label"));
        colNames.put("commentMA", uiConfig.getValue("reporting.listOfExpenditure.commentMA.label"));

        colNames.put("DIFFERENCE MA", uiConfig.getValue("reporting.listOfExpenditure.differenceMA.label"));
        colNames.put("Date of request for payment to EC",
                uiConfig.getValue("reporting.listOfExpenditure.Date of request for payment to EC'.label"));
        colNames.put("reimbursed", uiConfig.getValue("reporting.listOfExpenditure.reimbursed.label"));

    }

    /**
     * Falls back to the key itself, so an unmapped id such as "options" is shown as "options".
     */
    public String getColName(String colName) {

        String returnValue = this.colNames.get(colName);

        if (returnValue != null) {
            return returnValue;
        } else {
            return colName;
        }

    }

    /**
     * Exports the table passed as a parameter to XLS using the ExtendedExcelExporter and postProcess.
     *
     * @param tablename the id of the dataTable that needs to be exported.
     */
    public void exportXLS(String tablename) {
        // The export writes the file ListOfExpenditures from every page of the table rather than
        // the current page or selection, in UTF-8, with no preprocessor and postProcess as
        // postprocessor.
        Exporter exporter = new ExtendedExcelExporter();

        FacesContext ctx = FacesContext.getCurrentInstance();
        ExpressionFactory ef = ctx.getApplication().getExpressionFactory();

        UIViewRoot viewRoot = ctx.getViewRoot();
        // The tablename is resolved from the view root. If it is missing or not a DataTable,
        // nothing is exported and no message is shown.
        UIComponent component = viewRoot.findComponent(tablename);
        if (component != null && component instanceof DataTable) {
            DataTable table = (DataTable) component;
            try {
                MethodExpression me =
                        ef.createMethodExpression(ctx.getELContext(), "#{financeProgressReportView.postProcess}",
                                Void.class, new Class[] { Object.class });
                exporter.export(ctx, table, "ListOfExpenditures", false, false, "UTF-8", null, me);
                // responseComplete stops JSF from rendering the page after the file has been
                // written to the response.
                ctx.responseComplete();
            } catch (IOException e) {
                // An IOException is only printed, so the user sees no error message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Formatting date to string based on the format defined by the application
     *
     * @param date
     * @return the formatted date as a String.
     */
    public String formatDate(Date date) {
        // Null becomes an empty string, so unset dates show as blank cells instead of failing in
        // uiConfig.formatDate.
        if (date == null) {
            return "";
        }
        return this.uiConfig.formatDate(date);
    }

    /**
     * Before downloading the xls it gets processed to format the values exported from the table in the XLS file and
     * delete the columns that are needed only on the browser.
     *
     * @param document the object that needs to be changed
     */
    public void postProcess(Object document) {
        // Columns are handed to reportFlow by header text, so every uiConfig label here must equal
        // the header of the exported table column.
        HSSFWorkbook workbook = (HSSFWorkbook) document;
        HSSFSheet sheet = workbook.getSheetAt(0);

        // The uploads and options columns only serve the browser and are removed from the sheet.
        List<String> columnsToDelete = new ArrayList<String>();
        columnsToDelete.add(uiConfig.getValue("reporting.listOfExpenditure.uploads.label"));
        columnsToDelete.add(uiConfig.getValue("reporting.listOfExpenditure.options.label"));

        // Certified amounts and the differences of every control role get the euro number format.
        List<String> columnsToConvert = new ArrayList<String>();
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedFlc.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedLP.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedJS.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedMA.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.amountCertifiedCA.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.differenceFlc.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.differenceLP.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.differenceJS.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.differenceMA.label"));
        columnsToConvert.add(uiConfig.getValue("reporting.listOfExpenditure.differenceCA.label"));

        // Values in original currency and the conversion rate get a plain two-decimal format
        // without a currency sign.
        List<String> columnsToConvert2 = new ArrayList<String>();
        columnsToConvert2.add(uiConfig.getValue("reporting.listOfExpenditure.totalValItem.label"));
        columnsToConvert2.add(uiConfig.getValue("reporting.listOfExpenditure.vat.label"));
        columnsToConvert2.add(uiConfig.getValue("reporting.listOfExpenditure.declaredAmountOrgCurrency.label"));
        columnsToConvert2.add(uiConfig.getValue("reporting.listOfExpenditure.conversionRate.label"));

        // With this pattern, 1234.5 is shown as €1,234.50, with padding reserved on both sides for
        // parenthesis-width alignment.
        HSSFCellStyle euroStyle = workbook.createCellStyle();
        euroStyle.setDataFormat(workbook.createDataFormat().getFormat("_(\u20AC* #,##0.00_)"));

        HSSFCellStyle nonEuroStyle = workbook.createCellStyle();
        nonEuroStyle.setDataFormat(workbook.createDataFormat().getFormat("_( #,##0.00_)"));

        // The last argument differs between the euro group (true) and the plain group (false).
        reportFlow.convertColumns(columnsToConvert, sheet, euroStyle, true);
        reportFlow.convertColumns(columnsToConvert2, sheet, nonEuroStyle, false);

        // Columns are deleted only after both conversions, and the global number post-processing
        // runs on the whole workbook last.
        reportFlow.deleteColumnsWithLabel(sheet, columnsToDelete);
        emsGlobalService.postProcessExportNumber(document);
    }

    /**
     * Sums the amounts of all invoices in the flow report that point to the same workpackage id,
     * subtracting NETREVENUE lines. Example: amounts 100 and 50 plus a NETREVENUE of 30 give 100 +
     * 50 − 30 = 120. Invoices with a null amount are skipped, and a missing workpackage or id
     * yields zero.
     */
    private BigDecimal getCurrentExpenditure(PartnerprogressreportHasWorkpackageDTO wp) {
        if (wp == null || wp.getWorkpackage() == null || wp.getWorkpackage().getId() == null) {
            return BigDecimal.ZERO;
        }
        Integer wpId = wp.getWorkpackage().getId();
        // Reads the invoices from the flow-scope report, whose invoice list updatePrWorkpackage
        // sets just before calling this method.
        repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        BigDecimal sum = BigDecimal.ZERO;
        for (InvoiceDTO item : repflowDTO.getPpreport().getInvoices()) {
            if (item == null || item.getWorkpackageDTO() == null || !wpId.equals(item.getWorkpackageDTO().getId())) {
                continue;
            }
            if (item != null && item.getAmount() != null) {

                if (item.getBudgetLineDTO() != null
                        && BudgetLineTypes.NETREVENUE.getKey().equals(item.getBudgetLineDTO().getKey())) {

                    sum = sum.subtract(item.getAmount());
                } else {

                    sum = sum.add(item.getAmount());
                }
            }
        }
        return sum;
    }

    /**
     * Saves the invoice from the input dialog and refreshes everything derived from the invoice
     * list. The dialog closes at the end unless a check error or a missing progress report returns
     * early.
     */
    public void addAndRefreshInputFields() {
        String financeProgressReportState = (String) EMSUtil.getFlowScopeVar("financeProgressReportState");
        // With cert set, the saved state is the user role, matching the flags computed in init.
        if (cert) {
            financeProgressReportState = repflowDTO.getUserRole();
        }

        // For pp the report is marked unchecked and saved first, and repflowDTO takes the returned
        // report, so later steps see its saved id.
        if (this.pp) {
            repflowDTO.getPpreport().setChecked(Boolean.FALSE);
            repflowDTO.setPpreport(this.reportService.savePartnerProgressReport(repflowDTO.getPpreport()));
        }

        // Changes by js, ma or ca need a saved progress report. Without one the method returns
        // before exitInputDialog, leaving the dialog open with the error.
        if ((this.js || this.ma || this.ca) && ((repflowDTO.getProgressreportDTO() == null)
                || (repflowDTO.getProgressreportDTO().getId() == null))) {
            EMSUtil.showErrorMessage(
                    uiConfig.getValue("error.reporting.financeProgressReport.changeInPartnerReportNotPossible.label"));
            return;
        }

        // The dialog may hold only a workpackage id. It is swapped for the project's own
        // WorkpackageDTO, or null when no project workpackage matches, which the check further
        // down then rejects.
        WorkpackageDTO wpDTO = null;
        for (WorkpackageDTO wp : repflowDTO.getProject().getWorkpackages()) {
            if (wp.getId().equals(invoiceDTO.getWorkpackageDTO().getId())) {
                wpDTO = wp;
                break;
            }
        }

        invoiceDTO.setWorkpackageDTO(wpDTO);

        // Only lump-sum and unit-cost entries get a generated number, with 0 as report id while
        // the report has no id. Real-cost entries keep a null number.
        if (invoiceDTO.getInvoiceNumber() == null) {
            Integer reportId = 0;
            if (repflowDTO != null && repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getId() != null) {
                reportId = repflowDTO.getPpreport().getId();
            }

            if (CostType.LUMPSUM.getKey().equals(invoiceDTO.getCostType())) {

                invoiceDTO.setInvoiceNumber(this.reportService
                        .getNextInvoiceNumber(CostType.LUMPSUM.getKey(), reportId));
            } else if (CostType.UNITCOST.getKey().equals(invoiceDTO.getCostType())) {

                invoiceDTO.setInvoiceNumber(this.reportService
                        .getNextInvoiceNumber(CostType.UNITCOST.getKey(), reportId));
            }
        }

        // if the budgetline and the workpackage are selected the dto is saved
        if (invoiceDTO.getBudgetLineDTO() != null && invoiceDTO.getWorkpackageDTO() != null) {
            try {
                invoiceDTO = prepareForSave(invoiceDTO, financeProgressReportState);

                // Every message from the check, of any severity, is shown to the user before the
                // state is evaluated.
                final CheckResultDTO result = emsCheckPluginHandler.checkInvoice(invoiceDTO, repflowDTO.getUserRole(),
                        i18n, userSession.getLanguage());

                for (final ResultMessageDTO item : result.getMessages()) {
                    FacesContext.getCurrentInstance().addMessage(null,
                            new FacesMessage(this.reportFlow.getSeverity(item.getSeverity()), item.getTitle(),
                                    item.getText()));
                }

                // On ERROR the invoice is not saved and the dialog stays open. The invoice has
                // already been changed by prepareForSave.
                if (result.getState().equals(ResultState.ERROR)) {
                    // there was an error, save was not successful
                    return;
                }

                // For a saved invoice, the loop replaces its list entry with the edited object and
                // detects another invoice in the same budget line that has the same sequence
                // number.
                if (invoiceDTO.getId() != null) {
                    // CLEAN UP SEQUENCE NUMBERS
                    boolean equalSeqNr = false;
                    for (int i = 0; i < invoiceDTOList.size(); i++) {
                        InvoiceDTO item = invoiceDTOList.get(i);
                        if (!item.getId().equals(invoiceDTO.getId())) {
                            if (item.getBudgetLineDTO().getId().equals(invoiceDTO.getBudgetLineDTO().getId())
                                    && item.getSequenceNumber().equals(invoiceDTO.getSequenceNumber())) {
                                equalSeqNr = true;
                            }
                        } else {
                            // In this case we have already an ID!!
                            invoiceDTOList.set(i, invoiceDTO);
                        }
                    }
                    // On a clash the number is raised above all others in that budget line.
                    // Example: others hold 2, 5, 3 in list order; start 1, then 2≥1 gives 3, 5≥3
                    // gives 6, and 3<6 stays, so the result is 6. The final value is the highest
                    // other number plus one, whatever the order.
                    if (equalSeqNr) {
                        invoiceDTO.setSequenceNumber(1);
                        for (InvoiceDTO item : invoiceDTOList) {
                            if (!item.getId().equals(invoiceDTO.getId())
                                    && item.getBudgetLineDTO().getId().equals(invoiceDTO.getBudgetLineDTO().getId())
                                    && item.getSequenceNumber().intValue() >= invoiceDTO.getSequenceNumber().intValue()) {
                                invoiceDTO.setSequenceNumber(item.getSequenceNumber().intValue() + 1);
                            }
                        }
                    }
                } else {
                    // A new invoice is appended before saving, so it appears in the table even
                    // though it has no id yet.
                    invoiceDTOList.add(invoiceDTO);
                }

                // The dialog may carry only a currency id, so the label is copied from the loaded
                // currency with that id.
                if (currencyDTOList != null && invoiceDTO.getCurrencyDTO() != null
                        && invoiceDTO.getCurrencyDTO().getId() != null) {
                    for (CurrencyDTO currencyDTO : currencyDTOList) {
                        if (invoiceDTO.getCurrencyDTO().getId().equals(currencyDTO.getId())) {
                            invoiceDTO.getCurrencyDTO().setCurrencylabel(currencyDTO.getCurrencylabel());
                            break;
                        }
                    }
                }

                // saveSingleInvoice also writes the pending uploads. The list is reset only
                // afterwards, so none are lost; reordering these steps would drop them or attach
                // them twice.
                saveSingleInvoice(invoiceDTO, financeProgressReportState, false);
                updatePrWorkpackage();

                fileUploadEvents = new ArrayList<FileUploadEvent>();

                reportFlow.updateAutoGeneratedInvoices(invoiceDTOList);

                // Fund amounts are recomputed on the progress report reloaded from the service,
                // using only its first finance report. An empty list returns before the dialog is
                // closed.
                if (this.js || this.ma || this.ca) {
                    List<PartnerDTO> partners = repflowDTO.getProject().getPartners();
                    ProgressreportDTO progressReport = repflowDTO.getProgressreportDTO();
                    progressReport = this.reportService.getProgressreportbyID(progressReport.getId());

                    if (progressReport.getFinanceReports().isEmpty()) {
                        EMSUtil.showErrorMessage(uiConfig.getValue(
                                "error.reporting.financeProgressReport.noFinanceReportWasFoundPleaseDeleteProgressreport.label"));
                        return;
                    }
                    FinanceReportDTO financeReport = progressReport.getFinanceReports().get(0);

                    reportService.updateFinanceReportFundamounts(financeReport, partners);
                }

                this.reportFlow.filterInvoices(invoiceDTOList);

            } catch (final CurrencyConversionException e) {
                EMSUtil.showErrorMessage(
                        uiConfig.getValue("error.reporting.financeProgressReport.addingInvoiceFailed.label"));
            }
        } else {
            // A missing budget line is reported first; the workpackage message appears only when
            // the budget line is set.
            if (invoiceDTO.getBudgetLineDTO() == null) {
                EMSUtil.showErrorMessage(
                        uiConfig.getValue("error.reporting.financeProgressReport.pleaseEnterABudgetline.label"));
            } else {
                EMSUtil.showErrorMessage(
                        uiConfig.getValue("error.reporting.financeProgressReport.pleaseEnterAWorkpackage.label"));
            }
        }

        exitInputDialog();
    }

    /**
     * Nothing needs to be done after a cell was edited.
     *
     * @param event the cell edit event
     */
    public void onCellEdit(CellEditEvent event) {
    }

    /**
     * Sets the budgetline in the invoiceDTO currently being edited.
     *
     * @param event
     */
    public void onBudgetLineChange(AjaxBehaviorEvent event) {
        // The cast requires the component's value to be a BudgetLineDTO.
        invoiceDTO.setBudgetLineDTO((BudgetLineDTO) ((UIOutput) event.getSource()).getValue());
    }

    /**
     * Sets the workpackage in the invoiceDTO currently being edited.
     *
     * @param event
     */
    public void onWorkpackageChange(AjaxBehaviorEvent event) {
        // The component's value is a workpackage id. The matching project workpackage is stored;
        // with no match the previous one stays.
        Integer workpackageId = (Integer) ((UIOutput) event.getSource()).getValue();
        for (WorkpackageDTO workpackageDTO : repflowDTO.getProject().getWorkpackages()) {
            if (workpackageDTO.getId().equals(workpackageId)) {
                invoiceDTO.setWorkpackageDTO(workpackageDTO);
            }
        }
    }

    /**
     * The selected row becomes the edited invoice. The dialog list is the invoice's own attachment
     * list object, so removals through the dialog also change that invoice. Pending uploads from
     * an earlier new invoice are discarded.
     */
    public void onRowSelect(AjaxBehaviorEvent event) {
        invoiceDTO = selectedInvoiceDTO;
        if (invoiceDTO != null && invoiceDTO.getInvoiceattachementDTOs() != null) {
            invoiceattachementDTOs = invoiceDTO.getInvoiceattachementDTOs();
        } else {
            invoiceattachementDTOs = new LinkedList<InvoiceattachementDTO>();
        }
        fileUploadEvents = new ArrayList<>();
    }

    public void onPartnerChange(AjaxBehaviorEvent event) {
        // A fresh PartnerDTO with only id and version is set, the version coming from
        // partnerService. The invoice list is then reloaded.
        invoiceDTO.setPartnerDTO(new PartnerDTO());
        invoiceDTO.getPartnerDTO().setId((Integer) ((UIOutput) event.getSource()).getValue());
        invoiceDTO.getPartnerDTO()
                .setVersion(this.partnerService.findPartnerVersionById(invoiceDTO.getPartnerDTO().getId()));
        loadInvoiceList();
    }

    public void onPeriodChange(AjaxBehaviorEvent event) {
        // The id is written into the existing PeriodDTO rather than a new one, so every holder of
        // that object sees the change.
        invoiceDTO.getPeriodDTO().setId((Integer) ((UIOutput) event.getSource()).getValue());
        loadInvoiceList();
    }

    public boolean isAutogenerated(InvoiceDTO invoice) {
        return reportFlow.isAutogenerated(invoice);
    }

    /**
     * Reads the role from the flow-scope ReportFlowDTO, not from the field. It is false when
     * reportFlow reports read-only or the role has no stage here, for example PP or Cert.
     * Otherwise canSave decides.
     */
    public boolean showSaveButton() {
        final ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        if (!reportFlow.noReadonly()) {
            return false;
        }

        final String userRole = repflowDTO.getUserRole();
        if (userRole.equals(ReportControlRole.FLC.getKey()) || userRole.equals(ReportControlRole.FLC2.getKey())) {
            return canSave("flc");
        } else if (userRole.equals(ReportControlRole.LP.getKey()) || userRole.equals(ReportControlRole.LP2.getKey())) {
            return canSave("lp");
        } else if (userRole.equals(ReportControlRole.JS.getKey())) {
            return canSave("js");
        } else if (userRole.equals(ReportControlRole.MA.getKey())) {
            return canSave("ma");
        } else if (userRole.equals(ReportControlRole.CA.getKey())) {
            return canSave("ca");
        }
        return false;
    }

    /**
     * True as soon as any invoice waits for the given stage: flc needs declared but not
     * certSubmitted, lp needs certSubmitted but not lpVerified, js needs lpVerified but not
     * jsApproved, ma needs jsApproved but not maApproved, ca needs maApproved but not caVerified.
     * Example: declared TRUE with certSubmitted null counts for flc. An empty list or an unknown
     * role gives false.
     */
    public boolean canSave(String role) {
        for (InvoiceDTO invoice : invoiceDTOList) {
            if (role.equals("flc") && Boolean.TRUE.equals(invoice.getDeclared())
                    && !Boolean.TRUE.equals(invoice.getCertSubmitted())) {
                return true;
            }
            if (role.equals("lp") && Boolean.TRUE.equals(invoice.getCertSubmitted())
                    && !(invoice.getLpVerified() != null && invoice.getLpVerified())) {
                return true;
            }
            if (role.equals("js") && Boolean.TRUE.equals(invoice.getLpVerified())
                    && !(invoice.getJsApproved() != null && invoice.getJsApproved())) {
                return true;
            }
            if (role.equals("ma") && Boolean.TRUE.equals(invoice.getJsApproved())
                    && !(invoice.getMaApproved() != null && invoice.getMaApproved())) {
                return true;
            }
            if (role.equals("ca") && Boolean.TRUE.equals(invoice.getMaApproved())
                    && !(invoice.getCaVerified() != null && invoice.getCaVerified())) {
                return true;
            }
        }
        return false;
    }

    /**
     * All four conditions must hold: the container role FLC_REVERT_REPORT, an FLC or FLC2 user
     * role, a report not FLC verified (null counts as not), and a submitted report.
     */
    public boolean renderRevertFromFlcToPp() {
        boolean rendered = true;
        final ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        final String role = repflowDTO.getUserRole();
        final PartnerprogressreportDTO ppr = repflowDTO.getPpreport();

        rendered &= FacesContext.getCurrentInstance().getExternalContext().isUserInRole("FLC_REVERT_REPORT");

        rendered &= (ReportControlRole.FLC.getKey().equals(role) || ReportControlRole.FLC2.getKey().equals(role));

        rendered &= (ppr.getFlcVerified() == null || !ppr.getFlcVerified());

        rendered &= (ppr.getSubmitted() != null && ppr.getSubmitted());

        return rendered;
    }

    /**
     * Returns "success" or "failure". Every exception from revertToPP is caught, printed and
     * reported to the user as an error.
     */
    public String revertFromFlcToPp() {
        String result = "success";
        try {
            final ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            final PartnerprogressreportDTO ppr = repflowDTO.getPpreport();

            reportService.revertToPP(ppr);
            EMSUtil.showInfoMessage(uiConfig.getValue("reporting.partnerReport.revertedToPp.label"));
        } catch (Exception e) {
            result = "failure";
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("reporting.partnerReport.revertToPpFailed.label"));
        }
        return result;
    }

    /**
     * Checks and saves every invoice in the list, submitting them when submit is true. Any
     * exception is logged with the project id and shown as one generic error.
     */
    public void save(boolean submit) {
        try {
            getRepflowDTO();

            // As in addAndRefreshInputFields, a pp user's report is marked unchecked and saved
            // first.
            if (this.pp) {
                repflowDTO.getPpreport().setChecked(Boolean.FALSE);
                repflowDTO.setPpreport(this.reportService.savePartnerProgressReport(repflowDTO.getPpreport()));
            }

            // With no invoices, the method returns after the pp report save but before any check
            // or message.
            if ((invoiceDTOList == null) || (invoiceDTOList.size() == 0)) {
                return;
            }

            if ((js || ma || ca) && ((repflowDTO.getProgressreportDTO() == null)
                    || (repflowDTO.getProgressreportDTO().getId() == null))) {
                EMSUtil.showErrorMessage(uiConfig.getValue(
                        "error.reporting.financeProgressReport.changeInPartnerReportNotPossible.label"));
                return;
            }

            String financeProgressReportState = (String) EMSUtil.getFlowScopeVar("financeProgressReportState");
            // Unlike init, this recomputes the Cert substitution from the flow-scope state each
            // time.
            if (ReportControlRole.Cert.getKey().equals(financeProgressReportState)) {
                financeProgressReportState = repflowDTO.getUserRole();
            }

            // A CertificateDTO without an id is replaced by null in the flow DTO before the
            // invoices are saved.
            if (repflowDTO.getCertificateDTO() != null) {
                if (repflowDTO.getCertificateDTO().getId() == null) {
                    repflowDTO.setCertificateDTO(null);
                }
            }

            reportFlow.updateAutoGeneratedInvoices(invoiceDTOList);

            // Here the fund amounts are recomputed before the invoices of this call are saved,
            // whereas addAndRefreshInputFields recomputes them after its save.
            if (this.js || this.ma || this.ca) {
                List<PartnerDTO> partners = repflowDTO.getProject().getPartners();
                ProgressreportDTO progressReport = repflowDTO.getProgressreportDTO();
                progressReport = this.reportService.getProgressreportbyID(progressReport.getId());

                if (progressReport.getFinanceReports().isEmpty()) {
                    EMSUtil.showErrorMessage(uiConfig.getValue(
                            "error.reporting.financeProgressReport.noFinanceReportWasFoundPleaseDeleteProgressreport.label"));
                    return;
                }
                FinanceReportDTO financeReport = progressReport.getFinanceReports().get(0);

                reportService.updateFinanceReportFundamounts(financeReport, partners);
            }

            this.reportFlow.filterInvoices(invoiceDTOList);

            // Each invoice is checked on its own. Those with ERROR are skipped while the rest are
            // still saved, and messages of every invoice accumulate on the page.
            for (InvoiceDTO invDTO : invoiceDTOList) {

                final CheckResultDTO result = emsCheckPluginHandler.checkInvoice(invDTO, repflowDTO.getUserRole(),
                        i18n, userSession.getLanguage());

                for (final ResultMessageDTO item : result.getMessages()) {
                    FacesContext.getCurrentInstance().addMessage(null,
                            new FacesMessage(this.reportFlow.getSeverity(item.getSeverity()), item.getTitle(),
                                    item.getText()));
                }

                if (!result.getState().equals(ResultState.ERROR)) {
                    saveSingleInvoice(invDTO, financeProgressReportState, submit);
                }
            }
        } catch (Exception e) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), "Invoice submission failed", e,
                    repflowDTO.getProject().getId());
            EMSUtil.showErrorMessage(
                    uiConfig.getValue("error.reporting.financeProgressReport.invoiceSubmissionFailed.label"));
        }
    }

    /**
     * Persists through reportFlow and writes an audit entry with the invoice id. Every event still
     * in fileUploadEvents is then passed to handleFileUpload for invDTO.
     */
    private void saveSingleInvoice(InvoiceDTO invDTO, String financeProgressReportState, boolean submit)
            throws CurrencyConversionException {
        reportFlow.saveSingleInvoice(invDTO, financeProgressReportState, submit);

        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
                "SAVE", new StringBuilder("INVOICE ").append(invDTO.getId()).toString());

        for (FileUploadEvent fileUploadEvent : fileUploadEvents) {
            handleFileUpload(fileUploadEvent, invDTO);
        }

    }

    /**
     * Clamps at zero: 100 − 30 gives 70, while 100 − 130 gives 0 instead of −30.
     */
    public BigDecimal subtract(BigDecimal initValue, BigDecimal subValue) {
        BigDecimal result = initValue.subtract(subValue);
        if (result.compareTo(BigDecimal.ZERO) < 0) {
            return BigDecimal.ZERO;
        }
        return result;
    }

    /**
     * Loads the current saved Invoices from the progressreport.
     */
    private void loadInvoiceList() {
        // Refreshes the project's workpackages before loading, so later lookups by workpackage id
        // see current data. The loader is chosen by the raw flow-scope state; a state matching no
        // key leaves invoiceDTOList unchanged.
        String financeProgressReportState = (String) EMSUtil.getFlowScopeVar("financeProgressReportState");
        /* Update WPs */
        repflowDTO.getProject()
                .setWorkpackages(this.projectService.getAllProjectWorkpackages(repflowDTO.getProject().getId()));

        if (financeProgressReportState.equals(ReportControlRole.PP.getKey())) {
            loadInvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.FLC.getKey())) {
            loadFLCinvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.FLC2.getKey())) {
            loadInvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.LP.getKey())) {
            loadLpInvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.LP2.getKey())) {
            loadInvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.JS.getKey())) {
            loadInvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.MA.getKey())) {
            loadInvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.CA.getKey())) {
            loadInvoices(financeProgressReportState);
        } else if (financeProgressReportState.equals(ReportControlRole.Cert.getKey())) {
            loadInvoicesCert(financeProgressReportState);
        }

    }

    /**
     * Loads by session user and certificate id only, with no period, project, partner or report
     * filter.
     */
    private void loadInvoicesCert(String financeProgressReportState) {
        invoiceDTOList = this.reportService.loadInvoices(null, null, null, null, null, this.userSession.getUserId(),
                null, financeProgressReportState, repflowDTO.getCertificateDTO().getId(), false, null);
    }

    /**
     * Loads by period, project, partner, session user and partner report, so all of these must be
     * set in repflowDTO.
     */
    private void loadInvoices(String financeProgressReportState) {
        invoiceDTOList = this.reportService.loadInvoices(repflowDTO.getPeriod().getId(), null,
                repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), null, this.userSession.getUserId(),
                repflowDTO.getPpreport().getId(), financeProgressReportState, null, false, null);
    }

    /**
     * An FLC-verified report loads the project invoices of the certificate. Otherwise it loads
     * either all open invoices of the partner, when the flow asks for all open invoices, or the
     * invoices of the current report. In each case the optional flow budget line narrows the
     * result.
     */
    private void loadFLCinvoices(String financeProgressReportState) {
        boolean flc_verified = false;

        if (repflowDTO.getPpreport() != null) {
            flc_verified = Boolean.TRUE.equals(repflowDTO.getPpreport().getFlcVerified());
        }

        if (flc_verified) {
            invoiceDTOList = this.reportService.loadInvoices(null, null, repflowDTO.getProject().getId(), null,
                    repflowDTO.getBudgetlineId(), null, null, financeProgressReportState,
                    repflowDTO.getCertificateDTO().getId(), flc_verified, null);
        } else {
            if (repflowDTO.isAllOpenInvoices()) {
                invoiceDTOList = this.reportService.loadInvoices(null, null, repflowDTO.getProject().getId(),
                        repflowDTO.getPartner().getId(), repflowDTO.getBudgetlineId(), null, null,
                        financeProgressReportState, null, flc_verified, false);
            } else {
                invoiceDTOList = this.reportService.loadInvoices(null, null, repflowDTO.getProject().getId(), null,
                        repflowDTO.getBudgetlineId(), null, repflowDTO.getPpreport().getId(),
                        financeProgressReportState, null, flc_verified, null);
            }

        }
    }

    /**
     * Loads the project's invoices of the flow certificate with the boolean flag set to true.
     */
    private void loadLpInvoices(String financeProgressReportState) {
        invoiceDTOList = this.reportService.loadInvoices(null, null, repflowDTO.getProject().getId(), null, null, null,
                null, financeProgressReportState, repflowDTO.getCertificateDTO().getId(), true, null);
    }

    /**
     * Replaces the dialog's attachment list with a fresh list from the service for that invoice.
     */
    private void loadInvoiceAttachments(Integer invoiceId) {
        invoiceattachementDTOs = reportService.getInvoiceattachementDTOsByInvoiceId(invoiceId);
    }

    /**
     * Removes only the first budget line whose key matches the type key, ignoring case. Example:
     * keys [staff, OFFICE, travel] with OFFICE remove the second entry; a list without the key is
     * unchanged.
     */
    private void excludeBudgetLine(List<BudgetLineDTO> budgetlines, BudgetLineTypes type) {
        int index = -1;
        for (int i = 0; i < budgetlines.size(); i++) {
            if (budgetlines.get(i).getKey().equalsIgnoreCase(type.getKey())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            budgetlines.remove(index);
        }
    }

    /**
     * Loads the budgetLines from dataCache
     */
    private void loadBudgetLines() {
        PartnerDTO partner = repflowDTO.getPartner();
        // Works on a copy, so removing lines does not change the cached budget line list.
        List<BudgetLineDTO> budgetlines = new ArrayList<BudgetLineDTO>(dataCache.getBudgetLineList());
        if (partner.getFlatStaff() != null && partner.getFlatStaff()) {
            // remove the staff budgetline if flat staff is checked in partner
            excludeBudgetLine(budgetlines, BudgetLineTypes.STAFF);
        }
        if (partner.getFlatOffice() != null && partner.getFlatOffice()) {
            // remove the office budgetline if flat office is checked in partner
            excludeBudgetLine(budgetlines, BudgetLineTypes.OFFICE);
        }
        this.budgetLineDTOList = budgetlines;
    }

    /**
     * Loads all currencies from the database.
     */
    private void loadCurrency() {
        this.currencyDTOList = this.reportService.loadCurrency();
    }

    /**
     * Completes the invoice before checks and saving: it fills the session user, the project, the
     * report id when absent, and the partner and period from the flow when unset. Partner id 0
     * counts as unset. The same object is returned after the sequence number step.
     */
    private InvoiceDTO prepareForSave(InvoiceDTO invDTO, final String financeProgressReportState)
            throws CurrencyConversionException {

        invDTO.setUserId(this.userSession.getUserId());
        invDTO.setProjectDTO(repflowDTO.getProject());

        if (invDTO.getPartnerprogressreportId() == null) {
            invDTO.setPartnerprogressreportId(repflowDTO.getPpreport().getId());
        }

        /* In the case, that no partner is selected, the partner will be selected from the ProgressReport */
        if (invDTO.getPartnerDTO() == null || invDTO.getPartnerDTO().getId() == null
                || (invDTO.getPartnerDTO() != null && invDTO.getPartnerDTO().getId().equals(0))) {
            invDTO.setPartnerDTO(new PartnerDTO());
            invDTO.getPartnerDTO().setId(repflowDTO.getPartner().getId());
            invDTO.getPartnerDTO().setVersion(repflowDTO.getPartner().getVersion());
        }

        /* In the case, that no period is selected, the period will be selected from the ProgressReport */
        if (invDTO.getPeriodDTO() == null || invDTO.getPeriodDTO().getId() == null) {
            invDTO.setPeriodDTO(repflowDTO.getPeriod());
        }

        // For the FLC state with a flow budget line, that id overwrites the id inside the
        // invoice's existing BudgetLineDTO.
        if (repflowDTO.getBudgetlineId() != null && financeProgressReportState.equals(ReportControlRole.FLC.getKey())) {
            invDTO.getBudgetLineDTO().setId(repflowDTO.getBudgetlineId());
        }

        invDTO = prepareSequenceNumber(invDTO);

        // A unit-cost invoice without an amount gets unitCost × unitCount, for example 12.50 × 4 =
        // 50.00, or zero when either factor is missing. An existing amount is kept.
        if (CostType.UNITCOST.getKey().equals(invDTO.getCostType()) && invDTO.getAmountOriginalcurrency() == null) {
            if (invDTO.getUnitCost() != null && invDTO.getUnitCount() != null) {
                invDTO.setAmountOriginalcurrency(invDTO.getUnitCost().multiply(invDTO.getUnitCount()));
            } else {
                invDTO.setAmountOriginalcurrency(BigDecimal.ZERO);
            }
        }

        return invDTO;
    }

    /**
     * Keeps an existing number. Otherwise it stores the service's value as returned, using the ids
     * of the field invoiceDTO, which is the same object as invDTO when called from
     * addAndRefreshInputFields.
     */
    private InvoiceDTO prepareSequenceNumber(InvoiceDTO invDTO) {
        if (invDTO.getSequenceNumber() != null) {
            return invDTO;
        }

        final Integer maxSequenceNumber = reportService.getMaxSequenceNumberOfInvoice(
                invoiceDTO.getPeriodDTO().getId(), invoiceDTO.getWorkpackageDTO().getId(),
                repflowDTO.getProject().getId(), invoiceDTO.getPartnerDTO().getId(),
                invoiceDTO.getBudgetLineDTO().getId(), userSession.getUserId(), repflowDTO.getPpreport().getId());

        invDTO.setSequenceNumber(maxSequenceNumber);

        return invDTO;
    }

    public void toggleInputPanel(ActionEvent actionEvent) {
        // Flips the panel and picks the matching button label, close while the panel is shown and
        // open while it is hidden.
        showInputPanel = !showInputPanel;
        if (showInputPanel == true) {
            buttonInputPanel = uiConfig.getValue("reporting.listOfExpenditure.close.label");
        } else {
            buttonInputPanel = uiConfig.getValue("reporting.listOfExpenditure.open.label");
        }
    }

    /**
     * For an unsaved invoice, the dialog list is rebuilt from the pending uploads' file names so
     * rows match fileUploadEvents by index. A saved invoice keeps the list set by onRowSelect.
     */
    public void showDialog() {
        if (invoiceDTO.getId() == null) {
            invoiceattachementDTOs = new ArrayList<InvoiceattachementDTO>();
            for (FileUploadEvent item : fileUploadEvents) {
                InvoiceattachementDTO dto = new InvoiceattachementDTO();
                dto.setFilename(Utils.createSaveText(item.getFile().getFileName()));
                invoiceattachementDTOs.add(dto);
            }
        }
        showUploadDialog = true;
    }

    /**
     * Closes the upload dialog.
     */
    public void closeDialog() {
        // Reloads the invoices so attachment changes made in the dialog show in the table.
        showUploadDialog = false;
        loadInvoiceList();
    }

    public void handleFileUpload(FileUploadEvent event) {
        // Attaches to the invoice currently open in the dialog.
        handleFileUpload(event, invoiceDTO);
    }

    public void handleFileUpload(FileUploadEvent event, InvoiceDTO invDTO) {
        // The extension is everything after the last dot: "scan.v2.pdf" gives "pdf", and a name
        // without a dot yields the whole name, since lastIndexOf returns −1.
        String fileName = Utils.createSaveText(event.getFile().getFileName());
        String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
            EMSUtil.showErrorMessage(uiConfig.getValue("reporting.listOfExpenditure.wrong Filetype.label"));
            return;
        }
        // An invoice without an id has no place to link the file to. The event is queued and an
        // id-less placeholder row is added, keeping both lists aligned by row index.
        if (invDTO.getId() == null) {
            // THIS INVOICE NEEDS TO BE SAVED FIRST!!!
            // The upload is kept and stored when the invoice gets saved.
            fileUploadEvents.add(event);
            InvoiceattachementDTO dto = new InvoiceattachementDTO();
            dto.setFilename(fileName);
            invoiceattachementDTOs.add(dto);
        } else {
            try {

                // Files go into a subfolder of the configured upload path, named after the budget
                // line description. That description therefore has to be set on a saved invoice.
                final String path = commonsConfigurationFactoryBean.getConfiguration().getString("financeReport.uploadPath")
                        + File.separator + invDTO.getBudgetLineDTO().getDescription();

                // saves the attachment
                EMSUtil.createDirectoryIfNeeded(path);
                String pathAndFilename = path + File.separator + fileName;

                File targetFolder = new File(path);
                InputStream inputStream = event.getFile().getInputstream();
                OutputStream out = new FileOutputStream(new File(targetFolder, fileName));
                int read = 0;
                // The upload is copied in 1 KB chunks until read returns −1.
                byte[] bytes = new byte[1024];

                while ((read = inputStream.read(bytes)) != -1) {
                    out.write(bytes, 0, read);
                }
                // adding attachment to the db
                InvoiceattachementDTO invoiceattachementDTO =
                        saveUploadToDB(filetype, pathAndFilename, fileName, invDTO.getId());
                // Attachments and the invoice list are reloaded after the database insert, so the
                // dialog and table show the new file.
                loadInvoiceAttachments(invDTO.getId());
                loadInvoiceList();
                reportFlow.filterInvoices(invoiceDTOList);

                inputStream.close();
                out.flush();
                out.close();
                projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null,
                        null, null, "SAVE", new StringBuilder("INVOICE ATTACHMENT ")
                                .append(invoiceattachementDTO.getId()).append(" ").append(Utils.createSaveText(fileName))
                                .toString());
            } catch (Exception e) {
                // On failure the error is printed and logged with the project id of the flow, when
                // present. The user sees no message.
                e.printStackTrace();
                Integer pId = null;
                repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
                if (repflowDTO != null && repflowDTO.getProject() != null) {
                    pId = repflowDTO.getProject().getId();
                }
                LogUtil.errorLog(LogUtil.ERROR, this.userSession.getUser(), getClass().getName(), e, pId);
            }

        }
    }

    /**
     * Returns "" in both cases. The file is written to the response only when its path lies inside
     * the upload folder.
     */
    public String downloadFile() {
        if (!isInUploadFolder(downladPath)) {
            return "";
        }
        HttpServletResponse response =
                (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
        FacesUtils.download(downladPath, response);

        return "";
    }

    /**
     * Both paths are made canonical, so "." and ".." segments are resolved before comparing. With
     * base up: "up/Staff/a.pdf" is accepted, while "up/../x", "up" itself and a sibling
     * "upload2/a" are rejected, since Path.startsWith compares whole name elements. Null paths and
     * IO errors also give false.
     */
    private boolean isInUploadFolder(String path) {
        String uploadPath = commonsConfigurationFactoryBean.getConfiguration().getString("financeReport.uploadPath");
        if (path == null || uploadPath == null) {
            return false;
        }
        try {
            File base = new File(uploadPath).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            return !target.equals(base) && target.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the attachment record with name, type, path, upload time and session user. The id
     * generated by saveInvoiceAttachment is copied back so the audit entry can name it.
     */
    private InvoiceattachementDTO saveUploadToDB(String filetype, String path, String filename, Integer invoiceId) {
        InvoiceattachementDTO invoiceattachementDTO = new InvoiceattachementDTO();
        invoiceattachementDTO.setFilename(filename);
        invoiceattachementDTO.setFiletype(filetype);
        invoiceattachementDTO.setInvoiceId(invoiceId);
        invoiceattachementDTO.setPath(path);
        invoiceattachementDTO.setUploaded(Utils.getNow());
        invoiceattachementDTO.setUserId(userSession.getUserId());
        Invoiceattachement invoiceattachement = this.reportService.saveInvoiceAttachment(invoiceattachementDTO);
        invoiceattachementDTO.setId(invoiceattachement.getId());

        return invoiceattachementDTO;
    }

    public void deleteAttachmentFromDialog(FileUploadEvent event) {
        // Removes the given event by equality; the dialog's placeholder rows are left as they are.
        this.fileUploadEvents.remove(event);
    }

    /**
     *
     * @param invoiceattachementDTO
     * @param rowIndex delete from dialog if there is no id
     */
    public void deleteAttachmentFromDialogTable(InvoiceattachementDTO invoiceattachementDTO, int rowIndex) {
        // A saved attachment is removed from the dialog list and through the service, then
        // audited. It is also removed from the matching invoice in the flow's filtered invoices.
        // An id-less row is removed by index from both pending lists, which relies on their
        // alignment.
        repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        try {
            if (invoiceattachementDTO.getId() != null) {
                File file = new File(invoiceattachementDTO.getPath());
                if (file.exists()) {
                    invoiceattachementDTOs.remove(invoiceattachementDTO);
                    reportService.deleteInvoiceAttachment(invoiceattachementDTO);
                } else {
                    invoiceattachementDTOs.remove(invoiceattachementDTO);
                    reportService.deleteInvoiceAttachment(invoiceattachementDTO);
                }
                projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null,
                        null, null, "DELETE", new StringBuilder("INVOICE ATTACHMENT ")
                                .append(invoiceattachementDTO.getId()).append(" ")
                                .append(Utils.createSaveText(invoiceattachementDTO.getFilename())).toString());
                // remove the attachment from the filtered invoices
                if (repflowDTO.getFilteredInvoices() != null) {
                    // Only the filtered invoice with the same id as the edited invoiceDTO is
                    // searched, and only its first attachment with an equal id is removed.
                    for (InvoiceDTO invoice : repflowDTO.getFilteredInvoices()) {
                        if (invoice.getId() != null && invoiceDTO != null && invoiceDTO.getId() != null
                                && invoice.getId().equals(invoiceDTO.getId())) {
                            Iterator<InvoiceattachementDTO> it = invoice.getInvoiceattachementDTOs().iterator();
                            while (it.hasNext()) {
                                InvoiceattachementDTO dto = it.next();
                                if (dto.getId() != null && invoiceattachementDTO.getId() != null
                                        && dto.getId().equals(invoiceattachementDTO.getId())) {
                                    it.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // Both removals use the same index, so the lists must still match row for row.
                fileUploadEvents.remove(rowIndex);
                invoiceattachementDTOs.remove(rowIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e,
                    repflowDTO.getProject().getId());
        }
    }

    /**
     * updates the expenditureWp field for every workpackage based on the current selected invoices.
     */
    private void updatePrWorkpackage() {
        // Sets the report's invoices to the current list, then recomputes every workpackage's
        // expenditure from it. Only changed values are saved, and since compareTo ignores scale,
        // 10.0 versus 10.00 counts as unchanged.
        getRepflowDTO();
        if (repflowDTO == null || repflowDTO.getPpreport() == null) {
            return;
        }
        repflowDTO.getPpreport().setInvoices(getInvoiceDTOList());
        for (PartnerprogressreportHasWorkpackageDTO item : repflowDTO.getPpreport()
                .getPartnerprogressreportHasWorkpackages()) {
            BigDecimal amount = getCurrentExpenditure(item);
            if (item.getExpenditureWp() == null || amount.compareTo(item.getExpenditureWp()) != 0) {
                // only update if value has really changed
                item.setExpenditureWp(amount);
                item = this.reportService.savePartnerProgressReportHasWorkpackage(item);
            }

        }
    }

    /**
     * delete an invoice entry from the users point of view and deletes it automatic from the database.
     *
     * @param invoiceDTO
     */
    public void deleteInvoice(InvoiceDTO invoiceDTO) {
        try {
            reportService.deleteInvoice(invoiceDTO);
            if (!reportService.ifInvoiceExists(invoiceDTO.getId())) {
                if (invoiceDTO.getInvoiceattachementDTOs() != null) {
                    for (InvoiceattachementDTO item : invoiceDTO.getInvoiceattachementDTOs()) {
                        File file = new File(item.getPath());
                        file.exists();
                    }
                }
            }

            for (int i = 0; i < invoiceDTOList.size(); i++) {
                if (invoiceDTOList.get(i).getId().equals(invoiceDTO.getId())) {
                    invoiceDTOList.remove(i);
                    break;
                }
            }

            if (invoiceDTO != null && invoiceDTO.getProjectDTO() != null) {
                projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
                        invoiceDTO.getProjectDTO().getTitle(), invoiceDTO.getProjectDTO().getId(), null, null, "DELETE",
                        new StringBuilder("INVOICE ").append(invoiceDTO.getId()).toString());
            }
            updatePrWorkpackage();
            reportFlow.updateAutoGeneratedInvoices(invoiceDTOList);
            reportFlow.filterInvoices(invoiceDTOList);
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(
                    uiConfig.getValue("error.reporting.financeProgressReport.deletingInvoiceFailed.label"));
        }
    }

    /**
     * No report means not saveable. For pp, including an lp user who is PP before submission, it
     * is saveable until the report is submitted; for flc, until it is FLC verified. Every other
     * role gets true.
     */
    public boolean isSaveable() {
        if (repflowDTO.getPpreport() == null) {
            return false;
        }

        if (isPp()) {
            if (Boolean.TRUE.equals(repflowDTO.getPpreport().getSubmitted())) {
                return false;
            }
            return true;
        } else if (isFlc()) {
            if (Boolean.TRUE.equals(repflowDTO.getPpreport().getFlcVerified())) {
                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * With addit and no current invoice, a new one with the default currency is prepared. The
     * PrimeFaces widget fprDialog is then opened through client script.
     */
    public void showInputDialog(boolean addit) {

        getRepflowDTO();

        if (addit) {
            if (invoiceDTO == null) {
                invoiceDTO = new InvoiceDTO();
                invoiceDTO.getCurrencyDTO().setId(applicationSettings.getCurrencyDefaultId());
            }
        }
        setOpenDialog(true);
        RequestContext.getCurrentInstance().execute("PF('fprDialog').show()");
    }

    public void exitInputDialog() {
        setOpenDialog(false);
        RequestContext.getCurrentInstance().execute("PF('fprDialog').hide()");
    }

    /**
     * The empty invoice comes from reportFlow and is marked as real cost, and initWp may preselect
     * a workpackage.
     */
    public void setInvoiceEmpty() {
        this.invoiceDTO = reportFlow.getEmptyInvoice();
        invoiceDTO.setCostType(CostType.REALCOST.getKey());
        initWp(invoiceDTO);
    }

    /**
     * Starts a new lump-sum entry with the default currency; its invoice number is generated when
     * it is first saved.
     */
    public void setLumpSum() {
        this.invoiceDTO = new InvoiceDTO();
        invoiceDTO.getCurrencyDTO().setId(applicationSettings.getCurrencyDefaultId());
        invoiceDTO.setCostType(CostType.LUMPSUM.getKey());
        initWp(invoiceDTO);
    }

    /**
     * Starts a new unit-cost entry with the default currency; its amount comes from calcUnitAmount
     * or prepareForSave.
     */
    public void setUnitCost() {
        this.invoiceDTO = new InvoiceDTO();
        invoiceDTO.getCurrencyDTO().setId(applicationSettings.getCurrencyDefaultId());
        invoiceDTO.setCostType(CostType.UNITCOST.getKey());
        initWp(invoiceDTO);
    }

    /**
     * Applies only when isBAYAUT is true. The first IMPLEMENTATION workpackage is preselected,
     * otherwise the project's first one; an empty list leaves none. Only the id is stored, and
     * addAndRefreshInputFields swaps in the full object.
     */
    private void initWp(InvoiceDTO invoiceDTO) {
        if (applicationSettings.isBAYAUT()) {
            getRepflowDTO();
            if (repflowDTO != null && repflowDTO.getProject() != null
                    && repflowDTO.getProject().getWorkpackages() != null) {
                boolean found = false;
                // try to find implementation wp
                for (WorkpackageDTO item : repflowDTO.getProject().getWorkpackages()) {
                    if (WorkpackageType.IMPLEMENTATION.getType().equals(item.getType())) {
                        invoiceDTO.setWorkpackageDTO(new WorkpackageDTO());
                        invoiceDTO.getWorkpackageDTO().setId(item.getId());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    if (repflowDTO.getProject().getWorkpackages().size() > 0) {
                        invoiceDTO.setWorkpackageDTO(new WorkpackageDTO());
                        invoiceDTO.getWorkpackageDTO()
                                .setId(repflowDTO.getProject().getWorkpackages().get(0).getId());
                    }
                }
            }
        }
    }

    public boolean isOpenDialog() {
        return openDialog;
    }

    public void setOpenDialog(boolean openDialog) {
        this.openDialog = openDialog;
    }

    /**
     * Despite the getter name it returns nothing: it reloads the field from flow scope.
     */
    private void getRepflowDTO() {
        repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
    }

    public void setrepflowDTO(ReportFlowDTO repflowDTO) {
        this.repflowDTO = repflowDTO;
    }

    public List<BudgetLineDTO> getBudgetLineDTOList() {
        return budgetLineDTOList;
    }

    public void setBudgetLineDTOList(List<BudgetLineDTO> budgetLineDTOList) {
        this.budgetLineDTOList = budgetLineDTOList;
    }

    public InvoiceDTO getInvoiceDTO() {
        return invoiceDTO;
    }

    public void setInvoiceDTO(InvoiceDTO invoiceDTO) {
        this.invoiceDTO = invoiceDTO;
    }

    public List<InvoiceDTO> getInvoiceDTOList() {
        return invoiceDTOList;
    }

    public void setInvoiceDTOList(List<InvoiceDTO> invoiceDTOList) {
        this.invoiceDTOList = invoiceDTOList;
    }

    public PartnerprogressreportDTO getPartnerprogressreportDTO() {
        return partnerprogressreportDTO;
    }

    public void setPartnerprogressreportDTO(PartnerprogressreportDTO partnerprogressreportDTO) {
        this.partnerprogressreportDTO = partnerprogressreportDTO;
    }

    public List<CurrencyDTO> getCurrencyDTOList() {
        return currencyDTOList;
    }

    public void setCurrencyDTOList(List<CurrencyDTO> currencyDTOList) {
        this.currencyDTOList = currencyDTOList;
    }

    public CurrencyDTO getCurrencyDTO() {
        return currencyDTO;
    }

    public void setCurrencyDTO(CurrencyDTO currencyDTO) {
        this.currencyDTO = currencyDTO;
    }

    /**
     * Rebuilt on each call from the project's partners, skipping those with both flat staff and
     * flat office TRUE. A partner with only one of the two set stays in the list.
     */
    public List<PartnerDTO> getPartnerList() {
        this.partnerList = new ArrayList<PartnerDTO>();
        for (PartnerDTO partnerDTO : this.repflowDTO.getProject().getPartners()) {
            if (Boolean.TRUE.equals(partnerDTO.getFlatStaff()) && Boolean.TRUE.equals(partnerDTO.getFlatOffice())) {
                continue;
            }
            this.partnerList.add(partnerDTO);
        }
        return partnerList;
    }

    public void setPartnerList(List<PartnerDTO> partnerList) {
        this.partnerList = partnerList;
    }

    public boolean isShowInputPanel() {
        return showInputPanel;
    }

    public void setShowInputPanel(boolean showInputPanel) {
        this.showInputPanel = showInputPanel;
    }

    public String getButtonInputPanel() {
        return buttonInputPanel;
    }

    public void setButtonInputPanel(String buttonInputPanel) {
        this.buttonInputPanel = buttonInputPanel;
    }

    public boolean isShowUploadDialog() {
        return showUploadDialog;
    }

    public void setShowUploadDialog(boolean showUploadDialog) {
        this.showUploadDialog = showUploadDialog;
    }

    public List<FileUploadEvent> getFileUploadEvents() {
        return fileUploadEvents;
    }

    public void setFileUploadEvents(List<FileUploadEvent> fileUploadEvents) {
        this.fileUploadEvents = fileUploadEvents;
    }

    public FileUploadEvent getSelectedFileUploadEvent() {
        return selectedFileUploadEvent;
    }

    public void setSelectedFileUploadEvent(FileUploadEvent selectedFileUploadEvent) {
        this.selectedFileUploadEvent = selectedFileUploadEvent;
    }

    public String getDownladPath() {
        return downladPath;
    }

    public void setDownladPath(String downladPath) {
        this.downladPath = downladPath;
    }

    public List<BigDecimal> getConversionrateDTOList() {
        return conversionrateDTOList;
    }

    public void setConversionrateDTOList(List<BigDecimal> conversionrateDTOList) {
        this.conversionrateDTOList = conversionrateDTOList;
    }

    public IApplicationSettings getApplicationSettings() {
        return applicationSettings;
    }

    public List<InvoiceattachementDTO> getInvoiceattachementDTOs() {
        return invoiceattachementDTOs;
    }

    public void setInvoiceattachementDTOs(List<InvoiceattachementDTO> invoiceattachementDTOs) {
        this.invoiceattachementDTOs = invoiceattachementDTOs;
    }

    public InvoiceattachementDTO getSelectedInvoiceattachementDTO() {
        return selectedInvoiceattachementDTO;
    }

    public void setSelectedInvoiceattachementDTO(InvoiceattachementDTO selectedInvoiceattachementDTO) {
        this.selectedInvoiceattachementDTO = selectedInvoiceattachementDTO;
    }

    /**
     * Always returns true.
     */
    public boolean isTest() {
        return true;
    }

    /**
     * Always returns true.
     */
    public boolean isTest2() {
        return true;
    }

    /**
     * True for a pp user, or for an lp user who is PP of the partner while the report is not
     * submitted. It reloads repflowDTO first and needs a report to be present.
     */
    public boolean isPp() {
        repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        if (this.pp || ((!Boolean.TRUE.equals(repflowDTO.getPpreport().getSubmitted()) && this.lp) && this.isPP)) {
            return true;
        }
        return false;
    }

    public boolean isFlc() {
        return flc;
    }

    /**
     * An lp user counts as lp only once the report is submitted; before that isPp covers a
     * PP-linked lp user.
     */
    public boolean isLp() {
        repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        if (repflowDTO != null && repflowDTO.getPpreport() != null
                && Boolean.TRUE.equals(repflowDTO.getPpreport().getSubmitted())) {
            return lp;
        } else {
            return false;
        }
    }

    public boolean isJs() {
        return js;
    }

    public boolean isMa() {
        return ma;
    }

    public boolean isCa() {
        return ca;
    }

    public boolean isCert() {
        return cert;
    }

    /**
     * A missing invoice or a null cost type counts as real cost, so a fresh invoice shows the
     * real-cost inputs.
     */
    public boolean isRealCost() {
        if (invoiceDTO != null) {
            if (invoiceDTO.getCostType() == null) {
                return true;
            }
            if (invoiceDTO.getCostType().equals(CostType.REALCOST.getKey())) {
                return true;
            }

            return false;
        }
        return true;
    }

    public boolean isLumpSum() {
        if (invoiceDTO != null) {
            if (CostType.LUMPSUM.getKey().equals(invoiceDTO.getCostType())) {
                return true;
            }

            return false;
        }
        return false;
    }

    public boolean isUnitCost() {
        if (invoiceDTO != null) {
            if (CostType.UNITCOST.getKey().equals(invoiceDTO.getCostType())) {
                return true;
            }

            return false;
        }
        return false;
    }

    /**
     * Unlike prepareForSave, this overwrites any existing amount, and it leaves the amount
     * untouched when either factor is missing.
     */
    public void calcUnitAmount() {
        if (invoiceDTO != null) {
            if (invoiceDTO.getUnitCost() != null && invoiceDTO.getUnitCount() != null) {
                invoiceDTO.setAmountOriginalcurrency(invoiceDTO.getUnitCost().multiply(invoiceDTO.getUnitCount()));
            }
        }
    }

    /**
     * Looks up the budget line in the cache by id and returns its label in the session language.
     * It returns "" for a null line, no id, no match, or no label in that language.
     */
    public String getBudgetlineText(BudgetLineDTO bl) {
        if (bl != null) {
            Integer bId = bl.getId();
            if (bId != null) {
                for (BudgetLineDTO item : dataCache.getBudgetLineList()) {
                    if (bId.equals(item.getId())) {
                        BudgetLineMlcDTO mlcItem = item.getBudgetLineMlcDTO().get(this.userSession.getLanguage());
                        if (mlcItem != null) {
                            return mlcItem.getLabel();
                        }
                        break;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns "" for real cost or a null cost type. Otherwise it returns the N/A label followed by
     * getCostTypeNumber, for example the N/A label, a space and the LS label for a lump sum.
     */
    public String getCostTypeText(InvoiceDTO invoiceDTO) {
        String txt = uiConfig.getValue("reporting.costtype.N/A.label");
        if (invoiceDTO != null && invoiceDTO.getCostType() != null
                && !invoiceDTO.getCostType().equals(CostType.REALCOST.getKey())) {
            txt += getCostTypeNumber(invoiceDTO);
            return txt;
        }
        return "";
    }

    /**
     * Returns a space plus the LS label for lump sum, a space plus the SSUC label for unit cost,
     * and "" for real cost, a null cost type or any other value.
     */
    public String getCostTypeNumber(InvoiceDTO invoiceDTO) {
        String txt = "";
        if (invoiceDTO != null && invoiceDTO.getCostType() != null
                && !invoiceDTO.getCostType().equals(CostType.REALCOST.getKey())) {
            if (CostType.LUMPSUM.getKey().equals(invoiceDTO.getCostType())) {
                txt += " " + uiConfig.getValue("reporting.costtype.LS.label");
            } else if (CostType.UNITCOST.getKey().equals(invoiceDTO.getCostType())) {
                txt += " " + uiConfig.getValue("reporting.costtype.SSUC.label");
            }
            return txt;
        }
        return "";
    }

    /**
     * check if expOutside should be disabled this is only available for FLC and if the invoice is not saved to a
     * certificate
     *
     * @return true if disabled
     */
    public Boolean expOutsideDisabled() {
        // The field is enabled (false) only when the flow role is exactly the FLC key, not FLC2,
        // and the edited invoice has no saved certificate. Every other case disables it.
        InvoiceDTO invoice = this.invoiceDTO;
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        if (invoice != null && (invoice.getCertificateDTO() == null || invoice.getCertificateDTO().getId() == null)
                && repflowDTO != null && repflowDTO.getUserRole() != null
                && repflowDTO.getUserRole().equals(ReportControlRole.FLC.getKey())) {
            return false;
        }
        return true;
    }

    public InvoiceDTO getSelectedInvoiceDTO() {
        return selectedInvoiceDTO;
    }

    public void setSelectedInvoiceDTO(InvoiceDTO selectedInvoiceDTO) {
        this.selectedInvoiceDTO = selectedInvoiceDTO;
    }

    public List<InvoiceDTO> getFilteredInvoiceDTOList() {
        return filteredInvoiceDTOList;
    }

    public void setFilteredInvoiceDTOList(List<InvoiceDTO> filteredInvoiceDTOList) {
        this.filteredInvoiceDTOList = filteredInvoiceDTOList;
    }

    public List<String> getSelectedColumns() {
        return this.selectedColumns;
    }

    public void setSelectedColumns(List<String> selectedColumns) {
        this.selectedColumns = selectedColumns;
    }

}
