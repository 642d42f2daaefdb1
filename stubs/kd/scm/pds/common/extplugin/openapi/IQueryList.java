// Replacement for an SCM common module.
package kd.scm.pds.common.extplugin.openapi;

import kd.bos.orm.query.QFilter;

public interface IQueryList {
    QFilter getFilter(QueryContext context);
}
