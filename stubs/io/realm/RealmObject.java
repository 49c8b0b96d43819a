// Stand-in for Realm's io.realm.RealmObject (Realm's native library is not available here):
// the base class of the stored model classes; it holds nothing itself.
package io.realm;

public abstract class RealmObject {
}
