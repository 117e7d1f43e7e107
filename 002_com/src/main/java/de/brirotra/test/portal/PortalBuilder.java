/*
 * Builds a standard registration portal for the given event with a unique mnemonic, a name, two
 * languages chosen from i and i + 1, a password, a fixed online window and an empty standard
 * registration config.
 */
package de.brirotra.test.portal;

import com.gallabex.time.I18NDateMinute;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.portal.Portal;
import de.brirotra.portal.PortalType;
import de.brirotra.portal.type.standard.registration.StandardRegistrationPortalConfig;
import de.brirotra.test.TestHelper;

public class PortalBuilder {

	public static Portal build(int i, Long eventPK) {
		Portal portal = new Portal();

		portal.setEventId(eventPK);
		portal.setPortalType(PortalType.STANDARD_REGISTRATION_PORTAL_TYPE);
		// The unique string is requested with Portal.MNEMONIC's maximum length as its argument.
		portal.setMnemonic( TestHelper.getUniqueString( Portal.MNEMONIC.getMaxLength() ) );
		portal.setName( "Portal Name " + i);
		// The two languages come from TestHelper.getLanguageCode for i and for i + 1.
		portal.setLanguageList( CollectionsHelper.createArrayList( TestHelper.getLanguageCode(i), TestHelper.getLanguageCode(i+1) ) );

		portal.setPassword( "password" + i );
		// The online window is fixed and not derived from i, so every portal built here shares it.
		portal.setOnlineBegin( I18NDateMinute.of(2030, 5, 1, 8, 0) );
		portal.setOnlineEnd(   I18NDateMinute.of(2030, 12, 31, 20, 0) );
		portal.setPortalConfig( new StandardRegistrationPortalConfig() );

		return portal;
	}

}
