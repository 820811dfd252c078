// Stands in for xUtils 2's ViewUtils: inject fills @ViewInject fields and wires @OnClick and
// @OnCompoundButtonCheckedChange methods of a handler by reflection, finding each id under a root view.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    private ViewUtils() {
    }

    /** The view is both the holder of the annotated members and the root its ids are found under. */
    public static void inject(View view) {
        inject(view, view);
    }

    /** The activity holds the annotated members; ids are found in its content. */
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Fills the handler's @ViewInject fields with the views found under root and wires its event
     * methods. An id that root does not hold leaves its field and listener as they were, so one
     * handler can be injected from several roots (e.g. a title view and a content view).
     */
    public static void inject(Object handler, View root) {
        // Members a superclass declares are injected too; a subclass's wiring of an id comes last.
        List<Class<?>> types = new ArrayList<Class<?>>();
        for (Class<?> t = handler.getClass(); t != null && t != Object.class; t = t.getSuperclass()) {
            types.add(0, t);
        }
        for (Class<?> type : types) {
            injectDeclared(handler, type, root);
        }
    }

    private static void injectDeclared(Object handler, Class<?> type, View root) {
        for (Field field : type.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = root.findViewById(inject.value());
            if (view == null) {
                continue;
            }
            // A view of the wrong type throws here; xUtils 2 instead logs the failed set and
            // leaves the field as it was.
            if (!field.getType().isInstance(view)) {
                throw new IllegalStateException(type.getName() + "." + field.getName() + " is a "
                        + field.getType().getName() + " but the view with id 0x" + Integer.toHexString(inject.value())
                        + " is a " + view.getClass().getName());
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (final Method method : type.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick != null) {
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new ClickListener(handler, method));
                    }
                }
            }
            OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
            if (onChecked != null) {
                method.setAccessible(true);
                for (int id : onChecked.value()) {
                    View view = root.findViewById(id);
                    if (view instanceof CompoundButton) {
                        ((CompoundButton) view).setOnCheckedChangeListener(new CheckedListener(handler, method));
                    }
                }
            }
        }
    }

    private static void call(Object handler, Method method, Object... args) {
        try {
            method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class ClickListener implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        ClickListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            // The code's click methods take the clicked view or nothing.
            if (method.getParameterTypes().length == 0) {
                call(handler, method);
            } else {
                call(handler, method, v);
            }
        }
    }

    private static class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final Object handler;
        private final Method method;

        CheckedListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            call(handler, method, buttonView, isChecked);
        }
    }
}
