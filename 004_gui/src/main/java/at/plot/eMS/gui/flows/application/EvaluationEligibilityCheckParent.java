/*
 * Backs the checklist evaluation pages, where clType picks the kind of checklist. That choice
 * decides which flow-scope object (project and finance report, report flow, or application)
 * supplies the project context, and which status or finished flag makes the page read-only. init
 * loads a one-row-per-question view for the logged-in user; initAll loads every user's answers,
 * fills empty consolidated rows from the individual rows that follow them and computes the score.
 * When no answers exist yet, generateAnswersforProject first writes blank answers for every
 * question of the matching call checklists. Both loaders turn answers into EvaluateDTO rows in
 * evaluateDTOList, which the scoring, blocker, confirmation and save methods read and write;
 * questionDTOList is built by initAll, so calculateEvalSum, getChecklistSum and
 * getAllowedUserPerQuestion depend on it having run.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.EvaluateDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.ChecklistTypes;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.QuestionTypes;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Constants;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import org.hibernate.StaleObjectStateException;
import org.primefaces.event.SlideEndEvent;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Keeps the state of one evaluation screen between requests; subclasses set clType and can read
 * the protected services, currentChecklistID and recommendations. Most public methods are called
 * from the page and expect init or initAll to have filled evaluateDTOList first.
 */
public class EvaluationEligibilityCheckParent implements Serializable{

    private static final long serialVersionUID = 5324324163269651335L;

    /**
     * Outcome strings returned by the page actions; generateAnswersforProject and resetChecklist
     * return the lowercase literals "success" and "failure" instead, so a caller comparing
     * outcomes has to match the casing of the method it called.
     */
    private static final String CONSTANT_SUCCESS = "Success";
    private static final String CONSTANT_FAILURE = "Failure";

    /**
     * Injected by Spring; the protected services are also used by subclasses.
     */
    @Autowired
    private IApplicationSettings applicationSettings;
    @Autowired
    protected IChecklistService checklistService;
    @Autowired
    private IUserSession userSession;
    @Autowired
    private IUserService userService;
    @Autowired
    protected IUiConfig uiConfig;
    @Autowired
    private IDataCache dataCache;
    @Autowired
    protected IReportService reportService;
    @Autowired
    protected IProjectService projectService;

    /**
     * Rows shown on the page, one per answer; replaced by each loader and by resetChecklist, and
     * the source for every score, blocker, confirmation and save method below.
     */
    private List<EvaluateDTO> evaluateDTOList;
    private List<ChecklistDTO> checklistDTOList;
    /**
     * Distinct questions behind the rows, built by loadEvaluationListAll and sorted with the
     * cache's question comparator; calculateEvalSum, getChecklistSum and getAllowedUserPerQuestion
     * iterate it, so after init alone it keeps its earlier contents.
     */
    private List<QuestionDTO> questionDTOList;
    private QuestionDTO questionDTO;
    private List<AnswerDTO> answerDTOList;
    private AnswerDTO answerDTO;
    /**
     * Checklist id of the last row rendered; init and initAll reset it to 0 and isNewChecklist
     * advances it so the page can tell where a new checklist group starts.
     */
    protected Integer currentChecklistID;
    /**
     * Score from the last calculateEvalSum run; evaluateFinish writes this value into the project,
     * so it reflects the rows only as of that last recalculation.
     */
    private BigDecimal evaluationResult;
    /**
     * User picked in the add-answer dialog; initAll resets it to 0, and saveAnswerDialog both
     * checks existing answers and saves under it.
     */
    private Integer selectedUser;
    /**
     * Question picked in the dialog; together with lastselectedQuestionID it is the cache key for
     * allowedUser in getAllowedUserPerQuestion.
     */
    private Integer selectedQuestionID;
    private Integer lastselectedQuestionID;
    private Integer selectedProjectID;
    private Integer selectedCertificateID;
    private Integer selectedProgressReportID;
    private Integer selectedPartnerReportID;
    private Integer selectedFinanceReportId;
    /**
     * True while the add-answer dialog is open: addAnswer sets it, a successful saveAnswerDialog
     * and exitEvaluation clear it.
     */
    private Boolean popUpOpenMarker;
    /**
     * Draft answer edited in the dialog; addAnswer replaces it with one carrying the current
     * project and report ids.
     */
    private AnswerDTO createAnswerDTO;
    private Map<String, String> rendermodeList = new HashMap<String, String>();
    private String rendermode;
    /**
     * Guards for init and initAll: after the first load each method returns Success without
     * reloading. saveAnswerDialog clears allInitialized to force initAll to reload, while nothing
     * in this class clears initialized.
     */
    private boolean initialized;
    private boolean allInitialized;
    /**
     * Checklist type key compared with ChecklistTypes keys by the is...Check predicates; nearly
     * every method branches on it, so it has to be set before init or initAll runs.
     */
    protected String clType;
    /**
     * Totals written by calculateEvalSum: evaluationMax sums the weights of scoring questions,
     * evaluationSum equals evaluationResult unless a blocker question scored zero, in which case
     * both end at zero, and evaluationAvg is only reset to zero there.
     */
    private BigDecimal evaluationSum;
    private BigDecimal evaluationMax;
    private BigDecimal evaluationAvg;
    /**
     * Question cache by id; loadEvaluationListAll adds each question it meets, and the
     * one-argument getEvalutionResultforQuestion adds questions it had to fetch from the service.
     */
    private HashMap<Integer, QuestionDTO> questionMap;
    /**
     * Users holding the privilege for the checklist of lastselectedQuestionID, sorted by username;
     * reused while the selected question stays the same.
     */
    private List<UserDTO> allowedUser;
    protected List<RecommendationDTO> recommendations;
    /**
     * State of the confirm-all checkbox: the loaders set it to whether every relevant row is
     * confirmed, the check methods push it onto rows, and the trycheck methods recompute it from
     * the rows.
     */
    private boolean checkAll = false;

    /**
     * Starts every list empty and the result at zero so page getters return non-null values before
     * init; with an empty questionDTOList, calculateEvalSum yields zero for every total.
     */
    public EvaluationEligibilityCheckParent() {
        super();
        setChecklistDTOList(new ArrayList<ChecklistDTO>());
        setQuestionDTOList(new ArrayList<QuestionDTO>());
        setAnswerDTOList(new ArrayList<AnswerDTO>());
        setEvaluateDTOList(new ArrayList<EvaluateDTO>());
        this.evaluationResult = new BigDecimal(0);
        this.popUpOpenMarker = false;
        this.createAnswerDTO = new AnswerDTO();
        this.questionMap = new HashMap<Integer, QuestionDTO>();
        this.allowedUser = new LinkedList<UserDTO>();
    }

