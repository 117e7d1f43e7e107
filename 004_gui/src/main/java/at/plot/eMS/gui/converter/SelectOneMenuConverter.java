/*
 * Converts select-menu options between IConvertible objects and their id strings. getAsObject
 * walks the component's children and checks each individual UISelectItem option as it meets it.
 * The first UISelectItems child stops the walk, and its list value is then searched. getAsString
 * returns the object's id text, and both directions log a debug entry naming the session user or
 * "NO USER".
 */
package at.plot.eMS.gui.converter;

import at.plot.eMS.commons.dto.interfaces.IConvertible;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItem;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.springframework.beans.factory.annotation.Autowired;

@FacesConverter("selectOneMenuConverter")
public class SelectOneMenuConverter implements Converter {

    @Autowired
    IUserSession userSession;

    @Override
    public Object getAsObject(FacesContext context, UIComponent uiComponent, String value) {
        IConvertible result = null;
        if (uiComponent != null) {
            List<UIComponent> childs = uiComponent.getChildren();
            UISelectItems items = null;
            if (childs != null) {
                // UISelectItem children before the first UISelectItems are examined; any that come
                // after it are not.
                for (UIComponent ui : childs) {
                    if (ui instanceof UISelectItems) {
                        items = (UISelectItems) ui;
                        break;
                    }
                    else if (ui instanceof UISelectItem) {
                        UISelectItem item = (UISelectItem) ui;
                        try {
                            // A value that is not IConvertible fails this cast and a null value
                            // fails at getId; the catch below skips both.
                            IConvertible val = (IConvertible) item.getItemValue();
                            // Ids are compared as text, e.g. an Integer id 7 matches the submitted
                            // "7".
                            if (value.equals(val.getId() + "")) {
                                result = val;
                                break;
                            }
                        } catch (Exception e) {
                            // items whose value is not convertible are ignored
                        }
                    }
                }
            }
            // A match on a single item breaks the walk before any UISelectItems is seen, so only
            // one of the two searches can produce the result.
            if (items != null) {
                // The UISelectItems value is taken as a List of IConvertible; elements of any
                // other type fail inside the loop.
                List<IConvertible> values = (List<IConvertible>) items.getValue();
                if (values != null) {
                    for (IConvertible val : values) {
                        if (value.equals(val.getId() + "")) {
                            result = val;
                            break;
                        }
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
        // null when the component is null or no option matched.
        return result;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent uiComponent, Object obj) {
        // Converting Object to String. Use object id
        String result = "";
        // Null objects, objects that are not IConvertible and null ids all give "" rather than
        // null.
        if (obj != null && obj instanceof IConvertible) {
            IConvertible m = (IConvertible) obj;
            if (m != null) {
                Object id = m.getId();
                if (id != null) {
                    result = id.toString();
                }
            }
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
