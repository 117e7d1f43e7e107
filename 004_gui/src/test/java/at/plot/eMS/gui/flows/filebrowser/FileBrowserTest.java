/*
 * Drives FileBrowserView through one user's documents folder. Before each test it builds two
 * sibling folders under the configured pdf.path, pdf.path/9301 for the signed-in user and
 * pdf.path/9302 for another user, and fills them with small PDF files. The test lists the home
 * folder, opens a subfolder, comes back, and deletes a selection that mixes an own file and a
 * foreign one. Afterwards the request is ended and both folders are removed.
 */
package at.plot.eMS.gui.flows.filebrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.ScreenRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.util.FileSystemUtils;

/**
 * My documents: the files below pdf.path/&lt;user id&gt; are listed, folders opened, chosen files deleted; nothing
 * outside the user's folder is deleted.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
class FileBrowserTest {

    /**
     * The other user's folder is named USER + 1 (9302), so both ids must stay clear of folders the
     * configured pdf.path already holds.
     */
    private static final int USER = 9301;

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    private ScreenRequest request;

    private File home;

    private File other;

    @BeforeEach
    void documents() throws Exception {
        request = new ScreenRequest();
        // Set before any view is created, so the view's home resolves to pdf.path/9301, the folder
        // the assertions expect.
        userSession.setUserId(USER);
        String pdfPath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");
        home = new File(pdfPath, String.valueOf(USER));
        other = new File(pdfPath, String.valueOf(USER + 1));
        // mkdirs also creates home, so the letter.pdf and checklist.pdf writes below have a parent
        // directory.
        new File(home, "reports").mkdirs();
        other.mkdirs();
        Files.write(new File(home, "letter.pdf").toPath(), "%PDF-1.4".getBytes());
        Files.write(new File(home, "checklist.pdf").toPath(), "%PDF-1.4".getBytes());
        Files.write(new File(home, "reports/report.pdf").toPath(), "%PDF-1.4".getBytes());
        Files.write(new File(other, "foreign.pdf").toPath(), "%PDF-1.4".getBytes());
    }

    @AfterEach
    void end() {
        // The request is ended first; FileSystemUtils.deleteRecursively on a folder that is
        // already gone just returns false.
        request.end();
        FileSystemUtils.deleteRecursively(home);
        FileSystemUtils.deleteRecursively(other);
    }

    @Test
    void documentsAreListedOpenedAndDeletedOnlyInTheUsersFolder() {
        FileBrowserView view = beanFactory.createBean(FileBrowserView.class);
        view.init();
        // The home folder lists its files and the reports subfolder by name, with no ".." entry
        // because it is the top level.
        assertEquals(Arrays.asList("checklist.pdf", "letter.pdf", "reports"), names(view));

        view.setFolder(new File(home, "reports"));
        view.listDir();
        // Inside a subfolder the list gains a ".." entry; after sorting it comes first, because
        // '.' sorts before letters.
        assertEquals(Arrays.asList("..", "report.pdf"), names(view));

        view.setFolder(home);
        view.listDir();
        // foreign.pdf lies in the other user's folder, so delete() must drop only letter.pdf.
        view.setSelectedFileDisplayInformation(Arrays.asList(new FileDisplayInformation("letter.pdf", new File(home, "letter.pdf")),
                new FileDisplayInformation("foreign.pdf", new File(other, "foreign.pdf"))));
        view.delete();
        // The list is read after delete(), so the view has refreshed it without a further
        // listDir() call.
        assertEquals(Arrays.asList("checklist.pdf", "reports"), names(view));
        assertTrue(new File(other, "foreign.pdf").exists());
        assertFalse(new File(home, "letter.pdf").exists());
    }

    private static List<String> names(FileBrowserView view) {
        // The names are sorted so that the assertions do not depend on the order in which the view
        // lists the folder.
        return view.getFilesList().stream().map(FileDisplayInformation::getFileName).sorted().collect(Collectors.toList());
    }
}
