// Stand-in for Realm's io.realm.Realm (the served library needs Android-only native code): an
// in-memory object store with the members the app calls. Objects written in a transaction are
// kept by reference and found by queries; a cancelled transaction restores the previous content.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public abstract static class Callback {
        public abstract void onSuccess(Realm realm);
    }

    /**
     * Does nothing here; the real init loads the native library and sets a default configuration.
     */
    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Builds a default configuration when none is set, where the real method throws if init was
     * not called.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return configuration == null ? getDefaultInstance() : new Realm(configuration);
    }

    public static void getInstanceAsync(RealmConfiguration configuration, Callback callback) {
        Realm realm = getInstance(configuration);
        // Falls back to the main looper off a looper thread, where the real call throws.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> callback.onSuccess(realm));
    }

    RealmStore store() {
        return configuration.store;
    }

    /**
     * Takes no write lock and has no nested-transaction check, unlike the real method.
     */
    public void beginTransaction() {
        synchronized (store()) {
            store().snapshot = store().copy();
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        synchronized (store()) {
            store().snapshot = null;
        }
        inTransaction = false;
    }

    public void cancelTransaction() {
        synchronized (store()) {
            if (store().snapshot != null) {
                Map<Class<?>, List<Object>> snapshot = store().snapshot;
                store().tables.clear();
                store().tables.putAll(snapshot);
                store().snapshot = null;
            }
        }
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store()) {
            return new RealmQuery<>(this, clazz, new java.util.ArrayList<>(store().table(clazz)));
        }
    }

    /**
     * Needs no open transaction here; the real method throws outside one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (store()) {
                store().table(clazz).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The model classes have no primary key, so every object is added. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new java.util.ArrayList<>();
        synchronized (store()) {
            for (E object : objects) {
                List<Object> table = store().table(object.getClass());
                if (!table.contains(object)) {
                    table.add(object);
                }
                result.add(object);
            }
        }
        return result;
    }

    public void deleteAll() {
        synchronized (store()) {
            store().tables.clear();
        }
    }

    void delete(Class<?> clazz, List<?> objects) {
        synchronized (store()) {
            List<Object> table = store().table(clazz);
            for (Object object : objects) {
                for (int i = table.size() - 1; i >= 0; i--) {
                    if (table.get(i) == object) {
                        table.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Frees nothing; a real instance cannot be used after close.
     */
    public void close() {
    }
}
