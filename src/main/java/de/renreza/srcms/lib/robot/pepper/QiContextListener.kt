/*
 * Declares a single callback that receives a QiContext, which may be null.
 */
package de.renreza.srcms.lib.robot.pepper

import com.telverel.qi.sdk.QiContext

interface QiContextListener {
    fun onSetQiContext(qiContext: QiContext?)
}
