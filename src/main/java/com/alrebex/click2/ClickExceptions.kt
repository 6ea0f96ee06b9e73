package com.alrebex.click2

/** A click's jump to its target failed; the scheduler hands the jump to the default handler. */
class ClickException(message: String) : Exception(message)

/** A click's request failed. */
class ClickRequestException(message: String) : Exception(message)

/** A click failed; the scheduler hands the click to the default handler. */
class ClickJumpException(message: String) : Exception(message)
