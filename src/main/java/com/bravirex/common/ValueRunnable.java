package com.bravirex.common;

/**
 * A callback that gets one value, such as the text typed into an input dialog or the entry
 * picked from a list.
 */
public interface ValueRunnable<T> {

	void run(T value);
}
