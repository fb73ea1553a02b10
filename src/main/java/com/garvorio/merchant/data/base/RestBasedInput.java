package com.garvorio.merchant.data.base;

/**
 * Base of the request bodies sent to the merchant API.
 */
public class RestBasedInput {
}
