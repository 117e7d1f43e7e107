/*
 * Backs the progress-report screens for one workpackage. It reads the shared ReportFlowDTO from
 * flow scope, loads the status lookups, and loads or creates the report's links to the
 * workpackage, its activities and their deliverables through IReportService. init must run first,
 * because every loader dereferences repflowDTO. The activity map it builds is what later saves,
 * dialog edits and attachment changes work on. The deliverable picked by showDialog is the shared
 * target for uploads, closeDialog and deleteAttachment, and downloads and deletes are limited to
 * files under the configured upload folder.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class represents the subflows of Project Reporting, 5a
 */
public class ProjectReporting_5aParent implements Serializable {

	private static final long serialVersionUID = 8018858433437141215L;

	@Autowired
	protected IReportService reportService;
	@Autowired
	protected IUserSession userSession;
	@Autowired
	protected IProjectService projectService;
	@Autowired
	protected IApplicationSettings applicationSettings;
	@Autowired
	protected CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	@Autowired
	protected IPartnerService partnerService;
	@Autowired
	protected IUiConfig uiConfig;

	/**
	 * Workpackage links for the current report; the first entry also supplies the texts that
	 * getPrhasWpMlcs returns.
	 */
	private List<ProgressreportHasWorkpackageDTO> progressreportHasWorkpackageDTOs = new ArrayList<ProgressreportHasWorkpackageDTO>();
	private List<ProgressreportHasActivityDTO> progressreportHasActivityDTOs;
	/**
	 * Activity-to-link map that savePRhasActivity persists and setAttachmentPathAndDescription
	 * passes to the service; createOrLoadPRhasActivity first fills it, then replaces it with the
	 * map the service builds from the loaded rows.
	 */
	private Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP;
	private List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs;
	private List<DeliverablestatusDTO> deliverablestatusDTOs = new ArrayList<DeliverablestatusDTO>();
	private List<WorkpackageStatusDTO> workpackageStatusDTOs;
	private List<ActivitystatusDTO> activitystatusDTOs;
	private List<OutputachievementlevelDTO> outputachievementlevelDTOs;
	private List<ProgressreportHasOutputDTO> progressreportHasOutputDTOs;

	/**
	 * Filled by loadOutputsAndPRhasOutputToMap and never cleared here, so a second call overwrites
	 * entries with the same output key and keeps all others.
	 */
	private Map<OutputDTO, ProgressreportHasOutputDTO> outputMap;

	private ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO = new ProgressreportHasWorkpackageDTO();
	private ProgressreportHasActivityDTO progressreportHasActivityDTO;
	/**
	 * Deliverable the upload dialog works on: showDialog sets it, handleFileUpload writes its
	 * attachment path, and closeDialog and deleteAttachment pass it to the service.
	 */
	private ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO;
	private ReportFlowDTO repflowDTO;
	/**
	 * Guards init so that repeated calls do nothing until setInitialized(false) resets it.
	 */
	private boolean isInitialized;
	private boolean showUploadDialog;
	private List<PartnerDTO> involvedPartners;
	/**
	 * Path of the file to send; downloadFile serves it only if it resolves inside the upload
	 * folder.
	 */
	private String downladPath;

	public ProjectReporting_5aParent() {
		progressreportHasWorkpackageDTOs = new ArrayList<ProgressreportHasWorkpackageDTO>();
		workpackageStatusDTOs = new ArrayList<WorkpackageStatusDTO>();
		activitystatusDTOs = new ArrayList<ActivitystatusDTO>();
		progressreportHasActivityDTO = new ProgressreportHasActivityDTO();
		progressreportHasDeliverableDTO = new ProgressreportHasDeliverableDTO();
		progressreportHasActivityDTOs = new ArrayList<ProgressreportHasActivityDTO>();
		progressreportHasDeliverableDTOs = new ArrayList<ProgressreportHasDeliverableDTO>();
		progressreportHasActivityMAP = new HashMap<ActivityDTO, ProgressreportHasActivityDTO>();
		showUploadDialog = false;
		outputMap = new HashMap<OutputDTO, ProgressreportHasOutputDTO>();
		involvedPartners = new ArrayList<PartnerDTO>();
	}

