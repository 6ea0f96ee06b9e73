package com.alrebex.click.listener;

/**
 * Whoever asked for a click (an ad view or unit), handed on with the click to the interactive ad
 * it opens.
 */
public interface ClickRequester {
}
