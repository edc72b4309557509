package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * A phone's real-name data and its status (none, submitted).
 */
public class RealNameResult {
    public String phone;
    public String userName;
    public String identity;
    public String status;
}
