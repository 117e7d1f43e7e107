/*
 * Gives each set-up screen test the services module's Spring context and runs each test method in
 * a transaction that is rolled back at its end. Before each method, @Sql inserts priority axis 701
 * and its chain of objectives inside that same transaction. INSERT IGNORE skips rows that already
 * exist, so a leftover row with the same key does not fail the test. Subclasses call nextRequest
 * between steps so that later reads come from the database.
 */
package at.plot.eMS.services.setup;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the tests of the programme set-up screens (op, calls, checklist, users, projectIdea): the back end's
 * context on the seed (with the reference rows the screens pick from), each test in a transaction that is rolled
 * back, and a priority axis with its objectives down to a specific objective (701).
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Transactional
@Sql(statements = {
        "INSERT IGNORE INTO priority_axis (id, programme_id, title, cofinancingrate) VALUES (701, 1, 'PA 701', 85)",
        "INSERT IGNORE INTO themative_objective (id, priority_axis_id, tocode_id, name) VALUES (701, 701, 3, 'TO 701')",
        "INSERT IGNORE INTO investment_priorities (id, themative_objective_id, ipcode_id, name) VALUES (701, 701, '6c', 'IP 701')",
        "INSERT IGNORE INTO specific_objective (id, investment_priorities_id, name) VALUES (701, 701, 'SO 701')" })
abstract class SetupTestBase {

    // Gives access to the session bound to the test's transaction.
    @Autowired
    private SessionFactory sessionFactory;

    /**
     * Writes the pending rows and empties the session, as between two requests of a screen.
     */
    protected void nextRequest() {
        // Flush comes first: clearing before it would drop changes not yet written. After the
        // clear, later loads read the database again instead of returning cached objects.
        sessionFactory.getCurrentSession().flush();
        sessionFactory.getCurrentSession().clear();
    }
}
