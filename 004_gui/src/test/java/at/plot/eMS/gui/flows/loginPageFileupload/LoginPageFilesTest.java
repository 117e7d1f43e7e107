/*
 * Uploads two files through LoginPageFileuploadView using mocked PrimeFaces uploads, then builds a
 * fresh LoginView to see what the login page offers. Uploaded names are stored with spaces
 * replaced by underscores ("Manual 701.pdf" becomes "Manual_701.pdf"), so the assertions and the
 * cleanup use the underscored names. One file is deleted through the admin view. The other is
 * first removed from disk behind the view's back, and the later delete of it is expected to leave
 * it listed.
 */
package at.plot.eMS.gui.flows.loginPageFileupload;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import at.plot.eMS.commons.dto.helper.UploadedFile;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.ScreenRequest;
import at.plot.eMS.gui.flows.login.LoginView;
import at.plot.eMS.services.context.IApplicationSettings;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Job 6 (loginPageFileupload): files uploaded on the admin page are offered on the login page; a deleted one is
 * gone from both; a file that vanished from the folder cannot be deleted and stays listed.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
class LoginPageFilesTest {

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IApplicationSettings applicationSettings;

    private ScreenRequest request;

    @BeforeEach
    void flowAndFacesRequest() {
        request = new ScreenRequest();
        userSession.setLanguage("EN");
    }

    @AfterEach
    void end() {
        request.end();
        // Cleanup deletes by stored name in the configured upload folder; File.delete just returns
        // false when the test already removed the file.
        new File(applicationSettings.getLoginPageUploadPath(), "Manual_701.pdf").delete();
        new File(applicationSettings.getLoginPageUploadPath(), "Guide_701.pdf").delete();
    }

    @Test
    void uploadedFilesAreOfferedOnTheLoginPageUntilDeleted() {
        LoginPageFileuploadView admin = beanFactory.createBean(LoginPageFileuploadView.class);
        admin.init();
        admin.uploadFile(upload("Manual 701.pdf"));
        admin.uploadFile(upload("Guide 701.pdf"));
        // containsAll rather than equals, because the upload folder may already hold other files.
        assertTrue(names(loginPage()).containsAll(List.of("Manual_701.pdf", "Guide_701.pdf")));

        // deleteFile takes the entry from the admin view's own list, so the file is looked up
        // there by its stored name.
        UploadedFile guide = admin.getUploadedFiles().stream().filter(f -> f.getFilename().equals("Guide_701.pdf")).findFirst().get();
        admin.deleteFile(guide);
        assertFalse(names(admin.getUploadedFiles()).contains("Guide_701.pdf"));
        assertFalse(names(loginPage()).contains("Guide_701.pdf"));

        UploadedFile manual = admin.getUploadedFiles().stream().filter(f -> f.getFilename().equals("Manual_701.pdf")).findFirst().get();
        // Removing the file on disk first makes the view's delete fail for this entry.
        new File(applicationSettings.getLoginPageUploadPath(), "Manual_701.pdf").delete();
        admin.deleteFile(manual);
        // The entry stays in the admin list because deleteFile did not succeed.
        assertTrue(names(admin.getUploadedFiles()).contains("Manual_701.pdf"));
    }

    private List<UploadedFile> loginPage() {
        // A new LoginView is built and initialised on every call, so each check reads the current
        // folder rather than a list held from earlier.
        LoginView login = beanFactory.createBean(LoginView.class);
        login.init();
        return login.getUploadedFiles();
    }

    private static List<String> names(List<UploadedFile> files) {
        return files.stream().map(UploadedFile::getFilename).collect(Collectors.toList());
    }

    private static FileUploadEvent upload(String name) {
        // The PrimeFaces type is written out in full because UploadedFile by its simple name
        // already refers to the commons DTO.
        org.primefaces.model.UploadedFile file = mock(org.primefaces.model.UploadedFile.class);
        when(file.getFileName()).thenReturn(name);
        // Each content starts with a PDF header and carries the file name, so the two uploads
        // differ in their bytes.
        when(file.getContents()).thenReturn(("%PDF-1.4 " + name).getBytes());
        return new FileUploadEvent(mock(UIComponent.class), file);
    }
}
