/*
 * Drains a message queue of PDF print requests when called, renders each request's application to
 * PDF, records an audit entry and stores an in-system mail message for the requesting user. It
 * also stores notification messages that carry a copied file attachment. run() connects using the
 * server URL and queue name from the shared configuration and polls until no message is left. Each
 * object message goes through onMessage to printPDF, which fills budget data when needed, calls
 * the PDF service, logs the audit and then calls sendMail. Both mail paths take the sender id from
 * "mail.adminUserId" and only write an error log when that id is not positive.
 */
package at.plot.eMS.services.activemq;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.enums.MailConstants;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPdfService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service to receive message from Actice MQ
 */
@Service("consumerService")
public class ConsumerService implements IConsumerService, ExceptionListener, Serializable {

    private static final long serialVersionUID = 6861900308529696089L;
    /** Cached data. */
    @Autowired
    private IDataCache dataCache;

    /** ProjectService. */
    @Autowired
    private IProjectService projectService;
    /** Pdf Service. */
    @Autowired
    private IPdfService pdfService;
    /** Commons Configuration. */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
    /** Mail service. */
    @Autowired
    private IMailService mailService;
    /** Application Settings. */
    @Autowired
    private IApplicationSettings applicationSettings;
    /** Internationalization. */
    @Autowired
    private II18n i18n;

    /**
     * When an Exception occurs - Shutting down the client
     * 
     * @param exception JMSException
     */
    public void onException(final JMSException exception) {
        // Only writes the error log; the connection registered in run is still closed by run after
        // its polling loop.
        LogUtil.errorLog(LogUtil.ERROR, "ConsumerService.java", getClass().getName(),
                "JMS Exception occured.  Shutting down client.", null);

    }

    /**
     * "init" is called after the bean was instantiated. Some Initialization to get a working ConsumerService
     */
    @PostConstruct
    public void init() {
        // The flag's value is discarded here; run reads the flag again on every call.
        getReceiveAllowed();
    }

    /**
     * Run method to receive the object message.
     */
    @Override
    public synchronized void run() {
        // Boolean.parseBoolean is true only for "true" (any case), so a missing key, which gives
        // null, or any other text turns receiving off for this call.
        if (getReceiveAllowed()) {
            try {

                // Create a ConnectionFactory
                ConnectionFactory connectionFactory = new ActiveMQConnectionFactory(getActiveMQServerUrl());

                // Create a Connection
                Connection connection = connectionFactory.createConnection();
                // A JMS connection delivers nothing to its consumers until it is started, so
                // receiveNoWait would keep returning null without this.
                connection.start();

                connection.setExceptionListener(this);

                // Create a Session
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

                // Create the destination (Topic or Queue)
                Destination destination = session.createQueue(getActiveMQname());

                // Create a MessageConsumer from the Session to the Topic or Queue
                MessageConsumer consumer = session.createConsumer(destination);

                // Poll until the queue is empty
                try {
                    Message message;
                    // Sleeps 100 ms before each receive, and receiveNoWait returns null at once
                    // when nothing is queued, which ends the loop; three queued messages mean four
                    // receive calls and about 400 ms of sleeping.
                    do {
                        Thread.sleep(100);
                        message = consumer.receiveNoWait();
                        if (message != null) {
                            onMessage(message);
                        }
                    } while (message != null);
                } catch (Exception e) {
                    // Any exception from onMessage or the sleep ends the drain; messages not yet
                    // received stay queued for a later run, and execution still reaches the close
                    // below.
                    e.printStackTrace();
                    LogUtil.errorLog(LogUtil.ERROR, "", getClass().getName(), e, null);
                }
                // Closing the connection also closes the session and consumer created from it.
                connection.close();
            } catch (JMSException e) {
                // Covers failures while connecting or setting up the session and consumer, before
                // polling starts.
                LogUtil.errorLog(LogUtil.ERROR, "", getClass().getName(), e, null);
            }
        }
    }

