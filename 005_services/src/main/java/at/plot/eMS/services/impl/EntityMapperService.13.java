package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallAttachmentMlcDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportMlcDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IAchievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IOutputachievementlevelDAO;
import at.plot.eMS.db.dao.interfaces.IWorkpackagestatusDAO;
import at.plot.eMS.db.entity.Achievementlevel;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.Activitystatus;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Applicationcallattachment;
import at.plot.eMS.db.entity.ApplicationcallattachmentMlc;
import at.plot.eMS.db.entity.ApplicationcallattachmentMlcId;
import at.plot.eMS.db.entity.Commobjachievement;
import at.plot.eMS.db.entity.CommobjachievementMlc;
import at.plot.eMS.db.entity.CommobjachievementMlcId;
import at.plot.eMS.db.entity.Communicationobjective;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.OutputHasOutputIndicator;
import at.plot.eMS.db.entity.Outputachievementlevel;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;
import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlcId;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.ProgressreportHasActivity;
import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;
import at.plot.eMS.db.entity.ProgressreportHasOutput;
import at.plot.eMS.db.entity.ProgressreportHasWorkpackage;
import at.plot.eMS.db.entity.ProgressreportMlc;
import at.plot.eMS.db.entity.ProgressreportMlcId;
import at.plot.eMS.db.entity.Workpackagestatus;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Maps DTOs to entities. Most related entities are attached as new objects carrying only an id,
 * which stand for existing rows. The injected DAOs are used where a fully loaded entity is set
 * instead.
 */
