package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.messeinfo.kernel.IEntity;
import com.gallabex.util.exception.ErrorMessageException;

import jakarta.persistence.EntityManager;

import java.util.Collection;
import java.util.List;

/**
 * <pre>
 * Interface that defines a DAO that reads the database directly, not an EJB.
 * </pre>
 */
public interface IGenericDAO<EntityType extends IEntity<?>> {

	/**
	 * This DAO is not an EJB, so the EntityManager it works through is reachable and settable
	 * here.
	 */
	public EntityManager getEntityManager();

	public void setEntityManager(EntityManager entityManager);


	/**
	 * pk is typed Object so that one signature fits whatever key type the entity declares.
	 */
	public EntityType find(Object pk) throws ErrorMessageException;

	public List<EntityType> findByPKs(Collection<? extends Object> pks) throws ErrorMessageException;

	/**
	 * There is no paging parameter, so every entity of this type is loaded.
	 */
	public List<EntityType> findAll() throws ErrorMessageException;


	/**
	 * Persists an entity to the DB bypassing all DBCS.
	 *
	 * @param entity
	 * 			To be persisted before commit
	 * @return
	 * 			The entity, extended eventually by its pk
	 */
	public EntityType createDirect(EntityType entity);

	/**
	 * Unlike createDirect, this declares ErrorMessageException and does not state that it bypasses
	 * DBCS. Use createDirect only where bypassing DBCS is intended.
	 */
	public EntityType create(EntityType entity) throws ErrorMessageException;


	/**
	 * Updates a single entity directly
	 */
	public EntityType updateDirect(EntityType entity) throws ErrorMessageException;

	/**
	 * Updates a single entity
	 *
	 * @param entity
	 *            Entity to update.
	 */
	public EntityType update(EntityType entity) throws ErrorMessageException;


	/**
	 * Deletes the entity for the given primary key.
	 *
	 * <br>
	 * 
	 * <b>WARNING!</b> A {@code deleteByPK} does not cascade related objects of entities that may have to be deleted or updated. This has to be done by the caller, if necessary. Otherwise
	 * we might run into concurrency problems in case of updating the related objects.
	 * 
	 * @param pk
	 *            primary key
	 * @param lock
	 *            if {@code true} the entity will be locked before deleting
	 */
	public void deleteByPK(Object pk, boolean lock) throws ErrorMessageException;

	/**
	 * Deletes the entity for the given primary key.
	 *
	 * <br>
	 * 
	 * <b>WARNING!</b> A {@code deleteByPK} does not cascade related objects of entities that may have to be deleted or updated. This has to be done by the caller, if necessary. Otherwise
	 * we might run into concurrency problems in case of updating the related objects.
	 * 
	 * @param pk
	 *            primary key
	 */
	public void deleteByPK(Object pk) throws ErrorMessageException;


	/**
	 * Deletes entities for the given primary keys.
	 *
	 * <br>
	 * 
	 * <b>WARNING!</b> A {@code deleteByPKs} does not cascade related objects of entities that may have to be deleted or updated. This has to be done by the caller, if necessary. Otherwise
	 * we might run into concurrency problems in case of updating the related objects.
	 * @param pks
	 * @param lock
	 */
	public void deleteByPKs(Collection<? extends Object> pks, boolean lock) throws ErrorMessageException;

	/**
	 * Deletes entities for the given primary keys.
	 *
	 * <br>
	 *
	 * <b>WARNING!</b> A {@code deleteByPKs} does not cascade related objects of entities that may have to be deleted or updated. This has to be done by the caller, if necessary. Otherwise
	 * we might run into concurrency problems in case of updating the related objects.
	 * @param pks
	 */
	public void deleteByPKs(Collection<? extends Object> pks) throws ErrorMessageException;

	/**
	 * @return a new instance of the entity type
	 */
	public EntityType getEntityInstance();


	// Locking

	/**
	 * Gets an exclusive lock on the given entity. It is not necessary that the entity has been newly loaded immediately before.
	 * 
	 * @param entity
	 *            entity to lock.
	 */
	public void lockRow(EntityType entity);


	/**
	 * Gets an exclusive lock on the given entities. It is not necessary that the entities have been newly loaded immediately before.
	 * 
	 * @param entities
	 *            entities to lock.
	 */
	public void lockRows(Collection<EntityType> entities);

}
