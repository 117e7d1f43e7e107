/*
 * Backs a view-scoped checklist page for the answers attached to a partner report's certificate.
 * init runs once per view: it takes the report flow from flow scope, records the report's FLC
 * verified flag and fetches the certificate by report id. It then builds one EvaluateDTO per
 * stored answer, merging answer, question, checklist and user data. The page edits these rows, and
 * saveAnswers turns each one back into an AnswerDTO and saves it.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcDTO;
import at.plot.eMS.commons.dto.composite.EvaluateDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ValueChangeEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("partnerReporting_1a_checklistView")
@Scope("view")
public class PartnerReporting_1a_checklistView implements Serializable {
	private static final long serialVersionUID = -4930720080520664616L;

	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private IReportService reportService;

    @Autowired
    private IChecklistService checklistService;

    @Autowired
	private IUserService userService;
    
    @Autowired
	private IUserSession userSession;
    
    private ReportFlowDTO repflowDTO;
    
    /**
     * Editable rows shown by the page, one per answer of the certificate, rebuilt by
     * loadEvaluationList.
     */
    private List<EvaluateDTO> evaluateDTOList;
    private List<AnswerDTO> answerDTOList;
    /**
     * Guards init so the answers are loaded once per view and not on every call.
     */
    private boolean initialized;
	/**
	 * Stays true unless the report carries an explicit false flag.
	 */
	private boolean flcVerified;
	
	private static final String CONSTANT_SUCCESS = "Success";
	private static final String CONSTANT_FAILURE = "Failure";
   
    
	public PartnerReporting_1a_checklistView() {
		setEvaluateDTOList(new ArrayList<EvaluateDTO>());
		setAnswerDTOList(new ArrayList<AnswerDTO>());
	}

	public void init() {
		if (!initialized) {
			this.getRepflowDTO();
			// Default used when there is no report or the report's flag is null.
			flcVerified=true;
			if (repflowDTO.getPpreport()!=null){
				if (repflowDTO.getPpreport().getFlcVerified()!=null){
					flcVerified=repflowDTO.getPpreport().getFlcVerified();
				}
			// Looks up the certificate by report id alone, with null partner and project, and
			// stores the result, possibly null, on the shared flow DTO.
			CertificateDTO certificateDTO = 
	    					reportService.getCertificateDTObyForeignKeys(
	    							null,
	    							null,
	    							this.repflowDTO.getPpreport().getId());

	    	this.repflowDTO.setCertificateDTO(certificateDTO);	    	
			}
			// Reads the certificate from repflowDTO, so one must exist here, either found above or
			// already set on the flow.
			loadEvaluationList(this.repflowDTO.getCertificateDTO().getId());
			initialized = true;
		}
	}

	// ------------------------------------------------------------
	// core methods
	// ------------------------------------------------------------

	private void loadEvaluationList(Integer certificateID) {
		// Each answer becomes one row; the service is called per answer for the user name,
		// question and checklist.
		this.answerDTOList = checklistService.getAllAnswersbyCertificate(certificateID);
		setEvaluateDTOList(new ArrayList<EvaluateDTO>());
		for (AnswerDTO answerDTO: answerDTOList) {
			EvaluateDTO item = new EvaluateDTO();
			item.setId(answerDTO.getId());
			item.setComment(answerDTO.getComment());
			item.setValue(answerDTO.getValue());
			item.setValueboolean(answerDTO.isValueboolean());
			item.setValueInt(answerDTO.getValueInt());
			item.setValueTri(answerDTO.getValueTri());
			item.setQuestionID(answerDTO.getQuestionID());
			// Gives each row a distinct component id, e.g. answer 15 gets 'txt15'.
			item.setTxtID("txt"+answerDTO.getId());
			item.setUserID(answerDTO.getUserID());
			if (item.getUserID()!= null){
				item.setUserName(userService.getUserById(item.getUserID()).getUsername());
			}
			item.setConfirmed(answerDTO.getConfirmed());
			item.setConsolidated(answerDTO.getConsolidated());
			
			QuestionDTO questionDTO=checklistService.getQuestionbyID(item.getQuestionID());
			ChecklistDTO checklistDTO= checklistService.getChecklist(questionDTO.getChecklistID());
			// With multilanguage questions, the text in the session's content language is used,
			// falling back to the default question text when that language has none.
			if(this.applicationSettings.useMultilanguageQuestions()){
				QuestionMlcDTO mlc = questionDTO.getQuestionMlcs().get(this.userSession.getContentlanguage());
				if (mlc!= null){
					item.setQuestion(mlc.getQuestionText());
				}else{
					item.setQuestion(questionDTO.getQuestion());
				}
			}else{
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
			// The project id comes from the certificate's project, so the certificate must carry
			// one.
			item.setProjectID(this.repflowDTO.getCertificateDTO().getProjectDTO().getId());
			item.setCertificateID(certificateID);
			item.setOddRating(questionDTO.getOddRating());
			
			
			this.evaluateDTOList.add(item);
		}
	}

	/**
	 * Plain string equality that the page can use to pick the input for a question type; type must
	 * be non-null.
	 */
	public boolean isCorrectType( String type, String guitype){
		if (type.equals(guitype)){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Saves every row in order and returns Success once the loop finishes; an exception from a
	 * save propagates and skips the remaining rows.
	 */
	public String saveAnswers(){
		String result = CONSTANT_FAILURE;
		for (EvaluateDTO evaluateDTO : evaluateDTOList) {
			saveAnswer(evaluateDTO);
		}
		EMSUtil.showInfoMessage("Answers updated");		
		result = CONSTANT_SUCCESS;
		return result;
	}
	
	public void saveAnswer(EvaluateDTO evaluateDTO) {
		AnswerDTO answerDTO = new AnswerDTO();
	    	
	   	answerDTO.setComment(evaluateDTO.getComment());
   		answerDTO.setId(evaluateDTO.getId());
   		    		
   		answerDTO.setQuestionID(evaluateDTO.getQuestionID());
   		answerDTO.setValueboolean(evaluateDTO.isValueboolean());
   		answerDTO.setValueInt(evaluateDTO.getValueInt());
   		answerDTO.setUserID(evaluateDTO.getUserID());
   		answerDTO.setProjectID(evaluateDTO.getProjectID());
   		answerDTO.setConfirmed(evaluateDTO.getConfirmed());
   		answerDTO.setConsolidated(evaluateDTO.getConsolidated());
   		answerDTO.setCertificateID(evaluateDTO.getCertificateID());
   		
   		int convInt;
   		// Stores the value as text by question type: yesno becomes '1' or '0', tristate keeps its
   		// text, slider and rating write the integer (3 becomes '3'), and any other type keeps the
   		// free value. A null type throws NullPointerException in the switch.
   		switch(evaluateDTO.getQuestiontype()){
   			case "yesno":
	   			convInt=0;
	   			if(evaluateDTO.isValueboolean()){
	   				convInt=1;
	   			}
	   			answerDTO.setValue(Integer.toString(convInt));
	   			break;
   			case "tristate":
   				answerDTO.setValue(evaluateDTO.getValueTri());
   	   			break;
   			case "slider":
   				answerDTO.setValue(Integer.toString(evaluateDTO.getValueInt()));
   	   			break;
   			case "rating":
   				answerDTO.setValue(Integer.toString(evaluateDTO.getValueInt()));
   	   			break;
   			default:
   				answerDTO.setValue(evaluateDTO.getValue());
   	   			break;
   		}
	   	
	   	// The session user's id goes to the service alongside the row's own user id.
	   	Integer userID = this.userSession.getUserId();
		checklistService.saveAnswer(answerDTO, userID);
		
	}

	/**
	 * Under the BYCZ setting a rating of 2 or 4 stars is undone by writing the old value back to
	 * the component's value attribute.
	 */
	public void onRateStar(ValueChangeEvent rateChange){
		if (this.applicationSettings.isBYCZ()) {
			Integer stars = (Integer) rateChange.getNewValue();
			if(stars==2||stars==4){
				rateChange.getComponent().getAttributes().put("value", rateChange.getOldValue());
			}
		}
	}
	
	/**
	 * Loads the flow's shared ReportFlowDTO from flow scope; returns nothing.
	 */
	private void getRepflowDTO(){
    	this.repflowDTO =(ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
    }
	
	// ------------------------------------------------------------
	// getter methods
	// ------------------------------------------------------------

	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}
	public void setApplicationSettings(IApplicationSettings applicationSettings) {
		this.applicationSettings = applicationSettings;
	}
	
	public List<EvaluateDTO> getEvaluateDTOList() {
		return evaluateDTOList;
	}
	public void setEvaluateDTOList(List<EvaluateDTO> evaluateDTOList) {
		this.evaluateDTOList = evaluateDTOList;
	}

	public boolean isInitialized() {
		return initialized;
	}
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	
	public List<AnswerDTO> getAnswerDTOList() {
		return answerDTOList;
	}
	public void setAnswerDTOList(List<AnswerDTO> answerDTOList) {
		this.answerDTOList = answerDTOList;
	}

	public boolean isFlcVerified() {
		return flcVerified;
	}
	

}
