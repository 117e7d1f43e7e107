/*
 * Per-session holder of the logged-in user's identity, roles, languages, signature, e-mail and
 * three display flags, read and written only through IUserSession's getters and setters. Because
 * the bean is session scoped behind a class-based proxy, every caller reaches the instance of the
 * current request's session. It is Serializable so the container can store or move the session.
 * Every field stays null until something sets it.
 */
package at.plot.eMS.gui.context;

import java.io.Serializable;
import java.util.Set;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

/**
 * The logged-in user's data for one HTTP session. UserAuthenticationProviderService fills it at
 * login; singletons reach it through the scoped proxy.
 */
@Component("userSession")
@Scope(value = "session", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class UserSession implements IUserSession, Serializable {

	/**
	 * The fixed serialization version lets stored sessions be read back after a recompile, as long
	 * as the fields remain compatible.
	 */
	private static final long serialVersionUID = -1964254402931180233L;

	/**
	 * Login name; ReportFlow passes it as the user in audit entries and error logs.
	 */
	private String user;

	/**
	 * setUserRoles keeps the passed set by reference, so later changes the caller makes to that
	 * set show up here too.
	 */
	private Set<String> userRoles;

	/**
	 * ReportFlow hands this language to PDF printing.
	 */
	private String language;

	private String contentlanguage;

	private String name;

	private String lastName;

	private String title;

	/**
	 * Null before login; ReportFlow uses it to look up report roles and as the sender of automatic
	 * messages.
	 */
	private Integer userId;

	private String signature;

	private String email;

	/**
	 * Boxed flags: null means unset, so callers should test with Boolean.TRUE.equals rather than
	 * unboxing.
	 */
	private Boolean showProjects;

	private Boolean showMailbox;

	private Boolean showCalendar;

	@Override
	public String getUser() {
		return user;
	}

	@Override
	public void setUser(String aUser) {
		this.user = aUser;
	}

	@Override
	public Set<String> getUserRoles() {
		return userRoles;
	}

	@Override
	public void setUserRoles(Set<String> userRoles) {
		this.userRoles = userRoles;
	}

	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public void setLanguage(String aLanguage) {
		this.language = aLanguage;
	}

	@Override
	public String getContentlanguage() {
		return contentlanguage;
	}

	@Override
	public void setContentlanguage(String aContentlanguage) {
		this.contentlanguage = aContentlanguage;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Integer getUserId() {
		return userId;
	}

	@Override
	public void setUserId(Integer aUserId) {
		this.userId = aUserId;
	}

	@Override
	public String getSignature() {
		return signature;
	}

	@Override
	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public Boolean getShowProjects() {
		return showProjects;
	}

	@Override
	public void setShowProjects(Boolean showProjects) {
		this.showProjects = showProjects;
	}

	@Override
	public Boolean getShowMailbox() {
		return showMailbox;
	}

	@Override
	public void setShowMailbox(Boolean showMailbox) {
		this.showMailbox = showMailbox;
	}

	@Override
	public Boolean getShowCalendar() {
		return showCalendar;
	}

	@Override
	public void setShowCalendar(Boolean showCalendar) {
		this.showCalendar = showCalendar;
	}

}
