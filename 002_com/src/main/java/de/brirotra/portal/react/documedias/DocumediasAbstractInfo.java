/*
 * Serializable, read-only holder for one abstract's number, title and status. The values are set
 * only through the three-argument constructor; the no-argument constructor leaves all three null.
 */
package de.brirotra.portal.react.documedias;

import java.io.Serializable;

public class DocumediasAbstractInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String number;
	private String title;
	private DocumediasAbstractStatus status;


	public DocumediasAbstractInfo() {
		super();
	}
	


	public DocumediasAbstractInfo(String number, String title, DocumediasAbstractStatus status) {
		super();
		this.number = number;
		this.title = title;
		this.status = status;
	}

	
	public String getNumber() {
		return number;
	}

	public String getTitle() {
		return title;
	}

	public DocumediasAbstractStatus getStatus() {
		return status;
	}

}
