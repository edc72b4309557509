/*
 * Holds one rental rule as an id, a name and its text content.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry;

/**
 * One rental rule.
 */
public class Rule {
    public long id;
    public String name;
    public String content;
}
