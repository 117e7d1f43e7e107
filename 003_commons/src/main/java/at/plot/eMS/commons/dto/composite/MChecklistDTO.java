/*
 * Serializable holder that groups the objects one checklist editing view works with, so they
 * travel together as one object. The checklist, the current question, the question list and the
 * answer start as new empty objects, so the view can bind to them at once. The programme starts
 * null and must be set before it is read.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the checklist editor works on: the programme, the checklist with its questions, the question being edited and an answer to it.
 */
public class MChecklistDTO implements Serializable {

    private static final long serialVersionUID = 3744475462220681255L;

    /**
     * The only field without a starting value; getProgrammeDTO returns null until setProgrammeDTO
     * is called.
     */
    private ProgrammeDTO programmeDTO;
    private ChecklistDTO checklistDTO = new ChecklistDTO();
    private QuestionDTO questionDTO = new QuestionDTO();
    /**
     * The questions of the checklist, kept apart from questionDTO, which is the single question
     * being edited.
     */
    private List<QuestionDTO> questionDTOs = new ArrayList<>();
    private AnswerDTO answerDTO = new AnswerDTO();

    public ProgrammeDTO getProgrammeDTO() {
        return programmeDTO;
    }

    public void setProgrammeDTO(final ProgrammeDTO programmeDTO) {
        this.programmeDTO = programmeDTO;
    }

    public ChecklistDTO getChecklistDTO() {
        return checklistDTO;
    }

    public void setChecklistDTO(final ChecklistDTO checklistDTO) {
        this.checklistDTO = checklistDTO;
    }

    public QuestionDTO getQuestionDTO() {
        return questionDTO;
    }

    public void setQuestionDTO(final QuestionDTO questionDTO) {
        this.questionDTO = questionDTO;
    }

    public List<QuestionDTO> getQuestionDTOs() {
        return questionDTOs;
    }

    public void setQuestionDTOs(final List<QuestionDTO> questionDTOs) {
        this.questionDTOs = questionDTOs;
    }

    public AnswerDTO getAnswerDTO() {
        return answerDTO;
    }

    public void setAnswerDTO(final AnswerDTO answerDTO) {
        this.answerDTO = answerDTO;
    }
}
