package de.brirotra.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.module.jakarta.xmlbind.JakartaXmlBindAnnotationModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Helper class to convert Java objects to and from JSON using Jackson.
 *
 */
public class JsonHelper {

	/**
	 * Shared by all callers; both mappers are configured only in the static block below.
	 */
	private static ObjectMapper objectMapper = new ObjectMapper();

	private static ObjectMapper objectMapperWithoutRootElement;

	// the object mappers need only be initialized once
	static {
		objectMapper.registerModule(new JakartaXmlBindAnnotationModule());
		// Values that implement Closeable are not closed after being written, and each write
		// flushes its target.
		objectMapper.configure(SerializationFeature.CLOSE_CLOSEABLE, false);
		objectMapper.configure(SerializationFeature.FLUSH_AFTER_WRITE_VALUE, true);
		objectMapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		// Output is wrapped in an object whose single key is the root name, e.g. {"rootName":
		// {...}}; the JAXB module lets that name come from XmlRootElement.
		objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);

		// Unknown JSON properties are ignored instead of failing, while input must carry the same
		// single root key as the output.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);

		// The copy is taken after the shared settings so both mappers keep the module and
		// features; they differ only in root wrapping.
		objectMapperWithoutRootElement = objectMapper.copy();
		objectMapperWithoutRootElement.configure(SerializationFeature.WRAP_ROOT_VALUE, false);
		objectMapperWithoutRootElement.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
	}


	/**
	 * Convert obj to JSON.
	 * The JSON-string contains a root element.
	 * @param obj
	 * @return JSON-string including root element.
	 */
	public static String toJSON(final Object obj) {
		String json = null;
		try {
			json = objectMapper.writeValueAsString(obj);
		}
		catch (JsonProcessingException e) {
			// Jackson's checked exceptions are rethrown unchecked, as in every method of this
			// class.
			throw new RuntimeException(e);
		}
		return json;
	}

	/**
	 * Convert obj to JSON.
	 * The JSON-string doesn't contain a root element.
	 * @param obj
	 * @return JSON-string without root element.
	 */
	public static String toJSONWithoutRootElement(final Object obj) {
		String json = null;
		try {
			json = objectMapperWithoutRootElement.writeValueAsString(obj);
		}
		catch (JsonProcessingException e) {
			throw new RuntimeException(e);
		}
		return json;
	}

	/**
	 * Convert obj to JSON and write it to outputStream.
	 * The JSON contains a root element.
	 * @param outputStream
	 * @param obj
	 */
	public static void toJSON(OutputStream outputStream, Object obj) {
		try {
			objectMapper.writeValue(outputStream, obj);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * Parse the given JSON-String to a new instance of class clazz.
	 * The JSON must contain a root element.
	 * @param source
	 * @param clazz
	 */
	public static <T> T createFromJSON(final String source, Class<T> clazz) {
		T obj = null;
		try {
			obj = objectMapper.readValue(source, clazz);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return obj;
	}


	/**
	 * Parse the given JSON-InputStream to a new instance of class clazz.
	 * The JSON must contain a root element.
	 * @param inputStream
	 * @param clazz
	 */
	public static <T> T createFromJSON(final InputStream inputStream, Class<T> clazz) {
		T obj = null;
		try {
			obj = objectMapper.readValue(inputStream, clazz);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return obj;
	}

	/**
	 * Parse the given JSON-String without root element to a new instance of class clazz.
	 * @param source
	 * @param clazz
	 */
	public static <T> T createFromJSONWithoutRootElement(final String source, Class<T> clazz) {
		T obj = null;
		try {
			obj = objectMapperWithoutRootElement.readValue(source, clazz);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return obj;
	}


	/**
	 * Parse the given JSON-InputStream without root element to a new instance of class clazz.
	 * @param inputStream
	 * @param clazz
	 */
	public static <T> T createFromJSONWithoutRootElement(final InputStream inputStream, Class<T> clazz) {
		T obj = null;
		try {
			obj = objectMapperWithoutRootElement.readValue(inputStream, clazz);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return obj;
	}


	/**
	 * Parse the given JSON-String to a new List of instances of class clazz.
	 * The JSON must contain a root element.
	 * @param source
	 * @param clazz
	 */
	public static <T> List<T> createListFromJSON(final String source, Class<T> clazz) {
		List<T> list = null;
		try {
			// Building List of clazz lets Jackson convert each element to clazz; with plain
			// List.class the elements would come back as maps.
			CollectionType typedListType = objectMapper.getTypeFactory().constructCollectionType(List.class, clazz);
			list = objectMapper.readValue(source, typedListType);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return list;
	}


	/**
	 * Parse the given JSON-InputStream to a new List of instances of class clazz.
	 * The JSON must contain a root element.
	 * @param inputStream
	 * @param clazz
	 */
	public static <T> List<T> createListFromJSON(final InputStream inputStream, Class<T> clazz) {
		List<T> list = null;
		try {
			CollectionType typedListType = objectMapper.getTypeFactory().constructCollectionType(List.class, clazz);
			list = objectMapper.readValue(inputStream, typedListType);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return list;
	}


	/**
	 * Parse the given JSON-String without root element to a new List of instances of class clazz.
	 * @param source
	 * @param clazz
	 */
	public static <T> List<T> createListFromJSONWithoutRootElement(final String source, Class<T> clazz) {
		List<T> list = null;
		try {
			CollectionType typedListType = objectMapperWithoutRootElement.getTypeFactory().constructCollectionType(List.class, clazz);
			list = objectMapperWithoutRootElement.readValue(source, typedListType);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return list;
	}


	/**
	 * Parse the given JSON-InputStream without root element to a new List of instances of class clazz.
	 * @param inputStream
	 * @param clazz
	 */
	public static <T> List<T> createListFromJSONWithoutRootElement(final InputStream inputStream, Class<T> clazz) {
		List<T> list = null;
		try {
			CollectionType typedListType = objectMapperWithoutRootElement.getTypeFactory().constructCollectionType(List.class, clazz);
			list = objectMapperWithoutRootElement.readValue(inputStream, typedListType);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return list;
	}



	/**
	 * Format JSON-String so that it's better readable by humans.
	 * @param json
	 * @param indentWidth
	 */
	public static String formatJSONStr(String json, int indentWidth) {
		// Whitespace outside strings is dropped and re-inserted, so already indented input is not
		// indented twice. Example with indentWidth 2: {"a":[1,2]} becomes "{", then "a": [ at 2
		// spaces, then 1, and 2 at 4 spaces, then ] at 2 spaces, then "}".
		char[] chars = json.toCharArray();
		StringBuilder result = new StringBuilder(json.length() + json.length());
		boolean beginQuotes = false;
		int indent = 0;
		for (int i = 0; i < chars.length; i++) {
			final char c = chars[i];
			// Quotes toggle string state; inside a string, braces, commas, colons and whitespace
			// are copied unchanged.
			if (c == '"') {
				// add the quote
				result.append(c);

				// toggle the quotes
				beginQuotes = !beginQuotes;
				continue;
			}
			if (!beginQuotes) {
				switch (c) {
				case '{':
				case '[':
					result.append(c);
					result.append("\n");
					result.append(String.format("%" + (indent+=indentWidth) + "s", ""));
					continue;
				case '}':
				case ']':
					result.append("\n");
					indent -= indentWidth;
					// At depth 0 no padding is added, so the closing bracket of the outermost
					// value starts its line.
					if (indent > 0) {
						result.append(String.format("%" + indent + "s", ""));
					}
					result.append(c);
					continue;
				case ',':
					result.append(c);
					result.append("\n");
					if (indent > 0) {
						result.append(String.format("%" + indent + "s", ""));
					}
					continue;
				case ':':
					result.append(c);
					result.append(' ');
					continue;
				default:
					// remove whitespace outside of strings
					if (Character.isWhitespace(c)) {
						continue;
					}
					break;
				}
			}
			result.append(c);
			// copy escaped character unchanged
			if (c == '\\') {
				result.append(chars[++i]);
			}
		}
		return result.toString();
	}

}
