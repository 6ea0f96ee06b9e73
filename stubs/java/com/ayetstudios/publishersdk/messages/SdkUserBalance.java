// Stand-in for ayeT-Studios' balance value (SDK not served); a new user starts at zero.
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {
}
