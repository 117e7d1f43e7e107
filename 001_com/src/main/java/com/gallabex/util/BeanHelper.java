package com.gallabex.util;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflection helpers for bean property names and for fields and methods found anywhere in a class
 * hierarchy below Object.
 */
public class BeanHelper {
	// for logging
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Tries to extract a property name from a method name according to the "get/is/set" conventions.
	 * 
	 * @param methodName For instance "getFoo", "isFoo" or "setFoo"
	 * @return The property name. For instance, "foo" (first letter in lower case). Or <TT>null</TT> if the method name is <TT>null</TT> or doesn't match this pattern.
	 */
	public static String toPropertyName(String methodName) {
		// "is" is tested first: "isFoo" gives "foo" and "getURL" gives "uRL". Bare "is", "get" or
		// "set", and any other name, give null.
		String propertyName = null;
		
		if (methodName != null) {
			// Strip off get/is/set
			if (methodName.length() > 2 && methodName.startsWith("is")) {
				propertyName = methodName.substring(2);
			} else if (methodName.length() > 3 && (methodName.startsWith("get") || methodName.startsWith("set"))) {
				propertyName = methodName.substring(3);
			}
			
			if (propertyName != null) {
				// Make the first char lower case
				propertyName = Character.toLowerCase(propertyName.charAt(0)) + propertyName.substring(1);
			}
		}
		
		return propertyName;
	}

	public static String toGetMethodName(String propertyName) {
		Objects.requireNonNull(propertyName);
		if (propertyName.isEmpty()) {
			throw new IllegalArgumentException("Parameter 'propertyName' must not be empty.");
		}
		
		String methodName = null;

		StringBuilder sb = new StringBuilder(propertyName.length() + 3);
		sb.append("get");
		sb.append(Character.toUpperCase(propertyName.charAt(0)));
		if (propertyName.length() > 1) {
			sb.append(propertyName.substring(1));
		}
		methodName = sb.toString();
		
		return methodName;
	}

	public static String toIsMethodName(String propertyName) {
		String methodName = null;
		
		// Returns null for null or empty input instead of throwing, unlike toGetMethodName and
		// toSetMethodName.
		if (propertyName != null && propertyName.length() > 0) {
			StringBuilder sb = new StringBuilder(propertyName.length() + 2);
			sb.append("is");
			sb.append(Character.toUpperCase(propertyName.charAt(0)));
			if (propertyName.length() > 1) {
				sb.append(propertyName.substring(1));
			}
			methodName = sb.toString();
		}

		return methodName;
	}

	public static String toSetMethodName(String propertyName) {
		Objects.requireNonNull(propertyName);
		if (propertyName.isEmpty()) {
			throw new IllegalArgumentException("Parameter 'propertyName' must not be empty.");
		}

		String methodName = null;

		StringBuilder sb = new StringBuilder(propertyName.length() + 3);
		sb.append("set");
		sb.append(Character.toUpperCase(propertyName.charAt(0)));
		if (propertyName.length() > 1) {
			sb.append(propertyName.substring(1));
		}
		methodName = sb.toString();

		return methodName;
	}

