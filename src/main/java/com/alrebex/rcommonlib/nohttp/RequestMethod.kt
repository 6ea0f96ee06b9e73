package com.alrebex.rcommonlib.nohttp

/** The HTTP method of a request. */
enum class RequestMethod {
    GET, POST
}
