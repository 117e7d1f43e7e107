/*
 * Backs one page where an application partner's sub-budget-lines are listed, created, edited and
 * deleted, and where the partner's staff and office flat-rate checkboxes are toggled. init must
 * run first. It reads the application from the flow-scope variable "appDTO" and takes its partner.
 * It loads budget lines and lookup types from the data cache, loads or auto-creates the partner's
 * sub-budget-lines through the partner service, and builds tableModelSubBudgetList. Saves,
 * deletes, partner saves and checkbox changes call the partner service or reload from it, then
 * rebuild that table from budgetLineDTOList and subBudgetLineDTOList. The popup runs
 * createOrUpdate, then saveSubBudgetLineDTO or exitSubBudgetLineDTO; the checkbox dialog runs
 * checkBoxChange, then activateCheckbox or abortCheckBoxUpdate.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.application.guiHelper.TableModelSubBudgetList;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IPartnerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.primefaces.context.RequestContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View scope gives one instance per page view, so the lists and flags below keep their state
 * across requests made from the same page.
 */
@Component(value = "subBudgetLineView")
@Scope(value = "view")
public class SubBudgetLineView implements Serializable {

    private static final long serialVersionUID = -7418952906074975379L;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private ApplicationFlow applicationFlow;

    @Autowired
    private IUserSession userSession;


    /**
     * Overwritten from the flow-scope variable "appDTO" each time getApplicationDTO runs; null
     * until init or another method calls it.
     */
    private ApplicationDTO applicationDTO;
    /**
     * Taken from the application in init. The checkbox handlers and the table rebuild read its
     * flat-rate flags, and savePartner and saveSubBudgetLineDTO put it back into the application.
     */
    private PartnerDTO partnerDTO;
    /**
     * Guards that make each lookup list come from the data cache at most once per instance, unless
     * a setter resets them.
     */
    private Boolean budgetLineDTOLoaded;
    private Boolean unitTypeDTOLoaded;
    private Boolean staffTypeDTOLoaded;
    private Boolean staff;
    private Boolean officeAdministration;
    /**
     * Percentages held only as display text; nothing in this class calculates with them.
     */
    private String budget_office_flat = "15%";
    private String budget_staff_flat = "10%";
    private String popUpTitle;
    /**
     * True while the create/edit popup is open: set by createOrUpdate, cleared by both save and
     * exit.
     */
    private Boolean popUpOpenMarker;
    /**
     * Set by checkBoxChange and cleared when the user confirms or aborts the change.
     */
    private Boolean showCheckBoxDialog;
    /**
     * Budget line key of the checkbox changed last (staff or office); abortCheckBoxUpdate reads it
     * to know which partner flag to revert.
     */
    private String selectedCheckBox;
    /**
     * Label text read once from the UI config in init.
     */
    private String officeFlatChangeText;

    /**
     * Object bound to the popup form: the sub-budget-line passed to createOrUpdate itself, or a
     * fresh one for a new entry.
     */
    private SubBudgetLineDTO createSubBudgetLine;
    /**
     * True when the popup's budget line has the staff key.
     */
    private Boolean staffFunction;
    private String checkBoxChangeText;
    private List<BudgetLineDTO> budgetLineDTOList;
    private List<at.plot.eMS.gui.flows.application.guiHelper.TableModelSubBudgetList> tableModelSubBudgetList;
    /**
     * Partner's sub-budget-lines as returned by the partner service; null until init.
     */
    private List<SubBudgetLineDTO> subBudgetLineDTOList;
    private List<UnitTypeDTO> unitTypeDTOList;
    private List<StaffTypeDTO> staffTypeDTOList;
    /**
     * Lets init be called repeatedly while only the first call does the loading.
     */
    private boolean initialized = false;

    /**
     * Default constructor.
     */
    public SubBudgetLineView() {
        // subBudgetLineDTOList, applicationDTO and partnerDTO are left null here and are filled
        // only in init, so their getters return null before init.
        budgetLineDTOLoaded = false;
        unitTypeDTOLoaded = false;
        staffTypeDTOLoaded = false;
        budgetLineDTOList = new ArrayList<>();
        unitTypeDTOList = new ArrayList<>();
        staffTypeDTOList = new ArrayList<>();
        createSubBudgetLine = new SubBudgetLineDTO();
        tableModelSubBudgetList = new ArrayList<>();
        popUpOpenMarker = false;
        showCheckBoxDialog = false;
        staffFunction = false;
        checkBoxChangeText = "";
    }

