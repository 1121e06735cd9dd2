package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Stand-in for the APM monitoring agent's action hooks. The agent is not available here: every
 * hook does nothing and nothing is sent.
 */
public final class NBSActionInstrumentation {

    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view, Object handler) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object handler) {
    }

    public static void onItemClickExit() {
    }

    public static void onKeyDownAction(int keyCode, String activityName) {
    }
}