	/**
	 * Returns an annotation of a property in an entity class. The annotation
	 * can be put at the property's field, its get method or its is method.
	 * <p>
	 * For example, if you want to retrieve the annotation of property {@code id} of class {@code Dog}:
	 * 
	 * <pre>
	 * static public class Dog {
	 *     &#64;Column(name = "dog_id")
	 *     long id;
	 *     ...
	 * }
	 * 
	 * Column columnAnnotation = getAnnotation(Column.class, Dog.class, "id");
	 * </pre>
	 * 
	 * Or if you want to retrieve the annotation of property {@code age} of class {@code Dog}:
	 * 
	 * <pre>
	 * static public class Dog {
	 *     int age;
	 *     
	 *     &#64;Column(name = "dog_age", precision = 3, scale = 1)
	 *     public int getAge() {
	 *         return age;
	 *     }
	 *     ...
	 * }
	 * 
	 * Column columnAnnotation = getAnnotation(Column.class, Dog.class, "age");
	 * </pre>
	 * 
	 * @param annotationClass the annotation's class
	 * @param clazz the class of the entity
	 * @param property the property's name
	 * @return valid annotation if present or {@code null} otherwise
	 */
	public static <A extends Annotation> A getAnnotation(final Class<A> annotationClass, final Class<?> clazz, final String property) {
		Objects.requireNonNull(annotationClass);
		Objects.requireNonNull(clazz);
		Objects.requireNonNull(property);
		if (property.isEmpty()) {
			throw new IllegalArgumentException("Parameter 'property' must not be empty.");
		}

		A annotation = null;
		
		String getMethodName = toGetMethodName(property);
		String isMethodName = toIsMethodName(property);

		Class<?> currentClass = clazz;

		try {
			// Walks from clazz up to, but not including, Object. In each class it tries the field,
			// then the get method, then the is method. The first annotation found wins, so a
			// subclass shadows its superclasses.
			while (annotation == null && currentClass != null && currentClass != Object.class) {
				try {
					// getDeclaredField throws when the class has no such field. That and any other
					// failure count as "not found", and the search goes on.
					Field field = currentClass.getDeclaredField(property);
					annotation = field.getAnnotation(annotationClass);
				}
				catch (Exception ex) {
				}

				if (annotation == null) {
					try {
						// Only methods without parameters are considered.
						Method method = currentClass.getDeclaredMethod(getMethodName.toString());
						annotation = method.getAnnotation(annotationClass);
					}
					catch (Exception ex) {
					}
				}
				
				
				if (annotation == null) {
					try {
						Method method = currentClass.getDeclaredMethod(isMethodName.toString());
						annotation = method.getAnnotation(annotationClass);
					}
					catch (Exception ex) {
					}

				}

				if (annotation == null) {
					currentClass = currentClass.getSuperclass();
				}

			}
		}
		catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}

