/* Stands in for RongCloud's IM SDK (IMLib): the annotation that names a message type. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a MessageContent class on the wire ({@code value}, e.g. "RC:TxtMsg") and says how the cloud
 * keeps it ({@code flag}): ISPERSISTED messages are stored in their conversation, ISCOUNTED ones also
 * count as unread; NONE messages are only delivered.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED | ISPERSISTED;
}
