/*
 * Renders BigDecimal amounts as text, using the decimal places, rounding mode and separators from
 * the application settings. A currency prefix and a percent suffix are added when component
 * attributes ask for them. Submitted text is returned unchanged, so parsing is left to whatever
 * consumes the string.
 */
package at.plot.eMS.gui.converter;

import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.services.context.IApplicationSettings;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converts amounts in a locale dependent manner
 */
@Component("amountConverter")
public class AmountConverter implements Converter {

    @Autowired
    IApplicationSettings applicationSettings;

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        return value;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {

        // Expects a non-null BigDecimal; any other object fails at this cast.
        BigDecimal value = (BigDecimal) obj;

        // Rounds to the configured number of places with the configured mode before the pattern
        // formats the value.
        value = value.setScale(applicationSettings.getDecimalPlaces(), applicationSettings.getRoundingMode());

        String formattedValue = "";
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(FacesContext.getCurrentInstance().getViewRoot()
                .getLocale());
        // Only the first character of each configured separator is used; the view locale supplies
        // the remaining symbols.
        formatSymbols.setDecimalSeparator(applicationSettings.getDecimalSeparator().charAt(0));
        formatSymbols.setGroupingSeparator(applicationSettings.getThousandSeparator().charAt(0));
        // The pattern groups thousands and shows two fraction digits, e.g. with decimal separator
        // ',' and grouping '.', 1234.5 becomes "1.234,50".
        DecimalFormat df = new DecimalFormat("###,##0.00", formatSymbols);
        formattedValue = df.format(value);

        String currency = (String) component.getAttributes().get("currency");
        // A missing "percentage" attribute parses as false, so the suffix appears only when the
        // attribute is the string "true", in any letter case.
        Boolean percentage = Boolean.parseBoolean((String) component.getAttributes().get("percentage"));
        // e.g. currency "EUR" with percentage "true" gives "EUR 1.234,50 %".
        if (!Utils.isEmpty(currency)) {
            formattedValue = currency + " " + formattedValue;
        }

        if (percentage) {
            formattedValue = formattedValue + " %";
        }

        return formattedValue;
    }

}
