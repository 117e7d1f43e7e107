/*
 * Gives the rest of the program one static entry point for a remote connection and for the remote
 * service beans reached over it. Each method delegates to a single shared RemoteBeanProvider, so
 * the connection state it holds (servlet, read timeout, login, token provider) is shared by every
 * caller in the same class loader. The two login variants check their arguments and then hand over
 * to the provider; logout, isLoggedIn and the servlet and timeout accessors pass straight through.
 * Every typed getter asks getBean for a bean by its interface class literal, so the class literal
 * alone decides which remote service is returned.
 */
package de.brirotra;

import com.gallabex.messeinfo.account.interfaces.UserManager;
import com.gallabex.messeinfo.contact.interfaces.IAbstractPersonManager;
import com.gallabex.messeinfo.contact.interfaces.IAnonymizeManager;
import com.gallabex.messeinfo.contact.interfaces.IContactManager;
import com.gallabex.messeinfo.email.interfaces.IEmailDispatchManager;
import com.gallabex.messeinfo.email.interfaces.IEmailDispatchOrderManager;
import com.gallabex.messeinfo.email.interfaces.IEmailTemplateManager;
import com.gallabex.messeinfo.email.interfaces.IScheduledEmailDispatchTimer;
import com.gallabex.messeinfo.hotel.interfaces.IEventHotelInfoManager;
import com.gallabex.messeinfo.hotel.interfaces.IHotelBookingManager;
import com.gallabex.messeinfo.hotel.interfaces.IHotelCancelationTermManager;
import com.gallabex.messeinfo.hotel.interfaces.IHotelContingentManager;
import com.gallabex.messeinfo.hotel.interfaces.IHotelManager;
import com.gallabex.messeinfo.hotel.interfaces.IHotelOfferingManager;
import com.gallabex.messeinfo.hotel.interfaces.IRoomDefinitionManager;
import com.gallabex.messeinfo.invoice.interfaces.ICurrencyManager;
import com.gallabex.messeinfo.invoice.interfaces.IDatatransManager;
import com.gallabex.messeinfo.invoice.interfaces.IFinanceExportManager;
import com.gallabex.messeinfo.invoice.interfaces.IInvoiceExporterTimer;
import com.gallabex.messeinfo.invoice.interfaces.IInvoiceManager;
import com.gallabex.messeinfo.invoice.interfaces.IInvoiceNoRangeManager;
import com.gallabex.messeinfo.invoice.interfaces.IPaymentManager;
import com.gallabex.messeinfo.kernel.interfaces.IExportManager;
import com.gallabex.messeinfo.kernel.interfaces.IImportManager;
import com.gallabex.messeinfo.kernel.interfaces.IKernelManager;
import com.gallabex.messeinfo.kernel.interfaces.IPKGenerator;
import com.gallabex.messeinfo.kernel.interfaces.ISessionManager;
import com.gallabex.messeinfo.pack.interfaces.IPackageBookingManager;
import com.gallabex.messeinfo.pack.interfaces.IPackageManager;
import com.gallabex.messeinfo.participant.interfaces.IBadgeManager;
import com.gallabex.messeinfo.participant.interfaces.IEIVTeilnehmerDAO;
import com.gallabex.messeinfo.participant.interfaces.IEventManager;
import com.gallabex.messeinfo.participant.interfaces.IFormProgrammePointTypeConfigManager;
import com.gallabex.messeinfo.participant.interfaces.ILocationManager;
import com.gallabex.messeinfo.participant.interfaces.IParticipantCorrespondenceManager;
import com.gallabex.messeinfo.participant.interfaces.IParticipantCustomFieldGroupManager;
import com.gallabex.messeinfo.participant.interfaces.IParticipantCustomFieldManager;
import com.gallabex.messeinfo.participant.interfaces.IParticipantCustomFieldValueManager;
import com.gallabex.messeinfo.participant.interfaces.IParticipantStateManager;
import com.gallabex.messeinfo.participant.interfaces.IProgrammeCancelationTermManager;
import com.gallabex.messeinfo.participant.interfaces.IProgrammeOfferingManager;
import com.gallabex.messeinfo.participant.interfaces.IProgrammePointManager;
import com.gallabex.messeinfo.participant.interfaces.IProgrammePointTypeManager;
import com.gallabex.messeinfo.participant.interfaces.IWorkGroupManager;
import com.gallabex.messeinfo.participant.interfaces.LeadManager;
import com.gallabex.messeinfo.participant.interfaces.NoteManager;
import com.gallabex.messeinfo.participant.interfaces.ParticipantManager;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeBookingManager;
import com.gallabex.messeinfo.profile.interfaces.IProfileCustomFieldGroupManager;
import com.gallabex.messeinfo.profile.interfaces.IProfileCustomFieldManager;
import com.gallabex.messeinfo.profile.interfaces.IProfileCustomFieldValueManager;
import com.gallabex.messeinfo.profile.interfaces.IProfileManager;
import com.gallabex.messeinfo.profile.interfaces.IProfileRelationManager;
import com.gallabex.messeinfo.profile.interfaces.IProfileRelationTypeManager;
import com.gallabex.messeinfo.profile.interfaces.IProfileRoleManager;
import com.gallabex.messeinfo.brirotra.interfaces.IRegistrationFormConfigManager;
import com.gallabex.messeinfo.report.interfaces.IReportManager;

