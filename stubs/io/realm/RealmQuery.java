// Stand-in for Realm's io.realm.RealmQuery: filters the stored objects of one class by the value
// of a field, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Each equalTo call filters at once into a new query, reading the field by reflection up the class
 * chain; findAll returns a copy taken at that moment, unlike Realm's live, auto-updating results.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<?> clazz;
    private final List<Object> candidates;

    RealmQuery(Realm realm, Class<?> clazz, List<Object> candidates) {
        this.realm = realm;
        this.clazz = clazz;
        this.candidates = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        List<Object> kept = new ArrayList<>();
        for (Object object : candidates) {
            if (Objects.equals(read(object, fieldName), value)) {
                kept.add(object);
            }
        }
        return new RealmQuery<>(realm, clazz, kept);
    }

    private static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, (List<E>) candidates);
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        return candidates.isEmpty() ? null : (E) candidates.get(0);
    }
}
