/*
 * Spring repository bean relying only on GenericDAO's inherited data-access methods, nothing more.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMeasurementUnitDAO;

import org.springframework.stereotype.Repository;

@Repository
public class MeasurementUnitDAO extends GenericDAO implements IMeasurementUnitDAO {
}
