/*
 * Builds a ready-to-print application of project 1 from the data cache and the project service,
 * shared by the PDF, queue and contract tests.
 */
package at.plot.eMS.services;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.util.ArrayList;

/**
 * The print request that the GUI's application flow prepares (ApplicationFlow.preparePrintPdfDTO):
 * project 1 of the test data with its budget, asked for by the administrator (user 1) in English.
 */
final class PrintRequests {

    private PrintRequests() {
    }

    static PrintPdfDTO forTestProject(IDataCache dataCache, IProjectService projectService, ICalculateBudgetService calculateBudgetService) {
        ApplicationDTO application = new ApplicationDTO();
        application.setCallId(1);
        application.setProgramme(dataCache.getProgramme());
        application.setContributiontypeList(dataCache.getContributionTypeMap());
        application.setLanguageList(new ArrayList<>(dataCache.getContentLanguageDTOs().values()));
        // Loads project 1 with the cached contribution types, as user admin with id 1.
        application.setProject(projectService.getProjectbyId(1, dataCache.getContributionTypeMap(), "admin", 1));
        // calculateBudget works on the application first, and createProjectBudget then builds the
        // project budget from that same application.
        calculateBudgetService.calculateBudget(application);
        application.setPbudget(projectService.createProjectBudget(application, calculateBudgetService));
        application.getProject().setCostOverviews(projectService.getCostOverviews(1));

        PrintPdfDTO printPdf = new PrintPdfDTO();
        printPdf.setAppDTO(application);
        printPdf.setAdditionalText("");
        printPdf.setLanguage("EN");
        printPdf.setUserId(1);
        printPdf.setUsername("admin");
        // This is a property key, not a path; the template's location sits under template.file in
        // the configuration.
        printPdf.setPropertyString("template.file");
        return printPdf;
    }
}
