/*
 * Single-method callback that hands one result of type T back.
 */
package com.gartelor.android.model;

public interface ResultCallback<T> {
    public void result(T result);
}
