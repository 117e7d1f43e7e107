package at.plot.eMS.gui.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.gui.flows.ScreenRequest;
import at.plot.eMS.gui.flows.users.RequestPasswordResetView;
import at.plot.eMS.services.dto.UserDto;
import at.plot.eMS.services.interfaces.IRegisterService;
import at.plot.eMS.services.interfaces.IUserService;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Registration: the mailed /register link confirms the account, a link with a wrong hash does not. The mailed
 * password-reset link starts with the configured address of the web app.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
class RegisterServletTest {

    /**
     * Started once before all tests and stopped after them, so received messages pile up across
     * tests.
     */
    private static GreenMail greenMail;

    @Autowired
    private IRegisterService registerService;

    @Autowired
    private IUserService userService;

    @Autowired
    private RegisterServlet registerServlet;

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private CommonsConfigurationFactoryBean configuration;

    @BeforeAll
    static void startMailServer() {
        // Integer.getInteger reads the mail.port system property. If that property is missing, the
        // null is unboxed for the port and startup fails with a NullPointerException, so the build
        // must set it.
        greenMail = new GreenMail(new ServerSetup(Integer.getInteger("mail.port"), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
    }

    @AfterAll
    static void stopMailServer() {
        greenMail.stop();
    }

    @Test
    void theMailedLinkConfirmsTheAccountAndAWrongHashDoesNot() throws Exception {
        // The nanoTime suffix keeps the user name, and so the mail address, apart from earlier
        // runs and from the other test.
        String username = "applicant" + System.nanoTime();
        UserDto userDto = newUser(username);
        registerService.preRegister(userDto, "http://localhost:8080/eMS");

        // Waits up to 10 seconds for at least one message on the server in total.
        assertTrue(greenMail.waitForIncomingEmail(10000, 1));
        MimeMessage mail = greenMail.getReceivedMessagesForDomain(username + "@example.org")[0];
        // Captures the numeric uid and the word-character hash; the cast assumes a plain-text
        // body.
        Matcher link = Pattern.compile("http://localhost:8080/eMS/register\\?uid=(\\d+)&hash=(\\w+)").matcher((String) mail.getContent());
        assertTrue(link.find());
        String uid = link.group(1);

        // Appending 0 gives a hash that cannot match the mailed one. This check runs before the
        // valid confirmation, because afterwards the confirmed time would already be set and the
        // null check would prove nothing.
        assertEquals("/app/login?status=error", confirm(uid, link.group(2) + "0"));
        assertNull(userService.getUserById(Integer.valueOf(uid)).getConfirmedTime());

        assertEquals("/app/login?status=ok", confirm(uid, link.group(2)));
        assertNotNull(userService.getUserById(Integer.valueOf(uid)).getConfirmedTime());
    }

    @Test
    void thePasswordResetLinkStartsWithTheConfiguredAddressAndNotWithTheRequestedHost() throws Exception {
        String username = "forgetful" + System.nanoTime();
        UserDto userDto = newUser(username);
        userService.saveUserDto(userDto);
        // Counts the mails already received, so the wait below needs one more than that and is not
        // satisfied by the other test's mail.
        int mails = greenMail.getReceivedMessages().length;
        ScreenRequest screen = new ScreenRequest();
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/eMS/app/login");
        // A host that differs from application.url, so a link built from the request would name
        // elsewhere.example.org and fail the final check.
        request.setServerName("elsewhere.example.org");
        request.setContextPath("/eMS");
        // Mockito's when needs the current FacesContext and its external context to be mocks here;
        // the view then reads this request.
        when(FacesContext.getCurrentInstance().getExternalContext().getRequest()).thenReturn(request);
        try {
            // createBean builds the view outside any flow and autowires its dependencies from the
            // test context.
            RequestPasswordResetView view = beanFactory.createBean(RequestPasswordResetView.class);
            view.setUsername(username);
            view.requestPasswordReset();
        } finally {
            // Ends the screen request even when the reset request throws.
            screen.end();
        }

        assertTrue(greenMail.waitForIncomingEmail(10000, mails + 1));
        String text = (String) greenMail.getReceivedMessagesForDomain(username + "@example.org")[0].getContent();
        // The mail text is the failure message, so a failing run shows what was sent.
        assertTrue(text.contains(configuration.getConfiguration().getString("application.url") + "/app/resetPassword?username=" + username), text);
    }

    /** A new applicant with the user name, a mail address of its own and a password. */
    private UserDto newUser(String username) {
        UserDto userDto = userService.getNewUserDto("APPLICANT", "EMS");
        userDto.setUsername(username);
        userDto.setEmail(username + "@example.org");
        userDto.setPassword("secret123");
        userDto.getUser().setFirstname("First");
        userDto.getUser().setLastname("Last");
        return userDto;
    }

    /**
     * Runs the servlet on a GET with the two parameters and returns the forward target.
     * getForwardedUrl is null when the servlet did not forward.
     */
    private String confirm(String uid, String hash) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/register");
        request.addParameter("uid", uid);
        request.addParameter("hash", hash);
        MockHttpServletResponse response = new MockHttpServletResponse();
        registerServlet.handleRequest(request, response);
        return response.getForwardedUrl();
    }
}
