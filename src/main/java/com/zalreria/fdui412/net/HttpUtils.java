package com.zalreria.fdui412.net;

import android.text.TextUtils;

import com.zalreria.fdui412.MyApplication;
import com.zalreria.fdui412.net.util.PublicUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the base URL of the manifest meta-data "API_BASE_URL". The cached login
 * token goes in the "token" header. Service methods return DataResponse directly: the call runs
 * synchronously, so call them off the main thread.
 */
public class HttpUtils {

    private static HttpUtils instance;

    private final Retrofit retrofit;

    private HttpUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    String token = CacheUtils.getLoginData().getToken();
                    // No header is sent before the first login or after exitLogin.
                    if (!TextUtils.isEmpty(token)) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(PublicUtil.metadata(MyApplication.getInstance(), "API_BASE_URL"))
                .client(client)
                .addCallAdapterFactory(new DirectCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * synchronized so that concurrent worker threads build only one Retrofit.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Lets a service method return DataResponse&lt;T&gt;: executes the call and answers a failure
     * response (code and message) when the server or the network fails.
     */
    static class DirectCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null leaves other return types without this adapter, and Retrofit throws
            // for them.
            if (getRawType(returnType) != DataResponse.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The full DataResponse<T> type, so Gson parses the payload with its real
                    // type.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        Response<Object> response = call.execute();
                        // A 2xx answer with an empty body also becomes a failure.
                        if (response.isSuccessful() && response.body() != null) {
                            return response.body();
                        }
                        // The HTTP status becomes the code, e.g. 500.
                        return DataResponse.fail(response.code(), "服务器错误 " + response.code());
                    } catch (IOException | RuntimeException e) {
                        return DataResponse.fail(DataResponse.NET_ERROR, "网络错误: " + e.getMessage());
                    }
                }
            };
        }
    }
}
