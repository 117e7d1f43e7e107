/*
 * Converts between payment-type DTOs and their integer ids, resolving ids against a map fetched
 * once from the data cache after injection. getAsString writes the DTO's id, and getAsObject
 * parses that text back and looks it up.
 */
package at.plot.eMS.gui.converter;

import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.services.context.IDataCache;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("typeOfPaymentConverter")
public class TypeOfPaymentConverter implements Converter {

    @Autowired
    private IDataCache dataCache;

    private Map<Integer, TypeOfPaymentDTO> typeOfPaymentsMap;

    @PostConstruct
    private void init() {
        // This must run after dataCache is injected; until then typeOfPaymentsMap is null.
        this.typeOfPaymentsMap = dataCache.getTypeOfPaymentsMap();
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String id) {
        if (id != null && !id.isEmpty()) {
            // Non-numeric text throws NumberFormatException, and an unknown number returns null.
            return typeOfPaymentsMap.get(Integer.parseInt(id));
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
        // obj must be a TypeOfPaymentDTO with a non-null id.
        return ((TypeOfPaymentDTO) obj).getId().toString();
    }

}
