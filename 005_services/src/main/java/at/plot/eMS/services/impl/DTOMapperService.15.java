package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportMlcDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Deliverablestatus;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.ProgressreportMlc;
import at.plot.eMS.db.entity.Specobjachievement;
import at.plot.eMS.db.entity.SpecobjachievementMlc;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Turns database entities into DTOs field by field. Each method follows the entity's associations,
 * so any association whose id is read must be non-null, or the call throws a NullPointerException.
 */
@Service("dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

	/**
	 * Used only to supply the comparator that orders specific objective achievement languages.
	 */
	@Autowired
	private IDataCache dataCache;
 
	@Override
	public WorkpackageStatusDTO createWorkpackageStatusDTO(Workpackagestatus workpackagestatus) {
		final WorkpackageStatusDTO workpackageStatusDTO = new WorkpackageStatusDTO();
		workpackageStatusDTO.setId(workpackagestatus.getId());
		workpackageStatusDTO.setStatus(workpackagestatus.getStatus());
		return workpackageStatusDTO;
	}
 
	@Override
	public Map<Integer, ProgressreportHasOutputDTO> createProgressreportHasOutputDTOList(
			Set<ProgressreportHasOutput> progressreportHasOutputs) {
		// The LinkedHashMap keeps the iteration order of the incoming set, so the result is
		// ordered only as well as that set is. An empty set gives an empty map.
		Map<Integer, ProgressreportHasOutputDTO> prHasOutputsList = new LinkedHashMap<Integer, ProgressreportHasOutputDTO>();

		for (ProgressreportHasOutput progressreportHasOutput : progressreportHasOutputs) {
			// Entries without an output indicator are left out, because the map key is the
			// indicator id. If two entries share an indicator id, only the one iterated last is
			// kept.
			if(progressreportHasOutput.getOutputHasOutputIndicator()!=null){
				prHasOutputsList.put(progressreportHasOutput.getOutputHasOutputIndicator().getId(),
					createProgressreportHasOutputDTO(progressreportHasOutput));
			}
		}
		return prHasOutputsList;
	}

	@Override
	public ProgressreportHasOutputDTO createProgressreportHasOutputDTO(ProgressreportHasOutput progressreportHasOutput) {
		ProgressreportHasOutputDTO progressreportHasOutputDTO = new ProgressreportHasOutputDTO();
		progressreportHasOutputDTO.setId(progressreportHasOutput.getId());
		progressreportHasOutputDTO.setAchievedsofar(progressreportHasOutput.getAchievedsofar());
		progressreportHasOutputDTO.setAchievement(progressreportHasOutput.getAchievement());
		progressreportHasOutputDTO.setAttachmentdescription(progressreportHasOutput.getAttachmentdescription());
		progressreportHasOutputDTO.setAttachmentpath(progressreportHasOutput.getAttachmentpath());
		// The output achievement level, output and progress report are dereferenced without a
		// check, so all three must be set on every entry.
		progressreportHasOutputDTO.setOutputachievementlevelId(progressreportHasOutput.getOutputachievementlevel()
				.getId());
		progressreportHasOutputDTO.setOutputId(progressreportHasOutput.getOutput().getId());
		// Both the indicator and its id are checked. A single DTO is still built when either is
		// null, and its indicator id is then null, unlike the list method, which skips such
		// entries.
		if (progressreportHasOutput.getOutputHasOutputIndicator() != null
				&& progressreportHasOutput.getOutputHasOutputIndicator().getId() != null) {
			progressreportHasOutputDTO.setOutputHasOutputIndicatorId(progressreportHasOutput
					.getOutputHasOutputIndicator().getId());
		} else {
			progressreportHasOutputDTO.setOutputHasOutputIndicatorId(null);
		}
		progressreportHasOutputDTO.setProgressreportId(progressreportHasOutput.getProgressreport().getId());
		progressreportHasOutputDTO.setPublishingPartner(progressreportHasOutput.getPublishingPartner());
		progressreportHasOutputDTO.setLanguage(progressreportHasOutput.getLanguage());
		progressreportHasOutputDTO.setMediaType(progressreportHasOutput.getMediaType());
		progressreportHasOutputDTO.setTargetgroup(progressreportHasOutput.getTargetgroup());
		progressreportHasOutputDTO.setKeywords(progressreportHasOutput.getKeywords());
		progressreportHasOutputDTO.setPostalcode(progressreportHasOutput.getPostalcode());
		progressreportHasOutputDTO.setStreet(progressreportHasOutput.getStreet());
		progressreportHasOutputDTO.setCity(progressreportHasOutput.getCity());
		progressreportHasOutputDTO.setHousenumber(progressreportHasOutput.getHousenumber());
		progressreportHasOutputDTO.setAttachmentUserId(progressreportHasOutput.getAttachmentUserId());
		progressreportHasOutputDTO.setAttachmentUploaded(progressreportHasOutput.getAttachmentUploaded());
		return progressreportHasOutputDTO;
	}
 
	@Override
	public OutputachievementlevelDTO createOutputachievementlevelDTO(Outputachievementlevel outputachievementlevel) {
		final OutputachievementlevelDTO outputachievementlevelDTO = new OutputachievementlevelDTO();
		outputachievementlevelDTO.setId(outputachievementlevel.getId());
		outputachievementlevelDTO.setStatus(outputachievementlevel.getStatus());
		return outputachievementlevelDTO;
	}
 
	@Override
	public AchievementlevelDTO createAchievementlevelDTO(Achievementlevel achievementlevel) {
		final AchievementlevelDTO achievementlevelDTO = new AchievementlevelDTO();
		achievementlevelDTO.setId(achievementlevel.getId());
		achievementlevelDTO.setLabel(achievementlevel.getLabel());
		return achievementlevelDTO;
	}
 
	@Override
	public SpecobjachievementDTO createSpecobjachievementDTO(Specobjachievement specobjachievement) {
		SpecobjachievementDTO specobjachievementDTO = new SpecobjachievementDTO();
		specobjachievementDTO.setId(specobjachievement.getId());

		// The achievement level, progress report and project specific objective must all be set,
		// since their ids are read without a check.
		specobjachievementDTO.setAchievementlevelID(specobjachievement.getAchievementlevel().getId());
		specobjachievementDTO.setProgressreportID(specobjachievement.getProgressreport().getId());
		specobjachievementDTO.setProjecspecificobjectiveID(specobjachievement.getProjectspecificObjective().getId());

		// Language keys are ordered by the cache's comparator, not by natural String order. A
		// later item whose language compares equal replaces the earlier one.
		Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs = new TreeMap<String, SpecobjachievementMlcDTO>(
				dataCache.getTreemapcomparator());
		for (SpecobjachievementMlc soaMlc : specobjachievement.getSpecobjachievementMlcs()) {
			specificobjectiveMlcDTOs.put(soaMlc.getId().getLanguage(), createSpecobjachievementMlcDTO(soaMlc));
		}
		specobjachievementDTO.setSpecificobjectiveMlcDTOs(specificobjectiveMlcDTOs);
 
		return specobjachievementDTO;
	}

	@Override
	public List<SpecobjachievementDTO> createSpecobjachievementList(Set<Specobjachievement> specobjachievements) {
		// The list follows the iteration order of the given set. An empty set gives an empty list.
		List<SpecobjachievementDTO> spList = new LinkedList<SpecobjachievementDTO>();
		for (Specobjachievement item : specobjachievements) {
			spList.add(createSpecobjachievementDTO(item));
		}
		return spList;
	}
 
	@Override
	public ProgressreportHasActivityMlcDTO createProgressreportHasActivityMlcDTO(
			ProgressreportHasActivityMlc progressreportHasActivityMlc) {
		final ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO = new ProgressreportHasActivityMlcDTO();
		// The language comes from the composite id and is what the parent DTO uses as its map key.
		progressreportHasActivityMlcDTO.setLanguage(progressreportHasActivityMlc.getId().getLanguage());
		progressreportHasActivityMlcDTO.setStatusdescription(progressreportHasActivityMlc.getStatusdescription());
		progressreportHasActivityMlcDTO.setProgressreporthasactivityID(progressreportHasActivityMlc
				.getProgressreportHasActivity().getId());
		return progressreportHasActivityMlcDTO;
	}
 
	@Override
	public ProgressreportHasActivityDTO createProgressreportHasActivityDTO(
			ProgressreportHasActivity progressreportHasActivity) {
		ProgressreportHasActivityDTO progressreportHasActivityDTO = new ProgressreportHasActivityDTO();

		progressreportHasActivityDTO.setId(progressreportHasActivity.getId());
		// The activity, activity status and progress report must be set for every entry mapped
		// here.
		progressreportHasActivityDTO.setActivityID(progressreportHasActivity.getActivity().getId());
		progressreportHasActivityDTO.setActivitystatusID(progressreportHasActivity.getActivitystatus().getId());
		progressreportHasActivityDTO.setProgressreportID(progressreportHasActivity.getProgressreport().getId());

		// This map uses natural String ordering, unlike the specific objective achievement map,
		// which uses the cache's comparator. A duplicate language keeps the last item.
		Map<String, ProgressreportHasActivityMlcDTO> map = new TreeMap<String, ProgressreportHasActivityMlcDTO>();
		for (ProgressreportHasActivityMlc psmlc : progressreportHasActivity.getProgressreportHasActivityMlcs()) {
			map.put(psmlc.getId().getLanguage(), createProgressreportHasActivityMlcDTO(psmlc));
		}
		progressreportHasActivityDTO.setProgressreportHasActivityMlcDTOmap(map);

		return progressreportHasActivityDTO;
	}
 
	@Override
	public Map<Integer, ProgressreportHasActivityDTO> createProgressreportHasActivityList(Set<ProgressreportHasActivity> progressreportHasActivitys) {
		Map<Integer, ProgressreportHasActivityDTO> paList = new LinkedHashMap<Integer, ProgressreportHasActivityDTO>();
		for (ProgressreportHasActivity item : progressreportHasActivitys) {
			// Keyed by activity id, so two entries for the same activity collapse into one, with
			// the last iterated winning.
			paList.put(item.getActivity().getId(), createProgressreportHasActivityDTO(item));
		}
		return paList;
	}
 
	@Override
	public DeliverablestatusDTO createDeliverablestatusDTO(Deliverablestatus deliverablestatus) {
		final DeliverablestatusDTO deliverablestatusDTO = new DeliverablestatusDTO();
		deliverablestatusDTO.setId(deliverablestatus.getId());
		deliverablestatusDTO.setStatus(deliverablestatus.getStatus());
		return deliverablestatusDTO;
	}
 
	@Override
	public ProgressreportMlcDTO createProgressreportMlcDTO(ProgressreportMlc progressreportMlc) {
		final ProgressreportMlcDTO progressreportMlcDTO = new ProgressreportMlcDTO();
		// Null texts become empty strings, so the four text fields of the returned DTO are never
		// null. The language and progress report id are copied as they are.
		if(progressreportMlc.getAchievements()!=null){
			progressreportMlcDTO.setAchievements(progressreportMlc.getAchievements());
		}else{
			progressreportMlcDTO.setAchievements("");
		}
		progressreportMlcDTO.setProgressreportID(progressreportMlc.getProgressreport().getId());
		if(progressreportMlc.getProblemsandsolutions()!=null){
			progressreportMlcDTO.setProblemsandsolutions(progressreportMlc.getProblemsandsolutions());
		}else{
			progressreportMlcDTO.setProblemsandsolutions("");
		}
		progressreportMlcDTO.setLanguage(progressreportMlc.getId().getLanguage());
		if(progressreportMlc.getMainObjectives()!=null){
			progressreportMlcDTO.setMainObjectives(progressreportMlc.getMainObjectives());
		}else{
			progressreportMlcDTO.setMainObjectives("");
		}
		if(progressreportMlc.getProgrammeResult()!=null){
			progressreportMlcDTO.setProgrammeResult(progressreportMlc.getProgrammeResult());
		}else{
			progressreportMlcDTO.setProgrammeResult("");
		}
		return progressreportMlcDTO;
	}
 
	@Override
	public List<ProgressreportMlcDTO> createProgressreportMlcList(Set<ProgressreportMlc> progressreportMlcs) {
		List<ProgressreportMlcDTO> paList = new LinkedList<ProgressreportMlcDTO>();
		for (ProgressreportMlc item : progressreportMlcs) {
			paList.add(createProgressreportMlcDTO(item));
		}
		return paList;
	}
 
	/**
	 * With forCopy false, only flat finance report summaries are mapped and every other collection
	 * on the DTO stays unset. With forCopy true, all collections are mapped in full except the
	 * horizontal principles, which only createProgressreportDTO maps.
	 */
	@Override
	public ProgressreportDTO createProgressreportForOverviewDTO(Progressreport progressreport, boolean forCopy) {
		final ProgressreportDTO progressreportDTO = new ProgressreportDTO();
		progressreportDTO.setId(progressreport.getId());
		progressreportDTO.setPeriodID(progressreport.getPeriod().getId());
		progressreportDTO.setDatStart(progressreport.getDatStart());
		progressreportDTO.setDatEnd(progressreport.getDatEnd());
		progressreportDTO.setDatSubmitted(progressreport.getDatSubmitted());
		progressreportDTO.setSubmitted(progressreport.getSubmitted());
		progressreportDTO.setReportnumber(progressreport.getReportnumber());
		progressreportDTO.setSubmittedBy(progressreport.getSubmittedBy());
		if(progressreport.getJsSubmitted()!=null){
			progressreportDTO.setJsSubmitted(progressreport.getJsSubmitted());
		} else {
			progressreport.setJsSubmitted(Boolean.FALSE);
		}
		if(progressreport.getChecked()!=null){
			progressreportDTO.setChecked(progressreport.getChecked());
		} else {
			progressreport.setChecked(Boolean.FALSE);
		}
		if(progressreport.getChecklistFinished()!=null){
			progressreportDTO.setChecklistFinished(progressreport.getChecklistFinished());
		} else {
			progressreport.setChecklistFinished(Boolean.FALSE);
		}
		progressreportDTO.setJsSubmittedBy(progressreport.getJsSubmittedBy());
		progressreportDTO.setJsDatSubmitted(progressreport.getJsDatSubmitted());
		// A null ma submitted flag is reported as FALSE in the DTO, so it is never null there.
		if(progressreport.getMaSubmitted()!=null){
			progressreportDTO.setMaSubmitted(progressreport.getMaSubmitted());
		} else {
			progressreportDTO.setMaSubmitted(Boolean.FALSE);
		}
		progressreportDTO.setMaDatSubmitted(progressreport.getMaDatSubmitted());
		progressreportDTO.setMaSubmittedBy(progressreport.getMaSubmittedBy());
		// Null attachment and fully implemented flags become false. The fully implemented date is
		// copied as is, with no default.
		if(progressreport.getAttachmentsenabled()!=null){
			progressreportDTO.setAttachmentsenabled(progressreport.getAttachmentsenabled());
		} else {
			progressreportDTO.setAttachmentsenabled(false);
		}
		if(progressreport.getFullyImplemented()!=null){
			progressreportDTO.setFullyImplemented(progressreport.getFullyImplemented());
		} else {
			progressreportDTO.setFullyImplemented(false);
		}
		progressreportDTO.setFullyDate(progressreport.getFullyDate());
		
		ProgressreportDTO prep = new ProgressreportDTO();
		prep.setId(progressreportDTO.getId());
		if(!forCopy){
			// for lists - only reportnumber + informations 
			List<FinanceReportDTO> financeReports = new LinkedList<FinanceReportDTO>();
			// The summary copies the finance report fields directly. The project must be non-null,
			// because the lead partner names are read from it.
			for (FinanceReport item : progressreport.getFinanceReports()) {
				FinanceReportDTO freport = new FinanceReportDTO();
					freport.setId(item.getId());
					freport.setApproved(item.getApproved());
					freport.setTocalCertifiedFlc(item.getTocalCertifiedFlc());
					freport.setTotalApprovedByCa(item.getTotalApprovedByCa());
					freport.setTotalApprovedByJs(item.getTotalApprovedByJs());
					freport.setTotalApprovedByMa(item.getTotalApprovedByMa());
					freport.setTotalDeclared(item.getTotalDeclared());
					freport.setTotalDeducted(item.getTotalDeducted());
					freport.setTotalIncludedFinancereport(item.getTotalIncludedFinancereport());
					freport.setProjectacronym(item.getProjectacronym());
					freport.setProjectnumber(item.getProjectnumber());
					freport.setPriorityAxis(item.getPriorityAxis());
					freport.setLpcountry(item.getLpcountry());
					freport.setLp(item.getProject().getLeadPartner());
					freport.setLpEngl(item.getProject().getLeadPartnerEngl());
					freport.setCurrent(item.getCurrent());
				financeReports.add(freport);
			}
			progressreportDTO.setFinanceReports(financeReports);
			return progressreportDTO;
		}else{
			// for copies all related lists are mapped in full
			List<FinanceReportDTO> financeReports = new LinkedList<FinanceReportDTO>();
			// In the copy branch each finance report goes through createFinanceReportDTO, not
			// through the summary built above.
			for (FinanceReport item : progressreport.getFinanceReports()) {
				financeReports.add(createFinanceReportDTO(item));
			}
			progressreportDTO.setFinanceReports(financeReports);
			progressreportDTO.setProgressreportHasDeliverables(createProgressreportHasDeliverablesList(progressreport
					.getProgressreportHasDeliverables()));
			progressreportDTO.setProgressreportHasWorkpackages(createProgressreportHasWorkpackagesList(progressreport
					.getProgressreportHasWorkpackages()));
			progressreportDTO.setSpecobjachievments(createSpecobjachievementList(progressreport.getSpecobjachievements()));
			progressreportDTO.setProgressreportHasActivities(createProgressreportHasActivityList(progressreport
					.getProgressreportHasActivities()));
			progressreportDTO.setProgressreportMlcs(createProgressreportMlcList(progressreport.getProgressreportMlcs()));
			progressreportDTO.setProgressreportHasOutputs(createProgressreportHasOutputDTOList(progressreport
					.getProgressreportHasOutputs()));
			progressreportDTO.setCommobjachievementDTOs(createCommobjachievementDTOs(progressreport.getCommobjachievements()));
			progressreportDTO.setProgressreporttargetgroups(createProgressreporttargetgroupsList(progressreport.getProgressreporttargetgroups()));
			return progressreportDTO;
		}
	}

	/**
	 * Maps every collection, including the horizontal principles, and applies the same null
	 * defaults as the overview method.
	 */
	@Override
	public ProgressreportDTO createProgressreportDTO(Progressreport progressreport) {
		final ProgressreportDTO progressreportDTO = new ProgressreportDTO();
		progressreportDTO.setId(progressreport.getId());
		progressreportDTO.setPeriodID(progressreport.getPeriod().getId());
		progressreportDTO.setDatStart(progressreport.getDatStart());
		progressreportDTO.setDatEnd(progressreport.getDatEnd());
		progressreportDTO.setDatSubmitted(progressreport.getDatSubmitted());
		progressreportDTO.setSubmitted(progressreport.getSubmitted());
		progressreportDTO.setReportnumber(progressreport.getReportnumber());
		progressreportDTO.setSubmittedBy(progressreport.getSubmittedBy());
		
		if(progressreport.getJsSubmitted()!=null){
			progressreportDTO.setJsSubmitted(progressreport.getJsSubmitted());
		} else {
			progressreport.setJsSubmitted(Boolean.FALSE);
		}
		if(progressreport.getChecked()!=null){
			progressreportDTO.setChecked(progressreport.getChecked());
		} else {
			progressreport.setChecked(Boolean.FALSE);
		}
		if(progressreport.getChecklistFinished()!=null){
			progressreportDTO.setChecklistFinished(progressreport.getChecklistFinished());
		} else {
			progressreport.setChecklistFinished(Boolean.FALSE);
		}
		progressreportDTO.setJsSubmittedBy(progressreport.getJsSubmittedBy());
		progressreportDTO.setJsDatSubmitted(progressreport.getJsDatSubmitted());
		
		if(progressreport.getMaSubmitted()!=null){
			progressreportDTO.setMaSubmitted(progressreport.getMaSubmitted());
		} else {
			progressreportDTO.setMaSubmitted(Boolean.FALSE);
		}
		progressreportDTO.setMaDatSubmitted(progressreport.getMaDatSubmitted());
		progressreportDTO.setMaSubmittedBy(progressreport.getMaSubmittedBy());

		// Finance reports are mapped in full. An empty set gives an empty list, not null.
		List<FinanceReportDTO> financeReports = new LinkedList<FinanceReportDTO>();
		for (FinanceReport item : progressreport.getFinanceReports()) {
			financeReports.add(createFinanceReportDTO(item));
		}
		progressreportDTO.setFinanceReports(financeReports);
		progressreportDTO.setProgressreportHasDeliverables(createProgressreportHasDeliverablesList(progressreport
				.getProgressreportHasDeliverables()));
		progressreportDTO.setProgressreportHasWorkpackages(createProgressreportHasWorkpackagesList(progressreport
				.getProgressreportHasWorkpackages()));
		progressreportDTO.setSpecobjachievments(createSpecobjachievementList(progressreport.getSpecobjachievements()));
		progressreportDTO.setProgressreportHasActivities(createProgressreportHasActivityList(progressreport
				.getProgressreportHasActivities()));
		progressreportDTO.setProgressreportMlcs(createProgressreportMlcList(progressreport.getProgressreportMlcs()));
		progressreportDTO.setProgressreportHasOutputs(createProgressreportHasOutputDTOList(progressreport
				.getProgressreportHasOutputs()));
		progressreportDTO.setCommobjachievementDTOs(createCommobjachievementDTOs(progressreport.getCommobjachievements()));
		progressreportDTO.setProgressreporttargetgroups(createProgressreporttargetgroupsList(progressreport.getProgressreporttargetgroups()));
		progressreportDTO.setProgressreporthorizontalprincs(createProgressreporthorizontalprincsList(progressreport.getProgressreporthorizontalprincs()));
		if(progressreport.getAttachmentsenabled()!=null){
			progressreportDTO.setAttachmentsenabled(progressreport.getAttachmentsenabled());
		} else {
			progressreportDTO.setAttachmentsenabled(false);
		}
		if(progressreport.getFullyImplemented()!=null){
			progressreportDTO.setFullyImplemented(progressreport.getFullyImplemented());
		} else {
			progressreportDTO.setFullyImplemented(false);
		}
		progressreportDTO.setFullyDate(progressreport.getFullyDate());
		
		return progressreportDTO;
	}

}
