package com.gallabex.messeinfo.report.interfaces;

import com.gallabex.messeinfo.exception.DirtyWriteException;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.ResultSetConverter;
import com.gallabex.messeinfo.report.MIAbstractReportGenerator;
import com.gallabex.messeinfo.report.data.BaseReportCVO;
import com.gallabex.messeinfo.report.data.BaseReportCVOSettings;
import com.gallabex.messeinfo.report.data.BaseReportVO;
import com.gallabex.messeinfo.report.data.UserReportCVO;
import com.gallabex.messeinfo.report.data.UserReportCVOSettings;
import com.gallabex.messeinfo.report.data.UserReportDirCVO;
import com.gallabex.messeinfo.report.data.UserReportDirCVOSettings;
import com.gallabex.messeinfo.report.data.UserReportDirVO;
import com.gallabex.messeinfo.report.data.UserReportVO;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.report.od.ReportGenerationException;
import com.gallabex.util.exception.ErrorMessageException;
import com.gallabex.xml.XMLContainer;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.util.file.DocumentContainer;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * Report operations: document conversion, report generation, and lookup and maintenance of user
 * report directories, base reports and user reports.
 */
public interface IReportManager {


    /**
     * Determines the target formats for which documents can be converted from
     * the given source format.
     *
     * @param sourceFormat
     *    Format of the source document which should be converted.
     *
     * @return A List containing all {@link DocumentFormat} documents can be
     *    converted to. Returns null or an empty List if the given source format
     *    can't be converted.
     *
     * @see #getTargetFormats(Long)
     * @see #convertDocument(DocumentContainer, DocumentFormat)
     */
    Collection<DocumentFormat> getTargetFormats(DocumentFormat sourceFormat);


    /**
     * Returns a Collection of formats for which documents can be received.
     *
     * @param reportPK
     * @return A List of target {@link DocumentFormat} objects or null.
     * @throws ErrorMessageException
     */
    Collection<DocumentFormat> getTargetFormats(Long reportPK) throws ErrorMessageException;


    /**
     * Converts a {@link DocumentContainer} to a {@link DocumentContainer}.
     *
     * @param sourceContainer
     *    Document to be converted.
     * @param targetFormat
     *    {@link DocumentFormat} of the desired <tt>DocumentContainer</tt> the
     *    converted document will be contained in.
     *
     * @return Converted document.
     *
     * @see #convertDocument(DocumentFormat, DocumentFormat, byte[])
     */
    DocumentContainer convertDocument(DocumentContainer sourceContainer, DocumentFormat targetFormat)
    throws ErrorMessageException;


    /**
     * Converts a document from a source format to a target format.
     *
     * @param sourceFormat
     *    Format of the source document to be converted.
     * @param targetFormat
     *    Format of the desired <tt>byte[]</tt> to be returned, describing
     *    the converted document.
     * @param sourceDoc
     *    Document to be converted which is given by its content.
     *
     * @return Converted document which has the format <tt>targetFormat</tt>.
     */
    byte[] convertDocument(DocumentFormat sourceFormat, DocumentFormat targetFormat, byte[] sourceDoc)
    throws ErrorMessageException;




    /**
     * Gathers the Data for report template tables.
     *
     * @param reportName
     * @param generator The class for a certain reports
     * @return
     */
    Object getReportData(
        String reportName,
        Class<? extends MIAbstractReportGenerator> generator
    ) throws ErrorMessageException, ReportGenerationException;


    /**
     * Generate Report
     *
     * @param xmlRequest
     * @return
     */
    DocumentContainer generateReportDocument(XMLContainer xmlRequest) throws ErrorMessageException;


    /**
     * Generate Report
     *
     * @param xmlRequest
     * @param template This template is used for the report instead the report
     * template file stored on the server
     * @return
     */
    DocumentContainer generateReportDocument(XMLContainer xmlRequest, DocumentContainer template) throws ErrorMessageException;



    /**
     * This method fetches the template document for the given report PK
     *
     * @param reportPK Can be a base report PK, or a user report PK
     * @return
     * @throws ErrorMessageException
     */
    DocumentContainer getTemplate(Long reportPK) throws ErrorMessageException;



    /**
     * Looks up one directory by primary key. Only ErrorMessageException is declared, unlike the
     * mutating directory methods.
     */
    UserReportDirVO getUserReportDirVO(Long pk) throws ErrorMessageException;


    List<UserReportDirVO> getUserReportDirVOs() throws ErrorMessageException;


    /**
     * Gets cvos for all user report directories. This lets the user of
     * this directory structure know
     * what directories exist and in what hierarchy. It does however not push the entire
     * directory structure with all its reports down to the client right away.
     *
     * @return a list of UserReportDirCVOs that represent the directories in the users
     * directory tree.
     */
    List<UserReportDirCVO> getUserReportDirCVOs(
        UserReportDirCVOSettings settings
    ) throws ErrorMessageException;


    /**
     * Both create and update return a VO as well as taking one. The interface does not say whether
     * it is the same instance, so callers should continue with the returned object.
     */
    UserReportDirVO createUserReportDir(UserReportDirVO reportDirVO) throws AuthorizationException, InvalidValuesException;


    UserReportDirVO updateUserReportDir(UserReportDirVO reportDirVO)
    throws AuthorizationException, InvalidValuesException;


    /**
     * The directory is identified only by pk. deleteRecursive is the caller's choice, and failures
     * arrive as AuthorizationException or InvalidValuesException.
     */
    void deleteUserReportDir(Long pk, boolean deleteRecursive) throws AuthorizationException, InvalidValuesException;



