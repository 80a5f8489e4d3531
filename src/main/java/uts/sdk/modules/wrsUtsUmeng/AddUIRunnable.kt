/*
 * Adapts a no-argument Kotlin lambda into a Runnable for runOnUiThread.
 */
package uts.sdk.modules.wrsUtsUmeng

open class AddUIRunnable(private var runFun: (() -> Unit)) : Runnable {
    override fun run() {
        this.runFun()
    }
}