@Service("entityMapperService")
public class EntityMapperService
  implements IEntityMapperService, Serializable {

  @Autowired
  private IAchievementlevelDAO achievementlevelDAO;
  @Autowired
  private IWorkpackagestatusDAO workpackagestatusDAO;
  @Autowired
  private IOutputachievementlevelDAO outputachievementlevelDAO;

  @Override
  public Commobjachievement createCommobjachievementEntity(
      CommobjachievementDTO commobjachievementDTO,
      Progressreport progressreport) {
    Commobjachievement commobjachievement = new Commobjachievement();
    commobjachievement.setId(commobjachievementDTO.getId());
    // The achievement level is loaded through the DAO, while the communication objective below is
    // an id-only object. Whatever findByID returns for an unknown or null id is set as is.
    commobjachievement.setAchievementlevel((Achievementlevel)achievementlevelDAO.findByID(
        Achievementlevel.class, commobjachievementDTO.getAchievementlevelId()));
    Communicationobjective communicationobjective = new Communicationobjective();
    communicationobjective.setId(commobjachievementDTO.getCommunicationobjectiveId());
    commobjachievement.setCommunicationobjective(communicationobjective);
    commobjachievement.setProgressreport(progressreport);

    // Language rows are built only when the achievement already has an id, because their composite
    // keys need it. For a new achievement the language set is not assigned at all, not even as an
    // empty set.
    if (!Utils.isEmpty(commobjachievement.getId())) {
      Set<CommobjachievementMlc> set = new HashSet<>();
      // The map must be non-null once the id is set. Only its values are used and its keys are
      // ignored.
      for (CommobjachievementMlcDTO commobjachievementMlcDTO : commobjachievementDTO.getCommobjachievementMlcMap().values()) {
        set.add(createCommobjachievementMlcEntity(commobjachievementMlcDTO));
      }
      commobjachievement.setCommobjachievementMlcs(set);
      return commobjachievement;
    }
    return commobjachievement;
  }

  @Override
  public CommobjachievementMlc createCommobjachievementMlcEntity(
      CommobjachievementMlcDTO commobjachievementMlcDTO) {
    CommobjachievementMlc commobjachievementMlc = new CommobjachievementMlc();
    // The key takes the parent id from the language DTO itself, not from the parent entity. The
    // DTO must therefore carry the same id as the achievement it belongs to.
    commobjachievementMlc.setId(new CommobjachievementMlcId(
        commobjachievementMlcDTO.getCommobjachievementId(),
        commobjachievementMlcDTO.getLanguage()));
    commobjachievementMlc.setExplanations(commobjachievementMlcDTO.getExplanations());
    // An id-only back-reference, so this language row points at the achievement by key alone.
    Commobjachievement commobjachievement = new Commobjachievement();
    commobjachievement.setId(commobjachievementMlcDTO.getCommobjachievementId());
    commobjachievementMlc.setCommobjachievement(commobjachievement);
    return commobjachievementMlc;
  }

  @Override
  public Progressreport createProgressreportEntity(ProgressreportDTO progressreportDTO,
      Period period) {
    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportDTO.getId());
    progressreport.setPeriod(period);
    progressreport.setDatStart(progressreportDTO.getDatStart());
    progressreport.setDatEnd(progressreportDTO.getDatEnd());
    progressreport.setDatSubmitted(progressreportDTO.getDatSubmitted());
    progressreport.setSubmitted(progressreportDTO.getSubmitted());
    progressreport.setReportnumber(progressreportDTO.getReportnumber());
    progressreport.setChecked(progressreportDTO.getChecked());
    progressreport.setChecklistFinished(progressreportDTO.getChecklistFinished());
    progressreport.setSubmittedBy(progressreportDTO.getSubmittedBy());
    progressreport.setJsSubmitted(progressreportDTO.getJsSubmitted());
    progressreport.setJsSubmittedBy(progressreportDTO.getJsSubmittedBy());
    progressreport.setJsDatSubmitted(progressreportDTO.getJsDatSubmitted());
    progressreport.setMaSubmitted(progressreportDTO.getMaSubmitted());
    progressreport.setMaDatSubmitted(progressreportDTO.getMaDatSubmitted());
    progressreport.setMaSubmittedBy(progressreportDTO.getMaSubmittedBy());
    progressreport.setAttachmentsenabled(progressreportDTO.getAttachmentsenabled());
    progressreport.setFullyDate(progressreportDTO.getFullyDate());
    progressreport.setFullyImplemented(progressreportDTO.getFullyImplemented());
    // A null list from the DTO becomes an empty set, so the entity never gets a null finance
    // report collection. Only the ids are copied, which makes each entry an id-only reference.
    Set<FinanceReport> fReports = new HashSet<>();
    if (progressreportDTO.getFinanceReports() != null) {
      for (FinanceReportDTO item : progressreportDTO.getFinanceReports()) {
        FinanceReport fr = new FinanceReport();
        fr.setId(item.getId());
        fReports.add(fr);
      }
    }
    progressreport.setFinanceReports(fReports);
    return progressreport;
  }

  @Override
  public Applicationcallattachment createApplicationcallattachmentEntity(
      ApplicationCallAttachmentDTO dto) {
    Applicationcallattachment entity = new Applicationcallattachment();
    Applicationcall call = new Applicationcall();
    call.setId(dto.getApplicationCallDTOId());
    entity.setApplicationcall(call);
    entity.setDescription(dto.getDescription());
    entity.setFilename(dto.getFilename());
    entity.setFiletype(dto.getFiletype());
    entity.setPath(dto.getPath());
    entity.setId(dto.getId());
    entity.setUploaded(dto.getUploaded());
    entity.setUserId(dto.getUserId());

    // Unlike the other mappers, the set is always assigned here. It stays empty when the
    // attachment has no id.
    Set<ApplicationcallattachmentMlc> mlcEntityList = new HashSet<>();
    // The language entities need the attachment id for their composite key. They are skipped for
    // an attachment that has no id yet.
    if (!Utils.isEmpty(dto.getId())) {
      for (ApplicationCallAttachmentMlcDTO mlcDTO : dto.getApplicationcallattachmentMlcs()
        .values()) {
        mlcEntityList.add(createApplicationcallattachmentMlcEntity(
          mlcDTO, dto.getId()));
      }
    }
    entity.setApplicationcallattachmentMlcs(mlcEntityList);
    return entity;
  }

  @Override
  public ApplicationcallattachmentMlc createApplicationcallattachmentMlcEntity(
      ApplicationCallAttachmentMlcDTO dto, Integer applicationCallAttachmentDTOId) {
    ApplicationcallattachmentMlc mlcEntity = new ApplicationcallattachmentMlc();
    // This key constructor takes the language first and the parent id second. That is the reverse
    // of the other language key classes in this service.
    mlcEntity.setId(new ApplicationcallattachmentMlcId(dto.getLanguage(),
        applicationCallAttachmentDTOId));
    mlcEntity.setDescription(dto.getDescription());
    Applicationcallattachment entity = new Applicationcallattachment();
    entity.setId(applicationCallAttachmentDTOId);
    mlcEntity.setApplicationcallattachment(entity);
    return mlcEntity;
  }

  @Override
  public ProgressreportMlc createProgressreportMlcEntity(
      ProgressreportMlcDTO progressreportMlcDTO) {
    ProgressreportMlc progressreportMlc = new ProgressreportMlc();
    // Only the composite key ties this row to its report. No back-reference entity is set here.
    progressreportMlc.setId(new ProgressreportMlcId(
      progressreportMlcDTO.getProgressreportID(), progressreportMlcDTO.getLanguage()));
    progressreportMlc.setAchievements(progressreportMlcDTO.getAchievements());
    progressreportMlc.setProblemsandsolutions(progressreportMlcDTO.getProblemsandsolutions());
    progressreportMlc.setMainObjectives(progressreportMlcDTO.getMainObjectives());
    progressreportMlc.setProgrammeResult(progressreportMlcDTO.getProgrammeResult());
    return progressreportMlc;
  }

  @Override
  public ProgressreportHasOutput createProgressreportHasOutputEntity(
      ProgressreportHasOutputDTO progressreportHasOutputDTO) {
    ProgressreportHasOutput progressreportHasOutput = new ProgressreportHasOutput();
    progressreportHasOutput.setId(progressreportHasOutputDTO.getId());
    progressreportHasOutput.setAchievedsofar(progressreportHasOutputDTO.getAchievedsofar());
    progressreportHasOutput.setAchievement(progressreportHasOutputDTO.getAchievement());
    progressreportHasOutput.setAttachmentdescription(progressreportHasOutputDTO.
      getAttachmentdescription());
    progressreportHasOutput.setAttachmentpath(progressreportHasOutputDTO.getAttachmentpath());
    // With no indicator id the relation stays null rather than an id-only object holding a null
    // id.
    OutputHasOutputIndicator outputHasOutputIndicator  = null;
    if ( progressreportHasOutputDTO.getOutputHasOutputIndicatorId() != null) {
      outputHasOutputIndicator = new OutputHasOutputIndicator();
      outputHasOutputIndicator.setId(progressreportHasOutputDTO.getOutputHasOutputIndicatorId());
    }
    progressreportHasOutput.setOutputHasOutputIndicator(outputHasOutputIndicator);

    Output output = new Output();
    output.setId(progressreportHasOutputDTO.getOutputId());
    progressreportHasOutput.setOutput(output);
    // Unlike the indicator, these references are always created, even when the DTO id is null.
    Outputachievementlevel outputachievementlevel = new Outputachievementlevel();
    outputachievementlevel.setId(progressreportHasOutputDTO.getOutputachievementlevelId());
    progressreportHasOutput.setOutputachievementlevel(outputachievementlevel);
    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportHasOutputDTO.getProgressreportId());
    progressreportHasOutput.setProgressreport(progressreport);

    progressreportHasOutput.setPublishingPartner(progressreportHasOutputDTO.getPublishingPartner());
    progressreportHasOutput.setLanguage(progressreportHasOutputDTO.getLanguage());
    progressreportHasOutput.setMediaType(progressreportHasOutputDTO.getMediaType());
    progressreportHasOutput.setTargetgroup(progressreportHasOutputDTO.getTargetgroup());
    progressreportHasOutput.setKeywords(progressreportHasOutputDTO.getKeywords());
    progressreportHasOutput.setPostalcode(progressreportHasOutputDTO.getPostalcode());
    progressreportHasOutput.setStreet(progressreportHasOutputDTO.getStreet());
    progressreportHasOutput.setCity(progressreportHasOutputDTO.getCity());
    progressreportHasOutput.setHousenumber(progressreportHasOutputDTO.getHousenumber());
    progressreportHasOutput.setAttachmentUserId(progressreportHasOutputDTO.getAttachmentUserId());
    progressreportHasOutput.setAttachmentUploaded(progressreportHasOutputDTO.getAttachmentUploaded());
    return progressreportHasOutput;
  }
  /**
   * This overload attaches the given report instance instead of an id-only stub. It also loads the
   * achievement level through the DAO rather than creating a reference by id.
   */
  @Override
  public ProgressreportHasOutput createProgressreportHasOutputEntity(
          ProgressreportHasOutputDTO progressreportHasOutputDTO, Progressreport progressreport) {
    ProgressreportHasOutput progressreportHasOutput = new ProgressreportHasOutput();
    progressreportHasOutput.setId(progressreportHasOutputDTO.getId());
    progressreportHasOutput.setAchievedsofar(progressreportHasOutputDTO.getAchievedsofar());
    progressreportHasOutput.setAchievement(progressreportHasOutputDTO.getAchievement());
    progressreportHasOutput.setAttachmentdescription(progressreportHasOutputDTO.
            getAttachmentdescription());
    progressreportHasOutput.setAttachmentpath(progressreportHasOutputDTO.getAttachmentpath());

    OutputHasOutputIndicator outputHasOutputIndicator  = null;
    if ( progressreportHasOutputDTO.getOutputHasOutputIndicatorId() != null) {
      outputHasOutputIndicator = new OutputHasOutputIndicator();
      outputHasOutputIndicator.setId(progressreportHasOutputDTO.getOutputHasOutputIndicatorId());
    }
    progressreportHasOutput.setOutputHasOutputIndicator(outputHasOutputIndicator);

    Output output = new Output();
    output.setId(progressreportHasOutputDTO.getOutputId());
    progressreportHasOutput.setOutput(output);
    progressreportHasOutput.setOutputachievementlevel((Outputachievementlevel)outputachievementlevelDAO.findByID(
      Outputachievementlevel.class, progressreportHasOutputDTO.getOutputachievementlevelId()));
    progressreportHasOutput.setProgressreport(progressreport);

    progressreportHasOutput.setPublishingPartner(progressreportHasOutputDTO.getPublishingPartner());
    progressreportHasOutput.setLanguage(progressreportHasOutputDTO.getLanguage());
    progressreportHasOutput.setMediaType(progressreportHasOutputDTO.getMediaType());
    progressreportHasOutput.setTargetgroup(progressreportHasOutputDTO.getTargetgroup());
    progressreportHasOutput.setKeywords(progressreportHasOutputDTO.getKeywords());
    progressreportHasOutput.setPostalcode(progressreportHasOutputDTO.getPostalcode());
    progressreportHasOutput.setStreet(progressreportHasOutputDTO.getStreet());
    progressreportHasOutput.setCity(progressreportHasOutputDTO.getCity());
    progressreportHasOutput.setHousenumber(progressreportHasOutputDTO.getHousenumber());

    return progressreportHasOutput;
  }
  @Override
  public ProgressreportHasWorkpackage createProgressreportHasWorkpackageEntity(
      ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO) {
    ProgressreportHasWorkpackage progressreportHasWorkpackage = new ProgressreportHasWorkpackage();
    progressreportHasWorkpackage.setId(progressreportHasWorkpackageDTO.getId());

    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportHasWorkpackageDTO.getProgressreportID());
    progressreportHasWorkpackage.setProgressreport(progressreport);
    Workpackagestatus workpackagestatus = new Workpackagestatus();
    // The DTO must carry a non-null work package status DTO, or this line throws a
    // NullPointerException.
    workpackagestatus.setId(progressreportHasWorkpackageDTO.getWorkpackageStatusDTO().getId());
    progressreportHasWorkpackage.setWorkpackagestatus(workpackagestatus);
    progressreportHasWorkpackage.setWorkpackage(createWorkpackageForChildren(
        progressreportHasWorkpackageDTO.getWorkpackageDTO()));
    // Language rows are built here whatever the id is. Each row's key uses the parent id already
    // stored in its own DTO.
    Set<PreogressReportHasWorkpackageMlc> set = new HashSet<>();
    for (ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO : progressreportHasWorkpackageDTO.getProgressReportHasWorkpackageMlcDTOmap().values()) {
      set.add(createProgressReportHasWorkpackageMlcEntity(progressReportHasWorkpackageMlcDTO));
    }
    progressreportHasWorkpackage.setPreogressReportHasWorkpackageMlcs(set);
    return progressreportHasWorkpackage;
  }
  @Override
  public ProgressreportHasWorkpackage createProgressreportHasWorkpackageEntity(
          ProgressreportHasWorkpackageDTO progressreportHasWorkpackageDTO, Progressreport progressreport) {
    ProgressreportHasWorkpackage progressreportHasWorkpackage = new ProgressreportHasWorkpackage();
    progressreportHasWorkpackage.setId(progressreportHasWorkpackageDTO.getId());
    // The caller's report instance is attached as is. Any state it carries goes with this work
    // package row.
    progressreportHasWorkpackage.setProgressreport(progressreport);

    // The status is loaded through the DAO, unlike the id-only status object in the
    // single-argument overload.
    Workpackagestatus workpackagestatus = (Workpackagestatus)workpackagestatusDAO.findByID(
        Workpackagestatus.class, progressreportHasWorkpackageDTO.getWorkpackageStatusDTO().getId());
    progressreportHasWorkpackage.setWorkpackagestatus(workpackagestatus);
    progressreportHasWorkpackage.setWorkpackage(createWorkpackageForChildren(
        progressreportHasWorkpackageDTO.getWorkpackageDTO()));
    // Language rows are built only when the work package row has an id. Otherwise the language set
    // is left unassigned.
    if (!Utils.isEmpty(progressreportHasWorkpackageDTO.getId())) {
      Set<PreogressReportHasWorkpackageMlc> set = new HashSet<>();
      for (ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO : progressreportHasWorkpackageDTO.getProgressReportHasWorkpackageMlcDTOmap().values()) {
        // Writes this row's id into each incoming language DTO before mapping, so every composite
        // key and back-reference matches the parent. The caller's DTOs are changed by this.
        progressReportHasWorkpackageMlcDTO.setProgressreportHasWorkpackageId(progressreportHasWorkpackage.getId());
        set.add(createProgressReportHasWorkpackageMlcEntity(progressReportHasWorkpackageMlcDTO));
      }
      progressreportHasWorkpackage.setPreogressReportHasWorkpackageMlcs(set);
      return progressreportHasWorkpackage;
    }
    return progressreportHasWorkpackage;
  }
  @Override
  public PreogressReportHasWorkpackageMlc createProgressReportHasWorkpackageMlcEntity(
      ProgressReportHasWorkpackageMlcDTO progressReportHasWorkpackageMlcDTO) {
    PreogressReportHasWorkpackageMlc progressReportHasWorkpackageMlc = new PreogressReportHasWorkpackageMlc();
    // The key is the parent work package row id plus the language. Two DTOs with the same pair
    // give equal keys.
    progressReportHasWorkpackageMlc.setId(
        new PreogressReportHasWorkpackageMlcId(
        progressReportHasWorkpackageMlcDTO.getProgressreportHasWorkpackageId(),
        progressReportHasWorkpackageMlcDTO.getLanguage()));
    progressReportHasWorkpackageMlc.setContribution(progressReportHasWorkpackageMlcDTO.getContribution());
    progressReportHasWorkpackageMlc.setProblems(progressReportHasWorkpackageMlcDTO.getProblems());
    ProgressreportHasWorkpackage progressreportHasWorkpackage = new ProgressreportHasWorkpackage();
    progressreportHasWorkpackage.setId(progressReportHasWorkpackageMlcDTO.getProgressreportHasWorkpackageId());
    progressReportHasWorkpackageMlc.setProgressreportHasWorkpackage(progressreportHasWorkpackage);
    return progressReportHasWorkpackageMlc;
  }

  @Override
  public ProgressreportHasActivity createProgressreportHasActivityEntity(
      ProgressreportHasActivityDTO progressreportHasActivityDTO) {
    ProgressreportHasActivity progressreportHasActivity = new ProgressreportHasActivity();
    progressreportHasActivity.setId(progressreportHasActivityDTO.getId());
    // Activity, status and report are all id-only references taken straight from the DTO ids.
    Activity activity = new Activity();
    activity.setId(progressreportHasActivityDTO.getActivityID());
    progressreportHasActivity.setActivity(activity);
    Activitystatus activitystatus = new Activitystatus();
    activitystatus.setId(progressreportHasActivityDTO.getActivitystatusID());
    progressreportHasActivity.setActivitystatus(activitystatus);
    Progressreport progressreport = new Progressreport();
    progressreport.setId(progressreportHasActivityDTO.getProgressreportID());
    progressreportHasActivity.setProgressreport(progressreport);

    Set<ProgressreportHasActivityMlc> set = new HashSet<>();
    // The map must be non-null. Each value is mapped on its own and the keys are not consulted.
    for (ProgressreportHasActivityMlcDTO progressreportHasActivityMlcDTO : progressreportHasActivityDTO.getProgressreportHasActivityMlcDTOmap().values()) {
      set.add(createProgressreportHasActivityMlc(progressreportHasActivityMlcDTO));
    }
    progressreportHasActivity.setProgressreportHasActivityMlcs(set);
    return progressreportHasActivity;
  }

}
