/*
 * Manages users, roles and privileges for login and for an admin screen that moves items between
 * PrimeFaces pick lists. Login builds a Spring Security user whose authorities are the user's ADD
 * privilege keys minus any REMOVE keys. The screen first loads DTO lists, with getRoleDtos pairing
 * every role with every privilege and getUserDtos pairing every user with every role. The transfer
 * handlers then flip each item's assigned state. The save methods finally write link rows for
 * items in a list's source side and delete them for items in the target side. Other methods map
 * entities to commons DTOs, check uniqueness and handle passwords.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.UserprivilegeDTO;
import at.plot.eMS.commons.dto.login.UserPrivileges;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IAuthenticationtypeDAO;
import at.plot.eMS.db.dao.interfaces.IRoleDAO;
import at.plot.eMS.db.dao.interfaces.IRoleHasUserprivilegeDAO;
import at.plot.eMS.db.dao.interfaces.IUserDAO;
import at.plot.eMS.db.dao.interfaces.IUserHasRoleDAO;
import at.plot.eMS.db.dao.interfaces.IUserprivilegeDAO;
import at.plot.eMS.db.entity.Authentication;
import at.plot.eMS.db.entity.Authenticationtype;
import at.plot.eMS.db.entity.Mode;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.RoleHasUserprivilege;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;
import at.plot.eMS.db.entity.UserHasRoleId;
import at.plot.eMS.db.entity.Userprivilege;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.dto.RoleDto;
import at.plot.eMS.services.dto.RoleHasUserPrivDto;
import at.plot.eMS.services.dto.UserDto;
import at.plot.eMS.services.dto.UserHasRoleDto;
import at.plot.eMS.services.interfaces.IUserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.primefaces.event.TransferEvent;
import org.primefaces.model.DualListModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "userService")
public class UserService extends EMSGlobalService implements IUserService {

    @Autowired
    private IRoleDAO                  roleDAO;
    @Autowired
    private IUserprivilegeDAO         userprivilegeDAO;
    @Autowired
    private IRoleHasUserprivilegeDAO  roleHasUserprivilegeDAO;
    @Autowired
    private IUserHasRoleDAO           userHasRoleDAO;
    @Autowired
    private IUserDAO                  userDAO;
    @Autowired
    private IAuthenticationtypeDAO    authenticationTypeDAO;
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
    @Autowired
    private IDataCache                dataCache;

    /**
     * Mode ids for role/privilege link rows, which getRoleHasUserprivilege compares against the
     * link's mode id; saveNewPrivileges uses the same values as the literals 1 and 2.
     */
    private static final int          ADD    = 1;
    private static final int          REMOVE = 2;

    @Override
    @Transactional(readOnly = true)
    public User getUserById(Integer id) {
        return userDAO.getUserByUserId(id);
    }

    @Override
    @Transactional(readOnly = true)
    public User getUserByEmail(String email) {
        return userDAO.getUserByEmail(email);
    }

    @Override
    @Transactional(readOnly = true)
    public User getUserByUsername(final String username) {
        return userDAO.getUserByUsername(username);
    }

    /**
     * Looks up the authentication row for the name and type pair and throws
     * UsernameNotFoundException when there is none. Example: privileges ADD A, ADD B, REMOVE B,
     * ADD A give addList [A, B] and removeList [B], so the returned user holds only authority A,
     * with the stored credential as its password.
     */
    @Transactional(readOnly = true)
    @Override
    public UserDetails getUserByUsername(final String username, String authenticationType) {
        Authentication auth = authenticationDAO.getAuthentication(username, authenticationType);

        if (auth == null) {
            throw new UsernameNotFoundException("Username " + username + " not found");
        }

        Collection<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
        List<UserPrivileges> privs = authenticationDAO.loadUserPrivilegesForUser(auth.getUser());

        // collect each privilege key once per mode; removed keys override added ones
        List<String> addList = new ArrayList<String>();
        List<String> removeList = new ArrayList<String>();

        for (UserPrivileges item : privs) {
            if ("ADD".equals(item.getMode()) && !addList.contains(item.getKey())) {
                addList.add(item.getKey());
            } else if ("REMOVE".equals(item.getMode()) && !removeList.contains(item.getKey())) {
                removeList.add(item.getKey());
            }
        }

        // Removal runs only after every row is collected, so a REMOVE wins no matter where it
        // appears among the rows.
        for (String item : removeList) {
            addList.remove(item);
        }

        for (String item : addList) {
            authorities.add(new SimpleGrantedAuthority(item));
        }

        return new org.springframework.security.core.userdetails.User(auth.getUser().getUsername(), auth.getCredential(), authorities);
    }

    /**
     * Builds a full role-by-privilege grid: every RoleDto gets one add entry and one remove entry
     * per privilege. An entry wraps the existing link row when there is one, or else an unsaved
     * role/privilege pair. With 3 roles and 5 privileges, each RoleDto holds 5 add and 5 remove
     * entries.
     */
    @Override
    @Transactional(readOnly = true)
    public List<RoleDto> getRoleDtos() {
        List<Role> roles = roleDAO.getRoles();
        List<Userprivilege> privs = userprivilegeDAO.findAll(Userprivilege.class);
        List<RoleDto> roleDtos = new ArrayList<RoleDto>();
        for (Role role : roles) {
            RoleDto roleDto = new RoleDto(role);
            roleDtos.add(roleDto);
            for (Userprivilege userprivilege : privs) {
                RoleHasUserprivilege rp = getRoleHasUserprivilege(role, userprivilege, ADD);
                if (rp == null) {
                    roleDto.getRoleHasUserAddPrivDtos().add(new RoleHasUserPrivDto(role, userprivilege));
                } else {
                    roleDto.getRoleHasUserAddPrivDtos().add(new RoleHasUserPrivDto(rp));
                }
                rp = getRoleHasUserprivilege(role, userprivilege, REMOVE);
                if (rp == null) {
                    roleDto.getRoleHasUserRemovePrivDtos().add(new RoleHasUserPrivDto(role, userprivilege));
                } else {
                    roleDto.getRoleHasUserRemovePrivDtos().add(new RoleHasUserPrivDto(rp));
                }
            }
        }
        return roleDtos;
    }

    /**
     * Scans the role's own link set and returns the first row matching role id, mode id and
     * privilege id, or null. The int mode is boxed to Integer, so equals compares values.
     */
    private RoleHasUserprivilege getRoleHasUserprivilege(Role r, Userprivilege p, int privType) {
        Set<RoleHasUserprivilege> ps = r.getRoleHasUserprivileges();
        for (RoleHasUserprivilege rp : ps) {
            if (rp.getRole().getId().equals(r.getId()) && rp.getMode().getId().equals(privType) && p.getId().equals(rp.getUserprivilege().getId())) {
                return rp;
            }
        }
        return null;
    }

    /**
     * Returns null for a null list or when no role has the given id.
     */
    @Override
    public RoleDto getRoleDto(List<RoleDto> roleDtos, int selectedRoleId) {
        if (roleDtos == null) {
            return null;
        }
        for (RoleDto roleDto : roleDtos) {
            if (roleDto.getRole().getId().equals(selectedRoleId)) {
                return roleDto;
            }
        }
        return null;
    }

    /**
     * Both pick lists of each role are written in one transaction; add-list links get mode ADD and
     * remove-list links get mode REMOVE.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void savePrivileges(List<RoleDto> roleDtos) {
        for (RoleDto roleDto : roleDtos) {
            DualListModel<RoleHasUserPrivDto> privileges = roleDto.getAddPrivileges();
            savePrivileges(privileges, ADD);

            privileges = roleDto.getRemovePrivileges();
            savePrivileges(privileges, REMOVE);
        }
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveRoles(List<UserDto> userDtos) {
        for (UserDto userDto : userDtos) {
            DualListModel<UserHasRoleDto> roles = userDto.getRoles();
            saveRoles(roles);
        }
    }

    /**
     * The source side holds assigned items: only those without a link entity get a new row, so
     * ones already stored are not saved twice. The target side holds unassigned items: only those
     * with a stored link are deleted. Items already in the right state cause no database work.
     */
    private void savePrivileges(DualListModel<RoleHasUserPrivDto> privileges, int mode) {
        List<RoleHasUserPrivDto> assignedList = privileges.getSource();
        for (RoleHasUserPrivDto rp : assignedList) {
            if (rp.getRoleHasUserprivilege() == null) {
                RoleHasUserprivilege rpEnt = getNewRoleHasUserprivilegeEntity(rp.getRole(), rp.getUserprivilege(), mode);
                rp.addToDb(rpEnt);
                roleHasUserprivilegeDAO.save(rpEnt);
            }
        }
        List<RoleHasUserPrivDto> unassignedList = privileges.getTarget();
        for (RoleHasUserPrivDto rp : unassignedList) {
            if (rp.getRoleHasUserprivilege() != null) {
                roleHasUserprivilegeDAO.delete(rp.getRoleHasUserprivilege());
                rp.removeFromDb();
            }
        }
    }

    /**
     * The type is derived from the name prefix. For example, "CHECKLIST_EDIT" gives "CHECKLIST",
     * "MG_FLC_X" gives "MG_FLC", and any other name keeps the empty type. The same name fills
     * description, label and key.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Userprivilege saveUserPrivilege(final String UserPrivilegName) {
        Userprivilege userprivilege = new Userprivilege();
        userprivilege.setDescription(UserPrivilegName);
        userprivilege.setLabel(UserPrivilegName);
        userprivilege.setPrivilegekey(UserPrivilegName);
        userprivilege.setType("");
        if (UserPrivilegName.startsWith("CHECKLIST")) {
            userprivilege.setType("CHECKLIST");
        } else if (UserPrivilegName.startsWith("MG_FLC_")) {
            userprivilege.setType("MG_FLC");
        }
        userprivilegeDAO.save(userprivilege);
        return userprivilege;
    }

    /**
     * The Mode carries only its id, so it points at an existing mode row by key.
     */
    private RoleHasUserprivilege getNewRoleHasUserprivilegeEntity(Role role, Userprivilege userprivilege, int mode) {
        RoleHasUserprivilege rup = new RoleHasUserprivilege();
        rup.setUserprivilege(userprivilege);
        rup.setRole(role);
        Mode m = new Mode();
        m.setId(mode);
        rup.setMode(m);
        return rup;
    }

    /**
     * Works the same way as the privilege version: source items lacking a UserHasRole get one
     * saved, and target items having one get it deleted.
     */
    private void saveRoles(DualListModel<UserHasRoleDto> roles) {
        List<UserHasRoleDto> assignedList = roles.getSource();
        for (UserHasRoleDto rp : assignedList) {
            if (rp.getUserHasRole() == null) {
                UserHasRole rpEnt = getNewUserHasRoleEntity(rp.getRole(), rp.getUser());
                rp.addToDb(rpEnt);
                userHasRoleDAO.save(rpEnt);
            }
        }
        List<UserHasRoleDto> unassignedList = roles.getTarget();
        for (UserHasRoleDto rp : unassignedList) {
            if (rp.getUserHasRole() != null) {
                userHasRoleDAO.delete(rp.getUserHasRole());
                rp.removeFromDb();
            }
        }
    }

    /**
     * The composite key is taken from the user and role ids, so both must already have ids. The
     * assigned time is set to the current time.
     */
    private UserHasRole getNewUserHasRoleEntity(Role role, User user) {
        UserHasRoleId uid = new UserHasRoleId();
        uid.setUserId(user.getId());
        uid.setRoleId(role.getId());
        UserHasRole ur = new UserHasRole();
        ur.setId(uid);
        ur.setUser(user);
        ur.setRole(role);

        ur.setAssigned(Utils.getNow());
        return ur;
    }

    /**
     * In PrimeFaces, isAdd means items moved from source to target. Since the source side is the
     * assigned side, moving right unassigns and moving left assigns.
     */
    @Override
    public void updateRemovePrivileges(TransferEvent event) {
        List<RoleHasUserPrivDto> ups = (List<RoleHasUserPrivDto>) event.getItems();
        for (RoleHasUserPrivDto up : ups) {
            if (event.isAdd()) {
                up.unassign();
            } else {
                up.assign();
            }
        }
    }

    /**
     * Same mapping as updateRemovePrivileges, applied to the add-mode pick list.
     */
    @Override
    public void updateAddPrivileges(TransferEvent event) {
        List<RoleHasUserPrivDto> ups = (List<RoleHasUserPrivDto>) event.getItems();
        for (RoleHasUserPrivDto up : ups) {
            if (event.isAdd()) {
                up.unassign();
            } else {
                up.assign();
            }
        }
    }

    /**
     * Returns the user's first link whose role id matches, or null when the user lacks that role.
     */
    private UserHasRole getUserHasRole(Role role, User user) {
        Set<UserHasRole> userHasRoles = user.getUserHasRoles();
        for (UserHasRole userHasRole : userHasRoles) {
            if (userHasRole.getRole().getId().equals(role.getId())) {
                return userHasRole;
            }
        }
        return null;
    }

    /**
     * Each user gets one entry per role: the stored link when assigned, or an unsaved user/role
     * pair otherwise. A user with an empty language gets the GUI default language set on the
     * entity.
     */
    @Override
    @Transactional(readOnly = true)
    public List<UserDto> getUserDtos() {
        List<User> users = userDAO.getUsers();
        List<Role> roles = roleDAO.findAll(Role.class);
        List<UserDto> userDtos = new ArrayList<UserDto>();
        for (User user : users) {
            UserDto userDto = new UserDto(user);
            if (Utils.isEmpty(user.getLanguage())) {
                user.setLanguage(dataCache.getGuiDefaultLanguage());
            }
            userDtos.add(userDto);
            for (Role role : roles) {
                UserHasRole ur = getUserHasRole(role, user);
                if (ur == null) {
                    userDto.getUserHasRoleDtos().add(new UserHasRoleDto(user, role));
                } else {
                    userDto.getUserHasRoleDtos().add(new UserHasRoleDto(ur));
                }
            }
        }
        return userDtos;
    }

    /**
     * Returns null when no DTO has the given user id.
     */
    @Override
    public UserDto getUserDto(List<UserDto> userDtos, Integer selectedUserId) {
        for (UserDto userDto : userDtos) {
            if (userDto.getUser().getId().equals(selectedUserId)) {
                return userDto;
            }
        }

        return null;
    }

    @Override
    public void updateRoles(TransferEvent event) {
        List<UserHasRoleDto> uhrs = (List<UserHasRoleDto>) event.getItems();
        for (UserHasRoleDto up : uhrs) {
            if (event.isAdd()) {
                up.unassign();
            } else {
                up.assign();
            }
        }
    }

    /**
     * saveUserDto must run while the new-entity flag is still set, because it sets the create time
     * only for new users. The flag is then cleared so a second save neither adds the DTO to the
     * list again nor resets the create time.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveUser(UserDto selectedUserDto, List<UserDto> existingUsers) {
        saveUserDto(selectedUserDto);
        if (selectedUserDto.isNewEntity()) {
            existingUsers.add(selectedUserDto);
            selectedUserDto.setNewEntity(false);
        }
    }

    /**
     * Saves each list entry whose id matches the selected user. The lock time is set to now when
     * it is null or lies in the future, while a lock time already in the past is kept.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void lockUser(UserDto selectedUserDto, List<UserDto> userDtos) {
        Iterator<UserDto> it = userDtos.iterator();
        while (it.hasNext()) {
            UserDto u = it.next();
            if (u.getUser().getId().equals(selectedUserDto.getUser().getId())) {
                if (selectedUserDto.getUser().getLockedTime() == null || selectedUserDto.getUser().getLockedTime().after(Utils.getNowInSeconds())) {
                    selectedUserDto.getUser().setLockedTime(Utils.getNowInSeconds());
                }
                userDAO.save(selectedUserDto.getUser());
            }
        }
    }

    /**
     * Link rows to privileges and users are deleted before the role itself, so no link row is left
     * pointing at the deleted role.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteRole(Integer roleId) {
        Role role = roleDAO.findByID(Role.class, roleId);
        for (RoleHasUserprivilege item : role.getRoleHasUserprivileges()) {
            roleHasUserprivilegeDAO.delete(item);
        }
        for (UserHasRole item : role.getUserHasRoles()) {
            userHasRoleDAO.delete(item);
        }
        roleDAO.delete(role);
    }

    /**
     * Copies the edited email, username and signature onto the entity. The credential is replaced
     * with a hash only when a password was entered, so a blank password keeps the old one.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveUserDto(UserDto userDto) {
        if (userDto.isNewEntity()) {
            userDto.getUser().setCreateTime(Utils.getNowInSeconds());
        }
        User user = userDto.getUser();
        user.setEmail(userDto.getEmail());
        user.setUsername(userDto.getUsername());
        user.setSignature(userDto.getSignature());
        if (!Utils.isEmpty(userDto.getPassword())) {
            userDto.getDefaultAuthentication().setCredential(Utils.getHashedString(userDto.getPassword()));
        }
        userDAO.save(user);
        // Runs after userDAO.save so that user.getId() is read from the saved user. This fills in
        // the user id for role links built by getNewUserDto, which carry only a role id.
        Set<UserHasRole> userHasRoles = userDto.getUser().getUserHasRoles();
        for (UserHasRole userHasRole : userHasRoles) {
            userHasRole.setAssigned(Utils.getNowInSeconds());
            userHasRole.getId().setUserId(user.getId());
            userHasRoleDAO.save(userHasRole);
        }

        if (userDto.getDefaultAuthentication() != null) {
            authenticationDAO.save(userDto.getDefaultAuthentication());
        }
    }

    /**
     * Prepares an unsaved user with the default language in upper case, one authentication of the
     * named type, and one link to the named role. Nothing is written here; saveUserDto stores it
     * later.
     */
    @Override
    @Transactional(readOnly = true)
    public UserDto getNewUserDto(String role, String authenticationName) {
        User user = new User();
        UserDto userDto = new UserDto(user);
        if (!Utils.isEmpty(this.dataCache.getGuiDefaultLanguage())) {
            user.setLanguage(this.dataCache.getGuiDefaultLanguage().toUpperCase());
        }
        Role roleEntity = this.userHasRoleDAO.getRole(role);
        Authenticationtype authenticationType = this.authenticationTypeDAO.getAuthenticationType(authenticationName);
        Authentication auth = new Authentication();
        auth.setAuthenticationtype(authenticationType);
        auth.setUser(user);
        userDto.setDefaultAuthentication(auth);

        UserHasRoleId userHasRoleId = new UserHasRoleId();
        userHasRoleId.setRoleId(roleEntity.getId());
        UserHasRole userHasRole = new UserHasRole();
        userHasRole.setId(userHasRoleId);
        userHasRole.setUser(user);
        userHasRole.setRole(roleEntity);
        user.getUserHasRoles().add(userHasRole);

        return userDto;
    }

    @Override
    public RoleDto getNewRoleDto() {
        return new RoleDto(new Role());
    }

    /**
     * The null-id test runs before roleDAO.save, so the new-role check sees the role as it was
     * passed in, and only a new role is appended to the list.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveRole(RoleDto roleDto, List<RoleDto> roleDtos) {
        if (roleDto.getRole().getId() == null) {
            roleDtos.add(roleDto);
        }
        roleDAO.save(roleDto.getRole());
    }

    /**
     * Only when the entered email differs, ignoring case, from the stored one is the database
     * asked. Keeping your own email is valid, and so is a change that differs only in case.
     */
    @Override
    @Transactional(readOnly = true)
    public boolean checkEmailUniqueness(UserDto userDto) {
        boolean valid = true;
        User user = null;
        if (!userDto.getEmail().equalsIgnoreCase(userDto.getUser().getEmail())) {
            user = getUserByEmail(userDto.getEmail());
            if (user != null) {
                valid = false;
            }
        }
        return valid;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean checkUsernameUniqueness(UserDto userDto) {
        boolean valid = true;
        User user = null;
        if (!userDto.getUsername().equalsIgnoreCase(userDto.getUser().getUsername())) {
            user = getUserByUsername(userDto.getUsername());
            if (user != null) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Combines both checks; if either changed value is already taken by some user, the result is
     * false.
     */
    @Override
    @Transactional(readOnly = true)
    public boolean checkEmailUsernameUniqueness(UserDto userDto) {
        boolean valid = true;
        User user = null;
        if (!userDto.getEmail().equalsIgnoreCase(userDto.getUser().getEmail())) {
            user = getUserByEmail(userDto.getEmail());
            if (user != null) {
                valid = false;
            }
        }
        if (!userDto.getUsername().equalsIgnoreCase(userDto.getUser().getUsername())) {
            user = getUserByUsername(userDto.getUsername());
            if (user != null) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * A role with the same name is a conflict unless it is the role being edited. For a new role
     * (roleId null), any match shows an error message and returns false.
     */
    @Override
    @Transactional(readOnly = true)
    public boolean checkUniquness(Integer roleId, String role) {
        Role r = roleDAO.getRoleByRolename(role);
        if (r != null) {
            if (roleId == null || !roleId.equals(r.getId())) {
                String errMsg = new StringBuilder("Role with name ").append(role).append(" already exists.").toString();
                Utils.showErrorMessage(errMsg, errMsg);
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the upper-cased keys of the GUI language map without duplicates, then adds the
     * default language and the user's own language if they are missing. For example, keys "de" and
     * "DE" with default "en" give [DE, EN].
     */
    @Override
    public List<String> getAvailableLangs(UserDto userDto) {
        Map<String, LanguageDTO> langs = dataCache.getGuiLanguageDTOs();
        Set<String> keySet = langs.keySet();
        List<String> langList = new ArrayList<String>();
        for (String string : keySet) {
            if (!langList.contains(string.toUpperCase())) {
                langList.add(string.toUpperCase());
            }

        }
        if (!langList.contains(dataCache.getGuiDefaultLanguage().toUpperCase())) {
            langList.add(dataCache.getGuiDefaultLanguage().toUpperCase());
        }
        if (userDto != null && !Utils.isEmpty(userDto.getUser().getLanguage())) {
            if (!langList.contains(userDto.getUser().getLanguage().toUpperCase())) {
                langList.add(userDto.getUser().getLanguage().toUpperCase());
            }
        }


        return langList;
    }

    @Override
    @Transactional(readOnly = true)
    public UserDto getUserDtoById(final Integer uid) {
        User user = userDAO.getUserByUserId(uid);
        return new UserDto(user);
    }

    /**
     * Keeps users that were never locked or whose lock time is after lockAfter. For example, with
     * lockAfter one hour ago, a user locked two hours ago is dropped and one locked ten minutes
     * ago is kept.
     */
    @Override
    public List<UserDto> getUserDtos(final List<UserDto> users, final Date lockAfter) {
        List<UserDto> userDtos = new ArrayList<UserDto>();
        for (UserDto userDto : users) {
            if (userDto.getUser().getLockedTime() == null || lockAfter.before(userDto.getUser().getLockedTime())) {
                userDtos.add(userDto);
            }
        }
        return userDtos;

    }

    /**
     * The && is evaluated before the ||. The check passes when both password fields are empty,
     * meaning no change was requested, or when the hash of the old password equals the stored
     * credential. Otherwise it shows an error and returns false.
     */
    @Override
    public boolean checkOldPwd(final UserDto selectedUserDto) {
        if (Utils.isEmpty(selectedUserDto.getPassword()) && Utils.isEmpty(selectedUserDto.getOldPassword())
                || Utils.getHashedString(selectedUserDto.getOldPassword()).equals(selectedUserDto.getDefaultAuthentication().getCredential())) {
            return true;
        }
        Utils.showErrorMessage("Old password is incorrect");
        return false;
    }

    @Override
    @Transactional(readOnly = true)
    public List<UserprivilegeDTO> getUserprivilegeDTOs() {
        List<UserprivilegeDTO> userprivilegeDTOs = new ArrayList<UserprivilegeDTO>();
        for (Userprivilege userprivilege : userprivilegeDAO.findAll(Userprivilege.class)) {
            UserprivilegeDTO userprivilegeDTO = dTOMapperService.createUserprivilegeDTO(userprivilege);
            userprivilegeDTOs.add(userprivilegeDTO);
        }
        return userprivilegeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<UserprivilegeDTO> getUserprivilegeDTOsByMode(final Integer modeId) {
        List<UserprivilegeDTO> userprivilegeDTOs = new ArrayList<UserprivilegeDTO>();
        for (Userprivilege userprivilege : userprivilegeDAO.findByMode(modeId)) {
            UserprivilegeDTO userprivilegeDTO = dTOMapperService.createUserprivilegeDTO(userprivilege);
            userprivilegeDTOs.add(userprivilegeDTO);
        }
        return userprivilegeDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public List<UserprivilegeDTO> getUserprivilegeDTOsByModeAndRole(final Integer roleId, final Integer modeId) {
        List<UserprivilegeDTO> userprivilegeDTOs = new ArrayList<UserprivilegeDTO>();
        for (Userprivilege userprivilege : userprivilegeDAO.findByModeAndRole(roleId, modeId)) {
            UserprivilegeDTO userprivilegeDTO = dTOMapperService.createUserprivilegeDTO(userprivilege);
            userprivilegeDTOs.add(userprivilegeDTO);
        }
        return userprivilegeDTOs;
    }

    /**
     * Makes the stored links of one role and mode match newPrivList, and returns the labels of
     * privileges that could not be added.
     */
    @Override
    @Transactional
    public List<String> saveNewPrivileges(List<UserprivilegeDTO> newPrivList, int roleId, int modeId) {
        // The other mode's links are loaded so that a privilege already held in ADD is not also
        // stored in REMOVE, or the reverse.
        List<RoleHasUserprivilege> oldPrivList = roleHasUserprivilegeDAO.findByModeAndRole(roleId, modeId);
        List<RoleHasUserprivilege> oldPrivListOtherMode = new ArrayList<RoleHasUserprivilege>();
        if (modeId == 1) {
            oldPrivListOtherMode = roleHasUserprivilegeDAO.findByModeAndRole(roleId, 2);
        } else {
            oldPrivListOtherMode = roleHasUserprivilegeDAO.findByModeAndRole(roleId, 1);
        }
        ArrayList<Integer> oldIntList = new ArrayList<Integer>();
        ArrayList<Integer> newIntList = new ArrayList<Integer>();
        List<String> returnList = new ArrayList<String>();
        Boolean found = false;
        for (RoleHasUserprivilege userPriv : oldPrivList) {
            oldIntList.add(userPriv.getUserprivilege().getId());
        }
        for (UserprivilegeDTO userPriv : newPrivList) {
            newIntList.add(userPriv.getId());
        }
        // Stored links whose privilege id is missing from the new list are deleted. For example,
        // stored {1, 2} with new list {2, 3} deletes 1 and keeps 2.
        for (RoleHasUserprivilege roleHasUserprivilege : oldPrivList) {
            if (!newIntList.contains(roleHasUserprivilege.getUserprivilege().getId())) {
                roleHasUserprivilegeDAO.delete(roleHasUserprivilege);
            }
        }

        // Role, Mode and Userprivilege are built with ids only, to point at existing rows when the
        // new links are saved.
        Mode mode = new Mode();
        mode.setId(modeId);
        Role role = new Role();
        role.setId(roleId);

        // Only ids not yet stored are processed. Continuing the example, 3 is saved unless the
        // other mode already has 3, in which case its label is returned instead.
        for (UserprivilegeDTO upDto : newPrivList) {
            if (!oldIntList.contains(upDto.getId())) {
                found = false;
                // privileges already assigned in the other mode are reported instead of saved
                for (RoleHasUserprivilege rhu : oldPrivListOtherMode) {
                    if (Objects.equals(rhu.getUserprivilege().getId(), upDto.getId())) {
                        returnList.add(rhu.getUserprivilege().getLabel());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    RoleHasUserprivilege entity = new RoleHasUserprivilege();
                    Userprivilege userEntity = new Userprivilege();
                    userEntity.setId(upDto.getId());
                    entity.setRole(role);
                    entity.setMode(mode);
                    entity.setUserprivilege(userEntity);
                    roleHasUserprivilegeDAO.save(entity);
                }
            }
        }

        return returnList;

    }

    /**
     * Returns an empty list when no privilege has the given key.
     */
    @Override
    @Transactional(readOnly = true)
    public List<UserDTO> getUserByPrivilege(final String privilege) {
        List<UserDTO> userDTOs = new ArrayList<UserDTO>();
        Userprivilege up = userprivilegeDAO.findByKey(privilege);
        if (up == null || up.getId() == null) {
            return userDTOs;
        }
        for (final User item : userDAO.getUserByPrivilege(up.getId())) {
            userDTOs.add(dTOMapperService.createUserDTO(item));
        }
        return userDTOs;
    }


    /**
     * Each user DTO also carries DTOs for all of that user's role links.
     */
    @Override
    @Transactional(readOnly = true)
    public List<UserDTO> getAllUsers() {
        List<UserDTO> userDTOs = new ArrayList<UserDTO>();
        for (User user : userDAO.findAll(User.class)) {
            UserDTO userDTO = dTOMapperService.createUserDTO(user);

            for (UserHasRole userHasRole : user.getUserHasRoles()) {
                userDTO.getUserHasRoleDTOs().add(dTOMapperService.createUserHasRoleDTO(userHasRole));
            }
            userDTOs.add(userDTO);
        }
        return userDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public UserDTO getUserDTOByUsername(final String username) {
        UserDTO userDTO = null;
        User user = getUserByUsername(username);
        if (user != null) {
            userDTO = dTOMapperService.createUserDTO(user);

        }
        return userDTO;
    }


    /**
     * The entity mapped from the DTO is saved and its id copied back, so a new user's DTO leaves
     * with the id it received on save.
     */
    @Override
    @Transactional
    public UserDTO saveUserDTO(UserDTO userDTO) {
        User user = entityMapperService.createUserEntity(userDTO);
        userDAO.save(user);
        userDTO.setId(user.getId());
        return userDTO;
    }

    /**
     * Only the first authentication whose type name equals the configured
     * "registration.authenticationName" gets the new hashed password. If none matches, nothing is
     * saved.
     */
    @Override
    @Transactional
    public void saveNewPasswordForUser(final String password, final UserDTO userDTO) {
        User user = entityMapperService.createUserEntity(userDTO);
        List<Authentication> authentications = authenticationDAO.getAuthentications(user);
        String authName = commonsConfigurationFactoryBean.getConfiguration().getString("registration.authenticationName");
        for (Authentication authentication : authentications) {
            if (authentication.getAuthenticationtype().getAuthenticationname().equals(authName)) {
                authentication.setCredential(Utils.getHashedString(password));
                this.authenticationDAO.save(authentication);
                break;
            }
        }
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveLanguage(Integer userId, String language) {
        userDAO.saveLanguage(userId, language);
    }

    @Override
    @Transactional(readOnly = true)
    public List<PartnerHasUserDTO> getPartnerHasUsersForPartner(PartnerDTO partnerDTO) {
        List<PartnerHasUserDTO> partnerHasUserDTOs = new ArrayList<PartnerHasUserDTO>();
        for (PartnerHasUser partnerHasUser : partnerHasUserDAO.getPartnerHasUsersForPartner(partnerDTO.getId())) {
            partnerHasUserDTOs.add(dTOMapperService.createPartnerHasUserDTO(partnerHasUser));
        }
        return partnerHasUserDTOs;
    }

    /**
     * An empty role filter is replaced by the role name "pp". This adds the name to the caller's
     * own list, which the caller will see afterwards.
     */
    @Override
    @Transactional(readOnly = true)
    public List<UserDTO> getUsersFromPartners(final List<Integer> partnerIds, final List<String> roles) {
        if (roles.isEmpty()) {
            roles.add("pp");
        }
        List<UserDTO> userDTOs = new ArrayList<UserDTO>();
        for (User user : userDAO.getUsersFromPartners(partnerIds, roles)) {
            userDTOs.add(dTOMapperService.createUserDTO(user));
        }
        return userDTOs;
    }

    /**
     * A null or zero id returns null without a lookup, and an unknown id also returns null.
     */
    @Override
    @Transactional(readOnly = true)
    public String getUsername(final Integer userId) {
        if (userId != null && userId != 0) {
            User user = userDAO.findByID(User.class, userId);
            return (user != null ? user.getUsername() : null);
        }
        return null;
    }
}
