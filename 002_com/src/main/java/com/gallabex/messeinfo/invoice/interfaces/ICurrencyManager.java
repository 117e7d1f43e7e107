/*
 * Declares currency maintenance keyed by a String currency code: single reads, reads filtered by a
 * collection of codes, unfiltered reads, create, update and delete, plus access to a
 * CurrencyConverter. Every method declares both AuthorizationException and ErrorMessageException.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.invoice.data.CurrencyVO;
import com.gallabex.util.CurrencyConverter;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

public interface ICurrencyManager
{
	CurrencyVO getCurrencyVO(String code) throws AuthorizationException, ErrorMessageException;


	List<CurrencyVO> getCurrencyVOs(Collection<String> codes) throws AuthorizationException, ErrorMessageException;


	List<CurrencyVO> getCurrencyVOs() throws AuthorizationException, ErrorMessageException;


	CurrencyConverter getCurrencyConverter() throws AuthorizationException, ErrorMessageException;


	CurrencyVO createCurrency(CurrencyVO currencyVO) throws AuthorizationException, ErrorMessageException;


	/**
	 * Create and update both return a CurrencyVO rather than void.
	 */
	CurrencyVO updateCurrency(CurrencyVO currencyVO) throws AuthorizationException, ErrorMessageException;


	void deleteCurrency(String code) throws AuthorizationException, ErrorMessageException;

}
