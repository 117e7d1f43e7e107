package at.plot.eMS.db.mondrian;

/**
 * Stand-in for the Mondrian OLAP engine, which no registry serves, behind the DAO that the
 * MondrianService asks for the analysis result. Without the engine there is no cube schema and no
 * query to run, so the analysis has no rows and its result text is empty.
 */
public class MondrianDAO implements IMondrianDAO {

    @Override
    public String getMondrianResult() {
        // Every call gives the same empty string, since no schema is read and no MDX query runs,
        // so it says nothing about a real analysis result.
        return "";
    }
}
