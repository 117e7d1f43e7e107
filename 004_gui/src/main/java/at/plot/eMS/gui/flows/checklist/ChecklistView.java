/*
 * Backs the checklist administration pages as a view-scoped Spring bean. It lists checklists and
 * their types, edits one checklist in a popup dialog, and manages the questions and answers of the
 * checklist held in the flow-scope variable "MChecklistDTO". Each init method does its loading
 * once per view instance, guarded by its own boolean flag. The flow variable is re-read on every
 * getmChecklistDTO call, so it is the state these pages share. Save and delete actions call the
 * checklist service, write an audit entry through projectService, then reload the affected lists;
 * action methods return "Success" or "Failure" outcome strings.
 */
package at.plot.eMS.gui.flows.checklist;

import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.ChecklisttypeDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcIdDTO;
import at.plot.eMS.commons.dto.composite.MChecklistDTO;
import at.plot.eMS.commons.enums.QuestionTypes;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import org.primefaces.context.RequestContext;
import org.primefaces.event.ReorderEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("checklistView")
@Scope(value = "view")
public class ChecklistView implements Serializable{
	
	private static final long serialVersionUID = 78594954588334056L;

	/**
	 * Outcome returned by actions that completed; init methods always return it.
	 */
	private static final String CONSTANT_SUCCESS = "Success";
	
	/**
	 * Outcome returned by saveQuestion and saveAnswer when nothing was saved.
	 */
	private static final String CONSTANT_FAILURE = "Failure";
	
	@Autowired
	private IChecklistService checklistService;
	
	@Autowired
	private IUserService userService;
	
	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IApplicationSettings applicationSettings; 
	
	@Autowired
	private IDataCache dataCache;
	
	/**
	 * Wraps the list object that checklistDTOList referred to when createChecklistGUIlist last
	 * ran, so it must be rebuilt whenever that field gets a new list.
	 */
	private GenericSelectableDataModel<ChecklistDTO> checklistDataModel;
	
	private GenericSelectableDataModel<QuestionDTO> questionlistDataModel;
	
	private List<ChecklistDTO> checklistDTOList = new ArrayList<>();
	
	private List<ChecklisttypeDTO> checklistTypes = new ArrayList<>();
	
	/**
	 * Type ID picked in the popup; onCheckTypeChange matches it against checklistTypes.
	 */
	private String selectedCheckTypeId;
	
	/**
	 * Questions of the current checklist, each carrying its answers; every call to
	 * loadquestionDTOList replaces the list object.
	 */
	private List<QuestionDTO> questionDTOList = new ArrayList<>();
	
	/**
	 * Question being answered or edited; saveAnswer and deleteAnswer read its type and checklist
	 * ID from here, not from the flow DTO.
	 */
	private QuestionDTO questionDTO;
	
	private List<AnswerDTO> answerDTOList = new ArrayList<>();
	
	/**
	 * Answer bound to the answer form; saveAnswer turns its typed fields into the string value
	 * before saving.
	 */
	private AnswerDTO answerDTO;
	
	/**
	 * Last value read from the flow scope; getmChecklistDTO overwrites it on each call.
	 */
	private MChecklistDTO mChecklistDTO;
	
	/**
	 * Guards loadchecklistDTOList; callers set it to false to force the next load to query the
	 * service.
	 */
	private Boolean checklistLoaded = false;
	
	private Boolean buttonYesNo;
	
	/**
	 * True while the checklist edit popup is meant to be open.
	 */
	private Boolean popUpOpenMarker = false;
	
	/**
	 * Buffer for the checklist being created or edited in the popup; replaced by a fresh instance
	 * after a save or exit.
	 */
	private ChecklistDTO createChecklist = new ChecklistDTO();
    
	private ChecklistDTO checklistDTO;
	
	private List<SelectItem> questiontypes;
    
    private Integer selectedQuestionID;
    
    private Integer selectedChecklistID;
    
    /**
     * Run-once flags, one per init method. Because the bean is view-scoped, a new view gets fresh
     * flags and loads again.
     */
    private boolean initialized;
    
    private boolean questionsInitialized;
    
    private boolean answersInitialized;
    
