package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasPrivatecontributionDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PprDeliverableattachmentDTO;
import at.plot.eMS.commons.dto.basic.PprOutputattachmentDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.QuestionMlcDTO;
import at.plot.eMS.db.dao.interfaces.IPrivatecontributionDAO;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.FinanceReport;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.PartnerprogressreportHasActivity;
import at.plot.eMS.db.entity.PartnerprogressreportHasDeliverable;
import at.plot.eMS.db.entity.PartnerprogressreportHasOutput;
import at.plot.eMS.db.entity.PartnerprogressreportHasPrivatecontribution;
import at.plot.eMS.db.entity.PartnerprogressreportHasProjecttargetgroup;
import at.plot.eMS.db.entity.PartnerprogressreportHasWorkpackage;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PprDeliverableattachment;
import at.plot.eMS.db.entity.PprOutputattachment;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectcontextMlc;
import at.plot.eMS.db.entity.ProjectcontextMlcId;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Question;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IEntityMapperService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean that turns DTOs into entity graphs. Apart from the private contribution lookup, it
 * copies fields and never reads from the database. Links to other records are either stub entities
 * that carry only their key, or entities the caller passes in.
 */
@Service("entityMapperService")
public class EntityMapperService implements IEntityMapperService, Serializable {

	@Autowired
	private IPrivatecontributionDAO privatecontributionDAO;

	/**
	 * Builds a Question from the DTO, attaching it to the given checklist rather than to anything
	 * read from the DTO.
	 */
	@Override
	public Question createQuestionEntity(final QuestionDTO questionDTO, final Checklist checklist) {
		final Question question = new Question();
		question.setId(questionDTO.getId());
		question.setQuestion(questionDTO.getQuestion());
		question.setType(questionDTO.getType());
		question.setSection(questionDTO.getSection());
		question.setOrderid(questionDTO.getOrderid());
		question.setWeight(questionDTO.getWeight());
		question.setBlocker(questionDTO.getBlocker());
		question.setMin(questionDTO.getMin());
		question.setMax(questionDTO.getMax());
		question.setSteps(questionDTO.getSteps());
		question.setChecklist(checklist);
		question.setEyes(questionDTO.getEyes());
		question.setIndividual(questionDTO.getIndividual());
		question.setComment(questionDTO.getComment());
		question.setOddRating(questionDTO.getOddRating());
		// Only the values of the DTO's language map are used. Entries are added in the map's
		// iteration order.
		for (final QuestionMlcDTO mlc : questionDTO.getQuestionMlcs().values()) {
			question.getQuestionMlcs().add(this.createQuestionMlcEntity(mlc));
		}
		return question;
	}

	/**
	 * Only comment, value, confirmed, consolidated and id come from the DTO. Every relation is
	 * taken from the parameters as passed, so a null argument leaves that link null.
	 */
	@Override
	public Answer createAnswerEntity(final AnswerDTO answerDTO, final Question question, final Project project,
			final User user, final Certificate certificate, final Progressreport progressReport,
			final Partnerprogressreport partnerProgressReport, final FinanceReport financeReport) {
		final Answer answer = new Answer();
		answer.setId(answerDTO.getId());
		answer.setComment(answerDTO.getComment());
		answer.setValue(answerDTO.getValue());
		answer.setQuestion(question);
		answer.setProject(project);
		answer.setUser(user);
		answer.setConfirmed(answerDTO.getConfirmed());
		answer.setConsolidated(answerDTO.getConsolidated());
		answer.setCertificate(certificate);
		answer.setPartnerprogressreport(partnerProgressReport);
		answer.setProgressreport(progressReport);
		answer.setFinanceReport(financeReport);
		return answer;
	}