import de.brirotra.auth.AccessControlEntryManager;
import de.brirotra.auth.AuthClientManager;
import de.brirotra.auth.oidc.AuthCodeManager;
import de.brirotra.common.ArticleGroupManager;
import de.brirotra.common.CountryManager;
import de.brirotra.common.FileManager;
import de.brirotra.common.FileTypeManager;
import de.brirotra.common.LanguageManager;
import de.brirotra.common.PropertyManager;
import de.brirotra.common.photo.PhotoManager;
import de.brirotra.config.ConfigManager;
import de.brirotra.core.TokenAuthProvider;
import de.brirotra.event.EventGroupManager;
import de.brirotra.event.OnlineManager;
import de.brirotra.event.ParticipantTypeManager;
import de.brirotra.finance.PaymentDeviceManager;
import de.brirotra.finance.PaymentSystemSetupManager;
import de.brirotra.finance.easycheckout.EasyCheckoutManager;
import de.brirotra.finance.easycheckout.EasyCheckoutRequestManager;
import de.brirotra.finance.easycheckout.EasyCheckoutResponseManager;
import de.brirotra.finance.mollie.MollieManager;
import de.brirotra.finance.mollie.MollieRequestManager;
import de.brirotra.finance.vatidverification.VatIdVerificationManager;
import de.brirotra.hotel.HotelChainManager;
import de.brirotra.portal.PageLayoutManager;
import de.brirotra.portal.PageManager;
import de.brirotra.portal.PortalManager;
import de.brirotra.portal.PortalParticipantFieldsManager;
import de.brirotra.portal.PortalProfileFieldsManager;
import de.brirotra.portal.PortalTypeManager;
import de.brirotra.portal.PortalUserFieldsManager;
import de.brirotra.portal.react.membership.EsicmMembershipManager;
import de.brirotra.portal.react.profile.ReactProfileManager;
import de.brirotra.push.PushJobManager;
import de.brirotra.push.PushSettingManager;
import de.brirotra.push.PushTriggerManager;
import de.brirotra.test.ITestManager;

import java.util.Objects;

import javax.security.auth.login.LoginException;

/**
 * Has only static members, so callers never create an instance and all of them work through the
 * one shared provider field below.
 */
public class LookupServiceRemote {

	/**
	 * Created once when the class is initialised and never reassigned, so every login, logout,
	 * setting change and bean lookup acts on the same provider object. It is package-private, so
	 * other classes in de.brirotra can reach the same instance directly and bypass the null checks
	 * in the login methods.
	 */
	static final RemoteBeanProvider REMOTE_BEAN_PROVIDER = new RemoteBeanProvider();