    /**
     * Component initializer.
     */
    public void init() {
        // The order of steps matters. The application must be read before its partner is taken.
        // Budget lines must be loaded before createSubBudgetLineList, which iterates them to
        // auto-create entries, and before the table is built.
        if (!initialized) {
            // Called for its side effect of setting the applicationDTO field.
            getApplicationDTO();
            partnerDTO = applicationDTO.getPartner();
            loadBudgetLineList();
            createSubBudgetLineList();
            loadUnitTypeDTOList();
            loadStaffTypeDTOList();
            // The table is built last because it needs both the budget lines and the
            // sub-budget-lines.
            unitBudgetLineAndSubBudgetLineLists();
            officeFlatChangeText = uiConfig.getValue("application.form.subbudgetlines.attentionStaffCostsFlatWillBeRemoved.label");
            initialized = true;

        }
    }

    /**
     * Method saves edits in partner for sub budget-lines.
     */
    public void savePartner() {
        // Re-reads the current application and puts the edited partner into it before persisting
        // through the partner service.
        applicationDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        applicationDTO.setPartner(partnerDTO);
        partnerService.updatePartner(applicationDTO.getProject(), partnerDTO, userSession.getUser(), userSession.getUserId());
        getApplicationDTO();
        // Refreshes the project's partner list from the service, so the project object in flow
        // scope carries what the service now returns.
        applicationDTO.getProject().setPartners(partnerService.getAllProjectPartner(applicationDTO.getProject().getId()));
        // Reloads and rebuilds because changed flat-rate flags decide which sub-budget-lines the
        // table shows.
        loadSubBudgetLineList();
        unitBudgetLineAndSubBudgetLineLists();
    }

    /**
     * Method opens the pop-up to create or update a sub-budgetline of the given budgetline.
     */
    public void createOrUpdate(BudgetLineDTO budgetLineDTO, SubBudgetLineDTO subBudgetLineDTO) {
        // Example: for a budget line labelled Travel in the session language, a new entry gets the
        // title "Create Sub-BudgetLine for Travel".
        String labelText = "Sub-BudgetLine for " + getBudgetLineLabel(budgetLineDTO);
        staffFunction = isStaffFunction(budgetLineDTO.getKey());
        // An existing entry becomes the form target itself, not a copy. Field edits therefore land
        // on that instance even if the popup is then exited without saving.
        if (subBudgetLineDTO != null) {
            createSubBudgetLine = subBudgetLineDTO;
            popUpTitle = "Update " + labelText;
        } else {
            // A new entry is preset to the given budget line and has no id, so
            // saveSubBudgetLineDTO will append it to the list.
            createSubBudgetLine = new SubBudgetLineDTO();
            createSubBudgetLine.setBudgetLineDTO(budgetLineDTO);
            popUpTitle = "Create " + labelText;
        }
        popUpOpenMarker = true;
    }

    /**
     * Looks up the label for the session language. When no entry exists for that language, it
     * returns the fixed text "Text is not defined!" instead of failing.
     */
    public String getBudgetLineLabel(BudgetLineDTO budgetLineDTO) {
        if (budgetLineDTO.getBudgetLineMlcDTO().get(userSession.getLanguage()) == null) {
            return "Text is not defined!";
        } else {
            return budgetLineDTO.getBudgetLineMlcDTO().get(userSession.getLanguage()).getLabel();
        }
    }

