package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the APM monitoring agent's activity lifecycle hooks. It records nothing.
 */
public final class NBSAppInstrumentation {

    private NBSAppInstrumentation() {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String activityName) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String activityName) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
