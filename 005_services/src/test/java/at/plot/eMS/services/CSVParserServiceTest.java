/*
 * Runs the CSV import once, then reads the CHF currency and its conversion rate for the current
 * month back through the report service.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.plot.eMS.services.csv.CSVParserService;
import at.plot.eMS.services.interfaces.IReportService;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The monthly conversion rates come from the CSV that quartz.cronTriggerCSV.url of the shipped
 * configuration names.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
class CSVParserServiceTest {

    @Autowired
    private CSVParserService csvParserService;

    @Autowired
    private IReportService reportService;

    @Test
    void importStoresTheCurrencyAndItsRateOfThisMonth() throws Exception {
        csvParserService.parse();

        // Only the day of the month is set to 1; the time of day stays at the current time when
        // the rate is looked up.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals("Swiss franc", reportService.getCurrencybyId("CHF").getCurrencylabel());
        // Comparing with compareTo makes 0.9412 match whatever scale the rate is stored with.
        assertEquals(0, new BigDecimal("0.9412").compareTo(reportService.getConversionrateById("CHF", month.getTime()).getRate()));
    }
}