    /**
     * Base report lookups declare RemoteException rather than ErrorMessageException, so callers
     * need separate handling here.
     */
    BaseReportVO getBaseReportVO(Long pk) throws RemoteException;


    List<BaseReportVO> getBaseReportVOs() throws RemoteException;


    /**
     * Unlike the other base report lookups, this one declares AuthorizationException and takes
     * settings that shape the CVOs.
     */
    List<BaseReportCVO> getBaseReportCVOs(BaseReportCVOSettings settings) throws AuthorizationException;



    /**
     * The user report VO lookups share the same pair of exceptions: AuthorizationException and
     * ErrorMessageException.
     */
    UserReportVO getUserReportVO(Long pk) throws AuthorizationException, ErrorMessageException;


    /**
     * Selects by an explicit collection of primary keys. The interface does not say whether the
     * result follows the order of reportPKs.
     */
    List<UserReportVO> getUserReportVOs(Collection<Long> reportPKs) throws AuthorizationException, ErrorMessageException;


    List<UserReportVO> getUserReportVOs() throws AuthorizationException, ErrorMessageException;


    /**
     * Filters by event primary key. The directory variant below filters by directory primary key
     * instead.
     */
    List<UserReportVO> getUserReportVOsByEventPK(Long eventPK) throws AuthorizationException, ErrorMessageException;


    List<UserReportVO> getUserReportVOsByDirectoryPK(Long directoryPK) throws AuthorizationException, ErrorMessageException;


    /**
     * Find and return the currently defined UserReport CVO that represents the UserReport with the given pk.
     *
     * @param pk a pk that objectively represents the UserReport. No checking is done whether the given pk is objectively valid.
     * @param settings a settings objects which holds settings like e.g. the locale to be used.
     * @return a UserReportCVO that represents the UserReport with the give pk (taking the settings into account) or null if the
     * pk is not objectively valid (not present in the database).
     * @throws ErrorMessageException is thrown if something goes wrong while generating the CVO.
     */
    UserReportCVO getUserReportCVO(Long pk, UserReportCVOSettings settings) throws ErrorMessageException;


    /**
     * Same settings contract as getUserReportCVO, applied to every element. That method documents
     * null for a pk that is not present in the database.
     */
    List<UserReportCVO> getUserReportCVOs(Collection<Long> pks, UserReportCVOSettings settings) throws ErrorMessageException;


    /**
     * Same CVO building without a key filter.
     */
    List<UserReportCVO> getUserReportCVOs(UserReportCVOSettings settings) throws ErrorMessageException;


    /**
     * Stores the given UserReport into the database.
     *
     * @param vo the UserReportVO object that describes the report that is to be saved.
     * @return a UserReportVO that describes the newly created UserReport.
     */
    UserReportVO createUserReport(UserReportVO vo)
    throws AuthorizationException, InvalidValuesException, ErrorMessageException;


    /**
     * Takes both the source pk and the newPK for the copy. Only ErrorMessageException is declared,
     * with no separate AuthorizationException.
     */
    UserReportVO copyUserReport(Long pk, Long newPK) throws ErrorMessageException;


    /**
     * Updates the given UserReport in the database.
     *
     * @param vo the UserReportVO object that describes the report that is to be saved.
     */
    UserReportVO updateUserReport(UserReportVO vo) throws AuthorizationException, InvalidValuesException, DirtyWriteException;

    /**
     * Returns nothing, so any failure to delete is reported only through the declared exceptions.
     */
    void deleteUserReport(Long pk) throws AuthorizationException, InvalidValuesException;

    /**
     * Assign a report template to the UserReport with given PK.
     *
     * @param pk identifies the UserReport.
     * @param templateBytes an array of bytes that provides the report template data.
     * @param templateFileName the file name of the template.
     *
     * @throws ErrorMessageException
     */
    void setUserReportTemplate(Long pk, byte[] templateBytes, String templateFileName)
    throws InvalidValuesException, AuthorizationException, ErrorMessageException;


    /**
     * <p>
     * Generic method for creating a plain SQL statement consisting of custom
     * <tt>SELECT</tt>, <tt>FROM</tt>, <tt>WHERE</tt>, <tt>GROUP BY</tt>,
     * <tt>HAVING</tt> and <tt>ORDER BY</tt> clauses and parameters for placeholders
     * in it. Then, the SQL statement gets executed and the result is converted by the
     * given ResultSetConverter.
     * </p>
     *
     * @param select A <tt>String</tt>-encoded <tt>SELECT</tt> clause.
     * @param from (optional) A <tt>String</tt>-encoded <tt>FROM</tt> clause.
     * @param where (optional) A <tt>String</tt>-encoded <tt>WHERE</tt> clause.
     * @param groupBy (optional) A <tt>String</tt>-encoded <tt>GROUP BY</tt> clause.
     * @param having (optional) A <tt>String</tt>-encoded <tt>HAVING</tt> clause.
     * @param orderBy (optional) A <tt>String</tt>-encoded <tt>ORDER BY</tt> clause.
     * @param parameters (optional) A <tt>List</tt> of parameters for the placeholders.
     * @param resultSetMapper A ResultSetConverter implementation which maps the JDBC ResultSet
     * to Java objects.
     *
     * @return The result of the ResultSetConverter.
     *
     * @throws SQLException
     */
    <T> T getDataBySQL(
        String select,
        String from,
        String where,
        String groupBy,
        String having,
        String orderBy,
        List<Object> parameters,
        ResultSetConverter<T> resultSetMapper
    ) throws SQLException, ErrorMessageException;

}
