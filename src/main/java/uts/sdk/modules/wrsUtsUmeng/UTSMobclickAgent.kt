/*
 * Forwards analytics calls to the Umeng MobclickAgent SDK through static companion methods, so
 * callers need no instance. Calls that need an Android Context fetch it from UTSAndroid each time
 * and are silently skipped when it is null. Event methods that take a UTSJSONObject turn it into a
 * Map, and the attribute and counter variants also convert every value to its string form. The
 * duration-timing methods record nothing on Android and only write a console message.
 */
package uts.sdk.modules.wrsUtsUmeng

import android.os.Process
import com.umeng.analytics.MobclickAgent
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

/**
 * 友盟APP(H5+Uniapp)专用统计插件 for android
 */
open class UTSMobclickAgent {
	companion object {
		/**
		 * APP自身账号统计统计，通过调用此接口，可以统计账号的来源信息。
		 */
		fun onProfileSignIn(id: String, provider: String): Unit {
			// Parameters arrive as (id, provider), but the SDK receives provider first, then id,
			// and callers in UTSMobclickAgentByJs rely on this order.
			MobclickAgent.onProfileSignIn(provider, id)
		}
		/**
		 * 与onProfileSignIn配对使用，调用此方法之后，该用户后续所有行为事件都不再贴有OpenID标签。
		 */
		fun onProfileSignOff(): Unit {
			MobclickAgent.onProfileSignOff()
		}
		/**
		 * 可选，设置当前应用页面统计模式，某些类型的应用可能不需要使用到页面统计，可以忽略此接口。
		 */
		fun setPageCollectionMode(pageMode: String): Unit {
			// Matching is exact and case-sensitive, so any other string, such as "Manual" or "",
			// hits no branch, makes no SDK call and leaves the current mode unchanged.
			when (pageMode) {
				"manual" -> {
					MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
				}
				"legacy_manual" -> {
					MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
				}
				"auto" -> {
					MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
				}
				"legacy_auto" -> {
					MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO)
				}
			}
		}
		/**
		 * 页面路径统计,手动统计页面时，viewName为当前页面类名,手动方式必须配对调用 onPageStart 和 onPageEnd.
		 */
		fun onPageStart(viewName: String): Unit {
			MobclickAgent.onPageStart(viewName)
		}
		/**
		 * 页面路径统计,手动统计页面时，viewName为当前页面类名,手动方式必须配对调用 onPageStart 和 onPageEnd.
		 */
		fun onPageEnd(viewName: String): Unit {
			MobclickAgent.onPageEnd(viewName)
		}
		/**
		 * 当前调用该函数时，主动保存所有还未发送的统计数据，适合某些特殊情况的使用 比如当APP
		 * 出现异常的时候，保存一些关键数据等，并且调用该函数之后，进程会被杀掉。
		 */
		fun onKillProcess(): Unit {
			// With no app context, neither the save nor the kill happens and the method returns
			// normally.
			UTSAndroid.getAppContext()?.let { context ->
				MobclickAgent.onKillProcess(context)
				// Runs only after onKillProcess so unsent data is saved first; once the own pid is
				// killed, nothing after this call executes.
				Process.killProcess(Process.myPid())
			}
		}
		/**
		 * 是否开启捕获未处理异常。<br><br>开启后SDK将捕获app的crash并存储到本地缓存，<br>若发现有app的crash信息，可以开启集成调试模式事实上报crash并在友盟后台查看详细的crash信息。
		 */
		fun setCatchUncaughtExceptions(enable: Boolean): Unit {
			MobclickAgent.setCatchUncaughtExceptions(enable)
		}
		/**
		 * 自定义事件统计,记录用户对于指定事件的发生次数或发生场景，如视频播放中加载视频，播放，暂停，错误等行为，帮助开发者更轻松的更精准的了解用户在该事件的发生次数和真实场景。
		 */
		fun onEventObject(eventID: String, extraParams: UTSJSONObject): Unit {
			// Values keep their original types here, unlike onEventAttributes, which turns them
			// into strings.
			UTSAndroid.getAppContext()?.let { context ->
				MobclickAgent.onEventObject(context, eventID, extraParams.toMap())
			}
		}
		/**
		 * 自定义事件统计,记录用户对于指定事件的发生次数，例如点击某个Button的次数。
		 */
		fun onEvent(eventID: String): Unit {
			UTSAndroid.getAppContext()?.let { context ->
				MobclickAgent.onEvent(context, eventID)
			}
		}
		/**
		 * 自定义事件统计,记录用户对于指定事件的某个属性的取值情况，例如游戏类型、关卡名称，或者电商类型、商品类别等。帮助开发者更精确的了解用户事件的真实发生场景。
		 */
		fun onEventLabel(eventID: String, label: String): Unit {
			// Picks the onEvent overload whose third argument is a String, unlike
			// onEventAttributes, which passes a Map.
			UTSAndroid.getAppContext()?.let { context ->
				MobclickAgent.onEvent(context, eventID, label)
			}
		}
		/**
		 * 自定义事件统计,记录自变量数值型的自定义事件。帮助开发者统计平均值、最大值、最小值、总数、方差等多种算术特征，让开发者了解更多事件背后地隐藏信息。
		 */
		fun onEventAttributes(eventID: String, attributes: UTSJSONObject): Unit {
			// Example: {vip: true, name: "a"} reaches the SDK as {vip: "true", name: "a"}, and a
			// null value stays null because of the safe call.
			UTSAndroid.getAppContext()?.let { context ->
				// Values go as strings: the SDK drops an event whose map holds a boolean or a fraction.
				MobclickAgent.onEvent(context, eventID, attributes.toMap().mapValues { it.value?.toString() })
			}
		}
		/**
		 * 自定义数值型，记录自变量数值型的自定义事件。帮助开发者统计平均值、最大值、最小值、总数、方差等多种算术特征，让开发者了解更多事件背后地隐藏信息
		 */
		fun onEventAttributesCounter(eventID: String, attributes: UTSJSONObject, counter: Int): Unit {
			// Uses the same string conversion as onEventAttributes, and counter is handed to
			// onEventValue as the event's numeric value.
			UTSAndroid.getAppContext()?.let { context ->
				MobclickAgent.onEventValue(context, eventID, attributes.toMap().mapValues { it.value?.toString() }, counter)
			}
		}
		/**
		 * 计算事件时长
		 */
		fun beginEvent(eventID: String): Unit {
			// Android stub: nothing is timed or sent, so begin/end pairs give no duration data on
			// this platform; the second argument is only a source location label for the log.
			console.log("beginEvent仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:156")
		}
		/**
		 * 计算事件时长
		 */
		fun endEvent(eventID: String): Unit {
			console.log("endEvent仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:160")
		}
		/**
		 * 计算事件时长
		 */
		fun beginEventLabel(eventID: String, label: String): Unit {
			// Same log-only stub, and eventID and label are ignored.
			console.log("beginEventLabel仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:164")
		}
		/**
		 * 计算事件时长
		 */
		fun endEventLabel(eventID: String, label: String): Unit {
			console.log("endEventLabel仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:168")
		}
		/**
		 * 计算事件时长
		 */
		fun beginEventPrimarykey(eventID: String, primarykey: String): Unit {
			// Log-only, like every timing method in this class.
			console.log("beginEventPrimarykey仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:172")
		}
		/**
		 * 计算事件时长
		 */
		fun endEventPrimarykey(eventID: String, primarykey: String): Unit {
			console.log("endEventPrimarykey仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:176")
		}
		/**
		 * 计算事件时长
		 */
		fun beginEventPrimarykeyAttributes(eventID: String, primarykey: String, attributes: UTSJSONObject): Unit {
			console.log("beginEventPrimarykeyAttributes仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:180")
		}
		/**
		 * 计算事件时长
		 */
		fun eventDurations(eventID: String, millisecond: Int): Unit {
			// millisecond is ignored, and no duration reaches the SDK on Android.
			console.log("eventDurations仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:184")
		}
		/**
		 * 计算事件时长
		 */
		fun eventLabelDurations(eventID: String, label: String, millisecond: Int): Unit {
			console.log("eventLabelDurations仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:188")
		}
		/**
		 * 计算事件时长
		 */
		fun eventAttributesDurations(eventID: String, attributes: UTSJSONObject, millisecond: Int): Unit {
			// Log-only; attributes are not converted or read.
			console.log("eventAttributesDurations仅支持iOS", " at uni_modules/wrs-uts-umeng/utssdk/app-android/index.uts:192")
		}
	}
}
