// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare), ShareSDK's share panel. The share service
// can't be had here: the panel collects what the app sets and show() lists that content in a plain
// dialog; nothing is shared, and closing it reports a cancel to the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

/** The content of one share and the panel that shows it. */
public class OnekeyShare {
    private boolean silent;
    private String platform;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private boolean ssoDisabled;
    private String title;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String titleUrl;
    private String site;
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Shows the chosen content (platform, title, text, image, links) in a dialog titled by the site. */
    public void show(Context context) {
        List<String> lines = new ArrayList<>();
        add(lines, platform);
        add(lines, title);
        add(lines, text);
        add(lines, imageUrl != null ? imageUrl : imagePath);
        add(lines, url);
        if (titleUrl != null && !titleUrl.equals(url)) {
            add(lines, titleUrl);
        }
        final Platform target = ShareSDK.getPlatform(platform);
        new AlertDialog.Builder(context)
                .setTitle(site)
                .setItems(lines.toArray(new String[0]), null)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(target, Platform.SHARE);
                        }
                    }
                })
                .show();
    }

    private static void add(List<String> lines, String value) {
        if (value != null && !value.isEmpty()) {
            lines.add(value);
        }
    }
}
