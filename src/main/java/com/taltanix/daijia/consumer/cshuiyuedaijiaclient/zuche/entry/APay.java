package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * The order string the Alipay SDK takes.
 */
public class APay {
    public String orderInfo;
}
