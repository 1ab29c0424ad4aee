package net.eltaria;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.http.GET;
import me.ele.android.network.http.Path;
import me.ele.android.network.http.Query;

/** A service method's arguments land in the request's address. */
@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {

    interface OrderApi {
        @GET("orders/{orderId}/detail")
        Call2<String> detail(@Query("page") int page, @Path("orderId") String orderId);
    }

    @Test
    public void pathIsReplacedWhenAQueryComesFirst() throws Exception {
        Retrofit client = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .callFactory(new Call2.Factory() {
                    @Override
                    public void init(ClientConfig config) {
                    }

                    @Override
                    public Call2 newCall(Request request, ResponseConverter<Response, ?> converter) {
                        return null;
                    }
                })
                .build();
        RequestFactory factory = RequestFactory.parseAnnotations(client,
                OrderApi.class.getDeclaredMethod("detail", int.class, String.class), String.class);

        Request request = factory.create(new Object[]{2, "42"});

        assertEquals("/orders/42/detail", request.url().encodedPath());
        assertEquals("2", request.url().queryParameter("page"));
    }
}
