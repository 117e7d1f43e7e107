/*
 * Adds a listing of the stored currencies to the generic DAO operations.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Currency;

import java.util.List;

/**
 * DAO of {@link Currency}.
 */
public interface ICurrencyDAO extends IGenericDAO {

    List<Currency> getAllCurrency();
}
