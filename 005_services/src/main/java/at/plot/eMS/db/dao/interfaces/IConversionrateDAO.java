package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Conversionrate;

import java.util.Date;

/**
 * DAO of {@link Conversionrate}.
 */
public interface IConversionrateDAO extends IGenericDAO {

    /**
     * @return the conversion rate of the currency for the month, or null
     */
    Conversionrate findById(String currencyId, Date month);
}