    private boolean manageQuestionsInitialized;
    
    private boolean manageAnswersInitialized;
    
    
    public void init(){
    	if (!initialized) {
    		// Types and checklists are loaded before the data model is built, because the model
    		// wraps whatever list is current at that moment.
    		loadChecklistTypes();
    		getmChecklistDTO();
    		loadchecklistDTOList();
    		createChecklistGUIlist();
    		initialized = true;
    	}
    }
    
    public String initQuestions(){
    	String result = CONSTANT_SUCCESS;
    	if (!questionsInitialized) {
    		MChecklistDTO mChecklistDTO = getmChecklistDTO();
    		// The flow DTO must already hold a checklist, since its ID selects which questions are
    		// loaded.
    		loadquestionDTOList(mChecklistDTO.getChecklistDTO().getId());
    		questionsInitialized = true;
    	}
    	return result;
    }
    
    public String initAnswers(){
    	String result = CONSTANT_SUCCESS;
    	if (!answersInitialized) {
    		buttonYesNo = false;
    		MChecklistDTO mChecklistDTO = getmChecklistDTO();
    		loadquestionDTOList(mChecklistDTO.getChecklistDTO().getId());
    		// Puts the freshly loaded questions, with their answers, onto the flow DTO so the
    		// answer page reads them from there.
    		mChecklistDTO.setQuestionDTOs(questionDTOList);
    		answersInitialized = true;
    	}
    	return result;
    }
    
    public String initManageQuestion() {
    	String result = CONSTANT_SUCCESS;
    	if (!manageQuestionsInitialized) {
    		MChecklistDTO mChecklistDTO = getmChecklistDTO();
    		 // A non-null, non-zero ID marks an existing question: it is reloaded from the service
    		 // and replaces the flow copy. Otherwise the question is new and gets tied to the
    		 // current checklist.
    		 if ((mChecklistDTO.getQuestionDTO().getId() != null) && !mChecklistDTO.getQuestionDTO().getId().equals(0))
    			 {
    			 	loadquestionDTO(mChecklistDTO.getQuestionDTO().getId());
    		        mChecklistDTO.setQuestionDTO(questionDTO);
    			 }
    		 else
    		 {
    			 	mChecklistDTO.getQuestionDTO().setChecklistID(mChecklistDTO.getChecklistDTO().getId());
    		 }
    		 
    		 questiontypes = loadQuestionTypeValues();
    		 selectedQuestionID = mChecklistDTO.getQuestionDTO().getId();
    		 selectedChecklistID = mChecklistDTO.getQuestionDTO().getChecklistID();
    		 
    		 // An ID of 0 reaches here through the else branch above. The flow question is then
    		 // replaced by a blank one with a null ID. Example: ID 0 with checklist 7 gives a new
    		 // question with ID null and checklist 7, while selectedQuestionID stays 0.
    		 if ((selectedQuestionID != null) && selectedQuestionID.equals(0))
    		 {
    			 QuestionDTO newQuestionDTO = new QuestionDTO();
    			 newQuestionDTO.setId(null);
    			 newQuestionDTO.setChecklistID(selectedChecklistID);
    			 mChecklistDTO.setQuestionDTO(newQuestionDTO);
    		 }
    		 
    		 // With multilanguage questions enabled, an empty translation map gets one blank entry
    		 // per content language, keyed by language ID. Maps that already hold entries are left
    		 // as they are.
    		 if (applicationSettings.useMultilanguageQuestions() && mChecklistDTO.getQuestionDTO().getQuestionMlcs().isEmpty()) {
    			 for (LanguageDTO lang : dataCache.getContentLanguageDTOs().values()) {
    					QuestionMlcIdDTO id = new QuestionMlcIdDTO();
    					id.setLanguage(lang.getLanguageId());
    					QuestionMlcDTO mlc = new QuestionMlcDTO();
    					mlc.setId(id);
    					mChecklistDTO.getQuestionDTO().getQuestionMlcs().put(lang.getLanguageId(), mlc);
    				}
    		 }
    		 
    		 manageQuestionsInitialized = true;
        }
    	return result;
    }
    
