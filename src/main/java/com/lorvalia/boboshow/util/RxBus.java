package com.lorvalia.boboshow.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus of the whole app (boboshow and dapi): each register(tag) gets its own subject, and
 * post(tag, content) hands the content to every subject registered under that tag at that moment,
 * on the poster's thread. Nothing is kept for later registrations.
 */
public class RxBus {
    private static RxBus instance;
    private final ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    /**
     * Created lazily, one per process; synchronized so that two first callers share it.
     */
    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            // The first register under a tag creates its list.
            subjects = new ArrayList<>();
            subjectMapper.put(tag, subjects);
        }
        // Each caller gets its own subject. PublishSubject keeps no events, so a subscriber sees
        // only posts made after it subscribes. SerializedSubject keeps onNext calls from several
        // posting threads from overlapping.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        synchronized (subjects) {
            subjects.add(subject);
        }
        // The caller must keep this object, because unregister finds the subject by it.
        return subject;
    }

    public void unregister(Object tag, Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            synchronized (subjects) {
                subjects.remove(observable);
                // A tag with no subjects left is dropped from the map, so a post on it returns at
                // once.
                if (subjects.isEmpty()) {
                    subjectMapper.remove(tag);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            // No registrations under the tag: the content is discarded.
            return;
        }
        List<Subject> copy;
        synchronized (subjects) {
            // Delivery runs on a copy outside the lock, so a subscriber may register or unregister
            // on the same tag while handling the event.
            copy = new ArrayList<>(subjects);
        }
        for (Subject subject : copy) {
            subject.onNext(content);
        }
    }
}
