package de.brirotra.auth.token;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.gallabex.i18n.I18NMessageException;
import com.gallabex.i18n.I18NString;
import com.gallabex.jaxb.adapter.I18NElement;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.util.JsonHelper;
import de.brirotra.util.XmlHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Only the annotated getters are mapped to XML because the access type is NONE, so the fluent
 * methods and setters never appear in the output. JSON output leaves out null properties.
 */
@XmlRootElement(name = "error")
@XmlAccessorType(XmlAccessType.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuthErrorResponse implements Serializable {

	private static final long serialVersionUID = 1L;


	public static AuthErrorResponse fromXML(String xmlSource) throws ErrorMessageException {
		return XmlHelper.createFromXML(xmlSource, AuthErrorResponse.class);
	}

	public static AuthErrorResponse fromXML(InputStream xmlSource) throws ErrorMessageException {
		return XmlHelper.createFromXML(xmlSource, AuthErrorResponse.class);
	}


	public static AuthErrorResponse fromJSON(String jsonSource) throws ErrorMessageException {
		return JsonHelper.createFromJSON(jsonSource, AuthErrorResponse.class);
	}

	public static AuthErrorResponse fromJSON(InputStream jsonSource) throws ErrorMessageException {
		return JsonHelper.createFromJSON(jsonSource, AuthErrorResponse.class);
	}


	// ************************************************************************
	// initialization
	// ************************************************************************

	/**
	 * constructor
	 */
	public AuthErrorResponse() {
		super();
	}

	/**
	 * constructor
	 */
	public AuthErrorResponse(String errorCode, List<I18NElement> messageList) {
		super();
		setErrorCode(errorCode);
		setMessageList(messageList);
	}


	/**
	 * constructor
	 */
	public AuthErrorResponse(Enum<?> errorCode, List<I18NElement> messageList) {
		super();
		setErrorCode(errorCode);
		setMessageList(messageList);
	}


	/**
	 * constructor
	 * Take content for error code and message from exception.
	 * Take i18n-message from class I18NString, if exception is an instance of I18NMessageException.
	 * Set also name of exception class.
	 */
	public AuthErrorResponse(Throwable exception) {
		super();
		// Only ErrorMessageException carries an error code. setCause below copies the same code
		// again, and for a null exception it leaves every field null.
		if (exception instanceof ErrorMessageException) {
			String errorCode = ((ErrorMessageException) exception).getErrorCode();
			setErrorCode(errorCode);
		}
		setCause(exception);
	}



	// ************************************************************************
	// i18n message
	// ************************************************************************


	private List<I18NElement> messageList;

	/**
	 * Gets the value of the messageList property.
	 */
	@XmlElement(name = "message")
	public List<I18NElement> getMessageList() {
		return this.messageList;
	}

	/**
	 * Sets the value of the messageList property.
	 */
	public void setMessageList(List<I18NElement> messageList) {
		// The list is kept by reference, not copied. messageList(I18NElement) later edits and
		// appends to this same list.
		this.messageList = messageList;
	}

	/**
	 * Sets the value of the messageList property.
	 */
	public AuthErrorResponse messageList(List<I18NElement> messageList) {
		setMessageList(messageList);
		return this;
	}


	/**
	 * If not directly a Text is set by <strong>messageList(List)</strong>, this method appends any message to the
	 * {@link #messageList}.
	 * <p>
	 * However, this method replaces an already appended message for the same language by the new message.
	 */
	public AuthErrorResponse messageList(I18NElement message) {
		// Every stored element needs a non-null language, because getLang() is dereferenced for
		// each element while searching.
		if (this.messageList != null) {
			String lang = message.getLang();

			// look for a message that is already added in the given language
			for (I18NElement element : this.messageList) {
				if (element.getLang().equals(lang)) {
					// already there => replace content
					element.setValue( message.getValue() );
					return this;
				}
			}

			// no message is added yet in the given language => append message for this language
			this.messageList.add(message);
		} else {
			// no message is added yet
			this.messageList = new ArrayList<>();
			this.messageList.add(message);
		}

		return this;
	}



	// ************************************************************************
	// errorCode
	// ************************************************************************

	private String errorCode;

	/**
	 * Gets the value of the errorCode property.
	 */
	@XmlElement
	public String getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Sets the value of the errorCode property.
	 */
	public void setErrorCode(String code) {
		this.errorCode = code;
	}

	/**
	 * Sets the value of the errorCode property.
	 */
	public void setErrorCode(Enum<?> code) {
		// An enum code is stored by its name(), so a constant FOO becomes "FOO". A null code
		// clears the field.
		this.errorCode = (code != null) ? code.name() : null;
	}


	/**
	 * Sets the value of the errorCode property.
	 */
	public AuthErrorResponse errorCode(String code) {
		setErrorCode(code);
		return this;
	}

	/**
	 * Sets the value of the errorCode property.
	 */
	public AuthErrorResponse errorCode(Enum<?> code) {
		setErrorCode(code);
		return this;
	}



	// ************************************************************************
	// httpStatusCode
	// ************************************************************************

	private Integer httpStatusCode;

	/**
	 * Gets the value of the httpStatusCode property.
	 */
	@XmlElement
	public Integer getHttpStatusCode() {
		return this.httpStatusCode;
	}

	/**
	 * Sets the value of the httpStatusCode property.
	 */
	public void setHttpStatusCode(Integer httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}


	// ************************************************************************
	// cause
	// ************************************************************************

	/**
	 * Set the message and the error code (if possible)
	 * Take content for error code and message from exception.
	 * Take i18n-message from class I18NString, if exception is an instance of I18NMessageException.
	 * Set also name of exception class.
	 */
	public void setCause(Throwable cause) {
		// The message list is always replaced, which drops messages appended earlier. A null cause
		// clears messages, error code and cause class but keeps httpStatusCode.
		if (cause != null) {
			if (cause instanceof I18NMessageException) {
				I18NMessageException i18nMessageEx = (I18NMessageException) cause;
				I18NString i18nMessage = i18nMessageEx.getI18NMessage();
				// An I18N message always yields exactly two entries, "en" then "de". Any other
				// language in the I18NString is dropped.
				this.messageList = CollectionsHelper.createArrayList(
					new I18NElement("en", i18nMessage.getString("en")),
					new I18NElement("de", i18nMessage.getString("de"))
				);
			}
			else {
				// Other exceptions yield one "en" entry, whose value is null when getMessage()
				// returns null.
				this.messageList = CollectionsHelper.createArrayList(
					new I18NElement("en", cause.getMessage())
				);
			}
			this.causeClass = cause.getClass().getName();

			// The error code is overwritten only for an ErrorMessageException. For other causes an
			// earlier code stays.
			if (cause instanceof ErrorMessageException) {
				ErrorMessageException errorMessageException = (ErrorMessageException) cause;
				this.errorCode = errorMessageException.getErrorCode();
			}
		}
		else {
			this.messageList = null;
			this.errorCode = null;
			this.causeClass = null;
		}
	}


	public AuthErrorResponse cause(Throwable cause) {
		setCause(cause);
		return this;
	}

	// ************************************************************************
	// causeClassName
	// ************************************************************************


	private String causeClass;

	/**
	 * Gets the value of the causeClassName property.
	 */
	@XmlElement
	public String getCauseClassName() {
		// The XML element name comes from the getter, causeClassName, not from the field name
		// causeClass.
		return this.causeClass;
	}

	/**
	 * Sets the value of the causeClassName property.
	 */
	public void setCauseClassName(String errorClass) {
		this.causeClass = errorClass;
	}



	// ************************************************************************
	// Object
	// ************************************************************************

    @Override
    public int hashCode() {
		// Keep these fields the same as in equals. List equality depends on order, so the same
		// messages in a different order are not equal.
		return Objects.hash(causeClass, errorCode, httpStatusCode, messageList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }

        if ( !(obj instanceof AuthErrorResponse) ) {
            return false;
        }
		AuthErrorResponse other = (AuthErrorResponse) obj;

		if (    Objects.equals(causeClass, other.causeClass)
			 && Objects.equals(errorCode, other.errorCode)
			 && Objects.equals(httpStatusCode, other.httpStatusCode)
			 && Objects.equals(messageList, other.messageList)
		) {
			return true;
		}

		return false;
    }

}