    public String initManageAnswer() {
    	String result = CONSTANT_SUCCESS;
    	if (!manageAnswersInitialized) {
    		MChecklistDTO mChecklistDTO = getmChecklistDTO();
   		 	if (mChecklistDTO.getAnswerDTO().getId() != null)
   		 	{
   		 		// Existing answer: the answer and the question it belongs to are loaded into the
   		 		// view fields that the form and saveAnswer use.
   		 		loadAnswerDTO(mChecklistDTO.getAnswerDTO().getId());
   		 		loadquestionDTO(answerDTO.getQuestionID());
   		 	}
   		 	else
   		 	{
   		 		mChecklistDTO.getAnswerDTO().setQuestionID(mChecklistDTO.getAnswerDTO().getQuestionID());
   		 		// New answer: the question comes from the question ID on the flow answer, and the
   		 		// form starts blank, with value "" and valueInt 0.
   		 		loadquestionDTO(mChecklistDTO.getAnswerDTO().getQuestionID());
   		 		answerDTO = new AnswerDTO();
   		 		answerDTO.setQuestionID(mChecklistDTO.getAnswerDTO().getQuestionID());
   		 		answerDTO.setValue("");
   		 		answerDTO.setValueInt(0);
   		 		
   		 	}
   		 	// The flow answer is cleared once its IDs have been read; editing happens on the
   		 	// view's answerDTO field.
   		 	mChecklistDTO.setAnswerDTO(new AnswerDTO());
   		 	manageAnswersInitialized = true;
    	}
   		return result;
    }
    
    public ArrayList<SelectItem> loadQuestionTypeValues() 
    {
        // One select item per QuestionTypes constant, in enum declaration order, each using the
        // constant's key as its value.
        ArrayList<SelectItem> items = new ArrayList<SelectItem>();
        for (QuestionTypes q : QuestionTypes.values())
            items.add(new SelectItem(q.getKey()));
        return items;
    }
    
    public void createChecklistGUIlist() {
		
		setChecklistDataModel(new GenericSelectableDataModel<ChecklistDTO>(checklistDTOList));
		
	}
	
	private void loadChecklistTypes(){
		checklistTypes = checklistService.getAllCheckListTypes();
	}
	
	private void loadchecklistDTOList()
	{
		// Skipped while checklistLoaded is true, so a reload only happens after a caller resets
		// the flag.
		if (!checklistLoaded)
		{
			checklistDTOList = (checklistService.getAllCheckList());
			checklistLoaded = true;
		}
	}
	
	private void loadquestionDTOList(Integer id)
	{
		// One service call for the questions, then one more per question to attach its answers.
		questionDTOList = (checklistService.getAllQuestionsbyChecklist(id));
		for (QuestionDTO questionDTO : questionDTOList) {
			questionDTO.setAnswers(checklistService.getAllAnswersbyQuestion(questionDTO.getId()));
		}
	}
	
	private void loadquestionDTO(Integer id)
	{
		questionDTO = (checklistService.getQuestionbyID(id));
	}
	
	private void loadAnswerDTO(Integer id)
	{
		answerDTO = (checklistService.getAnswerbyID(id));
	}
	
	/*
	 * PopUp Save Checklist
	 * */
	
	public void createOrUpdate(ChecklistDTO checklistDTO) {
	    // A null argument keeps the current buffer, which is a fresh ChecklistDTO after an exit or
	    // a save.
	    if (checklistDTO != null) {
	    	this.createChecklist = checklistDTO;
	    }
	    popUpOpenMarker = true;
	    // Opens the client-side dialog whose PrimeFaces widget variable is "EditPopup".
	    RequestContext.getCurrentInstance().execute("PF('EditPopup').show()");
	}
	
	public void createOrUpdateQuestion(QuestionDTO questionDTO) {
		
	}
	
	public void exitChecklistDTO()
	{
		createChecklist = new ChecklistDTO();
        popUpOpenMarker = false;
        RequestContext.getCurrentInstance().execute("PF('EditPopup').hide()");
	}
	
