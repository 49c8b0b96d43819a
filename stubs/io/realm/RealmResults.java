// Stand-in for Realm's io.realm.RealmResults: the objects a query found, at the time of the query.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fixed copy of the found objects, unlike Realm's live results; deleteAllFromRealm also
 * empties this list.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<?> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<?> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, new ArrayList<>((List<Object>) items));
    }

    public boolean deleteAllFromRealm() {
        boolean any = !items.isEmpty();
        realm.delete(clazz, items);
        items.clear();
        return any;
    }
}
