/*
 * Upper-cases text in both directions, on submission and on display, and passes null through as
 * null.
 */
package at.plot.eMS.gui.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Converter which converts input to upper case.
 */
@FacesConverter("upperCaseConverter")
public class UpperCaseConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (value != null) {
            // toUpperCase without an argument uses the JVM default locale.
            return value.toUpperCase();
        }
        else {
            return null;
        }
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        if (obj != null) {
            // Display values must be Strings; other types fail this cast.
            return ((String) obj).toUpperCase();
        }
        else {
            return null;
        }
    }

}
