/*
 * Integration tests that push print requests through the producer and consumer services. They
 * expect a PDF whose name starts with AF_IEP1_RIVER_ under the 1 subdirectory of pdf.path, and
 * exactly one more message in the inbox read by getMessagesOnlyWithReceiver. The second test
 * stores the budget, removes the budget map from the request and turns keepFlowScopeBudget off
 * before queueing. Both the setting and the stored budget are reset in a finally block.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.services.activemq.IConsumerService;
import at.plot.eMS.services.activemq.IProducerService;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * A print request queued on the embedded broker is rendered into the application PDF, and the user
 * who asked for it finds an internal message in the inbox.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql("/db/test-project.sql")
class PrintQueueTest {

    @Autowired
    private IProducerService producerService;

    @Autowired
    private IConsumerService consumerService;

    @Autowired
    private IMailService mailService;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private ICalculateBudgetService calculateBudgetService;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IApplicationSettings applicationSettings;

    @Test
    void queuedPrintRequestBecomesAPdfAndAMessage() {
        File userPdfs = new File(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path"), "1");
        int inbox = mailService.getInboxFolder(1).getId();
        int messagesBefore = mailService.getMessagesOnlyWithReceiver(1, inbox, 1, null, false, null, null).size();
        // A one-second margin before the start, so a PDF whose modification time the file system
        // rounds down still counts as new.
        long since = System.currentTimeMillis() - 1000;

        producerService.run(PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService));
        // The consumer is called straight after the producer and the checks follow at once, so
        // they rely on run() having handled the queued request when it returns.
        consumerService.run();

        // listFiles returns null when the directory does not exist, hence the null check below.
        File[] printed = userPdfs.listFiles((dir, name) -> name.startsWith("AF_IEP1_RIVER_") && name.endsWith(".pdf"));
        assertTrue(printed != null && Arrays.stream(printed).anyMatch(pdf -> pdf.lastModified() >= since));
        List<MessageDTO> messages = mailService.getMessagesOnlyWithReceiver(1, inbox, 1, null, false, null, null);
        assertEquals(messagesBefore + 1, messages.size());
        // Reads the first entry returned, which the test takes to be the new message; its title
        // must contain RIVER, as the PDF name does.
        assertTrue(messages.get(0).getTitle().contains("RIVER"), messages.get(0).getTitle());
    }

    @Test
    void requestWithoutBudgetMapIsPrintedWhenTheBudgetIsNotKept() {
        int inbox = mailService.getInboxFolder(1).getId();
        int messagesBefore = mailService.getMessagesOnlyWithReceiver(1, inbox, 1, null, false, null, null).size();
        PrintPdfDTO request = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);
        // The overview entries are stored first and then removed from the request, so the queued
        // request carries no budget map.
        projectService.saveTotalProjectBudget(new ArrayList<>(request.getAppDTO().getBudgetOverviewDTOList().values()));
        request.getAppDTO().setBudgetOverviewDTOList(null);

        // Turned off for this test only. The finally block sets it back to true and deletes the
        // stored budget even when queueing or consuming fails.
        ReflectionTestUtils.setField(applicationSettings, "keepFlowScopeBudget", false);
        try {
            producerService.run(request);
            consumerService.run();
        } finally {
            ReflectionTestUtils.setField(applicationSettings, "keepFlowScopeBudget", true);
            projectService.deleteBudget(1);
        }

        // Only the message count is checked: one new message shows the request was handled without
        // the budget map.
        assertEquals(messagesBefore + 1, mailService.getMessagesOnlyWithReceiver(1, inbox, 1, null, false, null, null).size());
    }
}