	/**
	 * Maps a partner progress report together with all its child links into a new entity graph.
	 * The DTO id is carried over unchanged.
	 */
	@Override
	public Partnerprogressreport createPartnerprogressreportEntity(
			final PartnerprogressreportDTO partnerprogressreportDTO) {
		final Partnerprogressreport partnerprogressreport = new Partnerprogressreport();
		partnerprogressreport.setId(partnerprogressreportDTO.getId());
		// Partner and period are new stubs holding only id and version; none of their other fields
		// are copied. The DTO's partner and period must be non-null, or this throws a
		// NullPointerException.
		partnerprogressreport.setPartner(new Partner());
		partnerprogressreport.getPartner().setId(partnerprogressreportDTO.getPartner().getId());
		partnerprogressreport.getPartner().setVersion(partnerprogressreportDTO.getPartner().getVersion());
		partnerprogressreport.getPartner().setVersion(partnerprogressreportDTO.getPartnerVersion());
		partnerprogressreport.setPeriod(new Period());
		partnerprogressreport.getPeriod().setId(partnerprogressreportDTO.getPeriod().getId());
		partnerprogressreport.getPeriod().setVersion(partnerprogressreportDTO.getPeriod().getVersion());
		partnerprogressreport.setSummary(partnerprogressreportDTO.getSummary());
		partnerprogressreport.setSubmitted(partnerprogressreportDTO.getSubmitted());
		partnerprogressreport.setDatSubmitted(partnerprogressreportDTO.getDatSubmitted());
		partnerprogressreport.setDatStart(partnerprogressreportDTO.getDatStart());
		partnerprogressreport.setDatEnd(partnerprogressreportDTO.getDatEnd());
		partnerprogressreport.setReportnumber(partnerprogressreportDTO.getReportnumber());
		partnerprogressreport.setFlcVerified(partnerprogressreportDTO.getFlcVerified());
		partnerprogressreport.setFlcDatVerified(partnerprogressreportDTO.getFlcDatVerified());
		partnerprogressreport.setFlcVerifiedBy(partnerprogressreportDTO.getFlcVerifiedBy());
		partnerprogressreport.setChecked(partnerprogressreportDTO.getChecked());
		partnerprogressreport.setEstimatedExpendeture(partnerprogressreportDTO.getEstimatedExpendeture());
		partnerprogressreport.setEstimationDescription(partnerprogressreportDTO.getEstimationDescription());
		partnerprogressreport.setInkindDescription(partnerprogressreportDTO.getInkindDescription());
		partnerprogressreport.setAttachmentsenabled(partnerprogressreportDTO.getAttachmentsenabled());

		// Invoices are built without a reference to this report, unlike the child links below.
		for (final InvoiceDTO item : partnerprogressreportDTO.getInvoices()) {
			partnerprogressreport.getInvoices().add(this.createInvoiceEntity(item));
		}

		// Each child link is given the report under construction as its parent, so children and
		// report point at each other before anything is returned.
		for (final PartnerprogressreportHasDeliverableDTO item : partnerprogressreportDTO.getPartnerprogressreportHasDeliverables()) {
			final PartnerprogressreportHasDeliverable pdel = this.createPartnerprogressreportHasDeliverableEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasDeliverables().add(pdel);
		}

		for (final PartnerprogressreportHasActivityDTO item : partnerprogressreportDTO.getPartnerprogressreportHasActivities()) {
			final PartnerprogressreportHasActivity pact = this.createPartnerprogressreportHasActivityEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasActivities().add(pact);
		}

		for (final PartnerprogressreportHasOutputDTO item : partnerprogressreportDTO.getPartnerprogressreportHasOutputs()) {
			final PartnerprogressreportHasOutput pout = this.createPartnerprogressreportHasOutputEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasOutputs().add(pout);
		}

		for (final PartnerprogressreportHasProjecttargetgroupDTO item : partnerprogressreportDTO.getPartnerprogressreportHasProjecttargetgroups()) {
			final PartnerprogressreportHasProjecttargetgroup ptg = this.createPartnerprogressreportHasProjecttargetgroupEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasProjecttargetgroups().add(ptg);
		}

		for (final PartnerprogressreportHasWorkpackageDTO item : partnerprogressreportDTO.getPartnerprogressreportHasWorkpackages()) {
			final PartnerprogressreportHasWorkpackage pwp = this.createPartnerprogressreportHasWorkpackageEntity(item, partnerprogressreport);
			partnerprogressreport.getPartnerprogressreportHasWorkpackages().add(pwp);
		}

		for (final PartnerprogressreportHasPrivatecontributionDTO item : partnerprogressreportDTO.getPartnerprogressreportHasPrivatecontributions().values()) {
			// Private contributions are the only children resolved through the DAO, once per map
			// entry, so each link holds the loaded contribution rather than a stub. The DTO map's
			// values are used; its keys are ignored.
			final Privatecontribution pc = (Privatecontribution) this.privatecontributionDAO.findByID(Privatecontribution.class, item.getPrivatecontributionId());
			// contributions that cannot be found are skipped
			if (pc != null) {
				// The constructor takes the report, the contribution and the amount. The id is not
				// among them, so it is set on the next line.
				final PartnerprogressreportHasPrivatecontribution php = new PartnerprogressreportHasPrivatecontribution(
						partnerprogressreport, pc, item.getAmount());
				php.setId(item.getId());
				partnerprogressreport.getPartnerprogressreportHasPrivatecontributions().add(php);
			}
		}

		return partnerprogressreport;
	}

