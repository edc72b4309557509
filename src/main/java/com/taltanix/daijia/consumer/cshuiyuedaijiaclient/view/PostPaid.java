package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

/**
 * The order to confirm and pay.
 */
public class PostPaid extends OrderScreen {
}
