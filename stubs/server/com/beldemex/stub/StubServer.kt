// Stand-in for the app's three backends: the lease data CDN, the odcloud sale-notice API and the applyhome pages.
package com.beldemex.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer(private val dataDir: File = File("stubs/data")) : Closeable {

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    // odcloud endpoint -> records file
    private val noticeFiles = mapOf(
        "getAPTLttotPblancDetail" to "bunyang/apt.json",
        "getRemndrLttotPblancDetail" to "bunyang/remndr.json",
        "getUrbtyOfctlLttotPblancDetail" to "bunyang/officetel.json"
    )

    // applyhome page -> records file
    private val pageFiles = mapOf(
        "selectAPTLttotPblancDetail.do" to "bunyang/apt.json",
        "selectAPTRemndrLttotPblancDetailView.do" to "bunyang/remndr.json",
        "selectPRMOLttotPblancDetailView.do" to "bunyang/officetel.json"
    )

    val url: String
        get() {
            val s = checkNotNull(server) { "StubServer not started" }
            return "http://127.0.0.1:${s.address.port}/"
        }

    fun start(): StubServer {
        check(server == null) { "StubServer already started" }
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        // Binds only to the loopback address, on a port the OS picks (port 0), so `url` is known
        // only after start(). The real backends are remote hosts reached over the network.
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        s.createContext("/") { ex ->
            try {
                handle(ex)
            } finally {
                ex.close()
            }
        }
        s.executor = pool
        s.start()
        server = s
        executor = pool
        return this
    }

    override fun close() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            if (ex.requestMethod != "GET") return send(ex, 404, TEXT, "Not Found")
            val name = ex.requestURI.path.removePrefix("/")
            val query = parseQuery(ex.requestURI.rawQuery)
            when (name) {
                in noticeFiles -> notices(ex, noticeFiles.getValue(name), query)
                in pageFiles -> page(ex, pageFiles.getValue(name), query)
                else -> file(ex, name)
            }
        } catch (e: Exception) {
            runCatching { send(ex, 500, TEXT, "Internal Server Error: ${e.message}") }
        }
    }

    // A data file as stored, links to "http://127.0.0.1/" pointed at this server; nothing outside dataDir.
    private fun file(ex: HttpExchange, path: String) {
        val root = dataDir.canonicalFile
        val f = File(root, path).canonicalFile
        if (path.isEmpty() || !f.path.startsWith(root.path + File.separator) || !f.isFile) {
            return send(ex, 404, TEXT, "Not Found")
        }
        val type = contentType(f.name)
        if (type == JSON) return send(ex, 200, type, f.readText(Charsets.UTF_8).replace("http://127.0.0.1/", url))
        send(ex, 200, type, f.readBytes())
    }

    // Filters by notice date, pages, and wraps like the odcloud API.
    private fun notices(ex: HttpExchange, path: String, query: Map<String, String>) {
        if (query["serviceKey"].isNullOrBlank()) {
            return send(ex, 401, JSON, """{"code":-4,"msg":"등록되지 않은 인증키 입니다."}""")
        }
        val records = readRecords(path)
        val from = query["cond[RCRIT_PBLANC_DE::GTE]"]?.trim()?.takeIf { it.isNotEmpty() }
        val to = query["cond[RCRIT_PBLANC_DE::LTE]"]?.trim()?.takeIf { it.isNotEmpty() }
        val matched = records.filter { r ->
            val day = r.str("RCRIT_PBLANC_DE")
            (from == null || (day != null && day >= from)) && (to == null || (day != null && day <= to))
        }
        val page = query["page"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val perPage = query["perPage"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val start = ((page - 1).toLong() * perPage).coerceAtMost(matched.size.toLong()).toInt()
        val pageItems = matched.subList(start, minOf(matched.size, start + perPage))
        val body = JsonObject().apply {
            addProperty("currentCount", pageItems.size)
            addProperty("matchCount", matched.size)
            addProperty("page", page)
            addProperty("perPage", perPage)
            addProperty("totalCount", records.size)
            add("data", JsonArray().apply { pageItems.forEach { add(it) } })
        }
        send(ex, 200, JSON, gson.toJson(body))
    }

    // The detail page of one record, found by houseManageNo and pblancNo.
    private fun page(ex: HttpExchange, path: String, query: Map<String, String>) {
        val record = readRecords(path).firstOrNull {
            sameNo(it.str("HOUSE_MANAGE_NO"), query["houseManageNo"]) && sameNo(it.str("PBLANC_NO"), query["pblancNo"])
        } ?: return send(ex, 404, TEXT, "Not Found")
        send(ex, 200, HTML, html(record))
    }

    private fun html(r: JsonObject): String {
        fun v(key: String) = r.str(key)?.takeIf { it.isNotBlank() }
        fun range(a: String, b: String) = if (v(a) == null && v(b) == null) null else "${v(a) ?: ""} ~ ${v(b) ?: ""}"
        val homepage = v("HMPG_ADRES")
        val rows = listOf(
            "공급위치" to v("HSSPLY_ADRES")?.let(::esc),
            "공급규모" to v("TOT_SUPLY_HSHLDCO")?.let { esc(it) + "세대" },
            "모집공고일" to v("RCRIT_PBLANC_DE")?.let(::esc),
            "청약접수" to (range("RCEPT_BGNDE", "RCEPT_ENDDE") ?: range("SUBSCRPT_RCEPT_BGNDE", "SUBSCRPT_RCEPT_ENDDE"))?.let(::esc),
            "당첨자발표일" to v("PRZWNER_PRESNATN_DE")?.let(::esc),
            "홈페이지" to homepage?.let { "<a href=\"${esc(it)}\">${esc(it)}</a>" }
        ).filter { it.second != null }
        val title = esc(v("HOUSE_NM") ?: "")
        return buildString {
            append("<!DOCTYPE html>\n<html>\n<head><meta charset=\"UTF-8\"><title>").append(title).append("</title></head>\n")
            append("<body>\n<h1>").append(title).append("</h1>\n<table>\n")
            rows.forEach { (k, value) -> append("<tr><th>").append(k).append("</th><td>").append(value).append("</td></tr>\n") }
            append("</table>\n</body>\n</html>\n")
        }
    }

    private fun readRecords(path: String): List<JsonObject> {
        val f = File(dataDir, path)
        if (!f.isFile) return emptyList()
        return JsonParser.parseString(f.readText(Charsets.UTF_8)).asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject }
    }

    private fun JsonObject.str(key: String): String? {
        val e: JsonElement = get(key) ?: return null
        return if (e.isJsonPrimitive) e.asString else null
    }

    private fun sameNo(a: String?, b: String?): Boolean {
        if (a == null || b == null) return false
        val x = a.trim().toLongOrNull()
        val y = b.trim().toLongOrNull()
        return if (x != null && y != null) x == y else a.trim() == b.trim()
    }

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val out = LinkedHashMap<String, String>()
        raw.split('&').filter { it.isNotEmpty() }.forEach { part ->
            val i = part.indexOf('=')
            val k = if (i < 0) part else part.substring(0, i)
            val v = if (i < 0) "" else part.substring(i + 1)
            out.putIfAbsent(decode(k), decode(v))
        }
        return out
    }

    private fun decode(s: String) = try {
        URLDecoder.decode(s, "UTF-8")
    } catch (e: IllegalArgumentException) {
        s
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun contentType(name: String) = when (name.substringAfterLast('.', "").lowercase()) {
        "json" -> JSON
        "pdf" -> "application/pdf"
        "html", "htm" -> HTML
        "txt" -> TEXT
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        else -> "application/octet-stream"
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: String) = send(ex, code, type, body.toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }

    private companion object {
        const val JSON = "application/json; charset=UTF-8"
        const val HTML = "text/html; charset=UTF-8"
        const val TEXT = "text/plain; charset=UTF-8"
    }
}
