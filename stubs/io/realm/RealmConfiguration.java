// Stand-in for Realm's io.realm.RealmConfiguration: the in-memory Realm stand-in keeps one store
// per configuration; the builder's options change nothing in memory.
package io.realm;

public class RealmConfiguration {

    final RealmStore store = new RealmStore();

    public static class Builder {
        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
