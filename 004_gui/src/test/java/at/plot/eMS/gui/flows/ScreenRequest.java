/*
 * Makes a Mockito FacesContext and a MockRequestContext the current ones on the test thread, so
 * view beans can read flow scope and ask isUserInRole without a server. The roles set is shared
 * with the mocked ExternalContext, which answers each isUserInRole from it at call time, so roles
 * can change between calls. Create one per test and call end afterwards to unbind both
 * thread-bound contexts.
 */
package at.plot.eMS.gui.flows;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.springframework.webflow.core.collection.MutableAttributeMap;
import org.springframework.webflow.execution.RequestContextHolder;
import org.springframework.webflow.test.MockRequestContext;

/**
 * The flow request and the Faces request a screen's view bean runs in: flow scope (appDTO ...) and the roles the
 * signed-in user holds.
 */
public final class ScreenRequest {

    private final Set<String> roles = new HashSet<String>();

    private final MockRequestContext requestContext = new MockRequestContext();

    public ScreenRequest() {
        FacesContext facesContext = mock(FacesContext.class);
        ExternalContext externalContext = mock(ExternalContext.class);
        when(facesContext.getExternalContext()).thenReturn(externalContext);
        // The lambda reads the live set, so a later roles call changes later answers without
        // stubbing again.
        when(externalContext.isUserInRole(anyString())).thenAnswer(call -> roles.contains(call.getArgument(0)));
        RequestContextHolder.setRequestContext(requestContext);
        CurrentFacesContext.set(facesContext);
    }

    /** The signed-in user now holds exactly these roles. */
    public void roles(String... keys) {
        // Clearing first means no role of an earlier sign-in remains.
        roles.clear();
        roles.addAll(Arrays.asList(keys));
    }

    public MutableAttributeMap<Object> flowScope() {
        return requestContext.getFlowScope();
    }

    public void end() {
        RequestContextHolder.setRequestContext(null);
        CurrentFacesContext.set(null);
    }

    /** Makes a FacesContext the current one (the setter is protected). */
    private abstract static class CurrentFacesContext extends FacesContext {
        /**
         * Subclassing is the only way to reach the protected static setter. The class is abstract
         * and never instantiated.
         */
        static void set(FacesContext facesContext) {
            setCurrentInstance(facesContext);
        }
    }
}
