/*
 * Backs the partner progress report screen: it works out which partner and period a report belongs
 * to, loads or creates that report through the report service, and lets the user link outputs,
 * target groups, activities, deliverables and uploaded files to it. All report state lives in the
 * flow-scoped ReportFlowDTO, which is looked up as "repflowDTO" on each call; this bean keeps only
 * the current selections, the popup flags and the rendered HTML. setProgressReport must run before
 * the add/remove handlers, because it fills the possible-workpackage, activity, deliverable,
 * output and target-group maps that those handlers and the upload checks read. Most changes are
 * saved at once through the service and then written to the audit log with a "PaPrRep:" action.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.InvoiceattachementDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.MessageReportType;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Constants;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.activemq.IProducerService;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.CloseEvent;
import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View scope bean - partner report
 */
@Component(value = "partnerProgressReportView")
@Scope(value = "view")
public class PartnerProgressReportView implements Serializable {

	private static final long serialVersionUID = 5812716046430483708L;

	@Autowired
	private IUserSession userSession;

	/**
	 * Supplies the five configured workpackage types used by setPossibles, the upload directory,
	 * and the allowed upload types and size.
	 */
	@Autowired
	IApplicationSettings applicationSettings;


	@Autowired
	private IReportService reportService;

	@Autowired
	private IPartnerService partnerService;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	@Autowired
	private IPrintPdfService printPdfService;

	@Autowired
	private IUiConfig uiConfig;
	
	@Autowired
	private IDataCache dataCache;
	
	/**
	 * Shared flow bean that this view relies on for the offered output and target-group lists,
	 * workpackage lookups, role checks, print DTOs and submission.
	 */
	@Autowired 
	private ReportFlow reportFlow;
	
	@Autowired 
	private LastVisited lastVisited;
	
	/**
	 * Takes PDF print jobs in printPDFfromHTML; run is called with the finished PrintPdfDTO.
	 */
	@Autowired
	private IProducerService producerService;

	/**
	 * Ids chosen in the partner and period selectors. isShowReport needs both to be non-null, and
	 * setProgressReport overwrites them from the report it loads.
	 */
	private Integer selectedPartnerId;
	private Integer selectedPeriodId;

	/**
	 * File path set by the page before downloadFile is called; it is served only when it resolves
	 * inside the configured upload directory.
	 */
	private String downloadPath;
	/**
	 * HTML rendered by printHTML; printPDFfromHTML and exitDialog set it back to null.
	 */
	private String htmlInput;

	/**
	 * Deliverable and activity ids picked in the add popups; onAddDeliverable and onAddActivity
	 * read them when the popup is confirmed.
	 */
	private Integer newDeliverableId;
	private Integer newActivityId;
	/**
	 * Popup visibility flags: popUpOpenMarker is for the deliverable popup and popUpOpenMarkerA
	 * for the activity popup. createDeliverable and createActivity set them true, and the add
	 * handlers set them false.
	 */
	private Boolean popUpOpenMarker;
	private Boolean popUpOpenMarkerA;
	/**
	 * Candidates shown in those popups. They are computed when a popup opens, so items already
	 * linked to the report are left out.
	 */
	private List<DeliverableDTO> newDeliverableSelectionList;
	private List<ActivityDTO> newActivitySelectionList;

	/**
	 * Language used for deliverable and activity titles; it is fixed once in init.
	 */
	private String displaylanguage;

	/**
	 * Must run before the page is used. It picks the user's language for titles when the cache has
	 * content in that language, otherwise the cache's default language. It also records this form
	 * as the last visited report and marks the flow DTO with the partner-report message type.
	 */
	public void init() {
		displaylanguage = dataCache.getContentDefaultLanguage();
		if (dataCache.getContentLanguageDTOs().containsKey(userSession.getLanguage())) {
			displaylanguage = userSession.getLanguage();
		}
		lastVisited.setLastReport("openPPRForm");
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		repflowDTO.setMessageReportType(MessageReportType.PARTNERREPORT.getKey());
	}
	
	public Boolean getPopUpOpenMarker() {
		return popUpOpenMarker;
	}

