/*
 * Lists every Currency, ordered by id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICurrencyDAO;
import at.plot.eMS.db.entity.Currency;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CurrencyDAO extends GenericDAO implements ICurrencyDAO {

    @Override
    public List<Currency> getAllCurrency() {
        // Has no filter; the ascending id order gives callers a fixed sequence.
        return list("from Currency c order by c.id");
    }
}
