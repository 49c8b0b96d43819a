// Stand-in for Realm's io.realm.exceptions.RealmFileException (thrown when a Realm file can't be
// used; the in-memory stand-in has no file and never throws it).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
}
