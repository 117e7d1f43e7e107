/*
 * Repository for DescriptionMlc; @Repository marks it as a Spring bean, and GenericDAO supplies
 * all its behaviour.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IDescriptionMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class DescriptionMlcDAO extends GenericDAO implements IDescriptionMlcDAO {
}
