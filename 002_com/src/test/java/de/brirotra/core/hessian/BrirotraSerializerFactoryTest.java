/*
 * Writes a value to an in-memory Hessian stream and reads it back, with the same
 * BrirotraSerializerFactory on the writing and the reading side, then checks the result. Each test
 * builds its values, sends them through roundTrip and compares the result with the input. Most
 * checks use equals. JDOM values are checked through their rendered XML or their text. The tests
 * cover java.time, URI and URL values, JDOM documents and elements, and JDK immutable or Hibernate
 * collections.
 */
package de.brirotra.core.hessian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.collection.spi.PersistentBag;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;
import org.junit.jupiter.api.Test;

/**
 * Hessian serialisation of values that Hessian cannot handle by itself, through the
 * BrirotraSerializerFactory on both sides.
 */
class BrirotraSerializerFactoryTest {

	/**
	 * Creates a new factory on each call, so no serializer state carries over from one test to the
	 * next. The reader works on a copy of the written bytes, so reading depends only on what was
	 * written.
	 */
	private static Object roundTrip(Object value) throws IOException {
		BrirotraSerializerFactory factory = new BrirotraSerializerFactory();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Hessian2Output out = new Hessian2Output(bytes);
		out.setSerializerFactory(factory);
		out.writeObject(value);
		// Closing flushes the buffered output, so the byte array taken next holds the whole
		// encoded value.
		out.close();

		Hessian2Input in = new Hessian2Input(new ByteArrayInputStream(bytes.toByteArray()));
		in.setSerializerFactory(factory);
		return in.readObject();
	}

	@Test
	void javaTimeAndUriValuesAreReadBack() throws Exception {
		List<Object> values = new ArrayList<>();
		values.add(ZonedDateTime.of(2024, 3, 31, 3, 30, 0, 0, ZoneOffset.ofHours(2)));
		values.add(OffsetDateTime.of(2024, 1, 2, 3, 4, 5, 6000, ZoneOffset.ofHours(-5)));
		values.add(Instant.ofEpochMilli(1647511324123L));
		values.add(LocalDateTime.of(2030, 12, 31, 23, 59, 58));
		values.add(LocalDate.of(2000, 2, 29));
		values.add(LocalTime.of(8, 15));
		values.add(URI.create("https://example.com/a%20b?x=1#top"));
		values.add(new URL("http://localhost:8080/brirotra/hessian"));
		// the same object twice: the second one is written as a reference
		LocalDate date = LocalDate.of(2024, 5, 1);
		values.add(date);
		values.add(date);

		// The list read back must hold equal elements in the same order, including both copies of
		// the shared date.
		assertEquals(values, roundTrip(values));
	}

	@Test
	void jdomValuesAreReadBack() throws Exception {
		Element root = new Element("reportRequest");
		root.setAttribute("language", "de");
		root.addContent(new Element("eventPK").setText("42 & <more>"));
		Document document = new Document(root);

		// The element text holds characters that XML must escape, and a non-ASCII letter, so the
		// round trip has to keep text exactly.
		List<?> result = (List<?>) roundTrip(List.of(document, new Element("note").setText("ä")));

		XMLOutputter outputter = new XMLOutputter();
		// Compares the documents by their XML output, which covers the attribute, the child
		// element and its escaped text at once.
		assertEquals(outputter.outputString(document), outputter.outputString((Document) result.get(0)));
		assertEquals("ä", ((Element) result.get(1)).getText());
	}

	@Test
	void immutableAndHibernateCollectionsAreWrittenAsPlainCollections() throws Exception {
		// Uses equals, so any list, set or map type with the same contents passes; the set and map
		// checks ignore order.
		assertEquals(List.of(1, 2, 3), roundTrip(List.of(1, 2, 3)));
		assertEquals(Set.of("a", "b"), roundTrip(Set.of("a", "b")));
		assertEquals(Map.of("k", "v"), roundTrip(Map.of("k", "v")));
		assertEquals(List.of(4, 5), roundTrip(Collections.unmodifiableList(new ArrayList<>(List.of(4, 5)))));

		// A bag built with a null session around an existing list counts as loaded, so its
		// elements are expected back as a plain list.
		PersistentBag<String> loaded = new PersistentBag<>(null, new ArrayList<>(List.of("x", "y")));
		assertEquals(List.of("x", "y"), roundTrip(loaded));

		// a collection that Hibernate has not loaded is written as null
		PersistentBag<String> notLoaded = new PersistentBag<>();
		assertNull(roundTrip(notLoaded));
	}
}
