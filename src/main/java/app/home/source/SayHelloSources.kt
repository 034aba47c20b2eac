package app.home.source

/** Where a say-hi was sent from, as the say-hi request names it to the server. */
object SayHelloSources {
    const val matchLike = "match_like"
    const val recommendFemale = "match_recommend"
}
