// Stand-in for io.realm.RealmModel (see Realm).
package io.realm;

public interface RealmModel {
}