	/**
	 * Erzeugt eine Remote-Verbindung und authentifiziert sie.
	 * Wenn der Login fehlschlägt, wird eine {@link LoginException} geworfen.
	 */
	public static void login(String servlet, String userName, String password)
		throws LoginException
	{
		// The three checks run before the provider is touched, so a null argument fails with
		// NullPointerException and never reaches loginUser. A failed login surfaces as the
		// LoginException declared here, thrown by the provider and not caught in this class.
		Objects.requireNonNull(servlet);
		Objects.requireNonNull(userName);
		Objects.requireNonNull(password);

		// This variant forwards to the provider's loginUser method, while the token variant below
		// forwards to login, so the two login methods reach different provider operations.
		REMOTE_BEAN_PROVIDER.loginUser(servlet, userName, password);
	}

	/**
	 * Erzeugt eine Remote-Verbindung und authentifiziert sie.
	 * Wenn der Login fehlschlägt, wird eine {@link LoginException} geworfen.
	 */
	public static void login(TokenAuthProvider authProvider, String servlet) throws LoginException {
		// As in the password variant, both arguments are checked before the provider is used. The
		// token provider is handed over as given, and any LoginException from the provider reaches
		// the caller unchanged.
		Objects.requireNonNull(authProvider);
		Objects.requireNonNull(servlet);

		REMOTE_BEAN_PROVIDER.login(authProvider, servlet);
	}


	/**
	 * Delegates to the same shared provider, so logging out affects every caller of this class,
	 * not only the caller that logged in.
	 */
	public static void logout() {
		REMOTE_BEAN_PROVIDER.logout();
	}


	/**
	 * Reports whatever the shared provider reports, so the answer reflects logins and logouts made
	 * by any caller.
	 */
	public static boolean isLoggedIn() {
		return REMOTE_BEAN_PROVIDER.isLoggedIn();
	}


	/**
	 * Returns the servlet value held by the provider, which may have been set either by a login
	 * call or by setServlet.
	 */
	public static String getServlet() {
		return REMOTE_BEAN_PROVIDER.getServlet();
	}

	/**
	 * Passes the value straight through, with no null check here, unlike the login methods.
	 */
	public static void setServlet(String servlet) {
		REMOTE_BEAN_PROVIDER.setServlet(servlet);
	}

	/**
	 * The provider's value comes back as a long even though the setter below accepts an int, so
	 * values read here can be compared with millisecond counts without a cast.
	 */
	public static long getReadTimeout() {
		return REMOTE_BEAN_PROVIDER.getReadTimeout();
	}

	/**
	 * The timeout is an int of milliseconds, so the largest value that can be set is
	 * Integer.MAX_VALUE, about 24.8 days; for example, 30000 sets thirty seconds.
	 */
	public static void setReadTimeout(final int timeInMillis) {
		REMOTE_BEAN_PROVIDER.setReadTimeout(timeInMillis);
	}

	/**
	 * Returns whatever token provider the shared provider currently holds, so callers see the same
	 * object regardless of which caller logged in.
	 */
	public static TokenAuthProvider getTokenAuthProvider() {
		return REMOTE_BEAN_PROVIDER.getTokenAuthProvider();
	}

	/**
	 * The generic parameter ties the return type to the class literal:
	 * getBean(IHotelManager.class) is typed as IHotelManager, so no cast is needed at the call
	 * site. Every typed getter in this class is a one-line call to this method.
	 */
	public static <BeanType> BeanType getBean(Class<BeanType> beanInterfaceClass) {
		return REMOTE_BEAN_PROVIDER.getBean(beanInterfaceClass);
	}

	/**
	 * Like every getter below, this performs a fresh getBean call each time it runs; nothing is
	 * cached in this class, so any reuse or caching happens inside the provider.
	 */
	public static AuthCodeManager getAuthCodeMgr() {
		return getBean(AuthCodeManager.class);
	}

	public static AuthClientManager getAuthClientMgr() {
		return getBean(AuthClientManager.class);
	}

	/**
	 * The imported UserManager type is the one requested here, so the bean interface comes from
	 * the account package and not from de.brirotra.auth.
	 */
	public static UserManager getUserMgr() {
		return getBean(UserManager.class);
	}

	public static AccessControlEntryManager getAccessControlEntryMgr() {
		return getBean(AccessControlEntryManager.class);
	}

	public static IAbstractPersonManager getAbstractPersonMgr() {
		return getBean(IAbstractPersonManager.class);
	}

