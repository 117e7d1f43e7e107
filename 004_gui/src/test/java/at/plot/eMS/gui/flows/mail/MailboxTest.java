/*
 * Exercises MailBoxView for several users on one shared userSession. Each test loads the SQL
 * fixtures first and runs the cleanup script afterwards. mailboxOf switches the session to a given
 * id and username and builds a fresh, initialised view, so each view shows the Inbox of whoever
 * was set when it was made. The id and name pairs (9001 assessorA, 9002 assessorB, 1 admin) must
 * match users the fixtures load. The tests cover a send refused for lack of a receiver, a send and
 * a reply, a user group used as the receiver, and an automatic message sent straight through
 * IMailService.
 */
package at.plot.eMS.gui.flows.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.ScreenRequest;
import at.plot.eMS.services.interfaces.IMailService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.jdbc.Sql.ExecutionPhase;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The mailbox: compose and send, read and answer in the receiver's inbox, a user group as receiver; a message
 * without receiver is not sent.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
@Sql({ "file:../005_services/src/test/resources/db/test-project.sql", "/db/screens.sql" })
@Sql(scripts = "/db/screens-cleanup.sql", executionPhase = ExecutionPhase.AFTER_TEST_METHOD)
class MailboxTest {

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IMailService mailService;

    private ScreenRequest request;

    @BeforeEach
    void flowAndFacesRequest() {
        request = new ScreenRequest();
        // The request carries the MAILBOX role for every view built in these tests.
        request.roles("MAILBOX");
        userSession.setLanguage("EN");
    }

    @AfterEach
    void end() {
        request.end();
    }

    @Test
    void aMessageIsSentReadAndAnswered() {
        MailBoxView a = mailboxOf(9001, "assessorA");
        a.openSendMailDialog();
        a.getMessageDTO().setTitle("Budget question");
        a.getMessageDTO().setDraft(false);
        // With no receiver set, the message is not stored, so its id stays null; the assertion
        // reads that as nothing sent.
        a.saveMessage(null, false);
        assertTrue(a.getMessageDTO().getId() == null, "no receiver, nothing sent");

        // The same messageDTO is saved again, now with a receiver, and keeps the title and draft
        // flag set above.
        a.setReceiver(new ArrayList<String>(Arrays.asList("assessorB")));
        a.saveMessage(null, false);

        MailBoxView b = mailboxOf(9002, "assessorB");
        assertTrue(titles(b).contains("Budget question"));
        // answerMessage works on the selected mails, so the received message is picked by its
        // title.
        b.setSelectedMails(b.getMails().stream().filter(m -> m.getTitle().equals("Budget question")).collect(Collectors.toList()));
        // the answer button applies the mailbox's project and phase filters ("all")
        b.setProjectDTO(null);
        b.setPhasesDTO(null);
        b.answerMessage();
        // The reply is addressed to the original sender's username.
        assertEquals(Arrays.asList("assessorA"), b.getReceiver());
        b.getMessageDTO().setDraft(false);
        b.saveMessage(null, false);
        // The reply's title carries the "RE: " prefix, and it is looked for in a freshly opened
        // Inbox of the sender.
        assertTrue(titles(mailboxOf(9001, "assessorA")).contains("RE: Budget question"));
    }

    @Test
    void aUserGroupReceivesTheMessageItsOwnerSendsToIt() {
        MailBoxView a = mailboxOf(9001, "assessorA");
        a.getMessagegroupDTO().setName("jury");
        // Group members are given by username and include admin, which the last assertion relies
        // on.
        a.setUserGroupMember(new ArrayList<String>(Arrays.asList("assessorB", "admin")));
        // The group is saved with assessorA, the session's user, as its owner.
        a.saveUsergroups();

        // A fresh view lets the saved group be chosen as a receiver.
        MailBoxView again = mailboxOf(9001, "assessorA");
        again.openSendMailDialog();
        // The group name goes into the same receiver list as usernames.
        again.setReceiver(new ArrayList<String>(Arrays.asList("jury")));
        again.getMessageDTO().setTitle("To the jury");
        again.getMessageDTO().setDraft(false);
        again.saveMessage(null, false);

        assertTrue(titles(mailboxOf(9002, "assessorB")).contains("To the jury"));
        assertTrue(titles(mailboxOf(1, "admin")).contains("To the jury"));
    }

    @Test
    void anAutomaticMessageOfTheSenderUserReachesItsReceiver() {
        // admin (user 1) is automessage.sender
        mailService.sendMessage(1, Collections.singleton(9002), "Project approved", "text", null, null, null, "EN");

        assertTrue(titles(mailboxOf(9002, "assessorB")).contains("Project approved"));
        // The sender does not find its own automatic message in its Inbox.
        assertTrue(!titles(mailboxOf(1, "admin")).contains("Project approved"));
    }

    /** The user's mailbox as the page opens it (the Inbox). */
    private MailBoxView mailboxOf(int userId, String username) {
        // Both id and name are set on every call, so they never mix with the user of a previous
        // call.
        userSession.setUserId(userId);
        userSession.setUser(username);
        MailBoxView view = beanFactory.createBean(MailBoxView.class);
        view.init();
        return view;
    }

    private static List<String> titles(MailBoxView view) {
        // The titles are kept in the order the view lists the mails; callers only test membership.
        return view.getMails().stream().map(MessageDTO::getTitle).collect(Collectors.toList());
    }
}