	/**
	 * Order matters: getRepFlowDTO must run first because every later step reads repflowDTO. The
	 * workpackage link is created before the activity links, so its save sees an activity map that
	 * is still empty and writes the workpackage row alone.
	 */
	public void init() {
		if (!isInitialized) {
			getRepFlowDTO();
			loadDeliverableStatusList();
			loadWorkpackageStatusList();
			loadActvityStatus();
			createOrLoadPRhasWP();// Load or Create ProgressReport to Workpackage Connection
			createOrLoadPRhasActivity();// create or load ProgressreportHasActivity List and create
										// Deliverables and Attachments
			isInitialized = true;
		}
	}

	/**
	 * Replaces the list with the links stored for this report and the flow's workpackage.
	 */
	protected void loadPRhasWP() {
		progressreportHasWorkpackageDTOs = reportService.getProgressreportHasWorkpackageDTOs(
				repflowDTO.getProgressreportDTO().getId(), repflowDTO
						.getWorkpackage().getId());
	}


	/**
	 * When nothing is stored yet, builds one empty link for the workpackage with the default
	 * status and persists it at once, so later loads find it.
	 */
	protected void createOrLoadPRhasWP() {

		loadPRhasWP();
		if (Utils.isEmpty(progressreportHasWorkpackageDTOs) && repflowDTO != null) {

			progressreportHasWorkpackageDTOs.add(reportService
					.createEmptyProgressreportHasWorkpackageDTO(
							repflowDTO.getWorkpackage(), defaultStatus(),
							repflowDTO.getProgressreportDTO().getId()));

			savePRhasWP();

		}

	}
	/**
	 *loaded mappings from progressreportHasWorkpackageDTOs
	 *are saved
	 */
	public void savePRhasWP() {
		// Each workpackage link is saved, followed by every activity link in the map and its
		// deliverables; with two workpackage links the activities are saved twice.
		for (ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO : progressreportHasWorkpackageDTOs) {
			reportService
					.saveProgressreportHasWorkpackage(progressreportHasWorkpackageDTO);

			savePRhasActivity();// Save Deliverables too!
		}
	}

	protected void loadPRhasActivity() {
		progressreportHasActivityDTOs = reportService.getProgressreportHasActivityDTOs(
						repflowDTO.getProgressreportDTO().getId(),
						repflowDTO.getWorkpackage());
	}

	/**
	 * Deliverables are saved too
	 */
	protected void savePRhasActivity() {
		// Iterates the map rather than progressreportHasActivityDTOs, so only activities that were
		// put into the map are written.
		for (ProgressreportHasActivityDTO progressreportHasActivityDTO : progressreportHasActivityMAP
				.values()) {
			reportService
					.saveProgressReportHasActivity(progressreportHasActivityDTO);
			for (ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO : progressreportHasActivityDTO
					.getProgressreportHasDeliverableDTOs()) {
				reportService
						.saveProgressReportHasDeliveralbe(progressreportHasDeliverableDTO);
			}
		}
	}


	public List<ProgressReportHasWorkpackageMlcDTO> getPrhasWpMlcs() {

		// Only the first workpackage link's texts are returned, as a new list of its map values;
		// with no links the result is an empty list.
		if (progressreportHasWorkpackageDTOs.size() != 0) {
			Map<String, ProgressReportHasWorkpackageMlcDTO> map = progressreportHasWorkpackageDTOs
					.get(0).getProgressReportHasWorkpackageMlcDTOmap();
			return new ArrayList<ProgressReportHasWorkpackageMlcDTO>(
					map.values());
		} else {
			return new ArrayList<ProgressReportHasWorkpackageMlcDTO>();
		}
	}

	private void createOrLoadPRhasActivity() {
		// If no rows exist, builds one empty link per activity of the workpackage with the default
		// status and saves them. It then reloads, so the map is rebuilt from stored rows rather
		// than from the unsaved objects.
		loadPRhasActivity();
		if (Utils.isEmpty(getProgressreportHasActivityDTOs())) {
			if (repflowDTO != null) {
				for (ActivityDTO a : repflowDTO.getWorkpackage().getActivities()) {

					progressreportHasActivityMAP.put(
							a,
							reportService
									.createEmptyProgressreportHasActivityDTO(
											a, defaultStatus(),
											repflowDTO.getProgressreportDTO()
													.getId()));
				}
				savePRhasActivity();
			}
			loadPRhasActivity();
			loadPRhasActivityAndDeliverablesToMap();
		}

		else {
			loadPRhasActivityAndDeliverablesToMap();
		}

	}

