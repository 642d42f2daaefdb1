// Replacement for an SCM common module.
package kd.scm.pds.common.util;

import java.util.Set;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public class PdsCommonUtils {
    public static Set<Long> getSupplierByUserOfBizPartner() {
        Set<Long> bizPartnerIds = SupplierUtil.getValues("bos_bizpartneruser", "bizpartner", SupplierUtil.getCurrUserFilter());
        return SupplierUtil.getValues("bd_supplier", "id", new QFilter("bizpartner", QCP.in, bizPartnerIds));
    }
}
