/*
 * Configures the Umeng common SDK. The three init methods build a lambda, wrap it in AddUIRunnable
 * and hand it to the uni activity's runOnUiThread, which runs it at once if already on the UI
 * thread or otherwise posts it there. The caller's callback runs last, after the SDK calls.
 * allInit performs preInit and then init in one step.
 */
package uts.sdk.modules.wrsUtsUmeng

import com.umeng.commonsdk.UMConfigure
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

open class UTSUMConfigure {

	companion object {

		/**
		 * 初始化全部组件包括Push和社会化组件.
		 */
		fun allInit(appKey : String, channel : String, deviceType : Int, pushSecret : String,callback:()->Unit): Unit {
			// Without an app context nothing is scheduled and callback is never invoked.
			UTSAndroid.getAppContext()?.let { context ->
				val runFun = {
					// 先预初始化，再初始化平台appkey和渠道
					UMConfigure.preInit(context, appKey, channel);
					UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
					callback()
				}
				// Throws NullPointerException when no uni activity exists, even though the context
				// was found.
				UTSAndroid.getUniActivity()!!.runOnUiThread(AddUIRunnable(runFun))
			}
		}
		/**
		 * 预初始化，只包含普通统计和错误分析部分组件.
		 */
		fun preInit(appKey : String, channel : String,callback:()->Unit): Unit {
			UTSAndroid.getAppContext()?.let { context ->
				val runFun = {
					UMConfigure.preInit(context, appKey, channel);
					callback()
				}
				UTSAndroid.getUniActivity()!!.runOnUiThread(AddUIRunnable(runFun))
			}
		}
		/**
		 * 调用UMConfigure.init进行初始化.
		 */
		fun UMInit(appKey : String, channel : String, deviceType : Int, pushSecret : String,callback:()->Unit): Unit {
			UTSAndroid.getAppContext()?.let { context ->
				val runFun = {
					UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
					callback()
				}
				UTSAndroid.getUniActivity()!!.runOnUiThread(AddUIRunnable(runFun))
			}
		}
		/**
		 * 友盟日志输出模式开关。
		 */
		fun setLogEnabled(enable: Boolean): Unit {
			UMConfigure.setLogEnabled(enable);
		}
		/**
		 * 记录调用Push SDK 程序的进程启动时间。
		 */
		fun setProcessEvent(enable: Boolean): Unit {
			UMConfigure.setProcessEvent(enable);
		}
		/**
		 * 设置Log的管理， 更改Log打印前缀名称
		 */
		fun  setUpUMCommonLogManager(): Unit {
			console.log("setUpUMCommonLogManager仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:56");
		}
		/**
		 * 记录用户对隐私政策的同意结果
		 */
		fun submitPolicyGrantResult(agree: Boolean): Unit {
			// Skipped silently when no app context exists.
			UTSAndroid.getAppContext()?.let { context ->
				UMConfigure.submitPolicyGrantResult(context,agree)
			}
		}
	}
}
