/*
 * Puts PrintPdfDTO objects on the configured JMS queue as persistent object messages, and can host
 * an in-VM ActiveMQ broker for that. The constructor creates the broker object, and init starts it
 * only when activeMQ.server is exactly the in-VM URL. Otherwise messages go to whatever broker
 * that URL names. Each run opens a new connection, sends one message and closes it, and turns any
 * failure into an IllegalStateException. ConsumerService drains the same queue using the same
 * configuration keys.
 */
package at.plot.eMS.services.activemq;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.logging.LogUtil;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Producer Service.
 */
@Service("producerService")
public class ProducerService implements IProducerService, Serializable {

    private static final long serialVersionUID = -4301997674671709564L;

    /** Commons Configuration. */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    /** Amq Broker Service. */
    private BrokerService brokerService;

    /** Active Mq Url. */
    private final String activeMQembeddedServerURL = "vm://localhost?create=false";

    /**
     * Constructor
     */
    public ProducerService() {
        // The broker object exists from construction, but only init decides whether it is started.
        brokerService = new BrokerService();
    }

    /**
     * "init" is called after the bean was instantiated. 
     */
    @PostConstruct
    private void init() {

        if (!brokerService.isStarted() && commonsConfigurationFactoryBean.getConfiguration()
                .getString("activeMQ.server").equals(activeMQembeddedServerURL)) {
            startActiveMQBroker();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see at.plot.eMS.services.activemq.IProducerService#run(at.plot.eMS.commons.dto.composite.PrintPdfDTO)
     */
    @Override
    public void run(final PrintPdfDTO printPdfDTO) {
        try {
            ConnectionFactory connectionFactory;
            Connection connection;
            Session session;
            Destination destination;
            MessageProducer producer;

            // Create a ConnectionFactory
            connectionFactory = new ActiveMQConnectionFactory(getActiveMQServerUrl());
            // Create a Connection
            connection = connectionFactory.createConnection();
            connection.start();
            // Create a Session
            session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // Create the destination (Topic or Queue)
            destination = session.createQueue(getActiveMQname());
            // Create a MessageProducer from the Session to the Topic or Queue
            producer = session.createProducer(destination);
            // Persistent delivery lets the broker keep messages until a consumer run drains them.
            producer.setDeliveryMode(DeliveryMode.PERSISTENT);
            // Create the ObjectMessage to be sent.
            try {
                sendObjectMessage(session, printPdfDTO, producer);
            } catch (final Exception e) {
                // The connection is closed before the send failure is rethrown as
                // IllegalStateException.
                connection.close();
                throw new IllegalStateException("The object message could not be sent.", e);
            }

            connection.close();

        } catch (final JMSException e) {
            // JMS failures during setup or the final close are wrapped the same way, so callers
            // only see IllegalStateException.
            throw new IllegalStateException("The object message could not be sent.", e);
        }

    }

    private void sendObjectMessage(final Session session, final PrintPdfDTO printPdfDTO, final MessageProducer producer)
            throws Exception {

        ObjectMessage msg;
        msg = session.createObjectMessage();
        // The DTO travels as a Java-serialized object, so it and everything it references must be
        // Serializable.
        msg.setObject(printPdfDTO);
        producer.send(msg);
        LogUtil.informationLog(LogUtil.INFO, 10, "", getClass().getName(), "onMessage(Message message)",
                new StringBuilder("The object message has been sent to ").append(getActiveMQname()).append(" queue @ ")
                        .append(new Date()).toString(), null);
        // Each send delays the return of run by 100 ms.
        Thread.sleep(100);
    }

    /**
     * Gets the Server Url for Active MQ.
     * 
     * @return Server Url
     */
    private String getActiveMQServerUrl() {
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

    /**
     * Start ActiveMQ Broker.
     */
    private void startActiveMQBroker() {

        try {
            // The broker name must match the host part of the vm URL, "localhost", for connections
            // to find it.
            brokerService.setBrokerName("localhost");
            brokerService.setUseJmx(false);
            // With no shutdown hook and JMX off, the broker is not stopped automatically when the
            // JVM exits.
            brokerService.setUseShutdownHook(false);

            // The data directory is taken from the environment variable first, then the system
            // property, then the activeMQ.datadirectory key. When all three are null, the broker
            // keeps its default directory.
            String dataDirectory = System.getenv("activeMQdirectory");

            if (dataDirectory == null) {
                dataDirectory = System.getProperty("activeMQdirectory");
            }

            if (dataDirectory == null) {
                // value defined in config chain
                dataDirectory = commonsConfigurationFactoryBean.getConfiguration().getString("activeMQ.datadirectory");
            }

            if (dataDirectory != null) {
                brokerService.setDataDirectory(dataDirectory);
            }

            brokerService.start();

        } catch (final Exception e) {
            // A failed start is only printed, so later sends over the vm URL find no broker to
            // join.
            e.printStackTrace();

        }
    }

}
