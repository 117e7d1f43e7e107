/*
 * Builds periods by calling each configured creator in list order and concatenating all their
 * results into one list. With no creators configured it returns an empty list.
 */
package at.plot.eMS.services.plugin.periods;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class EMSPeriodPluginHandler implements IEMSPeriodPluginHandler {

	private List<ICreatePeriods> periodCreatorList;

	@Override
	public List<PeriodObject> create(Date projectStart, Date projectEnd, Date systemTime) {
		List<PeriodObject> ret = new ArrayList<>();

		// A null list is replaced by an empty one, so the getter returns non-null after the first
		// create call.
		if (periodCreatorList == null) {
			periodCreatorList = new LinkedList<>();
		}

		for (ICreatePeriods item : periodCreatorList) {
			// Results are appended without merging, so two creators give overlapping periods.
			ret.addAll(item.create(projectStart, projectEnd, systemTime));
		}

		return ret;
	}

	public List<ICreatePeriods> getPeriodCreatorList() {
		return this.periodCreatorList;
	}

	public void setPeriodCreatorList(List<ICreatePeriods> periodCreatorList) {
		this.periodCreatorList = periodCreatorList;
	}

}
