package com.drabetro.cloud.entities;

/**
 * The answer to a submit: hasSensitive is 1 when the text holds sensitive words and waits for review.
 */
public class ReplySensitive {
    public int hasSensitive;
}
