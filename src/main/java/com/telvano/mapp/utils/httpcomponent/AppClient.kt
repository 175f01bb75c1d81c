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

    /** The four service hosts, and the host of the agreement pages. */
    private val SERVICE_HOSTS = setOf("api.service.example", "service.example", "app-service.example", "api.example", "m.app.example")

    /** Gives OkGo its OkHttpClient (30 s timeouts, service-host redirect). */
    @JvmStatic
    fun initOkGo(app: Application) {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain -> chain.proceed(redirect(chain.request())) })
            .build()
        OkGo.getInstance().setOkHttpClient(client)
    }

    private fun redirect(request: Request): Request = request.newBuilder().url(redirect(request.url())).build()

    /** A service-host URL moved to the [SERVICE_PROPERTY] address (read per call), keeping path and query. */
    fun redirect(url: HttpUrl): HttpUrl {
        val base = System.getProperty(SERVICE_PROPERTY)
        if (base.isNullOrEmpty() || url.host() !in SERVICE_HOSTS) return url
        val target = HttpUrl.parse(base) ?: return url
        return url.newBuilder()
            .scheme(target.scheme())
            .host(target.host())
            .port(target.port())
            .build()
    }

    /** Whether [url] is a page of the service hosts (https), or of the [SERVICE_PROPERTY] address they are sent to. */
    fun isServiceUrl(url: String): Boolean {
        val u = HttpUrl.parse(url) ?: return false
        if (u.isHttps && u.host() in SERVICE_HOSTS) return true
        val base = System.getProperty(SERVICE_PROPERTY)?.let { HttpUrl.parse(it) } ?: return false
        return u.scheme() == base.scheme() && u.host() == base.host() && u.port() == base.port()
    }
}

/** A page of the service hosts, from where [AppClient] sends the requests. */
fun serviceUrl(url: String): String = HttpUrl.parse(url)?.let { AppClient.redirect(it).toString() } ?: url
