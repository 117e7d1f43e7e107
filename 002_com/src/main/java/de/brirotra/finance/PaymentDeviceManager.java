package de.brirotra.finance;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

/**
 * Every operation may throw AuthorizationException; create, update and delete also declare
 * ErrorMessageException. Reads declare only AuthorizationException.
 */
public interface PaymentDeviceManager {

	// ------------------------------------------------------------------------
	// ---   CUD   ------------------------------------------------------------
	// ------------------------------------------------------------------------

	PaymentDevice create(PaymentDevice entity) throws AuthorizationException, ErrorMessageException;
	
	// ------------------------------------------------------------------------
	// ---   Read   -----------------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Read payment device by Id.
	 *
	 * @param id  Internal id of the payment device.
	 *
	 * @return The corresponding payment device.
	 */
	PaymentDevice read(Long id) throws AuthorizationException;

	/**
	 * Read payment devices by Id.
	 *
	 * @param ids  Id of the payment devices to read
	 *
	 * @return List with payment devices.
	 */
	List<PaymentDevice> read(Collection<Long> ids) throws AuthorizationException;


	/**
	 * Get all payment devices.
	 *
	 * @return All payment devices.
	 */
	List<PaymentDevice> readAll() throws AuthorizationException;

	
	// ------------------------------------------------------------------------
	// ---   Update   ---------------------------------------------------------
	// ------------------------------------------------------------------------

	PaymentDevice update(PaymentDevice o) throws AuthorizationException, ErrorMessageException;

	// ------------------------------------------------------------------------
	// ---   Delete   ---------------------------------------------------------
	// ------------------------------------------------------------------------

	void delete(Long id) throws AuthorizationException, ErrorMessageException;

	/**
	 * Bulk form of delete(Long), with the same declared exceptions.
	 */
	void delete(Collection<Long> ids) throws AuthorizationException, ErrorMessageException;

}
