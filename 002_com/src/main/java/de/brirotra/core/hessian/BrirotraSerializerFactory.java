/*
 * Extends Hessian's SerializerFactory so that getSerializer and getDeserializer test the requested
 * class against a fixed chain of type checks, return a new handler for the first match and
 * otherwise defer to the inherited lookup. Writing covers more types than reading: Hibernate
 * proxies and collections, JDK immutable and unmodifiable collections, Locale and remote objects
 * get writers here, but their readers come from the default factory. Each call builds a fresh
 * handler, and this class caches none. Order matters wherever one tested type extends another.
 */
package de.brirotra.core.hessian;

import com.caucho.burlap.io.BurlapRemoteObject;
import com.caucho.hessian.io.BigDecimalDeserializer;
import com.caucho.hessian.io.Deserializer;
import com.caucho.hessian.io.FileDeserializer;
import com.caucho.hessian.io.HessianProtocolException;
import com.caucho.hessian.io.HessianRemoteObject;
import com.caucho.hessian.io.LocaleSerializer;
import com.caucho.hessian.io.ObjectNameDeserializer;
import com.caucho.hessian.io.RemoteSerializer;
import com.caucho.hessian.io.Serializer;
import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.io.StringValueSerializer;

import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URL;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SequencedMap;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

import javax.management.ObjectName;

import org.hibernate.proxy.HibernateProxy;
import org.jdom2.Document;
import org.jdom2.Element;

/**
 * Adds handlers for Hibernate proxies and collections, JDK immutable and unmodifiable collections,
 * JDOM, java.time, URI and URL. Any other class goes to the default factory.
 */
public class BrirotraSerializerFactory extends SerializerFactory {
	
