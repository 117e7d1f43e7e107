/*
 * Manages checklists, their questions and the answers given to them, and links each checklist to a
 * user privilege. Entities are converted to and from DTOs through the two mapper services. The
 * privilege key comes from Constants.getChecklist(name, id); the answer-reading methods check that
 * key as a JSF role, so they must run inside a JSF request where FacesContext.getCurrentInstance()
 * is available. saveChecklist must store the checklist before it builds the key, because the key
 * contains the saved id. getChecklistsForCall builds a nested result: checklists of an application
 * call, each with its questions, and each question with its answers, sorted by a comparator from
 * the data cache.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.ChecklisttypeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.enums.ChecklistTypes;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Constants;
import at.plot.eMS.db.dao.interfaces.IAnswerDAO;
import at.plot.eMS.db.dao.interfaces.IApplicationcallDAO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IChecklistDAO;
import at.plot.eMS.db.dao.interfaces.IChecklisttypeDAO;
import at.plot.eMS.db.dao.interfaces.IFinanceReportDAO;
import at.plot.eMS.db.dao.interfaces.IPartnerprogressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProgressreportDAO;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.dao.interfaces.IProjectHasUserDAO;
import at.plot.eMS.db.dao.interfaces.IQuestionDAO;
import at.plot.eMS.db.dao.interfaces.IQuestionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IRoleHasUserprivilegeDAO;
import at.plot.eMS.db.dao.interfaces.IUserprivilegeDAO;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Checklisttype;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Question;
import at.plot.eMS.db.entity.QuestionMlc;
import at.plot.eMS.db.entity.RoleHasUserprivilege;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Userprivilege;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

import org.hibernate.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service registered under the bean name "checklistService"; every collaborator is
 * field-injected, so the class has no state of its own beyond these references.
 */
@Service("checklistService")
public class ChecklistService implements IChecklistService, Serializable
{

  private static final long serialVersionUID = 5934457267456120478L;

  /**
   * Read only in getChecklistsForCall, where isNWE() widens which checklist types are included.
   */
  @Autowired
  private IApplicationSettings applicationSettings;

  /**
   * Supplies the comparator that fixes the order of the checklists returned by
   * getChecklistsForCall.
   */
  @Autowired
  protected IDataCache dataCache;

  @Autowired
  private IFinanceReportDAO financeReportDAO;

  @Autowired
  private IChecklistDAO checklistDAO;

  @Autowired
  private IChecklisttypeDAO checklisttypeDAO;

  @Autowired
  private IQuestionDAO questionDAO;

  @Autowired
  private IAnswerDAO answerDAO;

  @Autowired
  private ICertificateDAO certificateDAO;

  @Autowired
  private IDTOMapperService dtoMapperService;

  @Autowired
  protected IEntityMapperService entityMapperService;

  @Autowired
  private IUserService userService;

  @Autowired
  private IUserprivilegeDAO userprivilegeDAO;

  @Autowired
  private IPartnerprogressreportDAO partnerprogressreportDAO;

  @Autowired
  private IProgressreportDAO progressreportDAO;

  @Autowired
  private IProjectDAO projectDAO;

  @Autowired
  private IProjectHasUserDAO projectHasUserDAO;

  @Autowired
  private IApplicationcallDAO applicationcallDAO;

  /**
   * Source of the showCategorizedQualityAssessmentComments flag, which has the same effect as
   * isNWE() in getChecklistsForCall.
   */
  @Autowired
  private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
  
  /**
   * Used only by deleteChecklist, to remove role links before the checklist privilege itself is
   * deleted.
   */
  @Autowired
  private IRoleHasUserprivilegeDAO roleHasUserprivilegeDAO;
  
  /**
   * Used only by saveQuestion, to store the QuestionMlc children after their question has an id.
   */
  @Autowired
  private IQuestionMlcDAO questionMlcDAO;

