/*
 * Repository bean for Startupdataattachment data; every operation is inherited from GenericDAO
 * unchanged.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IStartupdataattachmentDAO;

import org.springframework.stereotype.Repository;

@Repository
public class StartupdataattachmentDAO extends GenericDAO implements IStartupdataattachmentDAO {
}
