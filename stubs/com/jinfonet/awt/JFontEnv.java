/*
 * Stand-in for the engine's font environment (com.jinfonet.awt): fonts that measure text
 * themselves.
 */
package com.jinfonet.awt;

/**
 * A font environment that gives its own metrics.
 */
public interface JFontEnv
{
}
