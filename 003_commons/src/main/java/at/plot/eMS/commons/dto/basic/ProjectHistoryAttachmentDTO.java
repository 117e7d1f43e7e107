/*
 * Declares no fields, so instances carry no data beyond their type.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A file attached to an entry of the project history.
 */
public class ProjectHistoryAttachmentDTO implements Serializable {

    private static final long serialVersionUID = -4833476871302185777L;
}
