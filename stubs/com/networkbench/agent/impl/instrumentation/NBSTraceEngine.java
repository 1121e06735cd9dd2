package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the APM monitoring agent's trace engine. It records nothing.
 */
public final class NBSTraceEngine {

    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }
}
