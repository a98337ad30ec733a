// Stand-in for the maker's server behind ApiService (the host can't be had here): a small HTTP server on
// 127.0.0.1 serving the GET routes ApiService declares from the data folder stubs/server-data, in the envelope
// ApiResponse reads (code, msg, data), plus the files its records point to. Not the maker's code.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

object ServerStandIn {
    /** Route (ApiService path, `{x}` taken from the path) to the record file (`{x}` from the path or query). */
    private val routes = listOf(
        "system/deviceInfo/images/{productId}" to "products/{productId}.json",
        "app/system/appversion/getAppNewRelease" to "app-version.json",
        "agree/index" to "agreements/{type}-{language}.json",
        "app/system/startpage/listAll" to "start-pages.json",
        "app/system/deviceInfo/list/all" to "device-list.json",
        "app/system/iotversion/getIotNewRelease" to "firmware/{productId}.json",
        "app/system/funcswitch/getConfig" to "config.json",
    )

    class Request(val path: String, val query: Map<String, String>, val platform: String?)

    /** The data folder; tests may point it at a copy with other records. */
    var dataDir = File("stubs/server-data")
    val requests = CopyOnWriteArrayList<Request>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { handle(it) }
        start()
    }
    val base = "http://127.0.0.1:${server.address.port}/"
    /** The ApiService.HOST the app reads once; set before the app's first request. */
    val host = base + "api/"

    init {
        System.setProperty("earbuds.api.host", host)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        requests.add(Request(path, query, exchange.requestHeaders.getFirst("platform")))
        val body: ByteArray = if (path.startsWith("files/")) {
            File(dataDir, path).takeIf { it.isFile }?.readBytes() ?: return reply(exchange, 404, ByteArray(0))
        } else {
            val record = recordFor(path.removePrefix("api/"), query)
            if (record == null) """{"code":404,"msg":"no record for $path","data":null}""".toByteArray()
            else """{"code":200,"msg":"success","data":${record.readText().replace("{base}", base)}}""".toByteArray()
        }
        reply(exchange, 200, body)
    }

    private fun recordFor(path: String, query: Map<String, String>): File? {
        val segments = path.split('/')
        for ((route, file) in routes) {
            val pattern = route.split('/')
            if (pattern.size != segments.size) continue
            val values = HashMap(query)
            val matches = pattern.indices.all { i ->
                if (pattern[i].startsWith("{")) { values[pattern[i].trim('{', '}')] = segments[i]; true } else pattern[i] == segments[i]
            }
            if (!matches) continue
            val name = Regex("\\{(\\w+)\\}").replace(file) { values[it.groupValues[1]] ?: "?" }
            return File(dataDir, name).takeIf { '?' !in name && it.isFile }
        }
        return null
    }

    private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
