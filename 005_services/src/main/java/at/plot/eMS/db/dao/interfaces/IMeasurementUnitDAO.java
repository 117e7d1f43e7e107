package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.MeasurementUnit;

/**
 * DAO of {@link MeasurementUnit}.
 */
public interface IMeasurementUnitDAO extends IGenericDAO {
}