    private void onMessage(final Message message) throws Exception {
        // Messages of any other JMS type are skipped; under auto-acknowledge they are already
        // taken off the queue.
        if (message instanceof ObjectMessage) {

            LogUtil.informationLog(LogUtil.INFO, 10, "", getClass().getName(), "onMessage(Message message)",
                    new StringBuilder("recevied a Object Message").append(new Date()).toString(), null);
            final ObjectMessage msg = (ObjectMessage) message;
            // A payload of any other class throws ClassCastException here, which reaches run and
            // stops the drain.
            final PrintPdfDTO printPdfDTO = (PrintPdfDTO) msg.getObject();
            LogUtil.informationLog(LogUtil.INFO, 10, "", getClass().getName(), "onMessage(Message message)",
                    new StringBuilder("info: ").append(msg.getObject()).toString(), null);

            printPDF(printPdfDTO);
        }

    }

    private void checkTransientBudget(final ApplicationDTO appDTO) {

        // When the setting keeps flow-scope budgets, the budget map inside the received DTO is
        // used exactly as it arrived.
        if (!applicationSettings.isKeepFlowScopeBudget()) {
            final Map<String, BudgetOverviewDTO> budgetList = appDTO.getBudgetOverviewDTOList();

            // Loads from the database only for a null or empty map; a null map is replaced first
            // so the loader has a map to fill, and a non-empty map is left alone.
            if (budgetList == null || budgetList.size() == 0) {
                if (budgetList == null) {
                    appDTO.setBudgetOverviewDTOList(new HashMap<String, BudgetOverviewDTO>());
                }
                loadBudgetOverviewDTOList(appDTO);
            }
        }
    }

    private void loadBudgetOverviewDTOList(final ApplicationDTO appDTO) {

        final List<BudgetOverviewDTO> dbBudgetOverviewDTOList = projectService.loadAllBudgetOverviewDTOForProject(
                appDTO.getProject().getId(), true);

        // Entries are keyed by getIdKey, so when two loaded overviews share a key, the one loaded
        // later stays.
        for (final BudgetOverviewDTO dto : dbBudgetOverviewDTOList) {
            appDTO.getBudgetOverviewDTOList().put(dto.getIdKey(), dto);
        }
    }

    private void printPDF(final PrintPdfDTO printPdfDTO) throws Exception {

        final ApplicationDTO appDTO = printPdfDTO.getAppDTO();

        // Without an application DTO nothing happens: no PDF, no audit entry and no mail.
        if (appDTO != null) {

            // Budget data must be in place before rendering, and audit and mail follow only after
            // projectToPdf returns; an exception from rendering skips both.
            checkTransientBudget(appDTO);

            pdfService.projectToPdf(appDTO, null, printPdfDTO, null);

            projectService.logAuditPS(printPdfDTO.getUsername(), printPdfDTO.getUserId(), appDTO.getProject()
                    .getTitle(), appDTO.getProject().getId(), null, null, "PDF from", "PROJECT");

            sendMail(printPdfDTO);

        }

    }

    /**
     * Gets the Server Url for Active MQ.
     * 
     * @return Server Url
     */
    private String getActiveMQServerUrl() {
        // Commons Configuration returns null for a missing key, and that null goes to the factory
        // as the broker URL.
        return commonsConfigurationFactoryBean.getConfiguration().getString("activeMQ.server");
    }

    /**
     * Gets the name of the Active MQ queue.
     * 
     * @return Name of the Queue
     */
    private String getActiveMQname() {
        return commonsConfigurationFactoryBean.getConfiguration().getString("activeMQ.queueName");
    }

    private boolean getReceiveAllowed() {
        return Boolean.parseBoolean(commonsConfigurationFactoryBean.getConfiguration().getString(
                "activeMQ.receiveAllowed"));
    }

