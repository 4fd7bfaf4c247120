// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge): how an asynchronous Java API method
// hands its result back to the page's JavaScript.
package wendu.dsbridge;

/** Completes an asynchronous JS-to-Java call with its result. */
public interface CompletionHandler<T> {
    void complete(T result);
}
