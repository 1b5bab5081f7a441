// Stands in for the app's REST API server (its endpoints): each /v3 path the app's apis/ call,
// answered from StandInState in the JSON shapes the app's models read. Also serves placeholder
// images, a short silent voice file and the web pages (documents, features, campaign).
package com.prinevia.stub.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.TimeUnit

typealias J = Map<String, Any?>

class Routes(private val st: StandInState, private val r: Req) {
    private val seg = r.path.trim('/').split('/')
    private var out: Any? = null
    private val me get() = r.me()
    private val viewer get() = r.user
    private val now = st.now()

    private fun on(method: String, pattern: String, h: (Map<String, String>) -> Any) {
        if (out != null || method != r.method) return
        val ps = pattern.trim('/').split('/')
        if (ps.size != seg.size) return
        val vars = HashMap<String, String>()
        for (i in ps.indices) {
            if (ps[i].startsWith("{")) vars[ps[i].trim('{', '}')] = URLDecoder.decode(seg[i], "UTF-8")
            else if (ps[i] != seg[i]) return
        }
        out = h(vars)
    }

    private fun bad(msg: String): Nothing = throw ApiError(400, 701, msg)
    private fun Map<String, String>.int(k: String) = this[k]?.toIntOrNull() ?: bad("bad $k")
    private fun need(name: String) = r.f(name)?.takeIf { it.isNotEmpty() } ?: bad("$name is required")
    private fun summaryOf(id: Int) = st.summary(id) ?: throw ApiError(404, 722, "no summary $id")
    private fun member(srp: String): User {
        val u = st.userBySrp(srp) ?: throw ApiError(404, 904, "no member $srp")
        if (viewer != null && viewer!!.id in u.blocks) throw ApiError(403, 901, "blocked")
        return u
    }
    private fun <T> page(list: List<T>): List<T> {
        val limit = r.qi("limit", 20).coerceAtLeast(1); val p = r.qi("page", 1).coerceAtLeast(1)
        return list.drop((p - 1) * limit).take(limit)
    }
    private fun obj(arr: String, id: Int): JsonObject? = st.arr(arr).map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }
    private fun general(arr: String, id: Int): J = mapOf("id" to id, "name" to (obj(arr, id)?.get("name")?.asString ?: ""))

    // ---- views in the models' shapes ----

    private fun img(name: String) = "${st.base}/media/image/$name.png"
    private fun light(s: CSummary, rank: Int = 0, u: User? = viewer): J = linkedMapOf(
        "rank" to rank, "id" to s.id, "title" to s.title, "subtitle" to s.subtitle, "subpos" to 0, "free" to s.free,
        "ja" to true, "en" to false, "new" to s.new, "percent" to (u?.percent?.get(s.id) ?: 0), "image" to img("summary${s.id}"))
    private fun voiceUrl(s: CSummary) = if (s.voice) "${st.base}/media/voice/${s.id}.wav" else ""
    private fun full(s: CSummary, rank: Int = 0): J = LinkedHashMap(light(s, rank)).apply {
        put("authors", s.authors.map { general("authors", it) }); put("publisher", general("publishers", s.publisher))
        put("release", s.release); put("released", s.released)
        put("back_image", mapOf("large" to img("back${s.id}_l"), "small" to img("back${s.id}_s"))); put("voice", voiceUrl(s))
    }
    private fun ranked(list: List<CSummary>) = list.mapIndexed { i, s -> full(s, i + 1) }
    private fun writer(id: Int): J = obj("writers", id)?.let { mapOf("id" to id, "name" to it["name"].asString,
        "description" to it["description"].asString, "image" to it["image"].asString) } ?: mapOf("id" to 0, "name" to "", "description" to "", "image" to "")
    private fun detail(s: CSummary, reason: Int): J = linkedMapOf(
        "id" to s.id, "title" to s.title, "subtitle" to s.subtitle, "subpos" to 0,
        "authors" to s.authors.map { general("authors", it) }, "publisher" to general("publishers", s.publisher),
        "publisher_link" to "${st.base}/web/publisher/${s.publisher}", "pages" to s.pages, "price" to s.price,
        "release" to s.release, "released" to s.released, "categories" to s.categories.map { catShort(it) },
        "score" to s.score, "review" to s.review, "body" to (if (reason == 0) s.body else s.body.take(1)),
        "body_pages" to s.body.size, "notation" to "", "about_author" to s.about_author, "important" to s.important,
        "shops" to listOf("amazon", "kinokuniya").map { mapOf("name" to it, "url" to "${st.base}/web/shop/$it/${s.id}") },
        "writer" to writer(s.writer), "free" to s.free, "ja" to true, "en" to false, "new" to s.new,
        "copyright" to "(made-up) ${general("publishers", s.publisher)["name"]}", "image" to img("summary${s.id}"),
        "header_image" to img("header${s.id}"), "header_alt" to s.title, "pdf" to "", "voice" to voiceUrl(s))
    private fun catShort(id: Int): J = mapOf("id" to id, "name" to (obj("categories", id)?.get("name")?.asString ?: ""),
        "count" to st.summaries.count { id in it.categories })

    private fun acc(u: User): J {
        val v = viewer
        return linkedMapOf("id" to u.id, "name" to u.name, "srp_id" to u.srpId, "image" to u.image, "introduction" to u.introduction,
            "is_following" to (v != null && u.id in v.follows), "is_followed" to (v != null && v.id in u.follows),
            "is_requesting" to (v != null && u.requests.containsKey(v.id)), "is_muting" to (v != null && u.id in v.mutes),
            "is_blocking" to (v != null && u.id in v.blocks), "is_opening" to u.isOpening)
    }
    private val emptyAcc: J get() = linkedMapOf("id" to 0, "name" to "", "srp_id" to "", "image" to "", "introduction" to "",
        "is_following" to false, "is_followed" to false, "is_requesting" to false, "is_muting" to false, "is_blocking" to false, "is_opening" to false)
    private val emptySummary: J get() = linkedMapOf("rank" to 0, "id" to 0, "title" to "", "subtitle" to "", "subpos" to 0, "free" to false,
        "ja" to false, "en" to false, "new" to false, "percent" to 0, "image" to "")
    private fun comment(m: Memo?): J {
        if (m == null) return linkedMapOf("id" to 0, "summary" to emptySummary, "comment" to "", "created" to "", "updated" to "",
            "create_elapsed" to "", "elapsed" to "", "user" to emptyAcc, "is_opening" to false, "is_niced" to false, "nice_count" to 0,
            "is_clipped" to false, "clip_count" to 0)
        val v = viewer
        return linkedMapOf("id" to m.id, "summary" to (st.summary(m.summaryId)?.let { light(it) } ?: emptySummary), "comment" to m.text,
            "created" to StandInState.time(m.created), "updated" to StandInState.time(m.updated),
            "create_elapsed" to StandInState.elapsed(m.created, now), "elapsed" to StandInState.elapsed(m.updated, now),
            "user" to (st.userById(m.userId)?.let { acc(it) } ?: emptyAcc), "is_opening" to m.isOpening,
            "is_niced" to (v != null && m.nices.containsKey(v.id)), "nice_count" to m.nices.size,
            "is_clipped" to (v != null && v.id in m.clips), "clip_count" to m.clips.size)
    }
    private fun memoOf(u: User, sid: Int) = st.memos.firstOrNull { it.userId == u.id && it.summaryId == sid }
    private fun visibleMemo(id: Int) = st.memos.firstOrNull { it.id == id && st.memoVisible(viewer, it) } ?: throw ApiError(404, 701, "no memo $id")
    private fun pickup(u: User): J? {
        val s = st.summary(u.pickup) ?: return null
        return mapOf("id" to s.id, "title" to s.title, "image" to img("summary${s.id}"), "comment_info" to comment(memoOf(u, s.id)?.takeIf { st.memoVisible(viewer, it) }))
    }
    private fun apiUser(u: User): J = mapOf("id" to u.id, "api_key" to u.key, "api_secret" to u.secret, "notification" to u.notification, "pay_type" to u.payType)
    private fun plan(course: Int): J = obj("plans", course).let { mapOf("id" to course, "name" to (it?.get("name")?.asString ?: ""),
        "restrict_upgrade" to (it?.get("restrict_upgrade")?.asInt ?: 0), "withdraw" to "") }
    private fun info(u: User): J = linkedMapOf("user_id" to u.id, "email" to u.email, "name" to u.name, "srp_id" to u.srpId, "birth" to u.birth,
        "gender" to general("genders", u.gender), "pref" to general("prefs", u.pref), "job" to general("jobs", u.job), "role" to general("roles", u.role),
        "course" to general("plans", u.course), "plan" to plan(u.course), "favorites" to u.favorites, "font_size" to u.fontSize,
        "notification" to u.notification, "pay_type" to u.payType, "token" to u.token, "biz_group_id" to u.bizGroupId, "labo_id" to 0,
        "is_opening" to u.isOpening, "can_search" to u.canSearch, "is_confirmed" to u.isConfirmed, "use_srp" to true, "biz_group_use_srp" to u.bizGroupUseSrp,
        "is_configured" to u.isConfigured, "image" to u.image, "introduction" to u.introduction, "pickup" to pickup(u),
        "magazine1" to u.magazine1, "use_school" to true, "google_play_state" to (if (u.purchaseToken.isEmpty()) "" else "active"))
    private fun readIds(u: User) = u.percent.filter { it.value >= 100 }.keys
    private fun fps(list: Collection<Int>): J {
        val f = list.count { st.summary(it)?.free == true }
        return mapOf("free" to f, "paid" to list.size - f, "sum" to list.size)
    }
    private fun months(u: User): List<J> = (5 downTo 0).map { back ->
        val cal = java.util.Calendar.getInstance(); cal.timeInMillis = st.monthStart(now); cal.add(java.util.Calendar.MONTH, -back)
        val from = cal.timeInMillis; cal.add(java.util.Calendar.MONTH, 1); val to = cal.timeInMillis
        val inMonth = u.readAt.filter { it.value in from until to }.keys
        mapOf("month" to String.format("%tY-%<tm", from), "read" to fps(inMonth.filter { (u.percent[it] ?: 0) >= 100 }),
            "reading" to fps(inMonth.filter { (u.percent[it] ?: 0) < 100 }))
    }
    private fun readCategories(u: User): List<J> = readIds(u).mapNotNull { st.summary(it) }.flatMap { it.categories }
        .groupingBy { it }.eachCount().map { (id, n) -> mapOf("id" to id, "name" to (obj("categories", id)?.get("name")?.asString ?: ""), "count" to n) }
    private fun header(u: User): J = linkedMapOf("user_id" to u.id, "srp_id" to u.srpId, "name" to u.name, "image" to u.image,
        "introduction" to u.introduction, "monthly" to u.readAt.count { it.value >= st.monthStart(now) && (u.percent[it.key] ?: 0) >= 100 },
        "sum_read" to readIds(u).size, "follow" to u.follows.size, "follower" to st.followers(u).size) + acc(u).filterKeys { it.startsWith("is_") }
    private fun memberList(list: List<User>): J = mapOf("members" to page(list).map { acc(it) }, "total" to list.size)
    private fun stand(u: User, type: String): J {
        val ids: List<Pair<Int, Long>> = when (type) {
            "reading" -> u.percent.filter { it.value in 1..99 }.keys.map { it to (u.readAt[it] ?: 0L) }
            "read" -> readIds(u).map { it to (u.readAt[it] ?: 0L) }
            "favorite" -> u.favs.toList()
            "bookmark" -> u.bookmarks.toList()
            else -> bad("bad type $type")
        }
        val byTitle = (r.q("order") ?: "").contains("Title") || r.q("sort") == "OrderTitle"
        val desc = r.q("sort") == "desc" || r.q("order") == "desc"
        var list = ids.mapNotNull { (id, t) -> st.summary(id)?.let { it to t } }
            .sortedWith(if (byTitle) compareBy { it.first.title } else compareBy { it.second })
        if (desc) list = list.reversed()
        return mapOf("total" to list.size, "summaries" to page(list).map { light(it.first, 0, u) })
    }
    private fun profile(u: User): J = mapOf("profile" to linkedMapOf("department" to u.department, "position" to u.position,
        "introduction" to u.introduction, "pickup" to pickup(u),
        "recent_comments" to st.memos.filter { it.userId == u.id && st.memoVisible(viewer, it) }.sortedByDescending { it.updated }.take(3)
            .map { m -> mapOf("id" to m.summaryId, "image" to img("summary${m.summaryId}"), "title" to (st.summary(m.summaryId)?.title ?: ""), "comment" to comment(m)) },
        "months" to months(u), "categories" to readCategories(u).sortedByDescending { it["count"] as Int }.take(3).map { mapOf("id" to it["id"], "name" to it["name"]) }))
    private fun note(n: Note): J {
        val rec = st.recommends.firstOrNull { it.id == n.recommendId }
        val recJ: J = rec?.let { mapOf("recommend_id" to it.id, "summary_id" to it.summaryId, "title" to (st.summary(it.summaryId)?.title ?: ""),
            "comment" to it.message, "summary_image" to img("summary${it.summaryId}")) }
            ?: mapOf("recommend_id" to 0, "summary_id" to 0, "title" to "", "comment" to "", "summary_image" to "")
        return linkedMapOf("notification_id" to n.id, "type" to n.type, "member" to (st.userById(n.from)?.let { acc(it) } ?: emptyAcc),
            "comment" to comment(st.memos.firstOrNull { it.id == n.memoId }), "recommend" to recJ,
            "is_appreciating" to (rec?.appreciated ?: false), "elapsed" to StandInState.elapsed(n.created, now), "read" to n.read)
    }
    private fun bizCounts(u: User): J { val unread = st.bizNotices(u).count { it["id"].asInt !in u.readBiz }
        return mapOf("notification_name" to (st.bizGroup(u.bizGroupId)?.get("name")?.asString ?: ""), "unread_count" to unread, "new_count" to unread) }
    private fun features(type: String) = st.arr("features").map { it.asJsonObject }.filter { type == "full" || it["type"].asString == type }
        .sortedByDescending { it["released"].asString }
    private fun feature(f: JsonObject): J = linkedMapOf("id" to f["id"].asInt, "type" to f["type"].asString, "address" to f["address"].asString,
        "corner" to f["corner"].asString, "title" to f["title"].asString, "subtitle" to f["subtitle"].asString, "released" to f["released"].asString,
        "image" to img("feature${f["id"].asInt}"), "url" to "/${f["type"].asString}/${f["id"].asInt}")
    private fun html(arr: String, pick: (JsonObject) -> Boolean) =
        st.arr(arr).map { it.asJsonObject }.firstOrNull(pick)?.get("html")?.asString ?: throw ApiError(404, 701, "no page")
    private fun schoolSummaries(u: User?, t: JsonObject) = t.getAsJsonArray("summaries").map { it.asJsonObject }.mapNotNull { e ->
        st.summary(e["summary"].asInt)?.let { s ->
            LinkedHashMap(full(s)).apply {
                put("school_summary_id", e["school_summary_id"].asInt); put("number", e["number"].asInt)
                put("categories", s.categories.map { mapOf("id" to it, "name" to catShort(it)["name"]) }); put("review", s.review)
                put("is_complete", u?.schoolDone?.containsKey(e["school_summary_id"].asInt) == true)
            }
        }
    }
    private fun theme(t: JsonObject): J {
        val sums = schoolSummaries(viewer, t)
        return linkedMapOf("id" to t["id"].asInt, "number" to t["number"].asInt, "name" to t["name"].asString, "theme_type" to t["theme_type"].asInt,
            "theme_type_name" to t["theme_type_name"].asString, "is_complete" to (sums.isNotEmpty() && sums.all { it["is_complete"] == true }),
            "is_special" to t["is_special"].asBoolean, "description" to t["description"].asString, "updated" to t["updated"].asString, "summaries" to sums)
    }
    private fun schoolHead(): J {
        val sc = st.c.getAsJsonObject("school"); val themes = sc.getAsJsonArray("themes").map { theme(it.asJsonObject) }
        return linkedMapOf("title" to sc["title"].asString, "subtitle" to sc["subtitle"].asString, "theme_total" to themes.size,
            "theme_complete" to themes.count { it["is_complete"] == true },
            "summary_complete" to (viewer?.schoolDone?.size ?: 0), "updated" to sc["updated"].asString,
            "current_theme_number" to ((themes.firstOrNull { it["is_complete"] != true } ?: themes.lastOrNull())?.get("number") ?: 0), "themes" to themes)
    }
    private fun schoolTheme(id: Int) = st.c.getAsJsonObject("school").getAsJsonArray("themes").map { it.asJsonObject }
        .firstOrNull { it["id"].asInt == id } ?: throw ApiError(404, 701, "no theme $id")
    private fun follow(u: User, target: User): Boolean {
        if (u.id == target.id) bad("cannot follow oneself")
        if (u.id in target.blocks || target.id in u.blocks) throw ApiError(403, 901, "blocked")
        if (target.id in u.follows) return false
        return if (target.isOpening) { u.follows += target.id; st.notify(target.id, 7, u.id); false }
        else { target.requests[u.id] = now; true }
    }
    private fun markRead(u: User, sid: Int) { u.history += sid to now; u.readAt[sid] = now; u.percent.putIfAbsent(sid, 0) }
    private fun checkToken(u: User) {
        val t = r.f("token")
        if (t.isNullOrEmpty() || !u.tokens.remove(t)) throw ApiError(403, 901, "token not given by GET /v3/user/info, or spent")
        u.token = st.newSecret()
    }
    private fun courseOf(product: String): Int = st.c.getAsJsonObject("products").entrySet()
        .firstOrNull { product.contains(it.key, true) }?.value?.asInt ?: bad("unknown product $product")

    fun handle(): Any {
        if (seg.getOrNull(0) == "media") return media()
        if (seg.getOrNull(0) == "web") return web()
        if (r.key.isNullOrEmpty() || r.secret.isNullOrEmpty()) throw ApiError(401, 901, "FLIER-API-KEY and FLIER-API-SECRET are required")
        r.user = st.userByKey(r.key, r.secret)
        if (r.user == null && !(r.key == st.appKey && r.secret == st.appSecret)) throw ApiError(401, 901, "unknown API key")
        user(); summaries(); comments(); members(); catalogue(); other()
        return out ?: throw ApiError(404, 701, "no endpoint ${r.method} ${r.path}")
    }

    private fun user() {
        on("POST", "/v3/user/regist") {
            val email = need("email"); val pw = need("password")
            if (st.userByEmail(email) != null) throw ApiError(409, 907, "email in use")
            val u = st.addUser(email, pw.filterNot { it.isWhitespace() }, r.f("name") ?: email.substringBefore('@'))
            r.fi("birth")?.let { u.birth = it }; r.fi("gender_id")?.let { u.gender = it }; r.fi("pref_id")?.let { u.pref = it }
            r.fi("job_id")?.let { u.job = it }; r.fi("role_id")?.let { u.role = it }; r.f("favorites")?.let { u.favorites = it }
            r.fi("font_size")?.let { u.fontSize = it }
            mapOf("user" to apiUser(u))
        }
        on("POST", "/v3/user/login") {
            val u = st.userByEmail(need("email")) ?: throw ApiError(404, 904, "not registered")
            if (u.password.isEmpty() || u.password != need("password").filterNot { it.isWhitespace() }) throw ApiError(401, 903, "wrong password")
            if (u.key.isEmpty()) { u.key = st.newSecret(); u.secret = st.newSecret() }
            mapOf("user" to apiUser(u))
        }
        on("POST", "/v3/user/logout") {
            val u = me; u.key = st.newSecret(); u.secret = st.newSecret(); u.token = ""
            mapOf("user" to mapOf("id" to 0, "api_key" to st.appKey, "api_secret" to st.appSecret, "notification" to false, "pay_type" to 0))
        }
        on("GET", "/v3/user/connect") { mapOf("connects" to me.connects.map { mapOf("connect_type" to it.key, "connect_id" to it.value) }) }
        on("POST", "/v3/user/connect/{type}") { p ->
            val type = p["type"]!!.takeIf { it == "facebook" || it == "twitter" } ?: bad("unknown connect type")
            val cid = need("connect_id"); val email = r.f("email") ?: ""
            val owner = st.users.firstOrNull { !it.retired && it.connects[type] == cid }
            val cur = viewer
            val (u, usage) = when {
                cur != null -> {
                    if ((owner != null && owner != cur) || (cur.connects[type] ?: cid) != cid) throw ApiError(409, 912, "already registered")
                    cur.connects[type] = cid; cur to "link"
                }
                owner != null -> owner to "login"
                email.isNotEmpty() && st.userByEmail(email) != null -> throw ApiError(409, 907, "email in use")
                else -> st.addUser(email, "", if (email.isNotEmpty()) email.substringBefore('@') else "$type$cid").also { it.connects[type] = cid } to "register"
            }
            if (u.key.isEmpty()) { u.key = st.newSecret(); u.secret = st.newSecret() }
            mapOf("user" to apiUser(u), "usage" to usage)
        }
        on("GET", "/v3/user/info") { val u = me; u.token = st.newSecret(); info(u) }
        on("POST", "/v3/user/info") {
            // Logged out, the token of a mailed reset link sets that account's password.
            val reset = if (viewer == null) st.resetTokens.remove(r.f("token") ?: "")?.let { st.userByEmail(it) } else null
            val u = reset ?: me
            val email = r.f("email"); val srp = r.f("srp_id")
            if (!email.isNullOrEmpty() && st.userByEmail(email).let { it != null && it != u }) throw ApiError(409, 907, "email in use")
            if (!srp.isNullOrEmpty() && st.userBySrp(srp).let { it != null && it != u }) throw ApiError(409, 907, "srp_id in use")
            if (reset == null) checkToken(u)
            if (!email.isNullOrEmpty()) u.email = email
            if (!srp.isNullOrEmpty()) u.srpId = srp
            r.f("name")?.takeIf { it.isNotEmpty() }?.let { u.name = it }
            r.f("password")?.takeIf { it.isNotBlank() }?.let { u.password = it.filterNot { c -> c.isWhitespace() } }
            r.fi("birth")?.let { u.birth = it }; r.fi("gender_id")?.let { u.gender = it }; r.fi("pref_id")?.let { u.pref = it }
            r.fi("job_id")?.let { u.job = it }; r.fi("role_id")?.let { u.role = it }; r.f("favorites")?.let { u.favorites = it }
            r.fi("font_size")?.let { u.fontSize = it }; r.fb("notification")?.let { u.notification = it }
            r.fb("magazine1")?.let { u.magazine1 = if (it) 1 else 0 }; r.f("introduction")?.let { u.introduction = it }
            r.fb("can_search")?.let { u.canSearch = it }; (r.fb("is_open") ?: r.fb("is_opening"))?.let { u.isOpening = it }
            r.fb("is_confirmed")?.let { u.isConfirmed = it }; r.fb("is_configured")?.let { u.isConfigured = it }
            mapOf("token" to u.token)
        }
        on("GET", "/v3/user/check") { val f = st.facility; mapOf("api_key" to (f?.key ?: r.key), "api_secret" to (f?.secret ?: r.secret), "type" to (f != null),
            "notification" to (viewer?.let { v -> st.notes.count { it.to == v.id && !it.read } } ?: 0), "biz_group_id" to (viewer?.bizGroupId ?: 0)) }
        on("GET", "/v3/user/check/email") { mapOf("result" to (st.userByEmail(r.q("email") ?: "").let { it == null || it == viewer } && !r.q("email").isNullOrEmpty())) }
        on("GET", "/v3/user/check/srp_id") { val s = r.q("srp_id") ?: ""
            mapOf("result" to (s.matches(Regex("[A-Za-z0-9_]{3,30}")) && st.userBySrp(s).let { it == null || it == viewer })) }
        on("POST", "/v3/user/validate") { val e = need("email"); mapOf("result" to (e.contains('@') && st.userByEmail(e) == null)) }
        for ((path, arr, key) in listOf(Triple("gender", "genders", "genders"), Triple("job", "jobs", "jobs"), Triple("pref", "prefs", "prefs"),
                Triple("role", "roles", "roles"), Triple("inquiry", "inquiries", "inquiries"), Triple("favorite", "favorites", "favorites"),
                Triple("retire", "retire_reasons", "reasons")))
            on("GET", "/v3/user/$path") { mapOf(key to st.arr(arr)) }
        on("POST", "/v3/user/inquiry") {
            st.inquiries += mapOf("user_id" to viewer?.id, "email" to need("email"), "type" to (r.fi("type") ?: 0), "body" to need("body"), "created" to now); emptyMap<String, Any>()
        }
        on("POST", "/v3/user/forgotpwd") { val e = need("email"); st.userByEmail(e) ?: throw ApiError(404, 904, "not registered")
            st.resetRequests += e to now; st.resetTokens[st.newSecret()] = e; emptyMap<String, Any>() }
        on("POST", "/v3/user/retire") { val u = me; u.retireForm += mapOf("reasons" to (r.f("reasons") ?: ""), "text" to (r.f("text") ?: ""))
            u.retired = true; u.key = ""; u.secret = ""; u.token = ""; emptyMap<String, Any>() }
        on("POST", "/v3/user/cancel") { val u = me; if (u.course <= 1) bad("no paid plan to cancel")
            u.cancelled = true; u.course = 1; u.payType = 0; emptyMap<String, Any>() }
        on("POST", "/v3/user/apprate") { me.appRated = true; emptyMap<String, Any>() }
        on("POST", "/v3/user/report/{srp}") { p -> val t = member(p["srp"]!!); me.reports += t.id to (r.fi("reason_id") ?: 0); emptyMap<String, Any>() }
        on("POST", "/v3/user/block/{srp}") { p -> val u = me; val t = member(p["srp"]!!); u.blocks += t.id
            u.follows -= t.id; t.follows -= u.id; u.requests.remove(t.id); t.requests.remove(u.id); emptyMap<String, Any>() }
        on("DELETE", "/v3/user/block/{srp}") { p -> me.blocks -= (st.userBySrp(p["srp"]!!) ?: member(p["srp"]!!)).id; emptyMap<String, Any>() }
        on("POST", "/v3/user/mute/{srp}") { p -> me.mutes += member(p["srp"]!!).id; emptyMap<String, Any>() }
        on("DELETE", "/v3/user/mute/{srp}") { p -> me.mutes -= member(p["srp"]!!).id; emptyMap<String, Any>() }
        on("POST", "/v3/user/follow/cancel/{srp}") { p -> member(p["srp"]!!).requests.remove(me.id); emptyMap<String, Any>() }
        on("POST", "/v3/user/follow/accept/{srp}") { p -> val u = me; val t = member(p["srp"]!!)
            u.requests.remove(t.id) ?: throw ApiError(404, 701, "no request"); t.follows += u.id; st.notify(t.id, 2, u.id); emptyMap<String, Any>() }
        on("POST", "/v3/user/follow/reject/{srp}") { p -> me.requests.remove(member(p["srp"]!!).id); emptyMap<String, Any>() }
        on("POST", "/v3/user/follow/{srp}") { p -> mapOf("requested" to follow(me, member(p["srp"]!!))) }
        on("DELETE", "/v3/user/follow/{srp}") { p -> me.follows -= member(p["srp"]!!).id; emptyMap<String, Any>() }
        on("GET", "/v3/user/follow") { memberList(me.follows.mapNotNull { st.userById(it) }.filter { !it.retired }) }
        on("GET", "/v3/user/follower") { memberList(st.followers(me)) }
        on("GET", "/v3/user/follow/request") { val rq = me.requests.entries.mapNotNull { e -> st.userById(e.key)?.let { it to e.value } }
            mapOf("requests" to page(rq).map { (u, t) -> mapOf("member" to header(u) + ("result" to true), "created" to StandInState.time(t),
                "elapsed" to StandInState.elapsed(t, now)) }, "total" to rq.size) }
        on("GET", "/v3/user/stand/{type}") { p -> stand(me, p["type"]!!) }
        on("GET", "/v3/user/timeline") {
            val u = me
            val items = u.follows.mapNotNull { st.userById(it) }.flatMap { f ->
                st.memos.filter { it.userId == f.id && st.memoVisible(u, it) }.map { Triple(2, f, it) to it.updated } +
                    st.memos.filter { it.nices.containsKey(f.id) && st.memoVisible(u, it) }.map { Triple(1, f, it) to it.nices[f.id]!! }
            }.sortedByDescending { it.second }
            mapOf("timeline" to page(items).map { (x, t) -> mapOf("type" to x.first, "user" to acc(x.second), "comment" to comment(x.third),
                "created" to StandInState.time(t), "elapsed" to StandInState.elapsed(t, now)) })
        }
        on("GET", "/v3/user/history") {
            val u = me
            fun bound(s: String?, end: Boolean): Long? {
                val v = s?.trim()?.replace('/', '-')?.takeIf { it.isNotEmpty() } ?: return null
                for (f in listOf("yyyy-MM-dd", "yyyy-MM", "yyyyMMdd", "yyyyMM")) try {
                    val d = java.text.SimpleDateFormat(f).apply { isLenient = false }.parse(v) ?: continue
                    if (!end) return d.time
                    val cal = java.util.Calendar.getInstance(); cal.time = d
                    cal.add(if (f.contains("dd")) java.util.Calendar.DAY_OF_MONTH else java.util.Calendar.MONTH, 1); return cal.timeInMillis
                } catch (e: java.text.ParseException) {}
                return null
            }
            val from = bound(r.q("start"), false) ?: 0L; val to = bound(r.q("end"), true) ?: Long.MAX_VALUE
            val ids = u.readAt.filter { it.value in from until to }.keys.mapNotNull { st.summary(it) }
            fun part(free: Boolean) = mapOf("read" to mapOf("summaries" to ids.filter { it.free == free && (u.percent[it.id] ?: 0) >= 100 }.map { light(it) }),
                "reading" to mapOf("summaries" to ids.filter { it.free == free && (u.percent[it.id] ?: 0) < 100 }.map { light(it) }))
            mapOf("free" to part(true), "paid" to part(false))
        }
        on("GET", "/v3/user/profile") { profile(me) }
        on("GET", "/v3/user/profile/setting") { val u = me; mapOf("introduction" to u.introduction, "pickup" to pickup(u), "icon" to u.image,
            "open" to u.isOpening, "searchable" to u.canSearch) }
        on("GET", "/v3/user/profile/image") { mapOf("image" to me.image) }
        on("POST", "/v3/user/profile/image") { val u = me; val i = need("image")
            u.image = if (i.startsWith("http")) i else { uploads[u.id] = i; "${st.base}/media/profile/${u.id}?v=${st.id()}" }; emptyMap<String, Any>() }
        on("POST", "/v3/user/pickup") { val u = me; val sid = r.fi("summary_id") ?: bad("summary_id is required")
            if (sid != 0) summaryOf(sid); u.pickup = sid; emptyMap<String, Any>() }
        on("GET", "/v3/user/header") { val u = me; linkedMapOf("user_id" to u.id, "name" to u.name, "srp_id" to u.srpId, "course" to u.course,
            "image" to u.image, "plan" to u.course, "biz_group_id" to u.bizGroupId, "labo_id" to 0, "monthly_read" to header(u)["monthly"],
            "sum_read" to readIds(u).size, "follow" to u.follows.size, "follower" to st.followers(u).size) }
        on("GET", "/v3/user/mypage") { val u = me; mapOf("mypage" to mapOf("monthly" to (months(u).last()["read"]), "months" to months(u),
            "categories" to readCategories(u), "summaries" to u.readAt.entries.sortedByDescending { it.value }.mapNotNull { st.summary(it.key) }.take(10).map { full(it) })) }
        on("GET", "/v3/user/mypage/stat") { val u = me; mapOf("mypage" to mapOf("months" to months(u), "categories" to readCategories(u))) }
        on("GET", "/v3/user/notification") {
            val u = me; val mine = st.notes.filter { it.to == u.id }.sortedByDescending { it.created }
            val rq = u.requests.keys.mapNotNull { st.userById(it) }
            mapOf("new" to mine.count { !it.read }, "notification" to page(mine).map { note(it) },
                "follow_request" to mapOf("name" to (rq.firstOrNull()?.name ?: ""), "image_first" to (rq.getOrNull(0)?.image ?: ""),
                    "image_second" to (rq.getOrNull(1)?.image ?: ""), "request_count" to rq.size),
                "biz_notification" to bizCounts(u), "total" to mine.size)
        }
        on("POST", "/v3/user/notification") { val u = me; val ids = (r.form["notification_id"] ?: r.form["notification_id[]"] ?: emptyList()).mapNotNull { it.toIntOrNull() }
            st.notes.filter { it.to == u.id && (ids.isEmpty() || it.id in ids) }.forEach { it.read = true }; emptyMap<String, Any>() }
        on("GET", "/v3/user/biz_notification") {
            val u = me; val list = st.bizNotices(u).sortedByDescending { it["created"].asString }
            if (list.isEmpty()) throw ApiError(404, 746, "no business notification")
            mapOf("total" to list.size, "notification" to page(list).map { n -> val id = n["id"].asInt
                mapOf("biz_notification" to mapOf("name" to n["name"].asString, "body" to n["body"].asString,
                    "summary" to (st.summary(n["summary"].asInt)?.let { light(it) } ?: emptySummary), "user_notice_id" to id,
                    "referred" to (if (id in u.readBiz) n["created"].asString else null)),
                    "created" to n["created"].asString, "elapsed" to n["created"].asString.take(10)) })
        }
        on("POST", "/v3/user/biz_notification") { me.readBiz += r.fi("user_notice_id") ?: bad("user_notice_id is required"); emptyMap<String, Any>() }
        on("POST", "/v3/user/referrer/{type}") { p -> (viewer?.referrers ?: st.installs) += p["type"]!! to (r.f("ref") ?: ""); emptyMap<String, Any>() }
        on("POST", "/v3/user/upgraded") {
            val u = me; val course = r.fi("course_id") ?: bad("course_id is required")
            val verified = st.verifiedPurchases[u.purchaseToken]?.let { courseOf(it) } ?: 0
            if (r.fb("result") == true && verified < course) throw ApiError(402, 901, "no verified purchase for course $course")
            emptyMap<String, Any>()
        }
        on("POST", "/v3/charge/google/receipt") {
            val u = me; val product = need("subscription_id"); val token = need("purchase_token")
            if (st.verifiedPurchases[token] != product) throw ApiError(402, 901, "the store does not know this purchase")
            val from = u.course; u.course = courseOf(product); u.payType = 7; u.purchaseToken = token; u.cancelled = false
            mapOf("message" to "", "status" to mapOf("type" to (if (from <= 1) "new" else "change"), "course_from" to from, "course_to" to u.course))
        }
        on("GET", "/v3/charge/google/token") { mapOf("token" to me.purchaseToken) }
        on("POST", "/v3/charge/google/restore") {
            val u = me; val product = st.verifiedPurchases[u.purchaseToken] ?: throw ApiError(404, 904, "no purchase to restore")
            u.course = courseOf(product); u.payType = 7; emptyMap<String, Any>()
        }
    }

    private fun summaries() {
        on("GET", "/v3/summary/free") { val l = st.summaries.filter { it.free }; mapOf("total" to l.size, "summaries" to l.map { full(it) }) }
        on("GET", "/v3/summary/masterpieces") { val l = st.summaries.filter { it.masterpiece }; mapOf("total" to l.size, "summaries" to l.map { full(it) }) }
        on("GET", "/v3/summary/top_recommend") { val l = st.ranking("monthly", 0).filter { it.recommend }; mapOf("total" to l.size, "summaries" to l.map { full(it) }) }
        on("GET", "/v3/summary/list/light") { val l = st.summaries.sortedByDescending { it.released }; mapOf("total" to l.size, "summaries" to page(l).map { full(it) }) }
        on("GET", "/v3/summary/ranking") {
            val l = ranked(st.ranking(r.q("type") ?: "weekly", r.qi("genre", 0)))
            mapOf("total" to l.size, "summaries" to page(l))
        }
        on("GET", "/v3/summary/detail/v2/{id}") { p ->
            val s = summaryOf(p.int("id")); val u = viewer; val reason = st.reason(u, s)
            if (u != null && r.q("histories") != "false" && reason == 0) markRead(u, s.id)
            mapOf("summary" to detail(s, reason), "reason" to reason,
                "recommends" to st.summaries.filter { o -> o.id != s.id && o.categories.any { it in s.categories } }.take(4).map { light(it) },
                "pickups" to st.memos.filter { it.summaryId == s.id && st.memoVisible(u, it) }.sortedByDescending { it.nices.size }.take(3).map { comment(it) },
                "flag_comment" to (u != null && memoOf(u, s.id) != null), "flag_favorite" to (u?.favs?.containsKey(s.id) == true),
                "flag_bookmark" to (u?.bookmarks?.containsKey(s.id) == true))
        }
        on("GET", "/v3/summary/permission/{id}") { p -> val s = summaryOf(p.int("id")); val u = me
            val ok = st.requestPermission(u, s); if (ok) markRead(u, s.id); mapOf("permission" to ok) }
        on("GET", "/v3/summary/recommend_word") { mapOf("recommend_words" to st.arr("recommend_words")) }
        on("GET", "/v3/summary/search") {
            val k = (r.q("keyword") ?: "").trim()
            fun by(pred: (CSummary) -> Boolean): J { val l = if (k.isEmpty()) emptyList() else st.summaries.filter(pred)
                return mapOf("total" to l.size, "summaries" to l.map { light(it) }) }
            mapOf("keyword" to k, "bytitle" to by { it.title.contains(k, true) || it.subtitle.contains(k, true) },
                "byauthor" to by { s -> s.authors.any { (general("authors", it)["name"] as String).contains(k, true) } },
                "bybody" to by { s -> s.review.contains(k, true) || s.body.any { it.contains(k, true) } })
        }
        on("GET", "/v3/summary/comment/{sid}") { p -> val sid = summaryOf(p.int("sid")).id
            mapOf("comments" to page(st.memos.filter { it.summaryId == sid && st.memoVisible(viewer, it) }
                .sortedWith(compareByDescending<Memo> { it.nices.size }.thenByDescending { it.updated })).map { comment(it) }) }
        on("POST", "/v3/summary/percent/{id}") { p -> val u = me; val s = summaryOf(p.int("id"))
            if (st.reason(u, s) != 0) throw ApiError(403, 901, "not readable on this plan")
            u.percent[s.id] = (r.q("percent")?.toIntOrNull() ?: r.fi("percent") ?: bad("percent is required")).coerceIn(0, 100); u.readAt[s.id] = now
            emptyMap<String, Any>() }
        on("GET", "/v3/summary/record/history/{id}") { p -> val u = me; val s = summaryOf(p.int("id"))
            if (st.reason(u, s) != 0) throw ApiError(403, 901, "not readable on this plan"); markRead(u, s.id); emptyMap<String, Any>() }
        on("POST", "/v3/favorite/{id}") { p -> val u = me; val s = summaryOf(p.int("id")); val f = r.fb("favorite") ?: bad("favorite is required")
            if (f) u.favs.putIfAbsent(s.id, now) else u.favs.remove(s.id); mapOf("favorite" to f) }
        on("POST", "/v3/bookmark/{id}") { p -> me.bookmarks.putIfAbsent(summaryOf(p.int("id")).id, now); emptyMap<String, Any>() }
        on("DELETE", "/v3/bookmark/{id}") { p -> me.bookmarks.remove(p.int("id")); emptyMap<String, Any>() }
        on("GET", "/v3/voice/setting") { val u = me; mapOf("repeat" to u.voiceRepeat, "order" to u.voiceOrder, "read" to u.voiceRead) }
        on("POST", "/v3/voice/setting") { val u = me; r.fi("repeat")?.let { u.voiceRepeat = it }; r.fi("order")?.let { u.voiceOrder = it }
            r.fi("read")?.let { u.voiceRead = it }; emptyMap<String, Any>() }
        on("GET", "/v3/voice/next") {
            val id = r.qi("id", 0); val voiced = st.summaries.filter { it.voice && st.reason(viewer, it) == 0 }
            val next = voiced.firstOrNull { it.id > id } ?: voiced.firstOrNull { it.id != id } ?: throw ApiError(404, 722, "no next voice")
            mapOf("summary" to mapOf("id" to next.id, "title" to next.title, "image" to img("summary${next.id}"), "voice" to voiceUrl(next)))
        }
        on("POST", "/v3/voice/{id}") { p -> me.voiceHistory += summaryOf(p.int("id")).id to now; emptyMap<String, Any>() }
    }

    private fun comments() {
        on("GET", "/v3/comment") {
            val u = me
            val l = when (r.q("type")) {
                "nice" -> st.memos.filter { it.nices.containsKey(u.id) && st.memoVisible(u, it) }
                "clip" -> st.memos.filter { u.id in it.clips && st.memoVisible(u, it) }
                else -> st.memos.filter { it.userId == u.id }
            }.sortedByDescending { it.updated }
            mapOf("comments" to page(l).map { comment(it) })
        }
        on("GET", "/v3/comment/info/{sid}") { p -> mapOf("comment" to comment(memoOf(me, summaryOf(p.int("sid")).id) ?: throw ApiError(404, 701, "no memo"))) }
        on("POST", "/v3/comment/open/{id}") { p -> val m = st.memos.firstOrNull { it.id == p.int("id") && it.userId == me.id } ?: throw ApiError(404, 701, "no memo")
            m.isOpening = r.fb("is_opening") ?: bad("is_opening is required"); emptyMap<String, Any>() }
        on("POST", "/v3/comment/nice/{id}") { p -> val u = me; val m = visibleMemo(p.int("id"))
            if (m.nices.putIfAbsent(u.id, now) == null) st.notify(m.userId, 3, u.id, m.id); mapOf("comment" to comment(m)) }
        on("DELETE", "/v3/comment/nice/{id}") { p -> visibleMemo(p.int("id")).nices.remove(me.id); emptyMap<String, Any>() }
        on("POST", "/v3/comment/clip/{id}") { p -> val m = visibleMemo(p.int("id")); m.clips += me.id; mapOf("comment" to comment(m)) }
        on("DELETE", "/v3/comment/clip/{id}") { p -> val m = visibleMemo(p.int("id")); m.clips -= me.id; mapOf("comment" to comment(m)) }
        on("GET", "/v3/comment/{sid}") { p -> val m = memoOf(me, summaryOf(p.int("sid")).id)
            mapOf("comment_id" to (m?.id ?: 0), "comment" to (m?.text ?: ""), "is_opening" to (m?.isOpening ?: false)) }
        on("POST", "/v3/comment/{sid}") { p ->
            val u = me; val s = summaryOf(p.int("sid")); val text = need("comment"); val open = r.fb("is_opening") ?: false
            val m = memoOf(u, s.id)?.also { it.text = text; it.isOpening = open; it.updated = now }
                ?: Memo(st.id(), u.id, s.id, text, open, now).also { st.memos += it }
            mapOf("comment_id" to m.id, "comment" to m.text, "is_opening" to m.isOpening)
        }
        on("DELETE", "/v3/comment/{id}") { p -> val u = me; val id = p.int("id")
            val m = st.memos.firstOrNull { it.userId == u.id && it.id == id } ?: memoOf(u, id) ?: throw ApiError(404, 701, "no memo $id")
            st.memos -= m; st.notes.removeAll { it.memoId == m.id }; emptyMap<String, Any>() }
    }

    private fun members() {
        on("GET", "/v3/member/recommend") { val v = viewer
            memberList(st.users.filter { !it.retired && it.canSearch && it != v && it.srpId.isNotEmpty() && (v == null || (v.id !in it.blocks && it.id !in v.follows)) }
                .sortedByDescending { st.followers(it).size }) }
        on("GET", "/v3/member/search") { val k = (r.q("keyword") ?: "").trim(); val v = viewer
            memberList(if (k.isEmpty()) emptyList() else st.users.filter { !it.retired && it.canSearch && it != v && (v == null || v.id !in it.blocks) &&
                (it.name.contains(k, true) || it.srpId.contains(k, true)) }) }
        on("GET", "/v3/member/account/{id}") { p -> acc(st.userById(p.int("id"))?.takeIf { !it.retired } ?: throw ApiError(404, 904, "no member")) }
        on("GET", "/v3/member/profile/{srp}") { p -> val u = member(p["srp"]!!); if (!st.canSee(viewer, u)) throw ApiError(403, 901, "private member"); profile(u) }
        on("GET", "/v3/member/comment/{srp}") { p -> val u = member(p["srp"]!!)
            mapOf("comments" to page(st.memos.filter { it.userId == u.id && st.memoVisible(viewer, it) }.sortedByDescending { it.updated }).map { comment(it) }) }
        on("GET", "/v3/member/comment/{srp}/{sid}") { p -> val u = member(p["srp"]!!)
            mapOf("comment" to comment(memoOf(u, p.int("sid"))?.takeIf { st.memoVisible(viewer, it) } ?: throw ApiError(404, 701, "no memo"))) }
        on("GET", "/v3/member/stand/{type}/{srp}") { p -> val u = member(p["srp"]!!)
            if (st.canSee(viewer, u)) stand(u, p["type"]!!) else mapOf("total" to 0, "summaries" to emptyList<Any>()) }
        on("GET", "/v3/member/follower/{srp}") { p -> val u = member(p["srp"]!!); memberList(if (st.canSee(viewer, u)) st.followers(u) else emptyList()) }
        on("GET", "/v3/member/follow/{srp}") { p -> val u = member(p["srp"]!!)
            memberList(if (st.canSee(viewer, u)) u.follows.mapNotNull { st.userById(it) }.filter { !it.retired } else emptyList()) }
        on("GET", "/v3/member/{srp}") { p -> header(member(p["srp"]!!)) }
        on("GET", "/v3/recommend/member/list") { memberList(st.followers(me)) }
        on("GET", "/v3/recommend/member/search") { val k = (r.q("keyword") ?: "").trim()
            memberList(st.followers(me).filter { it.name.contains(k, true) || it.srpId.contains(k, true) }) }
        on("POST", "/v3/recommend") { val u = me; val t = member(need("srp_id")); val s = summaryOf(r.fi("summary_id") ?: bad("summary_id is required"))
            if (t.id !in u.follows && u.id !in t.follows) throw ApiError(403, 901, "not connected")
            val rec = Recommend(st.id(), u.id, t.id, s.id, r.f("message") ?: "", now); st.recommends += rec
            st.notify(t.id, 5, u.id, recommendId = rec.id); emptyMap<String, Any>() }
        on("POST", "/v3/recommend/appreciate") { val u = me; val id = r.fi("recommend_id") ?: bad("recommend_id is required")
            val rec = st.recommends.firstOrNull { it.id == id && it.to == u.id } ?: throw ApiError(404, 701, "no recommend $id")
            if (!rec.appreciated) { rec.appreciated = true; st.notify(rec.from, 6, u.id, recommendId = rec.id) }; emptyMap<String, Any>() }
    }

    private fun catalogue() {
        on("GET", "/v3/banner/top") { mapOf("banners" to st.arr("banners")) }
        on("GET", "/v3/carousel") { mapOf("carousels" to st.arr("carousels")) }
        on("GET", "/v3/campaign") { mapOf("url" to st.c["campaign_url"].asString) }
        on("GET", "/v3/category") { val cats = st.arr("categories").map { it.asJsonObject }
            mapOf("count" to cats.size, "categories" to cats.map { c -> val l = st.summaries.filter { c["id"].asInt in it.categories }.sortedByDescending { it.released }
                linkedMapOf("id" to c["id"].asInt, "total" to l.size, "page" to 1, "limit" to 5, "name" to c["name"].asString, "eng" to c["eng"].asString,
                    "description" to c["description"].asString, "summaries" to l.take(5).map { light(it) }) }) }
        on("GET", "/v3/category/{id}/ranking") { p -> val c = obj("categories", p.int("id")) ?: throw ApiError(404, 701, "no category")
            mapOf("id" to c["id"].asInt, "name" to c["name"].asString, "summaries" to ranked(st.ranking("monthly", c["id"].asInt))) }
        on("GET", "/v3/category/{id}") { p -> val c = obj("categories", p.int("id")) ?: throw ApiError(404, 701, "no category")
            val l = st.summaries.filter { c["id"].asInt in it.categories }.sortedByDescending { it.released }
            linkedMapOf("id" to c["id"].asInt, "total" to l.size, "page" to r.qi("page", 1), "limit" to r.qi("limit", 20), "name" to c["name"].asString,
                "eng" to c["eng"].asString, "description" to c["description"].asString, "summaries" to page(l).map { full(it) }) }
        on("GET", "/v3/author/{id}") { p -> val a = general("authors", p.int("id")); if (a["name"] == "") throw ApiError(404, 701, "no author")
            mapOf("author" to a, "summary" to st.summaries.filter { p.int("id") in it.authors }.map { light(it) }) }
        on("GET", "/v3/writer/{id}") { p -> val id = p.int("id"); obj("writers", id) ?: throw ApiError(404, 701, "no writer")
            mapOf("writer" to writer(id), "summaries" to st.summaries.filter { it.writer == id }.map { light(it) },
                "features" to features("full").filter { it["writer"].asInt == id }.map { feature(it) }) }
        on("GET", "/v3/feature") { mapOf("types" to st.arr("feature_types")) }
        on("GET", "/v3/feature/detail/{type}/{address}") { p -> webPage(html("features") { it["type"].asString == p["type"] && it["address"].asString == p["address"] }) }
        on("GET", "/v3/feature/{type}/{id}") { p -> webPage(html("features") { it["type"].asString == p["type"] && it["id"].asInt == p.int("id") }) }
        on("GET", "/v3/feature/{type}") { p -> val l = features(p["type"]!!); mapOf("count" to l.size, "features" to page(l).map { feature(it) }) }
        on("GET", "/v3/release") { val l = st.arr("releases").map { it.asJsonObject }.sortedByDescending { it["post"].asString }
            mapOf("total" to l.size, "releases" to page(l).map { mapOf("id" to it["id"].asInt, "short" to it["short"].asString,
                "with_body" to it["body"].asString.isNotEmpty(), "post" to it["post"].asString) }) }
        on("GET", "/v3/release/{id}") { p -> val e = obj("releases", p.int("id")) ?: throw ApiError(404, 715, "no release")
            if (e["body"].asString.isEmpty()) throw ApiError(404, 732, "no release body")
            mapOf("release" to mapOf("id" to e["id"].asInt, "title" to e["title"].asString, "body" to e["body"].asString, "post" to e["post"].asString)) }
        on("GET", "/v3/document") { mapOf("documents" to st.arr("documents").map { val o = it.asJsonObject
            mapOf("id" to o["id"].asInt, "title" to o["title"].asString, "eng" to o["eng"].asString) }) }
        on("GET", "/v3/document/{id}") { p -> webPage(html("documents") { it["id"].asInt == p.int("id") }) }
        on("GET", "/v3/business_workout") { webPage("<h1>Business workout</h1><p>One short exercise a week on a summary you have read.</p>") }
        on("GET", "/v3/school/header") { schoolHead().filterKeys { it != "themes" && it != "current_theme_number" } }
        on("GET", "/v3/school/themes") { schoolHead() }
        on("GET", "/v3/school/themes/{id}") { p -> theme(schoolTheme(p.int("id"))) }
        for (m in listOf("GET", "POST")) on(m, "/v3/school/themes/{id}/summaries/{ssid}/done") { p ->
            val ssid = p.int("ssid")
            if (schoolTheme(p.int("id")).getAsJsonArray("summaries").none { it.asJsonObject["school_summary_id"].asInt == ssid }) throw ApiError(404, 701, "no school summary")
            val u = me
            if (m == "POST") u.schoolDone[ssid] = listOf(r.fi("answer_score_1") ?: 0, r.fi("answer_score_2") ?: 0, r.fi("answer_score_3") ?: 0)
            mapOf("is_complete" to u.schoolDone.containsKey(ssid))
        }
    }

    private fun other() {
        on("POST", "/v3/notification/regist") { val uuid = need("uuid")
            st.devices[uuid] = linkedMapOf("user_id" to viewer?.id, "platform" to r.f("platform"), "version" to r.f("version"), "model" to r.f("model"),
                "appVersion" to r.f("appVersion"), "regid" to need("regid"), "status" to true); emptyMap<String, Any>() }
        on("POST", "/v3/notification/delete") { st.devices.remove(need("uuid")); emptyMap<String, Any>() }
        on("POST", "/v3/notification/toggle") { val d = st.devices[need("uuid")] ?: throw ApiError(404, 701, "unknown device")
            d["status"] = r.fb("status") ?: bad("status is required"); emptyMap<String, Any>() }
    }

    private fun media(): Raw {
        if (seg.getOrNull(1) == "voice") return Raw("audio/wav", silentWav)
        if (seg.getOrNull(1) == "profile") uploads[seg.getOrNull(2)?.toIntOrNull()]?.let { data ->
            try { return Raw("image/png", Base64.getMimeDecoder().decode(data.substringAfter("base64,"))) } catch (e: IllegalArgumentException) {}
        }
        return Raw("image/png", placeholderPng)
    }

    private fun web(): Raw {
        val id = seg.getOrNull(2)?.toIntOrNull()
        val body = when (seg.getOrNull(1)) {
            "document" -> html("documents") { it["id"].asInt == id }
            "feature" -> html("features") { it["id"].asInt == id }
            "campaign" -> "<h1>Campaign</h1><p>No campaign is running.</p>"
            else -> "<h1>${seg.drop(1).joinToString(" ")}</h1><p>A made-up page of the API stand-in.</p>"
        }
        return webPage(body)
    }

    private fun webPage(body: String) = Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><body>$body</body></html>".toByteArray())

    companion object {
        /** Uploaded profile images (user id -> the posted image text). */
        val uploads = java.util.concurrent.ConcurrentHashMap<Int, String>()
        val placeholderPng: ByteArray by lazy {
            val img = java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 8) for (y in 0 until 8) img.setRGB(x, y, 0x9E9E9E)
            ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "png", it) }.toByteArray()
        }
        /** One second of silence, 8 kHz 8-bit mono. */
        val silentWav: ByteArray by lazy {
            val n = 8000; val b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            b.put("RIFF".toByteArray()).putInt(36 + n).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(n)
            repeat(n) { b.put(128.toByte()) }
            b.array()
        }
    }
}