	private void loadPRhasActivityAndDeliverablesToMap() {

				// The service receives the flow DTO and the loaded rows and returns a new map,
				// which replaces the current one instead of merging into it.
				progressreportHasActivityMAP = reportService.
						loadPRhasActivityAndDeliverablesToMap(repflowDTO, progressreportHasActivityDTOs);
	}

	// OUTPUTS

	private void loadPRhasOutputDTOs() {
		progressreportHasOutputDTOs = reportService.getProgressreportHasOutputDTOs(
						repflowDTO.getProgressreportDTO().getId(),
						repflowDTO.getWorkpackage());
	}

	protected void loadOutputsAndPRhasOutputToMap() {
		loadPRhasOutputDTOs();

		// Example: outputs with ids 5 and 6 and stored rows only for 5 give a map holding 5 alone.
		// With no stored rows at all, both 5 and 6 map to new empty links.
		for (OutputDTO outputDTO : repflowDTO.getWorkpackage().getOutputs()) {
			if (progressreportHasOutputDTOs.size() > 0) {
				for (ProgressreportHasOutputDTO p : progressreportHasOutputDTOs) {
					if (outputDTO.getId() == p.getOutputId().intValue()) {
						outputMap.put(outputDTO, p);
					}

				}

			} else {
				ProgressreportHasOutputDTO progressreportHasOutputDTO = new ProgressreportHasOutputDTO();
				outputMap.put(outputDTO, progressreportHasOutputDTO);

			}

		}

	}

	// FILEUPDOWNLOAD
	public void handleFileUpload(FileUploadEvent event) {

		String fileName = Utils
				.createSaveText(event.getFile().getFileName());
		// Takes the text after the last dot, so "plan.v2.pdf" yields "pdf"; a name with no dot
		// yields the whole name, since lastIndexOf returns -1 and the substring starts at 0.
		String filetype = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length());


