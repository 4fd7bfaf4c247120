// Stand-in for the Getui push SDK's notification message (com.igexin.sdk.message); the app uses it
// only as a parameter type.
package com.igexin.sdk.message;

import java.io.Serializable;

/** A notification shown by the push client. */
public class GTNotificationMessage implements Serializable {
}
