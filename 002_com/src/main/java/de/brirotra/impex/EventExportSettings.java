/*
 * Holds four flags that choose which file kinds an event export includes, and turns them into the
 * export request URL. All flags start true, setters change them one at a time, clone copies them,
 * and buildURL writes every flag as a query parameter, whether it is true or false.
 */
package de.brirotra.impex;

import com.gallabex.util.TypeHelper;

import java.io.Serializable;

/**
 * "Data Object" class that specifies which kinds of data is exported in an event data export.
 */
public class EventExportSettings implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;


	/**
	 * Each flag maps to one query parameter in buildURL; a new flag must also be added there to
	 * reach the request.
	 */
	private boolean includePhoto;
	private boolean includeParticipantCorrespondence;
	private boolean includeParticipantFile;
	private boolean includeInvoiceDocument;


	/**
	 * Starts with every kind included, so a caller only clears what it wants left out.
	 */
	public EventExportSettings() {
		this.includePhoto = true;
		this.includeParticipantCorrespondence = true;
		this.includeParticipantFile = true;
		this.includeInvoiceDocument = true;
	}


	/**
	 * Every field is a primitive, so the shallow copy from Object.clone is fully independent of
	 * this object.
	 */
	@Override
	public EventExportSettings clone() {
		try {
			return (EventExportSettings) super.clone();
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean isIncludePhoto() {
		return includePhoto;
	}

	public void setIncludePhoto(boolean includePhoto) {
		this.includePhoto = includePhoto;
	}

	public boolean isIncludeParticipantCorrespondence() {
		return includeParticipantCorrespondence;
	}

	public void setIncludeParticipantCorrespondence(boolean includeParticipantCorrespondence) {
		this.includeParticipantCorrespondence = includeParticipantCorrespondence;
	}

	public boolean isIncludeParticipantFile() {
		return includeParticipantFile;
	}

	public void setIncludeParticipantFile(boolean includeParticipantFile) {
		this.includeParticipantFile = includeParticipantFile;
	}



	public boolean isIncludeInvoiceDocument() {
		return includeInvoiceDocument;
	}

	public void setIncludeInvoiceDocument(boolean includeInvoiceDocument) {
		this.includeInvoiceDocument = includeInvoiceDocument;
	}



	public String buildURL(String baseURL) {
		StringBuilder url = new StringBuilder(1024);

		url.append(baseURL);

		// Resource path
		url.append("/");
		url.append(Constants.EVENT_PATH);

		// Optional query parameters
		{
			// include photo
			url.append("?").append(Constants.QUERY_PARAMETER_PHOTO).append("=").append( TypeHelper.toString(includePhoto) );

			// include participantCorrespondence
			url.append("&").append(Constants.QUERY_PARAMETER_PARTICIPANT_CORRESPONDENCE).append("=").append( TypeHelper.toString(includeParticipantCorrespondence) );

			// include participantFile
			url.append("&").append(Constants.QUERY_PARAMETER_PARTICIPANT_FILE).append("=").append( TypeHelper.toString(includeParticipantFile) );

			// include invoiceDocument
			url.append("&").append(Constants.QUERY_PARAMETER_INVOICE_DOCUMENT).append("=").append( TypeHelper.toString(includeInvoiceDocument) );
		}

		return url.toString();
	}


	@Override
	public String toString() {
		return "EventExportSettings [includePhoto=" + includePhoto + ", includeParticipantCorrespondence="
						+ includeParticipantCorrespondence + ", includeParticipantFile=" + includeParticipantFile
						+ ", includeInvoiceDocument=" + includeInvoiceDocument + "]";
	}

}
