/*
 * Declares user, role and privilege management: Spring Security UserDetails lookup by username and
 * authentication type, role and privilege edits, saving and locking users, password and uniqueness
 * checks, and lookups of users for partners. Two user DTO types appear, UserDto from the services
 * package and UserDTO from commons, along with the User entity, so callers must use the type each
 * method names.
 */
package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.UserprivilegeDTO;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Userprivilege;
import at.plot.eMS.services.dto.RoleDto;
import at.plot.eMS.services.dto.UserDto;

import java.util.Date;
import java.util.List;

import org.primefaces.event.TransferEvent;
import org.springframework.security.core.userdetails.UserDetails;

public interface IUserService {
	public UserDetails getUserByUsername(String username, String authenticationType);

	public List<RoleDto> getRoleDtos();
	/**
	 * Picks one entry from a list the caller passes in, as getUserDto does; getUserDtoById loads
	 * by id alone.
	 */
	public RoleDto getRoleDto(List<RoleDto> roleDtos, int roleId);
	public void savePrivileges(List<RoleDto> roleDtos);
	/**
	 * These take a PrimeFaces TransferEvent, the event a PickList fires on a transfer, rather than
	 * plain lists.
	 */
	public void updateAddPrivileges(TransferEvent event);
	public void updateRemovePrivileges(TransferEvent event);
	public List<UserDto> getUserDtos();
	public UserDto getUserDto(List<UserDto> usersDtos, Integer selectedUserId);
	public void updateRoles(TransferEvent event);
	public void saveRoles(List<UserDto> userDto);
	/**
	 * saveUser and lockUser take the edited UserDto together with the list it belongs to.
	 */
	public void saveUser(UserDto userDto, List<UserDto> userDtos);
	public void lockUser(UserDto userDto, List<UserDto> userDtos);
	public User getUserById(Integer userId);
    public User getUserByEmail(String email);
	public User getUserByUsername(String username);
	public UserDto getNewUserDto(String roleName, String authenticationName);
	public void saveUserDto(UserDto userDto);
	public RoleDto getNewRoleDto();
	public void saveRole(RoleDto roleDto, List<RoleDto> roles);
	public void deleteRole(Integer roleObjectId);

	public boolean checkEmailUsernameUniqueness(UserDto userDto);
	public boolean checkUniquness(Integer roleId, String role);
	public List<String> getAvailableLangs(UserDto userDto);
	public UserDto getUserDtoById(Integer userId);
	public List<UserDto> getUserDtos(List<UserDto> users, Date lockAfter);
	public boolean checkOldPwd(UserDto userDto);
	/**
	 * Takes only a privilege name and returns the Userprivilege entity, not a UserprivilegeDTO.
	 */
	public Userprivilege saveUserPrivilege(String UserPrivilegName);

    public UserDTO getUserDTOByUsername(String username);

    public UserDTO saveUserDTO(UserDTO userdto);

    public void saveNewPasswordForUser(String password, UserDTO user);

    public List<UserprivilegeDTO> getUserprivilegeDTOs();

    public List<UserDTO> getUserByPrivilege(String privilege);

    public List<UserDTO> getAllUsers();

    public List<UserprivilegeDTO> getUserprivilegeDTOsByMode(Integer mode);

    public List<UserprivilegeDTO> getUserprivilegeDTOsByModeAndRole(Integer roleId, Integer modeId);

    /**
     * Role and mode ids are primitive ints here, role first as in
     * getUserprivilegeDTOsByModeAndRole, and the result is a List<String>.
     */
    public List<String> saveNewPrivileges(List<UserprivilegeDTO> newPrivList, int roleId, int modeId);

    public void saveLanguage(Integer userId, String language);

    /**
     * Retrieves the PartnerHasUser list for the given partner.
     *
     * @param partner
     * @return
     */
    public List<PartnerHasUserDTO> getPartnerHasUsersForPartner(PartnerDTO partner);

    /**
     * Separate email and username checks, beside the combined checkEmailUsernameUniqueness.
     */
    public boolean checkEmailUniqueness(UserDto user);

    public boolean checkUsernameUniqueness(UserDto user);

    public List<UserDTO> getUsersFromPartners(List<Integer> partnerIds, List<String> roles);

    public String getUsername(Integer userId);
}
