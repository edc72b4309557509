package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

/**
 * The order under way.
 */
public class OrderDetailRunning extends OrderScreen {
}
