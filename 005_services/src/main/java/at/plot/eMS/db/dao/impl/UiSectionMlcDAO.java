/*
 * Repository bean for UiSectionMlc data; every operation is inherited from GenericDAO unchanged.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiSectionMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class UiSectionMlcDAO extends GenericDAO implements IUiSectionMlcDAO {
}
