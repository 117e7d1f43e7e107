/*
 * Copies a whole project in one synchronized call: it loads the source project and records the ids
 * of its partners, work packages, objectives, startup data, periods, target groups, outputs,
 * activities, deliverables and private contributions, in traversal order. It then saves a DTO copy
 * and pairs each new record with its source by list position. Those pairings are kept in instance
 * fields, as old-to-new id maps and as entity stubs that carry only id, version and parent links.
 * The fields are handed to the project and partner services that copy budgets, contacts, state
 * aid, additional texts and reports. Attachment files are duplicated on disk next to their
 * originals, then the new project is returned. A null entry or id in the checked lists, or a
 * failed project save, ends the copy with null.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICopyService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IWorkpackageService;

import com.mysql.jdbc.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.hibernate.StaleObjectStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CopyService
 * This is for the copy function.
 */
@Service("copyService")
public class CopyService implements ICopyService, Serializable {

	private static final long serialVersionUID = -6489171281416779634L;
	
	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IPartnerService partnerService;
	
	@Autowired
	private IWorkpackageService workpackageService;
	
	@Autowired
	private IDataCache dataCache;
	
	@Autowired
	private IApplicationSettings applicationSettings;
	
	@Autowired
	private II18n i18n;
	
	/**
	 * Ids of the source project's records, gathered in the same order the saved lists are walked
	 * later, so position i here pairs with position i in the copy; nested kinds (private
	 * contributions, outputs, activities, deliverables) are flattened across their parents.
	 */
	private List<Integer> oldpartnerIdList;
	private List<Integer> oldwpIdList;
	private List<Integer> oldpsoIdList;
	private List<Integer> oldstupIdList;
	private List<Integer> oldperiodIdList;
	private List<Integer> oldptargetgroupIdList;
	private List<Integer> oldOutputIdList;
	private List<Integer> oldActivityIdList;
	private List<Integer> oldDeliverableIdList;
	private List<Integer> oldPcIdList;
	
