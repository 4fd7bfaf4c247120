// Stand-in for OnekeyShare's theme choice (cn.sharesdk.onekeyshare): the look of the share panel.
package cn.sharesdk.onekeyshare;

/** Share panel themes. */
public enum OnekeyShareTheme {
    /**
     * Only CLASSIC exists here; OnekeyShare also has SKYBLUE.
     */
    CLASSIC
}
