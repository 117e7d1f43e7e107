package com.gallabex.util;

import com.gallabex.time.TimeFormatter;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SequencedMap;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.hibernate.Hibernate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Methods for cloning objects, especially Collections & Maps,
 * where you can decide between deep and shallow clone
 */
public class CloneHelper {

	/**
	 * lookupClass() resolves to CloneHelper itself.
	 */
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());


	/**
	 * Clones a collection by creating a new Collection and adding the same elements to it.
	 * Can handle null.
	 */
	public static <T> Collection<T> cloneCollection(Collection<T> original) {
		return cloneCollection(original, false);
	}


	/**
	 * Clones a Collection by creating a new Collection and adding deep copies of the same elements to it.
	 *
	 * Can handle null.
	 */
	public static <T> Collection<T> deepCloneCollection(Collection<T> original) {
		return cloneCollection(original, true);
	}


	/**
	 * Clones a collection by creating a new Collection and adding elements of the original collection to it.
	 *
	 * @param original The Collection to clone
	 * @param deepClone Whether the elements will be deep copied or not.<br/>
	 *     (Shallow clones copy object references only.<br/>
	 *     Deep clones copy the referenced objects as well.)
	 * @return A clone of the given Collection or <code>null</code>, if <code>original</code> is <code>null</code>.
	 */
	public static <T> Collection<T> cloneCollection(Collection<T> original, boolean deepClone) {
		Collection<T> clone = null;

		if (original != null) {
			// An uninitialized Hibernate collection is never iterated, so it is not loaded here.
			// The result is then null, as it is for a Hibernate collection that is neither a List
			// nor a Set.
			if (TypeHelper.isHibernateClass(original)) {
				// Hibernate collection
				if (Hibernate.isInitialized(original)) {
					int initialCapacity = original.size();
					// Hibernate collections are mapped onto plain JDK types. A SortedSet becomes a
					// TreeSet with natural ordering, so its elements must be Comparable or add
					// throws ClassCastException.
					if (original instanceof List) {
						clone = new ArrayList<>(initialCapacity);
					} else if (original instanceof SortedSet) {
						// TODO make it use same comparator?
						clone = new TreeSet<>();
					} else if (original instanceof Set) {
						clone = HashSet.newHashSet(initialCapacity);
					}
				}
			} else {
				// Other objects
				clone = createNewCollectionOfSameType(original);
			}
		}

		// Non-Hibernate input gets its own class via createNewCollectionOfSameType, or an
		// ArrayList if that fails. Elements are added in the original's iteration order. Deep
		// cloning goes through getCloneOrOriginal, which returns uncloneable elements unchanged.
		if (clone != null) {
			for (T element : original) {
				if (deepClone) {
					element = getCloneOrOriginal(element);
				}
				clone.add(element);
			}
			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones a list by creating a new List and adding the elements of the original list to it.
	 *
	 * Can handle null
	 */
	public static <T> List<T> cloneList(List<T> original) {
		return cloneList(original, false);
	}


	/**
	 * Clones a List by creating a new List and adding deep clone copies of the elements of the original list to it.
	 *
	 * Can handle null
	 */
	public static <T> List<T> deepCloneList(List<T> original) {
		return cloneList(original, true);
	}


	/**
	 * Clones a list by creating a new List and adding the elements of the original list to it.
	 *
	 * @param original The Collection to clone
	 * @param deepClone Whether the elements will be deep copied or not.<br/>
	 *     (Shallow clones copy object references only.<br/>
	 *     Deep clones copy the referenced objects as well.)
	 * @return A clone of the given Collection or <code>null</code>, if <code>original</code> is <code>null</code>.
	 */
	public static <T> List<T> cloneList(List<T> original, boolean deepClone) {
		List<T> clone = null;

		if (original != null) {
			// Initialized Hibernate lists become an ArrayList, and uninitialized ones give null
			// without being loaded. Other lists are recreated by class, which throws
			// RuntimeException if that fails.
			if (TypeHelper.isHibernateClass(original)) {
				// Hibernate collection
				if (Hibernate.isInitialized(original)) {
					clone = new ArrayList<>(original.size());
				}
			} else {
				// Other objects
				clone = createNewListOfSameType(original);
			}
		}

		if (clone != null) {
			for (T element : original) {
				if (deepClone) {
					element = getCloneOrOriginal(element);
				}
				clone.add(element);
			}
			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones an ArrayList by creating a new ArrayList and adding the elements of the original list to it.
	 *
	 * Can handle null
	 */
	public static <T> ArrayList<T> cloneArrayList(ArrayList<T> original) {
		return cloneArrayList(original, false);
	}


	/**
	 * Clones an ArrayList by creating a new ArrayList and adding deep clone copies of the elements of the original list to it.
	 *
	 * Can handle null
	 */
	public static <T> ArrayList<T> deepCloneArrayList(ArrayList<T> original) {
		return cloneArrayList(original, true);
	}


	/**
	 * Clones an ArrayList by creating a new ArrayList and adding the elements of the original list to it.
	 *
	 * Can handle null
	 */
	public static <T> ArrayList<T> cloneArrayList(ArrayList<T> original, boolean deepClone) {
		ArrayList<T> clone = null;

		if (original != null) {
			// Always a plain ArrayList, even for a subclass of ArrayList.
			clone = new ArrayList<>(original.size());

			for (T element : original) {
				if (deepClone) {
					element = getCloneOrOriginal(element);
				}
				clone.add(element);
			}

			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones a Set by creating a new Set and adding the elements of the original set to it.
	 *
	 * Can handle null
	 */
	public static <T> Set<T> cloneSet(Set<T> original) {
		return cloneSet(original, false);
	}


	/**
	 * Clones a Set by creating a new Set and adding deep copies of the elements of the original set to it.
	 *
	 * Can handle null
	 */
	public static <T> Set<T> deepCloneSet(Set<T> original) {
		return cloneSet(original, true);
	}


	/**
	 * Clones a Set by creating a new Set and adding the elements of the original set to it.
	 *
	 * @param original The Collection to clone
	 * @param deepClone Whether the elements will be deep copied or not.<br/>
	 *     (Shallow clones copy object references only.<br/>
	 *     Deep clones copy the referenced objects as well.)
	 * @return A clone of the given Collection or <code>null</code>, if <code>original</code> is <code>null</code>.
	 */
	public static <T> Set<T> cloneSet(Set<T> original, boolean deepClone) {
		Set<T> clone = null;

		if (original != null) {
			// A Hibernate SortedSet becomes a TreeSet with natural ordering, so its elements must
			// be Comparable. Uninitialized Hibernate sets give null without being loaded.
			if (TypeHelper.isHibernateClass(original)) {
				// Hibernate collection
				if (Hibernate.isInitialized(original)) {
					int initialCapacity = original.size();
					if (original instanceof SortedSet) {
						// TODO use same comparator?
						clone = new TreeSet<>();
					} else if (original instanceof Set) {
						clone = HashSet.newHashSet(initialCapacity);
					}
				}
			} else {
				// Other objects
				clone = createNewSetOfSameType(original);
			}
		}

		if (clone != null) {
			for (T element : original) {
				if (deepClone) {
					element = getCloneOrOriginal(element);
				}
				clone.add(element);
			}
			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones a HashSet by creating a new HashSet and adding the elements of the original set to it.
	 *
	 * Can handle null
	 */
	public static <T> HashSet<T> cloneHashSet(HashSet<T> original) {
		return cloneHashSet(original, false);
	}


	/**
	 * Clones a HashSet by creating a new HashSet and adding deep copies of the elements of the original set to it.
	 *
	 * Can handle null
	 */
	public static <T> HashSet<T> deepCloneHashSet(HashSet<T> original) {
		return cloneHashSet(original, true);
	}


	/**
	 * Clones a HashSet by creating a new HashSet and adding the elements of the original set to it.
	 *
	 * @param original The Collection to clone
	 * @param deepClone Whether the elements will be deep copied or not.<br/>
	 *     (Shallow clones copy object references only.<br/>
	 *     Deep clones copy the referenced objects as well.)
	 * @return A clone of the given Collection or <code>null</code>, if <code>original</code> is <code>null</code>.
	 */
	public static <T> HashSet<T> cloneHashSet(HashSet<T> original, boolean deepClone) {
		HashSet<T> clone = null;

		if (original != null) {
			// Always a plain HashSet, so a LinkedHashSet input loses its ordering. newHashSet
			// sizes the table for size() elements without rehashing.
			clone = HashSet.newHashSet(original.size());

			for (T element : original) {
				if (deepClone) {
					element = getCloneOrOriginal(element);
				}
				clone.add(element);
			}

			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones a Map by creating a new Map of the same type and adding the original key/value combinations to it.
	 *
	 * @param original The Collection to clone
	 * @return A clone of the given Collection or <code>null</code>, if <code>original</code> is <code>null</code>.
	 */
	public static <K, V> Map<K, V> cloneMap(Map<K, V> original) {
		return cloneMap(original, false);
	}


	/**
	 * Clones a Map by creating a new Map of the same type and adding deep copies of the original key/value combinations to it.
	 *
	 * Can handle null
	 */
	public static <K, V> Map<K, V> deepCloneMap(Map<K, V> original) {
		return cloneMap(original, true);
	}


	/**
	 * Clones a Map by creating a new Map of the same type and adding the original key/value combinations to it.
	 *
	 * @param original The Collection to clone
	 * @param deepClone Whether the elements will be deep copied or not.<br/>
	 *     (Shallow clones copy object references only.<br/>
	 *     Deep clones copy the referenced objects as well.)
	 * @return A clone of the given Collection or <code>null</code>, if <code>original</code> is <code>null</code>.
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> cloneMap(Map<K, V> original, boolean deepClone) {
		Map<K, V> clone = null;

		if (original != null) {
			// For Hibernate maps, a SortedMap becomes a TreeMap with natural key ordering, another
			// SequencedMap becomes a LinkedHashMap that keeps iteration order, and anything else
			// becomes a HashMap. Uninitialized ones give null without being loaded.
			if (TypeHelper.isHibernateClass(original)) {
				// Hibernate collection
				if (Hibernate.isInitialized(original)) {
					int initialCapacity = original.size();
					if (original instanceof SortedMap) {
						// TODO make it use same comparator?
						clone = new TreeMap<>();
					} else if (original instanceof SequencedMap) {
						clone = LinkedHashMap.newLinkedHashMap(initialCapacity);
					} else {
						clone = HashMap.newHashMap(initialCapacity);
					}
				}
			} else {
				// Other objects
				clone = createNewMapOfSameType(original);
			}
		}

		// If createNewMapOfSameType fell back to a TreeMap, put throws for null keys and for keys
		// that are not mutually Comparable.
		if (clone != null) {
			for (Map.Entry<K, V> entry : original.entrySet()) {
				K key = entry.getKey();
				V value = entry.getValue();

				if (deepClone) {
					key = getCloneOrOriginal(key);
					value = getCloneOrOriginal(value);
				}
				clone.put(key, value);
			}

			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones a TreeMap by creating a new TreeMap and adding the original key/value combinations to it.
	 *
	 * Can handle null
	 */
	public static <K, V> TreeMap<K, V> cloneTreeMap(TreeMap<K, V> original) {
		return cloneTreeMap(original, false);
	}


	/**
	 * Clones a TreeMap by creating a new TreeMap and adding deep copies of the original key/value combinations to it.
	 *
	 * Can handle null
	 */
	public static <K, V> TreeMap<K, V> deepCloneTreeMap(TreeMap<K, V> original) {
		return cloneTreeMap(original, true);
	}


	/**
	 * Clones a TreeMap by creating a new TreeMap and adding the original key/value combinations to it.
	 *
	 * @param original The Collection to clone
	 * @param deepClone Whether the elements will be deep copied or not.<br/>
	 *     (Shallow clones copy object references only.<br/>
	 *     Deep clones copy the referenced objects as well.)
	 * @return A clone of the given Collection or <code>null</code>, if <code>original</code> is <code>null</code>.
	 */
	public static <K, V> TreeMap<K, V> cloneTreeMap(TreeMap<K, V> original, boolean deepClone) {
		TreeMap<K, V> clone = null;

		if (original != null) {
			// The copy uses original.comparator(), or natural key ordering if that is null, so it
			// sorts and looks up keys the same way as the original.
			clone = new TreeMap<>(original.comparator());

			for (Map.Entry<K, V> entry : original.entrySet()) {
				K key = entry.getKey();
				V value = entry.getValue();

				if (deepClone) {
					key = getCloneOrOriginal(key);
					value = getCloneOrOriginal(value);
				}
				clone.put(key, value);
			}

			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones a LinkedHashMap by creating a new LinkedHashMap and adding the original key/value combinations to it.
	 *
	 * Can handle null
	 */
	public static <K, V> LinkedHashMap<K, V> cloneLinkedHashMap(LinkedHashMap<K, V> original) {
		return cloneLinkedHashMap(original, false);
	}


	/**
	 * Clones a LinkedHashMap by creating a new LinkedHashMap and adding deep copies of the original key/value combinations to it.
	 *
	 * Can handle null
	 */
	public static <K, V> LinkedHashMap<K, V> deepCloneLinkedHashMap(LinkedHashMap<K, V> original) {
		return cloneLinkedHashMap(original, true);
	}


	/**
	 * Clones a LinkedHashMap by creating a new LinkedHashMap and adding the original key/value combinations
	 * (or deep copies of them) to it.
	 * Can handle null.
	 * @param deepClone When true, creates a deep clone, otherwise only a shallow one.
	 */
	public static <K, V> LinkedHashMap<K, V> cloneLinkedHashMap(LinkedHashMap<K, V> original, boolean deepClone) {
		LinkedHashMap<K, V> clone = null;

		if (original != null) {
			// Entries are put in the original's iteration order, so the copy iterates the same
			// way; the copy is always insertion-ordered.
			clone = LinkedHashMap.newLinkedHashMap(original.size());

			for (Map.Entry<K, V> entry : original.entrySet()) {
				K key = entry.getKey();
				V value = entry.getValue();

				if (deepClone) {
					key = getCloneOrOriginal(key);
					value = getCloneOrOriginal(value);
				}
				clone.put(key, value);
			}

			return clone;
		}
		else {
			return clone;
		}
	}


	/**
	 * Clones a HashMap by creating a new HashMap and adding the original key/value combinations to it.
	 *
	 * Can handle null
	 */
	public static <K, V> HashMap<K, V> cloneHashMap(HashMap<K, V> original) {
		return cloneHashMap(original, false);
	}


	/**
	 * Clones a HashMap by creating a new HashMap and adding deep copies of the original key/value combinations to it.
	 *
	 * Can handle null
	 */
	public static <K, V> HashMap<K, V> deepCloneHashMap(HashMap<K, V> original) {
		return cloneHashMap(original, true);
	}


	/**
	 * Clones a HashMap by creating a new HashMap and adding the original key/value combinations
	 * (or deep copies of them) to it.
	 * Can handle null.
	 * @param deepClone When true, creates a deep clone, otherwise only a shallow one.
	 */
	public static <K, V> HashMap<K, V> cloneHashMap(HashMap<K, V> original, boolean deepClone) {
		HashMap<K, V> clone = null;

		if (original != null) {
			// Always a plain HashMap, so a LinkedHashMap passed in loses its ordering.
			clone = HashMap.newHashMap(original.size());

			for (Map.Entry<K, V> entry : original.entrySet()) {
				K key = entry.getKey();
				V value = entry.getValue();

				if (deepClone) {
					key = getCloneOrOriginal(key);
					value = getCloneOrOriginal(value);
				}
				clone.put(key, value);
			}

			return clone;
		}
		else {
			return clone;
		}
	}


	private static <T> Collection<T> createNewCollectionOfSameType(Collection<T> original) {
		try {
			// A TreeSet keeps its comparator, so its ordering carries over. Other classes need a
			// public no-arg constructor, because getConstructor finds public ones only.
			if (original instanceof TreeSet) {
				TreeSet<T> originalTreeSet = (TreeSet<T>) original;
				Comparator<? super T> originalComparator = originalTreeSet.comparator();

				if (originalComparator != null) {
					return new TreeSet<>(originalComparator);
				}
				else {
					return new TreeSet<>();
				}
			}
			else {
			    return original.getClass().getConstructor().newInstance();
			}
		}
		catch (Exception e) {
			// Any failure yields an ArrayList, so a Set input can come back as a List that does
			// not reject duplicates.
			System.err.println("Couldn't instantiate " + original.getClass() + ", returning alternative ArrayList: " + e.getMessage());

			return new ArrayList<>();
		}
	}


	private static <T> List<T> createNewListOfSameType(List<T> original) {
		try {
			// getDeclaredConstructor also finds non-public constructors, but newInstance still
			// fails for inaccessible ones. Any failure is rethrown as RuntimeException naming the
			// class, with no fallback.
			Class<? extends List<T>> originalClass = (Class<? extends List<T>>) original.getClass();

			return originalClass.getDeclaredConstructor().newInstance();
		}
		catch (Exception e) {
			String message = e.getClass().getName() + " in CloneHelper.createNewListOfSameType while creating new instance"
					+ " of class '" + original.getClass() + "': " + e.getMessage();

			throw new RuntimeException(message, e);
		}
	}


	private static <T> Set<T> createNewSetOfSameType(Set<T> original) {
		try {
			Class<? extends Set<T>> originalClass = (Class<? extends Set<T>>) original.getClass();

			// Same rule as createNewListOfSameType: there is no fallback, and a failure throws
			// RuntimeException.
			return originalClass.getDeclaredConstructor().newInstance();
		}
		catch (Exception e) {
			String message = e.getClass().getName() + " in CloneHelper.createNewSetOfSameType while creating new instance"
					+ " of class '" + original.getClass() + "': " + e.getMessage();

			throw new RuntimeException(message, e);
		}
	}


	private static <K, V> Map<K, V> createNewMapOfSameType(Map<K, V> original) {
		Class<? extends Map<K, V>> originalClass = (Class<? extends Map<K, V>>) original.getClass();

		try {
			// On failure this falls back to a TreeMap, so the copy becomes sorted and its keys
			// must be Comparable.
			if (original instanceof TreeMap) {
				return new TreeMap<>(((TreeMap<K, V>) original).comparator());
			}
			return originalClass.getDeclaredConstructor().newInstance();
		}
		catch (Exception e) {
			System.err.println("Couldn't instantiate " + originalClass + ", returning alternative TreeMap: " + e.getMessage());

			return new TreeMap<>();
		}
	}


	/**
	 * Unified clone-method.
	 * Returns the object itself, if it is a String, Number or Boolean.
	 *
	 * If the object implements Cloneable, the object's clone method is used.
	 * Otherwise the object itself will be returned.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getCloneOrOriginal(T t) {
		// These are returned as the same reference. Every Number subclass is included, mutable
		// ones as well. The report classes are matched by name, so they need not be on this
		// class's classpath.
		if (t == null
				||
				// Keep well known immutable classes
				t instanceof String
				|| t instanceof Number
				|| t instanceof Boolean
				|| t instanceof Character
				|| t instanceof Enum
				// Gallabex helper classes don't need clone
				|| t instanceof HtmlHelper
				|| t instanceof FileHelper
				|| t instanceof DateHelper
				|| t instanceof TimeFormatter
				|| t instanceof StringHelper
				|| t instanceof NumberHelper
				|| t instanceof TypeHelper
				// TODO: Try to remove the following
				|| t.getClass().getName().equals("com.gallabex.report.od.BooleanFormat")
				|| t.getClass().getName().equals("com.gallabex.report.script.ValueConverter")
				|| t.getClass().getName().equals("com.gallabex.report.od.BooleanFormat")
				|| t.getClass().getName().equals("com.gallabex.report.od.DrawingDocument")
				|| t.getClass().getName().equals("com.gallabex.report.od.SpreadsheetDocument")
				|| t.getClass().getName().equals("com.gallabex.report.od.TextDocument")
		) {
			return t;
		}
		else {
			T result = t;
			// Well-known java classes don't necessarily implement Cloneable
			// (e.g. java.util.Date does).
			// TODO: DateHelper?
			if (t instanceof Cloneable) {
				try {
					Class<?> clazz = t.getClass();
					// getMethod finds only public methods. Object.clone is protected, so a
					// Cloneable class without a public clone override throws NoSuchMethodException
					// here. That exception, like access failures, is logged at info and the
					// original is returned. How deep the copy goes depends on each class's own
					// clone.
					Method cloneMethod = clazz.getMethod("clone");
					result = (T) cloneMethod.invoke(t);
				}
				catch (Exception e) {
					log.info("Couldn't clone object of class: " + t.getClass() + ", " + e.getMessage());
				}
			}
			return result;
		}
	}

}
