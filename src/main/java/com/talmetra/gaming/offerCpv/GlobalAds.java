/*
 * Empty public class with no fields, constructors or methods.
 */
package com.talmetra.gaming.offerCpv;

public class GlobalAds {
}
