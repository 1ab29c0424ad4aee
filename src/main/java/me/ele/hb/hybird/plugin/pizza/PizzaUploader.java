/*
 * Declares one multipart/form-data POST whose target URL is passed per call and whose body is the
 * given list of parts, returned as a Call2 typed to String.
 */
package me.ele.hb.hybird.plugin.pizza;

import androidx.annotation.RestrictTo;

import http.Multipart2;

import java.util.List;

import me.ele.android.network.http.Multipart;
import me.ele.android.network.http.POST;
import me.ele.android.network.http.Part;
import me.ele.android.network.http.Url;

import net.eltaria.Call2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PizzaUploader {

    //注意这里是multipart/form-data
    @Multipart
    @POST
    Call2<String> upload(@Url String url, @Part List<Multipart2.Part2> partList);

}
