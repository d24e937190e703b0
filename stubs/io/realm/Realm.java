// Stand-in for Realm's native database engine (io.realm.Realm), which has no JVM build.
// In-memory: one store per configuration path; reads see the last committed state, a write
// transaction works on a deep copy that commit publishes and cancel drops (one writer at a time).
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    static final class Store {
        volatile Map<Class<?>, Map<Object, RealmModel>> committed = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
    }

    private static final Map<String, Store> STORES = new ConcurrentHashMap<>();

    private final Store store;
    private Map<Class<?>, Map<Object, RealmModel>> working;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Empty here, while Realm's init loads the native library and must run before a configuration
     * can be built.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call gives a new instance on the path's shared store, with no thread check, while
        // Realm caches instances per thread and rejects use from another thread.
        return new Realm(STORES.computeIfAbsent(configuration.getPath(), p -> new Store()));
    }

    public void beginTransaction() {
        store.writeLock.lock();
        Map<Class<?>, Map<Object, RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, Map<Object, RealmModel>> e : store.committed.entrySet()) {
            Map<Object, RealmModel> table = new LinkedHashMap<>();
            for (Map.Entry<Object, RealmModel> row : e.getValue().entrySet()) {
                RealmModel c = deepCopy(row.getValue());
                attach(c, table, row.getKey());
                table.put(row.getKey(), c);
            }
            copy.put(e.getKey(), table);
        }
        working = copy;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.committed = working;
        working = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        working = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return working != null;
    }

    private void checkInTransaction() {
        if (working == null) throw new IllegalStateException("Not in a write transaction");
    }

    @Override
    public void close() {
        if (working != null) cancelTransaction();
    }

    Map<Object, RealmModel> table(Class<?> clazz) {
        // Outside a transaction, found objects are the committed copies themselves, so setting
        // their fields changes the store unchecked, while Realm throws for writes to managed
        // objects outside a transaction.
        Map<Class<?>, Map<Object, RealmModel>> view = working != null ? working : store.committed;
        Map<Object, RealmModel> t = view.get(clazz);
        if (t == null) {
            t = new LinkedHashMap<>();
            if (working != null) working.put(clazz, t);
        }
        return t;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) copyToRealmOrUpdate(o);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Map<Object, RealmModel> t = table(object.getClass());
        Object key = primaryKey(object);
        E copy = deepCopy(object);
        attach(copy, t, key);
        t.put(key, copy);
        return copy;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E o : objects) stored.add(copyToRealmOrUpdate(o));
        return stored;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        // Here null gives null and an unmanaged object is copied, while Realm throws
        // IllegalArgumentException for both.
        return object == null ? null : deepCopy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E o : objects) copies.add(deepCopy(o));
        return copies;
    }

    private static void attach(RealmModel o, Map<Object, RealmModel> table, Object key) {
        if (o instanceof RealmObject) {
            ((RealmObject) o).realm$table = table;
            ((RealmObject) o).realm$key = key;
        }
    }

    private static Object primaryKey(RealmModel object) {
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    return f.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Object(); // no primary key: each insert is a new row
    }

    static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <E> E deepCopy(E o) {
        if (o == null) return null;
        try {
            if (o instanceof RealmModel) {
                java.lang.reflect.Constructor<?> ctor = o.getClass().getDeclaredConstructor();
                ctor.setAccessible(true);
                Object copy = ctor.newInstance();
                for (Field f : fields(o.getClass())) f.set(copy, deepCopy(f.get(o)));
                return (E) copy;
            }
            if (o instanceof List) {
                List<Object> copy = new RealmList<>();
                for (Object e : (List<?>) o) copy.add(deepCopy(e));
                return (E) copy;
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + o.getClass(), e);
        }
    }
}
