/*
 * Runs a two-step user registration: preRegister saves the user and mails a confirmation link, and
 * completeRegistration checks that link and marks the user confirmed. The link carries the user id
 * and a hash of the user's creation time in milliseconds joined with the default authentication
 * credential. completeRegistration recomputes that hash from the stored user and compares. Mail
 * subject and texts come from i18n keys in the user's language; the sender address comes from
 * configuration.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IAuthenticationDAO;
import at.plot.eMS.db.dao.interfaces.IUserDAO;
import at.plot.eMS.db.dao.interfaces.IUserHasRoleDAO;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.dto.UserDto;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IRegisterService;
import at.plot.eMS.services.interfaces.ISendMailService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of
 * 
 * @see at.plot.eMS.services.interfaces.IRegisterService
 */
@Service("registerService")
public class RegisterService implements IRegisterService, Serializable {

	private static final long serialVersionUID = 8555937391105802726L;

	@Autowired private ISendMailService sendMailService;
	@Autowired private IUserHasRoleDAO userHasRoleDAO;
	@Autowired private IAuthenticationDAO authenticationDAO;
	@Autowired private IUserDAO userDAO;
	@Autowired private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	@Autowired private IMailService mailService;
	@Autowired private IDTOMapperService dtoMapperService;
	@Autowired private IUserService userService;
	@Autowired private II18n ii18n;

	@Override
	public String preRegister(UserDto userDto, String uri) {
		// Must run first. The user id, creation time and credential read below must all be present
		// on userDto once this call returns.
		userService.saveUserDto(userDto);

		String senderadress = commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
		String subject = ii18n.getValue("login.registration.mail.subject.label", userDto.getUser().getLanguage(), 0);
		String textbefore = ii18n.getValue("login.registration.mail.textbefore.TB.label", userDto.getUser().getLanguage(), 0);
		String textafter = ii18n.getValue("login.registration.mail.textafter.TB.label", userDto.getUser().getLanguage(), 0);

		// Worked example: a creation time of 1000 ms and a credential "abc" are hashed as the
		// single string "1000abc".
		String hashedString = Utils.getHashedString(Long.valueOf(userDto.getUser().getCreateTime().getTime()).toString() + userDto.getDefaultAuthentication().getCredential());

		// The uri argument is the base address. The link becomes base + "/register?uid=" + id +
		// "&hash=" + hash, and the mail body is the two i18n texts around it, separated by spaces.
		uri += "/register?uid=" + userDto.getUser().getId().toString() + "&hash=" + hashedString;
		String mailText = textbefore + " " + uri + " " + textafter;

		sendMailService.sendMail(senderadress, userDto.getUser().getEmail(), subject, mailText);

		// Returns null on every path that completes.
		return null;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean completeRegistration(Integer uid, String hash) {
		try{
			UserDto userDto = userService.getUserDtoById(uid);

			User user = userDto.getUser();

			if (user == null) {
				throw new RuntimeException("Unable to load user with id: " + uid + ".");
			}

			// A confirmed user without a lock time cannot confirm again. A confirmed but locked
			// user falls through to the lock check below.
			if (user.getConfirmedTime() != null && user.getLockedTime() == null) {
				return false;
			}

			// A lock time already in the past rejects the request. A lock time still in the future
			// lets confirmation continue.
			if (user.getLockedTime() != null && user.getLockedTime().before(Utils.getNow())) {
				return false;
			}

			// Must build the string exactly as preRegister does. Changing either formula alone
			// makes every link already sent fail here.
			if (!Utils.getHashedString(Long.valueOf(user.getCreateTime().getTime()).toString() + userDto.getDefaultAuthentication().getCredential()).equals(hash)) {
				return false;
			}

			user.setConfirmedTime(Utils.getNow());

			UserDTO userDTO = dtoMapperService.createUserDTO(user);

			// The folders are fetched twice, once to test for emptiness and once to iterate. With
			// no folders, checkFolder is called once with a null folder.
			if (mailService.getFolderByUserId(user.getId()).size() > 0) {
				for (FolderDTO folderDTO : mailService.getFolderByUserId(user.getId())) {
					mailService.checkFolder(userDTO, folderDTO);
				}
			} else {
				mailService.checkFolder(userDTO, null);
			}
			// Reached only after every folder check succeeds. An exception in the checks jumps to
			// the catch, which returns false without this save.
			userDAO.save(user);

		} catch (Exception exc) {
			exc.printStackTrace();
			return false;
		}
		return true;
	}
}
