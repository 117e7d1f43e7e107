/*
 * Declares per-user session data as getter/setter pairs: login user, roles, UI and content
 * language, name parts, title, numeric id, signature, email, and Boolean switches for showing
 * projects, mailbox and calendar. ColumnTogglerManager uses getUserId to load and save column
 * choices.
 */
package at.plot.eMS.gui.context;

import java.util.Set;

public interface IUserSession {

	String getUser();

	void setUser(String aUser);

	Set<String> getUserRoles();

	void setUserRoles(Set<String> userRoles);

	String getLanguage();

	void setLanguage(String aLanguage);

	String getContentlanguage();

	void setContentlanguage(String aContentlanguage);

	/**
	 * set user name
	 * 
	 * @param name
	 */
	void setName(String name);
	
	void setLastName(String lastName);

	/**
	 * get user name
	 * 
	 * @return
	 */
	String getName();
	
	String getLastName();

	void setTitle(String title);

	String getTitle();

	Integer getUserId();

	void setUserId(Integer aUserId);

	String getSignature();

	void setSignature(String signature);

	String getEmail();

	void setEmail(String email);

	Boolean getShowProjects();

	void setShowProjects(Boolean showProjects);

	Boolean getShowMailbox();

	void setShowMailbox(Boolean showMailbox);

	Boolean getShowCalendar();

	void setShowCalendar(Boolean showCalendar);

}
