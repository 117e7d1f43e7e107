/*
 * Finds EcPaymentApplicationFundamount rows of one payment application, with optional filters on
 * fund, priority axis and CA certificate.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IEcPaymentApplicationFundamountDAO;
import at.plot.eMS.db.entity.EcPaymentApplicationFundamount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class EcPaymentApplicationFundamountDAO extends GenericDAO implements IEcPaymentApplicationFundamountDAO {

    @Override
    public List<EcPaymentApplicationFundamount> findAllWith(Integer ecPaymentApplicationId, String fund, Integer priorityAxisId,
            Integer caCertificateId) {
        // The application id condition is always present. Each non-null filter adds one more and
        // clause; for example, only fund X gives "... where f.ecPaymentApplication.id = :appId and
        // f.fund = :fund order by f.id".
        StringBuilder hql = new StringBuilder("from EcPaymentApplicationFundamount f where f.ecPaymentApplication.id = :appId");
        // The list starts with the appId pair, and and() appends further name and value pairs in
        // the layout that bind reads.
        List<Object> params = new ArrayList<Object>(Arrays.asList("appId", ecPaymentApplicationId));
        and(hql, params, "f.fund = :fund", "fund", fund);
        and(hql, params, "f.priorityAxisId = :paxisId", "paxisId", priorityAxisId);
        and(hql, params, "f.caCertificateId = :caId", "caId", caCertificateId);
        hql.append(" order by f.id");
        return list(hql.toString(), params.toArray());
    }
}
