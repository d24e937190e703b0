// Stand-in for io.realm.Case (see Realm).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
