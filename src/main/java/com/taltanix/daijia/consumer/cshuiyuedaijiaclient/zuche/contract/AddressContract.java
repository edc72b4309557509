/*
 * Address contract whose only model interface declares no methods.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract;

public interface AddressContract {

    interface CSCModel {
    }
}
