/* Stands in for RongCloud's IM SDK (IMLib): thrown when a message class lacks @MessageTag. */
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
