/*
 * Checks that an smtp.port value that is not a number leaves the port null without stopping the
 * other settings, such as smtp.host, from being read.
 */
package com.gallabex.messeinfo.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.gallabex.messeinfo.email.data.SmtpSettingsVO;

import de.brirotra.common.Property;

import java.util.List;

import org.junit.jupiter.api.Test;

class SmtpSettingsVOHelperTest {

	@Test
	void portThatIsNoNumberIsLeftUnsetAndTheOtherSettingsAreRead() {
		SmtpSettingsVO settings = new SmtpSettingsVOHelper(List.of(new Property("smtp.port", "twenty-five"),
			new Property("smtp.host", "mail.example.org"))).createFromProperties();
		assertNull(settings.getPort());
		assertEquals("mail.example.org", settings.getHost());
	}
}