		// A rejected type shows a message and returns before any folder is created or any bytes
		// are read.
		if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.progressReport.message.wrong Filetype.label"));
			return;

		}
		try {

			// Files go to <upload root>/ProgressReport_<report id>/<workpackage type>, so each
			// report and workpackage type gets its own folder.
			String path = commonsConfigurationFactoryBean.getConfiguration()
					.getString("progressReport.uploadPath")
					+ File.separator
					+ "ProgressReport_"
					+ repflowDTO.getProgressreportDTO().getId()
					+ File.separator
					+ repflowDTO.getWorkpackage().getType();

			EMSUtil.createDirectoryIfNeeded(path);


			String pathAndFilename = path + File.separator + fileName;
			File targetFolder = new File(path);
			InputStream inputStream = event.getFile().getInputstream();
			OutputStream out = new FileOutputStream(new File(targetFolder,
					fileName));
			int read = 0;
			byte[] bytes = new byte[1024];

			// Copies in 1024-byte chunks; read returns -1 at end of stream, and each round writes
			// only the bytes actually read.
			while ((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}

			// Only the path is recorded on the deliverable here; it reaches the activity map when
			// closeDialog hands it to the service.
			progressreportHasDeliverableDTO.setAttachmentpath(pathAndFilename);

			inputStream.close();
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
			Integer pId = null;

			// The flow DTO is read again from flow scope so the log entry can carry the project id
			// when one is set; otherwise the id is logged as null.
			repflowDTO = (ReportFlowDTO) EMSUtil
					.getFlowScopeVar("repflowDTO");

			if (repflowDTO != null && repflowDTO.getProject() != null) {
				pId = repflowDTO.getProject().getId();
			}

			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass()
					.getName(), e, pId);


		}

	}

	public String downloadFile() {

		// Returning "" keeps the user on the same view, and the file is written straight to the
		// servlet response.
		if (!isInUploadFolder(downladPath)) {
			return "";
		}
		HttpServletResponse response = (HttpServletResponse) FacesContext
				.getCurrentInstance().getExternalContext().getResponse();
		FacesUtils.download(downladPath, response);
		return "";
	}

	private boolean isInUploadFolder(String path) {
		if (path == null) {
			return false;
		}
		try {
			// Both paths are made canonical so that "..", "." and links are resolved before
			// comparing.
			File base = new File(commonsConfigurationFactoryBean.getConfiguration()
					.getString("progressReport.uploadPath") + File.separator).getCanonicalFile();
			// Walks from the file up through its parents looking for the upload root. Example:
			// with root /data/up, the path /data/up/ProgressReport_7/a.pdf reaches /data/up and
			// passes. The path /data/up/../other/a.pdf becomes /data/other/a.pdf, climbs to the
			// filesystem root without a match, and fails.
			for (File f = new File(path).getCanonicalFile(); f != null; f = f.getParentFile()) {
				if (f.equals(base)) {
					return true;
				}
			}
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
		return false;
	}

	protected Integer defaultStatus() {

		// Status id given to every link this class creates.
		return Integer.valueOf(1);
	}

	public void showDialog(
			ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO) {

		showUploadDialog = true;
		// The passed deliverable becomes the target of the next upload and of closeDialog.
		this.progressreportHasDeliverableDTO = progressreportHasDeliverableDTO;
	}

	public void closeDialog() {

		showUploadDialog = false;

		// Hands the dialog deliverable's current path and description to the service along with
		// the activity map.
		setAttachmentPathAndDescription(
				progressreportHasDeliverableDTO.getAttachmentpath(),
				progressreportHasDeliverableDTO.getAttachmentdescription());

	}



	private void setAttachmentPathAndDescription(String path,
			String description) {

		reportService.setAttachmentPathAndDescription(path, description,
				progressreportHasActivityMAP, progressreportHasDeliverableDTO);

	}

	public void deleteAttachment(String path) {

		try {
			File file = new File(path);

			// The file is deleted only when it lies under the upload root and exists; in both
			// branches the deliverable's path and description are cleared.
			if (isInUploadFolder(path) && file.exists()) {
				file.delete();

				setAttachmentPathAndDescription(null, null);

			} else {

				setAttachmentPathAndDescription(null, null);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void loadDeliverableStatusList() {
		deliverablestatusDTOs = reportService.getAllDeliverablestatus();
	}

	private void loadWorkpackageStatusList() {
		workpackageStatusDTOs = reportService.getAllWorkpackageStatusDTOs();
	}

	private void loadActvityStatus() {
		activitystatusDTOs = reportService.getAllActivitystatus();
	}

	protected List<OutputachievementlevelDTO> loadOutputAchievementLevel() {
		// Stores the loaded levels in the field and also returns them.
		return outputachievementlevelDTOs = reportService.getAllOutputachievementlevelDTOs();
	}

	public ReportFlowDTO getRepFlowDTO() {
		// Reads the flow DTO fresh on each call. As a side effect, it sets the DTO's involved
		// partners from the workpackage type and the five configured workpackage types.
		repflowDTO = (ReportFlowDTO) EMSUtil
				.getFlowScopeVar("repflowDTO");

		repflowDTO.setInvolvedPartners(repflowDTO
				.getWorkpackage().getType(),
				applicationSettings.getWptyp1(),
				applicationSettings.getWptyp2(),
				applicationSettings.getWptyp3(),
				applicationSettings.getWptyp4(),
				applicationSettings.getWptyp5());

		return repflowDTO;
	}

	public List<ProgressreportHasWorkpackageDTO> getProgressreportHasWorkpackageDTOs() {
		return progressreportHasWorkpackageDTOs;
	}

	public void setProgressreportHasWorkpackageDTOs(
			List<ProgressreportHasWorkpackageDTO> progressreportHasWorkpackageDTOs) {
		this.progressreportHasWorkpackageDTOs = progressreportHasWorkpackageDTOs;
	}

	public List<DeliverablestatusDTO> getDeliverablestatusDTOs() {
		return deliverablestatusDTOs;
	}

	public void setDeliverablestatusDTOs(
			List<DeliverablestatusDTO> deliverablestatusDTOs) {
		this.deliverablestatusDTOs = deliverablestatusDTOs;
	}

	public List<WorkpackageStatusDTO> getWorkpackageStatusDTOs() {
		return workpackageStatusDTOs;
	}

	public void setWorkpackageStatusDTOs(
			List<WorkpackageStatusDTO> workpackageStatusDTOs) {
		this.workpackageStatusDTOs = workpackageStatusDTOs;
	}

	public ProgressreportHasWorkpackageDTO getProgressreportHasWorkpackageDTO() {
		return progressreportHasWorkpackageDTO;
	}

	public void setProgressreportHasWorkpackageDTO(
			ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO) {
		this.progressreportHasWorkpackageDTO = progressreportHasWorkpackageDTO;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	public void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	public List<ActivitystatusDTO> getActivitystatusDTOs() {
		return activitystatusDTOs;
	}

	public void setActivitystatusDTOs(
			List<ActivitystatusDTO> activitystatusDTOs) {
		this.activitystatusDTOs = activitystatusDTOs;
	}

	public ProgressreportHasActivityDTO getProgressreportHasActivityDTO() {
		return progressreportHasActivityDTO;
	}

	public void setProgressreportHasActivityDTO(
			ProgressreportHasActivityDTO progressreportHasActivityDTO) {
		this.progressreportHasActivityDTO = progressreportHasActivityDTO;
	}

	public ProgressreportHasDeliverableDTO getProgressreportHasDeliverableDTO() {
		return progressreportHasDeliverableDTO;
	}

	public void setProgressreportHasDeliverableDTO(
			ProgressreportHasDeliverableDTO progressreportHasDeliverableDTO) {
		this.progressreportHasDeliverableDTO = progressreportHasDeliverableDTO;
	}

	public List<ProgressreportHasActivityDTO> getProgressreportHasActivityDTOs() {
		return progressreportHasActivityDTOs;
	}

	public void setProgressreportHasActivityDTOs(
			List<ProgressreportHasActivityDTO> progressreportHasActivityDTOs) {
		this.progressreportHasActivityDTOs = progressreportHasActivityDTOs;
	}

	public List<ProgressreportHasDeliverableDTO> getProgressreportHasDeliverableDTOs() {
		return progressreportHasDeliverableDTOs;
	}

	public void setProgressreportHasDeliverableDTOs(
			List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs) {
		this.progressreportHasDeliverableDTOs = progressreportHasDeliverableDTOs;
	}

	public Map<ActivityDTO, ProgressreportHasActivityDTO> getProgressreportHasActivityMAP() {
		return progressreportHasActivityMAP;
	}

	public void setProgressreportHasActivityMAP(
			Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP) {
		this.progressreportHasActivityMAP = progressreportHasActivityMAP;
	}

	public boolean isShowUploadDialog() {
		return showUploadDialog;
	}

	public void setShowUploadDialog(boolean showUploadDialog) {
		this.showUploadDialog = showUploadDialog;
	}

	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}

	public List<OutputachievementlevelDTO> getOutputachievementlevelDTOs() {
		return outputachievementlevelDTOs;
	}

	public void setOutputachievementlevelDTOs(
			List<OutputachievementlevelDTO> outputachievementlevelDTOs) {
		this.outputachievementlevelDTOs = outputachievementlevelDTOs;
	}

	public List<ProgressreportHasOutputDTO> getProgressreportHasOutputDTOs() {
		return progressreportHasOutputDTOs;
	}

	public void setProgressreportHasOutputDTOs(
			List<ProgressreportHasOutputDTO> progressreportHasOutputDTOs) {
		this.progressreportHasOutputDTOs = progressreportHasOutputDTOs;
	}

	public Map<OutputDTO, ProgressreportHasOutputDTO> getOutputMap() {
		return outputMap;
	}

	public void setOutputMap(
			Map<OutputDTO, ProgressreportHasOutputDTO> outputMap) {
		this.outputMap = outputMap;
	}

	public List<PartnerDTO> getInvolvedPartners() {
		return involvedPartners;
	}

	public void setInvolvedPartners(List<PartnerDTO> involvedPartners) {
		this.involvedPartners = involvedPartners;
	}

	public String getDownladPath() {
		return downladPath;
	}

	public void setDownladPath(String downladPath) {
		this.downladPath = downladPath;
	}

}
