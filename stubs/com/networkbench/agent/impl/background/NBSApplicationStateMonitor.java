package com.networkbench.agent.impl.background;

/**
 * Stand-in for the APM monitoring agent's application state monitor. It records nothing.
 */
public final class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String activityName) {
    }

    public void activityStopped(String activityName) {
    }
}
