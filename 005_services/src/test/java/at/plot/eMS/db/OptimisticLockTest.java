/*
 * Loads one partner twice in separate transactions, saves the first copy, then saves the second
 * copy, which still holds the old version, and expects the conflict. The class turns off the
 * surrounding test transaction, so each TransactionTemplate call commits on its own and the two
 * loaded copies are separate objects.
 */
package at.plot.eMS.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import at.plot.eMS.db.dao.interfaces.IPartnerDAO;
import at.plot.eMS.db.entity.Partner;

import org.hibernate.StaleObjectStateException;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Two users save the same partner: the second save, made with the version both had loaded, fails
 * with the exception whose cause the forms test for (a StaleObjectStateException).
 */
@Transactional(propagation = Propagation.NOT_SUPPORTED)
class OptimisticLockTest extends DbTestBase {

    @Autowired
    private IPartnerDAO partnerDAO;

    @Autowired
    private PlatformTransactionManager transactionManager;

    @Test
    void secondSaveOfTheSameVersionFails() {
        // Each execute runs in its own transaction, so first and second are distinct objects
        // loaded with the same version.
        TransactionTemplate tx = new TransactionTemplate(transactionManager);
        Integer id = tx.execute(status -> partner(project("LOCK"), "LP", 1, "Lock", "80").getId());
        Partner first = tx.execute(status -> partnerDAO.findByID(Partner.class, id));
        Partner second = tx.execute(status -> partnerDAO.findByID(Partner.class, id));

        first.setName("first");
        tx.executeWithoutResult(status -> partnerDAO.save(first));
        second.setName("second");
        // The save of the stale copy throws a RuntimeException whose direct cause must be the
        // StaleObjectStateException.
        RuntimeException conflict = assertThrows(RuntimeException.class, () -> tx.executeWithoutResult(status -> partnerDAO.save(second)));

        assertEquals(StaleObjectStateException.class, conflict.getCause().getClass());
        // A fresh read shows that the first save was kept and the second one was not.
        assertEquals("first", tx.execute(status -> partnerDAO.findByID(Partner.class, id).getName()));
    }
}
