package com.alrebex.click;

/**
 * Opening a store click's resolved url after the store itself did not open; logged only.
 */
class MarketFallbackCallback extends OpenUrlCallback {
}
