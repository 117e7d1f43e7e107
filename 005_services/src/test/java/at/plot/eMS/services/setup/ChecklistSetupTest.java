/*
 * Drives the checklist service through one checklist's life. The test creates the checklist, adds
 * two questions, swaps their order, then saves an answer to one question and deletes it. Every
 * check reads back through the service, and nextRequest from SetupTestBase separates the steps.
 */
package at.plot.eMS.services.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.services.interfaces.IChecklistService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 3 (checklist): a checklist of a type, two questions of different types whose order is changed (as
 * ChecklistView.onRowReorder stores it) and an answer of a question that is deleted again.
 */
class ChecklistSetupTest extends SetupTestBase {

    @Autowired
    private IChecklistService checklistService;

    @Test
    void checklistWithOrderedQuestionsAndAnswers() {
        // The name must not exist before the save, so the later true result proves that this save
        // created it.
        assertFalse(checklistService.isChecklistExisting("Eligibility 701"));
        ChecklistDTO checklist = new ChecklistDTO();
        checklist.setName("Eligibility 701");
        checklist.getChecklisttype().setId("Eligibility");
        // The order id comes from the service, so the new checklist goes after the existing ones.
        checklist.setOrderid(checklistService.getNextChecklistOrderID());
        Integer checklistId = checklistService.saveChecklist(checklist);
        nextRequest();
        assertTrue(checklistService.isChecklistExisting("Eligibility 701"));
        assertEquals("Eligibility", checklistService.getChecklist(checklistId).getChecklisttype().getId());

        checklistService.saveQuestion(question(checklistId, "Is the lead partner eligible?", "yesno", 0));
        checklistService.saveQuestion(question(checklistId, "Is the budget plausible?", "rating", 1));
        nextRequest();
        List<QuestionDTO> questions = checklistService.getAllQuestionsbyChecklist(checklistId);
        // Questions come back ordered by orderid (0 for yesno, 1 for rating), which is the order
        // the swap below reverses.
        assertEquals(List.of("yesno", "rating"), questions.stream().map(QuestionDTO::getType).toList());
        nextRequest();
        // As in a row reorder, both questions get new orderids and both are saved, so the stored
        // order becomes rating and then yesno.
        questions.get(0).setOrderid(1);
        questions.get(1).setOrderid(0);
        questions.forEach(checklistService::saveQuestion);
        nextRequest();
        assertEquals(List.of("rating", "yesno"),
                checklistService.getAllQuestionsbyChecklist(checklistId).stream().map(QuestionDTO::getType).toList());

        AnswerDTO answer = new AnswerDTO();
        // questions still holds the list read before the swap, so element 0 is the yesno question.
        // The answer and its deletion both refer to that question.
        answer.setQuestionID(questions.get(0).getId());
        answer.setValue("1");
        answer.setComment("checked the statutes");
        checklistService.saveAnswer(answer, 1);
        nextRequest();
        List<AnswerDTO> answers = checklistService.getAllAnswersbyQuestion(questions.get(0).getId());
        assertEquals(1, answers.size());
        assertEquals("checked the statutes", answers.get(0).getComment());

        nextRequest();
        checklistService.deleteAnswer(answers.get(0), 1);
        nextRequest();
        assertTrue(checklistService.getAllAnswersbyQuestion(questions.get(0).getId()).isEmpty());
    }

    /**
     * Every question built here has range 0 to 5 and weight 1; only text, type and order differ.
     */
    private static QuestionDTO question(Integer checklistId, String text, String type, int order) {
        QuestionDTO question = new QuestionDTO();
        question.setChecklistID(checklistId);
        question.setQuestion(text);
        question.setType(type);
        question.setOrderid(order);
        question.setMin(0);
        question.setMax(5);
        question.setWeight(1);
        return question;
    }
}
