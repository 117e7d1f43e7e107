/*
 * Gives callers typed access to a fixed set of managers, timers and other service objects through
 * one lookup method. An implementer supplies only getBean. Each default getter passes its own
 * class literal to getBean and returns the result unchanged, so the implementation alone decides
 * how instances are found, created or shared. Nothing is cached here, so every getter call goes
 * back through getBean, and no getter has to be called before another.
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
import de.brirotra.portal.react.profile.ReactProfileManager;
import de.brirotra.push.PushJobManager;
import de.brirotra.push.PushSettingManager;
import de.brirotra.push.PushTriggerManager;
import de.brirotra.test.ITestManager;

/**
 * Implementations provide only getBean, whose Class argument is both the lookup key and the bound
 * for the generic return type, so getBean(X.class) returns an X with no cast at the caller.
 * Calling getBean directly with the same class literal behaves exactly like the matching getter
 * below.
 */
public interface BeanProvider {

	<BeanType> BeanType getBean(Class<BeanType> clazz);

	default AuthCodeManager getAuthCodeMgr() {
		// This line binds BeanType to AuthCodeManager, so the value comes back typed as
		// AuthCodeManager. If the implementation returns null or throws for a type it cannot
		// resolve, this getter and every other one here passes that straight on.
		return getBean(AuthCodeManager.class);
	}


	default AuthClientManager getAuthClientMgr() {
		return getBean(AuthClientManager.class);
	}


	/**
	 * UserManager comes from the imported account package, while the two getters above take types
	 * from de.brirotra.auth. The lookup does not care which package a type lives in, only that the
	 * implementation can resolve that exact class.
	 */
	default UserManager getUserMgr() {
		return getBean(UserManager.class);
	}


	default AccessControlEntryManager getAccessControlEntryMgr() {
		return getBean(AccessControlEntryManager.class);
	}


	/**
	 * The key is exactly the class literal written in the getter. For interface-typed getters such
	 * as this one it is the interface; for getters like getCountryMgr it is the named type itself.
	 * An implementation must therefore be able to resolve both kinds of key.
	 */
	default IAbstractPersonManager getAbstractPersonMgr() {
		return getBean(IAbstractPersonManager.class);
	}


	default IContactManager getContactMgr() {
		return getBean(IContactManager.class);
	}


	default CountryManager getCountryMgr() {
		return getBean(CountryManager.class);
	}


	default LanguageManager getLanguageMgr() {
		return getBean(LanguageManager.class);
	}


	default PropertyManager getPropertyMgr() {
		return getBean(PropertyManager.class);
	}


	default FileTypeManager getFileTypeMgr() {
		return getBean(FileTypeManager.class);
	}


	/**
	 * No state is kept between calls, so getBean alone decides whether repeated calls to
	 * getFileMgr hand back one shared instance or fresh ones.
	 */
	default FileManager getFileMgr() {
		return getBean(FileManager.class);
	}


	default PhotoManager getPhotoMgr() {
		return getBean(PhotoManager.class);
	}


	default ArticleGroupManager getArticleGroupMgr() {
		return getBean(ArticleGroupManager.class);
	}


	default HotelChainManager getHotelChainMgr() {
		return getBean(HotelChainManager.class);
	}

	
	/**
	 * Hotel getters are independent lookups. Getting the hotel manager does not fetch or prepare
	 * the booking, contingent or offering managers, so callers that need several must call each
	 * getter.
	 */
	default IHotelManager getHotelMgr() {
		return getBean(IHotelManager.class);
	}


	default IHotelBookingManager getHotelBookingMgr() {
		return getBean(IHotelBookingManager.class);
	}


	default IHotelContingentManager getHotelContingentMgr() {
		return getBean(IHotelContingentManager.class);
	}
	

	default IHotelOfferingManager getHotelOfferingMgr() {
		return getBean(IHotelOfferingManager.class);
	}
	

	default IEventHotelInfoManager getEventHotelInfoMgr() {
		return getBean(IEventHotelInfoManager.class);
	}
	

	default IRoomDefinitionManager getRoomDefinitionMgr() {
		return getBean(IRoomDefinitionManager.class);
	}
	

	default IHotelCancelationTermManager getHotelCancelationTermMgr() {
		return getBean(IHotelCancelationTermManager.class);
	}
	

	/**
	 * Payment-related getters are mixed: some return imported interfaces, others return types from
	 * de.brirotra.finance and its subpackages. Each is looked up separately by its own class
	 * literal.
	 */
	default IDatatransManager getDatatransMgr() {
		return getBean(IDatatransManager.class);
	}


	default PaymentSystemSetupManager getPaymentSystemSetupMgr() {
		return getBean(PaymentSystemSetupManager.class);
	}


	default PaymentDeviceManager getPaymentDeviceMgr() {
		return getBean(PaymentDeviceManager.class);
	}


