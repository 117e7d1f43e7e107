/*
 * Gives the database tests shared helpers: saving a project or a partner through projectDAO,
 * looking up seeded rows, flushing the session and comparing amounts. Subclasses inherit the
 * autowired SessionFactory and DAO together with the class-level transaction, so rows saved
 * through these helpers are seen only inside the running test.
 */
package at.plot.eMS.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.entity.Budgetline;
import at.plot.eMS.db.entity.Cofinancingsource;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;

import java.math.BigDecimal;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the database tests: the back end's Spring context on the MariaDB test database (schema
 * created from the mappings, seed loaded at the start), each test in a transaction that is rolled
 * back, and the rows of a project with partners.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Transactional
abstract class DbTestBase {

    @Autowired
    protected SessionFactory sessionFactory;

    @Autowired
    protected IProjectDAO projectDAO;

    protected Project project(String acronym) {
        Project project = new Project();
        project.setAcronym(acronym);
        // Saved right away, so later rows of the same test can refer to this project.
        projectDAO.save(project);
        return project;
    }

    /**
     * @return a partner of the project, co-financed by the seeded ERDF source at the given rate
     */
    protected Partner partner(Project project, String role, int number, String abbreviation, String cofinancingrate) {
        Partner partner = new Partner();
        partner.setProject(project);
        partner.setRole(role);
        partner.setPartnerNumber(number);
        partner.setAbbreviation(abbreviation);
        // Looks the source up by its string key, so the seed must hold a Cofinancingsource with
        // the id ERDF.
        partner.setCofinancingsource(projectDAO.findByID(Cofinancingsource.class, "ERDF"));
        // Built from a string, so the rate keeps exactly the given digits; "80" becomes 80 with no
        // binary rounding.
        partner.setCofinancingrate(new BigDecimal(cofinancingrate));
        projectDAO.save(partner);
        return partner;
    }

    /**
     * @return a seeded budget line (ids of BudgetLineTypes: 1 staff … 7 net revenue)
     */
    protected Budgetline budgetline(int id) {
        // Reads a seeded row, so the id must exist in the seed, e.g. 1 for staff and 7 for net
        // revenue as used by the sums test.
        return projectDAO.findByID(Budgetline.class, id);
    }

    /**
     * Writes the pending rows and empties the session, so the next reads come from the database.
     */
    protected void flushAndClear() {
        // The flush must come first, because clear discards any change that has not been written
        // yet and later reads would miss it.
        sessionFactory.getCurrentSession().flush();
        sessionFactory.getCurrentSession().clear();
    }

    protected static void assertAmount(String expected, Object actual) {
        // compareTo ignores scale, so 140.00 matches 140 or 140.0, which BigDecimal.equals would
        // reject; an actual value that is not a BigDecimal throws ClassCastException, and a null
        // one throws NullPointerException.
        assertEquals(0, new BigDecimal(expected).compareTo((BigDecimal) actual), "expected " + expected + " but was " + actual);
    }
}
