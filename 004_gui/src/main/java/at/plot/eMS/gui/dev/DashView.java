/*
 * Backs a PrimeFaces dashboard for a single view. The constructor builds a four-column model
 * holding six named widgets, with the fourth column left empty, plus a second one-column model.
 * addBoard adds a new closable panel at runtime. addBoard needs the Dashboard component to be
 * bound through setDashboard before it is called, and it uses boardCount to give each added panel
 * its own id, header and text.
 */
package at.plot.eMS.gui.dev;

import javax.faces.application.Application;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.context.FacesContext;

import org.primefaces.component.dashboard.Dashboard;
import org.primefaces.component.panel.Panel;
import org.primefaces.model.DashboardColumn;
import org.primefaces.model.DashboardModel;
import org.primefaces.model.DefaultDashboardColumn;
import org.primefaces.model.DefaultDashboardModel;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("dashView")
@Scope("view")
public class DashView {

	private DashboardModel model = new DefaultDashboardModel();
	
	private DashboardModel model2;

	private int boardCount;

	private DashboardColumn column1 = new DefaultDashboardColumn();
	private DashboardColumn column2 = new DefaultDashboardColumn();
	private DashboardColumn column3 = new DefaultDashboardColumn();
	private DashboardColumn column4 = new DefaultDashboardColumn();

	private Dashboard dashboard;

	public DashView() {
		column1.addWidget("reports");
		column1.addWidget("graphics");
		column2.addWidget("application");
		column2.addWidget("messages");
		column3.addWidget("stuff");
		column3.addWidget("stuff2");

		model.addColumn(column1);
		model.addColumn(column2);
		model.addColumn(column3);
		model.addColumn(column4);
		// The counter starts at 6, one past the six widgets placed above, so the first added panel
		// gets the id "Stuff6", then "Stuff7", and so on.
		boardCount = 6;
		model2 = new DefaultDashboardModel();
		DashboardColumn column5 = new DefaultDashboardColumn();
		column5.addWidget("reports2");
		model2.addColumn(column5);
	}

	public DashboardModel getModel() {
		return model;
	}

	public void addBoard() {
		FacesContext fc = FacesContext.getCurrentInstance();
		Application application = fc.getApplication();
		Panel panel = (Panel) application.createComponent(fc,
				"org.primefaces.component.Panel", "org.primefaces.component.PanelRenderer");
		// Id and header both read "Stuff" plus the counter. The widget entry added to the model
		// below refers to this same id, so the two must stay identical.
		panel.setId(new StringBuilder("Stuff").append(boardCount).toString());
		panel.setHeader(new StringBuilder("Stuff").append(boardCount).toString());
		panel.setClosable(true);
		panel.setToggleable(true);
		HtmlOutputText text = new HtmlOutputText();
		text.setValue(new StringBuilder("Stuff").append(boardCount).append(" happens").toString());
		panel.getChildren().add(text);
		// The dashboard must already be bound via setDashboard, or this line fails. The panel is
		// added both as a child component here and as a widget id in the model's column index 1,
		// which is the second column.
		dashboard.getChildren().add(panel);
		model.getColumn(1).addWidget(panel.getId());

		// Incrementing only after the panel is built keeps ids unique across repeated calls within
		// the same view.
		boardCount++;
	}

	public Dashboard getDashboard() {
		return dashboard;
	}

	public void setDashboard(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	public DashboardModel getModel2() {
		return model2;
	}

	public void setModel2(DashboardModel model2) {
		this.model2 = model2;
	}

}
