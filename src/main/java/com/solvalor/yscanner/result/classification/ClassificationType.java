/*
 * Categories a scanned result can be classified into, with TEXT as the last of them.
 */
package com.solvalor.yscanner.result.classification;

public enum ClassificationType {
  TEL, SMS, EMAIL_ADDRESS, PRODUCT, CALENDAR, WIFI, GEO, URI, TEXT,
}