    /**
     * The constant is on the left of equals, so a null key returns false.
     */
    public Boolean isStaffFunction(String key) {
        if (BudgetLineTypes.STAFF.getKey().equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * Same null-safe comparison as isStaffFunction, against the office key.
     */
    public Boolean isOffice(String key) {
        if (BudgetLineTypes.OFFICE.getKey().equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * Method sets the detailed information of edited SBL (from popUp) to SBL list.
     */
    public void saveSubBudgetLineDTO() {
        // Manual save from the popup: automatic is false, so the user gets the info message.
        saveSubBudgetLineDTO(false, createSubBudgetLine);
    }

    /**
     * Checks whether the user may create sub-budgetlines for the budgetline with the given key,
     * depending on the call settings.
     */
    public boolean isCreateSBL(String key) {
        // Readonly mode always returns false. Otherwise each branch pairs one call flag with one
        // budget line type. Office also needs flat rates off, and staff needs flat rates off or
        // office-only flat rates. Example: with budgetflatrates true and budgetflatofficeonly
        // false, staff and office return false even when their sub flags are true. All seven sub
        // flags are unboxed on each non-readonly call, so none may be null.
        boolean createSBL = false;
        if (!uiConfig.isReadonly(null)) {
            if (applicationDTO.getProject().getApplicationCall().getBudgetSubEquipment()
                    && BudgetLineTypes.EQUIPMENT.getKey().equals(key)) {
                createSBL = true;
            }
            if (applicationDTO.getProject().getApplicationCall().getBudgetSubExpertise()
                    && BudgetLineTypes.EXTERNAL.getKey().equals(key)) {
                createSBL = true;
            }
            if (applicationDTO.getProject().getApplicationCall().getBudgetSubInvestment()
                    && BudgetLineTypes.INVESTMENT.getKey().equals(key)) {
                createSBL = true;
            }
            if (applicationDTO.getProject().getApplicationCall().getBudgetSubNetrevenue()
                    && BudgetLineTypes.NETREVENUE.getKey().equals(key)) {
                createSBL = true;
            }
            if (applicationDTO.getProject().getApplicationCall().getBudgetSubOffice()
                    && BudgetLineTypes.OFFICE.getKey().equals(key)
                    && !applicationDTO.getProject().getApplicationCall().getBudgetflatrates()) {
                createSBL = true;
            }
            if (applicationDTO.getProject().getApplicationCall().getBudgetSubStaff()
                    && BudgetLineTypes.STAFF.getKey().equals(key)
                    && (!applicationDTO.getProject().getApplicationCall().getBudgetflatrates()
                    || applicationDTO.getProject().getApplicationCall().getBudgetflatofficeonly())) {
                createSBL = true;
            }
            if (applicationDTO.getProject().getApplicationCall().getBudgetSubTravel()
                    && BudgetLineTypes.TRAVEL.getKey().equals(key)) {
                createSBL = true;
            }
        }
        return createSBL;
    }

    /**
     * Checks whether a sub-budgetline has to be created automatically for the budgetline with the
     * given key, i.e. the call does not allow individual sub-budgetlines for it.
     */
    private boolean isAutoCreateSBL(String key) {
        // Mirror of isCreateSBL with every sub flag negated, while the flat-rate conditions on
        // office and staff stay the same. For travel, exactly one of the two methods returns true
        // outside readonly mode. For office, when flat rates are on, neither does, so no entry is
        // auto-created.
        boolean createSBL = false;
        if (!uiConfig.isReadonly(null)) {
            if (!applicationDTO.getProject().getApplicationCall().getBudgetSubEquipment()
                    && BudgetLineTypes.EQUIPMENT.getKey().equals(key)) {
                createSBL = true;
            }
            if (!applicationDTO.getProject().getApplicationCall().getBudgetSubExpertise()
                    && BudgetLineTypes.EXTERNAL.getKey().equals(key)) {
                createSBL = true;
            }
            if (!applicationDTO.getProject().getApplicationCall().getBudgetSubInvestment()
                    && BudgetLineTypes.INVESTMENT.getKey().equals(key)) {
                createSBL = true;
            }
            if (!applicationDTO.getProject().getApplicationCall().getBudgetSubNetrevenue()
                    && BudgetLineTypes.NETREVENUE.getKey().equals(key)) {
                createSBL = true;
            }
            if (!applicationDTO.getProject().getApplicationCall().getBudgetSubOffice()
                    && BudgetLineTypes.OFFICE.getKey().equals(key)
                    && !applicationDTO.getProject().getApplicationCall().getBudgetflatrates()) {
                createSBL = true;
            }
            if (!applicationDTO.getProject().getApplicationCall().getBudgetSubStaff()
                    && BudgetLineTypes.STAFF.getKey().equals(key)
                    && (!applicationDTO.getProject().getApplicationCall().getBudgetflatrates()
                    || applicationDTO.getProject().getApplicationCall().getBudgetflatofficeonly())) {
                createSBL = true;
            }
            if (!applicationDTO.getProject().getApplicationCall().getBudgetSubTravel()
                    && BudgetLineTypes.TRAVEL.getKey().equals(key)) {
                createSBL = true;
            }
        }
        return createSBL;
    }

    /**
     * Method sets the detailed information of edited SBL to SBL list.
     *
     * @param automatic         create subbudgetlines when entering the budgetlines
     */
    public void saveSubBudgetLineDTO(boolean automatic, SubBudgetLineDTO createSubBudgetLine) {
        // The parameter shadows the field of the same name. Every step here works on the argument,
        // which is either the popup object or an automatic one built in createSubBudgetLineList.
        getApplicationDTO();
        // Keeps the application's partner in step with the view's partner before it is copied onto
        // the sub-budget-line.
        applicationDTO.setPartner(partnerDTO);
        createSubBudgetLine.setAutomatic(automatic);
        createSubBudgetLine.setProject(applicationDTO.getProject());
        createSubBudgetLine.setPartnerDTO(applicationDTO.getPartner());
        // An entry that already has an order id keeps it. Only entries without one get the value
        // returned by getMaxOrderId for this partner.
        if (createSubBudgetLine.getOrderid() == null) {
            createSubBudgetLine.setOrderid(partnerService.getMaxOrderId(partnerDTO.getId()));
        }
        // Only entries without an id are appended, so editing an existing entry adds no second
        // row. The append happens before the service call.
        if (Utils.isEmpty(createSubBudgetLine.getId())) {
            subBudgetLineDTOList.add(createSubBudgetLine);
        }
        partnerService.saveSubBudgetLine(createSubBudgetLine, applicationDTO.getProject().getId(), applicationDTO.getProject().getTitle(),
                userSession.getUserId(), userSession.getUser());
        createSubBudgetLine = new SubBudgetLineDTO();
        // Closes the popup.
        popUpOpenMarker = false;
        // Automatic saves stay silent, so creating several automatic entries in
        // createSubBudgetLineList shows no messages.
        if (!automatic) {
            EMSUtil.showInfoMessage(uiConfig.getValue("application.form.subbudgetlines.subbudgetlineUpdated.label"));
        }
        // Rebuilt after each save, so the table shows the appended or edited entry.
        unitBudgetLineAndSubBudgetLineLists();
    }

    /**
     * Method deletes the selected sub-budgetline from SBL list.
     */
    public void deleteSubBudgetLine(SubBudgetLineDTO subBudgetLine) {
        // The service delete runs first. The list and table change only when it returns normally,
        // and any exception ends in the catch with the display unchanged.
        try {
            getApplicationDTO();
            partnerService.deleteSubBudgetLine(subBudgetLine, applicationDTO.getProject().getId(), applicationDTO.getProject().getTitle(),
                    userSession.getUserId(), userSession.getUser());
            // Marks the project for recalculation.
            applicationDTO.getProject().setRecalculate(true);
            // List.remove(Object) uses the DTO's equals; when nothing matches, the list stays as
            // it was.
            subBudgetLineDTOList.remove(subBudgetLine);
            unitBudgetLineAndSubBudgetLineLists();
            EMSUtil.showInfoMessage(uiConfig.getValue("application.form.subbudgetlines.subbudgetlineRemoved.label"));
        } catch (Exception e) {
            // Logs the error with the project id taken from the sub-budget-line, not from the
            // application.
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, subBudgetLine.getProject().getId());
            EMSUtil.showInfoMessage(uiConfig.getValue("application.form.subbudgetlines.subbudgetlineCanNotBeRemoved.label"));
        }
    }

    /**
     * Method is called after editing the check box (office or staff) from GUI.
     * Info-dialog is shown to user and the difference has to be confirmed.
     */
    public void checkBoxChange(String checkBox) {
        // Expects "staff" or "office". Any other value sets no dialog state, but still reloads,
        // rebuilds and shows the default text.
        RequestContext context = RequestContext.getCurrentInstance();
        // Default text is the "will be shown" label. A branch below swaps in the "will be hidden"
        // label when the partner's flag for that checkbox reads false at this point.
        checkBoxChangeText = uiConfig.getValue("application.form.subbudgetlines.existingSubbudgetlinesWillBeShown.label");
        if ("staff".equals(checkBox)) {
            showCheckBoxDialog = true;
            selectedCheckBox = BudgetLineTypes.STAFF.getKey();
            if (!partnerDTO.getFlatStaff()) {
                checkBoxChangeText = uiConfig.getValue("application.form.subbudgetlines.existingSubbudgetlinesWillBeHidden.label");
            }
        }
        if ("office".equals(checkBox)) {
            showCheckBoxDialog = true;
            selectedCheckBox = BudgetLineTypes.OFFICE.getKey();
            if (!partnerDTO.getFlatOffice()) {
                // Only the office branch opens the PrimeFaces widget warningDialog from the server
                // side.
                context.execute("PF('warningDialog').show();");
                checkBoxChangeText = uiConfig.getValue("application.form.subbudgetlines.existingSubbudgetlinesWillBeHidden.label");
            }
        }
        // Reloads from the service and rebuilds, so the staff or office rows gain or lose their
        // sub-budget-lines according to the current flat flags.
        loadSubBudgetLineList();
        unitBudgetLineAndSubBudgetLineLists();
        EMSUtil.showInfoMessage(checkBoxChangeText);
    }

    /**
     * Method clears the staff flat rate flags of the partner and hides the dialog.
     */
    public void activateCheckbox() {
        RequestContext context = RequestContext.getCurrentInstance();
        // Confirmation clears both staff flat-rate flags, whichever checkbox opened the dialog.
        partnerDTO.setBudStaffFlat(false);
        partnerDTO.setFlatStaff(false);
        showCheckBoxDialog = false;
        // Closes the client-side widget opened in checkBoxChange.
        context.execute("PF('warningDialog').hide();");
    }

    /**
     * Method reverts the changed checkbox and hides the dialog.
     */
    public void abortCheckBoxUpdate() {
        RequestContext context = RequestContext.getCurrentInstance();
        // Inverts the current flag of the checkbox recorded in selectedCheckBox. Example:
        // flatStaff that reads true after the user ticked it becomes false. The table is not
        // rebuilt here.
        if (BudgetLineTypes.STAFF.getKey().equals(selectedCheckBox)) {
            if (!partnerDTO.getFlatStaff()) {
                partnerDTO.setFlatStaff(true);
            } else {
                partnerDTO.setFlatStaff(false);
            }
        }
        if (BudgetLineTypes.OFFICE.getKey().equals(selectedCheckBox)) {
            if (!partnerDTO.getFlatOffice()) {
                partnerDTO.setFlatOffice(true);
            } else {
                partnerDTO.setFlatOffice(false);
            }
        }
        showCheckBoxDialog = false;
        context.execute("PF('warningDialog').hide();");
    }

    /**
     * Exit button in createSBL dialog. Generates a new SubBudgetLineDTO.
     */
    public void exitSubBudgetLineDTO() {
        // Drops the form object by replacing it. Edits already made to an existing instance stay
        // on that instance.
        createSubBudgetLine = new SubBudgetLineDTO();
        popUpOpenMarker = false;
    }


    /**
     * Method loads budgetline type list from the data cache.
     */
    private void loadBudgetLineList() {
        // Keeps the list returned by the cache as is; unit and staff types below are instead
        // appended into this view's own lists.
        if (!budgetLineDTOLoaded) {
            budgetLineDTOList = dataCache.getBudgetLineList();
            budgetLineDTOLoaded = true;
        }
    }

    /**
     * Method loads the partner's sub-budgetlines; if there are none, automatic ones are created first.
     */
    private void createSubBudgetLineList() {
        // Uses applicationDTO and partnerDTO already set in init before the application is read
        // again.
        subBudgetLineDTOList = partnerService.loadSubBudgetLineDTOList(applicationDTO.getProject().getId(), partnerDTO.getId());
        getApplicationDTO();
        SubBudgetLineDTO createSubBudgetLine = new SubBudgetLineDTO();
        // Auto-creation happens only when the partner has no sub-budget-lines at all and
        // ApplicationFlow reports that not all lines are individual. Each budget line that passes
        // isAutoCreateSBL then gets one automatic entry named with its description.
        if (subBudgetLineDTOList.size() == 0) {
            //  automatic create subbudgetlines when entering the budgetlines
            if (!applicationFlow.hasAllIndividualSBL()) {
                LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(),
                        "loadSubBudgetLineList()", "Create automatic subbudgetlines", applicationDTO.getProject().getId());
                for (BudgetLineDTO bl : budgetLineDTOList) {
                    if (isAutoCreateSBL(bl.getKey())) {
                        createSubBudgetLine = new SubBudgetLineDTO();
                        // Logs the label only when one exists for the session language, so a
                        // missing translation skips the log line instead of failing.
                        if (bl.getBudgetLineMlcDTO().get(userSession.getLanguage()) != null) {
                            LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), this.getClass().getName(),
                                    "loadSubBudgetLineList()", "Bl: " + bl.getDescription() + " " + bl.getKey() + " " +
                                            bl.getBudgetLineMlcDTO().get(userSession.getLanguage()).getLabel(), applicationDTO.getProject()
                                            .getId());
                        }
                        createSubBudgetLine.setAutomatic(true);
                        createSubBudgetLine.setDescription(bl.getDescription());
                        createSubBudgetLine.setBudgetLineDTO(bl);
                        // Staff entries also get their staff function set to the budget line
                        // description; the key comparison ignores case here.
                        if (BudgetLineTypes.STAFF.getKey().equalsIgnoreCase(bl.getKey())) {
                            createSubBudgetLine.setStaffFunction(bl.getDescription());
                        }
                        // Each save persists through the service, appends to subBudgetLineDTOList
                        // and rebuilds the table. The list is then replaced by the reload below.
                        saveSubBudgetLineDTO(true, createSubBudgetLine);
                    }
                }
            }
            // Reloads so the list holds the persisted entries as the service returns them.
            subBudgetLineDTOList = partnerService.loadSubBudgetLineDTOList(applicationDTO.getProject().getId(), partnerDTO.getId());
        }
        // Sorting runs on both paths, whether entries were loaded or created.
        applicationFlow.getCalculateBudgetService().sortSubbudgetLineList(subBudgetLineDTOList);
    }