  /**
   * Builds a Checklist holding only id, name, orderid and a type reference that carries just the
   * type id; a null DTO id marks a new row. The DTO's checklisttype must be non-null, or the type
   * lookup throws a NullPointerException.
   */
  private Checklist createChecklistEntity(ChecklistDTO checklistDTO)
  {
    Checklist checklist = new Checklist();
    checklist.setId(checklistDTO.getId());
    checklist.setName(checklistDTO.getName());
    checklist.setOrderid(checklistDTO.getOrderid());
    checklist.setChecklisttype(new Checklisttype(checklistDTO.getChecklisttype().getId()));
    return checklist;
  }

  @Override
  @Transactional(readOnly = true)
  public List<ChecklisttypeDTO> getAllCheckListTypes()
  {
    // Each checklist type becomes a DTO holding only its id and label; if no types exist, the list
    // is empty.
    List<ChecklisttypeDTO> checkTypes = new LinkedList<>();
    for (Checklisttype item : checklisttypeDAO.findAll(Checklisttype.class))
    {
      checkTypes.add(new ChecklisttypeDTO(item.getId(), item.getLabel()));
    }
    return checkTypes;
  }

  @Override
  @Transactional(readOnly = true)
  public List<ChecklistDTO> getAllCheckList()
  {
    // Converts every checklist returned by the DAO, in the DAO's order, with no filtering.
    List<ChecklistDTO> ChecklistDTOs = new LinkedList<>();
    List<Checklist> checklists = checklistDAO.getAllChecklist();
    for (Checklist checklist : checklists)
    {
      ChecklistDTOs.add(dtoMapperService.createChecklistDTO(checklist));
    }
    return ChecklistDTOs;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<AnswerDTO> getAnswersByUserprivilege(Integer projectId, String checklistType, Integer certificateId, Integer progressRepId, Integer financeRepId)
  {
    List<AnswerDTO> answerDTOs = new LinkedList<>();
    // First of four gates: for each of the four restricted checklist types, a user holding none of
    // the listed roles gets an empty list before any database access. For example, a user whose
    // only role is EVALUATE_PROJECT gets nothing for ELIGIBILITY, because that gate accepts ADMIN,
    // READONLY, ELIGIBLE_PROJECT_PHASE1 or SUBMIT_EVALUATION. Any other type string skips all
    // gates.
    if (checklistType.equals(ChecklistTypes.ELIGIBILITY.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ELIGIBLE_PROJECT_PHASE1.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SUBMIT_EVALUATION.getKey()))
    {
      return answerDTOs;
    }
    if (checklistType.equals(ChecklistTypes.EVALUATION.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.EVALUATE_PROJECT.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SUBMIT_EVALUATION.getKey()))
    {
      return answerDTOs;
    }
    if (checklistType.equals(ChecklistTypes.PHASE1.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.EVALUATE_PROJECT_PHASE1.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.APPROVE_PROJECT_PHASE1.getKey()))
    {
      return answerDTOs;
    }
    // This gate accepts three roles, so SUBMIT_EVALUATION alone is not enough for
    // PHASE1_ELIGIBILITY.
    if (checklistType.equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
        && !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ELIGIBLE_PROJECT_PHASE1.getKey()))
    {
      return answerDTOs;
    }

    // Passing the gate only permits the query; every answer is then checked again, one by one,
    // against the privilege of its own checklist.
    List<Answer> answerlist = answerDAO.findByProjectIdAndChecklistType(projectId, checklistType, certificateId, progressRepId, financeRepId);
    for (Answer answer : answerlist)
    {
      // is Admin or read-only, or has the specific Checklist rights?
      String checklist = Constants.getChecklist(answer.getQuestion().getChecklist().getName(), answer.getQuestion().getChecklist().getId());

      // An answer is kept if the user is ADMIN or READONLY, or holds the role whose name equals
      // the key built for that answer's checklist. A user can therefore see answers from some
      // checklists of a type and not from others.
      if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
          || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
          || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(checklist))
      {
        AnswerDTO answerDto = dtoMapperService.createAnswerDTO(answer);
        answerDTOs.add(answerDto);
      }
    }

