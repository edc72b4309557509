package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

/**
 * The finished order, to review.
 */
public class OrderDetailReview extends OrderScreen {
}