    /**
     * Method loads the partner's sub-budgetlines.
     */
    private void loadSubBudgetLineList() {
        // Plain reload with no auto-creation and no sorting, used after partner saves and checkbox
        // changes.
        subBudgetLineDTOList = partnerService.loadSubBudgetLineDTOList(applicationDTO.getProject().getId(), partnerDTO.getId());
    }

    /**
     * Method loads list of unit types from the data cache.
     */
    private void loadUnitTypeDTOList() {
        if (!unitTypeDTOLoaded) {
            // Appends into the list made in the constructor; the guard keeps repeated calls from
            // adding the entries twice.
            unitTypeDTOList.addAll(dataCache.getUnittypeList());
            unitTypeDTOLoaded = true;
        }
    }


    /**
     * Method finds and returns a unit type based on an id, or an empty unit type if none matches.
     */
    private UnitTypeDTO getUnitType(Integer id) {
        // Linear search returning the first entry with an equal id. Each cached entry must have a
        // non-null id. A null argument matches nothing and yields an empty UnitTypeDTO rather than
        // null.
        for (UnitTypeDTO dto : unitTypeDTOList) {
            if (dto.getId().equals(id)) {
                return dto;
            }
        }
        return new UnitTypeDTO();
    }

    /**
     * Method loads list of staff types from the data cache.
     */
    private void loadStaffTypeDTOList() {
        if (!staffTypeDTOLoaded) {
            // Same one-time append into this view's own list as for unit types.
            staffTypeDTOList.addAll(dataCache.getStafftypeList());
            staffTypeDTOLoaded = true;
        }
    }

