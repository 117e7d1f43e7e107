package at.plot.eMS.db.mondrian;

/**
 * Runs the reporting engine's analysis (MDX) queries.
 */
public interface IMondrianDAO {

    /**
     * @return the result of the analysis query as text
     */
    String getMondrianResult();
}
