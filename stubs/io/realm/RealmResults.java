// Stand-in for io.realm.RealmResults (see Realm): a snapshot list of stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> items) {
        super(items);
    }

    public boolean deleteAllFromRealm() {
        for (E e : this) {
            if (e instanceof RealmObject && ((RealmObject) e).isManaged()) ((RealmObject) e).deleteFromRealm();
        }
        boolean any = !isEmpty();
        clear();
        return any;
    }
}
