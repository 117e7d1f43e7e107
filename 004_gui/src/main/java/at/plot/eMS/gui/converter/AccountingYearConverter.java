/*
 * Converts between accounting-year DTOs and their integer ids for JSF components. The ids are
 * resolved against a map fetched once from the data cache after Spring injection. getAsString
 * writes the DTO's id, and getAsObject parses that text back and looks it up, so both directions
 * depend on init having run.
 */
package at.plot.eMS.gui.converter;

import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.services.context.IDataCache;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("accountingYearConverter")
public class AccountingYearConverter implements Converter {

    @Autowired
    private IDataCache dataCache;

    private Map<Integer, AccountingYearDTO> accountingYears;

    @PostConstruct
    private void init() {
        // This needs the injected dataCache, so it runs in the PostConstruct step; until then
        // accountingYears is null.
        this.accountingYears = dataCache.getAccountingYearsMap();
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String id) {
        if (id != null && !id.isEmpty()) {
            try {
                // Non-numeric text such as "abc" gives null instead of an exception, and an
                // unknown number such as "999" also gives null from the map lookup.
                return accountingYears.get(Integer.parseInt(id));
            } catch (NumberFormatException numberFormatException) {
                return null;
            }
        }
        else {
            return null;
        }
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        if (obj == null) {
            return null;
        }
        return ((AccountingYearDTO) obj).getId().toString();
    }

}
