/*
 * Exposes static entry points for script callers, and each one passes its arguments unchanged to
 * the matching UTSUMConfigure function. The three initialisation methods turn a UTSCallback into
 * the completion lambda that those functions take.
 */
package uts.sdk.modules.wrsUtsUmeng

import io.dcloud.uts.UTSCallback

open class UTSUMConfigureByJs : UTSUMConfigure() {
    companion object {
        /**
         * The callback is called with no arguments each time allInit runs the lambda, so nothing
         * allInit supplies reaches the caller.
         */
        fun allInitByJs(appKey: String, channel: String, deviceType: Int, pushSecret: String, callback: UTSCallback) {
            allInit(appKey,channel,deviceType,pushSecret){
                callback.invoke()
            }
        }
        fun preInitByJs(appKey: String, channel: String,callback: UTSCallback) {
            preInit(appKey,channel){
                callback.invoke()
            }
        }

        fun UMInitByJs(appKey: String, channel: String, deviceType: Int, pushSecret: String,callback: UTSCallback) {
            UMInit(appKey,channel,deviceType,pushSecret){
                callback.invoke()
            }
        }

        /**
         * These pass-throughs hold no state of their own.
         */
        fun setLogEnabledByJs(enable: Boolean) {
            setLogEnabled(enable)
        }
        fun setProcessEventByJs(enable: Boolean) {
            setProcessEvent(enable)
        }
        fun submitPolicyGrantResultByJs(agree: Boolean) {
            submitPolicyGrantResult(agree)
        }
        fun setUpUMCommonLogManagerByJs(){
            setUpUMCommonLogManager()
        }
    }
}
