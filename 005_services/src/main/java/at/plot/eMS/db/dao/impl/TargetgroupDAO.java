/*
 * Repository bean for Targetgroup data; all operations come from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITargetgroupDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TargetgroupDAO extends GenericDAO implements ITargetgroupDAO {
}