	public static IContactManager getContactMgr() {
		return getBean(IContactManager.class);
	}

	/**
	 * The shared lookup also covers interfaces from de.brirotra.common; the getters through
	 * getArticleGroupMgr differ only in the class literal passed to getBean.
	 */
	public static CountryManager getCountryMgr() {
		return getBean(CountryManager.class);
	}

	public static LanguageManager getLanguageMgr() {
		return getBean(LanguageManager.class);
	}

	public static PropertyManager getPropertyMgr() {
		return getBean(PropertyManager.class);
	}

	public static FileTypeManager getFileTypeMgr() {
		return getBean(FileTypeManager.class);
	}

	public static FileManager getFileMgr() {
		return getBean(FileManager.class);
	}

	public static PhotoManager getPhotoMgr() {
		return getBean(PhotoManager.class);
	}

	public static ArticleGroupManager getArticleGroupMgr() {
		return getBean(ArticleGroupManager.class);
	}

	/**
	 * Hotel interfaces from two packages are fetched the same way: HotelChainManager comes from
	 * de.brirotra.hotel, the rest of this run from the imported hotel interfaces package.
	 */
	public static HotelChainManager getHotelChainMgr() {
		return getBean(HotelChainManager.class);
	}

	public static IHotelManager getHotelMgr() {
		return getBean(IHotelManager.class);
	}

	public static IHotelBookingManager getHotelBookingMgr() {
		return getBean(IHotelBookingManager.class);
	}

	public static IHotelContingentManager getHotelContingentMgr() {
		return getBean(IHotelContingentManager.class);
	}

	public static IHotelOfferingManager getHotelOfferingMgr() {
		return getBean(IHotelOfferingManager.class);
	}

	public static IEventHotelInfoManager getEventHotelInfoMgr() {
		return getBean(IEventHotelInfoManager.class);
	}

	public static IRoomDefinitionManager getRoomDefinitionMgr() {
		return getBean(IRoomDefinitionManager.class);
	}

	public static IHotelCancelationTermManager getHotelCancelationTermMgr() {
		return getBean(IHotelCancelationTermManager.class);
	}

	/**
	 * From here through getMollieRequestMgr, the getters request invoice and payment interfaces,
	 * mixing imported interface types with de.brirotra.finance types in the same lookup.
	 */
	public static IDatatransManager getDatatransMgr() {
		return getBean(IDatatransManager.class);
	}

	public static PaymentSystemSetupManager getPaymentSystemSetupMgr() {
		return getBean(PaymentSystemSetupManager.class);
	}

	public static PaymentDeviceManager getPaymentDeviceMgr() {
		return getBean(PaymentDeviceManager.class);
	}

	public static ICurrencyManager getCurrencyMgr() {
		return getBean(ICurrencyManager.class);
	}

	public static IInvoiceManager getInvoiceMgr() {
		return getBean(IInvoiceManager.class);
	}

	public static VatIdVerificationManager getVatIdVerificationMgr() {
		return getBean(VatIdVerificationManager.class);
	}

	public static IFinanceExportManager getFinanceExportMgr() {
		return getBean(IFinanceExportManager.class);
	}

	/**
	 * Timer interfaces go through the same getBean path as managers, so nothing in this class
	 * treats them differently.
	 */
	public static IInvoiceExporterTimer getInvoiceExporterTimer() {
		return getBean(IInvoiceExporterTimer.class);
	}

	public static IInvoiceNoRangeManager getInvoiceNoRangeMgr() {
		return getBean(IInvoiceNoRangeManager.class);
	}

	public static IPaymentManager getPaymentMgr() {
		return getBean(IPaymentManager.class);
	}

	public static EasyCheckoutManager getEasyCheckoutMgr() {
		return getBean(EasyCheckoutManager.class);
	}

	public static EasyCheckoutRequestManager getEasyCheckoutRequestMgr() {
		return getBean(EasyCheckoutRequestManager.class);
	}

	public static EasyCheckoutResponseManager getEasyCheckoutResponseMgr() {
		return getBean(EasyCheckoutResponseManager.class);
	}

