package de.brirotra.finance;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.finance.easycheckout.EasyCheckoutSetup;
import de.brirotra.finance.mollie.MollieSetup;

import java.util.Collection;
import java.util.List;

/**
 * No method here declares AuthorizationException, unlike PaymentDeviceManager; writes declare
 * ErrorMessageException and reads declare nothing. Besides plain CRUD, provider settings for
 * Mollie and Easy Checkout are updated through the id of the owning setup, and the Easy Checkout
 * key has its own read method.
 */
public interface PaymentSystemSetupManager {

	// ------------------------------------------------------------------------
	// ---   CUD   ------------------------------------------------------------
	// ------------------------------------------------------------------------

	PaymentSystemSetup create(PaymentSystemSetup entity) throws ErrorMessageException;


	// ------------------------------------------------------------------------
	// ---   Read   -----------------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Read payment system setup by Id.
	 *
	 * @param id  Internal id of the payment system setup.
	 *
	 * @return The corresponding payment system setup.
	 */
	PaymentSystemSetup read(Long id);


	/**
	 * Read payment system setups by Id.
	 *
	 * @param ids  Id of the payment system setups to read
	 *
	 * @return List with payment system setups.
	 */
	List<PaymentSystemSetup> read(Collection<Long> ids);


	/**
	 * Get all payment system setups.
	 */
	List<PaymentSystemSetup> readAll();


	// ------------------------------------------------------------------------
	// ---   Update   ---------------------------------------------------------
	// ------------------------------------------------------------------------

	PaymentSystemSetup update(PaymentSystemSetup o) throws ErrorMessageException;


	// ------------------------------------------------------------------------
	// ---   Delete   ---------------------------------------------------------
	// ------------------------------------------------------------------------

	void delete(Long id) throws ErrorMessageException;

	/**
	 * Bulk form of delete(Long); declares the same ErrorMessageException.
	 */
	void delete(Collection<Long> ids) throws ErrorMessageException;


	// ------------------------------------------------------------------------
	// ---   MollieSetup   ----------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Updates MollieSetup Instance
	 * @param paymentSystemSetupId
	 * @param mollieSetup
	 */
	void updateMollieSetup(Long paymentSystemSetupId, MollieSetup mollieSetup) throws ErrorMessageException;


	// ------------------------------------------------------------------------
	// ---   Easy Checkout   --------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Reads the Easy Checkout key of a PaymentSystemSetup Instance
	 * @param paymentSystemSetupId
	 */
	String readEasyCheckoutKey(Long paymentSystemSetupId) throws ErrorMessageException;


	/**
	 * Updates EasyCheckoutSetup Instance
	 * @param paymentSystemSetupId
	 * @param easyCheckoutSetup
	 */
	void updateEasyCheckoutSetup(Long paymentSystemSetupId, EasyCheckoutSetup easyCheckoutSetup) throws ErrorMessageException;

}
