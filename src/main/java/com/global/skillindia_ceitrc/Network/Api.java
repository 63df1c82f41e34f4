/*
 * Retrofit interface: each Call does nothing until it is executed or enqueued, and each path is
 * resolved against the Retrofit base URL.
 */
package com.global.skillindia_ceitrc.Network;

import com.global.skillindia_ceitrc.JSONSchemas.BlogSchema;
import com.global.skillindia_ceitrc.Models.Notice;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Api {

    @GET("notices/{classId}")
    Call<Notice> getNotices(@Path("classId") int classId);

    @GET("blogs")
    Call<List<BlogSchema>> getBlogs();
}
