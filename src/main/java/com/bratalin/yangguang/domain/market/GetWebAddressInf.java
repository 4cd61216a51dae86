package com.bratalin.yangguang.domain.market;

/**
 * Reply of selfshopping/nearstore (RetrofitInterface)
 */
public class GetWebAddressInf {
}
