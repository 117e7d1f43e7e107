/*
 * Fetches a Conversionrate by its composite key of currency id and month.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IConversionrateDAO;
import at.plot.eMS.db.entity.Conversionrate;
import at.plot.eMS.db.entity.ConversionrateId;

import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository
public class ConversionrateDAO extends GenericDAO implements IConversionrateDAO {

    @Override
    public Conversionrate findById(String currencyId, Date month) {
        // Both key parts must be set because findByID looks the row up by the whole
        // ConversionrateId. A null currency or month matches no stored key.
        ConversionrateId id = new ConversionrateId();
        id.setMonth(month);
        id.setCurrencyId(currencyId);
        return findByID(Conversionrate.class, id);
    }
}
