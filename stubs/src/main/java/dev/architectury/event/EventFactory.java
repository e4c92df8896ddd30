// Stand-in for Architectury API's EventFactory: events whose invoker calls each listener in
// order; for EventResult events it stops at the first result that interrupts.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;

public final class EventFactory {
    private EventFactory() {}

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createLoop(T... typeGetter) {
        Class<?> type = typeGetter.getClass().getComponentType();
        return new Event<>(listeners -> (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(listeners, args);
                    boolean result = method.getReturnType() == EventResult.class;
                    for (T listener : List.copyOf(listeners)) {
                        Object r;
                        try {
                            r = method.invoke(listener, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        // Here createLoop itself stops at the first interrupting EventResult; in
                        // Architectury that is createEventResult's job, and createLoop calls every
                        // listener and returns null.
                        if (result && ((EventResult) r).interruptsFurtherEvaluation()) return r;
                    }
                    return result ? EventResult.pass() : null;
                }));
    }
}
