// Stand-in for Tapjoy's action request type (Tapjoy SDK not served); the app never acts on one.
package com.tapjoy;

public interface TJActionRequest {
}
