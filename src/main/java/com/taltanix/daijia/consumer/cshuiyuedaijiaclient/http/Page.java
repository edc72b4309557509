package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http;

import java.util.List;

/**
 * One page of rows, with the total number of rows on the server.
 */
public class Page<T> {
    public int total;
    public List<T> rows;
}