    /**
     * Method creates a List<TableModelSubBudgetList> that is used to display subbudgetlines .
     */
    private void unitBudgetLineAndSubBudgetLineLists() {
        // A new list on each rebuild holds one row per budget line, in budgetLineDTOList order,
        // including lines that have no sub-budget-lines.
        tableModelSubBudgetList = new ArrayList<>();
        for (BudgetLineDTO budgetDTO : budgetLineDTOList) {
            List<SubBudgetLineDTO> helpList = new ArrayList<>();
            Boolean addSubBudgetLines = true;
            // A partner with flat staff or flat office gets that row with an empty list. Example:
            // with flatOffice true, the office row shows zero entries while subBudgetLineDTOList
            // still holds them.
            if (isStaffFunction(budgetDTO.getKey()) && !Utils.isEmptyOrFalse(partnerDTO.getFlatStaff())) {
                addSubBudgetLines = false;
            }
            if (isOffice(budgetDTO.getKey()) && !Utils.isEmptyOrFalse(partnerDTO.getFlatOffice())) {
                addSubBudgetLines = false;
            }
            if (addSubBudgetLines) {
                // Nested scan costing budget lines times sub-budget-lines. Every sub-budget-line
                // must carry a budget line with an id for the comparison.
                for (SubBudgetLineDTO subBudgetLineDTO : subBudgetLineDTOList) {
                    if (budgetDTO.getId().equals(subBudgetLineDTO.getBudgetLineDTO().getId())) {
                        helpList.add(subBudgetLineDTO);
                    }
                }
            }
            TableModelSubBudgetList taList = new TableModelSubBudgetList();
            // Wraps each row's entries in a selectable data model for the table.
            taList.createTableModelSubBudgetList(budgetDTO, new GenericSelectableDataModel<SubBudgetLineDTO>(helpList));
            tableModelSubBudgetList.add(taList);
        }
    }

