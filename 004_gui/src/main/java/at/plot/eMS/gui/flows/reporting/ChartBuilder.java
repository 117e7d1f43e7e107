/*
 * Extends the pivot4j chart render callback with a name and a settable JSF component that the
 * builder works with.
 */
package at.plot.eMS.gui.flows.reporting;

import javax.faces.component.UIComponent;

import org.pivot4j.ui.chart.ChartRenderCallback;

public interface ChartBuilder extends ChartRenderCallback {
    String getName();

    UIComponent getComponent();

    void setComponent(UIComponent chart);
}