	/**
	 * Keyed by new partner id, value the source partner id; getInvolvedPartners uses it to
	 * translate a saved partner back to the id the work package lists refer to.
	 */
	private Map<Integer, Integer> partnerIdMapper;
	/**
	 * Source partner id to new partner id, both as strings, for rewriting the partner suffix of
	 * additional-text keys.
	 */
	private Map<String, String> partnerIdMapper2;
	/**
	 * Source partner id to new partner id as integers; used to find the new responsible partner of
	 * each work package.
	 */
	private Map<Integer, Integer> partnerIdMapper3;
	/**
	 * Source work package id to new work package id, as strings, for rewriting the work package
	 * suffix of additional-text keys.
	 */
	private Map<String, String> wpIdMapper; 
	/**
	 * Source objective id to new objective id, filled by position after the project save and used
	 * to regroup communication objectives.
	 */
	private Map<Integer, Integer> psoIdMapper;
	/**
	 * Entity stubs holding only id and version (plus parent links where set), keyed by source id,
	 * passed to the service copy methods that attach copied rows to the new records.
	 */
	private Map<Integer, Partner> partnerMapper;
	private Map<Integer, Workpackage> wpMapper;
	/**
	 * Several of these maps hold each stub under both its source id and its new id, so a lookup
	 * works with either; stupMapper is later queried with the new startup id when attachments are
	 * saved.
	 */
	private Map<Integer, Startupdata> stupMapper;
	private Map<Integer, Period> periodMapper;
	private Map<Integer, Projecttargetgroup> ptargetgroupMapper;
	private Map<Integer, Output> outputMapper;
	private Map<Integer, Deliverable> deliverableMapper;
	private Map<Integer, Activity> activityMapper;
	private Map<Integer, Privatecontribution> pcMapper;
	/**
	 * Source and copy of the current call, kept as fields because copyReports reads them after
	 * copyProject has filled every mapper.
	 */
	private ProjectDTO originalProj;
	private ProjectDTO newProject;

	
	/**
	 * copy project with all attributes and lists
	 *
	 * @param originalProjectId the id of the project to copy
	 * @param userName          the user name
	 * @param userId            the user id
	 * @param language          the language for messages
	 * @param state             the state of the new project
	 *
	 * @return the new project, or null if copying failed
	 */
	@Override
	public synchronized ProjectDTO copyProject(Integer originalProjectId, String userName, Integer userId, String language, String state) {
		
		// A null id yields null without any message, and so does a source lookup that finds
		// nothing.
		if (originalProjectId == null) {
			return null;
		}
		
		originalProj = projectService.getProjectbyId(originalProjectId, dataCache.getContributionTypeMap(), userName, userId);
		
		if (originalProj == null) {
			return null;
		}	

		// Periods are loaded separately and set on the source DTO so they are present before it is
		// copied and their ids can be recorded in oldperiodIdList.
		originalProj.setPeriods(projectService.loadPeriodDTOReportList(originalProjectId, true));

		// All id lists and maps are rebuilt on each call, so nothing from a previous copy carries
		// into this one; the synchronized modifier keeps two calls from using these shared fields
		// at the same time.
		oldpartnerIdList        = new ArrayList<Integer>();
		oldwpIdList             = new ArrayList<Integer>();
		oldpsoIdList            = new ArrayList<Integer>();
		oldstupIdList           = new ArrayList<Integer>();
		oldperiodIdList         = new ArrayList<Integer>();
		oldptargetgroupIdList   = new ArrayList<Integer>();
		oldOutputIdList   		= new ArrayList<Integer>();
		oldActivityIdList 		= new ArrayList<Integer>();
		oldDeliverableIdList 	= new ArrayList<Integer>();
		oldPcIdList 			= new ArrayList<Integer>();
		
		// add list partnerIds
		for (int i = 0; i < originalProj.getPartners().size(); i++) {
			// A null partner or partner id aborts the copy before anything is saved, with an error
			// added to the current JSF FacesContext; the same check follows for work packages,
			// objectives, startup data, periods and target groups.
			if (originalProj.getPartners().get(i) == null
					|| originalProj.getPartners().get(i).getId() == null) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						i18n.getValue("application.form.message.partnerIdNull.label", language, null),
						i18n.getValue("application.form.message.partnerIdNull.label", language, null)));
				return null;
			}
			oldpartnerIdList.add(new Integer(originalProj.getPartners().get(i).getId()));
			// Private contribution ids of all partners go into one flat list in partner order,
			// matching the running pcIndex used when the saved partners are walked; null
			// contributions are skipped here.
			for (int j= 0; j<originalProj.getPartners().get(i).getPrivatecontributions().size(); j++)
			{
				if (originalProj.getPartners().get(i).getPrivatecontributions().get(j) == null)
					continue;
				oldPcIdList.add(new Integer(originalProj.getPartners().get(i).getPrivatecontributions().get(j).getPrivatecontributionId()));
			}
		}

		// add list wpIds
		for (int i = 0; i < originalProj.getWorkpackages().size(); i++) {
			if (originalProj.getWorkpackages().get(i) == null
					|| originalProj.getWorkpackages().get(i).getId() == null) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						i18n.getValue("application.form.message.workpackageIdNull.label", language, null),
						i18n.getValue("application.form.message.workpackageIdNull.label", language, null)));
				return null;
			}
			oldwpIdList.add(new Integer(originalProj.getWorkpackages().get(i).getId()));
			// Outputs, activities and their deliverables have no null check; their ids are
			// flattened in work package order to match outcount, actcount and delcount later.
			for (OutputDTO item : originalProj.getWorkpackages().get(i).getOutputs())
				oldOutputIdList.add(new Integer(item.getId()));
			for (ActivityDTO act : originalProj.getWorkpackages().get(i).getActivities())
			{
				oldActivityIdList.add(new Integer(act.getId()));
				for (DeliverableDTO del : act.getDeliverables())
				{
					oldDeliverableIdList.add(new Integer(del.getId()));
				}
			}
		}

		// add list psoIds
		for (int i = 0; i < originalProj.getProjectspecificObjectives().size(); i++) {
			if (originalProj.getProjectspecificObjectives().get(i) == null
					|| originalProj.getProjectspecificObjectives().get(i).getId() == null) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						i18n.getValue("application.form.message.specificObjectiveIdNull.label", language, null),
						i18n.getValue("application.form.message.specificObjectiveIdNull.label", language, null)));
				return null;
			}
			oldpsoIdList.add(new Integer(originalProj.getProjectspecificObjectives().get(i).getId()));
		}

		// add list StartupdataId
		for (int i = 0; i < originalProj.getStartupdataDTOs().size(); i++) {
			if (originalProj.getStartupdataDTOs().get(i) == null
					|| originalProj.getStartupdataDTOs().get(i).getId() == null) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						i18n.getValue("application.form.message.startupIdNull.label", language, null),
						i18n.getValue("application.form.message.startupIdNull.label", language, null)));
				return null;
			}
			oldstupIdList.add(new Integer(originalProj.getStartupdataDTOs().get(i).getId()));
		}

		// add list Periods
		for (int i = 0; i < originalProj.getPeriods().size(); i++) {
			if (originalProj.getPeriods().get(i) == null
					|| originalProj.getPeriods().get(i).getId() == null) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						i18n.getValue("application.form.message.periodIdNull.label", language, null),
						i18n.getValue("application.form.message.periodIdNull.label", language, null)));
				return null;
			}
			oldperiodIdList.add(new Integer(originalProj.getPeriods().get(i).getId()));
		}

		// add list targetgroups
		for (int i = 0; i < originalProj.getProjecttargetgroups().size(); i++) {
			if (originalProj.getProjecttargetgroups().get(i) == null
					|| originalProj.getProjecttargetgroups().get(i).getId() == null) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						i18n.getValue("application.form.message.projecttargetgroupIddNull.label", language, null),
						i18n.getValue("application.form.message.projecttargetgroupIddNull.label", language, null)));
				return null;
			}
			oldptargetgroupIdList.add(new Integer(originalProj.getProjecttargetgroups().get(i).getId()));
		}
		
		this.partnerIdMapper = new LinkedHashMap<Integer, Integer>();
		this.partnerIdMapper2 = new LinkedHashMap<String, String>();
		this.partnerIdMapper3 = new LinkedHashMap<Integer, Integer>();
		this.wpIdMapper = new LinkedHashMap<String, String>();
		this.psoIdMapper = new LinkedHashMap<Integer, Integer>();
		this.partnerMapper = new LinkedHashMap<Integer, Partner>();
		this.wpMapper = new LinkedHashMap<Integer, Workpackage>();
		this.stupMapper = new LinkedHashMap<Integer, Startupdata>();
		this.periodMapper = new LinkedHashMap<Integer, Period>();
		this.activityMapper = new LinkedHashMap<Integer, Activity>();
		this.pcMapper = new LinkedHashMap<Integer, Privatecontribution>();
		this.deliverableMapper = new LinkedHashMap<Integer, Deliverable>();
		this.ptargetgroupMapper = new LinkedHashMap<Integer, Projecttargetgroup>();
		this.outputMapper = new LinkedHashMap<Integer, Output>();
					
		// A non-empty state overwrites the status on the source DTO before copying, so the copy is
		// saved with it; a null or empty state keeps the source status.
		if (!StringUtils.isNullOrEmpty(state))
			originalProj.setProjectstatus(state);
		
		this.newProject = projectService.copyProjectDTO(originalProj);
		
		// Project user links lose their ids so the save does not carry over the source rows' ids.
		for (ProjectHasUserDTO item : this.newProject.getProjectHasUsers())
			item.setId(null);
		
		try
		{
			// The saved DTO replaces the copy because the new ids come back on it; the version is
			// then read again by id.
			this.newProject = projectService.saveProject(this.newProject, userName, userId);
			this.newProject.setProjectversion(projectService.getVersionById(newProject.getId()));
		} 
		catch (Exception e) {
			// Only an optimistic-locking failure, seen as the exception's cause, produces a
			// message; every other failure also returns null but silently.
			if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class))
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						i18n.getValue("application.form.message.projectAlreadySaved.label", language, null),
						i18n.getValue("application.form.message.projectAlreadySaved.label", language, null)));
			return null;
		}
		
		// A bare Project with only id and version is what updateAnswers receives as the target for
		// the source project's answers.
		Project nP = new Project();
		nP.setId(this.newProject.getId());
		nP.setVersion(this.newProject.getVersion());
		
		projectService.updateAnswers(originalProjectId, nP);
		
		// Pairing by position requires the saved project to keep the source order; e.g. source
		// objectives [11, 12] saved as [31, 32] give 11→31 and 12→32.
		for (int i = 0; i < this.newProject.getProjectspecificObjectives().size(); i++) {
			psoIdMapper.put(oldpsoIdList.get(i), this.newProject.getProjectspecificObjectives().get(i).getId());
		}
		
		for (int i = 0; i< this.newProject.getStartupdataDTOs().size(); i++)
		{
			Startupdata stup = new Startupdata();
			stup.setId(this.newProject.getStartupdataDTOs().get(i).getId());
			stupMapper.put(oldstupIdList.get(i), stup);
			// Stored under both the source and the new id; the attachment loop later looks the
			// stub up by the new id.
			stupMapper.put(stup.getId(), stup);
		}		
		
		// fill periods
		for (int i = 0; i < this.newProject.getPeriods().size(); i++) {
			Period period = new Period();
			period.setId(this.newProject.getPeriods().get(i).getId());
			period.setVersion(this.newProject.getPeriods().get(i).getVersion());
			periodMapper.put(oldperiodIdList.get(i), period);
			periodMapper.put(period.getId(), period);
		}

		// fill projecttargetgroups
		for (int i = 0; i < this.newProject.getProjecttargetgroups().size(); i++) {
			Projecttargetgroup pt = new Projecttargetgroup();
			pt.setId(this.newProject.getProjecttargetgroups().get(i).getId());
			pt.setVersion(this.newProject.getProjecttargetgroups().get(i).getVersion());
			// Only the target group's id is carried, so the stub refers to the same target group
			// as the saved link.
			Targetgroup tg = new Targetgroup();
			tg.setId(this.newProject.getProjecttargetgroups().get(i).getTargetgroup().getId());
			pt.setTargetgroup(tg);
			ptargetgroupMapper.put(oldptargetgroupIdList.get(i), pt);
			ptargetgroupMapper.put(pt.getId(), pt);
		}
		
		// Runs across all partners as an index into the flat oldPcIdList, so the saved partners
		// must have the same contributions in the same order as their sources for the pairing to
		// hold.
		int pcIndex = 0;
		
		for (int i = 0; i < this.newProject.getPartners().size(); i++) {
			PartnerDTO partner = this.newProject.getPartners().get(i);
			partner.setProject(this.newProject);
			// Subpartners lose their ids before the partner is saved through updatePartner, whose
			// result replaces the list entry so the new id and version are used below.
			for (SubpartnerDTO item : partner.getSubpartners())
				item.setId(null);
			newProject.getPartners().set(i, partnerService.updatePartner(this.newProject, partner, userName, userId));
			// Three maps are filled from the same pair: new to source, source to new as strings,
			// and source to new as integers.
			partnerIdMapper.put(this.newProject.getPartners().get(i).getId(), oldpartnerIdList.get(i));
			partnerIdMapper2.put(oldpartnerIdList.get(i).toString(), this.newProject.getPartners().get(i).getId().toString());
			partnerIdMapper3.put(oldpartnerIdList.get(i), this.newProject.getPartners().get(i).getId());
			Partner partent = new Partner();
			partent.setId(this.newProject.getPartners().get(i).getId());
			partent.setVersion(this.newProject.getPartners().get(i).getVersion());
			partnerMapper.put(oldpartnerIdList.get(i), partent);
			// Each stub takes its contribution id from the saved DTO and is keyed by the next
			// source id in the flat list.
			for (PrivateContributionDTO pcDTO : partner.getPrivatecontributions())
			{
				Privatecontribution pc = new Privatecontribution();
				pc.setPrivatecontributionId(pcDTO.getPrivatecontributionId());
				pcMapper.put(oldPcIdList.get(pcIndex), pc);
				pcIndex++;
			}
			
			// These copies need the partner already saved; copyStateAid also needs stupMapper,
			// which is why startup data is mapped before this loop.
			projectService.copyFlcs(oldpartnerIdList.get(i), this.newProject.getPartners().get(i));
			projectService.copyStateAid(oldpartnerIdList.get(i), this.newProject.getPartners().get(i), this.stupMapper);
			partnerService.copyPartnerHasUser(oldpartnerIdList.get(i), this.newProject.getPartners().get(i).getId(), this.newProject.getPartners().get(i).getVersion());
		}
				
		// fill workpackages, outputs, activities & deliverables
		int outcount = 0, delcount = 0,  actcount = 0;
		// Work packages are walked by position in both projects, so wp_original at index i must be
		// the source of the copy at index i.
		for (int i = 0; i < this.newProject.getWorkpackages().size(); i++) {
			WorkpackageDTO wp = this.newProject.getWorkpackages().get(i);
			
			WorkpackageDTO wp_original = this.originalProj.getWorkpackages().get(i);
			
			// For communication work packages, objectives are regrouped under new objective ids:
			// each item's objective id is translated through psoIdMapper and its own id set to -1.
			if (wp.getType().equals(applicationSettings.getWptyp3()) && wp.getWpCommunication() != null)
			{
				Map<Integer, List<CommunicationobjectiveDTO>> comobjs = new LinkedHashMap<Integer, List<CommunicationobjectiveDTO>>();
				for (List<CommunicationobjectiveDTO> item : wp.getWpCommunication().getCommunicationobjectives().values())
				{
					List<CommunicationobjectiveDTO> comobjlist = new LinkedList<CommunicationobjectiveDTO>();
					Integer psoId = null;
					for (CommunicationobjectiveDTO citem : item)
					{
						psoId = new Integer(citem.getProjectspecificObjectiveId());
						citem.setProjectspecificObjectiveId(psoIdMapper.get(psoId));
						citem.setId(-1);
						comobjlist.add(citem);
					}
					// The group key comes from the last item of the list; an empty list would be
					// stored under psoIdMapper.get(null), which is a null key.
					comobjs.put(psoIdMapper.get(psoId), comobjlist);
				}
				wp.getWpCommunication().setCommunicationobjectives(comobjs);
			}
			
			wp.setProject(this.newProject);
			
			// Compares the new partners, translated back to source ids, with the partner ids
			// listed on the work package.
			List<PartnerDTO> involvedPartners = getInvolvedPartners(wp, this.newProject.getPartners(), partnerIdMapper);			
			// The responsible partner is read from the source package; when none is flagged, -1
			// maps to null and falls back to -1 below.
			Integer responsibleId = this.partnerIdMapper3.get(getResponsiblePartnerId(wp_original));
			if (responsibleId == null)
				responsibleId = -1;
			
			// The save result replaces the list entry so the new package's id, version, outputs
			// and activities are read from it next.
			this.newProject.getWorkpackages().set(i, workpackageService.saveWorkpackageToDB(wp, this.newProject, involvedPartners, responsibleId, userName, userId, this.newProject.getTitle(), false));
			
			wp = this.newProject.getWorkpackages().get(i);			
			wpIdMapper.put(oldwpIdList.get(i).toString(), this.newProject.getWorkpackages().get(i).getId().toString());
			
			// Outputs and activities get stubs pointing to this work package stub, and
			// deliverables to their activity stub; these maps go to copyReports at the end.
			Workpackage wpentity = new Workpackage();
			wpentity.setId(this.newProject.getWorkpackages().get(i).getId());
			wpentity.setVersion(this.newProject.getWorkpackages().get(i).getVersion());
			wpMapper.put(oldwpIdList.get(i), wpentity);
			
			// outcount, actcount and delcount keep running across all work packages, mirroring the
			// flat source lists collected earlier.
			for (OutputDTO item : wp.getOutputs())
			{
				Output outentity = new Output();
				outentity.setId(item.getId());
				outentity.setWorkpackage(wpentity);
				
				outputMapper.put(oldOutputIdList.get(outcount), outentity);
				outputMapper.put(outentity.getId(), outentity);
				outcount++;
			}
			
			for (ActivityDTO act : wp.getActivities())
			{
				Activity activity = new Activity();
				activity.setId(act.getId());
				activity.setWorkpackage(wpentity);	
				activityMapper.put(activity.getId(), activity);
				activityMapper.put(oldActivityIdList.get(actcount), activity);
				actcount++;
				
				for (DeliverableDTO del : act.getDeliverables())
				{
					Deliverable deliverable = new Deliverable();
					deliverable.setId(del.getId());
					deliverable.setActivity(activity);
					deliverableMapper.put(oldDeliverableIdList.get(delcount), deliverable);
					deliverableMapper.put(deliverable.getId(), deliverable);
					delcount++;
				}
			}
		}
		
		// Additional texts are reloaded from the source, detached by clearing the id and pointing
		// at the new project, then re-keyed with new ids.
		Map<String, AdditionaltextDTO> newadditionalTMap = new LinkedHashMap<String, AdditionaltextDTO>();
		for (AdditionaltextDTO item : projectService.getAdditionalTextMapByProjectId(originalProj.getId()).values())
		{
			item.setProject(newProject);
			item.setId(null);
			String idKey = item.getIdkey();
			// Keys starting with B end in P plus a partner id, and the part after the last P is
			// replaced; e.g. with partner 12 copied as 40, B1P12 becomes B1P40, while an unmapped
			// id leaves B1P.
			if (idKey.startsWith("B"))
			{
				String oldId = idKey.substring(idKey.lastIndexOf("P")+1);
				String newId = partnerIdMapper2.get(oldId);
				if (newId == null)
					newId = "";
				item.setIdkey(idKey.substring(0, idKey.lastIndexOf("P")+1) + newId);
			} else if (item.getIdkey().startsWith("C5") || item.getIdkey().startsWith("C7"))
			{
				// Keys starting with C5 or C7 end in W plus a work package id and are rewritten
				// the same way through wpIdMapper.
				String oldId = idKey.substring(idKey.lastIndexOf("W")+1);
				String newId = wpIdMapper.get(oldId);
				if (newId == null)
					newId = "";
				item.setIdkey(idKey.substring(0, idKey.lastIndexOf("W")+1) + newId);
			}
			newadditionalTMap.put(item.getIdkey(), item);
		}
		projectService.saveAdditionaltexts(newadditionalTMap, false, false, true);
		
		projectService.copyProjectContact(originalProj.getId(), newProject, partnerMapper);
				
		projectService.copySupplementaryMlc(originalProj, newProject, stupMapper);
		
		// copySubbudgetLine runs first because its map of sub-budget lines is an input of
		// copyBudget.
		Map<Integer, Subbudgetline> subMapper = projectService.copySubbudgetLine(originalProj.getId(), newProject, partnerMapper);
		projectService.copyBudget(originalProj.getId(), newProject, periodMapper, subMapper, wpMapper, partnerMapper);
		
		projectService.copyProjectSpheres(originalProj.getId(), newProject);
		
		// copy attachment files
        Integer i = 1;
        // exists stays true until a free file name is found; i is the counter inserted into the
        // name.
        Boolean exists = true;
        File targetFile = null;
    	FileInputStream fileInputStream = null;
    	OutputStream outputStream = null;
        for (StartupdataDTO supplementary : newProject.getStartupdataDTOs())
        {
	        for (StartupdataattachmentDTO suAttachment : supplementary.getStartupdataattachments())
	        {
	        	i = 1;
	        	exists = true;
	        	try 
	 	        {
	        		// The copy goes into the source file's directory, named as the attachment id,
	        		// an underscore and the original file name.
	        		String oldPath = suAttachment.getPath();
	        		String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator));
		        	String oldFileName = suAttachment.getFilename();
		        	// A file name without a dot gives -1 here, the substring calls throw, and the
		        	// catch below skips this attachment.
		        	int dot = oldFileName.lastIndexOf(".");
		        	String newFileName = oldFileName.substring(0, dot) + oldFileName.substring(dot, oldFileName.length());
		        	String newPathAndFilename = newPath + File.separator + suAttachment.getId() + "_" + newFileName;
		        	targetFile = new File(newPathAndFilename);
	        		// If that name is taken, a counter is inserted before the extension and raised
	        		// until no such file exists; e.g. for id 7 and plan.pdf it tries 7_plan.pdf,
	        		// then 7_plan_1.pdf, 7_plan_2.pdf and so on.
	        		if (targetFile.isFile())
	        		{
	        			newFileName = oldFileName.substring(0, dot) + "_" + i + oldFileName.substring(dot, oldFileName.length());
	        			newPathAndFilename = newPath + File.separator + suAttachment.getId() + "_" + newFileName;
	        			do
	        			{
	        				targetFile = new File(newPathAndFilename);
	        				if (!targetFile.isFile())
	        				{
	        					exists = false;
	        				} else {
	        					i++;
	        					newFileName = oldFileName.substring(0, dot) + "_" + i + oldFileName.substring(dot, oldFileName.length());
	    	        			newPathAndFilename = newPath + File.separator + suAttachment.getId() + "_" + newFileName;
	        				}
	        			} while (exists);
	        		}
		            // Bytes are copied in 1024-byte chunks until read returns -1.
		            fileInputStream = new FileInputStream(suAttachment.getPath());            
		 	        outputStream = new FileOutputStream(targetFile);
		 	        int read = 0;
		 	        byte[] bytes = new byte[1024];
		 	        while ( (read = fileInputStream.read(bytes)) != -1 )
		 	        {
		 	        	outputStream.write(bytes, 0, read);
		 	        }
		 	        // Only after a full copy is the DTO pointed at the new file and saved, under
		 	        // the startup data stub found by the new id.
		 	        suAttachment.setFilename(newFileName);
		 	        suAttachment.setPath(newPathAndFilename);
		 	        suAttachment.setStartupdataId(stupMapper.get(supplementary.getId()).getId());
		 	        projectService.saveSuAttachments(suAttachment, stupMapper.get(supplementary.getId()), newProject.getId(), newProject.getTitle(), null, null);
	 	        } catch (Exception e) {
	 	            // A failure for one attachment is printed and the loop moves on, so the copy
	 	            // can finish with some attachments not duplicated.
	 	            e.printStackTrace();
	 	        } finally {
	 	        	// Streams are closed in finally so a failed copy still releases its file
	 	        	// handles; close errors are only printed.
	 	        	if (fileInputStream != null)
	 	        	{
	 	        		try {
			 	        	fileInputStream.close();
	 	        		} catch (IOException e) {
	 	        			e.printStackTrace();
	 	        		}
		 	        }
	 	        	if (outputStream != null)
	 	        	{
	 	        		try {
			 	        	outputStream.flush();
			 	        	outputStream.close();
	 	        		} catch (IOException e) {
	 	        			e.printStackTrace();
	 	        		}
		 	        }
	 	        }
	        	
	        	i++;
       		}
        }
        
        // Project-level attachments follow the same naming and copy steps, but are saved through
        // saveAttachments without a startup data stub.
        List<AttachmentDTO> attachments = newProject.getAttachmentDTOs();
        for (AttachmentDTO attachment : attachments) {
        	i = 1;
        	exists = true;
	        try {	        	        	
	        	String oldPath = attachment.getPath();
        		String newPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator));
	        	String oldFileName = attachment.getFilename();
	        	int dot = oldFileName.lastIndexOf(".");
	        	String newFileName = oldFileName.substring(0, dot) + oldFileName.substring(dot, oldFileName.length());
	        	String newPathAndFilename = newPath + File.separator + attachment.getId() + "_" + newFileName;
	        	targetFile = new File(newPathAndFilename);
        		if (targetFile.isFile())
        		{
        			newFileName = oldFileName.substring(0, dot) + "_" + i + oldFileName.substring(dot, oldFileName.length());
        			newPathAndFilename = newPath + File.separator + attachment.getId() + "_" + newFileName;
        			do
        			{
        				targetFile = new File(newPathAndFilename);
        				if (!targetFile.isFile())
        				{
        					exists = false;
        				} else {
        					i++;
        					newFileName = oldFileName.substring(0, dot) + "_" + i + oldFileName.substring(dot, oldFileName.length());
    	        			newPathAndFilename = newPath + File.separator + attachment.getId() + "_" + newFileName;
        				}
        			} while (exists);
        		}
	            fileInputStream = new FileInputStream(attachment.getPath());              
	 	        outputStream = new FileOutputStream(targetFile);
	 	        int read = 0;
	 	        byte[] bytes = new byte[1024];
	 	        while ( (read = fileInputStream.read(bytes)) != -1 )
	 	        {
	 	        	outputStream.write(bytes, 0, read);
	 	        }
	 	        attachment.setFilename(newFileName);	 	        
	 	        attachment.setPath(newPathAndFilename);	 	        
	 	        projectService.saveAttachments(attachment, newProject.getId(), newProject.getTitle(), null, null);		 	        
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	        	if (fileInputStream != null)
	        	{
	        		try {
			 	        fileInputStream.close();
	        		} catch (IOException e) {
	        			e.printStackTrace();
	        		}
		 	    }
	        	if (outputStream != null)
	        	{
	        		try {
			 	        outputStream.flush();
	        			outputStream.close();
	        		} catch (IOException e) {
	        			e.printStackTrace();
	        		}
		 	    }
	        }
	        
	        i++;
		}
        
		// Reports are copied last because they need every mapper filled above.
		copyReports(userName, userId);
		
		return newProject;
	}	

	/**
	 * Finds, for the package's type, the first partner link flagged responsible and returns its
	 * partner id, or -1 when none is flagged or the type matches none of the four checked
	 * settings.
	 */
	private Integer getResponsiblePartnerId(WorkpackageDTO wp) {
		Integer responsiblePartnerId = -1;
		
		String type = wp.getType();
		
		// Management
		if(type.equals(applicationSettings.getWptyp2())) {
			for (WpManagementHasPartnerDTO wpManagementHasPartnerDTO : wp.getWpManagement().getWpManagementHasPartners()) {
				if(wpManagementHasPartnerDTO.getResponsible()) {
					responsiblePartnerId = wpManagementHasPartnerDTO.getPartnerId();
					break;
				}
			}
		}
		
		// Communication
		else if(type.equals(applicationSettings.getWptyp3())) {
			for (WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO : wp.getWpCommunication().getWpCommunicationHasPartners()) {
				if(wpCommunicationHasPartnerDTO.getResponsible()) {	
					responsiblePartnerId = wpCommunicationHasPartnerDTO.getPartnerId();
					break;
				}
			}
		}
		
		// Investment
		else if(type.equals(applicationSettings.getWptyp4())) {
			for (WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO : wp.getWpInvestment().getWpInvestmentHasPartners()) {
				if(wpInvestmentHasPartnerDTO.getResponsible()) {
					responsiblePartnerId = wpInvestmentHasPartnerDTO.getPartnerId();
					break;
				}
			}
		}

		// Implementation
		else if(type.equals(applicationSettings.getWptyp5())) {
			for (WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO : wp.getWpImplementation().getWpImplementationHasPartners()) {
				if(wpImplementationHasPartnerDTO.getResponsible()) {
					responsiblePartnerId = wpImplementationHasPartnerDTO.getPartnerId();
					break;
				}
			}
		}
		
		return responsiblePartnerId;
	}
	
	/**
	 * Collects the partner ids listed on the package for its type, then keeps each partner of
	 * partnerList whose id, translated through partnerIdMapper, is among them; partnerList order
	 * is kept, and a type matching no setting gives an empty list.
	 */
	private List<PartnerDTO> getInvolvedPartners(WorkpackageDTO wp, List<PartnerDTO> partnerList, Map<Integer, Integer> partnerIdMapper) {
		List<PartnerDTO> involvedPartners = new LinkedList<PartnerDTO>();
		List<Integer> involvedPartnerIds = new ArrayList<Integer>();
		String type = wp.getType();
		
		if(type.equals(applicationSettings.getWptyp2())) {
			for (WpManagementHasPartnerDTO wpManagementHasPartnerDTO : wp.getWpManagement().getWpManagementHasPartners()) {
				involvedPartnerIds.add(wpManagementHasPartnerDTO.getPartnerId());
			}
		} else if(type.equals(applicationSettings.getWptyp3())) {
			for (WpCommunicationHasPartnerDTO wpCommunicationHasPartnerDTO : wp.getWpCommunication().getWpCommunicationHasPartners()) {
				involvedPartnerIds.add(wpCommunicationHasPartnerDTO.getPartnerId());
			}
		} else if(type.equals(applicationSettings.getWptyp4())) {
			for (WpInvestmentHasPartnerDTO wpInvestmentHasPartnerDTO : wp.getWpInvestment().getWpInvestmentHasPartners()) {
				involvedPartnerIds.add(wpInvestmentHasPartnerDTO.getPartnerId());
			}
		} else if(type.equals(applicationSettings.getWptyp5())) {
			for (WpImplementationHasPartnerDTO wpImplementationHasPartnerDTO : wp.getWpImplementation().getWpImplementationHasPartners()) {
				involvedPartnerIds.add(wpImplementationHasPartnerDTO.getPartnerId());
			}
		} else if(type.equals(applicationSettings.getWptyp1())) {
			// The preparation type uses the list returned by getPartnerIds directly instead of
			// building a new one.
			involvedPartnerIds = wp.getWpPreparation().getPartnerIds();
		}
		
		for (PartnerDTO partnerDTO : partnerList) {
			if(involvedPartnerIds.contains(partnerIdMapper.get(partnerDTO.getId())))
				involvedPartners.add(partnerDTO);
		}
		
		return involvedPartners;
	}
	
	
	/**
	 * Hands the source id, the new project and all id and entity maps to the project service and
	 * keeps the project it returns as newProject; it depends on copyProject having filled every
	 * map first.
	 */
	private void copyReports(String userName, Integer userId)
	{
		newProject = projectService.copyReports(this.newProject, originalProj.getId(), this.partnerMapper, this.periodMapper, this.wpMapper, this.activityMapper, this.deliverableMapper, this.outputMapper,this.pcMapper, this.ptargetgroupMapper, this.psoIdMapper, userName, userId);
	}
	
}