	public void saveChecklistDTO()
    {
        // An empty ID means a new checklist: duplicate names are rejected, and the checklist gets
        // the next order ID before it is saved.
        if (Utils.isEmpty(createChecklist.getId()))
        {
        	 if(checklistService.isChecklistExisting(createChecklist.getName()))
             {
        		 Utils.showErrorMessage("Checklist-Name already existing");
             	 return;
             }
        	 
            createChecklist.setOrderid(checklistService.getNextChecklistOrderID());
            Integer key = checklistService.saveChecklist(createChecklist);

            // A null key from the service is treated as a failed save; the popup buffer is kept so
            // the user can retry.
            if (key == null)
            {
            	 Utils.showErrorMessage("Could not create checklist");
                 return;
            }
            else
            {
            	// The flag is reset so that loadchecklistDTOList really queries the service
            	// instead of returning early.
            	checklistLoaded = false;
            	projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "CREATE", "CHECKLIST");
            	loadchecklistDTOList();
            }
        }
        else
        {
            // Update path: service exceptions are caught here and shown as an error, and the popup
            // stays filled.
            Integer key;
        	try {
              key = checklistService.saveChecklist(createChecklist);
              projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "CREATE", "CHECKLIST");
            }
            catch (Exception e) {
              Utils.showErrorMessage("Could not create checklist");
              return;
            }

            if (key == null) {
            	Utils.showErrorMessage("Could not create checklist");
                return;
            }

