/*
 * Runs the EvaluateView bean of the assessment pages against project 9002 of the seeded screens
 * data. Each test sets the project's status with setChecked and opens it through ApplicationFlow
 * into the flow scope of a ScreenRequest. It then signs in with the roles a page needs and calls
 * the view's actions as the page would. Signing in sets only the user session and the Faces roles,
 * with no Spring Security context. The cleanup script runs after every test method, so each test
 * starts from the seeded rows.
 */
package at.plot.eMS.gui.flows.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.EvaluateDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.ScreenRequest;
import at.plot.eMS.services.interfaces.IProjectService;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.jdbc.Sql.ExecutionPhase;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Assessing an application on the pages of application/assessment: assessors answer the checklist (one question of
 * each type), the consolidator confirms the consolidated answers and finishes; the phase-1 eligibility decision and
 * its letter; the phase-1 rejection.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
@Sql({ "file:../005_services/src/test/resources/db/test-project.sql", "/db/screens.sql" })
@Sql(scripts = "/db/screens-cleanup.sql", executionPhase = ExecutionPhase.AFTER_TEST_METHOD)
class AssessmentTest {

    // Used by view() to make each EvaluateView fresh, with its dependencies autowired.
    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private ApplicationFlow applicationFlow;

    private ScreenRequest request;

    @BeforeEach
    void openApplication() {
        // A new ScreenRequest per test installs the Faces mock before any view runs.
        request = new ScreenRequest();
        userSession.setLanguage("EN");
        userSession.setContentlanguage("EN");
    }

    @AfterEach
    void end() {
        // Unbinds the flow request and Faces context so the next test starts without them.
        request.end();
    }

    @Test
    void twoAssessorsAnswerAndTheConsolidatedAssessmentIsFinished() {
        // The admin opens the project. Each answerAs then signs in as one assessor, and the admin
        // signs in again for the consolidated page.
        signIn(1, "admin", "ADMIN", "SUBMIT_EVALUATION");
        inState("ELIGIBLE");
        answerAs(9001, "assessorA", 3, 8, 7.5, "first");
        answerAs(9002, "assessorB", 5, 6, 9.0, "second");

        signIn(1, "admin", "ADMIN", "SUBMIT_EVALUATION");
        EvaluateView all = view();
        all.initAll("Evaluation");
        // the consolidated row of a question takes the assessors' common value or their average
        assertEquals(4, consolidated(all, "rating").getValueInt());
        assertEquals(7, consolidated(all, "slider").getValueInt());
        assertEquals(Double.valueOf(8.25), consolidated(all, "number").getValueDouble());
        // finishing needs every consolidated answer confirmed
        assertEquals("Failure", all.evaluateFinish("EVALUATED"));

        // setCheckAll(true) with checkAll confirms every consolidated row. saveAnswers(true)
        // stores them, and a new view reads the sum from what was stored.
        all.setCheckAll(true);
        all.checkAll();
        all.saveAnswers(true);
        EvaluateView again = view();
        again.initAll("Evaluation");
        // 4/5 x 10 + 7/10 x 20 + 8.25/10 x 10 + yes 10 + yes 10
        assertEquals(0, new BigDecimal("50.25").compareTo(again.getEvaluationSum()), again.getEvaluationSum().toString());
        assertEquals("Success", again.evaluateFinish("EVALUATED"));
        // Finishing with EVALUATED gives the project that status.
        assertEquals("EVALUATED", projectService.initProjectById(9002).getProjectstatus());
    }

