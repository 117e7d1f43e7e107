package de.brirotra.portal;

import de.brirotra.common.photo.PhotoUploader;

/**
 * A <code>PhotoUploader</code> for photos of a portal, whose <code>internalPath</code>s start with<br/>
 * "/portal/{portalId}/photo/"
 */
public class PortalPhotoUploader extends PhotoUploader {

	/**
	 * portal is dereferenced, so it must not be null. It needs an ID, or the path becomes
	 * "/portal/null/photo/".
	 */
	public PortalPhotoUploader(Portal portal) {
		super(
			Portal.TABLE_NAME,
			portal.getId(),
			portal.getEventId(),
			"/portal/" + portal.getId() + "/photo/"
		);
	}

}