	/**
	 * Builds the link with an Activity stub that holds only the DTO's activity id. Use the
	 * three-argument overload to attach an existing Activity.
	 */
	@Override
	public PartnerprogressreportHasActivity createPartnerprogressreportHasActivityEntity(
			final PartnerprogressreportHasActivityDTO partnerprogressreportHasActivityDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasActivity pact = new PartnerprogressreportHasActivity();
		pact.setId(partnerprogressreportHasActivityDTO.getId());
		pact.setComment(partnerprogressreportHasActivityDTO.getComment());
		pact.setActivity(new Activity());
		pact.getActivity().setId(partnerprogressreportHasActivityDTO.getActivityId());
		pact.setPartnerprogressreport(partnerprogressreport);
		return pact;
	}

	/**
	 * Same mapping, but links the given activity unchanged instead of creating a stub.
	 */
	@Override
	public PartnerprogressreportHasActivity createPartnerprogressreportHasActivityEntity(
			final PartnerprogressreportHasActivityDTO partnerprogressreportHasActivityDTO,
			final Partnerprogressreport partnerprogressreport, final Activity activity) {
		final PartnerprogressreportHasActivity pact = new PartnerprogressreportHasActivity();
		pact.setId(partnerprogressreportHasActivityDTO.getId());
		pact.setComment(partnerprogressreportHasActivityDTO.getComment());
		pact.setActivity(activity);
		pact.setPartnerprogressreport(partnerprogressreport);
		return pact;
	}

	/**
	 * Deliverable is a stub holding only the DTO's deliverable id. Each attachment is given this
	 * new link as its parent.
	 */
	@Override
	public PartnerprogressreportHasDeliverable createPartnerprogressreportHasDeliverableEntity(
			final PartnerprogressreportHasDeliverableDTO partnerprogressreportHasDeliverableDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasDeliverable pdel = new PartnerprogressreportHasDeliverable();
		pdel.setId(partnerprogressreportHasDeliverableDTO.getId());
		pdel.setDescription(partnerprogressreportHasDeliverableDTO.getDescription());
		pdel.setDeliverable(new Deliverable());
		pdel.getDeliverable().setId(partnerprogressreportHasDeliverableDTO.getDeliverableId());
		pdel.setPartnerprogressreport(partnerprogressreport);

		// A null attachment list on the DTO sets the entity's list to null. An empty DTO list
		// leaves the entity's own collection untouched. Callers can therefore tell "not sent"
		// apart from "sent with no attachments".
		if (partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment() != null) {
			for (final PprDeliverableattachmentDTO item : partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment()) {
				pdel.getPprDeliverableattachments().add(this.createPprDeliverableattachmentEntity(item, pdel));
			}
		} else {
			pdel.setPprDeliverableattachments(null);
		}

		return pdel;
	}

