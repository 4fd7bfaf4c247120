/* Stands in for RongCloud's IM SDK (IMKit): hears a click on a link in a message text. */
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** True when the click was handled; else the link opens as usual. */
    boolean onLinkClick(String link);
}
