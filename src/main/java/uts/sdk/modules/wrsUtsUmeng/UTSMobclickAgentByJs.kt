/*
 * Offers the same analytics API under ByJs-suffixed names for JS callers. Each method forwards its
 * arguments unchanged to the matching UTSMobclickAgent companion method, so all behaviour lives
 * there: skipping when no app context exists, string conversion of attributes and the log-only
 * timing stubs. The class extends UTSMobclickAgent, but companion members are not inherited, so
 * every call names UTSMobclickAgent explicitly.
 */
package uts.sdk.modules.wrsUtsUmeng

import io.dcloud.uts.UTSJSONObject

/**
 * 友盟APP(H5+Uniapp)专用统计插件 for android，供JS调用
 */
open class UTSMobclickAgentByJs : UTSMobclickAgent {
	/**
	 * Holds no state; the empty body only delegates to UTSMobclickAgent's implicit no-argument
	 * constructor.
	 */
	constructor() {}
	companion object {
		/**
		 * APP自身账号统计统计，通过调用此接口，可以统计账号的来源信息。
		 */
		fun onProfileSignInByJs(id: String, provider: String): Unit {
			// Passes (id, provider) in the wrapper's own order, and the swap to provider-first
			// happens in UTSMobclickAgent.onProfileSignIn.
			UTSMobclickAgent.onProfileSignIn(id, provider)
		}
		/**
		 * 与onProfileSignIn配对使用，调用此方法之后，该用户后续所有行为事件都不再贴有OpenID标签。
		 */
		fun onProfileSignOffByJs(): Unit {
			UTSMobclickAgent.onProfileSignOff()
		}
		/**
		 * 可选，设置当前应用页面统计模式，某些类型的应用可能不需要使用到页面统计，可以忽略此接口。
		 */
		fun setPageCollectionModeByJs(pageMode: String): Unit {
			// Accepts "manual", "legacy_manual", "auto" or "legacy_auto", and any other value
			// changes nothing.
			UTSMobclickAgent.setPageCollectionMode(pageMode)
		}
		/**
		 * 页面路径统计,手动统计页面时，viewName为当前页面类名,手动方式必须配对调用 onPageStart 和 onPageEnd.
		 */
		fun onPageStartByJs(viewName: String): Unit {
			UTSMobclickAgent.onPageStart(viewName)
		}
		/**
		 * 页面路径统计,手动统计页面时，viewName为当前页面类名,手动方式必须配对调用 onPageStart 和 onPageEnd.
		 */
		fun onPageEndByJs(viewName: String): Unit {
			UTSMobclickAgent.onPageEnd(viewName)
		}
		/**
		 * 当前调用该函数时，主动保存所有还未发送的统计数据，适合某些特殊情况的使用 比如当APP
		 * 出现异常的时候，保存一些关键数据等，并且调用该函数之后，进程会被杀掉。
		 */
		fun onKillProcessByJs(): Unit {
			// When an app context exists the process is killed, so JS code after this call never
			// runs.
			UTSMobclickAgent.onKillProcess()
		}
		/**
		 * 是否开启捕获未处理异常。<br><br>开启后SDK将捕获app的crash并存储到本地缓存，<br>若发现有app的crash信息，可以开启集成调试模式事实上报crash并在友盟后台查看详细的crash信息。
		 */
		fun setCatchUncaughtExceptionsByJs(enable: Boolean): Unit {
			UTSMobclickAgent.setCatchUncaughtExceptions(enable)
		}
		/**
		 * 自定义事件统计,记录用户对于指定事件的发生次数或发生场景，如视频播放中加载视频，播放，暂停，错误等行为，帮助开发者更轻松的更精准的了解用户在该事件的发生次数和真实场景。
		 */
		fun onEventObjectByJs(eventID: String, extraParams: UTSJSONObject): Unit {
			// Map values reach the SDK with their original types.
			UTSMobclickAgent.onEventObject(eventID, extraParams)
		}
		/**
		 * 自定义事件统计,记录用户对于指定事件的发生次数，例如点击某个Button的次数。
		 */
		fun onEventByJs(eventID: String): Unit {
			UTSMobclickAgent.onEvent(eventID)
		}
		/**
		 * 自定义事件统计,记录用户对于指定事件的某个属性的取值情况，例如游戏类型、关卡名称，或者电商类型、商品类别等。帮助开发者更精确的了解用户事件的真实发生场景。
		 */
		fun onEventLabelByJs(eventID: String, label: String): Unit {
			UTSMobclickAgent.onEventLabel(eventID, label)
		}
		/**
		 * 自定义事件统计,记录自变量数值型的自定义事件。帮助开发者统计平均值、最大值、最小值、总数、方差等多种算术特征，让开发者了解更多事件背后地隐藏信息。
		 */
		fun onEventAttributesByJs(eventID: String, attributes: UTSJSONObject): Unit {
			// Every attribute value reaches the SDK as a string, or as null.
			UTSMobclickAgent.onEventAttributes(eventID, attributes)
		}
		/**
		 * 自定义数值型，记录自变量数值型的自定义事件。帮助开发者统计平均值、最大值、最小值、总数、方差等多种算术特征，让开发者了解更多事件背后地隐藏信息
		 */
		fun onEventAttributesCounterByJs(eventID: String, attributes: UTSJSONObject, counter: Int): Unit {
			// counter becomes the numeric value passed to onEventValue, and attributes are
			// stringified as in onEventAttributesByJs.
			UTSMobclickAgent.onEventAttributesCounter(eventID, attributes, counter)
		}
		/**
		 * 计算事件时长
		 */
		fun beginEventByJs(eventID: String): Unit {
			// On Android, this and the other timing wrappers below only log a message.
			UTSMobclickAgent.beginEvent(eventID)
		}
		/**
		 * 计算事件时长
		 */
		fun endEventByJs(eventID: String): Unit {
			UTSMobclickAgent.endEvent(eventID)
		}
		/**
		 * 计算事件时长
		 */
		fun beginEventLabelByJs(eventID: String, label: String): Unit {
			UTSMobclickAgent.beginEventLabel(eventID, label)
		}
		/**
		 * 计算事件时长
		 */
		fun endEventLabelByJs(eventID: String, label: String): Unit {
			UTSMobclickAgent.endEventLabel(eventID, label)
		}
		/**
		 * 计算事件时长
		 */
		fun beginEventPrimarykeyByJs(eventID: String, primarykey: String): Unit {
			UTSMobclickAgent.beginEventPrimarykey(eventID, primarykey)
		}
		/**
		 * 计算事件时长
		 */
		fun endEventPrimarykeyByJs(eventID: String, primarykey: String): Unit {
			UTSMobclickAgent.endEventPrimarykey(eventID, primarykey)
		}
		/**
		 * 计算事件时长
		 */
		fun beginEventPrimarykeyAttributesByJs(eventID: String, primarykey: String, attributes: UTSJSONObject): Unit {
			UTSMobclickAgent.beginEventPrimarykeyAttributes(eventID, primarykey, attributes)
		}
		/**
		 * 计算事件时长
		 */
		fun eventDurationsByJs(eventID: String, millisecond: Int): Unit {
			// millisecond is not used on Android.
			UTSMobclickAgent.eventDurations(eventID, millisecond)
		}
		/**
		 * 计算事件时长
		 */
		fun eventLabelDurationsByJs(eventID: String, label: String, millisecond: Int): Unit {
			UTSMobclickAgent.eventLabelDurations(eventID, label, millisecond)
		}
		/**
		 * 计算事件时长
		 */
		fun eventAttributesDurationsByJs(eventID: String, attributes: UTSJSONObject, millisecond: Int): Unit {
			// This last timing wrapper is also log-only.
			UTSMobclickAgent.eventAttributesDurations(eventID, attributes, millisecond)
		}
	}
}
