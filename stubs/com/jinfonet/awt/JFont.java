/*
 * Stand-in for the engine's font (com.jinfonet.awt): a Font that is its own font environment.
 */
package com.jinfonet.awt;

import java.awt.Font;

/**
 * A font that gives its metrics without a component.
 */
public class JFont extends Font implements JFontEnv
{
	public JFont(String name, int style, int size)
	{
		super(name, style, size);
	}

	public JFontMetrics getFontMetrics(JFontEnv env)
	{
		return new JFontMetrics((Font)env);
	}
}
