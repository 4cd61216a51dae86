/*
 * Retrofit service with two form-encoded POST calls, each relative to the Retrofit instance's base
 * URL. Every entry in the given map is sent as one URL-encoded form field, and the response body
 * is parsed into the declared domain type.
 */
package com.bratalin.yangguang.ui.netinterface;

import com.bratalin.yangguang.domain.market.GetScanResulrInf;
import com.bratalin.yangguang.domain.market.GetWebAddressInf;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitInterface {
    @FormUrlEncoded
    @POST("ygttgapi/selfshopping/nearstore")
    public Call<GetWebAddressInf> postWebGetWebAddressInf(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("ygttgapi/selfshopping/addcart")
    public Call<GetScanResulrInf> postWebGetScanResulrInf(@FieldMap Map<String, String> fields);

}
