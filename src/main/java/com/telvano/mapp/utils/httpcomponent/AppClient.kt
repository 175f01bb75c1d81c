package com.telvano.mapp.utils.httpcomponent

import android.app.Application
import com.lzy.okgo.OkGo
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object AppClient {

    /** Java system property naming the address that replaces the service hosts, e.g. http://127.0.0.1:8099. */
    const val SERVICE_PROPERTY = "sztly.service"

    private val SERVICE_HOSTS = setOf("api.service.example", "service.example", "app-service.example", "api.example")

    /** Gives OkGo its OkHttpClient (30 s timeouts, service-host redirect). */
    @JvmStatic
    fun initOkGo(app: Application) {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain -> chain.proceed(redirect(chain.request())) })
            .build()
        OkGo.getInstance().init(app).setOkHttpClient(client)
    }

    /** Sends a service-host request to the [SERVICE_PROPERTY] address (read per request), keeping path and query. */
    private fun redirect(request: Request): Request {
        val base = System.getProperty(SERVICE_PROPERTY)
        if (base.isNullOrEmpty()) return request
        val url = request.url()
        if (url.host() !in SERVICE_HOSTS) return request
        val target = HttpUrl.parse(base) ?: return request
        val newUrl = url.newBuilder()
            .scheme(target.scheme())
            .host(target.host())
            .port(target.port())
            .build()
        return request.newBuilder().url(newUrl).build()
    }
}
