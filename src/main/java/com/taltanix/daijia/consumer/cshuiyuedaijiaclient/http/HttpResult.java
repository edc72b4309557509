package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http;

/**
 * The server's envelope around every answer; code 0 means success.
 */
public class HttpResult<T> {
    public int code;
    public String message;
    public T data;
}
