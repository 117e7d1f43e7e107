/*
 * Tests the conversion helpers of the util package end to end. A JAXB-annotated Message goes to
 * JSON and XML and back, a form is encoded and decoded, a CSV line and HTML text are built, a
 * bounded cache evicts, and a paginator splits primary keys into pages. Each test builds its input
 * inline and asserts the exact output, so the expected strings record the formats the helpers
 * produce. The tests share no state.
 */
package com.gallabex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.http.FormDecoder;
import com.gallabex.http.FormEncoder;
import com.gallabex.jaxb.adapter.I18NElement;
import com.gallabex.util.cache.HardCache;
import com.gallabex.util.csv.CsvLineBuilder;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.util.JsonHelper;
import de.brirotra.util.XmlHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataExchangeTest {

	/**
	 * FIELD access binds the public fields directly. The name "entry" maps each I18NElement to an
	 * <entry> element whose lang attribute and text come back through getLang and getValue.
	 */
	@XmlRootElement(name = "message")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Message {
		@XmlElement
		public String code;
		@XmlElement(name = "entry")
		public List<I18NElement> texts = new ArrayList<>();
	}

	@Test
	void objectsGoToJsonAndXmlAndBack() throws Exception {
		Message message = new Message();
		message.code = "E1";
		// One text is enough, because the XML checks below read only index 0.
		message.texts.add(new I18NElement("de", "Fehler"));

		// The JSON round trip checks only the code; the texts list is not compared.
		Message fromJson = JsonHelper.createFromJSON(JsonHelper.toJSON(message), Message.class);
		assertEquals("E1", fromJson.code);

		// The XML is written by hand rather than taken from the JSON step, so the element and
		// attribute names set by the annotations are tested on their own.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<message><code>E1</code><entry lang=\"de\">Fehler</entry></message>";
		Message fromXml = XmlHelper.createFromXML(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), Message.class);
		assertEquals("de", fromXml.texts.get(0).getLang());
		assertEquals("Fehler", fromXml.texts.get(0).getValue());
		// The declaration is expected to go together with the line break that follows it.
		assertEquals("<message/>", XmlHelper.removeXmlHeader("<?xml version=\"1.0\"?>\n<message/>"));
		// An unclosed root element must come out as ErrorMessageException.
		assertThrows(ErrorMessageException.class, () -> XmlHelper.createFromXML("<message>", Message.class));
	}

	@Test
	void formsAndCsvLines() {
		FormEncoder encoder = new FormEncoder();
		encoder.setParameter("user", "a@b.de");
		encoder.setParameter("text", "x y&z");
		// Expected encoding: '@' becomes %40, a space becomes '+', an '&' inside a value becomes
		// %26, and parameters keep the order in which they were set.
		assertEquals("user=a%40b.de&text=x+y%26z", encoder.getDataString());
		// Decoding the encoded string must give back the original values; Map equality ignores
		// their order.
		assertEquals(Map.of("user", "a@b.de", "text", "x y&z"), FormDecoder.decode(encoder.getDataString()));

		CsvLineBuilder csv = new CsvLineBuilder(Locale.ENGLISH);
		// addField returns the builder, so calls chain.
		csv.addField("say \"hi\"").addField(3).addField(new CurrencyAmount(new BigDecimal("12.5"), "EUR"));
		// Only the prefix is fixed: the text field is wrapped in quotes with its inner quotes
		// doubled, and ';' separates fields. The currency format is left open. The line is passed
		// as the message so a failure shows it.
		assertTrue(csv.getLine().startsWith("\"say \"\"hi\"\"\";3;"), csv.getLine());

		assertEquals("a" + HtmlHelper.BR + "b", HtmlHelper.replaceLineBreakWithBR("a\nb"));
		// Each paragraph becomes one line, joined by a newline, with no trailing newline.
		assertEquals("Title\nText", HtmlHelper.html2Text("<html><body><p>Title</p><p>Text</p></body></html>"));
	}

	@Test
	void cachesEvictAndPaginatorPages() throws Exception {
		// Capacity 2: the third put evicts the oldest entry, "a", and the listener receives its
		// key.
		HardCache<String> cache = new HardCache<>(2);
		List<Object> removed = new ArrayList<>();
		cache.addCacheRemoveListener((key, value) -> removed.add(key));
		cache.put("a", "1");
		cache.put("b", "2");
		cache.put("c", "3");
		assertNull(cache.get("a"));
		assertEquals(List.of("a"), removed);

		// Keys are 1 to 5, a value "vN" yields key N, and readValues returns its values in
		// reversed order. The paginator therefore has to put values back into key order itself.
		AbstractPaginator<Integer, String> paginator = new AbstractPaginator<>() {
			@Override
			protected List<Integer> readPKs() {
				return new ArrayList<>(List.of(1, 2, 3, 4, 5));
			}

			@Override
			protected Integer getPK(String value) {
				return Integer.valueOf(value.substring(1));
			}

			@Override
			protected Collection<String> readValues(Collection<Integer> pks) {
				return pks.stream().map(pk -> "v" + pk).toList().reversed();
			}
		};
		paginator.setPageSize(2);
		paginator.refresh();
		// 5 keys with page size 2 give the pages {1,2}, {3,4} and {5}, so the count is 3.
		assertEquals(3, paginator.getPageCount());
		// Page 1 is zero-based and holds keys 3 and 4. It must read v3, v4 even though readValues
		// returns v4, v3.
		assertEquals(List.of("v3", "v4"), paginator.getValuesOfPage(1));
		paginator.reverse();
		// After reverse the keys run 5 to 1, so page 0 holds 5 and 4.
		assertEquals(List.of("v5", "v4"), paginator.getValuesOfPage(0));
	}
}
