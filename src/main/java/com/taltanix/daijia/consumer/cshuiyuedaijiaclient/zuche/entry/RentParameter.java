/*
 * Holds the fields of a new rental order, one for one and in the same order as
 * ZuCheService.createRentOrder's arguments except appKey, with matching boxed types.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * A new rental order; fields left null are not sent.
 */
public class RentParameter {
    public Integer takeCarWay, backCarWay, rentTime;
    public Long shopId;
    public String shopName;
    public Long category, bookTime, passengerId;
    public String passengerName, passengerPhone, passengerPhoneUse;
    public Long companyId;
    public String companyName;
    public Double gasFee, noDeductible, driverFee, safetySeatFee, insurance, remoteBackFee, gpsFee, peccancyFee;
    public String memo;
    /**
     * Coordinates are stored longitude first, matching the argument order.
     */
    public Double rentFee, totalFee, startLng, startLat, endLng, endLat;
    public String startAddress, endAddress;
    public Long vehicle;
    public Double takeCarFee, backCarFee, takeCarDis, backCarDis, counterFee;
    public String payType;
}
