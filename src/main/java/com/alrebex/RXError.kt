package com.alrebex

/**
 * An SDK error handed to the listeners: a code and its message.
 */
class RXError(val code: String, val msg: String?) {

    constructor(code: Int, msg: String?) : this(code.toString(), msg)

    override fun toString(): String = "RXError(code=$code, msg=$msg)"

    companion object {
        @JvmField val NO_GDPR_AUTH = RXError("1001", "no GDPR authorization")
        @JvmField val EMPTY_APP_ID = RXError("1002", "app id is empty")
        @JvmField val BAD_INIT_RESPONSE = RXError("1003", "SDK init failed: bad setting response")
        @JvmField val APP_ID_NOT_MATCH = RXError("1004", "app id does not match")
        @JvmField val EMPTY_UNIT_ID = RXError("2001", "unit id is empty")
        @JvmField val AD_MISSING_AD_LIBRARY = RXError("2002", "ad library of this format is missing")
        @JvmField val AD_LOAD_TIMEOUT = RXError("2003", "ad load timeout")
        @JvmField val NOT_BID = RXError("2004", "no ad filled")
        @JvmField val SERVE_ERROR = RXError("2005", "server error")
        @JvmField val OW_REQUEST_FAILED = RXError("3001", "offer wall request failed")
    }
}
