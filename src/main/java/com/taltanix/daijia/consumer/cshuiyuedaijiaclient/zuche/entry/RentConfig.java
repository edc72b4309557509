package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * The rent settings: the daily price of each extra.
 */
public class RentConfig {
    public double insurance;
    public double noDeductible;
    public double safetySeatFee;
    public double gpsFee;
}
