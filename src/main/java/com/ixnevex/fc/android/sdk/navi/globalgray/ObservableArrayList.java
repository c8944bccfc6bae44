/*
 * After each overridden add, addAll, set or remove, listeners on the calling thread get the list
 * itself with the start index and count of the change. Only these overridden methods send notices.
 */
package com.ixnevex.fc.android.sdk.navi.globalgray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An ArrayList that tells its listeners about added, removed and replaced items. */
public class ObservableArrayList<T> extends ArrayList<T> {
    /**
     * The list is copy-on-write, so a listener may register another during a notice without
     * ConcurrentModificationException. The same listener added twice is called twice.
     */
    private final List<OnListChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnListChangeListener {
        void onChange(ArrayList items, int start, int count);

        void onAdd(ArrayList items, int index, int count);

        void onRemove(ArrayList items, int start, int count);
    }

    public void addOnListChangedListener(OnListChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean add(T t) {
        super.add(t);
        // size() - 1 after the add is the new item's index: a list of 3 reports onAdd(this, 3, 1).
        for (OnListChangeListener l : listeners) l.onAdd(this, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        for (OnListChangeListener l : listeners) l.onAdd(this, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        // start is read before adding, so with 2 items and 3 added, listeners get onAdd(this, 2,
        // 3). An empty c changes nothing and sends no notice.
        int start = size();
        boolean changed = super.addAll(c);
        if (changed) for (OnListChangeListener l : listeners) l.onAdd(this, start, c.size());
        return changed;
    }

    @Override
    public T set(int index, T element) {
        T old = super.set(index, element);
        for (OnListChangeListener l : listeners) l.onChange(this, index, 1);
        return old;
    }

    @Override
    public T remove(int index) {
        T old = super.remove(index);
        for (OnListChangeListener l : listeners) l.onRemove(this, index, 1);
        return old;
    }

    @Override
    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index < 0) return false;
        // This delegates to remove(int), which sends the single onRemove. Only the first equal
        // element is removed.
        remove(index);
        return true;
    }
}