    return answerDTOs;
  }

  @Override
  @Transactional(readOnly = true)
  public Integer getNextChecklistOrderID()
  {
    // Starts from 0, so with no checklists the next order id is 1.
    Integer MaxOrderID = 0;
    List<Checklist> checklists = checklistDAO.getAllChecklist();
    for (Checklist checklist : checklists)
    {
      // Keeps the largest orderid seen. For stored orderids 3, 7 and 5 the loop ends at 7, and the
      // method returns 8.
      if (checklist.getOrderid() > MaxOrderID)
      {
        MaxOrderID = checklist.getOrderid();
      }
    }
    // The result is one past the maximum. Gaps left by deleted checklists are not reused, and two
    // callers that read the same maximum get the same value.
    MaxOrderID = MaxOrderID + 1;
    return MaxOrderID;
  }

  @Override
  @Transactional(readOnly = true)
  public boolean isChecklistExisting(String name)
  {
    Long count = checklistDAO.findByNameCount(name);
    // A null count from the DAO is treated like zero, so the name counts as free.
    if (count == null)
    {
      return false;
    }
    if (count > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Saves a new or existing checklist. Moreover the user privilege
   * belonging to the checklist will be saved.
   *
   * @param checklistDTO
   * @return checklist id
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public Integer saveChecklist(ChecklistDTO checklistDTO)
  {
    // A null id in the DTO means a new checklist; this decides below whether a privilege is
    // created or an existing one is looked up.
    Integer oldId = checklistDTO.getId();
    // A failed save is logged and null is returned, with nothing done to the privilege; the
    // exception is caught, so the caller sees no exception and must treat null as failure.
    Checklist checklist = createChecklistEntity(checklistDTO);
    try
    {
      checklistDAO.save(checklist);
    } catch (Exception e)
    {
      LogUtil.errorLog(LogUtil.ERROR, "", getClass().getName(), e, null);
      return null;
    }

    // Built after the save, because a new checklist only has its id once checklistDAO.save has
    // run, and the key contains that id.
    String newChecklistPrivilege = Constants.getChecklist(checklistDTO.getName(), checklist.getId());
    String checkPrefix = Constants.getChecklistPrefix();
    
    // Privilege type derived from the DTO's type text: spaces become underscores, the result is
    // upper-cased and prefixed. For example, "eligibility check" becomes
    // "CHECKLIST_ELIGIBILITY_CHECK".
    String type = new StringBuilder("CHECKLIST_").append(checklistDTO.getType().replace(" ", "_").toUpperCase()).toString();
    
    try
    {
      if (oldId == null)
      {
        // saveUserPrivilege returns the created privilege, which is then saved a second time so
        // that it also stores the type.
        Userprivilege privilege = userService.saveUserPrivilege(newChecklistPrivilege);
        privilege.setType(type);
        userprivilegeDAO.save(privilege);        
      } else
      {
        // the privilege key depends on the checklist name, so the existing privilege
        // is looked up by prefix and id and overridden with the new key
        Userprivilege up = userprivilegeDAO.findByChecklistKey(checkPrefix, oldId);
        // The lookup uses the old id and the checklist prefix, not the full key, so it still finds
        // the privilege after a rename.
        if (up == null)
        {
          // no privilege found for the checklist, so it is created
          up = userService.saveUserPrivilege(newChecklistPrivilege);
          up.setType(type);
          userprivilegeDAO.save(up);          
        } else
        {
          // Key, label and description all get the same new key, so a rename or a type change is
          // carried into the privilege.
          up.setPrivilegekey(newChecklistPrivilege);
          up.setLabel(newChecklistPrivilege);
          up.setDescription(newChecklistPrivilege);
          up.setType(type);

          userprivilegeDAO.save(up);          
        }
      }
    } catch (Exception e)
    {
      // Any failure while handling the privilege is logged and turned into a null return, even
      // though the checklist itself has already been saved in this transaction.
      LogUtil.errorLog(LogUtil.ERROR, "", getClass().getName(), e, null);
      return null;
    }

    return checklist.getId();
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public void saveQuestion(QuestionDTO questionDTO)
  {
    // The checklist is loaded first so the mapped question refers to its persistent parent.
    Checklist checklist = checklistDAO.findByID(Checklist.class, questionDTO.getChecklistID());
    Question entity = entityMapperService.createQuestionEntity(questionDTO, checklist);
    // The question is saved before its children, because each QuestionMlc id must carry the
    // question id, and a new question only has one after this save.
    questionDAO.save(entity);
    
    for(QuestionMlc mlc : entity.getQuestionMlcs()) {
      // Copies the question id into each child's composite id; without it the children would be
      // stored with the key they had before the question was saved.
      mlc.getId().setQuestionId(entity.getId());
      questionMlcDAO.save(mlc);
    }
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public void saveAnswer(AnswerDTO answerDTO, Integer userID)
  {
    Answer entity = new Answer();
    User user = null;
    Project project = null;
    // Each optional link (project, certificate, progress report, partner progress report, finance
    // report) is looked up only when its id is non-null; otherwise null goes to the mapper. The
    // question is always looked up.
    if (answerDTO.getProjectID() != null)
    {
      project = projectDAO.findByID(Project.class, answerDTO.getProjectID());
    }
    Question question = questionDAO.findByID(Question.class, answerDTO.getQuestionID());
    Certificate certificate = null;
    if (answerDTO.getCertificateID() != null)
    {
      certificate = certificateDAO.findByID(Certificate.class, answerDTO.getCertificateID());
    }
    // A user id of 0 is treated the same as null, so the answer is stored with no user.
    if (userID != null && userID != 0)
    {
      user = userService.getUserById(userID);
    }

    Progressreport progressReport = null;
    if (answerDTO.getProgressreportID() != null)
    {
      progressReport = progressreportDAO.findByID(Progressreport.class, answerDTO.getProgressreportID());
    }

    Partnerprogressreport partnerProgressReport = null;
    if (answerDTO.getPartnerprogressreportID() != null)
    {
      partnerProgressReport = partnerprogressreportDAO.findByID(Partnerprogressreport.class, answerDTO.getPartnerprogressreportID());
    }
    
    FinanceReport financeReport = null;
    if (answerDTO.getFinanceReportId() != null) {
      financeReport = financeReportDAO.findByID(FinanceReport.class, answerDTO.getFinanceReportId());
    }

    // The mapper decides how the DTO and the related entities combine into the stored answer; this
    // method only resolves the ids into entities.
    entity = entityMapperService.createAnswerEntity(answerDTO, question, project, user, certificate, progressReport, partnerProgressReport, financeReport);
    answerDAO.save(entity);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public void deleteChecklist(ChecklistDTO checklistDTO)
  {
    // Deletion goes from the leaves to the root: answers of each question, then the questions,
    // then the privilege's role links, then the privilege, and last the checklist. This way no
    // deleted row is still referenced by a remaining one.
    Checklist entity = checklistDAO.findByID(Checklist.class, checklistDTO.getId());
    
    for (Question item : entity.getQuestions())
    {
      answerDAO.deleteQuestionAnswers(item.getId());
    }
    
    // Questions are removed with one bulk call by checklist id, after all of their answers are
    // gone.
    questionDAO.deleteChecklistQuestions(checklistDTO.getId());
    
    // Delete the RoleHasUserprivileges of the checklist privilege
    String privilegeKey = Constants.getChecklist(checklistDTO.getName(), checklistDTO.getId());
    // The key is rebuilt from the DTO's name and id, so it only matches if the DTO carries the
    // name the privilege was last saved under. If nothing matches, only the checklist, its
    // questions and their answers are removed.
    Userprivilege privilege = userprivilegeDAO.findByKey(privilegeKey);
    
    if(privilege != null) {
      // Role links are deleted one at a time before the privilege, which they reference.
      for(RoleHasUserprivilege roleHasPr : privilege.getRoleHasUserprivileges()) {
        roleHasUserprivilegeDAO.delete(roleHasPr);
      }
      
      // Now delete the userprivilege
      userprivilegeDAO.delete(privilege);
    }
    
    checklistDAO.delete(entity);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public void deleteQuestion(QuestionDTO questionDTO)
  {
    // Rebuilds the question entity from the DTO rather than loading it; its answers are removed by
    // id first so the question can then be deleted.
    Checklist checklist = checklistDAO.findByID(Checklist.class, questionDTO.getChecklistID());
    Question entity = entityMapperService.createQuestionEntity(questionDTO, checklist);

    answerDAO.deleteQuestionAnswers(questionDTO.getId());
    questionDAO.delete(entity);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public void deleteAnswer(AnswerDTO answerDTO, Integer userID)
  {
    Project project = new Project();
    project.setId(1);
    Question question = questionDAO.findByID(Question.class, answerDTO.getQuestionID());

    Answer entity = entityMapperService.createAnswerEntity(answerDTO, question, project, null, null, null, null, null);
    answerDAO.delete(entity);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public void deleteAnswerByProject(AnswerDTO answerDTO, ProjectDTO projectDTO)
  {
    // The answer to delete is rebuilt from the DTO, with the given project and the loaded
    // question; the user, certificate and report links are passed as null.
    Project project = entityMapperService.createProjectEntity(projectDTO);
    Question question = questionDAO.findByID(Question.class, answerDTO.getQuestionID());

    Answer entity = entityMapperService.createAnswerEntity(answerDTO, question, project, null, null, null, null, null);
    answerDAO.delete(entity);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<QuestionDTO> getAllQuestionsbyChecklist(Integer checklistID)
  {
    List<QuestionDTO> QuestionDTOs = new LinkedList<>();
    // Questions come back in their order (orderid, as ChecklistView.onRowReorder stores it).
    Query query = questionDAO
        .getSession()
        .createQuery("from Question q " + "where checklist.id = "+ checklistID +" order by q."+"orderid");
    
    // Each question of the checklist is converted in query order, so the DTO list keeps the stored
    // orderid order.
    List<Question> Questions = questionDAO.findMany(query);
    for (Question question : Questions)
    {
      QuestionDTOs.add(dtoMapperService.createQuestionDTO(question));
    }
    return QuestionDTOs;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<AnswerDTO> getAllAnswersbyQuestion(Integer questionID)
  {
    List<AnswerDTO> AnswerDTOs = new LinkedList<>();
    // Returns the answers to a question across all projects, certificates and reports, with no
    // privilege check.
    Query query = answerDAO
        .getSession()
        .createQuery("from Answer where question.id = " + questionID);

    List<Answer> Answers = answerDAO.findMany(query);
    
    for (Answer answer : Answers)
    {
      AnswerDTOs.add(dtoMapperService.createAnswerDTO(answer));
    }
    return AnswerDTOs;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<AnswerDTO> getAllAnswersbyQuestion(Integer questionID, Integer projectId, Integer certificateId, Integer progressReportId, Integer partnerReportId, Integer financeReportId)
  {
    List<AnswerDTO> AnswerDTOs = new LinkedList<>();
    // The DAO does the filtering by question, project, certificate and reports; this overload only
    // converts the result.
    List<Answer> Answers = answerDAO.getAllAnswersbyQuestion(questionID, projectId, certificateId, progressReportId, partnerReportId, financeReportId);

    for (Answer answer : Answers)
    {
      AnswerDTOs.add(dtoMapperService.createAnswerDTO(answer));
    }
    return AnswerDTOs;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<AnswerDTO> getAllAnswersbyQuestionWithCertificate(Integer questionID, Integer certificateID)
  {
    List<AnswerDTO> AnswerDTOs = new LinkedList<>();
    // Restricts to answers that belong to both the question and the certificate; answers with no
    // certificate never match.
    Query query = answerDAO
        .getSession()
        .createQuery(
            "from Answer where question.id = " + questionID + " and " + "certificate" + "." + "id" + " = " + certificateID);

    List<Answer> Answers = answerDAO.findMany(query);
    
    for (Answer answer : Answers)
    {
      AnswerDTOs.add(dtoMapperService.createAnswerDTO(answer));
    }
    return AnswerDTOs;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<AnswerDTO> getAllAnswersbyCertificate(Integer certificateID)
  {
    List<AnswerDTO> AnswerDTOs = new LinkedList<>();
    // Returns every answer of the certificate, whatever question or checklist it belongs to, with
    // no role check; getAnswersByCertificate is the role-filtered variant.
    Query query = answerDAO
        .getSession()
        .createQuery(
            "from Answer where certificate.id = " + certificateID);

        List<Answer> Answers = answerDAO.findMany(query);
    for (Answer answer : Answers)
    {
      AnswerDTOs.add(dtoMapperService.createAnswerDTO(answer));
    }
    return AnswerDTOs;
  }
  
  @Override
  @Transactional(readOnly = true)
  public Long getAnswerCount(Integer questionId, Integer projectId, Integer certificateId, Integer progressRepId, Integer partnerRepId, Integer userId)
  {
    // Both getAnswerCount overloads delegate entirely to the answer DAO, in a read-only
    // transaction.
    return answerDAO.getAnswerCount(questionId, projectId, certificateId, progressRepId, partnerRepId, userId);
  }
  
  @Override
  @Transactional(readOnly = true)
  public Long getAnswerCount(String checklistType, Integer projectId, Integer certificateId, Integer progressRepId, Integer financeRepId)
  {
    return answerDAO.getAnswerCount(checklistType, projectId, certificateId, progressRepId, financeRepId);
  }
  
  
  @Override
  @Transactional(rollbackFor = Exception.class)
  public QuestionDTO getQuestionbyID(Integer questionID)
  {
    // The question is loaded by id and converted; the mapper receives whatever the DAO returns for
    // an unknown id.
    Question question = questionDAO.findByID(Question.class, questionID);
    return dtoMapperService.createQuestionDTO(question);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public AnswerDTO getAnswerbyID(Integer answerID)
  {
    Answer answer = answerDAO.findByID(Answer.class, answerID);
    return dtoMapperService.createAnswerDTO(answer);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<AnswerDTO> getAnswersByQuestionID(Integer questionID, Integer projectID)
  {
    List<AnswerDTO> answerDTOs = new LinkedList<>();

    // Loads every answer and filters in memory. Answers without a project are skipped, so a null
    // projectID never matches.
    List<Answer> answers = answerDAO.getAllAnswers();
    for (Answer item : answers)
    {
      if (item.getQuestion().getId().equals(questionID) && item.getProject() != null && item.getProject().getId().equals(projectID))
      {
        AnswerDTO answerDTO = dtoMapperService.createAnswerDTO(item);
        answerDTOs.add(answerDTO);
      }
    }
    return answerDTOs;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ChecklistDTO getChecklist(Integer checklistID)
  {
    Checklist checklist = checklistDAO.findByID(Checklist.class, checklistID);
    return dtoMapperService.createChecklistDTO(checklist);
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<AnswerDTO> getAnswersByCertificate(Integer certificateID)
  {
    // Loads every answer and keeps those of the given certificate. For each match, the question
    // and then its checklist are loaded to build the checklist's privilege key.
    List<AnswerDTO> answerDTOs = new LinkedList<>();
    List<Answer> answerlist = answerDAO.getAllAnswers();
    for (Answer answer : answerlist)
    {
      if (answer.getCertificate() != null && answer.getCertificate().getId().equals(certificateID))
      {
        AnswerDTO item = dtoMapperService.createAnswerDTO(answer);
        QuestionDTO checkQuestion = getQuestionbyID(item.getQuestionID());
        String Checklist = Constants.getChecklist(getChecklist(checkQuestion.getChecklistID()).getName(), checkQuestion.getChecklistID());
        // is Admin? has the specific Checklist rights?
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(Checklist) || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN"))
        {
          answerDTOs.add(item);
        }
      }
    }
    return answerDTOs;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<ChecklistDTO> getChecklistsbyType(String type)
  {
    List<ChecklistDTO> checklistDTOs = new LinkedList<>();
    // Loads all checklists and compares each type id with the given string in memory; a null type
    // matches nothing.
    List<Checklist> checklists = checklistDAO.findAll(Checklist.class);
    for (Checklist item : checklists)
    {
      if (item.getChecklisttype().getId().equals(type))
      {
        checklistDTOs.add(dtoMapperService.createChecklistDTO(item));
      }
    }
    return checklistDTOs;
  }

  /***
   * 
   * Assures that the user is assigned to the project; if not, he is added with the read-only role.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public void assureProjectAccess(Integer selectedProjectID, Integer selectedUser)
  {
    // The link is created only when none exists, so repeated calls add no duplicate and never
    // change an existing project role.
    long count = projectHasUserDAO.getProjectHasUserCount(selectedProjectID, selectedUser);
    if (count < 1)
    {
      ProjectHasUser pu = new ProjectHasUser();
      // User has not been assigned to the project yet, so he is added as READONLY
      pu.setRoleInProject(Projectroles.READONLY.getKey());
      // A User stub holding only the id is enough to set the foreign key, while the project is
      // fully loaded.
      User user = new User();
      user.setId(selectedUser);
      pu.setUser(user);
      pu.setProject(projectDAO.findByID(Project.class, selectedProjectID));

      projectHasUserDAO.save(pu);
    }

  }

  @Override
  @Transactional
  public void deleteAllAnswersOfQuestions(Integer projectId, Set<Integer> questionIds)
  {
    // Delegates the bulk delete to the DAO in a read-write transaction.
    answerDAO.deleteAllAnswersOfQuestions(projectId, questionIds);
  }

  @Override
  @Transactional(readOnly = true)
  public List<ChecklistDTO> getChecklistsForCall(Integer callId, Integer projectId, String clType, Integer certificateId, Integer progressReportId, Integer financeReportId)
  {
    Applicationcall applicationCall = applicationcallDAO.findByID(Applicationcall.class, callId);
    List<ChecklistDTO> checklists = new ArrayList<ChecklistDTO>();
    List<QuestionDTO> questions = new ArrayList<QuestionDTO>();
    Map<Integer, List<AnswerDTO>> answers = new HashMap<Integer, List<AnswerDTO>>();
    List<AnswerDTO> newAnswer = new ArrayList<AnswerDTO>();
    List<Answer> answerEntities = new ArrayList<Answer>();
    // Only one kind of answer is loaded. A finance report id takes precedence over a certificate
    // id, which takes precedence over a progress report id; with none of them, answers are loaded
    // by project alone.
    if (financeReportId != null)
      answerEntities = answerDAO.findByProject(projectId, null, null, financeReportId);
    else if (certificateId != null)
      answerEntities = answerDAO.findByProject(projectId, certificateId, null, null);
    else if (progressReportId != null)
      answerEntities = answerDAO.findByProject(projectId, null, progressReportId, null);
    else
      answerEntities = answerDAO.findByProject(projectId, null, null, null);
      
    // Groups the answers by question id. A fresh list is allocated only after the previous one has
    // gone into the map, so no two questions share a list. For example, for answers a1 and a2 on
    // question 4 and a3 on question 9: a1 starts list A, a2 is added to A, and a3 goes into a new
    // list B.
    for (Answer answer : answerEntities)
    {
      if (newAnswer.size() != 0)
      {
        newAnswer = new ArrayList<AnswerDTO>();
      }
      AnswerDTO aDto = dtoMapperService.createAnswerDTO(answer);
      if (answers.containsKey(aDto.getQuestionID()))
      {
        answers.get(aDto.getQuestionID()).add(aDto);
      } else
      {
        newAnswer.add(aDto);
        answers.put(aDto.getQuestionID(), newAnswer);
      }
    }

    Boolean showCategorizedComments = false;
    try
    {
      // Any failure while reading the flag, such as a missing key or an unavailable configuration,
      // leaves it false.
      showCategorizedComments = commonsConfigurationFactoryBean.getConfiguration().getBoolean("showCategorizedQualityAssessmentComments");
    } catch (Exception e)
    {
      showCategorizedComments = false;
    }

    // Only the call's own checklists are considered; questions with no answers get an empty list,
    // never null.
    for (Checklist checklist : applicationCall.getChecklists())
    {
      // With no type requested, every checklist of the call is returned with its questions and
      // answers.
      if (clType == null)
      {
        questions = new ArrayList<QuestionDTO>();
        ChecklistDTO cDto = dtoMapperService.createChecklistDTO(checklist);
        for (Question question : checklist.getQuestions())
        {
          QuestionDTO qDto = dtoMapperService.createQuestionDTO(question);
          if (answers.containsKey(qDto.getId()))
          {
            qDto.setAnswers(answers.get(qDto.getId()));
          } else
          {
            qDto.setAnswers(new ArrayList<AnswerDTO>());
          }
          questions.add(qDto);
        }
        cDto.setQuestions(questions);
        checklists.add(cDto);
        continue;
      }

      // When isNWE() or the configuration flag is set, some types also pull in a related type:
      // EVALUATION adds ELIGIBILITY checklists, and PHASE1 adds PHASE1_ELIGIBILITY checklists.
      // Every other type matches only itself.
      if (applicationSettings.isNWE() || showCategorizedComments)
      {
        if (clType.equals(ChecklistTypes.EVALUATION.getKey()))
        {
          if (clType.equals(checklist.getChecklisttype().getId()) || checklist.getChecklisttype().getId().equals(ChecklistTypes.ELIGIBILITY.getKey()))
          {
            questions = new ArrayList<QuestionDTO>();
            ChecklistDTO cDto = dtoMapperService.createChecklistDTO(checklist);
            for (Question question : checklist.getQuestions())
            {
              QuestionDTO qDto = dtoMapperService.createQuestionDTO(question);
              if (answers.containsKey(qDto.getId()))
              {
                qDto.setAnswers(answers.get(qDto.getId()));
              } else
              {
                qDto.setAnswers(new ArrayList<AnswerDTO>());
              }
              questions.add(qDto);
            }
            cDto.setQuestions(questions);
            checklists.add(cDto);
          }
          continue;
        }

        if (clType.equals(ChecklistTypes.PHASE1.getKey()))
        {
          if (clType.equals(checklist.getChecklisttype().getId()) || checklist.getChecklisttype().getId().equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey()))
          {
            questions = new ArrayList<QuestionDTO>();
            ChecklistDTO cDto = dtoMapperService.createChecklistDTO(checklist);
            for (Question question : checklist.getQuestions())
            {
              QuestionDTO qDto = dtoMapperService.createQuestionDTO(question);
              if (answers.containsKey(qDto.getId()))
              {
                qDto.setAnswers(answers.get(qDto.getId()));
              } else
              {
                qDto.setAnswers(new ArrayList<AnswerDTO>());
              }
              questions.add(qDto);
            }
            cDto.setQuestions(questions);
            checklists.add(cDto);
          }
          continue;
        }

        if (clType != null)
        {
          if (!clType.equals(checklist.getChecklisttype().getId()))
          {
            continue;
          }
        }

        questions = new ArrayList<QuestionDTO>();
        ChecklistDTO cDto = dtoMapperService.createChecklistDTO(checklist);
        for (Question question : checklist.getQuestions())
        {
          QuestionDTO qDto = dtoMapperService.createQuestionDTO(question);
          if (answers.containsKey(qDto.getId()))
          {
            qDto.setAnswers(answers.get(qDto.getId()));
          } else
          {
            qDto.setAnswers(new ArrayList<AnswerDTO>());
          }
          questions.add(qDto);
        }
        cDto.setQuestions(questions);
        checklists.add(cDto);
        continue;
      }

      else if (clType.equals(checklist.getChecklisttype().getId()))
      {
        questions = new ArrayList<QuestionDTO>();
        ChecklistDTO cDto = dtoMapperService.createChecklistDTO(checklist);
        for (Question question : checklist.getQuestions())
        {
          QuestionDTO qDto = dtoMapperService.createQuestionDTO(question);
          if (answers.containsKey(qDto.getId()))
          {
            qDto.setAnswers(answers.get(qDto.getId()));
          } else
          {
            qDto.setAnswers(new ArrayList<AnswerDTO>());
          }
          questions.add(qDto);
        }
        cDto.setQuestions(questions);
        checklists.add(cDto);
        continue;
      }

    }

    // The order comes from the data cache comparator, not from the order of the call's checklists.
    Collections.sort(checklists, dataCache.getChecklistComparator());
    return checklists;
  }

  @Override
  @Transactional
  public void finishMaChecklistForFinancereport(int financeReportId)
  {
    // Both finish methods delegate entirely to the finance report DAO, which decides what
    // finishing changes for the given report id.
    financeReportDAO.finishMaChecklistForFinancereport(financeReportId);
  }

  @Override
  @Transactional
  public void finishCaChecklistForFinancereport(int financeReportId)
  {
    financeReportDAO.finishCaChecklistForFinancereport(financeReportId);
  }

}
