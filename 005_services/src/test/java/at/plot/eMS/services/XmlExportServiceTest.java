/*
 * Exercises the programme XML export end to end inside the services Spring context with the SQL
 * test project loaded. Each test changes the FTP port on the shared configuration object before
 * calling generateProgrammeXML, so the service connects to the port the test picked. The first
 * test starts an embedded FTP server with explicit TLS on that port. Its single user takes the
 * name and password from the same configuration, and the test checks both the uploaded file and
 * the copy kept below xml.path. The second test leaves the port unserved and checks only the
 * written file. The data cache is rebuilt before each export.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.xmlExport.XmlExportService;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.configuration.Configuration;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.jdbc.Sql.ExecutionPhase;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The programme XML with the contracted test project is written below xml.path and uploaded over
 * explicit FTPS to the server, user and password that quartz.cronTriggerProgXML.* names (here an
 * FTPS server on localhost, on a free port, with a key made for the test).
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql("/db/test-project.sql")
class XmlExportServiceTest {

    @Autowired
    private XmlExportService xmlExportService;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IDataCache dataCache;

    /**
     * JUnit creates a fresh directory for each test and removes it afterwards; it holds the FTP
     * user's home and the generated keystore.
     */
    @TempDir
    Path tmp;

    @Test
    void programmeXmlIsWrittenAndUploaded() throws Exception {
        Configuration config = commonsConfigurationFactoryBean.getConfiguration();
        // This directory becomes the FTP user's home, so whatever the export uploads lands here
        // and can be listed once the server has stopped.
        File upload = tmp.resolve("upload").toFile();
        upload.mkdirs();
        // a free port, so that an FTPS server of a running start does not stand in the way
        int port = freePort();
        // The port has to be set before the server starts and before the export runs, so that the
        // listener and the service agree on it.
        config.setProperty("quartz.cronTriggerProgXML.ftpPort", port);
        // The user name and password are read from the configuration the service itself reads, so
        // the service's login matches the only account on the server.
        FtpServer ftps = startFtpsServer(port, config.getString("quartz.cronTriggerProgXML.ftpUsername"),
                config.getString("quartz.cronTriggerProgXML.ftpPassword"), upload);
        // The finally block stops the server even when the export throws, which releases the port
        // and the server threads.
        try {
            // the cache takes up the specific objective of the test data
            dataCache.constructDataCache();
            xmlExportService.generateProgrammeXML();
        } finally {
            ftps.stop();
        }

        File[] uploaded = upload.listFiles();
        // Exactly one file is expected because the home directory starts out empty in a fresh temp
        // directory.
        assertEquals(1, uploaded.length);
        String xml = new String(Files.readAllBytes(uploaded[0].toPath()), "UTF-8");
        assertTrue(xml.contains("<programme_name>Interreg Example Programme 2014-2020</programme_name>"));
        assertTrue(xml.contains("<acronym>IEP1</acronym>"), xml);
        // Try-with-resources closes the directory stream. The uploaded name must appear among the
        // files in the folder named 1 below xml.path, which shows that the same file is written
        // locally and uploaded.
        try (Stream<Path> written = Files.list(new File(config.getString("xml.path"), "1").toPath())) {
            List<String> names = written.map(p -> p.getFileName().toString()).collect(Collectors.toList());
            assertTrue(names.contains(uploaded[0].getName()));
        }
    }

    @Test
    @Sql(scripts = "/db/test-project.sql", statements = "UPDATE partner SET nuts_id = NULL WHERE id = 1")
    @Sql(statements = "UPDATE partner SET nuts_id = 'AT130' WHERE id = 1", executionPhase = ExecutionPhase.AFTER_TEST_METHOD)
    void aPartnerWithoutNutsIdIsExportedWithAnEmptyCountry() throws Exception {
        Configuration config = commonsConfigurationFactoryBean.getConfiguration();
        // no FTPS server listens on a free port: the upload fails after the file is written
        config.setProperty("quartz.cronTriggerProgXML.ftpPort", freePort());
        dataCache.constructDataCache();
        // The refused connection must not make this call throw; if it did, the test would fail
        // before the file checks.
        xmlExportService.generateProgrammeXML();

        // The folder may already hold exports from earlier runs or from the other test, so the
        // file with the latest modification time is taken as this run's. An empty folder makes
        // Collections.max throw.
        File[] written = new File(config.getString("xml.path"), "1").listFiles();
        File newest = Collections.max(Arrays.asList(written), Comparator.comparingLong(File::lastModified));
        String xml = new String(Files.readAllBytes(newest.toPath()), "UTF-8");
        assertTrue(xml.contains("<acronym>IEP1</acronym>"), xml);
        // An empty country element is expected for the partner whose NUTS id was set to NULL.
        assertTrue(xml.contains("<country/>"), xml);
    }

    /**
     * Port 0 lets the operating system choose any free port. The socket is closed before
     * returning, so the FTP listener can bind the same port afterwards.
     */
    private int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    private FtpServer startFtpsServer(int port, String user, String password, File home) throws Exception {
        File keystore = tmp.resolve("ftps.p12").toFile();
        // keytool from the running JDK generates a 2048-bit RSA key pair for CN=localhost, valid
        // for two days, into a PKCS12 store in the temp directory; inheritIO shows its output in
        // the test log.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ftps",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", "ftpsecret", "-keypass", "ftpsecret").inheritIO().start();
        // The store is used only after keytool has exited with code 0; any other exit code fails
        // the test here.
        assertEquals(0, keytool.waitFor());

        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(keystore);
        ssl.setKeystoreType("PKCS12");
        ssl.setKeystorePassword("ftpsecret");
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        listener.setSslConfiguration(ssl.createSslConfiguration());
        // With implicit SSL off, clients connect in plain text and then upgrade with AUTH TLS,
        // which matches the explicit FTPS the export uses.
        listener.setImplicitSsl(false);

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getPath());
        // WritePermission is the account's only authority, and it is what allows the service to
        // store its file in the home directory.
        account.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(account);

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        // start binds the listener port. The running server is returned because the caller must
        // stop it.
        server.start();
        return server;
    }
}
