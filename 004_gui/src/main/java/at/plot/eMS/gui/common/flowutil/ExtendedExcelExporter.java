/*
 * Extends the PrimeFaces Excel exporter so that table cells holding an in-place editor export the
 * editor's display output instead of the editor component itself.
 */
package at.plot.eMS.gui.common.flowutil;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.primefaces.component.celleditor.CellEditor;
import org.primefaces.component.export.ExcelExporter;

/**
 * The Class ExtendedExcelExporter.
 */
public class ExtendedExcelExporter extends ExcelExporter {
	
	/* (non-Javadoc)
	 * @see org.primefaces.component.export.ExcelExporter#exportValue(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
	 */
	@Override
	protected String exportValue(FacesContext context, UIComponent component) {
        if(component instanceof CellEditor) {
            // Recurses on the editor's "output" facet, so the exported text is whatever this
            // exporter produces for that facet.
            return this.exportValue(context, ((CellEditor) component).getFacet("output"));
        } else {
        	return super.exportValue(context, component);
        }
    }

}
