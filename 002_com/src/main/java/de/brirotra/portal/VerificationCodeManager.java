package de.brirotra.portal;

/**
 * HOLD_TIME_MILLIS is 10 * 60 * 1000 = 600000 ms, which is ten minutes.
 */
public interface VerificationCodeManager {

	/**
	 * Period in milliseconds during which a generated verification code is held.
	 */
	public int HOLD_TIME_MILLIS = 10 * 60 * 1000;
	
	
	/**
	 * Generate a new verification code.
	 */
	String generateVerificationCode();

	
	boolean validate(String mfaCode);

	
}
