// Stand-in for the host platform: a form's data model, the field values by key.
package kd.bos.entity.datamodel;

import java.util.HashMap;

public class DataModel extends HashMap<String, Object> {

    public void setValue(String key, Object value) {
        put(key, value);
    }
}
