/*
 * Maps payment-application DTOs to and from their integer ids, using a lookup table built from the
 * collection passed to the constructor. It is constructed directly rather than injected, so each
 * instance knows only the items it was given.
 */
package at.plot.eMS.gui.converter;

import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class EcPaymentApplicationConverter implements Converter {

    private final Map<Integer, EcPaymentApplicationDTO> ecPaymentApplicationsMap = new HashMap<Integer, EcPaymentApplicationDTO>();

    public EcPaymentApplicationConverter(Iterable<EcPaymentApplicationDTO> ecPaymentApplications) {
        for (EcPaymentApplicationDTO ecPaymentApplicationDTO : ecPaymentApplications) {
            // If two DTOs share an id, the later one replaces the earlier one in the map.
            ecPaymentApplicationsMap.put(ecPaymentApplicationDTO.getId(), ecPaymentApplicationDTO);
        }
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String id) {
        if (id != null && !id.isEmpty()) {
            // Non-numeric text throws NumberFormatException here, and an unknown numeric id
            // returns null.
            return ecPaymentApplicationsMap.get(Integer.parseInt(id));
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
        return ((EcPaymentApplicationDTO) obj).getId().toString();
    }
}
