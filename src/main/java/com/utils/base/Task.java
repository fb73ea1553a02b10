package com.utils.base;

/**
 * Callback for work that finishes later: a result on success, a message on error.
 */
public interface Task<T> {
    void onSuccess(T result);

    /**
     * Called in place of onSuccess when the work fails.
     */
    void onError(String message);
}
