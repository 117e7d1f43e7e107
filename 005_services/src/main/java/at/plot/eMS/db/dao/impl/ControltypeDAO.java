/*
 * Repository for control types that uses only the generic GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IControltypeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ControltypeDAO extends GenericDAO implements IControltypeDAO {
}
