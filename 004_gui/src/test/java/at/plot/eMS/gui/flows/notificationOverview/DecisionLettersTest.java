/*
 * Runs a decision letter from editing to resending against a local SMTP server. A single GreenMail
 * server is started per class on the port named by the mail.port system property. Before each test
 * the admin signs in with the ADMIN and APPROVE_NOTIFICATION roles. Two STEP2 letters are stored
 * for projects 9003 and 9001 from the fixtures, and NotificationOverviewView then selects, edits,
 * saves, approves, prints and sends them. NotificationSentOverviewView afterwards resends one of
 * them. Each step is checked against the stored letters read through IProjectService and against
 * the mails GreenMail has counted.
 */
package at.plot.eMS.gui.flows.notificationOverview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.ScreenRequest;
import at.plot.eMS.gui.flows.notificationSentOverview.NotificationSentOverviewView;
import at.plot.eMS.services.interfaces.IProjectService;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.jdbc.Sql.ExecutionPhase;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Decision letters: edit, approve and print a letter, send the chosen letters (PDF to the applicant, a copy to the
 * signed-in user; a project without applicant is skipped), then find it among the sent letters and send it again.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
@Sql({ "file:../005_services/src/test/resources/db/test-project.sql", "/db/screens.sql" })
@Sql(scripts = "/db/screens-cleanup.sql", executionPhase = ExecutionPhase.AFTER_TEST_METHOD)
class DecisionLettersTest {

    // The field is static so that the static @BeforeAll and @AfterAll methods share one server for
    // every test method.
    private static GreenMail greenMail;

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IProjectService projectService;

    private ScreenRequest request;

    @BeforeAll
    static void startMailServer() {
        // Integer.getInteger returns null when mail.port is not set, and unboxing that null into
        // the port argument throws before the server starts.
        greenMail = new GreenMail(new ServerSetup(Integer.getInteger("mail.port"), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
    }

    @AfterAll
    static void stopMailServer() {
        greenMail.stop();
    }

    @BeforeEach
    void signIn() {
        request = new ScreenRequest();
        request.roles("ADMIN", "APPROVE_NOTIFICATION");
        userSession.setLanguage("EN");
        userSession.setUserId(1);
        userSession.setUser("admin");
        // The signed-in user's address, which receives a copy of every letter sent.
        userSession.setEmail("officer@example.org");
    }

    @AfterEach
    void end() {
        request.end();
    }

    @Test
    void lettersAreEditedApprovedPrintedSentAndSentAgain() throws Exception {
        // Both letters are stored before the overview is initialised, so init loads them and lists
        // two projects in phase 2.
        projectService.saveDecisionLetters(Arrays.asList(letter(9003, "<p>Approved.</p>"), letter(9001, "<p>Rejected.</p>")));

        NotificationOverviewView overview = beanFactory.createBean(NotificationOverviewView.class);
        overview.init();
        assertEquals(2, overview.getProjectsPhase2().size());
        overview.selectNotification(9003, false);
        overview.setHtmlInput("<p>Approved, congratulations.</p>");
        overview.saveNotification();
        // The saved HTML is read back through the service, keyed by the step "STEP2", rather than
        // from the view.
        assertEquals("<p>Approved, congratulations.</p>", projectService.getDecisionLettersForProject(9003).get("STEP2").getHtmlcontent());
        // The view's phase-2 map is keyed by project id, so get(9003) yields the letter being
        // approved.
        overview.approve(overview.getDecisionLettersPhase2().get(9003));
        assertTrue(projectService.getDecisionLettersForProject(9003).get("STEP2").getApproved());
        // createPdf is given the ProjectDTO from the view's own list, found by id.
        overview.createPdf(project(overview, 9003), overview.getDecisionLettersPhase2().get(9003));
        try (InputStream pdf = overview.getFile().getStream()) {
            // ISO-8859-1 maps each byte to exactly one character, so the first four bytes compare
            // directly with "%PDF".
            assertEquals("%PDF", new String(pdf.readNBytes(4), "ISO-8859-1"));
        }

        // project 9001 has no applicant: its letter is not sent
        overview.setSelectedNotificationsPhase1(new ArrayList<ProjectDTO>());
        // Phase 1 is set to an empty list, so only the two phase-2 projects are sent.
        overview.setSelectedNotificationsPhase2(overview.getProjectsPhase2());
        overview.sendSelectedNotifications();
        assertTrue(projectService.getDecisionLettersForProject(9003).get("STEP2").getSent());
        assertFalse(projectService.getDecisionLettersForProject(9001).get("STEP2").getSent());
        // Two mails are expected: the PDF to the applicant of 9003 and the copy to the signed-in
        // user; the skipped 9001 adds none.
        assertTrue(greenMail.waitForIncomingEmail(10000, 2));
        assertEquals(1, greenMail.getReceivedMessagesForDomain("admin@localhost").length);
        MimeMessage toApplicant = greenMail.getReceivedMessagesForDomain("admin@localhost")[0];
        // A multipart content type shows the mail carries more than a plain body, in line with the
        // attached PDF.
        assertTrue(toApplicant.getContentType().startsWith("multipart"));

        NotificationSentOverviewView sent = beanFactory.createBean(NotificationSentOverviewView.class);
        sent.init();
        DecisionLetterDTO sentLetter = sent.getDecisionLettersPhase2().stream()
                .filter(l -> l.getProject().getId().equals(9003)).findFirst().get();
        sent.resendNotificationMail(sentLetter);
        // The count of received mails is cumulative for the server, so 4 means the resend added
        // another mail to the applicant and another copy (2 + 2).
        assertTrue(greenMail.waitForIncomingEmail(10000, 4));
    }

    private DecisionLetterDTO letter(int projectId, String html) {
        DecisionLetterDTO letter = new DecisionLetterDTO();
        // The project is loaded by its fixture id; sent and approved start false, so later
        // assertions see the view's changes.
        letter.setProject(projectService.initProjectById(projectId));
        letter.setStep("STEP2");
        letter.setHtmlcontent(html);
        letter.setSent(false);
        letter.setApproved(false);
        return letter;
    }

    private static ProjectDTO project(NotificationOverviewView overview, int id) {
        return overview.getProjectsPhase2().stream().filter(p -> p.getId().equals(id)).findFirst().get();
    }
}
