package com.telverel.qi.sdk.design.activity.conversationstatus

/**
 * Different possible display strategies for the SpeechBar.
 */
enum class SpeechBarDisplayStrategy {
    /**
     * Applied with RobotActivity.setSpeechBarDisplayStrategy, which passes it to the speech bar
     * orchestrator.
     */
    ALWAYS,
    OVERLAY,
    IMMERSIVE
}
