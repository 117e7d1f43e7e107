/*
 * Rejects a PrimeFaces checkbox-menu submission that has fewer ticked entries than the component's
 * minLimit attribute allows, and is registered under the name limitCheckboxMenuValidator for use
 * in page markup.
 */
package at.plot.eMS.gui.validator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.primefaces.component.selectcheckboxmenu.SelectCheckboxMenu;

@FacesValidator("limitCheckboxMenuValidator")
public class LimitCheckboxMenuValidator implements Validator {

    @Override
    public void validate( FacesContext context, UIComponent component, Object value ) throws ValidatorException {
        // The attribute must hold a decimal string, since Integer.parseInt throws
        // NumberFormatException otherwise; despite the variable name, the value acts as a lower
        // bound.
        Integer maxLimit = Integer.parseInt( (String) component.getAttributes().get( "minLimit" ) );
        String errormessage = (String) component.getAttributes().get( "errormessage" );
        // The check uses the raw submitted String array rather than the converted value; for
        // example, with minLimit "2" and one entry ticked, length 1 < 2 fails validation.
        SelectCheckboxMenu myComponent = (SelectCheckboxMenu) component;

        // fewer selected entries than the required minimum
        if (((String[]) (myComponent.getSubmittedValue())).length < maxLimit) {
                FacesMessage msg = new FacesMessage( errormessage );
                msg.setSeverity( FacesMessage.SEVERITY_ERROR );
                throw new ValidatorException( msg );

        }

    }

}
