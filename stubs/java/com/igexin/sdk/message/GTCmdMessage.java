// Stand-in for the Getui push SDK's command-result message (com.igexin.sdk.message); the app uses
// it only as a parameter type.
package com.igexin.sdk.message;

import java.io.Serializable;

/** The result of a push client command. */
public class GTCmdMessage implements Serializable {
}