    /**
     * Method checks staff type of subbudgetline via id. If not exists then return ""
     *
     * @param  id staff id for subbudgetline
     * @return staff function label
     */
    public String isSupplyStaffTypeLabel(Integer id) {
        // Returns the label of the first staff type with an equal id. Example: a matching type
        // with no entry for the session language gives "Text is not defined!", and an id matching
        // nothing gives an empty string.
        for (StaffTypeDTO staff : staffTypeDTOList) {
            if (staff.getId().equals(id)) {
                if (staff.getStaffTypeMlcDTOList().get(userSession.getLanguage()) == null) {
                    return "Text is not defined!";
                } else {
                    return staff.getStaffTypeMlcDTOList().get(userSession.getLanguage()).getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Method checks unit type of subbudgetline via id.
     *
     * @param  id unit type id for subbudgetline
     * @return unit type label
     */
    public String isSupplyUnitTypeLabel(Integer id) {

        // Same lookup as isSupplyStaffTypeLabel, over unit types: first matching id, language
        // fallback text, or an empty string when nothing matches.
        for (UnitTypeDTO unit : unitTypeDTOList) {
            if (unit.getId().equals(id)) {
                if (unit.getUnitTypeMlcDTOList().get(userSession.getLanguage()) == null) {
                    return "Text is not defined!";
                } else {
                    return unit.getUnitTypeMlcDTOList().get(userSession.getLanguage()).getLabel();
                }
            }
        }
        return "";
    }

    /**
     * show a warning message if there a subbudgetlines missing
     */
    public void showWarningMessage() {
        // Only shows the configured warning text; it does not check whether any sub-budget-lines
        // are missing.
        Utils.showWarnMessage(uiConfig.getValue("error.budget.missingSubbudgetlines.label"));
    }

    /**
     * get the applicationDTO Object from flow scope
     *
     * @return applicationDTO
     */
    public ApplicationDTO getApplicationDTO() {
        // Always re-reads flow scope and overwrites the field, so later calls in this class see
        // whichever object is currently stored under "appDTO".
        applicationDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return applicationDTO;
    }


    public List<BudgetLineDTO> getBudgetLineDTOList() {
        return budgetLineDTOList;
    }

    public void setBudgetLineDTOList(List<BudgetLineDTO> budgetLineDTOList) {
        this.budgetLineDTOList = budgetLineDTOList;
    }

    public Boolean getBudgetLineDTOLoaded() {
        return budgetLineDTOLoaded;
    }

    /**
     * Setting false makes a later loadBudgetLineList call fetch from the cache again, but only
     * init calls that method, and init does its work once.
     */
    public void setBudgetLineDTOLoaded(Boolean budgetLineDTOLoaded) {
        this.budgetLineDTOLoaded = budgetLineDTOLoaded;
    }

    public Boolean getStaff() {
        return staff;
    }

    public void setStaff(Boolean staff) {
        this.staff = staff;
    }

    public Boolean getOfficeAdministration() {
        return officeAdministration;
    }

    public void setOfficeAdministration(Boolean officeAdministration) {
        this.officeAdministration = officeAdministration;
    }

    public String getBudget_office_flat() {
        return budget_office_flat;
    }

    public void setBudget_office_flat(String budget_office_flat) {
        this.budget_office_flat = budget_office_flat;
    }

    public String getBudget_staff_flat() {
        return budget_staff_flat;
    }

    public void setBudget_staff_flat(String budget_staff_flat) {
        this.budget_staff_flat = budget_staff_flat;
    }

    public List<UnitTypeDTO> getUnitTypeDTOList() {
        return unitTypeDTOList;
    }

    public void setUnitTypeDTOList(List<UnitTypeDTO> unitTypeDTOList) {
        this.unitTypeDTOList = unitTypeDTOList;
    }

    public List<StaffTypeDTO> getStaffTypeDTOList() {
        return staffTypeDTOList;
    }

    public void setStaffTypeDTOList(List<StaffTypeDTO> staffTypeDTOList) {
        this.staffTypeDTOList = staffTypeDTOList;
    }

    public SubBudgetLineDTO getCreateSubBudgetLine() {
        return createSubBudgetLine;
    }

    /**
     * Sets the popup target; the no-argument saveSubBudgetLineDTO saves whatever object is held
     * here.
     */
    public void setCreateSubBudgetLine(SubBudgetLineDTO createSubBudgetLine) {
        this.createSubBudgetLine = createSubBudgetLine;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public List<SubBudgetLineDTO> getSubBudgetLineDTOList() {
        return subBudgetLineDTOList;
    }

    /**
     * Replacing the list does not rebuild tableModelSubBudgetList, which keeps its old rows until
     * the next save, delete or checkbox change.
     */
    public void setSubBudgetLineDTOList(List<SubBudgetLineDTO> subBudgetLineDTOList) {
        this.subBudgetLineDTOList = subBudgetLineDTOList;
    }

    public List<TableModelSubBudgetList> getTableModelSubBudgetList() {
        return tableModelSubBudgetList;
    }

    public void setTableModelSubBudgetList(List<TableModelSubBudgetList> tableModelSubBudgetList) {
        this.tableModelSubBudgetList = tableModelSubBudgetList;
    }

    public Boolean getPopUpOpenMarker() {
        return popUpOpenMarker;
    }

    /**
     * Cleared by saveSubBudgetLineDTO and exitSubBudgetLineDTO, so the popup closes after either
     * action.
     */
    public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
        this.popUpOpenMarker = popUpOpenMarker;
    }

    public Boolean getShowCheckBoxDialog() {
        return showCheckBoxDialog;
    }

    public void setShowCheckBoxDialog(Boolean showCheckBoxDialog) {
        this.showCheckBoxDialog = showCheckBoxDialog;
    }

    public String getSelectedCheckBox() {
        return selectedCheckBox;
    }

    public void setSelectedCheckBox(String selectedCheckBox) {
        this.selectedCheckBox = selectedCheckBox;
    }

    public Boolean getStaffFunction() {
        return staffFunction;
    }

    public void setStaffFunction(Boolean staffFunction) {
        this.staffFunction = staffFunction;
    }

    public PartnerDTO getPartnerDTO() {
        return partnerDTO;
    }

    /**
     * A new partner object is read by the checkbox handlers and the rebuild. The application keeps
     * the old partner until savePartner or saveSubBudgetLineDTO puts this one into it.
     */
    public void setPartnerDTO(PartnerDTO partnerDTO) {
        this.partnerDTO = partnerDTO;
    }

    public String getCheckBoxChangeText() {
        return checkBoxChangeText;
    }
    public void setCheckBoxChangeText(String checkBoxChangeText) {
        this.checkBoxChangeText = checkBoxChangeText;
    }
    public String getOfficeFlatChangeText() {
        return officeFlatChangeText;
    }
    /**
     * A value set here stays, because init, which loads this text, does its work only once.
     */
    public void setOfficeFlatChangeText(String officeFlatChangeText) {
        this.officeFlatChangeText = officeFlatChangeText;
    }
}
