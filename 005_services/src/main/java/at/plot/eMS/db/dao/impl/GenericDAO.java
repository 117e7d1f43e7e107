/*
 * Every DAO in this package extends this class and gets its session, its CRUD calls and its query
 * helpers from it. All work runs on the session bound to the current transaction. list, first,
 * count and execute all build their query through query(), which hands the name and value pairs to
 * bind. first caps the fetch at one row, and count relies on first. and() lets a subclass grow an
 * HQL string and its parameter list together before calling list.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IGenericDAO;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of all DAOs: the generic operations over the session of the current Spring transaction,
 * and helpers that run HQL or SQL with named parameters.
 */
public abstract class GenericDAO implements IGenericDAO {

    /**
     * Injected by Spring. getCurrentSession only works while a transaction binds a session, so
     * these methods must be called inside one.
     */
    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    @Override
    public void save(Object entity) {
        // saveOrUpdate inserts a transient entity and reattaches a detached one for update.
        getSession().saveOrUpdate(entity);
    }

    @Override
    public void delete(Object entity) {
        getSession().delete(entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T merge(T entity) {
        // Returns the managed copy; the object passed in stays detached.
        return (T) getSession().merge(entity);
    }

    @Override
    public <T> T findByID(Class<T> entityClass, Serializable id) {
        // A null id returns null here instead of reaching Session.get.
        if (id == null) {
            return null;
        }
        return getSession().get(entityClass, id);
    }

    @Override
    public <T> List<T> findAll(Class<T> entityClass) {
        // Uses the fully qualified class name as the entity name. The query has no order by.
        return getSession().createQuery("from " + entityClass.getName(), entityClass).list();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> findMany(Query query) {
        return query.list();
    }

    /**
     * Creates an HQL query. The parameters come in pairs: name, value. A collection value is bound
     * as a parameter list.
     */
    protected Query query(String hql, Object... params) {
        // Every helper below goes through this method, so all parameters are bound the same way.
        return bind(getSession().createQuery(hql), params);
    }

    /**
     * Creates a native SQL query with named parameters given as name, value pairs.
     */
    protected NativeQuery<?> sqlQuery(String sql, Object... params) {
        NativeQuery<?> query = getSession().createNativeQuery(sql);
        bind(query, params);
        return query;
    }

    @SuppressWarnings("unchecked")
    protected <T> List<T> list(String hql, Object... params) {
        // The cast to List<T> is unchecked; T must match what the query selects.
        return query(hql, params).list();
    }

    /**
     * @return the first result of the query, or null if there is none
     */
    @SuppressWarnings("unchecked")
    protected <T> T first(String hql, Object... params) {
        // setMaxResults(1) fetches at most one row. An empty result gives null.
        List<T> result = query(hql, params).setMaxResults(1).list();
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * Runs an HQL update or delete.
     *
     * @return the number of rows changed
     */
    protected int execute(String hql, Object... params) {
        // Bulk HQL changes the database directly, and entities already loaded in the session are
        // not refreshed.
        return query(hql, params).executeUpdate();
    }

    @SuppressWarnings("unchecked")
    protected <T> List<T> sqlList(String sql, Object... params) {
        return (List<T>) sqlQuery(sql, params).list();
    }

    /**
     * @return the count query's result as a long (0 if it has none)
     */
    protected long count(String hql, Object... params) {
        // A count(*) query returns one Long. A null from first, which means no row, becomes 0.
        Number result = first(hql, params);
        return result == null ? 0L : result.longValue();
    }

    /**
     * Appends " and " + condition to the query and its parameter to the list, if the value is not
     * null; a null value means no filter.
     */
    protected static void and(StringBuilder hql, List<Object> params, String condition, String name, Object value) {
        // For example, value 7 with condition "f.x = :x" appends " and f.x = :x" plus "x" and 7. A
        // null value adds nothing, so that filter is dropped.
        if (value != null) {
            hql.append(" and ").append(condition);
            params.add(name);
            params.add(value);
        }
    }

    private static <Q extends Query> Q bind(Q query, Object... params) {
        // params must hold pairs: an odd length throws ArrayIndexOutOfBoundsException, and a name
        // that is not a String throws ClassCastException.
        for (int i = 0; i < params.length; i += 2) {
            String name = (String) params[i];
            Object value = params[i + 1];
            // A Collection is bound with setParameterList so it can fill an in (:ids) clause. Any
            // other value, null included, goes to setParameter.
            if (value instanceof Collection) {
                query.setParameterList(name, (Collection<?>) value);
            } else {
                query.setParameter(name, value);
            }
        }
        return query;
    }
}
