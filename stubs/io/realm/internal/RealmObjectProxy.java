// Stand-in for io.realm.internal.RealmObjectProxy (see io.realm.Realm): no object is a proxy here.
package io.realm.internal;

/**
 * Realm's own interface also declares realmGet$proxyState; this stub does not.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
