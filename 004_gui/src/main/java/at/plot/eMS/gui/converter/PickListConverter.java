/*
 * Converts PickList entries between IConvertible objects and their id strings. getAsObject looks
 * up the submitted id in the component's DualListModel, searching the source list first and then
 * the target list, and returns the first item whose id text matches. getAsString renders the id.
 * Both directions write a debug log entry that names the session user, or "NO USER" when no
 * session was injected.
 */
package at.plot.eMS.gui.converter;

import at.plot.eMS.commons.dto.interfaces.IConvertible;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.primefaces.component.picklist.PickList;
import org.primefaces.model.DualListModel;
import org.springframework.beans.factory.annotation.Autowired;

@FacesConverter("pickListConverter")
public class PickListConverter implements Converter {

    @Autowired
    IUserSession userSession;

    @Override
    public Object getAsObject(FacesContext context, UIComponent uiComponent, String value) {
        Object result = null;
        if (uiComponent instanceof PickList) {
            Object dualList = ((PickList) uiComponent).getValue();
            // Assumes the PickList value is a DualListModel; other value types fail at this cast.
            DualListModel<IConvertible> dl = (DualListModel) dualList;
            for (Object o : dl.getSource()) {
                // Items that are not IConvertible keep the empty id, so they match only an empty
                // submitted value.
                String id = "";
                if (o instanceof IConvertible) {
                    // Concatenation turns a null id into the text "null", so a submitted "null"
                    // would match such an item.
                    id += ((IConvertible) o).getId();
                }
                // value must be non-null here; e.g. a submitted "42" matches an item whose getId()
                // prints as 42.
                if (value.equals(id)) {
                    result = o;
                    break;
                }
            }
            // The target list is searched only when the source had no match, so an id present in
            // both lists resolves to the source item.
            if (result == null) {
                for (Object obj : dl.getTarget()) {
                    String id = "";
                    if (obj instanceof IConvertible) {
                        id += ((IConvertible) obj).getId();
                    }
                    if (value.equals(id)) {
                        result = obj;
                        break;
                    }
                }
            }

        }
        if (userSession != null) {
            LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(),
                    "getAsObject(FacesContext context, UIComponent uiComponent, String value)",
                    "Converting String to Object: " + result, null);
        }
        else {
            LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", this.getClass().getName(),
                    "getAsObject(FacesContext context, UIComponent uiComponent, String value)",
                    "Converting String to Object: " + result, null);
        }
        // null when the component is not a PickList or no item matched.
        return result;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent uiComponent, Object obj) {
        String result = "";
        if (obj instanceof IConvertible) {
            // A null id becomes the text "null" here, unlike the empty string used for objects
            // that are not IConvertible.
            result = ((IConvertible) obj).getId() + "";
        }
        if (userSession != null) {
            LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(),
                    "getAsString(FacesContext context, UIComponent uiComponent, Object obj)",
                    "Converting Object to String: " + result, null);
        }
        else {
            LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", this.getClass().getName(),
                    "getAsString(FacesContext context, UIComponent uiComponent, Object obj)",
                    "Converting Object to String: " + result, null);
        }
        return result;
    }

}