	default ICurrencyManager getCurrencyMgr() {
		return getBean(ICurrencyManager.class);
	}


	default IInvoiceManager getInvoiceMgr() {
		return getBean(IInvoiceManager.class);
	}


	default VatIdVerificationManager getVatIdVerificationMgr() {
		return getBean(VatIdVerificationManager.class);
	}

	
	default IFinanceExportManager getFinanceExportMgr() {
		return getBean(IFinanceExportManager.class);
	}

	
	/**
	 * A timer is obtained through the same lookup as a manager; this getter only returns the bean
	 * and neither starts nor schedules anything itself.
	 */
	default IInvoiceExporterTimer getInvoiceExporterTimer() {
		return getBean(IInvoiceExporterTimer.class);
	}
	

	default IInvoiceNoRangeManager getInvoiceNoRangeMgr() {
		return getBean(IInvoiceNoRangeManager.class);
	}


	default IPaymentManager getPaymentMgr() {
		return getBean(IPaymentManager.class);
	}
	

	default EasyCheckoutManager getEasyCheckoutMgr() {
		return getBean(EasyCheckoutManager.class);
	}


	default MollieManager getMollieMgr() {
		return getBean(MollieManager.class);
	}
	

	default MollieRequestManager getMollieRequestMgr() {
		return getBean(MollieRequestManager.class);
	}
	

	default IExportManager getExportMgr() {
		return getBean(IExportManager.class);
	}
	

	default IImportManager getImportMgr() {
		return getBean(IImportManager.class);
	}
	

	/**
	 * The name ends in Generator rather than Mgr, but resolution is identical to the manager
	 * getters, since name suffixes carry no meaning for getBean.
	 */
	default IPKGenerator getPKGenerator() {
		return getBean(IPKGenerator.class);
	}


	default ConfigManager getConfigMgr() {
		return getBean(ConfigManager.class);
	}
	

	default IKernelManager getKernelMgr() {
		return getBean(IKernelManager.class);
	}
	

	default ISessionManager getSessionMgr() {
		return getBean(ISessionManager.class);
	}
	

	default IEventManager getEventMgr() {
		return getBean(IEventManager.class);
	}
	

	default ILocationManager getLocationMgr() {
		return getBean(ILocationManager.class);
	}


	default IParticipantCorrespondenceManager getParticipantCorrespondenceMgr() {
		return getBean(IParticipantCorrespondenceManager.class);
	}
	

	default ParticipantManager getParticipantMgr() {
		return getBean(ParticipantManager.class);
	}
	

	default NoteManager getNoteMgr() {
		return getBean(NoteManager.class);
	}


	/**
	 * IAnonymizeManager is imported from the contact package, although it sits among the
	 * participant getters. A getter's position in this interface has no effect on the lookup.
	 */
	default IAnonymizeManager getAnonymizeMgr() {
		return getBean(IAnonymizeManager.class);
	}


	default IBadgeManager getBadgeMgr() {
		return getBean(IBadgeManager.class);
	}


	default ParticipantTypeManager getParticipantTypeMgr() {
		return getBean(ParticipantTypeManager.class);
	}
	

	default EventGroupManager getEventGroupMgr() {
		return getBean(EventGroupManager.class);
	}
	

	default IParticipantStateManager getParticipantStateMgr() {
		return getBean(IParticipantStateManager.class);
	}


	default ProgrammeBookingManager getProgrammeBookingMgr() {
		return getBean(ProgrammeBookingManager.class);
	}
	

	default IProgrammeOfferingManager getProgrammeOfferingMgr() {
		return getBean(IProgrammeOfferingManager.class);
	}
	

	default IProgrammeCancelationTermManager getProgrammeCancelationTermMgr() {
		return getBean(IProgrammeCancelationTermManager.class);
	}
	

	default IProgrammePointManager getProgrammePointMgr() {
		return getBean(IProgrammePointManager.class);
	}


	default IProgrammePointTypeManager getProgrammePointTypeMgr() {
		return getBean(IProgrammePointTypeManager.class);
	}


	default IWorkGroupManager getWorkGroupMgr() {
		return getBean(IWorkGroupManager.class);
	}


	default IFormProgrammePointTypeConfigManager getFormProgrammePointTypeConfigMgr() {
		return getBean(IFormProgrammePointTypeConfigManager.class);
	}


	/**
	 * The three participant custom field getters mirror the three profile ones further down. Each
	 * returns a distinct type, so a participant custom field manager can never be returned where a
	 * profile one is expected.
	 */
	default IParticipantCustomFieldGroupManager getParticipantCustomFieldGroupMgr() {
		return getBean(IParticipantCustomFieldGroupManager.class);
	}


	default IParticipantCustomFieldManager getParticipantCustomFieldMgr() {
		return getBean(IParticipantCustomFieldManager.class);
	}
	

