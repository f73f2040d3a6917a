// Stand-in for the host platform: queries the platform's data, read from the JSON file named by bos.data.
package kd.bos.servicehelper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    @SuppressWarnings("unchecked")
    public static List<DynamicObject> query(String entity, String fields, QFilter[] filters, String orderBy) {
        Map<String, List<Map<String, Object>>> data;
        try {
            data = new ObjectMapper().readValue(new File(System.getProperty("bos.data")), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Unlike the platform, which reads the database and accepts order clauses such as "number
        // desc", this stub sorts ascending by one field's string value.
        return data.getOrDefault(entity, Collections.emptyList()).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.accept(row)))
                .sorted(Comparator.comparing(row -> orderBy == null ? "" : String.valueOf(row.get(orderBy))))
                .map(row -> new DynamicObject(Arrays.stream(fields.split(",")).map(String::trim)
                        .collect(HashMap::new, (selected, field) -> selected.put(field, row.get(field)), HashMap::putAll)))
                .collect(Collectors.toList());
    }
}
