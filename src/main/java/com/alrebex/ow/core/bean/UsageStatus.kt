package com.alrebex.ow.core.bean

/** Where a tracked app was at its last usage event. */
enum class UsageStatus { FOREGROUND, BACKGROUND }
