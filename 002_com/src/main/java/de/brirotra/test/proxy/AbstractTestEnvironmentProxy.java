package de.brirotra.test.proxy;

import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.MapHelper;

import de.brirotra.test.TestEnvironmentSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Abstract Proxy for entities necessary for test environment. The purpose of these proxies is to provide their entities
 * for the tests.
 * If not yet created the proxy creates the entities.
 * It holds the Ids of the entities and loads them lazily.
 * <p>
 * Important methods are:
 * <ul>
 * <li><tt>getIdList()</tt>: returns the Ids of the entities</li>
 * <li><tt>getEntityList()</tt>: returns the entities</li>
 * </ul>
 *
 * @see TestEnvironmentProxy
 * @see TestEnvironmentSettings
 *
 */
public abstract class AbstractTestEnvironmentProxy<PK, Entity> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Settings are read before init() runs, because subclass hooks called from init() depend on
	 * them.
	 */
	protected TestEnvironmentProxy testEnvironmentProxy;

	protected TestEnvironmentSettings settings;

	/** Ids of the entities */
	protected ArrayList<PK> idList;  // must be an ArrayList because ensureCapacity() is needed

	/** map of entities */
	protected Map<PK, Entity> entityMap;


	/**
	 * only constructor
	 */
	protected AbstractTestEnvironmentProxy(TestEnvironmentProxy testEnvironmentProxy) throws Exception {
		// The order matters: settings must be set before init(), since getInitialCount() and
		// isBig() read them.
		this.testEnvironmentProxy = testEnvironmentProxy;
		this.settings = testEnvironmentProxy.getSettings();
		init();
	}


	/**
	 * Returns the PK of the given Entity
	 *
	 * @param entity
	 * @return
	 */
	protected abstract PK getPK(Entity entity);


	/**
	 * Returns the amount of entities that should be created initially. It is only executed if the proxy did not create
	 * any entities so far
	 *
	 * @return
	 */
	protected abstract int getInitialCount();


	/**
	 * Returns true, if the entities shall be created initially with big=true
	 *
	 * @return
	 */
	protected abstract boolean isBig();


	/**
	 * creates new Entities in the database.
	 *
	 * @param count
	 * @param startIndex
	 * @param big
	 * @return
	 * @throws Exception
	 */
	protected abstract List<Entity> createEntities(int count, int startIndex, boolean big) throws Exception;


	/**
	 * deletes the Entities with the given IDs from the database
	 *
	 * @param idList
	 * @throws Exception
	 */
	protected abstract void deleteEntities(List<PK> idList) throws Exception;


	/**
	 * loads and returns the Entity with the given ID
	 *
	 * @param id
	 *            ID of the Entity
	 * @return
	 * @throws Exception
	 */
	protected abstract Entity loadEntity(PK id) throws Exception;


	/**
	 * loads and returns the Entities with the given IDs
	 *
	 * @param idCol
	 *            IDs of the Entities
	 * @return
	 * @throws Exception
	 */
	protected abstract Collection<Entity> loadEntities(Collection<PK> idCol) throws Exception;


	/**
	 * loads and returns the Entities from the database. If it is not supported then it returns null
	 *
	 * @return
	 * @throws Exception
	 */
	protected Collection<Entity> loadAllEntities() throws Exception {
		// Returning null makes getIdList(int, int) create entities instead of reusing existing
		// database records.
		return null;
	}


	/**
	 * initializes all data records necessary for the proxied tests in the database.
	 */
	protected void init() throws Exception {
		int count = getInitialCount();
		boolean big = isBig();

		// Both collections are sized for the initial count. A count of 0 creates nothing and
		// leaves both empty.
		idList = CollectionsHelper.createArrayList(count);
		entityMap = MapHelper.createHashMap(count);

		if (count > 0) {
			// create a list of new Entities
			List<Entity> entityList = createEntities(count, 0, big);
			addEntities(entityList);
		}
	}


	/**
	 * Creates only the missing entities. With 3 ids and count 5, it creates two with startIndex 3.
	 * A count at or below the current size does nothing, and entities are never removed here.
	 */
	public void ensureCount(int count) throws Exception {
		// creates the necessary count of entities
		if (idList.size() < count) {
			// Only positive here, because of the check above.
			int diff = count - idList.size();

			// create entities in the database
			List<Entity> entityList = createEntities(diff, idList.size(), false);

			addEntities(entityList);
		}
	}


	/**
	 * Adds new entities to the idList and entityMap
	 *
	 * @param entityList
	 */
	private void addEntities(List<Entity> entityList) {

		// create space in the list of ids, so that __all__ new ids fit into it
		idList.ensureCapacity(idList.size() + entityList.size());

		// Ids are appended in the order createEntities returns them, so list positions stay stable
		// for getPk and getEntity.
		for (Entity entity : entityList) {
			// get the ID of the new Entity
			PK id = getPK(entity);

			// add the Id
			idList.add(id);

			// if the settings tell so, save the Entity in the map
			if (settings.isKeepEntitiesAfterInit()) {
				// When entities are not kept, the map stays empty and every access loads from the
				// database.
				entityMap.put(id, entity);
			}
		}
	}


	/**
	 * Only the cache is cleared. The ids remain, and entities are loaded again on demand.
	 */
	public void freeEntities() {
		// free the map of entities
		entityMap.clear();
	}


	/**
	 * Deletes the database records but leaves idList and entityMap unchanged.
	 */
	public void deleteEntities() throws Exception {
		// delete entities in the database
		deleteEntities(idList);
	}


	public int getCount() {
		return idList.size();
	}


	public List<PK> getIdList() {
		// A read-only view that also shows ids added later.
		return Collections.unmodifiableList(idList);
	}


	/**
	 * Entities are returned in idList order.
	 */
	public List<Entity> getEntityList() throws Exception {
		// make sure that all Entities are loaded
		loadAll();

		List<Entity> entityList = CollectionsHelper.createArrayList(entityMap.size());
		for (PK id : idList) {
			Entity entity = entityMap.get(id);
			entityList.add(entity);
		}

		// return the entities
		return entityList;
	}


	/**
	 * Getter method for the Id of the Entity at the given list position. If there are not enough Entities in the
	 * database, new entities are created.
	 *
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public PK getPk(int index) throws Exception {
		// ensure that enough entities exist
		ensureCount(index + 1);

		// get the ID of the entity at the given index
		PK id = idList.get(index);

		// return the id
		return id;
	}


	/**
	 * Getter method for the Entity at the given list position. If there are not enough Entities in the database, new
	 * entities are created.
	 *
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public Entity getEntity(int index) throws Exception {
		// ensure that enough entities exist
		ensureCount(index + 1);

		// get the ID of the entity at the given index
		PK id = idList.get(index);

		// An index beyond the current count first creates the missing entities through
		// ensureCount.
		Entity entity = entityMap.get(id);

		if (entity == null) {
			// load the entity in the database
			entity = loadEntity(id);
			if (entity == null) {
				throw new Exception("Entity at index position " + index + " has Long " + id
						+ " but the entity does not exist.");
			}

			// keep the loaded entity in the map
			entityMap.put(id, entity);
		}

		// return the entity
		return entity;
	}


	/**
	 * creates the next Entity in the list
	 *
	 * @return
	 * @throws Exception
	 */
	public Entity getNewEntity() throws Exception {
		// creates the next Entity in the list
		Entity entity = getEntity(getCount());

		// return the new entity
		return entity;
	}


	/**
	 * Loads every id not in entityMap with a single loadEntities call. Nothing is loaded when all
	 * ids are cached.
	 */
	private void loadAll() throws Exception {
		List<PK> missingIds = null;

		if (!entityMap.isEmpty()) {
			// optimization: if an entity map exists, then load only the entities with IDs that are NOT contained in the
			// map
			missingIds = CollectionsHelper.createArrayList(idList.size());
			for (PK id : idList) {
				if (!entityMap.containsKey(id)) {
					missingIds.add(id);
				}
			}
		}
		else {
			// if the entity map is empty then load all entities
			missingIds = idList;
		}

		// if there are IDs that are not contained in the map of entities
		if (!missingIds.isEmpty()) {
			// load the entities in the database
			Collection<Entity> entityCol = loadEntities(missingIds);

			// store the loaded entities in the map
			for (Entity entity : entityCol) {
				// Entities are keyed by their own PK, so the order loadEntities returns them in
				// does not matter.
				entityMap.put(getPK(entity), entity);
			}
		}
	}


	/**
	 * Returns a List of entity IDs with size between minCount and maxCount. If there are enough existing
	 * entities it returns their IDs; if not, it creates new ones.
	 *
	 * @param minCount
	 *            amount of entities at least needed
	 * @param maxCount
	 *            amount of entities maximum to return, even if there are more
	 * @return a list of entity IDs
	 * @throws Exception
	 */
	public List<PK> getIdList(int minCount, int maxCount) throws Exception {
		// This local list hides the field idList.
		List<PK> idList = null;

		/*
		 * Check whether there are enough existing entities. If not, create enough entities.
		 */

		if (getCount() > 0) {
			// The PK-List of entities created initially is not empty.
			// So let's make sure that we have minCount Ids

			// ensure that minCount ids exist
			ensureCount(minCount);

			// get the Ids
			idList = getIdList();

			// sublist from idList the first maxCount values
			int size = Math.min(maxCount, idList.size());
			// Returns at most maxCount ids. With 8 ids and maxCount 5, it returns the first five.
			idList = CollectionsHelper.sublistByIndex(idList, 0, size);
		}
		else {
			// check whether the database contains entities
			Collection<Entity> entityList = loadAllEntities();
			// A null result means loading all entities is not supported, so entities are created
			// as in the else branch.
			if ((entityList != null) && (entityList.size() >= minCount)) {
				// There are enough existing entities.
				// So we for sure don't need to create new ones.

				// OPTIMIZATION
				// An optimization would be to put these entities into the
				// entityMap, so that we don't need to load them again later.
				// However, the entityMap is not valid at this point,
				// because it contains only entities that have been used in
				// the running test!
				// Adding these entities here would circumvent to create test data!!!

				// iterate over the existing entities
				idList = CollectionsHelper.createArrayList(maxCount);
				// These ids are not added to the field idList or entityMap, so getCount() stays 0.
				for (Entity entity : entityList) {
					PK id = getPK(entity);
					idList.add(id);
					// Stops at maxCount even if the database holds more.
					if (idList.size() == maxCount) {
						break;
					}
				}
			}
			else {
				// no or not enough existing entities

				// create enough entities
				ensureCount(minCount);

				// get the Ids
				idList = getIdList();
			}
		}

		return idList;
	}

}