		return annotation;
	}
	
	/**
	 * Returns the class of a field (or get or is method) in an entity.
	 * 
	 * @param entityClass
	 *            A persistent entity's class
	 * @param property
	 *            A field name or property name
	 * @return The class of the field or value returned by the methods. Returns
	 *         <TT>null</TT> if the field or method doesn't exist
	 */
	public static Class<?> getPropertyClass(final Class<?> entityClass, final String property) {
		Objects.requireNonNull(entityClass);
		Objects.requireNonNull(property);
		if (property.isEmpty()) {
			throw new IllegalArgumentException("Parameter 'property' must not be empty.");
		}

		Class<?> propertyClass = null;

		String getMethodName = toGetMethodName(property);
		String isMethodName = toIsMethodName(property);

		try {
			// Unlike getAnnotation, getField and getMethod see only public members, but they
			// include inherited ones. For example, property "class" resolves through getClass().
			Field field = entityClass.getField(property);
			if (field != null) {
				propertyClass = field.getType();
			}
		}
		catch (Exception ex) {
		}

		// A public field wins over a get method, which wins over an is method.
		if (propertyClass == null) {
			try {
				Method method = entityClass.getMethod(getMethodName.toString());
				propertyClass = method.getReturnType();
			}
			catch (Exception ex) {
			}
		}

		if (propertyClass == null) {
			try {
				Method method = entityClass.getMethod(isMethodName.toString());
				propertyClass = method.getReturnType();
			}
			catch (Exception ex) {
			}
		}

		return propertyClass;
	}
	
	/**
	 * Tries to retrieve a field from class hierarchy.
	 * 
	 * @param clazz the class of the field that shall be retrieved
	 * @param fieldName a field name to identify the field
	 * @return the field or <TT>null</TT> if the field isn't found
	 */
	public static Field getDeclaredField(final Class<?> clazz, final String fieldName) {
		Objects.requireNonNull(clazz);
		Objects.requireNonNull(fieldName);
		
		Field field = null;
		Class<?> currentClass = clazz;
		try {
			// Subclass fields shadow superclass fields of the same name. Object is never searched.
			while (field == null && currentClass != null && currentClass != Object.class) {
				try {
					field = currentClass.getDeclaredField(fieldName);
				} catch (Exception ex) {
					// Do nothing there. Exception just means not found
				}

				if (field == null) {
					currentClass = currentClass.getSuperclass();
				}

			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}

		return field;
	}
	
	/**
	 * Tries to retrieve a method from class hierarchy.
	 * 
	 * @param clazz
	 *            the class of the method that shall be retrieved
	 * @param methodName
	 *            the name of the method
	 * @param parameterTypes
	 *            types of the method's parameters
	 * @return the method or <TT>null</TT> if the method isn't found
	 */
	public static Method getDeclaredMethod(final Class<?> clazz, final String methodName, final Class<?>... parameterTypes) {
		Objects.requireNonNull(clazz);
		Objects.requireNonNull(methodName);

		Method method = null;
		Class<?> currentClass = clazz;
		try {
			while (method == null && currentClass != null && currentClass != Object.class) {
				try {
					// Parameter types must match the declared ones exactly; a subtype does not
					// find the method.
					method = currentClass.getDeclaredMethod(methodName, parameterTypes);

				} catch (Exception ex) {
					// Do nothing there. Exception just means not found
				}

				if (method == null) {
					currentClass = currentClass.getSuperclass();
				}

			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}

		return method;
	}

	/**
	 * Looks for declared fields in objects class hierarchy, matching given type.
	 * 
	 * @param object
	 * @param fieldType
	 * @return list with fields of the given type
	 */
	public static List<Field> getDeclaredFields(final Object object, final Class<?> fieldType) {
		Objects.requireNonNull(object);
		Objects.requireNonNull(fieldType);
		
		return getDeclaredFields(object.getClass(), fieldType);
	}
	
	/**
	 * Looks for declared fields in objects class hierarchy, matching given type.
	 * 
	 * @param classType
	 * @param fieldType
	 * @return list with fields of the given type
	 */
	public static List<Field> getDeclaredFields(final Class<?> classType, final Class<?> fieldType) {
		Objects.requireNonNull(classType);
		Objects.requireNonNull(fieldType);

		List<Field> fieldList = new ArrayList<>();
		
		Class<?> currentClass = classType;
		
		try {
			while (currentClass != null && currentClass != Object.class) {
				Field[] fields = currentClass.getDeclaredFields();
				for (Field field : fields) {
					// Exact type match: a field of a subtype, or int where Integer is asked for,
					// is not included. Static and instance fields are both collected, subclass
					// fields first.
					if (field.getType() == fieldType) {
						fieldList.add(field);

					}
				}
				
				currentClass = currentClass.getSuperclass();
			}
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}
		
		return fieldList;
	}

	/**
	 * Looks for declared fields of a given field type and returns their values
	 * as field members.
	 * 
	 * @param sourceObject
	 *            The object for which we want to check the field members. If
	 *            its class doesn't have fields of the given type, the returned
	 *            list will be empty.
	 * @param fieldType
	 *            The type of fields we are looking for.
	 * @return The field members. Never returns <TT>null</TT> but an empty list
	 *         if no fields of the given type haven been found.
	 */
	public static <T> List<T> getFieldMembers(final Object sourceObject, final Class<T> fieldType) {
		List<Field> fieldList = getDeclaredFields(sourceObject, fieldType);
		List<T> memberList = new ArrayList<T>(fieldList.size());
		
		for (Field field : fieldList) {
			// setAccessible lets non-public fields be read.
			field.setAccessible(true);
			try {
				@SuppressWarnings("unchecked")
				T memberField = (T)field.get(sourceObject);
				memberList.add(memberField);
			} catch (IllegalArgumentException | IllegalAccessException exception) {
				// A field that cannot be read is left out, so the list can be shorter than
				// fieldList.
				exception.printStackTrace();
			}
			
		}
		
		return memberList;
	}

	/**
	 * Looks for <b>static</b> declared fields of a given field type and returns
	 * their values as field members.
	 * 
	 * @param sourceType
	 *            The class for which we want to check the field members. If it
	 *            doesn't have static fields of the given type, the returned
	 *            list will be empty.
	 * @param fieldType
	 *            The type of fields we are looking for.
	 * @return The static field members. Never returns <TT>null</TT> but an
	 *         empty list if no fields of the given type haven been found.
	 */
	public static <T> List<T> getStaticFieldMembers(final Class<?> sourceType, final Class<T> fieldType) {
		List<Field> fieldList = getDeclaredFields(sourceType, fieldType);
		List<T> memberList = new ArrayList<T>(fieldList.size());
		
		for (Field field : fieldList) {
			if (!Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			try {
				@SuppressWarnings("unchecked")
				T memberField = (T)field.get(null);
				memberList.add(memberField);
			} catch (IllegalArgumentException | IllegalAccessException exception) {
				exception.printStackTrace();
			}
			
		}
		
		return memberList;
	}
}
