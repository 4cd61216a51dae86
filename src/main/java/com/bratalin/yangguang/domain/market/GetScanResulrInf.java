package com.bratalin.yangguang.domain.market;

/**
 * Reply of selfshopping/addcart (RetrofitInterface)
 */
public class GetScanResulrInf {
}
