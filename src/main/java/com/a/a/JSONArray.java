/*
 * A JSON array that implements List<Object> by passing every list operation to the backing list g.
 * It also carries two transient fields, relatedArray and componentType, which are only stored and
 * returned here. Conversions such as getInteger and getLong read an element and cast it through
 * TypeUtils.
 */
package com.a.a;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class JSONArray extends JSON implements JSONAware, Serializable, Cloneable, List<Object>, RandomAccess {

    /**
     * Every List operation, including equals and hashCode, passes straight to this list.
     */
    private final List<Object> g;

    protected transient Object relatedArray;

    protected transient Type componentType;

    public JSONArray() {
        g = new ArrayList<Object>(10);
    }

    /**
     * An initial capacity only pre-sizes the backing ArrayList; the array still starts empty.
     */
    public JSONArray(int initialCapacity) {
        g = new ArrayList<Object>(initialCapacity);
    }
    /**
     * The given list is used as it is, not copied, so changes made through either reference show
     * in both.
     */
    public JSONArray(List<Object> list) {
        this.g = list;
    }

    /**
     * The index is checked by the backing list's get, which throws when it is out of range; the
     * element is then cast by TypeUtils.
     */
    public Integer getInteger(int index) {
        Object value = get(index);
        return TypeUtils.castToInt(value);
    }

    public void setComponentType(Type type) {
        this.componentType = type;
    }

    public void add(int arg0, Object arg1) {
        g.add(arg0, arg1);
    }

    public boolean add(Object e) {
        return g.add(e);
    }

    public boolean addAll(int arg0, Collection<? extends Object> arg1) {
        return g.addAll(arg0, arg1);
    }

    public boolean addAll(Collection<? extends Object> arg0) {
        return g.addAll(arg0);
    }

    public Long getLong(int index) {
        Object value = get(index);
        return TypeUtils.castToLong(value);
    }


    public Object getRelatedArray() {
        return relatedArray;
    }

    public Type getComponentType() {
        return componentType;
    }

    public void setRelatedArray(Object object) {
        this.relatedArray = object;
    }

    public void clear() {
        g.clear();
    }

    /**
     * Copies the element references into a new ArrayList, so the element objects are shared;
     * relatedArray and componentType are not carried over.
     */
    public Object clone() {
        return new JSONArray(new ArrayList<Object>(this.g));
    }

    public boolean contains(Object arg0) {
        return g.contains(arg0);
    }

    public boolean containsAll(Collection<?> arg0) {
        return g.containsAll(arg0);
    }

    /**
     * Equality and hash follow the backing list's elements in order, so the result matches any
     * List with the same elements.
     */
    public boolean equals(Object o) {
        return g.equals(o);
    }

    public Object get(int index) {
        return g.get(index);
    }

    public int hashCode() {
        return g.hashCode();
    }

    public int indexOf(Object arg0) {
        return g.indexOf(arg0);
    }

    public boolean isEmpty() {
        return g.isEmpty();
    }

    public Iterator<Object> iterator() {
        return g.iterator();
    }

    public int lastIndexOf(Object arg0) {
        return g.lastIndexOf(arg0);
    }

    public ListIterator<Object> listIterator() {
        return g.listIterator();
    }

    public ListIterator<Object> listIterator(int index) {
        return g.listIterator(index);
    }

    public Object remove(int index) {
        return g.remove(index);
    }

    public boolean remove(Object obj) {
        return g.remove(obj);
    }

    public boolean removeAll(Collection<?> arg0) {
        return g.removeAll(arg0);
    }

    public boolean retainAll(Collection<?> arg0) {
        return g.retainAll(arg0);
    }

    public Object set(int index, Object element) {
        return g.set(index, element);
    }

    public int size() {
        return g.size();
    }

    /**
     * Returns the backing list's view, so edits through it change this array.
     */
    public List<Object> subList(int fromIndex, int toIndex) {
        return g.subList(fromIndex, toIndex);
    }

    public Object[] toArray() {
        return g.toArray();
    }

    public <T> T[] toArray(T[] a) {
        return g.toArray(a);
    }

}
