/*
 * Base interface of every DAO: it inserts, updates, merges, deletes and loads entities, and runs
 * Hibernate queries, all on the session that getSession returns for the current transaction.
 * Queries passed to findMany have to be built on that same session.
 */
package at.plot.eMS.db.dao.interfaces;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Operations every DAO offers on the entities of the current Hibernate session.
 */
public interface IGenericDAO {

    /**
     * Inserts a new entity or updates a stored one.
     */
    void save(Object entity);

    /**
     * Takes the entity itself; to delete by id, load it first with findByID.
     */
    void delete(Object entity);

    /**
     * Copies the state of the given entity onto the persistent instance with the same id.
     *
     * @return the persistent instance
     */
    <T> T merge(T entity);

    /**
     * @return the entity of the given class with the given id, or null if there is none (or the
     *         id is null)
     */
    <T> T findByID(Class<T> entityClass, Serializable id);

    <T> List<T> findAll(Class<T> entityClass);

    /**
     * Runs a query built with {@link #getSession()}.
     */
    <T> List<T> findMany(Query query);

    /**
     * @return the session bound to the current transaction
     */
    Session getSession();
}
