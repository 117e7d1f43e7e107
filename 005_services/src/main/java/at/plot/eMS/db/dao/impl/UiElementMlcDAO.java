/*
 * Repository bean for UiElementMlc data; every operation is inherited from GenericDAO unchanged.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiElementMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class UiElementMlcDAO extends GenericDAO implements IUiElementMlcDAO {
}