            checklistLoaded = false;
            loadchecklistDTOList();
        }
        
        // Reached only after a successful save on either path. The data model is rebuilt because
        // checklistDTOList now refers to a new list.
        createChecklist = new ChecklistDTO();
        popUpOpenMarker = false;
        EMSUtil.showInfoMessage("Checklist saved");
    	createChecklistGUIlist();
    }

	public String saveQuestion()
	{
		String result = CONSTANT_FAILURE;
		MChecklistDTO mChecklistDTO = getmChecklistDTO();
		QuestionDTO questionDTO = mChecklistDTO.getQuestionDTO();
		
		// On failed validation nothing is saved; validateQuestion has already shown the reason.
		if (validateQuestion(questionDTO))
		{
			checklistService.saveQuestion(questionDTO);
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "QUESTION FOR CHECKLIST");
			// Reloads the questions of the question's own checklist so the list shows the saved
			// state.
			loadquestionDTOList(questionDTO.getChecklistID());
			result = CONSTANT_SUCCESS;
		}
	
		return result;
	}
	
	public String saveAnswer()
	{
		String result = CONSTANT_FAILURE;
		MChecklistDTO mChecklistDTO = getmChecklistDTO();
		
		// Depends on questionDTO having been loaded first, by initManageAnswer for example. A null
		// type fails here, before the switch, which cannot take a null string.
		if (questionDTO.getType() == null)
		{
			result = CONSTANT_FAILURE;
			return result;
		}
		
		// Turns the typed input into the stored string. For yesno, true gives "1" and false gives
		// "0"; rating and slider store valueInt, e.g. 4 gives "4"; tristate stores "0" when
		// nothing is chosen. Any other type keeps its value as entered.
		switch(questionDTO.getType()){
			case "yesno":
	            int convInt = answerDTO.isValueboolean() ? 1:0;
	            answerDTO.setValue(Integer.toString(convInt));
	            break;
	        case "rating":
	        	answerDTO.setValue(Integer.toString(answerDTO.getValueInt()));
	            break;
	        case "slider":
	            answerDTO.setValue(Integer.toString(answerDTO.getValueInt()));
	            break;
	        case "tristate":
	        	if(answerDTO.getValueTri()==null){
	        		answerDTO.setValue("0");
	        	}else
	        	{
	        		answerDTO.setValue(answerDTO.getValueTri());
	        	}
	            break;
	        default:
	        	break;
	        }
				
		Integer userID = userSession.getUserId();
		checklistService.saveAnswer(answerDTO, userID);
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "SAVE", "ANSWER FOR CHECKLIST");
		// Reloads the question and then the whole list so both show the new answer.
		loadquestionDTO(answerDTO.getQuestionID());
		loadquestionDTOList(questionDTO.getChecklistID());
		mChecklistDTO.setAnswerDTO(new AnswerDTO());
		
		result = CONSTANT_SUCCESS;
		return result;
	}
	
	public Boolean validateQuestion(QuestionDTO questionDTO)
	{
		Boolean retValidation = false;
		// A null question or missing text fails with "Question required". After that, the type
		// decides which range rules apply.
		if ((questionDTO != null) && (questionDTO.getQuestion() != null) && !questionDTO.getQuestion().isEmpty()) {
			
				if(questionDTO.getType().equals(QuestionTypes.YESNO.getKey()) || questionDTO.getType().equals(QuestionTypes.LABEL.getKey())
						|| questionDTO.getType().equals(QuestionTypes.TRISTATE.getKey()) || questionDTO.getType().equals(QuestionTypes.INPUT.getKey()))
				{
					return true;
				}
				else if (questionDTO.getType().equals(QuestionTypes.RATIING.getKey()))
				{
					// Rules run in order and the first failure decides the message. Example: min
					// 2, max 12 passes the first two checks and fails with "Maximum value = 10
					// allowed".
					if (questionDTO.getMax() <= 0)
					{
						Utils.showInfoMessage("Maximum value required");
						return false;
					}
					else if (questionDTO.getMin() < 0)
					{
						Utils.showInfoMessage("Minimum value required");
						return false;
					}
					else if (questionDTO.getMax() > 10)
					{
						Utils.showInfoMessage("Maximum value = 10 allowed");
						return false;
					}
					else if (questionDTO.getMax() < questionDTO.getMin())
					{
						Utils.showInfoMessage("Maximum value must be greater than Minimum");
						return false;
					}
					else
					{
						return true;
					}
				}
				else if (questionDTO.getType().equals(QuestionTypes.SLIDER.getKey()))
				{
					if (questionDTO.getMax() <= 0)
					{
						Utils.showInfoMessage("Maximum value required");
						return false;
					}
					else if (questionDTO.getMin() < 0)
					{
						Utils.showInfoMessage("Minimum value required");
						return false;
					}
					else if (questionDTO.getMax() < questionDTO.getMin())
					{
						Utils.showInfoMessage("Maximum value must be greater than Minimum");
						return false;
					}
					else if (questionDTO.getSteps() < 1)
					{
						// The step count is checked only after the min and max rules have passed.
						Utils.showInfoMessage("Maximum, Minimum and Steps value for type Slider required");
						return false;
					}
					else
					{
						return true;
					}
				}
				else if (questionDTO.getType().equals(QuestionTypes.NUMBER.getKey()))
				{
					// Same range rules as slider, but without the upper cap of 10 and without a
					// step check.
					if (questionDTO.getMax() <= 0)
					{
						Utils.showInfoMessage("Maximum value required");
						return false;
					}
					else if (questionDTO.getMin() < 0)
					{
						Utils.showInfoMessage("Minimum value required");
						return false;
					}
					else if (questionDTO.getMax() < questionDTO.getMin())
					{
						Utils.showInfoMessage("Maximum value must be greater than Minimum");
						return false;
					}
					else
					{
						return true;
					}
				}

		}
		else {
			Utils.showInfoMessage("Question required");
			return false;
		}
		// Reached only by a type that none of the branches above handles; it yields false with no
		// message.
		return retValidation;
	}
	
	public void deleteChecklist(ChecklistDTO checklistDTO)
	{
		try
        {
			checklistService.deleteChecklist(checklistDTO);
        }
        catch (Exception e)
        {
            // On a service failure the error is logged and shown, and the method returns before
            // the list, audit and model are touched.
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
        	EMSUtil.showErrorMessage("Cannot remove checklist");
            return;
        }
		
        // Removes the entry from the local list instead of reloading it; List.remove matches the
        // entry with ChecklistDTO.equals.
        checklistDTOList.remove(checklistDTO);
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE", "CHECKLIST " + checklistDTO.getId());
        // Rebuilds the data model so the table reflects the removal.
        createChecklistGUIlist();
        EMSUtil.showInfoMessage("Checklist removed");
  	
	}
	
	public void deleteQuestion(QuestionDTO questionDTO)
	{
		try
        {
			checklistService.deleteQuestion(questionDTO);
        }
        catch (Exception e)
        {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
        	EMSUtil.showErrorMessage("Cannot remove Question");
            return;
        }
		
        questionDTOList.remove(questionDTO);
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE", "QUESTION " + questionDTO.getId());
        // The reload replaces the list, so the question's checklist ID must still be set on the
        // removed question.
        loadquestionDTOList(questionDTO.getChecklistID());
        EMSUtil.showInfoMessage("Question removed");
	}
	
	public void deleteAnswer(AnswerDTO answerDTo)
	{
		try {
			  // The audit call sits inside the try, so a failure in either the delete or the audit
			  // is reported as an error.
			  checklistService.deleteAnswer(answerDTo, null);
			  projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null, "DELETE", "ANSWER " + answerDTo.getId());
	        }
	        catch (Exception e)
	        {
	        	LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
	            EMSUtil.showErrorMessage("Error removing answer");
	            return;
	        }
	        
	        // Reloads the question from the answer's question ID, then the list using that
	        // question's checklist ID.
	        loadquestionDTO(answerDTo.getQuestionID());
			loadquestionDTOList(questionDTO.getChecklistID());
			EMSUtil.showInfoMessage("Successfully deleted answer");

	}
    
    public void updateAnswer(AnswerDTO answerDTo)
	{
		
	}
    
    public void createAnswer(Integer questionID)
	{
		
	}
    
    public boolean isCorrectType(String type, String guitype)
	{	
		// Plain case-sensitive comparison; type must not be null.
		if (type.equals(guitype))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public List<AnswerDTO> getAnswerbyQuestionID(Integer id)
	{
		// Linear search over the loaded questions; returns null when no question has that ID. Each
		// question's ID must be non-null.
		for (QuestionDTO questionDTO : questionDTOList)
		{
			if (questionDTO.getId().equals(id))
			{
				return questionDTO.getAnswers();
			}
		}
		return null;
	}
	
	public void onCheckTypeChange(){
		// Copies the ID and label of the first matching type into the buffer's type, which must be
		// non-null. When nothing matches, the buffer is left unchanged.
		for(ChecklisttypeDTO checktype : checklistTypes)
		{
			if(checktype.getId().equals(selectedCheckTypeId)){
				createChecklist.getChecklisttype().setId(new String(checktype.getId()));
				createChecklist.getChecklisttype().setLabel(new String(checktype.getLabel()));
				break;
			}
		}
	}
	
	public String getTypeText(String type) {
		
		// Maps a type key to its display label; a null or unknown key is returned as given.
		if(type!=null){
			if (type.equals("input")) {
				return "Textinput - no calculation";
			} else if (type.equals("yesno")) {
				return "Yes-No";
			} else if (type.equals("rating")) {
				return "Star-Rating";
			} else if (type.equals("slider")) {
				return "Slider";
			} else if (type.equals("label")) {
				return "Label - no calculation";
			}else if (type.equals("tristate")) {
				return "Yes-No-Not Applicable";
			
			}else if (type.equals("number")) {
				return "Number - 0,5 Steps";
			}
		}

		return type;
	}
	
	// Getter & Setter
	public MChecklistDTO getmChecklistDTO() {
		// Reads the flow variable on every call, so a value passed to the setter lasts only until
		// the next get.
		mChecklistDTO = (MChecklistDTO) EMSUtil.getFlowScopeVar("MChecklistDTO");
		return mChecklistDTO;
	}
	public void setmChecklistDTO(MChecklistDTO mChecklistDTO) {
		this.mChecklistDTO = mChecklistDTO;
	}
	public GenericSelectableDataModel<ChecklistDTO> getChecklistDataModel() {
		return checklistDataModel;
	}
	public void setChecklistDataModel(GenericSelectableDataModel<ChecklistDTO> checklistDataModel) {
		this.checklistDataModel = checklistDataModel;
	}

	public Boolean getChecklistLoaded() {
		return checklistLoaded;
	}

	public void setChecklistLoaded(Boolean checklistLoaded) {
		this.checklistLoaded = checklistLoaded;
	}

	public Boolean getPopUpOpenMarker() {
		return popUpOpenMarker;
	}

	public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
		this.popUpOpenMarker = popUpOpenMarker;
	}

	public ChecklistDTO getCreateChecklist() {
		return createChecklist;
	}

	public void setCreateChecklist(ChecklistDTO createChecklist) {
		this.createChecklist = createChecklist;
	}

	public ChecklistDTO getChecklistDTO() {
		return checklistDTO;
	}

	public void setChecklistDTO(ChecklistDTO checklistDTO) {
		this.checklistDTO = checklistDTO;
	}

	public GenericSelectableDataModel<QuestionDTO> getQuestionlistDataModel() {
		return questionlistDataModel;
	}

	public void setQuestionlistDataModel(
			GenericSelectableDataModel<QuestionDTO> questionlistDataModel) {
		this.questionlistDataModel = questionlistDataModel;
	}

	public List<QuestionDTO> getQuestionDTOList() {
		return questionDTOList;
	}

	public void setQuestionDTOList(List<QuestionDTO> questionDTOList) {
		this.questionDTOList = questionDTOList;
	}

	public QuestionDTO getQuestionDTO() {
		return questionDTO;
	}

	public void setQuestionDTO(QuestionDTO questionDTO) {
		this.questionDTO = questionDTO;
	}

	public List<SelectItem> getQuestiontypes() {
		return questiontypes;
	}

	public void setQuestiontypes(List<SelectItem> questiontypes) {
		this.questiontypes = questiontypes;
	}

	public Boolean getButtonYesNo() {
		return buttonYesNo;
	}

	public void setButtonYesNo(Boolean buttonYesNo) {
		this.buttonYesNo = buttonYesNo;
	}

	public List<AnswerDTO> getAnswerDTOList() {
		return answerDTOList;
	}

	public void setAnswerDTOList(List<AnswerDTO> answerDTOList) {
		this.answerDTOList = answerDTOList;
	}

	public AnswerDTO getAnswerDTO() {
		return answerDTO;
	}

	public void setAnswerDTO(AnswerDTO answerDTO) {
		this.answerDTO = answerDTO;
	}

	public Integer getSelectedQuestionID() {
		return selectedQuestionID;
	}

	public void setSelectedQuestionID(Integer selectedQuestionID) {
		this.selectedQuestionID = selectedQuestionID;
	}

	public Integer getSelectedChecklistID() {
		return selectedChecklistID;
	}

	public void setSelectedChecklistID(Integer selectedChecklistID) {
		this.selectedChecklistID = selectedChecklistID;
	}
	
    public void onRowReorder(ReorderEvent event) {

    	int checklistId = -1;
    	
    	// Saves each question's position in questionDTOList as its order ID; three questions
    	// become 0, 1 and 2.
    	for (int i = 0; i < questionDTOList.size(); i++) {
    		
    		final QuestionDTO question = questionDTOList.get(i);
    		question.setOrderid(Integer.valueOf(i));
    		checklistService.saveQuestion(question);
    		
    		// The checklist ID for the reload comes from the first question; an empty list leaves
    		// it at -1.
    		if (checklistId == -1) {
    			checklistId = question.getChecklistID();
    		}
    		
		}
    	
    	loadquestionDTOList(checklistId);
        
        // The message reads the reloaded list at the event's from and to indexes.
        EMSUtil.showInfoMessage("Row Moved", "From: " + questionDTOList.get(event.getFromIndex()).getQuestion() + event.getFromIndex() + "  To:" + questionDTOList.get(event.getToIndex()).getQuestion() + event.getToIndex());
    }

	public List<ChecklisttypeDTO> getChecklistTypes() {
		return checklistTypes;
	}

	public void setChecklistTypes(List<ChecklisttypeDTO> checklistTypes) {
		this.checklistTypes = checklistTypes;
	}

	public String getSelectedCheckTypeId() {
		return selectedCheckTypeId;
	}

	public void setSelectedCheckTypeId(String selectedCheckTypeId) {
		this.selectedCheckTypeId = selectedCheckTypeId;
	}

}
