/*
 * Turns IConvertible objects into their id text for autocomplete components and logs each
 * conversion at debug level. The reverse direction always returns null, so this class never maps a
 * submitted string back to an object.
 */
package at.plot.eMS.gui.converter;

import at.plot.eMS.commons.dto.interfaces.IConvertible;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.services.context.IDataCache;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.springframework.beans.factory.annotation.Autowired;

@FacesConverter("autoCompleteConverter")
public class AutoCompleteConverter implements Converter {

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IUserSession userSession;

    @Override
    public Object getAsObject(FacesContext context, UIComponent uiComponent, String value) {
        return null;
    }

    @Override
    public String getAsString(FacesContext arg0, UIComponent arg1, Object obj) {
        // Converting Object to String. Use object id
        String result = "";
        // Objects that are not IConvertible, and objects with a null id, both produce an empty
        // string rather than null.
        if (obj != null && obj instanceof IConvertible) {
            IConvertible m = (IConvertible) obj;
            if (m != null) {
                Object id = m.getId();
                if (id != null) {
                    result = id.toString();
                }
            }
        }
        // Conversions are logged at debug level together with the session user, when one is available.
        if (userSession != null) {
            LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "getAsString()",
                    "Converting Object to String: " + result, null);
        }
        return result;
    }
}
