/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.bratalin.yangguang.domain.home;

public class ScanDomain {

}
