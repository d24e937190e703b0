// Stand-in for io.realm.RealmQuery (see Realm): filters evaluated over the stored objects by field
// name (link paths such as "name.en" follow the fields; a list field matches when any element does).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    // each group is a list of OR-ed clauses; a clause is a list of AND-ed tests
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<Object> order;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> g = new ArrayList<>();
        g.add(new ArrayList<>());
        return g;
    }

    private static boolean eval(List<List<Predicate<Object>>> group, Object o) {
        for (List<Predicate<Object>> clause : group) {
            boolean all = true;
            for (Predicate<Object> p : clause) {
                if (!p.test(o)) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return false;
    }

    private RealmQuery<E> add(Predicate<Object> p) {
        List<List<Predicate<Object>>> g = groups.peek();
        g.get(g.size() - 1).add(p);
        return this;
    }

    /**
     * Field names are resolved only when findAll reads a row, so a bad name passes on an empty
     * table, while Realm throws IllegalArgumentException when the query is built.
     */
    private RealmQuery<E> test(String field, Predicate<Object> valueTest) {
        return add(o -> {
            for (Object v : values(o, field)) if (valueTest.test(v)) return true;
            return false;
        });
    }

    /** The values at a field path; lists are flattened. */
    static List<Object> values(Object o, String path) {
        List<Object> current = new ArrayList<>();
        current.add(o);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object c : current) {
                if (c == null) continue;
                Object v = read(c, name);
                if (v instanceof List) next.addAll((List<?>) v);
                else next.add(v);
            }
            current = next;
        }
        return current;
    }

    private static Object read(Object o, String name) {
        for (Field f : Realm.fields(o.getClass())) {
            if (f.getName().equals(name)) {
                try {
                    return f.get(o);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name + " in " + o.getClass().getSimpleName());
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    private static String fold(Object v, Case c) {
        String s = String.valueOf(v);
        return c == Case.INSENSITIVE ? s.toLowerCase() : s;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case c) {
        return test(field, v -> v != null && value != null ? fold(v, c).equals(fold(value, c)) : v == value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return test(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return test(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return test(field, v -> Objects.equals(v, value));
    }

    /**
     * An empty array matches nothing here, while Realm throws IllegalArgumentException for it.
     */
    public RealmQuery<E> in(String field, String[] values) {
        List<String> list = Arrays.asList(values);
        return test(field, list::contains);
    }

    public RealmQuery<E> like(String field, String pattern) {
        return like(field, pattern, Case.SENSITIVE);
    }

    public RealmQuery<E> like(String field, String pattern, Case c) {
        StringBuilder re = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            if (ch == '*') re.append(".*");
            else if (ch == '?') re.append('.');
            else re.append(Pattern.quote(String.valueOf(ch)));
        }
        Pattern p = Pattern.compile(re.toString(), c == Case.INSENSITIVE
                ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL : Pattern.DOTALL);
        return test(field, v -> v != null && p.matcher(v.toString()).matches());
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case c) {
        return test(field, v -> v != null && fold(v, c).contains(fold(value, c)));
    }

    public RealmQuery<E> isNotNull(String field) {
        return test(field, Objects::nonNull);
    }

    /**
     * A field that holds no number fails with ClassCastException only while rows are read, while
     * Realm rejects the field type when the query is built.
     */
    public RealmQuery<E> lessThan(String field, long value) {
        return test(field, v -> v != null && ((Number) v).doubleValue() < value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, int value) {
        return test(field, v -> v != null && ((Number) v).doubleValue() >= value);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> g = groups.pop();
        return add(o -> eval(g, o));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sort) {
        Comparator<Object> c = Comparator.comparing(o -> {
            List<Object> v = values(o, field);
            return v.isEmpty() ? null : (Comparable) v.get(0);
        }, Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sort == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /**
     * Zero gives no rows and a negative value means no limit, while Realm rejects any limit below
     * one.
     */
    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        if (groups.size() != 1) throw new IllegalStateException("Unbalanced beginGroup/endGroup");
        List<E> out = new ArrayList<>();
        for (RealmModel o : realm.table(clazz).values()) {
            if (eval(groups.peek(), o)) out.add((E) o);
        }
        if (order != null) out.sort(order);
        if (limit >= 0 && out.size() > limit) out = out.subList(0, (int) limit);
        // This is a snapshot of the matches, while Realm's RealmResults update live as the data
        // changes.
        return new RealmResults<>(out);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