	public static MollieManager getMollieMgr() {
		return getBean(MollieManager.class);
	}

	public static MollieRequestManager getMollieRequestMgr() {
		return getBean(MollieRequestManager.class);
	}

  /**
   * The getters from here to getKernelMgr are indented with spaces rather than tabs, but they
   * behave exactly like the others.
   */
  public static IExportManager getExportMgr() {
		return getBean(IExportManager.class);
	}

  public static IImportManager getImportMgr() {
    return getBean(IImportManager.class);
  }

  /**
   * Returns the imported IPKGenerator bean; the method name keeps the interface's capitalisation
   * rather than the Mgr suffix used elsewhere.
   */
  public static IPKGenerator getPKGenerator() {
		return getBean(IPKGenerator.class);
	}

	public static ConfigManager getConfigMgr() {
		return getBean(ConfigManager.class);
	}

	public static IKernelManager getKernelMgr() {
		return getBean(IKernelManager.class);
	}

	public static ISessionManager getSessionMgr() {
		return getBean(ISessionManager.class);
	}

	public static IEventManager getEventMgr() {
		return getBean(IEventManager.class);
	}

	public static ILocationManager getLocationMgr() {
		return getBean(ILocationManager.class);
	}

	public static IParticipantCorrespondenceManager getParticipantCorrespondenceMgr() {
		return getBean(IParticipantCorrespondenceManager.class);
	}

	public static ParticipantManager getParticipantMgr() {
		return getBean(ParticipantManager.class);
	}

	public static NoteManager getNoteMgr() {
		return getBean(NoteManager.class);
	}

	public static IAnonymizeManager getAnonymizeMgr() {
		return getBean(IAnonymizeManager.class);
	}

	public static IBadgeManager getBadgeMgr() {
		return getBean(IBadgeManager.class);
	}

	public static ParticipantTypeManager getParticipantTypeMgr() {
		return getBean(ParticipantTypeManager.class);
	}

	public static EventGroupManager getEventGroupMgr() {
		return getBean(EventGroupManager.class);
	}

	public static IParticipantStateManager getParticipantStateMgr() {
		return getBean(IParticipantStateManager.class);
	}

	public static ProgrammeBookingManager getProgrammeBookingMgr() {
		return getBean(ProgrammeBookingManager.class);
	}

	public static IProgrammeOfferingManager getProgrammeOfferingMgr() {
		return getBean(IProgrammeOfferingManager.class);
	}

	public static IProgrammeCancelationTermManager getProgrammeCancelationTermMgr() {
		return getBean(IProgrammeCancelationTermManager.class);
	}

	public static IProgrammePointManager getProgrammePointMgr() {
		return getBean(IProgrammePointManager.class);
	}

	public static IProgrammePointTypeManager getProgrammePointTypeMgr() {
		return getBean(IProgrammePointTypeManager.class);
	}

	public static IWorkGroupManager getWorkGroupMgr() {
		return getBean(IWorkGroupManager.class);
	}

	public static IFormProgrammePointTypeConfigManager getFormProgrammePointTypeConfigMgr() {
		return getBean(IFormProgrammePointTypeConfigManager.class);
	}

	public static IParticipantCustomFieldGroupManager getParticipantCustomFieldGroupMgr() {
		return getBean(IParticipantCustomFieldGroupManager.class);
	}

	public static IParticipantCustomFieldManager getParticipantCustomFieldMgr() {
		return getBean(IParticipantCustomFieldManager.class);
	}

	public static IParticipantCustomFieldValueManager getParticipantCustomFieldValueMgr() {
		return getBean(IParticipantCustomFieldValueManager.class);
	}

	public static LeadManager getLeadMgr() {
		return getBean(LeadManager.class);
	}

	/**
	 * The profile getters up to getProfileCustomFieldValueMgr each pass a distinct interface from
	 * the profile interfaces package to getBean.
	 */
	public static IProfileManager getProfileMgr() {
		return getBean(IProfileManager.class);
	}

	public static IProfileRoleManager getProfileRoleMgr() {
		return getBean(IProfileRoleManager.class);
	}