	/**
	 * Both constructors only forward to the matching SerializerFactory constructor.
	 */
	public BrirotraSerializerFactory() {
		super();
	}

	
	public BrirotraSerializerFactory(ClassLoader loader) {
		super(loader);
	}
	
	
	@Override
	public Serializer getSerializer(Class clazz) throws HessianProtocolException {
		// Proxies are tested before the package prefix, so a proxy class from any package gets the
		// wrapper. The inner serializer is the one the default factory picks for the same class.
		if (HibernateProxy.class.isAssignableFrom(clazz)) {
			// wrap the serializer that the default factory provides for the proxy class
			return new HibernateProxySerializer(super.getSerializer(clazz));
		}
		else if (clazz.getPackageName().startsWith("org.hibernate")) {
			// Checks run from narrow to wide: SortedSet before Set, and SortedMap before
			// SequencedMap before Map. Each later type is a supertype of the earlier one and would
			// otherwise win. A Hibernate class that matches none of them falls through to the
			// default lookup at the end.
			if (List.class.isAssignableFrom(clazz)) {
				return new HibernateListSerializer();
			}
			else if (SortedSet.class.isAssignableFrom(clazz)) {
				return new HibernateSortedSetSerializer();
			}
			else if (Set.class.isAssignableFrom(clazz)) {
				return new HibernateSetSerializer();
			}
			else if (SortedMap.class.isAssignableFrom(clazz)) {
				return new HibernateSortedMapSerializer();
			}
			else if (SequencedMap.class.isAssignableFrom(clazz)) {
				return  new HibernateSequencedMapSerializer();
			}
			else if (Map.class.isAssignableFrom(clazz)) {
				return new HibernateMapSerializer();
			}
		}
		else if (clazz.getName().startsWith("java.util.ImmutableCollections")
				|| clazz.getName().startsWith("java.util.Collections$Unmodifiable")) {
			// Matching is by class-name prefix, so nested JDK classes such as
			// ImmutableCollections$ListN or Collections$UnmodifiableSet arrive here. The List, Set
			// and Map tests then pick the handler, and any other such class falls through to the
			// default.
			if (List.class.isAssignableFrom(clazz)) {
				return new ImmutableListSerializer();
			}
			else if (Set.class.isAssignableFrom(clazz)) {
				return new ImmutableSetSerializer();
			}
			else if (Map.class.isAssignableFrom(clazz)) {
				return new ImmutableMapSerializer();
			}
		}
		else if (Document.class.isAssignableFrom(clazz)) {
			return new JdomDocumentSerializer();
		}
		else if (Element.class.isAssignableFrom(clazz)) {
			return new JdomElementSerializer();
		}
		else if (ZonedDateTime.class.isAssignableFrom(clazz)) {
			// These java.time classes are final and unrelated, so their order does not change the
			// result.
			return new ZonedDateTimeSerializer();
		}
		else if (OffsetDateTime.class.isAssignableFrom(clazz)) {
			return new OffsetDateTimeSerializer();
		}
		else if (Instant.class.isAssignableFrom(clazz)) {
			return new InstantSerializer();
		}
		else if (LocalDateTime.class.isAssignableFrom(clazz)) {
			return new LocalDateTimeSerializer();
		}
		else if (LocalDate.class.isAssignableFrom(clazz)) {
			return new LocalDateSerializer();
		}
		else if (LocalTime.class.isAssignableFrom(clazz)) {
			return new LocalTimeSerializer();
		}
		else if (URI.class.isAssignableFrom(clazz)) {
			return new URISerializer();
		}
		else if (URL.class.isAssignableFrom(clazz)) {
			return new URLSerializer();	
		}
		else if (HessianRemoteObject.class.isAssignableFrom(clazz)) {
			return new RemoteSerializer();
		}
		else if (BurlapRemoteObject.class.isAssignableFrom(clazz)) {
			return new RemoteSerializer();
		}
		else if (File.class.isAssignableFrom(clazz)) {
			// File, BigDecimal and ObjectName are written through StringValueSerializer, and
			// getDeserializer pairs them with the library's matching deserializers.
			return new StringValueSerializer();
		}
		else if (BigDecimal.class.isAssignableFrom(clazz)) {
			return new StringValueSerializer();
		}
		else if (Locale.class.isAssignableFrom(clazz)) {
			return new LocaleSerializer();
		} 
		else if (ObjectName.class.isAssignableFrom(clazz)) {
			return new StringValueSerializer();
		}
		// Reached by every class not handled above, including Hibernate or JDK collection classes
		// whose interface matched no test.
		return super.getSerializer(clazz);
	}
	
	
	@Override
	public Deserializer getDeserializer(Class clazz) throws HessianProtocolException {
		// Only JDOM, java.time, URI, URL, File, BigDecimal and ObjectName get readers here; every
		// other class is resolved by the default factory.
		if (Document.class.isAssignableFrom(clazz)) {
			return new JdomDocumentDeserializer();
		} 
		else if (Element.class.isAssignableFrom(clazz)) {
			return new JdomElementDeserializer();
		} 
		else if (ZonedDateTime.class.isAssignableFrom(clazz)) {
			return new ZonedDateTimeDeserializer();
		} 
		else if (OffsetDateTime.class.isAssignableFrom(clazz)) {
			return new OffsetDateTimeDeserializer();
		} 
		else if (Instant.class.isAssignableFrom(clazz)) {
			return new InstantDeserializer();
		} 
		else if (LocalDateTime.class.isAssignableFrom(clazz)) {
			return new LocalDateTimeDeserializer();
		} 
		else if (LocalDate.class.isAssignableFrom(clazz)) {
			return new LocalDateDeserializer();
		} 
		else if (LocalTime.class.isAssignableFrom(clazz)) {
			return new LocalTimeDeserializer();
		} 
		else if (URI.class.isAssignableFrom(clazz)) {
			return new URIDeserializer();
		} 
		else if (URL.class.isAssignableFrom(clazz)) {
			return new URLDeserializer();
		} 
		else if (File.class.isAssignableFrom(clazz)) {
			return new FileDeserializer();
		} 
		else if (BigDecimal.class.isAssignableFrom(clazz)) {
			return new BigDecimalDeserializer();
		} 
		else if (ObjectName.class.isAssignableFrom(clazz)) {
			return new ObjectNameDeserializer();
		}
		else {
			return super.getDeserializer(clazz);
		}
	}
	
	
}
