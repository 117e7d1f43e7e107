/*
 * Checks the round trip of one UI text key against the Spring web context. A page's first lookup
 * of the label creates the section with a text derived from the key. The editor view's CSV export
 * is checked, an import replaces the EN label, and with a call chosen in flow scope the view saves
 * a label for call 1 only. rebuildLocalization must run after each change before lookups return
 * the new text.
 */
package at.plot.eMS.gui.flows.configureGui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.db.entity.UiSectionMlc;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.ScreenRequest;
import at.plot.eMS.services.interfaces.II18n;

import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Job 4 (configureGui): a text is exported as CSV, changed by a CSV import, and given a text of its own for one
 * call on the editor page (ConfigureGuiView with the call chosen).
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
@Sql("file:../005_services/src/test/resources/db/test-project.sql")
class ConfigureGuiTest {

    /**
     * A key of its own, so the section is created by this test's first lookup.
     */
    private static final String KEY = "cfgtest701.form.greeting";

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private II18n i18n;

    private ScreenRequest request;

    @BeforeEach
    void flowAndFacesRequest() {
        // A new flow and faces request per test, ended in end.
        request = new ScreenRequest();
        userSession.setLanguage("EN");
    }

    @AfterEach
    void end() {
        request.end();
    }

    @Test
    void textIsExportedImportedAndSetForOneCall() throws Exception {
        // a page asks for the label: the section is created with a text made from its name
        assertEquals("Greeting", uiConfig.getValue(KEY + ".label"));
        ConfigureGuiView view = beanFactory.createBean(ConfigureGuiView.class);
        view.init();
        // The export stream is read as UTF-8 text to check its header and the key's row.
        String csv = IOUtils.toString(view.exportLocalization().getStream(), StandardCharsets.UTF_8);
        assertTrue(csv.startsWith("Key,Language,Label,Tooltip,Helpmessage,Errormessage,Maximum length,Mandatory"));
        assertTrue(csv.contains(KEY + ",EN,Greeting,"));

        // The true argument is passed along with the CSV; only the label column is filled.
        uiConfig.importLocalization("Key,Language,Label,Tooltip,Helpmessage,Errormessage,Maximum length,Mandatory\n"
                + KEY + ",EN,Welcome,,,,,\n", true);
        // Lookups return the imported text only after the rebuild.
        uiConfig.rebuildLocalization();
        assertEquals("Welcome", uiConfig.getValue(KEY + ".label"));

        // With callId 1 in flow scope, the new view edits texts for that call.
        request.flowScope().put("callId", 1);
        ConfigureGuiView callView = beanFactory.createBean(ConfigureGuiView.class);
        callView.init();
        // Walks the section tree along the key's dot-separated parts from the first one, which
        // opens the section editor.
        callView.traverse(callView.getRoot(), KEY.split("\\."), 0);
        assertEquals("editSection", callView.getEditPanel());
        for (UiSectionMlc mlc : callView.getCallspecificSectionMlcs()) {
            mlc.setLabel("Welcome to call 1");
        }
        callView.saveSectionMlcs();
        uiConfig.rebuildLocalization();
        assertEquals("Welcome to call 1", i18n.getValue(KEY + ".label", "EN", 1));
        // Call 0 still returns the general imported label.
        assertEquals("Welcome", i18n.getValue(KEY + ".label", "EN", 0));
    }
}
