/*
 * Spring repository bean relying only on GenericDAO's inherited data-access methods.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMcdatesDAO;

import org.springframework.stereotype.Repository;

@Repository
public class McdatesDAO extends GenericDAO implements IMcdatesDAO {
}
