/*
 * A session-scoped bean that builds the PrimeFaces menu tree for the application form and tracks
 * which node is selected. init refreshes appDTO from flow scope on every call. It rebuilds the
 * tree only on the first call, or when the phase1 and created flags of ApplicationFlow differ from
 * those recorded at the last build. The tree has a root, fixed top-level sections, and child
 * entries under project description and workplan that are added only when the application settings
 * do not hide them for the current phase. Selection is held in selectedNode: onNodeSelect marks a
 * clicked node, and getSelectedSubMenu marks the node whose action matches a submenu name taken
 * from flow scope.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.flows.application.guiHelper.TreeNodeDetails;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;

import java.io.Serializable;

import org.primefaces.model.DefaultTreeNode;
import org.primefaces.model.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class handles the principal navigation tree in the application.
 *
 */
@Component("navigationTreeView")
@Scope("session")
public class NavigationTreeView implements Serializable {

	private static final long serialVersionUID = -8966042144551252314L;

	/**
	 * Used as both the type and the data of the root node. The constants below serve as node types
	 * in the DefaultTreeNode(type, data, parent) constructor.
	 */
	private static final String ROOT = "root";
	// subtree definitions (id)
	private static final String PROJECT_SUMMARY = "projectSummary";
	private static final String PARTNER = "partner";
	private static final String PROJECT_DESCRIPTION = "projectDescription";
	private static final String WORKPLAN = "workplan";
	private static final String PARTNER_BUDGET = "partnerBudget";
	private static final String PROJECT_BUDGET_OVERVIEW = "projectbudget";
	private static final String ATTACHMETNS = "attachments";
	private static final String ATTACHMENTS_JTS = "attachmentsJts";
	private static final String DOCUMENTS = "applicationDocuments";
	private static final String CHANGE_REQUEST = "changeRequest";
	private static final String PROJECT = "project";
	
	/**
	 * Replaced as a whole by createApplicationMenuTree. selectedNode starts as a detached empty
	 * node, not null, and later points into whichever tree was current when it was set.
	 */
	private TreeNode applicationMenuTree;
	private TreeNode selectedNode = new DefaultTreeNode();
	private ApplicationDTO appDTO;
	private String selectedSubMenu;
	private Boolean isTreeOpen = true;
	
	private boolean initialized = false;
	/**
	 * These two flags hold the phase1 and created state the current tree was built for. init
	 * compares them with ApplicationFlow to decide whether to rebuild.
	 */
	private boolean treePhase1;
	private boolean treeCreated;

	@Autowired
	private ApplicationFlow applicationFlow;
	@Autowired
	private IApplicationSettings applicationSettings;
	@Autowired
	private IUiConfig uiConfig;

	public NavigationTreeView() {}

	/**
	 * appDTO is refreshed from flow scope on every call. The tree is built on the first call
	 * and rebuilt whenever the phase or created state differs from the one it was built for.
	 */
	public void init(){
		// get the application data transfer object
		this.getAppDTO();
		// Rebuild condition. For example, a tree built while phase1 was true is rebuilt as soon as
		// ApplicationFlow reports phase1 false, because the hidden-menu settings depend on the
		// phase. getSelectedSubMenu runs before the rebuild. On the first call the tree is still
		// null, so it only reads selectedSubMenu from flow scope.
		if (!this.initialized || this.treePhase1 != applicationFlow.isPhase1()
				|| this.treeCreated != applicationFlow.isCreated()) {
			getSelectedSubMenu();
			this.createApplicationMenuTree();
			this.treePhase1 = applicationFlow.isPhase1();
			this.treeCreated = applicationFlow.isCreated();

			this.initialized = true;
		}
	}
	/**
	 * Generates the tree for on application view
	 */
	public void createApplicationMenuTree(){
		// Each call creates a new root, so nodes and selection flags from any earlier tree are no
		// longer part of the displayed tree. The root is expanded so the top-level sections show.
		applicationMenuTree = new DefaultTreeNode(ROOT, ROOT, null);
		applicationMenuTree.setExpanded(true);

		/* Project Summary */
		TreeNode projectSummaryTab = new DefaultTreeNode(
				PROJECT_SUMMARY,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.projectSummary.projectSummary.label"),
						"A_Projectsummary", null),
				applicationMenuTree);
		// Top-level sections are expanded so their children are visible without a click.
		projectSummaryTab.setExpanded(true);

