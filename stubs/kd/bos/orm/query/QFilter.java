// Stand-in for the host platform: a query condition (= and in, joined by and); values compare as text.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        ands.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean accept(Map<String, Object> row) {
        String actual = String.valueOf(row.get(property));
        // Any operator but "in" acts as "=" in this stub; the platform's QFilter also handles
        // others, such as ">".
        boolean accepted = "in".equals(cp) ? ((Collection<?>) value).stream().anyMatch(v -> actual.equals(String.valueOf(v)))
                : actual.equals(String.valueOf(value));
        return accepted && ands.stream().allMatch(f -> f.accept(row));
    }
}
