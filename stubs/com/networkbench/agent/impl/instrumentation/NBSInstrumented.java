package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the APM monitoring agent's marker annotation. The agent is not available here; it
 * records nothing.
 */
public @interface NBSInstrumented {
}