    /**
     * Loads the single-user view. The project context comes from flow scope depending on clType:
     * MA and CA read "project" and "financeReport", FLC, JTS and both risk checks read
     * "repflowDTO", and every other type reads "appDTO". The matching ids are stored in the
     * selected id fields, which addAnswer, saveAnswerDialog and generateAnswersforProject later
     * reuse.
     */
    public String init() {
        String result = CONSTANT_SUCCESS;
        // Reset on every call, also when already initialized, so isNewChecklist treats the first
        // row of the next render as the start of a new checklist.
        currentChecklistID = 0;

        // Loads only once per instance; later calls just return Success with the rows already in
        // evaluateDTOList.
        if (!initialized) {
            allowedUser = new LinkedList<UserDTO>();
            if (isMACheck() || isCACheck()) {
                // load project and ma from flowscope
                ProjectDTO project;
                FinanceReportDTO financeReport;
                // Both variables must already be in flow scope. For MA and CA the finance report
                // id is the only report id passed; this branch leaves selectedCertificateID and
                // the progress and partner report ids as they were.
                project = (ProjectDTO) EMSUtil.getFlowScopeVar("project");
                financeReport = (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
                selectedProjectID = project.getId();
                selectedFinanceReportId = financeReport.getId();
                loadEvaluationList(project.getId(), clType, null, null, selectedFinanceReportId);
            } else if (isFLCheck() || isJTSCheck() || isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck()) {
                ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
                selectedProjectID = repflowDTO.getProject().getId();
                // Each report type scopes its answers by one id: FLC and both risk checks by the
                // certificate, JTS by the progress report; the partner report id is cleared in
                // every branch.
                if (isFLCheck()) {
                    selectedCertificateID = repflowDTO.getCertificateDTO().getId();
                    selectedProgressReportID = null;
                    selectedPartnerReportID = null;
                    loadEvaluationList(selectedProjectID, clType, repflowDTO.getCertificateDTO().getId(), null, null);
                } else if (isJTSCheck()) {
                    selectedCertificateID = null;
                    selectedProgressReportID = repflowDTO.getProgressreportDTO().getId();
                    selectedPartnerReportID = null;
                    loadEvaluationList(selectedProjectID, clType, null, repflowDTO.getProgressreportDTO().getId(), null);
                } else if (isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck()) {
                    selectedCertificateID = repflowDTO.getCertificateDTO().getId();
                    selectedProgressReportID = null;
                    selectedPartnerReportID = null;
                    loadEvaluationList(selectedProjectID, clType, selectedCertificateID, null, null);
                }
            } else {
                // Fallback for phase 1, eligibility, evaluation and any other type: the
                // application in flow scope supplies the project and no report id is used.
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                selectedProjectID = appDTO.getProject().getId();
                selectedCertificateID = null;
                selectedProgressReportID = null;
                selectedPartnerReportID = null;
                loadEvaluationList(selectedProjectID, clType, null, null, null);
            }
            // Options for the render mode selector, keyed and valued by the same string; inline is
            // the initial choice.
            rendermodeList = new HashMap<String, String>();
            rendermodeList.put("inline", "inline");
            rendermodeList.put("detailed", "detailed");
            rendermode = "inline";
            initialized = true;
        }
        return result;
    }

    /**
     * Loads the consolidated view with every user's answers. It mirrors init's choice of context,
     * but also resets selectedUser and, except for MA and CA, takes checklistDTOList from the
     * project's application call; loadEvaluationListAll then builds questionDTOList and the
     * scores.
     */
    public String initAll() {

        String result = CONSTANT_SUCCESS;
        currentChecklistID = 0;

        if (!allInitialized) {
            selectedUser = 0;
            if (isMACheck() || isCACheck()) {
                ProjectDTO project;
                FinanceReportDTO financeReport;
                project = (ProjectDTO) EMSUtil.getFlowScopeVar("project");
                financeReport = (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
                selectedProjectID = project.getId();
                selectedFinanceReportId = financeReport.getId();
                loadEvaluationListAll(project.getId(), clType, null, null, financeReport.getId());
            } else if (isFLCheck() || isJTSCheck() || isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck()) {
                ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
                // Checklists of the call come from the flow-scope project; the MA and CA branch
                // leaves checklistDTOList unchanged, and getAllowedUserPerQuestion reloads it for
                // every type whenever the selected question changes.
                checklistDTOList = repflowDTO.getProject().getApplicationCall().getChecklists();
                selectedProjectID = repflowDTO.getProject().getId();
                if (isFLCheck()) {
                    selectedCertificateID = repflowDTO.getCertificateDTO().getId();
                    selectedProgressReportID = null;
                    selectedPartnerReportID = null;
                    loadEvaluationListAll(selectedProjectID, clType, repflowDTO.getCertificateDTO().getId(), null, null);
                } else if (isJTSCheck()) {
                    selectedCertificateID = null;
                    selectedProgressReportID = repflowDTO.getProgressreportDTO().getId();
                    selectedPartnerReportID = null;
                    loadEvaluationListAll(selectedProjectID, clType, null, repflowDTO.getProgressreportDTO().getId(), null);
                } else if (isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck()) {
                    selectedCertificateID = repflowDTO.getCertificateDTO().getId();
                    selectedProgressReportID = null;
                    selectedPartnerReportID = null;
                    loadEvaluationListAll(selectedProjectID, clType, selectedCertificateID, null, null);
                }
            } else {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                checklistDTOList = appDTO.getProject().getApplicationCall().getChecklists();
                selectedProjectID = appDTO.getProject().getId();
                selectedCertificateID = null;
                selectedProgressReportID = null;
                selectedPartnerReportID = null;
                loadEvaluationListAll(appDTO.getProject().getId(), clType, null, null, null);
            }
            rendermodeList = new HashMap<String, String>();
            rendermodeList.put("inline", "inline");
            rendermodeList.put("detailed", "detailed");
            rendermode = "inline";

            // Set only after loading completed; an exception above leaves it false, so the next
            // call loads again.
            allInitialized = true;
        }
        return result;
    }

    /**
     * Fetches every answer the user's privileges allow, generates answers when none exist, fills
     * consolidated rows from the individual rows after them, then turns each answer into an
     * EvaluateDTO, collects the distinct questions and finishes with calculateEvalSum.
     */
    private void loadEvaluationListAll(Integer projectID, String checklistType, Integer certificateId, Integer progressRepId, Integer financeRepId) {
        answerDTOList = checklistService.getAnswersByUserprivilege(projectID, checklistType, certificateId, progressRepId, financeRepId);
        // A non-empty list counts itself; an empty list falls back to getAnswerCount. Generation
        // follows only when the list was null or that count is zero or null, so an empty list with
        // a positive count is used as it is.
        Long count = 0L;

        if (answerDTOList != null) {
            count = (long)answerDTOList.size();
            if (count == 0L) {
                count = checklistService.getAnswerCount(clType, projectID, certificateId, progressRepId, financeRepId);
            }
        }
        
        // Generation deletes the answers it finds for each question in the current scope and
        // inserts new ones, so it runs only when nothing was counted.
        if (count == null || count == 0L) { 
            if (isMACheck() || isCACheck()) {
                ProjectDTO project = (ProjectDTO) EMSUtil.getFlowScopeVar("project");
                generateAnswersforProject(project, clType);
            } else if (isFLCheck() || isJTSCheck() || isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck()) {
                ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
                generateAnswersforProject(repflowDTO.getProject(), clType);
            } else {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                generateAnswersforProject(appDTO.getProject(), clType);
            }
            // Queried again so the list holds the freshly saved answers with their ids.
            answerDTOList = checklistService.getAnswersByUserprivilege(projectID, checklistType, certificateId, progressRepId, financeRepId);
        }
        // EVALUATE Answers
        boolean isCheckall = true;
        // The merge relies on the service order: each consolidated answer directly followed by the
        // individual answers of its question. Example: consolidated C for question 5 with a null
        // text value, then A (int 3, confirmed) and B (int 5, confirmed); A is the reference, B
        // differs, so C gets the mean of confirmed ints, (3 + 5) / 2 = 4.
        for (int i = 0; i < answerDTOList.size(); i++) {
            AnswerDTO answer = answerDTOList.get(i);
            // Only consolidated rows are merged; isCheckall turns false as soon as one of them is
            // unconfirmed, while individual rows do not affect it here.
            if (answer.getConsolidated() != null && answer.getConsolidated()) {
                if (answer.getConfirmed() == null || !answer.getConfirmed()) {
                    isCheckall = false;
                }
                // A consolidated row that already has a text value keeps its stored values
                // untouched.
                if (answer.getValue() == null) {
                    int intval = 0;
                    double doubleval = 0;
                    int intCount = 0;
                    int doubleCount = 0;
                    boolean txtEquals = true;
                    boolean triEquals = true;
                    boolean intEquals = true;
                    boolean doubleEquals = true;
                    boolean booleanEquals = true;
                    boolean commentEquals = true;
                    String txtValue = null;
                    String triValue = null;
                    Integer intValue = null;
                    Double doubleValue = null;
                    Boolean booleanValue = null;
                    String commentValue = null;
                    // The row right after the consolidated one provides the reference values; at
                    // the end of the list there is none and every reference stays null.
                    if (i + 1 < answerDTOList.size()) {
                        txtValue = answerDTOList.get(i + 1).getValue();
                        triValue = answerDTOList.get(i + 1).getValueTri();
                        intValue = answerDTOList.get(i + 1).getValueInt();
                        doubleValue = answerDTOList.get(i + 1).getValueDouble();
                        booleanValue = answerDTOList.get(i + 1).isValueboolean();
                        commentValue = answerDTOList.get(i + 1).getComment();
                    }

                    // Scans forward over the question's individual rows. Text, tristate, double
                    // and comment are compared with the reference only when the scanned row has a
                    // value, so a row with no value never breaks agreement.
                    for (int j = i + 1; j < answerDTOList.size(); j++) {
                        AnswerDTO subanswer = answerDTOList.get(j);
                        // check equal values
                        if (answer.getQuestionID().equals(subanswer.getQuestionID()) && (subanswer.getConsolidated() == null || !subanswer.getConsolidated())) {
                            subanswer.getComment();
                            if (subanswer.getValue() != null && !subanswer.getValue().equals(txtValue)) {
                                txtEquals = false;
                            }
                            if (subanswer.getValueTri() != null && !subanswer.getValueTri().equals(triValue)) {
                                triEquals = false;
                            }
                            // int and boolean use the opposite test: they are compared only when
                            // the reference is non-null, so a null reference leaves the flag true
                            // and null is copied into the consolidated row.
                            if (intValue != null && !intValue.equals(subanswer.getValueInt())) {
                                intEquals = false;
                            }
                            if (subanswer.getValueDouble() != null && !subanswer.getValueDouble().equals(doubleValue)) {
                                doubleEquals = false;
                            }
                            if (booleanValue != null && !booleanValue.equals(subanswer.isValueboolean())) {
                                booleanEquals = false;
                            }
                            if (subanswer.getComment() != null && !subanswer.getComment().equals(commentValue)) {
                                commentEquals = false;
                            }
                            // Only confirmed rows feed the averages, while the equality checks
                            // above also look at unconfirmed rows.
                            if (subanswer.getConfirmed() != null && subanswer.getConfirmed()) {
                                Integer ival = subanswer.getValueInt();
                                if (ival != null) {
                                    intval += ival;
                                    intCount++;
                                }
                                Double dval = subanswer.getValueDouble();
                                if (dval != null) {
                                    doubleval += dval;
                                    doubleCount++;
                                }
                            }
                        } else {
                            // Stops at the first row of a different question or at the next
                            // consolidated row, so rows of the same question placed elsewhere in
                            // the list are not merged.
                            break;
                        }
                    }
                    // When all rows agree the common value is copied, even null; otherwise the
                    // average of the confirmed values is used, and with none confirmed the
                    // consolidated value stays unchanged.
                    if (intEquals) {
                        answer.setValueInt(intValue);
                    } else if (intCount > 0) {
                        // Integer division truncates: confirmed ints 3 and 4 give 7 / 2 = 3.
                        answer.setValueInt(intval / intCount);
                    }
                    if (doubleEquals) {
                        answer.setValueDouble(doubleValue);
                    } else if (doubleCount > 0) {
                        answer.setValueDouble(doubleval / doubleCount);
                    }
                    // Tristate, text, boolean and comment have no average; they are copied only
                    // when every compared row agrees and otherwise stay as they were.
                    if (triEquals) {
                        answer.setValueTri(triValue);
                    }
                    if (txtEquals) {
                        answer.setValue(txtValue);
                    }

                    if (booleanEquals) {
                        answer.setValueboolean(booleanValue);
                    }
                    if (commentEquals) {
                        answer.setComment(commentValue);
                    }
                }
            }
        }
        // checkAll mirrors whether every consolidated row is confirmed; with no consolidated row
        // at all it becomes true.
        checkAll = isCheckall;

        // Rebuilt on each load; questionAlreadyInList holds ids as strings and keeps only the
        // first occurrence of each question.
        questionDTOList = new ArrayList<QuestionDTO>();
        List<String> questionAlreadyInList = new ArrayList<String>();
        // Answers are sorted with the cache's answer comparator before rows are built; the rows
        // are sorted again with the evaluate comparator afterwards.
        Collections.sort(answerDTOList, dataCache.getAnswerComparator());
        // GENERATE Evaluate
        setEvaluateDTOList(new ArrayList<EvaluateDTO>());
        for (AnswerDTO answerDTO : answerDTOList) {
            EvaluateDTO item = new EvaluateDTO();
            item.setId(answerDTO.getId());
            item.setComment(answerDTO.getComment());
            item.setValue(answerDTO.getValue());
            item.setValueboolean(answerDTO.isValueboolean());
            item.setValueInt(answerDTO.getValueInt());
            item.setValueDouble(answerDTO.getValueDouble());
            item.setValueTri(answerDTO.getValueTri());
            item.setQuestionID(answerDTO.getQuestionID());
            // txtID is derived from the answer id, e.g. answer 42 gets "txt42", so it is distinct
            // for each answer.
            item.setTxtID("txt" + answerDTO.getId());
            item.setUserID(answerDTO.getUserID());
            // One user lookup per row that has a user; rows without a user id get no user name.
            if (item.getUserID() != null) {
                item.setUserName(userService.getUserById(item.getUserID()).getUsername());
            }
            item.setConfirmed(answerDTO.getConfirmed());
            item.setConsolidated(answerDTO.getConsolidated());

            // Also one question and one checklist lookup per row; a question enters
            // questionDTOList and questionMap the first time one of its answers is met.
            QuestionDTO questionDTO = checklistService.getQuestionbyID(item.getQuestionID());
            if (!questionAlreadyInList.contains(questionDTO.getId().toString())) {
                questionAlreadyInList.add(questionDTO.getId().toString());
                questionDTOList.add(questionDTO);
                questionMap.put(questionDTO.getId(), questionDTO);
            }
            ChecklistDTO checklistDTO = checklistService.getChecklist(questionDTO.getChecklistID());

            // With multilanguage questions enabled, the text in the session's content language is
            // used, and the base question text is the fallback when that language has no entry.
            if (applicationSettings.useMultilanguageQuestions()) {
                QuestionMlcDTO mlc = questionDTO.getQuestionMlcs().get(userSession.getContentlanguage());
                if (mlc != null) {
                    item.setQuestion(mlc.getQuestionText());
                } else {
                    item.setQuestion(questionDTO.getQuestion());
                }
            } else {
                item.setQuestion(questionDTO.getQuestion());
            }
            item.setQuestionblocker(questionDTO.getBlocker());
            item.setQuestionmax(questionDTO.getMax());
            item.setQuestionmin(questionDTO.getMin());
            item.setQuestionorderid(questionDTO.getOrderid());
            item.setQuestionsection(questionDTO.getSection());
            item.setQuestionsteps(questionDTO.getSteps());
            item.setQuestiontype(questionDTO.getType());
            item.setQuestionweight(questionDTO.getWeight());
            item.setChecklistID(questionDTO.getChecklistID());
            item.setChecklistName(checklistDTO.getName());
            // The context ids are copied onto every row so saveAnswer can write the answer back
            // into the same scope.
            item.setProjectID(projectID);
            item.setCertificateID(certificateId);
            item.setProgressreportID(progressRepId);
            item.setQuestionComment(questionDTO.getComment());
            item.setEyes(questionDTO.getEyes());
            item.setOddRating(questionDTO.getOddRating());
            item.setFinanceReportId(financeRepId);

            evaluateDTOList.add(item);
        }
        // calculateEvalSum has to run after the question list is complete, since it scores
        // question by question from questionDTOList and the rows just built.
        Collections.sort(evaluateDTOList, dataCache.getEvaluateComparator());
        Collections.sort(questionDTOList, dataCache.getQuestionComparator());
        calculateEvalSum();
    }

    /**
     * Builds the single-user view with one row per question: generation works as in
     * loadEvaluationListAll, then the current user's own row is taken for each question, or
     * another user's row when the user has none. Consolidated rows are never shown here and no
     * score is calculated.
     */
    private void loadEvaluationList(Integer projectID, String checklistType, Integer certificateId, Integer progressRepId, Integer financeRepId) {
        answerDTOList = checklistService.getAnswersByUserprivilege(projectID, checklistType, certificateId, progressRepId, financeRepId);
        Long count = 0L;

        if (answerDTOList != null) {
            count = (long)answerDTOList.size();
            if (count == 0L) {
                count = checklistService.getAnswerCount(clType, projectID, certificateId, progressRepId, financeRepId);
            }
        }
        if ((count == null || count == 0L)) {
            if (isMACheck() || isCACheck()) {
                ProjectDTO project = (ProjectDTO) EMSUtil.getFlowScopeVar("project");
                generateAnswersforProject(project, clType);
            } else if (isFLCheck() || isJTSCheck() || isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck()) {
                ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
                generateAnswersforProject(repflowDTO.getProject(), clType);
            } else {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                generateAnswersforProject(appDTO.getProject(), clType);
            }
            answerDTOList = checklistService.getAnswersByUserprivilege(projectID, checklistType, certificateId, progressRepId, financeRepId);
        }
        //EVALUATE Answers
        Integer userID = userSession.getUserId();
        // Without a logged-in user id the view is empty and checkAll keeps its previous value.
        if (userID == null) {
            setEvaluateDTOList(new ArrayList<EvaluateDTO>());
            return;
        }
        // LinkedHashMap keeps insertion order and the first answer stored per question, so the
        // first pass takes precedence over the second.
        Map<Integer, AnswerDTO> answerDTOMap = new LinkedHashMap<Integer, AnswerDTO>();
        // First pass: the user's own non-consolidated answer, the first one per question if there
        // are several.
        for (AnswerDTO item : answerDTOList) {
            if ((item.getConsolidated() == null || item.getConsolidated().equals(Boolean.FALSE))
                && userID.equals(item.getUserID()) && !answerDTOMap.containsKey(item.getQuestionID())) {
                answerDTOMap.put(item.getQuestionID(), item);
            }
        }
        // Second pass fills questions still missing a row with the first non-consolidated answer
        // that is unconfirmed, or any one for risk checks. Example: question 7 answered by user 3
        // (confirmed) and user 4 (unconfirmed), viewer user 5: user 4's row is shown; had both
        // been confirmed, question 7 would get no row outside the risk checks.
        for (AnswerDTO item : answerDTOList) {
            if ((item.getConsolidated() == null || item.getConsolidated().equals(Boolean.FALSE)) &&
                ((item.getConfirmed() == null || !item.getConfirmed()) || isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck())
                    && !answerDTOMap.containsKey(item.getQuestionID())) {
                answerDTOMap.put(item.getQuestionID(), item);
            }
        }
        // Copied into a new list so the chosen answers can be sorted.
        answerDTOList = new LinkedList<AnswerDTO>(answerDTOMap.values());
        Collections.sort(answerDTOList, dataCache.getAnswerComparator());

        // checkAll becomes true only if every shown row is confirmed, and also when no row is
        // shown.
        boolean isCheckall = true;
        setEvaluateDTOList(new ArrayList<EvaluateDTO>());
        for (AnswerDTO answerDTO : answerDTOList) {
            if (answerDTO.getConfirmed() == null || !answerDTO.getConfirmed()) {
                isCheckall = false;
            }
            EvaluateDTO item = createEvaluateFromAnswer(answerDTO, projectID, certificateId, progressRepId, financeRepId);
            evaluateDTOList.add(item);
        }
        checkAll = isCheckall;
        Collections.sort(evaluateDTOList, dataCache.getEvaluateComparator());
    }

    /**
     * Copies the answer's values and the question's metadata into a new row for the given scope
     * ids; unlike loadEvaluationListAll it leaves questionDTOList and questionMap untouched. Used
     * by loadEvaluationList and finalizeChecklist.
     */
    private EvaluateDTO createEvaluateFromAnswer(AnswerDTO answerDTO, Integer projectId, Integer certificateId, Integer progressRepId, Integer financeRepId) {
        EvaluateDTO item = new EvaluateDTO();
        item.setId(answerDTO.getId());
        item.setComment(answerDTO.getComment());
        item.setQuestionID(answerDTO.getQuestionID());
        item.setTxtID("txt" + answerDTO.getId());
        item.setUserID(answerDTO.getUserID());
        if (item.getUserID() != null) {
            item.setUserName(userService.getUserById(item.getUserID()).getUsername());
        }
        item.setConfirmed(answerDTO.getConfirmed());
        item.setConsolidated(answerDTO.getConsolidated());

        QuestionDTO questionDTO = checklistService.getQuestionbyID(item.getQuestionID());
        ChecklistDTO checklistDTO = checklistService.getChecklist(questionDTO.getChecklistID());

        if (applicationSettings.useMultilanguageQuestions()) {
            QuestionMlcDTO mlc = questionDTO.getQuestionMlcs().get(userSession.getContentlanguage());
            if (mlc != null) {
                item.setQuestion(mlc.getQuestionText());
            } else {
                item.setQuestion(questionDTO.getQuestion());
            }
        } else {
            item.setQuestion(questionDTO.getQuestion());
        }
        item.setQuestionblocker(questionDTO.getBlocker());
        item.setQuestionmax(questionDTO.getMax());
        item.setQuestionmin(questionDTO.getMin());
        item.setQuestionorderid(questionDTO.getOrderid());
        item.setQuestionsection(questionDTO.getSection());
        item.setQuestionsteps(questionDTO.getSteps());
        item.setQuestiontype(questionDTO.getType());
        item.setQuestionweight(questionDTO.getWeight());
        item.setChecklistID(questionDTO.getChecklistID());
        item.setChecklistName(checklistDTO.getName());
        item.setProjectID(projectId);
        item.setFinanceReportId(financeRepId);
        item.setCertificateID(certificateId);
        item.setProgressreportID(progressRepId);
        item.setQuestionComment(questionDTO.getComment());
        
        item.setValue(answerDTO.getValue());
        item.setValueboolean(answerDTO.isValueboolean());
        item.setValueInt(answerDTO.getValueInt());
        item.setValueDouble(answerDTO.getValueDouble());
        item.setValueTri(answerDTO.getValueTri());
        
        item.setEyes(questionDTO.getEyes());
        item.setOddRating(questionDTO.getOddRating());
        return item;
    }

    /**
     * Scores the questions in questionDTOList from their consolidated results. Label and input
     * questions are skipped; every other question adds its weight to evaluationMax and a positive
     * result to evaluationResult, except tristate results of -1, which count toward neither. A
     * blocker question whose result is exactly zero, which includes having no confirmed
     * consolidated row, zeroes the final result.
     */
    public void calculateEvalSum() {
        evaluationSum = new BigDecimal(0);
        evaluationMax = new BigDecimal(0);
        evaluationAvg = new BigDecimal(0);
        evaluationResult = new BigDecimal(0);
        BigDecimal questionResult = new BigDecimal(0);

        boolean blocked = false;
        Integer count = 0;

        for (QuestionDTO question : questionDTOList) {
            if (question.getType().equalsIgnoreCase(QuestionTypes.TRISTATE.getKey())) {
                questionResult = getEvalutionResultforQuestion(question.getId(), question);
                // -1 comes from a tristate value other than "0" and "1" outside the control risk
                // check; such a question is left out of evaluationMax too. Example: weight 5 with
                // value "2" adds nothing, while "1" adds 5 to both maximum and result.
                if (questionResult.compareTo(new BigDecimal(-1)) == 0) {
                    questionResult = new BigDecimal(0);
                } else {
                    evaluationMax = evaluationMax.add(BigDecimal.valueOf(question.getWeight().intValue()));
                    if (questionResult.compareTo(BigDecimal.ZERO) > 0) {
                        evaluationResult = evaluationResult.add(questionResult);
                        count++;
                    } else if (questionResult.compareTo(BigDecimal.ZERO) == 0 && Boolean.TRUE.equals(question.getBlocker())) {
                        blocked = true;
                    }
                }
            } else if (!question.getType().equalsIgnoreCase(QuestionTypes.LABEL.getKey()) && !question.getType().equalsIgnoreCase(QuestionTypes.INPUT.getKey())) {
                evaluationMax = evaluationMax.add(BigDecimal.valueOf(question.getWeight().intValue()));
                questionResult = getEvalutionResultforQuestion(question.getId(), question);
                if (questionResult.compareTo(BigDecimal.ZERO) > 0) {
                    evaluationResult = evaluationResult.add(questionResult);
                    count++;
                } else if (Boolean.TRUE.equals(question.getBlocker()) && questionResult.compareTo(BigDecimal.ZERO) == 0) {
                    blocked = true;
                }
            }
        }

        // Example: yes/no questions of weight 10 answered yes and weight 4 marked blocker answered
        // no give maximum 14 and result 10, but the blocker's zero sets blocked, so
        // evaluationResult and evaluationSum both end at 0.
        if (blocked) {
            evaluationResult = BigDecimal.ZERO;
        } else {
            evaluationSum = evaluationResult;
        }
    }

    /**
     * Sums the positive row results of one checklist from evaluateDTOList, rounded to two places.
     * Unlike getChecklistSum it scores each row on its own, ignores blockers and skips unconfirmed
     * rows, for which getEvaluationResult returns null; in the all-users view two confirmed yes
     * rows of weight 3 add up to 6.00.
     */
    public BigDecimal getChecklistSumEval(Integer checklistID) {
        BigDecimal res = BigDecimal.ZERO;
        BigDecimal evalResult = BigDecimal.ZERO;
        for (EvaluateDTO evalDTO : evaluateDTOList) {
            if (checklistID.equals(evalDTO.getChecklistID())) {
                if (evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.TRISTATE.getKey())) {
                    evalResult = getEvaluationResult(evalDTO);
                    if (evalResult == null || evalResult.compareTo(new BigDecimal(-1)) == 0) {
                        evalResult = new BigDecimal(0);
                    } else {

                        if (evalResult != null && evalResult.compareTo(BigDecimal.ZERO) > 0) {
                            res = res.add(evalResult);
                        }
                    }
                } else if (!evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.LABEL.getKey()) && !evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.INPUT.getKey())) {
                    evalResult = getEvaluationResult(evalDTO);
                    if (evalResult != null && evalResult.compareTo(BigDecimal.ZERO) > 0) {
                        res = res.add(evalResult);
                    }
                }
            }
        }
        if (res != null) {
            res = res.setScale(2, RoundingMode.HALF_UP);
        }

