/*
 * Looks up display titles for history event levels and items in the preference tables held by
 * AppManager, and returns null when any input is null.
 */
package com.garlador.hvr.model

import com.garlador.hvr.helper.orElse
import com.garlador.hvr.manager.AppManager

/**
 * 生成历史事件级别的描述信息
 *
 * @param eventLevel 事件级别
 * @return 历史事件级别的描述信息
 */
fun stringOfHistoryEventLevel(eventLevel: Int?): String? {
    eventLevel ?: return null
    // An unknown level key gives a null title, which is passed on to orElse.
    return AppManager.pref.historyEventLevels[eventLevel]?.title.orElse()
}

/**
 * 生成历史事件的描述信息
 *
 * @param eventLevel  事件级别
 * @param eventItem 事件item
 * @return 历史事件的描述信息
 */
fun stringOfHistoryEvent(eventLevel: Int?, eventItem: Int?): String? {
    if (eventLevel == null || eventItem == null) {
        return null
    }
    // Only levels 0 and 1 have item tables. Any other level yields null.
    if (eventLevel == 0) {
        return AppManager.pref.historyEventLevel0Items[eventItem]?.title.orElse()
    } else if (eventLevel == 1) {
        return AppManager.pref.historyEventLevel1Items[eventItem]?.title.orElse()
    }
    return null
}