    private void sendMail(final PrintPdfDTO printPdfDTO) {

        // build MessageDTO
        final int systemuserId = getSystemUserId();
        // getSystemUserId yields 0 for a missing or non-numeric setting, so such a setting only
        // produces the error log below.
        if (systemuserId > 0) {
            final UserDTO userDTOwriter = mailService.getUserById(systemuserId);
            final UserDTO userToAddForReceiver = mailService.getUserById(printPdfDTO.getUserId());

            // The receiver set holds the single requesting user; the copy and blind-copy sets are
            // passed empty.
            final Set<UserDTO> userDTOreceiver = new HashSet<UserDTO>();
            userDTOreceiver.add(userToAddForReceiver);
            final Set<UserDTO> userDTOcopy = new HashSet<UserDTO>(0);
            final Set<UserDTO> userDTOblindcopy = new HashSet<UserDTO>(0);
            // With project id "123", acronym "ABC" and title "Road", the identifier is "123
            // ABC/Road".
            final String projedtidentifier = printPdfDTO.getAppDTO().getProject().getProjectid() + " "
                    + printPdfDTO.getAppDTO().getProject().getAcronym() + "/"
                    + printPdfDTO.getAppDTO().getProject().getTitle();

            final MessageDTO messageDTO = new MessageDTO();
            messageDTO.setDeletedFromSent(null);
            messageDTO.setDraft(false);
            messageDTO.setFrom(userDTOwriter.getEmail());
            // Body is the translated success label, an HTML line break and the identifier;
            // String.valueOf turns a null lookup result into the text "null".
            messageDTO.setMessage(new StringBuilder(String.valueOf(i18n.getValue(
                    "info.mail.pdf.pdfSuccessfullyCreated.label", printPdfDTO.getLanguage(), 0))).append("<br/>")
                    .append(projedtidentifier).toString());
            messageDTO.setProject(printPdfDTO.getAppDTO().getProject());
            messageDTO.setReceiverLabel(userToAddForReceiver.getUsername());
            messageDTO.setSent(new Date());
            // Title is the translated title label, a space and the same identifier.
            messageDTO.setTitle(new StringBuilder(String.valueOf(i18n.getValue("info.mail.pdf.title.label",
                    printPdfDTO.getLanguage(), 0))).append(" ").append(projedtidentifier).toString());
            messageDTO.setUserId(userDTOwriter.getId());

            mailService.saveMessage(messageDTO, userDTOwriter, userDTOreceiver, userDTOcopy, userDTOblindcopy);

        } else {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), getClass().getName(),
                    "wrong configuration of mail.properties File ", null);
        }
    }

    /**
     * "42" gives 42; text that is not an integer prints the parse error and gives 0; a missing key
     * gives 0. Callers unbox the result into an int.
     */
    private Integer getSystemUserId() {
        final String userIdAsString = commonsConfigurationFactoryBean.getConfiguration().getString("mail.adminUserId");
        Integer ret = new Integer(0);
        if (userIdAsString != null) {
            try {
                ret = Integer.parseInt(userIdAsString);
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * at.plot.eMS.services.activemq.IConsumerService#sendNotificationMail(at.plot.eMS.commons.dto.composite.PrintPdfDTO
     * , java.lang.String, java.lang.String)
     */
    @Override
    public void sendNotificationMail(final PrintPdfDTO printDTO, final String attachmentPath, final String newState) {
        // build MessageDTO
        final int systemuserId = getSystemUserId();
        if (systemuserId > 0) {

            // Takes the project from the application DTO when it has one, otherwise the project
            // held directly by the print DTO.
            if (printDTO.getAppDTO().getProject() != null) {
                final ProjectDTO projectDTO = printDTO.getAppDTO().getProject();
                sendNotificationMessage(printDTO, attachmentPath, newState, systemuserId, projectDTO);
            } else {
                sendNotificationMessage(printDTO, attachmentPath, newState, systemuserId, printDTO.getProject());
            }

        } else {
            LogUtil.errorLog(LogUtil.ERROR, printDTO.getUsername(), getClass().getName(),
                    "wrong configuration of mail.properties File ", null);
        }
    }

    /**
     * Stores the message first, because its generated id names the folder that receives the
     * attachment copy; then saves the attachment record and copies the file there.
     */
    private void sendNotificationMessage(final PrintPdfDTO printDTO, final String attachmentPath, final String newState,
            final int systemuserId, final ProjectDTO projectDTO) {
        final UserDTO userDTOwriter = mailService.getUserById(systemuserId);
        final UserDTO userToAddForReceiver = mailService.getUserById(printDTO.getUserId());

        final Set<UserDTO> userDTOreceiver = new HashSet<UserDTO>();
        userDTOreceiver.add(userToAddForReceiver);
        final Set<UserDTO> userDTOcopy = new HashSet<UserDTO>(0);
        final Set<UserDTO> userDTOblindcopy = new HashSet<UserDTO>(0);
        final String projedtidentifier = projectDTO.getProjectid() + " " + projectDTO.getAcronym() + "/"
                + projectDTO.getTitle();

        final MessageDTO messageDTO = new MessageDTO();
        messageDTO.setDeletedFromSent(null);
        messageDTO.setDraft(false);
        messageDTO.setFrom(userDTOwriter.getEmail());
        // Message and title keys are built from newState; for newState "approved" the body key is
        // "info.mail.notification.approved.message.TB.label".
        messageDTO.setMessage(new StringBuilder(String.valueOf(i18n.getValue(new StringBuilder(
                "info.mail.notification.").append(newState).append(".message.TB.label").toString(), printDTO
                .getLanguage(), 0))).append("<br/>").append(projedtidentifier).toString());
        messageDTO.setProject(projectDTO);
        messageDTO.setReceiverLabel(userToAddForReceiver.getUsername());
        messageDTO.setSent(new Date());
        messageDTO.setTitle(new StringBuilder(String.valueOf(i18n.getValue(new StringBuilder(
                "info.mail.notification.").append(newState).append(".title.label").toString(), printDTO
                .getLanguage(), 0))).append(" ").append(projedtidentifier).toString());
        messageDTO.setUserId(userDTOwriter.getId());

        // The returned id joins the attachment record to the message and forms the folder name
        // below.
        final Integer messageId = mailService.saveMessage(messageDTO, userDTOwriter, userDTOreceiver, userDTOcopy,
                userDTOblindcopy);

        // Upload path, separator, the MESSAGE key and the id, written with nothing between key and
        // id; with upload path "/data/mail" and id 17 the folder is "/data/mail/" followed by the
        // key and "17".
        final String path = new StringBuilder(String.valueOf(commonsConfigurationFactoryBean.getConfiguration()
                .getString("mail.uploadPath"))).append(File.separator).append(MailConstants.MESSAGE.getKey())
                .append(messageId).toString();

        final List<MailattachmentDTO> mailAttachmentDTOs = new ArrayList<MailattachmentDTO>();
        final MailattachmentDTO mailAttachment = new MailattachmentDTO();
        // The text after the last separator: "/tmp/out/report.pdf" gives "report.pdf"; with no
        // separator, lastIndexOf gives -1, so the whole path is kept.
        mailAttachment.setFilename(attachmentPath.substring(attachmentPath.lastIndexOf(File.separator) + 1,
                attachmentPath.length()));
        mailAttachment.setDescription(new StringBuilder(path).append(File.separator)
                .append(mailAttachment.getFilename()).toString());
        // The text after the last dot, "pdf" in the example above; a path with no dot gives the
        // whole path.
        mailAttachment.setFiletype(attachmentPath
                .substring(attachmentPath.lastIndexOf(".") + 1, attachmentPath.length()));
        mailAttachment.setMessageId(messageId);
        mailAttachmentDTOs.add(mailAttachment);
        // The attachment record is saved before the file is copied, so it already exists even if
        // the copy below fails.
        mailService.saveMailAttachments(mailAttachment);

        try {
            final File theDir = new File(path);
            // if the directory does not exist, create it
            if (!theDir.exists()) {
                // mkdirs also creates any missing parent folders of the upload path.
                theDir.mkdirs();
            }
            final File targetFolder = new File(path);
            final File fileToCopy = new File(attachmentPath);
            fileToCopy.isFile();
            final InputStream inputStream = new FileInputStream(fileToCopy);

            final OutputStream out = new FileOutputStream(new File(targetFolder, mailAttachment.getFilename()));
            int read = 0;
            final byte[] bytes = new byte[1024];

            // Copies in 1024-byte chunks and writes only the count read each time, so the final
            // partial chunk carries no leftover bytes from the one before.
            while ((read = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }

            inputStream.close();
            out.flush();
            out.close();

        } catch (final Exception e) {
            // A failed copy is only printed and not rethrown, so sendNotificationMail returns
            // normally and the saved message and attachment record remain.
            e.printStackTrace();
        }

    }

}
