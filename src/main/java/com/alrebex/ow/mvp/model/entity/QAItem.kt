package com.alrebex.ow.mvp.model.entity

/** A question of the wall's help page with its answer. */
data class QAItem(val question: String, val answer: String)
