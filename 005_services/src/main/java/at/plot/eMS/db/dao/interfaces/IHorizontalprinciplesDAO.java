package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Horizontalprinciples;

import java.util.List;

/**
 * DAO of {@link Horizontalprinciples}.
 */
public interface IHorizontalprinciplesDAO extends IGenericDAO {

    /**
     * @return the horizontal principles that are not specific to a call
     */
    List<Horizontalprinciples> getAllWithoutSpecification();
}
