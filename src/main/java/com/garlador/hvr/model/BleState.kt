package com.garlador.hvr.model

/**
 * BLE 连接状态
 */
enum class BleState {
    /**
     * Reordering entries changes their ordinals and compareTo results.
     */
    Disconnected,    // 未连接
    Connecting,      // 正在连接
    Connected        // 已连接
}