	public static IProfileRelationTypeManager getProfileRelationTypeMgr() {
		return getBean(IProfileRelationTypeManager.class);
	}

	public static IProfileRelationManager getProfileRelationMgr() {
		return getBean(IProfileRelationManager.class);
	}

	public static IProfileCustomFieldGroupManager getProfileCustomFieldGroupMgr() {
		return getBean(IProfileCustomFieldGroupManager.class);
	}

	public static IProfileCustomFieldManager getProfileCustomFieldMgr() {
		return getBean(IProfileCustomFieldManager.class);
	}

	public static IProfileCustomFieldValueManager getProfileCustomFieldValueMgr() {
		return getBean(IProfileCustomFieldValueManager.class);
	}

	/**
	 * Named after the interface as it stands and, unlike most getters, ends in DAO rather than
	 * Mgr; it is fetched the same way as the managers.
	 */
	public static IEIVTeilnehmerDAO getEIVTeilnehmerDAO() {
		return getBean(IEIVTeilnehmerDAO.class);
	}

	public static OnlineManager getOnlineMgr() {
		return getBean(OnlineManager.class);
	}

	public static IReportManager getReportMgr() {
		return getBean(IReportManager.class);
	}

	/**
	 * The e-mail getters, including the scheduled dispatch timer, each return the bean registered
	 * for their interface through the shared provider.
	 */
	public static IEmailTemplateManager getEmailTemplateMgr() {
		return getBean(IEmailTemplateManager.class);
	}

	public static IEmailDispatchOrderManager getEmailDispatchOrderMgr() {
		return getBean(IEmailDispatchOrderManager.class);
	}

	public static IEmailDispatchManager getEmailDispatchMgr() {
		return getBean(IEmailDispatchManager.class);
	}

	public static IScheduledEmailDispatchTimer getScheduledEmailDispatchTimer() {
		return getBean(IScheduledEmailDispatchTimer.class);
	}

	public static IRegistrationFormConfigManager getRegistrationFormConfigMgr() {
		return getBean(IRegistrationFormConfigManager.class);
	}

	public static IPackageManager getPackageMgr() {
		return getBean(IPackageManager.class);
	}

	public static IPackageBookingManager getPackageBookingMgr() {
		return getBean(IPackageBookingManager.class);
	}

	/**
	 * The portal getters through getEsicmMembershipMgr request interfaces from de.brirotra.portal
	 * and its react subpackages, all through the same getBean call.
	 */
	public static PortalTypeManager getPortalTypeMgr() {
		return getBean(PortalTypeManager.class);
	}

	public static PortalManager getPortalMgr() {
		return getBean(PortalManager.class);
	}

	public static PageLayoutManager getPageLayoutMgr() {
		return getBean(PageLayoutManager.class);
	}

	public static PageManager getPageMgr() {
		return getBean(PageManager.class);
	}

	public static PortalProfileFieldsManager getPortalProfileFieldsMgr() {
		return getBean(PortalProfileFieldsManager.class);
	}

	public static PortalParticipantFieldsManager getPortalParticipantFieldsMgr() {
		return getBean(PortalParticipantFieldsManager.class);
	}

	public static PortalUserFieldsManager getPortalUserFieldsMgr() {
		return getBean(PortalUserFieldsManager.class);
	}

	public static ReactProfileManager getReactProfileMgr() {
		return getBean(ReactProfileManager.class);
	}

	public static EsicmMembershipManager getEsicmMembershipMgr() {
		return getBean(EsicmMembershipManager.class);
	}

	/**
	 * The push setting, trigger and job getters follow the same one-call pattern, so adding
	 * another bean type only needs an import and a getter like these.
	 */
	public static PushSettingManager getPushSettingMgr() {
		return getBean(PushSettingManager.class);
	}

	public static PushTriggerManager getPushTriggerMgr() {
		return getBean(PushTriggerManager.class);
	}

	public static PushJobManager getPushJobMgr() {
		return getBean(PushJobManager.class);
	}

  /**
   * The last getter is indented with spaces but, like every other one, simply asks the shared
   * provider for the bean registered under ITestManager.
   */
  public static ITestManager getTestMgr() {
    return getBean(ITestManager.class);
  }
}
