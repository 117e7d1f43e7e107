/*
 * Gives static access to the program's service beans and to the login session of a remote server
 * connection. Every typed accessor funnels through getBean, which asks getBeanProvider for the
 * provider in force at that moment. That is a local provider once a non-null one has been set,
 * otherwise the remote provider held in remoteBeanProvider. Login, logout, servlet and
 * read-timeout calls skip that choice and always go to the remote provider. login depends on the
 * order of its steps: it logs in remotely, proves the session with a kernel call under a raised
 * timeout, undoes the login when that check fails, and restores the default timeout in every case.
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
 * Has only static members, so the provider choice, the remote session, the servlet and the read
 * timeout are shared by every caller that uses this class within the same class loader.
 */
public class LookupService {

    public static final String LOOKUP_SERVICE = "lookupService";

    @Deprecated
    public static final String LOAD_HELPER = "loadHelper";

    /**
     * Stays null until setLocalBeanProvider is called with an object; while it is null, every bean
     * lookup falls through to the remote provider. Setting it back to null later restores the
     * remote path.
     */
    private static BeanProvider localBeanProvider = null;

    /**
     * Fixed once at class initialization from the constant in LookupServiceRemote and never
     * reassigned, so the login state, servlet and timeout handled further down all live on this
     * one object.
     */
    private static final RemoteBeanProvider remoteBeanProvider = LookupServiceRemote.REMOTE_BEAN_PROVIDER;

	/**
	 * The check runs on every lookup rather than once, so setting or clearing the local provider
	 * takes effect on the very next getBean call. References that callers obtained earlier are
	 * left as they were.
	 */
	private static BeanProvider getBeanProvider() {
		if (localBeanProvider != null) {
			return localBeanProvider;
		} else {
			return remoteBeanProvider;
		}
	}

	/**
	 * Sets a local BeanProvider, which is used instead of the remote one as long as it is not null.
	 */
    public static void setLocalBeanProvider(BeanProvider beanProvider) {
    	// The object is stored as given, with no check or wrapping. Null is accepted and switches
    	// bean lookups back to the remote provider.
    	localBeanProvider = beanProvider;
    }


	// -------------------------------------------------------------------------------------------------------------- //
	// -----                                    Get Bean                                                          ----- //
	// -------------------------------------------------------------------------------------------------------------- //

	public static<BeanType> BeanType getBean(Class<BeanType> beanInterfaceClass) {
		// The class token both selects the bean and fixes the return type, so the typed accessors
		// below need no cast. Whatever the chosen provider returns is passed through unchanged.
		return getBeanProvider().getBean(beanInterfaceClass);
	}



    // -------------------------------------------------------------------------------------------------------------- //
    // -----                                    Authentication-related Methods                                    ----- //
    // -------------------------------------------------------------------------------------------------------------- //

    /**
     * Log in with user name and password
     *
     * @throws LoginException
     */
    public static void login(String servlet, String userName, String password) throws LoginException {
        // These checks throw NullPointerException before the server is contacted, so a null
        // argument leaves the current session and the timeout untouched.
        Objects.requireNonNull(servlet);
        Objects.requireNonNull(userName);
        Objects.requireNonNull(password);

        // This call sits outside the try, so anything it throws reaches the caller unchanged. In
        // that case no logout follows and the read timeout is never altered.
        remoteBeanProvider.loginUser(servlet, userName, password);

        try {
            // The check call below may take up to 60000 ms, one minute, instead of the default
            // read timeout.
            setReadTimeout(60000);
            // The kernel manager is resolved through getBeanProvider like any other bean. While a
            // local provider is set, this check is therefore answered by that provider, not by the
            // remote side the credentials were sent to.
            getKernelMgr().getUser(); // Test the login by a call to the server.
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any exception from the check, a timeout included, leads to a remote logout before
            // the LoginException is thrown. Only the message of the original exception is carried
            // over; it is not attached as the cause.
            logout();  // Undo the failed login
            throw new LoginException(e.getMessage());
        }
        finally {
            // Runs on success and on failure alike and sets DEFAULT_READ_TIMEOUT, not the value in
            // force before login. A caller that had set 5000 ms beforehand finds the default
            // afterwards.
            initReadTimeout();
        }
    }


    /**
     * Logs out
     */
    public static void logout() {
        // Acts on the remote provider even while a local provider is set; that local provider and
        // the bean lookups it serves are not affected.
        remoteBeanProvider.logout();
    }


    /**
     * @return true if we are logged in
     */
    public static boolean isLoggedIn() {
        // Reports only the remote provider's state; a local provider plays no part in the answer.
        return remoteBeanProvider.isLoggedIn();
    }


    // -------------------------------------------------------------------------------------------------------------- //
    // -----                                        other                                                         ----- //
    // -------------------------------------------------------------------------------------------------------------- //

    /**
     * @return the currently used Servlet
     */
    public static String getServlet() {
        // Always read from the remote provider, whichever provider currently serves the beans.
        return remoteBeanProvider.getServlet();
    }


