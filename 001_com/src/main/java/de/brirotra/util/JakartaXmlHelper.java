/*
 * Converts JAXB-bound objects to XML strings and parses XML from strings or streams back into
 * objects, using one JAXBContext per class kept in a static concurrent map. Writing creates a
 * fresh Marshaller on each call and passes its output through XmlHelper.removeXmlHeader. Reading
 * creates a fresh Unmarshaller on each call and installs a shared event handler. That handler
 * aborts on date and time conversion failures and lets other validation events pass.
 */
package de.brirotra.util;

import com.gallabex.util.exception.ErrorMessageException;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.ValidationEvent;
import jakarta.xml.bind.ValidationEventHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.format.DateTimeParseException;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.stream.StreamSource;

/**
 * Helper class to parse XML files into Java objects using JAXB.
 *
 */
public class JakartaXmlHelper {

	// Cache for JAXBContext, one instance per class
	private static final ConcurrentHashMap<Class<?>, JAXBContext> CONTEXT_CACHE = new ConcurrentHashMap<>();

	/**
	 * Returns the stored context for clazz. A new context is built with JAXBContext.newInstance
	 * and stored only when the map has no entry for that class, so later calls with the same class
	 * reuse it.
	 */
	private static JAXBContext getContext(Class<?> clazz) throws JAXBException {
		JAXBContext context = CONTEXT_CACHE.get(clazz);

		if (context == null) {
			context = JAXBContext.newInstance(clazz);
			CONTEXT_CACHE.put(clazz, context);
		}

		return context;
	}


	// methods for marshalling (write xml)

	public static String toXML(final Object obj) {
		// Compact output, with formatting switched off.
		return toXML(obj, false);
	}

	public static String toXML(final Object obj, final boolean pretty) {
		try {
			// A null obj throws NullPointerException here, and the catch below does not handle it.
			JAXBContext jaxbContext = getContext(obj.getClass());

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, pretty);

			Writer writer = new StringWriter();

			jaxbMarshaller.marshal(obj, writer);

			String xmlStr = writer.toString();

			// remove xml header
			// Should be: <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
			xmlStr = XmlHelper.removeXmlHeader(xmlStr);

			return xmlStr;
		}
		catch (JAXBException e) {
			// JAXB failures become unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}


	// methods for unmarshalling (parsing xml)

	private static final ValidationEventHandler VALIDATION_EVENT_HANDLER = new ValidationEventHandler() {
		@Override
		public boolean handleEvent(ValidationEvent event) {

			Throwable linkedException = event.getLinkedException();
			// The linked exception is matched by simple class name only, so a class of that name
			// from any package qualifies.
			if (linkedException != null && linkedException.getClass().getSimpleName().equals("AccessorException")) {
				Throwable cause = linkedException.getCause();
				if (cause instanceof DateTimeParseException ||
					cause instanceof ParseException ||
					cause instanceof DateTimeException)
				{
					// Returning false makes JAXB stop and throw from unmarshal, and createFromXML
					// then wraps that exception.
					return false;
				}
			}

			// Every other event lets parsing continue, including events with no linked exception.
			return true;
		}
	};


	public static <T> T createFromXML(final String source, Class<T> clazz) throws ErrorMessageException {
		T value = null;

		try {
			JAXBContext jaxbContext = getContext(clazz);

			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			// stop unmarshalling on errors parsing date and time values, continue on other events
			unmarshaller.setEventHandler(VALIDATION_EVENT_HANDLER);

			StringReader stringReader = new StringReader(source);

			StreamSource streamSource = new StreamSource(stringReader);
			// Unmarshalling against a declared type yields a JAXBElement, so the root element need
			// not be mapped to clazz by annotation.
			JAXBElement<T> jaxbElement = unmarshaller.unmarshal(streamSource, clazz);

			value = jaxbElement.getValue();
		}
		catch (Exception e) {
			// Any exception is wrapped here, including a NullPointerException from a null source.
			throw new ErrorMessageException(e);
		}


		return value;
	}



	public static <T> T createFromXML(final InputStream inputStream, Class<T> clazz) throws ErrorMessageException {
		T value = null;

		// A null stream returns null without involving JAXB.
		if (inputStream != null) {
			try {
				JAXBContext jaxbContext = getContext(clazz);
				Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

				// stop unmarshalling on errors parsing date and time values, continue on other events
				unmarshaller.setEventHandler(VALIDATION_EVENT_HANDLER);

				StreamSource streamSource = new StreamSource(inputStream);
				JAXBElement<T> jaxbElement = unmarshaller.unmarshal(streamSource, clazz);
				value = jaxbElement.getValue();
			}
			catch (JAXBException e) {
				// Only JAXBException is wrapped here, and runtime exceptions propagate unchanged
				// after the finally block closes the stream.
				throw new ErrorMessageException(e);
			}
			finally {
				try {
					// Runs on success and on failure, so the caller's stream is always closed and
					// cannot be reused. A failure while closing is swallowed.
					inputStream.close();
				}
				catch (IOException e) {
					// ignore
				}
			}
		}

		return value;
	}
}