    @Test
    void theIneligibleDecisionOfPhaseOneWritesTheLetterThatIsSentToTheApplicant() {
        signIn(1, "admin", "ADMIN", "SUBMIT_EVALUATION");
        inState("PART_SUBM");
        EvaluateView all = view();
        all.initAll("Phase1_Eligibility");
        // INELIGIBLE saved on the phase-1 page gives the project INELIGIBLE_PHASE1, as read back
        // below.
        all.setState("INELIGIBLE");
        assertEquals("Success", all.saveEligibleCheck());
        assertEquals("INELIGIBLE_PHASE1", projectService.initProjectById(9002).getProjectstatus());

        // the page is entered again with the application read anew (reload_eligibilityCheckP1All)
        applicationFlow.init(9002, 1, null, null, null, null);
        EvaluateView again = view();
        again.initAll("Phase1_Eligibility");
        // Before submitting, the notification is shown but not yet submitted. Submitting stores
        // the phase-1 letter as sent.
        assertTrue(again.showIneligibleNotificationP1());
        assertFalse(again.notificationSubmitted());
        again.submitIneligibleNotificationLetter();
        // Decision letters are keyed by step, and STEP1 is the one submitted above.
        DecisionLetterDTO letter = projectService.getDecisionLettersForProject(9002).get("STEP1");
        assertTrue(letter.getSent());
    }

    @Test
    void onlyAnApplicationEvaluatedInPhaseOneIsRejected() {
        signIn(1, "admin", "ADMIN", "APPROVE_PROJECT_PHASE1");
        inState("ELIGIBLE_PHASE1");
        // The same call is refused from ELIGIBLE_PHASE1 and succeeds from EVALUATED_PHASE1, moving
        // the project to REJECTED_PHASE1.
        assertEquals("failure", applicationFlow.reject1Project());
        inState("EVALUATED_PHASE1");
        assertEquals("success", applicationFlow.reject1Project());
        assertEquals("REJECTED_PHASE1", projectService.initProjectById(9002).getProjectstatus());
    }

    /** One assessor's answers on the per-user page, all confirmed and saved. */
    private void answerAs(int userId, String username, int stars, int slider, double number, String remark) {
        signIn(userId, username, "EVALUATE_PROJECT", "CHECKLIST_QUALITY_9001");
        EvaluateView own = view();
        own.init("Evaluation");
        // Each row is filled by its question type; a type not listed keeps its value.
        for (EvaluateDTO row : own.getEvaluateDTOList()) {
            switch (row.getQuestiontype()) {
                case "rating": row.setValueInt(stars); break;
                case "slider": row.setValueInt(slider); break;
                case "number": row.setValueDouble(number); break;
                case "yesno": row.setValueboolean(true); break;
                case "tristate": row.setValueTri("1"); break;
                case "input": row.setValue(remark); break;
                default: break;
            }
        }
        // Every row is confirmed before the save, which must return Success.
        own.setCheckAll(true);
        own.check();
        assertEquals("Success", own.saveAnswers(false));
    }

    private static EvaluateDTO consolidated(EvaluateView view, String type) {
        List<EvaluateDTO> rows = view.getEvaluateDTOList();
        // Boolean.TRUE.equals is false for a null flag, so only consolidated rows are taken. get()
        // fails the test if there is none.
        return rows.stream().filter(r -> type.equals(r.getQuestiontype()) && Boolean.TRUE.equals(r.getConsolidated()))
                .findFirst().get();
    }

    /** Project 9002 in the given state, open in flow scope as the application flow opens it. */
    private void inState(String state) {
        // setChecked writes the status directly. The fresh ApplicationDTO and init then load the
        // project with that status into flow scope.
        projectService.setChecked(state, 9002, null, "admin", 1);
        request.flowScope().put("appDTO", new ApplicationDTO());
        applicationFlow.init(9002, 1, null, null, null, null);
    }

    // Sets only the session user and the Faces roles, with no Spring Security authentication.
    private void signIn(int userId, String username, String... roles) {
        userSession.setUserId(userId);
        userSession.setUser(username);
        request.roles(roles);
    }

    /** A new instance of the page's view bean, as a new view scope gets it. */
    private EvaluateView view() {
        return beanFactory.createBean(EvaluateView.class);
    }
}
