package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.services.context.ApplicationSettings;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pdfService")
public class PdfService implements IPdfService {

    @Autowired
    IProjectService projectService;

    @Autowired
    IPartnerService partnerService;

    @Autowired
    private ICalculateBudgetService calculateBudgetService;

    @Autowired
    private IOpService iopService;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IApplicationSettings applicationSettings;

    @Autowired
    II18n i18n;

    private Template template;
    private ProjectDTO project;
    private VelocityContext context;

    /**
     * This groups work packages by type, keeping their original order within each type.
     */
    private void addWorkpackagesToVelocityContext(VelocityContext context, ApplicationDTO applicationDTO) {
        Map<String, List<WorkpackageDTO>> wps = new HashMap<>();
        for (WorkpackageDTO workpackage : applicationDTO.getProject().getWorkpackages()) {
            String type = workpackage.getType();
            if (!wps.containsKey(type)) {
                List<WorkpackageDTO> temp = new ArrayList<WorkpackageDTO>();
                temp.add(workpackage);
                wps.put(type, temp);
            } else {
                wps.get(type).add(workpackage);
            }
        }
        context.put("workpackages", wps);
    }

    private void addWorkpackageTypesToVelocityContext(VelocityContext context){
        Map<String, String> types = new HashMap<>();
        types.put("WPTYP1", ApplicationSettings.WPTYP1);
        types.put("WPTYP2", ApplicationSettings.WPTYP2);
        types.put("WPTYP3", ApplicationSettings.WPTYP3);
        types.put("WPTYP4", ApplicationSettings.WPTYP4);
        types.put("WPTYP5", ApplicationSettings.WPTYP5);

        context.put("workpackageTypes", types);
    }

    /**
     * If two indicators share an id, the later one replaces the earlier.
     */
    private void addOutputIndicatorMapToVelocityContext(VelocityContext context) {
        Map<Integer, OutputIndicatorDTO> indicatorMap = new HashMap<>();
        List<OutputIndicatorDTO> indicators = this.projectService.getAllOutputIndicatorList();
        for(OutputIndicatorDTO indicator : indicators) {
            indicatorMap.put(indicator.getId(), indicator);
        }
        context.put("outputIndicatorMap", indicatorMap);
    }

    /**
     * If two partners share an id, the later one replaces the earlier.
     */
    private void addPartnersToVelocityContext(VelocityContext context, ApplicationDTO applicationDTO) {
        Map<Integer, PartnerDTO> partners = new HashMap<>();
        for(PartnerDTO partner : applicationDTO.getProject().getPartners()) {
            partners.put(partner.getId(), partner);
        }
        context.put("projectPartners", partners);
    }

    /**
     * Get the number of months between two given dates
     *
     * @param d1 The first date
     * @param d2 The second date
     * @return The number of month between the two given dates as int
     */
    public int calculateMonthsBetweenTwoDates(Date d1, Date d2) {
        // Joda reads a null Date as the current instant. The time of day is kept, so dates with
        // differing times can shift the day count.
        DateTime start = new DateTime(d1);
        DateTime end = new DateTime(d2);

        // the end date counts as a full day
        end = end.plusDays(1);

        // The yearMonthDay type keeps weeks folded into days, so years and months are exact and
        // the rest lands in days. Without the extra day the end would be exclusive: 1 Jan to 31
        // Mar would give 2 months 30 days instead of 3 months 0 days.
        Period p = new Period(start, end, PeriodType.yearMonthDay());

        // For example, 15 Jan 2020 to 14 Mar 2021 becomes 1 year 2 months, giving 14. Leftover
        // days are dropped here.
        return (p.getYears() * 12) + p.getMonths();
    }

    /**
     * Get the leftover days between two given dates
     *
     * @param d1 The first date
     * @param d2 The second date
     * @return The number of days left over after the whole months between the two given dates as int
     */
    public int calculateLeftoverDaysBetweenTwoDates(Date d1, Date d2) {
        DateTime start = new DateTime(d1);
        DateTime end = new DateTime(d2);

        // the end date counts as a full day
        end = end.plusDays(1);

        // This uses the same inclusive split as calculateMonthsBetweenTwoDates, so the two results
        // pair up. For example, 1 Jan to 10 Feb gives 1 month and 10 days.
        Period p = new Period(start, end, PeriodType.yearMonthDay());

        return p.getDays();
    }

}
