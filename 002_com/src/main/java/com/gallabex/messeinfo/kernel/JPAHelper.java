/*
 * Reads JPA mapping information for entity classes. getPrimaryKeyColumnName finds the @Id field or
 * getter by reflection and takes its @Column name, falling back to the field name or to
 * methodToPropertyName for a getter. getColumnNames instead unwraps the Hibernate metamodel behind
 * an EntityManagerFactory and collects the entity's mapped column names through collectColumns.
 */
package com.gallabex.messeinfo.kernel;

import com.gallabex.util.StringHelper;

import jakarta.persistence.Column;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.SessionFactory;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.metamodel.mapping.EntityMappingType;
import org.hibernate.metamodel.mapping.ModelPart;
import org.hibernate.persister.entity.EntityPersister;

public class JPAHelper {



	public static String getPrimaryKeyColumnName(Class<?> clazz) {
		String name = null;

		// iterating upstairs the class hierarchy
		while (clazz != Object.class) {

			// first lets iterate over the fields
			for ( Field field : clazz.getDeclaredFields() ) {
				Id id = field.getAnnotation(Id.class);

				if(id != null) {
					Column column = field.getAnnotation(Column.class);

					if(column != null) {
						name = column.name();
					}

					if(StringHelper.isEmpty(name)) {
						name = field.getName();
					}
				}
			}

			// second, lets iterate over getter methods
			for ( Method method : clazz.getDeclaredMethods() ) {
				Id id = method.getAnnotation(Id.class);

				if(id != null) {
					Column column = method.getAnnotation(Column.class);

					if(column != null) {
						name = column.name();
					}

					if(StringHelper.isEmpty(name)) {
						name = methodToPropertyName(method);
					}
				}
			}


			// move to the upper class in the hierarchy in search for more fields
			clazz = clazz.getSuperclass();
		}

		// Stays null when no @Id is found.
		return name;
	}



	/**
	 * Lowercases only the first character after the prefix, so getFirstName gives firstName and
	 * isActive gives active. A name without get, set or is, or one that is only the prefix, gives
	 * null.
	 */
	public static String methodToPropertyName(Method method) {
		String propName = null;
		String methodName = method.getName();
		int prefixLength = 0;

		if (methodName.startsWith("set") || methodName.startsWith("get")) {
			prefixLength = 3;
		} else if (methodName.startsWith("is")) {
			prefixLength = 2;
		}

		if ((prefixLength > 0) && (methodName.length() > prefixLength)) {
			propName = methodName.substring(prefixLength, prefixLength + 1).toLowerCase();

			if (methodName.length() > (prefixLength + 1)) {
				propName += methodName.substring(prefixLength + 1);
			}
		}

		return propName;
	}



	/**
	 * Columns are added as identifier, attributes, version, then discriminator. The LinkedHashSet
	 * keeps that order and keeps one copy of a column that several mappings share.
	 */
	public static List<String> getColumnNames(EntityManagerFactory emf, Class<?> entityClass) {
		SessionFactory sessionFactory = emf.unwrap(SessionFactory.class);
		SessionFactoryImplementor sessionFactoryImplementor = sessionFactory.unwrap(SessionFactoryImplementor.class);
		EntityPersister persister = sessionFactoryImplementor.getRuntimeMetamodels().getMappingMetamodel().getEntityDescriptor(entityClass);
		EntityMappingType entityMappingType = (EntityMappingType) persister;
		Set<String> columns = new LinkedHashSet<>();
		collectColumns(entityMappingType.getIdentifierMapping(), columns);
		entityMappingType.forEachAttributeMapping(attributeMapping -> collectColumns(attributeMapping, columns));
		if (entityMappingType.getVersionMapping() != null) collectColumns(entityMappingType.getVersionMapping(), columns);
		if (entityMappingType.getDiscriminatorMapping() != null) collectColumns(entityMappingType.getDiscriminatorMapping(), columns);
		return new ArrayList<>(columns);
	}

	private static void collectColumns(ModelPart modelPart, Set<String> columns) {
		if (modelPart == null) return;
		modelPart.forEachSelectable((selectionIndex, selectableMapping) -> {
			// Formula selectables are SQL expressions, not columns, so they are left out.
			if (!selectableMapping.isFormula()) {
				columns.add(selectableMapping.getSelectionExpression());
			}
		});
	}


}
