/*
 * Holds one robot capability: its FUNCTIONS entry, an optional QiContext and a string-keyed value
 * map. setValues fills the map, and getValues, getValue and toJSON read it. equals and hashCode
 * look only at that map, so instances of different functions with equal values compare equal. The
 * companion creates instances by name through reflection.
 */
package de.renreza.srcms.lib.robot

import com.telverel.qi.sdk.QiContext

import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface
import de.renreza.srcms.lib.robot.interfaces.RobotFunctionInterface.FUNCTIONS

import org.json.JSONObject

open class RobotFunction(override var function: RobotFunctionInterface.FUNCTIONS): RobotFunctionInterface {
    override val TAG: String = javaClass.name
    override var qiContext: QiContext? = null

    companion object {
        val functionsMap = FUNCTIONS.values().associateBy(FUNCTIONS::key)
        fun <T : RobotFunction>getFunction(functionName: String): T? {
            // Looks the name up by FUNCTIONS.key and calls the no-argument constructor of its
            // classType. An unknown name or a missing classType yields null.
            return functionsMap[functionName]?.classType?.getDeclaredConstructor()?.newInstance() as T?
        }
    }

    override fun equals(other: Any?): Boolean {
        if(other !is RobotFunction){
            return false
        }

        return other.getValues() == this.getValues()
    }

    private val values = mutableMapOf<String, Any>()

    // Without a filter all values are returned, otherwise each requested key (missing ones mapped to null)
    fun getValues(valuesToFilter: List<String>? = null): Map<String, Any?> {
        // Null and an empty list both take the unfiltered branch. A filter of ["speed"] on
        // {speed=1, x=2} gives {speed=1}.
        return valuesToFilter.isNullOrEmpty().takeIf{
            !it
        }?.let{
            val filteredValues = mutableMapOf<String, Any?>()
            valuesToFilter!!.forEach { key ->
                filteredValues[key] = values[key]
            }
            return filteredValues.toMap()
        } ?: let {
            return values
        }
    }

    inline fun <reified T>getValue(valueName: String): T? {
        // as? yields null both for a missing key and for a value of another type.
        return getValues(listOf(valueName))[valueName] as? T
    }

    fun setValues(vararg values: Pair<String, Any>) : Map<String, Any> {
        values.forEach {
            this.values[it.first] = it.second
        }
        return this.values.toMap()
    }

    fun setValues(json: JSONObject): Map<String, Any> {
        json.keys().forEach {
            // Existing keys are overwritten and keys absent from the JSON are kept.
            values[it] = json[it]
        }
        return values.toMap()
    }

    fun toJSON(): JSONObject{
        val jsonObject = JSONObject()
        getValues().forEach{
            jsonObject.put(it.key, it.value)
        }
        return jsonObject
    }

    override fun hashCode(): Int {
        // Like equals, only the stored values count.
        return getValues().hashCode()
    }
}