        return res;
    }

    /**
     * Sums the weight of every scoring row, label and input excluded; both branches add the same
     * amount. With several rows per question the weight counts once per row, e.g. three rows of
     * weight 5 give 15.00.
     */
    public BigDecimal getEvaluationMaxEval() {
        BigDecimal res = BigDecimal.ZERO;

        for (EvaluateDTO evalDTO : evaluateDTOList) {
            if (evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.TRISTATE.getKey())) {
                res = res.add(BigDecimal.valueOf(evalDTO.getQuestionweight().intValue()));
            } else if (!evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.LABEL.getKey()) && !evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.INPUT.getKey())) {
                res = res.add((BigDecimal.valueOf(evalDTO.getQuestionweight().intValue())));
            }
        }
        if (res != null) {
            res = res.setScale(2, RoundingMode.HALF_UP);
        }
        return res;
    }

    /**
     * Works like getChecklistSumEval over all checklists, but tests the blocker first for every
     * row, so one red blocker anywhere makes the total zero regardless of what was summed before
     * it.
     */
    public BigDecimal getEvaluationSumEval() {
        BigDecimal res = BigDecimal.ZERO;
        BigDecimal evalResult = BigDecimal.ZERO;
        EvaluateDTO evalDTO;
        Iterator<EvaluateDTO> iterator = evaluateDTOList.iterator();
        while (iterator.hasNext()) {
            evalDTO = iterator.next();
            if (showRedBlocker(evalDTO)) {
                return BigDecimal.ZERO;
            }
            if (evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.TRISTATE.getKey())) {
                evalResult = getEvaluationResult(evalDTO);
                if (evalResult == null || evalResult.compareTo(new BigDecimal(-1)) == 0) {
                    evalResult = new BigDecimal(0);
                } else {

                    if (evalResult != null && evalResult.compareTo(BigDecimal.ZERO) > 0) {
                        res = res.add(evalResult);
                    }
                }
            } else if (!evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.LABEL.getKey()) && !evalDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.INPUT.getKey())) {
                evalResult = getEvaluationResult(evalDTO);
                if (evalResult != null && evalResult.compareTo(BigDecimal.ZERO) > 0) {
                    res = res.add(evalResult);
                }
            }
        }

        if (res != null) {
            res = res.setScale(2, RoundingMode.HALF_UP);
        }

        return res;
    }

    /**
     * Decides per question type whether the answer counts as negative for the blocker icons:
     * yes/no answered no, tristate unset or "0", rating or slider at 0, number unset or 0.0. Types
     * not listed return false.
     */
    public boolean hasNegativeAnswer(EvaluateDTO dto) {
        switch (dto.getQuestiontype()) {
            case "yesno":
                return !dto.isValueboolean();
            case "tristate":
                if (dto.getValueTri() == null || dto.getValueTri().equals("0")) {
                    return true;
                }
                return false;
            case "rating":
                if (dto.getValueInt() == 0) {
                    return true;
                }
                return false;
            case "slider":
                if (dto.getValueInt() == 0) {
                    return true;
                }
                return false;
            case "number":
                if (dto.getValueDouble() == null || dto.getValueDouble().equals(0D)) {
                    return true;
                }
                return false;
        }

        return false;
    }

    /**
     * For a blocker question exactly one of showGreyBlocker and showRedBlocker is true, grey when
     * the answer is not negative and red when it is; both are false for questions that are not
     * blockers.
     */
    public boolean showGreyBlocker(EvaluateDTO dto) {
        boolean showGrey = true;
        showGrey &= (dto.getQuestionblocker() != null && dto.getQuestionblocker());
        showGrey &= !hasNegativeAnswer(dto);
        return showGrey;
    }

    /**
     * getEvaluationSumEval returns zero as soon as this is true for any row.
     */
    public boolean showRedBlocker(EvaluateDTO dto) {
        boolean showRed = true;
        showRed &= (dto.getQuestionblocker() != null && dto.getQuestionblocker());
        showRed &= hasNegativeAnswer(dto);
        return showRed;
    }
    
    /**
     * Per-checklist counterpart of calculateEvalSum's result: sums the positive consolidated
     * results of the checklist's questions to two places, without the blocker rule or a maximum.
     * It reads questionDTOList, so it depends on initAll having built that list.
     */
    public BigDecimal getChecklistSum(Integer checklistID) {
        BigDecimal res = BigDecimal.ZERO;
        BigDecimal questionResult = BigDecimal.ZERO;
        for (QuestionDTO question : questionDTOList) {
            if (checklistID.equals(question.getChecklistID())) {
                if (question.getType().equalsIgnoreCase(QuestionTypes.TRISTATE.getKey())) {
                    questionResult = getEvalutionResultforQuestion(question.getId(), question);
                    if (questionResult.compareTo(new BigDecimal(-1)) == 0) {
                        questionResult = new BigDecimal(0);
                    } else {
                        if (questionResult.compareTo(BigDecimal.ZERO) > 0) {
                            res = res.add(questionResult);
                        }
                    }
                } else if (!question.getType().equalsIgnoreCase(QuestionTypes.LABEL.getKey()) && !question.getType().equalsIgnoreCase(QuestionTypes.INPUT.getKey())) {
                    questionResult = getEvalutionResultforQuestion(question.getId(), question);
                    if (questionResult.compareTo(BigDecimal.ZERO) > 0) {
                        res = res.add(questionResult);
                    }
                }
            }
        }
        if (res != null) {
            res = res.setScale(2, RoundingMode.HALF_UP);
        }
        return res;
    }

    /**
     * A null value counts as zero. new BigDecimal(double) keeps the exact binary value, e.g. 0.1
     * becomes 0.1000000000000000055511151231257827..., which the scaling in the other overload
     * then rounds to the configured places.
     */
    private BigDecimal getWeightedValue(Double value, Integer max, Integer weight) {
        BigDecimal bd = BigDecimal.ZERO;
        if (value != null) {
            bd = new BigDecimal(value.doubleValue());
        }
        return getWeightedValue(bd, max, weight);
    }

    /**
     * Scales the value to the configured places and rounding mode, divides by max with the same
     * settings, then multiplies by weight; a missing or zero max or weight gives zero. Example
     * with two places and HALF_UP: value 3, max 5, weight 10 gives 3.00 / 5 = 0.60, times 10 =
     * 6.00; value 1, max 3, weight 100 gives 0.33 × 100 = 33.00, since rounding happens before the
     * multiplication.
     */
    private BigDecimal getWeightedValue(BigDecimal valueInt, Integer max, Integer weight) {
        BigDecimal ret = valueInt.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
        if (max != null && max != 0 && weight != null && weight != 0) {
            ret = ret.divide(new BigDecimal(max), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
            ret = ret.multiply(new BigDecimal(weight));
        } else {
            return new BigDecimal(0);
        }
        return ret;
    }

    /**
     * Converts a row back into an answer and passes it with the session's user id to the service.
     * Besides the typed fields the text value is derived from the type: yes/no as "1" or "0",
     * tristate as its value or "0" when unset, rating and slider as the int, number via
     * Double.toString (2.5 gives "2.5"), any other type keeps its text. The tristate value travels
     * only in this text field.
     */
    public void saveAnswer(EvaluateDTO evaluateDTO) {
        AnswerDTO answerDTO = new AnswerDTO();

        answerDTO.setComment(evaluateDTO.getComment());
        answerDTO.setId(evaluateDTO.getId());
        answerDTO.setQuestionID(evaluateDTO.getQuestionID());
        answerDTO.setValueboolean(evaluateDTO.isValueboolean());
        answerDTO.setValueInt(evaluateDTO.getValueInt());
        answerDTO.setValueDouble(evaluateDTO.getValueDouble());
        answerDTO.setUserID(evaluateDTO.getUserID());
        answerDTO.setProjectID(evaluateDTO.getProjectID());
        answerDTO.setConfirmed(evaluateDTO.getConfirmed());
        answerDTO.setConsolidated(evaluateDTO.getConsolidated());
        answerDTO.setCertificateID(evaluateDTO.getCertificateID());
        answerDTO.setProgressreportID(evaluateDTO.getProgressreportID());
        answerDTO.setFinanceReportId(evaluateDTO.getFinanceReportId());

        switch (evaluateDTO.getQuestiontype()) {
            case "yesno":
                int convInt;
                if (evaluateDTO.isValueboolean()) {
                    convInt = 1;
                } else {
                    convInt = 0;
                }
                answerDTO.setValue(Integer.toString(convInt));
                break;
            case "tristate":
                if (evaluateDTO.getValueTri() == null) {
                    answerDTO.setValue("0");
                } else {
                    answerDTO.setValue(evaluateDTO.getValueTri());
                }
                break;
            case "rating":
                answerDTO.setValue(Integer.toString(evaluateDTO.getValueInt()));
                break;
            case "slider":
                answerDTO.setValue(Integer.toString(evaluateDTO.getValueInt()));
                break;
            case "number":
                answerDTO.setValue(Double.toString(evaluateDTO.getValueDouble()));
                break;
            default:
                answerDTO.setValue(evaluateDTO.getValue());
                break;
        }

        Integer userID = userSession.getUserId();
        checklistService.saveAnswer(answerDTO, userID);
    }

    /**
     * The type predicates compare clType with ChecklistTypes keys and return false while it is
     * null.
     */
    public boolean isPhase1Check() {
        if (clType == null) {
            return false;
        }
        return clType.equals(ChecklistTypes.PHASE1.getKey());
    }

    public boolean isEligibilityCheckP1() {
        if (clType == null) {
            return false;
        }
        return clType.equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey());
    }

    /**
     * True for both the plain and the phase 1 eligibility types, so callers that need to tell them
     * apart test isEligibilityCheckP1 first.
     */
    public boolean isEligibilityCheck() {
        if (clType == null) {
            return false;
        }
        return clType.equals(ChecklistTypes.ELIGIBILITY.getKey()) || clType.equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey());
    }

    public boolean isAssessmentCheck() {
        if (clType == null) {
            return false;
        }
        return clType.equals(ChecklistTypes.EVALUATION.getKey());
    }

    public boolean isMACheck() {
        if (clType != null && clType.equals(ChecklistTypes.MA.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCACheck() {
        if (clType != null && clType.equals(ChecklistTypes.CA.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFLCheck() {
        if ((clType == null)) {
            return false;
        }
        return clType.equals(ChecklistTypes.FLC.getKey());
    }

    public boolean isInherentRiskAssessmentCheck() {
        if ((clType == null)) {
            return false;
        }
        return clType.equals(ChecklistTypes.INHERENT_RISK.getKey());
    }

    public boolean isControlRiskAssessmentCheck() {
        if ((clType == null)) {
            return false;
        }
        return clType.equals(ChecklistTypes.CONTROL_RISK.getKey());
    }

    public boolean isJTSCheck() {
        if ((clType == null)) {
            return false;
        }
        return clType.equals(ChecklistTypes.JTS.getKey());
    }

    /**
     * Stateful: returns true when the id differs from the previous call and remembers it, so the
     * page has to call it once per row in render order. Example: rows of checklists 3, 3, 4 give
     * true, false, true after init reset the id to 0.
     */
    public boolean isNewChecklist(Integer checklistID) {

        if (currentChecklistID.equals(checklistID)) {
            return false;
        } else {
            currentChecklistID = checklistID;
            return true;
        }
    }

    /**
     * Null-aware equality: two nulls match, exactly one null does not.
     */
    public boolean isCorrectType(String type, String guitype) {
        if ((type == null) && (guitype == null)) {
            return true;
        } else if ((type == null) || (guitype == null)) {
            return false;
        } else if (type.equals(guitype)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Rows count as consolidated only through isAnswerConsolidated, which also requires an
     * editable page, so on a read-only page consolidated rows have to be confirmed as well. An
     * empty list passes.
     */
    public boolean allNonConsolidatedAreConfirmed(List<EvaluateDTO> evaluates) {
        for (EvaluateDTO evaluate : evaluates) {
            if (!isAnswerConsolidated(evaluate) && (evaluate.getConfirmed() == null || !evaluate.getConfirmed())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Saves the current rows and consolidated copies, then marks a risk checklist finished.
     * Answers are read for the report flow's project and certificate, so a report flow with a
     * certificate must be in flow scope, otherwise the catch reports failure. Each stored
     * consolidated answer takes boolean, tristate, comment, confirmation and user from the current
     * row of its question and keeps its other values; the rows are saved first, the copies after
     * them.
     */
    public void finalizeChecklist() {
        //Project cannot be finalized without all unconsolidated Questions to be marked as confirmed
        if (!allNonConsolidatedAreConfirmed(evaluateDTOList)) {
            // Stops before any write while a row that does not count as consolidated is still
            // unconfirmed.
            EMSUtil.showErrorMessage(uiConfig.getValue("application.evaluteProject.notAllConfirmed.label"));
            return;
        }
        
        try {

            // save/overwrite evaluateDTOList in database
            Map<Integer, EvaluateDTO> consolidated = new HashMap<Integer, EvaluateDTO>();
            // Keyed by question id, so one row per question is kept, the last one when several
            // rows share a question.
            Map<Integer, EvaluateDTO> nonConsolidated = new HashMap<Integer, EvaluateDTO>();
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"); 
            List<AnswerDTO> answers = checklistService.getAnswersByUserprivilege(repflowDTO.getProject().getId(), this.clType, repflowDTO.getCertificateDTO().getId(), null, null);
            for (EvaluateDTO evaluate : evaluateDTOList) {
                nonConsolidated.put(evaluate.getQuestionID(), evaluate);
            }

            // Only stored consolidated answers whose question has a row in the current list are
            // copied.
            for (AnswerDTO answer : answers) {
                EvaluateDTO nonCon = nonConsolidated.get(answer.getQuestionID());
                if (nonCon == null || answer.getConsolidated() == null || !answer.getConsolidated()) {
                    continue;
                }
                EvaluateDTO con = createEvaluateFromAnswer(answer, nonCon.getProjectID(), nonCon.getCertificateID(), nonCon.getProgressreportID(), nonCon.getFinanceReportId());
                con.setValueboolean(nonCon.isValueboolean());
                con.setValueTri(nonCon.getValueTri());
                con.setComment(nonCon.getComment());
                con.setConfirmed(nonCon.getConfirmed());
                con.setUserID(nonCon.getUserID());
                con.setUserName(nonCon.getUserName());
                consolidated.put(con.getQuestionID(), con);
            }

            for (EvaluateDTO evaluate : nonConsolidated.values()) {
                saveAnswer(evaluate);
            }

            for (EvaluateDTO evaluate : consolidated.values()) { 
                saveAnswer(evaluate);
            }
            // Only the two risk checks have a finalize call; for other types the method ends after
            // saving.
            if (isInherentRiskAssessmentCheck()) {
                reportService.finalizeInherentRiskChecklist(repflowDTO.getCertificateDTO());
            } else if (isControlRiskAssessmentCheck()) {
                reportService.finalizeControlRiskChecklist(repflowDTO.getCertificateDTO());
            }
            EMSUtil.showInfoMessage(uiConfig.getValue("application.evaluteProject.finalizeSuccess.label"));
        } catch (Exception e) {
            // Any failure shows the failure message; this method does not undo answers saved
            // before the exception.
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("application.evaluteProject.finalizeFailure.label"));
        }
    }

    /**
     * Checks run in a fixed order, phase 1 before eligibility, so each type maps to one label key;
     * unmatched types get the unknown-checklist label.
     */
    public String getTitle() {

        if (isPhase1Check()) {
            return uiConfig.getValue("application.evaluteProject.phaseOneCheck.label");
        } else if (isEligibilityCheck()) {
            return uiConfig.getValue("application.evaluteProject.eligibilityCheck.label");
        } else if (isAssessmentCheck()) {
            return uiConfig.getValue("application.evaluteProject.assessProject.label");
        } else if (isFLCheck()) {
            return uiConfig.getValue("application.evaluteProject.firstLevelControl.label");
        } else if (isJTSCheck()) {
            return uiConfig.getValue("application.evaluteProject.jtsCheck.label");
        } else if (isInherentRiskAssessmentCheck()) {
            return uiConfig.getValue("application.evaluateProject.inherentRiskAssessmentCheck.label");
        } else if (isControlRiskAssessmentCheck()) {
            return uiConfig.getValue("application.evaluateProject.controlRiskAssessmentCheck.label");
        } else if (isMACheck()) {
            return uiConfig.getValue("application.evaluateProject.MaChecklist.label");
        } else if (isCACheck()) {
            return uiConfig.getValue("application.evaluateProject.CaChecklist.label");
        }
        return uiConfig.getValue("application.evaluteProject.unknownChecklist.label");
    }

    /**
     * Back-button label; the two risk checks have no case and get the unknown-checklist label.
     */
    public String getBackToProject() {
        if (isPhase1Check() || isEligibilityCheck() || isAssessmentCheck()) {
            return uiConfig.getValue("application.evaluteProject.backToProject.label");
        } else if (isFLCheck()) {
            return uiConfig.getValue("application.evaluteProject.exitChecklist.label");
        } else if (isJTSCheck()) {
            return uiConfig.getValue("application.evaluteProject.backToReport.label");
        }else if (isMACheck() || isCACheck()) {
            return uiConfig.getValue("application.evaluteProject.backToOverview.label");
        }
        return uiConfig.getValue("application.evaluteProject.unknownChecklist.label");
    }

    /**
     * Same order as getTitle with the keys for the all-users view; the risk, MA and CA checks
     * reuse the single-view label keys.
     */
    public String getAllTitle() {

        if (isPhase1Check()) {
            return uiConfig.getValue("application.evaluteProjectAll.phaseOneCheck.label");
        } else if (isEligibilityCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.eligibilityCheck.label");
        } else if (isAssessmentCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.assessProject.label");
        } else if (isFLCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.firstLevelControl.label");
        } else if (isJTSCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.jtsCheck.label");
        } else if (isInherentRiskAssessmentCheck()) {
            return uiConfig.getValue("application.evaluateProject.inherentRiskAssessmentCheck.label");
        } else if (isControlRiskAssessmentCheck()) {
            return uiConfig.getValue("application.evaluateProject.controlRiskAssessmentCheck.label");
        } else if (isMACheck()) {
            return uiConfig.getValue("application.evaluateProject.MaChecklist.label");
        } else if (isCACheck()) {
            return uiConfig.getValue("application.evaluateProject.CaChecklist.label");
        }
        
        return uiConfig.getValue("application.evaluteProject.unknownChecklist.label");
    }

    /**
     * Finish-button label; the risk checks have no case and get the unknown-checklist label.
     */
    public String getFinishIt() {

        if (isPhase1Check()) {
            return uiConfig.getValue("application.evaluteProjectAll.finishPhaseOne.label");
        } else if (isEligibilityCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.finishEligibilityCheck.label");
        } else if (isAssessmentCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.finishAssessProject.label");
        } else if (isFLCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.finishChecklist.label");
        } else if (isJTSCheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.finishJtsCheck.label");
        } else if (isMACheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.finishMaChecklist.label");
        } else if (isCACheck()) {
            return uiConfig.getValue("application.evaluteProjectAll.finishCaChecklist.label");
        }
        return uiConfig.getValue("application.evaluteProject.unknownChecklist.label");
    }

    /**
     * Read-only state of the all-users view. For application-based types the page is editable only
     * for users with the SUBMIT_EVALUATION or admin role while the project status matches: phase 1
     * ELIGIBLE_PHASE1, phase 1 eligibility PART_SUBM, eligibility SUBM, evaluation ELIGIBLE. FLC
     * and JTS need the role plus an open certificate or unsubmitted progress report and then
     * follow checklistFinished; MA and CA follow their finished flag without a role check; risk
     * checks and unmatched types are read-only.
     */
    public boolean isEvaluateAllReadonly() {
        if (isPhase1Check()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey()))
                        && appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE_PHASE1.getKey())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (isEligibilityCheckP1()) {
            if (isEligibilityCheck()) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey()))
                            && appDTO.getProject().getProjectstatus().equals(ProjectState.PART_SUBM.getKey())) {
                        return false;
                    }
                    return true;
                } else {
                    return true;
                }
            }
        } else if (isEligibilityCheck()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey()))
                        && appDTO.getProject().getProjectstatus().equals(ProjectState.SUBM.getKey())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (isAssessmentCheck()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey()))
                        && appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE.getKey())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (isFLCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            if (repflowDTO.getCertificateDTO() != null && repflowDTO.getCertificateDTO().getCertDate() == null) {
                if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
                    // An unset finished flag counts as not finished, so the checklist stays
                    // editable.
                    if (repflowDTO.getCertificateDTO().getChecklistFinished() == null) {
                        return false;
                    }
                    return repflowDTO.getCertificateDTO().getChecklistFinished();
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (isJTSCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            // JTS is also read-only when the report flow is missing, has no progress report, or
            // its jsSubmitted flag is true, since those cases fall through to the final return.
            if (repflowDTO == null) return true;
            if (repflowDTO.getProgressreportDTO() != null && !Boolean.TRUE.equals(repflowDTO.getProgressreportDTO().getJsSubmitted())) {
                if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
                    if (repflowDTO.getProgressreportDTO().getChecklistFinished() == null) {
                        return false;
                    }
                    return repflowDTO.getProgressreportDTO().getChecklistFinished();
                } else {
                    return true;
                }
            }
        } else if (isMACheck()) {
            FinanceReportDTO financeReport = (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
            if (financeReport.getMaCheckFinished() == null || !financeReport.getMaCheckFinished()){
                return false;
            } else {
                return true;
            }
        } else if (isCACheck()) {
            FinanceReportDTO financeReport = (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
            if (financeReport.getCaCheckFinished() == null || !financeReport.getCaCheckFinished()){
                return false;
            } else {
                return true;
            }
        } 

        return true;
    }

    /**
     * Read-only state of the single-user view. The READONLY role wins over everything; otherwise
     * the same status rules as isEvaluateAllReadonly apply without the role check, and the risk
     * checks stay editable until the certificate's control or inherent risk flag is true.
     */
    public boolean isEvaluateReadonly() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
            return true;
        } else if (isPhase1Check()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                return !appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE_PHASE1.getKey());
            } else {
                return true;
            }
        } else if (isEligibilityCheckP1()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                return !appDTO.getProject().getProjectstatus().equals(ProjectState.PART_SUBM.getKey());
            } else {
                return true;
            }
        } else if (isEligibilityCheck()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                return !appDTO.getProject().getProjectstatus().equals(ProjectState.SUBM.getKey());
            } else {
                return true;
            }
        } else if (isAssessmentCheck()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                return !appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE.getKey());
            } else {
                return true;
            }
        } else if (isFLCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            if(repflowDTO==null) {
                return true;
            }
            if (repflowDTO.getCertificateDTO() != null && repflowDTO.getCertificateDTO().getCertDate() == null) {
                if (repflowDTO.getCertificateDTO().getChecklistFinished() == null) {
                    return false;
                }
                return repflowDTO.getCertificateDTO().getChecklistFinished();
            } else {
                return true;
            }
        } else if (isJTSCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            if(repflowDTO==null) {
                return true;
            }
            if (repflowDTO.getProgressreportDTO() != null && !Boolean.TRUE.equals(repflowDTO.getProgressreportDTO().getJsSubmitted())) {
                if (repflowDTO.getProgressreportDTO().getChecklistFinished() == null) {
                    return false;
                }
                return repflowDTO.getProgressreportDTO().getChecklistFinished();
            } else {
                return true;
            }
        } else if (isControlRiskAssessmentCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            CertificateDTO certificate = repflowDTO.getCertificateDTO();
            if (certificate.getControlRiskFin()==null || !certificate.getControlRiskFin()){
                return false;
            } else {
                return true;
            }
        } else if (isInherentRiskAssessmentCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            CertificateDTO certificate = repflowDTO.getCertificateDTO();
            if (certificate.getInherentRiskFin()==null || !certificate.getInherentRiskFin()){
                return false;
            } else {
                return true;
            }
        } else if (isMACheck()) {
            FinanceReportDTO financeReport = (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
            if (financeReport.getMaCheckFinished() == null || !financeReport.getMaCheckFinished()){
                return false;
            } else {
                return true;
            }
        } else if (isCACheck()) {
            FinanceReportDTO financeReport = (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
            if (financeReport.getCaCheckFinished() == null || !financeReport.getCaCheckFinished()){
                return false;
            } else {
                return true;
            }
        }

        return true;
    }

    /**
     * Treats a consolidated row as consolidated only while the page is editable, so on a read-only
     * page these rows behave like individual ones for callers such as
     * allNonConsolidatedAreConfirmed; isAnswerConsolidatedStyle drops the editable condition.
     */
    public boolean isAnswerConsolidated(EvaluateDTO evaluateDTO) {

        if (evaluateDTO != null && evaluateDTO.getConsolidated() != null && evaluateDTO.getConsolidated() && !isEvaluateReadonly()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAnswerConsolidatedStyle(EvaluateDTO evaluateDTO) {

        if (evaluateDTO != null && evaluateDTO.getConsolidated() != null && evaluateDTO.getConsolidated()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean showQuestion(EvaluateDTO evaluateDTO) {

        // only the evaluation with the lowest id of a question shows the question
        Integer minID = 0;
        // Example: rows 12, 9 and 15 of one question give minID 9, so only row 9 shows the
        // question text; minID 0 means no row has been met yet. The scan is repeated for every row
        // asked about.
        for (EvaluateDTO item : evaluateDTOList) {
            if (item.getQuestionID().equals(evaluateDTO.getQuestionID()) && ((item.getId() <= minID) || minID.equals(0))) {
                minID = item.getId();
            }
        }
        if (evaluateDTO.getId().equals(minID)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mean of the confirmed individual values of the row's question, rounded to two places
     * HALF_UP, for rating, slider and number types. Example: 2, 2 and 3 give 2.33; going through
     * double drops trailing zeros, so 4 and 4 give "4.0". Without a confirmed value, or for
     * another type, the NA label is returned.
     */
    public String questionAvg(EvaluateDTO evaluateDTO) {

        if (evaluateDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.RATIING.getKey()) || evaluateDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.SLIDER.getKey())) {
            BigDecimal bd;
            int questionId = evaluateDTO.getQuestionID();
            int count = 0;
            double sum = 0;
            for (EvaluateDTO item : evaluateDTOList) {
                if (item.getQuestionID().equals(questionId)) {
                    if (item.getConsolidated() == null || !item.getConsolidated()) {
                        if (item.getConfirmed() != null && item.getConfirmed()) {
                            sum += item.getValueInt();
                            count++;
                        }
                    }
                }
            }
            if (!(count == 0)) {
                bd = new BigDecimal(sum / count);
                bd = bd.setScale(2, RoundingMode.HALF_UP);
                return (new StringBuilder()).append(bd.doubleValue()).toString();
            }
        } else if (evaluateDTO.getQuestiontype().equalsIgnoreCase(QuestionTypes.NUMBER.getKey())) {
            BigDecimal bd;
            int questionId = evaluateDTO.getQuestionID();
            int count = 0;
            double sum = 0;
            for (EvaluateDTO item : evaluateDTOList) {
                if (item.getQuestionID().equals(questionId)) {
                    if (item.getConsolidated() == null || !item.getConsolidated()) {
                        if (item.getConfirmed() != null && item.getConfirmed()) {
                            sum += item.getValueDouble();
                            count++;
                        }
                    }
                }
            }
            if (!(count == 0)) {
                bd = new BigDecimal(sum / count);
                bd = bd.setScale(2, RoundingMode.HALF_UP);
                return (new StringBuilder()).append(bd.doubleValue()).toString();
            }
        }
        return uiConfig.getValue("application.evaluteProjectAll.NA.label");
    }

    /**
     * Score of one row, null when the row is not confirmed, which the summing callers skip. yes/no
     * gives the weight or zero, rating, slider and number go through getWeightedValue with the
     * row's max and weight, and types not listed give null.
     */
    public BigDecimal getEvaluationResult(EvaluateDTO evalDTO) {
        BigDecimal val = null;
        if (!Boolean.TRUE.equals(evalDTO.getConfirmed())) {
            return val;
        }
        switch (evalDTO.getQuestiontype()) {
            case "yesno":
                if ((evalDTO.getQuestionweight() == null) || (evalDTO.getQuestionweight() == 0)) {
                    val = BigDecimal.ZERO;
                    break;
                }
                if (evalDTO.isValueboolean()) {
                    val = new BigDecimal(1);
                    val = val.multiply(new BigDecimal(evalDTO.getQuestionweight()));
                } else {
                    val = new BigDecimal(0);
                    val = val.multiply(new BigDecimal(evalDTO.getQuestionweight()));
                }
                break;
            case "tristate":
                // In the control risk check "2" scores zero, "1" the full weight and any other
                // value half of it, e.g. weight 5 and "0" give 2.5.
                if (isControlRiskAssessmentCheck()) {
                    if ((evalDTO.getQuestionweight() == null) || (evalDTO.getQuestionweight() == 0)) {
                        val = BigDecimal.ZERO;
                        break;
                    }
                    String state = evalDTO.getValueTri();
                    if (state.equals("2")) {
                        val = BigDecimal.ZERO;
                    } else if (state.equals("1")) {
                        val = new BigDecimal(evalDTO.getQuestionweight());
                    } else {
                        double dval = 0.5 * evalDTO.getQuestionweight();
                        val = new BigDecimal(dval);
                    }
                    break;
                }
                // Outside the control risk check an unset value or "0" scores zero, "1" the
                // weight, and any other value -1, which the summing methods treat as not
                // applicable.
                String state = evalDTO.getValueTri();
                if (state == null) {
                    val = new BigDecimal(0);
                } else {
                    if (new String("1").equals(state)) {
                        val = BigDecimal.ONE;
                        val = val.multiply(new BigDecimal(evalDTO.getQuestionweight()));
                    } else if (new String("0").equals(state)) {
                        val = BigDecimal.ZERO;
                    } else {
                        val = new BigDecimal(-1);
                    }
                }
                break;
            case "rating":
                val = getWeightedValue(new BigDecimal(evalDTO.getValueInt()), evalDTO.getQuestionmax(), evalDTO.getQuestionweight());

                break;
            case "slider":
                val = getWeightedValue(new BigDecimal(evalDTO.getValueInt()), evalDTO.getQuestionmax(), evalDTO.getQuestionweight());
                break;
            case "number":
                val = getWeightedValue(evalDTO.getValueDouble(), evalDTO.getQuestionmax(), evalDTO.getQuestionweight());
                break;
        }
        return val;
    }

    /**
     * Takes the question from questionMap, falling back to the service and caching what it finds,
     * and clamps negative results such as the tristate -1 to zero.
     */
    public BigDecimal getEvalutionResultforQuestion(Integer questionID) {
        QuestionDTO question = null;

        question = questionMap.get(questionID);
        if (question == null) {
            question = checklistService.getQuestionbyID(questionID);
            if (question != null) {
                questionMap.put(questionID, question);
            }
        }
        BigDecimal result = getEvalutionResultforQuestion(questionID, question);
        if (BigDecimal.ZERO.compareTo(result) > 0) {
            return BigDecimal.ZERO;
        } else {
            return result;
        }
    }

    /**
     * Linear scan in list order; rows without a question id are skipped.
     */
    public List<EvaluateDTO> findEvaluations(Integer questionID) {
        List<EvaluateDTO> evalList = new LinkedList<EvaluateDTO>();
        for (EvaluateDTO item : evaluateDTOList) {
            if (item.getQuestionID() != null && item.getQuestionID().equals(questionID)) {
                evalList.add(item);
            }
        }
        return evalList;
    }

    /**
     * Walks the question's rows in list order and returns the score of the first row that is
     * consolidated, confirmed and has a text value; without such a row the result is zero. yes/no,
     * rating, slider and number use the question's weight and max, tristate uses the weight copied
     * onto the row. A consolidated row whose text value is still null does not count, even when
     * confirmed.
     */
    public BigDecimal getEvalutionResultforQuestion(Integer questionID, QuestionDTO question) {
        BigDecimal evalResult = new BigDecimal(0);
        BigDecimal currValue = new BigDecimal(0);

        List<EvaluateDTO> evalList = findEvaluations(questionID);
        Iterator<EvaluateDTO> iterator = evalList.iterator();
        EvaluateDTO item;
        while (iterator.hasNext()) {
            item = iterator.next();

            switch (question.getType()) {
                case "yesno":
                    if ((question.getWeight() == null) || (question.getWeight() == 0)) {
                        currValue = BigDecimal.ZERO;
                        break;
                    }
                    if (item.isValueboolean()) {
                        currValue = new BigDecimal(1);
                        currValue = currValue.multiply(new BigDecimal(question.getWeight()));
                    } else {
                        currValue = new BigDecimal(0);
                    }

                    break;
                case "tristate":
                    if (isControlRiskAssessmentCheck()) {
                        if ((item.getQuestionweight() == null) || (item.getQuestionweight() == 0)) {
                            currValue = BigDecimal.ZERO;
                            break;
                        }
                        String state = item.getValueTri();
                        if (state.equals("2")) {
                            currValue = BigDecimal.ZERO;
                        } else if (state.equals("1")) {
                            currValue = new BigDecimal(item.getQuestionweight());
                        } else {
                            double dval = 0.5 * item.getQuestionweight();
                            currValue = new BigDecimal(dval);
                        }
                        break;
                    }
                    String state = item.getValueTri();
                    if (state == null) {
                        currValue = new BigDecimal(0);
                    } else {
                        if (new String("1").equals(state)) {
                            currValue = BigDecimal.ONE;
                            currValue = currValue.multiply(new BigDecimal(item.getQuestionweight()));
                        } else if (new String("0").equals(state)) {
                            currValue = BigDecimal.ZERO;
                        } else {
                            currValue = new BigDecimal(-1);
                        }
                    }

                    break;
                case "rating":
                    currValue = getWeightedValue(new BigDecimal(item.getValueInt()), question.getMax(), question.getWeight());
                    break;
                case "slider":
                    currValue = getWeightedValue(new BigDecimal(item.getValueInt()), question.getMax(), question.getWeight());
                    break;
                case "number":
                    currValue = getWeightedValue(item.getValueDouble(), question.getMax(), question.getWeight());
                    break;
            }
            // the first confirmed consolidated answer with a value gives the result
            if (item.getConsolidated() != null && item.getConsolidated() && item.getValue() != null && item.getConfirmed() != null && item.getConfirmed()) {
                evalResult = currValue;
                return evalResult;
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Every row has to be confirmed; an empty list counts as finished.
     */
    public boolean isEvaluationFinished() {
        Iterator<EvaluateDTO> iterator = evaluateDTOList.iterator();
        EvaluateDTO eval;
        while (iterator.hasNext()) {
            eval = iterator.next();
            if ((eval.getConfirmed() == null) || (!eval.getConfirmed())) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Only consolidated rows have to be confirmed; evaluateFinish uses this variant.
     */
    public boolean isEvaluationFinished2() {
        Iterator<EvaluateDTO> iterator = evaluateDTOList.iterator();
        EvaluateDTO eval;
        while (iterator.hasNext()) {
            eval = iterator.next();
            if ((Boolean.TRUE.equals(eval.getConsolidated())) && ((eval.getConfirmed() == null) || (!eval.getConfirmed()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires the SUBMIT_EVALUATION or admin role and an editable all-users view, so for MA and
     * CA the role matters here even though isEvaluateAllReadonly ignores it.
     */
    public boolean isConsolidationAllowed() {
        boolean allowed = false;
        if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") || 
                FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) && !isEvaluateAllReadonly()) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Users who may answer the selected question: its checklist id comes from questionDTOList, the
     * matching entry in the freshly loaded checklistDTOList gives name and id,
     * Constants.getChecklist turns both into a privilege key, and the users holding it are sorted
     * by username, ignoring case.
     */
    public List<UserDTO> getAllowedUserPerQuestion() {
        if (selectedQuestionID == null) {
            return new LinkedList<UserDTO>();
        }
        // Cache hit while the selected question is unchanged.
        if (selectedQuestionID.equals(lastselectedQuestionID)) {
            return this.allowedUser;
        }
        String checklistType;

        if (isMACheck() || isCACheck()) {
            ProjectDTO project = (ProjectDTO) EMSUtil.getFlowScopeVar("project");
            FinanceReportDTO financeReport = (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
            Integer callId = project.getApplicationCall().getId();
            checklistDTOList = checklistService.getChecklistsForCall(callId, project.getId(), clType, null, null, financeReport.getId());
        } else if (isFLCheck() || isJTSCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            checklistDTOList = repflowDTO.getProject().getApplicationCall().getChecklists();
        } else {
           
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            checklistDTOList = appDTO.getProject().getApplicationCall().getChecklists();

        }
        this.allowedUser = new LinkedList<UserDTO>();
        // The question id is remembered before the lookups, so a failed lookup below leaves an
        // empty list cached for that question.
        this.lastselectedQuestionID = selectedQuestionID;
        Integer checklistId = null;
        for (QuestionDTO item : this.questionDTOList) {
            if (selectedQuestionID.equals(item.getId())) {
                checklistId = item.getChecklistID();
            }
        }
        if (checklistId == null) {
            return allowedUser;
        }
        ChecklistDTO checklistDTO = null;
        for (ChecklistDTO item : this.checklistDTOList) {
            if (checklistId.equals(item.getId())) {
                checklistDTO = item;
            }
        }
        if (checklistDTO == null) {
            return allowedUser;
        }
        checklistType = checklistDTO.getName();

        // The privilege key depends on both the checklist name and its id.
        String privilege = Constants.getChecklist(checklistType, checklistDTO.getId());

        allowedUser = userService.getUserByPrivilege(privilege);
        Collections.sort(allowedUser, new Comparator<UserDTO>() {

            public int compare(UserDTO o1, UserDTO o2) {
                return o1.getUsername().compareToIgnoreCase(o2.getUsername());
            }
        });
        return allowedUser;
    }

    public void onSlideEnd(SlideEndEvent event){
        
    }
    
    /**
     * Applies the checkbox's current value to every consolidated row and rescores; individual rows
     * keep their state.
     */
    public void checkAll(){
        
        for (EvaluateDTO item : evaluateDTOList) {
            if(Boolean.TRUE.equals(item.getConsolidated())){
                item.setConfirmed(checkAll);
            }
        }      
        calculateEvalSum();
    }
    
    /**
     * Flips checkAll itself, then applies the new value to consolidated rows and rescores like
     * checkAll().
     */
    public void checkAllTop(){
        checkAll=!checkAll;       
        for (EvaluateDTO item : evaluateDTOList) {
            if(Boolean.TRUE.equals(item.getConsolidated())){
                item.setConfirmed(checkAll);
            }
        }      
        calculateEvalSum();
    }
    
    /**
     * Applies checkAll to every row, consolidated or not, without rescoring.
     */
    public void check(){     
        for (EvaluateDTO item : evaluateDTOList) {
            item.setConfirmed(checkAll);
        }      
    }
    
    /**
     * Flips checkAll and applies it to every row, without rescoring.
     */
    public void checkTop(){
        checkAll=!checkAll;      
        for (EvaluateDTO item : evaluateDTOList) {
            item.setConfirmed(checkAll);           
        }       
    }
    
    
    /**
     * Recomputes the checkbox from the consolidated rows, e.g. after one of them changed, then
     * rescores.
     */
    public void trycheckAll(){
        boolean isCheckAll= true;
        for (EvaluateDTO item : evaluateDTOList) {
            if(Boolean.TRUE.equals(item.getConsolidated())&& !Boolean.TRUE.equals(item.getConfirmed())){
               isCheckAll = false;
            }
        } 
        checkAll=isCheckAll;      
        calculateEvalSum();
    }
    
    /**
     * Recomputes the checkbox from all rows and rescores.
     */
    public void trycheck(){
        boolean isCheckAll= true;
        for (EvaluateDTO item : evaluateDTOList) {
            if(!Boolean.TRUE.equals(item.getConfirmed())){
               isCheckAll = false;
            }
        } 
        checkAll=isCheckAll;      
        calculateEvalSum();
    }
    
    /**
     * Finishes the evaluation once every consolidated row is confirmed. For FLC and JTS the
     * certificate or progress report is reloaded, marked checklistFinished, saved and audited; for
     * all other types the project is reloaded and saved with evaluationResult and the given
     * status. Failures return Failure, and only a StaleObjectStateException cause on the project
     * path gets its own message.
     */
    public String evaluateFinish(String projectStatus) {
        String result = CONSTANT_FAILURE;

        if (isFLCheck() || isJTSCheck()) {
                    
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");   
            if (isEvaluationFinished2()) {
                if (isFLCheck()) {

                    // The certificate is reloaded from the service and replaces the flow copy
                    // before being marked finished, so the save starts from the stored state.
                    repflowDTO.setCertificateDTO(projectService.getCertificateById(repflowDTO.getCertificateDTO().getId(),false));
                    repflowDTO.getCertificateDTO().setChecklistFinished(true);
                    try {
                        reportService.saveCertificate(repflowDTO.getCertificateDTO());
                        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
                                repflowDTO.getProject().getTitle(),
                                repflowDTO.getProject().getId(),
                                null, null, "Cert: EVALUATION_FINISH", "EVALUATION_FINISH Certificate "+ repflowDTO.getCertificateDTO().getId());
                    } catch (Exception e) {
                        LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
                        return result;
                    }
                    result = CONSTANT_SUCCESS;
                    EMSUtil.showInfoMessage(uiConfig.getValue("application.evaluteProject.misc.certificateWasSuccesfullyEvaluated.label"));
                } else if (isJTSCheck()) {
                    // The saved progress report returned by the service replaces the one in the
                    // report flow.
                    ProgressreportDTO progressreportDTO = reportService.getProgressreportbyID(repflowDTO.getProgressreportDTO().getId());
                    progressreportDTO.setChecklistFinished(true);
                    try {
                        repflowDTO.setProgressreportDTO(reportService.saveProgressreport(progressreportDTO, repflowDTO.getProject()));
                        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
                                repflowDTO.getProject().getTitle(),
                                repflowDTO.getProject().getId(),
                                null, null, "ProRep: JS_EVALUATION_FINISH", "JS_EVALUATION_FINISH PROGRESSREPORT "+ repflowDTO.getProgressreportDTO().getId());
                    } catch (Exception e) {
                        LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
                        return result;
                    }
                    result = CONSTANT_SUCCESS;
                    EMSUtil.showInfoMessage(uiConfig.getValue("application.evaluteProject.misc.reportWasSuccesfullyEvaluated.label"));
                }
            } else {
                if (isFLCheck()) {
                    EMSUtil.showErrorMessage(uiConfig.getValue("application.evaluteProject.misc.certificateEvaluationNotFinished.label"));
                } else {
                    EMSUtil.showErrorMessage(uiConfig.getValue("application.evaluteProject.misc.reportEvaluationNotFinished.label"));
                }
            }
        } else {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (isEvaluationFinished2()) {

                ProjectDTO projectDTO = projectService.getProjectbyId(appDTO.getProject().getId(), appDTO.getContributiontypeListMap(), userSession.getUser(), userSession.getUserId());
                // evaluationResult is whatever the last calculateEvalSum produced, so it is zero
                // if only init ran and questionDTOList stayed empty.
                projectDTO.setEvaluationResult(evaluationResult);
                projectDTO.setProjectstatus(projectStatus);
                try {
                    projectService.saveProject(projectDTO,  userSession.getUser(), userSession.getUserId());
                    projectService.getProjectbyId(appDTO.getProject().getId(), dataCache.getContributionTypeMap(), userSession.getUser(), userSession.getUserId());
                } catch (Exception e) {
                    // The cause's class is compared exactly, so the message appears only for a
                    // cause of exactly that class.
                    if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.projectAlreadySaved.label"), uiConfig.getValue("application.form.message.projectAlreadySaved.label")));
                    }

                    return result;
                }
                result = CONSTANT_SUCCESS;
                // The flow's application gets the new status so the page's read-only checks
                // reflect it.
                appDTO.getProject().setProjectstatus(projectDTO.getProjectstatus());
                if (isAssessmentCheck() || isPhase1Check()) {
                    EMSUtil.showInfoMessage(uiConfig.getValue("application.evaluteProject.misc.projectWasSuccesfullyEvaluated.label"));
                }
               if (isEligibilityCheck()) {
                   EMSUtil.showInfoMessage(uiConfig.getValue("application.eligibilityCheck.misc.eligibilityCheckWasSuccessfully.label"));
               }
            } else {
                EMSUtil.showErrorMessage(uiConfig.getValue("application.evaluteProject.misc.projectEvaluationNotFinished.label"));
            }
        }
        return result;
    }

    /**
     * if consolidated false all answers of user where consolidated is false are saved if consolidated true all answers of user where consolidated is true are saved
     *
     * @param consolidated
     */

    public String saveAnswers(boolean consolidated) {
        // -1 marks project and checklist ids not taken yet; both come from the first row, whether
        // or not that row was saved, and the audit entry then reads e.g. "CHECKLIST_ANSWERS CID:
        // 12".
        String result = CONSTANT_FAILURE;
        Integer projectId = -1;
        Integer checklistId = -1;
        for (EvaluateDTO evaluateDTO : evaluateDTOList) {
            if (!consolidated) {
                if ((evaluateDTO.getConsolidated() == null || !evaluateDTO.getConsolidated())) {
                    saveAnswer(evaluateDTO);
                }
            } else {
                if (evaluateDTO.getConsolidated() != null && evaluateDTO.getConsolidated()) {
                    saveAnswer(evaluateDTO);
                }
            }
            if (projectId.equals(-1)) {
                projectId = evaluateDTO.getProjectID();
            }
            if (checklistId.equals(-1)) {
                checklistId = evaluateDTO.getChecklistID();
            }
        }
        if (isAssessmentCheck() || isPhase1Check()) {
            EMSUtil.showInfoMessage(uiConfig.getValue("application.evaluteProject.misc.evaluationUpdated.label"));
        }
        if (isEligibilityCheck()) {
            EMSUtil.showInfoMessage(uiConfig.getValue("application.eligibilityCheck.misc.eligibilityCheckUpdated.label"));
        }
        result = CONSTANT_SUCCESS;

        // With an empty list no audit entry is written, though Success is still returned.
        if (projectId != -1) {
            String projectTitle = projectService.getProjectTitleById(projectId);
            String txt = consolidated ? "CHECKLIST_CONSOLIDATED_ANSWERS" : "CHECKLIST_ANSWERS";
            txt+=" CID: "+checklistId;
            projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), projectTitle, projectId, null, null, "SAVE", txt);
        }
        return result;
    }

    /**
     * Opens the add-answer dialog with an unconfirmed draft scoped to the current project and
     * report ids; question and user are chosen in the dialog.
     */
    public void addAnswer() {
        AnswerDTO answerDTO = new AnswerDTO();
        answerDTO.setProjectID(this.selectedProjectID);
        answerDTO.setProgressreportID(selectedProgressReportID);
        answerDTO.setPartnerprogressreportID(selectedPartnerReportID);
        answerDTO.setCertificateID(selectedCertificateID);
        answerDTO.setFinanceReportId(selectedFinanceReportId);
        answerDTO.setConfirmed(false);
        this.createAnswerDTO = answerDTO;
        this.popUpOpenMarker = true;
    }

    /**
     * Saves the draft for the selected question under the selected user only if that user has no
     * answer to it in this scope, meaning a count of zero or less; a null count also rejects. Then
     * the user gets project access and initAll is forced to reload so the new row appears.
     */
    public String saveAnswerDialog() {

        String result = CONSTANT_FAILURE;

        this.createAnswerDTO.setQuestionID(selectedQuestionID);

        Long count = checklistService.getAnswerCount(this.selectedQuestionID, this.selectedProjectID, this.selectedCertificateID, this.selectedProgressReportID, this.selectedPartnerReportID, this.selectedUser);
        if (count != null && count.compareTo(new Long(0)) != 1) {

            checklistService.saveAnswer(createAnswerDTO, this.selectedUser);
            // Access is ensured for the selected user, not the session user.
            checklistService.assureProjectAccess(this.selectedProjectID, this.selectedUser);

            allInitialized = false;
            initAll();
            this.popUpOpenMarker = false;
            EMSUtil.showInfoMessage(uiConfig.getValue("application.eligibilityCheck.misc.rowWasSuccessfullyUpdated.label"));
            result = CONSTANT_SUCCESS;
        } else {

            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "", uiConfig.getValue("application.eligibilityCheck.misc.questionAlreadyAllocatedToThisUser.label")));
        }

        return result;
    }

    /**
     * Replaces the answers of every question in the call checklists of the given type for the
     * current scope. Per question the existing answers are deleted, answers copied from the
     * previous certificate are saved, a consolidated answer is added unless a copied one was
     * consolidated, and blank answers fill up to eyes / 2 rows, or one row when eyes is 0. Every
     * insert passes a null user id.
     */
    public String generateAnswersforProject(ProjectDTO projectDTO, String checklistType) {
        String result = "failure";

        CertificateDTO lastCertificate = null;
        List<AnswerDTO> previousAnswers = new ArrayList<AnswerDTO>();
        
        // for risk checks the answers of the latest other certificate are carried over
        if (isInherentRiskAssessmentCheck() || isControlRiskAssessmentCheck()) {
            ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            List<CertificateDTO> certificates = null;
            if(repflowDTO!=null && repflowDTO.getPartner()!=null && repflowDTO.getPartner().getId()!=null) {
                certificates = reportService.loadCertificateDTOList(projectDTO.getId(),repflowDTO.getPartner().getId());
            } else {
                certificates = reportService.loadCertificateDTOList(projectDTO.getId());
            }

            // Picks the certificate with the highest id other than the selected one, e.g. ids 4,
            // 9, 7 with 9 selected give 7.
            int id = -1;
            int index = 0;
            for (int i = 0; i < certificates.size(); i++) {
                if (certificates.get(i).getId() > id && !certificates.get(i).getId().equals(selectedCertificateID)) {
                    id = certificates.get(i).getId();
                    index = i;
                }
            }
            lastCertificate = certificates.get(index);
            if (lastCertificate != null) {
                previousAnswers = checklistService.getAllAnswersbyCertificate(lastCertificate.getId());
            }
        }
        
        try {
            List<ChecklistDTO> checklistDTOs;
            // This local list shadows the field, so generation leaves the field questionDTOList
            // untouched.
            List<QuestionDTO> questionDTOList = new ArrayList<QuestionDTO>();

            // The call checklists are fetched with this.clType and then filtered by the
            // checklistType argument.
            checklistDTOs = projectService.getAllCallChecklists(projectDTO.getApplicationCall().getId(), this.clType);

            for (ChecklistDTO checklistDTO : checklistDTOs) {

                if (checklistDTO.getType().equals(checklistType)) {
                    questionDTOList = checklistService.getAllQuestionsbyChecklist(checklistDTO.getId());
                    for (QuestionDTO questionDTO : questionDTOList) {
                        List<AnswerDTO> answerDTOs = this.checklistService.getAllAnswersbyQuestion(questionDTO.getId(), 
                                projectDTO.getId(), selectedCertificateID, selectedPartnerReportID, selectedProgressReportID, selectedFinanceReportId);
                        for (AnswerDTO answerDTO : answerDTOs) {
                            //delete + insert
                            checklistService.deleteAnswerByProject(answerDTO, projectDTO);
                              
                        }
                        // Example: eyes 4 gives maxRows 2; with nothing copied, counter stays 1,
                        // so one consolidated and two blank answers are written. With two copied
                        // answers counter reaches 3 and no blank answer is added; eyes 3 gives 3 /
                        // 2 = 1 row through integer division.
                        boolean consolidated = false;
                        Integer eyes = questionDTO.getEyes();
                        Integer maxRows = 0;
                        if (eyes.equals(0)) {
                            maxRows = 1;
                        } else {
                            maxRows = eyes / 2;
                        }

                        int counter = 1;
                        for (int anz = 1; anz <= previousAnswers.size(); anz++) {
                            AnswerDTO answer = previousAnswers.get(anz - 1);
                            if (answer.getQuestionID().equals(questionDTO.getId())) {
                                AnswerDTO answerDTO = new AnswerDTO();
                                answerDTO.setQuestionID(questionDTO.getId());
                                answerDTO.setProjectID(projectDTO.getId());
                                answerDTO.setCertificateID(selectedCertificateID);
                                answerDTO.setProgressreportID(selectedProgressReportID);
                                answerDTO.setPartnerprogressreportID(selectedPartnerReportID);
                                answerDTO.setFinanceReportId(selectedFinanceReportId);

                                answerDTO.setValue(answer.getValue());
                                answerDTO.setValueboolean(answer.isValueboolean());
                                answerDTO.setValueDouble(answer.getValueDouble());
                                answerDTO.setValueInt(answer.getValueInt());
                                answerDTO.setValueTri(answer.getValueTri());
                                answerDTO.setWeightedValue(answer.getWeightedValue());
                                answerDTO.setConfirmed(answer.getConfirmed());
                                answerDTO.setConsolidated(answer.getConsolidated());
                                answerDTO.setComment(answer.getComment());
                                
                                // Copied answers keep the previous certificate's values and
                                // confirmation and consolidation flags, but take the current scope
                                // ids.
                                checklistService.saveAnswer(answerDTO, null);
                                counter++;
                                if (Boolean.TRUE.equals(answer.getConsolidated())) {
                                    consolidated = true;
                                }
                            }
                        }

                        // A question with a copied consolidated answer gets no further
                        // consolidated answer from here.
                        if (!consolidated) {
                            AnswerDTO consolitatedAnswerDTO = new AnswerDTO();
                            consolitatedAnswerDTO.setQuestionID(questionDTO.getId());
                            consolitatedAnswerDTO.setProjectID(projectDTO.getId());
                            consolitatedAnswerDTO.setCertificateID(selectedCertificateID);
                            consolitatedAnswerDTO.setProgressreportID(selectedProgressReportID);
                            consolitatedAnswerDTO.setPartnerprogressreportID(selectedPartnerReportID);
                            consolitatedAnswerDTO.setFinanceReportId(selectedFinanceReportId);
                            consolitatedAnswerDTO.setConsolidated(true);
                            
                            checklistService.saveAnswer(consolitatedAnswerDTO, null);
                        }
                        for (int anz = counter; anz <= maxRows; anz++) {
                            AnswerDTO answerDTO = new AnswerDTO();
                            answerDTO.setQuestionID(questionDTO.getId());
                            answerDTO.setProjectID(projectDTO.getId());
                            answerDTO.setCertificateID(selectedCertificateID);
                            answerDTO.setProgressreportID(selectedProgressReportID);
                            answerDTO.setPartnerprogressreportID(selectedPartnerReportID);
                            answerDTO.setFinanceReportId(selectedFinanceReportId);
                            
                            checklistService.saveAnswer(answerDTO, null);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // A failure shows a fixed English message and returns "failure"; answers already
            // written for earlier questions are not removed here.
            EMSUtil.showErrorMessage("answers cannot be generated");
            e.printStackTrace();
            return result;
        }

        result = "success";
        return result;
    }

    /**
     * Resolves a change category id given as text to its label from the flow's application, e.g.
     * "17" gives the label of category 17; non-numeric text or an unknown id gives an empty
     * string.
     */
    public String findCC(String key) {

        Integer id;
        try {
            id = Integer.parseInt(key);
        } catch (Exception e) {
            return "";
        }

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        for (ChangecategoryDTO item : appDTO.getChangeCategories()) {
            if (item.getId().equals(id)) {
                return item.getLabel();
            }
        }
        return "";

    }
    
    /**
     * Deletes the stored answers of every question in the current rows, passing only the project
     * id of the last row and the question ids, and empties the list. The initialized flags stay
     * set, so init and initAll return afterwards without reloading.
     */
    public String resetChecklist() {
        String result = "success";
        try {
            Integer projectId = null;
            Set<Integer> questionIds = new HashSet<Integer>();
            for (EvaluateDTO evaluate : evaluateDTOList) {
                projectId = evaluate.getProjectID();
                questionIds.add(evaluate.getQuestionID());
            }
            if (!questionIds.isEmpty()) {
                checklistService.deleteAllAnswersOfQuestions(projectId, questionIds);
            }
            
            evaluateDTOList = new ArrayList<>();
            
            EMSUtil.showInfoMessage(uiConfig.getValue("application.evaluteProjectAll.resetChecklistSuccess.label"));
            
        } catch (Exception e) {
            result = "failure";
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("application.evaluteProjectAll.resetChecklistFailed.label"));
            
        }
        return result;
    }

    /**
     * For components whose oddRate attribute is true, an even non-zero star count sets the
     * component's value back to the old value and a cleared rating becomes 0; e.g. 3 is kept and 4
     * falls back. Components without the attribute are ignored.
     */
    public void onRateStar(ValueChangeEvent rateChange){
        UIComponent component = rateChange.getComponent();
        
        if (component == null) return;
        Boolean oddRate = (Boolean)component.getAttributes().get("oddRate");
        if (oddRate == null) return;

        if (oddRate) {
            Integer stars= (Integer) rateChange.getNewValue();
            if (stars == null) {
                rateChange.getComponent().getAttributes().put("value",0);
                stars=0;
            }
            
            if (stars != 0 && stars % 2 == 0) {
                rateChange.getComponent().getAttributes().put("value",rateChange.getOldValue());
            }
        }
        
    }

    /**
     * Marks the MA checklist of the flow's finance report finished and returns Success.
     */
    public String finishMaCheckAll() {
        return finishCheckAll(true, false);
    }
    
    public String finishCaCheckAll() {
        return finishCheckAll(false, true);
    }

    /**
     * Exactly one flag is meant to be set; with both or neither no service call is made, and
     * Success is still returned.
     */
    private String finishCheckAll(boolean isMA, boolean isCA) {
        FinanceReportDTO financeReport =  (FinanceReportDTO) EMSUtil.getFlowScopeVar("financeReport");
        if (isMA && !isCA) {
            checklistService.finishMaChecklistForFinancereport(financeReport.getId());
        } else if (!isMA && isCA) {
            checklistService.finishCaChecklistForFinancereport(financeReport.getId());
        }
         
        return CONSTANT_SUCCESS;
    }
    
    /**
     * Closes the dialog and discards the draft.
     */
    public void exitEvaluation() {
        this.popUpOpenMarker=false;
        this.createAnswerDTO = new AnswerDTO();
    }

    public List<EvaluateDTO> getEvaluateDTOList() {
        return evaluateDTOList;
    }

    public void setEvaluateDTOList(List<EvaluateDTO> evaluateDTOList) {
        this.evaluateDTOList = evaluateDTOList;
    }

    public BigDecimal getEvaluationMax() {
        return evaluationMax;
    }

    public void setEvaluationMax(BigDecimal evaluationMax) {
        this.evaluationMax = evaluationMax;
    }

    public BigDecimal getEvaluationSum() {
        return evaluationSum;
    }

    public void setEvaluationSum(BigDecimal evaluationSum) {
        this.evaluationSum = evaluationSum;
    }

    public BigDecimal getEvaluationAvg() {
        return evaluationAvg;
    }

    public void setEvaluationAvg(BigDecimal evaluationAvg) {
        this.evaluationAvg = evaluationAvg;
    }

    public Integer getSelectedQuestionID() {
        return selectedQuestionID;
    }

    public void setSelectedQuestionID(Integer selectedQuestionID) {
        this.selectedQuestionID = selectedQuestionID;

    }

    public List<QuestionDTO> getQuestionDTOList() {
        return questionDTOList;
    }

    public void setQuestionDTOList(List<QuestionDTO> questionList) {
        this.questionDTOList = questionList;
    }

    public Integer getSelectedUser() {
        return selectedUser;
    }

    public void setSelectedUser(Integer selectedUser) {
        this.selectedUser = selectedUser;
    }

    /**
     * Conditions are shown only for the evaluation and phase 1 types.
     */
    public boolean showCondition() {
        if (isAssessmentCheck() || isPhase1Check()) {
            return true;
        } else {
            return false;
        }
    }

    public List<ChecklistDTO> getChecklistDTOList() {
        return checklistDTOList;
    }

    public void setChecklistDTOList(List<ChecklistDTO> checklistList) {
        this.checklistDTOList = checklistList;
    }

    public QuestionDTO getQuestionDTO() {
        return questionDTO;
    }

    public void setQuestionDTO(QuestionDTO question) {
        this.questionDTO = question;
    }

    public List<AnswerDTO> getAnswerDTOList() {
        return answerDTOList;
    }

    public void setAnswerDTOList(List<AnswerDTO> answerList) {
        this.answerDTOList = answerList;
    }

    public AnswerDTO getAnswerDTO() {
        return answerDTO;
    }

    public void setAnswerDTO(AnswerDTO answer) {
        this.answerDTO = answer;
    }

    public Integer getCurrentChecklistID() {
        return currentChecklistID;
    }

    public void setCurrentChecklistID(Integer currentChecklistID) {
        this.currentChecklistID = currentChecklistID;
    }

    public BigDecimal getEvaluationResult() {
        return evaluationResult;
    }

    public void setEvaluationResult(BigDecimal evaluationResult) {
        this.evaluationResult = evaluationResult;
    }

    public Boolean getPopUpOpenMarker() {
        return popUpOpenMarker;
    }

    public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
        this.popUpOpenMarker = popUpOpenMarker;
    }

    public AnswerDTO getCreateAnswerDTO() {
        return createAnswerDTO;
    }

    public void setCreateAnswerDTO(AnswerDTO createAnswerDTO) {
        this.createAnswerDTO = createAnswerDTO;
    }

    public Integer getSelectedProjectID() {
        return selectedProjectID;
    }

    public void setSelectedProjectID(Integer selectedProjectID) {
        this.selectedProjectID = selectedProjectID;

    }

    public Integer getSelectedCertificateID() {
        return selectedCertificateID;
    }

    public void setSelectedCertificateID(Integer selectedCertificateID) {
        this.selectedCertificateID = selectedCertificateID;
    }

    public Integer getSelectedProgressReportID() {
        return selectedProgressReportID;
    }

    public void setSelectedProgressReportID(Integer selectedProgressReportID) {
        this.selectedProgressReportID = selectedProgressReportID;
    }

    public Integer getSelectedPartnerReportID() {
        return selectedPartnerReportID;
    }

    public void setSelectedPartnerReportID(Integer selectedPartnerReportID) {
        this.selectedPartnerReportID = selectedPartnerReportID;
    }

    public String getRendermode() {
        return rendermode;
    }

    public void setRendermode(String rendermode) {
        this.rendermode = rendermode;
    }

    public Map<String, String> getRendermodeList() {
        return rendermodeList;
    }

    public void setRendermodeList(Map<String, String> rendermodeList) {
        this.rendermodeList = rendermodeList;
    }

    public String getClType() {
        return clType;
    }

    /**
     * Has to be set before init or initAll; changing it afterwards does not reload the rows.
     */
    public void setClType(String clType) {
        this.clType = clType;
    }

    public HashMap<Integer, QuestionDTO> getQuestionMap() {
        return questionMap;
    }

    public void setQuestionMap(HashMap<Integer, QuestionDTO> questionMap) {
        this.questionMap = questionMap;
    }

    public boolean isCheckAll() {
        return checkAll;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    public List<UserDTO> getAllowedUser() {
        return allowedUser;
    }

    public void setAllowedUser(List<UserDTO> allowedUser) {
        this.allowedUser = allowedUser;
    }

    public List<RecommendationDTO> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<RecommendationDTO> recommendations) {
        this.recommendations = recommendations;
    }
}