	/**
	 * Same mapping as the two-argument overload, but links the given deliverable instead of a
	 * stub.
	 */
	@Override
	public PartnerprogressreportHasDeliverable createPartnerprogressreportHasDeliverableEntity(
			final PartnerprogressreportHasDeliverableDTO partnerprogressreportHasDeliverableDTO,
			final Partnerprogressreport partnerprogressreport, final Deliverable deliverable) {
		final PartnerprogressreportHasDeliverable pdel = new PartnerprogressreportHasDeliverable();
		pdel.setId(partnerprogressreportHasDeliverableDTO.getId());
		pdel.setDescription(partnerprogressreportHasDeliverableDTO.getDescription());
		pdel.setDeliverable(deliverable);
		pdel.setPartnerprogressreport(partnerprogressreport);

		// Same null handling as the two-argument overload: a null DTO list nulls the entity list,
		// and an empty one leaves it as constructed.
		if (partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment() != null) {
			for (final PprDeliverableattachmentDTO item : partnerprogressreportHasDeliverableDTO.getPprDeliverableattachment()) {
				pdel.getPprDeliverableattachments().add(this.createPprDeliverableattachmentEntity(item, pdel));
			}
		} else {
			pdel.setPprDeliverableattachments(null);
		}

		return pdel;
	}

	/**
	 * Output is a stub holding only the DTO's output id. It is set after the attachments; neither
	 * step depends on the other.
	 */
	@Override
	public PartnerprogressreportHasOutput createPartnerprogressreportHasOutputEntity(
			final PartnerprogressreportHasOutputDTO partnerprogressreportHasOutputDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasOutput pout = new PartnerprogressreportHasOutput();
		pout.setExplaination(partnerprogressreportHasOutputDTO.getExplaination());
		pout.setId(partnerprogressreportHasOutputDTO.getId());
		pout.setPartnerprogressreport(partnerprogressreport);

		// A null DTO attachment list nulls the entity's list instead of leaving it empty. Each
		// attachment gets this output link as its parent.
		if (partnerprogressreportHasOutputDTO.getPprOutputattachments() != null) {
			for (final PprOutputattachmentDTO item : partnerprogressreportHasOutputDTO.getPprOutputattachments()) {
				pout.getPprOutputattachments().add(this.createPprOutputattachmentEntity(item, pout));
			}
		} else {
			pout.setPprOutputattachments(null);
		}
		pout.setOutput(new Output());
		pout.getOutput().setId(partnerprogressreportHasOutputDTO.getOutputId());
		return pout;
	}

	/**
	 * Same mapping, but links the given output instead of a stub.
	 */
	@Override
	public PartnerprogressreportHasOutput createPartnerprogressreportHasOutputEntity(
			final PartnerprogressreportHasOutputDTO partnerprogressreportHasOutputDTO,
			final Partnerprogressreport partnerprogressreport, final Output output) {
		final PartnerprogressreportHasOutput pout = new PartnerprogressreportHasOutput();
		pout.setExplaination(partnerprogressreportHasOutputDTO.getExplaination());
		pout.setId(partnerprogressreportHasOutputDTO.getId());
		pout.setPartnerprogressreport(partnerprogressreport);

		// Same null and empty handling as the two-argument overload.
		if (partnerprogressreportHasOutputDTO.getPprOutputattachments() != null) {
			for (final PprOutputattachmentDTO item : partnerprogressreportHasOutputDTO.getPprOutputattachments()) {
				pout.getPprOutputattachments().add(this.createPprOutputattachmentEntity(item, pout));
			}
		} else {
			pout.setPprOutputattachments(null);
		}
		pout.setOutput(output);
		return pout;
	}

