/*
 * Starts the back end's full Spring context from the services XML and checks that its data cache
 * holds the seeded programme with id 1 and the content default language EN.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.plot.eMS.services.context.IDataCache;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The back end's Spring context on MariaDB with the schema of the mappings, the seed and the shipped
 * EMS_HOME.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
class BackendContextTest {

    @Autowired
    private IDataCache dataCache;

    @Test
    void contextStartsAndCachesTheSeededProgramme() {
        assertEquals(Integer.valueOf(1), dataCache.getProgramme().getId());
        assertEquals("EN", dataCache.getContentDefaultLanguage());
    }
}
