package com.telverel.qi.sdk.design.speechbar

/**
 * A change of state: [from] is null when there is no previous state (a first or replayed state).
 */
data class Transition<T>(val from: T?, val to: T)