	/**
	 * Unlike the activity, deliverable and output stubs, the target group stub also carries a
	 * version, taken from the DTO's own projecttargetgroupVersion field.
	 */
	@Override
	public PartnerprogressreportHasProjecttargetgroup createPartnerprogressreportHasProjecttargetgroupEntity(
			final PartnerprogressreportHasProjecttargetgroupDTO partnerprogressreportHasProjecttargetgroupDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasProjecttargetgroup ptg = new PartnerprogressreportHasProjecttargetgroup();
		ptg.setId(partnerprogressreportHasProjecttargetgroupDTO.getId());
		ptg.setDescriptionTargetgroupinvolvement(partnerprogressreportHasProjecttargetgroupDTO
				.getDescriptionTargetgroupinvolvement());
		ptg.setValue(partnerprogressreportHasProjecttargetgroupDTO.getValue());
		ptg.setPartnerprogressreport(partnerprogressreport);
		ptg.setProjecttargetgroup(new Projecttargetgroup());
		ptg.getProjecttargetgroup().setId(partnerprogressreportHasProjecttargetgroupDTO.getProjecttargetgroupId());
		ptg.getProjecttargetgroup().setVersion(partnerprogressreportHasProjecttargetgroupDTO.getProjecttargetgroupVersion());
		return ptg;
	}

	/**
	 * Links the given target group unchanged; the DTO's target group id and version are not read.
	 */
	@Override
	public PartnerprogressreportHasProjecttargetgroup createPartnerprogressreportHasProjecttargetgroupEntity(
			final PartnerprogressreportHasProjecttargetgroupDTO partnerprogressreportHasProjecttargetgroupDTO,
			final Partnerprogressreport partnerprogressreport, final Projecttargetgroup projecttargetgroup) {
		final PartnerprogressreportHasProjecttargetgroup ptg = new PartnerprogressreportHasProjecttargetgroup();
		ptg.setId(partnerprogressreportHasProjecttargetgroupDTO.getId());
		ptg.setDescriptionTargetgroupinvolvement(partnerprogressreportHasProjecttargetgroupDTO
				.getDescriptionTargetgroupinvolvement());
		ptg.setValue(partnerprogressreportHasProjecttargetgroupDTO.getValue());
		ptg.setPartnerprogressreport(partnerprogressreport);
		ptg.setProjecttargetgroup(projecttargetgroup);
		return ptg;
	}

	/**
	 * The workpackage stub copies id and version from the DTO's nested workpackage, which must be
	 * non-null.
	 */
	@Override
	public PartnerprogressreportHasWorkpackage createPartnerprogressreportHasWorkpackageEntity(
			final PartnerprogressreportHasWorkpackageDTO partnerprogressreportHasWorkpackageDTO,
			final Partnerprogressreport partnerprogressreport) {
		final PartnerprogressreportHasWorkpackage pwp = new PartnerprogressreportHasWorkpackage();
		pwp.setContribution(partnerprogressreportHasWorkpackageDTO.getContribution());
		pwp.setProblems(partnerprogressreportHasWorkpackageDTO.getProblems());
		pwp.setId(partnerprogressreportHasWorkpackageDTO.getId());
		pwp.setPartnerprogressreport(partnerprogressreport);
		pwp.setExpenditureSoFarWp(partnerprogressreportHasWorkpackageDTO.getExpenditureSoFarWp());
		pwp.setExpenditureWp(partnerprogressreportHasWorkpackageDTO.getExpenditureWp());
		pwp.setWorkpackage(new Workpackage());
		pwp.getWorkpackage().setId(partnerprogressreportHasWorkpackageDTO.getWorkpackage().getId());
		pwp.getWorkpackage().setVersion(partnerprogressreportHasWorkpackageDTO.getWorkpackage().getVersion());
		return pwp;
	}