    /**
     * Changes the servlet on the remote provider directly, without logging in. login does not call
     * this method; it hands its own servlet argument to loginUser.
     */
    public static void setServlet(String servlet) {
        remoteBeanProvider.setServlet(servlet);
    }


    /**
     * Get the timeout in milliseconds until a response is expected.
     *
     * @return The read timeout in milliseconds.
     */
    public static long getReadTimeout() {
        // Reads the remote provider's current value. While login is checking the session, this
        // returns the temporary 60000 ms.
        return remoteBeanProvider.getReadTimeout();
    }


    /**
     * Set the timeout in milliseconds for the communication with the server.
     */
    public static void setReadTimeout(int timeInMillis) {
        // Takes effect on the remote provider at once and stays until changed again. A later login
        // replaces it and leaves DEFAULT_READ_TIMEOUT behind.
        remoteBeanProvider.setReadTimeout(timeInMillis);
    }


    /**
     * Reset the read timeout to its default value.
     */
    public static void initReadTimeout() {
        // login calls this in its finally block, so a login also discards any value set earlier
        // with setReadTimeout.
        remoteBeanProvider.setReadTimeout(RemoteBeanProvider.DEFAULT_READ_TIMEOUT);
    }

	/**
	 * Each accessor from here to the end is a one-line call to getBean with its own interface
	 * class. None of them keeps the result, so the provider in force at the moment of the call
	 * decides what comes back.
	 */
	public static AuthCodeManager getAuthCodeMgr() {
		return getBean(AuthCodeManager.class);
	}

	public static AuthClientManager getAuthClientMgr() {
		return getBean(AuthClientManager.class);
	}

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

	public static HotelChainManager getHotelChainMgr() {
		return getBean(HotelChainManager.class);
	}

	/**
	 * Looked up by the same getBean path as the others, so with a local provider set it comes from
	 * that provider. The same holds for the other hotel accessors nearby.
	 */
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
	 * Resolved through the active provider at call time like every accessor here; this class adds
	 * nothing for payment-related interfaces beyond the plain lookup.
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
	 * Timer interfaces are fetched exactly like manager interfaces; nothing in this class tells
	 * them apart.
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

	public static IExportManager getExportMgr() {
		return getBean(IExportManager.class);
	}

	public static IImportManager getImportMgr() {
		return getBean(IImportManager.class);
	}

	/**
	 * Repeated calls ask the provider each time, as this class holds no reference of its own; any
	 * reuse of instances is up to the provider.
	 */
	public static IPKGenerator getPKGenerator() {
		return getBean(IPKGenerator.class);
	}

	public static ConfigManager getConfigMgr() {
		return getBean(ConfigManager.class);
	}

	/**
	 * login relies on this accessor for its getUser check, so a change to how this bean is
	 * resolved also changes how logins are verified.
	 */
	public static IKernelManager getKernelMgr() {
		return getBean(IKernelManager.class);
	}

	public static ISessionManager getSessionMgr() {
		return getBean(ISessionManager.class);
	}

	/**
	 * Resolved at call time, so code that switches the local provider between two calls may
	 * receive beans from different providers.
	 */
	public static IEventManager getEventMgr() {
		return getBean(IEventManager.class);
	}

	public static ILocationManager getLocationMgr() {
		return getBean(ILocationManager.class);
	}

	public static IParticipantCorrespondenceManager getParticipantCorrespondenceMgr() {
		return getBean(IParticipantCorrespondenceManager.class);
	}

	/**
	 * Like the accessors around it, this returns whatever the active provider yields for the
	 * interface, without a null check or any conversion.
	 */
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
	 * The profile accessors from here on follow the same pattern: one lookup per call, the
	 * interface class as key, the result passed through unchanged.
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
	 * This DAO interface takes the same getBean path as the manager interfaces; the class does not
	 * treat it differently.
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

	public static IEmailTemplateManager getEmailTemplateMgr() {
		return getBean(IEmailTemplateManager.class);
	}

	public static IEmailDispatchOrderManager getEmailDispatchOrderMgr() {
		return getBean(IEmailDispatchOrderManager.class);
	}

	public static IEmailDispatchManager getEmailDispatchMgr() {
		return getBean(IEmailDispatchManager.class);
	}

	/**
	 * Like the invoice exporter timer, this timer interface is returned from a plain lookup on the
	 * active provider.
	 */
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
	 * The portal accessors that follow also resolve through getBeanProvider, so setting a local
	 * provider redirects all of them together.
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
	 * The push accessors here keep to the same rule: they ask the provider in force at the time of
	 * the call and keep nothing afterwards.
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
	 * Resolved through getBean like the rest, so it comes from a local provider whenever one is
	 * set and from the remote provider otherwise.
	 */
	public static ITestManager getTestMgr() {
		return getBean(ITestManager.class);
	}

}
