// Stand-in for io.realm.RealmObject (see Realm): a stored object knows its table and key.
package io.realm;

import java.util.Map;

public abstract class RealmObject implements RealmModel {
    transient Map<Object, RealmModel> realm$table;
    transient Object realm$key;

    public void deleteFromRealm() {
        // Unlike Realm, works outside a transaction.
        if (realm$table == null) throw new IllegalStateException("Object is not managed by Realm");
        realm$table.remove(realm$key);
        realm$table = null;
    }

    public boolean isManaged() {
        return realm$table != null;
    }

    public boolean isValid() {
        return realm$table == null || realm$table.get(realm$key) == this;
    }
}