	default IParticipantCustomFieldValueManager getParticipantCustomFieldValueMgr() {
		return getBean(IParticipantCustomFieldValueManager.class);
	}


	default LeadManager getLeadMgr() {
		return getBean(LeadManager.class);
	}

	
	/**
	 * Profile roles, relation types and relations are separate beans. None is obtained through
	 * getProfileMgr; each comes from its own getBean call.
	 */
	default IProfileManager getProfileMgr() {
		return getBean(IProfileManager.class);
	}
	

	default IProfileRoleManager getProfileRoleMgr() {
		return getBean(IProfileRoleManager.class);
	}


	default IProfileRelationTypeManager getProfileRelationTypeMgr() {
		return getBean(IProfileRelationTypeManager.class);
	}


	default IProfileRelationManager getProfileRelationMgr() {
		return getBean(IProfileRelationManager.class);
	}
	

	default IProfileCustomFieldGroupManager getProfileCustomFieldGroupMgr() {
		return getBean(IProfileCustomFieldGroupManager.class);
	}


	default IProfileCustomFieldManager getProfileCustomFieldMgr() {
		return getBean(IProfileCustomFieldManager.class);
	}
	

	default IProfileCustomFieldValueManager getProfileCustomFieldValueMgr() {
		return getBean(IProfileCustomFieldValueManager.class);
	}


	/**
	 * A DAO is handed out through the same lookup as the managers, so callers reach it directly
	 * without going through any manager.
	 */
	default IEIVTeilnehmerDAO getEIVTeilnehmerDAO() {
		return getBean(IEIVTeilnehmerDAO.class);
	}


	default OnlineManager getOnlineMgr() {
		return getBean(OnlineManager.class);
	}


	default IReportManager getReportMgr() {
		return getBean(IReportManager.class);
	}


	default IEmailTemplateManager getEmailTemplateMgr() {
		return getBean(IEmailTemplateManager.class);
	}


	default IEmailDispatchOrderManager getEmailDispatchOrderMgr() {
		return getBean(IEmailDispatchOrderManager.class);
	}


	default IEmailDispatchManager getEmailDispatchMgr() {
		return getBean(IEmailDispatchManager.class);
	}


	/**
	 * Like getInvoiceExporterTimer, this only looks up the timer bean and triggers no dispatch.
	 */
	default IScheduledEmailDispatchTimer getScheduledEmailDispatchTimer() {
		return getBean(IScheduledEmailDispatchTimer.class);
	}


	default IRegistrationFormConfigManager getRegistrationFormConfigMgr() {
		return getBean(IRegistrationFormConfigManager.class);
	}


	default IPackageManager getPackageMgr() {
		return getBean(IPackageManager.class);
	}


	default IPackageBookingManager getPackageBookingMgr() {
		return getBean(IPackageBookingManager.class);
	}


	/**
	 * To add a getter, import the type and add a default method that passes that type's class
	 * literal to getBean. The return type should match the literal so the generic binding needs no
	 * cast, and the implementation must be able to resolve the new key.
	 */
	default PortalTypeManager getPortalTypeMgr() {
		return getBean(PortalTypeManager.class);
	}


	default PortalManager getPortalMgr() {
		return getBean(PortalManager.class);
	}


	default PageLayoutManager getPageLayoutMgr() {
		return getBean(PageLayoutManager.class);
	}


	default PageManager getPageMgr() {
		return getBean(PageManager.class);
	}


	default PortalProfileFieldsManager getPortalProfileFieldsMgr() {
		return getBean(PortalProfileFieldsManager.class);
	}


	default PortalParticipantFieldsManager getPortalParticipantFieldsMgr() {
		return getBean(PortalParticipantFieldsManager.class);
	}


	default PortalUserFieldsManager getPortalUserFieldsMgr() {
		return getBean(PortalUserFieldsManager.class);
	}


	/**
	 * ReactProfileManager lives in a subpackage of de.brirotra.portal. Class identity includes the
	 * package, so two types with the same simple name in different packages would be distinct
	 * keys.
	 */
	default ReactProfileManager getReactProfileMgr() {
		return getBean(ReactProfileManager.class);
	}


	/**
	 * The three push getters are separate lookups, and nothing here enforces an order between
	 * settings, triggers and jobs.
	 */
	default PushSettingManager getPushSettingMgr() {
		return getBean(PushSettingManager.class);
	}


	default PushTriggerManager getPushTriggerMgr() {
		return getBean(PushTriggerManager.class);
	}


	default PushJobManager getPushJobMgr() {
		return getBean(PushJobManager.class);
	}


	/**
	 * This last getter, like all before it, adds nothing beyond the getBean call. Removing any
	 * getter affects only that getter's callers, not getBean itself.
	 */
	default ITestManager getTestMgr() {
		return getBean(ITestManager.class);
	}

}
