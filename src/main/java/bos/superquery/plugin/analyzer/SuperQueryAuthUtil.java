/*
 * Reads the databases that a user may query: the grant entity bos_superquery_auth holds one row
 * per user and database number.
 */
package bos.superquery.plugin.analyzer;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SuperQueryAuthUtil implements SuperQueryConst {

    /**
     * 用户已授权的数据库编码
     */
    public static List<String> databases(long userId) {
        List<String> numbers = new ArrayList<>();
        QFilter filter = new QFilter("user", "=", userId);
        for (DynamicObject grant : QueryServiceHelper.query(BOS_SUPERQUERY_AUTH, "database", filter.toArray(), null)) {
            numbers.add(grant.getString("database"));
        }
        return numbers;
    }
}