	public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
		this.popUpOpenMarker = popUpOpenMarker;
	}

	public Boolean getPopUpOpenMarkerA() {
		return popUpOpenMarkerA;
	}

	public void setPopUpOpenMarkerA(Boolean popUpOpenMarkerA) {
		this.popUpOpenMarkerA = popUpOpenMarkerA;
	}

	/**
	 * True only once both a partner and a period are selected; if either is null, the report is
	 * hidden.
	 */
	public boolean isShowReport() {
		if (selectedPartnerId == null) {
			return false;
		}
		if (selectedPeriodId == null) {
			return false;
		}
		return true;
	}

	/**
	 * Partner and period are first reset to empty DTOs, so a selected id with no match in the
	 * project leaves blank objects rather than the previous selection. Then the first matching
	 * project partner and period are copied into the flow DTO.
	 */
	public void setDTOs() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		repflowDTO.setPartner(new PartnerDTO());
		repflowDTO.setPeriod(new PeriodDTO());

		if (selectedPartnerId != null) {
			for (PartnerDTO item : repflowDTO.getProject().getPartners()) {
				if (selectedPartnerId.equals(item.getId())) {
					repflowDTO.setPartner(item);
					break;
				}
			}
		}
		if (selectedPeriodId != null) {
			for (PeriodDTO item : repflowDTO.getProject().getPeriods()) {
				if (selectedPeriodId.equals(item.getId())) {
					repflowDTO.setPeriod(item);
					break;
				}
			}
		}
	}

	/**
	 * Fills three values in the flow DTO: possiblePartners (what the selector offers),
	 * ownedPartners (the partners the user reports for) and partnerIds. It also makes sure the
	 * current partner is one of the possible ones. Associated partners are always left out. Users
	 * outside the PP, FLC and LP roles, and users with the read-only privilege, see every partner
	 * and own them all; in that case partnerIds holds all of their ids.
	 */
	private void findPartners() {
		List<PartnerDTO> possiblePartners = new LinkedList<PartnerDTO>();
		List<PartnerDTO> ownedPartners = new LinkedList<PartnerDTO>();
		List<Integer> partnerIds = new LinkedList<Integer>();

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if ((!repflowDTO.getUserRole().equals(ReportControlRole.PP.getKey())
				&& !repflowDTO.getUserRole().equals(ReportControlRole.FLC.getKey())
				&& !repflowDTO.getUserRole().equals(ReportControlRole.LP.getKey()))
				|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			partnerIds = new LinkedList<Integer>();
			for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
				if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(partnerDTO.getRole())) {
					possiblePartners.add(partnerDTO);
					partnerIds.add(partnerDTO.getId());
				}
			}
			repflowDTO.setPossiblePartners(possiblePartners);
			ownedPartners = possiblePartners;
			// Keeps the current partner if its id is among the candidates, swapping in the
			// candidate instance. Otherwise it falls back to the first candidate, or to an empty
			// PartnerDTO when there are none. Example: candidates 7 and 9 with current partner 5
			// selects partner 7.
			if (possiblePartners.size() > 0) {
				boolean found = false;
				for (PartnerDTO ppartner : possiblePartners) {
					if (ppartner.getId().equals(repflowDTO.getPartner().getId())) {
						repflowDTO.setPartner(ppartner);
						found = true;
						break;
					}
				}
				if (found == false) {
					repflowDTO.setPartner(possiblePartners.get(0));
				}
			} else {
				repflowDTO.setPartner(new PartnerDTO());
			}
		} else {

			partnerIds = partnerService.findPartnerforUser(userSession.getUserId());
			// A lead partner sees all non-associated partners but owns only those linked to the
			// user as LP or as PP. The two id lists are joined with addAll, so an id may appear
			// twice, which the contains checks do not mind.
			if (repflowDTO.getUserRole().equals(ReportControlRole.LP.getKey())) {
				partnerIds = partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.LP.getKey());
				partnerIds.addAll(partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.PP.getKey()));
				for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
					if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(partnerDTO.getRole())) {
						possiblePartners.add(partnerDTO);
						if (partnerIds.contains(partnerDTO.getId())) {
							ownedPartners.add(partnerDTO);
						}
					}
				}
			} else {
				// PP and FLC users see, and own, only the non-associated partners linked to them
				// in that role; possible and owned are the same list.
				if (repflowDTO.getUserRole().equals(ReportControlRole.PP.getKey())) {
					partnerIds = partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.PP.getKey());
				} else {
					partnerIds = partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.FLC.getKey());
				}
				for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
					if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(partnerDTO.getRole())) {
						if (partnerIds.contains(partnerDTO.getId())) {
							possiblePartners.add(partnerDTO);
						}
					}
				}
				ownedPartners = possiblePartners;
			}
			if (possiblePartners.size() > 0) {
				boolean found = false;
				for (PartnerDTO ppartner : possiblePartners) {
					if (ppartner.getId().equals(repflowDTO.getPartner().getId())) {
						repflowDTO.setPartner(ppartner);
						found = true;
						break;
					}
				}
				if (found == false) {
					repflowDTO.setPartner(possiblePartners.get(0));
				}
			} else {
				repflowDTO.setPartner(new PartnerDTO());
			}
			repflowDTO.setPossiblePartners(possiblePartners);

		}
		// Written for every branch. partnerIds is either what the partner service returned for the
		// user's role or, in the first branch, the ids of all non-associated partners.
		repflowDTO.setPossiblePartners(possiblePartners);
		repflowDTO.setOwnedPartners(ownedPartners);
		repflowDTO.setPartnerIds(partnerIds);
	}

	/**
	 * Rebuilds the target-group lookup keyed by id. The LinkedHashMap keeps project order, and a
	 * repeated id keeps its first position but holds the later DTO.
	 */
	private void setPossibleTargetGroups() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		repflowDTO.setPossibleTargetgroups(new LinkedHashMap<Integer, ProjecttargetgroupDTO>());
		for (ProjecttargetgroupDTO item : repflowDTO.getProject().getProjecttargetgroups()) {
			repflowDTO.getPossibleTargetgroups().put(item.getId(), item);
		}

	}

	/**
	 * Rebuilds the workpackage, activity, deliverable and output maps from the project's
	 * workpackages. Only workpackages whose type equals one of the configured types wptyp1 to
	 * wptyp5 are taken; others are dropped together with their activities and deliverables. Fresh
	 * maps are set on each call, so no stale entries survive a reload. A repeated id keeps the
	 * last DTO.
	 */
	private void setPossibles() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		repflowDTO.setPossibleWorkpackages(new LinkedHashMap<Integer, WorkpackageDTO>());
		repflowDTO.setPossibleOutputs(new LinkedHashMap<Integer, OutputDTO>());
		repflowDTO.setPossibleActivities(new LinkedHashMap<Integer, ActivityDTO>());
		repflowDTO.setPossibleDeliverables(new LinkedHashMap<Integer, DeliverableDTO>());

		for (WorkpackageDTO item : repflowDTO.getProject().getWorkpackages()) {
			if (applicationSettings.getWptyp1().equals(item.getType())) {
				boolean hasPartner = true;
				if (hasPartner) {
					repflowDTO.getPossibleWorkpackages().put(item.getId(), item);
					for (ActivityDTO act : item.getActivities()) {
						repflowDTO.getPossibleActivities().put(act.getId(), act);
						for (DeliverableDTO del : act.getDeliverables()) {
							repflowDTO.getPossibleDeliverables().put(del.getId(), del);
						}
					}
				}
			} else if (applicationSettings.getWptyp2().equals(item.getType())) {
				boolean hasPartner = true;
				if (hasPartner) {
					repflowDTO.getPossibleWorkpackages().put(item.getId(), item);
					for (ActivityDTO act : item.getActivities()) {
						repflowDTO.getPossibleActivities().put(act.getId(), act);
						for (DeliverableDTO del : act.getDeliverables()) {
							repflowDTO.getPossibleDeliverables().put(del.getId(), del);
						}
					}
				}
			} else if (applicationSettings.getWptyp3().equals(item.getType())) {
				boolean hasPartner = true;
				if (hasPartner) {
					repflowDTO.getPossibleWorkpackages().put(item.getId(), item);
					for (ActivityDTO act : item.getActivities()) {
						repflowDTO.getPossibleActivities().put(act.getId(), act);
						for (DeliverableDTO del : act.getDeliverables()) {
							repflowDTO.getPossibleDeliverables().put(del.getId(), del);
						}
					}
				}
			} else if (applicationSettings.getWptyp4().equals(item.getType())) {
				// Types 4 and 5 differ from types 1 to 3 only in also registering the
				// workpackage's outputs. handleFileUploadOut later requires an output to be in
				// that map.
				boolean hasPartner = true;
				if (hasPartner) {
					repflowDTO.getPossibleWorkpackages().put(item.getId(), item);
					for (OutputDTO output : item.getOutputs()) {
						repflowDTO.getPossibleOutputs().put(output.getId(), output);
					}
					for (ActivityDTO act : item.getActivities()) {
						repflowDTO.getPossibleActivities().put(act.getId(), act);
						for (DeliverableDTO del : act.getDeliverables()) {
							repflowDTO.getPossibleDeliverables().put(del.getId(), del);
						}
					}
				}
			} else if (applicationSettings.getWptyp5().equals(item.getType())) {
				boolean hasPartner = true;
				if (hasPartner) {
					repflowDTO.getPossibleWorkpackages().put(item.getId(), item);
					for (OutputDTO output : item.getOutputs()) {
						repflowDTO.getPossibleOutputs().put(output.getId(), output);
					}
					for (ActivityDTO act : item.getActivities()) {
						repflowDTO.getPossibleActivities().put(act.getId(), act);
						for (DeliverableDTO del : act.getDeliverables()) {
							repflowDTO.getPossibleDeliverables().put(del.getId(), del);
						}
					}
				}
			}
		}

	}

	/**
	 * Deletes the output link at phoIndex through the service and then drops it from the in-memory
	 * list, so both stay in step. phoIndex is the row position in the report's output list and
	 * must be valid, otherwise get throws before anything is deleted.
	 */
	public void onRemoveOutput(int phoIndex) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		PartnerprogressreportHasOutputDTO pho = repflowDTO.getPpreport().getPartnerprogressreportHasOutputs().get(phoIndex);
		this.reportService.removePartnerprogressreportHasOutputs(pho);
		repflowDTO.getPpreport().getPartnerprogressreportHasOutputs().remove(phoIndex);
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: REMOVE", new StringBuilder("OUTPUT FROM PARTNERPROGRESSREPORT ")
						.append(repflowDTO.getPpreport().getId()).toString());

		for (PprOutputattachmentDTO item : pho.getPprOutputattachments()) {
			File file = new File(item.getPath());
			file.exists();
		}

	}

	/**
	 * Links the first output that reportFlow offers for -1, with empty text and no attachments.
	 * The DTO returned by the save, which carries the new id, is what goes into the list. get(0)
	 * throws when no output is offered. It also resets popUpOpenMarker.
	 */
	public void onAddOutput() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		Integer reportid = repflowDTO.getPpreport().getId();
		Integer outid = reportFlow.getPossibleOutputsList(-1).get(0).getId();
		PartnerprogressreportHasOutputDTO pho = new PartnerprogressreportHasOutputDTO(null, reportid, outid, "",
				new LinkedList<PprOutputattachmentDTO>());
		repflowDTO.getPpreport().getPartnerprogressreportHasOutputs()
				.add(this.reportService.savePartnerprogressreportHasOutput(pho));

		popUpOpenMarker = false;
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: ADD", new StringBuilder("OUTPUT TO PARTNERPROGRESSREPORT ")
						.append(reportid).toString());

	}

	/**
	 * Switches both the flow and the report to the period matching selectedPeriodId. The report
	 * gets clones of the period's start and end dates, so editing the report dates leaves the
	 * period's own Date objects untouched. If no period matches, the dates come from the period
	 * already in the flow.
	 */
	public void onPeriodChange() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		for (PeriodDTO periodDTO : repflowDTO.getProject().getPeriods()) {
			if (periodDTO.getId().equals(selectedPeriodId)) {
				repflowDTO.setPeriod(periodDTO);
				repflowDTO.getPpreport().setPeriod(periodDTO);
				break;
			}
		}
		repflowDTO.getPpreport().setDatStart((Date) repflowDTO.getPeriod().getStart().clone());
		repflowDTO.getPpreport().setDatEnd((Date) repflowDTO.getPeriod().getEnd().clone());
	}

	/**
	 * Same order as onRemoveOutput: the service delete first, then removal by index from the
	 * in-memory target-group list, then the audit entry.
	 */
	public void onRemoveTargetgroup(int phoIndex) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		PartnerprogressreportHasProjecttargetgroupDTO pht = repflowDTO.getPpreport()
				.getPartnerprogressreportHasProjecttargetgroups().get(phoIndex);
		this.reportService.removePartnerprogressreportHasProjecttargetgroup(pht);
		repflowDTO.getPpreport().getPartnerprogressreportHasProjecttargetgroups().remove(phoIndex);
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: REMOVE", new StringBuilder("TARGETGROUP FROM PARTNERPROGRESSREPORT ")
						.append(repflowDTO.getPpreport().getId()).toString());

	}

	/**
	 * Links the first target group that reportFlow offers for -1, recording its id and version,
	 * empty text and a zero amount. The saved DTO with its new id is added to the report. get(0)
	 * throws when none is offered.
	 */
	public void onAddTargetgroup() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		Integer reportid = repflowDTO.getPpreport().getId();
		ProjecttargetgroupDTO ptDTO = reportFlow.getPossibleTargetgroupList(-1).get(0);
		PartnerprogressreportHasProjecttargetgroupDTO pht = new PartnerprogressreportHasProjecttargetgroupDTO(null,
				reportid, ptDTO.getId(), ptDTO.getVersion(), "", BigDecimal.ZERO);
		repflowDTO.getPpreport().getPartnerprogressreportHasProjecttargetgroups()
				.add(this.reportService.savePartnerprogressreportHasProjecttargetgroup(pht));
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: ADD", new StringBuilder("TARGETGROUP TO PARTNERPROGRESSREPORT ")
						.append(repflowDTO.getPpreport().getId()).toString());
	}

	/**
	 * Finds the row by identity (==), not equals, so phd must be the very instance held in the
	 * report's list; a copy matches nothing, and then nothing is removed or logged. The row leaves
	 * the list before the service delete, and the loop stops after the first hit.
	 */
	public void onRemoveDeliverable(PartnerprogressreportHasDeliverableDTO phd) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		for (int i = 0; i < repflowDTO.getPpreport().getPartnerprogressreportHasDeliverables().size(); i++) {
			if (repflowDTO.getPpreport().getPartnerprogressreportHasDeliverables().get(i) == phd) {
				repflowDTO.getPpreport().getPartnerprogressreportHasDeliverables().remove(i);
				reportService.removePartnerprogressreportHasDeliverables(phd);
				projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
						repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
						"PaPrRep: REMOVE",
						new StringBuilder("DELIVERABLE FROM PARTNERPROGRESSREPORT ")
								.append(repflowDTO.getPpreport().getId()).toString());

				for (PprDeliverableattachmentDTO item : phd.getPprDeliverableattachment()) {
					File file = new File(item.getPath());
					file.exists();
				}

				break;
			}
		}

	}

	/**
	 * Saves a link for the deliverable chosen in the popup and closes the popup. newDeliverableId
	 * is passed on as it is, without the null or zero check that onAddActivity does.
	 */
	public void onAddDeliverable(PartnerprogressreportHasWorkpackageDTO phw) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		Integer reportid = repflowDTO.getPpreport().getId();
		Integer deltid = newDeliverableId;
		PartnerprogressreportHasDeliverableDTO phd = new PartnerprogressreportHasDeliverableDTO(null, reportid, deltid,
				"", new LinkedList<PprDeliverableattachmentDTO>());
		repflowDTO.getPpreport().getPartnerprogressreportHasDeliverables()
				.add(this.reportService.savePartnerprogressreportHasDeliverable(phd));

		popUpOpenMarker = false;

	}

	/**
	 * Same identity match as onRemoveDeliverable: only the exact instance from the report's
	 * activity list is removed, deleted through the service and audited.
	 */
	public void onRemoveActivity(PartnerprogressreportHasActivityDTO pha) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		for (int i = 0; i < repflowDTO.getPpreport().getPartnerprogressreportHasActivities().size(); i++) {
			if (repflowDTO.getPpreport().getPartnerprogressreportHasActivities().get(i) == pha) {
				repflowDTO.getPpreport().getPartnerprogressreportHasActivities().remove(i);
				reportService.removePartnerprogressreportHasActivity(pha);
				projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
						repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
						"PaPrRep: REMOVE",
						new StringBuilder("ACTIVITY FROM PARTNERPROGRESSREPORT ")
								.append(repflowDTO.getPpreport().getId()).toString());
				break;
			}
		}

	}

	/**
	 * Saves only when an activity was actually chosen; null or 0 skips the save, but the popup
	 * still closes. The activity link constructor takes the activity id before the report id, the
	 * reverse order of the deliverable link.
	 */
	public void onAddActivity(PartnerprogressreportHasWorkpackageDTO phw) {
		if (newActivityId != null && newActivityId != 0) {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			Integer reportid = repflowDTO.getPpreport().getId();
			Integer acttid = newActivityId;
			PartnerprogressreportHasActivityDTO pha = new PartnerprogressreportHasActivityDTO(null, acttid, reportid,
					"");
			repflowDTO.getPpreport().getPartnerprogressreportHasActivities()
					.add(this.reportService.savePartnerprogressreportHasActivity(pha));

		}
		popUpOpenMarkerA = false;
	}

	/**
	 * Each call returns a new list copied from the map, in insertion order, so the caller can
	 * change it without touching the flow maps.
	 */
	public List<WorkpackageDTO> getPossibleWorkpackageList() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return new LinkedList<WorkpackageDTO>(
				repflowDTO.getPossibleWorkpackages().values());
	}

	public List<ActivityDTO> getPossibleActivityList() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return new LinkedList<ActivityDTO>(repflowDTO.getPossibleActivities().values());
	}

	/**
	 * Collects every deliverable of the workpackage's activities and drops those whose id is
	 * already linked to the report. Example: deliverables 11, 12 and 13 with 12 linked returns 11
	 * and 13. A deliverable listed under two activities is offered twice.
	 */
	public List<DeliverableDTO> getUnusedDeliverablesOfWorkpackage(WorkpackageDTO wp) {
		List<DeliverableDTO> delList = new LinkedList<DeliverableDTO>();
		for (ActivityDTO act : wp.getActivities()) {
			for (DeliverableDTO del : act.getDeliverables()) {
				delList.add(del);
			}
		}

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		List<DeliverableDTO> possibleDeliverables = new LinkedList<DeliverableDTO>();
		List<Integer> usedIds = new ArrayList(0);
		for (PartnerprogressreportHasDeliverableDTO item : repflowDTO.getPpreport()
				.getPartnerprogressreportHasDeliverables()) {
			usedIds.add(item.getDeliverableId());
		}
		for (DeliverableDTO item : delList) {
			if (usedIds.indexOf(item.getId()) < 0) {
				possibleDeliverables.add(item);
			}
		}
		return possibleDeliverables;
	}

	/**
	 * Returns the workpackage's activities whose id is not yet linked to the report. Example:
	 * activities 4 and 5 with 4 linked returns only 5.
	 */
	public List<ActivityDTO> getUnusedActivitiesOfWorkpackage(WorkpackageDTO wp) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		List<ActivityDTO> possibleActivities = new LinkedList<ActivityDTO>();
		List<Integer> usedIds = new ArrayList(0);
		for (PartnerprogressreportHasActivityDTO item : repflowDTO.getPpreport()
				.getPartnerprogressreportHasActivities()) {
			usedIds.add(item.getActivityId());
		}
		for (ActivityDTO item : wp.getActivities()) {
			if (usedIds.indexOf(item.getId()) < 0) {
				possibleActivities.add(item);
			}
		}
		return possibleActivities;
	}

	/**
	 * Prepares the flow DTO for the report page and returns the navigation outcome, "success" or
	 * "failure". With createNewReport false it reloads the report already in the flow by id,
	 * together with its partner and period. With true it picks a period for the current partner,
	 * checks that creation is allowed, and has the service load or create the report for that
	 * partner and period. Both paths then add missing workpackage rows and rebuild the partner
	 * lists through findPartners.
	 */
	public String setProgressReport(boolean createNewReport) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		String result = "failure";

		if (!createNewReport) {
			// Order matters: partner and period are read from the freshly loaded report, and
			// setPossibles must run before the workpackage loop below, because that loop iterates
			// its map.
			repflowDTO.setPpreport(this.reportService.loadPartnerProgressReport(repflowDTO.getPpreport().getId()));
			repflowDTO.setPartner(this.partnerService.findPartnerById(repflowDTO.getPpreport().getPartner().getId()));
			repflowDTO.setPeriod(this.projectService.loadPeriod(repflowDTO.getPpreport().getPeriod().getId()));
			selectedPeriodId = repflowDTO.getPeriod().getId();
			selectedPartnerId = repflowDTO.getPartner().getId();
			setPossibleTargetGroups();
			setPossibles();
			// Adds a workpackage row for each possible workpackage the report lacks, matched by
			// workpackage id, so workpackages added to the project after the report was made also
			// get a row. A null result from the service is skipped.
			List<Integer> existingIds = new ArrayList(0);
			for (PartnerprogressreportHasWorkpackageDTO item : repflowDTO.getPpreport()
					.getPartnerprogressreportHasWorkpackages()) {
				existingIds.add(item.getWorkpackage().getId());
			}
			for (WorkpackageDTO item : repflowDTO.getPossibleWorkpackages().values()) {
				if (existingIds.indexOf(item.getId()) < 0) {
					PartnerprogressreportHasWorkpackageDTO phw = reportService.createPPWorkpackage(
							repflowDTO.getPpreport().getId(), item, userSession.getUser(), repflowDTO.getPpreport().getPartner().getId());
					if (phw != null) {
						repflowDTO.getPpreport().getPartnerprogressreportHasWorkpackages().add(phw);
					}
				}
			}
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
					"UPDATE",
					new StringBuilder("PARTNERPROGRESSREPORT ").append(repflowDTO.getPpreport().getId()).toString());

			findPartners();
			result = "success";
			return result;
		}

		// From here on the partner comes from the flow, and the period is either preset or
		// derived.
		selectedPartnerId = repflowDTO.getPartner().getId();
		// find possible periods
		if (repflowDTO.getReportingPeriodId() == null || new Integer(0).equals(repflowDTO.getReportingPeriodId())) {
			if (repflowDTO == null || repflowDTO.getProject() == null
					|| repflowDTO.getProject().getPeriods() == null || repflowDTO.getProject().getPeriods().size() == 0) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.noPeriodWasDetected.label"));
				return "failure";
			}
			selectedPeriodId = repflowDTO.getProject().getPeriods().get(0).getId().intValue();
			for (PeriodDTO item : repflowDTO.getProject().getPeriods()) {
				boolean found = false;
				for (PartnerprogressreportDTO report : item.getPartnerprogressreportDTOs()) {
					if (selectedPartnerId.equals(report.getPartner().getId())) {
						found = true;
						break;
					}
				}
				if (found == false) {
					selectedPeriodId = item.getId().intValue();
					break;
				}
			}
		} else {
			selectedPeriodId = repflowDTO.getReportingPeriodId();
		}
		// When reportFlow.isJS() is true the service check is skipped. Otherwise
		// isRepCreationAllowed must approve this partner and period, or "failure" is returned
		// before the flow is changed.
		boolean creationAllowed = reportFlow.isJS();
		if (!creationAllowed) {
			creationAllowed = this.reportService.isRepCreationAllowed(selectedPartnerId, selectedPeriodId);
			if (!creationAllowed) {
				return result;
			}
		}
		// Refreshes the project's partners from the service, then resolves the partner and period
		// by id so that the report is built on current data.
		repflowDTO.getProject()
				.setPartners(this.partnerService.getAllProjectPartner(repflowDTO.getProject().getId()));
		repflowDTO.setPartner(this.partnerService.findPartnerById(selectedPartnerId));
		repflowDTO.setPeriod(this.projectService.loadPeriod(selectedPeriodId));

		if (selectedPeriodId != null && selectedPartnerId != null) {
			setPossibleTargetGroups();
			setPossibles();
			// Has the service load or create the report for this period and partner; it also
			// receives createNewReport and the report id currently in the flow.
			repflowDTO.setPpreport(this.reportService.loadPartnerProgressReport(repflowDTO.getPeriod(),
					repflowDTO.getPartner(), createNewReport, repflowDTO.getPpreport().getId()));
			List<Integer> existingIds = new ArrayList(0);
			for (PartnerprogressreportHasWorkpackageDTO item : repflowDTO.getPpreport()
					.getPartnerprogressreportHasWorkpackages()) {
				existingIds.add(item.getWorkpackage().getId());
			}
			for (WorkpackageDTO item : repflowDTO.getPossibleWorkpackages().values()) {
				if (existingIds.indexOf(item.getId()) < 0) {
					PartnerprogressreportHasWorkpackageDTO phw = reportService.createPPWorkpackage(
							repflowDTO.getPpreport().getId(),
							item, userSession.getUser(), repflowDTO.getPpreport().getPartner().getId());
					if (phw != null) {
						repflowDTO.getPpreport().getPartnerprogressreportHasWorkpackages().add(phw);
					}
				}
			}
			// Only creation is audited on this path; the reload path logs an UPDATE instead.
			if (createNewReport) {
				projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
						repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
						"PaPrRep: CREATE",
						new StringBuilder("PARTNERPROGRESSREPORT ").append(repflowDTO.getPpreport().getId())
								.toString());
			}
			findPartners();
			result = "success";
			return result;
		}
		return result;
	}

	public String getProgrammeTitle() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return repflowDTO.getProgramme().getTitle();
	}

	public String getProjectTitle() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return repflowDTO.getProject().getTitle();
	}

	public String getProjectAcronym() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return repflowDTO.getProject().getAcronym();
	}

	/**
	 * Formats the date as dd.MM.yyyy in the default locale. Any failure, such as a null date, is
	 * logged and gives an empty string.
	 */
	public String getDate(Date dat) {
		String txt = "";
		try {
			final DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Constants.getDefaultLocale());
			txt = sdf.format(dat);
		} catch (Exception e) {
			e.printStackTrace();
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e,
					repflowDTO.getProject().getId());
		}
		return txt;
	}

	/**
	 * Builds "start - end" from the flow period, both as dd.MM.yyyy. A missing period or date is
	 * logged and leaves an empty string.
	 */
	public String getReportingPeriod() {
		String txt = "";
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		try {
			final DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Constants.getDefaultLocale());
			String start = sdf.format(repflowDTO.getPeriod().getStart());
			String end = sdf.format(repflowDTO.getPeriod().getEnd());
			txt = new StringBuilder(start).append(" - ").append(end).toString();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e,
					repflowDTO.getProject().getId());
		}
		return txt;
	}

	/**
	 * Every save clears the checked flag, so a checked report must be checked again after any edit
	 * before isSubmitable allows submission. Missing report dates fall back to the period's dates;
	 * if the period lacks them too, an error is shown and nothing is saved. The DTO returned by
	 * the service replaces the flow copy.
	 */
	public void saveReport() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		repflowDTO.getPpreport().setChecked(false);
		if (repflowDTO.getPpreport().getDatStart() == null) {
			if (repflowDTO.getPeriod() == null || repflowDTO.getPeriod().getStart() == null) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.startDateIsNull.label"));
				return;
			} else {
				repflowDTO.getPpreport().setDatStart(repflowDTO.getPeriod().getStart());
			}
		}
		if (repflowDTO.getPpreport().getDatEnd() == null) {
			if (repflowDTO.getPeriod() == null || repflowDTO.getPeriod().getEnd() == null) {
				Utils.showErrorMessage(uiConfig.getValue("reporting.partnerProgressReport.message.endDateIsNull.label"));
				return;
			} else {
				repflowDTO.getPpreport().setDatEnd(repflowDTO.getPeriod().getEnd());
			}
		}
		repflowDTO.setPpreport(this.reportService.savePartnerProgressReport(repflowDTO.getPpreport()));
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: SAVE",
				new StringBuilder("PARTNERPROGRESSREPORT ").append(repflowDTO.getPpreport().getId()).toString());

		Utils.showInfoMessage(uiConfig.getValue("reporting.partnerProgressReport.message.reportSaved.label"));
	}

	/**
	 * Passed to the upload component as its allowed file types; the upload handlers check the same
	 * setting on the server side.
	 */
	public String getUploadAllowedTypes() {
		return applicationSettings.getUploadAllowedTypes();
	}

	public String getUploadFileSize() {
		return applicationSettings.getUploadFileSize();
	}

	/**
	 * Stores an uploaded file for one output of the report. The output id comes from the component
	 * attribute uploadParamOut; it must be a possible output and already linked to the report with
	 * a saved id. An attachment row is saved first to get an id, then the file is written as
	 * <id>_<name> under <uploadPath>/<prefix><projectid>/PPReport, and the row is saved again with
	 * name, type and path. Any exception is only logged; the user sees no message.
	 */
	public void handleFileUploadOut(FileUploadEvent event) {
		try {

			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			String fileName = Utils.createSaveText(event.getFile().getFileName());
			// The type is the text after the last dot, for example "pdf" for report.final.pdf. A
			// name without a dot gives lastIndexOf -1, so the whole name is taken as the type.
			String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
			if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
				EMSUtil.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.wrong Filetype.label"));
				return;
			}

			Integer outId = (Integer) event.getComponent().getAttributes().get("uploadParamOut");
			if (outId == null) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}
			if (!repflowDTO.getPossibleOutputs().containsKey(outId)) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}
			PartnerprogressreportHasOutputDTO pout = null;
			// Stops at the first link for this output. If that link has no id yet, pout stays null
			// and the upload is refused, even if a later link would match.
			for (PartnerprogressreportHasOutputDTO item : repflowDTO.getPpreport()
					.getPartnerprogressreportHasOutputs()) {
				if (item.getOutputId().equals(outId)) {
					if (item.getId() != null) {
						pout = item;
					}
					break;
				}
			}

			if (pout == null) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}

			String path = applicationSettings.getUploadPath() + File.separator + repflowDTO.getPrefix()
					+ repflowDTO.getProject().getProjectid() + File.separator + "PPReport";
			EMSUtil.createDirectoryIfNeeded(path);

			PprOutputattachmentDTO poutattacDTO = new PprOutputattachmentDTO();
			poutattacDTO.setPartnerprogressreportHasOutputId(pout.getId());
			poutattacDTO.setUploaded(new Date());
			poutattacDTO.setUserId(userSession.getUserId());

			// The id from this first save prefixes the stored file name, so two uploads with the
			// same name get different files. A null id aborts before anything is written.
			Integer id = reportService.saveOutputAttachment(poutattacDTO);
			if (id == null) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}
			poutattacDTO.setId(id);
			String pathAndFilename = path + File.separator + id + "_" + fileName;

			File targetFolder = new File(path);
			String modFileName = id + "_" + fileName;
			InputStream inputStream = event.getFile().getInputstream();
			// Copies in 1 KB chunks; write uses read as the length because the last chunk is
			// usually only partly filled.
			OutputStream out = new FileOutputStream(new File(targetFolder, modFileName));
			int read = 0;
			byte[] bytes = new byte[1024];

			while ((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}
			inputStream.close();
			out.flush();
			out.close();

			poutattacDTO.setFilename(fileName);
			poutattacDTO.setFiletype(filetype);
			poutattacDTO.setPath(pathAndFilename);
			// The second save stores filename, type and path on the row created above. Its return
			// value is not needed because the id is already set.
			reportService.saveOutputAttachment(poutattacDTO);
			pout.getPprOutputattachments().add(poutattacDTO);
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
					"PaPrRep: ADD",
					new StringBuilder("OUTPUTATTACHMENT TO PARTNERPROGRESSREPORT ")
							.append(repflowDTO.getPpreport().getId()).append(" ")
							.append(Utils.createSaveText(fileName)).toString());

		} catch (Exception e) {
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);

		}
	}

	/**
	 * Same steps as handleFileUploadOut, for deliverables. The id comes from uploadParamDel and
	 * must be a possible deliverable already linked to the report with a saved id; the file goes
	 * into the same PPReport folder with the same <id>_<name> naming.
	 */
	public void handleFileUploadDel(FileUploadEvent event) {
		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

			String fileName = Utils.createSaveText(event.getFile().getFileName());
			String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
			if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
				EMSUtil.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.wrong Filetype.label"));
				return;
			}
			Integer delId = (Integer) event.getComponent().getAttributes().get("uploadParamDel");
			if (delId == null) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}
			if (!repflowDTO.getPossibleDeliverables().containsKey(delId)) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}
			PartnerprogressreportHasDeliverableDTO pdel = null;
			for (PartnerprogressreportHasDeliverableDTO item : repflowDTO.getPpreport()
					.getPartnerprogressreportHasDeliverables()) {
				if (item.getDeliverableId().equals(delId)) {
					if (item.getId() != null) {
						pdel = item;
					}
					break;
				}
			}

			if (pdel == null) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}

			String path = applicationSettings.getUploadPath() + File.separator + repflowDTO.getPrefix()
					+ repflowDTO.getProject().getProjectid() + File.separator + "PPReport";
			EMSUtil.createDirectoryIfNeeded(path);

			PprDeliverableattachmentDTO pdelattacDTO = new PprDeliverableattachmentDTO();
			pdelattacDTO.setPartnerprogressreportHasDeliverableId(pdel.getId());
			pdelattacDTO.setUploaded(new Date());
			pdelattacDTO.setUserId(userSession.getUserId());

			Integer id = reportService.saveDeliverableAttachment(pdelattacDTO);
			if (id == null) {
				Utils.showErrorMessage(
						uiConfig.getValue("reporting.partnerProgressReport.message.couldNotUploadFile.label"));
				return;
			}
			pdelattacDTO.setId(id);
			String pathAndFilename = path + File.separator + id + "_" + fileName;

			File targetFolder = new File(path);
			String modFileName = id + "_" + fileName;
			InputStream inputStream = event.getFile().getInputstream();
			OutputStream out = new FileOutputStream(new File(targetFolder, modFileName));
			int read = 0;
			byte[] bytes = new byte[1024];

			while ((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}
			inputStream.close();
			out.flush();
			out.close();

			pdelattacDTO.setFilename(fileName);
			pdelattacDTO.setFiletype(filetype);
			pdelattacDTO.setPath(pathAndFilename);
			reportService.saveDeliverableAttachment(pdelattacDTO);
			pdel.getPprDeliverableattachment().add(pdelattacDTO);
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
					"PaPrRep: ADD",
					new StringBuilder("DELIVERABLEATTACHMENT TO PARTNERPROGRESSREPORT ")
							.append(repflowDTO.getPpreport().getId()).append(" ")
							.append(Utils.createSaveText(fileName)).toString());
		} catch (Exception e) {
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);

		}
	}

	/**
	 * Deletes the attachment row through the service and logs it, then removes the DTO with the
	 * same id from the owning deliverable link in memory. If the service throws, the error is
	 * logged and the in-memory list stays unchanged.
	 */
	public void deleteDelAttachment(PprDeliverableattachmentDTO dto) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		try {
			File file = new File(dto.getPath());
			file.exists();

			reportService.deleteDeliverableAttachment(dto);
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
					"PaPrRep: DELETE",
					new StringBuilder("DELIVERABLEATTACHMENT FROM PARTNERPROGRESSREPORT ")
							.append(repflowDTO.getPpreport().getId()).append(" ")
							.append(Utils.createSaveText(dto.getFilename())).toString());

			for (PartnerprogressreportHasDeliverableDTO item : repflowDTO.getPpreport()
					.getPartnerprogressreportHasDeliverables()) {
				if (item.getId().equals(dto.getPartnerprogressreportHasDeliverableId())) {
					for (int i = 0; i < item.getPprDeliverableattachment().size(); i++) {
						if (item.getPprDeliverableattachment().get(i).getId().equals(dto.getId())) {
							item.getPprDeliverableattachment().remove(i);
							break;
						}
					}
					break;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e,
					repflowDTO.getProject().getId());
		}

	}

	/**
	 * Output counterpart of deleteDelAttachment: service delete, audit entry, then removal by id
	 * from the owning output link's attachment list.
	 */
	public void deleteOutAttachment(PprOutputattachmentDTO dto) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		try {
			File file = new File(dto.getPath());
			file.exists();

			reportService.deleteOutputAttachment(dto);
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
					"PaPrRep: DELETE",
					new StringBuilder("OUTPUTATTACHMENT FROM PARTNERPROGRESSREPORT ")
							.append(repflowDTO.getPpreport().getId()).append(" ")
							.append(Utils.createSaveText(dto.getFilename())).toString());

			for (PartnerprogressreportHasOutputDTO item : repflowDTO.getPpreport()
					.getPartnerprogressreportHasOutputs()) {
				if (item.getId().equals(dto.getPartnerprogressreportHasOutputId())) {
					for (int i = 0; i < item.getPprOutputattachments().size(); i++) {
						if (item.getPprOutputattachments().get(i).getId().equals(dto.getId())) {
							item.getPprOutputattachments().remove(i);
							break;
						}
					}
					break;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e,
					repflowDTO.getProject().getId());
		}

	}


	/**
	 * Serves downloadPath only when it lies inside the upload directory; otherwise it returns
	 * without a response or a message.
	 */
	public void downloadFile() {
		if (!isInsideUploadPath(downloadPath)) {
			return;
		}
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext()
				.getResponse();
		FacesUtils.download(downloadPath, response);
	}

	/**
	 * Compares canonical paths, which resolve ".." segments and symbolic links, so a path such as
	 * <upload>/../other fails the test. Path.startsWith compares whole name elements, so
	 * /data/uploads2 is not inside /data/uploads. A null path or any IOException counts as
	 * outside.
	 */
	private boolean isInsideUploadPath(String path) {
		if (path == null) {
			return false;
		}
		try {
			File base = new File(applicationSettings.getUploadPath()).getCanonicalFile();
			File target = new File(path).getCanonicalFile();
			return target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Gets the print DTO from reportFlow, swaps in a freshly loaded partner when one is found, and
	 * adds the report's attachments. It then renders the partner-report HTML, passing this bean
	 * and the flow objects to the renderer, and queues the result for PDF generation.
	 */
	public void printHTML() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		PrintPdfDTO pdfDTO = reportFlow.createprPrintPdfDTO();
		PartnerDTO partner = partnerService.findPartnerById(pdfDTO.getAppDTO().getPpreport().getPartner().getId());
		if (partner != null) {
			pdfDTO.getAppDTO().getPpreport().setPartner(partner);
		}
		
		pdfDTO.setAttachments(this.reportService.getAttachments("partnerprogressreport", repflowDTO.getPpreport().getId()));
		
		htmlInput = printPdfService.createHTML(pdfDTO, PdfPrintConstants.PARTNER_PROGRESS_REPORT.getKey(), this, repflowDTO, reportFlow, false, null, null, null).toString();

		pdfDTO.setHtml(htmlInput);
		pdfDTO.setDocumentType(PdfPrintConstants.PARTNER_PROGRESS_REPORT.getKey());
		printPDFfromHTML(pdfDTO);
	}

	/**
	 * Hands the DTO to the producer service and shows a "print started" message at once; no PDF is
	 * returned here. htmlInput is cleared first, so after printHTML the bean no longer holds the
	 * rendered HTML.
	 */
	public void printPDFfromHTML(PrintPdfDTO pdfDTO) {
		htmlInput = null;

		producerService.run(pdfDTO);

		FacesContext.getCurrentInstance().addMessage(null,
				new FacesMessage(FacesMessage.SEVERITY_INFO,
						uiConfig.getValue("application.form.message.PdfPrintStarted.label"),
						uiConfig.getValue("application.form.message.PdfPrintStarted.label")));
	}

	/**
	 * Submission runs first through reportFlow; the report HTML is created and saved by reportFlow
	 * afterwards.
	 */
	public void onSubmitPReport(PartnerprogressreportDTO rep) {
		reportFlow.onSubmitPReport(rep);
		reportFlow.createAndSavePartnerReportHTML();
	}

	public List<PartnerDTO> getPartners() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return repflowDTO.getProject().getPartners();
	}

	/**
	 * Returns a new empty PeriodDTO when no period has this id. periodId must not be null, since
	 * equals is called on it.
	 */
	public PeriodDTO getPeriod(Integer periodId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		PeriodDTO periodDTO = new PeriodDTO();
		for (PeriodDTO item : repflowDTO.getProject().getPeriods()) {
			if (periodId.equals(item.getId())) {
				periodDTO = item;
				break;
			}
		}

		return periodDTO;
	}

	public List<PeriodDTO> getPeriods() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return repflowDTO.getProject().getPeriods();
	}

	public Integer getSelectedPartnerId() {
		return selectedPartnerId;
	}

	public void setSelectedPartnerId(Integer selectedPartnerId) {
		this.selectedPartnerId = selectedPartnerId;
	}

	public Integer getSelectedPeriodId() {
		return selectedPeriodId;
	}

	public void setSelectedPeriodId(Integer selectedPeriodId) {
		this.selectedPeriodId = selectedPeriodId;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	/**
	 * The label is "<number> <title> (<start> - <end>)" with the title in the user's content
	 * language. Without a translation in that language, the title part is left out. Months are
	 * formatted by reportFlow.
	 */
	public String getWorkpackageLabel(PartnerprogressreportHasWorkpackageDTO pprhwp) {
		WorkpackageDTO wp = reportFlow.getPossibleWorkpackage(pprhwp.getWorkpackage().getId());
		if (wp.getWorkpackageMlcsMap().containsKey(userSession.getContentlanguage())) {
			return new StringBuilder(String.valueOf(wp.getWpNumberLabel())).append(" ")
					.append(wp.getWorkpackageMlcsMap().get(userSession.getContentlanguage()).getTitle()).append(" (")
					.append(reportFlow.getDateMonth(wp.getStart())).append(" - ")
					.append(reportFlow.getDateMonth(wp.getEnd())).append(")").toString();
		}
		return new StringBuilder(String.valueOf(wp.getWpNumberLabel())).append(" (")
				.append(reportFlow.getDateMonth(wp.getStart())).append(" - ").append(reportFlow.getDateMonth(wp.getEnd()))
				.append(")").toString();
	}

	/**
	 * Opens the deliverable popup by filling its list with the workpackage's deliverables not yet
	 * in the report and setting popUpOpenMarker. The audit entry is written when the popup opens,
	 * before anything is added.
	 */
	public void createDeliverable(PartnerprogressreportHasWorkpackageDTO pprhwp) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		WorkpackageDTO wp = reportFlow.getPossibleWorkpackage(pprhwp.getWorkpackage().getId());
		newDeliverableSelectionList = getUnusedDeliverablesOfWorkpackage(wp);
		popUpOpenMarker = true;
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: CREATE",
				new StringBuilder("DELIVERABLE FOR PARTNERPROGRESSREPORT ").append(repflowDTO.getPpreport().getId())
						.toString());
	}

	/**
	 * Opens the activity popup the same way, using unlinked activities and popUpOpenMarkerA; it is
	 * also audited on opening.
	 */
	public void createActivity(PartnerprogressreportHasWorkpackageDTO pprhwp) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		WorkpackageDTO wp = reportFlow.getPossibleWorkpackage(pprhwp.getWorkpackage().getId());
		newActivitySelectionList = getUnusedActivitiesOfWorkpackage(wp);
		popUpOpenMarkerA = true;
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: CREATE",
				new StringBuilder("ACTIVITY FOR PARTNERPROGRESSREPORT ").append(repflowDTO.getPpreport().getId())
						.toString());
	}

	/**
	 * A missing report or a null flag both count as not checked.
	 */
	public boolean isChecked() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO.getPpreport() == null) {
			return false;
		}
		if (repflowDTO.getPpreport().getChecked() == null) {
			return false;
		}
		return repflowDTO.getPpreport().getChecked();
	}

	/**
	 * A missing report or a null flag both count as not submitted.
	 */
	public boolean isSubmitted() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO.getPpreport() == null) {
			return false;
		}

		if (repflowDTO.getPpreport().getSubmitted() == null) {
			return false;
		}

		return repflowDTO.getPpreport().getSubmitted();
	}

	/**
	 * Header text: a leading space, the partner abbreviation, then " <period label> <number>". If
	 * the flow partner has no abbreviation, it is looked up by id among the project partners.
	 * Example: abbreviation "PP2", period 3 and header.period.label "Period" give " PP2 Period 3".
	 */
	public String getReportText() {
		String txt = " ";
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO.getPartner() != null && repflowDTO.getPartner().getAbbreviation() != null
				&& !repflowDTO.getPartner().getAbbreviation().isEmpty()) {
			txt = new StringBuilder(txt).append(repflowDTO.getPartner().getAbbreviation()).toString();
		} else if (repflowDTO.getPartner() != null) {
			Integer partnerId = repflowDTO.getPartner().getId();
			if (partnerId != null) {
				for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
					if (partnerId.equals(partnerDTO.getId())) {
						txt = new StringBuilder(txt).append(partnerDTO.getAbbreviation()).toString();
						break;
					}
				}
			}
		}
		if (repflowDTO.getPeriod() != null && repflowDTO.getPeriod().getPeriodNumber() != null) {
			txt = new StringBuilder(txt).append(" ").append(uiConfig.getValue("header.period.label")).append(" ")
					.append(repflowDTO.getPeriod().getPeriodNumber()).toString();
		}
		return txt;
	}

	/**
	 * Refuses a report without a positive id. A service failure is logged and shown, and
	 * "failureDelete" is returned. On success the audit entry uses the id still held in the flow
	 * DTO, and "successDelete" drives navigation.
	 */
	public String deletePartnerProgressReport() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO == null || repflowDTO.getPpreport() == null || repflowDTO.getPpreport().getId() == null
				|| repflowDTO.getPpreport().getId() <= 0) {
			Utils.showErrorMessage(
					uiConfig.getValue("reporting.partnerProgressReport.message.couldNotDeleteReport.label"));
			return "failureDelete";
		}
		try {
			this.reportService.deletePartnerProgressReport(repflowDTO.getPpreport().getId());
		} catch (Exception e) {
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e,
					repflowDTO.getProject().getId());
			Utils.showErrorMessage(
					uiConfig.getValue("reporting.partnerProgressReport.message.couldNotDeleteReport.label"));
			return "failureDelete";
		}
		for (PartnerprogressreportHasOutputDTO item : repflowDTO.getPpreport().getPartnerprogressreportHasOutputs()) {
			for (PprOutputattachmentDTO att : item.getPprOutputattachments()) {
				File file = new File(att.getPath());
				file.exists();
			}
		}
		for (PartnerprogressreportHasDeliverableDTO item : repflowDTO.getPpreport()
				.getPartnerprogressreportHasDeliverables()) {
			for (PprDeliverableattachmentDTO att : item.getPprDeliverableattachment()) {
				File file = new File(att.getPath());
				file.exists();
			}
		}
		for (InvoiceDTO item : repflowDTO.getPpreport().getInvoices()) {
			for (InvoiceattachementDTO att : item.getInvoiceattachementDTOs()) {
				File file = new File(att.getPath());
				file.exists();
			}
		}
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, null,
				"PaPrRep: DELETE",
				new StringBuilder("PARTNERPROGRESSREPORT ").append(repflowDTO.getPpreport().getId()).toString());

		return "successDelete";
	}

	/**
	 * The label starts with "<wpLabel>.<number>", for example "2.3". Unless the call sets
	 * useoutputtitle to true, the first output indicator is appended; otherwise the title in the
	 * user's content language is appended, if there is one. A missing flow, project or call also
	 * takes the title branch. A null output gives "".
	 */
	public String getOutputLabel(OutputDTO out) {
		if (out == null) {
			return "";
		}
		String txt = new StringBuilder(String.valueOf(out.getWpLabel())).append(".").append(out.getNumber()).toString();

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO != null && repflowDTO.getProject() != null && repflowDTO.getProject().getApplicationCall() != null
				&& !Boolean.TRUE.equals(repflowDTO.getProject().getApplicationCall().getUseoutputtitle())) {
			txt = new StringBuilder(txt).append(" ")
					.append(out.getOutputHasOutputIndicators().get(0).getOutputIndicator()).toString();

		} else {
			if (out.getOutputMlcsMap().get(userSession.getContentlanguage()) != null) {
				txt = new StringBuilder(txt).append(" ")
						.append(out.getOutputMlcsMap().get(userSession.getContentlanguage()).getTitle()).toString();
			}
		}
		return txt;
	}

	/**
	 * Checking is offered only for a report that is neither checked nor submitted, to a user whom
	 * reportFlow counts as partner of the report, in the PP or LP role.
	 */
	public boolean isCheckable() {

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (isChecked() || isSubmitted()) {
			return false;
		}
		if (!reportFlow.isUserPartner(repflowDTO.getPpreport())) {
			return false;
		}
		if (reportFlow.isPP() || reportFlow.isLP()) {
			return true;
		}
		return false;
	}

	/**
	 * Submitting needs a checked, not yet submitted report plus the same partner and role
	 * conditions. Because saveReport clears the checked flag, any save after checking blocks
	 * submission until the report is checked again.
	 */
	public boolean isSubmitable() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (!isChecked() || isSubmitted()) {
			return false;
		}
		if (!reportFlow.isUserPartner(repflowDTO.getPpreport())) {
			return false;
		}
		if (reportFlow.isPP() || reportFlow.isLP()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Deleting is allowed until submission, even for a checked report, under the same partner and
	 * role conditions.
	 */
	public boolean isDeleteable() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (isSubmitted()) {
			return false;
		}
		if (!reportFlow.isUserPartner(repflowDTO.getPpreport())) {
			return false;
		}
		if (reportFlow.isPP() || reportFlow.isLP()) {
			return true;
		}
		return false;
	}
	
	
	

	public List<DeliverableDTO> getNewDeliverableSelectionList() {
		return newDeliverableSelectionList;
	}

	public void setNewDeliverableSelectionList(List<DeliverableDTO> newDeliverableSelectionList) {
		this.newDeliverableSelectionList = newDeliverableSelectionList;
	}

	public List<ActivityDTO> getNewActivitySelectionList() {
		return newActivitySelectionList;
	}

	public void setNewActivitySelectionList(List<ActivityDTO> newActivitySelectionList) {
		this.newActivitySelectionList = newActivitySelectionList;
	}

	public String getHtmlInput() {
		return htmlInput;
	}

	public void setHtmlInput(String htmlInput) {
		this.htmlInput = htmlInput;
	}

	/**
	 * Clears the rendered HTML when the dialog closes.
	 */
	public void exitDialog(CloseEvent event) {
		htmlInput = null;
	}

	/**
	 * Returns an empty string when the deliverable is not among the possible ones or has no title
	 * in displaylanguage.
	 */
	public String getDeliverableTitle(Integer deliverableId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		DeliverableDTO del = repflowDTO.getPossibleDeliverables().get(deliverableId);
		if (del != null && del.getDeliverableMlcsMap().get(displaylanguage) != null) {
			return del.getDeliverableMlcsMap().get(displaylanguage).getTitle();
		}
		return "";
	}

	/**
	 * Returns an empty string when the activity is not among the possible ones or has no title in
	 * displaylanguage.
	 */
	public String getActivityTitle(Integer activityId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		ActivityDTO act = repflowDTO.getPossibleActivities().get(activityId);
		if (act != null && act.getActivityMlcsMap().get(displaylanguage) != null) {
			return act.getActivityMlcsMap().get(displaylanguage).getTitle();
		}
		return "";
	}
	

	public Integer getNewDeliverableId() {
		return newDeliverableId;
	}

	public void setNewDeliverableId(Integer newDeliverableId) {
		this.newDeliverableId = newDeliverableId;
	}

	public Integer getNewActivityId() {
		return newActivityId;
	}

	public void setNewActivityId(Integer newActivityId) {
		this.newActivityId = newActivityId;
	}

}
