package com.alrebex.rcommonlib.nohttp.rest

import com.alrebex.rcommonlib.nohttp.RequestMethod

/** A request whose answer is read as text: its url, its method and the headers it sends. */
class StringRequest(val url: String?, val method: RequestMethod) {
    val headers = LinkedHashMap<String, String>()

    fun setHeader(name: String, value: String?) {
        if (value != null) headers[name] = value
    }
}
