/*
 * Downloads a monthly currency conversion-rate CSV from a configured URL, stores unknown
 * currencies and missing rates through the report service, and pushes that month's rates into the
 * data cache. run() reads a configuration flag on every call and only then calls parse(), logging
 * any failure instead of throwing it. parse() builds the URL by putting the current year and month
 * into a configured template. Both public methods are synchronized on the instance, so a scheduled
 * run and a direct parse never overlap. init() reads the flag once at startup, which only logs if
 * the configuration cannot be read.
 */
package at.plot.eMS.services.csv;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.CurrencyDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.ConversionrateId;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("csvParserService")
public class CSVParserService
{

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IApplicationSettings applicationSettings;

    @Autowired
    private IReportService reportService;

    @Autowired
    private IDataCache dataCache;

    @PostConstruct
    public void init()
    {	
        this.getReceiveAllowed();
    }


    /**
     * Each row needs at least seven semicolon-separated columns: index 4 is the currency label, 5
     * the ISO code and 6 the rate. A shorter row makes CSVRecord.get throw, which ends the whole
     * parse.
     */
    public synchronized void parse() throws IOException, ParseException
    {
        LogUtil.informationLog(LogUtil.INFO, 5, "", getClass().getName(), "parse()", "parsing of conversionrates started", null);

        java.util.Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1 to 12. For March this yields 3,
        // without zero padding.
        int month = calendar.get(Calendar.MONTH) + 1;

        calendar.set(Calendar.DAY_OF_MONTH, 1); //set day to first day of the month, allowing us to save this month only once in the db

        String strUrl = getActiveCSVServerUrl();
        // For a template ending in rates-#year#-#month#.csv, March gives rates-<current
        // year>-3.csv. Every occurrence of each marker is replaced.
        strUrl = strUrl.replace("#year#", String.valueOf(year));
        strUrl = strUrl.replace("#month#", String.valueOf(month));

        URL url = new URL(strUrl);

        final String encoding = applicationSettings.getCurrencyCsvEncoding();
        // CSVFormat.DEFAULT is used with only the delimiter changed and no header row, so the
        // first line is processed as data like every other line. An unknown encoding name throws
        // UnsupportedEncodingException, which is an IOException.
        final CSVParser csvParser = new CSVParser(new InputStreamReader(url.openStream(), encoding),
                CSVFormat.DEFAULT.withDelimiter(';'));
        // getRecords reads the whole remote file into memory before any row is handled.
        List<CSVRecord> list = csvParser.getRecords();
        // An empty file stores nothing and leaves the cache untouched, but the success message is
        // still logged.
        if (list.size() > 0)
        {
            CurrencyDTO currencyExists;
            Conversionrate conversionrate;
            Map<String, BigDecimal> conversionratesForCache = new HashMap<>();
            for (CSVRecord item : list)
            {	
                final String Currency = item.get(4).trim();
                final String ISOCode = item.get(5).trim();
                String Rate = item.get(6).trim();

                currencyExists = this.reportService.getCurrencybyId(ISOCode);
                // The lookup must return a non-null DTO for unknown codes, because only a null id
                // marks a currency as missing.
                if (currencyExists.getId() == null)
                {
                    CurrencyDTO currencyDTO = new CurrencyDTO();
                    currencyDTO.setCurrencylabel(Currency);
                    currencyDTO.setId(ISOCode);
                    currencyExists = this.reportService.saveCurrency(currencyDTO);
                }

                // Rates are keyed by ISO code plus the first-of-month date set above, so a second
                // run in the same month finds the stored row.
                conversionrate = this.reportService.getConversionrateById(ISOCode, calendar.getTime());
                // Turns a decimal comma into a point, so "1,0835" becomes 1.0835. A value that
                // still does not parse makes BigDecimal throw NumberFormatException, and run()
                // logs it.
                Rate = Rate.replace(",", ".");
                BigDecimal bRate = new BigDecimal(Rate);
                // An existing rate for this month is never overwritten, yet the cache below still
                // gets the CSV value.
                if (conversionrate == null)
                {
                    conversionrate = new Conversionrate();

                    ConversionrateId conversionrateId = new ConversionrateId();
                    conversionrateId.setMonth(calendar.getTime());
                    conversionrateId.setCurrencyId(ISOCode);

                    conversionrate.setId(conversionrateId);
                    conversionrate.setRate(bRate);
                    this.reportService.saveConversionrate(conversionrate);
                }

                // If an ISO code appears twice in the file, the later row's rate wins in the
                // cache.
                conversionratesForCache.put(ISOCode, bRate);
            }

            // The cache key is zero-padded ("yyyy-MM", so March becomes "-03"), unlike the month
            // put into the URL.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            dataCache.addNewConversionrates(sdf.format(calendar.getTime()), conversionratesForCache);
        }

        csvParser.close();

        LogUtil.informationLog(LogUtil.INFO, 5, "", getClass().getName(), "parse()", "parsing of conversionrates successful", null);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case. A missing key, any other
     * text or a configuration error gives false.
     */
    private boolean getReceiveAllowed()
    {
        boolean receiveAllowed = false;
        try
        {
            receiveAllowed = Boolean.parseBoolean(this.commonsConfigurationFactoryBean.getConfiguration().getString("quartz.cronTriggerCSV.receiveAllowed"));
        }
        catch (Exception e)
        {
            LogUtil.errorLog(LogUtil.ERROR, "", getClass().getName(), e, null);
        }
        return receiveAllowed;
    }

    /**
     * A null or empty setting and any configuration exception both become a ParseException with
     * offset 0, so the failure fits the exceptions parse() already declares.
     */
    private String getActiveCSVServerUrl() throws ParseException
    {
        String url = "";
        try
        {
            url = this.commonsConfigurationFactoryBean.getConfiguration().getString("quartz.cronTriggerCSV.url");
            if (url == null || url.equals(""))
            {
                throw new Exception();
            }
        }
        catch (Exception e)
        {
            throw new ParseException("Configuration for \"quartz.cronTriggerCSV.url\" not found!", 0);
        }

        return url;
    }

    /**
     * Entry point that swallows every exception after logging it, so a failed run does not
     * propagate to the caller.
     */
    public synchronized void run()
    {
        try
        {
            if (this.getReceiveAllowed())
            {
                parse();
            }
        }
        catch (Exception e)
        {
            LogUtil.errorLog(LogUtil.ERROR, "", getClass().getName(), e, null);
        }
    }

}
