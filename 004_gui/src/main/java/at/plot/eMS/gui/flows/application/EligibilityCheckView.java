/*
 * Eligibility variant of the evaluation checklist view. It fixes the checklist type to eligibility
 * before delegating to the parent's init and initAll. It also records the user's eligible or
 * ineligible decision for the project held in flow scope and toggles the decision dialog.
 * saveEligibleCheck relies on state having been set through its setter first.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.EvaluateDTO;
import at.plot.eMS.commons.enums.ChecklistTypes;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("eligibilityCheckView")
@Scope("view")
public class EligibilityCheckView extends EvaluationEligibilityCheckParent {

	private static final long serialVersionUID = -7181605564941022567L;

	@Autowired
	private IUserSession userSession;

	/**
	 * Bound to the page to show or hide the decision dialog; it is toggled by the show and close
	 * methods.
	 */
	private boolean showEligibilityDecisionDialog = false;

	private String state;

	/***********************************************************************************************
	 * Functions
	 **********************************************************************************************/
	@Override
	public String init() {
		// The type is set first so it is already in place when the parent's init runs.
		clType = ChecklistTypes.ELIGIBILITY.getKey();
		super.init();
		return "Success";
	}

	@Override
	public String initAll() {
		clType = ChecklistTypes.ELIGIBILITY.getKey();
		super.initAll();
		return "Success";
	}

	/**
	 * Reads the project id from the flow-scope appDTO. Only a state equal to the eligible or
	 * ineligible key triggers setChecked and returns "Success"; any other value, including null,
	 * calls nothing and returns "Failure".
	 */
	public String saveEligibleCheck() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		String result = "Failure";

		if (ProjectState.ELIGIBLE.getKey().equals(state)) {
			projectService.setChecked(ProjectState.ELIGIBLE.getKey(), appDTO.getProject().getId(), null, userSession.getUser(),
			                          userSession.getUserId());
			result = "Success";
		}

		if (ProjectState.INELIGIBLE.getKey().equals(state)) {
			projectService.setChecked(ProjectState.INELIGIBLE.getKey(), appDTO.getProject().getId(), null, userSession.getUser(),
			                          userSession.getUserId());
			result = "Success";
		}

		return result;
	}

	@Override
	public boolean isAnswerConsolidated(EvaluateDTO evaluateDTO) {
		// True only when consolidated is TRUE and the evaluation is not read-only; a null
		// consolidated value gives false.
		if (evaluateDTO.getConsolidated() != null && evaluateDTO.getConsolidated() == true && isEvaluateReadonly() == false) {
			return true;
		}
		return false;
	}

	public void showEligibilityDecisionDialog() {
		showEligibilityDecisionDialog = true;
	}

	public void closeEligibilityDecisionDialog() {
		showEligibilityDecisionDialog = false;
	}

	/***********************************************************************************************
	 * Getter & Setter
	 **********************************************************************************************/
	public boolean isShowEligibilityDecisionDialog() {
		return showEligibilityDecisionDialog;
	}

	public void setShowEligibilityDecisionDialog(boolean showEligibilityDecisionDialog) {
		this.showEligibilityDecisionDialog = showEligibilityDecisionDialog;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
