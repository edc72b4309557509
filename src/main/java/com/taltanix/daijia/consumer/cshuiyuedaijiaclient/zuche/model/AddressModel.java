/*
 * Empty model for AddressContract; it adds no methods or state of its own.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {
}
