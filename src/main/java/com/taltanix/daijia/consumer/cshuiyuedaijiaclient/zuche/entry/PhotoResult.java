package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * The answer to a photo upload: data is the name the photo is kept under.
 */
public class PhotoResult {
    public int code;
    public String message;
    public String data;
}
