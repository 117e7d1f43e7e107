package at.plot.eMS.services.interfaces;

import at.plot.eMS.services.dto.UserDto;

public interface IRegisterService {
	String preRegister(UserDto user, String uri);

	/**
	 * Takes the user id together with a hash and reports the outcome only as a boolean.
	 */
	boolean completeRegistration(Integer userId, String hash);
}
