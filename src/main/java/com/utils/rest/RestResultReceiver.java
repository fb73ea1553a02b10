package com.utils.rest;

/**
 * Generic interface for receiver.
 */
public interface RestResultReceiver<T>
{
    /**
     * Receives the result of a request; T is the response type.
     */
    void onCompleted(T response);
}