	/**
	 * Links the given workpackage unchanged; the DTO's nested workpackage is not read.
	 */
	@Override
	public PartnerprogressreportHasWorkpackage createPartnerprogressreportHasWorkpackageEntity(
			final PartnerprogressreportHasWorkpackageDTO partnerprogressreportHasWorkpackageDTO,
			final Partnerprogressreport partnerprogressreport, final Workpackage workpackage) {
		final PartnerprogressreportHasWorkpackage pwp = new PartnerprogressreportHasWorkpackage();
		pwp.setContribution(partnerprogressreportHasWorkpackageDTO.getContribution());
		pwp.setProblems(partnerprogressreportHasWorkpackageDTO.getProblems());
		pwp.setId(partnerprogressreportHasWorkpackageDTO.getId());
		pwp.setPartnerprogressreport(partnerprogressreport);
		pwp.setExpenditureSoFarWp(partnerprogressreportHasWorkpackageDTO.getExpenditureSoFarWp());
		pwp.setExpenditureWp(partnerprogressreportHasWorkpackageDTO.getExpenditureWp());
		pwp.setWorkpackage(workpackage);
		return pwp;
	}

	/**
	 * Copies the stored file's path, name, type, upload value and uploader id as they are, and
	 * sets the given link as the parent.
	 */
	@Override
	public PprDeliverableattachment createPprDeliverableattachmentEntity(
			final PprDeliverableattachmentDTO pprDeliverableattachmentDTO,
			final PartnerprogressreportHasDeliverable partnerprogressreportHasDeliverable) {
		final PprDeliverableattachment pprDeliverableattachment = new PprDeliverableattachment();
		pprDeliverableattachment.setId(pprDeliverableattachmentDTO.getId());
		pprDeliverableattachment.setPartnerprogressreportHasDeliverable(partnerprogressreportHasDeliverable);
		pprDeliverableattachment.setPath(pprDeliverableattachmentDTO.getPath());
		pprDeliverableattachment.setUploaded(pprDeliverableattachmentDTO.getUploaded());
		pprDeliverableattachment.setFilename(pprDeliverableattachmentDTO.getFilename());
		pprDeliverableattachment.setFiletype(pprDeliverableattachmentDTO.getFiletype());
		pprDeliverableattachment.setUserId(pprDeliverableattachmentDTO.getUserId());
		return pprDeliverableattachment;
	}

	/**
	 * Same field copy as the deliverable attachment, with the output link as the parent.
	 */
	@Override
	public PprOutputattachment createPprOutputattachmentEntity(final PprOutputattachmentDTO PprOutputattachmentDTO1,
			final PartnerprogressreportHasOutput partnerprogressreportHasOutput) {
		final PprOutputattachment pprOutputattachment = new PprOutputattachment();
		pprOutputattachment.setId(PprOutputattachmentDTO1.getId());
		pprOutputattachment.setPartnerprogressreportHasOutput(partnerprogressreportHasOutput);
		pprOutputattachment.setPath(PprOutputattachmentDTO1.getPath());
		pprOutputattachment.setUploaded(PprOutputattachmentDTO1.getUploaded());
		pprOutputattachment.setFilename(PprOutputattachmentDTO1.getFilename());
		pprOutputattachment.setFiletype(PprOutputattachmentDTO1.getFiletype());
		pprOutputattachment.setUserId(PprOutputattachmentDTO1.getUserId());
		return pprOutputattachment;
	}

	/**
	 * The entity key is a composite of project id and language, so one row exists per project and
	 * language pair. Both must be set on the DTO.
	 */
	@Override
	public ProjectcontextMlc createProjectcontextEntity(final ProjectcontextMlcDTO projectcontextDTO) {
		final ProjectcontextMlc projectcontext = new ProjectcontextMlc();
		projectcontext.setId(new ProjectcontextMlcId(projectcontextDTO.getProjectId(), projectcontextDTO.getLanguage()));
		projectcontext.setVersion(projectcontextDTO.getVersion());
		projectcontext.setKnowledge(projectcontextDTO.getKnowledge());
		projectcontext.setProjectContext(projectcontextDTO.getProjectContext());
		projectcontext.setSynergies(projectcontextDTO.getSynergies());
		return projectcontext;
	}

}