		/* Partner list */
		TreeNode partnerTab = new DefaultTreeNode(
				PARTNER,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.partner.partner.label"),
						"B_Partnerlist", new PartnerDTO()),
				applicationMenuTree);
		partnerTab.setExpanded(true);

		/* Project Description */
		TreeNode projectDescriptionTab = new DefaultTreeNode(
				PROJECT_DESCRIPTION,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.projectDescription.label"),
						"", null),
				applicationMenuTree);
		projectDescriptionTab.setExpanded(true);

		// Each optional child is added only when its NoMenu setting is false for the current
		// phase. Child nodes reuse their parent's type constant. The DefaultTreeNode constructor
		// attaches the node to the parent passed in, so the result need not be kept.
		if (!applicationSettings.isAfProjectRelevanceNoMenu(applicationFlow.isPhase1())) {
			// Project relevance
			new DefaultTreeNode(PROJECT_DESCRIPTION,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.projectDescription.projectDescription.projectRelevance.label"),
							"C1_Projectrelevance", null),
					projectDescriptionTab);
		}

		if (!applicationSettings.isAfProjectFocusNoMenu(applicationFlow.isPhase1())) {
			// Project focus
			new DefaultTreeNode(PROJECT_DESCRIPTION,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.projectDescription.projectDescription.projectFocus.label"),
							"C2_Projectfocus", null),
					projectDescriptionTab);
		}

		if (!applicationSettings.isAfProjectContextNoMenu(applicationFlow.isPhase1())) {
			// Context
			new DefaultTreeNode(PROJECT_DESCRIPTION,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.projectDescription.projectDescription.projectContext.label"),
							"C3_Projectcontext", null),
					projectDescriptionTab);
		}

		// Horizontal principles appear only when the flow is in created mode and the setting does
		// not hide them. Because this depends on isCreated, init also rebuilds when the created
		// state changes.
		if (applicationFlow.isCreated() && !applicationSettings.isAfHorizontalPrinciplesNoMenu(applicationFlow.isPhase1())) {
			// Horizontal Principles only possible in "created" mode
			new DefaultTreeNode(PROJECT_DESCRIPTION,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.projectDescription.projectDescription.horizontalPrinciples.label"),
							"C4_Horizontalprinciples", null),
					projectDescriptionTab);
		}

		// Workplan
		TreeNode workplanTab = new DefaultTreeNode(
				WORKPLAN,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.workplan.label"),
						"", null),
				applicationMenuTree);
		workplanTab.setExpanded(true);

		// Workpackage list
		if (!applicationSettings.isAfWorkpackageListNoMenu(applicationFlow.isPhase1())) {
			new DefaultTreeNode(
					WORKPLAN,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.workpackages.workpackageList.label"),
							"D_Workpackagelist", null),
					workplanTab);
		}

		// Target groups
		if (!applicationSettings.isBAYAUT() && !applicationSettings.isAfTargetgroupsNoMenu(applicationFlow.isPhase1())) {
			new DefaultTreeNode(
					WORKPLAN,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.projectDescription.projectDescription.projectFocus.targetGroups.label"),
							"C_2_Project_focus_tab_targetGroups", null),
					workplanTab);
		}

		// Define Periods
		if (!applicationSettings.isAfDefinePeriodsNoMenu(applicationFlow.isPhase1())) {
			new DefaultTreeNode(
					WORKPLAN,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.period-Settings.definePeriods.label"),
							"definePeriods", null),
					workplanTab);
		}

		// Activities outside
		if (!applicationSettings.isAfActivitiesOutsideNoMenu(applicationFlow.isPhase1())) {
			new DefaultTreeNode(
					WORKPLAN,
					createTreeNodeDetail(
							uiConfig.getValue("application.form.applicationMenuItems.projectDescription.projectDescription.activitiesOutsideUnion.label"),
							"C_Activitiesoutside", null),
					workplanTab);
		}
		
		/* Budget list */
		TreeNode partnerBudgetTab = new DefaultTreeNode(
				PARTNER_BUDGET,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.partnerBudget.label"),
						"Budget_Partnerlist", new PartnerDTO()),
				applicationMenuTree);
		partnerBudgetTab.setExpanded(true);
		
		/* Project budgetoverview */
		TreeNode projectBudgetOverview = new DefaultTreeNode(
				PROJECT_BUDGET_OVERVIEW,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.projectBudgetOverview.label"),
						PROJECT_BUDGET_OVERVIEW, null),
				applicationMenuTree);
		projectBudgetOverview.setExpanded(true);
		 	
		/* Attachment */
		TreeNode attachmentTab = new DefaultTreeNode(
				ATTACHMETNS,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.Attachments.label"),
						"attachmentsUpload", null),
				applicationMenuTree);
		attachmentTab.setExpanded(true);

		/* AttachmentJts */
		TreeNode attachmentJtsTab = new DefaultTreeNode(
				ATTACHMENTS_JTS,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.AttachmentsJTS.label"),
						"attachmentsUploadJTS", null),
				applicationMenuTree);
		attachmentJtsTab.setExpanded(true);

		/* Documents */
		TreeNode documents = new DefaultTreeNode(
				DOCUMENTS,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.Documents.label"),
						DOCUMENTS, null),
					applicationMenuTree);
		documents.setExpanded(true);

		/* change requests */
		new DefaultTreeNode(
				CHANGE_REQUEST,
				createTreeNodeDetail(
						uiConfig.getValue("application.form.applicationMenuItems.modificationRequest.label"),
						"changeRequest", null),
				applicationMenuTree);

	}

	/**
	 * creates a TreeNodeDetail Object
	 *
	 * @param name
	 * @param action
	 * @param partnerDTO
	 * @return TreeNodeDetails A TreeNodeDetail object
	 */
	private TreeNodeDetails createTreeNodeDetail(String name, String action, PartnerDTO partnerDTO) {
		return new TreeNodeDetails(name, action, partnerDTO);
	}

	/**
	 * Gets the corresponding name for the clicked one. Called from the tree node on_click event
	 *
	 * @param treeNodeDetails
	 */
    public void onNodeSelect(TreeNodeDetails treeNodeDetails) {
    	// Clears the flag on the previous selection before searching, so at most one node ends up
    	// marked by this method.
    	if (selectedNode!=null) {
    		selectedNode.setSelected(false);
    	}

    	// Only second-level nodes, the children of the top-level sections, are compared, so a
    	// top-level node passed in leaves nothing selected. Matching uses TreeNodeDetails.equals.
    	// The loops do not stop at a match, so if several nodes match, the last one becomes
    	// selectedNode.
    	for (TreeNode treeNode : this.applicationMenuTree.getChildren()) {
			for(TreeNode node : treeNode.getChildren()) {
				if(node.getData().equals(treeNodeDetails)) {
					selectedNode = node;
					selectedNode.setSelected(true);
					// For the "createBudget" action, the node's partner is copied onto appDTO.
					// appDTO must therefore be non-null, as set by init from flow scope, and
					// getAction must not return null.
					if(treeNodeDetails.getAction().equals("createBudget")) {
						//necessary for navigationBudget
						this.appDTO.setPartner(treeNodeDetails.getPartnerDTO());
					}
				}
			}
		}
    }

    /**
     * Despite its name, this method returns nothing; it overwrites the appDTO field with the value
     * currently in flow scope.
     */
    private void getAppDTO() {
    	this.appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
    }

    /**
     * Gets the current selected sub menu from the application. It is used if the Submenu is opened from another page
     * and the documents tab needs to be chosen in the tree menu.
     */
	public void getSelectedSubMenu(){
		// Walks the current tree depth-first, top-level node before its children. Each visited
		// node is assigned to selectedNode and cleared, and the method returns at the first action
		// equal to selectedSubMenu, which it marks as selected. If nothing matches, including when
		// selectedSubMenu is null, selectedNode ends as the last visited node, still unselected. A
		// node whose getAction returns null throws NullPointerException.
		this.selectedSubMenu = (String) EMSUtil.getFlowScopeVar("selectedSubMenu");
		if(selectedNode != null){
			selectedNode.setSelected(false);
		}
		if(applicationMenuTree != null){
			for (TreeNode treeNode : this.applicationMenuTree.getChildren()) {
			if(treeNode.getData() instanceof TreeNodeDetails){
				TreeNodeDetails treeNodeDetails = (TreeNodeDetails)treeNode.getData();
				selectedNode = treeNode;
				selectedNode.setSelected(false);
				//Search selectedSubMenu in parentNode
				if(treeNodeDetails.getAction().equals(this.selectedSubMenu)){
					selectedNode = treeNode;
					selectedNode.setSelected(true);
					return;
				}
				//Search selectedSubMenu in childNodes
				for(TreeNode node : treeNode.getChildren()) {
					if(node.getData() instanceof TreeNodeDetails){
						TreeNodeDetails treeNodeDetails2 = (TreeNodeDetails)node.getData();
						selectedNode = node;
						selectedNode.setSelected(false);
						if(treeNodeDetails2.getAction().equals(this.selectedSubMenu)){
							selectedNode = node;
							selectedNode.setSelected(true);
							return;
						}
					}
				}
			}
		}
		}
	}

	public TreeNode getApplicationMenuTree() {
		return this.applicationMenuTree;
	}

	public void setApplicationMenuTree(TreeNode applicationMenuTree){
		this.applicationMenuTree = applicationMenuTree;
	}


	/**
	 * These static getters return the node type ids used when building the tree.
	 */
	public static String getProjectSummary() {
		return PROJECT_SUMMARY;
	}

	public TreeNode getSelectedNode() {
		return selectedNode;
	}


	public void setSelectedNode(TreeNode selectedNode) {
		this.selectedNode = selectedNode;
	}

	public static String getPartner() {
		return PARTNER;
	}

	public static String getProjectDescription() {
		return PROJECT_DESCRIPTION;
	}
	
	public static String getWorkplan() {
		return WORKPLAN;
	}

	public static String getAttachmetns() {
		return ATTACHMETNS;
	}

	public static String getAttachmentsJts() {
		return ATTACHMENTS_JTS;
	}

	public static String getProject() {
		return PROJECT;
	}

	public void setAppDTO(ApplicationDTO appDTO) {
		this.appDTO = appDTO;
	}

	public Boolean getIsTreeOpen() {
		return isTreeOpen;
	}

	public void setIsTreeOpen(Boolean isTreeOpen) {
		this.isTreeOpen = isTreeOpen;
	}

	public void setSelectedSubMenu(String selectedSubMenu) {
		this.selectedSubMenu = selectedSubMenu;
	}

	public static String getPartnerBudget() {
		return PARTNER_BUDGET;
	}
	
	public static String getProjectBudgetOverview(){
		return PROJECT_BUDGET_OVERVIEW;
	} 

	public static String getChangeRequest(){
		return CHANGE_REQUEST;
	} 
	
	public static String getDocuments(){
		return DOCUMENTS;
	} 
}
